/*
 * Lists a project's shared picture tasks ten per page, loaded through
 * VideoPresenter.queryShareList with the project id, type and page number given to newInstance. A
 * pull-down resets to page "1" and marks the next answer as first, so showVideoPictureList
 * replaces the list. A pull-up advances the page first, so its answer is appended. showError steps
 * the page back after a failed later load. Share taps go either to the host activity or to
 * ShareHouseActivity, depending on whether the task has an id.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.ShareTaskBean;
import com.jaldelix.app.kingeconomy.contract.VideoContract;
import com.jaldelix.app.kingeconomy.library.base.BaseFragment;
import com.jaldelix.app.kingeconomy.presenter.VideoPresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.activity.LoginActivity;
import com.jaldelix.app.kingeconomy.view.activity.ShareHouseActivity;
import com.jaldelix.app.kingeconomy.view.adapter.PicturePreviewAdapter;
import com.jaldelix.app.kingeconomy.view.adapter.SharePictureItemAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 已经分享的图片列表
 */
public class PictureFragment extends BaseFragment<VideoContract.Presenter> implements VideoContract.View {
    /**
     * Bundle keys shared by newInstance and onCreate; all three values travel as strings.
     */
    private static final String PROJECT_ID = "projectId";
    private static final String TYPE = "type";
    private static final String CURRENT = "current";

    private String mProjectId;
    private String mType;
    /**
     * The page is kept as a decimal string because the presenter takes strings. changePage and
     * showError parse it with Integer.parseInt, so it must hold digits.
     */
    private String mCurrentPage;

    private OnFragmentInteractionListener mListener;

    /*
     * UI
     */
    @BindView(R.id.rv_video_item)
    RecyclerView rvVideoItem;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    /*
     * Data
     */
    private PicturePreviewAdapter mAdapter;
    /**
     * Inflated once in onCreateView and handed to the adapter whenever a first load brings no
     * rows.
     */
    private View mEmptyView;
    /**
     * 是否是首次数据 加载
     */
    private boolean isFirst = true;

    /**
     * Unbinder
     */
    Unbinder unbinder;

