/*
 * Second step of adding a listing: it gathers optional details (a description, developer,
 * remaining count, eight feature checkboxes and up to two images) and sends them to the presenter,
 * then opens AddHouseThreeActivity with the same projectId. Images come from the camera or the
 * Matisse picker through a popup, gated by EasyPermissions under request codes 103 and 104, which
 * also route onActivityResult. Each result is added to mUriList and the grid, compressed with
 * Luban and uploaded to Alibaba Cloud OSS on an io thread. Back on the main thread, the URLs of
 * uploads that returned HTTP 200 are appended to mUrls, which submit sends. The OSS service is
 * built in the background, and no upload starts while it is still null.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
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
import com.jaldelix.app.kingeconomy.bean.AgentResultBean;
import com.jaldelix.app.kingeconomy.bean.HouseOptionalInfoBean;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.contract.AddHouseTwoContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.ossservice.CustomOSSAuthCredentialsProvider;
import com.jaldelix.app.kingeconomy.ossservice.OssService;
import com.jaldelix.app.kingeconomy.presenter.AddHouseTwoPresenter;
import com.jaldelix.app.kingeconomy.support.CustomGlideEngine;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.DateUtils;
import com.jaldelix.app.kingeconomy.utils.PropertiesUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.adapter.ImageUploadAdapter;
import com.jaldelix.app.kingeconomy.view.popupwindow.CommonPopupWindow;
import com.jaldelix.app.kingeconomy.view.widget.NestGridView;
import com.orhanobut.logger.Logger;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import top.zibin.luban.Luban;

/**
 * Acts as the view for AddHouseTwoContract; the presenter built in initPresenter is reached
 * through mPresenter, and EasyPermissions reports permission results back through the
 * PermissionCallbacks methods.
 */
