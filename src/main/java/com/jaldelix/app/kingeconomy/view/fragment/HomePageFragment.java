/*
 * Hosts the app's home screen, which has a banner carousel, a six-icon function grid, a notice
 * line, a grid of featured listings and a recommended-project list. The sequence runs in this
 * order: onCreate reads the login and join flags, onCreateView binds views, builds adapters and
 * click handlers and reads the location if permitted, and onResume asks the presenter for four
 * data sets. The presenter reports results through the show* callbacks, which fill the views.
 * Login, join and join-status flags gate most clicks. Navigation that the fragment cannot do
 * itself goes to the host activity through OnFragmentInteractionListener.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.BetterBean;
import com.jaldelix.app.kingeconomy.bean.CollectBean;
import com.jaldelix.app.kingeconomy.bean.HomeBannerBean;
import com.jaldelix.app.kingeconomy.bean.IconBean;
import com.jaldelix.app.kingeconomy.bean.NewPublicNoticeBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.RecommendBean;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.contract.HomeContract;
import com.jaldelix.app.kingeconomy.library.base.BaseFragment;
import com.jaldelix.app.kingeconomy.presenter.HomePresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.PropertiesUtils;
import com.jaldelix.app.kingeconomy.utils.SharedPreferencesUtil;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.GlideImageLoader;
import com.jaldelix.app.kingeconomy.view.activity.AuthenticationActivity;
import com.jaldelix.app.kingeconomy.view.activity.BetterHouseActivity;
import com.jaldelix.app.kingeconomy.view.activity.ExploreCustomersWithVideoActivity;
import com.jaldelix.app.kingeconomy.view.activity.FindHouseActivity;
import com.jaldelix.app.kingeconomy.view.activity.HouseDetailActivity;
import com.jaldelix.app.kingeconomy.view.activity.LoginActivity;
import com.jaldelix.app.kingeconomy.view.activity.NoticeActivity;
import com.jaldelix.app.kingeconomy.view.activity.OrderActivity;
import com.jaldelix.app.kingeconomy.view.activity.ReportActivity;
import com.jaldelix.app.kingeconomy.view.adapter.BetterAdapter;
import com.jaldelix.app.kingeconomy.view.adapter.CommonItemDecoration;
import com.jaldelix.app.kingeconomy.view.adapter.GridDividerDecoration;
import com.jaldelix.app.kingeconomy.view.adapter.HomeGridView;
import com.jaldelix.app.kingeconomy.view.adapter.RecommendInfoAdapter;
import com.jaldelix.app.kingeconomy.view.widget.NestGridView;
import com.jaldelix.app.kingeconomy.view.widget.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * The generic argument fixes the presenter type returned by initPresenter. Its callbacks arrive
 * through HomeContract.View, and location permission results arrive through the EasyPermissions
 * callbacks.
 */
public class HomePageFragment extends BaseFragment<HomeContract.Presenter> implements HomeContract.View, EasyPermissions.PermissionCallbacks {

    private static final String TAG = "HomePageFragmentDialog";
    /**
     * These Bundle keys are written by newInstance and read back in onCreate, so both sides must
     * use the same constants.
     */
    private static final String IS_LOGIN = "isLogin";
    private static final String IS_JOIN = "isJoin";
    private static final String IS_SHOW = "isShow";
    private static final String JOIN_STATUS = "joinStatus";
    @BindView(R.id.gv_icon_function)
    NestGridView gvIconFunction;
    /**
     * Holds the ButterKnife binding created in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.tv_public_msg)
    TextView tvPublicMsg;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv_better)
    RecyclerView rvBetter;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LocationManager mLocationManager;

    /**
     * These flags start from the arguments and are later replaced by changerLoginStatus. Every
     * click handler reads them at click time, so a status change takes effect without rebuilding
     * the listeners.
     */
    private boolean isLogin;
    private boolean isJoin;
    private boolean isShow;
    /**
     * Only the value "1" is checked; it selects a toast instead of the join alert when the join
     * flag is false.
     */
    private String mJoinStatus;

    /**
     * This is non-null only between onAttach and onDetach, and each on* forwarding method does
     * nothing while it is null.
     */
    private OnFragmentInteractionListener mListener;
    private RecommendInfoAdapter mRecommendInfoAdapter;

    /**
     * -1 means no position; updateCollect compares against it.
     */
    private int mPosition = -1;
    /**
     * The value is "longitude,latitude" once location() has run, an empty string if no fix was
     * found, and null before location() runs (for example while permission is still pending).
     */
    private String mLnglat;
    private String mBannerUrl;

