/*
 * Shows one sharing task's detail, which is a list of images or of videos with a description, and
 * lets the user copy its text, send an image to WX or download a video and then open WX. initView
 * reads the intent extras and asks the presenter either to report a finished task or to load the
 * task detail. The presenter answers through showDetail and finish(String). showDetail fills the
 * views and sets mCurrentUrl, which later item clicks change. That URL feeds both the image share
 * (Glide load, then a WX request) and the video download (okdownload task with a progress dialog,
 * then a share dialog).
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.TaskDetailBean;
import com.jaldelix.app.kingeconomy.bean.VideoBean;
import com.jaldelix.app.kingeconomy.contract.ShareContract;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.SharePresenter;
import com.jaldelix.app.kingeconomy.time.CoolingTimer;
import com.jaldelix.app.kingeconomy.utils.AlbumNotifyHelper;
import com.jaldelix.app.kingeconomy.utils.AppUtils;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.FileUtils;
import com.jaldelix.app.kingeconomy.utils.PropertiesUtils;
import com.jaldelix.app.kingeconomy.utils.SharedPreferencesUtil;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.adapter.VideoAdapter;
import com.jaldelix.app.kingeconomy.view.popupwindow.CommonPopupWindow;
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
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Implements the contract's view callbacks for the presenter. Its EasyPermissions callbacks resume
 * the video download once storage access is granted.
 */
