/*
 * Shows a paged list of houses for one label passed in the intent, with four filter tabs (city,
 * price, type, other) and a keyword search fragment laid over the list. Every request goes through
 * onRefresh to the presenter, which answers through showHouseList, and the isFirst flag decides
 * whether that answer replaces the list or is appended as the next page. All filters and paging
 * write into one shared FindHouseBean. Each filter popup is built on the first tab click, from
 * presenter data except for price, and is then reused. Its callbacks reset paging to page 1 of 20
 * rows before requesting. Collect taps remember their row so updateCollect can change that row's
 * icon.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.CityResultBean;
import com.jaldelix.app.kingeconomy.bean.CollectBean;
import com.jaldelix.app.kingeconomy.bean.DictBean;
import com.jaldelix.app.kingeconomy.bean.DictGroupBean;
import com.jaldelix.app.kingeconomy.bean.FindHouseBean;
import com.jaldelix.app.kingeconomy.bean.HouseBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.contract.BetterHouseContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.BetterHousePresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.adapter.BetterHouseListAdapter;
import com.jaldelix.app.kingeconomy.view.adapter.CommonItemDecoration;
import com.jaldelix.app.kingeconomy.view.fragment.SearchBetterHouseFragment;
import com.jaldelix.app.kingeconomy.view.popupwindow.SelectBetterPopupWindow;
import com.jaldelix.app.kingeconomy.view.popupwindow.SelectCityPopupWindow;
import com.jaldelix.app.kingeconomy.view.popupwindow.SelectHouseTypePopupWindow;
import com.jaldelix.app.kingeconomy.view.popupwindow.SelectPricePopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.realm.RealmList;

import java.util.List;

/**
 * 优质楼盘列表
 */
