/*
 * A form that reports a customer to one project. initView first fills the customer fields from an
 * "order" or "orderDetail" extra. It then takes the project from "projectId" or shows
 * ProjectListFragment inline. setProject stores the project and asks the presenter for boarding
 * dates, which come back in initTimePicker as a one-column picker. submit checks the required
 * fields and wraps an OrderBean in a ProjectReportBean. goSuccess writes the result into tvSuccess
 * on this same screen. mProjectId, mProjectName and mTimePicker carry the state between these
 * steps.
 */
package com.jaldelix.app.kingeconomy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.OrderBean;
import com.jaldelix.app.kingeconomy.bean.OrderDetailBean;
import com.jaldelix.app.kingeconomy.bean.PageBean;
import com.jaldelix.app.kingeconomy.bean.ProjectNameBean;
import com.jaldelix.app.kingeconomy.bean.ProjectReportBean;
import com.jaldelix.app.kingeconomy.bean.ReportResultBean;
import com.jaldelix.app.kingeconomy.bean.ReportSuccessBean;
import com.jaldelix.app.kingeconomy.contract.ReportContract;
import com.jaldelix.app.kingeconomy.library.base.BaseActivity;
import com.jaldelix.app.kingeconomy.presenter.ReportPresenter;
import com.jaldelix.app.kingeconomy.utils.CommonUtils;
import com.jaldelix.app.kingeconomy.utils.ToastUtils;
import com.jaldelix.app.kingeconomy.view.fragment.ProjectListFragment;

import java.util.List;

/**
 * 报备客户: the project comes from the caller ("projectId", "projectName", "signStatus") or is
 * picked in ProjectListFragment; the visit time from the project's boarding dates; a re-report
 * ("order" or "orderDetail") starts with the lost order's customer. The answer shows on this
 * screen.
 */
