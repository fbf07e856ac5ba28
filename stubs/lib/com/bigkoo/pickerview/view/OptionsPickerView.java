// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView), which no registry
// serves: one NumberPicker per column; the second column of setPicker follows the first.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> options1Items;
    private List<List<T>> options2Linked;
    private List<T> options2Items;
    private List<T> options3Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        options2Linked = options2Items;
        this.options2Items = options3Items = null;
        build(2);
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        this.options1Items = options1Items;
        options2Linked = null;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        build(3);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option[0] = option1;
        mPickerOptions.option[1] = option2;
        mPickerOptions.option[2] = option3;
        update();
    }

    @Override
    public void show() {
        update();
        super.show();
    }

    @Override
    public void returnData() {
        int[] option = mPickerOptions.option;
        if (mPickerOptions.optionsSelectListener != null) {
            // The library passes the clicked submit view as the last argument; this stub always
            // passes null.
            mPickerOptions.optionsSelectListener.onOptionsSelect(option[0], option[1], option[2], null);
        }
    }

    private void build(int columns) {
        wheels.removeAllViews();
        for (int i = 0; i < columns; i++) {
            final int column = i;
            wheel().setOnValueChangedListener((picker, oldVal, newVal) -> {
                mPickerOptions.option[column] = newVal;
                update();
            });
        }
        update();
    }

    private List<T> items(int column) {
        int first = mPickerOptions.option[0];
        if (column == 0) {
            return options1Items;
        } else if (column == 1) {
            return options2Linked == null ? options2Items : first < options2Linked.size() ? options2Linked.get(first) : null;
        }
        return options3Items;
    }

    /** Shows each column's items with the selected one; a selection past the end goes back to 0. */
    private void update() {
        for (int i = 0; i < wheels.getChildCount(); i++) {
            List<T> items = items(i);
            int size = items == null ? 0 : items.size();
            String[] names = new String[Math.max(size, 1)];
            names[0] = "";
            for (int k = 0; k < size; k++) {
                T item = items.get(k);
                names[k] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            if (mPickerOptions.option[i] >= names.length) {
                mPickerOptions.option[i] = 0;
            }
            NumberPicker picker = (NumberPicker) wheels.getChildAt(i);
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setMaxValue(names.length - 1);
            picker.setDisplayedValues(names);
            picker.setValue(mPickerOptions.option[i]);
        }
    }
}
