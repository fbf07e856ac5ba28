/*
 * Shows and edits the user's profile: avatar, name, sex, birthday, native place and two
 * year-and-month work dates. onCreate binds the views and calls initView, which asks the presenter
 * for the profile and builds the pickers, and showMyInfo later fills the views from the returned
 * bean. Each edit updates its view first, then calls mPresenter.updateMyInfo with a single
 * non-null argument. A new avatar goes from the popup to the camera or the Matisse gallery (after
 * an EasyPermissions check), then through onActivityResult into UCrop, and finally up as a
 * multipart upload. State shared across calls: flag (name-edit mode), imgUri (from takeCamera to
 * onActivityResult), and the province and city lists filled on a background thread.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.CityBean;
import com.jaldelix.app.kingeconomy.bean.ProvinceBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.contract.MyInfoContract;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.library.schedulers.SchedulerProvider;
import com.jaldelix.app.kingeconomy.presenter.MyInfoPresenter;
import com.jaldelix.app.kingeconomy.support.CustomGlideEngine;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.JsonUtil;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.utils.UriUtils;
import com.jaldelix.app.kingeconomy.view.popupwindow.CommonPopupWindow;
import com.orhanobut.logger.Logger;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Serves as the presenter's view through MyInfoContract.View and receives permission results
 * through EasyPermissions.PermissionCallbacks; mPresenter comes from BaseActivity, typed by its
 * MyInfoContract.Presenter parameter.
 */
