/*
 * Lets the user edit a project's pictures: three fixed groups shown in grids (mType 1 to 3) and a
 * list of room entries, each with its own grid (mType 4). onCreateView builds the grid adapters,
 * starts creating the upload service on an io thread and asks the presenter for the detail, which
 * showHouseDetail spreads into Uri lists, URL lists and room views. Tapping a grid's add cell sets
 * mType (and mIndex for a room) and opens a popup; the camera or picker starts after a permission
 * check, and onActivityResult sends the result by request code and mType to an upload method. That
 * method compresses and uploads the pictures, then records each URL or drops the picture from its
 * grid. save copies the room fields from the views and sends everything through the presenter, and
 * mModelRoomBeanList, mRoomTypeUriList and the children of layoutWrapper must keep the same
 * indexes throughout.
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
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.jaldelix.app.kingeconomy.bean.HouseImageInfoBean;
import com.jaldelix.app.kingeconomy.bean.ModelRoomBean;
import com.jaldelix.app.kingeconomy.contract.HouseEditContract;
import com.jaldelix.app.kingeconomy.library.base.BaseFragment;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.ossservice.CustomOSSAuthCredentialsProvider;
import com.jaldelix.app.kingeconomy.ossservice.OssService;
import com.jaldelix.app.kingeconomy.presenter.HouseEditPresenter;
import com.jaldelix.app.kingeconomy.support.CustomGlideEngine;
import com.jaldelix.app.kingeconomy.utils.DateUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.activity.LoginActivity;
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
 * Use the {@link EditHouseThreeFragment#newInstance(String, String)} factory method to
 * create an instance of this fragment.
 */
public class EditHouseThreeFragment extends BaseFragment<HouseEditContract.Presenter> implements HouseEditContract.View, EasyPermissions.PermissionCallbacks, ImageUploadView.OnItemClickLister {

    /**
     * Caps every grid, the room grids included; the add-cell checks and the slot counts in
     * takeCamera and pickPicture compare the shown Uri count against it.
     */
    private static final int MAX_SIZE = 9;
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ID = "id";
    private static final String OSS_URL = "OSSUrl";
    private static final String SERVER = "server";
    @BindView(R.id.btn_add_next)
    Button btnAddNext;
    @BindView(R.id.layout_wrapper)
    LinearLayout layoutWrapper;
    /**
     * 1:楼盘图；2:沙盘图；3:样板间图；4:户型图
     */
    private int mType = -1;
    /**
     * The Uri lists mirror what each grid shows: server pictures parsed from their URLs plus local
     * pictures, including those still uploading. The add-cell checks and the remaining-slot counts
     * read their sizes.
     */
    private List<Uri> mHouseUriList = new ArrayList<>();
    private List<Uri> mModelUriList = new ArrayList<>();
    private List<Uri> mTemplateUriList = new ArrayList<>();
    /**
     * The URL lists hold only pictures that are on the server, either loaded from the detail or
     * uploaded with a 200 status; save sends these, not the Uri lists. They are created in
     * onCreateView.
     */
    private List<String> mHouseImageUrl;
    private List<String> mModelImageUrl;
    private List<String> mTemplateImageUrl;
    private String mId;
    private int mMaxSize;
    private ImageUploadAdapter mHouseAdapter;
    private ImageUploadAdapter mModelAdapter;
    private ImageUploadAdapter mTemplateAdapter;
    /**
     * Assigned on an io thread from onCreateView; each upload method checks it for null and
     * uploads nothing while it is unset.
     */
    private OssService mService;
    /**
     * The camera's output file as a content Uri for the grid and a file path for compression. It
     * is set before the camera starts and kept in the saved state so it outlives recreation while
     * the camera is open.
     */
    private Uri mTempUri;
    private String mTempPath;
    private CommonPopupWindow popupWindow;
    /**
     * Index i of this list and of mRoomTypeUriList belongs to the i-th child of layoutWrapper;
     * both addItemView methods and removeSelf change all three together.
     */
    private List<ModelRoomBean> mModelRoomBeanList;
    private List<List<Uri>> mRoomTypeUriList;
    /**
     * The room whose grid is being filled, set by clickPopWindow and read again when the pick
     * result arrives and when each upload ends.
     */
    private int mIndex = -1;
    private String mOSSUrl;
    private int mClickPosition = -1;
    private OnFragmentInteractionListener mListener;
    Unbinder unbinder;
    @BindView(R.id.tv_add_view)
    TextView tvAddView;

    @BindView(R.id.ngv_house_pic)
    NestGridView ngvHousePic;
    @BindView(R.id.ngv_model_pic)
    NestGridView ngvModelPic;
    @BindView(R.id.ngv_template_pic)
    NestGridView ngvTemplatePic;

