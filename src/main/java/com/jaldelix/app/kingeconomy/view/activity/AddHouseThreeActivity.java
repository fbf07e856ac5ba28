/*
 * Collects pictures for a listing in three fixed grids (types 1 to 3) and in a growing list of
 * room-type entries (type 4), uploads each picture to OSS object storage, and submits the
 * resulting URLs with the entry form fields. A grid cell or entry opens a popup offering camera or
 * gallery, and missing permissions are requested through EasyPermissions first. onActivityResult
 * routes each result by mType. Each picture is shown at once, compressed with Luban and uploaded
 * on an io thread through OssService, and its URL is kept on status 200 or the picture is removed
 * on failure. mType and mIndex are set before the popup and read again when results and uploads
 * arrive, and the children of layoutWrapper, mModelRoomBeanList and mRoomTypeUriList are kept
 * index-aligned until save() copies everything into one request for the presenter.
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
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.AgentResultBean;
import com.jaldelix.app.kingeconomy.bean.HouseImageInfoBean;
import com.jaldelix.app.kingeconomy.bean.ModelRoomBean;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.contract.AddHouseThreeContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.ossservice.CustomOSSAuthCredentialsProvider;
import com.jaldelix.app.kingeconomy.ossservice.OssService;
import com.jaldelix.app.kingeconomy.presenter.AddHouseThreePresenter;
import com.jaldelix.app.kingeconomy.support.CustomGlideEngine;
import com.jaldelix.app.kingeconomy.utils.DateUtils;
import com.jaldelix.app.kingeconomy.utils.PropertiesUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.adapter.ImageUploadAdapter;
import com.jaldelix.app.kingeconomy.view.popupwindow.CommonPopupWindow;
import com.jaldelix.app.kingeconomy.view.widget.ImageUploadView;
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
 * Acts as the contract view for the presenter, receives EasyPermissions callbacks for request
 * codes 103 (camera) and 104 (gallery), and gets item callbacks from each ImageUploadView
 * room-type entry.
 */
