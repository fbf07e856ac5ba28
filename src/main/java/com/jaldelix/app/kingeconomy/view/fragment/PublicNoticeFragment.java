/*
 * Loads notices of type mType from PublicNoticePresenter, 20 per page, into a BaseQuickAdapter.
 * Pull-to-refresh restarts at page 1, and load-more asks for the next page. Three fields share the
 * paging state: mCurrentPage, isFirst (the next response replaces the list) and isLoadingMore
 * (lets showError undo the page step). The read-all button asks the server, and only a result of
 * "1" marks every loaded row read. getTitle and newAdapter are the hooks SystemNoticeFragment
 * overrides to change the title and the row adapter.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.PublicNoticeBean;
import com.jaldelix.app.kingeconomy.bean.ReadResultBean;
import com.jaldelix.app.kingeconomy.contract.PublicNoticeContract;
import com.jaldelix.app.kingeconomy.library.base.BaseFragment;
import com.jaldelix.app.kingeconomy.presenter.PublicNoticePresenter;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.activity.HomeActivity;
import com.jaldelix.app.kingeconomy.view.activity.LoginActivity;
import com.jaldelix.app.kingeconomy.view.adapter.CommonItemDecoration;
import com.jaldelix.app.kingeconomy.view.adapter.PublicNoticeListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Notices of one type (announcements, "2") in pages of 20, as TaskListFragment shows task
 * notices: a tap marks a row read and opens its link (view type "1") through the host, 全部已读
 * marks all of the type read. SystemNoticeFragment shows system notices the same way.
 */
public class PublicNoticeFragment extends BaseFragment<PublicNoticeContract.Presenter> implements PublicNoticeContract.View {

    /**
     * Package-visible so that SystemNoticeFragment.newInstance writes the arguments under the same
     * keys.
     */
    static final String TYPE = "type";
    static final String SOURCE = "source";

    private String mType;
    private int mSource;
    private OnFragmentInteractionListener mListener;
    private SmartRefreshLayout srlRefresh;
    private BaseQuickAdapter<PublicNoticeBean, BaseViewHolder> mAdapter;
    private View mEmptyView;
    /**
     * Index of the last tapped row, so showRead redraws only that row.
     */
    private int mPosition;
    /**
     * True while the next response answers a refresh, so it replaces the list.
     */
    private boolean isFirst = true;
    /**
     * One-based page number, sent to the presenter as a string.
     */
    private int mCurrentPage = 1;
    /**
     * True from a load-more until its response or error; showError uses it to undo the page
     * increment.
     */
    private boolean isLoadingMore;

    public PublicNoticeFragment() {
        // Required empty public constructor
    }

