/*
 * Shows two lists taken from the presenter: topics as wrapping tags in `rvTitle`, and videos in
 * the vertical `rvHotTopic`. `onCreate` binds the views and sets up the toolbar. `initView` then
 * builds both adapters with empty data, wires their click navigation and asks the presenter for
 * both lists. The view callbacks `showHotTopic` and `showVideoList` sort each page by its sort
 * value and replace the matching adapter's data. A tap on a topic tag, a video row or a row's
 * child opens a different screen, each with its own extras.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.HotTopicBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.constant.ExtraKey;
import com.jaldelix.app.kingeconomy.contract.ExploreCustomersWithVedioContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.ExploreCustomersWithVideoPresenter;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.adapter.HotVideoAdapter;
import com.jaldelix.app.kingeconomy.view.adapter.TopicAdapter;

import java.util.Collections;
import java.util.List;

public class ExploreCustomersWithVideoActivity extends BaseActivity<ExploreCustomersWithVedioContract.Presenter> implements ExploreCustomersWithVedioContract.View{


    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_hot_topic)
    RecyclerView rvHotTopic;
    @BindView(R.id.rv_title)
    RecyclerView rvTitle;
    private HotVideoAdapter mVideoAdapter;
    private TopicAdapter mTopicAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_customers_with_vedio);
        ButterKnife.bind(this);
        // The toolbar's navigation icon acts as the back key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbarText.setText(getString(R.string.s_video4customer));
        // Must run after `ButterKnife.bind`, because `initView` uses the bound RecyclerViews.
        initView();
    }

    @Override
    public ExploreCustomersWithVedioContract.Presenter initPresenter() {
        return new ExploreCustomersWithVideoPresenter(this);
    }

    @Override
    public void initView() {
        // The adapter starts with null data. Its callback sends the tapped bean to
        // PlayVideoActivity as a Serializable extra under `ExtraKey.VIDEO`.
        mVideoAdapter = new HotVideoAdapter(R.layout.item_hot_video, null, (bean)->{
            Bundle bundle = new Bundle();
            bundle.putSerializable(ExtraKey.VIDEO, bean);
            readyGo(PlayVideoActivity.class,bundle);
        });
        // A child view click inside a video row opens VideoListActivity with that row's id and
        // name. The cast assumes the adapter holds HotTopicBean items.
        mVideoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent;
            HotTopicBean hotTopicBean = (HotTopicBean)adapter.getItem(position);
            intent = new Intent(this, VideoListActivity.class);
            intent.putExtra(ExtraKey.TYPE_ID, hotTopicBean.getId());
            intent.putExtra(ExtraKey.TYPE_NAME, hotTopicBean.getName());
            startActivity(intent);
        });

        rvHotTopic.setAdapter(mVideoAdapter);
        // A vertical list that is not reversed. The divider below draws the `shape_cut_line`
        // drawable between rows.
        rvHotTopic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        DividerItemDecoration decoration = new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this,R.drawable.shape_cut_line));
        rvHotTopic.addItemDecoration(decoration);

        // Starts empty and is filled later by `showHotTopic`.
        mTopicAdapter = new TopicAdapter(R.layout.item_topic,null);
        mTopicAdapter.setOnItemClickListener((adapter, view, position) -> {
            HotTopicBean hotTopicBean = (HotTopicBean)adapter.getItem(position);
            Intent intent = new Intent(this, TopicVideoActivity.class);
            // This extra uses the literal key "title", not an ExtraKey constant, so
            // TopicVideoActivity must read the same string.
            intent.putExtra("title", hotTopicBean.getName());
            startActivity(intent);
        });
        // Lays the topic tags out left to right and wraps to a new row when one fills, aligning
        // each row to the start.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rvTitle.setAdapter(mTopicAdapter);
        rvTitle.setLayoutManager(flexboxLayoutManager);

        // Both requests are made once the adapters exist. `mPresenter` must already be non-null
        // when `initView` runs.
        mPresenter.queryHotTopic();
        mPresenter.queryVideoList();
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void showVideoList(PageBean<HotTopicBean> pageBeans) {
        // A null page or null rows leaves the current list unchanged instead of clearing it.
        if (pageBeans != null && pageBeans.getRows() != null) {
            List<HotTopicBean> videoModelBeans = pageBeans.getRows();
            // Sorts the returned rows in place, ascending by sort value. For example, sorts 7 and
            // 3 give 7−3=4, which is positive, so 3 comes first.
            Collections.sort(videoModelBeans,(o1, o2) -> o1.getSort()-o2.getSort());
            mVideoAdapter.setNewData(videoModelBeans);
        }
    }

    @Override
    public void showHotTopic(PageBean<HotTopicBean> pageBeans) {
        if (pageBeans != null && pageBeans.getRows() != null) {
            List<HotTopicBean> videoModelBeans = pageBeans.getRows();
            // The topic list is sorted the same way before it replaces the tag adapter's data.
            Collections.sort(videoModelBeans,(o1, o2) -> o1.getSort()-o2.getSort());
            mTopicAdapter.setNewData(videoModelBeans);
        }
    }


    @Override
    public void showError(String errorMsg) {
        // Runs the base class handling first, then also shows the message as a toast.
        super.showError(errorMsg);
        ToastUtils.showToast(this,errorMsg);
    }
}
