// Stand-in for com.contrarywind.interfaces.IPickerViewData (Android-PickerView's wheel view), which
// no registry serves: an item that names its own text on a picker wheel.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
