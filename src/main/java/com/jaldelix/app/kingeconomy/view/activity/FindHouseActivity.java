/*
 * Lists housing projects page by page in a pull-to-refresh list, on either the all-projects tab or
 * the collected tab, filtered by city, price, type and other criteria. Every request uses one
 * shared FindHouseBean. Each popup callback writes its filter into it, calls firstPage to reset
 * paging, then onRefresh, which picks the collected or full endpoint from mCollection. The
 * presenter replies through showHouseList, which uses isFirst to choose between replacing and
 * appending rows, and through showCitys, showTypes and showOther, which build each popup the first
 * time it is opened.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.CityResultBean;
import com.jaldelix.app.kingeconomy.bean.CollectBean;
import com.jaldelix.app.kingeconomy.bean.DictGroupBean;
import com.jaldelix.app.kingeconomy.bean.FindHouseBean;
import com.jaldelix.app.kingeconomy.bean.HouseBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.contract.FindHouseContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.FindHousePresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.adapter.CommonItemDecoration;
import com.jaldelix.app.kingeconomy.view.adapter.HouseListAdapter;
import com.jaldelix.app.kingeconomy.view.fragment.SearchHouseFragment;
import com.jaldelix.app.kingeconomy.view.popupwindow.SelectCityPopupWindow;
import com.jaldelix.app.kingeconomy.view.popupwindow.SelectHouseTypePopupWindow;
import com.jaldelix.app.kingeconomy.view.popupwindow.SelectOtherPopupWindow;
import com.jaldelix.app.kingeconomy.view.popupwindow.SelectPricePopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 找楼盘: tab 全部楼盘 lists every project, tab 我的楼盘 the collected ones, both with the city, price,
 * type and other filters; the search icon opens SearchHouseFragment over the list.
 */
