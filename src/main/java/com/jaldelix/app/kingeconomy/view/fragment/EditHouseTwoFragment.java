/*
 * Runs the second step of editing a house project. It loads the saved optional details, fills the
 * form, lets the user attach up to two pictures from the camera or the gallery, and sends the
 * edited fields back through the presenter. onCreateView binds the views, builds the upload
 * service on an io thread and requests the detail, which showHouseDetail then spreads over the
 * checkboxes, text fields and picture grid. Pictures pass from popWindow through a permission
 * check to takeCamera or pickPicture, return in onActivityResult, and are compressed and uploaded
 * on an io thread; each successful upload appends a URL to mUrls. submit packs the form and mUrls
 * into a HouseOptionalInfoBean for createHouseOtherInfo.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.AgentHouseDetailBean;
import com.jaldelix.app.kingeconomy.bean.AgentResultBean;
import com.jaldelix.app.kingeconomy.bean.HouseOptionalInfoBean;
import com.jaldelix.app.kingeconomy.contract.HouseEditContract;
import com.jaldelix.app.kingeconomy.library.base.BaseFragment;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.ossservice.CustomOSSAuthCredentialsProvider;
import com.jaldelix.app.kingeconomy.ossservice.OssService;
import com.jaldelix.app.kingeconomy.presenter.HouseEditPresenter;
import com.jaldelix.app.kingeconomy.support.CustomGlideEngine;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.DateUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.activity.LoginActivity;
import com.jaldelix.app.kingeconomy.view.adapter.ImageUploadAdapter;
import com.jaldelix.app.kingeconomy.view.popupwindow.CommonPopupWindow;
import com.jaldelix.app.kingeconomy.view.widget.NestGridView;
import com.orhanobut.logger.Logger;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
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
 * Acts as the HouseEditContract view and as the EasyPermissions callback target; the hosting
 * context must implement OnFragmentInteractionListener or onAttach throws.
 */
public class EditHouseTwoFragment extends BaseFragment<HouseEditContract.Presenter> implements HouseEditContract.View, EasyPermissions.PermissionCallbacks {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ID = "id";
    private static final String OSS_URL = "OSSUrl";
    @BindView(R.id.tv_car_desc_size)
    TextView tvCarDescSize;
    @BindView(R.id.et_add_car_desc)
    EditText etAddCarDesc;
    @BindView(R.id.et_add_estate_developer)
    EditText etAddEstateDeveloper;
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
    @BindView(R.id.ngv_car_pic)
    NestGridView ngvCarPic;
    @BindView(R.id.et_remaining_number)
    EditText etRemainingNumber;

    private static final String SERVER = "server";
    Unbinder unbinder;

    /**
     * Picture limit: checked against mUriList before opening the camera or gallery, against mUrls
     * on a grid click, and handed to the adapter.
     */
    private static final int MAX_SIZE = 2;
    /**
     * Stays null until the background initOSS call assigns it, so onActivityResult checks it
     * before uploading.
     */
    private OssService mService;
    /**
     * URIs shown in the grid, holding both parsed server URLs from the loaded detail and new local
     * picks.
     */
    private List<Uri> mUriList = new ArrayList<>();
    /**
     * Server addresses of the pictures; this list, not mUriList, is what submit sends.
     */
    private List<String> mUrls;
    /**
     * Camera output target, kept in the saved state so a result delivered after the activity is
     * recreated still finds its file.
     */
    private Uri mTempUri;
    private String mTempPath;
    private ImageUploadAdapter mAdapter;
    private String mId;
    private String mOSSUrl;
    private CommonPopupWindow popupWindow;
    private OnFragmentInteractionListener mListener;

    public EditHouseTwoFragment() {
        // Required empty public constructor
    }

