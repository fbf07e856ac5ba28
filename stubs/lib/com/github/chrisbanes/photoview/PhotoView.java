// Stands in for chrisbanes' PhotoView: an ImageView (the app only sets its image, scale type and
// click listener).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
