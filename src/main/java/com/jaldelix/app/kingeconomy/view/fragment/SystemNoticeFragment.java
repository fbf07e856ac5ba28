package com.jaldelix.app.kingeconomy.view.fragment;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.PublicNoticeBean;
import com.jaldelix.app.kingeconomy.view.adapter.SystemNoticeAdapter;

/**
 * System notices ("1"), listed as PublicNoticeFragment lists announcements. Reached from the
 * notice tab or a push, so the toolbar's back returns to the notice tab.
 */
public class SystemNoticeFragment extends PublicNoticeFragment {

    public static SystemNoticeFragment newInstance(String type) {
        SystemNoticeFragment fragment = new SystemNoticeFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        args.putInt(SOURCE, 1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    String getTitle() {
        return "系统通知";
    }

    @Override
    BaseQuickAdapter<PublicNoticeBean, BaseViewHolder> newAdapter() {
        return new SystemNoticeAdapter(R.layout.item_task_list, null);
    }

    public interface OnFragmentInteractionListener extends PublicNoticeFragment.OnFragmentInteractionListener {
    }
}
