/*
 * Handles taps on push notifications that arrive through the push SDK's popup channel and sends
 * the user to a screen chosen by the notification's extras. onCreate only shows a title-less
 * layout. The routing happens in onSysNoticeOpened, which reads "param" and "additional" from
 * extraMap. Each listed param code starts one activity. An unlisted code, a missing param or a
 * null map all open HomeActivity with id 0.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import butterknife.ButterKnife;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.jaldelix.app.kingeconomy.R;

import java.util.Map;

public class PopupPushActivity extends AndroidPopupActivity {

    final String TAG = "PopupPushActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_popup_push);
        ButterKnife.bind(this);
        Intent dataIntent = getIntent();
        String title = dataIntent.getStringExtra("title");
        String summary = dataIntent.getStringExtra("summary");
    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
        Log.e("push", "辅助弹窗通道打开");
        if (extraMap != null) {
            String param = extraMap.get("param");
            String additional = extraMap.get("additional");
            // The literal is compared first, so a null param never throws and simply reaches the
            // final else branch.
            if ("102".equals(param)) {
                Intent intent = new Intent(this, OrderDetailActivity.class);
                // Only code 102 forwards "additional", as the "orderId" extra; the other codes
                // ignore it.
                intent.putExtra("orderId", additional);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if ("103".equals(param)) {
                Intent intent = new Intent(this, MyStoreActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if ("104".equals(param)) {
                Intent intent = new Intent(this, SettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if ("105".equals(param)) {
                Intent intent = new Intent(this, HomeActivity.class);
                // Code 105 passes id 2, while both fallback branches pass id 0 to the same
                // HomeActivity.
                intent.putExtra("id", 2);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if ("108".equals(param)) {
                Intent intent = new Intent(this, NoticeActivity.class);
                intent.putExtra("noticeType", "1");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if ("109".equals(param)) {
                // Codes 109 and 110 both open OrderActivity with no extras.
                Intent intent = new Intent(this, OrderActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if ("110".equals(param)) {
                Intent intent = new Intent(this, OrderActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if ("111".equals(param)) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("id", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("id", 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