public class ShareActivity extends BaseActivity<ShareContract.Presenter> implements ShareContract.View, EasyPermissions.PermissionCallbacks {
    /**
     * Line count the description is clamped to after layout. tv_more toggles between this and up
     * to 20 lines.
     */
    private static final int MAX_LINES = 4;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.pv_picture)
    PhotoView pvPicture;
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.rl_list_video)
    RecyclerView rlListVideo;
    /**
     * isPlay turns true once a video has been prepared and then gates pausing before a download
     * and releasing in onDestroy; isPause only mirrors onPause/onResume.
     */
    private boolean isPlay, isPause;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_more)
    TextView tvMore;
    /**
     * True while the description is collapsed; each tv_more click flips it.
     */
    private boolean flag = true;
    private VideoAdapter mVideoAdapter;
    private IWXAPI api;
    private Bitmap mBitmap;
    /**
     * URL of the currently selected image or video, set by showDetail and by list item clicks;
     * sharePicture loads it and initTask downloads it.
     */
    private String mCurrentUrl;
    private MaterialDialog.Builder dialogBuilder;
    private MaterialDialog dialog;
    private String mTaskId;
    private CommonPopupWindow popupWindow;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Null until showDetail runs, so copy and share clicks do nothing before the detail has
     * loaded.
     */
    private VideoBean mShareContent;
    /**
     * Intent extra telling the screen it was reopened after a share, which changes what initView
     * asks the presenter for.
     */
    private boolean mShareResult;
    OrientationUtils orientationUtils;
    private GSYVideoOptionBuilder gsyVideoOption;
    @BindView(R.id.toolbar_text)
    TextView toolbarText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        // The same key from the app properties is used both to create the WX API object and to
        // register the app with it.
        String key = PropertiesUtils.getProperties(this).getProperty("weixinKey");
        api = WXAPIFactory.createWXAPI(this, key, true);
        api.registerApp(key);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        initView();
    }

    @Override
    public ShareContract.Presenter initPresenter() {
        return new SharePresenter(this);
    }

    @Override
    public void initView() {
        // The task id and share-result flag come from the launching intent; the preference file
        // "taskRecord" keeps the last opened task id across launches.
        mTaskId = getIntent().getStringExtra("taskId");
        mShareResult = getIntent().getBooleanExtra("shareResult", false);
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "taskRecord");
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        orientationUtils = new OrientationUtils(this, videoPlayer);
        // Rotation handling stays off until the first video is prepared (see onPrepared) so the
        // screen doesn't turn before anything plays.
        orientationUtils.setEnable(false);
        gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl("")
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // From here rotation follows the device, and isPlay records that there is
                        // a player to release later.
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener((view, lock) -> {
            if (orientationUtils != null) {
                // Locking the player also freezes rotation; unlocking enables it again.
                orientationUtils.setEnable(!lock);
            }
        });
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the orientation helper turn the screen first, then the player enters window
                // fullscreen.
                orientationUtils.resolveByClick();
                videoPlayer.startWindowFullscreen(ShareActivity.this, true, true);
            }
        });
        // Placeholder adapter with no data; showDetail replaces it with one built from the task's
        // URLs.
        VideoAdapter videoAdapter = new VideoAdapter(R.layout.item_list_video, null);
        videoAdapter.setOnItemClickListener((adapter, view, position) -> {
            String path = (String) adapter.getItem(position);
            videoPlayer.setUp(path, true, "");
        });
        rlListVideo.setAdapter(videoAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rlListVideo.setLayoutManager(manager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_line_10));
        rlListVideo.addItemDecoration(itemDecoration);
        // After a share the intent may carry no task id, so the id saved on the previous visit is
        // reported as finished; otherwise the detail is loaded and the id is saved for that later
        // return.
        if (mShareResult && CommonUtils.isNullOrEmpty(mTaskId)) {
            mTaskId = mSharedPreferencesUtil.getString("taskId", "");
            mPresenter.finishedTask(mTaskId, null);
        } else {
            mPresenter.taskDetail(mTaskId);
            mSharedPreferencesUtil.putString("taskId", mTaskId);
        }
    }

    @Override
    protected void onResume() {
        // The player resumes before the base resume and pauses before the base pause.
        videoPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onPause() {
        videoPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a player that reached onPrepared is released.
        if (isPlay) {
            videoPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        // Cancels a running download and closes its progress dialog so neither outlives the
        // activity.
        if (task != null) {
            task.cancel();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // A true result means the player was in fullscreen, so this back press only leaves
        // fullscreen and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @OnClick({R.id.tv_more, R.id.tv_share, R.id.tv_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the title only; an empty or null title gives a toast instead of an empty
                // clip.
                if (mShareContent != null) {
                    if (!CommonUtils.isNullOrEmpty(mShareContent.getTitle())) {
                        cm.setPrimaryClip(ClipData.newPlainText("分享内容", mShareContent.getTitle()));
                        ToastUtils.showToast(this, "复制内容成功");
                    } else {
                        ToastUtils.showToast(this, "复制内容为空");
                    }
                }
                break;
            case R.id.tv_more:
                // Expanding clears the ellipsis and allows 20 lines; collapsing sets exactly
                // MAX_LINES with an end ellipsis.
                if (flag) {
                    flag = false;
                    tvDesc.setEllipsize(null);
                    tvDesc.setMaxLines(20);
                    tvDesc.setSingleLine(flag);
                } else {
                    flag = true;
                    tvDesc.setLines(MAX_LINES);
                    tvDesc.setEllipsize(TextUtils.TruncateAt.END);
                }
                break;
            case R.id.tv_share:
                if (mShareContent != null) {
                    // Type "1" is the image flow. The WX message built in sharePicture carries
                    // only the image, so the title is put on the clipboard first, then the image
                    // goes to the timeline scene.
                    if ("1".equals(mShareContent.getType())) {
                        if (!api.isWXAppInstalled()) {
                            ToastUtils.showToast(this, "您还未安装微信客户端");
                            return;
                        }
                        ClipboardManager cmbShare = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        if (!CommonUtils.isNullOrEmpty(mShareContent.getTitle())) {
                            cmbShare.setPrimaryClip(ClipData.newPlainText("分享内容", mShareContent.getTitle()));
                        }
                        sharePicture(SendMessageToWX.Req.WXSceneTimeline);
                    } else if ("2".equals(mShareContent.getType())) {
                        // Type "2" is the video flow; the download starts at once if storage write
                        // access is held, else request code 302 routes the grant to
                        // onPermissionsGranted.
                        if (EasyPermissions.hasPermissions(ShareActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            initSingleDownload();
                        } else {
                            EasyPermissions.requestPermissions(new PermissionRequest.Builder(ShareActivity.this, 302, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .setRationale("需要获取相机权限")
                                    .setPositiveButtonText("允许")
                                    .setNegativeButtonText("拒绝")
                                    .build());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the share popup once and reuses it on later calls. Both buttons dismiss the popup
     * before sending: the friend button targets the session scene and the circle button targets
     * the timeline scene, while cancel and the outer wrap only dismiss.
     */
    private void initPopWindow() {
        if (popupWindow == null) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.pupop_share)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setViewOnclickListener((view, layoutResId) -> {
                        TextView tvBtnFriend = view.findViewById(R.id.tv_btn_friend);
                        TextView tvBtnFriendCircle = view.findViewById(R.id.tv_btn_friend_circle);
                        TextView tvCancel = view.findViewById(R.id.tv_cancel);
                        LinearLayout wrap = view.findViewById(R.id.wrap);
                        tvCancel.setOnClickListener(v -> popupWindow.dismiss());
                        wrap.setOnClickListener(v -> popupWindow.dismiss());
                        tvBtnFriend.setOnClickListener(v -> {
                            popupWindow.dismiss();
                            sharePicture(SendMessageToWX.Req.WXSceneSession);
                        });
                        tvBtnFriendCircle.setOnClickListener(v -> {
                            popupWindow.dismiss();
                            sharePicture(SendMessageToWX.Req.WXSceneTimeline);
                        });
                    })
                    .setOutsideTouchable(true)
                    .create();
        }
        popupWindow.showAtLocation(tvCopy, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The image is fetched as a Bitmap from mCurrentUrl asynchronously; the WX request is built
     * only in onResourceReady, so nothing is sent if the load never completes.
     */
    private void sharePicture(int scence) {
        GlideApp.with(this).asBitmap().load(mCurrentUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                mBitmap = resource;
                WXImageObject imgObj = new WXImageObject(mBitmap);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // A random UUID makes each transaction unique; the suffix "&task" is appended to
                // it.
                req.transaction = UUID.randomUUID().toString() + "&task";
                req.message = msg;
                req.scene = scence;
                // The activity closes only when the SDK accepts the request; on false it stays on
                // screen.
                if (api.sendReq(req)) {
                    finish();
                }
            }
        });
    }

    private void share(String path) {
        // The downloaded file goes to the media-store helper before the install check, so this
        // happens even when the share is abandoned.
        AlbumNotifyHelper.insertVideoToMediaStore(this, path, 0L, 5000L);
        // The video task is reported finished only when the com.tencent.mm package is installed.
        // Then its launcher activity is started in a new task, leaving the user to pick the saved
        // video there.
        if (AppUtils.isApplicationAvilible(this, "com.tencent.mm")) {
            mPresenter.finishedTaskForVideo(mTaskId, null);
        } else {
            ToastUtils.showToast(this, "您还未安装微信客户端");
            return;
        }
        Intent it = new Intent();
        ComponentName cop = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        it.setAction(Intent.ACTION_MAIN);
        it.addCategory(Intent.CATEGORY_LAUNCHER);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.setComponent(cop);
        startActivity(it);
    }

    /**
     * A second tap while a download runs cancels it: the tag is still set, so no new dialog or
     * task is made and initAction takes the cancel branch.
     */
    private void initSingleDownload() {
        if (isPlay && videoPlayer != null) {
            videoPlayer.getCurrentPlayer().onVideoPause();
        }
        // The tag is null again after every taskEnd, so each new download after an end gets a
        // fresh dialog and a task for the current mCurrentUrl.
        if (task == null || task.getTag() == null) {
            initDialog();
            initTask();
        }
        initStatus();
        initAction();
    }

    private void initDialog() {
        dialogBuilder = new MaterialDialog.Builder(this)
                .title("")
                .content("正在下载视频到本地")
                .progress(false, 100, false);
        // Determinate dialog with max progress 100, which showProgress scales to.
        dialog = dialogBuilder.show();
    }

    private void initShareDialog(String path) {
        MaterialDialog shareDialog = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_share, false)
                .backgroundColorRes(R.color.less_transparent)
                .theme(Theme.LIGHT)
                .build();
        // The button shares the downloaded file's path through share(); the dialog itself is not
        // dismissed by this handler.
        Button btnGoShare = (Button) shareDialog.getCustomView().findViewById(R.id.btn_go_share);
        btnGoShare.setOnClickListener(v -> share(path));
        shareDialog.show();
    }

    private DownloadTask task;

    /**
     * 下载的基本设置
     */
    private void initTask() {
        File parentFile = FileUtils.getParentFile(this);
        task = new DownloadTask.Builder(mCurrentUrl, parentFile)
                .setMinIntervalMillisCallbackProcess(16)
                .setPassIfAlreadyCompleted(false)
                .build();
    }

    private void showProgress(long current, long total) {
        // Converts bytes to dialog units. For example, 250 of 1000 bytes gives 0.25, and 0.25
        // times 100 sets progress 25.
        float percent = (float) current / (float) total;
        dialog.setProgress((int) (percent * dialog.getMaxProgress()));
    }

    /**
     * 初始化下载的状态
     */
    private void initStatus() {
        StatusUtil.Status status = StatusUtil.getStatus(task);
        // If a breakpoint record already exists for this task, the dialog starts at the bytes
        // already saved instead of zero.
        BreakpointInfo currentInfo = StatusUtil.getCurrentInfo(task);
        if (currentInfo != null) {
            Log.d(TAG, "init status with: " + currentInfo.toString());
            showProgress(currentInfo.getTotalOffset(), currentInfo.getTotalLength());
        }
    }

    /**
     * 初始化任务
     */
    private void initAction() {
        // The tag is the only "running" marker. It is set right after enqueue and cleared in
        // taskEnd.
        final boolean started = task.getTag() != null;
        if (started) {
            task.cancel();
        } else {
            startTask();
            task.setTag("mark-task-started");
        }
    }

    private void startTask() {
        task.enqueue(new DownloadListener4WithSpeed() {
            // Stays 0 until infoReady, so progress before that point divides by zero length.
            private long totalLength;

            @Override
            public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint,
                                  @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                this.totalLength = info.getTotalLength();
                Logger.e("infoReady");
                showProgress(info.getTotalOffset(), totalLength);
            }

            @Override
            public void progressBlock(@NonNull DownloadTask task, int blockIndex, long increaseBytes, @NonNull SpeedCalculator blockSpeed) {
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
                // Clearing the tag lets the next share tap build a new task instead of cancelling
                // this one.
                task.setTag(null);
                // Every end closes the progress dialog; only a completed download offers the share
                // dialog with the saved file's path.
                if (cause == EndCause.COMPLETED) {
                    Logger.e("taskend");
                    dialog.dismiss();
                    String path = task.getFile().getAbsolutePath();
                    Logger.e(path);
                    initShareDialog(path);
                } else {
                    dialog.dismiss();
                    // A cancel is user-driven (second tap or onDestroy), so only other end causes
                    // show the failure toast.
                    if (cause != EndCause.CANCELED) {
                        ToastUtils.showToast(ShareActivity.this, "视频下载失败");
                    }
                }
            }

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
        });
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void showDetail(TaskDetailBean bean) {
        // A null detail only shows an error toast and leaves the screen empty.
        if (bean == null) {
            ToastUtils.showToast(this, "出错了，请稍后再试");
            return;
        }
        String coolingTime = bean.getCoolingTime();
        // An empty or "0" cooling time skips the timer. Any other value must parse as a long or
        // Long.parseLong throws, and it is passed with a 1000 ms step to the timer on the share
        // button.
        if (!CommonUtils.isNullOrEmpty(coolingTime) && !"0".equals(coolingTime)) {
            new CoolingTimer(tvShare, Long.parseLong(coolingTime), 1000L).start();
        }

        final VideoBean share = bean.getShare();
        mShareContent = bean.getShare();
        if (share != null) {
            if ("1".equals(share.getType())) {
                mVideoAdapter = new VideoAdapter(R.layout.item_list_video, share.getUrl(), "1");
                rlListVideo.setAdapter(mVideoAdapter);
                tvDesc.setText(share.getTitle());
                // The line count is only known after layout, so the check runs on the next global
                // layout and then unregisters itself to run once. For example, 6 lines are clamped
                // to 4 and tv_more is shown.
                tvDesc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (tvDesc.getLineCount() > MAX_LINES) {
                            tvDesc.setMaxLines(MAX_LINES);
                            tvMore.setVisibility(View.VISIBLE);
                        } else {
                            tvMore.setVisibility(View.GONE);
                        }
                        tvDesc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                tvType.setText("图片选择");
                pvPicture.setVisibility(View.VISIBLE);
                // A non-null URL list must hold at least one entry, because get(0) is read
                // directly as the first selection.
                if (share.getUrl() != null) {
                    mCurrentUrl = share.getUrl().get(0);
                    GlideApp.with(this).load(share.getUrl().get(0)).into(pvPicture);
                }
                // Tapping an image both shows it and makes it the one sharePicture sends.
                mVideoAdapter.setOnItemClickListener((adapter, view, position) -> {
                    String path = mCurrentUrl = (String) adapter.getItem(position);
                    GlideApp.with(ShareActivity.this).load(path).diskCacheStrategy(DiskCacheStrategy.ALL).into(pvPicture);
                });
            } else if ("2".equals(share.getType())) {
                mVideoAdapter = new VideoAdapter(R.layout.item_list_video, share.getUrl(), "2");
                rlListVideo.setAdapter(mVideoAdapter);
                tvDesc.setText(share.getTitle());
                tvDesc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (tvDesc.getLineCount() > MAX_LINES) {
                            tvDesc.setMaxLines(MAX_LINES);
                            tvMore.setVisibility(View.VISIBLE);
                        } else {
                            tvMore.setVisibility(View.GONE);
                        }
                        tvDesc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                tvType.setText("视频选择");
                if (share.getUrl() != null) {
                    mCurrentUrl = share.getUrl().get(0);
                    // Applies the option builder set up in initView to the player with the first
                    // video URL.
                    gsyVideoOption.setUrl(share.getUrl().get(0)).build(videoPlayer);
                }
                videoPlayer.setVisibility(View.VISIBLE);
                // Tapping a video makes it the download target and starts playing it at once.
                mVideoAdapter.setOnItemClickListener((adapter, view, position) -> {
                    String path = mCurrentUrl = (String) adapter.getItem(position);
                    videoPlayer.setUp(path, true, "");
                    videoPlayer.startPlayLogic();
                });
            }
        }
    }

    @Override
    public void finish(String s) {
        // Called after the presenter reports a task finished. Clearing the saved id keeps a later
        // share-result launch from reporting it again; the detail for mTaskId is then reloaded.
        mSharedPreferencesUtil.putString("taskId", "");
        mPresenter.taskDetail(mTaskId);
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        ToastUtils.showToast(this, message);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case 302:
                initSingleDownload();//请求成功的后续操作
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Joins the denied permission names one per line for the settings prompt. For example, "A"
        // and "B" become "A\nB\n" and then "A\nB".
        StringBuffer sb = new StringBuffer();
        for (String str : perms) {
            sb.append(str);
            sb.append("\n");
        }
        // drop the trailing line break
        if (sb.length() > 0) {
            sb.replace(sb.length() - 1, sb.length(), "");
        }
        switch (requestCode) {
            case 302:
                ToastUtils.showToast(this, "已拒绝读写权限");
                break;
            default:
                break;
        }
        // The settings dialog appears only when a permission is permanently denied; a plain denial
        // just shows the toast for code 302.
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
