/*
 * Shows an agent's own project by combining two presenters' answers. mPresenter
 * (HouseDetailPresenter) loads the main detail and serves share, phone lookup and collect.
 * mEditPresenter loads the agent-only data: units left, fare text and fare pictures. The gallery
 * joins the picture, video and poster sections into one list behind a single ViewPager; mStart and
 * mTotal map a page position back to its tab and counter text. isJoin, read from the intent, and
 * the commission flag from the detail decide what the commission line, the phone button and the
 * report button do.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.AgentHouseDetailBean;
import com.jaldelix.app.kingeconomy.bean.AgentResultBean;
import com.jaldelix.app.kingeconomy.bean.CollectBean;
import com.jaldelix.app.kingeconomy.bean.ContactWayBean;
import com.jaldelix.app.kingeconomy.bean.HouseDetailResultBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.PictureVideoBean;
import com.jaldelix.app.kingeconomy.bean.PictureWarpBean;
import com.jaldelix.app.kingeconomy.bean.ShareTaskBean;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.contract.HouseDetailContract;
import com.jaldelix.app.kingeconomy.contract.HouseEditContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.HouseDetailPresenter;
import com.jaldelix.app.kingeconomy.presenter.HouseEditPresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.PropertiesUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.adapter.PictureBrowseAdapter;
import com.jaldelix.app.kingeconomy.view.adapter.RoomTypeAdapter;
import com.jaldelix.app.kingeconomy.view.adapter.SharePictureItemAdapter;
import com.jaldelix.app.kingeconomy.view.popupwindow.PhonePopupWindow;
import com.jaldelix.app.kingeconomy.view.widget.PictureBrowseViewPager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Detail of an agent's own project ("houseProjectId", optional "isJoin"): the project page of
 * HouseDetailActivity plus units left and the fare reimbursement text and pictures, which only
 * the agent's project data (HouseEditContract) carries.
 */
