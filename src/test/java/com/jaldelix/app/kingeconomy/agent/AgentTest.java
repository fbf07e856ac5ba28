/*
 * Drives the agent-company screens through Robolectric against the app's live HTTP layer. Each
 * test logs in through the base class, builds an activity, and types into and clicks its views. It
 * then checks the next started activity, the latest toast, or the company record read back from
 * the server. The screens here never launch the place picker themselves: pickPlace builds it from
 * the intent the caller started and hands its result back by hand. knownLocation must run before a
 * picker is built, or the picker cannot see the stored point.
 */
package com.jaldelix.app.kingeconomy.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldelix.app.kingeconomy.AppTestBase;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.AgentCompanyInfoBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.library.base.ResponseTransformer;
import com.jaldelix.app.kingeconomy.library.network.BaseHttpImpl;
import com.jaldelix.app.kingeconomy.model.impl.AuthentictionModelImpl;
import com.jaldelix.app.kingeconomy.model.impl.HouseModelImpl;
import com.jaldelix.app.kingeconomy.view.activity.AddAgentActivity;
import com.jaldelix.app.kingeconomy.view.activity.AddHouseActivity;
import com.jaldelix.app.kingeconomy.view.activity.AgentActivity;
import com.jaldelix.app.kingeconomy.view.activity.CompanyInfoActivity;
import com.jaldelix.app.kingeconomy.view.activity.HouseManagerActivity;
import com.jaldelix.app.kingeconomy.view.activity.MapActivity;
import com.jaldelix.app.kingeconomy.view.activity.MyAgentActivity;
import com.jaldelix.app.kingeconomy.view.activity.RewardAccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The agent company: create it, its menu, its info page, and the place picker they use. */
public class AgentTest extends AppTestBase {

    /**
     * Longitude then latitude, joined by a comma. This is the same form the company record's
     * lnglat holds and the picker returns as its kept default.
     */
    private static final String HOME_POINT = "120.15,30.28";

    /**
     * Reads the company as the server now stores it for the user. handleResult unwraps the model
     * call and blockingFirst waits for the first answer, so assertions see the saved state rather
     * than the screen.
     */
    private static AgentCompanyInfoBean company(UserInfoBean user) {
        return new HouseModelImpl(new BaseHttpImpl()).queryCompanyInfo(user.getUuid())
                .compose(ResponseTransformer.<AgentCompanyInfoBean>handleResult()).blockingFirst();
    }

    /** The last known location the home tab keeps, which the place picker starts from. */
    private static void knownLocation() {
        // commit writes synchronously, so the value is stored before the next activity reads it;
        // apply could leave the write pending.
        RuntimeEnvironment.getApplication().getSharedPreferences("location", Context.MODE_PRIVATE).edit()
                .putString("location", HOME_POINT).commit();
    }