public class AddHouseThreeActivity extends BaseActivity<AddHouseThreeContract.Presenter>
        implements AddHouseThreeContract.View, EasyPermissions.PermissionCallbacks, ImageUploadView.OnItemClickLister {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.tv_add_view)
    TextView tvAddView;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.ngv_house_pic)
    NestGridView ngvHousePic;
    @BindView(R.id.ngv_model_pic)
    NestGridView ngvModelPic;
    @BindView(R.id.ngv_template_pic)
    NestGridView ngvTemplatePic;
    @BindView(R.id.layout_wrapper)
    LinearLayout layoutWrapper;
    @BindView(R.id.btn_add_next)
    Button btnAddNext;

    //上传图片返回的url地址
    private List<String> mHouseImageUrl;
    /**
     * Like mHouseImageUrl, each URL list grows only after a successful upload, in completion
     * order, and shrinks when its grid deletes that position; save() sends only the non-empty
     * lists.
     */
    private List<String> mModelImageUrl;
    private List<String> mTemplateImageUrl;

    /**
     * There is one adapter per fixed grid, each capped at MAX_SIZE cells; they start with null
     * data and get the matching Uri list through setData.
     */
    private ImageUploadAdapter mHouseAdapter, mModelAdapter, mTemplateAdapter;

    /**
     * 4是房间图片
     */
    private int mType = -1;
    /**
     * This is the limit per grid and per room-type entry; the grid click listeners, takeCamera and
     * pickPicture all count free slots against it.
     */
    private static final int MAX_SIZE = 9;

    /**
     * Stays null until initOSS finishes on the io scheduler; each upload path checks it and, while
     * it is null, only shows the picture without uploading it.
     */
    private OssService mService;
    private String mSTSServerUrl;
    private CommonPopupWindow popupWindow;
    /**
     * Set in takeCamera before the camera starts and read back in onActivityResult; it is saved in
     * the instance state so a camera result still finds its file if the activity is recreated
     * meanwhile.
     */
    private Uri mTempUri;
    private String mTempPath;
    /**
     * Holds the Uris shown in each fixed grid; their sizes decide which cell opens the chooser and
     * how many pictures may still be added.
     */
    private List<Uri> mHouseUriList = new ArrayList<>();
    private List<Uri> mModelUriList = new ArrayList<>();
    private List<Uri> mTemplateUriList = new ArrayList<>();

    /**
     * mIndex and mClickPosition hold the layoutWrapper position of the room-type entry that opened
     * the popup; they stay -1 until an entry is clicked, and the room-type upload methods do
     * nothing while mIndex is negative.
     */
    private int mIndex = -1, mClickPosition = -1;
    /**
     * Holds one bean per room-type entry, at the same index as its view in layoutWrapper;
     * addItemView appends to it and removeSelf removes from it together with the view.
     */
    private List<ModelRoomBean> mModelRoomBeanList;
    /**
     * Holds the shown Uris of each room-type entry at the same index as its bean and view; type 4
     * counts free slots here.
     */
    private List<List<Uri>> mRoomTypeUriList;
    private int mMaxSize;
    private String mProjectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target and the picture type so that onActivityResult can route a
        // camera result that arrives after the activity was recreated.
        if (savedInstanceState != null) {
            mTempUri = savedInstanceState.getParcelable("tempUri");
            mTempPath = savedInstanceState.getString("tempPath");
            mType = savedInstanceState.getInt("type", -1);
        }
        setContentView(R.layout.activity_add_house_three);
        ButterKnife.bind(this);
        // initOSS hands this URL to the credentials provider, so it must be read before initView
        // starts the OSS setup.
        mSTSServerUrl = PropertiesUtils.getProperties(this).getProperty(ExtraKey.STS_SERVER_URL);
        mProjectId = getIntent().getStringExtra("projectId");
        toolbarText.setText("添加楼盘");
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("tempUri", mTempUri);
        outState.putString("tempPath", mTempPath);
        outState.putInt("type", mType);
    }

    @Override
    public AddHouseThreeContract.Presenter initPresenter() {
        return new AddHouseThreePresenter(this);
    }

    @Override
    public void initView() {
        mHouseImageUrl = new ArrayList<>();
        mModelImageUrl = new ArrayList<>();
        mTemplateImageUrl = new ArrayList<>();

        // Builds the OSS client off the main thread; the only effect is the assignment to
        // mService, and nothing is emitted.
        Observable.create(e -> mService = initOSS("http://oss-cn-hangzhou.aliyuncs.com", "sample-bucket"))
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe();

        mHouseAdapter = new ImageUploadAdapter(this, null, MAX_SIZE);
        mHouseAdapter.setmOnDeleteListener(position -> {
            // A failed upload leaves the grid, so the position is also the URL's index. The bounds
            // check skips removal when the URL for that position has not been uploaded yet.
            if (mHouseImageUrl.size() >= position + 1) mHouseImageUrl.remove(position);
        });
        ngvHousePic.setAdapter(mHouseAdapter);
        ngvHousePic.setOnItemClickListener((parent, view, position, id) -> {
            // Only the cell at the index equal to the number of shown Uris opens the chooser,
            // and only while fewer than MAX_SIZE are shown. For example, with 3 Uris only
            // position 3 reacts.
            if (position == mHouseUriList.size() && mHouseUriList.size() < MAX_SIZE) {
                mType = 1;
                popWindow(1);
            }
        });

        // Uses the same pattern as the house grid, with type 2 and the model URL and Uri lists.
        mModelAdapter = new ImageUploadAdapter(this, null, MAX_SIZE);
        ngvModelPic.setAdapter(mModelAdapter);
        mModelAdapter.setmOnDeleteListener(position -> {
            if (mModelImageUrl.size() >= position + 1) mModelImageUrl.remove(position);
        });
        ngvModelPic.setOnItemClickListener((parent, view, position, id) -> {
            if (position == mModelUriList.size() && mModelUriList.size() < MAX_SIZE) {
                mType = 2;
                popWindow(2);
            }
        });

        // Uses the same pattern again, with type 3 and the template lists.
        mTemplateAdapter = new ImageUploadAdapter(this, null, MAX_SIZE);
        ngvTemplatePic.setAdapter(mTemplateAdapter);
        mTemplateAdapter.setmOnDeleteListener(position -> {
            if (mTemplateImageUrl.size() >= position + 1) mTemplateImageUrl.remove(position);
        });
        ngvTemplatePic.setOnItemClickListener((parent, view, position, id) -> {
            if (position == mTemplateUriList.size() && mTemplateUriList.size() < MAX_SIZE) {
                mType = 3;
                popWindow(3);
            }
        });

        //模板数据源
        mModelRoomBeanList = new ArrayList<>();
        //房间图片数据源
        mRoomTypeUriList = new ArrayList<>();

        // Starts with one room-type entry, which addItemView creates without a delete control.
        addItemView();
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void showSuccess(AgentResultBean t) {
        // A null result counts as a failed save; otherwise the success screen replaces this one.
        if (t != null) {
            readyGoThenKill(AddSuccessActivity.class);
        } else {
            ToastUtils.showToast(this, "保存失败");
        }
    }

    @Override
    public void clickPopWindow(int index, View v) {
        // The position within the parent, not the index given at creation: earlier removals
        // shift the children.
        mIndex = mClickPosition = ((ViewGroup) v.getParent()).indexOfChild(v);
        mType = 4;
        popWindow(mType);
    }

    /**
     * Finds the entry by its current position in the parent and removes the URL at position from
     * its housePic; a position past the uploaded URLs removes nothing.
     */
    @Override
    public void deleteItem(int position, View v) {
        //按在父布局中的位置取对应的模板
        int i = ((ViewGroup) v.getParent()).indexOfChild(v);
        List<String> housePic = mModelRoomBeanList.get(i).getHousePic();
        if (housePic.size() >= position + 1) {
            housePic.remove(position);
        }
    }

    /**
     * Removing the same index from the view, the bean list and the Uri list keeps the three
     * aligned.
     */
    @Override
    public void removeSelf(View v) {
        int childIndex = ((ViewGroup) v.getParent()).indexOfChild(v);
        layoutWrapper.removeViewAt(childIndex);

        mModelRoomBeanList.remove(childIndex);
        mRoomTypeUriList.remove(childIndex);
    }

    /**
     * Shows a full-screen popup with camera, gallery and cancel buttons; index is the picture
     * type, 1 to 4, handed on to takeCamera or pickPicture. When permissions are missing, it only
     * requests them, and onPermissionsGranted resumes with mType, so callers set mType before
     * calling.
     */
    private void popWindow(int index) {
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popup_camera_common)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener((view, layoutResId) -> {
                    Button tvTakePicture = (Button) view.findViewById(R.id.tv_take_picture);
                    Button tvPickPictrue = (Button) view.findViewById(R.id.tv_pick_picture);
                    Button tvCancel = (Button) view.findViewById(R.id.tv_cancel);
                    tvCancel.setOnClickListener(v -> {
                        popupWindow.dismiss();
                    });
                    tvTakePicture.setOnClickListener(v -> {
                        popupWindow.dismiss();
                        // Camera capture needs external storage read and write as well as CAMERA;
                        // if any of the three is missing, all of them are requested under code
                        // 103.
                        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA
                                , Manifest.permission.READ_EXTERNAL_STORAGE
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this,
                                    103,
                                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .setRationale("需要获取相机权限")
                                    .setPositiveButtonText("允许")
                                    .setNegativeButtonText("拒绝")
                                    .build());
                            return;
                        }
                        takeCamera(103, index);
                    });
                    tvPickPictrue.setOnClickListener(v -> {
                        popupWindow.dismiss();
                        if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this,
                                    104, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .setRationale("需要获取相册权限")
                                    .setPositiveButtonText("允许")
                                    .setNegativeButtonText("拒绝")
                                    .build());
                            return;
                        }
                        pickPicture(104, index);
                    });
                }).setOutsideTouchable(true)
                .create();
        popupWindow.showAtLocation(tvSkip, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 初始化OSS
     */
    public OssService initOSS(String endpoint, String bucket) {
        // Credentials come from the STS server at mSTSServerUrl, and the endpoint passes through
        // BaseHttpImpl.serverUrl before the client is built; the returned OssService pairs the
        // client with the bucket name.
        CustomOSSAuthCredentialsProvider credentialProvider = new CustomOSSAuthCredentialsProvider(mSTSServerUrl);
        ClientConfiguration config = new ClientConfiguration();
        config.setConnectionTimeout(15 * 1000); // 连接超时15秒
        config.setSocketTimeout(15 * 1000); // socket超时15秒
        config.setMaxConcurrentRequest(5); // 最大并发请求数5个
        config.setMaxErrorRetry(2); // 失败后最大重试2次
        OSSClient oss = new OSSClient(getApplicationContext(), BaseHttpImpl.serverUrl(endpoint), credentialProvider, config);
        return new OssService(oss, bucket);
    }

    private void showMessage(String message) {
        ToastUtils.showToast(this, message);
    }

    /**
     * Stops with a toast when the target already holds MAX_SIZE pictures; for type 4 it counts the
     * Uris of entry mIndex.
     */
    private void takeCamera(int request, int index) {
        switch (index) {
            case 1:
                if (MAX_SIZE - mHouseUriList.size() < 1) {
                    ToastUtils.showToast(this, "最多只能上传9张图片");
                    return;
                }
                break;
            case 2:
                if (MAX_SIZE - mModelUriList.size() < 1) {
                    ToastUtils.showToast(this, "最多只能上传9张图片");
                    return;
                }
                break;
            case 3:
                if (MAX_SIZE - mTemplateUriList.size() < 1) {
                    ToastUtils.showToast(this, "最多只能上传9张图片");
                    return;
                }
                break;
            case 4:
                if (MAX_SIZE - mRoomTypeUriList.get(mIndex).size() < 1) {
                    ToastUtils.showToast(this, "最多只能上传9张图片");
                    return;
                }
                break;
            default:
                ToastUtils.showToast(this, "出错了");
                break;
        }
        // The name is the request code followed by a random UUID and .jpg, so each shot gets its
        // own file in the external cache directory.
        File outPutImage = new File(getExternalCacheDir(), request + UUID.randomUUID().toString() + ".jpg");
        // The authority is the package name plus a fixed suffix and must match the app's declared
        // FileProvider; the camera app writes the photo through this content Uri.
        mTempUri = FileProvider.getUriForFile(this, getPackageName() + ".provider.CameraProvider", outPutImage);
        mTempPath = outPutImage.getPath();

        Logger.e("开始启动相机");
        Intent tempCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        tempCamera.putExtra(MediaStore.EXTRA_OUTPUT, mTempUri);
        startActivityForResult(tempCamera, request);
    }

    private void pickPicture(int request, int type) {
        // maxSize becomes the number of free slots, so 4 pictures shown gives 9 - 4 = 5
        // selectable; it stays 1 for an unknown type.
        int maxSize = 1;
        switch (type) {
            case 1:
                if (MAX_SIZE - mHouseUriList.size() < 1) {
                    ToastUtils.showToast(this, "最多只能上传9张图片");
                    return;
                }
                maxSize = MAX_SIZE - mHouseUriList.size();
                break;
            case 2:
                if (MAX_SIZE - mModelUriList.size() < 1) {
                    ToastUtils.showToast(this, "最多只能上传9张图片");
                    return;
                }
                maxSize = MAX_SIZE - mModelUriList.size();
                break;
            case 3:
                if (MAX_SIZE - mTemplateUriList.size() < 1) {
                    ToastUtils.showToast(this, "最多只能上传9张图片");
                    return;
                }
                maxSize = MAX_SIZE - mTemplateUriList.size();
                break;
            case 4:
                // For a room-type entry, the remaining slots are counted from the shown Uris of
                // entry mIndex.
                if (MAX_SIZE - mRoomTypeUriList.get(mIndex).size() < 1) {
                    ToastUtils.showToast(this, "最多只能上传9张图片");
                    return;
                }
                maxSize = MAX_SIZE - mRoomTypeUriList.get(mIndex).size();
                break;
            default:
                ToastUtils.showToast(this, "出错了");
                break;
        }
        // forResult reuses the request code, so onActivityResult sees 104 for gallery picks.
        Matisse.from(this)
                .choose(MimeType.ofImage())//只显示图片
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .theme(R.style.Matisse_Zhihu)//主题
                .maxSelectable(maxSize)//图片选择的最多数量
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new CustomGlideEngine())
                .forResult(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK counts, so a cancelled camera or picker leaves every list untouched;
        // mType 4 goes to the room-type handlers and other values go to the fixed-grid handlers.
        if (requestCode == 104 && resultCode == RESULT_OK) {
            if (4 == mType) {
                roomTypePicUpload(data);
            } else {
                picUpload(data);
            }
        } else if (requestCode == 103 && resultCode == RESULT_OK) {
            if (4 == mType) {
                roomTypeCameraUpload();
            } else {
                otherCameraUpload();
            }
        }
    }

    /**
     * Adds the picked Uris to entry mIndex and shows them at once, then compresses and uploads all
     * picked paths. Results come back as (object key, result) pairs in file order, so pair i is
     * matched to pickUri.get(i): status 200 appends the URL to the entry's housePic, and anything
     * else removes that picture from the entry's grid.
     */
    private void roomTypePicUpload(Intent data) {
        if (mIndex >= 0) {
            List<String> pathResult = Matisse.obtainPathResult(data);
            List<Uri> pickUri = Matisse.obtainResult(data);

            List<Uri> roomTypePicUri = mRoomTypeUriList.get(mIndex);
            roomTypePicUri.addAll(pickUri);
            ImageUploadView uploadView = (ImageUploadView) layoutWrapper.getChildAt(mIndex);
            uploadView.getmImageUploadAdapter().setData(roomTypePicUri);

            if (mService != null) {
                showLoading(layoutWrapper);
                // The observeOn before map moves compression and the blocking uploads onto the io
                // scheduler, and the second observeOn brings the results back to the main thread
                // for view updates.
                Flowable.just(pathResult)
                        .observeOn(Schedulers.io())
                        .map(paths -> {
                            List<Pair<String, PutObjectResult>> list = new ArrayList<>();
                            Logger.i("图片开始压缩");
                            // ignoreBy(200) sets the size below which Luban leaves a file
                            // uncompressed; get() runs synchronously, which is why this step must
                            // stay off the main thread.
                            List<File> files = Luban.with(this).ignoreBy(200).load(paths).get();
                            Logger.i("图片压缩成功，开始上传");
                            for (int i = 0; i < files.size(); i++) {
                                // Each file gets a fresh key from getFileDir, and the type and
                                // loop index go to syncPutImage as strings.
                                String objectKey = getFileDir();
                                PutObjectResult result = mService.syncPutImage(objectKey, files.get(i), mType + "", i + "");
                                list.add(new Pair<>(objectKey, result));
                            }
                            return list;
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            dismissLoading();
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (200 == list.get(i).second.getStatusCode()) {
                                        if (mIndex >= 0) {
                                            // The stored URL is the bucket base from
                                            // BaseHttpImpl.serverUrl followed by the object key.
                                            mModelRoomBeanList.get(mIndex).getHousePic().add(BaseHttpImpl.serverUrl("https://sample-bucket.oss.example/") + list.get(i).first);
                                        }
                                    } else {
                                        uploadView.getmImageUploadAdapter().remove(pickUri.get(i));
                                        showMessage("图片上传失败");
                                    }
                                }
                            }
                        }, throwable -> {
                            // An exception anywhere in compression or upload fails the whole
                            // batch, so every picked Uri leaves the entry's grid.
                            dismissLoading();
                            Logger.e(throwable, "图片上传失败");
                            for (Uri uri : pickUri) {
                                uploadView.getmImageUploadAdapter().remove(uri);
                            }
                            showMessage("图片上传失败");
                        });
            }
        }
    }

    /**
     * Follows the same flow as roomTypePicUpload but for the fixed grids: the Uris are shown first
     * and then uploaded, and each success goes to the URL list of mType, while each failure leaves
     * the grid through dropFailed.
     */
    private void picUpload(Intent data) {
        List<String> uploadList = Matisse.obtainPathResult(data);
        List<Uri> pathList = Matisse.obtainResult(data);
        switch (mType) {
            case 1:
                mHouseUriList.addAll(pathList);
                mHouseAdapter.setData(mHouseUriList);
                break;
            case 2:
                mModelUriList.addAll(pathList);
                mModelAdapter.setData(mModelUriList);
                break;
            case 3:
                mTemplateUriList.addAll(pathList);
                mTemplateAdapter.setData(mTemplateUriList);
                break;
            default:

                break;
        }

        if (mService != null) {
            showLoading(layoutWrapper);
            Flowable.just(uploadList)
                    .observeOn(Schedulers.io())
                    .map(paths -> {
                        List<Pair<String, PutObjectResult>> list = new ArrayList<>();
                        Logger.i("图片开始压缩");
                        List<File> files = Luban.with(this).ignoreBy(200).load(paths).get();
                        Logger.i("图片压缩成功，开始上传");
                        for (int i = 0; i < files.size(); i++) {
                            String objectKey = getFileDir();
                            PutObjectResult result = mService.syncPutImage(objectKey, files.get(i), mType + "", i + "");
                            list.add(new Pair<>(objectKey, result));
                        }
                        return list;
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        dismissLoading();
                        // Pairs are handled in order, so successes append their URLs and failures
                        // drop their Uris from the grid, keeping grid positions and URL indexes in
                        // step.
                        for (int i = 0; i < list.size(); i++) {
                            if (200 == list.get(i).second.getStatusCode()) {
                                switch (mType) {
                                    case 1:
                                        mHouseImageUrl.add(BaseHttpImpl.serverUrl("https://sample-bucket.oss.example/") + list.get(i).first);
                                        break;
                                    case 2:
                                        mModelImageUrl.add(BaseHttpImpl.serverUrl("https://sample-bucket.oss.example/") + list.get(i).first);
                                        break;
                                    case 3:
                                        mTemplateImageUrl.add(BaseHttpImpl.serverUrl("https://sample-bucket.oss.example/") + list.get(i).first);
                                        break;
                                    default:

                                        break;
                                }
                            } else {
                                dropFailed(pathList.get(i));
                                showMessage("图片上传失败");
                            }
                        }
                    }, throwable -> {
                        dismissLoading();
                        Logger.e(throwable, "图片上传失败");
                        for (Uri uri : pathList) {
                            dropFailed(uri);
                        }
                        showMessage("图片上传失败");
                    });
        }
    }

    /**
     * Handles a single camera shot for entry mIndex, and photo captures mTempUri now so that a
     * later shot cannot change which Uri a failure removes.
     */
    private void roomTypeCameraUpload() {
        if (mIndex >= 0) {
            List<Uri> roomTypePicUri = mRoomTypeUriList.get(mIndex);
            Uri photo = mTempUri;
            roomTypePicUri.add(photo);
            ImageUploadView uploadView = (ImageUploadView) layoutWrapper.getChildAt(mIndex);
            uploadView.getmImageUploadAdapter().setData(roomTypePicUri);

            if (mService != null) {
                showLoading(layoutWrapper);
                // subscribeOn puts the whole chain, including compression, on io; files.get(0) is
                // the one compressed picture, and the entry index goes to the upload as its last
                // argument.
                Flowable.just(mTempPath)
                        .subscribeOn(Schedulers.io())
                        .map((path) -> {
                            Logger.i("图片开始压缩");
                            List<File> files = Luban.with(this).ignoreBy(200).load(path).get();
                            Logger.i("图片压缩成功，开始上传");
                            File file = files.get(0);
                            String objectKey = getFileDir();
                            PutObjectResult result = mService.syncPutImage(objectKey, file, mType + "", mIndex + "");
                            return new Pair<>(objectKey, result);
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe((result) -> {
                            dismissLoading();
                            if (200 == result.second.getStatusCode()) {
                                if (mIndex >= 0) {
                                    mModelRoomBeanList.get(mIndex).getHousePic().add(BaseHttpImpl.serverUrl("https://sample-bucket.oss.example/") + result.first);
                                }
                            } else {
                                uploadView.getmImageUploadAdapter().remove(photo);
                                showMessage("图片上传失败");
                            }
                        }, throwable -> {
                            dismissLoading();
                            Logger.e(throwable, "图片上传失败");
                            uploadView.getmImageUploadAdapter().remove(photo);
                            showMessage("图片上传失败");
                        });
            }
        }
    }

    private void otherCameraUpload() {
        // i ends as the grid size after the add, so the third photo in the house grid gives 3; it
        // stays -1 for an unknown type and is passed to syncPutImage as a string.
        int i = -1;
        Uri photo = mTempUri;
        switch (mType) {
            case 1:
                mHouseUriList.add(mTempUri);
                i = mHouseUriList.size();
                mHouseAdapter.setData(mHouseUriList);
                break;
            case 2:
                mModelUriList.add(mTempUri);
                i = mModelUriList.size();
                mModelAdapter.setData(mModelUriList);
                break;
            case 3:
                mTemplateUriList.add(mTempUri);
                i = mTemplateUriList.size();
                mTemplateAdapter.setData(mTemplateUriList);
                break;
            default:


                break;
        }

        if (mService != null) {
            showLoading(layoutWrapper);
            // The value is copied into an effectively final local so the lambda can capture it.
            int uploadIndex = i;
            Flowable.just(mTempPath)
                    .subscribeOn(Schedulers.io())
                    .map((path) -> {
                        Logger.i("图片开始压缩");
                        List<File> files = Luban.with(this).ignoreBy(200).load(path).get();
                        Logger.i("图片压缩成功，开始上传");
                        File file = files.get(0);
                        String objectKey = getFileDir();
                        PutObjectResult result = mService.syncPutImage(objectKey, file, mType + "", uploadIndex + "");
                        return new Pair<>(objectKey, result);
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe((result) -> {
                        dismissLoading();
                        if (200 == result.second.getStatusCode()) {
                            switch (mType) {
                                case 1:
                                    mHouseImageUrl.add(BaseHttpImpl.serverUrl("https://sample-bucket.oss.example/") + result.first);
                                    break;
                                case 2:
                                    mModelImageUrl.add(BaseHttpImpl.serverUrl("https://sample-bucket.oss.example/") + result.first);
                                    break;
                                case 3:
                                    mTemplateImageUrl.add(BaseHttpImpl.serverUrl("https://sample-bucket.oss.example/") + result.first);
                                    break;
                                default:


                                    break;
                            }
                        } else {
                            dropFailed(photo);
                            showMessage("图片上传失败");
                        }
                    }, throwable -> {
                        dismissLoading();
                        Logger.e(throwable, "图片上传失败");
                        dropFailed(photo);
                        showMessage("图片上传失败");
                    });
        }
    }

    /**
     * Takes a picture whose upload failed out of the grid of mType, read when the upload ends as
     * for its URL, so each grid position stays the index of its URL.
     */
    private void dropFailed(Uri uri) {
        switch (mType) {
            case 1:
                mHouseAdapter.remove(uri);
                break;
            case 2:
                mModelAdapter.remove(uri);
                break;
            case 3:
                mTemplateAdapter.remove(uri);
                break;
            default:
                break;
        }
    }

    /**
     * Builds an object key such as upload/year/month/day/uuid.jpg from the current date and a
     * random UUID, so keys differ even within one day.
     */
    @NonNull
    private String getFileDir() {
        return "upload/" + DateUtils.getYear(new Date()) + "/" + DateUtils.month()
                + "/" + DateUtils.dayOfMonth() + "/" + UUID.randomUUID().toString() + ".jpg";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Resumes the action the popup started, using the mType set before the request; for 103,
        // the camera starts only when CAMERA itself was granted.
        switch (requestCode) {
            case 103:
                if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                    takeCamera(103, mType);
                }
                break;
            case 104:
                pickPicture(104, mType);
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Joins the denied permissions one per line, and the replace drops the final newline
        // before the text goes into the settings dialog.
        StringBuffer sb = new StringBuffer();
        for (String perm : perms) {
            sb.append(perm);
            sb.append("\n");
        }
        sb.replace(sb.length() - 1, sb.length(), "");

        switch (requestCode) {
            case 103:
                ToastUtils.showToast(AddHouseThreeActivity.this, "已拒绝相机权限");
                break;
            case 104:
                ToastUtils.showToast(AddHouseThreeActivity.this, "已拒绝相册权限");
                break;
        }

        // A permanently denied permission can only be granted in the system settings, so a dialog
        // offers to open them.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("此功能需要" + sb + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("允许")
                    .setNegativeButton("拒绝")
                    .build()
                    .show();
        }
    }

    @OnClick({R.id.tv_skip, R.id.tv_add_view, R.id.btn_add_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                // Skipping goes straight to the success screen and closes this one without saving.
                readyGoThenKill(AddSuccessActivity.class);
                break;
            case R.id.tv_add_view:
                addItemView();
                break;
            case R.id.btn_add_next:
                save();
                break;
        }
    }

    /**
     * Copies each entry's form fields into the bean at the same index, which relies on the views
     * and mModelRoomBeanList staying aligned. Empty URL lists are left unset on the request bean
     * before the presenter sends it.
     */
    private void save() {
        for (int i = 0; i < layoutWrapper.getChildCount(); i++) {
            ImageUploadView v = (ImageUploadView) layoutWrapper.getChildAt(i);
            ModelRoomBean m = mModelRoomBeanList.get(i);
            m.setArea(v.getArea());
            m.setName(v.getRoomTypeName());
            m.setRoom(v.getCodeFirst());
            m.setLiving(v.getCodeSecond());
            m.setToilet(v.getCodeThird());
            m.setPrice(v.getPrice());
        }

        HouseImageInfoBean houseImageInfo = new HouseImageInfoBean();
        houseImageInfo.setProjectId(mProjectId);

        if (mModelRoomBeanList != null && mModelRoomBeanList.size() > 0) {
            houseImageInfo.setList(mModelRoomBeanList);
        }
        if (mHouseImageUrl != null && mHouseImageUrl.size() > 0) {
            houseImageInfo.setBuildingPic(mHouseImageUrl);
        }
        if (mModelImageUrl != null && mModelImageUrl.size() > 0) {
            houseImageInfo.setSandPic(mModelImageUrl);
        }
        if (mTemplateImageUrl != null && mTemplateImageUrl.size() > 0) {
            houseImageInfo.setPrototypePic(mTemplateImageUrl);
        }

        mPresenter.createHouseImageInfo(houseImageInfo);
    }

    /**
     * Appends a new room-type entry: a bean with an empty housePic list, a view given its creation
     * index and this activity as listener, and an empty Uri list, all at the same index. The first
     * entry has its delete control hidden, so it cannot be removed.
     */
    public void addItemView() {
        ModelRoomBean m = new ModelRoomBean();
        List<String> housePicList = new ArrayList<>();
        m.setHousePic(housePicList);

        int childCount = layoutWrapper.getChildCount();
        ImageUploadView v = new ImageUploadView(this);
        v.setmOutIndex(childCount);
        v.setmOnItemClickLister(this);
        if (childCount == 0) {
            v.setShowDelete(View.GONE);
        }
        layoutWrapper.addView(v);

        //加入到模板对象集合中
        mModelRoomBeanList.add(m);
        //加入房间图片
        mRoomTypeUriList.add(new ArrayList<>());
    }

    /**
     * Besides the base handling, this shows the message as a toast.
     */
    @Override
    public void showError(String t) {
        super.showError(t);
        ToastUtils.showToast(this, t);
    }
}