public class MyInfoActivity extends BaseActivity<MyInfoContract.Presenter> implements MyInfoContract.View, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.civ_my_head)
    CircleImageView civMyHead;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.tv_my_birthday)
    TextView tvMyBirthday;
    @BindView(R.id.tv_my_native_place)
    TextView tvMyNativePlace;
    @BindView(R.id.tv_my_job_time)
    TextView tvMyJobTime;
    @BindView(R.id.tv_my_work_time)
    TextView tvMyWorkTime;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.layout_outside)
    LinearLayout layoutOutside;
    @BindView(R.id.tv_update_head)
    TextView tvUpdateHead;
    @BindView(R.id.frame_update)
    FrameLayout frameUpdate;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_name_clear)
    ImageView ivNameClear;
    @BindView(R.id.btn_update_name)
    Button btnUpdateName;
    @BindView(R.id.space)
    Space space;

    /**
     * 使用照相机拍照获取图片
     */
    private static final int RC_CHOOSE_PHOTO_BY_TAKE = 0x67;
    /**
     * 使用相册中的图片
     */
    private static final int RC_CHOOSE_PHOTO_BY_SELECT = 0x68;
    /**
     * 调用照相机返回图片文件
     */
    private Uri imgUri;
    /**
     * 调用照相机请求码
     */
    private static final int RC_WRITE_EXTERNAL_AND_CAMERA_1 = 0x67;
    /**
     * 选择相册中的图片请求码
     */
    private static final int RC_READ_EXTERNAL_1 = 0x68;
    /**
     * Built on the first avatar tap and reused afterwards, so its button listeners are attached
     * only once.
     */
    private CommonPopupWindow popupWindow;
    private TimePickerView birthdayPickerView;
    private TimePickerView jobPickerView;
    private TimePickerView workPickerView;
    private OptionsPickerView nativePlacePickerView;
    /**
     * Parallel to citys: citys.get(i) holds the city names of provinceBeans.get(i), which the
     * native-place picker's two indexes rely on. Both start empty and are filled by initJsonData
     * on a background thread.
     */
    private List<ProvinceBean> provinceBeans = new ArrayList<>();
    private List<List<String>> citys = new ArrayList<>();
    /**
     * True while the main profile is shown, false while the name-edit frame is open; the toolbar's
     * back arrow reads it to choose between leaving the screen and just closing the frame.
     */
    private boolean flag = true;
    /**
     * Portrait address from the last showMyInfo; it stays null if no portrait was received, and
     * the preview button passes it on as is.
     */
    private String mHeadImg;
    private String mRealtorStatus;
    private String mIdcardStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        ButterKnife.bind(this);
        toolbarText.setText(getString(R.string.s_my_info));
        // In name-edit mode the back arrow only restores the title and hides frameUpdate, so the
        // user returns to the profile rather than leaving the activity.
        toolbar.setNavigationOnClickListener(v -> {
            if (flag) {
                onBackPressed();
            } else {
                flag = true;
                toolbarText.setText(getString(R.string.s_my_info));
                frameUpdate.setVisibility(View.GONE);
            }
        });
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // initView must run after ButterKnife.bind because it uses bound views such as etName.
        initView();
    }

    @Override
    public MyInfoContract.Presenter initPresenter() {
        return new MyInfoPresenter(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        mPresenter.queryMyInfo();
        //生日选择
        birthdayPickerView = new TimePickerBuilder(this, (date, v) -> {
            // Confirming a date updates the label at once and sends only the birthday, in the
            // sixth argument, formatted as year-month-day.
            tvMyBirthday.setText(getTime(date));
            mPresenter.updateMyInfo(null, null, null, null, null, getTime(date), null);
        }).setCancelText(getString(R.string.s_cancel)).setSubmitText(getString(R.string.s_sure)).setTitleText(getString(R.string.s_date_birth))
                .setTitleColor(ContextCompat.getColor(this, R.color.font_gray)).setSubmitColor(ContextCompat.getColor(this, R.color.font_no_click))
                .setCancelColor(ContextCompat.getColor(this, R.color.font_no_click)).setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .setContentTextSize(20).build();

        //入职时间选择
        jobPickerView = new TimePickerBuilder(this, (date, v) -> {
            // The boolean array passed to setType below keeps only the year and month wheels,
            // matching the yyyy-MM text built here; the value goes in the fifth argument, the
            // field showMyInfo shows here from getStartWorkTime.
            tvMyJobTime.setText(getYearAndMonth(date));
            mPresenter.updateMyInfo(null, null, null, null, getYearAndMonth(date), null, null);
        }).setCancelText(getString(R.string.s_cancel)).setSubmitText(getString(R.string.s_sure)).setTitleText(getString(R.string.s_job_time))
                .setTitleColor(ContextCompat.getColor(this, R.color.font_gray)).setSubmitColor(ContextCompat.getColor(this, R.color.font_no_click))
                .setCancelColor(ContextCompat.getColor(this, R.color.font_no_click)).setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .setContentTextSize(20).setType(new boolean[]{true, true, false, false, false, false}).build();

        //业务时间选择
        workPickerView = new TimePickerBuilder(this, (date, v) -> {
            // Same year-month picker, but the value travels in the fourth argument, the field
            // showMyInfo shows in tvMyWorkTime from getHiredate.
            tvMyWorkTime.setText(getYearAndMonth(date));
            mPresenter.updateMyInfo(null, null, null, getYearAndMonth(date), null, null, null);
        }).setCancelText(getString(R.string.s_cancel)).setSubmitText(getString(R.string.s_sure)).setTitleText(getString(R.string.s_work_time))
                .setTitleColor(ContextCompat.getColor(this, R.color.font_gray)).setSubmitColor(ContextCompat.getColor(this, R.color.font_no_click))
                .setCancelColor(ContextCompat.getColor(this, R.color.font_no_click)).setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .setContentTextSize(20).setType(new boolean[]{true, true, false, false, false, false}).build();
        //籍贯选择
        nativePlacePickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            // options1 indexes the province and option2 its city in the parallel lists; the two
            // names are joined with no separator, so province P and city C give PC.
            tvMyNativePlace.setText(provinceBeans.get(options1).getName() + citys.get(options1).get(option2));
            mPresenter.updateMyInfo(null, null, provinceBeans.get(options1).getName() + citys.get(options1).get(option2), null, null, null, null);
        }).setCancelText(getString(R.string.s_cancel)).setSubmitText(getString(R.string.s_sure)).setTitleText(getString(R.string.s_native_place))
                .setTitleColor(ContextCompat.getColor(this, R.color.font_gray)).setSubmitColor(ContextCompat.getColor(this, R.color.font_no_click))
                .setCancelColor(ContextCompat.getColor(this, R.color.font_no_click)).setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .setContentTextSize(20).build();

        // Parsing the bundled province_city.json runs on the io scheduler so the UI thread is not
        // blocked; the observable emits nothing, and its only effect is that initJsonData fills
        // the two lists.
        Observable.create(emitter -> initJsonData())
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe();

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is visible only while the field holds text.
                if (charSequence.length() > 0) {
                    ivNameClear.setVisibility(View.VISIBLE);
                } else {
                    ivNameClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.civ_my_head, R.id.tv_my_job_time, R.id.tv_my_name, R.id.tv_my_native_place, R.id.tv_my_work_time, R.id.rb_man, R.id.rb_woman,
            R.id.tv_my_birthday, R.id.iv_name_clear, R.id.tv_update_head, R.id.btn_update_name, R.id.layout_outside})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.civ_my_head:
                initPopWindow();
                break;
            case R.id.tv_my_job_time:
                jobPickerView.show();
                break;
            case R.id.tv_my_name:
                // Opens the name-edit frame in place; setting flag to false tells the back arrow
                // to close this frame first.
                flag = false;
                frameUpdate.setVisibility(View.VISIBLE);
                toolbarText.setText(R.string.s_update_name);
                break;
            case R.id.tv_my_native_place:
                // The lists are handed over on each tap rather than in initView because they are
                // filled asynchronously and may still be empty when the picker is built.
                nativePlacePickerView.setPicker(provinceBeans, citys);
                nativePlacePickerView.show();
                break;
            case R.id.tv_my_work_time:
                workPickerView.show();
                break;
            case R.id.rb_man:
                // Sex is sent as a code string, 1 for rb_man and 2 for rb_woman, the same codes
                // showMyInfo maps back to the buttons.
                mPresenter.updateMyInfo(null, "1", null, null, null, null, null);
                break;
            case R.id.rb_woman:
                mPresenter.updateMyInfo(null, "2", null, null, null, null, null);
                break;
            case R.id.tv_my_birthday:
                birthdayPickerView.show();
                break;
            case R.id.iv_name_clear:
                // Setting empty text fires onTextChanged with length 0, which hides the clear
                // icon.
                etName.setText("");
                break;
            case R.id.tv_update_head:
                initPopWindow();
                break;
            case R.id.btn_update_name:
                // When CommonUtils.isNullOrEmpty accepts the text, a toast is shown and the edit
                // frame stays open with flag still false.
                if (CommonUtils.isNullOrEmpty(etName.getText().toString())) {
                    ToastUtils.showToast(this, "名字不允许为空");
                    return;
                }
                // The views change before the request is sent, so the new name stays on screen
                // even if the update fails; showUpdateSuccess then shows a toast when it receives
                // null.
                toolbarText.setText(getString(R.string.s_my_info));
                tvMyName.setText(etName.getText().toString());
                mPresenter.updateMyInfo(etName.getText().toString(), null, null, null, null, null, null);
                frameUpdate.setVisibility(View.GONE);
                flag = true;
                break;
        }
    }

    @Override
    public void showError(String data) {
        // After the base class handling, the message is also shown as a toast.
        super.showError(data);
        ToastUtils.showToast(this, data);
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showMyInfo(UserInfoBean data) {
        // A null bean leaves every view unchanged. Each field is written only when non-empty, so a
        // blank value in the bean does not erase text already on screen.
        if (data != null) {
            mRealtorStatus = data.getRealtorStatus();
            mIdcardStatus = data.getIdcardStatus();
            if (!CommonUtils.isNullOrEmpty(data.getPortrait())) {
                mHeadImg = data.getPortrait();
                GlideApp.with(this).load(data.getPortrait()).into(civMyHead);
            }
            if (!CommonUtils.isNullOrEmpty(data.getRealname())) {
                tvMyName.setText(data.getRealname());
            }
            if (!CommonUtils.isNullOrEmpty(data.getSex())) {
                // A code other than 1 or 2 leaves both radio buttons as they were.
                if ("1".equals(data.getSex())) {
                    rbMan.setChecked(true);
                }
                if ("2".equals(data.getSex())) {
                    rbWoman.setChecked(true);
                }
            }
            if (!CommonUtils.isNullOrEmpty(data.getBirthday())) {
                tvMyBirthday.setText(data.getBirthday());
            }
            if (!CommonUtils.isNullOrEmpty(data.getNavitePlace())) {
                tvMyNativePlace.setText(data.getNavitePlace());
            }
            if (!CommonUtils.isNullOrEmpty(data.getStartWorkTime())) {
                tvMyJobTime.setText(data.getStartWorkTime());
            }
            if (!CommonUtils.isNullOrEmpty(data.getHiredate())) {
                tvMyWorkTime.setText(data.getHiredate());
            }
        }
    }

    @Override
    public void showUpdateSuccess(UserInfoBean data) {
        // Only a null result counts as failure; on success nothing is redrawn because each caller
        // has already updated its own view.
        if (data == null) {
            ToastUtils.showToast(this, "修改信息失败，请稍后再试");
        }
    }

    /**
     * 创建更换头像的选择框
     */
    private void initPopWindow() {
        if (popupWindow == null) {
            popupWindow = new CommonPopupWindow.Builder(this).setView(R.layout.popup_my_info_2).setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT).setViewOnclickListener((view, layoutResId) -> {
                // The buttons are looked up in the inflated popup_my_info_2 layout; tapping the
                // full-screen background dismisses the popup.
                Button btnTake = (Button) view.findViewById(R.id.tv_take_picture);
                Button btnPick = (Button) view.findViewById(R.id.tv_pick_picture);
                Button btnCancel = (Button) view.findViewById(R.id.tv_cancel);
                Button preview = (Button) view.findViewById(R.id.tv_preview);
                RelativeLayout background = (RelativeLayout) view.findViewById(R.id.layout_background);
                background.setOnClickListener(v -> popupWindow.dismiss());
                // Preview passes mHeadImg under the key headImg, and the value is null when no
                // portrait was loaded.
                preview.setOnClickListener(v -> {
                    popupWindow.dismiss();
                    Intent intent = new Intent(MyInfoActivity.this, PreviewActivity.class);
                    intent.putExtra("headImg", mHeadImg);
                    startActivity(intent);
                });
                btnCancel.setOnClickListener(v -> popupWindow.dismiss());
                btnTake.setOnClickListener(v -> {
                    popupWindow.dismiss();
                    // Camera capture needs both CAMERA and READ_EXTERNAL_STORAGE; if either is
                    // missing they are requested with RC_WRITE_EXTERNAL_AND_CAMERA_1, and
                    // onPermissionsGranted resumes the capture.
                    if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        takeCamera(RC_WRITE_EXTERNAL_AND_CAMERA_1);
                    } else {
                        /* 获取相机权限 */
                        PermissionRequest request = new PermissionRequest.Builder(this, RC_WRITE_EXTERNAL_AND_CAMERA_1,
                                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .setRationale("需要获取相机权限")
                                .setPositiveButtonText("允许")
                                .setNegativeButtonText("拒绝")
                                .build();
                        EasyPermissions.requestPermissions(request);
                    }
                });

                btnPick.setOnClickListener(v -> {
                    popupWindow.dismiss();
                    // Gallery access asks only for READ_EXTERNAL_STORAGE, using
                    // RC_CHOOSE_PHOTO_BY_SELECT; this has the same value as RC_READ_EXTERNAL_1
                    // (0x68), the code onPermissionsGranted checks.
                    if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        pickPicture(RC_CHOOSE_PHOTO_BY_SELECT);
                    } else {
                        /* 获取相册权限 */
                        PermissionRequest request = new PermissionRequest.Builder(this, RC_CHOOSE_PHOTO_BY_SELECT,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                .setRationale("需要获取相册权限")
                                .setPositiveButtonText("允许")
                                .setNegativeButtonText("拒绝")
                                .build();
                        EasyPermissions.requestPermissions(request);
                    }
                });
            }).setOutsideTouchable(true).create();
        }
        // The full-size popup is anchored to tvMyBirthday, which supplies the window;
        // Gravity.BOTTOM with zero offsets puts it at the bottom of the screen.
        popupWindow.showAtLocation(tvMyBirthday, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 使用照相机拍照获取图片
     */
    private void takeCamera(int requestCode) {
        // The UUID gives each shot its own file in the external cache, and with code 0x67 the name
        // starts with 103. The Uri is kept in imgUri because with EXTRA_OUTPUT set the camera
        // writes to that file and onActivityResult must crop it from there.
        imgUri = Uri.fromFile(new File(getExternalCacheDir(), requestCode + UUID.randomUUID().toString() + ".jpg"));
        Logger.e("开始启动相机");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        // The request code 0x67 is also the value of RC_CHOOSE_PHOTO_BY_TAKE, the case
        // onActivityResult matches.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 使用相册中的图片
     */
    private void pickPicture(int requestCode) {
        // Matisse opens its own gallery screen limited to one image; the chosen Uri comes back to
        // onActivityResult under the given request code.
        Matisse.from(this)
                .choose(MimeType.ofImage())//只显示图片
                .countable(true)//有序选择图片
                .theme(R.style.Matisse_Zhihu)
                .maxSelectable(1)//最大选择数量为1
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))//图片显示表格的大小
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//图像选择和预览活动所需的方向
                .thumbnailScale(0.85f)//缩放比例
                .imageEngine(new CustomGlideEngine())//使用的图片加载引擎
                .forResult(requestCode);//设置作为标记的请求代码
    }

    private void startCrop(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        // The crop output always goes to the same uCrop.jpg in the external cache, overwriting the
        // previous crop; the 1:1 ratio gives a square image for the circular avatar.
        UCrop crop = UCrop.of(uri, Uri.fromFile(new File(getExternalCacheDir(), "uCrop.jpg")));
        crop.withAspectRatio(1f, 1f);
        // The arguments apply per tab: scale, rotate, aspect ratio; NONE turns off gestures on the
        // rotate tab while the other two allow all.
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.NONE, UCropActivity.ALL);// 设置裁剪过程中允许用户使用的手势
        options.setToolbarTitle("裁剪图片");
        options.setCropGridStrokeWidth(2);// 设置裁剪网格线的宽度(像素)
        options.setCropFrameStrokeWidth(10);// 设置裁剪框的宽度(像素)
        // Caps zoom at three times the image's minimum scale.
        options.setMaxScaleMultiplier(3);
        options.setHideBottomControls(true);// 是否显示下方工具tab
        options.setCircleDimmedLayer(true);//是否开启圆形背景
        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.base_white)); // 裁剪界面顶部操作栏的图标、字体颜色
        options.setDimmedLayerColor(ContextCompat.getColor(this, R.color.crop_transparent)); // 设置裁剪框外的背景色
        options.setToolbarColor(ContextCompat.getColor(this, R.color.back));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.back));
        options.setShowCropFrame(false); // 设置是否显示截取框的边框。
        options.setShowCropGrid(false); // 设置是否显示截取框的网格。
        crop.withOptions(options);
        // UCropActivity reports back under UCrop.REQUEST_CROP, which onActivityResult handles.
        crop.start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Three steps meet here: camera and gallery results each go to startCrop, and the crop
        // result is shown and uploaded. Any result code other than RESULT_OK, such as a cancel,
        // ends the flow without a message.
        switch (requestCode) {
            case RC_CHOOSE_PHOTO_BY_TAKE:
                if (resultCode == RESULT_OK) {
                    // imgUri is the file named by the latest takeCamera call.
                    startCrop(imgUri);
                }
                break;
            case RC_CHOOSE_PHOTO_BY_SELECT:
                if (resultCode == RESULT_OK) {
                    List<Uri> uri = Matisse.obtainResult(data);
                    // Only the first Uri is used; maxSelectable(1) already limits the list to one.
                    if (uri != null && uri.size() > 0) {
                        startCrop(uri.get(0));
                    }
                }
                break;
            //裁剪返回消息
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    Uri resultUri = UCrop.getOutput(data);
                    if (resultUri == null) {
                        ToastUtils.showToast(this, "裁剪图片出错了");
                        return;
                    }
                    try {
                        // The cropped file is decoded and shown at once, whatever the outcome of
                        // the upload.
                        Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(resultUri));
                        // 显示图片
                        civMyHead.setImageBitmap(bitmap);
                        //获取图片路径
                        String filePath = UriUtils.getFilePathByUri(this, resultUri);
                        // Without a file path the upload is abandoned, though the new picture
                        // already shows in civMyHead.
                        if (CommonUtils.isNullOrEmpty(filePath)) {
                            ToastUtils.showToast(this, "上传图片出错了");
                            return;
                        }
                        // The part is named file and typed multipart/form-data; only the seventh
                        // argument of updateMyInfo is non-null.
                        File file = new File(filePath);
                        // 创建 RequestBody，用于封装 构建RequestBody
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // MultipartBody.Part 和后端约定好Key，这里的partName是用file
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                        mPresenter.updateMyInfo(null, null, null, null, null, null, part);
                    } catch (FileNotFoundException e) {
                        Logger.e("裁剪图片异常", e);
                        ToastUtils.showToast(this, "裁剪图片出错了");
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // 成功，判断返回结果
        switch (requestCode) {
            // 打开相机
            case RC_WRITE_EXTERNAL_AND_CAMERA_1:
                // Both permissions are checked again because this callback can run when only some
                // of the requested ones were granted.
                if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    takeCamera(RC_WRITE_EXTERNAL_AND_CAMERA_1);
                }
                break;
            // 相册
            case RC_READ_EXTERNAL_1:
                // RC_READ_EXTERNAL_1 equals RC_CHOOSE_PHOTO_BY_SELECT, the code the gallery
                // request used, so this opens the picker and its result returns to the gallery
                // case in onActivityResult.
                pickPicture(RC_READ_EXTERNAL_1);
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        //失败
        StringBuffer sb = new StringBuffer();
        // Builds a newline-separated list of the denied permissions, then drops the trailing
        // newline; with CAMERA and READ_EXTERNAL_STORAGE denied it holds the two names on two
        // lines.
        for (String str : perms) {
            sb.append(str);
            sb.append("\n");
        }
        // 去掉末尾的换行符
        sb.replace(sb.length() - 1, sb.length(), "");
        // A toast appears for request code 1 or the camera code; a denied gallery request shows no
        // toast here.
        switch (requestCode) {
            case 1:
                ToastUtils.showToast(this, "已拒绝权限");
                break;
            case RC_WRITE_EXTERNAL_AND_CAMERA_1:
                ToastUtils.showToast(this, "已拒绝权限");
                break;
        }
        // The system settings dialog, naming the denied permissions, is offered only when some
        // permission was denied permanently.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("此功能需要" + sb + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("允许")
                    .setNegativeButton("拒绝")
                    .build()
                    .show();
        }
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        Logger.d("getTime()", "choice date millis: " + date.getTime());
        // Formats as four-digit year, two-digit month and two-digit day joined by hyphens; month
        // 3, day 5 gives a string ending in -03-05.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(date);
    }

    private String getYearAndMonth(Date date) {
        Logger.d("getTime()", "choice date millis: " + date.getTime());
        // Drops the day: the same date gives the year followed by -03, matching the year-and-month
        // pickers.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        return format.format(date);
    }

    private void initJsonData() {//解析数据
        // Reads the bundled province_city.json; parseData turns it into one ProvinceBean per array
        // element.
        String JsonData = JsonUtil.getJson(this, "province_city.json");//获取json文件数据
        List<ProvinceBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         */
        provinceBeans = jsonBean;
        // For each province, its children are cast to CityBean and their names collected in order
        // into one list, which is added to citys at the same index as the province.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();
            for (int j = 0; j < jsonBean.get(i).getChilds().size(); j++) {//遍历该省份的所有城市
                String cityName = ((CityBean) jsonBean.get(i).getChilds().get(j)).getName();
                cityList.add(cityName);
            }
            citys.add(cityList);
        }
    }

    /**
     * Each JSON array element is serialized back to a string and mapped to ProvinceBean by Gson.
     * Any exception stops the loop and returns the provinces parsed so far, which may be an empty
     * list.
     */
    public List<ProvinceBean> parseData(String result) {//Gson 解析
        List<ProvinceBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ProvinceBean entity = gson.fromJson(data.optJSONObject(i).toString(), ProvinceBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
}
