/*
 * Lets the user pick one of a store's projects, optionally filtered by name, from pages of 20 rows
 * loaded through ProjectListPresenter.queryProjectList. A pull-down, a search, or a tap on the
 * search view restarts from page "1" and replaces the list. A pull-up asks for the page after
 * mCurrent, and showProjectPicker appends that page and only then advances mCurrent. onCallback
 * reports the outcome to the host: 1 with the picked row's fields, or 0 with empty strings for
 * back, cancel or a missing row.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.ProjectNameBean;
import com.jaldelix.app.kingeconomy.contract.ProjectListContract;
import com.jaldelix.app.kingeconomy.library.base.BaseFragment;
import com.jaldelix.app.kingeconomy.presenter.ProjectListPresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.activity.LoginActivity;
import com.jaldelix.app.kingeconomy.view.adapter.CommonItemDecoration;
import com.jaldelix.app.kingeconomy.view.adapter.ProjectAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 项目名称选择列表
 */
public class ProjectListFragment extends BaseFragment<ProjectListContract.Presenter> implements ProjectListContract.View {
    //门店ID
    private static final String STORE_ID = "storeId";
    //要搜索的项目名称
    private static final String PROJECT_NAME = "projectName";

    /**
     * Both fields come from newInstance's arguments. mProjectName is later replaced by whatever
     * text the search view sends.
     */
    private String mStoreId;
    private String mProjectName;

    private OnFragmentInteractionListener mListener;

    /*
     * UI
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.sv_search)
    SearchView svSearch;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rv_result)
    RecyclerView rvResult;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_search_project)
    ImageView ivSearchProject;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;


    /**
     * Unbinder
     */
    Unbinder unbinder;

    /**
     * Data
     */
    //加载页号
    private String mCurrent = "1";
    //每页条数
    private String mSize = "20";

    //适配器
    private ProjectAdapter mAdapter;
    //是否第一次加载，同时也是验证是否 刷新还是加载更多
    private boolean isFirst = true;
    /**
     * Shown when a first load or a fresh search finds no rows.
     */
    private View mEmptyView;

    public ProjectListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param storeId     门店ID
     * @param projectName 要搜索的关键字
     * @return A new instance of fragment ProjectListFragment.
     */
    public static ProjectListFragment newInstance(String storeId, String projectName) {
        ProjectListFragment fragment = new ProjectListFragment();
        Bundle args = new Bundle();
        args.putString(STORE_ID, storeId);
        args.putString(PROJECT_NAME, projectName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mStoreId = getArguments().getString(STORE_ID);
            mProjectName = getArguments().getString(PROJECT_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_list, container, false);

        /*
         * Bind
         */
        unbinder = ButterKnife.bind(this, view);
        /*
         * 设置Toolbar
         */
        toolbar.setNavigationOnClickListener(v -> {
            //返回之前点击的操作
            onCallback(0, "", "", "");
        });
        toolbarText.setText(getString(R.string.s_choose_project));

        // Inflated with the list's parent only for layout params, without being attached to it.
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) rvResult.getParent(), false);

