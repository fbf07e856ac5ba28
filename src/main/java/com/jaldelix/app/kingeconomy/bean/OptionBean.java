/*
 * Code-and-name option for the picker library. getPickerViewText returns name, so the picker shows
 * the name while code stays available to the caller. Both fields are set in the constructor.
 */
package com.jaldelix.app.kingeconomy.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class OptionBean implements IPickerViewData {
    private String code;
    private String name;

    public OptionBean(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
