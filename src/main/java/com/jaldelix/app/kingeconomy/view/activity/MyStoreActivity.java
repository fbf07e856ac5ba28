/*
 * Shows the user's store details and a store-leader button whose label, visibility and
 * clickability follow a leader status code from the user info. onCreate binds views, reads a store
 * URL prefix from properties and recovers any existing manager fragment by tag. initView then asks
 * the presenter for local user info and status. The presenter answers through showMyInfo and
 * showStatus, which fill the labels and cache values that the click handler uses later. A click
 * opens the leader application, opens a reminder dialog that leads to mobile validation, or adds
 * or shows StoreManagerFragment, the last only when the status is "2". Between onResume and
 * onPause a local broadcast receiver asks a visible manager fragment to close its QR code.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.LeaderStatusBean;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.contract.MyStoreContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.MyStorePresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.PropertiesUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.fragment.StoreManagerFragment;
import com.orhanobut.logger.Logger;

public class MyStoreActivity extends BaseActivity<MyStoreContract.Presenter>
    implements MyStoreContract.View,StoreManagerFragment.OnFragmentInteractionListener{

  @BindView(R.id.toolbar_text)
  TextView toolbarText;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tv_status)
  TextView tvStatus;
  @BindView(R.id.btn_apply_leader)
  Button btnApplyLeader;
  @BindView(R.id.tv_store_name)
  TextView tvStoreName;
  @BindView(R.id.tv_store_code)
  TextView tvStoreCode;
  @BindView(R.id.tv_store_place)
  TextView tvStorePlace;
  @BindView(R.id.tv_store_address)
  TextView tvStoreAddress;
  @BindView(R.id.btn_change)
  Button btnChange;
  @BindView(R.id.btn_manager)
  Button btnManager;
  @BindView(R.id.fragment_manager)
  FrameLayout fragmentManager;


  /**
   * Configured once in initView and kept; alertDialog builds a new dialog from it on each click.
   */
  private MaterialDialog.Builder mBuilder;

  private FragmentManager mFragmentManager;

  /**
   * Recovered by the "storeManager" tag in onCreate, and the manager click adds it under that same
   * tag, so a recreated activity reuses the existing fragment instead of adding a second one.
   */
  private StoreManagerFragment mStoreManagerFragment;
  /**
   * Value of the "storeUrl" property; Properties.getProperty yields null when the key is absent,
   * and this value is passed unchanged to the fragment.
   */
  private String mPrefix;
  private String mUuid;

  /**
   * Status code string taken from getDutyFlag; until showMyInfo runs it is null, and then neither
   * the apply nor the manager click does anything.
   */
  private String mLeaderStatus;
  private String mIdcardStatus;
  /**
   * These four are copied in showMyInfo before any emptiness check, so null or empty values reach
   * ApplyLeaderActivity as extras unchanged.
   */
  private String mStoreName;
  private String mStoreAddress;
  private String mUserName;
  private String mStorePlace;
  /**
   * Non-null only between registerMessageReceiver in onResume and the unregister in onPause.
   */
  private MessageReceiver  mMessageReceiver;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_store);
    ButterKnife.bind(this);
    toolbarText.setText(getString(R.string.s_your_store));
    // Back navigation starts HomeActivity with an "id" extra of 2 instead of finishing this
    // activity.
    toolbar.setNavigationOnClickListener(v -> {
      Intent intent = new Intent(this, HomeActivity.class);
      intent.putExtra("id", 2);
      startActivity(intent);
      overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
    });

    mPrefix = PropertiesUtils.getProperties(this).getProperty("storeUrl");
    // Looked up before initView so that a fragment restored with the activity is shown again
    // rather than duplicated.
    mStoreManagerFragment = (StoreManagerFragment) getSupportFragmentManager().findFragmentByTag("storeManager");

    initView();
  }

  @Override
  public MyStoreContract.Presenter initPresenter() {
    return new MyStorePresenter(this);
  }

  @Override
  public void initView() {
    mBuilder =
        new MaterialDialog.Builder(this).customView(R.layout.dialog_reminder, false)
            .backgroundColorRes(R.color.less_transparent)
            .theme(Theme.LIGHT);
    // Both requests are fired without waiting; their results come back later through showMyInfo
    // and showStatus, in whatever order the presenter calls them.
    mPresenter.queryLocationMyInfo();
    mPresenter.queryStatus("1");
  }

  @Override
  public void goLogin() {
    readyGo(LoginActivity.class);
  }

  @Override
  public void showMyInfo(UserInfoBean userInfoBean) {
    // A null bean leaves every label and cached value as it was.
    if (userInfoBean != null) {
      mStoreName = userInfoBean.getStoreName();
      mUserName = userInfoBean.getRealname();
      mStoreAddress = userInfoBean.getAddr();
      mStorePlace = userInfoBean.getCityName();
      // Each label changes only for a non-empty value, so an empty field keeps the label's earlier
      // text.
      if (!CommonUtils.isNullOrEmpty(userInfoBean.getStoreName())) {
        tvStoreName.setText(userInfoBean.getStoreName());
      }
      if (!CommonUtils.isNullOrEmpty(userInfoBean.getStoreCode())) {
        tvStoreCode.setText(userInfoBean.getStoreCode());
      }

      if (!CommonUtils.isNullOrEmpty(userInfoBean.getAddr())) {
        tvStoreAddress.setText(userInfoBean.getAddr());
      }
      if (!CommonUtils.isNullOrEmpty(userInfoBean.getCityName())) {
        tvStorePlace.setText(userInfoBean.getCityName());
      }
      // mUuid is later handed to StoreManagerFragment.newInstance.
      mUuid = userInfoBean.getUuid();
      mLeaderStatus = userInfoBean.getDutyFlag();
      mIdcardStatus = userInfoBean.getIdcardStatus();
      // Leader status: 0 = not applied, 1 = under review, 2 = approved, 3 = rejected
      if ("1".equals(mLeaderStatus)) {
        // Status "1": the button stays visible with a fixed label but stops taking clicks, so
        // onViewClicked never sees it.
        btnApplyLeader.setText("门店负责人审核中");
        btnApplyLeader.setClickable(false);
      } else if ("2".equals(mLeaderStatus)) {
        // Status "2": the apply button is hidden and the manager button is revealed; that button's
        // click handler checks the same code again.
        btnApplyLeader.setVisibility(View.GONE);
        btnApplyLeader.setClickable(false);
        btnManager.setVisibility(View.VISIBLE);
      } else if ("3".equals(mLeaderStatus)) {
        btnApplyLeader.setText("审核失败");
        btnApplyLeader.setClickable(true);
      } else if ("0".equals(mLeaderStatus)) {
        btnApplyLeader.setText(getString(R.string.s_apply_store_leader));
        btnApplyLeader.setClickable(true);
      }
    }
  }

  @Override
  public void showStatus(UserInfoBean userInfoBean, LeaderStatusBean leaderStatusBean) {
    if (userInfoBean != null) {
      if (!CommonUtils.isNullOrEmpty(userInfoBean.getStoreName())) {
        tvStoreName.setText(userInfoBean.getStoreName());
      }
      if (!CommonUtils.isNullOrEmpty(userInfoBean.getStoreCode())) {
        tvStoreCode.setText(userInfoBean.getStoreCode());
      }

      if (!CommonUtils.isNullOrEmpty(userInfoBean.getAddr())) {
        tvStoreAddress.setText(userInfoBean.getAddr());
      }
      if (!CommonUtils.isNullOrEmpty(userInfoBean.getCityName())) {
        tvStorePlace.setText(userInfoBean.getCityName());
      }
      mIdcardStatus = userInfoBean.getIdcardStatus();
    }
  }

  @Override
  public void showError(String msg) {
    // The base handling runs first, and then the message is also shown as a toast.
    super.showError(msg);
    ToastUtils.showToast(this, msg);
  }

  @OnClick({
      R.id.btn_apply_leader, R.id.btn_change, R.id.btn_manager
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {

      case R.id.btn_apply_leader:
        // Only the "3" and "0" codes open the application; with "1" the button is also set not
        // clickable, and with "2" it is hidden.
        if ("3".equals(mLeaderStatus) || "0".equals(mLeaderStatus)) {
          Intent intent = new Intent(this, ApplyLeaderActivity.class);
          intent.putExtra(ExtraKey.HEAD_STORE_NAME, mStoreName);
          intent.putExtra(ExtraKey.HEAD_USER_NAME, mUserName);
          intent.putExtra(ExtraKey.HEAD_STORE_ADDRESS, mStoreAddress);
          intent.putExtra(ExtraKey.HEAD_STORE_PLACE, mStorePlace);
          startActivity(intent);
        }
        break;
      case R.id.btn_change:
        alertDialog();
        break;
      case R.id.btn_manager:
        if ("2".equals(mLeaderStatus)) {
          mFragmentManager = getSupportFragmentManager();
          FragmentTransaction transaction = mFragmentManager.beginTransaction();
          // The container is made visible before the commit, so the fragment appears in an already
          // visible frame.
          fragmentManager.setVisibility(View.VISIBLE);
          // On the first tap the fragment is created with mPrefix, an empty second argument and
          // mUuid, then added under "storeManager"; later taps, or a fragment restored in
          // onCreate, only call show on the same instance.
          if (mStoreManagerFragment == null) {
            mStoreManagerFragment = StoreManagerFragment.newInstance(mPrefix, "", mUuid);
            transaction.add(R.id.fragment_manager, mStoreManagerFragment, "storeManager");
          } else {
            transaction.show(mStoreManagerFragment);
          }
          transaction.commit();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Each call builds a fresh dialog from the shared builder, so listeners never pile up on one
   * dialog; btn_change is looked up inside the dialog's own view, separate from the activity's
   * button with the same id.
   */
  private void alertDialog() {
    final MaterialDialog dialog = mBuilder.build();
    View customView = dialog.getCustomView();
    Button btnChange = (Button) customView.findViewById(R.id.btn_change);
    RelativeLayout layoutClose = (RelativeLayout) customView.findViewById(R.id.layout_close);

    // The dialog is dismissed before the validation screen starts, so it is not left open behind
    // it.
    btnChange.setOnClickListener(v -> {
      dialog.dismiss();
      readyGo(ValidateMobileActivity.class);
    });
    layoutClose.setOnClickListener(v -> dialog.dismiss());

    dialog.show();
  }

  @Override
  public void onFragmentInteraction(int index) {

  }


  @Override
  protected void onPause() {
    Logger.e("onPause");
    // Unregisters the instance created in onResume and then drops it, so each resume and pause
    // cycle uses its own receiver.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    mMessageReceiver = null;
    super.onPause();
  }

  @Override
  protected void onResume() {
    Logger.e("onResume");
    super.onResume();
    // Registration follows super.onResume, and a new receiver instance is made on every resume to
    // pair with the unregister in onPause.
    registerMessageReceiver();
  }

  public void registerMessageReceiver() {
    mMessageReceiver = new MessageReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.jaldelix.app.kingeconomy.refresh_leader_action");
    LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
  }

  /**
   * Non-static inner class so that onReceive can reach the activity's mStoreManagerFragment.
   */
  public class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // Any exception from closing the QR code is logged and swallowed, so a failed close never
      // escapes onReceive.
      try {
        Logger.e("关闭H5页面二维码");
        if ("com.jaldelix.app.kingeconomy.refresh_leader_action".equals(intent.getAction())) {
          // The close runs only if the fragment exists and is currently visible; otherwise the
          // broadcast is ignored.
          if (mStoreManagerFragment != null && mStoreManagerFragment.isVisible()) {
            mStoreManagerFragment.closeQrcode();
          }
        }
      } catch (Exception e) {
        Logger.e("关闭H5页面二维码失败",e);
      }
    }
  }
}
