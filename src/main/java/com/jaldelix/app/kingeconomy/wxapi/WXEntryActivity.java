/*
 * Receives what the WeChat SDK hands back to the app. onCreate builds the SDK API with a key from
 * the app properties and passes it the launch intent, and onNewIntent passes any later intent; the
 * SDK then calls onReq or onResp on this activity. onResp routes a successful share by the tag
 * after "&" in the response's transaction, opening a share screen with result extras, and every
 * response path ends by finishing the activity.
 */
package com.jaldelix.app.kingeconomy.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.utils.PropertiesUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.activity.ShareActivity;
import com.jaldelix.app.kingeconomy.view.activity.ShareHouseActivity;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 这是微信分享之后回调的类
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent.
     */
    private IWXAPI api;
    /**
     * A transaction is routed only when it splits into exactly this many parts.
     */
    private static final int LENGTH = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_entry);

        //微信分享的key
        String key = PropertiesUtils.getProperties(this).getProperty("weixinKey");


        api = WXAPIFactory.createWXAPI(this, key, true);
        api.registerApp(key);
        // Exceptions from handling the launch intent are printed, so the activity still finishes
        // creating.
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A result delivered to this instance again goes through handleIntent as well.
        super.onNewIntent(intent);
        // Keeps getIntent() returning the newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    /**
     * 微信发送到第三方应用的请求，会回调到该方法
     */
    @Override
    public void onReq(BaseReq baseReq) {
        // Only two request types are logged, and nothing here finishes the activity.
        switch (baseReq.getType()) {
            case 3:
                Logger.e("请求1");
                break;
            case 4:
                Logger.e("请求2");
                break;
            default:
                break;
        }
    }


    /**
     * 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
     */
    @Override
    public void onResp(BaseResp baseResp) {

        // Every case below, including default, calls finish().
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Logger.e("响应ERR_OK");
                // Example: transaction "abc&task" splits to ["abc", "task"], so st[1] is "task";
                // "abc" without "&" gives one part and skips routing.
                String[] st = baseResp.transaction.split("&");
                if (st.length == LENGTH) {
                    //任务详情
                    if ("task".equals(st[1])) {
                        ToastUtils.showToast(this, "分享成功");
                        Intent intent = new Intent(this, ShareActivity.class);
                        intent.putExtra("shareResult", true);
                        startActivity(intent);
                    } else if ("shareDetailFriend".equals(st[1])) {//项目(朋友圈)
                        // The two ShareHouseActivity cases differ only in shareType: "2" for the
                        // Friend tag, "1" for the Session tag.
                        Intent intent = new Intent(this, ShareHouseActivity.class);
                        intent.putExtra("shareResult", true);
                        intent.putExtra("shareType", "2");
                        startActivity(intent);
                    } else if ("shareDetailSession".equals(st[1])) {
                        Intent intent = new Intent(this, ShareHouseActivity.class);
                        intent.putExtra("shareResult", true);
                        intent.putExtra("shareType", "1");
                        startActivity(intent);
                    } else if ("shareWebFriend".equals(st[1])) {//网页分享

                    } else if ("shareWebSession".equals(st[1])) {

                    } else if ("shareNormal".equals(st[1])) {//普通分享

                    }
                }
                // Runs whether or not a tag matched.
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Logger.e("响应ERR_USER_CANCEL");
                ToastUtils.showToast(this, "分享取消");
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Logger.e("响应ERR_AUTH_DENIED");
                finish();
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                Logger.e("响应ERR_UNSUPPORT");
                finish();
                break;
            // Other error codes finish without logging.
            default:
                finish();
        }
    }


    @Override
    public void initView() {

    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used by this activity.
        return null;
    }

}
