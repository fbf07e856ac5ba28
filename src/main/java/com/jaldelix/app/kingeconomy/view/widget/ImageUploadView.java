/*
 * Builds a form row for one house layout: a name, a room/hall/toilet type picked from a
 * three-wheel picker, an area, a price, and a grid of picked image Uris. Every constructor runs
 * init, which binds the inflated views and forwards grid clicks, image deletes and the delete icon
 * to the owner's OnItemClickLister. init also builds the picker once. A picker choice is kept as
 * three option codes plus a label; getCodeFirst/Second/Third read the codes back, and setRoomType
 * fills them from codes the owner already has.
 */
package com.jaldelix.app.kingeconomy.view.widget;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jaldelix.app.kingeconomy.R;
import com.jaldelix.app.kingeconomy.bean.OptionBean;
import com.jaldelix.app.kingeconomy.view.adapter.ImageUploadAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageUploadView extends LinearLayout {

    @BindView(R.id.et_house_type_name)
    EditText etHouseTypeName;
    @BindView(R.id.et_house_room_type)
    TextView etHouseRoomType;
    @BindView(R.id.tv_label_1)
    TextView tvLabel1;
    @BindView(R.id.et_area)
    EditText etArea;
    @BindView(R.id.tv_label_2)
    TextView tvLabel2;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.ngv_pic)
    NestGridView ngvPic;
    @BindView(R.id.iv_delete_self)
    ImageView ivDeleteSelf;
    /**
     * Set nowhere in this class; update passes a literal 9 to the adapter instead.
     */
    private int maxImage;
    private OptionsPickerBuilder builder;

    private OnItemClickLister mOnItemClickLister;
    /**
     * The owner's index for this row, set through setmOutIndex; it is sent with grid clicks so one
     * listener can serve several rows.
     */
    private int mOutIndex;
    private ImageUploadAdapter mImageUploadAdapter;

    private Context mContext;

    private List<Uri> list;

    private List<String> mPath;

    /**
     * Static, so every instance shares these option lists; the static block fills them once per
     * class load, and list positions map to wheel positions in onOptionsSelect and setRoomType.
     */
    private static List<OptionBean> room = new ArrayList<>();
    private static List<OptionBean> hall = new ArrayList<>();
    private static List<OptionBean> toilet = new ArrayList<>();

    static {
        // Room codes start at "1" at index 0, while hall and toilet codes equal their indexes, so
        // index and code differ by one only here.
        room.add(new OptionBean("1", "一室"));
        room.add(new OptionBean("2", "二室"));
        room.add(new OptionBean("3", "三室"));
        room.add(new OptionBean("4", "四室"));
        room.add(new OptionBean("5", "五室"));
        room.add(new OptionBean("6", "五室以上"));

        hall.add(new OptionBean("0", "0厅"));
        hall.add(new OptionBean("1", "一厅"));
        hall.add(new OptionBean("2", "二厅"));
        hall.add(new OptionBean("3", "三厅"));
        hall.add(new OptionBean("4", "四厅"));
        hall.add(new OptionBean("5", "五厅"));
        hall.add(new OptionBean("6", "五厅以上"));

        toilet.add(new OptionBean("0", "0卫"));
        toilet.add(new OptionBean("1", "一卫"));
        toilet.add(new OptionBean("2", "二卫"));
        toilet.add(new OptionBean("3", "三卫"));
        toilet.add(new OptionBean("4", "四卫"));
        toilet.add(new OptionBean("5", "五卫"));
        toilet.add(new OptionBean("6", "五卫以上"));
    }

    public ImageUploadView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ImageUploadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ImageUploadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public interface OnItemClickLister {

        void clickPopWindow(int index, View view);

        void deleteItem(int index, View view);

        void removeSelf(View view);

    }

    //初始化View
    private void init(){
        // Both lists must exist before update runs, because update hands the current list to the
        // adapter.
        list = new ArrayList<>();
        mPath = new ArrayList<>();
        // With this view given as root, inflate attaches the layout and returns this view, so
        // ButterKnife finds the children inside it.
        View view = View.inflate(mContext, R.layout.layout_image_upload,this);
        ButterKnife.bind(this, (LinearLayout) view);

        // setFilters replaces any filters set in the layout, so area and price keep only this
        // filter.
        etArea.setFilters(new InputFilter[]{new MoneyValueFilter()});
        etPrice.setFilters(new InputFilter[]{new MoneyValueFilter()});

        update();
        // Reports mOutIndex rather than the clicked grid position i; with no listener set, the
        // click is dropped.
        ngvPic.setOnItemClickListener((adapterView, view1, i, l) -> {
            if(mOnItemClickLister != null){
                mOnItemClickLister.clickPopWindow(mOutIndex,ImageUploadView.this);
            }
        });
        ivDeleteSelf.setOnClickListener(v -> {
            if(mOnItemClickLister != null){
                mOnItemClickLister.removeSelf(ImageUploadView.this);
            }
        });
        builder = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The wheel positions index the three shared lists; for example, positions (1,0,2)
                // give codes "2", "0", "2" and the label joins the three option names.
                etHouseRoomType.setText(room.get(options1).getName() + hall.get(options2).getName() + toilet.get(options3).getName());
                codeFirst = room.get(options1).getCode();
                codeSecond = hall.get(options2).getCode();
                codeThird = toilet.get(options3).getCode();
            }
        })
                .setCancelText("清空")
                .setSubmitText("确定")
                .setTitleText("选择户型")
                .setTitleColor(-16777216)
                .setSubmitColor(-277995)
                .setCancelColor(-277995)
                .setDividerColor(-16777216)
                .setTextColorCenter(-16777216)
                .setContentTextSize(20)
                .setLayoutRes(R.layout.pickerview_custom, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
                        final RelativeLayout rv_topbar = (RelativeLayout) v.findViewById(R.id.rv_topbar);
                        TextView btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                        TextView btnCancel = (Button) v.findViewById(R.id.btnCancel);

                        btnSubmit.setText("确定");
                        btnCancel.setText("清空");

                        btnSubmit.setTextColor(-277995);
                        btnCancel.setTextColor(-277995);
                        tvTitle.setTextColor(-16777216);

                        rv_topbar.setBackgroundColor(-657931);
                        btnSubmit.setTextSize(17);
                        btnCancel.setTextSize(17);
                        tvTitle.setTextSize(18);

                        btnSubmit.setOnClickListener(v1 -> {
                            // returnData passes the current wheel positions to onOptionsSelect,
                            // which sets the label and codes before the picker closes.
                            mPickerView.returnData();
                            mPickerView.dismiss();
                        });
                        btnCancel.setOnClickListener(v12 -> {
                            // Clearing resets the label to its prompt and the codes to empty
                            // strings, so callers see "" after a clear but null before any choice.
                            etHouseRoomType.setText("请选择户型");
                            codeFirst = "";
                            codeSecond = "";
                            codeThird = "";
                            mPickerView.dismiss();
                        });

                    }
                });

        // Built once per view; setRoomType relies on this instance existing, which holds after any
        // constructor.
        mPickerView = builder.build();
        mPickerView.setNPicker(room, hall, toilet);

        etHouseRoomType.setOnClickListener(v -> {
            // The keyboard is hidden first so it does not cover the picker that opens next.
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null && inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(etHouseRoomType.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            mPickerView.show();


        });
    }

    OptionsPickerView<OptionBean> mPickerView;
    /**
     * No initializer, so all three codes stay null until a picker choice, a clear or setRoomType.
     */
    String codeFirst;
    String codeSecond;
    String codeThird;

    public String getCodeFirst() {
        return codeFirst;
    }

    public String getCodeSecond() {
        return codeSecond;
    }

    public String getCodeThird() {
        return codeThird;
    }

    public void update(){
        // Makes a new adapter on each call over the current list field, so update after setList
        // points the grid at the new list and re-attaches the delete listener.
        mImageUploadAdapter = new ImageUploadAdapter(mContext,list,9);
        // Unlike grid clicks, deletes report the adapter's position rather than mOutIndex.
        mImageUploadAdapter.setmOnDeleteListener(position -> {
            if(mOnItemClickLister != null){
                mOnItemClickLister.deleteItem(position,ImageUploadView.this);
            }
        });
        ngvPic.setAdapter(mImageUploadAdapter);
    }
    public int getmOutIndex() {
        return mOutIndex;
    }

    public void setmOutIndex(int mOutIndex) {
        this.mOutIndex = mOutIndex;
    }

    public ImageUploadAdapter getmImageUploadAdapter() {
        return mImageUploadAdapter;
    }

    public void setmImageUploadAdapter(ImageUploadAdapter mImageUploadAdapter) {
        this.mImageUploadAdapter = mImageUploadAdapter;
    }

    public OnItemClickLister getmOnItemClickLister() {
        return mOnItemClickLister;
    }

    public void setmOnItemClickLister(OnItemClickLister mOnItemClickLister) {
        this.mOnItemClickLister = mOnItemClickLister;
    }

    public List<Uri> getList() {
        return list;
    }

    public void setList(List<Uri> list) {
        this.list = list;
    }

    public List<String> getmPath() {
        return mPath;
    }

    public void setmPath(List<String> mPath) {
        this.mPath = mPath;
    }

    public String getRoomTypeName(){
        return etHouseTypeName.getText().toString();
    }

    public String getPrice(){
        return etPrice.getText().toString();
    }

    public String getArea(){
        return etArea.getText().toString();
    }

    public void setPrice(String price){
        etPrice.setText(price);
    }

    public void setArea(String area){
        etArea.setText(area);
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setShowDelete(int show){
        ivDeleteSelf.setVisibility(show);
    }

    public void setRoomType(String roomTypeCode1,String roomTypeCode2, String roomTypeCode3){
        int pos = 0;
        // The last matching code wins, and a code with no match leaves the index at 0. For
        // example, ("3","1","2") gives indexes 2, 1, 2, while an unknown room code selects the
        // first room option.
        for (int i = 0; i < room.size(); i++) {
            if (room.get(i).getCode().equals(roomTypeCode1)) {
                pos = i;
            }
        }
        int pos2 = 0;
        for (int i = 0; i < hall.size(); i++) {
            if (hall.get(i).getCode().equals(roomTypeCode2)) {
                pos2 = i;
            }
        }
        int pos3 = 0;
        for (int i = 0; i < toilet.size(); i++) {
            if (toilet.get(i).getCode().equals(roomTypeCode3)) {
                pos3 = i;
            }
        }

        // Sets the starting wheel positions on the built picker. The label and codes below are set
        // directly, not through onOptionsSelect.
        mPickerView.setSelectOptions(pos, pos2, pos3);

        // The codes are read back from the lists, so an unmatched input is replaced by the code of
        // the option at index 0.
        codeFirst = room.get(pos).getCode();
        codeSecond = hall.get(pos2).getCode();
        codeThird = toilet.get(pos3).getCode();

        etHouseRoomType.setText(room.get(pos).getName() + hall.get(pos2).getName() + toilet.get(pos3).getName());
    }

    public void setRoomTypeName(String name){
        etHouseTypeName.setText(name);
    }

    public String getRoomType(){
        return null;
    }

}