    /**
     * Kept in step with the banner images by showBanner, so a banner click position indexes
     * straight into this list.
     */
    private List<HomeBannerBean> mBannerList;
    private BetterAdapter mBetterAdapter;
    private List<BetterBean> mBetterHouseList;


    /**
     * Stores the four values as arguments rather than fields, so the platform can restore them
     * when it re-creates the fragment.
     */
    public static HomePageFragment newInstance(boolean isLogin, boolean isJoin, boolean isShow, String joinStatus) {
        HomePageFragment fragment = new HomePageFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_LOGIN, isLogin);
        args.putBoolean(IS_JOIN, isJoin);
        args.putBoolean(IS_SHOW, isShow);
        args.putString(JOIN_STATUS, joinStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are created here, before any view exists, because location() may be called from
        // onCreateView and needs both.
        mSharedPreferencesUtil = new SharedPreferencesUtil(getActivity(), "location");
        mLocationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        // Without arguments every flag stays false and the join status stays null, so the screen
        // behaves as logged out.
        if (getArguments() != null) {
            isLogin = getArguments().getBoolean(IS_LOGIN, false);
            isJoin = getArguments().getBoolean(IS_JOIN, false);
            isShow = getArguments().getBoolean(IS_SHOW, false);
            mJoinStatus = getArguments().getString(JOIN_STATUS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        unbinder = ButterKnife.bind(this, view);
        Properties pt = PropertiesUtils.getProperties(getActivity());
        // This is read from the app's properties file and stored, but nothing in this fragment
        // uses it afterwards.
        mBannerUrl = pt.getProperty("bannerUrl");

        //初始化轮播
        banner.setImageLoader(new GlideImageLoader());
        // Three pages are kept on each side of the current one. A 10dp gap is converted to pixels
        // for the page margin; at density 3.0 that gives 30px.
        banner.setOffscreenPageLimit(3);
        banner.getViewPager().setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));

        // Dispatches on the banner item's type string. Type "1" opens a web page without a token.
        // Type "3" requires login and passes parameters with a token. Type "4" goes through the
        // parameter-appending route without a login check. Type "2" opens the project detail
        // screen with the parameters used as the project id.
        banner.setOnBannerListener(position -> {
            // Clicks that come before showBanner has delivered any rows are ignored.
            if (mBannerList == null || mBannerList.size() <= 0) {
                return;
            }
            HomeBannerBean homeBannerBean = mBannerList.get(position);
            // Items of this type are display-only and do nothing when clicked.
            if ("99".equals(homeBannerBean.getType())) {
                return;
            }
            if ("1".equals(homeBannerBean.getType())) {//普通h5
                onGoHtml(homeBannerBean.getUrl(), homeBannerBean.getTitle(), "2", "", false);
            } else if ("3".equals(homeBannerBean.getType())) {//动作型h5
                // isLogin() both tests the flag and, on failure, sends the user to the login
                // screen.
                if (!isLogin()) {
                    return;
                }
                onGoHtml(homeBannerBean.getUrl(), homeBannerBean.getTitle(), "3", homeBannerBean.getParameters(), true);
            } else if ("4".equals(homeBannerBean.getType())) {  // 动作型h5  拼接URL后参数uuid
                onGoHtmlWithUUID(homeBannerBean.getUrl(), homeBannerBean.getTitle(), "3", homeBannerBean.getParameters());
            } else if ("2".equals(homeBannerBean.getType())) {  // 楼盘详情
                if (!isLogin()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
                intent.putExtra("houseProjectId", homeBannerBean.getParameters());
                intent.putExtra("isJoin", isJoin);
                startActivity(intent);
            }
        });
        // The list order fixes the grid positions, and the switch in the item click handler
        // depends on it: index 0 is the first icon and index 5 the sixth.
        List<IconBean> iconBeanList = new ArrayList<>();
        IconBean iconBean = new IconBean("悬赏榜", R.mipmap.sy_icon);
        IconBean iconBeanTwo = new IconBean("找楼盘", R.mipmap.sy_icon2);
        IconBean iconBeanThree = new IconBean("报备", R.mipmap.sy_icon3);
        IconBean iconBeanFour = new IconBean("上客", R.mipmap.sy_icon4);
        IconBean iconBeanFive = new IconBean("楼盘笔记", R.mipmap.sy_icon5);
        IconBean iconBeanSix = new IconBean("视频拓客", R.mipmap.sy_icon6);
        iconBeanList.add(iconBean);
        iconBeanList.add(iconBeanTwo);
        iconBeanList.add(iconBeanThree);
        iconBeanList.add(iconBeanFour);
        iconBeanList.add(iconBeanFive);
        iconBeanList.add(iconBeanSix);
        HomeGridView mHomeGridView = new HomeGridView(iconBeanList, container.getContext());
        gvIconFunction.setAdapter(mHomeGridView);

        // Every icon requires login. Positions 2, 3 and 4 also require the join flag; when it is
        // false the user sees a review toast if the join status is "1", and otherwise the host's
        // join alert.
        gvIconFunction.setOnItemClickListener((parent, view1, position, id) -> {
            if (!isLogin()) {
                return;
            }
            switch (position) {
                case 0:// 悬赏榜
                    onButtonPressed("urlPrefix");
                    break;
                case 1:// 找楼盘
                    Intent intent = new Intent(getActivity(), FindHouseActivity.class);
                    intent.putExtra("isJoin", isJoin);
                    intent.putExtra("isShow", isShow);
                    startActivity(intent);
                    break;
                case 2:// 报备
                    if (!isJoin) {
                        if("1".equals(mJoinStatus)) {
                            ToastUtils.showToast(getActivity(), "加入门店审核中");
                        } else {
                            onAlert();
                        }
                        return;
                    }
                    Intent intent1 = new Intent(getActivity(), ReportActivity.class);
                    intent1.putExtra("source", 2);
                    startActivity(intent1);
                    break;
                case 3:// 上客
                    if (!isJoin) {
                        if("1".equals(mJoinStatus)) {
                            ToastUtils.showToast(getActivity(), "加入门店审核中");
                        } else {
                            onAlert();
                        }
                        return;
                    }
                    startActivity(new Intent(getActivity(), OrderActivity.class));
                    break;
                case 4:// 楼盘笔记
                    if (!isJoin) {
                        if("1".equals(mJoinStatus)) {
                            ToastUtils.showToast(getActivity(), "加入门店审核中");
                        } else {
                            onAlert();
                        }
                        return;
                    }
                    onButtonPressed(ExtraKey.HOUSE_NOTE);
                    break;
                // The sixth icon checks only login, not the join flag.
                case 5: //视频拓客
                    readyGo(ExploreCustomersWithVideoActivity.class);
                    break;
                // This is reached only if the adapter reports more than six items; it reuses the
                // position-4 behaviour.
                default:
                    if (!isJoin) {
                        if("1".equals(mJoinStatus)) {
                            ToastUtils.showToast(getActivity(), "加入门店审核中");
                        } else {
                            onAlert();
                        }
                        return;
                    }
                    onButtonPressed(ExtraKey.HOUSE_NOTE);
                    break;
            }
        });
        // The adapter starts with no data and its own copies of the three flags;
        // changerLoginStatus pushes later changes into it through change().
        mRecommendInfoAdapter = new RecommendInfoAdapter(R.layout.item_recommend, null, isLogin, isJoin, isShow);
        mRecommendInfoAdapter.setOnItemClickListener((adapter, view12, position) -> {
            if (!isLogin()) {
                return;
            }
            RecommendBean recommendBean = (RecommendBean) adapter.getItem(position);
            // A project without an id would open an empty detail screen, so a toast is shown
            // instead.
            if (CommonUtils.isNullOrEmpty(recommendBean.getId())) {
                ToastUtils.showToast(getActivity(), "项目id为空");
                return;
            }
            Intent intent12 = new Intent(getActivity(), HouseDetailActivity.class);
            intent12.putExtra("houseProjectId", recommendBean.getId());
            intent12.putExtra("isJoin", isJoin);
            startActivity(intent12);
        });
        // Child clicks are told apart by view id. The image opens the project detail like a row
        // click. The text element sends non-joined users to authentication, and joined users get
        // no action.
        mRecommendInfoAdapter.setOnItemChildClickListener((adapter, view13, position) -> {
            if (!isLogin()) {
                return;
            }
            RecommendBean recommendBean = (RecommendBean) adapter.getItem(position);
            switch (view13.getId()) {
                case R.id.iv_recommend_img:
                    if (CommonUtils.isNullOrEmpty(recommendBean.getId())) {
                        ToastUtils.showToast(getActivity(), "项目id为空");
                        return;
                    }
                    Intent intent13 = new Intent(getActivity(), HouseDetailActivity.class);
                    intent13.putExtra("houseProjectId", recommendBean.getId());
                    intent13.putExtra("isJoin", isJoin);
                    startActivity(intent13);
                    break;
                case R.id.tv_recommend_per:
                    if (!isJoin) {
                        readyGo(AuthenticationActivity.class);
                        return;
                    }
                    break;
            }
        });
        // Nested scrolling is turned off so the list scrolls with the enclosing page instead of on
        // its own; the featured grid below does the same.
        rvRecommend.setNestedScrollingEnabled(false);
        rvRecommend.setAdapter(mRecommendInfoAdapter);
        rvRecommend.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvRecommend.addItemDecoration(new CommonItemDecoration(getActivity(), R.drawable.shape_recy_gray_20));

        //好房
        mBetterAdapter = new BetterAdapter(R.layout.item_better, mBetterHouseList);
        // Each featured tile opens its listing screen with the label id and name plus the current
        // join and visibility flags. The adapter was built from a list field that is still unset
        // here, so rows only appear after showBetterHouse calls setNewData.
        mBetterAdapter.setOnItemClickListener((adapter, view14, position) -> {
            BetterBean home = (BetterBean) adapter.getItem(position);
            Intent intent14 = new Intent(getActivity(), BetterHouseActivity.class);
            intent14.putExtra(ExtraKey.LABEL_ID, home.getId());
            intent14.putExtra(ExtraKey.LABEL_NAME, home.getLabelName());
            intent14.putExtra("isJoin", isJoin);
            intent14.putExtra("isShow", isShow);
            startActivity(intent14);
        });
        rvBetter.setNestedScrollingEnabled(false);
        rvBetter.setAdapter(mBetterAdapter);
        // The grid has three columns with a 20dp divider, which is 60px at density 3.0.
        rvBetter.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        GridDividerDecoration decoration = new GridDividerDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()),
                Color.parseColor("#F5F5F5"));
        rvBetter.addItemDecoration(decoration);