    private static void click(View view) {
        // Clicks may post work to the main looper, so idle runs that work before the caller looks
        // at toasts or started intents.
        view.performClick();
        idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the place picker the caller started, confirms it (after typing a point, if given) and hands its answer back. */
    private static void pickPlace(Activity caller, String lng, String lat) {
        // The caller's start is only recorded and never launched, so the picker is built here from
        // that same intent.
        Intent started = nextStarted(caller);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, started).setup().get();
        // With a null longitude nothing is typed and the picker confirms whatever it started with,
        // which is how the company info test keeps the default point.
        if (lng != null) {
            type(map, R.id.et_lng, lng);
            type(map, R.id.et_lat, lat);
        }
        click(map.findViewById(R.id.btn_sure));
        // Robolectric does not route results between activities built separately, so the picker's
        // result code and intent are delivered to the caller under the original intent.
        shadowOf(caller).receiveResult(started, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    /** The text of the last toast (ToastUtils shows it in its own view). */
    static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Returns null when no toast has been shown; otherwise the text comes from the message
        // view inside the toast's custom view.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
    }

    private static String startedClass(Activity a) {
        return nextStarted(a).getComponent().getClassName();
    }

    @Test
    public void addAgentOpensTheCompanyFormInItsPlace() {
        AddAgentActivity add = Robolectric.buildActivity(AddAgentActivity.class).setup().get();
        click(add.findViewById(R.id.btn_agent_add));
        assertEquals(AgentActivity.class.getName(), startedClass(add));
        // The form replaces the add screen, so the add screen finishes as it opens the form.
        assertTrue(add.isFinishing());
    }

    @Test
    public void creatingTheCompanyStoresNameAddressAndPickedPointThenOpensTheAgentMenu() {
        UserInfoBean user = login();
        AgentActivity agent = Robolectric.buildActivity(AgentActivity.class).setup().get();
        type(agent, R.id.et_agent_company_name, "钱塘总代");
        type(agent, R.id.et_agent_company_address, "上城区解放路2号");
        click(agent.findViewById(R.id.tv_agent_company_location));
        // Typing 120.17 and 30.25 makes the picked point "120.17,30.25", which the stored lnglat
        // must later equal. The location label shows the city, not the point.
        pickPlace(agent, "120.17", "30.25");
        assertEquals("杭州市", text(agent, R.id.tv_agent_company_location));
        click(agent.findViewById(R.id.btn_create));
        // Creation answers over the network, so the menu start is recorded only after the request
        // returns. Waiting on a peek leaves the intent in place for startedClass to read.
        waitFor(() -> shadowOf(agent).peekNextStartedActivity() != null);
        assertEquals(MyAgentActivity.class.getName(), startedClass(agent));
        AgentCompanyInfoBean company = company(user);
        assertEquals("钱塘总代", company.getCompanyName());
        assertEquals("上城区解放路2号", company.getAddress());
        assertEquals("120.17,30.25", company.getLnglat());
        assertEquals("杭州市", company.getPosition());
    }

    @Test
    public void placePickerStartsAtTheUsersCityAndKnownLocationAndTellsAKeptDefaultFromAPickedPoint() {
        login();
        knownLocation();
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        assertEquals("杭州市", text(map, R.id.et_city));
        assertEquals("330100", text(map, R.id.et_ad_code));
        type(map, R.id.et_ad_code, "330106");
        type(map, R.id.et_township, "西溪街道");
        click(map.findViewById(R.id.btn_sure));
        Intent kept = shadowOf(map).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // Nothing was typed, so mapPoint stays empty and the stored location travels separately
        // under defalutMapPoint. Callers tell a kept default from a picked point by which of the
        // two is set.
        assertEquals("", kept.getStringExtra("mapPoint"));
        assertEquals(HOME_POINT, kept.getStringExtra("defalutMapPoint"));
        assertEquals("330106", kept.getStringExtra("adCode"));
        assertEquals("杭州市", kept.getStringExtra("mapCity"));
        assertEquals("西溪街道", kept.getStringExtra("township"));

        // A second picker starts again from the known location. Changing only the latitude
        // combines 120.15 from the stored point with the typed 30.3, giving "120.15,30.3".
        MapActivity moved = Robolectric.buildActivity(MapActivity.class).setup().get();
        type(moved, R.id.et_lat, "30.3");
        click(moved.findViewById(R.id.btn_sure));
        assertEquals("120.15,30.3", shadowOf(moved).getResultIntent().getStringExtra("mapPoint"));
    }

    @Test
    public void agentMenuOpensCompanyInfoWalletHouseManagerAndAddHouse() {
        login();
        MyAgentActivity menu = Robolectric.buildActivity(MyAgentActivity.class).setup().get();
        click(menu.findViewById(R.id.tv_company_info));
        // Each click's started intent is read before the next click, so each assertion matches the
        // click just above it.
        assertEquals(CompanyInfoActivity.class.getName(), startedClass(menu));
        click(menu.findViewById(R.id.tv_wallet));
        assertEquals(RewardAccountActivity.class.getName(), startedClass(menu));
        click(menu.findViewById(R.id.tv_house_manage));
        assertEquals(HouseManagerActivity.class.getName(), startedClass(menu));
        click(menu.findViewById(R.id.tv_add_house));
        assertEquals(AddHouseActivity.class.getName(), startedClass(menu));
    }

    @Test
    public void agentMenuOpensVipAndRewardPagesForTheStoredUser() {
        UserInfoBean user = login();
        MyAgentActivity menu = Robolectric.buildActivity(MyAgentActivity.class).setup().get();
        click(menu.findViewById(R.id.tv_vip));
        // The stored user's uuid is appended as a query parameter, so the page passed in the url
        // extra is specific to that user.
        assertEquals("https://www.realty-app.example/h5/vip?uuid=" + user.getUuid(), nextStarted(menu).getStringExtra("url"));
        click(menu.findViewById(R.id.tv_reward));
        assertEquals("https://www.realty-app.example/h5/myReward?uuid=" + user.getUuid(), nextStarted(menu).getStringExtra("url"));
    }

    @Test
    public void companyInfoSavesEachFieldOnItsOwnAndAKeptDefaultPoint() {
        UserInfoBean user = login();
        // Creates the company directly through the model so the info page has a record to load.
        // The screen fills its fields only after its own query returns, hence the wait below.
        new AuthentictionModelImpl(new BaseHttpImpl()).authenticAgent(user.getUuid(), "", "西湖总代", "330106", "文三路1号", "120.1,30.2")
                .compose(ResponseTransformer.handleResult()).blockingFirst();
        CompanyInfoActivity info = Robolectric.buildActivity(CompanyInfoActivity.class).setup().get();
        waitFor(() -> "西湖总代".equals(text(info, R.id.et_company_name)));
        assertEquals("文三路1号", text(info, R.id.et_company_address));
        EditText name = info.findViewById(R.id.et_company_name);
        // Focus moves to the name and then to the address field. Leaving the name field sends the
        // save, and only that field changes, as the unchanged address shows.
        name.requestFocus();
        name.setText("西湖金牌总代");
        info.findViewById(R.id.et_company_address).requestFocus();
        waitFor(() -> "修改成功".equals(toast()));
        assertEquals("西湖金牌总代", company(user).getCompanyName());
        assertEquals("文三路1号", company(user).getAddress());

        knownLocation();
        // Coarse location is granted to the app before the location tap on this page; the creation
        // form test taps without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        click(info.findViewById(R.id.tv_agent_company_location));
        pickPlace(info, null, null);
        // Confirming without typing saves the kept default, so the record's lnglat becomes the
        // known location once the update lands.
        waitFor(() -> HOME_POINT.equals(company(user).getLnglat()));
        assertEquals("杭州市", text(info, R.id.tv_agent_company_location));
    }

    @Test
    public void companyFormAndPlacePickerRefuseWhatIsMissing() {
        login();
        AgentActivity agent = Robolectric.buildActivity(AgentActivity.class).setup().get();
        // Each create tap checks name, address and location in that order and shows only the first
        // one missing. The three toasts follow that order as the fields are filled one by one.
        click(agent.findViewById(R.id.btn_create));
        assertEquals("请填写总代公司名称", toast());
        type(agent, R.id.et_agent_company_name, "钱塘总代");
        click(agent.findViewById(R.id.btn_create));
        assertEquals("请填写公司地址", toast());
        type(agent, R.id.et_agent_company_address, "解放路2号");
        click(agent.findViewById(R.id.btn_create));
        assertEquals("请选择公司位置", toast());
        // No location was picked, so nothing was started and the form stays open.
        assertNull(nextStarted(agent));

        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        type(map, R.id.et_lng, "120.1");
        // Latitude 91 is past the 90 degree limit, so the picker refuses it before it checks the
        // area code.
        type(map, R.id.et_lat, "91");
        click(map.findViewById(R.id.btn_sure));
        assertEquals("请填写正确的经纬度", toast());
        type(map, R.id.et_lat, "30.2");
        // With a valid point, the next check is the area code, which the picker otherwise fills
        // itself. Clearing it brings the second refusal, and the picker stays open with no result.
        type(map, R.id.et_ad_code, "");
        click(map.findViewById(R.id.btn_sure));
        assertEquals("请填写区域编码", toast());
        assertFalse(map.isFinishing());
    }
}
