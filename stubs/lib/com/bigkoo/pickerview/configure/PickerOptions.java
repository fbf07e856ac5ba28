// Stand-in for com.bigkoo.pickerview.configure.PickerOptions (Android-PickerView), which no registry
// serves: the settings a builder collects, shared with the picker it builds.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public String textContentTitle = "";
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int textColorTitle = 0xFF000000;
    public int textColorCenter = 0xFF2A2A2A;
    public int textSizeContent = 18;
    /** Selected index of each options wheel. */
    public int[] option = new int[3];
    /** Year, month, day, hours, minutes, seconds wheels shown by a time picker. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date = Calendar.getInstance();
}
