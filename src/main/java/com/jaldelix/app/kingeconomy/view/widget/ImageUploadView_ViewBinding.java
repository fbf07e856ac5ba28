/*
 * Connects ImageUploadView's annotated fields to the views in its inflated layout, which
 * ButterKnife.bind triggers during init. The constructor looks up each view by id and type and
 * fails when one is missing or of the wrong type. unbind nulls the same fields and can run only
 * once.
 */
package com.jaldelix.app.kingeconomy.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldelix.app.kingeconomy.R;

public class ImageUploadView_ViewBinding implements Unbinder {
    private ImageUploadView target;

    @UiThread
    public ImageUploadView_ViewBinding(ImageUploadView target) {
        // With one argument, the target view is also the view searched for the ids.
        this(target, target);
    }

    @UiThread
    public ImageUploadView_ViewBinding(ImageUploadView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view cannot be cast; the
        // quoted field name is used in that error.
        target.etHouseTypeName = Utils.findRequiredViewAsType(source, R.id.et_house_type_name, "field 'etHouseTypeName'", EditText.class);
        target.etHouseRoomType = Utils.findRequiredViewAsType(source, R.id.et_house_room_type, "field 'etHouseRoomType'", TextView.class);
        target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label_1, "field 'tvLabel1'", TextView.class);
        target.etArea = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'etArea'", EditText.class);
        target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label_2, "field 'tvLabel2'", TextView.class);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
        target.ngvPic = Utils.findRequiredViewAsType(source, R.id.ngv_pic, "field 'ngvPic'", NestGridView.class);
        target.ivDeleteSelf = Utils.findRequiredViewAsType(source, R.id.iv_delete_self, "field 'ivDeleteSelf'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageUploadView target = this.target;
        // A second unbind throws here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field set in the constructor, so the widget's view fields are null after
        // this and its methods that use them would throw.
        target.etHouseTypeName = null;
        target.etHouseRoomType = null;
        target.tvLabel1 = null;
        target.etArea = null;
        target.tvLabel2 = null;
        target.etPrice = null;
        target.ngvPic = null;
        target.ivDeleteSelf = null;
    }
}
