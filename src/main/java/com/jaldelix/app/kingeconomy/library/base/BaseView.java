/*
 * The one call every view offers its presenter: showing an error message.
 */
package com.jaldelix.app.kingeconomy.library.base;

public interface BaseView {
    void showError(String msg);
}
