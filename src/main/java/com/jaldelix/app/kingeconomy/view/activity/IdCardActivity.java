/*
 * Shows identity-card details. onCreate sets the layout, binds the views, titles the toolbar and
 * makes its navigation icon go back, then initView asks the IdCardPresenter to query the card with
 * the argument "2". The presenter answers through the contract's view methods: showInfo fills in
 * the name, a masked card number and the card image, showError shows a toast, and goLogin opens
 * LoginActivity.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.IdCardInfoBean;
import com.jaldelix.app.kingeconomy.contract.IdCardContract;
import com.jaldelix.app.kingeconomy.library.GlideApp;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.IdCardPresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;

/**
 * <p>描述：身份证页面</p>
 */
public class IdCardActivity extends BaseActivity<IdCardContract.Presenter> implements IdCardContract.View{

    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_card_image)
    ImageView ivCardImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_card_number)
    TextView tvCardNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card);
        ButterKnife.bind(this);
        toolbarText.setText(getString(R.string.s_certification));
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        initView();
    }

    @Override
    public IdCardContract.Presenter initPresenter() {
        return new IdCardPresenter(this);
    }

    @Override
    public void initView() {
        mPresenter.queryIdCard("2");
    }

    @Override
    public void goLogin() {
        readyGo(LoginActivity.class);
    }

    @Override
    public void showInfo(IdCardInfoBean infoBean) {
        // A null result leaves the screen unchanged.
        if (infoBean == null){
            return;
        }
        tvName.setText(infoBean.getRealname());
        if (!CommonUtils.isNullOrEmpty(infoBean.getIdCard())){
            // Keeps the first and last characters with a fixed run of sixteen asterisks between
            // them, whatever the length. For example, "A1234" becomes "A****************4".
            String idCard = infoBean.getIdCard().substring(0, 1) + "****************" + infoBean.getIdCard().substring(infoBean.getIdCard().length() - 1, infoBean.getIdCard().length());
            tvCardNumber.setText(idCard);
        }
        // The image loads even when the card number was empty; xx_pic shows until it arrives.
        GlideApp.with(this)
                .load(infoBean.getUrl())
                .placeholder(R.mipmap.xx_pic)
                .into(ivCardImage);
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        ToastUtils.showToast(this, msg);
    }
}
