/*
 * Shows the message categories in a two-column grid and reloads them from NoticeHomePresenter each
 * time the fragment resumes, so returning from a detail screen brings fresh data. The view methods
 * handle the outcome: showNotice swaps the adapter's rows, showError shows a toast, and goLogin
 * opens LoginActivity. Tapping a cell opens NoticeActivity with that row's type under the key
 * "noticeType". The host activity must implement OnFragmentInteractionListener, because onAttach
 * rejects any other context.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.NoticeBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.contract.NoticeHomeContract;
import com.jaldelix.app.kingeconomy.library.base.BaseFragment;
import com.jaldelix.app.kingeconomy.presenter.NoticeHomePresenter;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.activity.LoginActivity;
import com.jaldelix.app.kingeconomy.view.activity.NoticeActivity;
import com.jaldelix.app.kingeconomy.view.adapter.GridDividerDecoration;
import com.jaldelix.app.kingeconomy.view.adapter.NoticeAdapter;

import java.util.List;

/**
 * 消息主界面
 */
public class NoticeFragment extends BaseFragment<NoticeHomeContract.Presenter> implements NoticeHomeContract.View {

    /*
     * UI
     */
    @BindView(R.id.rv_notice)
    RecyclerView rvNotice;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toobar_text)
    TextView toobarText;

    /**
     * Unbinder
     */
    Unbinder unbinder;

    /*
     * Data
     */
    private OnFragmentInteractionListener mListener;
    private NoticeAdapter mAdapter;
    private List<NoticeBean> mList;

    public NoticeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment NoticeFragment
     */
    public static NoticeFragment newInstance() {
        NoticeFragment fragment = new NoticeFragment();
        // An empty Bundle is still set, so getArguments() returns non-null for instances built
        // here.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice, container, false);
        /*
         * Bind
         */
        unbinder = ButterKnife.bind(this, view);
        /*
         * 设置 标题栏
         */
        toobarText.setText(getString(R.string.s_message));
        /*
         * adapter
         */
        mAdapter = new NoticeAdapter(R.layout.item_notice, mList);
        // The click view is named view1 because a lambda parameter may not reuse the name of the
        // local view, which is returned below.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            NoticeBean noticeBean = (NoticeBean) adapter.getItem(position);
            //点击的消息详情
            Intent intent = new Intent(getActivity(), NoticeActivity.class);
            // Only the category type is passed, so NoticeActivity gets nothing else from the
            // tapped row.
            intent.putExtra("noticeType", noticeBean.getType());
            startActivity(intent);
        });
        /*
         * RecycleView
         */
        rvNotice.setAdapter(mAdapter);
        // Two columns, so the cells fill the grid left to right in pairs.
        rvNotice.setLayoutManager(new GridLayoutManager(container.getContext(), 2));

        // The 20 dp gap is converted to pixels for this screen's density and then truncated: at
        // density 2.625, 20 × 2.625 = 52.5, which becomes 52 px.
        GridDividerDecoration itemDecoration = new GridDividerDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()), Color.parseColor("#F5F5F5"));
        rvNotice.addItemDecoration(itemDecoration);
        return view;
    }

    public void onButtonPressed(int position) {
        if (mListener != null) {
            mListener.onFragmentInteraction(position);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface fails here at attach time rather than at the first
        // callback.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public NoticeHomeContract.Presenter initPresenter() {
        return new NoticeHomePresenter(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference means a detached fragment neither calls into its old
        // activity nor holds on to it.
        mListener = null;
    }

    /**
     * The query runs before super.onResume() and also on the first resume, so onCreateView has no
     * separate initial load.
     */
    @Override
    public void onResume() {
        //每次都刷新消息界面
        mPresenter.queryNotice();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound views once the view hierarchy is gone; if the view is
        // recreated, onCreateView binds them again.
        unbinder.unbind();
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        // super.showError runs first, then the message is shown as a toast on the host activity.
        ToastUtils.showToast(getActivity(), message);
    }

    @Override
    public void showNotice(PageBean<NoticeBean> pageBean) {
        // A null page or a null row list keeps whatever the adapter already shows, an empty row
        // list clears it, and no empty state is set.
        if (pageBean == null) return;
        if (pageBean.getRows() != null) {
            List<NoticeBean> list = pageBean.getRows();
            mAdapter.setNewData(list);
        }
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    /**
     * 此接口主要是供给activity实现，以此来进行数据传递
     */
    public interface OnFragmentInteractionListener {
        /**
         * The int is passed straight through from onButtonPressed's position argument.
         */
        void onFragmentInteraction(int uri);
    }
}
