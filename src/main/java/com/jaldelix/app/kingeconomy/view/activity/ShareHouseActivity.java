/*
 * Shows the content of one share task, either a set of images or a set of videos, and lets the
 * user copy its title, send the selected image to WeChat, or download the selected video and then
 * open WeChat. onCreate registers the WeChat API and calls initView, which reads the task id from
 * the intent or from preferences and asks the presenter for details. The presenter calls back into
 * showDetail, which fills the list and viewer by type and sets mCurrentUrl, the selection that
 * both sharing paths read. The video path runs through a permission check, then
 * initSingleDownload, the download listener, the share dialog and share. finish clears the stored
 * id and reloads the details.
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
 * The presenter is created by initPresenter, and the EasyPermissions callbacks below handle the
 * storage permission that the video download needs.
 */
public class ShareHouseActivity extends BaseActivity<ShareContract.Presenter> implements ShareContract.View, EasyPermissions.PermissionCallbacks {
    /**
     * The collapsed description height; a longer description shows the "more" toggle, and
     * collapsing fixes the text at exactly this many lines.
     */
    private static final int MAX_LINES = 4;
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_list_video)
    RecyclerView rlListVideo;
    @BindView(R.id.pv_picture)
    PhotoView pvPicture;
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_share)
    TextView tvShare;

    /**
     * Becomes true only once a video has been prepared; onDestroy releases the player only then,
     * and initSingleDownload pauses playback only then.
     */
    private boolean isPlay;
    private boolean isPause;
    private VideoAdapter mVideoAdapter;
    private GSYVideoOptionBuilder gsyVideoOption;
    OrientationUtils orientationUtils;
    private IWXAPI api;
    /**
     * Holds the last bitmap Glide delivered in sharePicture, which is wrapped into the WeChat
     * image message.
     */
    private Bitmap mBitmap;
    /**
     * Comes from the intent, or from preferences when the activity is reopened after a share
     * without an id.
     */
    private String mTaskId;
    private boolean mShareResult;
    private String mShareType;
    /**
     * The share bean from the last showDetail; the copy and share buttons do nothing while it is
     * null.
     */
    private VideoBean mShareContent;
    /**
     * Preferences file "taskRecord", whose "taskId" entry carries the current task across
     * relaunches until finish clears it.
     */
    private SharedPreferencesUtil mSharedPreferencesUtil;

    private CommonPopupWindow popupWindow;
    /**
     * URL of the selected item: the first URL after showDetail, then whatever item was tapped;
     * sharePicture loads it and initTask downloads it.
     */
    private String mCurrentUrl;

    /**
     * True while the description is collapsed; the "more" click flips it.
     */
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_house);
        ButterKnife.bind(this);
        // The WeChat app id is read from the "weixinKey" property, and registerApp must run before
        // any sendReq in sharePicture.
        final String appId = PropertiesUtils.getProperties(this).getProperty("weixinKey");
        api = WXAPIFactory.createWXAPI(this, appId, true);
        api.registerApp(appId);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // initView needs the views that ButterKnife.bind has just injected.
        initView();

    }

    @Override
    public ShareContract.Presenter initPresenter() {
        return new SharePresenter(this);
    }

    @Override
    public void initView() {
        mTaskId = getIntent().getStringExtra("taskId");
        mShareResult = getIntent().getBooleanExtra("shareResult", false);
        mShareType = getIntent().getStringExtra("shareType");

        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "taskRecord");

        //初始化不打开外部的旋转
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        // Rotation stays disabled until onPrepared, so the screen cannot rotate before a video is
        // actually playing.
        orientationUtils = new OrientationUtils(this, videoPlayer);
        orientationUtils.setEnable(false);
        ShareHouseActivity activity = this;
        gsyVideoOption = new GSYVideoOptionBuilder();
        // The URL is left empty here; showDetail sets the real URL and calls build(videoPlayer),
        // which applies every option set in this chain.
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
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                            // Marks that a player exists that must be released in onDestroy.
                            isPlay = true;

                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Leaving fullscreen returns the orientation helper to portrait.
                        if (orientationUtils != null)
                            orientationUtils.backToProtVideo();
                    }
                }).setLockClickListener((view, lock) -> {
            // Locking the player screen also stops orientation changes; unlocking turns them back
            // on.
            if (activity.orientationUtils != null) {
                activity.orientationUtils.setEnable(!lock);
            }
        });

        // resolveByClick handles the orientation before the player switches to its fullscreen
        // window.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                videoPlayer.startWindowFullscreen(ShareHouseActivity.this, true, true);
            }
        });

        // A placeholder adapter with no data; showDetail replaces it with one that holds the
        // task's URLs and sets its own click listener.
        VideoAdapter videoAdapter = new VideoAdapter(R.layout.item_list_video, null);
        videoAdapter.setOnItemClickListener((adapter, view, position) -> {
            String  url = (String) adapter.getItem(position);
                activity.videoPlayer.setUp(url, true, "");

        });
        rlListVideo.setAdapter(videoAdapter);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(ShareHouseActivity.this, LinearLayoutManager.HORIZONTAL, false);
        rlListVideo.setLayoutManager(horizontalLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_line_10));
        rlListVideo.addItemDecoration(divider);


        // The restore path applies when the activity is reopened with a share result but no task
        // id. Example: a launch with taskId "abc" saves "abc"; a later launch with shareResult
        // true, no id and shareType "2" reads "abc" and reports it finished, while type "1" only
        // reloads the details. Any other type loads nothing.
        if (mShareResult && CommonUtils.isNullOrEmpty(mTaskId)) {
            if ("2".equals(mShareType)) {
                mTaskId = mSharedPreferencesUtil.getString("taskId", "");
                mPresenter.finishedTask(mTaskId, null);
            } else if ("1".equals(mShareType)) {
                mTaskId = mSharedPreferencesUtil.getString("taskId", "");
                mPresenter.taskDetail(mTaskId);
            }
        } else {
            // A normal launch loads the details and saves the id, so the restore path above can
            // find it later.
            mPresenter.taskDetail(mTaskId);
            mSharedPreferencesUtil.putString("taskId", mTaskId);
        }

    }


    @Override
    protected void onResume() {
        // getCurrentPlayer targets whichever player instance is active, including the fullscreen
        // one.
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
        // The player is released only if something was prepared.
        if (isPlay) {
            videoPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        // Cancelling the download ends it with EndCause.CANCELED, and the dialog is dismissed so
        // it does not outlive the activity.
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
            // Restores portrait first; backFromWindowFull returns true when it closed a fullscreen
            // player, and that case consumes the back press.
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @OnClick({R.id.tv_copy, R.id.tv_share,R.id.tv_more})
    public void onViewClicked(View view) {
        // The share button branches on the content type: "1" (images) needs WeChat installed and
        // opens the target picker, and "2" (videos) needs storage permission before downloading.
        // Request code 302 is matched again in onPermissionsGranted and onPermissionsDenied.
        switch (view.getId()) {
            case R.id.tv_share:
                if (mShareContent != null) {
                    if ("1".equals(mShareContent.getType())) {
                        if (api.isWXAppInstalled()) {
                            initPopWindow();
                        } else {
                            ToastUtils.showToast(this, "您还未安装微信客户端");
                        }
                    } else if ("2".equals(mShareContent.getType())) {
                        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            initSingleDownload();
                        } else {
                            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 302, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .setRationale("需要获取读写权限")
                                    .setPositiveButtonText("允许")
                                    .setNegativeButtonText("拒绝")
                                    .build());
                        }
                    }
                }
                break;
            case R.id.tv_copy:
                // Only the title is copied; content with an empty title shows a toast instead.
                ClipboardManager shareClip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (mShareContent != null) {
                    if (!CommonUtils.isNullOrEmpty(mShareContent.getTitle())) {
                        ClipData clipData = ClipData.newPlainText("分享内容", mShareContent.getTitle());
                        shareClip.setPrimaryClip(clipData);
                        ToastUtils.showToast(this, "复制内容成功");
                    } else {
                        ToastUtils.showToast(this, "复制内容为空");
                    }
                }
                break;
            case R.id.tv_more:
                // Expanding removes the ellipsis and allows up to 20 lines; setSingleLine(flag)
                // runs with flag already false, which clears single-line mode so the text can
                // wrap.
                if (flag) {
                    flag = false;
                    tvDesc.setEllipsize(null);
                    tvDesc.setMaxLines(20);
                    tvDesc.setSingleLine(flag);
                } else {
                    flag = true;
                    // Collapsing fixes the height at MAX_LINES lines and ends the text with an
                    // ellipsis.
                    tvDesc.setLines(MAX_LINES);
                    tvDesc.setEllipsize(TextUtils.TruncateAt.END);
                }
                break;
            default:
                break;
        }
    }

    private void initPopWindow() {
        // The popup is built only once and reused on later taps, so its listeners are wired a
        // single time.
        if (popupWindow == null) {
            ShareHouseActivity activity = this;
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.pupop_share)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setViewOnclickListener((view, layoutResId) -> {
                        TextView tv1 = view.findViewById(R.id.tv_btn_friend);
                        TextView tv2 = view.findViewById(R.id.tv_btn_friend_circle);
                        TextView tv3 = view.findViewById(R.id.tv_cancel);
                        LinearLayout wrap = view.findViewById(R.id.wrap);
                        // Cancel and a tap on the outer wrap both just close the popup.
                        tv3.setOnClickListener(v -> popupWindow.dismiss());
                        wrap.setOnClickListener(v -> popupWindow.dismiss());
                        // The first button sends with scene 0 (chat) and the second with scene 1
                        // (moments); the popup closes before the image load begins.
                        tv1.setOnClickListener(v -> {
                            popupWindow.dismiss();
                            activity.sharePicture(0);
                        });
                        tv2.setOnClickListener(v -> {
                            popupWindow.dismiss();
                            activity.sharePicture(1);
                        });
                    })
                    .setOutsideTouchable(true)
                    .create();

        }
        // tvCopy only supplies the window to attach to; the full-screen popup is placed at the
        // bottom.
        popupWindow.showAtLocation(tvCopy, Gravity.BOTTOM, 0, 0);
    }

    private void sharePicture(final int scene) {

        // The image at mCurrentUrl is loaded asynchronously and the request is sent only once the
        // bitmap is ready; if the load fails, nothing is sent.
        GlideApp.with(this)
                .asBitmap()
                .load(mCurrentUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        mBitmap = resource;
                        WXImageObject imgObj = new WXImageObject(mBitmap);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // A random UUID keeps each transaction unique, and the suffix records
                        // which scene it was sent to.
                        if (1 == scene) {
                            req.transaction = UUID.randomUUID().toString() + "&shareDetailFriend";
                        } else if (scene == 0) {
                            req.transaction = UUID.randomUUID().toString() + "&shareDetailSession";
                        }
                        req.message = msg;
                        req.scene = scene;
                        api.sendReq(req);
                    }
                });
    }

    private void share(String path) {
        // Registers the downloaded file with the media store so WeChat can pick it from the
        // gallery.
        AlbumNotifyHelper.insertVideoToMediaStore(this, path, 0L, 5000L);
        // When WeChat is installed, the video task is reported finished as WeChat is launched, not
        // after a confirmed share; otherwise only a toast is shown.
        if (AppUtils.isApplicationAvilible(this, "com.tencent.mm")) {
            mPresenter.finishedTaskForVideo(mTaskId, null);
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

    private MaterialDialog dialog;
    private MaterialDialog.Builder dialogBuilder;

    /**
     * The task's tag marks a running download. Example: the first tap finds no task, so it creates
     * the dialog and task, starts the download and sets the tag. A second tap while running skips
     * creation and cancels, and taskEnd then clears the tag. A tap after that builds a new dialog
     * and task.
     */
    private void initSingleDownload() {
        //关闭视频
        if (isPlay && videoPlayer != null) {
            videoPlayer.getCurrentPlayer().onVideoPause();
        }
        if (task == null || task.getTag() == null) {
            initDialog();
            initTask();
        }
        initStatus();
        initAction();
    }

    /**
     * A determinate progress dialog whose maximum is 100; showProgress scales byte counts onto
     * that range.
     */
    private void initDialog() {
        dialogBuilder = new MaterialDialog.Builder(this)
                .title("")
                .content("正在下载视频到本地")
                .progress(false, 100, false);
        dialog = dialogBuilder.show();
    }

    /**
     * The share dialog's button passes the downloaded file path to share.
     */
    private void initShareDialog(final String path) {
        MaterialDialog shareDialog = new MaterialDialog.Builder(this).customView(R.layout.dialog_share, false).backgroundColorRes(R.color.less_transparent).theme(Theme.LIGHT).build();
        Button shareGo = (Button) shareDialog.getCustomView().findViewById(R.id.btn_go_share);
        shareGo.setOnClickListener(v -> share(path));
        shareDialog.show();
    }

    private DownloadTask task;

    /**
     * A new task is built for every new download. setPassIfAlreadyCompleted(false) downloads
     * the file again even if it already exists, and progress callbacks come at most every 16 ms.
     */
    private void initTask() {
        File parentFile = FileUtils.getParentFile(this);
        task = new DownloadTask.Builder(mCurrentUrl, parentFile)
                .setMinIntervalMillisCallbackProcess(16)
                .setPassIfAlreadyCompleted(false)
                .build();
    }

    private void showProgress(long value, long maxValue) {
        // Float division avoids integer truncation. Example: 2,500,000 of 10,000,000 bytes gives
        // 0.25 × 100 = 25.
        int progress = (int) ((float) value / maxValue * dialog.getMaxProgress());
        dialog.setProgress(progress);
    }

    private void initStatus() {
        StatusUtil.getStatus(task);
        // When a breakpoint from an earlier partial download exists, the dialog starts at the
        // progress it already reached.
        BreakpointInfo info = StatusUtil.getCurrentInfo(task);
        if (info != null) {
            Log.d(TAG, "init status with: " + info.toString());

            showProgress(info.getTotalOffset(), info.getTotalLength());
        }
    }

    private void initAction() {
        // A set tag means the download is running, so this call works as a start/cancel toggle.
        final boolean isStarted = task.getTag() != null;
        if (isStarted) {
            task.cancel();
        } else {
            startTask();
            // The tag is set right after enqueue; taskEnd clears it on every end cause.
            task.setTag("mark-task-started");
        }
    }

    private void startTask() {
        task.enqueue(new DownloadListener4WithSpeed() {
            // Captured in infoReady so that progress callbacks, which report only the cumulative
            // offset, can compute a percentage.
            private long totalLength;

            @Override
            public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                totalLength = info.getTotalLength();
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
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
                // The tag is cleared on every end cause. Every end closes the progress dialog;
                // only a completed download offers the share dialog.
                task.setTag(null);
                if (cause == EndCause.COMPLETED) {
                    Logger.e("taskend");
                    dialog.dismiss();
                    // The finished file's absolute path is handed to the share dialog, and from
                    // there to share.
                    File file = task.getFile();
                    String path = file.getAbsolutePath();
                    Logger.e(path);
                    initShareDialog(path);
                } else {
                    dialog.dismiss();
                    if (cause != EndCause.CANCELED) {
                        ToastUtils.showToast(ShareHouseActivity.this, "视频下载失败");
                    }
                }
            }
        });
    }

    @Override
    public void goLogin() {
        // Called by the presenter, presumably when the session requires login; it opens the login
        // screen.
        readyGo(LoginActivity.class);
    }

    @Override
    public void showDetail(TaskDetailBean bean) {
        // A null bean shows an error toast and leaves the screen unchanged.
        if (bean == null) {
            ToastUtils.showToast(this, "出错了，请稍后再试");
            return;
        }
        VideoBean videoBean = bean.getShare();
        mShareContent = bean.getShare();
        if (videoBean != null) {
            if ("1".equals(videoBean.getType())) {
                // Image content: the adapter gets the URL list with type "1", the picture view is
                // shown, and the first URL becomes the default selection.
                mVideoAdapter = new VideoAdapter(R.layout.item_list_video, videoBean.getUrl(), "1");
                rlListVideo.setAdapter(mVideoAdapter);
                tvDesc.setText(videoBean.getTitle());
                tvDesc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The line count is only known after layout; text over MAX_LINES is
                        // clamped and gets the "more" toggle. The listener removes itself, so the
                        // check runs once.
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
                if (videoBean.getUrl() != null) {
                    mCurrentUrl = (String) videoBean.getUrl().get(0);
                    GlideApp.with(this).load((String) videoBean.getUrl().get(0)).into(pvPicture);
                }

                // Tapping a thumbnail changes the selection used by sharing and swaps the picture,
                // caching it fully on disk.
                mVideoAdapter.setOnItemClickListener((adapter, view, position) -> {
                    String  url = (String) adapter.getItem(position);
                    mCurrentUrl=url;
                    GlideApp.with(ShareHouseActivity.this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(pvPicture);
                });
            } else if ("2".equals(videoBean.getType())) {
                // Video content: the same description handling applies, but the first URL is built
                // into the player and the picture view stays hidden.
                mVideoAdapter = new VideoAdapter(R.layout.item_list_video, videoBean.getUrl(), "2");
                rlListVideo.setAdapter(mVideoAdapter);
                tvDesc.setText(videoBean.getTitle());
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
                if (videoBean.getUrl() != null) {
                    mCurrentUrl = (String) videoBean.getUrl().get(0);
                    // build(videoPlayer) applies every option configured in initView, now with the
                    // real URL.
                    gsyVideoOption.setUrl((String) videoBean.getUrl().get(0)).build(videoPlayer);
                }
                videoPlayer.setVisibility(View.VISIBLE);
                ShareHouseActivity activity = this;
                // Tapping a thumbnail changes the download selection, then sets up and starts the
                // new video.
                mVideoAdapter.setOnItemClickListener((adapter, view, position) -> {
                    String  url = (String) adapter.getItem(position);
                    mCurrentUrl=url;
                    activity.videoPlayer.setUp(url, true, "");
                    activity.videoPlayer.startPlayLogic();

                });
            }
        }
    }

    @Override
    public void finish(String response) {
        //分享完成，清除保存的taskId并刷新详情
        mSharedPreferencesUtil.putString("taskId", "");
        // The details are reloaded with the id still held in memory, even though the stored copy
        // has just been cleared.
        mPresenter.taskDetail(mTaskId);

    }

    @Override
    public void showError(String msg) {
        // The base class handles the error first, then the message is also shown as a toast.
        super.showError(msg);
        ToastUtils.showToast(this, msg);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions routes the result to onPermissionsGranted or onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // A grant for request 302 continues the download the share button asked for.
        if (requestCode == 302) {
            initSingleDownload();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Builds a newline-separated list of the denied permissions and drops the trailing
        // newline. Example: two permissions give "A\nB\n", which becomes "A\nB".
        StringBuffer sb = new StringBuffer();
        for (String permission : perms) {
            sb.append(permission).append("\n");
        }
        // 去掉末尾的换行符
        if (sb.length() > 0) {
            sb.replace(sb.length() - 1, sb.length(), "");
        }
        if (requestCode == 302) {
            ToastUtils.showToast(this, "已拒绝读写权限");
        }
        // If any permission was permanently denied, the user is offered the app settings screen,
        // since the system will no longer show the request.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog
                    .Builder(this)
                    .setRationale("此功能需要" + sb + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("允许")
                    .setNegativeButton("拒绝")
                    .build()
                    .show();

        }
    }
}
