/*
 * Shows a project's picture groups as tabs and lets the user share or save the item on screen. On
 * creation it registers with the WeChat SDK and asks the presenter for the project's pictures.
 * showPictures then builds one PhotoFragment per group and jumps to pictureId when that picture is
 * found. The share button opens a popup: images go to WeChat as a bitmap, while videos and saves
 * need storage permission and a download. That download's task, progress dialog and flag live in
 * fields, and taskEnd either opens WeChat or registers the file in the media store.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.PhotoBean;
import com.jaldelix.app.kingeconomy.bean.PhotoListBean;
import com.jaldelix.app.kingeconomy.bean.PictureStoreBean;
import com.jaldelix.app.kingeconomy.contract.PhotoContract;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.PhotoPresenter;
import com.jaldelix.app.kingeconomy.utils.AlbumNotifyHelper;
import com.jaldelix.app.kingeconomy.utils.AppUtils;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.FileUtils;
import com.jaldelix.app.kingeconomy.utils.PropertiesUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.adapter.PickingFragmentPagerAdapter;
import com.jaldelix.app.kingeconomy.view.fragment.PhotoFragment;
import com.jaldelix.app.kingeconomy.view.popupwindow.CommonPopupWindow;
import com.jaldelix.app.kingeconomy.view.widget.NestViewPager;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.orhanobut.logger.Logger;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Serves as the presenter's view, the fragments' listener and the permission callback target. The
 * request code 302 ties all three storage requests to onPermissionsGranted and
 * onPermissionsDenied.
 */
