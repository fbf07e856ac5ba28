/*
 * Lets a user join a store in three ways: as an agent with a store code, as an agent with store
 * details and two business card photos, or as store leader with store details, a card photo and a
 * business licence. The tabs switch forms through showForm and clear typed store data. Each photo
 * goes from the camera into a cache file whose path lands in imagePath or leaderImagePath by
 * request code, and the map picker fills the location. Submitting validates, compresses photos off
 * the main thread and calls the presenter, whose callbacks hide the spinner and goBack.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.AuthResultBean;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.constant.ServiceCodeConstant;
import com.jaldelix.app.kingeconomy.contract.AuthenticationContract;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.AuthenticationPresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.popupwindow.CommonPopupWindow;
import com.orhanobut.logger.Logger;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import top.zibin.luban.Luban;

/**
 * 加入门店：with a store code, with the store's details, or as the store's leader.
 */
public class AuthenticationActivity extends BaseActivity<AuthenticationContract.Presenter> implements AuthenticationContract.View, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_agent)
    TextView tvAgent;
    @BindView(R.id.tv_agent_leader)
    TextView tvAgentLeader;
    @BindView(R.id.et_login_name)
    EditText etLoginName;
    @BindView(R.id.layout_top)
    RelativeLayout layoutTop;
    @BindView(R.id.tv_have_code)
    TextView tvHaveCode;
    @BindView(R.id.tv_no_code)
    TextView tvNoCode;
    @BindView(R.id.layout_have_code)
    LinearLayout layoutHaveCode;
    @BindView(R.id.layout_no_code)
    LinearLayout layoutNoCode;
    @BindView(R.id.iv_front_card)
    ImageView ivFrontCard;
    @BindView(R.id.iv_back_card)
    ImageView ivBackCard;
    @BindView(R.id.layout_agent)
    LinearLayout layoutAgent;
    @BindView(R.id.iv_leader_front_card)
    ImageView ivLeaderFrontCard;
    @BindView(R.id.iv_leader_back_card)
    ImageView ivLeaderBackCard;
    @BindView(R.id.layout_leader)
    LinearLayout layoutLeader;
    @BindView(R.id.btn_have_code)
    Button btnHaveCode;
    @BindView(R.id.btn_no_code)
    Button btnNoCode;
    @BindView(R.id.btn_leader)
    Button btnLeader;
    @BindView(R.id.layout_authentic)
    RelativeLayout layoutAuthentic;
    @BindView(R.id.view_agent_under)
    View viewAgentUnder;
    @BindView(R.id.view_leader_under)
    View viewLeaderUnder;
    @BindView(R.id.view_code_under)
    View viewCodeUnder;
    @BindView(R.id.view_no_code_under)
    View viewNoCodeUnder;
    @BindView(R.id.layout_code_controller)
    RelativeLayout layoutCodeController;
    @BindView(R.id.et_store_name)
    EditText etStoreName;
    @BindView(R.id.et_location)
    EditText etLocation;
    @BindView(R.id.et_store_address)
    EditText etStoreAddress;
    @BindView(R.id.iv_map)
    ImageView ivMap;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_code_desc)
    TextView tvCodeDesc;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.layout_upload_tip)
    LinearLayout layoutUploadTip;
    @BindView(R.id.tv_label_map)
    TextView tvLabelMap;
    @BindView(R.id.layout_under_tip)
    LinearLayout layoutUnderTip;
    @BindView(R.id.tv_red)
    TextView tvRed;
    /**
     * Rebuilt on every photo tap; the popup buttons dismiss whichever popup this field holds.
     */
    private CommonPopupWindow popupWindow;

    //图片保存路径
    private Uri imgUri;
    //原图路径
    private String mPath;
    //名片图片路径
    private String[] imagePath = new String[2];
    //名片、营业执照图片路径
    private String[] leaderImagePath = new String[2];
    //选中的坐标（lng,lat）
    private String mLatLng = "";
    //默认坐标
    private String mDefalutLatLng = "";
    /**
     * Area code from the map picker; checkStore requires it and clearData resets it.
     */
    private String mAdCode = "";
    /**
     * ServiceCodeConstant.AUTH_SOURCE_*: where the user came from, and so where leaving goes.
     */
    private int mSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super creates the presenter; the layout is bound before initView because initView
        // touches the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        ButterKnife.bind(this);
        // Without a "source" extra the user came from home, so goBack opens HomeActivity.
        mSource = getIntent().getIntExtra("source", ServiceCodeConstant.AUTH_SOURCE_HOME);
        initView();
    }

    @Override
    public AuthenticationContract.Presenter initPresenter() {
        // AuthenticationPresenter reports back through this screen's View methods.
        return new AuthenticationPresenter(this);
    }

    @Override
    public void initView() {
        // Opens on the agent tab with the store-code form.
        clickAgent();
    }

    /**
     * requestCode (101, 102, 105 or 107) picks the sample image and is reused as the camera and
     * permission request code, so onPermissionsGranted can resume the same photo.
     */
    private void initPopWindow(int requestCode) {
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pupop_bottom)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener((view, layoutResId) -> {
                    Button takePicture = view.findViewById(R.id.tv_take_picture);
                    Button cancel = view.findViewById(R.id.tv_cancel);
                    cancel.setOnClickListener(v -> popupWindow.dismiss());
                    takePicture.setOnClickListener(v -> {
                        popupWindow.dismiss();
                        // Both camera and storage permission are needed; if either is missing
                        // EasyPermissions asks, and onPermissionsGranted takes the photo later.
                        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            takeCamera(requestCode);
                        } else {
                            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, requestCode, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .setRationale("需要获取相机权限")
                                    .setPositiveButtonText("允许")
                                    .setNegativeButtonText("拒绝")
                                    .build());
                        }
                    });
                })
                .setOutsideTouchable(true)
                .create();
        // A sample of the picture asked for
        ImageView contentView = popupWindow.getContentView().findViewById(R.id.iv_card);
        // 102 shows the card back, 107 the licence, and 101 and 105 the card front.
        if (102 == requestCode) {
            GlideApp.with(this).load(R.mipmap.rz_back).into(contentView);
        } else if (107 == requestCode) {
            GlideApp.with(this).load(R.mipmap.rz_pic).into(contentView);
        } else {
            GlideApp.with(this).load(R.mipmap.rz_front).into(contentView);
        }
        // Slides in at the bottom of the window tvHaveCode belongs to.
        popupWindow.showAtLocation(tvHaveCode, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 启动相机拍照
     *
     * @param requestCode 请求码，也用作图片文件名前缀
     */
    private void takeCamera(int requestCode) {
        // Each shot gets a new file in external cache, named by request code plus a random UUID,
        // e.g. "101" + uuid + ".jpg"; the camera writes the full picture to it through the
        // FileProvider Uri.
        File file = new File(getExternalCacheDir(), requestCode + UUID.randomUUID().toString() + ".jpg");
        imgUri = FileProvider.getUriForFile(this, getPackageName() + ExtraKey.FILE_PROVIDDER, file);
        // imgUri and mPath hold only the latest shot: imgUri for the preview, mPath for the
        // upload.
        mPath = file.getPath();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(cameraIntent, requestCode);
    }

    /**
     * 处理拍照和地图选点的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel returns quietly; any other non-OK code toasts, naming the map for 201 and the
        // camera otherwise.
        if (resultCode != Activity.RESULT_OK) {
            if (Activity.RESULT_CANCELED != resultCode) {
                ToastUtils.showToast(this, 201 == requestCode ? "地图选点出错啦" : "拍照出错啦");
            }
            return;
        }
        // Slot 0 is the front card and slot 1 the back or licence; upload sends them in that order
        // as "face" and "opposite".
        switch (requestCode) {
            case 101://名片正面
                // The preview loads from imgUri, the FileProvider Uri of the latest shot.
                GlideApp.with(this).load(imgUri).into(ivFrontCard);
                imagePath[0] = mPath;
                break;
            case 102://名片反面
                GlideApp.with(this).load(imgUri).into(ivBackCard);
                imagePath[1] = mPath;
                break;
            case 105://负责人名片正面
                GlideApp.with(this).load(imgUri).into(ivLeaderFrontCard);
                leaderImagePath[0] = mPath;
                break;
            case 107://负责人营业执照
                GlideApp.with(this).load(imgUri).into(ivLeaderBackCard);
                leaderImagePath[1] = mPath;
                break;
            case 201://地图选点
                // Stores the picked point, a fallback point and the area code; checkStore accepts
                // either point but needs the area code.
                mLatLng = data.getStringExtra("mapPoint");
                mDefalutLatLng = data.getStringExtra("defalutMapPoint");
                mAdCode = data.getStringExtra("adCode");
                String mapCity = data.getStringExtra("mapCity");
                // A blank or missing city leaves the field empty.
                etLocation.setText(CommonUtils.isNullOrEmpty(mapCity) ? "" : mapCity);
                break;
            default:
                break;
        }
    }

    /**
     * One handler for every tappable view, switched on view id.
     */
    @OnClick({R.id.iv_cancel, R.id.tv_no_code, R.id.tv_have_code, R.id.iv_front_card, R.id.iv_back_card, R.id.tv_agent, R.id.tv_agent_leader,
            R.id.et_location, R.id.iv_map, R.id.iv_leader_front_card, R.id.iv_leader_back_card, R.id.btn_no_code, R.id.btn_have_code, R.id.btn_leader})
    public void onViewClicked(View view) {
        // Photo taps open the popup with their request code; submit buttons validate first, then
        // upload or send the code.
        switch (view.getId()) {
            case R.id.iv_cancel://关闭
                goBack(false);
                break;
            case R.id.tv_no_code://没有门店编号
                clickNoCode();
                break;
            case R.id.tv_have_code://有门店编号
                clickHaveCode();
                break;
            case R.id.iv_front_card://名片正面
                initPopWindow(101);
                break;
            case R.id.iv_back_card://名片反面
                initPopWindow(102);
                break;
            case R.id.tv_agent://经纪人
                clickAgent();
                break;
            case R.id.tv_agent_leader://门店负责人
                clickLeader();
                break;
            case R.id.et_location://选点
            case R.id.iv_map:
                // Both open MapActivity for result 201, which onActivityResult handles.
                readyGoForResult(MapActivity.class, 201);
                break;
            case R.id.iv_leader_front_card://负责人名片正面
                initPopWindow(105);
                break;
            case R.id.iv_leader_back_card://负责人营业执照
                initPopWindow(107);
                break;
            case R.id.btn_no_code:
                // The agent form checks the card photos and the leader form the card and licence;
                // each uploads its own slots.
                if (checkStore(imagePath, "请上传名片正面", "请上传名片反面")) {
                    upload(imagePath, false);
                }
                break;
            case R.id.btn_have_code:
                haveCodeSubmit();
                break;
            case R.id.btn_leader:
                if (checkStore(leaderImagePath, "请上传名片正面", "请上传营业执照")) {
                    upload(leaderImagePath, true);
                }
                break;
        }
    }

    /**
     * Back to the screen the user came from, opened again with its own extras (and joined when
     * the store accepted the user at once).
     */
    private void goBack(boolean joined) {
        // Home by default; the list and detail sources go back to their own screen, and the mine
        // source goes home with "id" 2.
        Class<?> clazz = HomeActivity.class;
        if (ServiceCodeConstant.AUTH_SOURCE_HOUSE_LIST == mSource) {
            clazz = FindHouseActivity.class;
        } else if (ServiceCodeConstant.AUTH_SOURCE_BETTER_HOUSE_LIST == mSource) {
            clazz = BetterHouseActivity.class;
        } else if (ServiceCodeConstant.AUTH_SOURCE_HOUSE_DETAIL == mSource) {
            clazz = HouseDetailActivity.class;
        }
        Intent intent = new Intent(this, clazz);
        // Passes this screen's own extras, source included, on to the target.
        intent.putExtras(getIntent());
        if (joined) {
            // Set only after an immediate acceptance (AUTHED).
            intent.putExtra("isJoin", true);
        }
        if (ServiceCodeConstant.AUTH_SOURCE_MINE == mSource) {
            intent.putExtra("id", 2);
        }
        // Screens above an existing target in the back stack are closed, and finish ends this one
        // too.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //输入门店信息
    private void clickNoCode() {
        // Clears typed store data and map values; the photo slots keep their paths.
        clearData();
        tvNoCode.setTextColor(ContextCompat.getColor(this, R.color.font_gray_deep));
        tvHaveCode.setTextColor(ContextCompat.getColor(this, R.color.font_no_click));
        viewNoCodeUnder.setVisibility(View.VISIBLE);
        viewCodeUnder.setVisibility(View.GONE);
        showForm(false, false);
    }

    //输入门店编号
    private void clickHaveCode() {
        clearData();
        tvNoCode.setTextColor(ContextCompat.getColor(this, R.color.font_no_click));
        tvHaveCode.setTextColor(ContextCompat.getColor(this, R.color.font_gray_deep));
        viewNoCodeUnder.setVisibility(View.GONE);
        viewCodeUnder.setVisibility(View.VISIBLE);
        showForm(true, false);
    }

    //经纪人
    private void clickAgent() {
        tvAgent.setTextColor(ContextCompat.getColor(this, R.color.font_gray_deep));
        tvAgentLeader.setTextColor(ContextCompat.getColor(this, R.color.font_no_click));
        viewAgentUnder.setVisibility(View.VISIBLE);
        viewLeaderUnder.setVisibility(View.GONE);
        layoutCodeController.setVisibility(View.VISIBLE);
        // Ends on the store-code form, clearing data through clickHaveCode.
        clickHaveCode();
    }

    //门店负责人
    private void clickLeader() {
        clearData();
        tvAgent.setTextColor(ContextCompat.getColor(this, R.color.font_no_click));
        tvAgentLeader.setTextColor(ContextCompat.getColor(this, R.color.font_gray_deep));
        viewAgentUnder.setVisibility(View.GONE);
        viewLeaderUnder.setVisibility(View.VISIBLE);
        // Leaders get no code/no-code switch; they always fill in store details.
        layoutCodeController.setVisibility(View.GONE);
        showForm(false, true);
    }

    /**
     * Shows the store-code form, the store-details form with card photos, or the store-details
     * form with the leader's photos, and its submit button.
     */
    private void showForm(boolean haveCode, boolean leader) {
        // (true, false) shows the code form, (false, false) the details form with agent photos,
        // and (false, true) the details form with leader photos; layoutNoCode is the details part
        // both share.
        layoutHaveCode.setVisibility(haveCode ? View.VISIBLE : View.GONE);
        btnHaveCode.setVisibility(haveCode ? View.VISIBLE : View.GONE);
        layoutNoCode.setVisibility(haveCode ? View.GONE : View.VISIBLE);
        layoutAgent.setVisibility(haveCode || leader ? View.GONE : View.VISIBLE);
        btnNoCode.setVisibility(haveCode || leader ? View.GONE : View.VISIBLE);
        layoutLeader.setVisibility(leader ? View.VISIBLE : View.GONE);
        btnLeader.setVisibility(leader ? View.VISIBLE : View.GONE);
    }

    //清空输入信息
    private void clearData() {
        etStoreAddress.setText("");
        etLocation.setText("");
        etStoreName.setText("");
        mLatLng = "";
        mDefalutLatLng = "";
        mAdCode = "";
    }

    private String text(EditText editText) {
        // Removes all whitespace, inside too: "Li  Ming" becomes "LiMing".
        return editText.getText().toString().replaceAll("\\s*", "");
    }

    /**
     * Checks the name, the store details, the map point and both photos of the form.
     */
    private boolean checkStore(String[] paths, String frontTip, String backTip) {
        // The first failing check sets the only tip shown; photo slots stay null until a camera
        // result fills them.
        String tip = null;
        if (CommonUtils.isNullOrEmpty(text(etLoginName))) {
            tip = "请填写姓名";
        } else if (CommonUtils.isNullOrEmpty(text(etStoreName))) {
            tip = "请填写门店名称";
        } else if (CommonUtils.isNullOrEmpty(text(etStoreAddress))) {
            tip = "请填写门店地址";
        } else if ((CommonUtils.isNullOrEmpty(mLatLng) && CommonUtils.isNullOrEmpty(mDefalutLatLng)) || CommonUtils.isNullOrEmpty(mAdCode)) {
            // Reached when neither point is set or the area code is missing; either point is
            // enough.
            tip = "请选择门店位置";
        } else if (paths[0] == null) {
            tip = frontTip;
        } else if (paths[1] == null) {
            tip = backTip;
        }
        if (tip != null) {
            ToastUtils.showToast(this, tip);
        }
        // true only when no check failed.
        return tip == null;
    }

    /**
     * Compresses both photos and sends them with the store details, as a store application or
     * as the store leader's.
     */
    private void upload(String[] paths, boolean leader) {
        // The name loses all whitespace, while store name and address lose only their ends.
        String userName = text(etLoginName);
        String storeName = etStoreName.getText().toString().trim();
        String storeAddress = etStoreAddress.getText().toString().trim();
        // A point picked on the map wins over the default one
        String latLng = CommonUtils.isNullOrEmpty(mLatLng) ? mDefalutLatLng : mLatLng;
        // Kept for Luban, which runs inside the io-thread lambda.
        final Activity activity = this;
        // Hidden by the presenter's result callbacks, or by showError when compression fails.
        showLoading(tvHaveCode);
        // The two paths move to the io thread, where Luban compresses them, leaving files below
        // its 200 threshold as they are, and returns files read by index as front then back. A
        // compression error also arrives on the io thread, so showError is posted to the main
        // thread.
        Flowable.just(Arrays.asList(paths))
                .observeOn(Schedulers.io())
                .map(list -> Luban.with(activity).ignoreBy(200).load(list).get())
                .subscribe(list -> {
                    Logger.i("图片压缩成功，开始上传");
                    // Parts are built and the presenter is called on the io thread.
                    MultipartBody.Part front = part("face", list.get(0));
                    MultipartBody.Part opposite = part("opposite", list.get(1));
                    if (leader) {
                        // Leader and agent uploads call different presenter methods; only the
                        // agent one sends TYPE_AUTH.
                        mPresenter.authenticLeader(front, opposite, userName, storeName, mAdCode, latLng, storeAddress, null);
                    } else {
                        mPresenter.authenticNoCode(front, opposite, userName, storeName, mAdCode, latLng, storeAddress, ServiceCodeConstant.TYPE_AUTH, null);
                    }
                }, throwable -> runOnUiThread(() -> showError("图片压缩失败")));
    }

    private MultipartBody.Part part(String name, File file) {
        // One form-data part per photo, named by its field and carrying the file's own name.
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
    }

    //提交有门编信息
    private void haveCodeSubmit() {
        String userName = text(etLoginName);
        String code = text(etCode);
        // Only name and store code are checked; the code form needs no photos or location.
        if (CommonUtils.isNullOrEmpty(userName)) {
            ToastUtils.showToast(this, "请填写姓名");
            return;
        } else if (CommonUtils.isNullOrEmpty(code)) {
            ToastUtils.showToast(this, "请填写门店编码");
            return;
        }
        showLoading(tvHaveCode);
        // authentic gets TYPE_AUTH and nulls for the remaining arguments.
        mPresenter.authentic(userName, code, ServiceCodeConstant.TYPE_AUTH, null, null, null);
    }

    @Override
    public void goLogin() {
        // The login screen opens on top, and this screen stays beneath it.
        dismissLoading();
        readyGo(LoginActivity.class);
    }

    //输入门店编号成功
    @Override
    public void showHaveCodeSuccess(AuthResultBean bean) {
        dismissLoading();
        // A null bean or an unknown status toasts failure and keeps the screen open for another
        // try.
        String status = bean == null ? null : bean.getStatus();
        if (ServiceCodeConstant.AUTHING.equals(status)) {
            ToastUtils.showToast(this, "加入门店审核中");
            goBack(false);
        } else if (ServiceCodeConstant.AUTHED.equals(status)) {
            ToastUtils.showToast(this, "加入门店成功");
            // Accepted at once, so goBack tells the source screen through the isJoin extra.
            goBack(true);
        } else {
            ToastUtils.showToast(this, "加入门店失败，请稍后再试");
        }
    }

    //输入门店信息成功：1 审核中，2 审核成功，3 审核未通过
    @Override
    public void showNoCodeSuccess(String status) {
        dismissLoading();
        // AUTHING and AUTHED leave the screen; AUTH_FAIL and anything else keep it open.
        if (ServiceCodeConstant.AUTHING.equals(status)) {
            ToastUtils.showToast(this, "名片上传成功，审核通过后我们会发送短信至你的手机，请耐心等待…");
            // Under review: back to the source screen without isJoin.
            goBack(false);
        } else if (ServiceCodeConstant.AUTHED.equals(status)) {
            ToastUtils.showToast(this, "加入门店成功");
            goBack(true);
        } else if (ServiceCodeConstant.AUTH_FAIL.equals(status)) {
            ToastUtils.showToast(this, "审核未通过");
        } else {
            ToastUtils.showToast(this, "加入门店失败，请稍后再试");
        }
    }

    //门店负责人认证提交成功
    @Override
    public void showLeaderSuccess(String result) {
        dismissLoading();
        // Any non-blank result counts as success.
        if (CommonUtils.isNullOrEmpty(result)) {
            ToastUtils.showToast(this, "提交失败，请稍后再试");
            return;
        }
        ToastUtils.showToast(this, "提交成功，请耐心等待审核");
        // Leader applications always wait for review, so isJoin is never set here.
        goBack(false);
    }

    @Override
    public void showError(String errorMsg) {
        // Also hides the spinner started by upload or haveCodeSubmit.
        dismissLoading();
        ToastUtils.showToast(this, errorMsg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //相机权限获得后拍照（请求码即拍照请求码）
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Rechecked because this fires even when only some permissions were granted; requestCode
        // is the photo code from initPopWindow.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            takeCamera(requestCode);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denial toasts; the settings dialog follows only for permanent denials.
        ToastUtils.showToast(this, "已拒绝权限");
        // Permanently denied permissions can only be granted in system settings, so a dialog
        // offers to open them.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("此功能需要相机权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("允许")
                    .setNegativeButton("拒绝")
                    .build()
                    .show();
        }
    }
}
