/*
 * Screen for requesting a store change, with three submit routes: an existing store code; a new
 * store's name, address, map point and two card photos; or a leader route with name, address, map
 * point, a card photo and a business-licence photo. Tab handlers switch which layouts and submit
 * button are visible, and each switch clears the typed store fields and the chosen location.
 * Photos come from the system camera through a bottom popup, and the tapped slot's request code
 * (101, 102, 105 or 107) is carried through the permission request, takeCamera and
 * onActivityResult. onActivityResult then stores the shot's path in imagePath or leaderImagePath.
 * The photo routes compress both images with Luban on an I/O thread, wrap them as multipart parts
 * and pass everything to the presenter, whose replies come back through the View callbacks near
 * the end of the class.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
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
import com.jaldelix.app.kingeconomy.contract.ChangeStoreContract;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.ChangeStorePresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.popupwindow.CommonPopupWindow;
import com.orhanobut.logger.Logger;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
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
 * 更换门店
 */
public class ChangeStoreActivity extends BaseActivity<ChangeStoreContract.Presenter> implements ChangeStoreContract.View, EasyPermissions.PermissionCallbacks {

    /**
     * The views below are bound by ButterKnife.bind in onCreate, so each field's id must exist in
     * activity_change_store or binding fails at runtime.
     */
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.layout_top)
    RelativeLayout layoutTop;
    @BindView(R.id.iv_map)
    ImageView ivMap;
    @BindView(R.id.et_location)
    EditText etLocation;
    @BindView(R.id.tv_label_map)
    TextView tvLabelMap;
    @BindView(R.id.et_store_address)
    EditText etStoreAddress;
    @BindView(R.id.layout_code_controller)
    RelativeLayout layoutCodeController;
    @BindView(R.id.tv_agent)
    TextView tvAgent;
    @BindView(R.id.tv_agent_leader)
    TextView tvAgentLeader;
    @BindView(R.id.layout_agent)
    LinearLayout layoutAgent;
    @BindView(R.id.layout_leader)
    LinearLayout layoutLeader;
    @BindView(R.id.view_code_under)
    View viewCodeUnder;
    @BindView(R.id.view_leader_under)
    View viewLeaderUnder;
    @BindView(R.id.view_agent_under)
    View viewAgentUnder;
    @BindView(R.id.tv_have_code)
    TextView tvHaveCode;
    @BindView(R.id.view_no_code_under)
    View viewNoCodeUnder;
    @BindView(R.id.tv_no_code)
    TextView tvNoCode;
    @BindView(R.id.et_login_name)
    EditText etLoginName;
    @BindView(R.id.et_store_name)
    EditText etStoreName;
    @BindView(R.id.iv_front_card)
    ImageView ivFrontCard;
    @BindView(R.id.iv_back_card)
    ImageView ivBackCard;
    @BindView(R.id.tv_code_desc)
    TextView tvCodeDesc;
    @BindView(R.id.btn_no_code)
    Button btnNoCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_have_code)
    Button btnHaveCode;
    @BindView(R.id.iv_leader_front_card)
    ImageView ivLeaderFrontCard;
    @BindView(R.id.iv_leader_back_card)
    ImageView ivLeaderBackCard;
    @BindView(R.id.btn_leader)
    Button btnLeader;
    @BindView(R.id.layout_have_code)
    LinearLayout layoutHaveCode;
    @BindView(R.id.layout_no_code)
    LinearLayout layoutNoCode;
    @BindView(R.id.layout_authentic)
    RelativeLayout layoutAuthentic;
    /**
     * Rebuilt on every photo tap by initPopWindow; the listeners inside dismiss whichever instance
     * is current when they run.
     */
    private CommonPopupWindow popupWindow;

    //图片保存路径
    private Uri imgUri;
    //原图路径
    private String mPath;
    //名片图片路径
    private String[] imagePath = new String[2];
    //营业执照图片路径
    private String[] leaderImagePath = new String[2];
    /**
     * Point returned by MapActivity. Submits prefer it and fall back to mDefalutLatLng when it is
     * empty. Both points and mAdCode are set together from one map result and reset together by
     * clearData.
     */
    private String mLatLng = "";
    //默认坐标
    private String mDefalutLatLng = "";
    /**
     * Area code from the map result; both photo submits require it to be non-empty, even when a
     * point is present.
     */
    private String mAdCode = "";
    /**
     * Caller's source flag from the intent, -1 when absent; only the value 3 changes where the
     * close button leads.
     */
    private int mSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_store);
        ButterKnife.bind(this);
        mSource = getIntent().getIntExtra("source", -1);
        // Pre-fills the name field from the userName extra; every submit re-reads the field, so an
        // edited name is the one sent.
        etLoginName.setText(getIntent().getStringExtra("userName"));
        initView();
        //设置空的VmPolicy，以便向相机传递file://的Uri
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    @Override
    public void initView() {

    }

    /**
     * Creates the presenter with this activity as its view, so its replies reach the View
     * callbacks below.
     */
    @Override
    public ChangeStoreContract.Presenter initPresenter() {
        return new ChangeStorePresenter(this);
    }

    /**
     * Builds and shows a full-screen bottom popup for one photo slot. The take-picture listener
     * captures requestCode, so the same code reaches takeCamera directly, or reaches the
     * permission request when camera or storage permission is missing, and onPermissionsGranted
     * later resumes the capture with it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initPopWindow(int requestCode) {
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pupop_bottom)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener((view, layoutResId) -> {
                    Button takePicture = view.findViewById(R.id.tv_take_picture);
                    Button cancel = view.findViewById(R.id.tv_cancel);
                    cancel.setOnClickListener(v -> popupWindow.dismiss());

                    takePicture.setOnClickListener(v -> {
                        // Dismissed first, so the popup is gone whether the camera opens or a
                        // permission dialog appears.
                        popupWindow.dismiss();
                        //判断是否有权限
                        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            takeCamera(requestCode);
                        } else {
                            //主动获取拍照权限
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

        // The sample image matches the slot: front card for 101 and 105, back card for 102,
        // licence for 107; any other code leaves the view as inflated.
        ImageView contentView = popupWindow.getContentView().findViewById(R.id.iv_card);
        if (101 == requestCode) {//名片正面
            GlideApp.with(this).load(R.mipmap.rz_front).into(contentView);
        } else if (102 == requestCode) {//名片反面
            GlideApp.with(this).load(R.mipmap.rz_back).into(contentView);
        } else if (105 == requestCode) {//负责人名片正面
            GlideApp.with(this).load(R.mipmap.rz_front).override(contentView.getWidth(), contentView.getHeight()).into(contentView);
        } else if (107 == requestCode) {//负责人营业执照
            GlideApp.with(this).load(R.mipmap.rz_pic).override(contentView.getWidth(), contentView.getHeight()).into(contentView);
        }
        // tvHaveCode serves only as the anchor supplying the window; Gravity.BOTTOM with zero
        // offsets places the popup at the bottom of the screen.
        popupWindow.showAtLocation(tvHaveCode, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 启动相机拍照
     *
     * @param requestCode 请求码，也用作图片文件名前缀
     */
    private void takeCamera(int requestCode) {
        // The file name starts with the request code, e.g. code 101 gives 101 followed by a random
        // UUID and .jpg in the external cache directory, so repeated shots never reuse a file.
        File file = new File(getExternalCacheDir(), requestCode + UUID.randomUUID().toString() + ".jpg");
        // imgUri and mPath describe only the latest capture and onActivityResult reads them, so a
        // second capture started before the first returns replaces the first one's target.
        imgUri = Uri.fromFile(file);
        mPath = file.getPath();
        Logger.e("开始启动相机");
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        // The request code comes back unchanged in onActivityResult and selects which image view
        // and path slot the shot fills.
        startActivityForResult(cameraIntent, requestCode);
    }

    /**
     * 选择地图点位
     */
    private void openMap() {
        // With permission present the map opens at once; otherwise a location request is issued
        // under code 201, and a grant for that code opens the map in onPermissionsGranted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            readyGoForResult(MapActivity.class, 201);
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 201, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .setRationale("需要获取位置权限")
                    .setPositiveButtonText("允许")
                    .setNegativeButtonText("拒绝")
                    .build());
        }
    }

    /**
     * 处理拍照和地图选点的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Each photo branch works the same way. On RESULT_OK it shows the shot from imgUri and
        // records mPath in its slot; a cancel is ignored silently, and any other result code shows
        // an error toast. Slots: 101 fills imagePath[0], 102 imagePath[1], 105 leaderImagePath[0],
        // 107 leaderImagePath[1].
        if (requestCode == 101) {//拍名片正面
            if (resultCode == Activity.RESULT_OK) {
                GlideApp.with(this).load(imgUri).into(ivFrontCard);
                imagePath[0] = mPath;

            } else if (Activity.RESULT_CANCELED != resultCode) {
                ToastUtils.showToast(this, "上传名片正面出错啦");

            }
        } else if (requestCode == 102) {//拍名片反面
            if (resultCode == Activity.RESULT_OK) {
                GlideApp.with(this).load(imgUri).into(ivBackCard);
                imagePath[1] = mPath;

            } else if (Activity.RESULT_CANCELED != resultCode) {
                ToastUtils.showToast(this, "上传名片反面出错啦");
            }
        } else if (requestCode == 105) {//领导拍名片正面
            if (resultCode == Activity.RESULT_OK) {
                GlideApp.with(this).load(imgUri).into(ivLeaderFrontCard);
                leaderImagePath[0] = mPath;

            } else if (Activity.RESULT_CANCELED != resultCode) {
                ToastUtils.showToast(this, "上传名片正面出错啦");

            }
        } else if (requestCode == 107) {//领导拍营业执照
            if (resultCode == Activity.RESULT_OK) {
                GlideApp.with(this).load(imgUri).into(ivLeaderBackCard);
                leaderImagePath[1] = mPath;

            } else if (Activity.RESULT_CANCELED != resultCode) {
                ToastUtils.showToast(this, "上传营业执照出错啦");
            }
        } else if (requestCode == 201) {//返回地图获取到位置坐标
            if (resultCode == Activity.RESULT_OK) {
                // Only the city is shown on screen; the point, default point and area code stay in
                // fields until a submit reads them or clearData resets them.
                mLatLng = data.getStringExtra("mapPoint");
                mDefalutLatLng = data.getStringExtra("defalutMapPoint");
                mAdCode = data.getStringExtra("adCode");
                String mapCity = data.getStringExtra("mapCity");
                if (CommonUtils.isNullOrEmpty(mapCity)) {
                    etLocation.setText("");
                } else {
                    etLocation.setText(mapCity);
                }
            } else if (Activity.RESULT_CANCELED != resultCode) {
                ToastUtils.showToast(this, "地图选点出错啦");
            }
        }

    }

    @OnClick({R.id.iv_cancel, R.id.tv_no_code, R.id.tv_have_code, R.id.iv_front_card, R.id.iv_back_card, R.id.tv_agent, R.id.tv_agent_leader,
            R.id.et_location, R.id.iv_map, R.id.iv_leader_front_card, R.id.iv_leader_back_card, R.id.btn_no_code, R.id.btn_have_code, R.id.btn_leader})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel://关闭
                // Source 3 opens HomeActivity with extra id set to 2; every other source,
                // including the default -1, opens it without extras.
                if (3 == mSource) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("id", 2);
                    startActivity(intent);
                } else {
                    readyGo(HomeActivity.class);
                }

                break;
            case R.id.tv_no_code://没有门店编号
                clickNoCode();
                break;
            case R.id.tv_have_code://有门店编号
                clickHaveCoce();
                break;
            case R.id.iv_front_card://名片正面
                // The code passed here identifies the photo slot through the popup, permission and
                // camera steps.
                initPopWindow(101);
                break;
            case R.id.iv_back_card://名片反面
                initPopWindow(102);
                break;
            case R.id.tv_agent://代理商
                clickAgent();
                break;
            case R.id.tv_agent_leader://直营门店领导
                clickLeader();
                break;
            // The location field and the map icon both open the map picker.
            case R.id.et_location://选点
                openMap();
                break;
            case R.id.iv_map://选点
                openMap();
                break;
            case R.id.iv_leader_front_card://领导拍名片正面
                initPopWindow(105);
                break;
            case R.id.iv_leader_back_card://领导拍营业执照
                initPopWindow(107);
                break;
            case R.id.btn_no_code:
                noCodeSubmit();
                break;
            case R.id.btn_have_code:
                haveCodeSubmit();
                break;
            case R.id.btn_leader:
                leaderSubmit();
                break;
        }
    }

    //输入门店信息
    private void clickNoCode() {
        // Every tab switch begins with clearData, which wipes store name, address, location text
        // and all map values; taken photos, the store code and the user name are kept.
        clearData();
        // Highlights the no-code tab and its underline, then shows the no-code form with the agent
        // section and only the no-code submit button.
        tvNoCode.setTextColor(ContextCompat.getColor(this, R.color.font_gray_deep));
        tvHaveCode.setTextColor(ContextCompat.getColor(this, R.color.font_no_click));
        viewNoCodeUnder.setVisibility(View.VISIBLE);
        viewCodeUnder.setVisibility(View.GONE);

        layoutHaveCode.setVisibility(View.GONE);
        layoutNoCode.setVisibility(View.VISIBLE);
        layoutAgent.setVisibility(View.VISIBLE);
        layoutLeader.setVisibility(View.GONE);

        btnNoCode.setVisibility(View.VISIBLE);
        btnHaveCode.setVisibility(View.GONE);
        btnLeader.setVisibility(View.GONE);
    }

    //输入门店编号
    private void clickHaveCoce() {
        // Mirror of clickNoCode: highlights the code tab and shows the code form with only the
        // have-code submit button.
        clearData();
        tvNoCode.setTextColor(ContextCompat.getColor(this, R.color.font_no_click));
        tvHaveCode.setTextColor(ContextCompat.getColor(this, R.color.font_gray_deep));
        viewNoCodeUnder.setVisibility(View.GONE);
        viewCodeUnder.setVisibility(View.VISIBLE);

        layoutHaveCode.setVisibility(View.VISIBLE);
        layoutNoCode.setVisibility(View.GONE);
        layoutAgent.setVisibility(View.GONE);
        layoutLeader.setVisibility(View.GONE);

        btnNoCode.setVisibility(View.GONE);
        btnHaveCode.setVisibility(View.VISIBLE);
        btnLeader.setVisibility(View.GONE);
    }

    //代理商
    private void clickAgent() {
        clearData();
        // The agent role shows the code/no-code tab row and resets it to the code tab, leaving the
        // same layout state as clickHaveCoce.
        tvAgent.setTextColor(ContextCompat.getColor(this, R.color.font_gray_deep));
        viewAgentUnder.setVisibility(View.VISIBLE);
        viewLeaderUnder.setVisibility(View.GONE);
        viewCodeUnder.setVisibility(View.VISIBLE);
        viewNoCodeUnder.setVisibility(View.GONE);
        layoutCodeController.setVisibility(View.VISIBLE);

        layoutHaveCode.setVisibility(View.VISIBLE);
        layoutNoCode.setVisibility(View.GONE);
        layoutAgent.setVisibility(View.GONE);
        layoutLeader.setVisibility(View.GONE);

        btnNoCode.setVisibility(View.GONE);
        btnHaveCode.setVisibility(View.VISIBLE);
        btnLeader.setVisibility(View.GONE);
    }

    //直营门店领导
    private void clickLeader() {
        clearData();
        // The leader role hides the tab row and shows the store fields together with the leader
        // photo section, so only the leader submit button is visible.
        tvAgent.setTextColor(ContextCompat.getColor(this, R.color.font_no_click));
        viewAgentUnder.setVisibility(View.GONE);
        viewLeaderUnder.setVisibility(View.VISIBLE);
        layoutCodeController.setVisibility(View.GONE);

        layoutHaveCode.setVisibility(View.GONE);
        layoutNoCode.setVisibility(View.VISIBLE);
        layoutAgent.setVisibility(View.GONE);
        layoutLeader.setVisibility(View.VISIBLE);

        btnNoCode.setVisibility(View.GONE);
        btnHaveCode.setVisibility(View.GONE);
        btnLeader.setVisibility(View.VISIBLE);
    }

    //清空输入信息
    private void clearData() {
        etStoreAddress.setText("");
        etLocation.setText("");
        etStoreName.setText("");
        // Resetting both points and the area code means a new map pick is needed before either
        // photo submit passes validation.
        mLatLng = "";
        mDefalutLatLng = "";
        mAdCode = "";
    }

    //提交无门编信息
    protected void noCodeSubmit() {

        // The name loses every whitespace character, so "Jing Fu" is sent as "JingFu"; store name
        // and address are only trimmed. An input made only of spaces becomes empty and fails the
        // check below.
        String userName = etLoginName.getText().toString().replaceAll("\\s*", "");
        String storeName = etStoreName.getText().toString().trim();
        String storeAddress = etStoreAddress.getText().toString().trim();
        // Checks run in order and stop at the first failure with a toast: name, store name,
        // address, some point (picked or default), area code, then the front and back photos.
        if (CommonUtils.isNullOrEmpty(userName)) {
            ToastUtils.showToast(this, "请填写姓名");
            return;
        } else if (CommonUtils.isNullOrEmpty(storeName)) {
            ToastUtils.showToast(this, "请填写门店名称");
            return;
        } else if (CommonUtils.isNullOrEmpty(storeAddress)) {
            ToastUtils.showToast(this, "请填写门店地址");
            return;
        } else if (CommonUtils.isNullOrEmpty(mLatLng) && CommonUtils.isNullOrEmpty(mDefalutLatLng)) {
            ToastUtils.showToast(this, "请选择门店位置");
            return;
        } else if (CommonUtils.isNullOrEmpty(mAdCode)) {
            ToastUtils.showToast(this, "请选择门店位置");
            return;
        } else if (imagePath.length < 0) {
            ToastUtils.showToast(this, "请上传名片");
            return;
        } else if (imagePath[0] == null) {
            ToastUtils.showToast(this, "请上传名片正面");
            return;
        } else if (imagePath[1] == null) {
            ToastUtils.showToast(this, "请上传名片反面");
            return;
        }
        //压缩及上传图片
        List<String> pathList = new ArrayList<>();
        // Order matters: index 0 is the front card and 1 the back, and the compressed list is read
        // back by the same indices.
        pathList.add(imagePath[0]);
        pathList.add(imagePath[1]);
        final Activity activity = this;
        // The loading view shown here is hidden in showNoCodeSuccess or showError, or when
        // compression fails.
        showLoading(tvHaveCode);
        // Both observeOn calls move work to the I/O scheduler, so compression and the presenter
        // call run off the main thread. Luban's get() compresses synchronously and returns the
        // files in input order.
        Flowable.just(pathList)
                .observeOn(Schedulers.io())
                .map(list -> {
                    Logger.i("图片开始压缩");
                    // ignoreBy(200) sets Luban's size threshold in kilobytes; smaller images are
                    // passed through without compression.
                    return Luban.with(activity)
                            .ignoreBy(200)
                            .load(list)
                            .get();
                })
                .observeOn(Schedulers.io())
                .subscribe(list -> {
                    Logger.i("图片压缩成功，开始上传");
                    File imgFront = list.get(0);
                    File imgConver = list.get(1);
                    // 创建 RequestBody，用于封装构建RequestBody
                    RequestBody frontFile = RequestBody.create(MediaType.parse("multipart/form-data"), imgFront);
                    RequestBody coverFile = RequestBody.create(MediaType.parse("multipart/form-data"), imgConver);
                    // The two images are sent in form fields named face and opposite, each using
                    // the compressed file's name as its filename.
                    MultipartBody.Part imgPartFront = MultipartBody.Part.createFormData("face", imgFront.getName(), frontFile);
                    MultipartBody.Part imgPartCover = MultipartBody.Part.createFormData("opposite", imgConver.getName(), coverFile);

                    // The picked point wins; the default point is sent only when no pick is
                    // stored, e.g. a map result with an empty mapPoint but a set defalutMapPoint
                    // sends the default.
                    if (CommonUtils.isNullOrEmpty(mLatLng)) {
                        mPresenter.authenticNoCode(imgPartFront, imgPartCover, userName, storeName, mAdCode, mDefalutLatLng, storeAddress, "4", null);
                    } else {
                        mPresenter.authenticNoCode(imgPartFront, imgPartCover, userName, storeName, mAdCode, mLatLng, storeAddress, "4", null);
                    }
                }, throwable -> runOnUiThread(() -> {
                    dismissLoading();
                    ToastUtils.showToast(this, "图片压缩失败");
                }));
    }

    //提交有门编信息
    protected void haveCodeSubmit() {
        // Whitespace is stripped from both inputs, e.g. a code typed as AB 12 is sent as AB12.
        String userName = etLoginName.getText().toString().replaceAll("\\s*", "");
        String code = etCode.getText().toString().replaceAll("\\s*", "");
        if (CommonUtils.isNullOrEmpty(userName)) {
            ToastUtils.showToast(this, "请填写姓名");
            return;
        } else if (CommonUtils.isNullOrEmpty(code)) {
            ToastUtils.showToast(this, "请填写门店编码");
            return;
        }
        // This route shows no loading view and sends no photos.
        mPresenter.authentic(userName, code, "2", null, null, null);

    }

    //提交领导信息
    protected void leaderSubmit() {
        // Same validation order as noCodeSubmit, using the leader slots: card front in
        // leaderImagePath[0] and licence in leaderImagePath[1].
        String userName = etLoginName.getText().toString().replaceAll("\\s*", "");
        String storeName = etStoreName.getText().toString().trim();
        String storeAddress = etStoreAddress.getText().toString().trim();
        if (CommonUtils.isNullOrEmpty(userName)) {
            ToastUtils.showToast(this, "请填写姓名");
            return;
        } else if (CommonUtils.isNullOrEmpty(storeName)) {
            ToastUtils.showToast(this, "请填写门店名称");
            return;
        } else if (CommonUtils.isNullOrEmpty(storeAddress)) {
            ToastUtils.showToast(this, "请填写门店地址");
            return;
        } else if (CommonUtils.isNullOrEmpty(mLatLng) && CommonUtils.isNullOrEmpty(mDefalutLatLng)) {
            ToastUtils.showToast(this, "请选择门店位置");
            return;
        } else if (CommonUtils.isNullOrEmpty(mAdCode)) {
            ToastUtils.showToast(this, "请选择门店位置");
            return;
        } else if (leaderImagePath.length < 0) {
            ToastUtils.showToast(this, "请上传名片和营业执照");
            return;
        } else if (leaderImagePath[0] == null) {
            ToastUtils.showToast(this, "请上传名片正面");
            return;
        } else if (leaderImagePath[1] == null) {
            ToastUtils.showToast(this, "请上传营业执照");
            return;
        }
        //压缩及上传图片
        List<String> pathList = new ArrayList<>();
        pathList.add(leaderImagePath[0]);
        pathList.add(leaderImagePath[1]);
        final Activity activity = this;
        showLoading(tvHaveCode);
        // Same compression and upload pipeline as noCodeSubmit; here the licence travels in the
        // opposite part, and authenticLeader takes no type or trailing null arguments.
        Flowable.just(pathList)
                .observeOn(Schedulers.io())
                .map(list -> {
                    Logger.i("图片开始压缩");
                    return Luban.with(activity)
                            .ignoreBy(200)
                            .load(list)
                            .get();
                })
                .observeOn(Schedulers.io())
                .subscribe(list -> {
                    Logger.i("图片压缩成功，开始上传");
                    File imgFront = list.get(0);
                    File imgConver = list.get(1);
                    // 创建 RequestBody，用于封装构建RequestBody
                    RequestBody frontFile = RequestBody.create(MediaType.parse("multipart/form-data"), imgFront);
                    RequestBody coverFile = RequestBody.create(MediaType.parse("multipart/form-data"), imgConver);
                    MultipartBody.Part imgPartFront = MultipartBody.Part.createFormData("face", imgFront.getName(), frontFile);
                    MultipartBody.Part imgPartCover = MultipartBody.Part.createFormData("opposite", imgConver.getName(), coverFile);

                    if (CommonUtils.isNullOrEmpty(mLatLng)) {
                        // Same point choice as noCodeSubmit: the default is used only when no
                        // point was picked.
                        mPresenter.authenticLeader(imgPartFront, imgPartCover, userName, storeName, mAdCode, mDefalutLatLng, storeAddress);
                    } else {
                        mPresenter.authenticLeader(imgPartFront, imgPartCover, userName, storeName, mAdCode, mLatLng, storeAddress);
                    }
                }, throwable -> runOnUiThread(() -> {
                    dismissLoading();
                    ToastUtils.showToast(this, "图片压缩失败");
                }));
    }


    @Override
    public void goLogin() {
        // Opens the login screen without finishing this one.
        startActivity(new Intent(this, LoginActivity.class));
    }

    //输入门店编号成功
    @Override
    public void showHaveCodeSuccess(AuthResultBean bean) {
        // A null bean, or any status other than 1 or 2, ends on the failure toast and keeps the
        // user here; 1 (under review) and 2 (done) both return to HomeActivity.
        if (bean == null) {
            ToastUtils.showToast(this, "更换门店失败，请稍后再试");
            return;
        }
        if ("1".equals(bean.getStatus())) {
            ToastUtils.showToast(this, "更换门店审核中");
            readyGo(HomeActivity.class);
        } else if ("2".equals(bean.getStatus())) {
            ToastUtils.showToast(this, "更换门店成功");
            readyGo(HomeActivity.class);
        } else {
            ToastUtils.showToast(this, "更换门店失败，请稍后再试");
        }
    }

    //认证成功
    @Override
    public void showNoCodeSuccess(String status) {
        // Hides the loading view started by the photo submits before any other step, so it is gone
        // on every reply, failures included.
        dismissLoading();
        if (CommonUtils.isNullOrEmpty(status)) {
            ToastUtils.showToast(this, "更换门店失败，请稍后再试");
            return;
        }
        Logger.i("认证成功后跳转");
        Intent intent = new Intent(this, ReviewActivity.class);
        intent.putExtra("storeChange", "1");
        // Statuses 1, 2 and 3 set the review label, and 2 also shows an SMS notice toast; any
        // other non-empty status still opens ReviewActivity, but without a status extra.
        if ("1".equals(status)) { //审核中
            intent.putExtra("status", "审核中");
        } else if ("2".equals(status)) { //审核成功
            ToastUtils.showToast(this, "名片上传成功，审核通过后我们会发送短信至你的手机，请耐心等待…");
            intent.putExtra("status", "审核成功");
        } else if ("3".equals(status)) {//审核失败
            intent.putExtra("status", "审核未通过");
        }
        startActivity(intent);
    }

    @Override
    public void showError(String errorMsg) {
        // Hides the loading view first, then lets the base class handle the error, then shows the
        // message as a toast.
        dismissLoading();
        super.showError(errorMsg);
        ToastUtils.showToast(this, errorMsg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into calls to onPermissionsGranted and
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //权限申请回调
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // A grant starts the action that was waiting for it. The request code tells which one: 101,
        // 102, 105 and 107 start the camera once camera and storage are both granted, 201 opens the
        // map, and any other code does nothing here.
        switch (requestCode) {
            case 101:
                // The grant callback can report a partial grant, so camera and storage are both
                // checked again before the camera starts.
                if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    takeCamera(101);
                }
                break;
            case 102:
                if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    takeCamera(102);
                }
                break;
            case 105:
            case 107:
                if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    takeCamera(requestCode);
                }
                break;
            case 201:
                // The map opens without a recheck, because code 201 requested location only.
                readyGoForResult(MapActivity.class, 201);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Joins the denied permission names one per line, e.g. CAMERA and READ_EXTERNAL_STORAGE
        // become CAMERA, a newline, READ_EXTERNAL_STORAGE once the trailing newline is removed.
        StringBuffer denyText = new StringBuffer();
        for (String perm : perms) {
            denyText.append(perm).append("\n");
        }
        //去掉末尾的换行符
        denyText.replace(denyText.length() - 1, denyText.length(), "");
        // Every listed request code gives the same toast; other codes show nothing.
        switch (requestCode) {
            case 101:
                ToastUtils.showToast(this, "已拒绝权限");
                break;
            case 102:
            case 105:
            case 107:
            case 201:
                ToastUtils.showToast(this, "已拒绝权限");
                break;
            default:
                break;
        }
        // A permission denied with don't-ask-again can only be granted in system settings, so a
        // dialog names the denied permissions and offers to open the app's settings page.
        if (EasyPermissions.somePermissionPermanentlyDenied(ChangeStoreActivity.this, perms)) {
            new AppSettingsDialog.Builder(ChangeStoreActivity.this)
                    .setRationale("此功能需要" + denyText + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("允许")
                    .setNegativeButton("拒绝")
                    .build()
                    .show();
        }
    }
}
