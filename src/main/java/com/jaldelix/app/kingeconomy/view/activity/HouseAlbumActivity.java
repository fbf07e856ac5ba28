/*
 * Shows a housing project's photo album as a vertical list with a tab strip kept in step with it,
 * so each album group becomes both a tab and a list row at the same index. onCreate reads the
 * project id, binds the views and calls initView. initView builds the adapter, wires the scroll
 * and tab listeners and asks the presenter for pictures. The presenter answers through
 * showPictures, goLogin or showError. Tapping a picture opens PhotoActivity with the project id
 * plus the picture id and list id that the adapter callback passes.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.PhotoBean;
import com.jaldelix.app.kingeconomy.bean.PhotoListBean;
import com.jaldelix.app.kingeconomy.contract.HouseAlbumContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.HouseAlbumPresenter;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.adapter.AlbumAdapter;

public class HouseAlbumActivity extends BaseActivity<HouseAlbumContract.Presenter> implements HouseAlbumContract.View {

    @BindView(R.id.tab_label)
    TabLayout tabLabel;
    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_photo_list)
    RecyclerView rlPhotoList;
    /**
     * @brief 相册适配器
     **/
    private AlbumAdapter mAlbumAdapter;
    /**
     * @brief 楼盘id
     **/
    private String mHouseProjectId;

    /**
     * 相册列表布局管理器
     */
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_album);
        ButterKnife.bind(this);
        // This is null when the launching intent lacks the extra, and it is passed on unchecked to
        // the presenter and to PhotoActivity.
        mHouseProjectId = getIntent().getStringExtra("houseProjectId");
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbarText.setText(getString(R.string.s_house_photo));
        initView();
    }

    @Override
    public HouseAlbumContract.Presenter initPresenter() {
        return new HouseAlbumPresenter(this);
    }

    /**
     * @brief 初始化View
     **/
    @Override
    public void initView() {
        // The adapter starts with no data; rows arrive through setNewData in showPictures. Note
        // the callback order: pictureId comes first, then pictureListId.
        mAlbumAdapter = new AlbumAdapter(R.layout.item_grid, null, (pictureId, pictureListId) -> {
            Intent intent = new Intent(this, PhotoActivity.class);
            intent.putExtra("houseProjectId", mHouseProjectId);
            intent.putExtra("pictureListId", pictureListId);
            intent.putExtra("pictureId", pictureId);
            startActivity(intent);
        });
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rlPhotoList.setAdapter(mAlbumAdapter);
        rlPhotoList.setLayoutManager(mLinearLayoutManager);
        // View.setOnScrollChangeListener exists only from API 23. Older devices use a RecyclerView
        // scroll listener instead, which resyncs the tab only when scrolling stops.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rlPhotoList.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The first visible row's position is used directly as the tab index, which
                    // holds only because tabs are added in the same order as the adapter rows.
                    tabLabel.setScrollPosition(mLinearLayoutManager.findFirstVisibleItemPosition(), 0, true);
                }
            });
        } else {
            rlPhotoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        tabLabel.setScrollPosition(mLinearLayoutManager.findFirstVisibleItemPosition(), 0, true);
                    }
                }
            });
        }
        tabLabel.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Offset 0 pins the chosen group's row to the top. For example, tapping the third
                // tab (position 2) scrolls row 2 to the top of the list.
                mLinearLayoutManager.scrollToPositionWithOffset(tab.getPosition(), 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The query is sent last, after the listeners exist, so results that arrive later find the
        // adapter and tabs ready.
        mPresenter.queryProjectPictures(mHouseProjectId);
    }

    @Override
    public void showPictures(PhotoListBean photoListBean) {
        if (photoListBean == null) {
            return;
        }
        // A null or empty list leaves both the tabs and the adapter untouched.
        if (photoListBean.getList() != null && photoListBean.getList().size() >= 1) {
            for (PhotoBean photoBean : photoListBean.getList()) {
                // Items of type "5" take their tab label from getName, and all other items take it
                // from getPicColectName.
                if ("5".equals(photoBean.getType())) {
                    tabLabel.addTab(tabLabel.newTab().setText(photoBean.getName()));
                } else {
                    tabLabel.addTab(tabLabel.newTab().setText(photoBean.getPicColectName()));
                }
            }
            // The same list feeds both the tabs and the adapter, which keeps tab index and row
            // position aligned for the scroll and tab listeners.
            mAlbumAdapter.setNewData(photoListBean.getList());
        }
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void showError(String errorMsg) {
        // The base handling runs first, then the message is also shown as a toast.
        super.showError(errorMsg);
        ToastUtils.showToast(this, errorMsg);
    }

}
