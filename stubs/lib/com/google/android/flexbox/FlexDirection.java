// Stands in for Flexbox's FlexDirection constants (the one the app uses).
package com.google.android.flexbox;

public @interface FlexDirection {
    int ROW = 0;
}
