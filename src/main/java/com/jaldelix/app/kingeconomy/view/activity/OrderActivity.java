/*
 * Shows the user's orders in four tabbed pages, one list fragment per status, and reacts to
 * requests from those pages and to local broadcasts. onCreate binds the views and builds the
 * pager. A list page asks for a QR code dialog through onFragmentInteraction, and showDialog opens
 * it only after the report wait has passed. While the activity is resumed, a local broadcast
 * receiver listens for the message action; on receipt it closes the open dialog and rebuilds the
 * page list. The receiver is registered in onResume and unregistered in onPause, so broadcasts
 * that arrive while paused are not seen.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.adapter.OrderFragmentPagerAdapter;
import com.jaldelix.app.kingeconomy.view.fragment.QrCodeFragment;
import com.jaldelix.app.kingeconomy.view.fragment.RecycleFragment;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OrderActivity extends BaseActivity implements RecycleFragment.OnFragmentInteractionListener, QrCodeFragment.OnFragmentInteractionListener {
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_status)
    TabLayout tabStatus;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.iv_go_report)
    ImageView ivGoReport;
    /**
     * 60,000 milliseconds; showDialog multiplies the report wait by this value.
     */
    private static final long HOUR = 60L * 1000L;
    private List<Fragment> fragmentList;
    private OrderFragmentPagerAdapter mAdapter;

    /**
     * Opens the report screen with source 1.
     */
    @OnClick(R.id.iv_go_report)
    public void onViewClicked() {
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("source", 1);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        toolbarText.setText(getString(R.string.s_my_order));
        // Makes the toolbar's back arrow behave like the system Back key.
        toolbar.setNavigationOnClickListener(view -> this.onBackPressed());
        initView();
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public void initView() {
        // Tab titles, in the same order as the four pages below; the adapter pairs titles and
        // pages by index.
        List<String> strings = new ArrayList<>();
        strings.add("待上客");
        strings.add("待成交");
        strings.add("已完成");
        strings.add("已失效");
        fragmentList = new ArrayList<>();
        // Each page lists one status, "1" to "4"; the second argument is "1" for all of them.
        fragmentList.add(RecycleFragment.newInstance("1", "1"));
        fragmentList.add(RecycleFragment.newInstance("2", "1"));
        fragmentList.add(RecycleFragment.newInstance("3", "1"));
        fragmentList.add(RecycleFragment.newInstance("4", "1"));
        mAdapter = new OrderFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, strings);
        vpContent.setAdapter(mAdapter);
        // With four pages, a limit of three keeps every page alive as the user swipes.
        vpContent.setOffscreenPageLimit(3);
        tabStatus.setupWithViewPager(vpContent);
        // Applies 60 as both the left and the right margin of each tab.
        setTabWidth(tabStatus, 60);
    }

    /**
     * Shrinks each tab to the width of its label and spaces the tabs by padding on both sides. The
     * work is posted so it runs after the TabLayout has laid out its children. It reads each tab
     * view's private "textView" field by reflection; if that field is absent or unreadable, the
     * exception is printed and the tabs keep their default size. Example: a label 120 px wide with
     * padding 60 gives a tab 120 px wide that takes 240 px of strip space.
     */
    public static void setTabWidth(final TabLayout tabLayout, final int padding) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first child of the TabLayout is the strip that holds one view per tab.
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的textView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // Removes the padding so the tab's width matches the label exactly.
                        tabView.setPadding(0, 0, 0, 0);

                        int width = mTextView.getWidth();
                        // A label not yet laid out reports width 0; measuring it with unspecified
                        // specs (0, 0) gives its natural width instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = padding;
                        params.rightMargin = padding;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onFragmentInteraction(int type) {
    }

    /**
     * Shows the QR code dialog for an order unless too little time has passed since commitTime.
     * previousReportHour counts HOUR units, and null counts as 0, which means no wait. Example:
     * previousReportHour "30" and a commit 10 minutes ago give 600,000 < 1,800,000 ms, so a toast
     * is shown and no dialog opens.
     */
    private void showDialog(String title, String payTitle, String orderNo, String telPhone, long commitTime, String taskType, String previousReportHour) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (previousReportHour == null) {
            previousReportHour = "0";
        }
        if (currentTime - commitTime < Long.parseLong(previousReportHour) * HOUR) {
            ToastUtils.showToast(OrderActivity.this, "报备" + previousReportHour + "分钟以后才能上客");
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Removes any dialog still shown under TAG in the same transaction, so only one dialog is
        // present at a time.
        Fragment preFragment = getSupportFragmentManager().findFragmentByTag(TAG);
        if (preFragment != null) {
            fragmentTransaction.remove(preFragment);
        }
        fragmentTransaction.addToBackStack(null);
        // show adds the dialog under TAG and commits the transaction; because the transaction is
        // on the back stack, Back closes the dialog.
        QrCodeFragment.newInstance(title, payTitle, orderNo, telPhone, taskType).show(fragmentTransaction, TAG);
    }

    @Override
    public void onFragmentInteraction(int type, String title, String payTitle, String orderNo, String telPhone, long commitTime
            , String taskType, String pevReportHour) {
        // Only type 1 asks for the dialog; other types are ignored.
        if (type == 1) {
            showDialog(title, payTitle, orderNo, telPhone, commitTime, taskType, pevReportHour);
        }
    }

    /**
     * 注册消息接收广播
     */
    public void registerMessageReceiver() {
        // Creates a new receiver on each resume; onPause unregisters it and clears the field, so
        // registrations do not pile up.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jaldelix.app.kingeconomy.message_received_action");
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerMessageReceiver();
    }

    @Override
    protected void onPause() {
        // Balances the registration made in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        mMessageReceiver=null;
        super.onPause();
    }


    /**
     * Handles the message action while the activity is resumed.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
          try{
              Logger.e("刷新");
              if ("com.jaldelix.app.kingeconomy.message_received_action".equals(intent.getAction())) {
                  FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                  Fragment preFragment = getSupportFragmentManager().findFragmentByTag(TAG);
                  // Removes the dialog and shows the success toast only when the dialog is
                  // visible, so a broadcast with no open dialog just refreshes the pages.
                  if (preFragment != null && preFragment.isVisible()) {
                      fragmentTransaction.remove(preFragment);
                      fragmentTransaction.commit();
                      ToastUtils.showToast(OrderActivity.this, "上客成功");
                  }
                  // Rebuilds the same four status pages as new instances, then tells the adapter
                  // its data changed.
                  if (fragmentList != null) {
                      fragmentList.clear();
                      fragmentList.add(RecycleFragment.newInstance("1", "1"));
                      fragmentList.add(RecycleFragment.newInstance("2", "1"));
                      fragmentList.add(RecycleFragment.newInstance("3", "1"));
                      fragmentList.add(RecycleFragment.newInstance("4", "1"));
                  }
                  mAdapter.notifyDataSetChanged();
              }
          }catch (Exception e){
              Logger.e("刷新失败",e);
          }

        }
    }

    /**
     * Null while paused; set in registerMessageReceiver.
     */
    private MessageReceiver mMessageReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
