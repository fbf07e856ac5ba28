/*
 * Shows three tabs for editing one house project. Each page is a fragment built with the same
 * project id, taken from the "houseProjectId" intent extra, and the STS server URL from the app
 * properties. onCreate binds the views and loads both values, and only then calls initView, which
 * needs them to build the fragments. initView puts the fragments and their titles into a
 * ViewPager, links the TabLayout to it, and then narrows the tabs with setTabWidth.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.utils.PropertiesUtils;
import com.jaldelix.app.kingeconomy.view.adapter.OrderFragmentPagerAdapter;
import com.jaldelix.app.kingeconomy.view.fragment.EditHouseFragment;
import com.jaldelix.app.kingeconomy.view.fragment.EditHouseThreeFragment;
import com.jaldelix.app.kingeconomy.view.fragment.EditHouseTwoFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 重新编辑楼盘
 */
public class EditHouseActivity extends BaseActivity implements EditHouseFragment.OnFragmentInteractionListener,
        EditHouseTwoFragment.OnFragmentInteractionListener, EditHouseThreeFragment.OnFragmentInteractionListener {
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_status)
    TabLayout tabStatus;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    private OrderFragmentPagerAdapter mAdapter;
    private List<Fragment> fragmentList;
    private String mId;
    private String mSTSServerUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_house);
        ButterKnife.bind(this);
        toolbarText.setText("编辑");
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // This must run before initView, because every fragment receives the URL when it is
        // created.
        mSTSServerUrl = PropertiesUtils.getProperties(this).getProperty(ExtraKey.STS_SERVER_URL);
        // HouseManagerActivity's edit action sends the id under this same key. If the extra is
        // absent, null is passed to all three fragments.
        mId = getIntent().getStringExtra("houseProjectId");
        initView();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        List<String> titleList = new ArrayList<>();
        titleList.add("必填信息");
        titleList.add("补充信息");
        titleList.add("图片信息");
        fragmentList = new ArrayList<>();
        fragmentList.add(EditHouseFragment.newInstance(mId, mSTSServerUrl));
        fragmentList.add(EditHouseTwoFragment.newInstance(mId, mSTSServerUrl));
        fragmentList.add(EditHouseThreeFragment.newInstance(mId, mSTSServerUrl));
        //ViewPager设置适配器
        mAdapter = new OrderFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        vpContent.setAdapter(mAdapter);
        // With three pages, no page has more than two neighbours, so a limit of 3 keeps every
        // fragment alive while tabs are switched.
        vpContent.setOffscreenPageLimit(3);
        tabStatus.setupWithViewPager(vpContent);
        // Each tab gets a 60 pixel margin on both sides of a width equal to its text.
        setTabWidth(tabStatus, 60);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onCallback(Uri uri) {

    }

    @Override
    public void onCall(Uri uri) {

    }

    // 这个可以调用静态方法传入即可...
    public static void setTabWidth(final TabLayout tabLayout, final int padding) {

        // Posting runs the work on a later pass of the UI thread's message queue, after any
        // pending layout, so getWidth can report real sizes.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // 拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // Child 0 is cast to LinearLayout and treated as the strip holding one view
                    // per tab.
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        // 拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Clearing the padding lets the tab's width match the text width set
                        // below.
                        tabView.setPadding(0, 0, 0, 0);

                        // 因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // A measure spec of 0 means UNSPECIFIED mode, so the text's natural
                            // width is reported even before layout.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        // 设置tab的宽度和margin属性
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Example: a 48 px label with padding 60 becomes a 48 px wide tab with 60
                        // px margins on each side, 168 px in total.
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
}
