// Stands in for SmartRefreshLayout's api.RefreshLayout: the calls listeners make on the layout.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    void setRefreshHeader(View header);

    void setRefreshFooter(View footer);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void finishRefresh();

    /** Ends a running refresh after delayed ms; success only chose the header's text. */
    void finishRefresh(int delayed, boolean success);

    void finishLoadMore();

    void finishLoadMore(int delayed, boolean success, boolean noMoreData);

    /** Ends loading and stops further load-more until the next finished refresh. */
    void finishLoadMoreWithNoMoreData();
}
