// Stands in for Flexbox's JustifyContent constants (the one the app uses).
package com.google.android.flexbox;

public @interface JustifyContent {
    int FLEX_START = 0;
}
