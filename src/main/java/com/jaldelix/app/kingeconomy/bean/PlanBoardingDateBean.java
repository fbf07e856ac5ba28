/*
 * Wraps a rows list of Strings, returned by reference and null when absent.
 */
package com.jaldelix.app.kingeconomy.bean;

import java.util.List;

public class PlanBoardingDateBean {
    private List<String> rows;

    public List<String> getRows() {
        return rows;
    }
}
