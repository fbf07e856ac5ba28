// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView), which no registry
// serves: a NumberPicker for each field setType shows (years 1900-2100), over one Calendar.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickerOptions.type[i]) {
                final int field = FIELDS[i];
                pickers[i] = wheel();
                pickers[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                    // The picked day, or the old day kept inside the new month, as the wheels of the library do.
                    Calendar date = mPickerOptions.date;
                    int day = field == Calendar.DAY_OF_MONTH ? newVal : date.get(Calendar.DAY_OF_MONTH);
                    date.set(Calendar.DAY_OF_MONTH, 1);
                    date.set(field, field == Calendar.MONTH ? newVal - 1 : newVal);
                    date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    update();
                });
            }
        }
        update();
    }

    public void setDate(Calendar date) {
        mPickerOptions.date = date;
        update();
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            // The library passes the clicked submit view as the last argument; this stub always
            // passes null.
            mPickerOptions.timeSelectListener.onTimeSelect(mPickerOptions.date.getTime(), null);
        }
    }

    private void update() {
        Calendar date = mPickerOptions.date;
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] != null) {
                int month = i == 1 ? 1 : 0;
                pickers[i].setMinValue(i == 0 ? 1900 : i < 3 ? 1 : 0);
                pickers[i].setMaxValue(i == 0 ? 2100 : date.getActualMaximum(FIELDS[i]) + month);
                pickers[i].setValue(date.get(FIELDS[i]) + month);
            }
        }
    }
}
