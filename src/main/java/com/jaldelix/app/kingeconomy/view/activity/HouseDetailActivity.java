/*
 * Shows one property project's details. The activity reads a project id and a join flag from its
 * Intent, asks HouseDetailPresenter for the details in initView, and fills its views when the
 * presenter calls showHouseDetail back. Picture, video and poster pages from the response are
 * joined into one list behind a swiping pager, and the start index of each section is kept so the
 * pager and its three radio buttons stay in step. Collect, share and call actions go out to the
 * presenter and come back through updateCollect, showShare and showPhones. Calling needs
 * CALL_PHONE, which is requested through EasyPermissions with request code 301, and sharing goes
 * through the Tencent OpenSDK API created in onCreate.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.CollectBean;
import com.jaldelix.app.kingeconomy.bean.ContactWayBean;
import com.jaldelix.app.kingeconomy.bean.HouseDetailResultBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.PictureUrlBean;
import com.jaldelix.app.kingeconomy.bean.PictureVideoBean;
import com.jaldelix.app.kingeconomy.bean.PictureWarpBean;
import com.jaldelix.app.kingeconomy.bean.ShareTaskBean;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.contract.HouseDetailContract;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.HouseDetailPresenter;
import com.jaldelix.app.kingeconomy.utils.BitmapUtils;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.PropertiesUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.adapter.PictureBrowseAdapter;
import com.jaldelix.app.kingeconomy.view.adapter.RoomTypeAdapter;
import com.jaldelix.app.kingeconomy.view.fragment.CommonFragment;
import com.jaldelix.app.kingeconomy.view.fragment.ItemFragment;
import com.jaldelix.app.kingeconomy.view.fragment.MainTypeFragment;
import com.jaldelix.app.kingeconomy.view.popupwindow.CommonPopupWindow;
import com.jaldelix.app.kingeconomy.view.popupwindow.PhonePopupWindow;
import com.jaldelix.app.kingeconomy.view.widget.PictureBrowseViewPager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Serves as the presenter's view and as the listener for three fragment types and for permission
 * results. The isJoin flag decides whether commission, contact phones and the report screen can be
 * reached.
 */