public class ReportActivity extends BaseActivity<ReportContract.Presenter>
        implements ReportContract.View, ProjectListFragment.OnFragmentInteractionListener {
    /**
     * The bound views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_project)
    TextView tvProject;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_phone_2)
    EditText etPhone2;
    @BindView(R.id.et_people)
    EditText etPeople;
    @BindView(R.id.et_meals)
    EditText etMeals;
    @BindView(R.id.rg_way)
    RadioGroup rgWay;
    @BindView(R.id.et_city)
    EditText etCity;
    @BindView(R.id.et_remarks)
    EditText etRemarks;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.frame_project)
    FrameLayout frameProject;

    /**
     * Null or empty means no project is chosen yet; submit and the time tap both check this before
     * doing anything.
     */
    private String mProjectId;
    /**
     * Sent in the order and reused in the success text, because the server answer is not read for
     * the project name.
     */
    private String mProjectName;
    // Built from the chosen project's boarding dates; null until they arrive.
    private OptionsPickerView<String> mTimePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // Binding must follow setContentView and precede initView, which writes into the bound
        // fields.
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        initView();
    }

    @Override
    public ReportContract.Presenter initPresenter() {
        return new ReportPresenter(this);
    }

    @Override
    public void initView() {
        // When both extras are present only "order" is used; with neither, the form starts blank.
        OrderBean order = (OrderBean) getIntent().getSerializableExtra("order");
        OrderDetailBean detail = (OrderDetailBean) getIntent().getSerializableExtra("orderDetail");
        if (order != null) {
            fill(order.getClientName(), order.getFullContacto(), order.getPartPersonNum(), order.getLunchNum(),
                    order.getPartWay(), order.getDepartureCity());
        } else if (detail != null) {
            fill(detail.getClientName(), detail.getFullContacto(), detail.getPartPersonNum(), detail.getLunchNum(),
                    detail.getPartWay(), detail.getDepartureCity());
        }
        String projectId = getIntent().getStringExtra("projectId");
        // A missing or empty project id opens the picker fragment, so the user must choose before
        // submitting.
        if (CommonUtils.isNullOrEmpty(projectId)) {
            showProjects();
        } else {
            setProject(projectId, getIntent().getStringExtra("projectName"));
        }
    }

    /**
     * The four text fields are overwritten even with null values. A way outside "1", "2" and "3"
     * leaves the radio group as it was.
     */
    private void fill(String name, String phone, String people, String meals, String way, String city) {
        etName.setText(name);
        etPhone.setText(phone);
        etPeople.setText(people);
        etMeals.setText(meals);
        etCity.setText(city);
        if ("1".equals(way)) {
            rgWay.check(R.id.rb_car);
        } else if ("2".equals(way)) {
            rgWay.check(R.id.rb_bus);
        } else if ("3".equals(way)) {
            rgWay.check(R.id.rb_other);
        }
    }

    private void showProjects() {
        frameProject.setVisibility(View.VISIBLE);
        // replace swaps in a fresh list on each tap of the project field instead of stacking
        // fragments in the frame.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_project, ProjectListFragment.newInstance(null, null)).commit();
    }

    // A new project needs its own boarding dates, so the picked time is dropped.
    private void setProject(String projectId, String projectName) {
        // The presenter's answer comes back in initTimePicker. Until it does, mTimePicker is null,
        // so a time tap only shows the no-times toast.
        mProjectId = projectId;
        mProjectName = projectName;
        tvProject.setText(projectName);
        tvTime.setText(null);
        mTimePicker = null;
        mPresenter.getBoardingDate(projectId);
    }

    /**
     * From ProjectListFragment: 1 with the chosen project, 0 when nothing was chosen.
     */
    @Override
    public void onFragmentInteraction(int currentTab, String projectId, String projectName, String signStatus) {
        // The picker is removed and hidden whatever the result. With currentTab 0 the previous
        // project, if any, is kept unchanged.
        Fragment picker = getSupportFragmentManager().findFragmentById(R.id.frame_project);
        if (picker != null) {
            getSupportFragmentManager().beginTransaction().remove(picker).commit();
        }
        frameProject.setVisibility(View.GONE);
        if (currentTab == 1) {
            setProject(projectId, projectName);
        }
    }

    @OnClick({R.id.tv_project, R.id.tv_time, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_project:
                showProjects();
                break;
            case R.id.tv_time:
                // The toast text depends on the cause: no project chosen, or no boarding dates
                // available for the chosen one.
                if (mTimePicker != null) {
                    mTimePicker.show();
                } else {
                    ToastUtils.showToast(this, CommonUtils.isNullOrEmpty(mProjectId) ? "请先选择项目" : "该项目暂无可选上客时间");
                }
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Only the project, the customer name and the first phone are required. Every other field
        // is sent as trimmed text, which may be empty.
        if (CommonUtils.isNullOrEmpty(mProjectId)) {
            ToastUtils.showToast(this, "请先选择项目");
            return;
        }
        if (CommonUtils.isNullOrEmpty(text(etName)) || CommonUtils.isNullOrEmpty(text(etPhone))) {
            ToastUtils.showToast(this, "请填写客户姓名和电话");
            return;
        }
        OrderBean order = new OrderBean();
        order.setProjectId(mProjectId);
        order.setProjectName(mProjectName);
        order.setClientName(text(etName));
        order.setFullContacto(text(etPhone));
        order.setFullContacttw(text(etPhone2));
        order.setPartPersonNum(text(etPeople));
        order.setLunchNum(text(etMeals));
        // "1" car, "2" bus, "3" other, as OrderDetailActivity reads it back.
        int way = rgWay.getCheckedRadioButtonId();
        // An unchecked group returns -1, which matches no button, so partWay is sent as null.
        order.setPartWay(way == R.id.rb_car ? "1" : way == R.id.rb_bus ? "2" : way == R.id.rb_other ? "3" : null);
        order.setDepartureCity(text(etCity));
        // The boarding time is the picked text; setProject cleared it to "", so nothing picked
        // sends an empty string.
        order.setBoardingPlane(tvTime.getText().toString());
        order.setRemarks(text(etRemarks));
        ProjectReportBean bean = new ProjectReportBean();
        bean.setOrder(order);
        mPresenter.projectReport(bean);
    }

    private String text(TextView view) {
        // Trimming makes a field of only spaces count as empty for the required-field check.
        return view.getText().toString().trim();
    }

    @Override
    public void initTimePicker(List<String> times) {
        // The picker stays null here because setProject already cleared it, so later time taps
        // repeat this message.
        if (times == null || times.isEmpty()) {
            ToastUtils.showToast(this, "该项目暂无可选上客时间");
            return;
        }
        // options1 is the index of the chosen row, e.g. picking the third entry sets tvTime to
        // times.get(2); the other indexes are unused.
        mTimePicker = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> tvTime.setText(times.get(options1)))
                .setTitleText("上客时间")
                .build();
        // The second list is null, so the picker shows a single column.
        mTimePicker.setPicker(times, null);
    }

    // Projects are picked in ProjectListFragment, so getProject is never asked for.
    @Override
    public void initProjectPicker(PageBean<ProjectNameBean> projectNames) {
    }

    @Override
    public void goSuccess(ReportResultBean reportResultBean) {
        // A null result and a result without contacts are both treated as failure, and tvSuccess
        // stays hidden.
        ReportSuccessBean contacts = reportResultBean == null ? null : reportResultBean.getContacts();
        if (contacts == null) {
            ToastUtils.showToast(this, "报备失败，请稍后再试");
            return;
        }
        // The customer, phone, time and contact come from the server answer, while the project
        // name is the local mProjectName.
        tvSuccess.setText("报备成功\n客户：" + contacts.getName() + "\n电话：" + contacts.getMissContacto()
                + "\n项目：" + mProjectName + "\n上客时间：" + contacts.getBoardingEnd()
                + "\n项目联系人：" + contacts.getProjectContact());
        tvSuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void goLogin() {
        // Login opens on top of this screen without finishing it, so returning from login lands
        // back on the filled form.
        ToastUtils.showToast(this, getString(R.string.s_need_login));
        startActivity(new Intent(this, LoginActivity.class));
    }
}
