// Stand-in for com.bigkoo.pickerview.listener.CustomListener (Android-PickerView), which no
// registry serves: gets the inflated custom layout of a picker.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
