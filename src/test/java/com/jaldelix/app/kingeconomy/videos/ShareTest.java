package com.jaldelix.app.kingeconomy.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.webkit.WebView;
import android.widget.TextView;

import com.jaldelix.app.kingeconomy.AppTestBase;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.js.JavaJsBridge;
import com.jaldelix.app.kingeconomy.view.activity.HtmlActivity;
import com.jaldelix.app.kingeconomy.view.activity.ShareActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Task and house sharing (issue 14): share screens, the WeChat callback, the web page's share. */
public class ShareTest extends AppTestBase {

    /** The signing certificate the WeChat SDK accepts as WeChat's. */
    private static final String WECHAT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** Puts WeChat on the device, so the SDK hands requests over to it. */
    private static void weChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature(WECHAT)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static <T extends Activity> T follow(Intent intent, Class<T> type) {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The web page's bridge in a screen that hosts it, as the store and reward pages do. */
    private static JavaJsBridge bridge() {
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, new Intent().putExtra("htmlType", "3")
                .putExtra("url", server.url() + "h5/task").putExtra("uuid", "u")).setup().get();
        return (JavaJsBridge) shadowOf((WebView) html.findViewById(R.id.web_content)).getJavascriptInterface("jsBridge");
    }

    /** The text of the app's own toast view. */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    /** A tap on a view of the screen; ButterKnife takes the next tap once the looper has run. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void pictureTaskFromThePageGoesToMoments() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        login();
        HtmlActivity host = Robolectric.buildActivity(HtmlActivity.class, new Intent().putExtra("htmlType", "3")
                .putExtra("url", server.url() + "h5/task").putExtra("uuid", "u")).setup().get();
        JavaJsBridge bridge = (JavaJsBridge) shadowOf((WebView) host.findViewById(R.id.web_content)).getJavascriptInterface("jsBridge");
        bridge.goShare("1");
        ShareActivity share = follow(nextStarted(host), ShareActivity.class);
        waitFor(() -> text(share, R.id.tv_desc).equals("西溪云庐实景图"));
        assertEquals("图片选择", text(share, R.id.tv_type));
        click(share, R.id.tv_copy);
        ClipboardManager cm = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("西溪云庐实景图", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制内容成功", toast());
        weChat();
        System.out.println("INSTALLED " + com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(share, "wx", true).isWXAppInstalled());
        click(share, R.id.tv_share);
        waitFor(share::isFinishing);
        Intent sent = nextStarted(share);
        System.out.println("SENT " + sent + " " + sent.getExtras());
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
        System.out.println("REQ " + req.transaction + " " + req.scene + " " + req.message.mediaObject + " " + ((com.tencent.mm.opensdk.modelmsg.WXImageObject) req.message.mediaObject).imageData.length + " " + new String(((com.tencent.mm.opensdk.modelmsg.WXImageObject) req.message.mediaObject).imageData, 0, 60));
        byte[] d = ((com.tencent.mm.opensdk.modelmsg.WXImageObject) req.message.mediaObject).imageData;
        android.graphics.Bitmap b = android.graphics.BitmapFactory.decodeByteArray(d, 0, d.length);
        System.out.println("BMP " + b.getWidth() + "x" + b.getHeight() + " px " + Integer.toHexString(b.getPixel(0, 0)) + " " + Integer.toHexString(b.getPixel(84, 84)));
    }
}