    /**
     * The id identifies the project to load and submit; the URL is given to the credentials
     * provider in initOSS.
     */
    public static EditHouseTwoFragment newInstance(String id, String ossUrl) {
        EditHouseTwoFragment fragment = new EditHouseTwoFragment();
        Bundle args = new Bundle();
        args.putString(ID, id);
        args.putString(OSS_URL, ossUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mId = getArguments().getString(ID);
            mOSSUrl = getArguments().getString(OSS_URL);
        }
        // Restores the camera target saved by onSaveInstanceState, which may be needed by
        // onActivityResult when the camera returns to a recreated fragment.
        if (savedInstanceState != null) {
            mTempUri = savedInstanceState.getParcelable("tempUri");
            mTempPath = savedInstanceState.getString("tempPath");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("tempUri", mTempUri);
        outState.putString("tempPath", mTempPath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_house_two, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Both lists are reset for each new view, since the fragment instance can outlive its
        // view; showHouseDetail refills them from the server reply.
        mUrls = new ArrayList<>();
        mUriList.clear();
        // The observable exists only to run initOSS on the io scheduler; the service is stored in
        // mService as a side effect rather than emitted, so it appears some time after this method
        // returns.
        Observable.create((ObservableOnSubscribe<OssService>) emitter -> {
            mService = initOSS("http://oss-cn-hangzhou.aliyuncs.com", "example-bucket");
        }).subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe();

        // Starts with no data; the grid is filled later by setData from showHouseDetail or
        // onActivityResult.
        mAdapter = new ImageUploadAdapter(getActivity(), null, MAX_SIZE);
        // The position comes from the adapter; a failed upload leaves the grid, so it is also the
        // index in mUrls. Positions past the end of mUrls, while an upload runs, change nothing.
        mAdapter.setmOnDeleteListener(position -> {
            if (mUrls.size() > position) {
                mUrls.remove(position);
            }
        });
        ngvCarPic.setAdapter(mAdapter);
        // 点击添加图片
        ngvCarPic.setOnItemClickListener((parent, view1, position, id) -> {
            // Only a click on the last cell opens the picture popup, and only while fewer than
            // MAX_SIZE uploaded URLs exist.
            if ((position + 1) == mAdapter.getCount() && mUrls.size() < MAX_SIZE) {
                popWindow();
            }
        });

        etAddCarDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the character count against 100, e.g. 37 characters gives "37/100"; the
                // count itself is not limited here.
                int length = s.length();
                tvCarDescSize.setText(length + "/100");
            }
        });
        // The reply arrives in showHouseDetail, which relies on the adapter and both lists created
        // above.
        mPresenter.getHouseDetailTwo(mId);
        return view;
    }

    /**
     * 弹出窗口
     */
    private void popWindow() {
        // The popup is built once and its button listeners wired on first use; later calls just
        // show it again.
        if (popupWindow == null) {
            popupWindow = new CommonPopupWindow.Builder(getActivity())
                    .setView(R.layout.popup_camera_common)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setViewOnclickListener((view, layoutResId) -> {
                        Button tvTakePicture = (Button) view.findViewById(R.id.tv_take_picture);
                        Button tvPickPicture = (Button) view.findViewById(R.id.tv_pick_picture);
                        Button tvCancel = (Button) view.findViewById(R.id.tv_cancel);

                        tvCancel.setOnClickListener(v -> popupWindow.dismiss());
                        tvTakePicture.setOnClickListener(v -> {
                            popupWindow.dismiss();
                            // The camera path needs camera and storage permissions; request code
                            // 103 ties this request to onPermissionsGranted, onPermissionsDenied
                            // and onActivityResult.
                            if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                takeCamera(103);
                            } else {
                                EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 103,
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .setRationale("需要获取相机权限")
                                        .setPositiveButtonText("允许")
                                        .setNegativeButtonText("拒绝").build());

                            }
                        });
                        tvPickPicture.setOnClickListener(v -> {
                            popupWindow.dismiss();
                            // The gallery path needs only read storage and uses request code 104
                            // in the same callbacks.
                            if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                pickPicture(104);
                            } else {
                                EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 104,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .setRationale("需要获取相册权限")
                                        .setPositiveButtonText("允许")
                                        .setNegativeButtonText("拒绝").build());
                            }
                        });

                    })
                    .setOutsideTouchable(true)
                    .create();
        }
        // The text view only anchors the window to this screen; Gravity.BOTTOM places the
        // full-size popup from the bottom edge.
        popupWindow.showAtLocation(tvCarDescSize, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 相机
     */
    private void takeCamera(int requestCode) {
        // Free slots are MAX_SIZE minus the pictures shown; with two shown, 2 - 2 = 0 is below 1,
        // so the user gets a toast and no camera.
        if (MAX_SIZE - mUriList.size() < 1) {
            ToastUtils.showToast(getActivity(), "最多只能上传" + MAX_SIZE + "张图片");
            return;
        }
        // The request code and a random UUID name the file in the app's external cache, so each
        // shot gets a fresh file.
        File file = new File(getActivity().getExternalCacheDir(), requestCode + UUID.randomUUID().toString() + ".jpg");
        // The authority must match a FileProvider declared for this package, otherwise
        // getUriForFile throws.
        mTempUri = FileProvider.getUriForFile(getActivity(), getContext().getPackageName() + ".provider.CameraProvider", file);
        // The plain path is kept for compression, which loads files by path rather than by content
        // URI.
        mTempPath = file.getPath();
        Logger.e("开始启动相机");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTempUri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 相册
     */
    private void pickPicture(int requestCode) {
        if (MAX_SIZE - mUriList.size() < 1) {
            ToastUtils.showToast(getActivity(), "最多只能上传" + MAX_SIZE + "张图片");
            return;
        }
        // Selection is capped at the free slots, e.g. one picture already shown leaves one more to
        // pick.
        Matisse.from(this)
                .choose(MimeType.ofImage())  //照片，也可以选择视频
                .countable(true)//是否显示数量
                .theme(R.style.Matisse_Zhihu)//主题
                .maxSelectable(MAX_SIZE - mUriList.size())//最多选择多少张
                .gridExpectedSize(getResources()    //图片的显示大小
                        .getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//方向，横向还是竖向自己适应
                .thumbnailScale(0.85f)//缩略图缩放比例
                .imageEngine(new CustomGlideEngine())    //使用的图片加载引擎
                .forResult(requestCode);//返回参数
    }

    /**
     * 初始化OSS
     */
    public OssService initOSS(String endpoint, String bucket) {
        // Runs on the io thread from onCreateView; credentials come from the provider built on the
        // URL passed to newInstance.
        CustomOSSAuthCredentialsProvider credentialProvider = new CustomOSSAuthCredentialsProvider(mOSSUrl);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        // The endpoint is passed through BaseHttpImpl.serverUrl before the client is built.
        OSSClient oss = new OSSClient(getActivity().getApplicationContext(), BaseHttpImpl.serverUrl(endpoint), credentialProvider, conf);
        return new OssService(oss, bucket);
    }

    private void showMessage(String s) {
        ToastUtils.showToast(getActivity(), s);
    }


    /**
     * Forwards to the host; does nothing once onDetach has cleared the listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onCallback(uri);
        }
    }

    //启动后回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: paths feed compression, URIs feed the grid and are used to remove failed
        // picks.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            List<String> mSelectedPath = Matisse.obtainPathResult(data);
            List<Uri> selectPhotoUrl = Matisse.obtainResult(data);
            // Picks are shown before uploading so they appear at once; failed ones are removed
            // again in the callbacks below.
            mUriList.addAll(selectPhotoUrl);
            mAdapter.setData(mUriList);
            if (mService != null) {
                showLoading(tvCarDescSize);
                Flowable.just(mSelectedPath)
                        .observeOn(Schedulers.io())
                        .map(list -> {
                            List<Pair<String, PutObjectResult>> result = new ArrayList<>();
                            Logger.i("图片开始压缩");
                            // Luban compresses the picked files, leaving those under the ignoreBy
                            // threshold as they are; the get call blocks, which is why this map
                            // runs on the io scheduler.
                            List<File> files = Luban.with(getActivity()).ignoreBy(200).load(list).get();
                            Logger.i("图片压缩成功，开始上传");
                            // Uploads run one after another with a blocking call, each under a new
                            // key from getFileDir, and each key is paired with its result for the
                            // main-thread handler.
                            for (int i = 0; i < files.size(); i++) {
                                String fileDir = getFileDir();
                                PutObjectResult rs = mService.syncPutImage(fileDir, files.get(i), "", "" + i);
                                result.add(new Pair<>(fileDir, rs));
                            }
                            return result;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            dismissLoading();
                            List<Pair<String, PutObjectResult>> rs = (List<Pair<String, PutObjectResult>>) o;
                            if (rs != null && rs.size() > 0) {
                                for (int i = 0; i < rs.size(); i++) {
                                    // Only uploads answered with status 200 add a URL; others
                                    // leave the grid. The stored URL is the fixed bucket address
                                    // plus the object key produced by getFileDir.
                                    if (200 == rs.get(i).second.getStatusCode()) {
                                        String url = BaseHttpImpl.serverUrl("https://example-bucket.oss.example/") + rs.get(i).first;
                                        mUrls.add(url);
                                    } else {
                                        // Index i matches the i-th uploaded file to the i-th
                                        // picked URI, which holds as long as compression returns
                                        // files in the order and number they were given.
                                        mAdapter.remove(selectPhotoUrl.get(i));
                                        showMessage("图片上传失败");
                                    }
                                }
                            }
                        }, throwable -> {
                            // Any exception in compression or upload ends the whole batch before
                            // any URL from it is added, so every pick of the batch leaves the
                            // grid.
                            dismissLoading();
                            Logger.e("图片上传失败: " + throwable.getMessage());
                            for (Uri uri : selectPhotoUrl) {
                                mAdapter.remove(uri);
                            }
                            showMessage("图片上传失败");
                        });
            }
        } else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            // Uses the camera target set in takeCamera or restored in onCreate.
            Uri photo = mTempUri;
            mUriList.add(photo);
            mAdapter.setData(mUriList);
            if (mService != null) {
                showLoading(tvCarDescSize);
                // A single path yields at most one compressed file, so the loop below normally
                // runs once with i = 0.
                Flowable.just(mTempPath)
                        .observeOn(Schedulers.io())
                        .map(path -> {
                            List<Pair<String, PutObjectResult>> result = new ArrayList<>();
                            Logger.i("图片开始压缩");
                            List<File> files = Luban.with(getActivity()).ignoreBy(200).load(path).get();
                            Logger.i("图片压缩成功，开始上传");
                            for (int i = 0; i < files.size(); i++) {
                                String fileDir = getFileDir();
                                PutObjectResult rs = mService.syncPutImage(fileDir, files.get(i), "", "" + i);
                                result.add(new Pair<>(fileDir, rs));
                            }
                            return result;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            dismissLoading();
                            List<Pair<String, PutObjectResult>> rs = (List<Pair<String, PutObjectResult>>) o;
                            if (rs != null && rs.size() > 0) {
                                for (int i = 0; i < rs.size(); i++) {
                                    if (200 == rs.get(i).second.getStatusCode()) {
                                        String url = BaseHttpImpl.serverUrl("https://example-bucket.oss.example/") + rs.get(i).first;
                                        mUrls.add(url);
                                    } else {
                                        // Removing by URI drops the shot from the grid; mUrls
                                        // never received its address.
                                        mAdapter.remove(photo);
                                        showMessage("图片上传失败");
                                    }
                                }
                            }
                        }, throwable -> {
                            dismissLoading();
                            Logger.e("图片上传失败: " + throwable.getMessage());
                            mAdapter.remove(photo);
                            showMessage("图片上传失败");
                        });
            }
        }
    }


    @NonNull
    private String getFileDir() {
        // Builds the object key upload/year/month/day/uuid.jpg; the random UUID keeps keys unique,
        // and the same key is both the upload target and the tail of the stored URL.
        return "upload/" + DateUtils.getYear(new Date())
                + "/" + DateUtils.month()
                + "/" + DateUtils.dayOfMonth()
                + "/" + UUID.randomUUID().toString() + ".jpg";
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken from the attaching context; any other host fails fast here rather
        // than later in onButtonPressed.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public HouseEditContract.Presenter initPresenter() {
        // Called by the base class to create the presenter used as mPresenter.
        return new HouseEditPresenter(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a detached host.
        mListener = null;
    }

    @Override
    public void showHouseDetail(AgentHouseDetailBean response) {
        if (response != null) {
            // 特色编码以逗号分隔，逐个勾选对应选项
            String buildingFeature = response.getBuildingFeature();
            // A null feature string checks nothing; "1,4," splits into "1" and "4", checking new
            // house and loft, since split drops the trailing empty part. Unknown codes are
            // ignored, and boxes are only ever set, never cleared.
            String[] split = buildingFeature == null ? new String[0] : buildingFeature.split(",");
            for (String s : split) {
                switch (s) {
                    case "1":
                        cbNewHouse.setChecked(true);
                        break;
                    case "2":
                        cbTrusteeship.setChecked(true);
                        break;
                    case "3":
                        cbModelHouses.setChecked(true);
                        break;
                    case "4":
                        cbLoft.setChecked(true);
                        break;
                    case "5":
                        cbExistingHomes.setChecked(true);
                        break;
                    case "6":
                        cbSmallHouse.setChecked(true);
                        break;
                    case "7":
                        cbCateringHouse.setChecked(true);
                        break;
                    case "8":
                        cbDecoration.setChecked(true);
                        break;
                }
            }
            etAddEstateDeveloper.setText(response.getDeveloper());
            etAddCarDesc.setText(response.getFareReimburseDesc());
            // An empty house count clears the field instead of showing an empty or null value.
            if (CommonUtils.isNullOrEmpty(response.getHouseNum())) {
                etRemainingNumber.setText("");
            } else {
                etRemainingNumber.setText(response.getHouseNum());
            }
            // Existing picture URLs enter both lists in the same order, so they are shown in the
            // grid and resubmitted unchanged, and a delete position indexes both alike.
            List<String> list = response.getFareImglist();
            if (list != null && list.size() > 0) {
                for (String s : list) {
                    mUriList.add(Uri.parse(s));
                }
                mAdapter.setData(mUriList);
                mUrls.addAll(list);
            }
        }
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void showSuccessOtherInfo(AgentResultBean response) {
        if (response != null) {
            ToastUtils.showToast(getActivity(), "修改成功");
        } else {
            ToastUtils.showToast(getActivity(), "修改失败");
        }
    }


    @Override
    public void showSuccessPictureInfo(AgentResultBean response) {

    }

    @Override
    public void showSuccessRequiredInfo(AgentResultBean response) {

    }

    @Override
    public void showError(String errorMessage) {
        // Lets the base class handle the error first, then shows the message as a toast.
        super.showError(errorMessage);
        ToastUtils.showToast(getActivity(), errorMessage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied with the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case 103:
                // The granted callback can arrive when only part of the requested set was allowed,
                // so the camera permission is checked again before starting.
                if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
                    takeCamera(103);
                }
                break;
            case 104:
                pickPicture(104);
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        //设置跳转的提示
        StringBuffer sb = new StringBuffer();
        // Joins the denied permissions one per line and then cuts the final newline, e.g. two
        // entries give "A\nB" for the dialog text.
        for (String per : perms) {
            sb.append(per);
            sb.append("\n");
        }
        sb.replace(sb.length() - 1, sb.length(), "");
        switch (requestCode) {
            case 103:
                ToastUtils.showToast(getActivity(), "已拒绝相机权限");
                break;
            case 104:
                ToastUtils.showToast(getActivity(), "已拒绝相册权限");
                break;
        }
        // When a permission was denied for good, the system prompt won't come back, so the dialog
        // offers the app settings instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("此功能需要" + sb + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("允许")
                    .setNegativeButton("拒绝")
                    .build()
                    .show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_add_next)
    public void onViewClicked() {
        submit();
    }

    private void submit() {
        // Without a project id nothing is sent.
        if (CommonUtils.isNullOrEmpty(mId)) {
            ToastUtils.showToast(getActivity(), "项目id为空,请稍后再试");
            return;
        }
        String toStringDesc = etAddCarDesc.getText().toString();
        String developer = etAddEstateDeveloper.getText().toString();
        String houseNum = etRemainingNumber.getText().toString();
        String buildFeature = "";
        // 已勾选的特色拼成逗号分隔的编码
        if (cbNewHouse.isChecked()) {
            buildFeature = buildFeature + "1,";
        }
        if (cbTrusteeship.isChecked()) {
            buildFeature = buildFeature + "2,";
        }
        if (cbModelHouses.isChecked()) {
            buildFeature = buildFeature + "3,";
        }
        if (cbLoft.isChecked()) {
            buildFeature = buildFeature + "4,";
        }
        if (cbExistingHomes.isChecked()) {
            buildFeature = buildFeature + "5,";
        }
        if (cbSmallHouse.isChecked()) {
            buildFeature = buildFeature + "6,";
        }
        if (cbCateringHouse.isChecked()) {
            buildFeature = buildFeature + "7,";
        }
        if (cbDecoration.isChecked()) {
            buildFeature = buildFeature + "8,";
        }
        HouseOptionalInfoBean bean = new HouseOptionalInfoBean();
        bean.setProjectId(mId);
        // Empty fields are left unset on the bean rather than sent as empty strings.
        if (!CommonUtils.isNullOrEmpty(toStringDesc)) {
            bean.setFareReimburseDesc(toStringDesc);
        }
        if (!CommonUtils.isNullOrEmpty(developer)) {
            bean.setDeveloper(developer);
        }
        if (!CommonUtils.isNullOrEmpty(houseNum)) {
            bean.setHouseNum(houseNum);
        }
        // Only uploaded or loaded server URLs are sent; local URIs in mUriList never are.
        if (mUrls.size() > 0) {
            bean.setFareImglist(mUrls);
        }
        if (!CommonUtils.isNullOrEmpty(buildFeature)) {
            bean.setBuildingFeature(buildFeature);
        }
        // The outcome arrives in showSuccessOtherInfo or showError.
        mPresenter.createHouseOtherInfo(bean);
    }

    /**
     * Implemented by the host activity, as enforced in onAttach.
     */
    public interface OnFragmentInteractionListener {
        void onCallback(Uri uri);
    }

}
