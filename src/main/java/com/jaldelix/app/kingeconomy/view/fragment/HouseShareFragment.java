/*
 * Lists the rows of one project from queryShareList page by page, with pull to refresh and load
 * more. Each gesture sets mCurrentPage and asks VideoPresenter for ten rows. The answer comes back
 * in showVideoPictureList, which uses isFirst to choose between replacing and appending, and a
 * failure in showError undoes a load more's page step. A row's share button either hands the row
 * to the host activity or opens ShareHouseActivity for its task. The host must implement the
 * listener, or attaching throws.
 */
package com.jaldelix.app.kingeconomy.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.ShareTaskBean;
import com.jaldelix.app.kingeconomy.contract.VideoContract;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.library.base.BaseFragment;
import com.jaldelix.app.kingeconomy.presenter.VideoPresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.activity.LoginActivity;
import com.jaldelix.app.kingeconomy.view.activity.ShareHouseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Shared web pages of a project (share list type "3"), in pages of 10, as PictureFragment and
 * VideoFragment list pictures and videos. A row without a task id is shared by the host.
 */
public class HouseShareFragment extends BaseFragment<VideoContract.Presenter> implements VideoContract.View {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String PROJECT_ID = "projectId";
    private static final String TYPE = "type";
    private static final String CURRENT = "current";

    private String mProjectId;
    private String mType;
    /**
     * Holds the page number as a decimal string because the presenter takes strings. Load more and
     * showError do arithmetic on it with Integer.parseInt, so it must start as a number such as
     * "1".
     */
    private String mCurrentPage;

    private OnFragmentInteractionListener mListener;
    private SmartRefreshLayout srlRefresh;
    private BaseQuickAdapter<ShareTaskBean, BaseViewHolder> mAdapter;
    /**
     * Inflated once with the list's parent for layout params but not attached; the adapter shows
     * it when a refresh brings no rows.
     */
    private View mEmptyView;
    /**
     * True while the next response answers a refresh, so it replaces the list.
     */
    private boolean isFirst = true;

    public HouseShareFragment() {
        // Required empty public constructor
    }

    public static HouseShareFragment newInstance(String projectId, String type, String current) {
        HouseShareFragment fragment = new HouseShareFragment();
        Bundle args = new Bundle();
        args.putString(PROJECT_ID, projectId);
        args.putString(TYPE, type);
        args.putString(CURRENT, current);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mProjectId = getArguments().getString(PROJECT_ID);
            mType = getArguments().getString(TYPE);
            mCurrentPage = getArguments().getString(CURRENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        RecyclerView rvVideoItem = view.findViewById(R.id.rv_video_item);
        srlRefresh = view.findViewById(R.id.srl_refresh);
        mEmptyView = inflater.inflate(R.layout.layout_empty, (ViewGroup) rvVideoItem.getParent(), false);
        mAdapter = new BaseQuickAdapter<ShareTaskBean, BaseViewHolder>(R.layout.item_house_share, null) {
            @Override
            protected void convert(BaseViewHolder helper, ShareTaskBean item) {
                helper.setText(R.id.tv_title, item.getName())
                        .setText(R.id.tv_content, item.getOutlining())
                        .addOnClickListener(R.id.tv_share);
                GlideApp.with(mContext).load(item.getUrl()).into((ImageView) helper.getView(R.id.iv_picture));
            }
        };
        // Only tv_share is registered as a child click in convert, so this runs for the share
        // button alone. The task id travels to ShareHouseActivity as the "taskId" extra.
        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            ShareTaskBean bean = (ShareTaskBean) adapter.getItem(position);
            if (CommonUtils.isNullOrEmpty(bean.getProjectTaskId())) {
                if (mListener != null) {
                    mListener.shareWeb(bean);
                }
            } else {
                Intent intent = new Intent(getActivity(), ShareHouseActivity.class);
                intent.putExtra("taskId", bean.getProjectTaskId());
                startActivity(intent);
            }
        });
        rvVideoItem.setAdapter(mAdapter);
        rvVideoItem.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        srlRefresh.setRefreshHeader(new ClassicsHeader(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        srlRefresh.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        srlRefresh.setOnRefreshListener(refreshLayout -> {
            // isFirst is set before the request so that its answer replaces the list instead of
            // being appended.
            isFirst = true;
            mCurrentPage = "1";
            onRefresh();
            // The delayed finish acts as a 15 second timeout that ends the spinner as failed. A
            // response that arrives first ends it earlier through showVideoPictureList.
            refreshLayout.finishRefresh(15000, false);
        });
        srlRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Steps to the next page before asking, e.g. "2" becomes "3"; showError steps it back
            // if the request fails.
            mCurrentPage = (Integer.parseInt(mCurrentPage) + 1) + "";
            onRefresh();
            // The footer gets the same 15 second fallback, marked as failed but with more data
            // still possible.
            refreshLayout.finishLoadMore(15000, false, false);
        });
        // The first load runs while isFirst still holds its initial true, so it fills the list the
        // way a refresh does.
        onRefresh();
        return view;
    }

    private void onRefresh() {
        // The page size is always "10"; the presenter answers through showVideoPictureList or
        // showError.
        mPresenter.queryShareList(mProjectId, mType, mCurrentPage, "10");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // The share path needs the host, so attaching to a context without the interface fails
            // at once.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public VideoContract.Presenter initPresenter() {
        return new VideoPresenter(this);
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
     * Rows replace the list on a refresh and are appended otherwise. No rows show the empty view
     * on a refresh and end load more otherwise.
     */
    @Override
    public void showVideoPictureList(PageBean<ShareTaskBean> pageBean) {
        // A null page, null rows and an empty row list all count as empty.
        boolean empty = pageBean == null || pageBean.getRows() == null || pageBean.getRows().isEmpty();
        if (isFirst) {
            isFirst = false;
            // isFirst is cleared before the rows are set so that the next answer appends.
            // setNewData(null) removes the rows of an earlier refresh.
            mAdapter.setNewData(empty ? null : pageBean.getRows());
            if (empty) {
                mAdapter.setEmptyView(mEmptyView);
            }
            srlRefresh.finishRefresh();
        } else if (empty) {
            srlRefresh.finishLoadMoreWithNoMoreData();
        } else {
            mAdapter.addData(pageBean.getRows());
            srlRefresh.finishLoadMore();
        }
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        // Only a failed load more is rolled back: page "3" failing returns to "2", so the next
        // pull asks for "3" again. A failed refresh keeps isFirst true, so the next answer still
        // replaces the list.
        if (!isFirst) {
            mCurrentPage = (Integer.parseInt(mCurrentPage) - 1) + "";
        }
        ToastUtils.showToast(getActivity(), message);
    }

    public interface OnFragmentInteractionListener {
        void shareWeb(ShareTaskBean bean);
    }
}