        /*
         * set adapter
         */
        mAdapter = new ProjectAdapter(R.layout.item_project_list, null);
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            ProjectNameBean bean = (ProjectNameBean) adapter.getItem(position);
            // A row that yields no bean still closes the search bar, but reports the cancel value
            // 0 with empty strings.
            if (bean != null) {
                hide();
                onCallback(1, bean.getProjectId(), bean.getProjectName(), bean.getSignStatus());
            } else {
                hide();
                onCallback(0, "", "", "");
            }
        });
        rvResult.setAdapter(mAdapter);
        rvResult.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvResult.addItemDecoration(new CommonItemDecoration(getActivity(), R.drawable.shape_cut_line));
        /*
         * 刷新和加载
         */
        //header
        srlRefresh.setRefreshHeader(new ClassicsHeader(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        srlRefresh.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        srlRefresh.setOnRefreshListener(refreshLayout -> {
            // Resets to page "1" and marks the next answer as a replacement for the list.
            mCurrent = "1";
            isFirst = true;
            onRefresh();
            // Closes the header as failed after 15000 ms if showProjectPicker has not closed it
            // earlier.
            refreshLayout.finishRefresh(15000, false);
        });
        // Queries the page after mCurrent, e.g. "2" after "1"; mCurrent advances only once its
        // rows arrive. isFirst is cleared, so rows are appended.
        srlRefresh.setOnLoadMoreListener(refreshLayout -> {
            isFirst = false;
            mPresenter.queryProjectList(mStoreId, mProjectName, (Integer.parseInt(mCurrent) + 1) + "", mSize);
            refreshLayout.finishLoadMore(15000, false, false);
        });
        /*
         * 搜索
         */
        svSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submit is ignored, leaving the previous term and list in place.
                // Returning false lets SearchView run its default submit handling.
                if (CommonUtils.isEmpty(query)) {
                    return false;
                }
                mCurrent = "1";
                isFirst = true;
                mProjectName = query;
                onRefresh();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every non-empty change starts a fresh page-1 search, so typing "ab" sends two
                // queries, one for "a" and one for "ab". Clearing the box does nothing, so the
                // last term stays in mProjectName.
                if (CommonUtils.isEmpty(newText)) {
                    return false;
                }
                mCurrent = "1";
                isFirst = true;
                mProjectName = newText;
                onRefresh();
                return false;
            }
        });
        // Returning false leaves closing to SearchView's own handling.
        svSearch.setOnCloseListener(() -> {
            return false;
        });
        // Opening the search view reloads page "1" with the current term.
        svSearch.setOnSearchClickListener(v -> {
            mCurrent = "1";
            isFirst = true;
            onRefresh();
        });

        // The first load uses the name passed to newInstance and whatever mCurrent holds.
        onRefresh();
        return view;
    }

    //隐藏搜索
    private void hide() {
        // Each check flips a view only when it is in the other state, so calling hide again
        // changes nothing.
        if (rlTitle.getVisibility() == View.GONE) rlTitle.setVisibility(View.VISIBLE);
        if (rlSearch.getVisibility() == View.VISIBLE) rlSearch.setVisibility(View.GONE);
    }

    /**
     * 加载更多
     */
    private void changePage() {
        // Called only after a later page's rows arrive, so "1" becomes "2" once page 2 is shown.
        mCurrent = (Integer.parseInt(mCurrent) + 1) + "";
    }

    /**
     * In the calls made here, currentTab is 1 for a picked project and 0 for back, cancel or an
     * empty row. After onDetach, nothing reaches the host.
     */
    public void onCallback(int currentTab, String projectId, String projectName, String signStatus) {
        if (mListener != null) {
            mListener.onFragmentInteraction(currentTab, projectId, projectName, signStatus);
        }
    }

    /**
     * 加载数据
     */
    private void onRefresh() {
        // Each search and refresh path resets mCurrent to "1" before calling this; a pull-up
        // queries separately and leaves mCurrent alone.
        mPresenter.queryProjectList(mStoreId, mProjectName, mCurrent, mSize);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface fails at attach time.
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
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public ProjectListContract.Presenter initPresenter() {
        return new ProjectListPresenter(this);
    }

    @Override
    public void showProjectPicker(PageBean<ProjectNameBean> pageBean) {
        // Unlike PictureFragment, no branch here clears isFirst; only the pull-up listener does.
        // So a first answer leaves the next pull-down, or even a repeated answer, still in replace
        // mode.
        if (pageBean == null) {
            //空数据
            if (isFirst) {
                mAdapter.setEmptyView(mEmptyView);
                mAdapter.setNewData(null);
                srlRefresh.finishRefresh();
            } else {
                //没有更多数据了
                srlRefresh.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (pageBean.getRows() == null || pageBean.getRows().size() < 1) {
                //空数据
                if (isFirst) {
                    mAdapter.setEmptyView(mEmptyView);
                    mAdapter.setNewData(null);
                    srlRefresh.finishRefresh();
                } else {
                    //没有更多数据了
                    srlRefresh.finishLoadMoreWithNoMoreData();
                }
            } else {
                // A first load, or any answer to a new search, replaces the list. Later pages are
                // appended to it.
                if (isFirst) {
                    mAdapter.setNewData(pageBean.getRows());
                    mAdapter.loadMoreComplete();
                    srlRefresh.finishRefresh();
                } else {
                    // mCurrent advances only on this path. An empty later page leaves it
                    // unchanged, so the next pull-up asks for the same page again.
                    srlRefresh.finishLoadMore();
                    changePage();
                    mAdapter.addData(pageBean.getRows());
                    mAdapter.loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void goLogin() {
        // The user sees a toast explaining the need to log in before LoginActivity opens.
        ToastUtils.showToast(getActivity(), getString(R.string.s_need_login));
        readyGo(LoginActivity.class);
    }

    /**
     * The search icon swaps the title bar for the search row. Cancel swaps them back and reports 0
     * with empty strings to the host.
     */
    @OnClick({R.id.iv_search_project, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_project:
                if (rlTitle.getVisibility() == View.VISIBLE)
                    rlTitle.setVisibility(View.GONE);
                if (rlSearch.getVisibility() == View.GONE)
                    rlSearch.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_cancel:
                hide();

                onCallback(0, "", "", "");
                break;
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * The four values arrive exactly as given to onCallback.
         */
        void onFragmentInteraction(int currentTab, String projectId, String projectName, String signStatus);
    }
}
