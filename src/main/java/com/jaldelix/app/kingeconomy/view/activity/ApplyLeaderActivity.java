/*
 * Screen for applying as a leader: it shows the name and store details from the launching intent,
 * collects two images (front in slot 0, back in slot 1) and uploads them. Tapping a card image
 * opens a bottom popup whose button checks camera and storage permissions. It then launches the
 * camera with that card's request code (105 front, 107 back), and reuses the same code for a
 * permission request, so onPermissionsGranted can resume the capture. onActivityResult stores the
 * resulting path in mImagePath and previews it with Glide. Submit compresses both files off the
 * main thread, wraps them as multipart parts and hands them to the presenter, which reports back
 * through the view callbacks.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.contract.ApplyLeaderContract;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.ApplyLeaderPresenter;
import com.jaldelix.app.kingeconomy.support.CustomGlideEngine;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.popupwindow.CommonPopupWindow;
import com.orhanobut.logger.Logger;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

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
 * 申请组长
 */
public class ApplyLeaderActivity extends BaseActivity<ApplyLeaderContract.Presenter> implements ApplyLeaderContract.View, EasyPermissions.PermissionCallbacks {


    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Index 0 is the front-card image and index 1 the back-card image; upload does not proceed
     * until both are non-empty.
     */
    private String mImagePath[] = new String[2];//待上传的两张图片路径
    /**
     * Rebuilt on every card tap; kept as a field so the popup's button lambdas can dismiss it.
     */
    private CommonPopupWindow popupWindow;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_store_place)
    TextView tvStorePlace;
    @BindView(R.id.tv_store_address)
    TextView tvStoreAddress;
    @BindView(R.id.iv_leader_front_card)
    ImageView ivLeaderFrontCard;
    @BindView(R.id.iv_leader_back_card)
    ImageView ivLeaderBackCard;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * File path of the most recent camera launch, shared by both cards; onActivityResult copies it
     * into the matching mImagePath slot, so it only reflects the capture started last.
     */
    private String mPath;
    /**
     * Camera output Uris, index 0 for request 105 and index 1 for request 107, used to preview the
     * captured photo.
     */
    private Uri imgUri[] = new Uri[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_leader);
        // Binding must happen before the toolbar and initView use the @BindView fields, which are
        // null until then.
        ButterKnife.bind(this);

        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbarText.setText(getString(R.string.s_apply_leader));
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());//空策略，允许把 file:// Uri 交给相机
        builder.detectFileUriExposure();
        initView();
    }

    @Override
    public ApplyLeaderContract.Presenter initPresenter() {
        return new ApplyLeaderPresenter(this);
    }

    @Override
    public void initView() {
        // A missing extra gives null, which setText shows as empty text.
        String name = getIntent().getStringExtra(ExtraKey.HEAD_USER_NAME);
        String store = getIntent().getStringExtra(ExtraKey.HEAD_STORE_NAME);
        String address = getIntent().getStringExtra(ExtraKey.HEAD_STORE_ADDRESS);
        String place = getIntent().getStringExtra(ExtraKey.HEAD_STORE_PLACE);

        tvName.setText(name);
        tvStoreName.setText(store);
        tvStoreAddress.setText(address);
        tvStorePlace.setText(place);

    }

    /**
     * The two card taps pass a request code that selects the image slot; submit starts the upload
     * checks.
     */
    @OnClick({R.id.iv_leader_front_card, R.id.iv_leader_back_card, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_leader_front_card:
                initPopupWindow(105);
                break;
            case R.id.iv_leader_back_card:
                initPopupWindow(107);
                break;
            case R.id.btn_submit:
                upload();
                break;
        }
    }


    private void takeCamera(int type) {

        Logger.e("开始启动相机");
        // Example: type 105 gives a name of 105 followed by a random UUID and .jpg in the external
        // cache directory, so repeated captures get distinct files.
        File captureFile = new File(getExternalCacheDir(), type + UUID.randomUUID().toString() + ".jpg");
        mPath = captureFile.getPath();//将拍的照片路径赋值给我的图片对象
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (type == 105) {
            imgUri[0] = Uri.fromFile(captureFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri[0]);//保存原图
        } else if (type == 107) {
            imgUri[1] = Uri.fromFile(captureFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri[1]);//保存原图
        }
        // The request code equals type so onActivityResult can tell which slot the photo belongs
        // to; a type other than 105 or 107 launches the camera with no output Uri.
        startActivityForResult(intent, type);
    }

    private void pickPicture(int type) {

        // Single-image picker; the request code type (106 or 108 in onActivityResult) decides
        // which slot receives the selection.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .theme(R.style.Matisse_Zhihu)
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new CustomGlideEngine())
                .forResult(type);

    }

    /**
     * @param type 选择的类型
     */
    private void initPopupWindow(int type) {

        // Full-screen popup from the bottom layout; the listener receives the popup's view and
        // wires its two buttons.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pupop_bottom)
                .setWidthAndHeight(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener((view, layoutResId) -> {

                    Button btnPhoto = view.findViewById(R.id.tv_take_picture);
                    Button btnCancel = view.findViewById(R.id.tv_cancel);
                    btnCancel.setOnClickListener(v -> popupWindow.dismiss());
                    btnPhoto.setOnClickListener(v -> {
                        popupWindow.dismiss();
                        // The popup is dismissed first; with both permissions present the camera
                        // starts at once, otherwise the request uses type as its code and
                        // onPermissionsGranted continues the capture.
                        if (EasyPermissions.hasPermissions(this, "android.permission.CAMERA",
                                "android.permission.READ_EXTERNAL_STORAGE")) {
                            takeCamera(type);
                        } else {
                            EasyPermissions.requestPermissions(
                                    new PermissionRequest.Builder(this, type, "android.permission.CAMERA",
                                            "android.permission.READ_EXTERNAL_STORAGE")
                                            .setRationale("需要获取相机权限")
                                            .setPositiveButtonText("允许")
                                            .setNegativeButtonText("拒绝")
                                            .build());
                        }
                    });
                })
                .setOutsideTouchable(true)
                .create();
        // Shows a sample image matching the tapped card inside the popup.
        ImageView ivCard = popupWindow.getContentView().findViewById(R.id.iv_card);
        if (105 == type) {
            GlideApp.with(this).load(R.mipmap.rz_front).into(ivCard);
        } else if (107 == type) {
            GlideApp.with(this).load(R.mipmap.rz_back).override(ivCard.getWidth(), ivCard.getHeight()).into(ivCard);
        }

        // The anchor view supplies the window token; Gravity.BOTTOM with zero offsets places the
        // popup at the bottom of the screen.
        popupWindow.showAtLocation(tvStorePlace, Gravity.BOTTOM, 0, 0);
    }

    private void upload() {
        // The checks stop at the first empty slot, so only one toast shows.
        if (CommonUtils.isNullOrEmpty(mImagePath[0])) {
            ToastUtils.showToast(this, "请上传名片");
            return;
        }
        if (CommonUtils.isNullOrEmpty(mImagePath[1])) {
            ToastUtils.showToast(this, "请上传营业执照");
            return;
        }
        // The loading state is cleared in showUploadSuccess, showError or goLogin, or when
        // compression fails.
        showLoading(btnSubmit);


        // Order matters: after compression index 0 becomes the face part and index 1 the opposite
        // part.
        List<String> imagePaths = new ArrayList<>();
        imagePaths.add(mImagePath[0]);
        imagePaths.add(mImagePath[1]);
        // Compression runs on an io thread; Luban returns one file per input path in input order,
        // leaving files below the ignoreBy size (in kilobytes) as they are.
        Flowable.just(imagePaths)
                .observeOn(Schedulers.io())
                .map(paths -> {
                    Logger.i("图片开始压缩");
                    return Luban.with(this)
                            .ignoreBy(200)
                            .load(paths)
                            .get();
                })
                .observeOn(Schedulers.io())
                .subscribe(files -> {
                    Logger.i("图片压缩成功，开始上传");
                    File fileFront = files.get(0);
                    File fileBack = files.get(1);
                    // Both files are sent with the multipart/form-data media type under the form
                    // field names face and opposite.
                    RequestBody requestFileFront = RequestBody.create(MediaType.parse("multipart/form-data"), fileFront);
                    RequestBody requestFileBack = RequestBody.create(MediaType.parse("multipart/form-data"), fileBack);

                    MultipartBody.Part bodyFront = MultipartBody.Part.createFormData("face", fileFront.getName(), requestFileFront);
                    MultipartBody.Part bodyBack = MultipartBody.Part.createFormData("opposite", fileBack.getName(), requestFileBack);

                    // leaderAuth is called from the io thread, not the main thread.
                    mPresenter.leaderAuth(bodyFront, bodyBack);
                }, throwable -> runOnUiThread(() -> {
                    dismissLoading();
                    ToastUtils.showToast(this, "图片压缩失败");
                }));


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 105 and 107 are camera captures for the front and back slot, 106 and 108 are gallery
        // picks for the same slots; a result other than RESULT_OK leaves the slot unchanged.
        switch (requestCode) {
            case 105:
                if (resultCode == RESULT_OK) {
                    if (null == imgUri || imgUri.length <= 0) {
                        ToastUtils.showToast(this, "拍照出错啦");
                    } else {
                        GlideApp.with(this).load(imgUri[0]).into(ivLeaderFrontCard);
                        // The path comes from mPath, set when this capture was launched.
                        mImagePath[0] = mPath;
                    }
                }
                break;
            case 106:
                if (resultCode == RESULT_OK) {
                    // Only the first selection is used; maxSelectable(1) limits the picker to one
                    // image.
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    List<String> mSelectedPath = Matisse.obtainPathResult(data);
                    if (null == mSelected || mSelected.size() <= 0 || null == mSelectedPath || mSelectedPath.size() <= 0) {
                        ToastUtils.showToast(this, "选取照片出错啦");
                    } else {
                        GlideApp.with(this).load(mSelected.get(0)).into(ivLeaderFrontCard);
                        mImagePath[0] = mSelectedPath.get(0);
                    }
                }
                break;
            case 107:
                if (resultCode == RESULT_OK) {
                    if (null == imgUri || imgUri.length <= 0) {
                        ToastUtils.showToast(this, "拍照出错啦");
                    } else {
                        GlideApp.with(this).load(imgUri[1]).into(ivLeaderBackCard);
                        mImagePath[1] = mPath;
                    }
                }
                break;
            case 108:
                if (resultCode == RESULT_OK) {
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    List<String> mSelectedPath = Matisse.obtainPathResult(data);
                    if (null == mSelected || mSelected.size() <= 0 || null == mSelectedPath || mSelectedPath.size() <= 0) {
                        ToastUtils.showToast(this, "选取照片出错啦");
                    } else {
                        GlideApp.with(this).load(mSelected.get(0)).into(ivLeaderBackCard);
                        mImagePath[1] = mSelectedPath.get(0);
                    }
                }
                break;
        }

    }

    @Override
    public void showError(String msg) {
        // Ends the loading state before the base handling and the toast.
        dismissLoading();
        super.showError(msg);
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showUploadSuccess(String msg) {
        dismissLoading();
        // A non-empty message counts as success and leaves for HomeActivity through
        // readyGoThenKill; null or empty counts as failure and keeps the screen open so the user
        // can submit again.
        if (!CommonUtils.isNullOrEmpty(msg)) {
            ToastUtils.showToast(this, "提交审核成功");
            readyGoThenKill(HomeActivity.class);
        } else {
            ToastUtils.showToast(this, "提交审核失败");
        }
    }

    @Override
    public void goLogin() {
        // Loading is cleared before LoginActivity is opened.
        dismissLoading();
        readyGo(LoginActivity.class);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Some permissions have been granted

        switch (requestCode) {
            // The granted callback can report a partial grant, so the camera cases recheck both
            // permissions before launching; 106 and 108 go straight to the picker.
            case 105:
                if (EasyPermissions.hasPermissions(this, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE")) {
                    takeCamera(105);
                }
                break;
            case 106:
                pickPicture(106);
                break;
            case 107:
                if (EasyPermissions.hasPermissions(this, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE")) {
                    takeCamera(107);
                }
                break;
            case 108:
                pickPicture(108);
                break;
        }


    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Some permissions have been denied.
        StringBuffer stringBuffer = new StringBuffer();
        // Example: CAMERA and READ_EXTERNAL_STORAGE become the two permission names joined by one
        // newline, after the replace below removes the trailing newline.
        for (String permission : perms) {
            stringBuffer.append(permission);
            stringBuffer.append("\n");
        }
        stringBuffer.replace(stringBuffer.length() - 1, stringBuffer.length(), "");

        if (requestCode == 104) {
            ToastUtils.showToast(ApplyLeaderActivity.this, "已拒绝相册权限");
        } else if (requestCode == 103) {
            ToastUtils.showToast(ApplyLeaderActivity.this, "已拒绝相机权限");
        }

        // Once a permission is permanently denied the system prompt no longer appears, so this
        // dialog offers to open the app settings and lists the denied names.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("此功能需要" + stringBuffer + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("允许")
                    .setNegativeButton("拒绝")
                    .build()
                    .show();
        }

    }
}
