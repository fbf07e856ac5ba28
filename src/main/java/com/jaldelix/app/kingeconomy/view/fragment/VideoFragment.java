/*
 * Shows a pull-to-refresh, paged feed of share tasks with inline video previews, loaded ten at a
 * time through queryShareList for the project and type passed to newInstance. onCreateView binds
 * the views and wires item clicks, a scroll listener and the refresh layout, then requests the
 * page given as the current argument. showVideoPictureList replaces or appends rows depending on
 * isFirst, and showError undoes the page advance of a failed load more. Playback runs through the
 * GSYVideoManager singleton, which is paused and resumed with the fragment and released when the
 * playing row scrolls away or the fragment is destroyed.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.jaldelix.app.kingeconomy.view.adapter.VideoPreviewAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class VideoFragment extends BaseFragment<VideoContract.Presenter> implements VideoContract.View {

    @BindView(R.id.rv_video_item)
    RecyclerView rvVideoItem;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    Unbinder unbinder;


    /**
     * Host activity cast in onAttach; receives tasks that have no project task id.
     */
    private OnFragmentInteractionListener mListener;

    private VideoPreviewAdapter mAdapter;

    private static final String PROJECT_ID = "projectId";
    private String mProjectId;

    private static final String TYPE = "type";
    private String mType;

    private static final String CURRENT = "current";
    /**
     * Page last requested, as a decimal string seeded from the current argument, which must parse
     * as an integer for paging to work.
     */
    private String mCurrentPage;

    private View mEmptyView;
    /**
     * True until the first reply after creation or a pull refresh; chooses between replacing and
     * appending, and whether showError rolls the page back.
     */
    private boolean isFirst = true;

    public VideoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment VideoFragment.
     */
    public static VideoFragment newInstance(String projectId, String type, String current) {
        VideoFragment fragment = new VideoFragment();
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

        unbinder = ButterKnife.bind(this, view);
        // Inflated against the recycler's parent for layout params but left unattached; the
        // adapter shows it for an empty first page.
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) rvVideoItem.getParent(), false);
        mAdapter = new VideoPreviewAdapter(R.layout.item_video_list, null);

        // The image and share buttons act alike: a task with a project task id opens
        // ShareHouseActivity with that id as taskId, otherwise the whole bean goes to the host.
        mAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view1, int position) -> {

            ShareTaskBean data = (ShareTaskBean) adapter.getItem(position);
            switch (view1.getId()) {

                case R.id.iv_image: {

                    if (CommonUtils.isNullOrEmpty(data.getProjectTaskId())){

                        onButtonPressed(data);
                    }else {

                        Intent intent = new Intent(getActivity(),ShareHouseActivity.class);
                        intent.putExtra("taskId",data.getProjectTaskId());
                        startActivity(intent);
                    }


                    break;
                }

                case R.id.iv_share: {

                    if (CommonUtils.isNullOrEmpty(data.getProjectTaskId())){

                        onButtonPressed(data);
                    }else {

                        Intent intent = new Intent(getActivity(),ShareHouseActivity.class);
                        intent.putExtra("taskId",data.getProjectTaskId());
                        startActivity(intent);
                    }
                    break;
                }

                default: {
                    break;
                }

            }

        });
        rvVideoItem.setAdapter(mAdapter);
        // Kept in a field so the scroll listener can read the visible positions.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvVideoItem.setLayoutManager(linearLayoutManager);
        rvVideoItem.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem;
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                //得到最后一项的位置
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Acts only when the manager reports a non-negative play position tagged
                // videoPreviewAdapter.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //获取当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("videoPreviewAdapter")
                            && (position < firstVisibleItem || position > lastVisibleItem)) {

                        //如果滑出去了上面和下面
                        //是否全屏

                        if (!GSYVideoManager.isFullState(getActivity())) {
                            // Outside full screen, a player scrolled past either edge is released
                            // and all rows are rebound; for example, with rows 4 to 9 visible,
                            // playback at row 2 stops.
                            GSYVideoManager.releaseAllVideos();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }


            }
        });

        //设置样式
        srlRefresh.setRefreshHeader(new ClassicsHeader(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));

        srlRefresh.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));

        // Pull refresh restarts at page 1 and sets isFirst so the reply replaces the list.
        srlRefresh.setOnRefreshListener(refreshlayout -> {
            isFirst = true;
            mCurrentPage = "1";
            mPresenter.queryShareList(mProjectId, mType, mCurrentPage, "10");
            // Closes the header as failed after 15000 ms unless showVideoPictureList closes it
            // first.
            refreshlayout.finishRefresh(15000, false);//传入false表示刷新失败

        });

        // Unlike pull refresh, this advances mCurrentPage before the request: from page 2 it asks
        // for 3, and showError moves it back to 2 if that request fails.
        srlRefresh.setOnLoadMoreListener(refreshlayout -> {

            changePage();
            onRefresh();

            refreshlayout.finishLoadMore(15000, false, false);//传入false表示加载失败

        });

        // The first load uses the page from the arguments, which need not be 1.
        onRefresh();

        return view;
    }

    public void onButtonPressed(ShareTaskBean data) {
        if (mListener != null) {
            mListener.shareVideo(data);
        }
    }


    //翻到下一页
    private void changePage() {
        int i = Integer.parseInt(mCurrentPage);
        mCurrentPage = "" + ++i;
    }

    //请求当前页数据
    private void onRefresh() {
        // The page size is fixed at 10 here and in the pull-refresh listener.
        mPresenter.queryShareList(mProjectId, mType, mCurrentPage, "10");
    }

    public boolean onBackPressed() {
        // Returns true when the video manager used the back press to leave full screen, false
        // otherwise.
        if (GSYVideoManager.backFromWindowFull(getActivity())) {
            return true;
        }
        return false;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener, or attaching fails with a
        // RuntimeException.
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
        unbinder.unbind();
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }


    @Override
    public void showVideoPictureList(PageBean<ShareTaskBean> beans) {

        // Null beans, null rows and an empty page are all handled the same way: the empty view on
        // the first reply, a no-more-data footer later.
        if (beans != null && beans.getRows() != null) {
            if (beans.getRows().size() < 1) {
                if (isFirst) {

                    isFirst = false;
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(mEmptyView);
                    srlRefresh.finishRefresh();
                } else {

                    // The page stays advanced after an empty load more; only showError rolls it
                    // back.
                    srlRefresh.finishLoadMoreWithNoMoreData();
                }
            } else {

                // The first reply replaces the list, later ones append to it.
                if (isFirst) {
                    isFirst = false;
                    mAdapter.setNewData(beans.getRows());
                    mAdapter.loadMoreComplete();
                    srlRefresh.finishRefresh();
                } else {

                    mAdapter.addData(beans.getRows());
                    mAdapter.loadMoreComplete();
                    srlRefresh.finishLoadMore();
                }


            }
        } else {
            if (isFirst) {
                isFirst = false;
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(mEmptyView);
                srlRefresh.finishRefresh();
            } else {

                srlRefresh.finishLoadMoreWithNoMoreData();
            }

        }
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        // Only a load-more failure rolls back; on the first load or a refresh isFirst is still
        // true, so the page stays as requested.
        if (!isFirst) {
            mCurrentPage = "" + (Integer.parseInt(mCurrentPage) - 1);
        }
        ToastUtils.showToast(getActivity(), message);
    }

    /** 用于计算可见项的范围*/
    LinearLayoutManager linearLayoutManager;
    /**是否全屏*/
    boolean mFull = false;
    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses with the fragment and resumes in onResume.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player when the fragment itself is destroyed, not when only its view is.
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void shareVideo(ShareTaskBean url);
    }
}
