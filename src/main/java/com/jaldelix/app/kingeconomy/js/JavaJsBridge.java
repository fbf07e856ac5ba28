/*
 * Gives page JavaScript @JavascriptInterface methods that act on the host Activity: opening the
 * home, store, share or login screens, closing the host, and sharing to WeChat. share picks a path
 * by action string: "1" sends an image message, "2" sends a webpage with a 32 by 32 thumbnail, and
 * "3" downloads a video, asking for storage permission first when it is missing. The download
 * shares the url, dialog and task fields across initDialog, initTask, initStatus, initAction, the
 * listener and PermissionFragment. When it completes, a dialog button adds the file to the media
 * store and opens WeChat.
 */
package com.jaldelix.app.kingeconomy.js;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.request.target.Target;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.utils.AlbumNotifyHelper;
import com.jaldelix.app.kingeconomy.utils.AppUtils;
import com.jaldelix.app.kingeconomy.utils.BitmapUtils;
import com.jaldelix.app.kingeconomy.utils.FileUtils;
import com.jaldelix.app.kingeconomy.utils.PropertiesUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.activity.HomeActivity;
import com.jaldelix.app.kingeconomy.view.activity.LoginActivity;
import com.jaldelix.app.kingeconomy.view.activity.MyStoreActivity;
import com.jaldelix.app.kingeconomy.view.activity.ShareActivity;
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
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class JavaJsBridge {

    /**
     * Host activity for every call; each public bridge method does nothing when it is null, and
     * the private helpers rely on that check having been made by their caller.
     */
    private Activity mContext;

    /**
     * Video URL kept from a share with action "3", so PermissionFragment can start the same
     * download once storage permission is granted.
     */
    private String url;
    /**
     * WeChat handle, created and registered anew on each share call; sharePicture and shareWeb
     * send through it, so they only work after share has set it.
     */
    private IWXAPI api;

    /**
     * Progress dialog of the current download; showProgress scales to its maximum of 100, and
     * taskEnd dismisses it.
     */
    private MaterialDialog dialog;
    private MaterialDialog.Builder dialogBuilder;
    /**
     * Current video download; its tag is set right after enqueue and cleared again in taskEnd.
     */
    private DownloadTask task;

    /**
     * Only keeps the activity; the WeChat handle and the download objects are built later, by
     * share and its helpers.
     */
    public JavaJsBridge(Activity context) {
        this.mContext = context;
    }

    /**
     * 返回首页
     */
    @JavascriptInterface
    public void back() {
        if (mContext != null) {
            // Starting the activity and its slide transition are posted together to the UI thread,
            // so the transition applies to this start.
            mContext.runOnUiThread(() -> {
                Intent intent = new Intent(mContext, HomeActivity.class);
                mContext.startActivity(intent);
                mContext.overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
            });
        }
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void goBack() {
        if (mContext != null) {
            // Closes the host directly, with no transition and without posting to the UI thread.
            mContext.finish();
        }
    }

    /**
     * 分享
     *
     * @param taskId taskId
     */
    @JavascriptInterface
    public void goShare(String taskId) {
        if (mContext != null) {
            Intent intent = new Intent(mContext, ShareActivity.class);
            // The id goes under the extra key "taskId" without a check, so a null id is passed on
            // as null.
            intent.putExtra("taskId", taskId);
            mContext.startActivity(intent);
        }
    }

    /**
     * 店铺
     */
    @JavascriptInterface
    public void goStore() {
        if (mContext != null) {
            // Same pattern as back: both steps are posted together so the slide transition follows
            // this start.
            mContext.runOnUiThread(() -> {
                Intent intent = new Intent(mContext, MyStoreActivity.class);
                mContext.startActivity(intent);
                mContext.overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
            });
        }
    }

    /**
     * 登录
     */
    @JavascriptInterface
    public void goLogin() {
        if (mContext != null) {
            // Unlike back and goStore, LoginActivity is started straight from the calling thread
            // with no transition.
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * 用户分享到微信
     *
     * @param action action
     * @param shareTo    分享到微信朋友，朋友圈还是收藏
     * @param imageUrl   图片链接
     * @param webpageUrl 网页链接
     * @param title      标题
     * @param description 描述
     * @param url        视频链接
     */
    @JavascriptInterface
    public void share(String action, int shareTo, String imageUrl, String webpageUrl, String title, String description, String url) {
        if (mContext != null) {
            // The WeChat app id is read from the "weixinKey" property on every call.
            Properties properties = PropertiesUtils.getProperties(mContext);
            String APP_ID = properties.getProperty("weixinKey");

            // The handle is rebuilt with signature checking on, replacing any earlier one in api,
            // before any share path uses it.
            api = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
            api.registerApp(APP_ID);

            // Only "1", "2" and "3" do anything further; other action values stop after
            // registration. For "1" and "2" the image load blocks the calling thread.
            if ("1".equals(action)) {
                sharePicture(imageUrl, shareTo);
            } else if ("2".equals(action)) {
                shareWeb(shareTo, imageUrl, webpageUrl, title, description);
            } else if ("3".equals(action)) {
                // Saved before posting, so the permission answer, which may arrive later, still
                // has the URL.
                this.url = url;
                // Dialogs and fragments need the UI thread; bridge calls arrive on another one.
                mContext.runOnUiThread(() -> {
                // With permission already held, the download starts at once on the UI thread.
                if (EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    shareVideoFromHtml(url);
                } else {
                    // Without storage permission only a request with code 302 is raised; its
                    // answer goes to PermissionFragment, which then starts the download.
                    EasyPermissions.requestPermissions(new PermissionRequest.Builder(permissionFragment(),
                            302,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .setRationale("需要获取读写权限")
                            .setPositiveButtonText("允许")
                            .setNegativeButtonText("拒绝")
                            .build());
                }
                });
            }
        }
    }

    /**
     * The host's headless fragment for the 302 answer, added once.
     */
    private PermissionFragment permissionFragment() {
        // The host must be a FragmentActivity, or this cast throws.
        FragmentManager manager = ((FragmentActivity) mContext).getSupportFragmentManager();
        // Looking up by tag reuses the fragment added by an earlier call instead of stacking
        // another.
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag("jsBridge302");
        if (fragment == null) {
            fragment = new PermissionFragment();
            // commitNow adds it synchronously, so the fragment is attached before the permission
            // request is routed through it and before the next lookup.
            manager.beginTransaction().add(fragment, "jsBridge302").commitNow();
        }
        // Set on every call, so the answer reaches the bridge that asked most recently.
        fragment.bridge = this;
        return fragment;
    }

    /**
     * Takes the answer to the storage request (302), which the host screens do not handle, and
     * starts the video share waiting for it.
     */
    public static class PermissionFragment extends Fragment {
        /**
         * Set by permissionFragment; a fragment the framework re-creates starts with it null, and
         * its answers are then ignored.
         */
        private JavaJsBridge bridge;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The grant is checked again instead of reading grantResults; a denial, another
            // request code or a missing bridge does nothing.
            if (requestCode == 302 && bridge != null && EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                bridge.shareVideoFromHtml(bridge.url);
            }
        }
    }

    /**
     * 分享网页
     *
     * @param shareTo    分享到微信朋友，朋友圈还是收藏
     * @param imageUrl   图片链接
     * @param webpageUrl 网页链接
     * @param title      标题
     * @param description 描述
     */
    private void shareWeb(int shareTo, String imageUrl, String webpageUrl, String title, String description) {
        // Any load failure or interrupt ends in a log line and a notice, and no request is sent.
        try {
            // get() blocks the calling bridge thread until Glide finishes; the image is requested
            // at 32 by 32 for the thumbnail.
            Bitmap bitmap = GlideApp.with(mContext).asBitmap().load(imageUrl).submit(32, 32).get();

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webpageUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            msg.thumbData = BitmapUtils.bmpToByteArray(bitmap, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A random UUID keeps each transaction distinct; sharePicture uses the same
            // "&shareNormal" suffix.
            req.transaction = UUID.randomUUID().toString() + "&shareNormal";
            req.message = msg;
            // shareTo is passed straight through as the scene, with no range check.
            req.scene = shareTo;
            api.sendReq(req);

        } catch (InterruptedException e) {
            Logger.e(e, "分享网页");
            // The notice is posted to the UI thread because this catch runs on the bridge thread.
            mContext.runOnUiThread(() -> ToastUtils.showToast(mContext, "分享失败"));
        } catch (ExecutionException e) {
            Logger.e(e, "分享网页");
            mContext.runOnUiThread(() -> ToastUtils.showToast(mContext, "分享失败"));
        }
    }

    /**
     * 分享图片
     *
     * @param imageUrl 图片url
     * @param shareTo    分享到微信朋友，朋友圈还是收藏
     */
    private void sharePicture(String imageUrl, int shareTo) {

        try {
            // Loaded at original size, blocking the bridge thread until done; the whole bitmap
            // becomes the image, and no thumbnail is set, unlike shareWeb.
            Bitmap bitmap = GlideApp.with(mContext).asBitmap().load(imageUrl)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();

            WXImageObject imageObject = new WXImageObject(bitmap);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = UUID.randomUUID().toString() + "&shareNormal";
            req.message = msg;
            req.scene = shareTo;
            api.sendReq(req);

        } catch (InterruptedException e) {
            // Handled as in shareWeb: the failure is logged, a notice is posted to the UI thread
            // and nothing is sent.
            Logger.e(e, "分享图片");
            mContext.runOnUiThread(() -> ToastUtils.showToast(mContext, "分享失败"));
        } catch (ExecutionException e) {
            Logger.e(e, "分享图片");
            mContext.runOnUiThread(() -> ToastUtils.showToast(mContext, "分享失败"));
        }
    }

    /**
     * 分享视频
     *
     * @param url 视频url
     */
    private void shareVideoFromHtml(String url) {
        // Order matters: the dialog must exist before initStatus may call showProgress, and the
        // task must be built before initStatus and initAction read it. Each call makes a new
        // dialog and a new task.
        initDialog();
        initTask(url);
        initStatus();
        initAction();
    }

    /**
     * 视频下载成功
     *
     * @param url 视频本地路径
     */
    private void initShareDialog(String url) {

        // The custom layout is not wrapped in a scroll view, as the second argument is false.
        MaterialDialog shareDialog = new MaterialDialog.Builder(mContext)
                .customView(R.layout.dialog_share_upload, false)
                .backgroundColorRes(R.color.less_transparent)
                .theme(Theme.LIGHT)
                .build();

        View view = shareDialog.getCustomView();

        // The button opens WeChat with the local file; the dialog stays open afterwards, since
        // nothing here dismisses it.
        Button button = view.findViewById(R.id.btn_go_share);
        button.setOnClickListener(v -> {
            shareVideo(url);
        });

        shareDialog.show();
    }

    /**
     * 打开微信
     *
     * @param url 视频本地路径
     */
    private void shareVideo(String url) {
        // The file is added to the media store before the install check, so it is added even when
        // WeChat is missing.
        AlbumNotifyHelper.insertVideoToMediaStore(mContext, url, 0, 5000);
        if (AppUtils.isApplicationAvilible(mContext, "com.tencent.mm")) {
            Intent i = new Intent();
            // Only WeChat's launcher screen is opened; the intent carries no file or URL.
            ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            i.setAction(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK starts WeChat in its own task rather than the host's.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setComponent(cn);
            mContext.startActivity(i);
        } else {
            ToastUtils.showToast(mContext, "您还未安装微信客户端");
        }
    }

    /**
     * 下载视频等待弹窗
     */
    private void initDialog() {
        // The title is empty, and the bar is determinate with a maximum of 100, which showProgress
        // scales to.
        dialogBuilder = new MaterialDialog.Builder(mContext)
                .title("")
                .content("正在下载视频到本地")
                .progress(false, 100, false);
        // show() builds and displays the dialog; callers reach this on the UI thread, from share's
        // posted block or from the permission callback.
        dialog = dialogBuilder.show();
    }

    /**
     * 初始化下载任务
     *
     * @param url 视频下载url
     */
    private void initTask(String url) {
        // Downloaded files go under the directory from FileUtils.getParentFile.
        File parentFile = FileUtils.getParentFile(mContext);

        // Progress callbacks come at most every 16 ms; with setPassIfAlreadyCompleted false, a
        // file already completed is downloaded again instead of being reused.
        task = new DownloadTask.Builder(url, parentFile)
                .setMinIntervalMillisCallbackProcess(16)
                // 是否在下载前预先检查该任务是否已经存在相同的任务文件，进而在完成后直接回到文件。
                .setPassIfAlreadyCompleted(false)
                .build();
    }

    private void initStatus() {
        StatusUtil.getStatus(task);

        // Breakpoint info left by an earlier partial run of this task, if any; the dialog then
        // starts at the saved progress, e.g. 25 for 30 of 120 MB.
        final BreakpointInfo info = StatusUtil.getCurrentInfo(task);
        if (info != null) {
            Log.d("JsBridge", "init status with: " + info.toString());
            showProgress(info.getTotalOffset(), info.getTotalLength());
        }
    }

    /**
     * The tag is the only started marker: set right after enqueue and cleared in taskEnd.
     */
    private void initAction() {
        // task 上有标记说明任务已开始
        final boolean started = task.getTag() != null;
        if (started) {
            task.cancel();
        } else {
            startTask();
            // 标记任务已开始
            task.setTag("mark-task-started");
        }
    }

    private void showProgress(long curr, long total) {
        // The ratio is taken in float and scaled by the dialog maximum: 30,000,000 of 120,000,000
        // bytes with a maximum of 100 gives 0.25 times 100, so 25. A total of 0 with 0 done gives
        // NaN, which casts to 0; with bytes done it gives infinity, which casts to
        // Integer.MAX_VALUE.
        final int percent = (int) (((float) curr / (float) total) * dialog.getMaxProgress());
        dialog.setProgress(percent);
    }

    /**
     * 开始下载视频，完成后弹出分享弹窗
     */
    private void startTask() {
        // enqueue returns at once; the listener below reports progress and the end of the
        // download.
        task.enqueue(new DownloadListener4WithSpeed() {

            // Total length set in infoReady and read in progress; it stays 0 until infoReady runs.
            private long totalLength;

            @Override
            public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint,
                                  @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                totalLength = info.getTotalLength();
                Logger.e("infoReady");
                // A resumed download shows its existing offset right away.
                showProgress(info.getTotalOffset(), totalLength);
            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex,
                                     @NonNull Map<String, List<String>> requestHeaders) {
                Logger.e("connectStart");
            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode,
                                   @NonNull Map<String, List<String>> responseHeaders) {
                Logger.e("connectEnd");

            }

            @Override
            public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset,
                                      @NonNull SpeedCalculator blockSpeed) {
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset,
                                 @NonNull SpeedCalculator taskSpeed) {
                showProgress(currentOffset, totalLength);
            }

            @Override
            public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info,
                                 @NonNull SpeedCalculator blockSpeed) {

            }

            @Override
            public void taskStart(@NonNull DownloadTask task) {
                Logger.e("taskStart");
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause,
                                @NonNull SpeedCalculator taskSpeed) {
                // Clearing the tag marks the task as no longer started, whatever the cause.
                task.setTag(null);
                // Every end dismisses the progress dialog; only a completed download opens the
                // share dialog with the local file path.
                if (cause == EndCause.COMPLETED) {
                    Logger.e("taskend");
                    dialog.dismiss();
                    // This finished file's path is what the share dialog later hands to
                    // shareVideo.
                    String absolutePath = task.getFile().getAbsolutePath();
                    Logger.e(absolutePath);
                    initShareDialog(absolutePath);
                } else {
                    dialog.dismiss();
                    // A canceled download ends quietly; other failures show a notice.
                    if (cause != EndCause.CANCELED) {
                        ToastUtils.showToast(mContext, "视频下载失败");
                    }
                }
            }
        });
    }
}
