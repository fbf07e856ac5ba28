// Stands in for SmartRefreshLayout's constant.SpinnerStyle (the one style the app uses).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
