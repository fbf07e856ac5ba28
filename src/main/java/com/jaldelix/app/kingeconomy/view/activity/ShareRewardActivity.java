/*
 * Shows the signed-in user's share-reward summary and lets them share an invite link to WeChat.
 * onCreate binds the views, registers the WeChat API with an app id read from properties, then
 * asks the presenter for data. The presenter answers through showDetail, showError or goLogin.
 * showDetail stores the reward in mRewardBean, which the share popup later reads. The rule dialog
 * and the share popup are each built on first use and reused after that.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.RewardBean;
import com.jaldelix.app.kingeconomy.contract.ShareRewardContract;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.ShareRewardPresenter;
import com.jaldelix.app.kingeconomy.utils.BitmapUtils;
import com.jaldelix.app.kingeconomy.utils.PropertiesUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.popupwindow.CommonPopupWindow;
import com.sunfusheng.marqueeview.MarqueeView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

public class ShareRewardActivity extends BaseActivity<ShareRewardContract.Presenter> implements ShareRewardContract.View {

    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_invitation_code)
    TextView tvInvitationCode;
    @BindView(R.id.rl_code)
    RelativeLayout rlCode;
    @BindView(R.id.btn_invite)
    Button btnInvite;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    /**
     * Built on the first tap of tv_rule and reused on later taps, so its close listener is
     * attached only once.
     */
    MaterialDialog shareDialog;

    private CommonPopupWindow popupWindow;
    /**
     * Last non-null reward passed to showDetail. It stays null until data arrives, and until then
     * the share buttons do nothing.
     */
    private RewardBean mRewardBean;
    /**
     * Created in onCreate and used by shareWeb to send each share request.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_reward);
        // Must run right after setContentView: every @BindView field is null until this call, and
        // the next line already uses toolbarText.
        ButterKnife.bind(this);
        toolbarText.setText(getString(R.string.s_reward4share));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The "weixinKey" property is used as the app id for both creating the API and registering
        // it. registerApp must happen before any sendReq.
        String appId = PropertiesUtils.getProperties(this).getProperty("weixinKey");
        api = WXAPIFactory.createWXAPI(this, appId, true);
        api.registerApp(appId);
        initView();
    }

    @Override
    public ShareRewardContract.Presenter initPresenter() {
        return new ShareRewardPresenter(this);
    }

    @Override
    public void initView() {
        // This is the only data request the screen makes. Results arrive through the View
        // callbacks below.
        mPresenter.queryShareReward();
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void showDetail(RewardBean reward) {
        // A null reward leaves the views and mRewardBean as they were.
        if (reward != null) {
            mRewardBean = reward;
            tvNumber.setText(reward.getCountNum());
            tvAmount.setText(reward.getCountPrice());
            tvInvitationCode.setText(reward.getUsername());
            // Stopping first lets the marquee restart cleanly with the new list when showDetail
            // runs more than once.
            marqueeView.stopFlipping();
            marqueeView.startWithList(reward.getInfos());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Flipping runs only while the activity is visible. onStop pauses it again.
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        ToastUtils.showToast(this, msg);
    }

    @OnClick({R.id.tv_rule, R.id.btn_invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_rule:
                // The first tap builds the dialog, and every tap shows the same instance.
                if (shareDialog == null) {
                    shareDialog = new MaterialDialog.Builder(this)
                            .customView(R.layout.dialog_rule, false)
                            .backgroundColorRes(R.color.less_transparent)
                            .theme(Theme.LIGHT)
                            .build();
                    ((RelativeLayout) shareDialog.getCustomView().findViewById(R.id.layout_close)).setOnClickListener(v -> shareDialog.dismiss());
                }
                shareDialog.show();
                break;
            case R.id.btn_invite:
                // Builds the popup on the first tap and shows it on every tap.
                initPopWindow();
                break;
            default:
                break;
        }
    }

    private void initPopWindow() {
        if (popupWindow == null) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.pupop_share)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setViewOnclickListener((view, layoutResId) -> {
                        TextView tv_friend = view.findViewById(R.id.tv_btn_friend);
                        TextView tv_friend_circle = view.findViewById(R.id.tv_btn_friend_circle);
                        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                        LinearLayout wrap = view.findViewById(R.id.wrap);
                        tv_cancel.setOnClickListener(v1 -> popupWindow.dismiss());
                        // Taps on the wrap backdrop dismiss the popup, just like cancel.
                        wrap.setOnClickListener(v1 -> popupWindow.dismiss());
                        tv_friend.setOnClickListener(v1 -> {
                            // The popup closes at once, but the request itself goes out only after
                            // the thumbnail image has loaded.
                            popupWindow.dismiss();
                            shareWeb(mRewardBean, SendMessageToWX.Req.WXSceneSession);
                        });
                        tv_friend_circle.setOnClickListener(v1 -> {
                            popupWindow.dismiss();
                            shareWeb(mRewardBean, SendMessageToWX.Req.WXSceneTimeline);
                        });
                    })
                    .setOutsideTouchable(true)
                    .create();
        }
        // tvAmount only supplies the window to attach to. The full-screen popup is placed with
        // Gravity.BOTTOM and zero offsets.
        popupWindow.showAtLocation(tvAmount, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 分享链接
     *
     * @param bean     信息
     * @param scenedId 微信分享类型
     */
    private void shareWeb(RewardBean bean, int scenedId) {
        // A null bean means no data yet, so nothing is loaded or sent.
        if (bean != null) {
            // Glide loads the image asynchronously. The message is built and sent only in
            // onResourceReady, so if the image never becomes ready, no share request goes out.
            GlideApp.with(this).asBitmap().load(bean.getImageUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = bean.getUrl();
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = bean.getTitle();
                    msg.description = bean.getDescribe();
                    // The image is scaled to 100x100 with filtering, so thumbData stays small
                    // whatever size imageUrl returns.
                    Bitmap thumb = Bitmap.createScaledBitmap(resource, 100, 100, true);
                    msg.thumbData = BitmapUtils.bmpToByteArray(thumb, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // A fresh random UUID plus the "&shareNormal" suffix gives each request its
                    // own transaction string.
                    req.transaction = UUID.randomUUID().toString() + "&shareNormal";
                    req.message = msg;
                    // scenedId comes from the popup: WXSceneSession for a chat, WXSceneTimeline
                    // for the moments feed.
                    req.scene = scenedId;
                    api.sendReq(req);
                }
            });
        }
    }
}
