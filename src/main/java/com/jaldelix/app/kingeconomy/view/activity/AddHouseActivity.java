/*
 * Collects the first step of a new property listing and submits it through the presenter. The form
 * has text fields, price inputs, type check boxes, a location picked on a map and one cover image.
 * On creation the activity binds the views and reads the STS server address. It then builds an
 * object storage client on a background thread and asks the presenter for the current user, whose
 * data prefills the company, contact and phone fields. The image comes from the camera or the
 * gallery after permission checks, and it is compressed and uploaded so that its URL can be kept
 * in mImageUrl. submitAdd checks every required value, builds an AddHouseBaseInfoBean and calls
 * createHouse, and showSuccess then opens the second step with the returned id.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.AddHouseBaseInfoBean;
import com.jaldelix.app.kingeconomy.bean.AgentResultBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.contract.AddHouseContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.ossservice.CustomOSSAuthCredentialsProvider;
import com.jaldelix.app.kingeconomy.ossservice.OssService;
import com.jaldelix.app.kingeconomy.presenter.AddHousePresenter;
import com.jaldelix.app.kingeconomy.support.CustomGlideEngine;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.DateUtils;
import com.jaldelix.app.kingeconomy.utils.PropertiesUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.adapter.ImageUploadAdapter;
import com.jaldelix.app.kingeconomy.view.popupwindow.CommonPopupWindow;
import com.jaldelix.app.kingeconomy.view.widget.MoneyValueFilter;
import com.jaldelix.app.kingeconomy.view.widget.NestGridView;
import com.orhanobut.logger.Logger;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import top.zibin.luban.Luban;

/**
 * Acts as the View of AddHouseContract and receives runtime permission callbacks from
 * EasyPermissions. Request code 103 means the camera, 104 the gallery and 201 the map picker. The
 * same codes are used both for permission requests and for activity results, so a granted
 * permission can resume the action that asked for it.
 */
