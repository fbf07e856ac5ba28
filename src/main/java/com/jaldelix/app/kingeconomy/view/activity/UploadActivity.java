/*
 * Lets the user gather up to nine images from the camera or the gallery and shows them in a grid.
 * On submit it compresses them and passes them to the presenter as multipart parts. The intent
 * extra under ExtraKey.UPLOAD_TYPE picks the screen texts and whether submit calls upload or
 * uploadForDeal. Tapping the grid opens a popup whose buttons check permissions, then start the
 * camera (request 103) or the Matisse picker (request 104). onActivityResult appends each result
 * to the shared mPath and mUriList lists that the adapter is built over. The camera's target path
 * and uri are kept in fields and in the saved state, because the result arrives only after the
 * capture activity returns.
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
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.OrderBean;
import com.jaldelix.app.kingeconomy.bean.UploadBean;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.contract.UploadContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.UploadPresenter;
import com.jaldelix.app.kingeconomy.support.CustomGlideEngine;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.adapter.UploadAdapter;
import com.jaldelix.app.kingeconomy.view.popupwindow.CommonPopupWindow;
import com.jaldelix.app.kingeconomy.view.widget.NestGridView;
import com.orhanobut.logger.Logger;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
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
 * Serves as the view for UploadContract: presenter results come back through showResult,
 * showDealResult, showError and goLogin, and permission outcomes through the EasyPermissions
 * callbacks.
 */
