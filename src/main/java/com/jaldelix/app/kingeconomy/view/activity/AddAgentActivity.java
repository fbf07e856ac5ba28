/*
 * Shows a screen whose toolbar carries the my-agent title and whose single button passes
 * AgentActivity.class to the base class's readyGoThenKill. onCreate inflates the layout, binds the
 * annotated views and only then fills them in initView. Errors reported through showError are also
 * toasted.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;

public class AddAgentActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_agent_add)
    Button btnAgentAdd;
    @BindView(R.id.toolbar_text)
    TextView toolbarText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_agent);
        // Binding has to follow setContentView, because it looks up the toolbar, button and title
        // inside the inflated layout and fails if any is absent.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        toolbarText.setText(getString(R.string.s_mine_my_agent));
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        ToastUtils.showToast(this, msg);
    }

    @OnClick(R.id.btn_agent_add)
    public void onViewClicked() {
        readyGoThenKill(AgentActivity.class);
    }
}