public class BetterHouseActivity extends BaseActivity<BetterHouseContract.Presenter>
        implements BetterHouseContract.View, SelectPricePopupWindow.IGetData, SelectHouseTypePopupWindow.IItemClick, SelectBetterPopupWindow.OnCallBack, SelectCityPopupWindow.OnSendData,
        SearchBetterHouseFragment.OnFragmentInteractionListener {
    /**
     * Bounds of the unfiltered price range. A price choice equal to exactly MIN to MAX counts as
     * no price filter when the price tab's checked state is decided.
     */
    private static final String MAX = "1500";
    private static final String MIN = "0";
    @BindView(R.id.frame_select_city)
    FrameLayout frameSelectCity;
    @BindView(R.id.rv_house_list)
    RecyclerView rvHouseList;
    @BindView(R.id.rd_s_city)
    RadioButton rdSCity;
    @BindView(R.id.rd_s_price)
    RadioButton rdSPrice;
    @BindView(R.id.rd_s_type)
    RadioButton rdSType;
    @BindView(R.id.rd_s_other)
    RadioButton rdSOther;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_select)
    LinearLayout layoutSelect;
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    /**
     * Last page whose rows have been shown, kept as a string like the query. It is advanced only
     * in changePage after a non-empty load-more answer, and reset to "1" on every fresh query.
     */
    private String mCurrentPage = "1";
    /**
     * True while the next answer should replace the list rather than be appended. It is set before
     * each fresh query and cleared once that answer is handled, except on load-more answers, which
     * never clear it.
     */
    private boolean isFirst = true;
    private BetterHouseListAdapter mAdapter;
    private View mErrorView;
    private View mEmptyView;
    /**
     * Adapter position of the last tapped collect button, read by updateCollect; -1 until the
     * first collect tap.
     */
    private int mPosition = -1;
    /**
     * Single query object sent with every request. Filters and paging are written into it in
     * place, so earlier filters stay in effect until they are cleared.
     */
    private FindHouseBean findHouseBean;
    /**
     * Filter popups, each created on first use and then reused, so a popup keeps its own state
     * between openings.
     */
    private SelectPricePopupWindow mSelectPricePopupWindow;
    private SelectHouseTypePopupWindow mSelectHouseTypePopupWindow;
    private SelectBetterPopupWindow mSelectBetterPopupWindow;
    private SelectCityPopupWindow mSelectCityPopupWindow;
    /**
     * Collect state handed to the adapter as it is built; nothing in this class changes it from
     * -1.
     */
    private int mCollection = -1;
    /**
     * Read from the intent and passed on to the adapter, the detail screen and the search
     * fragment. When it is false, a tap on a row's tv_house_per child opens
     * AuthenticationActivity.
     */
    private boolean isJoin = false;
    private boolean isShow = false;
    /**
     * Label whose houses are listed; taken from the intent and copied into the query's lableId.
     */
    private String mLabelId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_better_house);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The extras must be read before initView, since it copies mLabelId into the query and
        // passes isJoin and isShow to the adapter.
        mLabelId = getIntent().getStringExtra(ExtraKey.LABEL_ID);
        toolbarText.setText(getIntent().getStringExtra(ExtraKey.LABEL_NAME));
        isJoin = getIntent().getBooleanExtra("isJoin", false);
        isShow = getIntent().getBooleanExtra("isShow", false);
        // The keyword search within this label is added once, then shown again and hidden on 取消.
        findViewById(R.id.iv_search).setOnClickListener(v -> {
            findViewById(R.id.frame_search).setVisibility(View.VISIBLE);
            Fragment search = getSupportFragmentManager().findFragmentById(R.id.frame_search);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            (search == null ? transaction.add(R.id.frame_search, SearchBetterHouseFragment.newInstance(isShow, isJoin,
                    mLabelId, getIntent().getStringExtra(ExtraKey.LABEL_NAME))) : transaction.show(search)).commit();
        });
        // Builds the list and sends the first request.
        initView();
    }

    @Override
    public void onFragmentInteraction(int position) {
        // Only position 0 is handled. It hides the search fragment rather than removing it, so the
        // next search tap shows the same instance again.
        if (position == 0) {
            getSupportFragmentManager().beginTransaction()
                    .hide(getSupportFragmentManager().findFragmentById(R.id.frame_search)).commit();
            // The container is hidden as well, since the search button made it visible.
            findViewById(R.id.frame_search).setVisibility(View.GONE);
        }
    }

    @Override
    public BetterHouseContract.Presenter initPresenter() {
        return new BetterHousePresenter(this);
    }

    //初始化
    @Override
    public void initView() {
        // The query starts at page 1 with 20 rows per page for the intent's label. The paging
        // listeners and filter callbacks then change it in place.
        findHouseBean = new FindHouseBean();
        findHouseBean.setCurrent(mCurrentPage);
        findHouseBean.setSize("20");
        findHouseBean.setLableId(mLabelId);
        // The adapter starts with no data; rows arrive through showHouseList.
        mAdapter = new BetterHouseListAdapter(R.layout.item_better_house_list, null, isJoin, isShow, mCollection);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            //点击房源
            HouseBean item = (HouseBean) adapter.getItem(position);
            Intent intent = new Intent(BetterHouseActivity.this, HouseDetailActivity.class);
            intent.putExtra("houseProjectId", item.getId());
            intent.putExtra("isJoin", isJoin);
            startActivity(intent);
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.fab_collect:
                    // The row is remembered before the request because updateCollect receives only
                    // the collect result, not the row.
                    mPosition = position;
                    HouseBean item = (HouseBean) adapter.getItem(position);
                    mPresenter.collect(item.getId());
                    break;
                case R.id.tv_house_per:
                    if (!isJoin) {
                        Intent i = new Intent(BetterHouseActivity.this, AuthenticationActivity.class);
                        i.putExtra("source", 3);
                        i.putExtra(ExtraKey.LABEL_NAME, getIntent().getStringExtra(ExtraKey.LABEL_NAME));
                        i.putExtra(ExtraKey.LABEL_ID, mLabelId);
                        i.putExtra("isJoin", isJoin);
                        i.putExtra("isShow", isShow);
                        startActivity(i);
                    }
                    break;
            }
        });
        // The error and empty views are inflated once against the list's parent, without being
        // attached. showHouseList then sets one of them as the adapter's empty view.
        mErrorView = getLayoutInflater().inflate(R.layout.layout_error, (ViewGroup) rvHouseList.getParent(), false);
        // Retry sets isFirst so the answer replaces the list, and re-sends the query with its
        // current page and filters unchanged.
        mErrorView.findViewById(R.id.tv_error).setOnClickListener(v -> {
            isFirst = true;
            onRefresh();
        });
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) rvHouseList.getParent(), false);
        rvHouseList.setAdapter(mAdapter);
        rvHouseList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvHouseList.addItemDecoration(new CommonItemDecoration(this, R.drawable.shape_recy_gray_10));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            // Pull to refresh resets paging but keeps every filter, so the refreshed list is page
            // 1 of the same search.
            isFirst = true;
            mCurrentPage = "1";
            findHouseBean.setSize("20");
            findHouseBean.setCurrent("1");
            onRefresh();
            // Ends the refresh after 15000 ms, marked unsuccessful, as a fallback; showHouseList
            // ends it earlier when an answer arrives.
            refreshlayout.finishRefresh(15000, false);
        });
        // Requests the next page and leaves isFirst as it is, so after the first page the rows are
        // appended. The page advances only once its rows arrive.
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            //加载更多
            findHouseBean.setCurrent((Integer.parseInt(mCurrentPage) + 1) + "");
            findHouseBean.setSize("20");
            onRefresh();
            // Same 15000 ms fallback for the footer; showHouseList finishes load-more when the
            // answer arrives.
            refreshlayout.finishLoadMore(15000, false, false);
        });
        // First request for page 1; isFirst is still true from its initial value, so the rows
        // replace the empty list.
        onRefresh();
    }

    /**
     * Each tab shows its popup below frameSelectCity if that popup exists. Otherwise the city,
     * type and other tabs ask the presenter for their options, and the popup is built and shown in
     * showCitys, showTypes or showOther. The price popup needs no data and is built here.
     */
    @OnClick({R.id.rd_s_city, R.id.rd_s_price, R.id.rd_s_type, R.id.rd_s_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rd_s_city:
                if (mSelectCityPopupWindow != null) {
                    mSelectCityPopupWindow.showAsDropDown(frameSelectCity);
                } else {
                    mPresenter.queryCitys();
                }
                break;
            case R.id.rd_s_price:
                if (mSelectPricePopupWindow != null) {
                    // Clicking a RadioButton checks it. If no price or only the full default range
                    // is set, the tab is unchecked again so it only appears checked while a price
                    // filter applies.
                    if (rdSPrice.isChecked() && ((CommonUtils.isNullOrEmpty(findHouseBean.getMaxPrice())
                            && CommonUtils.isNullOrEmpty(findHouseBean.getMinPrice()))
                            || (MIN.equals(findHouseBean.getMinPrice()) && MAX.equals(findHouseBean.getMaxPrice())))
                    ) {
                        rdSPrice.setChecked(false);
                    }
                    mSelectPricePopupWindow.showAsDropDown(frameSelectCity);
                } else {
                    mSelectPricePopupWindow = new SelectPricePopupWindow(this);
                    mSelectPricePopupWindow.setmData(this);
                    mSelectPricePopupWindow.showAsDropDown(frameSelectCity);
                }
                break;
            case R.id.rd_s_type:
                if (mSelectHouseTypePopupWindow != null) {
                    // Same unchecking rule as for price: the type tab stays checked only while a
                    // type is set.
                    if (rdSType.isChecked() && CommonUtils.isNullOrEmpty(findHouseBean.getType())) {
                        rdSType.setChecked(false);
                    }
                    mSelectHouseTypePopupWindow.showAsDropDown(frameSelectCity);
                } else {
                    mPresenter.queryTypes();
                }
                break;
            case R.id.rd_s_other:
                if (mSelectBetterPopupWindow != null) {
                    // The other tab stays checked only if area, room, renovation or feature is
                    // set. These fields are null, not empty arrays, whenever query or clearOther
                    // clears them.
                    if (rdSOther.isChecked() && findHouseBean.getArea() == null && findHouseBean.getRoom() == null
                            && findHouseBean.getBuildingRenovation() == null
                            && findHouseBean.getHouseFeature() == null) {
                        rdSOther.setChecked(false);
                    }
                    mSelectBetterPopupWindow.showAsDropDown(frameSelectCity);
                } else {
                    mPresenter.queryOther();
                }
                break;
        }
    }

    /**
     * Unchecks all four tabs, drops all popups so they are rebuilt with fresh options on the next
     * click, and removes every filter from the query. Paging and the label are left as they are.
     */
    private void cleanSearch() {
        rdSOther.setChecked(false);
        rdSPrice.setChecked(false);
        rdSType.setChecked(false);
        rdSCity.setChecked(false);

        mSelectCityPopupWindow = null;
        mSelectBetterPopupWindow = null;
        mSelectHouseTypePopupWindow = null;
        mSelectPricePopupWindow = null;
        findHouseBean.setMinPrice(null);
        findHouseBean.setMaxPrice(null);
        findHouseBean.setArea(null);
        findHouseBean.setRoom(null);
        findHouseBean.setHouseFeature(null);
        findHouseBean.setBuildingRenovation(null);
        findHouseBean.setType(null);
        findHouseBean.setSeachCityId(null);

    }

    //展示优质楼盘列表
    @Override
    public void showHouseList(PageBean<HouseBean> result) {
        if (result == null) {
            if (isFirst) {
                ToastUtils.showToast(BetterHouseActivity.this, "出错了");
                mAdapter.setEmptyView(mErrorView);
                mAdapter.setNewData(null);
                isFirst = false;
                refreshLayout.finishRefresh();
            } else {
                // A failed load-more is shown the same way as reaching the last page.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (result.getRows() == null || result.getRows().size() < 1) {
                if (isFirst) {
                    mAdapter.setEmptyView(mEmptyView);
                    mAdapter.setNewData(null);
                    refreshLayout.finishRefresh();
                    isFirst = false;
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                if (isFirst) {
                    refreshLayout.finishRefresh();
                    mAdapter.setNewData(result.getRows());
                    mAdapter.loadMoreComplete();
                    isFirst = false;
                } else {
                    refreshLayout.finishLoadMore();
                    // The page number advances only here, so after an empty or failed load-more
                    // the next load-more asks for the same page again.
                    changePage();
                    mAdapter.addData(result.getRows());
                    mAdapter.loadMoreComplete();
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateCollect(CollectBean collectBean) {
        if (collectBean == null) {
            ToastUtils.showToast(BetterHouseActivity.this, "加入我的楼盘失败");
            return;
        }

        if ("1".equals(collectBean.getCollect())) {
            if (mPosition > -1) {
                // The row's view may not be found, so the icon is set only when it is.
                FloatingActionButton v = (FloatingActionButton) mAdapter.getViewByPosition(rvHouseList, mPosition, R.id.fab_collect);
                if (v != null) {
                    v.setImageResource(R.mipmap.lp_collect);
                }
            }
            ToastUtils.showToast(BetterHouseActivity.this, "加入我的楼盘成功");
        } else {
            if (mPosition > -1) {
                FloatingActionButton v = (FloatingActionButton) mAdapter.getViewByPosition(rvHouseList, mPosition, R.id.fab_collect);
                if (v != null) {
                    v.setImageResource(R.mipmap.lp_collect_1);
                }
            }
        }
    }

    @Override
    public void goLogin() {
        ToastUtils.showToast(this, getString(R.string.s_need_login));
        Intent i = new Intent(this, LoginActivity.class);
        startActivity(i);
    }


    @Override
    public void showCitys(PageBean<CityResultBean> citys) {
        // An empty city list is treated like a failure. No popup is kept, so the next city tab
        // click asks the presenter again.
        if (citys == null || citys.getRows() == null || citys.getRows().size() < 1) {
            ToastUtils.showToast(this, "查询城市失败");
            return;
        }
        List<CityResultBean> cityResultBeans = citys.getRows();
        mSelectCityPopupWindow = new SelectCityPopupWindow(this, cityResultBeans, this);
        mSelectCityPopupWindow.showAsDropDown(frameSelectCity);
    }

    @Override
    public void showTypes(DictGroupBean data) {
        if (data == null) {
            ToastUtils.showToast(BetterHouseActivity.this, "查询楼盘类型失败");
            return;
        }

        RealmList<DictBean> rows = data.getDicts();
        // The dicts are passed to the popup as a plain List covering every row.
        List<DictBean> list = rows.subList(0, rows.size());
        mSelectHouseTypePopupWindow = new SelectHouseTypePopupWindow(BetterHouseActivity.this, list);
        mSelectHouseTypePopupWindow.setmItemClick(BetterHouseActivity.this);
        mSelectHouseTypePopupWindow.showAsDropDown(frameSelectCity);
    }

    @Override
    public void showOther(DictGroupBean areaBeans, DictGroupBean houseFeatureBeans, DictGroupBean typeBeans) {

        List<DictBean> areaList = null;
        if (areaBeans != null) {
            RealmList<DictBean> rows = areaBeans.getDicts();
            areaList = rows.subList(0, rows.size());
        }

        List<DictBean> renovationList = null;
        if (houseFeatureBeans != null) {
            RealmList<DictBean> rows = houseFeatureBeans.getDicts();
            renovationList = rows.subList(0, rows.size());
        }

        List<DictBean> roomList = null;
        if (typeBeans != null) {
            RealmList<DictBean> rows = typeBeans.getDicts();
            roomList = rows.subList(0, rows.size());
        }
        mSelectBetterPopupWindow = new SelectBetterPopupWindow(this, areaList, roomList, renovationList);
        mSelectBetterPopupWindow.setCallback(this);
        mSelectBetterPopupWindow.showAsDropDown(frameSelectCity);
    }

    @Override
    public void showError(String msg) {
        // Runs the base handling, then also toasts the message.
        super.showError(msg);
        ToastUtils.showToast(this, msg);
    }

    //刷新数据
    private void onRefresh() {
        // Sends the shared query as it stands. Callers set isFirst and paging first, because
        // showHouseList uses them to decide between replacing and appending.
        mPresenter.queryBetterHouseList(findHouseBean);
    }

    //当前页加一
    private void changePage() {
        // Parses, increments and stores the page as a string; for example, "2" becomes "3".
        int i = Integer.parseInt(mCurrentPage);
        i = i + 1;
        mCurrentPage = i + "";
    }

    @Override
    public void getData(String minPrice, String maxPrice) {
        if (MIN.equals(minPrice) && MAX.equals(maxPrice)) {
            if (rdSPrice.isChecked()) {
                rdSPrice.setChecked(false);
            }
        } else {
            if (!rdSPrice.isChecked()) {
                rdSPrice.setChecked(true);
            }
        }

        isFirst = true;
        mCurrentPage = "1";
        findHouseBean.setCurrent("1");
        findHouseBean.setSize("20");
        findHouseBean.setMaxPrice(maxPrice);
        findHouseBean.setMinPrice(minPrice);
        onRefresh();
    }

    @Override
    public void clearData() {
        if (rdSPrice.isChecked()) {
            rdSPrice.setChecked(false);
        }

        isFirst = true;
        mCurrentPage = "1";
        findHouseBean.setCurrent("1");
        findHouseBean.setSize("20");
        findHouseBean.setMinPrice(null);
        findHouseBean.setMaxPrice(null);
        onRefresh();
    }

    @Override
    public void searchByType(String nodeValue) {
        if (!rdSType.isChecked()) {
            rdSType.setChecked(true);
        }

        isFirst = true;
        mCurrentPage = "1";
        findHouseBean.setCurrent("1");
        findHouseBean.setSize("20");
        findHouseBean.setType(nodeValue);
        onRefresh();
    }

    @Override
    public void clear() {
        if (rdSType.isChecked()) {
            rdSType.setChecked(false);
        }

        isFirst = true;
        mCurrentPage = "1";
        findHouseBean.setCurrent("1");
        findHouseBean.setSize("20");
        findHouseBean.setType(null);
        onRefresh();
    }

    @Override
    public void query(String areaValue, String roomValue, String renovationValue, String typeValue) {
        if (!rdSOther.isChecked()) {
            rdSOther.setChecked(true);
        }
        if (CommonUtils.isNullOrEmpty(areaValue)
                && CommonUtils.isNullOrEmpty(roomValue)
                && CommonUtils.isNullOrEmpty(renovationValue)
                && CommonUtils.isNullOrEmpty(typeValue)
        ) {
            if (rdSOther.isChecked()) {
                rdSOther.setChecked(false);
            }
        }

        isFirst = true;
        String[] areas = areaValue.split(",");
        String[] rooms = roomValue.split(",");
        String[] renovations = renovationValue.split(",");
        String[] types = typeValue.split(",");
        mCurrentPage = "1";
        findHouseBean.setCurrent("1");
        findHouseBean.setSize("20");


        if (areas.length > 0 && !CommonUtils.isNullOrEmpty(areas[0])) {
            findHouseBean.setArea(areas);
        } else {
            findHouseBean.setArea(null);
        }

        if (rooms.length > 0 && !CommonUtils.isNullOrEmpty(rooms[0])) {
            findHouseBean.setRoom(rooms);
        } else {
            findHouseBean.setRoom(null);
        }

        if (renovations.length > 0 && !CommonUtils.isNullOrEmpty(renovations[0])) {
            findHouseBean.setHouseFeature(renovations);
        } else {
            findHouseBean.setHouseFeature(null);
        }

        if (types.length > 0 && !CommonUtils.isNullOrEmpty(types[0])) {
            findHouseBean.setBuildingRenovation(types);
        } else {
            findHouseBean.setBuildingRenovation(null);
        }
        onRefresh();
    }

    @Override
    public void clearOther() {
        if (rdSOther.isChecked()) {
            rdSOther.setChecked(false);
        }

        isFirst = true;
        mCurrentPage = "1";
        findHouseBean.setCurrent("1");
        findHouseBean.setSize("20");
        findHouseBean.setArea(null);
        findHouseBean.setRoom(null);
        findHouseBean.setHouseFeature(null);
        findHouseBean.setBuildingRenovation(null);
        onRefresh();
    }

    @Override
    public void sendData(String selectSeachCityId) {
        isFirst = true;
        mCurrentPage = "1";
        findHouseBean.setCurrent("1");
        findHouseBean.setSize("20");
        findHouseBean.setSeachCityId(selectSeachCityId);
        onRefresh();
    }


}
