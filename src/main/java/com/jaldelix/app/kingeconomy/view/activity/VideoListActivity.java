/*
 * Shows the videos of one type in a two-column staggered grid, 20 per page from the presenter,
 * with pull-to-refresh and load-more. The type id and title come from intent extras, and initView
 * queries page 1. Every response arrives in showVideo, which uses isFirst to choose between
 * replacing the list, with its empty or error view, and appending a page. mCurrentPage moves
 * forward before a load-more and back in showError, so a failed page is asked for again next time.
 * Tapping a video opens PlayVideoActivity with the item as a serializable extra.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.VideoModelBean;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.contract.VideoListContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.VideoListPresenter;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.adapter.FlowVideoAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class VideoListActivity extends BaseActivity<VideoListContract.Presenter> implements VideoListContract.View {

    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    private View mEmptyView,mErrorView;
    private FlowVideoAdapter mAdapter;
    /**
     * Page number held as text and passed as is to the presenter; changePage and showError parse
     * it to step it up or down.
     */
    private String mCurrentPage = "1";
    private String id;
    /**
     * True while the next response should replace the list instead of being appended. Refresh and
     * retry set it, and the first response handled in showVideo clears it.
     */
    private boolean isFirst = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra(ExtraKey.TYPE_ID);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbarText.setText(getIntent().getStringExtra(ExtraKey.TYPE_NAME));
        initView();
    }

    @Override
    public VideoListContract.Presenter initPresenter() {
        return new VideoListPresenter(this);
    }

    @Override
    public void initView() {
        mAdapter = new FlowVideoAdapter(R.layout.item_flow_video,null);
        mAdapter.setOnItemClickListener((adapter,view,position)->{
            VideoModelBean flowModelBean = (VideoModelBean) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ExtraKey.VIDEO,flowModelBean);
            readyGo(PlayVideoActivity.class,bundle);
        });
        rvVideo.setAdapter(mAdapter);
        rvVideo.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Both views are inflated against the list's parent for layout params but not attached;
        // the adapter shows one of them when it has no rows.
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty,(ViewGroup)rvVideo.getParent(),false);
        mErrorView = getLayoutInflater().inflate(R.layout.layout_error,(ViewGroup)rvVideo.getParent(),false);
        TextView tvError = mErrorView.findViewById(R.id.tv_error);
        // Requests page 1 again, replacing the list.
        tvError.setOnClickListener((view)->{ isFirst = true; mCurrentPage = "1"; onRefresh(); });
        ClassicsHeader header =  new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate);
        ClassicsFooter footer = new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate);
        srlRefresh.setRefreshHeader(header);
        srlRefresh.setRefreshFooter(footer);
        // Refresh restarts at page 1; the 15000 ms finish with false is a fallback that closes the
        // header as failed if no response has closed it sooner.
        srlRefresh.setOnRefreshListener(refreshlayout -> {
            isFirst = true;
            mCurrentPage = "1";
            onRefresh();
            refreshlayout.finishRefresh(15000,false);
        });
        // Load-more bumps the page first, e.g. "2" to "3", then queries it; isFirst stays false,
        // so the rows are appended.
        srlRefresh.setOnLoadMoreListener(refreshlayout -> {
            changePage();
            onRefresh();
            refreshlayout.finishLoadMore(15000,false,false);
        });
        mPresenter.queryMoreVideo(id,"20",mCurrentPage);
    }


    private void onRefresh() {
        mPresenter.queryMoreVideo(id,"20",mCurrentPage);
    }

    private void changePage() {
        int current = Integer.parseInt(mCurrentPage);
        current++;
        mCurrentPage = current + "";
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void showVideo(PageBean<VideoModelBean> videoModelBeanPageBean) {
        // A null page on the first load shows the error view; on a later page it is read as the
        // end of the data.
        if (videoModelBeanPageBean == null) {
            if(isFirst){
                mAdapter.setEmptyView(mErrorView);
                mAdapter.setNewData(null);
                isFirst = false;
                srlRefresh.finishRefresh();
            }else {
                srlRefresh.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        // No rows gives the empty view on a first load, or no-more-data when paging.
        if(videoModelBeanPageBean.getRows() == null || videoModelBeanPageBean.getRows().size()<1){
            if(isFirst){
                isFirst = false;
                mAdapter.setEmptyView(mEmptyView);
                mAdapter.setNewData(null);
                srlRefresh.finishRefresh();
            }else {
                srlRefresh.finishLoadMoreWithNoMoreData();
            }
        }else {
            if(isFirst){
                isFirst = false;
                srlRefresh.finishRefresh();
                mAdapter.setNewData(videoModelBeanPageBean.getRows());
                mAdapter.loadMoreComplete();
            }else {
                srlRefresh.finishLoadMore();
                mAdapter.addData(videoModelBeanPageBean.getRows());
                mAdapter.loadMoreComplete();
            }
        }

    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        if (!isFirst) {
            // Steps the page back after a failed load-more, e.g. "3" to "2", so the next load-more
            // asks for page 3 again; a failed first load keeps its page.
            mCurrentPage = (Integer.parseInt(mCurrentPage) - 1) + "";
        }
        ToastUtils.showToast(this, errorMsg);
    }
}