public class PhotoActivity extends BaseActivity<PhotoContract.Presenter>
        implements PhotoContract.View, PhotoFragment.OnFragmentInteractionListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tab_options)
    TabLayout tabOptions;
    @BindView(R.id.vp_photos)
    NestViewPager vpPhotos;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    private List<PictureStoreBean> mPictureList = new ArrayList<>();
    /**
     * Parallel lists in which index i of each describes the same group, in the order the presenter
     * returned them. The pager adapter reads both.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private String listId = "";
    /**
     * Id of the picture to open first; when it is null or empty, no jump happens.
     */
    private String pictureId = "";
    private String mHouseProjectId = "";
    /**
     * Group index and index within that group of pictureId. -1 means not found, and both must be
     * set before showPictures jumps.
     */
    private int rootPosition = -1;
    private int position = -1;
    //popup
    private CommonPopupWindow popupWindow;

    /**
     * Type of the item current when the popup opened: "1" is handled as an image and "2" as a
     * video. It decides between a direct bitmap share and a download, and taskEnd reads it again.
     */
    private String mShareType = "";
    private IWXAPI api;
    /**
     * URL the download task fetches: the video URL for type "2", otherwise the plain picture URL.
     */
    private String mDownloadUrl;
    /**
     * Current download. Its tag is non-null only between enqueue and taskEnd, which
     * initDownloadTask and initAction use to tell a running task from an idle one.
     */
    private DownloadTask task;
    private MaterialDialog.Builder dialogBuilder;
    private MaterialDialog dialog;
    /**
     * Flags passed through the popup, permission and download steps. taskEnd compares against the
     * literals 0 and 1, so these values must stay 0 and 1.
     */
    private static int FLAG_SHARE = 0;
    private static int FLAG_SAVE = 1;
    /**
     * Action waiting while storage permission is requested. It is -1 until a popup button sets it,
     * and onPermissionsGranted replays it.
     */
    private int mDownloadFlag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        ButterKnife.bind(this);
        toolbarText.setText(getString(R.string.s_house_photo));
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
            finish();
        });
        // The app id is read from the app properties under weixinKey. It both creates and
        // registers the API, which must happen before wxShare sends any request.
        String APP_ID = PropertiesUtils.getProperties(this).getProperty("weixinKey");
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        initView();
    }

    @Override
    public PhotoContract.Presenter initPresenter() {
        return new PhotoPresenter(this);
    }

    @Override
    public void initView() {
        // A missing extra leaves its field null. The query result arrives later through
        // showPictures or showError.
        mHouseProjectId = getIntent().getStringExtra("houseProjectId");
        listId = getIntent().getStringExtra("pictureListId");
        pictureId = getIntent().getStringExtra("pictureId");
        mPresenter.queryProjectPictures(mHouseProjectId);
    }

    @Override
    public void showPictures(PhotoListBean bean) {
        // A null result means the query failed. A null or empty list just leaves the pager empty.
        if (bean == null) {
            ToastUtils.showToast(this, "查询图片错误");
            return;
        }
        if (bean.getList() != null && bean.getList().size() > 0) {
            // Each group becomes one page, and fragments and titles are added together so their
            // indices stay in step.
            for (int i = 0; i < bean.getList().size(); i++) {
                PhotoBean photoBean = bean.getList().get(i);
                List<PictureStoreBean> pictureStoreBeans = photoBean.getPicCollect();
                PhotoFragment fragment = PhotoFragment.newInstance(pictureStoreBeans);
                fragmentList.add(fragment);
                // 类型为 5 时标题使用名称, 否则使用图集名称
                String titleString = "5".equals(photoBean.getType()) ? photoBean.getName() : photoBean.getPicColectName();
                titleList.add(titleString);
                // Location picture
                if (!CommonUtils.isNullOrEmpty(pictureId)) {
                    // There is no break, so if the id appears more than once the last match wins.
                    // For example, matches at group 0 item 2 and group 3 item 1 leave rootPosition
                    // 3 and position 1.
                    for (int j = 0; j < pictureStoreBeans.size(); j++) {
                        if (pictureId.equals(pictureStoreBeans.get(j).getId())) {
                            position = j;
                            rootPosition = i;
                        }
                    }
                }
            }
            PickingFragmentPagerAdapter adapter = new PickingFragmentPagerAdapter(getSupportFragmentManager(),
                    fragmentList, titleList);
            vpPhotos.setAdapter(adapter);
            // Keeps every group page alive, so switching tabs does not recreate fragments and lose
            // their inner positions.
            vpPhotos.setOffscreenPageLimit(fragmentList.size() > 0 ? fragmentList.size() : 3);
            tabOptions.setupWithViewPager(vpPhotos);
            if (rootPosition > -1 && position > -1) { // 根据传递过来的pictureId定位图片 // 查询到在哪个列表
                // The outer pager moves first, then the chosen fragment is told its inner index.
                vpPhotos.setCurrentItem(rootPosition);
                PhotoFragment photoFragment = (PhotoFragment) fragmentList.get(rootPosition);
                photoFragment.setCurrentItem(position);
            }
            vpPhotos.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onPageSelected(int position) {
                    // A non-negative play position means the shared player is bound to an item. It
                    // is paused on any group change so playback does not continue on a page that
                    // has left the screen.
                    if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                        GSYVideoManager.onPause();  //暂停
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onFragmentInteraction(int currentPage) {
    }

    /**
     * tv_all opens the whole album for the same project. iv_share opens the share and save popup
     * for the item now on screen.
     */
    @OnClick({R.id.tv_all, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                Intent intent = new Intent(this, HouseAlbumActivity.class);
                intent.putExtra("houseProjectId", mHouseProjectId);
                startActivity(intent);
                break;
            case R.id.iv_share:
                initPopWindow();
                break;
            default:
        }
    }

    /**
     * Takes a snapshot of the current group's current item when the popup opens. The button
     * handlers use that snapshot, so paging while the popup is open does not change what is
     * shared.
     */
    private void initPopWindow() {
        // Nothing is loaded yet, so there is no item to share.
        if (fragmentList.isEmpty()) {
            return;
        }
        int pageIndex = vpPhotos.getCurrentItem();
        PhotoFragment photoFragment = (PhotoFragment) fragmentList.get(pageIndex);
        PictureStoreBean pictureStoreBean = photoFragment.getCurrentItem();
        // mShareType and mDownloadUrl are overwritten each time the popup opens and read later by
        // the download steps.
        mShareType = pictureStoreBean.getType();
        if ("2".equals(mShareType)) {
            mDownloadUrl = pictureStoreBean.getVideoPictureUrl();
        } else {
            mDownloadUrl = pictureStoreBean.getUrl();
        }
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pupop_share_save)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener((view, layoutResId) -> {
                    TextView tvFriendBtn = view.findViewById(R.id.tv_btn_friend);
                    TextView tvFriendCircleBtn = view.findViewById(R.id.tv_btn_friend_circle);
                    TextView tvSave = view.findViewById(R.id.tv_save);
                    TextView tvCancel = view.findViewById(R.id.tv_cancel);
                    LinearLayout wrap = view.findViewById(R.id.wrap);
                    // Cancel and a tap on the wrap layout around the panel both close the popup
                    // and do nothing else.
                    tvCancel.setOnClickListener(view1 -> popupWindow.dismiss());
                    wrap.setOnClickListener(view1 -> popupWindow.dismiss());
                    tvFriendBtn.setOnClickListener(view1 -> {
                        popupWindow.dismiss();
                        if ("1".equals(mShareType)) {  // 图片
                            wxShare(SendMessageToWX.Req.WXSceneSession, pictureStoreBean.getUrl());
                        } else if ("2".equals(mShareType)) {  // 视频动态图
                            // A video share goes through a download first. The flag is stored
                            // before asking for permission so onPermissionsGranted can resume the
                            // same action.
                            mDownloadFlag = FLAG_SHARE;
                            if (EasyPermissions.hasPermissions(PhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                initUploadDialog(FLAG_SHARE);
                            } else {
                                EasyPermissions.requestPermissions(new PermissionRequest.Builder(PhotoActivity.this, 302, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .setRationale("需要获取存储权限")
                                        .setPositiveButtonText("允许")
                                        .setNegativeButtonText("拒绝")
                                        .build());
                            }
                        }
                    });
                    // Same as the friend button, but an image goes to the timeline scene.
                    tvFriendCircleBtn.setOnClickListener(view12 -> {
                        popupWindow.dismiss();
                        if ("1".equals(mShareType)) {
                            wxShare(SendMessageToWX.Req.WXSceneTimeline, pictureStoreBean.getUrl());
                        } else if ("2".equals(mShareType)) {  // 视频动态图
                            mDownloadFlag = FLAG_SHARE;
                            if (EasyPermissions.hasPermissions(PhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                initUploadDialog(FLAG_SHARE);
                            } else {
                                EasyPermissions.requestPermissions(new PermissionRequest.Builder(PhotoActivity.this, 302, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .setRationale("需要获取存储权限")
                                        .setPositiveButtonText("允许")
                                        .setNegativeButtonText("拒绝")
                                        .build());
                            }
                        }
                    });
                    // Save always downloads, for images and videos alike; taskEnd picks image or
                    // video registration from mShareType.
                    tvSave.setOnClickListener(v -> {
                        popupWindow.dismiss();
                        mDownloadFlag = FLAG_SAVE;
                        if (EasyPermissions.hasPermissions(PhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            initUploadDialog(FLAG_SAVE);
                        } else {
                            EasyPermissions.requestPermissions(new PermissionRequest.Builder(PhotoActivity.this, 302, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .setRationale("需要获取存储权限")
                                    .setPositiveButtonText("允许")
                                    .setNegativeButtonText("拒绝")
                                    .build());                        }
                    });
                })
                .setOutsideTouchable(true)
                .create();
        // The popup is sized to fill the screen and anchored at the bottom of the toolbar's
        // window.
        popupWindow.showAtLocation(toolbar, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sharing first shows a dialog whose button starts the download, while saving starts it at
     * once. Any other flag, such as the initial -1, does nothing.
     */
    private void initUploadDialog(int flag) {
        if (FLAG_SHARE == flag) {
            // This local dialog is separate from the progress dialog field, which initDialog
            // creates later.
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .customView(R.layout.dialog_share_upload, false)
                    .backgroundColorRes(R.color.less_transparent)
                    .theme(Theme.LIGHT)
                    .build();
            Button btnShare = dialog.getCustomView().findViewById(R.id.btn_go_share);
            btnShare.setOnClickListener(v -> {
                dialog.dismiss();
                initDownloadTask(flag);
            });
            dialog.show();
        } else if (FLAG_SAVE == flag) {
            initDownloadTask(flag);
        }
    }

    /**
     * Loads the URL as a bitmap and builds the request only when the bitmap is ready. The scene
     * chosen by the caller sends it either to a chat or to the timeline.
     */
    private void wxShare(int scene, String url) {
        GlideApp.with(this).asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        WXImageObject imageObject = new WXImageObject(bitmap);
                        WXMediaMessage msg = new WXMediaMessage();
                        // 设置mediaObject
                        msg.mediaObject = imageObject;
                        // 构造一个Req
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // A random UUID plus a fixed suffix gives each request its own transaction
                        // id.
                        req.transaction = UUID.randomUUID().toString() + "&shareNormal";
                        req.message = msg;
                        //SendMessageToWX.Req.WXSceneSession是分享到好友会话，
                        //SendMessageToWX.Req.WXSceneTimeline是分享到朋友圈
                        req.scene = scene;
                        api.sendReq(req);
                    }
                });
    }

    /**
     * Registers the downloaded video in the media store, then opens the app's launcher screen by
     * explicit component. The file itself is not attached to the intent.
     */
    private void shareVideo(String path) {
        AlbumNotifyHelper.insertVideoToMediaStore(this, path, 0, 10 * 1000);
        // The package is checked first so startActivity is only called when the target app is
        // installed.
        if (AppUtils.isApplicationAvilible(this, "com.tencent.mm")) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } else {
            ToastUtils.showToast(this, "您还未安装微信客户端");
        }
    }

    /**
     * A tagged task is still running, so the call goes straight to initAction, which cancels it.
     * Otherwise a new dialog and task are built and started. The order matters because initStatus
     * needs both the task and the dialog.
     */
    private void initDownloadTask(int flag) {
        if (task != null && task.getTag() != null) {
            initAction(flag);
            return;
        }
        initDialog();
        initTask();
        initStatus();
        initAction(flag);
    }

    /**
     * Determinate progress dialog with a maximum of 100; showProgress scales byte counts into that
     * range.
     */
    private void initDialog() {
        dialogBuilder = new MaterialDialog.Builder(this)
                .title("")
                .content("正在下载")
                .progress(false, 100, false);
        dialog = dialogBuilder.show();
    }

    /**
     * Downloads into the folder FileUtils gives for this context. Progress callbacks come at most
     * every 16 ms, and a file that is already complete is fetched again rather than skipped.
     */
    private void initTask() {
        File parentFile = FileUtils.getParentFile(this);
        task = new DownloadTask.Builder(mDownloadUrl, parentFile)
                .setMinIntervalMillisCallbackProcess(16)
                .setPassIfAlreadyCompleted(false)
                .build();
    }

    /**
     * Scales bytes to the dialog range. For example, 30 of 120 bytes with a maximum of 100 gives
     * 30 / 120 × 100 = 25.
     */
    private void showProgress(long finished, long total) {
        dialog.setProgress((int) (finished / (float) total * dialog.getMaxProgress()));
    }

    /**
     * If the library holds breakpoint data for this task, the dialog starts at the saved offset
     * instead of zero.
     */
    private void initStatus() {
        BreakpointInfo info = StatusUtil.getCurrentInfo(task);
        if (info != null) {
            showProgress(info.getTotalOffset(), info.getTotalLength());
        }
    }

    /**
     * Toggles on the tag: a running task is cancelled, and an idle one is enqueued and tagged.
     * taskEnd clears the tag again.
     */
    private void initAction(int flag) {
        if (task.getTag() != null) {
            task.cancel();
        } else {
            startTask(flag);
            task.setTag("mark-task-started");
        }
    }

    /**
     * The flag is captured at enqueue time, so the end action follows the choice made when the
     * download began.
     */
    private void startTask(int flag) {
        task.enqueue(new DownloadListener4WithSpeed() {
            // Set in infoReady and read by progress; it stays 0 until infoReady runs.
            private long totalLength;

            @Override
            public void taskStart(@NonNull DownloadTask task) {
                Logger.e("taskStart");
            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
                Logger.e("connectStart");
            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
                Logger.e("connectEnd");
            }

            @Override
            public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                this.totalLength = info.getTotalLength();
                Logger.e("infoReady");
                showProgress(info.getTotalOffset(), totalLength);
            }

            @Override
            public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
                showProgress(currentOffset, totalLength);
            }

            @Override
            public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
                // Clearing the tag marks the task idle, so the next request builds a new task and
                // dialog.
                task.setTag(null);
                // Only a completed download hands the file on. Other end causes dismiss the
                // progress dialog, and an error shows a message.
                if (cause == EndCause.COMPLETED) {
                    Logger.e("taskend");
                    dialog.dismiss();
                    String videoPath = task.getFile().getAbsolutePath();
                    Logger.e(videoPath);
                    // 0 and 1 are the values of FLAG_SHARE and FLAG_SAVE.
                    if (flag == 0) {
                        shareVideo(videoPath);
                    } else if (1 == flag) {
                        if ("1".equals(mShareType)) {
                            AlbumNotifyHelper.insertImageToMediaStore(PhotoActivity.this, videoPath, Calendar.getInstance().getTimeInMillis());
                        } else if ("2".equals(mShareType)) {
                            AlbumNotifyHelper.insertVideoToMediaStore(PhotoActivity.this, videoPath, 0, 5 * 1000);
                        }
                        ToastUtils.showToast(PhotoActivity.this, "保存成功");
                    }
                } else {
                    dialog.dismiss();
                    if (cause == EndCause.ERROR) {
                        ToastUtils.showToast(PhotoActivity.this, "下载失败");
                    }
                }
            }
        });
    }

    /**
     * Cancels any download and closes the progress dialog before the activity's own teardown.
     */
    @Override
    protected void onDestroy() {
        if (task != null) {
            task.cancel();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Hands the raw result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied on this object.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Resumes whichever action set mDownloadFlag before the request.
        if (requestCode == 302) {
            initUploadDialog(mDownloadFlag);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Joins the denied permissions one per line, then drops the last newline. For example, [A,
        // B] becomes "A\nB\n" and then "A\nB".
        StringBuffer msgPerms = new StringBuffer();
        for (String s : perms) {
            msgPerms.append(s);
            msgPerms.append("\n");
        }
        // 去掉末尾的换行符
        if (msgPerms.length() > 0) {
            msgPerms.replace(msgPerms.length() - 1, msgPerms.length(), "");
        }
        if (requestCode == 302) {
            ToastUtils.showToast(this, "已拒绝读写权限");
        }
        // The settings dialog is offered only for a permanently denied permission, because the
        // normal prompt can no longer appear for it.
        if (EasyPermissions.somePermissionPermanentlyDenied(PhotoActivity.this, perms)) {
            new AppSettingsDialog.Builder(PhotoActivity.this)
                    .setRationale("此功能需要" + msgPerms + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("允许")
                    .setNegativeButton("拒绝")
                    .build()
                    .show();
        }
    }
}
