/*
 * Shows a searchable, pull-to-refresh, paged list of houses and sends every request through the
 * presenter. Query edits, submits, pull-down, becoming visible again and pull-up all change one
 * shared FindHouseBean (keyword, page, size 20) and pass it to search. The View callbacks below
 * handle the replies. The isFirst flag, set before each request, tells showHouseList whether to
 * replace the rows or append them. mCurrentPage moves forward only when appended rows arrive. The
 * host activity must implement OnFragmentInteractionListener, and the cancel button notifies it
 * with 0.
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
import com.jaldelix.app.kingeconomy.contract.SearchHouseContract;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.library.base.BaseFragment;
import com.jaldelix.app.kingeconomy.presenter.SearchHousePresenter;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.activity.AuthenticationActivity;
import com.jaldelix.app.kingeconomy.view.activity.HouseDetailActivity;
import com.jaldelix.app.kingeconomy.view.activity.LoginActivity;
import com.jaldelix.app.kingeconomy.view.adapter.CommonItemDecoration;
import com.jaldelix.app.kingeconomy.view.adapter.HouseListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class SearchHouseFragment extends BaseFragment<SearchHouseContract.Presenter>
        implements SearchHouseContract.View {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String IS_SHOW = "isShow";
    private static final String IS_JOIN = "isJoin";
    /**
     * Read once in onCreate and passed to the adapter and to the started activities; isJoin also
     * decides whether tapping tv_house_per opens authentication.
     */
    private boolean isShow;
    private boolean isJoin;
    @BindView(R.id.sv_search)
    SearchView svSearch;
    @BindView(R.id.rv_house_list)
    RecyclerView rvHouseList;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    Unbinder unbinder;

    /**
     * True for any request that restarts at page 1 and must replace the list; false only for
     * pull-up, whose rows are appended.
     */
    private boolean isFirst = true;
    /**
     * A single request object reused by every search, so a pull-up keeps the keyword and size of
     * the last search.
     */
    private FindHouseBean findHouseBean;
    private HouseListAdapter mAdapter;
    //当前页
    private String mCurrentPage;
    private View mEmptyView;
    private OnFragmentInteractionListener mListener;
    /**
     * Adapter position of the last tapped collect icon, which updateCollect uses to find the icon
     * to redraw; -1 means none has been tapped yet.
     */
    private int mPosition = -1;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    public SearchHouseFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param isShow isShow
     * @param isJoin isJoin
     * @return A new instance of fragment SearchHouseFragment.
     */
    public static SearchHouseFragment newInstance(boolean isShow, boolean isJoin) {
        SearchHouseFragment fragment = new SearchHouseFragment();
        Bundle args = new Bundle();
        // Stored as arguments rather than fields so the flags survive the system recreating the
        // fragment.
        args.putBoolean(IS_SHOW, isShow);
        args.putBoolean(IS_JOIN, isJoin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both flags stay false.
        if (getArguments() != null) {
            isShow = getArguments().getBoolean(IS_SHOW, false);
            isJoin = getArguments().getBoolean(IS_JOIN, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_house, container, false);
        // Binding must come first, because every view field used below is null until then; the
        // returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Each new view starts a fresh request: page 1, size 20, search flag "0" and no keyword.
        mCurrentPage = "1";
        findHouseBean = new FindHouseBean();
        findHouseBean.setSearch("0");
        findHouseBean.setCurrent(mCurrentPage);
        findHouseBean.setSize("20");
        // The adapter starts with no data; rows arrive only through showHouseList.
        mAdapter = new HouseListAdapter(R.layout.item_house_list, null, isJoin, isShow, -1);
        // A row tap opens the detail screen with the house id and isJoin.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            HouseBean houseBean = (HouseBean) adapter.getItem(position);
            Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
            intent.putExtra("houseProjectId", houseBean.getId());
            intent.putExtra("isJoin", isJoin);
            startActivity(intent);
        });
        mAdapter.setOnItemChildClickListener((adapter, view12, position) -> {
            switch (view12.getId()) {
                // The position is saved before the request so updateCollect can redraw this row's
                // icon when the reply comes; a second tap before that reply overwrites it.
                case R.id.iv_house_collect:
                    //点击收藏
                    mPosition = position;
                    HouseBean houseBeanCollect = (HouseBean) adapter.getItem(position);
                    mPresenter.collect(houseBeanCollect.getId());
                    break;
                case R.id.tv_house_per:
                    // Authentication opens only when isJoin is false, with source 2 and collection
                    // -1 as extras.
                    if (!isJoin) {
                        Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
                        intent.putExtra("source", 2);
                        intent.putExtra("collection", -1);
                        intent.putExtra("isJoin", isJoin);
                        intent.putExtra("isShow", isShow);
                        startActivity(intent);
                    }
                    break;
            }
        });
        // Inflated against the list's parent so its layout params fit, but not attached; it is
        // handed to the adapter only when a page-1 reply is null or empty.
        ViewGroup parent = (ViewGroup) rvHouseList.getParent();
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty, parent, false);
        TextView textView = mEmptyView.findViewById(R.id.tv_error);
        textView.setText("小的无能,找不到你想要的,换个关键词试试吧");
        rvHouseList.setAdapter(mAdapter);
        rvHouseList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvHouseList.addItemDecoration(new CommonItemDecoration(getActivity(), R.drawable.shape_recy_gray_10));
        // header样式
        srlRefresh.setRefreshHeader(new ClassicsHeader(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        // footer样式
        srlRefresh.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        //下拉刷新
        srlRefresh.setOnRefreshListener(refreshLayout -> {
            isFirst = true;
            mCurrentPage = "1";
            findHouseBean.setSize("20");
            findHouseBean.setCurrent("1");
            onRefresh();
            refreshLayout.finishRefresh(15000, false);//传入false表示刷新失败
        });

        //上拉加载
        srlRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Requests the next page, e.g. "3" after "2"; the page advances only once its rows
            // arrive.
            isFirst = false;
            findHouseBean.setCurrent((Integer.parseInt(mCurrentPage) + 1) + "");
            findHouseBean.setSize("20");
            onRefresh();
            // The same 15000 ms failed finish as pull-down, with noMoreData false.
            refreshLayout.finishLoadMore(15000, false, false);

        });
        // Reaches into the SearchView's own child views by the support library's ids to set 14sp
        // text and the hint and text colors, and makes the plate behind the text transparent.
        if (svSearch != null) {
            //SearchView中文本框
            SearchView.SearchAutoComplete textView1 = svSearch.findViewById(R.id.search_src_text);
            //字体大小
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            //字体颜色
            textView1.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_no_click));
            //提示文本
            textView1.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.font_more));
            View searchPlate = svSearch.findViewById(R.id.search_plate);
            if (searchPlate != null) {
                searchPlate.setBackgroundColor(Color.TRANSPARENT);
            }

        }
        // Expands the field at once so it shows as an open text box; clearFocus afterwards leaves
        // it unfocused.
        svSearch.onActionViewExpanded();
        svSearch.clearFocus();
        svSearch.setOnSearchClickListener(view13 -> {

        });

        // Returning false lets the SearchView run its default close handling.
        svSearch.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });
        // Submit and every text change both reset to page 1 and search the trimmed text, so each
        // keystroke sends a request; returning false keeps the SearchView's default handling.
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
     * Every reload goes through here; callers must set the page fields first, because the shared
     * bean is passed as it stands.
     */
    private void onRefresh() {
        mPresenter.search(findHouseBean);
    }

    /**
     * Forwards the flag to the host while attached; after onDetach it does nothing.
     */
    public void callBack(int flag) {
        if (mListener != null) {
            mListener.onFragmentInteraction(flag);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host activity does not implement the
        // listener.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public SearchHouseContract.Presenter initPresenter() {
        // The presenter gets this fragment as its view.
        return new SearchHousePresenter(this);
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

    /**
     * Picks one of six outcomes from a null reply, empty rows and isFirst. A null page-1 reply
     * shows an error toast, shows the empty view and clears the list. An empty page-1 reply does
     * the same without the toast. A null or empty pull-up shows "no more data" in the footer. Rows
     * on page 1 replace the list, and rows from a pull-up are appended.
     */
    @Override
    public void showHouseList(PageBean<HouseBean> list) {
        if (list == null) {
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

        if (list.getRows() == null || list.getRows().size() < 1) {
            if (isFirst) {
                mAdapter.setEmptyView(mEmptyView);
                mAdapter.setNewData(null);
                srlRefresh.finishRefresh();

            } else {
                srlRefresh.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (isFirst) {
                srlRefresh.finishRefresh();
                mAdapter.setNewData(list.getRows());
                mAdapter.loadMoreComplete();

            } else {
                srlRefresh.finishLoadMore();
                // The page advances only here, e.g. from "1" to "2", so a failed or empty pull-up
                // never skips a page on the next try.
                changePage();
                mAdapter.addData(list.getRows());
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void updateCollect(CollectBean collectBean) {
        // A null reply means the request failed; the icon keeps its old look.
        if (collectBean == null) {
            ToastUtils.showToast(getActivity(), "加入我的楼盘失败");
            return;
        }
        // A collect value of "1" switches to the lp_collect icon and shows a success toast; any
        // other value switches to lp_collect_1 with no toast.
        if ("1".equals(collectBean.getCollect())) {
            //         收藏状态
            if (mPosition > -1) {
                // Looks up the icon in the row bound at mPosition; the null check covers a row
                // that has no view on screen.
                ImageView imageView = (ImageView) mAdapter.getViewByPosition(rvHouseList, mPosition, R.id.iv_house_collect);
                if (imageView != null) {
                    GlideApp.with(this).load(R.mipmap.lp_collect).into(imageView);
                }
            }
            ToastUtils.showToast(getActivity(), "加入我的楼盘成功");
        } else {
            if (mPosition > -1) {
                ImageView imageView = (ImageView) mAdapter.getViewByPosition(rvHouseList, mPosition, R.id.iv_house_collect);
                if (imageView != null) {
                    GlideApp.with(this).load(R.mipmap.lp_collect_1).into(imageView);
                }
            }
        }

    }

    /**
     * 上拉加载更多，页码增加
     */
    private void changePage() {
        // Parses the page text and writes it back one higher, e.g. "4" becomes "5".
        int intCurrentPage = Integer.parseInt(mCurrentPage);
        intCurrentPage++;
        mCurrentPage = intCurrentPage + "";
    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(getActivity(), message);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view bindings made in onCreateView, since the views are gone.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the last keyword from page 1, replacing the rows.
        if (!hidden) {
            isFirst = true;
            mCurrentPage = "1";
            findHouseBean.setCurrent("1");
            mPresenter.search(findHouseBean);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the int given to callBack; the cancel button sends 0.
         */
        void onFragmentInteraction(int position);
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        // Resets the request to page 1 with no keyword and empties the box. Because setQuery is
        // called with submit false, onQueryTextSubmit does not run. The host is then told with
        // flag 0.
        findHouseBean.setCurrent("1");
        mCurrentPage = "1";
        findHouseBean.setKeyword(null);
        isFirst = true;
        svSearch.setQuery("", false);
        callBack(0);
    }
}