public class FindHouseActivity extends BaseActivity<FindHouseContract.Presenter>
        implements FindHouseContract.View, SelectPricePopupWindow.IGetData, SelectHouseTypePopupWindow.IItemClick,
        SelectOtherPopupWindow.OnCallBack, SelectCityPopupWindow.OnSendData, SearchHouseFragment.OnFragmentInteractionListener {
    // Bounds the price popup reports when no price range is narrowed.
    private static final String MAX = "1500";
    private static final String MIN = "0";
    @BindView(R.id.cut_line)
    View cutLine;
    @BindView(R.id.cut_line_1)
    View cutLine1;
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
    @BindView(R.id.rb_all_house)
    RadioButton rbAllHouse;
    @BindView(R.id.rb_my_house)
    RadioButton rbMyHouse;
    /**
     * The last page whose rows have been shown, held as text to match FindHouseBean.setCurrent.
     * The load-more listener computes the next request from it.
     */
    private String mCurrentPage = "1";
    // True while the next result replaces the list rather than being appended.
    private boolean isFirst = true;
    private HouseListAdapter mAdapter;
    private View mErrorView;
    private View mEmptyView;
    // Row whose collect icon was tapped last; -1 means none.
    private int mPosition = -1;
    /**
     * The one query object behind every request. Filter setters change it in place, so filters
     * persist across pages and tab switches, except the city, which selectTab clears.
     */
    private FindHouseBean findHouseBean;
    /**
     * Popups are built on first use and then kept, so later taps reopen the same instance. Only
     * the city popup is discarded, by selectTab.
     */
    private SelectPricePopupWindow mSelectPricePopupWindow;
    private SelectHouseTypePopupWindow mSelectHouseTypePopupWindow;
    private SelectOtherPopupWindow mSelectOtherPopupWindow;
    private SelectCityPopupWindow mSelectCityPopupWindow;
    // 1 while the 我的楼盘 tab is shown, else -1.
    private int mCollection = -1;
    /**
     * Both flags come from the launching intent and are only passed on to the adapter, the search
     * fragment and the screens opened from rows.
     */
    private boolean isJoin = false;
    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_house);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        isJoin = getIntent().getBooleanExtra("isJoin", false);
        isShow = getIntent().getBooleanExtra("isShow", false);
        // A collection extra of 1 opens on the 我的楼盘 tab; any other value, including a missing one,
        // opens 全部楼盘.
        mCollection = getIntent().getIntExtra("collection", -1);
        // The search is added once, then shown again (it reloads) and hidden on 取消.
        findViewById(R.id.iv_search).setOnClickListener(v -> {
            findViewById(R.id.frame_search).setVisibility(View.VISIBLE);
            Fragment search = getSupportFragmentManager().findFragmentById(R.id.frame_search);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            (search == null ? transaction.add(R.id.frame_search, SearchHouseFragment.newInstance(isShow, isJoin))
                    : transaction.show(search)).commit();
        });
        initView();
    }

    @Override
    public FindHouseContract.Presenter initPresenter() {
        return new FindHousePresenter(this);
    }

    @Override
    public void initView() {
        findHouseBean = new FindHouseBean();
        // Each request asks for 20 rows. The page number is set by firstPage or by the load-more
        // listener.
        findHouseBean.setSize("20");
        // Error and empty views are inflated against the list's parent without attaching, so the
        // adapter can place one of them in the list when there are no rows.
        mErrorView = getLayoutInflater().inflate(R.layout.layout_error, (ViewGroup) rvHouseList.getParent(), false);
        mErrorView.findViewById(R.id.tv_error).setOnClickListener(v -> onRefresh());
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) rvHouseList.getParent(), false);
        rvHouseList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvHouseList.addItemDecoration(new CommonItemDecoration(this, R.drawable.shape_recy_gray_10));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            firstPage();
            onRefresh();
            // This delayed failure finish closes the header after 15000 ms only if no reply
            // arrives first; showHouseList finishes the refresh as soon as a page-1 reply comes
            // back.
            refreshlayout.finishRefresh(15000, false);
        });
        // Requests the next page; mCurrentPage advances only once its rows arrive.
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // With mCurrentPage "3" this asks for page 4. If page 4 comes back empty, mCurrentPage
            // stays "3", and a later pull asks for page 4 again.
            findHouseBean.setCurrent((Integer.parseInt(mCurrentPage) + 1) + "");
            onRefresh();
            refreshlayout.finishLoadMore(15000, false, false);
        });
        // Builds the adapter and loads the first page for the tab chosen by the intent extra.
        selectTab(mCollection == 1);
    }

    /**
     * Shows one tab: its cut line, a list whose collect icons follow the tab, and its first page.
     * The city list differs per tab, so the city filter is dropped; the other filters stay.
     */
    private void selectTab(boolean mine) {
        mCollection = mine ? 1 : -1;
        rbMyHouse.setChecked(mine);
        rbAllHouse.setChecked(!mine);
        cutLine.setVisibility(mine ? View.INVISIBLE : View.VISIBLE);
        cutLine1.setVisibility(mine ? View.VISIBLE : View.INVISIBLE);
        // Discarding the popup makes the next city tap fetch the city list for the new tab.
        mSelectCityPopupWindow = null;
        rdSCity.setChecked(false);
        findHouseBean.setSeachCityId(null);
        // The old row index would point into the discarded adapter, so it is reset.
        mPosition = -1;
        // A new adapter is needed for each tab because mCollection is fixed when the adapter is
        // constructed.
        mAdapter = new HouseListAdapter(R.layout.item_house_list, null, isJoin, isShow, mCollection);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the project's detail screen by its id, forwarding isJoin.
            HouseBean item = (HouseBean) adapter.getItem(position);
            Intent intent = new Intent(this, HouseDetailActivity.class);
            intent.putExtra("houseProjectId", item.getId());
            intent.putExtra("isJoin", isJoin);
            startActivity(intent);
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_house_collect:
                    // Remembered so that updateCollect can find this row's icon, because the
                    // presenter call carries only the project id.
                    mPosition = position;
                    mPresenter.collect(((HouseBean) adapter.getItem(position)).getId());
                    break;
                case R.id.tv_house_per:
                    // The row offers this only to users who have not joined a store.
                    Intent intent = new Intent(this, AuthenticationActivity.class);
                    intent.putExtra("source", 2);
                    intent.putExtra("collection", mCollection);
                    intent.putExtra("isJoin", isJoin);
                    intent.putExtra("isShow", isShow);
                    startActivity(intent);
                    break;
            }
        });
        rvHouseList.setAdapter(mAdapter);
        // firstPage must run before onRefresh so that the reply replaces the old tab's rows
        // instead of being appended to them.
        firstPage();
        onRefresh();
    }

    @OnClick({R.id.rd_s_city, R.id.rd_s_price, R.id.rd_s_type, R.id.rd_s_other, R.id.rb_all_house, R.id.rb_my_house})
    public void onViewClicked(View view) {
        // Tapping a RadioButton checks it, so the price, type and other cases reset its checked
        // state to whether that filter is actually set before opening the popup.
        switch (view.getId()) {
            case R.id.rd_s_city:
                // Once built, the city popup is reused. Otherwise the city list is fetched from
                // the endpoint matching the tab, and showCitys builds and opens the popup.
                if (mSelectCityPopupWindow != null) {
                    mSelectCityPopupWindow.showAsDropDown(frameSelectCity);
                } else if (mCollection == 1) {
                    mPresenter.queryCollectionCitys();
                } else {
                    mPresenter.queryCitys();
                }
                break;
            case R.id.rd_s_price:
                // A price filter counts as set only when minPrice is non-empty and the pair is not
                // the full range. For example, 0 to 1500 leaves the button unchecked, while 0 to
                // 500 checks it.
                rdSPrice.setChecked(!CommonUtils.isNullOrEmpty(findHouseBean.getMinPrice())
                        && !(MIN.equals(findHouseBean.getMinPrice()) && MAX.equals(findHouseBean.getMaxPrice())));
                if (mSelectPricePopupWindow == null) {
                    mSelectPricePopupWindow = new SelectPricePopupWindow(this);
                    mSelectPricePopupWindow.setmData(this);
                }
                mSelectPricePopupWindow.showAsDropDown(frameSelectCity);
                break;
            case R.id.rd_s_type:
                rdSType.setChecked(!CommonUtils.isNullOrEmpty(findHouseBean.getType()));
                if (mSelectHouseTypePopupWindow != null) {
                    mSelectHouseTypePopupWindow.showAsDropDown(frameSelectCity);
                } else {
                    mPresenter.queryTypes();
                }
                break;
            case R.id.rd_s_other:
                // Any of the four criteria being non-null marks the filter as set. query stores
                // null for an emptied list, so a cleared criterion does not count.
                rdSOther.setChecked(findHouseBean.getArea() != null || findHouseBean.getRoom() != null
                        || findHouseBean.getHouseFeature() != null || findHouseBean.getBuildingRenovation() != null);
                if (mSelectOtherPopupWindow != null) {
                    mSelectOtherPopupWindow.showAsDropDown(frameSelectCity);
                } else {
                    mPresenter.queryOther();
                }
                break;
            case R.id.rb_all_house:
                // Tapping the tab already shown does nothing, so its list is not reloaded.
                if (mCollection == 1) {
                    selectTab(false);
                }
                break;
            case R.id.rb_my_house:
                if (mCollection != 1) {
                    selectTab(true);
                }
                break;
        }
    }

    @Override
    public void showHouseList(PageBean<HouseBean> result) {
        // Page 1 replaces the rows (or shows the empty/error view); later pages are appended.
        boolean empty = result == null || result.getRows() == null || result.getRows().isEmpty();
        if (!isFirst) {
            if (empty) {
                // On a later page, no rows means the end of the list, so the footer stops offering
                // more.
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
                mCurrentPage = (Integer.parseInt(mCurrentPage) + 1) + "";
                mAdapter.addData(result.getRows());
            }
            return;
        }
        // Cleared here so that load-more replies after this one are appended.
        isFirst = false;
        refreshLayout.finishRefresh();
        // A null result is taken as a failed request and shows the error view; an empty page shows
        // the empty view instead.
        if (result == null) {
            ToastUtils.showToast(this, "出错了");
            mAdapter.setEmptyView(mErrorView);
        } else if (empty) {
            mAdapter.setEmptyView(mEmptyView);
        }
        // When there are no rows, null is passed in place of them, so the adapter holds none and
        // the chosen view can show.
        mAdapter.setNewData(empty ? null : result.getRows());
    }

    @Override
    public void updateCollect(CollectBean collectBean) {
        if (collectBean == null) {
            ToastUtils.showToast(this, "加入我的楼盘失败");
            return;
        }
        // A collect value of "1" sets lp_collect and shows the success toast. Any other value sets
        // lp_collect_1 with no toast.
        boolean collected = "1".equals(collectBean.getCollect());
        // The icon is looked up in the list by the remembered row; if no view is found, the icon
        // change is skipped.
        if (mPosition > -1) {
            ImageView v = (ImageView) mAdapter.getViewByPosition(rvHouseList, mPosition, R.id.iv_house_collect);
            if (v != null) {
                v.setImageResource(collected ? R.mipmap.lp_collect : R.mipmap.lp_collect_1);
            }
        }
        if (collected) {
            ToastUtils.showToast(this, "加入我的楼盘成功");
        }
    }

    @Override
    public void goLogin() {
        ToastUtils.showToast(this, getString(R.string.s_need_login));
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void showCitys(PageBean<CityResultBean> citys) {
        // A list with fewer than one row is treated as a failure, so no popup is kept and the next
        // tap asks again.
        if (citys == null || citys.getRows() == null || citys.getRows().size() < 1) {
            ToastUtils.showToast(this, "查询城市失败");
            return;
        }
        // Kept so that later taps reopen it, until selectTab discards it.
        mSelectCityPopupWindow = new SelectCityPopupWindow(this, citys.getRows(), this);
        mSelectCityPopupWindow.showAsDropDown(frameSelectCity);
    }

    @Override
    public void showTypes(DictGroupBean data) {
        if (data == null) {
            ToastUtils.showToast(this, "查询楼盘类型失败");
            return;
        }
        // Built once; later taps on the type button reopen this instance.
        mSelectHouseTypePopupWindow = new SelectHouseTypePopupWindow(this, data.getDicts());
        mSelectHouseTypePopupWindow.setmItemClick(this);
        mSelectHouseTypePopupWindow.showAsDropDown(frameSelectCity);
    }

    /**
     * The presenter hands the groups in the order hxmj (area), lpts (feature), yxlp (decoration),
     * hxshi (rooms); the popup lists area, rooms, feature, decoration.
     */
    @Override
    public void showOther(DictGroupBean area, DictGroupBean feature, DictGroupBean decorate, DictGroupBean room) {
        // A missing group is passed to the popup as a null list.
        mSelectOtherPopupWindow = new SelectOtherPopupWindow(this, area == null ? null : area.getDicts(),
                room == null ? null : room.getDicts(), feature == null ? null : feature.getDicts(),
                decorate == null ? null : decorate.getDicts());
        mSelectOtherPopupWindow.setCallback(this);
        mSelectOtherPopupWindow.showAsDropDown(frameSelectCity);
    }

    private void onRefresh() {
        // mCollection alone picks between the collected list and the full list; both requests take
        // the same query object.
        if (mCollection == 1) {
            mPresenter.getCollectionList(findHouseBean);
        } else {
            mPresenter.getHouseList(findHouseBean);
        }
    }

    // Every filter change starts again at page 1, replacing the list.
    private void firstPage() {
        isFirst = true;
        mCurrentPage = "1";
        findHouseBean.setCurrent("1");
    }

    @Override
    public void getData(String minPrice, String maxPrice) {
        // The popup's full range, exactly 0 and 1500, unchecks the price button, even though both
        // bounds are still sent with the query.
        rdSPrice.setChecked(!(MIN.equals(minPrice) && MAX.equals(maxPrice)));
        firstPage();
        findHouseBean.setMinPrice(minPrice);
        findHouseBean.setMaxPrice(maxPrice);
        onRefresh();
    }

    @Override
    public void clearData() {
        rdSPrice.setChecked(false);
        firstPage();
        // Null bounds leave price out of the query.
        findHouseBean.setMinPrice(null);
        findHouseBean.setMaxPrice(null);
        onRefresh();
    }

    @Override
    public void searchByType(String nodeValue) {
        rdSType.setChecked(true);
        firstPage();
        findHouseBean.setType(nodeValue);
        onRefresh();
    }

    @Override
    public void clear() {
        rdSType.setChecked(false);
        firstPage();
        findHouseBean.setType(null);
        onRefresh();
    }

    /**
     * Each value is a comma-terminated list such as "2,5," or ""; an empty one drops its filter.
     */
    @Override
    public void query(String area, String room, String feature, String decorate) {
        findHouseBean.setArea(values(area));
        findHouseBean.setRoom(values(room));
        findHouseBean.setHouseFeature(values(feature));
        // Each criterion is replaced as a whole, so a list emptied in the popup removes that
        // filter.
        findHouseBean.setBuildingRenovation(values(decorate));
        rdSOther.setChecked(findHouseBean.getArea() != null || findHouseBean.getRoom() != null
                || findHouseBean.getHouseFeature() != null || findHouseBean.getBuildingRenovation() != null);
        firstPage();
        onRefresh();
    }

    /**
     * For "2,5," split gives ["2","5"], because Java drops trailing empty strings; for "" or null
     * the result is null, so the criterion is left out.
     */
    private String[] values(String list) {
        return CommonUtils.isNullOrEmpty(list) ? null : list.split(",");
    }

    @Override
    public void clearOther() {
        rdSOther.setChecked(false);
        firstPage();
        findHouseBean.setArea(null);
        findHouseBean.setRoom(null);
        findHouseBean.setHouseFeature(null);
        findHouseBean.setBuildingRenovation(null);
        onRefresh();
    }

    @Override
    public void sendData(String selectSeachCityId) {
        // A new city keeps the other filters and starts again at page 1.
        firstPage();
        findHouseBean.setSeachCityId(selectSeachCityId);
        onRefresh();
    }

    /**
     * From SearchHouseFragment: 0 closes the search.
     */
    @Override
    public void onFragmentInteraction(int position) {
        if (position == 0) {
            // The fragment is hidden rather than removed, so the next search tap shows the same
            // instance.
            Fragment search = getSupportFragmentManager().findFragmentById(R.id.frame_search);
            if (search != null) {
                getSupportFragmentManager().beginTransaction().hide(search).commit();
            }
            // The container is also set to GONE so that it no longer covers the list.
            findViewById(R.id.frame_search).setVisibility(View.GONE);
        }
    }
}
