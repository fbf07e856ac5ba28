/*
 * Shows the user's withdrawal history as a paged list with pull-to-refresh and load-more. Requests
 * go to the presenter with a page size of 20, and every reply lands in showDetail. The isFirst
 * flag decides whether a reply replaces the list (showing an error or empty view when there is
 * nothing) or is appended, and mCurrentPage records the last page appended. Pull-down and the
 * error view's retry both set isFirst before asking again.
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
import com.jaldelix.app.kingeconomy.bean.WithdrawDetailBean;
import com.jaldelix.app.kingeconomy.contract.WithdrawDetailContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.WithdrawDetailPresenter;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.adapter.CommonItemDecoration;
import com.jaldelix.app.kingeconomy.view.adapter.WithdrawDetailAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class WithdrawDetailActivity extends BaseActivity<WithdrawDetailContract.Presenter> implements WithdrawDetailContract.View {

    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_detail)
    RecyclerView rvDetail;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    private WithdrawDetailAdapter mAdapter;
    /**
     * Page number kept as a decimal string. It starts at "1", is reset by pull-down, and is
     * advanced only by changePage when a load-more reply has rows.
     */
    private String mCurrentPage = "1";
    /**
     * When true, the next showDetail reply is handled as a fresh load. Every branch of showDetail
     * that handles a first load clears it.
     */
    private boolean isFirst = true;
    /**
     * Inflated once and swapped into the adapter's empty slot, depending on whether the reply was
     * null or empty.
     */
    private View mErrorView, mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_detail);
        ButterKnife.bind(this);
        toolbarText.setText(getString(R.string.s_detail));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        initView();
    }

    @Override
    public WithdrawDetailContract.Presenter initPresenter() {
        return new WithdrawDetailPresenter(this);
    }

    @Override
    public void initView() {
        // Inflating against the list's parent without attaching gives correct layout params
        // without adding the view to the layout.
        mErrorView = getLayoutInflater().inflate(R.layout.layout_error, (ViewGroup) rvDetail.getParent(), false);
        TextView tvError = mErrorView.findViewById(R.id.tv_error);
        // Retry marks the next reply as a fresh load but keeps mCurrentPage, so it requests
        // whatever page is currently recorded.
        tvError.setOnClickListener(v -> {
            isFirst = true;
            onRefresh();
        });
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) rvDetail.getParent(), false);
        // Starts with no data; the first reply fills it through setNewData.
        mAdapter = new WithdrawDetailAdapter(R.layout.item_withdraw_detail, null);
        rvDetail.setAdapter(mAdapter);
        rvDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvDetail.addItemDecoration(new CommonItemDecoration(this, R.drawable.shape_recy));

        //设置刷新样式为平移
        srlRefresh.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        srlRefresh.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));

        //下拉刷新
        srlRefresh.setOnRefreshListener(refreshlayout -> {
            // The page is reset before onRefresh, because onRefresh requests mCurrentPage.
            isFirst = true;
            mCurrentPage = "1";
            onRefresh();
            //                延迟15秒结束刷新并且提示刷新失败
            refreshlayout.finishRefresh(15 * 1000, false);
        });

        //上拉加载
        srlRefresh.setOnLoadMoreListener(refreshlayout -> {
            // Requests the next page; the page counter advances only once its rows arrive.
            mPresenter.queryWithdrawDetail("" + (Integer.parseInt(mCurrentPage) + 1), "20");
            //                延迟15秒结束刷新并且提示刷新失败
            refreshlayout.finishLoadMore(15 * 1000, false, false);
        });

        //向服务器获取数据
        mPresenter.queryWithdrawDetail("1", "20");
    }

    /**
     * 刷新数据
     */
    private void onRefresh() {
        // Requests the recorded page, not the next one.
        mPresenter.queryWithdrawDetail(mCurrentPage, "20");
    }

    /**
     * Example: "2" is parsed to 2, incremented to 3 and stored back as "3".
     */
    private void changePage() {
        int page = Integer.parseInt(mCurrentPage);
        page++;
        mCurrentPage = "" + page;
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void showDetail(PageBean<WithdrawDetailBean> withdrawDetailBeanPageBean) {
        // A null page means the request failed. On a first load it shows the error view with an
        // empty list; otherwise it just ends load-more.
        if (withdrawDetailBeanPageBean == null) {
            if (isFirst) {
                mAdapter.setEmptyView(mErrorView);
                mAdapter.setNewData(null);
                isFirst = false;
                srlRefresh.finishRefresh();
                return;
            }
            // A failed load-more is shown as "no more data", which stops further load-more
            // attempts.
            srlRefresh.finishLoadMoreWithNoMoreData();
            return;
        }
        // Null rows and an empty list (the else branch below) are handled the same way: empty view
        // on a first load, no-more-data otherwise.
        if (withdrawDetailBeanPageBean.getRows() == null) {
            if (isFirst) {
                isFirst = false;
                mAdapter.setEmptyView(mEmptyView);
                mAdapter.setNewData(null);
                srlRefresh.finishRefresh();
            } else
                srlRefresh.finishLoadMoreWithNoMoreData();
            return;
        }
        // Example: after page 1, a load-more asks for page 2. If 20 rows come back they are
        // appended and mCurrentPage becomes "2", so the next load-more asks for page 3.
        if (withdrawDetailBeanPageBean.getRows().size() >= 1) {
            if (isFirst) {
                isFirst = false;

                //加载完毕
                srlRefresh.finishRefresh();
                //加载数据
                mAdapter.setNewData(withdrawDetailBeanPageBean.getRows());
                //重置状态
                mAdapter.loadMoreComplete();
            } else {
                // Ends the footer animation before the rows are appended and the page counter
                // advances.
                srlRefresh.finishLoadMore();
                mAdapter.addData(withdrawDetailBeanPageBean.getRows());
                changePage();
                //重置状态
                mAdapter.loadMoreComplete();
            }
        } else {
            if (isFirst) {
                isFirst = false;
                mAdapter.setEmptyView(mEmptyView);
                mAdapter.setNewData(null);
                srlRefresh.finishRefresh();
            } else
                srlRefresh.finishLoadMoreWithNoMoreData();

        }
    }

    @Override
    public void showError(String msg) {
        // Shows the message as a toast on top of the base handling.
        super.showError(msg);
        ToastUtils.showToast(this, msg);
    }
}
