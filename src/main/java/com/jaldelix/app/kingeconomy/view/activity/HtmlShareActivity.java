/*
 * Shows the activity_html_share layout and does nothing else: no views are bound and no input is
 * handled.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jaldelix.app.kingeconomy.R;

public class HtmlShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_share);
    }
}
