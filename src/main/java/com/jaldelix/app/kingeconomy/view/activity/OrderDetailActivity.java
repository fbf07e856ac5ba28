/*
 * Shows one order's details and status history, and runs the order's next step from the bottom
 * button. onCreate binds the views and initView asks the presenter for the order named by the
 * "orderId" extra. The presenter answers through showOrderDetail, which fills the screen and
 * stores the fields (status, verifyStatus, phone, qrCode, mOrder) that the click handlers read
 * later, so those handlers do nothing useful until it has run. Phone calls go through an
 * EasyPermissions request with code 301. The QR code dialog is a fragment under TAG, and a local
 * broadcast closes it while the activity is resumed.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.DealResultBean;
import com.jaldelix.app.kingeconomy.bean.OrderDetailBean;
import com.jaldelix.app.kingeconomy.bean.OrderDetailResultBean;
import com.jaldelix.app.kingeconomy.bean.OrderStateBean;
import com.jaldelix.app.kingeconomy.contract.OrderDetailContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.OrderDetailPresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.fragment.QrCodeFragment;
import com.jaldelix.app.kingeconomy.view.widget.LineTextView;
import com.orhanobut.logger.Logger;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class OrderDetailActivity extends BaseActivity<OrderDetailContract.Presenter> implements OrderDetailContract.View, QrCodeFragment.OnFragmentInteractionListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_people_num)
    TextView tvPeopleNum;
    @BindView(R.id.tv_meals_num)
    TextView tvMealsNum;
    @BindView(R.id.tv_come_tran)
    TextView tvComeTran;
    @BindView(R.id.tv_report_city)
    TextView tvReportCity;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_report_time)
    TextView tvReportTime;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_report_start)
    TextView tvReportStart;
    @BindView(R.id.circle)
    LinearLayout circle;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_come)
    TextView tvCome;
    @BindView(R.id.tv_user_come)
    TextView tvUserCome;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.layout_detail)
    LinearLayout layoutDetail;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.rl_status)
    RelativeLayout rlStatus;
    /**
     * Created in onResume and released in onPause, so it is non-null only while the activity is in
     * the foreground.
     */
    private MessageReceiver mMessageReceiver;

    /**
     * Read from the launching intent; submit refuses to send a deal request when it is null or
     * empty.
     */
    private String orderId;
    /**
     * Deal status code copied from the loaded order; it stays empty if the order has none, and
     * then submit matches no branch and does nothing.
     */
    private String status = "";
    /**
     * 二维码
     */
    private String qrCode = "";
    private String name = "";
    private String phone = "";
    private String projectName = "";
    private String projectId = "";
    /**
     * Sign status from the detail result, passed unchanged into the QR code fragment.
     */
    private String signStatus = "";
    /**
     * Compared against Calendar milliseconds in showDialog, so it is treated as a millisecond
     * timestamp; it stays 0 until an order loads.
     */
    private long orderCreateTime;
    /**
     * Last loaded order; passed whole to ReportActivity when re-reporting and read for the
     * boarding wait in showDialog.
     */
    private OrderDetailBean mOrder;
    /**
     * Verify code of the loaded order; submit checks it together with status before calling deal.
     */
    private String verifyStatus = "";
    /**
     * Fragment tag shared by showDialog and MessageReceiver, so both find the same QR code dialog.
     */
    static private String TAG = "qrCodeFragment";
    /**
     * 60000 milliseconds; showDialog multiplies it by the minute count from getBoardingLimitTime
     * to get the wait in milliseconds.
     */
    private static final long HOUR = 60000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        toolbarText.setText(R.string.s_order_detail);
        // The toolbar's navigation icon acts the same as the system back button.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        initView();
    }

    @Override
    public OrderDetailContract.Presenter initPresenter() {
        // Builds the presenter with this activity as its view, so the presenter's results come
        // back through the OrderDetailContract.View methods below.
        return new OrderDetailPresenter(this);
    }

    /**
     * Each call makes a new receiver for the app's message-received action; onPause unregisters
     * it, so the two calls must stay paired.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jaldelix.app.kingeconomy.message_received_action");
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The system result is handed on to EasyPermissions, which then calls onPermissionsGranted
        // or onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // results类库封装实现
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // 301 is the code used by the call icon, so a grant places the call with the phone number
        // loaded by showOrderDetail.
        if (requestCode == 301) {
            callPhone(phone);
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Joins the denied permission names with newlines for the settings rationale text.
        StringBuffer buffer = new StringBuffer();
        for (String per : perms) {
            buffer.append(per);
            buffer.append("\n");
        }
        // Removes the trailing newline left after the last name.
        buffer.replace(buffer.length() - 1, buffer.length(), "");
        switch (requestCode) {
            case 1:
                ToastUtils.showToast(OrderDetailActivity.this, "已拒绝权限");
                break;
            case 301:
                ToastUtils.showToast(OrderDetailActivity.this, "已拒绝权限");
                break;
            default:
                break;
        }
        // When the user chose not to be asked again, only the system settings screen can grant the
        // permission, so a dialog offers to open it.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(OrderDetailActivity.this).setRationale("此功能需要" + buffer + "权限，否则无法正常使用，是否打开设置")
                    .setPositiveButton("允许")
                    .setNegativeButton("拒绝")
                    .build()
                    .show();
        }
    }


    @Override
    public void initView() {
        // The order id comes from the launching intent, and the detail request is sent
        // immediately.
        orderId = getIntent().getStringExtra("orderId");
        mPresenter.getOrderDetail(orderId);
    }

    /**
     * 打电话
     */
    private void callPhone(String phone) {
        // The phone field stays empty when the order had no contact number, so the call stops here
        // with a toast.
        if (CommonUtils.isNullOrEmpty(phone)) {
            ToastUtils.showToast(this, "电话不能为空");
            return;
        }
        Intent intent = new Intent();
        // ACTION_CALL dials at once instead of opening the dialer, which is why the call icon
        // first asks for CALL_PHONE.
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void showOrderDetail(OrderDetailResultBean result) {
        // A missing result or missing order falls through to the failure toast at the end.
        if (result != null && result.getOrder() != null) {
            OrderDetailBean order = result.getOrder();
            mOrder = order;
            List<OrderStateBean> orders = result.getList();
            projectId = order.getProjectId();
            qrCode = result.getUrl();
            signStatus = result.getSignStatus();

            orderCreateTime = order.getOrderCreateTime();
            // append adds the value after the view's current text instead of replacing it; the
            // same holds for the other append calls below.
            if (!CommonUtils.isNullOrEmpty(order.getBoardingPlanes())) {
                tvReportTime.append(order.getBoardingPlanes());
            }

            if (!CommonUtils.isNullOrEmpty(order.getClientName())) {
                name = order.getClientName();
                tvUserName.setText(order.getClientName());
            }

            if (!CommonUtils.isNullOrEmpty(order.getFullContacto())) {
                phone = order.getFullContacto();
                tvUserPhone.setText(order.getFullContacto());
            }
            if (!CommonUtils.isNullOrEmpty(order.getProjectName())) {
                projectName = order.getProjectName();
                tvProjectName.setText(order.getProjectName());
            }
            if (!CommonUtils.isNullOrEmpty(order.getPartPersonNum())) {
                tvPeopleNum.append(order.getPartPersonNum());
            }
            if (!CommonUtils.isNullOrEmpty(order.getLunchNum())) {
                tvMealsNum.append(order.getLunchNum());
            }
            if (!CommonUtils.isNullOrEmpty(order.getPartWay())) {
                // Transport codes 1, 2 and 3 map to car, bus and other; any other value appends
                // nothing.
                if ("1".equals(order.getPartWay())) {
                    tvComeTran.append(getString(R.string.s_report_car));
                } else if ("2".equals(order.getPartWay())) {
                    tvComeTran.append(getString(R.string.s_report_bus));
                } else if ("3".equals(order.getPartWay())) {
                    tvComeTran.append(getString(R.string.s_report_other));
                }
            }
            if (!CommonUtils.isNullOrEmpty(order.getDepartureCity())) {
                tvReportCity.append(order.getDepartureCity());
            }
            //是否显示电话
            if ("1".equals(order.getOrderTelFlag())) {
                ivCall.setVisibility(View.VISIBLE);
            }
            // Saved even when the deal status is empty, since submit reads it only through the
            // status branches.
            verifyStatus = order.getVerify();
            // Each deal status sets the button text and visibility to match what submit does for
            // that same status, and marks later timeline steps with the hollow circle drawable.
            if (!CommonUtils.isNullOrEmpty(order.getDealStatus())) {
                status = order.getDealStatus();
                if ("1".equals(order.getDealStatus())) {
                    btnSubmit.setVisibility(View.VISIBLE);
                    btnSubmit.setText(getString(R.string.s_customer_come));
                    // setCompoundDrawables needs bounds already set, so each drawable is sized to
                    // its minimum width and height first.
                    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.drawable_circle_hollow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvOk.setCompoundDrawables(null, drawable, null, null);
                    tvCome.setCompoundDrawables(null, drawable, null, null);
                    ivCode.setVisibility(View.VISIBLE);
                    // Depends on the call icon's visibility having been set just above; the
                    // divider appears only when both icons show.
                    if (ivCall.getVisibility() == View.VISIBLE) {
                        line.setVisibility(View.VISIBLE);
                    }
                } else if ("2".equals(order.getDealStatus())) {
                    // Status 2 offers the deal button only when verify is 3, matching the check in
                    // submit.
                    if ("3".equals(order.getVerify())) {
                        btnSubmit.setText(getString(R.string.s_deal));
                        btnSubmit.setVisibility(View.VISIBLE);
                    }

                    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.drawable_circle_hollow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvOk.setCompoundDrawables(null, drawable, null, null);
                } else if ("4".equals(order.getDealStatus())) {
                    btnSubmit.setVisibility(View.VISIBLE);
                    btnSubmit.setText(getString(R.string.s_report_again));
                    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.drawable_circle_hollow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvReportStart.setCompoundDrawables(null, drawable, null, null);
                    tvOk.setCompoundDrawables(null, drawable, null, null);
                    tvCome.setCompoundDrawables(null, drawable, null, null);
                } else if ("3".equals(order.getDealStatus())) {

                    // Under status 3, verify 3 leaves tvOk without the hollow circle, and verify 4
                    // shows the deal button, as submit expects.
                    if (!"3".equals(order.getVerify())) {
                        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.drawable_circle_hollow);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvOk.setCompoundDrawables(null, drawable, null, null);
                    }
                    if ("4".equals(order.getVerify())) {
                        btnSubmit.setText(getString(R.string.s_deal));
                        btnSubmit.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (orders != null && orders.size() > 0) {
                // Sorts by seq in descending order: seqs 1, 3, 2 become 3, 2, 1, so the newest
                // step is added first.
                Collections.sort(orders, (orderStateBean, t1) -> t1.getSeq() - orderStateBean.getSeq());

                for (int i = 0; i < orders.size(); i++) {
                    OrderStateBean state = orders.get(i);
                    LineTextView lineTextView = new LineTextView(this);
                    String dealStatus = "", report = "";
                    // Deal status 2 or 3 reads differently depending on whether verify is 3;
                    // status 4 is the failed state, and unknown codes leave the label empty.
                    if ("1".equals(state.getDealStatus())) {
                        dealStatus = getString(R.string.s_order_status_report);
                    } else if ("2".equals(state.getDealStatus())) {
                        if ("3".equals(state.getVerify())) {
                            dealStatus = getString(R.string.s_order_status_come);
                        } else {
                            dealStatus = getString(R.string.s_ready_come);
                        }
                    } else if ("3".equals(state.getDealStatus())) {
                        if ("3".equals(state.getVerify())) {
                            dealStatus = getString(R.string.s_order_status_success);
                        } else {
                            dealStatus = getString(R.string.s_wait_deal);
                        }
                    } else if ("4".equals(state.getDealStatus())) {
                        dealStatus = getString(R.string.s_order_status_fail);
                    }
                    if (!CommonUtils.isNullOrEmpty(state.getExamineLog())) {
                        report = state.getExamineLog();
                    }
                    // The last row passes false and every other row passes true as the final
                    // argument.
                    if (i == orders.size() - 1) {
                        lineTextView.setValue(state.getTime(), dealStatus, "", report, false);
                    } else {
                        lineTextView.setValue(state.getTime(), dealStatus, "", report, true);
                    }
                    layoutDetail.addView(lineTextView);
                }


            }

        } else {
            ToastUtils.showToast(this, "查询订单详情失败，请稍后再试");
        }
    }

    @Override
    public void goLogin() {
        // Opens the login screen without finishing this one, so back returns here.
        ToastUtils.showToast(this, getString(R.string.s_need_login));
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void dealSuccess(DealResultBean result) {
        // Only a result whose deal status is "3" counts as success; null or any other status shows
        // the failure toast.
        if (result == null) {
            ToastUtils.showToast(this, "发起成交失败,请稍后再试");
        } else if (!CommonUtils.isNullOrEmpty(result.getDealStatus()) && "3".equals(result.getDealStatus())) {
            ToastUtils.showToast(this, "发起成交成功");
        } else {
            ToastUtils.showToast(this, "发起成交失败,请稍后再试");
        }
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        ToastUtils.showToast(this, msg);
    }

    @OnClick({R.id.iv_call, R.id.iv_code, R.id.btn_submit, R.id.tv_project_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_call:
                // CALL_PHONE is asked for first; onPermissionsGranted(301) places the call.
                EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 301, Manifest.permission.CALL_PHONE)
                        .setRationale("需要获取拨打电话权限")
                        .setPositiveButtonText("允许")
                        .setNegativeButtonText("拒绝")
                        .build());
                break;
            case R.id.iv_code:
                showDialog();
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.tv_project_name:
                Intent intent = new Intent(this, HouseDetailActivity.class);
                // isJoin is passed as true along with the project id of the loaded order.
                intent.putExtra("houseProjectId", projectId);
                intent.putExtra("isJoin", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // Branches on the same deal status codes that set the button label in showOrderDetail, so
        // the button's text and action stay in step.
        if ("1".equals(status)) {
            //打开二维码
            showDialog();
        } else if ("2".equals(status)) {
            // Sends deal only when verify is 3; any other verify value makes the tap do nothing.
            if (CommonUtils.isNullOrEmpty(orderId)) {
                ToastUtils.showToast(this,"订单信息查询失败，请稍后再试");
                return;
            }
            if ("3".equals(verifyStatus)) {
                mPresenter.deal(orderId);
            }
        } else if ("4".equals(status)) {
            //重新报备
            Intent intent = new Intent(this, ReportActivity.class);
            intent.putExtra("projectId", projectId);
            intent.putExtra("projectName", projectName);
            // Source 1 and the full order object go to ReportActivity along with the project id
            // and name.
            intent.putExtra("source", 1);
            intent.putExtra("orderDetail", mOrder);
            startActivity(intent);
        } else if ("3".equals(status)) {
            if (CommonUtils.isNullOrEmpty(orderId)) {
                ToastUtils.showToast(this,"订单信息查询失败，请稍后再试");
                return;
            }
            // Under status 3 the deal request needs verify 4 instead of 3.
            if ("4".equals(verifyStatus)) {
                mPresenter.deal(orderId);
            }
        }
    }

    /***
     * 显示二维码dialog
     */
    private void showDialog() {
        // Blocks the QR code until the boarding wait after order creation has passed.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        String minutes = mOrder != null ? mOrder.getBoardingLimitTime() : null;
        // A missing order or limit counts as no wait; a non-numeric limit makes Long.parseLong
        // throw NumberFormatException.
        if (minutes == null) {
            minutes = "0";
        }
        long boardTime = Long.parseLong(minutes);
        // With a limit of "30" the wait is 30 * 60000 = 1,800,000 ms, so an order created 10
        // minutes ago gets the toast and no dialog.
        if (currentTime - orderCreateTime < boardTime * HOUR) {
            ToastUtils.showToast(this, "报备" + minutes + "分钟以后才能上客");
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
        // Any earlier dialog under the same tag is removed in the same transaction, so only one QR
        // code dialog exists.
        if (fragment != null) {
            transaction.remove(fragment);
        }
        // The back stack entry lets the back button close the dialog; show(transaction, tag)
        // commits the transaction.
        transaction.addToBackStack(null);
        QrCodeFragment qrCodeFragment = QrCodeFragment.newInstance(name, phone, projectName, qrCode, signStatus);
        qrCodeFragment.show(transaction, TAG);
    }

    @Override
    public void onFragmentInteraction(int id) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        registerMessageReceiver();
    }

    @Override
    protected void onPause() {
        // Unregisters the receiver made in onResume, so broadcasts sent while paused are not
        // received.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        mMessageReceiver = null;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 推送广播
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Logger.e("刷新");
                // Only the app's message-received action is handled, the same action the receiver
                // was registered for.
                if ("com.jaldelix.app.kingeconomy.message_received_action".equals(intent.getAction())) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
                    // The dialog is removed and success shown only if it is currently on screen;
                    // otherwise the broadcast is ignored.
                    if (fragment != null && fragment.isVisible()) {
                        transaction.remove(fragment);
                        transaction.commit();
                        ToastUtils.showToast(OrderDetailActivity.this, "上客成功");
                    }

                }

            } catch (Exception e) {
                // Any failure while removing the fragment is logged and swallowed, so the
                // broadcast cannot crash the activity.
                Logger.e("刷新失败", e);
            }
        }
    }
}
