package com.jaldelix.app.kingeconomy.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Picker entry: getPickerViewText returns name, and getChilds gives the CityBean list for a
 * second-level choice; both are read-only.
 */
public class ProvinceBean implements IPickerViewData {
    private String name;
    private List<CityBean> childs;

    public String getName() {
        return name;
    }

    public List<CityBean> getChilds() {
        return childs;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