public class UploadActivity extends BaseActivity<UploadContract.Presenter> implements UploadContract.View,
        EasyPermissions.PermissionCallbacks {

    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.space)
    Space space;
    @BindView(R.id.gv_upload)
    NestGridView gvUpload;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Parallel lists: mUriList holds the picked uris and mPath the matching file paths that submit
     * compresses; both grow together in onActivityResult and are handed to every UploadAdapter
     * this class creates.
     */
    private List<Uri> mUriList = new ArrayList<>();
    private List<String> mPath = new ArrayList<>();
    /**
     * Cap on listed images: takeCamera and pickPicture refuse once nine are held, and the picker's
     * maxSelectable is the remainder, e.g. 9 - 4 = 5.
     */
    private static int MAX_SIZE = 9;
    private UploadAdapter mUploadAdapter;
    private CommonPopupWindow popupWindow;
    /**
     * Output file of the latest camera launch, set in takeCamera before the intent starts and read
     * back in onActivityResult for request 103.
     */
    private String mTempPath;
    private Uri mTempUri;

    private String mId;
    //1-上传；2-成交
    private String mType;
    /**
     * Subscription of the compress-and-upload chain, disposed in onDestroy so its callbacks stop
     * after the activity is gone.
     */
    private Disposable mCompressDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        ButterKnife.bind(this);

        mId = getIntent().getStringExtra("id");
        mType = getIntent().getStringExtra(ExtraKey.UPLOAD_TYPE);

        // Restores the pending camera target, so a result delivered to a recreated activity still
        // has a path and a uri to add.
        if (savedInstanceState != null) {
            mTempPath = savedInstanceState.getString("temp_path");
            mTempUri = savedInstanceState.getParcelable("temp_uri");
        }

        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Any other type keeps the layout's default texts, and submit then calls neither presenter
        // method.
        if ("1".equals(mType)) {
            toolbarText.setText(getString(R.string.s_up_pager));
            tvTitle.setText(getString(R.string.s_upload_pager_2));
            tvTip.setText(getString(R.string.s_upload_tip_2));
            btnSubmit.setText(getString(R.string.s_sure_up));
        } else if ("2".equals(mType)) {
            toolbarText.setText(getString(R.string.s_deal));
            tvTitle.setText(getString(R.string.s_upload_pager));
            tvTip.setText(getString(R.string.s_upload_tip));
            btnSubmit.setText(getString(R.string.s_deal));
        }

        initView();
    }

    @Override
    public UploadContract.Presenter initPresenter() {
        return new UploadPresenter(this);
    }

    @Override
    public void initView() {
        mUploadAdapter = new UploadAdapter(this, mUriList, mPath);
        gvUpload.setAdapter(mUploadAdapter);

        // The popup is built on the first tap and reused afterwards; every grid position opens the
        // same chooser.
        gvUpload.setOnItemClickListener((parent, view, position, id) -> {
            if (popupWindow == null) {
                popupWindow = new CommonPopupWindow.Builder(UploadActivity.this)
                        .setView(R.layout.popup_camera_common)
                        .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        .setViewOnclickListener((contentView, layoutResId) -> {
                            Button btnTake = contentView.findViewById(R.id.tv_take_picture);
                            Button btnPick = contentView.findViewById(R.id.tv_pick_picture);
                            Button btnCancel = contentView.findViewById(R.id.tv_cancel);

                            btnCancel.setOnClickListener(v -> popupWindow.dismiss());
                            btnTake.setOnClickListener(v -> {
                                popupWindow.dismiss();
                                // The camera path also asks for storage access; with all three
                                // permissions held the camera starts at once, otherwise
                                // EasyPermissions prompts and onPermissionsGranted resumes under
                                // the same code 103.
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

                            btnPick.setOnClickListener(v -> {
                                popupWindow.dismiss();
                                // Gallery picking needs only read access; a grant resumes in
                                // onPermissionsGranted under code 104.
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
            popupWindow.showAtLocation(gvUpload, Gravity.CENTER, 0, 0);
        });
    }

    private void takeCamera(int requestCode) {

        // With nine images already listed, 9 - 9 = 0 < 1, so a toast is shown and no file is
        // created.
        if (MAX_SIZE - mUriList.size() < 1) {
            ToastUtils.showToast(this, "最多只能上传9张图片");

            return;
        }

        // A unique name in the external cache dir, prefixed with the request code; getUriForFile
        // needs a FileProvider registered under this authority that covers that directory.
        File file = new File(getExternalCacheDir(), String.valueOf(requestCode) + UUID.randomUUID().toString() + ".jpg");
        mTempUri = FileProvider.getUriForFile(this, getPackageName() + ".provider.CameraProvider", file);
        mTempPath = file.getPath();
        Logger.e("开始启动相机");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to mTempUri, so the result is read
        // from the stored fields rather than from the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTempUri);

        startActivityForResult(intent, requestCode);
    }

    private void pickPicture(int requestCode) {

        if (MAX_SIZE - mUriList.size() < 1) {
            ToastUtils.showToast(this, "最多只能上传9张图片");

            return;
        }

        // maxSelectable is the room left under MAX_SIZE, so one pick cannot push the list past
        // nine.
        Matisse.from(UploadActivity.this)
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

    private void submit() {
        // With nothing picked the user is prompted and no loading indicator is shown.
        if (mPath.size() < 1) {
            ToastUtils.showToast(this, "请上传照片");
            return;
        }

        showLoading(tvTip);

        UploadBean bean = new UploadBean();
        bean.setId(mId);

        List<MultipartBody.Part> partList = new ArrayList<>();

        // Compression runs on the io scheduler because Luban's get() blocks; files below the 200
        // KB ignoreBy threshold are returned as they are.
        mCompressDisposable = Flowable.just(mPath).observeOn(Schedulers.io()).map(list -> {
            Logger.i("图片开始压缩");
            return Luban
                    .with(UploadActivity.this)
                    .ignoreBy(200)
                    .load(list)
                    .get();
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {

            Logger.i("图片压缩成功，开始上传");

            if (list == null || list.size() < 1) {
                ToastUtils.showToast(UploadActivity.this, "上传图片失败");

                return;
            }

            // Each compressed file becomes one part under the form field name "file", in the same
            // order as mPath.
            for (File file : list) {
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
                partList.add(part);
            }

            bean.setFile(partList);

            // The loading indicator stays up until the presenter calls back.
            if ("1".equals(mType)) {//上传
                mPresenter.upload(bean);
            } else if ("2".equals(mType)) {//成交
                mPresenter.uploadForDeal(bean);
            }
        }, throwable -> {
            dismissLoading();
            ToastUtils.showToast(UploadActivity.this, "上传图片失败");
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target across recreation while the capture activity is in front.
        outState.putString("temp_path", mTempPath);
        outState.putParcelable("temp_uri", mTempUri);
    }

    @Override
    protected void onDestroy() {
        // Null until the first submit.
        if (mCompressDisposable != null) {
            mCompressDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matisse returns paths and uris in the same order, so both lists stay aligned index by
        // index.
        if (requestCode == 104 && resultCode == RESULT_OK) {
            List<String> paths = Matisse.obtainPathResult(data);
            List<Uri> uris = Matisse.obtainResult(data);

            mPath.addAll(paths);
            mUriList.addAll(uris);

            // A new adapter is set over the same list objects after each result, then notified.
            mUploadAdapter = new UploadAdapter(this, mUriList, mPath);
            gvUpload.setAdapter(mUploadAdapter);

            mUploadAdapter.notifyDataSetChanged();

        } else if (requestCode == 103 && resultCode == RESULT_OK) {
            // The captured image sits at the path chosen in takeCamera before launch.
            mPath.add(mTempPath);
            mUriList.add(mTempUri);

            mUploadAdapter = new UploadAdapter(this, mUriList, mPath);
            gvUpload.setAdapter(mUploadAdapter);

            mUploadAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case 103:
                // Code 103 asked for three permissions and this callback can arrive with only some
                // of them granted, so the camera starts only when CAMERA itself is held.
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

        // Joins the denied permission names one per line for the settings dialog text; the last
        // line break is then removed.
        StringBuffer sb = new StringBuffer();

        for (String s : perms) {
            sb.append(s).append("\n");
        }

        // drop the trailing line break
        sb.replace(sb.length() - 1, sb.length(), "");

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

        // When a permission can no longer be requested in the app, the dialog sends the user to
        // the system settings screen instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("此功能需要" + sb.toString() + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("允许")
                    .setNegativeButton("拒绝")
                    .build()
                    .show();
        }
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void showResult(OrderBean bean) {

        dismissLoading();

        // Toasts only when the returned order has deal status "2" and verify "2"; the screen
        // finishes in every case, including a null bean.
        if (bean != null && "2".equals(bean.getDealStatus()) && "2".equals(bean.getVerify())) {
            ToastUtils.showToast(this, "提交审核成功，等待审核");
        }

        finish();
    }

    @Override
    public void showDealResult(OrderBean bean) {

        dismissLoading();

        // Same as showResult, except the deal path expects deal status "3".
        if (bean != null && "3".equals(bean.getDealStatus()) && "2".equals(bean.getVerify())) {
            ToastUtils.showToast(this, "提交审核成功，等待审核");
        }

        finish();
    }

    @Override
    public void showError(String msg) {
        // The base handling runs first, then the message is shown as a toast.
        super.showError(msg);

        ToastUtils.showToast(this, msg);
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        submit();
    }
}
