/*
 * Edits an existing property listing: it loads the listing by id through the presenter, fills the
 * form with it, lets the user replace the single picture by camera or gallery, compresses and
 * uploads that picture to OSS off the main thread, takes a map point back from MapActivity, and
 * validates the form before handing an AddHouseBaseInfoBean to the presenter. The arguments are
 * read in onCreate before onCreateView uses them: mOSSUrl feeds the OSS credentials and mId feeds
 * the detail request. mUriList holds the shown thumbnails, while mImageUrl holds the uploaded URL,
 * with empty meaning no usable picture. Request codes 103 (camera), 104 (gallery) and 201 (map)
 * link each start call to its branch in onActivityResult and in the permission callbacks.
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
import android.text.InputFilter;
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
import com.jaldelix.app.kingeconomy.bean.AddHouseBaseInfoBean;
import com.jaldelix.app.kingeconomy.bean.AgentHouseDetailBean;
import com.jaldelix.app.kingeconomy.bean.AgentResultBean;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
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
import com.jaldelix.app.kingeconomy.view.activity.MapActivity;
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
 * Acts as the HouseEditContract view, so the presenter pushes results back through
 * showHouseDetail, showSuccessRequiredInfo, showError and goLogin. It also implements
 * EasyPermissions callbacks, so permission answers for codes 103 and 104 come back into this
 * class.
 */
