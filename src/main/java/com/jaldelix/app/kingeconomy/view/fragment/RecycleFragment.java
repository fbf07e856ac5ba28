/*
 * Shows one status-filtered, paged list of orders in a pull-to-refresh RecyclerView and routes
 * taps on rows to a detail screen, a report screen, a deal request or the host activity. The
 * presenter fetches pages of 20 rows and answers through the OrderContract.View callbacks. In
 * showList, the isFirst flag decides whether incoming rows replace the list (first load,
 * pull-to-refresh, after a deal) or are appended (load more). Only an appended non-empty page
 * advances mCurrentPage. A successful deal resets to page 1 and reloads, and status "1" taps go to
 * the host through OnFragmentInteractionListener, which onAttach requires the host to implement.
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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.DealResultBean;
import com.jaldelix.app.kingeconomy.bean.OrderBean;
import com.jaldelix.app.kingeconomy.bean.OrderListBean;
import com.jaldelix.app.kingeconomy.contract.OrderContract;
import com.jaldelix.app.kingeconomy.library.base.BaseFragment;
import com.jaldelix.app.kingeconomy.presenter.OrderPresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.activity.LoginActivity;
import com.jaldelix.app.kingeconomy.view.activity.OrderDetailActivity;
import com.jaldelix.app.kingeconomy.view.activity.ReportActivity;
import com.jaldelix.app.kingeconomy.view.adapter.CommonItemDecoration;
import com.jaldelix.app.kingeconomy.view.adapter.MyOrderListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class RecycleFragment extends BaseFragment<OrderContract.Presenter> implements OrderContract.View {

    // the fragment initialization parameters
    private static final String CURRENT_PAGE = "currentPage";
    /**
     * Argument keys written by newInstance and read back in onCreate; the status is passed
     * unchanged to every getOrderList call.
     */
    private static final String STATUS = "status";
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    Unbinder unbinder;

    /**
     * Kept as a string because it goes straight to the presenter, but load-more and changePage run
     * it through Integer.parseInt, so it must hold a decimal integer by the time paging starts.
     */
    private String mCurrentPage;
    private String mStatus;
    private String mTotal;
    private String mPhone = "";

    private OnFragmentInteractionListener mListener;
    private MyOrderListAdapter mAdapter;
    private RefreshLayout mRefresh;
    private View mEmptyView;
    private View mErrorView;
    /**
     * True while the next showList response should replace the list rather than append to it. Set
     * by the field initializer, pull-to-refresh and a successful deal, and cleared by the first
     * showList branch that handles a response.
     */
    private boolean isFirst = true;
    private int removePosition = -1;

    public RecycleFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param sStatus      Parameter 1.
     * @param sCurrentPage Parameter 2.
     * @return A new instance of fragment RecycleFragment.
     */
    public static RecycleFragment newInstance(String sStatus, String sCurrentPage) {
        // Status and page travel in the arguments Bundle so a fragment recreated by the framework
        // gets the same values back in onCreate.
        RecycleFragment fragment = new RecycleFragment();
        Bundle args = new Bundle();
        args.putString(CURRENT_PAGE, sCurrentPage);
        args.putString(STATUS, sStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mCurrentPage stays null, so the later Integer.parseInt in load-more
        // would throw.
        if (getArguments() != null) {
            mCurrentPage = getArguments().getString(CURRENT_PAGE);
            mStatus = getArguments().getString(STATUS);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recycle, container, false);
        // Binds rvList and srlRefresh; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // A single BaseQuickAdapter touch listener handles both clicks on child views inside a row
        // and clicks on the whole row.
        rvList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter returns the row object for the position; a null row or an empty id
                // stops here with a toast, so no screen or request gets a missing id.
                OrderBean _order = (OrderBean) adapter.getItem(position);
                //点击事件判空
                if (_order == null || CommonUtils.isNullOrEmpty(_order.getId())) {
                    ToastUtils.showToast(getActivity(), "获取订单id失败");
                    return;
                }
                // Only the operate button is handled; clicks on any other child id do nothing.
                switch (view.getId()) {
                    case R.id.tv_order_operate:
                        //根据状态执行操作
                        if ("4".equals(_order.getDealStatus())) {

                            // Status "4" opens the report screen with the project id and name, a
                            // fixed source value of 1 and the whole order object.
                            Intent _intent = new Intent(getActivity(), ReportActivity.class);
                            _intent.putExtra("projectId", _order.getProjectId());
                            _intent.putExtra("projectName", _order.getProjectName());
                            _intent.putExtra("source", 1);
                            _intent.putExtra("order", _order);
                            startActivity(_intent);
                        }
                        else if ("1".equals(_order.getDealStatus())) {
                            // Status "1" is not handled locally; the order's client, contact,
                            // project, URL, creation time, sign status and boarding limit go to
                            // the host activity with type 1.
                            callBack(1, _order.getClientName(), _order.getMissContacto(), _order.getProjectName(), _order.getUrl(), _order.getOrderCreateTime(), _order.getSignStatus(), _order.getBoardingLimitTime());
                        }
                        else if ("2".equals(_order.getDealStatus()) || "3".equals(_order.getDealStatus()) && "4".equals(_order.getVerify())) {
                            // Reached for status "2", or for status "3" only when verify is "4",
                            // because && binds tighter than ||. The presenter's answer comes back
                            // in dealSuccess.
                            mPresenter.deal(_order.getId());
                        }
                        break;
                }

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap anywhere else on a row opens the order detail screen, passing only the
                // order id.
                OrderBean _order = (OrderBean) adapter.getItem(position);
                if (_order == null || CommonUtils.isNullOrEmpty(_order.getId())) {
                    ToastUtils.showToast(getActivity(), "获取订单id失败");
                    return;
                }
                Intent _intent = new Intent(getActivity(), OrderDetailActivity.class);
                _intent.putExtra("orderId", _order.getId());
                startActivity(_intent);
            }
        });
        // Both views are inflated against the list's parent for layout params but not attached;
        // showList hands the empty view to the adapter when there are no rows.
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty_order, (ViewGroup) rvList.getParent(), false);
        mErrorView = getLayoutInflater().inflate(R.layout.layout_error, (ViewGroup) rvList.getParent(), false);
        // The error view's retry text reloads whatever page mCurrentPage currently holds.
        mErrorView.findViewById(R.id.tv_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // Starts with no data; showList fills it on the first response.
        mAdapter = new MyOrderListAdapter(R.layout.item_order_detail, null);
        rvList.setAdapter(mAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        CommonItemDecoration listDecoration = new CommonItemDecoration(getActivity(), R.drawable.shape_recy_gray_20);
        rvList.addItemDecoration(listDecoration);

        // Same widget as srlRefresh, used here through the RefreshLayout interface.
        mRefresh = view.findViewById(R.id.srl_refresh);
        mRefresh.setRefreshHeader(new ClassicsHeader(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));
        mRefresh.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));

        mRefresh.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts from page 1 and marks the coming response as a replacement.
            isFirst = true;
            mCurrentPage = "1";
            mPresenter.getOrderList(mStatus, mCurrentPage, "20");
            // Closes the header as failed after 15000 ms unless showList finishes it earlier.
            refreshLayout.finishRefresh(15000, false);
        });

        // Requests the next page; mCurrentPage advances only once its rows arrive.
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Example: with mCurrentPage "2" this requests page "3" without changing mCurrentPage.
            mPresenter.getOrderList(mStatus, Integer.parseInt(mCurrentPage) + 1 + "", "20");
            // Same 15000 ms timeout for the footer, reported as failed and not as the end of the
            // data.
            refreshLayout.finishLoadMore(15000, false, false);
        });
        // Initial load uses the page from the arguments, with isFirst still true so the rows
        // replace the empty adapter.
        onRefresh();

        return view;
    }

    /**
     * Reloads the page held in mCurrentPage and leaves isFirst as it is, so callers that need a
     * replacement set it first.
     */
    private void onRefresh() {
        mPresenter.getOrderList(mStatus, mCurrentPage, "20");
    }

    /**
     * Forwards the tapped order's fields to the host; does nothing once onDetach has cleared the
     * listener.
     */
    public void callBack(int type, String serviceName, String phone, String bookingProductName, String qrcodeUrl, long
            createTime, String status, String boardingLimitTime) {
        if (mListener != null) {
            mListener.onFragmentInteraction(type, serviceName, phone, bookingProductName, qrcodeUrl, createTime, status, boardingLimitTime);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the listener fails at once, so callBack
        // can rely on the host type.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public OrderContract.Presenter initPresenter() {
        // The presenter gets this fragment as its view, so its results come back through showList,
        // showError, dealSuccess and the other callbacks below.
        return new OrderPresenter(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so callBack becomes a no-op after the host is gone.
        mListener = null;
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(getActivity(), error);
    }


    @Override
    public void showList(OrderListBean data) {
        //列表为null
        if (data == null || data.getRows() == null) {
            //首次进入页面
            if (isFirst) {
                // A null page on the first load clears the list and shows the empty view; on later
                // loads the footer switches to no more data.
                isFirst = false;
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(mEmptyView);
            } else {
                mRefresh.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        //i)后台返回数据为空
        if (data.getRows().size() < 1) {
            //1)首次加载则显示空页面，否则没有更多数据
            if (isFirst) {
                // An empty page means an empty list on the first load, or the end of the list
                // while paging.
                isFirst = false;
                mAdapter.setEmptyView(mEmptyView);
                mAdapter.setNewData(null);
                mRefresh.finishRefresh();
            } else {
                mRefresh.finishLoadMoreWithNoMoreData();
            }
        }
        //ii)后台返回了数据
        else {
            //1)获取最新数据 setNewData
            if (isFirst) {
                // The first page replaces the adapter data, and mCurrentPage stays at the page
                // that was requested.
                isFirst = false;
                mAdapter.setNewData(data.getRows());
                mAdapter.loadMoreComplete();
                mRefresh.finishRefresh();
            }
            //2)加载更多数据 addData
            else {
                // Example: with mCurrentPage "1", rows for page 2 are appended and changePage
                // makes it "2"; a load-more that brings no rows leaves it at "1", so the next
                // attempt asks for page 2 again.
                mAdapter.addData(data.getRows());
                changePage();
                mAdapter.loadMoreComplete();
                mRefresh.finishLoadMore();
            }
        }
    }


    @Override
    public void goLogin() {
        // Opens the login screen through BaseFragment's readyGo.
        readyGo(LoginActivity.class);
    }

    @Override
    public void showDeleteSuccess(String result) {
        // Only the exact string "true" counts as success; any other value, including null, shows
        // the failure toast.
        if ("true".equals(result)) {
            mAdapter.remove(removePosition);
        } else {
            ToastUtils.showToast(getActivity(), "订单删除失败！");
        }
    }

    @Override
    public void dealSuccess(DealResultBean bean) {
        //错误
        if (bean == null) {
            ToastUtils.showToast(getActivity(), "发起成交失败,请稍后再试");
        }
        //成功
        else if (!CommonUtils.isNullOrEmpty(bean.getDealStatus()) && "3".equals(bean.getDealStatus())) {
            // Success only when the returned deal status is "3"; the list then reloads from page 1
            // as a replacement, so the order's new status shows.
            ToastUtils.showToast(getActivity(), "发起成交成功");

            isFirst = true;
            mCurrentPage = "1";
            onRefresh();
        }
        //失败
        else {
            ToastUtils.showToast(getActivity(), "发起成交失败,请稍后再试");
        }
    }

    /**
     * 更新当前页码
     */
    private void changePage() {
        // Example: "3" becomes "4". Called only after an appended page has arrived.
        mCurrentPage = Integer.parseInt(mCurrentPage) + 1 + "";
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the type (1 from the operate button) followed by the order's client name,
         * contact, project name, URL, creation time, sign status and boarding limit.
         */
        void onFragmentInteraction(int type, String serviceName, String phone, String bookingProductName, String qrcodeUrl
                , long createTime, String status, String boardingLimitTime);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so the fragment no longer refers to the destroyed
        // view's widgets.
        unbinder.unbind();
    }

}
