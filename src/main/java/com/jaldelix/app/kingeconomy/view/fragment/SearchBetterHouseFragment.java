/*
 * Searches house projects by keyword within one label and shows the results as a paged,
 * pull-to-refresh list. Typing, pull-down and pull-up each edit the shared findHouseBean request
 * and pass it to the presenter's search. The presenter answers through showHouseList, where
 * isFirst decides whether the rows replace the list or are appended to it. Tapping a row opens its
 * detail, and the collect button round-trips through the presenter to updateCollect. The host
 * activity must implement OnFragmentInteractionListener, and the cancel view reports position 0 to
 * it.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.CollectBean;
import com.jaldelix.app.kingeconomy.bean.FindHouseBean;
import com.jaldelix.app.kingeconomy.bean.HouseBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.contract.SearchBetterHouseContract;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.library.base.BaseFragment;
import com.jaldelix.app.kingeconomy.presenter.SearchBetterHousePresenter;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.activity.AuthenticationActivity;
import com.jaldelix.app.kingeconomy.view.activity.HouseDetailActivity;
import com.jaldelix.app.kingeconomy.view.activity.LoginActivity;
import com.jaldelix.app.kingeconomy.view.adapter.BetterHouseListAdapter;
import com.jaldelix.app.kingeconomy.view.adapter.CommonItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class SearchBetterHouseFragment
        extends BaseFragment<SearchBetterHouseContract.Presenter>
        implements SearchBetterHouseContract.View {
    @BindView(R.id.sv_search)
    SearchView svSearch;
    @BindView(R.id.rv_house_list)
    RecyclerView rvHouseList;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    Unbinder unbinder;

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private final static String IS_SHOW = "isShow";
    private final static String IS_JOIN = "isJoin";
    private final static String LABEL_ID = "labelId";
    private final static String LABEL_NAME = "labelName";

    private View mEmptyView;
    private BetterHouseListAdapter mAdapter;
    private OnFragmentInteractionListener mListener;
    /**
     * True means the next result replaces the list (a refresh, a new query or re-showing); false
     * means it is appended after a load-more. Every request path sets it before calling search.
     */
    private boolean isFirst = true;
    private boolean isJoin;
    private boolean isShow;
    private FindHouseBean findHouseBean;

    /**
     * 当前页
     */
    private String mCurrentPage;
    /**
     * Adapter position of the last collect tap, or -1 before any tap; updateCollect uses it to
     * find the icon to repaint. A second tap before the first reply overwrites it.
     */
    private int mPosition = -1;

    /**
     * 标签ID
     */
    private String mLabelId;

    private String mLabelName;

    public SearchBetterHouseFragment() {
    }

    /**
     * Packs the flags and label into the arguments Bundle, which the framework keeps across
     * fragment re-creation; onCreate reads them back.
     */
    public static SearchBetterHouseFragment newInstance(boolean isShow, boolean isJoin, String lableId, String lableName) {
        SearchBetterHouseFragment fragment = new SearchBetterHouseFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_SHOW, isShow);
        args.putBoolean(IS_JOIN, isJoin);
        args.putString(LABEL_ID, lableId);
        args.putString(LABEL_NAME, lableName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both flags stay false and the label id and name stay null.
        if (getArguments() != null) {
            isShow = getArguments().getBoolean(IS_SHOW, false);
            isJoin = getArguments().getBoolean(IS_JOIN, false);
            mLabelId = getArguments().getString(LABEL_ID);
            mLabelName = getArguments().getString(LABEL_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_house, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The request starts at page "1" with 20 rows, search "0" and the label id; the keyword
        // stays unset until the user types or submits.
        mCurrentPage = "1";
        findHouseBean = new FindHouseBean();
        findHouseBean.setCurrent(mCurrentPage);
        findHouseBean.setSize("20");
        findHouseBean.setSearch("0");
        findHouseBean.setLableId(mLabelId);
        // The adapter starts with no rows; showHouseList supplies them.
        mAdapter = new BetterHouseListAdapter(R.layout.item_better_house_list, null, isJoin, isShow, -1);
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            HouseBean item = (HouseBean) adapter.getItem(position);
            Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
            intent.putExtra("houseProjectId", item.getId());
            intent.putExtra("isJoin", isJoin);
            startActivity(intent);
        });
        mAdapter.setOnItemChildClickListener((adapter, v, position) -> {
            int i = v.getId();
            // The collect result arrives later in updateCollect, which needs the remembered
            // position to locate this row's icon.
            if (i == R.id.fab_collect) {
                mPosition = position;
                HouseBean item = (HouseBean) adapter.getItem(position);
                mPresenter.collect(item.getId());

            } else if (i == R.id.tv_house_per) {
                // When isJoin is false, the tap opens AuthenticationActivity with source 3, the
                // label and both flags; when isJoin is true, the tap does nothing.
                if (!isJoin) {
                    Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
                    intent.putExtra("source", 3);
                    intent.putExtra(ExtraKey.LABEL_NAME, mLabelName);
                    intent.putExtra(ExtraKey.LABEL_ID, mLabelId);
                    intent.putExtra("isJoin", isJoin);
                    intent.putExtra("isShow", isShow);
                    startActivity(intent);
                }
            }
        });
        // Inflated against the list's parent without attaching it; it is shown only when a refresh
        // returns null or no rows.
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) rvHouseList.getParent(), false);
        TextView tvErr = mEmptyView.findViewById(R.id.tv_error);
        tvErr.setText("小的无能,找不到你想要的,换个关键词试试吧");
        rvHouseList.setAdapter(mAdapter);
        rvHouseList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvHouseList.addItemDecoration(new CommonItemDecoration(getActivity(), R.drawable.shape_recy_gray_10));

        srlRefresh.setRefreshHeader(new ClassicsHeader(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        srlRefresh.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));

        // Pull-down resets to page 1 and searches again. finishRefresh(15000, false) ends the
        // header as unsuccessful after 15 s unless showHouseList finishes it first.
        srlRefresh.setOnRefreshListener(refreshLayout -> {
            isFirst = true;
            mCurrentPage = "1";
            findHouseBean.setSize("20");
            findHouseBean.setCurrent("1");
            onRefresh();
            refreshLayout.finishRefresh(15000, false);
        });

        srlRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Requests the next page, e.g. "2" after "1"; the page advances only once its rows
            // arrive, so a failed load asks for the same page again.
            isFirst = false;
            findHouseBean.setCurrent((Integer.parseInt(mCurrentPage) + 1) + "");
            findHouseBean.setSize("20");
            onRefresh();
            // Like the refresh timeout, the footer is closed after 15 s if no reply finishes it
            // earlier.
            refreshLayout.finishLoadMore(15000, false, false);
        });

        // Styles the query text at 14 sp with the app's text and hint colours.
        if (svSearch != null) {
            SearchView.SearchAutoComplete mAutoComplete = svSearch.findViewById(R.id.search_src_text);
            mAutoComplete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mAutoComplete.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_no_click));
            mAutoComplete.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.font_more));
            // 这里是设置成了看不到的内容
            View viewById = svSearch.findViewById(R.id.search_plate);
            if (viewById != null) {
                viewById.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        // Opens the field in its expanded state instead of as an icon; clearing focus afterwards
        // stops the keyboard from appearing at once.
        svSearch.onActionViewExpanded();
        svSearch.clearFocus();
        svSearch.setOnSearchClickListener(v -> {

        });
        // Returning false leaves the default close handling to SearchView.
        svSearch.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });
        svSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                query = query.trim();
                isFirst = true;
                mCurrentPage = "1";
                findHouseBean.setKeyword(query);
                findHouseBean.setCurrent("1");
                onRefresh();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                newText = newText.trim();
                isFirst = true;
                mCurrentPage = "1";
                findHouseBean.setKeyword(newText);
                findHouseBean.setCurrent("1");
                onRefresh();
                return false;
            }
        });
        return view;
    }

    /**
     * Every search sends the shared findHouseBean, so it carries whatever keyword, page and size
     * were set last.
     */
    private void onRefresh() {
        mPresenter.search(findHouseBean);
    }

    /**
     * Forwards the position to the host; after onDetach the listener is null and nothing happens.
     */
    public void callBack(int position) {
        if (mListener != null) {
            mListener.onFragmentInteraction(position);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface makes attachment fail with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public SearchBetterHouseContract.Presenter initPresenter() {
        return new SearchBetterHousePresenter(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void showHouseList(PageBean<HouseBean> houseBeanPageBean) {
        // A null page counts as a failure. On a refresh it shows a toast and the empty view and
        // clears the list. On a load-more it only marks the footer as having no more data.
        if (houseBeanPageBean == null) {
            // 1.是否刷新
            if (isFirst) {
                ToastUtils.showToast(getActivity(), "出错了");
                mAdapter.setEmptyView(mEmptyView);
                mAdapter.setNewData(null);
                srlRefresh.finishRefresh();
            } else {
                srlRefresh.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        // Rows present: a refresh replaces the list. A load-more first advances mCurrentPage, so a
        // reply for page 2 moves it from "1" to "2", and then appends the rows.
        if (houseBeanPageBean.getRows() != null && houseBeanPageBean.getRows().size() >= 1) {
            if (isFirst) {
                srlRefresh.finishRefresh();
                mAdapter.setNewData(houseBeanPageBean.getRows());
                mAdapter.loadMoreComplete();
            } else {
                srlRefresh.finishLoadMore();
                changePage();
                mAdapter.addData(houseBeanPageBean.getRows());
                mAdapter.loadMoreComplete();
            }
        } else {
            // No rows: a refresh shows the empty view, while a load-more marks the end so the
            // footer stops asking for pages.
            if (isFirst) {
                mAdapter.setEmptyView(mEmptyView);
                mAdapter.setNewData(null);
                srlRefresh.finishRefresh();
            } else {
                srlRefresh.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void updateCollect(CollectBean collectBean) {
        // A collect value of "1" paints the filled icon and shows a success toast. Any other value
        // paints the other icon without a toast, and a null bean only shows the failure toast. The
        // icon is skipped when no view is found for mPosition.
        if (collectBean != null) {
            if ("1".equals(collectBean.getCollect())) {
                if (mPosition > -1) {
                    ImageView ivCollect = (ImageView) mAdapter.getViewByPosition(rvHouseList, mPosition, R.id.fab_collect);
                    if (ivCollect != null)
                        GlideApp.with(this).load(R.mipmap.lp_collect).into(ivCollect);
                }
                ToastUtils.showToast(getActivity(), "加入我的楼盘成功");
            } else {
                if (mPosition > -1) {
                    ImageView ivCollect = (ImageView) mAdapter.getViewByPosition(rvHouseList, mPosition, R.id.fab_collect);
                    if (ivCollect != null)
                        GlideApp.with(this).load(R.mipmap.lp_collect_1).into(ivCollect);
                }

            }
        } else {
            ToastUtils.showToast(getActivity(), "加入我的楼盘失败");
        }
    }

    /**
     * Parses the page string, adds one and stores it back, so "3" becomes "4". mCurrentPage is
     * only ever set to numeric strings, so the parse succeeds.
     */
    private void changePage() {
        int page = Integer.parseInt(mCurrentPage);
        page += 1;
        mCurrentPage = "" + page;
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.showToast(getActivity(), errorMsg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references taken by ButterKnife.bind in onCreateView.
        unbinder.unbind();
    }

    /**
     * Implemented by the host activity; it receives the position passed to callBack.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int position);
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        // Resets paging and clears the keyword before emptying the query text. If the text was not
        // already empty, clearing it goes through onQueryTextChange, which searches page 1 with an
        // empty keyword. Position 0 is then reported to the host.
        mCurrentPage = "1";
        findHouseBean.setCurrent("1");
        findHouseBean.setKeyword(null);
        isFirst = true;
        svSearch.setQuery("", false);
        callBack(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reloads the last keyword from page 1, replacing the rows.
        if (!hidden) {
            isFirst = true;
            mCurrentPage = "1";
            findHouseBean.setCurrent("1");
            mPresenter.search(findHouseBean);
        }
    }
}