public class HouseDetailActivity extends BaseActivity<HouseDetailContract.Presenter> implements
        HouseDetailContract.View, ItemFragment.OnFragmentInteractionListener, EasyPermissions.PermissionCallbacks,
        CommonFragment.OnFragmentInteractionListener, MainTypeFragment.OnFragmentInteractionListener {
    @BindView(R.id.vp_photos)
    PictureBrowseViewPager vpPhotos;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_house_name)
    TextView tvHouseName;
    @BindView(R.id.tv_house_price)
    TextView tvHousePrice;
    @BindView(R.id.tv_house_commission)
    TextView tvHouseCommission;
    @BindView(R.id.layout_house_feature)
    LinearLayout layoutHouseFeature;
    @BindView(R.id.tv_house_address_content)
    TextView tvHouseAddressContent;
    @BindView(R.id.tv_house_desc)
    TextView tvHouseDesc;
    @BindView(R.id.tv_house_content)
    TextView tvHouseContent;
    @BindView(R.id.tv_more_content)
    TextView tvMoreContent;
    @BindView(R.id.tv_label_1)
    TextView tvLabel1;
    @BindView(R.id.tv_content_1)
    TextView tvContent1;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.tv_label_2)
    TextView tvLabel2;
    @BindView(R.id.tv_content_2)
    TextView tvContent2;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.tv_label_3)
    TextView tvLabel3;
    @BindView(R.id.tv_content_3)
    TextView tvContent3;
    @BindView(R.id.iv_icon3)
    ImageView ivIcon3;
    @BindView(R.id.iv_icon4)
    ImageView ivIcon4;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_agent_company_name)
    TextView tvAgentCompanyName;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rb_poster)
    RadioButton rbPoster;
    @BindView(R.id.rb_videos)
    RadioButton rbVideos;
    @BindView(R.id.rb_pictures)
    RadioButton rbPictures;
    @BindView(R.id.btn_report)
    Button btnReport;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.fab_collect)
    FloatingActionButton fabCollect;
    @BindView(R.id.tv_house_mobile)
    TextView tvHouseMobile;
    @BindView(R.id.iv_one)
    ImageView ivOne;
    @BindView(R.id.iv_two)
    ImageView ivTwo;
    @BindView(R.id.iv_three)
    ImageView ivThree;
    @BindView(R.id.rv_house_main_type)
    RecyclerView rvHouseMainType;


    /**
     * Pager content, holding the picture, video and poster sections in the order the response
     * lists them. It is handed to the adapter at creation, is afterwards only appended to, and
     * each append is followed by notifyDataSetChanged.
     */
    private List<PictureVideoBean> mPictureList = new ArrayList<>();
    private PictureBrowseAdapter mPicturesAdapter;
    /**
     * Taken from the Intent extra "isJoin", defaulting to false. It gates the commission text, the
     * report button and the phone lookup.
     */
    private boolean isJoin;
    private String mHouseProjectId;
    /**
     * Page index last reported by onPageSelected. The picture click handler opens the item at this
     * index rather than reading the clicked view.
     */
    private int mPosition;
    /**
     * The project id, name and sign status are copied from the detail response and forwarded to
     * presenter calls and ReportActivity. mPhone holds the number last picked in the phone popup
     * so it is still known after the permission dialog returns.
     */
    private String mProjectId, mProjectName, mSignStatus, mPhone;
    /**
     * Share popup, built once by initPopWindow around the first ShareTaskBean it receives. Later
     * share taps show it again without asking the presenter.
     */
    private CommonPopupWindow popupWindow;
    private static int LENGTH = 1;
    /**
     * Collapsed line count for the project outline text. It is used both for the first clamp after
     * layout and for collapsing again.
     */
    private static int MAX_LINES = 4;
    private int mNumber;
    /**
     * Tencent OpenSDK handle used by shareWeb and onSharePicture; it is created and registered in
     * onCreate.
     */
    private IWXAPI api;
    /**
     * True while the outline text is collapsed; each tap on the more link flips it.
     */
    private boolean flag = true;
    /**
     * Start index in mPictureList of each section: slot 0 for pictures, 1 for videos, 2 for
     * posters. A 0 in slot 1 or 2 means that section started no pages after other pages, and
     * onPageSelected branches on exactly that.
     */
    private int[] picturesPosition = new int[3];
    /**
     * Counts shown after the slash in the page counter. They are taken as given from each
     * section's getPcdNum, so they need not equal the number of pages actually appended.
     */
    private String[] picturesTotal = new String[3];
    /**
     * True when the video section starts at index 0 because no picture came before it.
     */
    private boolean videosFirst;
    private FragmentManager mFragmentManager;
    private FragmentManager mTransaction;
    private MainTypeFragment mMainTypeFragment;
    private RoomTypeAdapter mRoomTypeAdapter;
    /**
     * Set from the detail response and passed to NormalMapActivity; they remain empty strings
     * until showHouseDetail runs.
     */
    private String mLnglat = "";
    private String mAddress = "";
    /**
     * Commission flag from the response. A value of "0" lets a joined user see the commission and
     * look up contact phones; any other value shows the commission dialog instead.
     */
    private String mCommissionFag = "";


    /**
     * Order matters here. Views are bound before initView touches them, and the API object is
     * registered before initView starts the detail request that enables sharing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate, so the field is already set for anything that runs during
        // the base class setup.
        mFragmentManager = getSupportFragmentManager();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail);
        ButterKnife.bind(this);
        mHouseProjectId = getIntent().getStringExtra("houseProjectId");
        isJoin = getIntent().getBooleanExtra("isJoin", false);
        mTransaction = getSupportFragmentManager();
        // The app id comes from the "weixinKey" property. The same id is used both to create the
        // API object and to register it.
        Properties ps = PropertiesUtils.getProperties(this);
        String appid = ps.getProperty("weixinKey");
        api = WXAPIFactory.createWXAPI(this, appid, true);
        api.registerApp(appid);
        initView();
    }

    @Override
    public HouseDetailContract.Presenter initPresenter() {
        return new HouseDetailPresenter(this);
    }

    /**
     * Wires the pager and the room-type list, then sends the only detail request. Every other view
     * is filled later in showHouseDetail.
     */
    @Override
    public void initView() {
        mPicturesAdapter = new PictureBrowseAdapter(this, mPictureList);
        // A tap on any page opens PhotoActivity for the item at mPosition, passing the project id
        // and that item's id.
        mPicturesAdapter.setOnClickListener(v -> {
            PictureVideoBean bean = mPictureList.get(mPosition);
            Intent intent = new Intent(this, PhotoActivity.class);
            intent.putExtra("houseProjectId", mHouseProjectId);
            intent.putExtra("pictureId", bean.getId());
            startActivity(intent);
        });
        vpPhotos.setAdapter(mPicturesAdapter);
        // Keeps three pages on each side of the current one alive, so nearby pages are not rebuilt
        // on every swipe.
        vpPhotos.setOffscreenPageLimit(3);
        vpPhotos.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Maps a page index to its section by comparing it against the section starts, checks
            // that section's radio button and shows a 1-based counter. Example: 3 pictures, 2
            // videos and 4 posters give starts {0, 3, 5}. Page 4 falls in [3, 5), so videos are
            // checked and the text reads "2/" plus picturesTotal[1].
            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                // Both later sections start after index 0, so all three ranges are bounded.
                if (picturesPosition[1] > 0 && picturesPosition[2] > 0) {
                    if (position >= picturesPosition[0] && position < picturesPosition[1]) {
                        rbPictures.setChecked(true);
                        tvNumber.setText((position + 1 - picturesPosition[0]) + "/"
                                + picturesTotal[0]);
                    } else if (position >= picturesPosition[1] && position < picturesPosition[2]) {
                        rbVideos.setChecked(true);
                        tvNumber.setText((position + 1 - picturesPosition[1]) + "/"
                                + picturesTotal[1]);
                    } else if (position >= picturesPosition[2]) {
                        rbPoster.setChecked(true);
                        tvNumber.setText((position + 1 - picturesPosition[2]) + "/"
                                + picturesTotal[2]);
                    }
                } else if (picturesPosition[1] > 0 && picturesPosition[2] == 0) {
                    if (position >= picturesPosition[0] && position < picturesPosition[1]) {
                        rbPictures.setChecked(true);
                        tvNumber.setText((position + 1 - picturesPosition[0]) + "/"
                                + picturesTotal[0]);
                    } else if (position >= picturesPosition[1]) {
                        rbVideos.setChecked(true);
                        tvNumber.setText((position + 1 - picturesPosition[1]) + "/"
                                + picturesTotal[1]);
                    }
                } else if (picturesPosition[1] == 0 && picturesPosition[2] > 0) {
                    if (position >= picturesPosition[0] && position < picturesPosition[2]) {
                        (videosFirst ? rbVideos : rbPictures).setChecked(true);
                        tvNumber.setText((position + 1 - picturesPosition[0]) + "/"
                                + picturesTotal[videosFirst ? 1 : 0]);
                    } else if (position >= picturesPosition[2]) {
                        rbPoster.setChecked(true);
                        tvNumber.setText((position + 1 - picturesPosition[2]) + "/"
                                + picturesTotal[2]);
                    }
                } else if (picturesPosition[1] == 0 && picturesPosition[2] == 0) {
                    // With no later video or poster section, every page belongs to the first section.
                    (videosFirst ? rbVideos : rbPictures).setChecked(true);
                    tvNumber.setText((position + 1 - picturesPosition[0]) + "/"
                            + picturesTotal[videosFirst ? 1 : 0]);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The room-type list starts empty; showHouseDetail hands it the project pictures through
        // setNewData.
        mRoomTypeAdapter = new RoomTypeAdapter(R.layout.item_main_type, null);
        // Each tap builds a fresh MainTypeFragment from that item's pictures and replaces whatever
        // is in frame_pictures. mMainTypeFragment keeps the newest one so onBack can hide it.
        mRoomTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            PictureUrlBean item = (PictureUrlBean) adapter.getItem(position);
            mMainTypeFragment = MainTypeFragment.newInstance(item.getPictures());
            item.getPictures();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.replace(R.id.frame_pictures, mMainTypeFragment, "mainTypeFragment");
            transaction.commit();
        });
        rvHouseMainType.setAdapter(mRoomTypeAdapter);
        rvHouseMainType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_line_15));
        rvHouseMainType.addItemDecoration(decoration);
        // Sends the detail request; its result arrives in showHouseDetail or showError.
        mPresenter.getHouseDetail(mHouseProjectId);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Shows the message as a toast, in addition to whatever BaseActivity does with it.
        ToastUtils.showToast(this, msg);
    }

    /**
     * Fills every detail view from one response; a null bean only shows a failure toast and leaves
     * the page unfilled. Views filled with append keep whatever text the layout gives them in
     * front of the new value.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showHouseDetail(HouseDetailResultBean bean) {
        if (bean == null) {
            ToastUtils.showToast(this, "楼盘详情查询失败");
            return;
        }
        mLnglat = bean.getLnglat();
        mAddress = bean.getAddress();
        if ("1".equals(bean.getCollect())) {
            fabCollect.setImageResource(R.mipmap.lp_collect);
        } else {
            fabCollect.setImageResource(R.mipmap.lp_collect_1);
        }
        // Shared layout params for the tag chips: wrap content with a 10 dp end margin, which is
        // 30 px on a screen of density 3.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMarginEnd((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        if (bean.getTage() != null && bean.getTage().size() > 0) {
            for (int i = 0; i < bean.getTage().size(); i++) {
                // At most three tags are shown, because the loop stops once i reaches 3.
                if (i > 2) {
                    break;
                }
                TextView tv = new TextView(this);
                tv.setTextSize(12f);
                tv.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow_13));
                tv.setTextColor(ContextCompat.getColor(this, R.color.yellow_5));
                // Padding is given in raw pixels, not dp.
                tv.setPadding(5, 5, 5, 5);
                tv.setText(bean.getTage().get(i));
                layoutHouseFeature.addView(tv, params);
            }
        }

        mProjectId = bean.getId();
        mProjectName = bean.getName();
        mSignStatus = bean.getSginStatus();
        mNumber = bean.getPictureNum();
        // Sections are matched by their exact title strings for pictures, promotional videos and
        // posters, and any other title is skipped. Each start index depends on arrival order,
        // because each section records the list size just before appending its pages.
        List<PictureWarpBean> pcad = bean.getPcad();
        if (pcad != null && pcad.size() > 0) {
            for (PictureWarpBean pictureWarpBean : pcad) {
                List<PictureVideoBean> pcd = pictureWarpBean.getPcd();
                if ("楼盘图片".equals(pictureWarpBean.getTitle())) {
                    rbPictures.setVisibility(View.VISIBLE);
                    if (pcd != null && pcd.size() > 0) {
                        picturesPosition[0] = 0;
                        mPictureList.addAll(pcd);
                    }
                    // The total is stored, and the radio button was made visible, even when the
                    // section has no pages.
                    picturesTotal[0] = pictureWarpBean.getPcdNum();
                } else if ("宣传视频".equals(pictureWarpBean.getTitle())) {
                    rbVideos.setVisibility(View.VISIBLE);
                    if (pcd != null && pcd.size() > 0) {
                        // Set before appending. It is true only when no picture pages precede the
                        // videos, which onPageSelected needs because a video start of 0 otherwise
                        // looks like "no video section".
                        videosFirst = mPictureList.isEmpty();
                        // Records the current list size, e.g. 3 after three pictures; when the
                        // list is empty the start stays 0.
                        picturesPosition[1] = mPictureList.size() > 0 ? mPictureList.size() : 0;
                        mPictureList.addAll(pcd);
                    }
                    picturesTotal[1] = pictureWarpBean.getPcdNum();
                } else if ("宣传海报".equals(pictureWarpBean.getTitle())) {
                    rbPoster.setVisibility(View.VISIBLE);
                    if (pcd != null && pcd.size() > 0) {
                        // Records the current list size, e.g. 5 after 3 pictures and 2 videos.
                        picturesPosition[2] = mPictureList.size() > 0 ? mPictureList.size() : 0;
                        mPictureList.addAll(pcd);
                    }
                    picturesTotal[2] = pictureWarpBean.getPcdNum();
                }
            }
            mPicturesAdapter.notifyDataSetChanged();
        }
        // Opens on the first visible section, checked in the order pictures, videos, posters. It
        // jumps there without animation and starts the counter at 1.
        if (rbPictures.getVisibility() == View.VISIBLE) {
            rbPictures.setChecked(true);
            vpPhotos.setCurrentItem(picturesPosition[0], false);
            tvNumber.setText("1/" + picturesTotal[0]);
        } else if (rbVideos.getVisibility() == View.VISIBLE) {
            rbVideos.setChecked(true);
            vpPhotos.setCurrentItem(picturesPosition[1], false);
            tvNumber.setText("1/" + picturesTotal[1]);
        } else if (rbPoster.getVisibility() == View.VISIBLE) {
            rbPoster.setChecked(true);
            vpPhotos.setCurrentItem(picturesPosition[2], false);
            tvNumber.setText("1/" + picturesTotal[2]);
        }

        tvHouseName.setText(bean.getName());
        // The total price is preferred; the average price is shown only when the total is null or
        // empty.
        if (!CommonUtils.isNullOrEmpty(bean.getTotalPrice())) {
            tvHousePrice.append("总价：" + bean.getTotalPrice());
        } else {
            tvHousePrice.append("均价：" + bean.getAveragePrice());
        }
        mCommissionFag = bean.getCommissionFag();
        // A user who has not joined sees a join prompt instead of any commission; tapping it opens
        // AuthenticationActivity (see onViewClicked).
        if (isJoin) {
            // 0 显示佣金，否则请咨询负责人
            if ("0".equals(bean.getCommissionFag())) {
                tvHouseCommission.append(bean.getCommission());
            } else {
                tvHouseCommission.append("请咨询负责人");
            }
        } else {
            tvHouseCommission.append("加入门店可见佣金");
        }


        tvHouseAddressContent.setText(bean.getAddress());
        tvHouseDesc.setText(bean.getDynamic());
        tvHouseContent.setText(bean.getOutlining());

        tvAgentCompanyName.setText(bean.getCompanyName());

        tvCompanyName.setText(bean.getDeveloper());
        tvSettlement.append(bean.getSettlement());
        tvRule.setText(bean.getCommissionRule());
        // The line count is only known after layout, so a one-shot global layout listener decides
        // whether to clamp the text to MAX_LINES and show the more link. It removes itself, so
        // later layouts, such as the one after expanding, do not clamp again.
        tvHouseContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (tvHouseContent.getLineCount() > MAX_LINES) {
                    tvHouseContent.setMaxLines(MAX_LINES);
                    tvMoreContent.setVisibility(View.VISIBLE);
                } else {
                    tvMoreContent.setVisibility(View.GONE);
                }
                tvHouseContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        tvContent1.setText(bean.getReportDescribe());
        tvContent2.setText(bean.getBoardingDescribe());
        tvContent3.setText(bean.getDealDescribe());

        // Feeds the room-type list; taps on its items are handled by the listener set in initView.
        mRoomTypeAdapter.setNewData(bean.getProjectPictures());
    }

    /**
     * Builds the full-screen share popup on first use and shows it at the bottom of the window.
     * The click handlers capture this shareBean, so a later call with a different bean still shows
     * the popup built for the first one.
     */
    private void initPopWindow(ShareTaskBean shareBean) {
        if (popupWindow == null) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.pupop_share)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setViewOnclickListener((view, layoutResId) -> {
                        TextView tvFriend = view.findViewById(R.id.tv_btn_friend);
                        TextView tvFriendCircle = view.findViewById(R.id.tv_btn_friend_circle);
                        TextView tvCancel = view.findViewById(R.id.tv_cancel);
                        // Taps on the wrapper and on cancel both just dismiss the popup.
                        LinearLayout layoutWrap = view.findViewById(R.id.wrap);
                        tvCancel.setOnClickListener(v -> {
                            popupWindow.dismiss();
                        });
                        layoutWrap.setOnClickListener(v -> {
                            popupWindow.dismiss();
                        });

                        tvFriend.setOnClickListener(v -> {
                            popupWindow.dismiss();
                            // Scene 0 is the SDK's chat session scene and scene 1 its timeline
                            // scene; each button dismisses the popup before sharing.
                            shareWeb(shareBean, 0);
                        });

                        tvFriendCircle.setOnClickListener(v -> {
                            popupWindow.dismiss();
                            shareWeb(shareBean, 1);
                        });
                    })
                    .setOutsideTouchable(true)
                    .create();

        }
        popupWindow.showAtLocation(tvCompanyName, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Loads the share image as a bitmap first and sends nothing until it is ready. No load-failure
     * callback is overridden, so a failed load sends no request, and a null bean does nothing at
     * all.
     */
    private void shareWeb(ShareTaskBean shareBean, int scene) {
        if (shareBean != null) {
            GlideApp.with(this).asBitmap().load(shareBean.getUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareBean.getShareUrl();
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = shareBean.getName();
                    msg.description = shareBean.getOutlining();
                    // The image is scaled to 100 by 100 pixels and then encoded into thumbData as
                    // the message thumbnail.
                    Bitmap bmp = Bitmap.createScaledBitmap(resource, 100, 100, true);
                    msg.thumbData = BitmapUtils.bmpToByteArray(bmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction string is a random UUID plus a suffix naming the scene; a
                    // scene other than 0 or 1 leaves it null.
                    if (1 == scene) {
                        req.transaction = UUID.randomUUID().toString() + "&shareWebFriend";
                    } else if (scene == 0) {
                        req.transaction = UUID.randomUUID().toString() + "&shareWebSession";
                    }
                    req.message = msg;
                    req.scene = scene;
                    api.sendReq(req);
                }
            });
        }
    }

    @Override
    public void goLogin() {
        ToastUtils.showToast(this, getString(R.string.s_need_login));
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void updateCollect(CollectBean bean) {
        if (bean == null) {
            return;
        }
        if ("1".equals(bean.getCollect())) {
            fabCollect.setImageResource(R.mipmap.lp_collect);
            ToastUtils.showToast(this, "加入我的楼盘成功");
        } else {
            fabCollect.setImageResource(R.mipmap.lp_collect_1);
        }
    }

    @Override
    public void showPhones(PageBean<ContactWayBean> page) {
        if (page == null) {
            ToastUtils.showToast(this, "查询失败，请稍后再试");
            return;
        }
        if (page.getRows() == null || page.getRows().size() < 1) {
            ToastUtils.showToast(this, "未查询到联系方式，请稍后再试");
            return;
        }
        PhonePopupWindow popupWindow = new PhonePopupWindow(this, page.getRows());
        popupWindow.setmItemClick(new PhonePopupWindow.IItemClick() {
            @Override
            public void call(String phone) {
                mPhone = phone;
                if (EasyPermissions.hasPermissions(HouseDetailActivity.this, Manifest.permission.CALL_PHONE)) {
                    callPhone(phone);
                } else {
                    EasyPermissions.requestPermissions(new PermissionRequest
                            .Builder(HouseDetailActivity.this, 301, Manifest.permission.CALL_PHONE)
                            .setRationale("需要获取拨打电话权限")
                            .setPositiveButtonText("允许")
                            .setNegativeButtonText("拒绝")
                            .build());
                }
            }
        });
        // Anchored at the bottom of the window, offset upward by the height of the phone label.
        popupWindow.showAtLocation(tvMobile, Gravity.BOTTOM, 0, tvMobile.getHeight());
    }

    @Override
    public void showShare(ShareTaskBean shareBean) {
        // A null bean only shows a toast, so no popup is built and a later share tap asks the
        // presenter again.
        if (shareBean == null) {
            ToastUtils.showToast(this, "分享失败,请稍后再试");
            return;
        }
        initPopWindow(shareBean);
    }

    /**
     * One handler for every bound click, dispatched by view id.
     */
    @OnClick({R.id.btn_report, R.id.iv_back, R.id.tv_number, R.id.tv_mobile, R.id.tv_more_content, R.id.iv_share,
            R.id.fab_collect, R.id.rb_pictures, R.id.rb_videos, R.id.rb_poster, R.id.tv_house_address_content,
            R.id.tv_house_commission})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab_collect:
                mPresenter.collect(mProjectId);
                break;
            case R.id.iv_share:
                // The first share tap fetches the content through the presenter; later taps reuse
                // the popup built from that first result.
                if (popupWindow == null) {
                    mPresenter.getShareContent(mProjectId);
                } else {
                    popupWindow.showAtLocation(tvCompanyName, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.rb_poster:
                // Each radio button scrolls the pager, with animation, to its section's start
                // index, but only when that section was shown.
                if (rbPoster.getVisibility() == View.VISIBLE) {
                    vpPhotos.setCurrentItem(picturesPosition[2]);
                }
                break;
            case R.id.rb_videos:
                if (rbVideos.getVisibility() == View.VISIBLE) {
                    vpPhotos.setCurrentItem(picturesPosition[1]);
                }
                break;
            case R.id.rb_pictures:
                if (rbPictures.getVisibility() == View.VISIBLE) {
                    vpPhotos.setCurrentItem(picturesPosition[0]);
                }
                break;
            case R.id.btn_report:
                // A user who has not joined gets a dialog; a joined user goes to ReportActivity
                // with the project id, name and sign status.
                if (!isJoin) {
                    showDialogReport();
                } else {
                    Intent intent = new Intent(this, ReportActivity.class);
                    intent.putExtra("projectId", mProjectId);
                    intent.putExtra("projectName", mProjectName);
                    intent.putExtra("signStatus", mSignStatus);
                    startActivity(intent);
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_more_content:
                // Expands the text. The ellipsis is removed, the height is capped at 20 lines, and
                // setSingleLine receives flag, which is already false here.
                if (flag) {
                    flag = false;
                    tvHouseContent.setEllipsize(null);
                    tvHouseContent.setMaxLines(20);
                    tvHouseContent.setSingleLine(flag);
                    tvMoreContent.setText(getString(R.string.s_escape_content));
                    // Posted so the scroll runs after the longer text has been laid out.
                    scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
                } else {
                    flag = true;
                    // Collapses the text: setLines fixes the height at exactly MAX_LINES, and the
                    // text is ellipsized at the end.
                    tvHouseContent.setLines(MAX_LINES);
                    tvHouseContent.setEllipsize(TextUtils.TruncateAt.END);
                    tvMoreContent.setText(getString(R.string.s_more_content));
                }
                break;
            case R.id.tv_house_address_content:
                Intent intent = new Intent(this, NormalMapActivity.class);
                intent.putExtra(ExtraKey.LNGLAT, mLnglat);
                intent.putExtra(ExtraKey.ADDRESS, mAddress);
                startActivity(intent);
                break;
            case R.id.tv_number:
                Intent intent2 = new Intent(this, HouseAlbumActivity.class);
                intent2.putExtra("houseProjectId", mHouseProjectId);
                startActivity(intent2);
                break;
            case R.id.tv_mobile:
                // Phones are queried only for a joined user whose commission flag is "0". A joined
                // user with any other flag sees the commission dialog, and a user who has not
                // joined sees the join dialog.
                if (isJoin) {
                    if ("0".equals(mCommissionFag)) {
                        mPresenter.queryPhones(mProjectId);
                    } else {
                        showCommissionDialog();
                    }
                } else {
                    showDialog();
                }
                break;
            case R.id.tv_house_commission:
                // Only a user who has not joined is sent to AuthenticationActivity with source 4;
                // for a joined user the tap does nothing.
                if (!isJoin) {
                    Intent intent3 = new Intent(this, AuthenticationActivity.class);
                    intent3.putExtra("source", 4);
                    intent3.putExtra("houseProjectId", mHouseProjectId);
                    startActivity(intent3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads mPhone, not its parameter; every caller shown sets mPhone to that same number first.
     * ACTION_CALL dials directly, which is why CALL_PHONE is checked before this runs.
     */
    private void callPhone(String phone) {
        if (CommonUtils.isNullOrEmpty(mPhone)) {
            ToastUtils.showToast(this, "电话不能为空");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mPhone));
        startActivity(intent);
    }

    /**
     * Removes any earlier dialog with the same tag in the same transaction before showing a fresh
     * one, so only one is attached. The transaction is also added to the back stack.
     */
    private void showDialog() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("noJoinFragment");
        if (fragment != null) {
            transaction.remove(fragment);
        }
        transaction.addToBackStack(null);
        CommonFragment commonFragment = CommonFragment.newInstance(getString(R.string.s_cannot_call),
                getString(R.string.s_no_join_no_call),
                getString(R.string.s_cancel_join),
                getString(R.string.s_want_join));
        commonFragment.show(transaction, "noJoinFragment");
    }

    /**
     * Same pattern as showDialog under the "reportDialog" tag, with the report-specific title and
     * message.
     */
    private void showDialogReport() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("reportDialog");
        if (fragment != null) {
            transaction.remove(fragment);
        }
        transaction.addToBackStack(null);
        CommonFragment commonFragment = CommonFragment.newInstance(getString(R.string.s_title),
                getString(R.string.s_no_join_tip),
                getString(R.string.s_cancel_join),
                getString(R.string.s_want_join));
        commonFragment.show(transaction, "reportDialog");
    }

    /**
     * Builds a light-themed dialog from dialog_tip, fills its title, message and button text, and
     * makes the confirm button dismiss it.
     */
    private void showCommissionDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_tip, false)
                .backgroundColorRes(R.color.less_transparent)
                .theme(Theme.LIGHT)
                .build();
        TextView tvTitle = dialog.getCustomView().findViewById(R.id.tv_title);
        TextView tvContent = dialog.getCustomView().findViewById(R.id.tv_content);
        TextView tvConfirm = dialog.getCustomView().findViewById(R.id.tv_confirm);
        tvTitle.setText(getString(R.string.s_cannot_call));
        tvContent.setText(getString(R.string.s_call_tip));
        tvConfirm.setText(getString(R.string.s_i_konw));
        tvConfirm.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            // Code 301 is the call request from showPhones, so the stored number is dialled now.
            case 301:
                callPhone(mPhone);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Joins the denied permission names with line breaks for the settings rationale. For
        // example, [CALL_PHONE] gives "android.permission.CALL_PHONE\n", and the step below cuts
        // that to "android.permission.CALL_PHONE".
        StringBuffer buffer = new StringBuffer();
        for (String p : perms) {
            buffer.append(p).append("\n");
        }
        int length = buffer.length();
        // drop the trailing line break
        if (length > 0) {
            buffer.replace(length - 1, length, "");
        }
        switch (requestCode) {
            case 301:
                ToastUtils.showToast(this, "已拒绝权限");
                break;
            case 1:
                ToastUtils.showToast(this, "已拒绝权限");
                break;
            default:
                break;
        }
        // Once a permission is permanently denied, the system no longer asks, so the only route
        // left is a dialog that leads to the app's settings screen.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("此功能需要" + buffer + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("允许")
                    .setNegativeButton("拒绝")
                    .build().show();
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onCallback(int size) {
        if (size == 1) {
            Intent intent3 = new Intent(this, AuthenticationActivity.class);
            intent3.putExtra("source", 4);
            intent3.putExtra("houseProjectId", mHouseProjectId);
            startActivity(intent3);
        }
    }

    @Override
    public void onSharePicture(int type, String url) {
        GlideApp.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                WXImageObject imageObject = new WXImageObject(resource);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imageObject;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = UUID.randomUUID().toString() + "&shareNormal";
                req.message = msg;
                req.scene = type;
                api.sendReq(req);
            }
        });
    }

    @Override
    public void onBack() {
        // Hides the room-type fragment created by the latest tap rather than removing it, so the
        // next tap's replace swaps it out.
        mFragmentManager.beginTransaction().hide(mMainTypeFragment).commit();
    }
}