    /**
     * The id is sent with the detail request and with save; the url is handed to the credentials
     * provider in initOSS.
     */
    public static EditHouseThreeFragment newInstance(String id, String url) {
        EditHouseThreeFragment fragment = new EditHouseThreeFragment();
        Bundle args = new Bundle();
        args.putString(ID, id);
        args.putString(OSS_URL, url);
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
        // Brings back what onActivityResult needs if the fragment was recreated while the camera
        // or picker was showing: the output file and the group type.
        if (savedInstanceState != null) {
            mTempUri = savedInstanceState.getParcelable("tempUri");
            mTempPath = savedInstanceState.getString("tempPath");
            mType = savedInstanceState.getInt("type", -1);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("tempUri", mTempUri);
        outState.putString("tempPath", mTempPath);
        outState.putInt("type", mType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_edit_house_three, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Created before the detail request below, so that showHouseDetail has lists to add to.
        mHouseImageUrl = new ArrayList<>();
        mModelImageUrl = new ArrayList<>();
        mTemplateImageUrl = new ArrayList<>();

        // The service is built on the io scheduler and only assigned to mService; nothing is
        // emitted, so the subscriber does no work. Uploads that start before this finishes see
        // null.
        Observable.create(subscriber -> mService = initOSS("http://oss-cn-hangzhou.aliyuncs.com", "demo-bucket")).subscribeOn(SchedulerProvider.getInstance().io()).observeOn(SchedulerProvider.getInstance().ui()).subscribe();

        // Starts with no data; from the click check below, the cell at position equal to the data
        // size acts as the add cell.
        mHouseAdapter = new ImageUploadAdapter(getActivity(), null, MAX_SIZE);
        mHouseAdapter.setmOnDeleteListener(position -> {
            // The URL list holds only finished uploads and a failed one leaves the grid, so the
            // position is also the URL's index. It is removed only if the list reaches it.
            if (mHouseImageUrl.size() >= (position + 1)) {
                mHouseImageUrl.remove(position);
            }
        });

        ngvHousePic.setAdapter(mHouseAdapter);
        ngvHousePic.setOnItemClickListener((parent, view1, position, id) -> {
            // Opens the picker only for the cell just past the last shown picture, and only while
            // fewer than MAX_SIZE are shown. For example, with 3 pictures, position 3 is that cell.
            if (position == mHouseUriList.size() && mHouseUriList.size() < MAX_SIZE) {
                mType = 1;
                popWindow(mType);
            }
        });

        mModelAdapter = new ImageUploadAdapter(getActivity(), null, MAX_SIZE);
        ngvModelPic.setAdapter(mModelAdapter);
        // Same rule as the house grid, for the URLs of type 2.
        mModelAdapter.setmOnDeleteListener(position -> {
            if (mModelImageUrl.size() >= (position + 1)) {
                mModelImageUrl.remove(position);
            }
        });

        // Same rule as the house grid; this grid is type 2.
        ngvModelPic.setOnItemClickListener((parent, view1, position, id) -> {
            if (position == mModelUriList.size() && mModelUriList.size() < MAX_SIZE) {
                mType = 2;
                popWindow(mType);
            }
        });

        mTemplateAdapter = new ImageUploadAdapter(getActivity(), null, MAX_SIZE);
        ngvTemplatePic.setAdapter(mTemplateAdapter);
        mTemplateAdapter.setmOnDeleteListener(position -> {
            if (mTemplateImageUrl.size() >= (position + 1)) {
                mTemplateImageUrl.remove(position);
            }
        });

        // Same rule as the house grid; this grid is type 3.
        ngvTemplatePic.setOnItemClickListener((parent, view1, position, id) -> {
            if (position == mTemplateUriList.size() && mTemplateUriList.size() < MAX_SIZE) {
                mType = 3;
                popWindow(mType);
            }
        });

        // Created before the detail request so that addItemView(ModelRoomBean) can append to them.
        mModelRoomBeanList = new ArrayList<>();
        mRoomTypeUriList = new ArrayList<>();

        // Sent only after every adapter and list above exists, because showHouseDetail writes into
        // all of them.
        mPresenter.getHouseDetailThree(mId);

        return view;
    }

    public void onButtonPressed(Uri uri) {
        // Forwards only while a host is attached.
        if (mListener != null) {
            mListener.onCall(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the interface, so mListener is set between onAttach and
        // onDetach.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public HouseEditContract.Presenter initPresenter() {
        return new HouseEditPresenter(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void showHouseDetail(AgentHouseDetailBean bean) {
        // A null bean changes nothing. Each non-empty group goes to the screen twice: parsed into
        // Uris for its grid and copied as strings into its URL list, so the grid positions and URL
        // indexes line up. For example, 2 building URLs give 2 house cells, a house URL list of
        // size 2 and the add cell at position 2.
        if (bean != null) {
            List<String> buildingPic = bean.getBuildingPic();
            // The sand pictures fill the type 2 grid and the prototype pictures fill the type 3
            // grid; the building pictures fill type 1.
            List<String> prototypePic = bean.getPrototypePic();
            List<String> sandPic = bean.getSandPic();
            List<ModelRoomBean> modelRoomBeanList = bean.getList();

            if (buildingPic != null && buildingPic.size() > 0) {
                for (String s : buildingPic) {
                    Uri uri = Uri.parse(s);
                    mHouseUriList.add(uri);
                }
                mHouseAdapter.setData(mHouseUriList);
                mHouseImageUrl.addAll(buildingPic);
            }

            if (sandPic != null && sandPic.size() > 0) {
                for (String s : sandPic) {
                    Uri uri = Uri.parse(s);
                    mModelUriList.add(uri);
                }
                mModelAdapter.setData(mModelUriList);
                mModelImageUrl.addAll(sandPic);
            }

            if (prototypePic != null && prototypePic.size() > 0) {
                for (String s : prototypePic) {
                    Uri uri = Uri.parse(s);
                    mTemplateUriList.add(uri);
                }
                mTemplateAdapter.setData(mTemplateUriList);
                mTemplateImageUrl.addAll(prototypePic);
            }

            // 添加房型
            if (modelRoomBeanList != null && modelRoomBeanList.size() > 0) {
                for (ModelRoomBean modelRoomBean : modelRoomBeanList) {
                    // Each room becomes a view through addItemView(ModelRoomBean), which also
                    // appends to both room lists.
                    addItemView(modelRoomBean);
                }
            }
        }
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void showSuccessPictureInfo(AgentResultBean agentResultBean) {
        // A non-null result shows the success toast and a null one shows the failure toast.
        if (agentResultBean != null) {
            ToastUtils.showToast(getActivity(), "修改成功");
        } else {
            ToastUtils.showToast(getActivity(), "修改失败");
        }
    }

    @Override
    public void showSuccessRequiredInfo(AgentResultBean agentResultBean) {

    }

    @Override
    public void showSuccessOtherInfo(AgentResultBean agentResultBean) {

    }

    /**
     * @param type 图片类型（同 mType）
     */
    private void popWindow(int type) {
        // Builds a full-screen popup with take, pick and cancel buttons. The type is captured by
        // the button lambdas, and every button dismisses the popup first. When a permission is
        // missing the request uses the same code as the later activity, and onPermissionsGranted
        // resumes with mType, which the caller set before calling this.
        popupWindow =
                new CommonPopupWindow.Builder(getActivity()).setView(R.layout.popup_camera_common).setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).setViewOnclickListener((view, layoutResId) -> {

                    Button takePicture = view.findViewById(R.id.tv_take_picture);
                    Button pickPicture = view.findViewById(R.id.tv_pick_picture);
                    Button cancel = view.findViewById(R.id.tv_cancel);

                    cancel.setOnClickListener(v -> popupWindow.dismiss());

                    takePicture.setOnClickListener(v -> {
                        popupWindow.dismiss();
                        // 检查相机使用权限
                        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            takeCamera(103, type);
                        } else {
                            // 没有权限则请求权限
                            EasyPermissions.requestPermissions(new PermissionRequest.Builder(EditHouseThreeFragment.this, 103, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).setRationale("需要获取相机权限").setPositiveButtonText("允许").setNegativeButtonText("拒绝").build());
                        }
                    });

                    pickPicture.setOnClickListener(v -> {
                        popupWindow.dismiss();
                        // 检查相册权限
                        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            pickPicture(104, type);
                        } else {
                            // 没有权限则请求权限
                            EasyPermissions.requestPermissions(new PermissionRequest.Builder(EditHouseThreeFragment.this, 104, Manifest.permission.READ_EXTERNAL_STORAGE).setRationale("需要获取相册权限").setPositiveButtonText("允许").setNegativeButtonText("拒绝").build());
                        }
                    });
                }).setOutsideTouchable(true).create();
        // Anchored to tvAddView at the bottom; with both sizes at match_parent it covers the
        // screen.
        popupWindow.showAtLocation(tvAddView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * The credentials provider reads mOSSUrl, so this has to run after onCreate has read the
     * arguments. The endpoint goes through BaseHttpImpl.serverUrl, and the returned OssService
     * wraps the client with the bucket name.
     */
    public OssService initOSS(String endpoint, String bucket) {
        CustomOSSAuthCredentialsProvider credentialProvider = new CustomOSSAuthCredentialsProvider(mOSSUrl);
        ClientConfiguration conf = new ClientConfiguration();
        // 连接超时 15 秒
        conf.setConnectionTimeout(15 * 1000);
        // socket 超时 15 秒
        conf.setSocketTimeout(15 * 1000);
        // 最大并行请求数 5 个
        conf.setMaxConcurrentRequest(5);
        // 失败后最大重试 2 次
        conf.setMaxErrorRetry(2);
        // Uses the application context rather than the activity.
        OSSClient oss = new OSSClient(getActivity().getApplicationContext(), BaseHttpImpl.serverUrl(endpoint), credentialProvider, conf);

        return new OssService(oss, bucket);
    }

    private void showMessage(String message) {
        ToastUtils.showToast(getActivity(), message);
    }

    /**
     * Checks how many slots the group has left before starting the camera. For example, 7 pictures
     * leaves 2 slots, and 0 slots stops with a toast. Type 4 counts the shown Uris of the room at
     * mIndex.
     */
    private void takeCamera(int requestCode, int type) {
        int size;
        switch (type) {
            case 1:
                size = MAX_SIZE - mHouseUriList.size();
                if (size < 1) {
                    ToastUtils.showToast(getActivity(), "最多只能上传9张图片");
                    return;
                }
                break;
            case 2:
                size = MAX_SIZE - mModelUriList.size();
                if (size < 1) {
                    ToastUtils.showToast(getActivity(), "最多只能上传9张图片");
                    return;
                }
                break;
            case 3:
                size = MAX_SIZE - mTemplateUriList.size();
                if (size < 1) {
                    ToastUtils.showToast(getActivity(), "最多只能上传9张图片");
                    return;
                }
                break;
            case 4:
                // For a room the count comes from its Uri list at mIndex, which clickPopWindow set
                // before the popup opened.
                size = MAX_SIZE - mRoomTypeUriList.get(mIndex).size();
                if (size < 1) {
                    ToastUtils.showToast(getActivity(), "最多只能上传9张图片");
                    return;
                }
                break;
            default:
                ToastUtils.showToast(getActivity(), "出错了");
                break;
        }

        // The file name is the request code followed by a random UUID, in the app's external cache
        // directory, so each shot gets a new file.
        File outputImage = new File(getActivity().getExternalCacheDir(), requestCode + UUID.randomUUID().toString() + ".jpg");
        // A FileProvider Uri can be used only with an authority that matches a provider declared
        // in the manifest.
        mTempUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider.CameraProvider", outputImage);
        // The path is kept because compression loads from a path, while the grid shows the Uri.
        mTempPath = outputImage.getPath();
        Logger.e("开始启动相机");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full picture into this file, so the camera upload methods read
        // mTempUri and mTempPath rather than the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTempUri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Passes the remaining slot count to Matisse as maxSelectable, so one pick cannot go past
     * MAX_SIZE. For type 4, the count comes from the shown Uris of the room at mIndex.
     */
    private void pickPicture(int requestCode, int type) {
        int size;
        switch (type) {
            case 1:
                size = MAX_SIZE - mHouseUriList.size();
                if (size < 1) {
                    ToastUtils.showToast(getActivity(), "最多只能上传9张图片");
                    return;
                }
                size = MAX_SIZE - mHouseUriList.size();
                break;
            case 2:
                size = MAX_SIZE - mModelUriList.size();
                if (size < 1) {
                    ToastUtils.showToast(getActivity(), "最多只能上传9张图片");
                    return;
                }
                size = MAX_SIZE - mModelUriList.size();
                break;
            case 3:
                size = MAX_SIZE - mTemplateUriList.size();
                if (size < 1) {
                    ToastUtils.showToast(getActivity(), "最多只能上传9张图片");
                    return;
                }
                size = MAX_SIZE - mTemplateUriList.size();
                break;
            case 4:
                size = MAX_SIZE - mRoomTypeUriList.get(mIndex).size();
                if (size < 1) {
                    ToastUtils.showToast(getActivity(), "最多只能上传9张图片");
                    return;
                }
                size = MAX_SIZE - mRoomTypeUriList.get(mIndex).size();
                break;
            default:
                ToastUtils.showToast(getActivity(), "出错了");
                // Falls back to one selectable picture so that the picker still opens.
                size = 1;
                break;
        }

        // Countable selection with the remaining slots as the limit; the result comes back to
        // onActivityResult under requestCode.
        Matisse.from(EditHouseThreeFragment.this).choose(MimeType.ofImage()).countable(true).theme(R.style.Matisse_Zhihu).maxSelectable(size).gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size)).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED).thumbnailScale(0.85f).imageEngine(new CustomGlideEngine()).forResult(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled camera or picker adds nothing. Within each
        // request code, mType 4 picks the room variant and any other type picks the fixed-group
        // variant.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            if (4 == mType) {
                roomTypePicUpload(data);
            } else {
                picUpload(data);
            }

        } else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            if (4 == mType) {
                roomTypeCameraUpload();
            } else {
                otherCameraUpload();
            }
        }
    }

    /**
     * Does nothing unless a room was chosen. The selected Uris are shown in that room's grid right
     * away, then all paths are compressed and uploaded in one batch. Result i is matched to
     * selected i by order, and each 200 appends a URL to the room bean's housePic, which save
     * sends.
     */
    private void roomTypePicUpload(Intent data) {
        if (mIndex >= 0) {
            List<String> lisPath = Matisse.obtainPathResult(data);
            List<Uri> selected = Matisse.obtainResult(data);

            List<Uri> uris = mRoomTypeUriList.get(mIndex);
            uris.addAll(selected);
            // The adapter is taken from the child view at mIndex, which holds only while the
            // children and mRoomTypeUriList keep the same order.
            ImageUploadAdapter adapter = ((ImageUploadView) layoutWrapper.getChildAt(mIndex)).getmImageUploadAdapter();
            adapter.setData(uris);

            if (mService != null) {
                showLoading(layoutWrapper);

                // observeOn(io) comes before map, so compression and the synchronous uploads run
                // off the main thread; map returns pairs of object key and result.
                Flowable.just(lisPath).observeOn(Schedulers.io()).map(listPath -> {
                    List<Pair<String, PutObjectResult>> listResult = new ArrayList<>();
                    Logger.i("图片开始压缩");
                    List<File> files = Luban.with(getActivity()).ignoreBy(200).load(listPath).get();
                    Logger.i("图片压缩成功，开始上传");
                    for (int i = 0; i < files.size(); i++) {
                        // A new key for every file; the same key later forms the stored URL.
                        String dir = getFileDir();
                        // The last two arguments are mType and the picture's place in this batch.
                        PutObjectResult result = mService.syncPutImage(dir, files.get(i), mType + "", i + "");
                        Pair<String, PutObjectResult> pair = new Pair<>(dir, result);
                        listResult.add(pair);
                    }

                    return listResult;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                    dismissLoading();
                    List<Pair<String, PutObjectResult>> result = (List<Pair<String, PutObjectResult>>) o;
                    if (result != null && result.size() > 0) {
                        for (int i = 0; i < result.size(); i++) {
                            Pair<String, PutObjectResult> resultPair = result.get(i);
                            // Only a 200 response becomes a stored URL. Other results take the
                            // picture out of the grid.
                            if (200 == resultPair.second.getStatusCode()) {
                                // mIndex is read when the upload ends, so it has to still name the
                                // room that the pictures were added to.
                                if (mIndex >= 0) {
                                    // The stored URL is the bucket base passed through serverUrl
                                    // followed by the object key.
                                    mModelRoomBeanList.get(mIndex).getHousePic().add(BaseHttpImpl.serverUrl("https://demo-bucket.example/") + resultPair.first);
                                }
                            } else {
                                adapter.remove(selected.get(i));
                                showMessage("图片上传失败");
                            }
                        }
                    }
                }, throwable -> {
                    // An error in compression or any upload ends the whole batch with no URLs
                    // recorded, so every picture of the batch leaves the grid.
                    dismissLoading();
                    Logger.e(throwable, "图片上传失败");
                    for (Uri uri : selected) {
                        adapter.remove(uri);
                    }
                    showMessage("图片上传失败");
                });
            }
        }
    }

    /**
     * Works like roomTypePicUpload, but the group is chosen by mType and failures go through
     * dropFailed. For example, with 3 house pictures and 3 URLs, picking 2 gives 5 cells; if the
     * second upload fails, the first URL becomes index 3 and the second cell is removed, leaving 4
     * cells and 4 URLs.
     */
    private void picUpload(Intent data) {
        List<String> lisPath = Matisse.obtainPathResult(data);
        List<Uri> selected = Matisse.obtainResult(data);

        switch (mType) {
            case 1:
                mHouseUriList.addAll(selected);
                mHouseAdapter.setData(mHouseUriList);
                break;
            case 2:
                mModelUriList.addAll(selected);
                mModelAdapter.setData(mModelUriList);
                break;
            case 3:
                mTemplateUriList.addAll(selected);
                mTemplateAdapter.setData(mTemplateUriList);
                break;
            default:
                break;
        }

        if (mService != null) {
            showLoading(layoutWrapper);

            Flowable.just(lisPath).observeOn(Schedulers.io()).map(listPath -> {
                List<Pair<String, PutObjectResult>> listResult = new ArrayList<>();
                Logger.i("图片开始压缩");
                List<File> files = Luban.with(getActivity()).ignoreBy(200).load(listPath).get();
                Logger.i("图片压缩成功，开始上传");
                for (int i = 0; i < files.size(); i++) {
                    String dir = getFileDir();
                    PutObjectResult result = mService.syncPutImage(dir, files.get(i), mType + "", i + "");
                    Pair<String, PutObjectResult> pair = new Pair<>(dir, result);
                    listResult.add(pair);
                }

                return listResult;
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                dismissLoading();
                List<Pair<String, PutObjectResult>> result = (List<Pair<String, PutObjectResult>>) o;

                // map always returns a list, which may be empty, so there is no null check here.
                for (int i = 0; i < result.size(); i++) {
                    Pair<String, PutObjectResult> resultPair = result.get(i);
                    if (200 == resultPair.second.getStatusCode()) {
                        switch (mType) {
                            case 1:
                                mHouseImageUrl.add(BaseHttpImpl.serverUrl("https://demo-bucket.example/") + resultPair.first);
                                break;
                            case 2:
                                mModelImageUrl.add(BaseHttpImpl.serverUrl("https://demo-bucket.example/") + resultPair.first);
                                break;
                            case 3:
                                mTemplateImageUrl.add(BaseHttpImpl.serverUrl("https://demo-bucket.example/") + resultPair.first);
                                break;
                            default:
                                break;
                        }
                    } else {
                        dropFailed(selected.get(i));
                        showMessage("图片上传失败");
                    }
                }
            }, throwable -> {
                dismissLoading();
                Logger.e(throwable, "图片上传失败");
                for (Uri uri : selected) {
                    dropFailed(uri);
                }
                showMessage("图片上传失败");
            });
        }
    }

    /**
     * Handles one camera photo for the room at mIndex. The photo is taken from the fields rather
     * than the intent, shown first, then compressed and uploaded on io through subscribeOn.
     */
    private void roomTypeCameraUpload() {
        if (mIndex >= 0) {
            List<Uri> uris = mRoomTypeUriList.get(mIndex);
            Uri photo = mTempUri;
            uris.add(photo);
            ImageUploadAdapter adapter = ((ImageUploadView) layoutWrapper.getChildAt(mIndex)).getmImageUploadAdapter();
            adapter.setData(uris);

            if (mService != null) {
                showLoading(layoutWrapper);
                Flowable.just(mTempPath).subscribeOn(Schedulers.io()).map(path -> {
                    Logger.i("图片开始压缩");
                    List<File> files = Luban.with(getActivity()).ignoreBy(200).load(path).get();
                    Logger.i("图片压缩成功，开始上传");
                    // Loading a single path gives one file.
                    File file = files.get(0);
                    String dir = getFileDir();
                    // Passes mType and the room index as the last two arguments.
                    PutObjectResult result = mService.syncPutImage(dir, file, mType + "", mIndex + "");
                    return new Pair<>(dir, result);
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                    dismissLoading();
                    Pair<String, PutObjectResult> result = (Pair<String, PutObjectResult>) o;

                    if (200 == result.second.getStatusCode()) {
                        if (mIndex >= 0) {
                            mModelRoomBeanList.get(mIndex).getHousePic().add(BaseHttpImpl.serverUrl("https://demo-bucket.example/") + result.first);
                        }
                    } else {
                        // Removes this photo from the room grid, so housePic and the grid keep the
                        // same length.
                        adapter.remove(photo);
                        showMessage("图片上传失败");
                    }
                }, throwable -> {
                    dismissLoading();
                    Logger.e(throwable, "图片上传失败");
                    adapter.remove(photo);
                    showMessage("图片上传失败");
                });
            }
        }
    }

    private void otherCameraUpload() {
        // Becomes the group's Uri count after the photo is added, which is passed to syncPutImage
        // as the last argument. For example, 4 house pictures give index 5.
        int index = -1;
        // Held in a local so that a later shot that replaces mTempUri does not change which cell
        // is dropped on failure.
        Uri photo = mTempUri;
        switch (mType) {
            case 1:
                mHouseUriList.add(mTempUri);
                index = mHouseUriList.size();
                mHouseAdapter.setData(mHouseUriList);
                break;
            case 2:
                mModelUriList.add(mTempUri);
                index = mModelUriList.size();
                mModelAdapter.setData(mModelUriList);
                break;
            case 3:
                mTemplateUriList.add(mTempUri);
                index = mTemplateUriList.size();
                mTemplateAdapter.setData(mTemplateUriList);
                break;
            default:
                break;
        }

        if (mService != null) {
            showLoading(layoutWrapper);
            // Copied into an effectively final local because the lambda cannot capture index,
            // which is assigned in the switch.
            int finalIndex = index;
            Flowable.just(mTempPath).subscribeOn(Schedulers.io()).map(path -> {
                Logger.i("图片开始压缩");
                List<File> files = Luban.with(getActivity()).ignoreBy(200).load(path).get();
                Logger.i("图片压缩成功，开始上传");
                File file = files.get(0);
                String dir = getFileDir();
                PutObjectResult result = mService.syncPutImage(dir, file, mType + "", finalIndex + "");
                return new Pair<>(dir, result);
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                dismissLoading();
                Pair<String, PutObjectResult> result = (Pair<String, PutObjectResult>) o;

                if (200 == result.second.getStatusCode()) {
                    switch (mType) {
                        case 1:
                            mHouseImageUrl.add(BaseHttpImpl.serverUrl("https://demo-bucket.example/") + result.first);
                            break;
                        case 2:
                            mModelImageUrl.add(BaseHttpImpl.serverUrl("https://demo-bucket.example/") + result.first);
                            break;
                        case 3:
                            mTemplateImageUrl.add(BaseHttpImpl.serverUrl("https://demo-bucket.example/") + result.first);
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
     * 得到上传文件路径
     */
    @NonNull
    private String getFileDir() {
        // Builds the object key "upload/year/month/day/UUID.jpg" from today's date. Each call
        // makes a new UUID, so two pictures in one batch never share a key.
        return "upload/" + DateUtils.getYear(new Date()) + "/" + DateUtils.month() + "/" + DateUtils.dayOfMonth() + "/" + UUID.randomUUID().toString() + ".jpg";
    }

    @Override
    public void showError(String message) {
        // Runs the base handling, then also shows the message as a toast.
        super.showError(message);
        ToastUtils.showToast(getActivity(), message);
    }

    public interface OnFragmentInteractionListener {
        void onCall(Uri uri);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the bound views must not be used after this.
        unbinder.unbind();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Resumes the action that needed the permission, using the mType that was set before the
        // request.
        switch (requestCode) {
            case 103:
                // The granted callback can list only part of the requested set, so the camera
                // permission is checked again before the camera starts.
                if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
                    takeCamera(103, mType);
                }
                break;
            case 104:
                pickPicture(104, mType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Joins the denied names with newlines and then removes the last newline. For example, two
        // names give "a\nb\n", which becomes "a\nb".
        StringBuffer sb = new StringBuffer();
        for (String s : perms) {
            sb.append(s).append("\n");
        }
        sb.replace(sb.length() - 1, sb.length(), "");

        switch (requestCode) {
            case 103:
                ToastUtils.showToast(getActivity(), "已拒绝相机权限");
                break;
            case 104:
                ToastUtils.showToast(getActivity(), "已拒绝相册权限");
                break;
            default:
                break;
        }

        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale("此功能需要" + sb + "权限，否则无法正常使用，是否打开设置").setPositiveButton("允许").setNegativeButton("拒绝").build().show();
        }
    }

    @Override
    public void clickPopWindow(int index, View view) {
        // The position within the parent, not the index given at creation: earlier removals
        // shift the children.
        int position = ((ViewGroup) view.getParent()).indexOfChild(view);
        // The same position is what takeCamera, pickPicture and the room upload methods read from
        // mIndex.
        mIndex = mClickPosition = position;

        // Type 4 sends the coming result to the room upload methods.
        mType = 4;
        popWindow(mType);
    }

    @Override
    public void deleteItem(int index, View view) {
        // The room is found by the view's current position, and index is the cell's position in
        // that room's grid. The URL at that index is removed only if housePic reaches it,
        // following the same rule as the fixed grids.
        int viewIndex = ((ViewGroup) view.getParent()).indexOfChild(view);
        List<String> housePic = mModelRoomBeanList.get(viewIndex).getHousePic();
        if (housePic.size() >= (index + 1)) {
            housePic.remove(index);
        }
    }

    @Override
    public void removeSelf(View view) {
        // Removes the view and the two list entries at the same position, so the three stay
        // aligned.
        int index = ((ViewGroup) view.getParent()).indexOfChild(view);
        layoutWrapper.removeViewAt(index);
        mModelRoomBeanList.remove(index);
        mRoomTypeUriList.remove(index);
    }

    @OnClick({R.id.tv_add_view, R.id.btn_add_next})
    public void onViewClicked(View view) {
        // The add text appends an empty room, and the next button saves.
        switch (view.getId()) {
            case R.id.tv_add_view:
                addItemView();
                break;
            case R.id.btn_add_next:
                save();
                break;
        }
    }

    /**
     * A new room with an empty housePic, so uploads have a list to append to. The index given to
     * the view is the child count before adding it, which is its position only until an earlier
     * room is removed.
     */
    public void addItemView() {
        ModelRoomBean modelRoomBean = new ModelRoomBean();
        modelRoomBean.setHousePic(new ArrayList<>());

        int childCount = layoutWrapper.getChildCount();
        ImageUploadView imageUploadView = new ImageUploadView(getActivity());
        imageUploadView.setmOutIndex(childCount);
        imageUploadView.setmOnItemClickLister(EditHouseThreeFragment.this);
        layoutWrapper.addView(imageUploadView);
        mModelRoomBeanList.add(modelRoomBean);
        mRoomTypeUriList.add(new ArrayList<>());
    }

    /**
     * Adds a room loaded from the detail. A null housePic is replaced with an empty list;
     * otherwise each URL is parsed into the grid's Uri list. The room's Uri list and housePic
     * start with the same length, so each grid position indexes housePic.
     */
    public void addItemView(ModelRoomBean modelRoomBean) {
        List<Uri> uris = new ArrayList<>();
        List<String> housePic = modelRoomBean.getHousePic();
        if (housePic == null) {
            modelRoomBean.setHousePic(new ArrayList<>());
        }
        int childCount = layoutWrapper.getChildCount();

        ImageUploadView imageUploadView = new ImageUploadView(getActivity());
        imageUploadView.setmOutIndex(childCount);
        imageUploadView.setmOnItemClickLister(EditHouseThreeFragment.this);
        imageUploadView.setPrice(modelRoomBean.getPrice());
        imageUploadView.setArea(modelRoomBean.getArea());
        imageUploadView.setRoomTypeName(modelRoomBean.getName());
        // Room, living and toilet counts fill the view's three-part room type.
        imageUploadView.setRoomType(modelRoomBean.getRoom(), modelRoomBean.getLiving(), modelRoomBean.getToilet());
        layoutWrapper.addView(imageUploadView);
        mModelRoomBeanList.add(modelRoomBean);
        if (modelRoomBean.getHousePic() != null && modelRoomBean.getHousePic().size() > 0) {
            for (String s : modelRoomBean.getHousePic()) {
                Uri parse = Uri.parse(s);
                uris.add(parse);
            }
        }

        mRoomTypeUriList.add(uris);
        imageUploadView.getmImageUploadAdapter().setData(uris);
    }

    /**
     * Copies each room's form fields from its view into the bean at the same index. Each group is
     * set on the request only when it has at least one entry, so an empty group is left unset, and
     * the request goes out through the presenter.
     */
    private void save() {
        for (int i = 0; i < layoutWrapper.getChildCount(); i++) {
            ImageUploadView wrapperView = (ImageUploadView) layoutWrapper.getChildAt(i);
            // Expects one bean for each child view, which the add and remove methods keep in step.
            ModelRoomBean modelRoomBean = mModelRoomBeanList.get(i);
            modelRoomBean.setArea(wrapperView.getArea());
            modelRoomBean.setName(wrapperView.getRoomTypeName());
            modelRoomBean.setRoom(wrapperView.getCodeFirst());
            modelRoomBean.setLiving(wrapperView.getCodeSecond());
            modelRoomBean.setToilet(wrapperView.getCodeThird());
            modelRoomBean.setPrice(wrapperView.getPrice());
        }

        HouseImageInfoBean houseImageInfoBean = new HouseImageInfoBean();
        houseImageInfoBean.setProjectId(mId);
        if (mModelRoomBeanList != null && mModelRoomBeanList.size() > 0) {
            houseImageInfoBean.setList(mModelRoomBeanList);
        }
        if (mHouseImageUrl != null && mHouseImageUrl.size() > 0) {
            houseImageInfoBean.setBuildingPic(mHouseImageUrl);
        }
        if (mModelImageUrl != null && mModelImageUrl.size() > 0) {
            houseImageInfoBean.setSandPic(mModelImageUrl);
        }
        if (mTemplateImageUrl != null && mTemplateImageUrl.size() > 0) {
            houseImageInfoBean.setPrototypePic(mTemplateImageUrl);
        }
        mPresenter.createHouseImageInfo(houseImageInfoBean);
    }

}