public class AddHouseActivity extends BaseActivity<AddHouseContract.Presenter>
        implements AddHouseContract.View, EasyPermissions.PermissionCallbacks{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.et_add_company_name)
    EditText etAddCompanyName;
    @BindView(R.id.et_add_house_name)
    EditText etAddHouseName;
    @BindView(R.id.et_add_house_address)
    EditText etAddHouseAddress;
    @BindView(R.id.tv_add_house_location)
    TextView tvAddHouseLocation;
    @BindView(R.id.et_add_total_price)
    EditText etAddTotalPrice;
    @BindView(R.id.et_add_avg_price)
    EditText etAddAvgPrice;
    @BindView(R.id.et_add_commission)
    EditText etAddCommission;
    @BindView(R.id.et_add_commission_time)
    EditText etAddCommissionTime;
    @BindView(R.id.et_add_commission_rule)
    EditText etAddCommissionRule;
    @BindView(R.id.tv_rule_size)
    TextView tvRuleSize;
    @BindView(R.id.et_add_leader)
    EditText etAddLeader;
    @BindView(R.id.et_add_leader_phone)
    EditText etAddLeaderPhone;
    @BindView(R.id.et_add_house_dynamic)
    EditText etAddHouseDynamic;
    @BindView(R.id.tv_dynamic_size)
    TextView tvDynamicSize;
    @BindView(R.id.et_add_house_summary)
    EditText etAddHouseSummary;
    @BindView(R.id.tv_summary_size)
    TextView tvSummarySize;
    @BindView(R.id.et_add_report_desc)
    EditText etAddReportDesc;
    @BindView(R.id.tv_report_desc_size)
    TextView tvReportDescSize;
    @BindView(R.id.ngv_pic)
    NestGridView ngvPic;
    @BindView(R.id.btn_add_next)
    Button btnAddNext;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_label_1)
    TextView tvLabel1;
    @BindView(R.id.cb_house)
    CheckBox cbHouse;
    @BindView(R.id.cb_villa)
    CheckBox cbVilla;
    @BindView(R.id.cb_office_building)
    CheckBox cbOfficeBuilding;
    @BindView(R.id.cb_shops)
    CheckBox cbShops;
    @BindView(R.id.cb_serviced_apartment)
    CheckBox cbServicedApartment;

    /**
     * Storage client built by initOSS on an IO thread. It stays null until that work finishes, and
     * while it is null a chosen image is shown but not uploaded.
     */
    private OssService mService;
    private String mSTSServerUrl;//STS服务器地址
    private ImageUploadAdapter mImageUploadAdapter;
    /**
     * Images currently shown in the grid. Its size is compared with MAX_SIZE to refuse another
     * pick once one image is present.
     */
    private List<Uri> mUriList = new ArrayList<>();
    /**
     * Built lazily on first use by popWindow and reused afterwards.
     */
    private CommonPopupWindow popupWindow;
    /**
     * Content URI handed to the camera app as its output target. It is read back when result 103
     * arrives.
     */
    private Uri mTempUri;
    /**
     * Upper bound of images for the listing. It is used both as the adapter limit and in the
     * remaining-count checks before picking or shooting.
     */
    private static final int MAX_SIZE = 1;
    /**
     * File system path of the camera output, needed because Luban compresses from a path, not from
     * a content URI.
     */
    private String mTempPath;
    /**
     * Public URL of the uploaded cover image. It is empty until an upload returns status 200, and
     * the adapter's delete callback empties it again. submitAdd refuses to send while it is empty.
     */
    private String mImageUrl = "";
    /**
     * Point chosen on the map. submitAdd prefers it over mDefalutLatLng when both are present.
     */
    private String mLatLng;
    /**
     * Area code returned by the map picker. It is required by submitAdd.
     */
    private String mAdCode;
    /**
     * Fallback point from the map picker, used when no point was chosen explicitly.
     */
    private String mDefalutLatLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera app may run while this activity is destroyed. Restoring the temporary URI and
        // path here lets the result for code 103 still find the photo.
        if (savedInstanceState != null) {
            mTempUri = savedInstanceState.getParcelable("tempUri");
            mTempPath = savedInstanceState.getString("tempPath");
        }
        setContentView(R.layout.activity_add_house);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener((v) -> {
            onBackPressed();
        });
        toolbarText.setText("添加楼盘");
        // Must be read before initView, because initOSS passes this address to the credentials
        // provider.
        mSTSServerUrl = PropertiesUtils.getProperties(this).getProperty(ExtraKey.STS_SERVER_URL);
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate. Without it a photo taken after recreation would have
        // no path to compress.
        outState.putParcelable("tempUri", mTempUri);
        outState.putString("tempPath", mTempPath);
    }

    @Override
    public AddHouseContract.Presenter initPresenter() {
        return new AddHousePresenter(this);
    }

    @Override
    public void initView() {
        // The client is built on the IO scheduler so that setting up the credentials provider does
        // not block the UI thread. The observable emits nothing, and the assignment to mService is
        // its only effect.
        Observable.create(emitter -> mService = initOSS("http://oss-cn-hangzhou.aliyuncs.com", "jaldelix"))
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe();

        // MoneyValueFilter constrains both price fields as they are typed. The fields themselves
        // are optional in submitAdd.
        etAddAvgPrice.setFilters(new InputFilter[]{new MoneyValueFilter()});
        etAddTotalPrice.setFilters(new InputFilter[]{new MoneyValueFilter()});

        // Long multi-line fields sit inside a scrolling parent. Asking the parent not to intercept
        // lets the field scroll its own text, and returning false keeps the normal touch handling.
        etAddCommissionRule.setOnTouchListener((v, e) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        etAddHouseDynamic.setOnTouchListener((v, e) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        etAddHouseSummary.setOnTouchListener((v, e) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        etAddReportDesc.setOnTouchListener((v, e) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        // The adapter starts without data, and onActivityResult supplies mUriList once an image is
        // chosen.
        mImageUploadAdapter = new ImageUploadAdapter(this, null, MAX_SIZE);
        ngvPic.setAdapter(mImageUploadAdapter);
        // Deleting the image clears the uploaded URL, so submitAdd will block until a new upload
        // succeeds.
        mImageUploadAdapter.setmOnDeleteListener(position -> mImageUrl = "");
        ngvPic.setOnItemClickListener((parent, view, position, id) -> {
                    // The chooser opens only while no uploaded URL is held, which keeps the
                    // listing to one image.
                    if (CommonUtils.isNullOrEmpty(mImageUrl)) {
                        popWindow();
                    }
                }
        );


        etAddCommissionRule.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The counter shows the current length against 100. The watcher only displays the
            // count and does not cut the text.
            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                tvRuleSize.setText(length + "/100");
            }
        });

        etAddHouseDynamic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Same counter pattern with a denominator of 200.
            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                tvDynamicSize.setText(length + "/200");
            }
        });

        etAddHouseSummary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Same counter pattern with a denominator of 1000.
            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                tvSummarySize.setText(length + "/1000");
            }
        });

        etAddReportDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Same counter pattern with a denominator of 100.
            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                tvReportDescSize.setText(length + "/100");
            }
        });

        // The user data comes back through showUser and prefills the company, contact and phone
        // fields.
        mPresenter.queryUser();

    }

    /**
     * Shows a full-screen chooser anchored at the bottom of tvLabel. The take button asks for the
     * camera and both storage permissions, and the pick button asks for storage read. Each path
     * starts directly when its permissions are held, and otherwise requests them with the same
     * code so that onPermissionsGranted can continue.
     */
    private void popWindow() {
        if (popupWindow == null) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.popup_camera_common)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setViewOnclickListener((view, layoutResId) -> {
                        Button take = view.findViewById(R.id.tv_take_picture);
                        Button pick = view.findViewById(R.id.tv_pick_picture);
                        Button cancel = view.findViewById(R.id.tv_cancel);
                        cancel.setOnClickListener((v) -> popupWindow.dismiss()
                        );
                        take.setOnClickListener((v) -> {
                            popupWindow.dismiss();
                            if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                takeCamera(103);
                            } else {
                                EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 103, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .setRationale("需要获取相机权限")
                                        .setPositiveButtonText("允许")
                                        .setNegativeButtonText("拒绝")
                                        .build());
                            }
                        });
                        pick.setOnClickListener((v) -> {
                            popupWindow.dismiss();
                            if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                pickPicture(104);
                            } else {
                                EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 104, Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .setRationale("需要获取相册权限")
                                        .setPositiveButtonText("允许")
                                        .setNegativeButtonText("拒绝")
                                        .build());
                            }
                        });
                    })
                    .setOutsideTouchable(true)
                    .create();
        }
        popupWindow.showAtLocation(tvLabel, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds an OSS client whose credentials come from the STS server address read in onCreate.
     * The connection and socket timeouts are 15 seconds each, at most 5 requests run at once, and
     * each failed request is retried up to 2 times. The endpoint is passed through
     * BaseHttpImpl.serverUrl before use.
     */
    public OssService initOSS(String endpoint, String bucket) {
        CustomOSSAuthCredentialsProvider credentialProvider = new CustomOSSAuthCredentialsProvider(mSTSServerUrl);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSClient oss = new OSSClient(getApplicationContext(), BaseHttpImpl.serverUrl(endpoint), credentialProvider, conf);
        return new OssService(oss, bucket);
    }

    private void showMessage(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * 相机拍照
     *
     * @param requestCode
     */
    private void takeCamera(int requestCode) {
        // With MAX_SIZE 1, one image already in mUriList gives 1 - 1 = 0, so the toast is shown
        // and the camera is not started.
        if (MAX_SIZE - mUriList.size() < 1) {
            ToastUtils.showToast(this, "最多只能上传1张图片");
            return;
        }
        //用于保存调用相机拍照后所生成的文件
        File file = new File(getExternalCacheDir(), requestCode + UUID.randomUUID().toString() + ".jpg");
        // The file lives in the external cache directory, named from the request code plus a
        // random UUID, such as "103" followed by the UUID and ".jpg". The authority must match a
        // FileProvider declared for this package, or getUriForFile throws.
        mTempUri = FileProvider.getUriForFile(this, getPackageName() + ".provider.CameraProvider", file);
        mTempPath = file.getPath();
        //跳转到调用系统相机
        Logger.e("开始启动相机");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to the file instead of returning a
        // thumbnail. This is why the result for code 103 reads mTempPath rather than the intent
        // data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTempUri);
        //设置系统相机拍摄照片完成后图片文件的存放地址
        startActivityForResult(intent, requestCode);
    }

    private void pickPicture(int requestCode) {
        if (MAX_SIZE - mUriList.size() < 1) {
            ToastUtils.showToast(this, "最多只能上传1张图片");
            return;
        }

        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .theme(R.style.Matisse_Zhihu)
                .maxSelectable(MAX_SIZE - mUriList.size())
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new CustomGlideEngine())
                .forResult(requestCode);
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void showSuccess(AgentResultBean result) {
        if (result != null) {
            // Hands the new project's id to the second step. finish removes this form from the
            // back stack.
            Intent intent = new Intent(this, AddHouseTwoActivity.class);
            intent.putExtra("projectId", result.getId());
            startActivity(intent);
            finish();
        } else {
            ToastUtils.showToast(this, "出错了,请稍后再试");
        }
    }

    @Override
    public void showUser(UserInfoBean result) {
        if (result != null) {
            etAddCompanyName.setText(result.getCompanyName());
            // The name is filled in only when idcardStatus equals "2". The phone field takes the
            // account username.
            if ("2".equals(result.getIdcardStatus())){
                etAddLeader.setText(result.getName());
            }
            etAddLeaderPhone.setText(result.getUsername());
        }
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        ToastUtils.showToast(this, message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Matisse result lists both paths and URIs. The URIs go to the grid, and only the
        // first path is uploaded.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            List<String> mPathList = Matisse.obtainPathResult(data);
            List<Uri> mUris = Matisse.obtainResult(data);
            mUriList.addAll(mUris);
            mImageUploadAdapter.setData(mUriList);
            if (mService != null) {
                showLoading(tvLabel);
                // just emits on the calling main thread, and observeOn then moves the compression
                // and upload in map onto the IO scheduler. The result is then switched back to the
                // main thread for UI work.
                Flowable.just(mPathList.get(0))
                        .observeOn(Schedulers.io())
                        .map((t) -> {
                            List<Pair<String, PutObjectResult>> resultList = new ArrayList<>();
                            Logger.i("图片开始压缩");
                            // ignoreBy(200) sets the size threshold below which Luban leaves a
                            // file as it is. get runs synchronously, which is allowed here because
                            // this code is already on an IO thread.
                            List<File> compress = Luban.with(this)
                                    .ignoreBy(200)
                                    .load(t)
                                    .get();
                            Logger.i("图片压缩成功，开始上传");
                            for (int i = 0; i < compress.size(); i++) {
                                // Each compressed file gets its own object key from getFileDir.
                                // The key is paired with the put result so that the URL can be
                                // built from it later.
                                String dir = getFileDir();
                                PutObjectResult putObjectResult = mService.syncPutImage(
                                        dir, compress.get(i), "", i + "");
                                resultList.add(new Pair<>(dir, putObjectResult));
                            }
                            return resultList;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((o) -> {
                            dismissLoading();
                            List<Pair<String, PutObjectResult>> putObjectResList = (List<Pair<String, PutObjectResult>>) o;
                            if ((putObjectResList != null && putObjectResList.size() > 0)) {
                                // Only the first upload is checked. A status other than 200 leaves
                                // mImageUrl empty without a message, and submitAdd then refuses to
                                // send.
                                if (200 == putObjectResList.get(0).second.getStatusCode()) {
                                    mImageUrl = BaseHttpImpl.serverUrl("https://oss-bucket.example/") + putObjectResList.get(0).first;
                                }
                            }
                        }, (e) -> {
                            // An error in compression or upload ends here. The image stays in the
                            // grid, but mImageUrl remains empty.
                            dismissLoading();
                            showMessage("上传图片失败,请重新选择图片");
                        });
            }
        } else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            // mTempUri and mTempPath were set in takeCamera, or restored in onCreate if the
            // activity was recreated in between.
            mUriList.add(mTempUri);
            mImageUploadAdapter.setData(mUriList);
            if (mService != null) {
                showLoading(tvLabel);
                // Same compress-then-upload pipeline as for the gallery, fed with the camera file
                // path.
                Flowable.just(mTempPath)
                        .observeOn(Schedulers.io())
                        .map((t) -> {
                            List<Pair<String, PutObjectResult>> resultList = new ArrayList<>();
                            Logger.i("图片开始压缩");
                            List<File> compress = Luban.with(this)
                                    .ignoreBy(200)
                                    .load(t)
                                    .get();
                            Logger.i("图片压缩成功，开始上传");
                            for (int i = 0; i < compress.size(); i++) {
                                String dir = getFileDir();
                                PutObjectResult putObjectResult = mService.syncPutImage(
                                        dir, compress.get(i), "", i + "");
                                resultList.add(new Pair<>(dir, putObjectResult));
                            }
                            return resultList;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((o) -> {
                            dismissLoading();
                            List<Pair<String, PutObjectResult>> putObjectResList = (List<Pair<String, PutObjectResult>>) o;
                            if (putObjectResList != null && putObjectResList.size() > 0) {
                                if (200 == putObjectResList.get(0).second.getStatusCode()) {
                                    mImageUrl = BaseHttpImpl.serverUrl("https://oss-bucket.example/") + putObjectResList.get(0).first;
                                }
                            }
                        }, (e) -> {
                            dismissLoading();
                            showMessage("上传图片失败,请重新选择图片");
                        });
            }
        } else if (requestCode == 201){
            if (resultCode == RESULT_OK){
                mLatLng = data.getStringExtra("mapPoint");
                mDefalutLatLng = data.getStringExtra("defalutMapPoint");
                mAdCode = data.getStringExtra("adCode");
                String street = data.getStringExtra(ExtraKey.TOWNSHIP);
                String city = data.getStringExtra("mapCity");
                // An empty city clears the location label so that no stale value remains.
                if (CommonUtils.isNullOrEmpty(city)){
                    tvAddHouseLocation.setText("");
                } else {
                    tvAddHouseLocation.setText(city);
                }
                // The street overwrites the typed address only when the map returned one.
                if (!CommonUtils.isNullOrEmpty(street)){
                    etAddHouseAddress.setText(street);
                }
            } else if (resultCode != RESULT_CANCELED){
                ToastUtils.showToast(this, "地图选点出错啦");
            }
        }
    }

    @OnClick({R.id.btn_add_next, R.id.tv_add_house_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_next:
                submitAdd();
                break;
            case R.id.tv_add_house_location:
                // The map activity's answer is handled in onActivityResult under code 201.
                readyGoForResult(MapActivity.class, 201);
                break;
            default:
                break;
        }
    }

    /**
     * 提交楼盘base信息
     */
    private void submitAdd() {
        // Every text field is read up front. The checks below stop at the first missing value, in
        // screen order, with a specific toast. Total and average price are never checked, so both
        // may be sent empty.
        String companyName = etAddCompanyName.getText().toString();
        String houseName = etAddHouseName.getText().toString();
        String houseAddress = etAddHouseAddress.getText().toString();
        String totalPrice = etAddTotalPrice.getText().toString();
        String avgPrice = etAddAvgPrice.getText().toString();
        String commission = etAddCommission.getText().toString();
        String commissionTime = etAddCommissionTime.getText().toString();
        String commissionRule = etAddCommissionRule.getText().toString();
        String leader = etAddLeader.getText().toString();
        String leaderPhone = etAddLeaderPhone.getText().toString();
        String dynamic = etAddHouseDynamic.getText().toString();
        String summary = etAddHouseSummary.getText().toString();
        String reportDesc = etAddReportDesc.getText().toString();
        if (CommonUtils.isNullOrEmpty(companyName)) {
            ToastUtils.showToast(this, "请填写公司名称");
            return;
        }
        if (CommonUtils.isNullOrEmpty(houseName)) {
            ToastUtils.showToast(this, "请填写楼盘名称");
            return;
        }
        if (CommonUtils.isNullOrEmpty(houseAddress)) {
            ToastUtils.showToast(this, "请填写楼盘地址");
            return;
        }
        if (CommonUtils.isNullOrEmpty(commission)) {
            ToastUtils.showToast(this, "请填写佣金");
            return;
        }
        if (CommonUtils.isNullOrEmpty(commissionTime)) {
            ToastUtils.showToast(this, "请填写结佣时间");
            return;
        }
        if (CommonUtils.isNullOrEmpty(commissionRule)) {
            ToastUtils.showToast(this, "请填写佣金规则");
            return;
        }
        if (CommonUtils.isNullOrEmpty(leader)) {
            ToastUtils.showToast(this, "请填写渠道联系人");
            return;
        }
        if (CommonUtils.isNullOrEmpty(leaderPhone)) {
            ToastUtils.showToast(this, "请填写联系电话");
            return;
        }
        if (CommonUtils.isNullOrEmpty(dynamic)) {
            ToastUtils.showToast(this, "请填写楼盘动态");
            return;
        }
        if (CommonUtils.isNullOrEmpty(summary)) {
            ToastUtils.showToast(this, "请填写楼盘简介");
            return;
        }
        if (CommonUtils.isNullOrEmpty(reportDesc)) {
            ToastUtils.showToast(this, "请填写报备说明");
            return;
        }
        // This also catches an image that is shown but failed to upload, since only a successful
        // upload sets mImageUrl.
        if (CommonUtils.isNullOrEmpty(mImageUrl)) {
            ToastUtils.showToast(this, "上传图片失败,请重新选择图片");
            return;
        }
        // Either point is enough, and the call fails only when both are empty.
        if (CommonUtils.isNullOrEmpty(mDefalutLatLng) && CommonUtils.isNullOrEmpty(mLatLng)){
            ToastUtils.showToast(this, "请重新地图选点");
            return;
        }
        if (CommonUtils.isNullOrEmpty(mAdCode)){
            ToastUtils.showToast(this, "请重新地图选点");
            return;
        }
        // Each checked box appends its code and a comma. For example, house and shops give "1,4,",
        // with a trailing comma. No boxes checked gives an empty string, which is refused.
        String houseType = "";
        if (cbHouse.isChecked()){
            houseType += "1";
            houseType += ",";
        }
        if (cbVilla.isChecked()){
            houseType += "2";
            houseType += ",";
        }
        if (cbOfficeBuilding.isChecked()){
            houseType += "3";
            houseType += ",";
        }
        if (cbShops.isChecked()){
            houseType += "4";
            houseType += ",";
        }
        if (cbServicedApartment.isChecked()){
            houseType += "5";
            houseType += ",";
        }
        if (CommonUtils.isNullOrEmpty(houseType)){
            ToastUtils.showToast(this, "请选择楼盘类型");
            return;
        }

        AddHouseBaseInfoBean bean = new AddHouseBaseInfoBean();
        bean.setCompanyName(companyName);
        bean.setAdcode(mAdCode);
        bean.setAddress(houseAddress);
        bean.setTotalPrice(totalPrice);
        bean.setAveragePrice(avgPrice);
        bean.setCommission(commission);
        bean.setCommissionRule(commissionRule);
        bean.setSettlement(commissionTime);
        // Prefers the explicitly chosen point and falls back to the default point, matching the
        // check above.
        if (CommonUtils.isNullOrEmpty(mLatLng)){
            bean.setLnglat(mDefalutLatLng);
        } else {
            bean.setLnglat(mLatLng);
        }
        bean.setDynamic(dynamic);
        bean.setShowUrl(mImageUrl);
        bean.setReportDescribe(reportDesc);
        bean.setOutlining(summary);
        bean.setChargeMan(leader);
        bean.setName(houseName);
        bean.setTelphone(leaderPhone);
        // An empty id is sent when creating a new project. The server's answer, with its id,
        // reaches showSuccess.
        bean.setId("");
        bean.setType(houseType);
        // The average price unit is always sent as "2".
        bean.setAveragePriceUnit("2");

        mPresenter.createHouse(bean);
    }

    @NonNull
    private String getFileDir() {
        // Builds a date-partitioned object key of the form upload/year/month/day/uuid.jpg. The
        // random UUID keeps each upload distinct even within the same day.
        return "upload/" + DateUtils.getYear(new Date()) + "/" + DateUtils.month() + "/" + DateUtils.dayOfMonth() + "/" + UUID.randomUUID().toString() + ".jpg";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so that EasyPermissions calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case 103:
                // For code 103 only CAMERA is re-checked before starting the camera.
                if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                    takeCamera(103);
                }
                break;
            case 104:
                pickPicture(104);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Joins the denied permission names with newlines and then strips the final newline. For
        // example, CAMERA and READ_EXTERNAL_STORAGE become two lines, and this text is inserted
        // into the settings dialog message.
        StringBuffer buffer = new StringBuffer();
        for (String per : perms) {
            buffer.append(per);
            buffer.append("\n");
        }
        buffer.replace(buffer.length() - 1, buffer.length(), "");
        switch (requestCode) {
            case 103:
                ToastUtils.showToast(this, "已拒绝相机权限");
                break;
            case 104:
                ToastUtils.showToast(this, "已拒绝相册权限");
                break;
            default:
                break;
        }
        // When the user has blocked a request for good, the system no longer shows its prompt. The
        // dialog instead offers to open the app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("此功能需要" + buffer + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("允许")
                    .setNegativeButton("拒绝")
                    .build()
                    .show();
        }
    }
}
