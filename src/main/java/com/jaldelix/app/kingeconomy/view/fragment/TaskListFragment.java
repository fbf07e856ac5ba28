/*
 * Shows a pull-to-refresh, paged list of notices fetched through the presenter's queryPublicNotice
 * in pages of 20, and lets the user open notices or mark them read. onCreate reads type, source
 * and uuid from the bundle built by newInstance. onCreateView binds the views, wires the toolbar,
 * adapter and refresh layout, then requests the first page. Replies come back through the View
 * callbacks, and isFirst and mCurrentPage, shared with the listeners, decide whether a reply
 * replaces or appends rows. Web links go to the host activity through OnGoHtml, which it must
 * implement.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.jaldelix.app.kingeconomy.view.adapter.TaskListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Receives query and read results through the PublicNoticeContract.View methods; initPresenter
 * builds a PublicNoticePresenter bound to this fragment.
 */
public class TaskListFragment extends BaseFragment<PublicNoticeContract.Presenter> implements PublicNoticeContract.View {

    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.tv_read_all)
    TextView tvReadAll;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_public_notice_list)
    RecyclerView rvPublicNoticeList;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    Unbinder unbinder;

    /**
     * Host activity cast in onAttach; set back to null in onDetach, after which onButtonPressed
     * does nothing.
     */
    private OnGoHtml mListener;

    private TaskListAdapter mAdapter;


    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String TYPE = "type";
    private String mType;

    private static final String SOURCE = "source";
    /**
     * A non-zero value makes the toolbar back arrow pass an id extra of 1 to HomeActivity.
     */
    private int mSouce;

    private static final String UUID = "uuid";
    private String mUuid;

    private View mEmptyView;

    /**
     * Most recently clicked row, the one showRead redraws.
     */
    private int mPosition;

    /**
     * True until the first reply after creation or a pull refresh; while true a reply replaces the
     * list and closes the header, afterwards it appends and closes the footer.
     */
    private boolean isFirst = true;
    /**
     * Last page whose rows are shown, as a decimal string; reset to 1 on pull refresh.
     */
    private String mCurrentPage = "1";
    private String mSize = "20";


    public TaskListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TaskListFragment.
     */
    public static TaskListFragment newInstance(String type, int souce ,String uuid) {
        // Values go through the arguments bundle so they survive fragment recreation.
        TaskListFragment fragment = new TaskListFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        args.putInt(SOURCE,souce);
        args.putString(UUID,uuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mType and mUuid stay null and mSouce stays 0, so back navigation
        // takes the readyGo branch.
        if (getArguments() != null) {
            mType = getArguments().getString(TYPE);
            mSouce =getArguments().getInt(SOURCE);
            mUuid =getArguments().getString(UUID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_public_notice, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Both branches return to HomeActivity with a left-in, right-out transition; only a
        // non-zero source adds the id extra.
        toolbar.setNavigationOnClickListener(v -> {

            if (mSouce !=0) {

                Intent mIntent = new Intent(getActivity(), HomeActivity.class);
                mIntent.putExtra("id", 1);

                startActivity(mIntent);
                getActivity().overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);

            }else{
                readyGo(HomeActivity.class);
                getActivity().overridePendingTransition(R.anim.activity_left_in,R.anim.activity_right_out);
            }
        });

        toolbarText.setText(getString(R.string.s_task_notice));
        // Inflated against the recycler's parent for matching layout params but not attached; the
        // adapter shows it when the list is empty.
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty_notice, (ViewGroup) rvPublicNoticeList.getParent(), false);
        mAdapter = new TaskListAdapter(R.layout.item_task_list, null);
        mAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view1, int position) -> {

            PublicNoticeBean bean = (PublicNoticeBean) adapter.getItem(position);
            mPosition = position;

            // Marks the row read locally before the request, so clicking it again sends no second
            // readNotice; showRead later redraws the row at mPosition.
            if (!"1".equals(bean.getReadFlag())) {
                bean.setReadFlag("1");
                //标为已读
                mPresenter.readNotice(bean.getId());
            }


            // Only view type 1 leads anywhere: its URL goes to the host through onButtonPressed.
            if (!"0".equals(bean.getViewType())) {

                if ("1".equals(bean.getViewType())) {

                    //跳转网页
                    onButtonPressed(bean.getUrl());

                } else if ("2".equals(bean.getViewType())) {

                }

            }

        });
        rvPublicNoticeList.setAdapter(mAdapter);
        rvPublicNoticeList.setLayoutManager(new LinearLayoutManager(container.getContext(), LinearLayoutManager.VERTICAL, false));
        rvPublicNoticeList.addItemDecoration(new CommonItemDecoration(container.getContext(), R.drawable.shape_recy));

        //设置样式
        srlRefresh.setRefreshHeader(new ClassicsHeader(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));

        srlRefresh.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Translate));

        // Pull refresh restarts paging at page 1, and isFirst makes the reply replace the list.
        srlRefresh.setOnRefreshListener(refreshlayout -> {
            isFirst = true;
            mCurrentPage = "1";
            onRefresh();
            // Closes the header as failed after 15000 ms unless showPublicNotices has already
            // closed it with finishRefresh.
            refreshlayout.finishRefresh(15000, false);//传入false表示刷新失败

        });
        // For example, with mCurrentPage at 2 this asks for page 3; if the reply is empty or never
        // comes, the page stays 2 and the next pull asks for 3 again.
        srlRefresh.setOnLoadMoreListener(refreshlayout -> {

            // Requests the next page; the page advances only once its rows arrive.
            mPresenter.queryPublicNotice(mType, "" + (Integer.parseInt(mCurrentPage) + 1), mSize);

            // Same 15-second fallback for the footer; the last false keeps further loading
            // enabled.
            refreshlayout.finishLoadMore(15000, false, false);//传入false表示加载失败

        });

        onRefresh();

        return view;
    }

    //翻到下一页
    private void changePage() {
        // Requires mCurrentPage to hold an integer string.
        int i = Integer.parseInt(mCurrentPage);
        mCurrentPage = "" + ++i;
    }

    //请求当前页数据
    private void onRefresh() {
        // Used by the initial load and pull refresh; load more builds its own page number instead.
        mPresenter.queryPublicNotice(mType, mCurrentPage, mSize);
    }


    public void onButtonPressed(String data) {
        if (mListener != null) {
            mListener.goHtml(data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement OnGoHtml, or attaching fails with a RuntimeException.
        if (context instanceof OnGoHtml) {
            mListener = (OnGoHtml) context;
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

    @Override
    public void showPublicNotices(PageBean<PublicNoticeBean> beans) {

        // A null page is handled like an empty one: the first reply shows the empty view, a later
        // one marks the footer as having no more data.
        if (beans == null) {

            if (isFirst) {

                isFirst = false;
                mAdapter.setEmptyView(mEmptyView);
                mAdapter.setNewData(null);
                srlRefresh.finishRefresh();
            } else {

                srlRefresh.finishLoadMoreWithNoMoreData();
            }

            return;
        }

        if (beans.getRows() != null && beans.getRows().size() >= 1) {
            if (isFirst) {

                isFirst = false;
                srlRefresh.finishRefresh();
                mAdapter.setNewData(beans.getRows());
                mAdapter.loadMoreComplete();
            } else {

                srlRefresh.finishLoadMore();
                // The page advances only after rows for it are shown, so mCurrentPage always names
                // the last page on screen.
                changePage();
                mAdapter.addData(beans.getRows());
                mAdapter.loadMoreComplete();
            }
        } else {

            if (isFirst) {
                isFirst = false;
                mAdapter.setEmptyView(mEmptyView);
                mAdapter.setNewData(null);
                srlRefresh.finishRefresh();
            } else {
                srlRefresh.finishLoadMoreWithNoMoreData();
            }

        }

    }

    @Override
    public void goLogin() {
        // Tells the user that login is needed, then opens LoginActivity.
        ToastUtils.showToast(getActivity(), getString(R.string.s_need_login));
        readyGo(LoginActivity.class);
    }

    @Override
    public void showReadSuccess(ReadResultBean bean) {
        if (bean != null) {
            // A result of 1 sets the adapter's hide flag and redraws every row.
            if ("1".equals(bean.getResult())) {
                mAdapter.setHide(true);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showRead(BaseResultBean bean) {

        if (bean != null) {
            // Redraws only the last clicked row, whose read flag was already set locally.
            mAdapter.notifyItemChanged(mPosition);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and removes the read-all click listener.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_read_all)
    public void onViewClicked() {
        // Bound to the read-all text view; calls the presenter's readAll with 0.
        mPresenter.readAll("0");
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnGoHtml {
        //跳转网页函数
        void goHtml(String url);
    }
}