public class SelfHouseDetailActivity extends BaseActivity<HouseDetailContract.Presenter>
        implements HouseDetailContract.View, HouseEditContract.View {
    /**
     * The collapsed height of the project summary, used both for the first cut and when the toggle
     * collapses it again.
     */
    private static final int MAX_LINES = 4;
    // Gallery sections in tab order.
    private static final List<String> SECTIONS = Arrays.asList("楼盘图片", "宣传视频", "宣传海报");
    /**
     * Bound by ButterKnife.bind in onCreate; initView and the answers below rely on that having
     * run.
     */
    @BindView(R.id.vp_photos)
    PictureBrowseViewPager vpPhotos;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rb_pictures)
    RadioButton rbPictures;
    @BindView(R.id.rb_videos)
    RadioButton rbVideos;
    @BindView(R.id.rb_poster)
    RadioButton rbPoster;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_house_name)
    TextView tvHouseName;
    @BindView(R.id.layout_house_feature)
    LinearLayout layoutHouseFeature;
    @BindView(R.id.tv_house_price)
    TextView tvHousePrice;
    @BindView(R.id.tv_house_commission)
    TextView tvHouseCommission;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.tv_house_address_content)
    TextView tvHouseAddressContent;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_house_mobile)
    TextView tvHouseMobile;
    @BindView(R.id.iv_icon3)
    ImageView ivIcon3;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.iv_icon4)
    ImageView ivIcon4;
    @BindView(R.id.tv_agent_company_name)
    TextView tvAgentCompanyName;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.rv_house_main_type)
    RecyclerView rvHouseMainType;
    @BindView(R.id.tv_house_desc)
    TextView tvHouseDesc;
    @BindView(R.id.tv_house_content)
    TextView tvHouseContent;
    @BindView(R.id.tv_more_content)
    TextView tvMoreContent;
    @BindView(R.id.iv_one)
    ImageView ivOne;
    @BindView(R.id.tv_label_1)
    TextView tvLabel1;
    @BindView(R.id.tv_content_1)
    TextView tvContent1;
    @BindView(R.id.iv_two)
    ImageView ivTwo;
    @BindView(R.id.tv_label_2)
    TextView tvLabel2;
    @BindView(R.id.tv_content_2)
    TextView tvContent2;
    @BindView(R.id.iv_three)
    ImageView ivThree;
    @BindView(R.id.tv_label_3)
    TextView tvLabel3;
    @BindView(R.id.tv_content_3)
    TextView tvContent3;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.btn_report)
    Button btnReport;
    @BindView(R.id.fab_collect)
    FloatingActionButton fabCollect;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_house_number)
    TextView tvHouseNumber;
    @BindView(R.id.tv_fare)
    TextView tvFare;
    @BindView(R.id.rv_fare_images)
    RecyclerView rvFareImages;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;

    /**
     * The adapter is built on this same list, so sections are appended in place and then announced
     * with notifyDataSetChanged.
     */
    private final List<PictureVideoBean> mPictureList = new ArrayList<>();
    private PictureBrowseAdapter mPicturesAdapter;
    private RoomTypeAdapter mRoomTypeAdapter;
    private SharePictureItemAdapter mFareAdapter;
    /**
     * Created in initView rather than by the base class, so onDestroy detaches it by hand.
     */
    private HouseEditContract.Presenter mEditPresenter;
    private RadioButton[] mTabs;
    // First page of each section (-1 = none) and the total the server gives for it.
    private final int[] mStart = {-1, -1, -1};
    /**
     * Totals are the server's text, shown as they come after the slash, and may differ from the
     * number of pages loaded.
     */
    private final String[] mTotal = new String[3];
    /**
     * Filled only when the main detail arrives; taps made before that pass nulls onward, for
     * instance to the map screen.
     */
    private String mHouseProjectId, mProjectName, mSignStatus, mCommissionFag, mLnglat, mAddress;
    /**
     * Defaults to false when the extra is absent, which hides the commission and blocks calling
     * and reporting.
     */
    private boolean isJoin;
    private boolean isExpanded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_house_detail);
        ButterKnife.bind(this);
        // The project id is read before initView because initView sends both requests with it.
        mHouseProjectId = getIntent().getStringExtra("houseProjectId");
        isJoin = getIntent().getBooleanExtra("isJoin", false);
        initView();
    }

    @Override
    public HouseDetailContract.Presenter initPresenter() {
        return new HouseDetailPresenter(this);
    }

    @Override
    public void initView() {
        // Tab order must match SECTIONS and the mStart and mTotal indexes, since all of them are
        // addressed by the same index.
        mTabs = new RadioButton[]{rbPictures, rbVideos, rbPoster};
        mPicturesAdapter = new PictureBrowseAdapter(this, mPictureList);
        mPicturesAdapter.setOnClickListener(v -> {
            Intent intent = new Intent(this, PhotoActivity.class);
            intent.putExtra("houseProjectId", mHouseProjectId);
            // The picture id comes from the page currently shown, whatever section it belongs to.
            intent.putExtra("pictureId", mPictureList.get(vpPhotos.getCurrentItem()).getId());
            startActivity(intent);
        });
        vpPhotos.setAdapter(mPicturesAdapter);
        vpPhotos.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each page change re-derives the checked tab and the counter from the page
                // position.
                showSection(position);
            }
        });
        mRoomTypeAdapter = new RoomTypeAdapter(R.layout.item_main_type, null);
        rvHouseMainType.setAdapter(mRoomTypeAdapter);
        rvHouseMainType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mFareAdapter = new SharePictureItemAdapter(R.layout.item_share_picture, null);
        mFareAdapter.setSelectedPosition(-1);
        rvFareImages.setAdapter(mFareAdapter);
        rvFareImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Both requests are sent at once; their answers may arrive in either order, and each fills
        // only its own views.
        mPresenter.getHouseDetail(mHouseProjectId);
        mEditPresenter = new HouseEditPresenter(this);
        mEditPresenter.getHouseDetailTwo(mHouseProjectId);
    }

    @Override
    protected void onDestroy() {
        // The second presenter is detached before the base teardown, so its late answers are not
        // delivered to a destroyed screen.
        mEditPresenter.detach();
        super.onDestroy();
    }

    // Checks the tab of the section holding this page and shows "n/total" for it.
    private void showSection(int position) {
        // Picks the section with the largest start at or before the position. With mStart
        // {0,5,-1}, page 6 gives section 1 and "2/total", and page 3 gives section 0 and
        // "4/total". If no section starts at or before the page, the tab and counter are left as
        // they were.
        int s = -1;
        for (int i = 0; i < 3; i++) {
            if (mStart[i] >= 0 && mStart[i] <= position && (s < 0 || mStart[i] > mStart[s])) {
                s = i;
            }
        }
        if (s >= 0) {
            mTabs[s].setChecked(true);
            tvNumber.setText((position - mStart[s] + 1) + "/" + mTotal[s]);
        }
    }

    @Override
    public void showHouseDetail(HouseDetailResultBean bean) {
        if (bean == null) {
            ToastUtils.showToast(this, "楼盘详情查询失败");
            return;
        }
        mProjectName = bean.getName();
        mSignStatus = bean.getSginStatus();
        mCommissionFag = bean.getCommissionFag();
        mLnglat = bean.getLnglat();
        mAddress = bean.getAddress();
        // The collect icon takes its first state from the detail; updateCollect changes it after a
        // tap.
        fabCollect.setImageResource("1".equals(bean.getCollect()) ? R.mipmap.lp_collect : R.mipmap.lp_collect_1);
        if (bean.getTage() != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMarginEnd((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
            // At most three tags are shown, each with a 10dp end margin; the padding of 5 is in
            // pixels.
            for (int i = 0; i < bean.getTage().size() && i < 3; i++) {
                TextView tv = new TextView(this);
                tv.setTextSize(12f);
                tv.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow_13));
                tv.setTextColor(ContextCompat.getColor(this, R.color.yellow_5));
                tv.setPadding(5, 5, 5, 5);
                tv.setText(bean.getTage().get(i));
                layoutHouseFeature.addView(tv, params);
            }
        }
        // Sections are appended in the server's order; each starts where the list stood before.
        if (bean.getPcad() != null) {
            for (PictureWarpBean warp : bean.getPcad()) {
                // Titles not in SECTIONS are skipped entirely and add no pages.
                int i = SECTIONS.indexOf(warp.getTitle());
                if (i < 0) {
                    continue;
                }
                // A known section's tab appears even with no pictures, but its start stays -1, so
                // tapping it moves nothing. Example: 5 pictures, no videos, 3 posters give mStart
                // {0,-1,5}.
                mTabs[i].setVisibility(View.VISIBLE);
                mTotal[i] = warp.getPcdNum();
                if (warp.getPcd() != null && warp.getPcd().size() > 0) {
                    mStart[i] = mPictureList.size();
                    mPictureList.addAll(warp.getPcd());
                }
            }
            mPicturesAdapter.notifyDataSetChanged();
            // Sets the tab and counter for the first page, since the pager fires no page change
            // for its initial item.
            showSection(0);
        }
        tvHouseName.setText(bean.getName());
        // The total price wins; the average price is shown only when the total is empty.
        tvHousePrice.setText(CommonUtils.isNullOrEmpty(bean.getTotalPrice()) ? "均价：" + bean.getAveragePrice() : "总价：" + bean.getTotalPrice());
        // Not joined shows the join hint. Joined with flag "0" shows the amount. Any other flag
        // tells the user to ask the person in charge.
        if (!isJoin) {
            tvHouseCommission.setText("佣金：加入门店可见佣金");
        } else if ("0".equals(mCommissionFag)) {
            tvHouseCommission.setText("佣金：" + bean.getCommission());
        } else {
            tvHouseCommission.setText("佣金：请咨询负责人");
        }
        tvHouseAddressContent.setText(bean.getAddress());
        tvHouseDesc.setText(bean.getDynamic());
        tvHouseContent.setText(bean.getOutlining());
        tvAgentCompanyName.setText(bean.getCompanyName());
        tvCompanyName.setText(bean.getDeveloper());
        tvSettlement.setText(bean.getSettlement());
        tvRule.setText(bean.getCommissionRule());
        tvContent1.setText(bean.getReportDescribe());
        tvContent2.setText(bean.getBoardingDescribe());
        tvContent3.setText(bean.getDealDescribe());
        // Long summaries are cut to MAX_LINES once laid out, with the "more" toggle shown.
        tvHouseContent.post(() -> {
            if (tvHouseContent.getLineCount() > MAX_LINES) {
                tvHouseContent.setMaxLines(MAX_LINES);
                tvMoreContent.setVisibility(View.VISIBLE);
            }
        });
        mRoomTypeAdapter.setNewData(bean.getProjectPictures());
    }

    @Override
    public void showHouseDetail(AgentHouseDetailBean bean) {
        // Missing agent data is ignored silently, and those views keep their layout defaults.
        if (bean == null) {
            return;
        }
        tvHouseNumber.setText(bean.getHouseNum());
        tvFare.setText(bean.getFareReimburseDesc());
        mFareAdapter.setNewData(bean.getFareImglist());
    }

    // This screen saves nothing, so the edit contract's save answers never come.
    @Override
    public void showSuccessRequiredInfo(AgentResultBean bean) {
    }

    @Override
    public void showSuccessOtherInfo(AgentResultBean bean) {
    }

    @Override
    public void showSuccessPictureInfo(AgentResultBean bean) {
    }

    @Override
    public void showPhones(PageBean<ContactWayBean> page) {
        // A null page, null rows or an empty list all end in the same toast, with no popup.
        if (page == null || page.getRows() == null || page.getRows().size() < 1) {
            ToastUtils.showToast(this, "未查询到联系方式，请稍后再试");
            return;
        }
        PhonePopupWindow popupWindow = new PhonePopupWindow(this, page.getRows());
        // Opens the dialer with the number, so no call permission is needed.
        popupWindow.setmItemClick(phone -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))));
        // The popup is anchored to the bottom of the window.
        popupWindow.showAtLocation(tvMobile, Gravity.BOTTOM, 0, tvMobile.getHeight());
    }

    @Override
    public void showShare(ShareTaskBean shareBean) {
        if (shareBean == null) {
            ToastUtils.showToast(this, "分享失败,请稍后再试");
            return;
        }
        // Item 0 shares to a WeChat chat, item 1 to the moments, as the scene values say.
        new AlertDialog.Builder(this)
                .setItems(new String[]{"微信好友", "朋友圈"}, (dialog, scene) -> {
                    // The app id is read from the properties file and registered on every share
                    // tap, just before the request is sent.
                    String appid = PropertiesUtils.getProperties(this).getProperty("weixinKey");
                    IWXAPI api = WXAPIFactory.createWXAPI(this, appid, true);
                    api.registerApp(appid);
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareBean.getShareUrl();
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = shareBean.getName();
                    msg.description = shareBean.getOutlining();
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction is unique per request, with a suffix naming the chosen
                    // scene, so each reply can be matched to its share.
                    req.transaction = UUID.randomUUID().toString() + (scene == 1 ? "&shareWebFriend" : "&shareWebSession");
                    req.message = msg;
                    req.scene = scene;
                    api.sendReq(req);
                })
                .show();
    }

    @Override
    public void updateCollect(CollectBean bean) {
        if (bean == null) {
            return;
        }
        // Only "1" counts as collected and gets the success toast; any other value shows the
        // uncollected icon without a message.
        if ("1".equals(bean.getCollect())) {
            fabCollect.setImageResource(R.mipmap.lp_collect);
            ToastUtils.showToast(this, "加入我的楼盘成功");
        } else {
            fabCollect.setImageResource(R.mipmap.lp_collect_1);
        }
    }

    @Override
    public void goLogin() {
        ToastUtils.showToast(this, getString(R.string.s_need_login));
        startActivity(new Intent(this, LoginActivity.class));
    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.rb_pictures, R.id.rb_videos, R.id.rb_poster, R.id.tv_number,
            R.id.tv_house_address_content, R.id.tv_more_content, R.id.tv_mobile, R.id.btn_report, R.id.fab_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_share:
                mPresenter.getShareContent(mHouseProjectId);
                break;
            case R.id.rb_pictures:
            case R.id.rb_videos:
            case R.id.rb_poster:
                // The clicked button's index in mTabs selects the section start; -1 means an empty
                // section, so the pager stays put.
                int start = mStart[Arrays.asList(mTabs).indexOf(view)];
                if (start >= 0) {
                    // Moving the pager fires onPageSelected, which checks the tab and updates the
                    // counter through showSection.
                    vpPhotos.setCurrentItem(start);
                }
                break;
            case R.id.tv_number:
                // The counter opens the full album for this project rather than the single-photo
                // view.
                Intent album = new Intent(this, HouseAlbumActivity.class);
                album.putExtra("houseProjectId", mHouseProjectId);
                startActivity(album);
                break;
            case R.id.tv_house_address_content:
                Intent map = new Intent(this, NormalMapActivity.class);
                map.putExtra(ExtraKey.LNGLAT, mLnglat);
                map.putExtra(ExtraKey.ADDRESS, mAddress);
                startActivity(map);
                break;
            case R.id.tv_more_content:
                isExpanded = !isExpanded;
                // Integer.MAX_VALUE lifts the line limit, and the toggle text flips with it.
                tvHouseContent.setMaxLines(isExpanded ? Integer.MAX_VALUE : MAX_LINES);
                tvMoreContent.setText(isExpanded ? R.string.s_escape_content : R.string.s_more_content);
                break;
            case R.id.tv_mobile:
                // As on the project page: contacts only for joined users whose flag is "0".
                if (!isJoin) {
                    ToastUtils.showToast(this, getString(R.string.s_no_join_no_call));
                } else if ("0".equals(mCommissionFag)) {
                    mPresenter.queryPhones(mHouseProjectId);
                } else {
                    ToastUtils.showToast(this, getString(R.string.s_call_tip));
                }
                break;
            case R.id.btn_report:
                // The report button follows the same join rule as the phone button, but it ignores
                // the commission flag.
                if (!isJoin) {
                    ToastUtils.showToast(this, getString(R.string.s_no_join_tip));
                } else {
                    Intent intent = new Intent(this, ReportActivity.class);
                    // With a projectId extra, ReportActivity uses this project and skips its own
                    // project list.
                    intent.putExtra("projectId", mHouseProjectId);
                    intent.putExtra("projectName", mProjectName);
                    intent.putExtra("signStatus", mSignStatus);
                    startActivity(intent);
                }
                break;
            case R.id.fab_collect:
                // The presenter's answer arrives in updateCollect, which sets the icon from the
                // new state.
                mPresenter.collect(mHouseProjectId);
                break;
        }
    }
}
