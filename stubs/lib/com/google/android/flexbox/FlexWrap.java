// Stands in for Flexbox's FlexWrap constants (the one the app uses).
package com.google.android.flexbox;

public @interface FlexWrap {
    int WRAP = 1;
}
