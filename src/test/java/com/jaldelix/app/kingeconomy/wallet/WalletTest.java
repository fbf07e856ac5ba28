/*
 * Covers the wallet flows against the server the base class provides. Screens are opened either
 * directly or through the 我的 tab, and every click is followed by idling the looper. follow polls
 * until a screen has started its next activity, checks that activity's class and builds it with
 * that Intent so the extras carry over. balance, payAccount and the reward fields are read
 * straight from the server's user records, so assertions compare the UI with backend state rather
 * than with fixed numbers where they can. Tests that move money or change accounts check the
 * server afterwards.
 */
package com.jaldelix.app.kingeconomy.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.jaldelix.app.kingeconomy.AppTestBase;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.bean.WithdrawReqBean;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.model.impl.LoginModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.WithdrawModelImpl;
import com.jaldelix.app.kingeconomy.view.activity.HomeActivity;
import com.jaldelix.app.kingeconomy.view.activity.HtmlActivity;
import com.jaldelix.app.kingeconomy.view.activity.LoginActivity;
import com.jaldelix.app.kingeconomy.view.activity.MyAgentActivity;
import com.jaldelix.app.kingeconomy.view.activity.MyWalletActivity;
import com.jaldelix.app.kingeconomy.view.activity.RewardAccountActivity;
import com.jaldelix.app.kingeconomy.view.activity.RewardDetailActivity;
import com.jaldelix.app.kingeconomy.view.activity.ShareRewardActivity;
import com.jaldelix.app.kingeconomy.view.activity.UpdateAlipayActivity;
import com.jaldelix.app.kingeconomy.view.activity.WithdrawActivity;
import com.jaldelix.app.kingeconomy.view.activity.WithdrawDetailActivity;
import com.jaldelix.app.kingeconomy.view.activity.WithdrawResultActivity;
import com.jaldelix.app.kingeconomy.view.fragment.CommonFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;

/** Wallet, withdrawal, payout account, history, reward account and share for reward. */
public class WalletTest extends AppTestBase {

    private static final String OTHER = "13800000012"; // seeded: no bound account, member, one invitee

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the text of the newest toast through its message view, or null if none was shown; a
     * toast from an earlier step stays latest until another replaces it or the shadow is reset.
     */
    private static String toast() {
        Toast latest = ShadowToast.getLatestToast();
        return latest == null ? null : ((TextView) latest.getView().findViewById(R.id.message)).getText().toString();
    }

