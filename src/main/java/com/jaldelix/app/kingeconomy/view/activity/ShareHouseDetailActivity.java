/*
 * Shows three tabbed lists (videos, pictures and project pages) for the house project id passed in
 * the intent, and shares their items to WeChat. Each tab fragment calls back into shareWeb,
 * shareVideo or sharePictures, which check that WeChat is installed and open a bottom popup whose
 * two buttons pass scene 0 (chat) or 1 (timeline) on. Web pages and pictures are loaded as bitmaps
 * with Glide and sent through the IWXAPI registered in onCreate. Videos are first downloaded with
 * OkDownload behind a progress dialog, which needs storage permission, and are then added to the
 * media store before WeChat is opened. The download task, its tag used as a running marker, and
 * the progress dialog are shared between the download methods and the listener, and onDestroy
 * cancels and dismisses them.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.ShareTaskBean;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.utils.AlbumNotifyHelper;
import com.jaldelix.app.kingeconomy.utils.AppUtils;
import com.jaldelix.app.kingeconomy.utils.BitmapUtils;
import com.jaldelix.app.kingeconomy.utils.FileUtils;
import com.jaldelix.app.kingeconomy.utils.PropertiesUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.adapter.ItemFragmentPagerAdapter;
import com.jaldelix.app.kingeconomy.view.fragment.HouseShareFragment;
import com.jaldelix.app.kingeconomy.view.fragment.PictureFragment;
import com.jaldelix.app.kingeconomy.view.fragment.VideoFragment;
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
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

//分享
public class ShareHouseDetailActivity extends BaseActivity implements VideoFragment.OnFragmentInteractionListener, PictureFragment.OnFragmentInteractionListener, HouseShareFragment.OnFragmentInteractionListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.tab_options)
    TabLayout tabOptions;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Tab pages in the same order as the titles built in initView, so tab position and fragment
     * match.
     */
    private List<Fragment> fragmentList;
    /**
     * Created and registered in onCreate before initView runs; every share path calls
     * isWXAppInstalled or sendReq on it.
     */
    private IWXAPI api;
    /**
     * Rebuilt on each share call; the button lambdas dismiss whatever popup is stored here when
     * they are clicked.
     */
    private CommonPopupWindow popupWindow;
    private String mHouseProjectId;
    private ItemFragmentPagerAdapter pagerAdapter;
    /**
     * Progress dialog built by initDialog; showProgress and taskEnd use it, so it must exist
     * before any download callback arrives.
     */
    private MaterialDialog dialog;
    private MaterialDialog.Builder dialogBuilder;
    /**
     * Null until the first video share; while a download runs its tag is non-null, and taskEnd
     * sets it back to null.
     */
    private DownloadTask task;
    /**
     * mVideoBean carries the video across the permission request so onPermissionsGranted can
     * resume the download.
     */
    private ShareTaskBean mVideoBean, mPictureBean;
    /**
     * Holds the support fragment manager that is handed to the pager adapter.
     */
    private FragmentManager mTransaction;

    @Override
    public BasePresenter initPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_house_detail);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener((v) -> onBackPressed());
        // The WeChat app id is read from the app properties under the key weixinKey.
        String key = PropertiesUtils.getProperties(this).getProperty("weixinKey");
        api = WXAPIFactory.createWXAPI(this, key, true);
        // Registration has to happen before any sendReq call in the share methods.
        api.registerApp(key);
        // Runs after ButterKnife.bind, so the bound tab, pager and toolbar fields are already set.
        initView();
    }

    @Override
    public void initView() {
        // May be null when the extra is missing; it is passed unchanged to all three fragments.
        mHouseProjectId = getIntent().getStringExtra("houseProjectId");
        mTransaction = getSupportFragmentManager();
        List<String> tabTiltles = new ArrayList<>();
        tabTiltles.add("视频");
        tabTiltles.add("图片");
        tabTiltles.add("楼盘");
        fragmentList = new ArrayList<>();
        fragmentList.add(VideoFragment.newInstance(mHouseProjectId, "2", "1"));
        fragmentList.add(PictureFragment.newInstance(mHouseProjectId, "1", "1"));
        fragmentList.add(HouseShareFragment.newInstance(mHouseProjectId, "3", "1"));
        pagerAdapter = new ItemFragmentPagerAdapter(mTransaction, fragmentList, tabTiltles);
        vpContent.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every fragment's view alive while the user switches
        // tabs.
        vpContent.setOffscreenPageLimit(3);
        // Tabs are built from the pager, so their titles come from the adapter's page titles.
        tabOptions.setupWithViewPager(vpContent);

    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Besides the base handling, the message is also shown as a toast.
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void shareWeb(ShareTaskBean bean) {
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(this, "您还未安装微信客户端");
        } else {
            // The popup fills the screen; its wrap layout covers the background, so tapping
            // outside the buttons dismisses it.
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.pupop_share)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setViewOnclickListener((view, layoutResId) -> {
                        TextView btnFriend = view.findViewById(R.id.tv_btn_friend);
                        TextView btnFriendCircle = view.findViewById(R.id.tv_btn_friend_circle);
                        TextView btnCancel = view.findViewById(R.id.tv_cancel);
                        LinearLayout layoutWrap = view.findViewById(R.id.wrap);
                        btnCancel.setOnClickListener((v -> this.popupWindow.dismiss()));
                        layoutWrap.setOnClickListener((v -> this.popupWindow.dismiss()));
                        btnFriend.setOnClickListener((v -> {
                            this.popupWindow.dismiss();
                            // 0 selects the chat scene; the timeline button below passes 1.
                            shareWebFromList(bean, 0);
                        }));
                        btnFriendCircle.setOnClickListener((v -> {
                            this.popupWindow.dismiss();
                            shareWebFromList(bean, 1);
                        }));
                    })
                    .setOutsideTouchable(true)
                    .create();
            popupWindow.showAtLocation(toolbar, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Loads the cover image from getUrl as a bitmap, then sends a webpage message; a null bean
     * sends nothing, and if Glide fails to load the image onResourceReady never runs, so nothing
     * is sent either.
     */
    private void shareWebFromList(ShareTaskBean bean, int flag) {
        if (bean != null)
            GlideApp.with(this).asBitmap().load(bean.getUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = bean.getShareUrl();
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = bean.getName();
                    msg.description = bean.getOutlining();
                    // The cover is scaled to 100 by 100 so the thumbnail bytes stay small.
                    Bitmap thumb = Bitmap.createScaledBitmap(resource, 100, 100, true);
                    msg.thumbData = BitmapUtils.bmpToByteArray(thumb, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction is a random UUID plus a suffix that names the kind of share;
                    // the SDK hands it back in the response.
                    if (1 == flag) {
                        req.transaction = UUID.randomUUID().toString() + "&shareWebFriend";
                    } else if (flag == 0) {
                        req.transaction = UUID.randomUUID().toString() + "&shareWebSession";
                    }
                    req.message = msg;
                    // In the SDK, scene 0 is WXSceneSession (chat) and 1 is WXSceneTimeline.
                    req.scene = flag;
                    api.sendReq(req);
                }
            });
    }

    @Override
    public void shareVideo(ShareTaskBean bean) {
        // Same popup as shareWeb, but both buttons route through the storage permission check
        // before downloading.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(this, "您还未安装微信客户端");
        } else {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.pupop_share)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setViewOnclickListener((view, layoutResId) -> {
                        TextView btnFriend = view.findViewById(R.id.tv_btn_friend);
                        TextView btnFriendCircle = view.findViewById(R.id.tv_btn_friend_circle);
                        TextView btnCancel = view.findViewById(R.id.tv_cancel);
                        LinearLayout layoutWrap = view.findViewById(R.id.wrap);
                        btnCancel.setOnClickListener((v -> this.popupWindow.dismiss()));
                        layoutWrap.setOnClickListener((v -> this.popupWindow.dismiss()));
                        btnFriend.setOnClickListener((v -> {
                            this.popupWindow.dismiss();
                            shareVideoWithStorage(bean, 0);
                        }));
                        btnFriendCircle.setOnClickListener((v -> {
                            this.popupWindow.dismiss();
                            shareVideoWithStorage(bean, 1);
                        }));
                    })
                    .setOutsideTouchable(true)
                    .create();
            popupWindow.showAtLocation(toolbar, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Both the chat and the timeline button download the video to storage first, so write access
     * is asked for when it is missing.
     */
    private void shareVideoWithStorage(ShareTaskBean bean, int flag) {
        if (EasyPermissions.hasPermissions(ShareHouseDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            shareVideoFromList(bean, flag);
        } else {
            // the download starts from onPermissionsGranted once the permission is given
            mVideoBean = bean;
            // Request code 302 must match the checks in onPermissionsGranted and
            // onPermissionsDenied.
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 302,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setRationale("需要获取读写权限")
                    .setPositiveButtonText("允许").setNegativeButtonText("拒绝")
                    .build());
        }
    }

    @Override
    public void sharePictures(ShareTaskBean bean, int index) {
        // index selects which entry of the bean's attachment list gets shared.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(this, "您还未安装微信客户端");
        } else {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.pupop_share)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setViewOnclickListener((view, layoutResId) -> {
                        TextView btnFriend = view.findViewById(R.id.tv_btn_friend);
                        TextView btnFriendCircle = view.findViewById(R.id.tv_btn_friend_circle);
                        TextView btnCancel = view.findViewById(R.id.tv_cancel);
                        LinearLayout layoutWrap = view.findViewById(R.id.wrap);
                        btnCancel.setOnClickListener((v -> this.popupWindow.dismiss()));
                        layoutWrap.setOnClickListener((v -> this.popupWindow.dismiss()));
                        btnFriend.setOnClickListener((v -> {
                            this.popupWindow.dismiss();
                            sharePicturesFromList(bean, 0, index);
                        }));
                        btnFriendCircle.setOnClickListener((v -> {
                            this.popupWindow.dismiss();
                            sharePicturesFromList(bean, 1, index);
                        }));
                    })
                    .setOutsideTouchable(true)
                    .create();
            popupWindow.showAtLocation(toolbar, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * flag is not used here; a call while no download runs fetches the first attachment and then
     * offers the downloaded file through the share dialog (a call while one runs cancels it).
     * getAttachmentIds() must hold at least one entry.
     */
    private void shareVideoFromList(ShareTaskBean bean, int flag) {
        mVideoBean = bean;
        // Example: on the first tap task is null, so a dialog and a task are built and initAction
        // starts the download and tags it. A second tap before taskEnd skips this block, and
        // initAction cancels the running task instead.
        if (task == null || task.getTag() == null) {
            initDialog();
            initTask(bean.getAttachmentIds().get(0));
        }
        // Runs before initAction, so a dialog can show progress that was already stored for this
        // task.
        initStatus();
        initAction();
    }

    /**
     * Builds a determinate progress dialog with a maximum of 100 without min/max text, and shows
     * it at once; showProgress scales to that maximum.
     */
    private void initDialog() {
        dialogBuilder = new MaterialDialog.Builder(this)
                .title("")
                .content("正在下载视频到本地")
                .progress(false, 100, false);
        dialog = dialogBuilder.show();
    }

    private void initTask(String url) {
        // Downloads go into the folder returned by FileUtils.getParentFile.
        File parentFile = FileUtils.getParentFile(this);
        task = new DownloadTask.Builder(url, parentFile)
                .setMinIntervalMillisCallbackProcess(16)//每16ms触发一次进度回调
                .setPassIfAlreadyCompleted(false)//已下载完成的文件也重新下载
                .build();
    }

    private void initStatus() {
        StatusUtil.getStatus(task);
        // Returns the stored breakpoint info for this task, or null when nothing is stored yet, in
        // which case no progress is shown.
        BreakpointInfo currentInfo = StatusUtil.getCurrentInfo(task);
        if (currentInfo != null) {
            Log.d(TAG, "init status with: " + currentInfo.toString());
            showProgress(currentInfo.getTotalOffset(), currentInfo.getTotalLength());
        }
    }

    private void initAction() {
        // The tag is the only running marker: set right after enqueue and cleared in taskEnd.
        final boolean started = task.getTag() != null;
        if (started) {
            task.cancel();
        } else {
            startTask();
            task.setTag("mark-task-started");
        }
    }

    private void showProgress(long currentOffset, long totalLength) {
        // Example: 2,500,000 of 10,000,000 bytes gives 0.25, which times the maximum of 100 sets
        // the progress to 25.
        float percent = (float) currentOffset / totalLength;
        int progress = (int) (percent * dialog.getMaxProgress());
        dialog.setProgress(progress);
    }

    private void initShareDialog(String path) {
        // This local dialog shadows the progress-dialog field; its share button calls share with
        // the downloaded path.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_share, false)
                .backgroundColorRes(R.color.less_transparent)
                .theme(Theme.LIGHT)
                .build();
        Button button = (Button) dialog.getCustomView().findViewById(R.id.btn_go_share);
        button.setOnClickListener((view) -> share(path));
        dialog.show();
    }

    private void share(String path) {
        // Adds the video to the MediaStore so it shows in the device's media library.
        AlbumNotifyHelper.insertVideoToMediaStore(this, path, 0L, 5000L);
        // Only opens WeChat's launcher screen by component; the video itself is not passed in the
        // intent.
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

    private void startTask() {
        // enqueue runs the download in the background, and OkDownload delivers callbacks on the
        // main thread by default, which the dialog updates depend on.
        task.enqueue(new DownloadListener4WithSpeed() {
            // Kept from infoReady because progress only reports the current offset.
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
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
                // Clearing the tag first lets the next shareVideoFromList build a new dialog and
                // task.
                task.setTag(null);
                // Every end closes the progress dialog; only a completed download leads on to the
                // share dialog.
                if (cause == EndCause.COMPLETED) {
                    Logger.e("taskend");
                    dialog.dismiss();
                    String absolutePath = task.getFile().getAbsolutePath();
                    Logger.e(absolutePath);
                    initShareDialog(absolutePath);
                } else {
                    dialog.dismiss();
                    // Cancelled ends, from a second tap or from onDestroy, close the dialog
                    // without the failure toast.
                    if (cause != EndCause.CANCELED) {
                        ToastUtils.showToast(ShareHouseDetailActivity.this, "视频下载失败");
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

    private void sharePicturesFromList(ShareTaskBean bean, int flag, int index) {
        // The attachment at index is loaded as an image URL; index has to be inside the list's
        // bounds.
        GlideApp.with(this).asBitmap().load(bean.getAttachmentIds().get(index)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The full bitmap is sent as the image; no separate thumbnail is set.
                WXImageObject imgObj = new WXImageObject(resource);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Both scenes use the same transaction suffix; only the scene value tells them
                // apart.
                if (1 == flag) {
                    req.transaction = UUID.randomUUID().toString() + "&shareNoTask";
                } else if (flag == 0) {
                    req.transaction = UUID.randomUUID().toString() + "&shareNoTask";
                }
                req.message = msg;
                req.scene = flag;
                api.sendReq(req);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The download is stopped and the progress dialog closed before the activity goes away, so
        // neither outlives it.
        if (task != null) {
            task.cancel();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 302) {
            // Resumes with the video that shareVideoWithStorage stored before asking for
            // permission.
            shareVideoFromList(mVideoBean, 1);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Example: for two denied permissions des becomes "A\nB\n" and, after the trim below,
        // "A\nB", which is then placed in the settings rationale.
        StringBuffer des = new StringBuffer();
        for (String per : perms) {
            des.append(per).append("\n");
        }
        // drop the trailing line break
        if (des.length() > 0) {
            des.replace(des.length() - 1, des.length(), "");
        }
        if (requestCode == 302) {
            ToastUtils.showToast(this, "已拒绝读写权限");
        }
        // When a permission was denied with "don't ask again", only the app settings screen can
        // grant it, so a dialog offers to open it.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("此功能需要" + des + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("允许").setNegativeButton("拒绝")
                    .build()
                    .show();
        }
    }
}