public class EditHouseFragment extends BaseFragment<HouseEditContract.Presenter> implements HouseEditContract.View, EasyPermissions.PermissionCallbacks {
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ID = "id";
    private static final String OSS_URL = "OSSUrl";
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.ngv_pic)
    NestGridView ngvPic;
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
    @BindView(R.id.tv_label_1)
    TextView tvLabel1;
    @BindView(R.id.et_add_commission_rule)
    EditText etAddCommissionRule;
    @BindView(R.id.tv_rule_size)
    TextView tvRuleSize;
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
    @BindView(R.id.btn_add_next)
    Button btnAddNext;
    @BindView(R.id.et_add_company_name)
    EditText etAddCompanyName;
    @BindView(R.id.et_add_house_name)
    EditText etAddHouseName;
    @BindView(R.id.tv_add_house_location)
    TextView tvAddHouseLocation;
    @BindView(R.id.et_add_house_address)
    EditText etAddHouseAddress;
    @BindView(R.id.et_add_total_price)
    EditText etAddTotalPrice;
    @BindView(R.id.et_add_avg_price)
    EditText etAddAvgPrice;
    @BindView(R.id.et_add_commission)
    EditText etAddCommission;
    @BindView(R.id.et_add_commission_time)
    EditText etAddCommissionTime;
    @BindView(R.id.et_add_leader)
    EditText etAddLeader;
    @BindView(R.id.et_add_leader_phone)
    EditText etAddLeaderPhone;
    Unbinder unbinder;
    private ImageUploadAdapter mAdapter;
    /**
     * Created in the constructor, so it already exists when showHouseDetail or onActivityResult
     * add to it. Its size against MAX_SIZE decides whether the camera or gallery may add another
     * picture.
     */
    private List<Uri> mUriList;
    private Uri mTempUri;
    private CommonPopupWindow popupWindow;
    private String mTempPath;
    /**
     * Cap on pictures. With one entry already in mUriList, leftMaxSelectable is 1 - 1 = 0, and
     * both takeCamera and pickPicture refuse with a toast.
     */
    private static final int MAX_SIZE = 1;
    private String mOSSUrl;
    /**
     * Starts empty and is set only after a confirmed upload or from the loaded listing. The grid
     * opens the picker only while it is empty, a delete resets it to empty, and next() refuses to
     * submit while it is empty.
     */
    private String mImageUrl = "";
    private OssService mService;
    /**
     * mLatLng is set by a map pick or by the loaded listing. mDefalutLatLng comes only from the
     * map result. next() accepts either one and prefers mLatLng.
     */
    private String mLatLng;
    private String mAdCode;
    private String mDefalutLatLng;
    private String mId;

    private OnFragmentInteractionListener mListener;

    /**
     * Only initialises the list. The id and credentials URL arrive through the arguments Bundle,
     * not through this constructor.
     */
    public EditHouseFragment() {
        // Required empty public constructor
        mUriList = new ArrayList<>();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment EditHouseFragment.
     */
    public static EditHouseFragment newInstance(String param1, String param2) {
        // param1 becomes mId, the listing to load and save. param2 becomes mOSSUrl, which is
        // handed to CustomOSSAuthCredentialsProvider in initOSS.
        EditHouseFragment fragment = new EditHouseFragment();
        Bundle args = new Bundle();
        args.putString(ID, param1);
        args.putString(OSS_URL, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is built without newInstance there are no arguments, so mId and
        // mOSSUrl stay null and are passed on as null.
        if (getArguments() != null) {
            mId = getArguments().getString(ID);
            mOSSUrl = getArguments().getString(OSS_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_edit_house, container, false);
        unbinder = ButterKnife.bind(this, view);

        etAddAvgPrice.setFilters(new InputFilter[]{new MoneyValueFilter()});//限制金额输入格式
        etAddTotalPrice.setFilters(new InputFilter[]{new MoneyValueFilter()});//限制金额输入格式
        // Stops the parent view from intercepting touches, so dragging inside this multi-line
        // field scrolls the field itself rather than its container. Returning false still lets the
        // EditText handle the event. The same pattern is used for the next three fields.
        etAddCommissionRule.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
        etAddHouseDynamic.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
        etAddHouseSummary.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
        etAddReportDesc.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        // Starts with no data and the MAX_SIZE cap. Thumbnails are supplied later through
        // setData(mUriList).
        mAdapter = new ImageUploadAdapter(getActivity(), null, MAX_SIZE);
        ngvPic.setAdapter(mAdapter);
        // Deleting a thumbnail only forgets the uploaded URL, so the grid click works again and
        // next() demands a new upload.
        mAdapter.setmOnDeleteListener((position) -> {
            mImageUrl = "";
        });

        // Opens the camera or gallery chooser only when no picture URL is held. Clicks while a
        // picture is set do nothing.
        ngvPic.setOnItemClickListener((p, v, position, id) -> {
            if (CommonUtils.isNullOrEmpty(mImageUrl)) {
                popWindow();
            }
        });

        // Builds the OSS service on the io scheduler because initOSS creates a network client. The
        // emitter never emits, so the subscription exists only for this side effect, and mService
        // stays null until it finishes. Both upload branches check mService for that reason.
        Observable.create((emitter) -> {
            mService = initOSS("http://oss-cn-hangzhou.aliyuncs.com", "sample-bucket");
        }).subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe();

        // Each watcher refreshes its character counter after every edit. For example, 37
        // characters gives "37/100". The limit appears in the label only; these watchers do not
        // cut the text.
        etAddCommissionRule.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                tvRuleSize.setText(length + "/" + 100);
            }
        });
        etAddHouseDynamic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                tvDynamicSize.setText(length + "/" + 200);
            }
        });
        etAddHouseSummary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                tvSummarySize.setText(length + "/" + 1000);
            }
        });
        etAddReportDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                tvReportDescSize.setText(length + "/" + 100);
            }
        });
        // Requested only after ButterKnife has bound the views, because showHouseDetail writes
        // straight into them.
        mPresenter.getHouseDetail(mId);
        return view;
    }

    /**
     * Forwards to the host activity only while it is attached, since mListener is null after
     * onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Builds the chooser popup once, on first use, and reuses it after that. The button listeners
     * are wired inside the builder callback, and every button dismisses the popup before acting.
     */
    private void popWindow() {
        if (popupWindow == null) {
            popupWindow = new CommonPopupWindow.Builder(getActivity())
                    .setView(R.layout.popup_camera_common)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    /**设置按钮监听*/
                    .setViewOnclickListener((view, layoutResId) -> {
                        Button takePencture = view.findViewById(R.id.tv_take_picture);
                        Button pickPencture = view.findViewById(R.id.tv_pick_picture);
                        Button cancle = view.findViewById(R.id.tv_cancel);
                        cancle.setOnClickListener((v) -> popupWindow.dismiss());

                        takePencture.setOnClickListener((v) -> {
                            popupWindow.dismiss();
                            // The camera path needs the camera plus both storage permissions. If
                            // any is missing, a request is made under code 103 and the photo is
                            // taken later in onPermissionsGranted.
                            if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA
                                    , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                takeCamera(103);
                            } else {
                                EasyPermissions.requestPermissions(
                                        new PermissionRequest.Builder(this, 103,
                                                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                .setRationale("需要获取相机权限")
                                                .setPositiveButtonText("允许")
                                                .setNegativeButtonText("拒绝")
                                                .build());
                            }
                        });

                        // The gallery path needs only read storage. It uses code 104, which
                        // onPermissionsGranted maps back to pickPicture.
                        pickPencture.setOnClickListener((v) -> {
                            popupWindow.dismiss();
                            if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                pickPicture(104);
                            } else {
                                EasyPermissions.requestPermissions(
                                        new PermissionRequest.Builder(this, 104,
                                                Manifest.permission.READ_EXTERNAL_STORAGE)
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
        // Anchored to tvLabel only because showAtLocation needs a view for its window token. The
        // popup fills the screen with its content at the bottom.
        popupWindow.showAtLocation(tvLabel, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Combines credentials fetched through mOSSUrl, the endpoint passed through
     * BaseHttpImpl.serverUrl, and the timeouts, concurrency and retry limits set below. The result
     * is an OssService bound to one bucket. This runs on an io thread from onCreateView.
     */
    public OssService initOSS(String endpoint, String bucketName) {
        CustomOSSAuthCredentialsProvider credentialProvider = new CustomOSSAuthCredentialsProvider(mOSSUrl);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        // Uses the application context so the client does not hold on to the activity.
        OSSClient oss_client = new OSSClient(getActivity().getApplicationContext(), BaseHttpImpl.serverUrl(endpoint), credentialProvider, conf);
        return new OssService(oss_client, bucketName);
    }

    private void showMessage(String message) {
        ToastUtils.showToast(getActivity(), message);
    }

    /**
     * The request code doubles as the file-name prefix and as the startActivityForResult code, so
     * 103 gives a file such as "103<uuid>.jpg" and a result routed to the camera branch.
     */
    private void takeCamera(int result_first_user) {
        int leftMaxSelectable = MAX_SIZE - mUriList.size();
        if (leftMaxSelectable < 1) {
            ToastUtils.showToast(getActivity(), "最多只能上传1张图片");
        } else {
            //首先需要创建一个文件，用来存放相机的照片
            String filename = result_first_user + UUID.randomUUID().toString() + ".jpg";
            // The photo goes into the app's external cache directory. The FileProvider authority,
            // package name plus ".provider.CameraProvider", must match a provider declared for the
            // app, or getUriForFile throws.
            File outImage = new File(getActivity().getExternalCacheDir(), filename);
            // mTempUri is given to the camera and later shown as a thumbnail. mTempPath is the
            // plain file path that Luban compresses after the result arrives.
            mTempUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider" + ".CameraProvider", outImage);
            mTempPath = outImage.getPath();
            Logger.e("开始启动相机");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //设置照片的输出地址
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mTempUri);
            startActivityForResult(intent, result_first_user);
        }
    }

    private void pickPicture(int result) {
        int leftMaxSelectable = MAX_SIZE - mUriList.size();

        if (leftMaxSelectable < 1) {
            ToastUtils.showToast(getActivity(), "最多只能上传1张图片");
        } else {
            // maxSelectable uses the remaining slots, so with MAX_SIZE 1 and an empty list the
            // gallery allows exactly one image. The result returns under the code passed in, which
            // is 104.
            Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .theme(R.style.Matisse_Zhihu)
                    .maxSelectable(leftMaxSelectable)
                    .gridExpectedSize(
                            getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new CustomGlideEngine())
                    .forResult(result);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every selected Uri is shown, but only the first path is compressed and uploaded, so with
        // the cap of one these match.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            List strPathList = Matisse.obtainPathResult(data);
            List<Uri> uriList = Matisse.obtainResult(data);
            mUriList.addAll(uriList);
            mAdapter.setData(mUriList);
            if (mService != null) {
                showLoading(tvLabel);
                // Compression and upload run synchronously inside map on the io scheduler. Only
                // the result handling returns to the main thread, where views and mImageUrl are
                // touched.
                Flowable.just(strPathList.get(0))
                        .observeOn(Schedulers.io())
                        .map(path -> {
                            List<Pair<String, PutObjectResult>> results = new ArrayList<>();
                            List<File> files;
                            Logger.i("图片开始压缩");
                            // Luban writes a compressed copy, and ignoreBy(200) leaves images
                            // below that size threshold uncompressed. The result is a list,
                            // normally holding one file.
                            files = Luban.with(getActivity()).ignoreBy(200).load((String) path).get();
                            Logger.i("图片压缩成功，开始上传");
                            // Each file gets a fresh object key from getFileDir and is uploaded
                            // with syncPutImage. The key is kept next to its PutObjectResult so
                            // the success handler can build the public URL from it.
                            for (int i = 0; i < files.size(); i++) {
                                String fileDir = getFileDir();
                                PutObjectResult putObjectResult = mService.syncPutImage(fileDir, files.get(i), "", "" + i);
                                Pair<String, PutObjectResult> element = new Pair<>(fileDir, putObjectResult);
                                results.add(element);
                            }
                            return results;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((response) -> {
                            dismissLoading();
                            List<Pair<String, PutObjectResult>> results = (List<Pair<String, PutObjectResult>>) response;
                            // Only a status of 200 on the first upload counts as success. The URL
                            // becomes the base address plus the key, for example base +
                            // "upload/<year>/<month>/<day>/<uuid>.jpg". Any other status leaves
                            // mImageUrl as it was, without a message.
                            if (results != null && results.size() > 0 && 200 == results.get(0).second.getStatusCode()) {
                                mImageUrl = BaseHttpImpl.serverUrl("https://sample-bucket.example/") + results.get(0).first;
                            }
                        }, (throwable) -> {
                            // Any failure in compression or upload arrives here, so the loading
                            // view is closed and the user is asked to pick again, while mImageUrl
                            // keeps its earlier value.
                            dismissLoading();
                            showMessage("上传图片失败,请重新选择图片");
                        });
            }
        } else if (requestCode == 103 && resultCode == Activity.RESULT_OK && mTempPath != null && mTempUri != null) {
            mUriList.add(mTempUri);
            mAdapter.setData(mUriList);

            if (mService != null) {
                showLoading(tvLabel);
                Flowable.just(mTempPath)
                        .observeOn(Schedulers.io())
                        .map((path) -> {
                            List<Pair<String, PutObjectResult>> results = new ArrayList<>();
                            List<File> files;
                            Logger.i("图片开始压缩");
                            files = Luban.with(getActivity()).ignoreBy(200).load((String) path).get();
                            Logger.i("图片压缩成功，开始上传");
                            for (int i = 0; i < files.size(); i++) {
                                String fileDir = getFileDir();
                                PutObjectResult putObjectResult = mService.syncPutImage(fileDir, files.get(i), "", "" + i);
                                Pair<String, PutObjectResult> element = new Pair<>(fileDir, putObjectResult);
                                results.add(element);
                            }
                            return results;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((response) -> {
                            dismissLoading();
                            List<Pair<String, PutObjectResult>> results = (List<Pair<String, PutObjectResult>>) response;
                            if (results != null && results.size() > 0 && 200 == results.get(0).second.getStatusCode()) {
                                mImageUrl = BaseHttpImpl.serverUrl("https://sample-bucket.example/") + results.get(0).first;
                            }
                        }, (throwable) -> {
                            dismissLoading();
                            showMessage("上传图片失败,请重新选择图片");
                        });
            }
        } else if (requestCode == 201) {
            if (resultCode == Activity.RESULT_OK) {
                mLatLng = data.getStringExtra("mapPoint");
                mDefalutLatLng = data.getStringExtra("defalutMapPoint");
                mAdCode = data.getStringExtra("adCode");
                String tvPosition = data.getStringExtra("mapCity");
                String address = data.getStringExtra(ExtraKey.TOWNSHIP);
                // An empty city clears the label instead of leaving the previous location shown.
                if (CommonUtils.isNullOrEmpty(tvPosition)) {
                    tvAddHouseLocation.setText("");
                } else {
                    tvAddHouseLocation.setText(tvPosition);
                }

                // The address field is overwritten only when the map returns one, so an address
                // the user typed survives a pick without a township.
                if (!CommonUtils.isNullOrEmpty(address)) {
                    etAddHouseAddress.setText(address);
                }

            } else if (resultCode != Activity.RESULT_CANCELED) {
                // A cancelled pick stays silent. Only other non-OK codes report an error.
                ToastUtils.showToast(getActivity(), "地图选点出错啦");
            }
        }
    }


    /**
     * Builds a date-partitioned object key, "upload/" + year/month/day from DateUtils + a random
     * UUID + ".jpg". Two uploads on the same day therefore still get distinct keys.
     */
    @NonNull
    private String getFileDir() {
        String fileDir = "upload/" + DateUtils.getYear(new Date()) + "/" + DateUtils.month()
                + "/" + DateUtils.dayOfMonth() + "/" + UUID.randomUUID().toString() + ".jpg";
        return fileDir;
    }


    /**
     * Hands the answer to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied with the same request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The host activity must implement OnFragmentInteractionListener, or attaching fails with a
     * RuntimeException naming the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Called by BaseFragment to create mPresenter, which onCreateView and next() then use.
     */
    @Override
    public HouseEditContract.Presenter initPresenter() {
        return new HouseEditPresenter(this);
    }

    /**
     * Drops the activity reference so onButtonPressed becomes a no-op once detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the Uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Required by HouseEditContract.View; this screen takes no action on these two results.
     */
    @Override
    public void showSuccessOtherInfo(AgentResultBean result) {

    }

    @Override
    public void showSuccessPictureInfo(AgentResultBean result) {

    }

    /**
     * Fills the form from the loaded listing. Setting mImageUrl from showUrl makes the existing
     * picture count as uploaded, and setting mLatLng satisfies the location check in next()
     * without a new map pick.
     */
    @Override
    public void showHouseDetail(AgentHouseDetailBean result) {
        if (result != null) {
            mAdCode = result.getAdcode();
            mLatLng = result.getLnglat();
            mImageUrl = result.getShowUrl();
            tvAddHouseLocation.setText(result.getPosition());
            etAddCompanyName.setText(result.getCompanyName());
            etAddHouseName.setText(result.getName());
            etAddHouseAddress.setText(result.getAddress());
            etAddTotalPrice.setText(result.getTotalPrice());
            etAddAvgPrice.setText(result.getAveragePrice());
            // The type is a comma-separated list of codes 1 to 5, each ticking one checkbox. For
            // example "1,4," ticks house and shops, because split drops the trailing empty entry,
            // and unknown codes are ignored. Boxes are only ever checked here, never cleared.
            String[] typeArray = result.getType().split(",");
            for (String type : typeArray) {
                switch (type) {
                    case "1":
                        cbHouse.setChecked(true);
                        break;
                    case "2":
                        cbVilla.setChecked(true);
                        break;
                    case "3":
                        cbOfficeBuilding.setChecked(true);
                        break;
                    case "4":
                        cbShops.setChecked(true);
                        break;
                    case "5":
                        cbServicedApartment.setChecked(true);
                        break;
                }
            }
            etAddCommission.setText(result.getCommission());
            etAddCommissionTime.setText(result.getSettlement());
            etAddCommissionRule.setText(result.getCommissionRule());
            etAddLeader.setText(result.getChargeMan());
            etAddLeaderPhone.setText(result.getTelphone());
            etAddHouseDynamic.setText(result.getDynamic());
            etAddHouseSummary.setText(result.getOutlining());
            etAddReportDesc.setText(result.getReportDescribe());

            // Shows the existing picture and fills the single slot, so the camera and gallery
            // refuse until the thumbnail is deleted.
            Uri uri = Uri.parse(result.getShowUrl());
            mUriList.add(uri);
            mAdapter.setData(mUriList);
        }
    }

    /**
     * Called by the presenter when the session needs a new login, and opens LoginActivity.
     */
    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    /**
     * Any non-null result is reported as a successful edit, and null as a failure.
     */
    @Override
    public void showSuccessRequiredInfo(AgentResultBean result) {
        if (result != null) {
            ToastUtils.showToast(getActivity(), "修改成功");
        } else {
            ToastUtils.showToast(getActivity(), "修改失败");
        }
    }

    /**
     * Keeps the base class handling and also shows the message as a toast.
     */
    @Override
    public void showError(String message) {
        super.showError(message);
        ToastUtils.showToast(getActivity(), message);
    }

    /**
     * Releases the ButterKnife bindings made in onCreateView once the views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * EasyPermissions reports granted permissions even when only some of a request was allowed.
     * For code 103 the camera permission is checked again before launching, while code 104 asks
     * for only one permission.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case 103:
                if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
                    takeCamera(103);
                }
                break;
            case 104:
                pickPicture(104);
                break;
        }
    }

    /**
     * Shows which feature was refused, and when any permission was permanently denied it offers
     * the system settings screen, listing the refused permission names.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Joins the names one per line. For example ["CAMERA", "READ"] becomes "CAMERA\nREAD\n"
        // and then "CAMERA\nREAD" after the trim below.
        StringBuffer buffer = new StringBuffer();
        for (String perm : perms) {
            buffer.append(perm);
            buffer.append("\n");
        }
        // drop the trailing line break
        buffer.replace(buffer.length() - 1, buffer.length(), "");

        switch (requestCode) {
            case 103:
                ToastUtils.showToast(getActivity(), "已拒绝相机权限");
                break;
            case 104:
                ToastUtils.showToast(getActivity(), "已拒绝相册权限");
                break;
        }

        // Permanently denied permissions cannot be requested again from the app, so the settings
        // dialog is the only way forward.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("此功能需要" + buffer + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("允许")
                    .setNegativeButton("拒绝")
                    .build()
                    .show();
        }
    }

    /**
     * The save button runs validation and submission, and the location label opens the map under
     * code 201, handled in onActivityResult.
     */
    @OnClick({R.id.btn_add_next, R.id.tv_add_house_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_next:
                next();
                break;
            case R.id.tv_add_house_location:
                readyGoForResult(MapActivity.class, 201);
                break;
        }
    }

    /**
     * Reads every field, then checks them in a fixed order. The first failure shows its own toast
     * and returns, so nothing is sent until all checks pass. The total and average price are not
     * required here.
     */
    private void next() {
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
        String houseDynamic = etAddHouseDynamic.getText().toString();
        String houseSummary = etAddHouseSummary.getText().toString();
        String reportDesc = etAddReportDesc.getText().toString();


        if (CommonUtils.isNullOrEmpty(companyName)) {
            ToastUtils.showToast(getActivity(), "请填写公司名称");
            return;
        }

        if (CommonUtils.isNullOrEmpty(houseName)) {
            ToastUtils.showToast(getActivity(), "请填写楼盘名称");
            return;
        }

        if (CommonUtils.isNullOrEmpty(houseAddress)) {
            ToastUtils.showToast(getActivity(), "请填写楼盘地址");
            return;
        }

        if (CommonUtils.isNullOrEmpty(commission)) {
            ToastUtils.showToast(getActivity(), "请填写佣金");
            return;
        }

        if (CommonUtils.isNullOrEmpty(commissionTime)) {
            ToastUtils.showToast(getActivity(), "请填写结佣时间");
            return;
        }

        if (CommonUtils.isNullOrEmpty(commissionRule)) {
            ToastUtils.showToast(getActivity(), "请填写佣金规则");
            return;
        }

        if (CommonUtils.isNullOrEmpty(leader)) {
            ToastUtils.showToast(getActivity(), "请填写渠道联系人");
            return;
        }

        if (CommonUtils.isNullOrEmpty(leaderPhone)) {
            ToastUtils.showToast(getActivity(), "请填写联系电话");
            return;
        }

        if (CommonUtils.isNullOrEmpty(houseDynamic)) {
            ToastUtils.showToast(getActivity(), "请填写楼盘动态");
            return;
        }

        if (CommonUtils.isNullOrEmpty(houseSummary)) {
            ToastUtils.showToast(getActivity(), "请填写楼盘简介");
            return;
        }

        if (CommonUtils.isNullOrEmpty(reportDesc)) {
            ToastUtils.showToast(getActivity(), "请填写报备说明");
            return;
        }

        // Requires a picture URL, either loaded with the listing or confirmed by an upload. A
        // thumbnail whose upload failed does not count.
        if (CommonUtils.isNullOrEmpty(mImageUrl)) {
            ToastUtils.showToast(getActivity(), "上传图片失败,请重新选择图片");
            return;
        }

        // Passes when either point is present. A listing loaded from the server has mLatLng set
        // even without a new map pick.
        if (CommonUtils.isNullOrEmpty(mDefalutLatLng) && CommonUtils.isNullOrEmpty(mLatLng)) {
            ToastUtils.showToast(getActivity(), "请重新地图选点");
            return;
        }

        // Builds the same comma-separated code list that showHouseDetail parses, with a trailing
        // comma. For example house plus villa gives "1,2,", and no ticked box gives "", which is
        // rejected below.
        String typeStr = "";
        if (cbHouse.isChecked()) {
            typeStr += "1,";
        }
        if (cbVilla.isChecked()) {
            typeStr += "2,";
        }
        if (cbOfficeBuilding.isChecked()) {
            typeStr += "3,";
        }
        if (cbShops.isChecked()) {
            typeStr += "4,";
        }
        if (cbServicedApartment.isChecked()) {
            typeStr += "5,";
        }

        if (CommonUtils.isNullOrEmpty(typeStr)) {
            ToastUtils.showToast(getActivity(), "请选择楼盘类型");
            return;
        }

        AddHouseBaseInfoBean bean = new AddHouseBaseInfoBean();
        bean.setCompanyName(companyName);
        bean.setAdcode(mAdCode);
        // Sends the point chosen or loaded into mLatLng when present, otherwise the fallback point
        // from the map result.
        if (CommonUtils.isNullOrEmpty(mLatLng)) {
            bean.setLnglat(mDefalutLatLng);
        } else {
            bean.setLnglat(mLatLng);
        }
        bean.setAddress(houseAddress);
        bean.setTotalPrice(totalPrice);
        bean.setAveragePrice(avgPrice);
        bean.setCommission(commission);
        bean.setCommissionRule(commissionRule);
        bean.setSettlement(commissionTime);
        bean.setDynamic(houseDynamic);
        bean.setShowUrl(mImageUrl);
        bean.setReportDescribe(reportDesc);
        bean.setOutlining(houseSummary);
        bean.setChargeMan(leader);
        bean.setName(houseName);
        bean.setTelphone(leaderPhone);
        bean.setId(mId);
        bean.setType(typeStr);
        bean.setAveragePriceUnit("2");
        // Carries mId so the saved data is tied to the listing loaded in onCreateView.
        mPresenter.createHouse(bean);
    }
}
