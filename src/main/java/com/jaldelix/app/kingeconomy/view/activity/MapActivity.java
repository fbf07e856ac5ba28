/*
 * Lets the user type a location by hand and returns it to the caller with setResult. initView
 * prefills the longitude and latitude from the stored default point and asks the presenter for the
 * user, whose reply in showUserInfo fills the city and area code. sure checks the ranges and the
 * area code, then packs the five extras and finishes. When the user query finds no session,
 * goLogin opens the login screen on top of this one.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.contract.CommonQueryLocationContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.CommonQueryLocationPresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.SharedPreferencesUtil;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;

/**
 * 地图选点 without a map: the user types the point (longitude, latitude), city, area code and
 * street. City and area code start as the stored user's city, the point as the default point: the
 * last known location the home tab stored ("location" prefs). The result goes back as "mapPoint"
 * (the typed point, empty when the default is kept), "defalutMapPoint" ("lng,lat"), "adCode",
 * "mapCity" and ExtraKey.TOWNSHIP.
 */
public class MapActivity extends BaseActivity<CommonQueryLocationContract.Presenter> implements CommonQueryLocationContract.View {

    private EditText etLng;
    private EditText etLat;
    private EditText etCity;
    private EditText etAdCode;
    private EditText etTownship;
    /**
     * Holds the stored string exactly as read, "" when nothing is stored; sure compares the typed
     * point against it and always returns it as the default.
     */
    private String mDefalutPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.toolbar_text)).setText("选择位置");
        initView();
    }

    @Override
    public CommonQueryLocationContract.Presenter initPresenter() {
        return new CommonQueryLocationPresenter(this);
    }

    @Override
    public void initView() {
        etLng = findViewById(R.id.et_lng);
        etLat = findViewById(R.id.et_lat);
        etCity = findViewById(R.id.et_city);
        etAdCode = findViewById(R.id.et_ad_code);
        etTownship = findViewById(R.id.et_township);
        findViewById(R.id.btn_sure).setOnClickListener(v -> sure());
        mDefalutPoint = new SharedPreferencesUtil(this, "location").getString("location", "");
        // The fields are filled only when the split gives exactly two parts: "120.1,30.2" fills
        // both, while a stored "" splits into one empty part and leaves them blank.
        String[] point = mDefalutPoint.split(",");
        if (point.length == 2) {
            etLng.setText(point[0]);
            etLat.setText(point[1]);
        }
        // The reply arrives later and replaces the city and area code fields, including anything
        // typed before it came.
        mPresenter.queryUserInfo();
    }

    private void sure() {
        String lng = etLng.getText().toString().trim();
        String lat = etLat.getText().toString().trim();
        String adCode = etAdCode.getText().toString().trim();
        // Longitude must lie within ±180 and latitude within ±90, bounds included, so "-90" passes
        // and "200" fails. Empty or non-numeric text also fails.
        if (!inRange(lng, 180) || !inRange(lat, 90)) {
            ToastUtils.showToast(this, "请填写正确的经纬度");
            return;
        } else if (CommonUtils.isNullOrEmpty(adCode)) {
            ToastUtils.showToast(this, "请填写区域编码");
            return;
        }
        // The point is built from the trimmed text, so it matches the default only character for
        // character: "120.10" against a stored "120.1" counts as a new point.
        String point = lng + "," + lat;
        Intent data = new Intent();
        // An empty "mapPoint" tells the caller that the default point was kept.
        data.putExtra(ExtraKey.MAP_POINT, point.equals(mDefalutPoint) ? "" : point);
        data.putExtra(ExtraKey.DEFALUT_MAP_POINT, mDefalutPoint);
        data.putExtra(ExtraKey.AD_CODE, adCode);
        data.putExtra(ExtraKey.MAP_CITY, etCity.getText().toString().trim());
        data.putExtra(ExtraKey.TOWNSHIP, etTownship.getText().toString().trim());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * parseDouble throws NumberFormatException on "" or on text such as "abc", and that exception
     * is turned into false. "NaN" parses but fails the comparison.
     */
    private boolean inRange(String value, double max) {
        try {
            return Math.abs(Double.parseDouble(value)) <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        // A null user leaves the fields as they are.
        if (userInfoBean != null) {
            etCity.setText(userInfoBean.getCityName());
            etAdCode.setText(userInfoBean.getCityId());
        }
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }
}