    /**
     * Idling after the click lets posted work and the resulting layout run before the caller
     * asserts.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The screen `from` starts next, set up with the Intent it was given. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Polls first because the next start may only follow a network reply; nextStarted then
        // consumes the Intent, so each one is followed once.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Home -> 我的 -> entry (location granted, so Home asks nothing). */
    private static <T extends Activity> T fromMine(int entry, Class<T> screen) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = open(HomeActivity.class);
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        idle();
        // Tab index 2 is 我的, and its fragment is found by the tag minePage, so the entry id must
        // belong to that fragment's layout.
        home.getSupportFragmentManager().findFragmentByTag("minePage").getView().findViewById(entry).performClick();
        idle();
        return follow(home, screen);
    }

    private static BigDecimal balance(String phone) {
        // The balance is read from the server's string into a BigDecimal so comparisons stay
        // exact; equals also compares scale, so 87.66 and 87.660 would differ.
        return new BigDecimal(server.user(phone).get("_balance").getAsString());
    }

    private static String payAccount(String phone) {
        return server.user(phone).getAsJsonObject("_pay").get("payAccount").getAsString();
    }

    /** A withdraw screen once the balance has arrived. */
    private static WithdrawActivity withdrawScreen() {
        WithdrawActivity withdraw = open(WithdrawActivity.class);
        // The label is built as 可提现金额 plus the balance plus 元, so the wait ends only once the
        // screen shows the server's current balance, which also means its data loaded before
        // anything is typed.
        waitFor(() -> text(withdraw, R.id.tv_use_amount).equals("可提现金额" + balance(PHONE) + "元"));
        return withdraw;
    }

    @Test
    public void walletShowsTheBalanceAndTheBoundAccount() {
        login();
        MyWalletActivity wallet = fromMine(R.id.tv_my_wallet, MyWalletActivity.class);
        // A filled-in account field marks the load as finished, after which the amount is compared
        // with the server balance in plain notation.
        waitFor(() -> !text(wallet, R.id.tv_account).isEmpty());
        assertEquals(balance(PHONE).toPlainString(), text(wallet, R.id.tv_amount));
        assertEquals(payAccount(PHONE), text(wallet, R.id.tv_account));
    }

    @Test
    public void walletOpensWithdrawOnlyWithTheRightPassword() {
        login();
        MyWalletActivity wallet = fromMine(R.id.tv_my_wallet, MyWalletActivity.class);
        EditText password = wallet.findViewById(R.id.et_password);
        // A wrong password must raise the 密码错误 toast and start nothing; only the right password
        // then leads on to the withdraw screen.
        password.setText("654321");
        click(wallet, R.id.btn_withdraw);
        waitFor(() -> "密码错误".equals(toast()));
        assertNull(nextStarted(wallet));
        password.setText(PASSWORD);
        click(wallet, R.id.btn_withdraw);
        follow(wallet, WithdrawActivity.class);
    }

    @Test
    public void withdrawalLowersTheBalanceTheWalletShowsAndReplacesTheWithdrawScreens() {
        login();
        MyWalletActivity oldWallet = open(MyWalletActivity.class);
        BigDecimal before = balance(PHONE);
        WithdrawActivity withdraw = withdrawScreen();
        ((EditText) withdraw.findViewById(R.id.et_amount)).setText("12.34");
        click(withdraw, R.id.btn_submit);
        WithdrawResultActivity result = follow(withdraw, WithdrawResultActivity.class);
        // The server deducts 12.34 as soon as the result screen opens, so a balance of 100.00
        // would become 87.66; the submitting screen finishes so that back does not return to it.
        BigDecimal after = before.subtract(new BigDecimal("12.34"));
        assertEquals(after, balance(PHONE));
        assertTrue(withdraw.isFinishing());

        click(result, R.id.btn_sure);
        MyWalletActivity wallet = follow(result, MyWalletActivity.class);
        // Confirming the result replaces the whole chain: the wallet opened before the withdrawal
        // finishes together with the result screen, and the new wallet must show the lowered
        // amount.
        assertTrue(oldWallet.isFinishing() && result.isFinishing());
        waitFor(() -> text(wallet, R.id.tv_amount).equals(after.toPlainString()));
    }

    @Test
    public void changingTheAccountSavesItAndReopensWithdraw() {
        login();
        WithdrawActivity withdraw = withdrawScreen();
        assertEquals(payAccount(PHONE), text(withdraw, R.id.tv_account));
        click(withdraw, R.id.btn_modify);
        UpdateAlipayActivity update = follow(withdraw, UpdateAlipayActivity.class);
        // The holder name shown comes from the server record, not from anything typed.
        assertEquals(server.user(PHONE).get("name").getAsString(), text(update, R.id.tv_name));
        ((EditText) update.findViewById(R.id.et_account)).setText("wm2024@example.com");
        click(update, R.id.btn_add);
        // Saving returns to a new withdraw screen; the server already holds the new account, and
        // that screen is polled until it shows it.
        WithdrawActivity again = follow(update, WithdrawActivity.class);
        assertEquals("wm2024@example.com", payAccount(PHONE));
        waitFor(() -> text(again, R.id.tv_account).equals("wm2024@example.com"));
    }

    @Test
    public void historyListsTheWithdrawalsNewestFirstTwentyAPage() {
        String uuid = login().getUuid();
        WithdrawModelImpl model = new WithdrawModelImpl(new BaseHttpImpl());
        // Twenty withdrawals of 10 go through the model directly, each with a fresh token from
        // getToken, so the first page of the history is full.
        for (int i = 0; i < 20; i++) {
            WithdrawReqBean req = new WithdrawReqBean();
            req.setActualAmount("10");
            req.setPayAccount(payAccount(PHONE));
            req.setToken(model.getToken(uuid).blockingFirst().getData().getToken());
            // The server answers with the string true, which is compared literally.
            assertEquals("true", model.withdrawCash(uuid, req).blockingFirst().getData().getBool());
        }
        // The total counts every capital record of the user, including ones made before this test,
        // and is the size the list must reach after loading more.
        int total = server.user(PHONE).getAsJsonArray("_capital").size();
        WithdrawDetailActivity detail = open(WithdrawDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.rv_detail);
        // The first page holds exactly 20 rows; the idle that follows lets the RecyclerView bind
        // views, so a holder exists at position 0.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        idle();
        TextView amount = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_amount);
        // Position 0 is the newest record, one of the withdrawals of 10 just made, shown negated
        // with two decimals.
        assertEquals("-10.00", amount.getText().toString());
        ((SmartRefreshLayout) detail.findViewById(R.id.srl_refresh)).autoLoadMore();
        // autoLoadMore requests the next page, after which the list must hold every record.
        waitFor(() -> list.getAdapter().getItemCount() == total);
    }

    @Test
    public void rewardAccountOpensFromTheAgentMenuAndShowsTheRewardBalance() {
        login();
        MyAgentActivity agent = open(MyAgentActivity.class);
        click(agent, R.id.tv_wallet);
        RewardAccountActivity reward = follow(agent, RewardAccountActivity.class);
        // The shown reward must equal the server's _reward string exactly, so its formatting is
        // compared too.
        waitFor(() -> text(reward, R.id.tv_wallet_money).equals(server.user(PHONE).get("_reward").getAsString()));
    }

    @Test
    public void publishingARewardOpensThePublishPageForMembersAndTheVipOfferOtherwise() {
        String uuid = login().getUuid();
        RewardAccountActivity reward = open(RewardAccountActivity.class);
        // Waits until the shown amount is no longer 0.00 before publishing.
        waitFor(() -> !text(reward, R.id.tv_wallet_money).equals("0.00"));
        click(reward, R.id.btn_publish);
        // For this user, publishing shows a CommonFragment offer as the first fragment instead of
        // opening a new screen; its right button opens the VIP page with the uuid in the URL.
        CommonFragment offer = (CommonFragment) reward.getSupportFragmentManager().getFragments().get(0);
        offer.getView().findViewById(R.id.btn_right).performClick();
        idle();
        Intent vip = nextStarted(reward);
        assertEquals(HtmlActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("https://www.realty-app.example/h5/vip?uuid=" + uuid, vip.getStringExtra("url"));

        // Logging in as the second user switches the session; as a member, this user gets the
        // publish page with htmlType 3 directly.
        UserInfoBean member = login(OTHER, PASSWORD);
        RewardAccountActivity memberReward = open(RewardAccountActivity.class);
        waitFor(() -> text(memberReward, R.id.tv_wallet_money).equals("80.00"));
        click(memberReward, R.id.btn_publish);
        Intent publish = nextStarted(memberReward);
        assertEquals("3", publish.getStringExtra("htmlType"));
        assertEquals("https://www.realty-app.example/h5/publishReward?uuid=" + member.getUuid(), publish.getStringExtra("url"));
    }

    @Test
    public void rewardDetailOpensFromTheRewardAccountAndListsItsRows() {
        login();
        RewardAccountActivity reward = open(RewardAccountActivity.class);
        click(reward, R.id.tv_detail);
        RewardDetailActivity detail = follow(reward, RewardDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.rv_detail);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        idle();
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("发布悬赏-西溪云庐", title.getText().toString());
    }

    @Test
    public void shareRewardShowsTheInvitesAndSharesTheInvitePageToAWeChatChat() throws Exception {
        // WeChat "installed": the SDK sends only to com.tencent.mm signed with the signature it holds.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        // The SDK field is private, so it is opened by reflection, and its value becomes the
        // signature of the package installed as WeChat.
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        login(OTHER, PASSWORD);
        ShareRewardActivity share = fromMine(R.id.tv_share, ShareRewardActivity.class);
        // An invite count of 1 signals that the data has loaded; the amount, the invite code equal
        // to the phone number and the masked invitee in the first marquee view are checked after
        // it.
        waitFor(() -> text(share, R.id.tv_number).equals("1"));
        assertEquals("10.00", text(share, R.id.tv_amount));
        assertEquals(OTHER, text(share, R.id.tv_invitation_code));
        ViewFlipper marquee = share.findViewById(R.id.marqueeView);
        assertEquals("138****0013 已通过您的邀请注册", ((TextView) marquee.getChildAt(0)).getText().toString());

        click(share, R.id.tv_rule);
        // The rule dialog must show, then close through layout_close.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_close).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(share, R.id.btn_invite);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Tapping the friend button dismisses the popup; after the asynchronous share an Intent
        // goes to the WeChat package with scene 0, the SDK's value for a chat, and a transaction
        // ending in shareNormal.
        popup.getContentView().findViewById(R.id.tv_btn_friend).performClick();
        assertFalse(popup.isShowing());
        waitFor(() -> shadowOf(share).peekNextStartedActivity() != null);
        Intent sent = nextStarted(share);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals(0, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertTrue(sent.getStringExtra("_wxapi_basereq_transaction").endsWith("&shareNormal"));
        assertTrue(sent.getStringExtra("_wxwebpageobject_webpageUrl").endsWith("/h5/invite?code=" + OTHER));
    }

    @Test
    public void amountMustBeTwoDecimalsFromTenToTheBalanceAndEachWithdrawalTakesAFreshToken() {
        String uuid = login().getUuid();
        BigDecimal before = balance(PHONE);
        WithdrawActivity withdraw = withdrawScreen();
        EditText amount = withdraw.findViewById(R.id.et_amount);
        // Typing 12.345 one character at a time runs the field's input rule on each change; the
        // last character is dropped, so at most two decimals remain.
        for (char c : "12.345".toCharArray()) {
            amount.getText().append(c);
        }
        assertEquals("12.34", amount.getText().toString());
        // A lone point counts as no amount, 9.99 is below the minimum of 10, and the balance plus
        // 0.01 is more than can be withdrawn, which the label already shows before any submit.
        amount.setText(".");
        click(withdraw, R.id.btn_submit);
        assertEquals("请输入提现金额", toast());
        amount.setText("9.99");
        click(withdraw, R.id.btn_submit);
        assertEquals("单笔提现金额需大于10元", toast());
        amount.setText(before.add(new BigDecimal("0.01")).toPlainString());
        assertEquals("金额已超过可提现金额", text(withdraw, R.id.tv_use_amount));
        click(withdraw, R.id.btn_submit);
        assertEquals("金额已超过可提现金额", toast());
        // tv_all_in fills in the full balance as plain text; none of the rejected attempts may
        // start a screen or change the server balance.
        click(withdraw, R.id.tv_all_in);
        assertEquals(before.toPlainString(), amount.getText().toString());
        assertNull(nextStarted(withdraw));
        assertEquals(before, balance(PHONE));

        // Lower bound included, twice: the second withdrawal cannot reuse the first one's token.
        for (int i = 0; i < 2; i++) {
            WithdrawActivity screen = withdrawScreen();
            ((EditText) screen.findViewById(R.id.et_amount)).setText("10");
            click(screen, R.id.btn_submit);
            follow(screen, WithdrawResultActivity.class);
        }
        assertEquals(before.subtract(new BigDecimal("20")), balance(PHONE));

        // a session ended meanwhile is refused at the token: login opens
        WithdrawActivity late = withdrawScreen();
        // Logging out through the model ends the server session behind the open screen, so the
        // submit below fails when it asks for a token.
        new LoginModelImpl(new BaseHttpImpl()).logout(uuid).blockingFirst();
        ((EditText) late.findViewById(R.id.et_amount)).setText("10");
        click(late, R.id.btn_submit);
        follow(late, LoginActivity.class);
    }

    @Test
    public void userWithNoBoundAccountIsToldAndBindsOneFromWithdraw() {
        login(OTHER, PASSWORD);
        WithdrawActivity withdraw = open(WithdrawActivity.class);
        // The toast appears once loading ends; resetting the shadow makes the later assertion see
        // the toast raised by the submit rather than this one.
        waitFor(() -> "该账户尚未绑定支付宝账号".equals(toast()));
        ShadowToast.reset();
        ((EditText) withdraw.findViewById(R.id.et_amount)).setText("20");
        click(withdraw, R.id.btn_submit);
        assertEquals("该账户尚未绑定支付宝账号", toast());
        assertNull(nextStarted(withdraw));

        click(withdraw, R.id.btn_modify);
        UpdateAlipayActivity update = follow(withdraw, UpdateAlipayActivity.class);
        // The holder name comes from this user's server record.
        assertEquals("李娜", text(update, R.id.tv_name));
        ((EditText) update.findViewById(R.id.et_account)).setText("lina@example.com");
        click(update, R.id.btn_add);
        follow(update, WithdrawActivity.class);
        // The bound account is checked on the server after the flow has returned to withdraw.
        assertEquals("lina@example.com", payAccount(OTHER));
    }
}