    public PictureFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param projectId 项目ID
     * @return A new instance of fragment PictureFragment.
     */
    public static PictureFragment newInstance(String projectId, String type, String current) {
        PictureFragment fragment = new PictureFragment();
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
        // Arguments are read here, before the first onRefresh in onCreateView uses them. Without
        // arguments, all three fields stay null.
        if (getArguments() != null) {
            mProjectId = getArguments().getString(PROJECT_ID);
            mType = getArguments().getString(TYPE);
            mCurrentPage = getArguments().getString(CURRENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);

        /*
         * Bind
         */
        unbinder = ButterKnife.bind(this, view);
        // Inflated against the list's parent with attachToRoot false, so it gets that parent's
        // layout params without being added to it.
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) rvVideoItem.getParent(), false);
        /*
         * Picture adapter
         */
        mAdapter = new PicturePreviewAdapter(R.layout.item_nest_picture, null);
        // Only the share icon is handled. With no task id the share goes to the host activity with
        // the picture selected in that row's strip. Otherwise ShareHouseActivity opens with the id
        // under "taskId".
        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            ShareTaskBean shareTaskBean = (ShareTaskBean) adapter.getItem(position);
            int id = view1.getId();
            // Taps on any other child view of a row fall through with no action.
            if (id == R.id.iv_share) {
                //点击的是分享
                if (CommonUtils.isNullOrEmpty(shareTaskBean.getProjectTaskId())) {
                    //No task id, hand the share over to the activity
                    RecyclerView strip = (RecyclerView) mAdapter.getViewByPosition(rvVideoItem, position, R.id.rv_pictures);
                    onButtonPressed(shareTaskBean, ((SharePictureItemAdapter) strip.getAdapter()).getSelectedPosition());
                } else {
                    //Task id present, open the share task page
                    Intent intent = new Intent(getActivity(), ShareHouseActivity.class);
                    intent.putExtra("taskId", shareTaskBean.getProjectTaskId());
                    startActivity(intent);
                }

            }
        });
        rvVideoItem.setAdapter(mAdapter);
        /*
         * RecycleView
         */
        rvVideoItem.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        /*
         * Refresh or load listener
         */
        //header
        srlRefresh.setRefreshHeader(new ClassicsHeader(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        srlRefresh.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        srlRefresh.setOnRefreshListener(refreshLayout -> {
            // Setting isFirst back makes the answer replace the list instead of being appended.
            isFirst = true;
            mCurrentPage = "1";
            mPresenter.queryShareList(mProjectId, mType, mCurrentPage, "10");
            // Schedules the header to close as failed after 15000 ms. An earlier answer closes it
            // first through finishRefresh in showVideoPictureList.
            refreshLayout.finishRefresh(15000, false);
        });
        srlRefresh.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the query, so "2" becomes "3" and page 3 is requested.
            // If that request fails, showError moves the page back to "2".
            changePage();
            onRefresh();
            refreshLayout.finishLoadMore(15000, false, false);
        });
        /*
         * 获取数据
         */
        onRefresh();

        return view;
    }

    public void onButtonPressed(ShareTaskBean shareTaskBean, int position) {
        if (mListener != null) {
            mListener.sharePictures(shareTaskBean, position);
        }
    }

    /**
     * 加载更多
     */
    private void changePage() {
        // Adds one to the decimal page string, turning "3" into "4".
        mCurrentPage = (Integer.parseInt(mCurrentPage) + 1) + "";
    }

    /**
     * 加载数据
     */
    private void onRefresh() {
        // Asks for whichever page mCurrentPage holds, with ten rows per page.
        mPresenter.queryShareList(mProjectId, mType, mCurrentPage, "10");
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
    public VideoContract.Presenter initPresenter() {
        return new VideoPresenter(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the view hierarchy is destroyed.
        unbinder.unbind();
    }

    /*
     * View implements
     */
    @Override
    public void goLogin() {
        //需要重新登录
        readyGo(LoginActivity.class);
    }

    @Override
    public void showVideoPictureList(PageBean<ShareTaskBean> pageBean) {
        // A null page and null rows take the same path as an empty row list below.
        if (pageBean == null || pageBean.getRows() == null) {
            // isFirst is cleared on the first answer of any kind. After that, only pull-ups reach
            // the no-more-data branch, until a pull-down sets it again.
            if (isFirst) {
                isFirst = false;
                mAdapter.setNewData(null);
                // With the rows cleared, the empty view takes the list's place and the header is
                // closed.
                mAdapter.setEmptyView(mEmptyView);
                srlRefresh.finishRefresh();
            } else {
                //没有更多数据了
                srlRefresh.finishLoadMoreWithNoMoreData();
            }
        } else {
            // An empty row list on a first load clears any data already in the adapter and shows
            // the empty view.
            if (pageBean.getRows().size() < 1) {
                if (isFirst) {
                    isFirst = false;
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(mEmptyView);
                    srlRefresh.finishRefresh();
                } else {
                    //没有更多数据了
                    srlRefresh.finishLoadMoreWithNoMoreData();
                }
            } else {
                if (isFirst) {
                    isFirst = false;
                    // The first non-empty page replaces the adapter's rows; later pages are added
                    // through addData below.
                    mAdapter.setNewData(pageBean.getRows());
                    mAdapter.loadMoreComplete();
                    srlRefresh.finishRefresh();
                } else {
                    mAdapter.addData(pageBean.getRows());
                    mAdapter.loadMoreComplete();
                    srlRefresh.finishLoadMore();
                }

            }
        }
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        // Only a failed later load rolls the page back. For example, a failed request for page "3"
        // returns mCurrentPage to "2", so the next pull-up asks for "3" again. A failed first load
        // keeps its page, and isFirst stays true.
        if (!isFirst) {
            mCurrentPage = (Integer.parseInt(mCurrentPage) - 1) + "";
        }
        ToastUtils.showToast(getActivity(), message);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * position is the index selected in the row's picture strip, as read by the share-icon
         * handler.
         */
        void sharePictures(ShareTaskBean shareTaskBean, int position);
    }
}
