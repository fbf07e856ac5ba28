/*
 * Lists the agent's house projects in a paged, pull-to-refresh list, where each row can be edited,
 * previewed, put on the shelves or taken off them. The presenter loads pages of 20 and answers
 * through showHouseList, which uses isFirst to tell a first-page load from a load-more.
 * mCurrentPage records the last page shown. Taking a project off the shelves goes through a
 * confirmation dialog whose answer arrives in onCallback, and success reloads page one. Putting a
 * project on the shelves opens a success screen.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.AgentHouseBean;
import com.jaldelix.app.kingeconomy.bean.BaseResultBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.contract.HouseManagerContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.HouseManagerPresenter;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.adapter.AgentHouseAdapter;
import com.jaldelix.app.kingeconomy.view.fragment.CommonFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 楼盘管理 Activity
 */

public class HouseManagerActivity extends BaseActivity<HouseManagerContract.Presenter>
        implements HouseManagerContract.View, CommonFragment.OnFragmentInteractionListener {
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.tv_add_house)
    TextView tvAddHouse;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_house)
    RecyclerView rvHouse;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    /**
     * Kept as a string because the presenter takes page numbers as strings. It names the page most
     * recently added to the list, or "1" after a reset.
     */
    private String mCurrentPage = "1";
    private AgentHouseAdapter mAdapter;
    private View mEmptyView;
    /**
     * True while the next response belongs to a first-page load: the initial load, a
     * pull-to-refresh or a reload after a take-down. showHouseList clears it, and later responses
     * are treated as load-more results.
     */
    private boolean isFirst = true;
    /**
     * The project whose take-down is waiting for confirmation. onCallback reads it.
     */
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_manager);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public HouseManagerContract.Presenter initPresenter() {
        return new HouseManagerPresenter(this);
    }

    @Override
    public void initView() {
        // Navigation opens MyAgentActivity through readyGo with a slide animation instead of
        // calling onBackPressed.
        toolbar.setNavigationOnClickListener(v -> {
            readyGo(MyAgentActivity.class);
            overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
        });

        toolbarText.setText("楼盘管理");

        // The adapter starts with no data; rows arrive through showHouseList.
        mAdapter = new AgentHouseAdapter(R.layout.item_house_manager, null);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AgentHouseBean bean = (AgentHouseBean) adapter.getItem(position);
            // A null item gets a toast and no further action.
            if (bean == null) {
                ToastUtils.showToast(HouseManagerActivity.this, "获取楼盘信息失败，请稍后再试");
                return;
            }
            //0：下架 1：审核中（不可编辑） 2：上架（可点击下架） 3：审核失败（可重新上架）
            String status = bean.getStatus();
            switch (view.getId()) {
                case R.id.tv_edit:
                    if ("1".equals(status)) {
                        ToastUtils.showToast(HouseManagerActivity.this, "楼盘上架审核中");
                    } else {
                        Intent intent = new Intent(mContext, EditHouseActivity.class);
                        // The id goes under "houseProjectId", the key EditHouseActivity reads.
                        intent.putExtra("houseProjectId", bean.getId());
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_operate:
                    if ("1".equals(status)) {
                        ToastUtils.showToast(HouseManagerActivity.this, "楼盘上架审核中");
                    } else if ("0".equals(status)) {
                        // Taken-down projects ("0") and rejected ones ("3") send the same put-on
                        // request; success arrives in showUpSuccess.
                        mPresenter.putOnShelves(bean.getId());
                    } else if ("3".equals(status)) {
                        mPresenter.putOnShelves(bean.getId());
                    } else if ("2".equals(status)) {
                        // Any dialog already shown under TAG is removed in the same transaction,
                        // so only one confirmation is visible. The back-stack entry lets Back
                        // dismiss it.
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        Fragment prev = getSupportFragmentManager().findFragmentByTag(TAG);
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        ft.addToBackStack(null);
                        // Saved now because the dialog's answer reaches onCallback without the
                        // row.
                        mId = bean.getId();
                        // 弹出下架确认框
                        CommonFragment commonDialogFragment = CommonFragment.newInstance("确认楼盘下架",
                                "你确认要下架" + bean.getName() + "吗?下架后楼盘信息将不在经喜APP展示", "确认下架",
                                "暂不下架");
                        commonDialogFragment.show(ft, TAG);

                    }
                    break;
                case R.id.tv_preview:
                    Intent intent = new Intent(mContext, HousePreviewActivity.class);
                    intent.putExtra("houseProjectId", bean.getId());
                    // Preview also passes isJoin as true.
                    intent.putExtra("isJoin", true);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        });

        //空数据视图
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) rvHouse.getParent(), false);
        ((TextView) (mEmptyView.findViewById(R.id.tv_error))).setText("还没有任何楼盘哦");

        //添加分割线
        rvHouse.setAdapter(mAdapter);
        rvHouse.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_recy));
        rvHouse.addItemDecoration(itemDecoration);

        //刷新控件赋予属性
        srlRefresh.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        srlRefresh.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        // Resets to page 1 and marks the response as a first load.
        srlRefresh.setOnRefreshListener(refreshLayout -> {
            isFirst = true;
            mCurrentPage = "1";
            onRefresh();
            // Schedules the spinner to stop as failed after 15 seconds unless showHouseList ends
            // it sooner.
            refreshLayout.finishRefresh(15000, false);
        });
        srlRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Queries the next page. Example: "1" queries "2". The counter keeps its value until
            // that page's rows arrive.
            mPresenter.queryAgentHouse((Integer.parseInt(mCurrentPage) + 1) + "", "20", "", "1");
            // Same 15-second fallback for the footer, which is not marked as out of data.
            refreshLayout.finishLoadMore(15000, false, false);
        });
        onRefresh();
    }

    private void onRefresh() {
        mPresenter.queryAgentHouse(mCurrentPage, "20", "", "1");
    }

    /**
     * Adds one to the page counter, so "2" becomes "3". It is called only when a load-more
     * response delivers rows.
     */
    private void changePage() {
        int count = Integer.parseInt(mCurrentPage);
        count++;
        mCurrentPage = "" + count;
    }

    @OnClick(R.id.tv_add_house)
    public void onViewClicked() {
        readyGo(AddHouseActivity.class);
    }

    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        ToastUtils.showToast(this, errorMsg);
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void showHouseList(PageBean<AgentHouseBean> bean) {

        // A null page on a first load shows the error toast and the empty view. On a load-more,
        // the footer switches to "no more data".
        if (null == bean) {
            if (isFirst) {
                ToastUtils.showToast(this, "出错了");
                mAdapter.setEmptyView(mEmptyView);
                mAdapter.setNewData(null);
                isFirst = false;

                srlRefresh.finishRefresh();
            } else {
                srlRefresh.finishLoadMoreWithNoMoreData();
            }
            return;
        }

        // A missing or empty row list is handled like null, except that no error toast is shown.
        if (null == bean.getRows() || bean.getRows().size() < 1) {
            if (isFirst) {
                mAdapter.setEmptyView(mEmptyView);
                mAdapter.setNewData(null);
                srlRefresh.finishRefresh();
                isFirst = false;
            } else {
                srlRefresh.finishLoadMoreWithNoMoreData();
            }
        } else {
            // A first load replaces the list. A load-more appends and advances the counter: with
            // "1" shown, page "2" is requested; when its rows arrive the counter becomes "2", so
            // the next load-more asks for "3".
            if (isFirst) {
                srlRefresh.finishRefresh();
                mAdapter.setNewData(bean.getRows());
                mAdapter.loadMoreComplete();
                isFirst = false;
            } else {
                srlRefresh.finishLoadMore();
                changePage();
                mAdapter.addData(bean.getRows());
                mAdapter.loadMoreComplete();
            }
        }

    }

    @Override
    public void showUpSuccess(BaseResultBean bean) {
        readyGo(HouseUpSuccessActivity.class);
    }

    @Override
    public void showDownSuccess(BaseResultBean bean) {
        ToastUtils.showToast(this, "下架成功");
        // Reloads from page 1 so the list shows the new status, with the same 15-second refresh
        // fallback as pull-to-refresh.
        isFirst = true;
        mCurrentPage = "1";
        onRefresh();
        srlRefresh.finishRefresh(15000, false);
    }

    @Override
    public void onCallback(int requestCode) {
        // Code 0 takes down the project saved in mId, code 1 discards the saved id, and any other
        // code is ignored.
        switch (requestCode) {
            case 0:
                mPresenter.putOffShelves(mId);
                break;
            case 1:
                mId = "";
                break;
            default:
                break;
        }
    }
}
