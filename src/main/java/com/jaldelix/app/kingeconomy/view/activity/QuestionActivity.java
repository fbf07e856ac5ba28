/*
 * Shows a fixed help page. ButterKnife binds the eight question views and routes their taps to
 * onViewClicked. That method finds the tapped view's index in QUESTION_IDS and replaces the
 * frame's content with a new TextView holding the question text plus the answer at the same index
 * in ANSWERS. No presenter is used.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.library.base.BasePresenter;

/**
 * 帮助中心: eight questions; tapping one shows its answer below them.
 */
public class QuestionActivity extends BaseActivity {

    /**
     * Kept parallel to ANSWERS: the answer to the question at index i is ANSWERS[i], so both
     * arrays must keep the same order and length.
     */
    private static final int[] QUESTION_IDS = {R.id.tv_question_1, R.id.tv_question_2, R.id.tv_question_3, R.id.tv_question_4,
            R.id.tv_question_5, R.id.tv_question_6, R.id.tv_question_7, R.id.tv_question_8};

    /**
     * The order here matches the order of the question ids; adding or moving an answer means
     * changing QUESTION_IDS the same way.
     */
    private static final String[] ANSWERS = {
            "在“我的”页面点击“点击加入门店”，输入门店编号；没有编号时填写门店名称、位置、地址并拍摄名片正反面，提交后等待审核。",
            "加入门店后，在楼盘详情页点击报备，填写客户姓名和手机号后提交，报备结果会以消息通知您。",
            "在“我的”页面进入“我的订单”，可按状态查看报备、带看、成交各阶段的订单及其详情。",
            "进入“我的钱包”，输入登录密码后进入提现页面，填写支付宝账户和提现金额（不少于10元）后提交，预计1-3个工作日到账。",
            "邀请好友注册、客户带看和成交都可获得奖励，奖励到账后计入钱包可提现金额。",
            "在登录页点击“忘记密码”，用注册手机号接收验证码，验证通过后设置新密码即可。",
            "在“我的门店”页面点击“更换门店”，验证手机号后输入新门店编号或门店信息，审核通过后即完成更换。",
            "在找回密码等页面点击“客服”即可拨打客服电话，也可在“消息”中查看平台公告。"};

    @BindView(R.id.toolbar_text)
    TextView toolbarText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_question_1)
    TextView tvQuestion1;
    @BindView(R.id.tv_question_2)
    TextView tvQuestion2;
    @BindView(R.id.tv_question_3)
    TextView tvQuestion3;
    @BindView(R.id.tv_question_4)
    TextView tvQuestion4;
    @BindView(R.id.tv_question_5)
    TextView tvQuestion5;
    @BindView(R.id.tv_question_6)
    TextView tvQuestion6;
    @BindView(R.id.tv_question_7)
    TextView tvQuestion7;
    @BindView(R.id.tv_question_8)
    TextView tvQuestion8;
    @BindView(R.id.frame_question)
    FrameLayout frameQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        // The bind must happen before toolbarText and toolbar are used on the next lines; until
        // then they are null.
        ButterKnife.bind(this);
        toolbarText.setText("帮助中心");
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        initView();
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.tv_question_1, R.id.tv_question_2, R.id.tv_question_3, R.id.tv_question_4,
            R.id.tv_question_5, R.id.tv_question_6, R.id.tv_question_7, R.id.tv_question_8})
    public void onViewClicked(View view) {
        // Finds the tapped id's index, for example tv_question_3 gives i = 2 and so ANSWERS[2].
        // Only views from the annotation reach here.
        for (int i = 0; i < QUESTION_IDS.length; i++) {
            if (QUESTION_IDS[i] == view.getId()) {
                TextView answer = new TextView(this);
                // setPadding takes raw pixels, so this 36 looks smaller on denser screens.
                answer.setPadding(36, 36, 36, 36);
                answer.setText(((TextView) view).getText() + "\n\n" + ANSWERS[i]);
                // Old content is removed first, so only one answer is shown at a time.
                frameQuestion.removeAllViews();
                frameQuestion.addView(answer);
            }
        }
    }
}