public class AddHouseTwoActivity extends BaseActivity<AddHouseTwoContract.Presenter> implements AddHouseTwoContract.View, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.ngv_car_pic)
    NestGridView ngvCarPic;
    @BindView(R.id.et_add_car_desc)
    EditText etAddCarDesc;
    @BindView(R.id.et_add_estate_developer)
    EditText etAddEstateDeveloper;
    @BindView(R.id.et_remaining_number)
    EditText etRemainingNumber;
    @BindView(R.id.cb_new_house)
    CheckBox cbNewHouse;
    @BindView(R.id.cb_trusteeship)
    CheckBox cbTrusteeship;
    @BindView(R.id.cb_model_houses)
    CheckBox cbModelHouses;
    @BindView(R.id.cb_loft)
    CheckBox cbLoft;
    @BindView(R.id.cb_existing_homes)
    CheckBox cbExistingHomes;
    @BindView(R.id.cb_small_house)
    CheckBox cbSmallHouse;
    @BindView(R.id.cb_catering_house)
    CheckBox cbCateringHouse;
    @BindView(R.id.cb_decoration)
    CheckBox cbDecoration;
    @BindView(R.id.btn_add_next)
    Button btnAddNext;

    /**
     * Holds the Uris shown in the grid, capped at MAX_SIZE; the last grid cell is the one that
     * opens the picture popup.
     */
    private ImageUploadAdapter mImageUploadAdapter;
    /**
     * Comes from the launching intent and is passed on to step three; submit stops with a toast
     * while it is null or empty.
     */
    private String mProjectId;
    private String mSTSServerUrl;
    /**
     * Null until the background task in initView assigns it; onActivityResult still shows a chosen
     * image but uploads nothing while it is null.
     */
    private OssService mService;
    private CommonPopupWindow popupWindow;
    /**
     * The camera's output file path and its content Uri, set before the camera starts and saved
     * across recreation so a later camera result still finds the file.
     */
    private String mTempPath;
    private Uri mTempUri;
    /**
     * Every image added so far, taken or picked; its size sets how many slots are left in
     * takeCamera and pickPicture.
     */
    private List<Uri> mUriList = new ArrayList<>();
    /**
     * Final URLs of successful uploads in completion order, sent by submit as the image list.
     */
    private List<String> mUrls;
    private static final int MAX_SIZE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_house_two);
        ButterKnife.bind(this);
        // Must be read before initView, because the OSS builder started there needs this URL for
        // its credentials provider.
        mSTSServerUrl = PropertiesUtils.getProperties(this).getProperty(ExtraKey.STS_SERVER_URL);
        // Restores the camera target so a result for request 103 that arrives after recreation
        // still has a Uri and path to upload.
        if (savedInstanceState != null) {
            mTempUri = savedInstanceState.getParcelable("tempUri");
            mTempPath = savedInstanceState.getString("tempPath");
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("tempUri", mTempUri);
        outState.putString("tempPath", mTempPath);
    }

    @Override
    public AddHouseTwoContract.Presenter initPresenter() {
        return new AddHouseTwoPresenter(this);
    }

    @Override
    public void initView() {
        mUrls = new ArrayList<>();

        toolbarText.setText("添加楼盘");
        mProjectId = getIntent().getStringExtra("projectId");

        etRemainingNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Clears the whole field whenever its text starts with "0", so typing "0" leaves it
            // empty and "05" cannot be entered. The clear fires this callback again with empty
            // text, which does nothing.
            @Override
            public void afterTextChanged(Editable s) {
                if (etRemainingNumber.getText().toString().startsWith("0")) {
                    s.clear();
                }
            }
        });

        // The emitter never emits; subscribing only runs the OSS client construction on the io
        // scheduler, away from the main thread.
        Observable.create(e -> {
            mService = initOSS("http://oss-cn-hangzhou.aliyuncs.com", "house-app-bucket");
        }).subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe();

        // Starts with no data; onActivityResult fills it through setData.
        mImageUploadAdapter = new ImageUploadAdapter(this, null, MAX_SIZE);
        mImageUploadAdapter.setmOnDeleteListener(position -> {
            // A failed upload leaves the grid, so grid positions match mUrls once uploads end.
            // The removal is skipped when position is past its end, while an upload still runs.
            if (mUrls.size() > position) {
                mUrls.remove(position);
            }
        });
        ngvCarPic.setAdapter(mImageUploadAdapter);
        // Only a tap on the last cell opens the popup, and only while fewer than MAX_SIZE URLs
        // have been uploaded.
        ngvCarPic.setOnItemClickListener((parent, view, position, id) -> {
            if ((position + 1 == mImageUploadAdapter.getCount()) && mUrls.size() < MAX_SIZE) {
                popWindow();
            }
        });
    }

    /**
     * Builds an OSS client that gets STS credentials from mSTSServerUrl and sends to the endpoint
     * mapped through BaseHttpImpl.serverUrl, then wraps it with the target bucket in an
     * OssService.
     */
    public OssService initOSS(String endpoint, String bucket) {
        CustomOSSAuthCredentialsProvider credentialProvider = new CustomOSSAuthCredentialsProvider(mSTSServerUrl);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次

        OSSClient oss = new OSSClient(getApplicationContext(), BaseHttpImpl.serverUrl(endpoint), credentialProvider, conf);
        return new OssService(oss, bucket);
    }

    private void showMessage(String message) {
        ToastUtils.showToast(AddHouseTwoActivity.this, message);
    }


    @OnClick({R.id.tv_skip, R.id.btn_add_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_next:
                submit();
                break;
            // Skipping saves nothing and does not finish this screen, so Back returns here, unlike
            // the success path.
            case R.id.tv_skip:
                Intent intent = new Intent(this, AddHouseThreeActivity.class);
                intent.putExtra("projectId", mProjectId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Assembles the optional-info bean from the form; the presenter answers through showSuccess,
     * goLogin or showError.
     */
    private void submit() {
        if (CommonUtils.isNullOrEmpty(mProjectId)) {
            ToastUtils.showToast(this, "项目id为空,请稍后再试");
            return;
        }
        String car_desc = etAddCarDesc.getText().toString();
        String developer = etAddEstateDeveloper.getText().toString();
        String remaining_num = etRemainingNumber.getText().toString();

        // Collects the codes of checked features in a fixed order, each followed by a comma; for
        // example, new house plus loft gives "1,4,". With nothing checked it stays empty and the
        // field is not set.
        String hbuildingFeature = "";
        if (cbNewHouse.isChecked()) {
            hbuildingFeature += "1" + ",";
        }

        if (cbTrusteeship.isChecked()) {
            hbuildingFeature += "2" + ",";
        }

        if (cbModelHouses.isChecked()){
            hbuildingFeature += "3" + ",";
        }

        if (cbLoft.isChecked()) {
            hbuildingFeature += "4" + ",";
        }

        if (cbExistingHomes.isChecked()) {
            hbuildingFeature += "5" + ",";
        }

        if (cbSmallHouse.isChecked()) {
            hbuildingFeature += "6" + ",";
        }

        if (cbCateringHouse.isChecked()) {
            hbuildingFeature += "7" + ",";
        }

        if (cbDecoration.isChecked()) {
            hbuildingFeature += "8" + ",";
        }

        // Only non-empty inputs are set, so untouched fields keep the bean's defaults.
        HouseOptionalInfoBean bean = new HouseOptionalInfoBean();
        bean.setProjectId(mProjectId);
        if (!CommonUtils.isNullOrEmpty(car_desc)) {
            bean.setFareReimburseDesc(car_desc);
        }
        if (!CommonUtils.isNullOrEmpty(developer)) {
            bean.setDeveloper(developer);
        }

        if (!CommonUtils.isNullOrEmpty(remaining_num)) {
            bean.setHouseNum(remaining_num);
        }

        // Uploaded URLs are attached only when at least one upload succeeded.
        if (mUrls.size() > 0) {
            bean.setFareImglist(mUrls);
        }

        if (!CommonUtils.isNullOrEmpty(hbuildingFeature)) {
            bean.setBuildingFeature(hbuildingFeature);
        }
        mPresenter.createHouseOtherInfo(bean);
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    /**
     * A non-null response moves on to step three and finishes this screen so Back does not return
     * to it; a null response only shows a toast.
     */
    @Override
    public void showSuccess(AgentResultBean response) {
        if (response != null) {
            Intent intent = new Intent(this, AddHouseThreeActivity.class);
            intent.putExtra("projectId", mProjectId);
            startActivity(intent);
            finish();
        } else {
            ToastUtils.showToast(this, "出错了,请稍后再试");
        }
    }

    /**
     * Builds the popup once and reuses it; the button listeners are bound when its view is
     * created. Camera and album actions use codes 103 and 104, which onPermissionsGranted and
     * onActivityResult switch on.
     */
    private void popWindow() {

        if (popupWindow == null) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.popup_camera_common)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setViewOnclickListener((view, layoutResId) -> {
                        Button btnTakePicture = view.findViewById(R.id.tv_take_picture);
                        Button btnPickPicture = view.findViewById(R.id.tv_pick_picture);
                        Button btnCacel = view.findViewById(R.id.tv_cancel);

                        btnCacel.setOnClickListener(view1 -> popupWindow.dismiss());
                        btnTakePicture.setOnClickListener(view12 -> {
                            popupWindow.dismiss();
                            // If a permission is missing it asks for it, and onPermissionsGranted
                            // starts the camera once the grant arrives.
                            if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA
                                    , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                takeCamera(103);
                            } else {
                                EasyPermissions.requestPermissions(new PermissionRequest.Builder(this,
                                        103, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .setRationale("需要获取相机权限")
                                        .setPositiveButtonText("允许")
                                        .setNegativeButtonText("拒绝")
                                        .build());
                            }
                        });

                        btnPickPicture.setOnClickListener(view13 -> {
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
        // Anchored to tvSkip only to get a window token; the content sits at the bottom of the
        // screen.
        popupWindow.showAtLocation(tvSkip, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 启动相机
     */
    private void takeCamera(int requestCode) {
        // Free slots are MAX_SIZE minus mUriList.size(); with two images already added that gives
        // 0, so the camera is not opened.
        if (MAX_SIZE - mUriList.size() < 1) {
            ToastUtils.showToast(this, "最多只能上传2张图片");
            return;
        }
        // The file name is the request code plus a random UUID in the external cache dir. The
        // FileProvider Uri lets the camera app write the full image there through EXTRA_OUTPUT.
        File file = new File(getExternalCacheDir(), requestCode + UUID.randomUUID().toString() + ".jpg");
        mTempUri = FileProvider.getUriForFile(this, getPackageName() + ".provider.CameraProvider", file);
        mTempPath = file.getPath();
        Logger.e("开始启动相机");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTempUri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 从相册中选择图片
     */

    private void pickPicture(int requestCode) {
        // Same free-slot check as takeCamera.
        if (MAX_SIZE - mUriList.size() < 1) {
            ToastUtils.showToast(this, "最多只能上传2张图片");
            return;
        }
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .theme(R.style.Matisse_Zhihu)
                .maxSelectable(MAX_SIZE - mUriList.size())//最大选择数量为剩余可上传数量
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new CustomGlideEngine())
                .forResult(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Album result: file paths feed compression, while Uris feed the grid and the removal of
        // failed items.
        if (requestCode == 104 && resultCode == RESULT_OK) {
            List<String> mAlbumFiles = Matisse.obtainPathResult(data);
            List<Uri> uris = Matisse.obtainResult(data);
            mUriList.addAll(uris);
            mImageUploadAdapter.setData(mUriList);

            if (mService != null) {
                showLoading(tvSkip);
                // observeOn(io) moves the map onto an io thread, so compression and blocking
                // uploads stay off the main thread. Files under Luban's 200 KB threshold are left
                // uncompressed.
                Flowable.just(mAlbumFiles).observeOn(Schedulers.io()).map(albumFiles -> {
                    List<Pair<String, PutObjectResult>> result = new ArrayList<>();
                    List<File> files;
                    Logger.i("图片开始压缩");
                    files = Luban.with(AddHouseTwoActivity.this).ignoreBy(200).load(albumFiles).get();
                    Logger.i("图片压缩成功，开始上传");
                    // Each file gets a fresh object key from getFileDir and is uploaded
                    // synchronously; the key is kept with its result to build the URL. Any
                    // exception thrown here reaches the error handler.
                    for (int i = 0; i < files.size(); i++) {
                        String fileDir = getFileDir();
                        PutObjectResult putObjectResult = mService.syncPutImage(fileDir, files.get(i), "", i + "");

                        Pair<String, PutObjectResult> pair = new Pair<>(fileDir, putObjectResult);
                        result.add(pair);
                    }
                    return result;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(objects -> {
                    dismissLoading();
                    if (objects != null && objects.size() > 0) {
                        for (int i = 0; i < objects.size(); i++) {
                            // Only HTTP 200 results become URLs. A failed upload is taken out of
                            // the grid, so the grid shows only the submitted images.
                            if (HttpURLConnection.HTTP_OK == objects.get(i).second.getStatusCode()) {
                                // The public URL is the mapped image host followed by the object
                                // key.
                                mUrls.add(BaseHttpImpl.serverUrl("https://images.house-app.example/") + objects.get(i).first);
                            } else {
                                mImageUploadAdapter.remove(uris.get(i));
                                showMessage("图片上传失败");
                            }
                        }
                    }
                }, throwable -> {
                    // On any error, every image of this batch leaves the grid and nothing is added
                    // to mUrls.
                    dismissLoading();
                    for (Uri uri : uris) {
                        mImageUploadAdapter.remove(uri);
                    }
                    showMessage("图片上传失败");
                });
            }

        } else if (requestCode == 103 && resultCode == RESULT_OK) {
            // Captures the Uri in a local so the callbacks remove this exact photo even if
            // mTempUri is replaced by a later capture.
            Uri photo = mTempUri;
            mUriList.add(photo);

            mImageUploadAdapter.setData(mUriList);

            if (mService != null) {
                showLoading(tvSkip);
                // Same compress-and-upload pipeline as the album branch, for the single captured
                // file.
                Flowable.just(mTempPath).observeOn(Schedulers.io()).map(s -> {
                    List<Pair<String, PutObjectResult>> result = new ArrayList<>();
                    List<File> files;
                    Logger.i("图片开始压缩");
                    files = Luban.with(AddHouseTwoActivity.this).ignoreBy(200).load(s).get();
                    Logger.i("图片压缩成功，开始上传");
                    for (int i = 0; i < files.size(); i++) {
                        String fileDir = getFileDir();
                        PutObjectResult putObjectResult = mService.syncPutImage(fileDir, files.get(i), "", i + "");

                        Pair<String, PutObjectResult> pair = new Pair<>(fileDir, putObjectResult);
                        result.add(pair);
                    }
                    return result;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(objects -> {
                    dismissLoading();
                    if (objects != null && objects.size() > 0) {
                        for (int i = 0; i < objects.size(); i++) {
                            if (HttpURLConnection.HTTP_OK == objects.get(i).second.getStatusCode()) {
                                mUrls.add(BaseHttpImpl.serverUrl("https://images.house-app.example/") + objects.get(i).first);
                            } else {
                                // A failed camera upload removes its one photo from the grid.
                                mImageUploadAdapter.remove(photo);
                                showMessage("图片上传失败");
                            }
                        }
                    }
                }, throwable -> {
                    dismissLoading();
                    mImageUploadAdapter.remove(photo);
                    showMessage("图片上传失败");
                });
            }
        }
    }

    @NonNull
    private String getFileDir() {
        // Builds the object key as upload/year/month/day/UUID.jpg from DateUtils. The UUID keeps
        // keys unique, so two uploads on the same day never overwrite each other.
        return "upload/" + DateUtils.getYear(new Date()) + "/" + DateUtils.month() + "/" + DateUtils.dayOfMonth() + "/" + UUID.randomUUID().toString() + ".jpg";
    }

    /**
     * Hands the result to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied
     * with the same request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Resumes the action that asked for permission; for 103 it checks the camera permission again
     * before opening the camera.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case 103:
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

    /**
     * Builds a newline-joined list of the denied permissions for the settings dialog's rationale.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        StringBuffer permissions = new StringBuffer();
        for (String permission : perms) {
            permissions.append(permission).append("\n");
        }
        // drop the trailing line break
        if (permissions.length() > 0) {
            permissions.replace(permissions.length() - 1, permissions.length(), "");
        }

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

        // Once a permission is permanently denied the system prompt no longer appears, so the user
        // is offered the app settings screen instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("此功能需要" + permissions + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("允许")
                    .setNegativeButton("拒绝")
                    .build()
                    .show();
        }
    }

    /**
     * Keeps the base class's error handling and also shows the message as a toast.
     */
    @Override
    public void showError(String msg) {
        super.showError(msg);
        ToastUtils.showToast(this, msg);
    }

}
