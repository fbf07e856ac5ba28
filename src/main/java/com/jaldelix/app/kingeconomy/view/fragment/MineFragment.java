/*
 * Shows the user's profile page and routes taps on its entries to other activities. Login and
 * store-join state come from the fragment arguments in onCreate and can later be replaced through
 * changerLoginStatus. Each click handler reads that state to choose one action: open a screen,
 * show a toast, send the user to login, or ask the host activity for an alert through
 * OnFragmentInteractionListener. When signed in, onResume, onHiddenChanged and local refresh
 * broadcasts each call the presenter's queryMine, and showSuccess and showError are the view
 * callbacks that fill the page or report a failure. The broadcast receiver is registered in
 * onResume and unregistered in onPause, so refresh broadcasts only reach it while the fragment is
 * resumed.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.UserInfoBean;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.contract.MineContract;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.library.base.BaseFragment;
import com.jaldelix.app.kingeconomy.presenter.MinePresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.activity.AuthenticationActivity;
import com.jaldelix.app.kingeconomy.view.activity.FindHouseActivity;
import com.jaldelix.app.kingeconomy.view.activity.LoginActivity;
import com.jaldelix.app.kingeconomy.view.activity.MyInfoActivity;
import com.jaldelix.app.kingeconomy.view.activity.MyStoreActivity;
import com.jaldelix.app.kingeconomy.view.activity.MyWalletActivity;
import com.jaldelix.app.kingeconomy.view.activity.OrderActivity;
import com.jaldelix.app.kingeconomy.view.activity.QuestionActivity;
import com.jaldelix.app.kingeconomy.view.activity.SettingActivity;
import com.jaldelix.app.kingeconomy.view.activity.ShareRewardActivity;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人中心
 * <p>
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class MineFragment extends BaseFragment<MineContract.Presenter> implements MineContract.View {

    /**
     * Bundle keys shared by newInstance and onCreate; a value only survives if both sides use the
     * same key.
     */
    private static final String USER_ID = "userId";
    private static final String USER_NAME = "userName";
    private static final String IS_LOGIN = "isLogin";
    private static final String JOIN_STATUS = "joinStatus";
    private static final String IS_JOIN = "isJoin";
    private static final String IS_SHOW = "isShow";

    /**
     * userId and userName are passed unchanged to queryMine on every refresh; nothing here
     * replaces them after onCreate.
     */
    private String userId;
    private String userName;
    /**
     * isLogin gates queryMine and every click except the login text. isJoin decides whether the
     * store and order entries open directly or fall back to the status checks.
     */
    private boolean isLogin;
    private boolean isJoin;
    /**
     * Realtor status compared against "0", "1", "2" and "3"; overwritten by showSuccess with the
     * server value and by changerLoginStatus, and may be null.
     */
    private String mJoinStatus;
    /**
     * Only forwarded as an extra to FindHouseActivity.
     */
    private boolean isShow;

    private OnFragmentInteractionListener mListener;

    public MineFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param userId   用户ID
     * @param userName 用户名
     * @return A new instance of fragment MineFragment.
     */
    public static MineFragment newInstance(String userId, String userName, boolean isLogin, boolean isJoin, boolean isShow, String joinStatus) {
        // Values go into the arguments Bundle rather than fields so they are still there when the
        // system recreates the fragment through the empty constructor.
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(USER_ID, userId);
        args.putString(USER_NAME, userName);
        args.putBoolean(IS_LOGIN, isLogin);
        args.putBoolean(IS_JOIN, isJoin);
        args.putBoolean(IS_SHOW, isShow);
        args.putString(JOIN_STATUS, joinStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the constructor directly; the fields
        // then keep their defaults of false and null.
        if (getArguments() != null) {
            userId = getArguments().getString(USER_ID);
            userName = getArguments().getString(USER_NAME);
            isLogin = getArguments().getBoolean(IS_LOGIN, false);
            isJoin = getArguments().getBoolean(IS_JOIN, false);
            isShow = getArguments().getBoolean(IS_SHOW, false);
            mJoinStatus = getArguments().getString(JOIN_STATUS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Fills the @BindView fields and wires the @OnClick handler; the Unbinder is kept so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Forwards an interaction type to the host activity; does nothing once detached, because
     * mListener is then null.
     */
    public void onButtonPressed(int type) {
        if (mListener != null) {
            mListener.onFragmentInteraction(type);
        }
    }

    /**
     * Used by the orders and store entries when the user has not joined a store; does nothing when
     * detached.
     */
    public void onAlert() {
        if (mListener != null) {
            mListener.alert();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and removed in onPause, so the two calls must stay paired.
        registerMessageReceiver();
        // Nobody signed in: the query is skipped and only the login entry is shown.
        if (isLogin) {
            mPresenter.queryMine(userName, userId);
        } else {
            tvMyLogin.setVisibility(View.VISIBLE);
            tvMyName.setVisibility(View.GONE);
            btnJoin.setVisibility(View.GONE);
            ivEdit.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPause() {
        // Setting the field to null makes the next registerMessageReceiver build a fresh receiver
        // instead of re-registering this one.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        mMessageReceiver = null;
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any activity hosting this fragment has to implement both listener methods; otherwise
        // attaching fails with this exception.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so onButtonPressed and onAlert become no-ops after detach.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field and removes the click listeners; the view fields must not
        // be touched again until onCreateView binds a new view.
        unbinder.unbind();
    }

    @Override
    public MineContract.Presenter initPresenter() {
        // The presenter is created with this fragment as its view.
        return new MinePresenter(this);
    }

    @Override
    public void showError(String error) {
        // Errors from the presenter are only shown as a toast; the page content is left unchanged.
        ToastUtils.showToast(getActivity(), error);
    }

    @Override
    public void showSuccess(UserInfoBean bean) {
        // 没有用户信息时显示登录入口
        if (bean == null) {
            tvMyLogin.setVisibility(View.VISIBLE);
            tvMyName.setVisibility(View.GONE);
            btnJoin.setVisibility(View.GONE);
            ivEdit.setVisibility(View.GONE);
        }

        // With data present, the name, join button and edit icon are shown. mJoinStatus takes the
        // server's realtor status, so later clicks use that value instead of the argument.
        if (bean != null) {
            tvMyLogin.setVisibility(View.GONE);
            tvMyName.setVisibility(View.VISIBLE);
            btnJoin.setVisibility(View.VISIBLE);
            ivEdit.setVisibility(View.VISIBLE);
            mJoinStatus = bean.getRealtorStatus();
            // 头像
            if (!CommonUtils.isNullOrEmpty(bean.getPortrait())) {
                GlideApp.with(this).load(bean.getPortrait()).into(civMyHead);
            }
            // 姓名和性别
            tvMyName.setText(bean.getRealname());
            // Only sex "1" and "2" set an icon; any other value leaves the previous compound
            // drawable in place. setBounds is required because setCompoundDrawables draws with the
            // bounds as given.
            if ("1".equals(bean.getSex())) {
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.man);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvMyName.setCompoundDrawables(null, null, drawable, null);
            } else if ("2".equals(bean.getSex())) {
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.women);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvMyName.setCompoundDrawables(null, null, drawable, null);
            }
            // 是否签约、门店
            if (!CommonUtils.isNullOrEmpty(bean.getStoreId()) && !CommonUtils.isNullOrEmpty(bean.getStoreName())) {
                btnJoin.setText(bean.getStoreName());
                btnJoin.setClickable(true);
            } else if ("2".equals(bean.getRealtorStatus())) {
                btnJoin.setText(bean.getStoreName());
                btnJoin.setClickable(true);
            } else if ("3".equals(bean.getRealtorStatus())) {
                btnJoin.setText("审核失败,请重新加入");
                btnJoin.setClickable(true);
            } else if ("1".equals(bean.getRealtorStatus())) {
                btnJoin.setText("加入门店审核中");
                // Disabling clicks keeps taps from reaching onViewClicked while the join request
                // is under review.
                btnJoin.setClickable(false);
            } else {
                btnJoin.setText("点击加入门店");
                btnJoin.setClickable(true);
            }

        }
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }


    /* 非第一次选中界面刷新信息 */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs when the fragment is shown or hidden through show/hide transactions; each time it
        // becomes visible again, the data is refreshed or the login entry is restored.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (isLogin) {
                mPresenter.queryMine(userName, userId);
            } else {
                tvMyLogin.setVisibility(View.VISIBLE);
                tvMyName.setVisibility(View.GONE);
                btnJoin.setVisibility(View.GONE);
                ivEdit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int type);

        void alert();
    }

    /**
     * Bound fields are package-visible rather than private so MineFragment_ViewBinding can assign
     * them; they are null outside the onCreateView to onDestroyView window.
     */
    @BindView(R.id.civ_my_head)
    CircleImageView civMyHead;
    @BindView(R.id.tv_my_login)
    TextView tvMyLogin;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    @BindView(R.id.btn_join)
    Button btnJoin;
    @BindView(R.id.tv_my_orders)
    TextView tvMyOrders;
    @BindView(R.id.tv_my_wallet)
    TextView tvMyWallet;
    @BindView(R.id.layout_top)
    RelativeLayout layoutTop;
    @BindView(R.id.tv_my_store)
    TextView tvMyStore;
    @BindView(R.id.tv_my_house)
    TextView tvMyHouse;
    @BindView(R.id.tv_question_help)
    TextView tvQuestionHelp;
    @BindView(R.id.layout_mid)
    RelativeLayout layoutMid;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.tv_share)
    TextView tvShare;
    /**
     * Set in onCreateView and used once in onDestroyView.
     */
    Unbinder unbinder;
    private MessageReceiver mMessageReceiver; // 广播接收器

    @OnClick({R.id.civ_my_head, R.id.tv_my_login, R.id.btn_join, R.id.tv_my_orders, R.id.tv_my_wallet, R.id.tv_my_store, R.id.tv_my_house, R.id.tv_question_help, R.id.tv_setting, R.id.iv_edit, R.id.tv_share})
    public void onViewClicked(View view) {
        // Declared once for the cases that need extras.
        Intent intent;
        switch (view.getId()) {
            case R.id.civ_my_head:
                // Each protected entry checks isLogin() first; it also starts the login screen, so
                // the case just returns.
                if (!isLogin()) return;
                readyGo(MyInfoActivity.class);
                break;
            case R.id.tv_my_login:
                // Opens login without the NO_LOGIN extra, unlike the redirect inside isLogin().
                readyGo(LoginActivity.class);
                break;
            case R.id.btn_join:
                if (!isLogin()) return;
                // Not joined: status "1" shows a toast, "0" or "3" opens authentication with
                // source 1, and any other status, such as "2" or null, does nothing. Joined users
                // go to their store.
                if (!isJoin) {
                    if ("1".equals(mJoinStatus)) {
                        ToastUtils.showToast(getActivity(), "加入门店审核中");
                    } else if ("0".equals(mJoinStatus) || "3".equals(mJoinStatus)) {
                        intent = new Intent(getActivity(), AuthenticationActivity.class);
                        intent.putExtra("source", 1);
                        startActivity(intent);
                    }
                    return;
                }
                readyGo(MyStoreActivity.class);
                break;
            case R.id.tv_my_orders:
                if (!isLogin()) return;
                // Not joined: status "1" shows a toast, and every other status, including null,
                // asks the host for an alert.
                if (!isJoin) {
                    if ("1".equals(mJoinStatus)) {
                        ToastUtils.showToast(getActivity(), "加入门店审核中");
                    } else {
                        onAlert();
                    }
                    return;
                }
                readyGo(OrderActivity.class);
                break;
            case R.id.tv_my_wallet:
                if (!isLogin()) return;
                readyGo(MyWalletActivity.class);
                break;
            case R.id.tv_my_store:
                if (!isLogin()) return;
                // Not joined: "1" shows a toast, "0" or "3" asks the host for an alert, and other
                // statuses do nothing.
                if (!isJoin) {
                    if ("1".equals(mJoinStatus)) {
                        ToastUtils.showToast(getActivity(), "加入门店审核中");
                    } else if ("0".equals(mJoinStatus) || "3".equals(mJoinStatus)) {
                        onAlert();
                    }
                    return;
                }
                readyGo(MyStoreActivity.class);
                break;
            case R.id.tv_my_house:
                if (!isLogin()) return;
                // Opens the house list with collection 1 and the current join and show flags.
                intent = new Intent(getActivity(), FindHouseActivity.class);
                intent.putExtra("collection", 1);
                intent.putExtra("isJoin", isJoin);
                intent.putExtra("isShow", isShow);
                startActivity(intent);
                break;
            case R.id.tv_question_help:
                if (!isLogin()) return;
                readyGo(QuestionActivity.class);
                break;
            case R.id.tv_setting:
                if (!isLogin()) return;
                readyGo(SettingActivity.class);
                break;
            case R.id.iv_edit:
                if (!isLogin()) return;
                readyGo(MyInfoActivity.class);
                break;
            case R.id.tv_share:
                if (!isLogin()) return;
                readyGo(ShareRewardActivity.class);
                break;
        }
    }

    /**
     * Returns the isLogin field. When it is false, it also shows a toast and opens LoginActivity
     * with NO_LOGIN set, so callers only need to return.
     */
    private boolean isLogin() {
        if (!isLogin) {
            ToastUtils.showToast(getActivity(), getString(R.string.s_no_login));
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra(ExtraKey.NO_LOGIN, true);
            startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Updates the flags only; the page reflects them on the next onResume, onHiddenChanged or
     * refresh broadcast. userId and userName are not changed here.
     */
    public void changerLoginStatus(boolean isLogin, boolean isJoin, boolean isShow, String mJoinStatus) {
        this.isLogin = isLogin;
        this.isJoin = isJoin;
        this.isShow = isShow;
        this.mJoinStatus = mJoinStatus;
    }

    /**
     * 注册消息广播接收者
     */
    public void registerMessageReceiver() {
        // Reused if still present; after onPause it is null, so each resume normally creates a new
        // receiver.
        if (mMessageReceiver == null) {
            mMessageReceiver = new MessageReceiver();
        }
        IntentFilter filter = new IntentFilter();
        // 刷新我的页面
        filter.addAction("com.jaldelix.app.kingeconomy.refresh_notice_action");
        filter.addAction(ExtraKey.REFRESH_MINE_ACTION);
        // LocalBroadcastManager delivers only broadcasts sent through the same in-process manager
        // with one of the two actions above.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Inner, non-static class so it can read the login fields and mPresenter of the enclosing
     * fragment.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception during the refresh is logged and swallowed, so a failed refresh leaves
            // the page as it was.
            try {
                if ("com.jaldelix.app.kingeconomy.refresh_notice_action".equals(intent.getAction())
                        || ExtraKey.REFRESH_MINE_ACTION.equals(intent.getAction())) {
                    Logger.e("刷新我的页面");
                    if (isLogin) {
                        mPresenter.queryMine(userName, userId);
                    } else {
                        tvMyLogin.setVisibility(View.VISIBLE);
                        tvMyName.setVisibility(View.GONE);
                        btnJoin.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                Logger.e("刷新失败", e);
            }
        }
    }
}