    /**
     * @param source 0 when opened from the home page, which the toolbar's back then returns to;
     *               otherwise back goes to the notice tab
     */
    public static PublicNoticeFragment newInstance(String type, int source) {
        PublicNoticeFragment fragment = new PublicNoticeFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        args.putInt(SOURCE, source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mType stays null and mSource stays 0, so back leads to the home page.
        if (getArguments() != null) {
            mType = getArguments().getString(TYPE);
            mSource = getArguments().getInt(SOURCE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_public_notice, container, false);
        ((Toolbar) view.findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            // Only a non-zero source adds the extra "id" of 1; with source 0 HomeActivity starts
            // with no extra.
            if (mSource != 0) {
                intent.putExtra("id", 1);
            }
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
        });
        ((TextView) view.findViewById(R.id.toolbar_text)).setText(getTitle());
        // Sends the whole type; the rows change only when showReadSuccess gets result "1".
        view.findViewById(R.id.tv_read_all).setOnClickListener(v -> mPresenter.readAll(mType));
        RecyclerView rvList = view.findViewById(R.id.rv_public_notice_list);
        // Inflated against the list's parent for its layout params but not attached;
        // showPublicNotices hands it to the adapter on an empty refresh.
        mEmptyView = inflater.inflate(R.layout.layout_empty_notice, (ViewGroup) rvList.getParent(), false);
        mAdapter = newAdapter();
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            PublicNoticeBean bean = (PublicNoticeBean) adapter.getItem(position);
            mPosition = position;
            // The flag is set locally before the server answers, so the redraw in showRead already
            // shows the row as read; an already-read row sends no request and gets no redraw.
            if (!"1".equals(bean.getReadFlag())) {
                bean.setReadFlag("1");
                mPresenter.readNotice(bean.getId());
            }
            // The link opens whether or not the row was already read, but only for view type "1"
            // and only while a host is attached.
            if ("1".equals(bean.getViewType()) && mListener != null) {
                mListener.goHtmlWithParam(bean.getUrl());
            }
        });
        rvList.setAdapter(mAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvList.addItemDecoration(new CommonItemDecoration(getActivity(), R.drawable.shape_recy));
        srlRefresh = view.findViewById(R.id.srl_refresh);
        srlRefresh.setRefreshHeader(new ClassicsHeader(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        srlRefresh.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        srlRefresh.setOnRefreshListener(refreshLayout -> {
            isFirst = true;
            isLoadingMore = false;
            mCurrentPage = 1;
            onRefresh();
            // Schedules the spinner to stop as failed after 15000 ms; a response that comes
            // earlier ends it through finishRefresh in showPublicNotices.
            refreshLayout.finishRefresh(15000, false);
        });
        srlRefresh.setOnLoadMoreListener(refreshLayout -> {
            // The page is raised before the request; if the request fails, showError lowers it
            // again.
            mCurrentPage++;
            isLoadingMore = true;
            onRefresh();
            refreshLayout.finishLoadMore(15000, false, false);
        });
        // The first load asks for page 1, with isFirst already true from its initial value.
        onRefresh();
        return view;
    }

    String getTitle() {
        return "公告消息";
    }

    BaseQuickAdapter<PublicNoticeBean, BaseViewHolder> newAdapter() {
        return new PublicNoticeListAdapter(R.layout.item_task_list, null);
    }

    /**
     * Hides every row's unread marker after all were marked read.
     */
    void hideUnread(BaseQuickAdapter<PublicNoticeBean, BaseViewHolder> adapter) {
        for (PublicNoticeBean bean : adapter.getData()) {
            bean.setReadFlag("1");
        }
    }

    /**
     * Page size is fixed at "20", so a page with fewer rows is not treated as the last; only an
     * empty page ends loading.
     */
    private void onRefresh() {
        mPresenter.queryPublicNotice(mType, String.valueOf(mCurrentPage), "20");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public PublicNoticeContract.Presenter initPresenter() {
        return new PublicNoticePresenter(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Rows replace the list on a refresh and are appended otherwise. No rows show the empty view
     * on a refresh and end load more otherwise.
     */
    @Override
    public void showPublicNotices(PageBean<PublicNoticeBean> beans) {
        isLoadingMore = false;
        // A null page, null rows and an empty row list are all treated as empty.
        boolean empty = beans == null || beans.getRows() == null || beans.getRows().isEmpty();
        if (isFirst) {
            isFirst = false;
            // On an empty refresh, setNewData(null) clears earlier rows so the empty view can show
            // in their place.
            mAdapter.setNewData(empty ? null : beans.getRows());
            if (empty) {
                mAdapter.setEmptyView(mEmptyView);
            }
            srlRefresh.finishRefresh();
        } else if (empty) {
            // Example: pages 1 and 2 returned 20 rows each and page 3 returns none, so the footer
            // switches to its no-more-data state and no rows are added.
            srlRefresh.finishLoadMoreWithNoMoreData();
        } else {
            // Rows from a later page are appended after the rows already loaded.
            mAdapter.addData(beans.getRows());
            srlRefresh.finishLoadMore();
        }
    }

    @Override
    public void goLogin() {
        ToastUtils.showToast(getActivity(), getString(R.string.s_need_login));
        readyGo(LoginActivity.class);
    }

    @Override
    public void showReadSuccess(ReadResultBean bean) {
        if (bean != null && "1".equals(bean.getResult())) {
            // Flags are flipped on the loaded beans first; notifyDataSetChanged then redraws every
            // row from them.
            hideUnread(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showRead(BaseResultBean bean) {
        if (bean != null) {
            // Only the tapped row is redrawn; its flag was already set when it was tapped.
            mAdapter.notifyItemChanged(mPosition);
        }
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        // Example: a load-more for page 3 fails, so mCurrentPage goes back to 2 and the next
        // load-more asks for page 3 again. A failed refresh leaves isFirst true, so the next
        // response still replaces the list.
        if (isLoadingMore) {
            isLoadingMore = false;
            mCurrentPage--;
        }
        ToastUtils.showToast(getActivity(), message);
    }

    public interface OnFragmentInteractionListener {
        /**
         * Opens a notice's link; the host adds the user's uuid as its query.
         */
        void goHtmlWithParam(String url);
    }
}
