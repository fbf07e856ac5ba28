/*
 * Collects a user's ID-card number, name and a camera photo, checks them, and hands them to the
 * presenter for upload. Tapping the image opens a popup whose take-picture button checks camera
 * and storage permissions, requesting them through EasyPermissions when missing; a grant comes
 * back through onPermissionsGranted and starts the camera. takeCamera records the target path in
 * mPath and imgUri, and onActivityResult copies mPath into mImgPath only on success, which submit
 * requires. submit compresses the photo off the main thread, builds a multipart part and calls the
 * presenter, whose outcome returns through showUploadSuccess or showError.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.contract.IdentityCardContract;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.IdentityCardPresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.popupwindow.CommonPopupWindow;
import com.orhanobut.logger.Logger;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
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
 * Acts as the contract's View for the presenter and as EasyPermissions' callback target; request
 * code 103 ties the popup, the permission request and the camera result together.
 */
public class IdentityCardActivity extends BaseActivity<IdentityCardContract.Presenter> implements
        IdentityCardContract.View, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_id_name)
    EditText etIdName;
    @BindView(R.id.et_id_code)
    EditText etIdCode;
    @BindView(R.id.iv_id_card_image)
    ImageView ivIdCardImage;
    @BindView(R.id.btn_submit_broker_no_code)
    Button btnSubmitBrokerNoCode;
    /**
     * Created on the first tap on the image and reused afterwards.
     */
    private CommonPopupWindow popupWindow;
    /**
     * Path the camera was last told to write to; set before the camera starts, even if that
     * capture then fails.
     */
    private String mPath;
    /**
     * Path of the last successful capture; submit refuses to upload until this is set.
     */
    private String mImgPath;
    private Uri imgUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_card);
        // Binding must come before the toolbar calls below, which use the bound fields.
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        toolbarText.setText(getString(R.string.s_certification));
        initView();

        //替换 VM 策略，以便把 file:// Uri 交给相机
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // The new policy replaces the existing VM policy, and it is installed before
        // detectFileUriExposure is called, so that later builder call does not reach the installed
        // policy.
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        initView();

    }

    @Override
    public IdentityCardContract.Presenter initPresenter() {
        return new IdentityCardPresenter(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void showUploadSuccess(String data) {
        // Only "1" counts as success. "0" and "3" show a failure toast. Both end the loading
        // view; any other value does nothing.
        if ("1".equals(data)) {
            dismissLoading();
            ToastUtils.showToast(this, "提交审核成功");
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("id", 2);
            startActivity(intent);
        } else if ("0".equals(data) || "3".equals(data)) {
            dismissLoading();
            ToastUtils.showToast(this, "认证失败");
        }

    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    /**
     * Passes the message to BaseActivity first, then also shows it as a toast.
     */
    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        ToastUtils.showToast(this, errorMsg);
    }

    @OnClick({R.id.iv_id_card_image, R.id.btn_submit_broker_no_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_id_card_image:
                //隐藏键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                // Hides the keyboard before the popup opens; etIdCode only supplies the window
                // token.
                if (inputMethodManager != null && inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(etIdCode.getWindowToken(),
                                                               InputMethodManager.HIDE_NOT_ALWAYS);
                }
                initPopWindow(103);
                break;
            case R.id.btn_submit_broker_no_code:
                submit();
                break;
        }
    }

    private void submit() {
        // The \\s* pattern strips every whitespace character, so "Zhang  San" becomes "ZhangSan"
        // before validation and upload.
        String idCode = etIdCode.getText().toString().replaceAll("\\s*", ""); //身份证号
        String idName = etIdName.getText().toString().replaceAll("\\s*", ""); //姓名
        // Checks run in this order and stop at the first failure with a toast: empty ID number, ID
        // format, empty name, then missing photo; loading starts only after all pass.
        if (CommonUtils.isNullOrEmpty(idCode)) {
            ToastUtils.showToast(this, "请填写身份证号");
            return;
        }
        if (!CommonUtils.isIDCard(idCode)) {
            ToastUtils.showToast(this, "请填写正确的身份证号");
            return;
        }
        if (CommonUtils.isNullOrEmpty(idName)) {
            ToastUtils.showToast(this, "请填写姓名");
            return;
        }
        if (imgUri == null || CommonUtils.isNullOrEmpty(mImgPath)) {
            ToastUtils.showToast(this, "请拍摄手持身份证照片");
            return;
        }
        // Cleared by the error handler below or by showUploadSuccess for codes 1, 0 and 3.
        showLoading(etIdName);

        //上传照片
        Flowable.just(mImgPath)
                .observeOn(Schedulers.io())
                .map(path -> {
                    // just emits on the subscribing thread; the observeOn before map moves this
                    // compression onto an io thread.
                    Logger.i("图片开始压缩");
                    // ignoreBy(200) is Luban's size threshold below which a file is returned
                    // without compression; get() runs synchronously and any exception it throws
                    // goes to the error handler.
                    return Luban.with(IdentityCardActivity.this)
                            .ignoreBy(200)
                            .load(path)
                            .get();
                })
                .observeOn(Schedulers.io())
                .subscribe(files -> {
                    Logger.i("图片压缩成功，开始上传");
                    // Only one path was loaded, so the result list holds one file at index 0.
                    File file = files.get(0);
                    RequestBody requestFile = RequestBody.create(
                            MediaType.parse("multipart/form-data"),
                            file);
                    // The form field is named "url" and carries the compressed file's own name.
                    MultipartBody.Part body = MultipartBody.Part.createFormData(
                            "url",
                            file.getName(),
                            requestFile);
                    // Runs on an io thread, with name and ID number already stripped of
                    // whitespace.
                    mPresenter.uploadIdCard(idName, idCode, body);

                }, throwable -> runOnUiThread(() -> {
                    // This handler runs on an io thread, so UI work is posted back with
                    // runOnUiThread; exceptions thrown while compressing or building the request
                    // end here with the same toast.
                    dismissLoading();
                    ToastUtils.showToast(this, "图片压缩失败");
                }));


    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPopWindow(final int permissionCode) {
        // The popup and its listeners are built only once, so permissionCode is captured from the
        // first call and reused by later ones.
        if (popupWindow == null) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.pupop_camera)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,
                                       ViewGroup.LayoutParams.MATCH_PARENT)
                    .setBackGroundLevel(0.5f)
                    .setViewOnclickListener((view, layoutResId) -> {
                        Button mTvTake = view.findViewById(R.id.tv_take_picture);
                        Button mTvCancel = view.findViewById(R.id.tv_cancel);

                        mTvCancel.setOnClickListener(view1 -> popupWindow.dismiss());

                        mTvTake.setOnClickListener(view12 -> {
                            popupWindow.dismiss();
                            // Both camera and storage-read permission are required; if either is
                            // missing, the request goes out under permissionCode and the answer
                            // arrives through onRequestPermissionsResult.
                            if (EasyPermissions.hasPermissions(IdentityCardActivity.this,
                                                               Manifest.permission.CAMERA,
                                                               Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                takeCamera(permissionCode);
                            } else {
                                EasyPermissions.requestPermissions(
                                        new PermissionRequest.Builder(IdentityCardActivity.this,
                                                                      permissionCode, Manifest.permission.CAMERA,
                                                                      Manifest.permission.READ_EXTERNAL_STORAGE)
                                                .setRationale("需要获取相机权限")
                                                .setPositiveButtonText("ok")
                                                .setNegativeButtonText("cancel")
                                                .build()

                                                                  );
                            }
                        });
                    })
                    .setOutsideTouchable(true)
                    .create();

        }
        // Full-screen and centred; the submit button only provides the window to attach to.
        popupWindow.showAtLocation(btnSubmitBrokerNoCode, Gravity.CENTER, 0, 0);
    }

    private void takeCamera(final int permissionCode) {
        //用于保存照片的文件
        File outFile = new File(getExternalCacheDir(), permissionCode +
                UUID.randomUUID().toString() + ".jpg");
        imgUri = Uri.fromFile(outFile);
        mPath = outFile.getPath();

        Logger.e("开始启动相机");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        // The permission code doubles as the activity request code, which onActivityResult
        // compares with 103.
        startActivityForResult(intent, permissionCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 103 is handled here.
        if (requestCode == 103) {
            if (resultCode == RESULT_OK) {
                GlideApp.with(this)
                        .load(imgUri)
                        .into(ivIdCardImage);
                // mImgPath changes only here, so a cancelled or failed capture leaves the
                // previously accepted photo path in place.
                mImgPath = mPath;
            } else {
                ToastUtils.showToast(IdentityCardActivity.this, "拍照出错啦");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions routes the outcome to onPermissionsGranted or onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only request code 103 resumes the capture, once both permissions are granted.
        if (requestCode == 103 && EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            takeCamera(103);
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Joins the denied permissions with newlines and then removes the final newline, e.g.
        // [CAMERA, READ_EXTERNAL_STORAGE] becomes "CAMERA\nREAD_EXTERNAL_STORAGE" for the dialog
        // text.
        StringBuffer sb = new StringBuffer();
        for (String perm : perms) {
            sb.append(perm);
            sb.append("\n");
        }
        sb.replace(sb.length() - 1, sb.length(), "");
        // Only 101 and 102 show a toast; 103, the code this screen uses, goes straight to the
        // permanent-denial check.
        switch (requestCode) {
            case 101:
                ToastUtils.showToast(this, "已拒绝权限");
                break;
            case 102:
                ToastUtils.showToast(this, "已拒绝权限");
                break;
        }

        // When a permission is permanently denied, a dialog naming the permissions offers to open
        // the app's settings page.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("此功能需要" + sb + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("允许")
                    .setNegativeButton("拒绝")
                    .build()
                    .show();
        }
    }
}
