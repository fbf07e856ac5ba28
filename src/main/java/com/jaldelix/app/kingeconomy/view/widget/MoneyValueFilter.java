package com.jaldelix.app.kingeconomy.view.widget;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets through only input that keeps the field a money amount: digits with at most two decimals.
 */
public class MoneyValueFilter implements InputFilter {

    private static final Pattern MONEY = Pattern.compile("\\d*(\\.\\d{0,2})?");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // An empty string drops the edit; null keeps it as typed.
        return MONEY.matcher(result).matches() ? null : "";
    }
}