        // If permission is already granted, the location is read at once. Otherwise the request
        // goes out with code 202 and onPermissionsGranted reads the location when that same code
        // comes back.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            location();
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 202, Manifest.permission.ACCESS_FINE_LOCATION)
                    .setRationale("需要获取位置权限").setPositiveButtonText("允许")
                    .setNegativeButtonText("拒绝").build());
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // All four queries run on every resume, so returning from another screen refreshes the
        // page. The banner and recommend queries send the coordinates as they stand at that
        // moment, which may still be null or empty.
        mPresenter.queryBanner(mLnglat);
        mPresenter.queryNewPublicNotice();
        mPresenter.queryBetterHouse();
        // The second argument is passed to the presenter as the string "6"; what it controls
        // depends on HomePresenter.
        mPresenter.queryRecommend(mLnglat, "6");
    }

    /**
     * Forwards a target key to the host; the key is either the literal "urlPrefix" or
     * ExtraKey.HOUSE_NOTE, and the host decides where it leads.
     */
    public void onButtonPressed(String url) {
        if (mListener != null) {
            mListener.goTaskReward(url);
        }
    }

    public void onGoHtml(String url, String title, String type, String parameters, boolean needToken) {
        if (mListener != null) {
            mListener.goHtml(url, title, type, parameters, needToken);
        }
    }

    public void onGoHtmlWithUUID(String url, String title, String type, String parameters) {
        if (mListener != null) {
            mListener.goHtmlWithParam(url, title, type, parameters);
        }
    }

    public void onAlert() {
        if (mListener != null) {
            mListener.alert();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that does not implement the listener fails here, at attach time, and not
        // later on the first click.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops callbacks after detach from reaching an activity that may
        // be gone.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the views bound in onCreateView; unbinding a second time throws, because
        // the binding clears its target on the first call.
        unbinder.unbind();
    }

    @Override
    public HomeContract.Presenter initPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public void showError(String msg) {
        // The base class handles the error first, and then the message is always shown as a toast.
        super.showError(msg);
        ToastUtils.showToast(getActivity(), msg);
    }

    @Override
    public void showRecommend(PageBean<RecommendBean> pageBean) {
        if (pageBean == null) {
            return;
        }
        // An empty or missing page keeps the rows already shown rather than clearing the list;
        // showBetterHouse and showBanner behave the same way.
        if (pageBean.getRows() != null && pageBean.getRows().size() > 0) {
            mRecommendInfoAdapter.setNewData(pageBean.getRows());
        }
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateCollect(CollectBean collectBean) {
        if (collectBean == null) {
            return;
        }
        // Only the collect value "1" produces feedback.
        if ("1".equals(collectBean.getCollect())) {
            if (mPosition != -1) {

            }
            ToastUtils.showToast(getActivity(), "加入我的楼盘成功");
        } else {
            if (mPosition != -1) {

            }
        }

    }

    @Override
    public void showNewPublicNotice(NewPublicNoticeBean newPublicNoticeBean) {
        // A blank title leaves the previously shown notice text in place.
        if (newPublicNoticeBean != null && !CommonUtils.isNullOrEmpty(newPublicNoticeBean.getTitle())) {
            tvPublicMsg.setText(newPublicNoticeBean.getTitle());
        }
    }

    @Override
    public void showBanner(PageBean<HomeBannerBean> pageBean) {
        if (pageBean != null) {
            if (pageBean.getRows() != null && pageBean.getRows().size() > 0) {
                // The list and the banner images are set together so that click positions line up
                // with the entries in mBannerList.
                mBannerList = pageBean.getRows();
                banner.setImages(pageBean.getRows());
                banner.start();
            }
        }
    }

    @Override
    public void showBetterHouse(PageBean<BetterBean> pageBean) {
        if (pageBean != null) {
            if (pageBean.getRows() != null && pageBean.getRows().size() > 0) {
                List<BetterBean> betterList = pageBean.getRows();
                mBetterAdapter.setNewData(betterList);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The platform result is handed to EasyPermissions, which then calls onPermissionsGranted
        // or onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only the code used in onCreateView triggers a location read.
        if (requestCode == 202) {
            location();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Builds a newline-separated list of the denied permission names for the settings-dialog
        // text, and the last newline is removed after the loop.
        StringBuffer sb = new StringBuffer();
        for (String per : perms) {
            sb.append(per).append("\n");
        }
        // drop the trailing separator
        sb.replace(sb.length() - 1, sb.length(), "");
        if (requestCode == 202) {
            ToastUtils.showToast(getActivity(), "已拒绝权限");
        }
        // When a permission can no longer be requested from the app, the user is offered the
        // system settings screen instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("此功能需要" + sb + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("允许")
                    .setNegativeButton("拒绝")
                    .build()
                    .show();
        }
    }

    @OnClick(R.id.tv_public_msg)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_public_msg:
                // Opening the notice list requires login; the notice type and source are passed as
                // extras.
                if (!isLogin()) {
                    return;
                }
                Intent resultIntent = new Intent(getActivity(), NoticeActivity.class);
                resultIntent.putExtra("noticeType", "2");
                resultIntent.putExtra("source", 0);
                startActivity(resultIntent);
                break;
        }
    }

    @SuppressLint("MissingPermission")
    private void location() {
        Location location = null;
        Criteria criteria = new Criteria();
        // Asks for the best enabled provider that is low power, fine accuracy and free of cost,
        // and uses its last known location if one exists.
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setBearingAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setCostAllowed(false);
        // With enabledOnly set to true, only providers that are currently enabled are returned.
        String provider = mLocationManager.getBestProvider(criteria, true);
        if (!CommonUtils.isNullOrEmpty(provider)) {
            location = mLocationManager.getLastKnownLocation(provider);
        }
        // If the preferred provider has no cached fix, GPS, network and passive are tried in that
        // order, and the first non-null fix wins. Only cached fixes are read and no update is
        // requested, so a device with no recent fix ends with no location.
        if (location == null) {
            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        }
        if (location == null) {
            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
        if (location == null) {
            if (mLocationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
                location = mLocationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
        }
        // Longitude comes first; longitude 116.4 and latitude 39.9 give "116.4,39.9".
        if (location != null) {
            mLnglat = "" + location.getLongitude() + "," + location.getLatitude();
        } else {
            mLnglat = "";
        }
        // The empty string is also stored, which overwrites any earlier saved value under the key
        // "location".
        mSharedPreferencesUtil.putString("location", mLnglat);
    }

    private boolean isLogin() {
        // Besides returning false when logged out, this shows a toast and opens the login screen
        // with the NO_LOGIN extra, so callers only need to return.
        if (!isLogin) {
            ToastUtils.showToast(getActivity(), getString(R.string.s_no_login));
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra(ExtraKey.NO_LOGIN, true);
            startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * The fragment's adapter is created in onCreateView, so this must only be called after the
     * view exists. The adapter is then fully redrawn so each row reflects the new flags.
     */
    public void changerLoginStatus(boolean isLogin, boolean isJoin, boolean isShow, String joinStatus) {
        this.isLogin = isLogin;
        this.isJoin = isJoin;
        this.isShow = isShow;
        this.mJoinStatus = joinStatus;
        mRecommendInfoAdapter.change(this.isLogin, this.isJoin, this.isShow);
        mRecommendInfoAdapter.notifyDataSetChanged();
    }

    /**
     * 此接口用于向所在activity传递消息用
     *
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives a target key from the task-reward icon or the notes icon.
         */
        void goTaskReward(String url);

        void goHtml(String url, String title, String type, String parameters, boolean needToken);

        void goHtmlWithParam(String url, String title, String type, String parameters);

        void alert();
    }
}
