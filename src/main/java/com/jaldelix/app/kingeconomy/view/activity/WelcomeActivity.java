/*
 * Shows four fixed images in a swipeable pager with a dot indicator. When the user keeps dragging
 * past the last image, it opens HomeActivity and closes this screen. The page listener combines
 * three flags: onPageSelected marks the last page, onPageScrollStateChanged marks an active drag,
 * and onPageScrolled makes the jump only once.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.view.adapter.AdAdapter;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class WelcomeActivity extends BaseActivity{

    @BindView(R.id.vp_ad)
    ViewPager vpAd;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    private boolean isLastPage = false;
    private boolean isDragPage = false;
    private boolean canJumpPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come before setContentView, since Android rejects window features
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        ImageView imageView = new ImageView(this);
        ImageView imageView1 = new ImageView(this);
        ImageView imageView2 = new ImageView(this);
        ImageView imageView3 = new ImageView(this);

        GlideApp.with(this).load(R.mipmap.picture).into(imageView);
        GlideApp.with(this).load(R.mipmap.picture_2).into(imageView1);
        GlideApp.with(this).load(R.mipmap.picture_3).into(imageView2);
        GlideApp.with(this).load(R.mipmap.picture_4).into(imageView3);

        final List<ImageView> list = new ArrayList<>();
        list.add(imageView);
        list.add(imageView1);
        list.add(imageView2);
        list.add(imageView3);

        vpAd.setAdapter(new AdAdapter(list));
        indicator.setViewPager(vpAd);

        vpAd.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // On the last page, a drag toward a next page cannot move the pager, so the offset
                // stays at 0 pixels while dragging, and that is what triggers the jump.
                if(isLastPage && isDragPage && positionOffsetPixels == 0 && canJumpPage){
                    //如果是最后一页并且左滑动比例为0，即表示滑到最后一页
                    canJumpPage = false; //防止重复跳转
                    readyGoThenKill(HomeActivity.class);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // With four images, only position 3 counts as last.
                isLastPage = position == list.size()-1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager's dragging state; settling and idle clear the flag.
                isDragPage = state == 1;
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
