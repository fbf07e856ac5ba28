// Stand-in for com.alibaba.sdk.android.push.AndroidPopupActivity (Alibaba cloud push), which no
// registry serves: the screen a vendor-channel notification opens. Its intent carries the String
// extras "title", "summary" and "extraMap" (a JSON object of strings); onCreate hands them to
// onSysNoticeOpened.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        onSysNoticeOpened(intent.getStringExtra("title"), intent.getStringExtra("summary"),
                MessageReceiver.toMap(intent.getStringExtra("extraMap")));
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
