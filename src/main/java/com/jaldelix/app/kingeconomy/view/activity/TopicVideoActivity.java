/*
 * Shows a two-column staggered grid of videos for the topic title passed in the "title" extra,
 * loading pages of 20 with pull-to-refresh and load-more. mCurrentPage and isFirst hold the paging
 * state. Refresh resets them to page "1" and true, while load-more advances the page first.
 * showVideo uses isFirst to choose between replacing the list and appending to it, and showError
 * rolls back the page advance. Tapping a video opens PlayVideoActivity with that video's bean.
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
import com.jaldelix.app.kingeconomy.contract.TopicVideoContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.TopicVideoPresenter;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.adapter.FlowVideoAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class TopicVideoActivity extends BaseActivity<TopicVideoContract.Presenter> implements TopicVideoContract.View {
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    /**
     * Kept as a decimal string because it is passed straight to queryTopicVideo. It is parsed only
     * to step it up or down.
     */
    private String mCurrentPage = "1";
    private String mTitle;
    /**
     * True while the next response should replace the list: the initial load, a refresh, or an
     * error-view retry. False once that response has been handled, so later responses are
     * appended.
     */
    private boolean isFirst = true;
    private FlowVideoAdapter mAdapter;
    private View mEmptyView;
    private View mErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_video);
        ButterKnife.bind(this);
        mTitle = getIntent().getStringExtra("title");
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbarText.setText(mTitle);
        initView();
    }

    @Override
    public TopicVideoContract.Presenter initPresenter() {
        return new TopicVideoPresenter(this);
    }

    @Override
    public void initView() {
        // Starts with no data. The first showVideo fills the adapter.
        mAdapter = new FlowVideoAdapter(R.layout.item_flow_video, null);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            VideoModelBean item = (VideoModelBean) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ExtraKey.VIDEO, item);
            readyGo(PlayVideoActivity.class, bundle);
        });
        rvVideo.setAdapter(mAdapter);
        rvVideo.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Inflated against the list's parent only for layout params and not attached. The adapter
        // shows one of these views when its list is empty.
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) rvVideo.getParent(), false);
        mErrorView = getLayoutInflater().inflate(R.layout.layout_error, (ViewGroup) rvVideo.getParent(), false);
        ((TextView) mErrorView.findViewById(R.id.tv_error)).setOnClickListener(v -> { isFirst = true; mCurrentPage = "1"; onRefresh(); });
        srlRefresh.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        srlRefresh.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));

        srlRefresh.setOnRefreshListener(refreshLayout -> {
            isFirst = true;
            mCurrentPage = "1";
            onRefresh();
            // This is only a fallback: it finishes the refresh as failed after 15000 ms unless
            // showVideo finishes it sooner.
            refreshLayout.finishRefresh(15000, false);
        });
        srlRefresh.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request, for example from "1" to "2". showError
            // undoes this if the request fails.
            changePage();
            onRefresh();
            // Same fallback as above, marked as failed and without a no-more-data state.
            refreshLayout.finishLoadMore(15000, false, false);
        });
        // The initial load asks for page "1" and uses isFirst's initial value of true, so the
        // result replaces the empty list.
        mPresenter.queryTopicVideo(mTitle, mCurrentPage, "20");
    }

    private void onRefresh() {
        mPresenter.queryTopicVideo(mTitle, mCurrentPage, "20");
    }

    private
    void changePage() {
        // Parses, increments and converts back: "2" becomes "3".
        mCurrentPage = "" + (Integer.parseInt(mCurrentPage) + 1);
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void showVideo(PageBean<VideoModelBean> videos) {
        // A null page means the request failed. On a fresh load the adapter clears and shows the
        // error view. During load-more the footer simply stops with no more data.
        if (videos == null) {
            if (isFirst) {
                mAdapter.setEmptyView(mErrorView);
                mAdapter.setNewData(null);
                isFirst = false;
                srlRefresh.finishRefresh();
            } else {
                srlRefresh.finishLoadMoreWithNoMoreData();
            }
        } else if (videos.getRows() == null || videos.getRows().size() < 1) {
            if (isFirst) {
                isFirst = false;
                mAdapter.setEmptyView(mEmptyView);
                mAdapter.setNewData(null);
                srlRefresh.finishRefresh();
            } else {
                srlRefresh.finishLoadMoreWithNoMoreData();
            }
        } else {
            // A fresh load replaces the adapter's data and ends the header spinner.
            if (isFirst) {
                isFirst = false;
                srlRefresh.finishRefresh();
                mAdapter.setNewData(videos.getRows());
                mAdapter.loadMoreComplete();
            } else {
                srlRefresh.finishLoadMore();
                // Load-more appends the rows after those already shown.
                mAdapter.addData(videos.getRows());
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // Only load-more advances the page, so only then is it stepped back: "3" becomes "2", and
        // the next load-more asks for the same page again.
        if (!isFirst) {
            mCurrentPage = "" + (Integer.parseInt(mCurrentPage) - 1);
        }
        ToastUtils.showToast(this, msg);
    }
}
