/*
 * Lists reward history in pages of 20, with pull-to-refresh and load-more. mCurrentPage, held as a
 * string, and isFirst decide how each presenter result is applied. isFirst marks that the next
 * result replaces the list, and it is cleared once that result is handled. Refresh and the
 * error-view retry reset to page 1. Load-more increments the page before querying, and showError
 * steps it back if that load-more fails. A null result shows the error view and an empty one shows
 * the empty view, but only on a first load; during load-more either case ends paging.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.RewardDetailBean;
import com.jaldelix.app.kingeconomy.contract.RewardDetailContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.RewardDetailPresenter;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.adapter.CommonItemDecoration;
import com.jaldelix.app.kingeconomy.view.adapter.RewardDetailAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class RewardDetailActivity extends BaseActivity<RewardDetailContract.Presenter> implements RewardDetailContract.View {
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_detail)
    RecyclerView rvDetail;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    private RewardDetailAdapter mAdapter;

    private View mErrorView;
    private View mEmptyView;

    /**
     * Decimal page number as a string, passed to the presenter unchanged and parsed only to step
     * it up or down.
     */
    private String mCurrentPage = "1";
    /**
     * True while the pending result should replace the list rather than append to it.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_detail);
        ButterKnife.bind(this);

        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbarText.setText("明细");

        initView();
    }

    @Override
    public RewardDetailContract.Presenter initPresenter() {
        return new RewardDetailPresenter(this);
    }

    @Override
    public void initView() {
        mErrorView = getLayoutInflater().inflate(R.layout.layout_error, (ViewGroup) rvDetail.getParent(), false);
        // Retry requests page 1 again, replacing the list.
        mErrorView.findViewById(R.id.tv_error).setOnClickListener(v -> {
            isFirst = true;
            mCurrentPage = "1";
            onRefresh();
        });
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) rvDetail.getParent(), false);

        mAdapter = new RewardDetailAdapter(R.layout.item_withdraw_detail, null);
        rvDetail.setAdapter(mAdapter);
        rvDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvDetail.addItemDecoration(new CommonItemDecoration(this, R.drawable.shape_recy));

        srlRefresh.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        srlRefresh.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        srlRefresh.setOnRefreshListener(refreshLayout -> {
            isFirst = true;
            mCurrentPage = "1";
            onRefresh();
            // Schedules the header to close as failed after 15 seconds in case no result comes;
            // showList's finishRefresh closes it sooner.
            refreshLayout.finishRefresh(15000, false);
        });
        srlRefresh.setOnLoadMoreListener(refreshLayout -> {
            // The page advances before the query, so the request asks for the next page; for
            // example, "1" becomes "2".
            changePage();
            onRefresh();
            // Same 15-second fallback for the footer, without marking that there is no more data.
            refreshLayout.finishLoadMore(15000, false, false);
        });

        // Asks for page 1 directly; mCurrentPage is already "1" and isFirst is true, so the result
        // replaces the empty list.
        mPresenter.queryRewardDetailList("1", "20");
    }

    private void onRefresh() {
        mPresenter.queryRewardDetailList(mCurrentPage, "20");
    }

    private void changePage() {
        // Parses, adds one and formats back; for example, "3" becomes "4".
        mCurrentPage = "" + (Integer.parseInt(mCurrentPage) + 1);
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void showList(PageBean<RewardDetailBean> bean) {
        // A null result counts as a failure: on a first load it shows the error view with its
        // retry, and on load-more it just stops paging.
        if (bean == null) {
            if (isFirst) {
                mAdapter.setEmptyView(mErrorView);
                mAdapter.setNewData(null);
                isFirst = false;
                srlRefresh.finishRefresh();
            } else {
                srlRefresh.finishLoadMoreWithNoMoreData();
            }
        } else {
            // Null or empty rows: on a first load this shows the empty view, and during load-more
            // it means the last page was already shown.
            if (bean.getRows() == null || bean.getRows().size() < 1) {
                if (isFirst) {
                    isFirst = false;
                    mAdapter.setEmptyView(mEmptyView);
                    mAdapter.setNewData(null);
                    srlRefresh.finishRefresh();
                } else {
                    srlRefresh.finishLoadMoreWithNoMoreData();
                }
            } else {
                if (isFirst) {
                    isFirst = false;
                    srlRefresh.finishRefresh();
                    mAdapter.setNewData(bean.getRows());
                    mAdapter.loadMoreComplete();
                } else {
                    srlRefresh.finishLoadMore();
                    // Load-more appends to the list, while a first load above replaces it through
                    // setNewData.
                    mAdapter.addData(bean.getRows());
                    mAdapter.loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // For example, a load-more that moved the page from "2" to "3" and failed leaves "2" to be
        // retried. A failed first load keeps isFirst true and page "1", so nothing changes.
        if (!isFirst && !"1".equals(mCurrentPage)) {
            // The page advanced for a load-more that failed; step back so it is requested again.
            mCurrentPage = "" + (Integer.parseInt(mCurrentPage) - 1);
        }
        ToastUtils.showToast(this, msg);
    }
}
