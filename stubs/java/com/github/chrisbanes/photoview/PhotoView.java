// Stand-in for the PhotoView zoomable image view: not served by any registry here. A plain ImageView
// that fits the picture in the view; it does not zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only fits the picture; the real PhotoView also pinch-zooms and pans it.
        setScaleType(ScaleType.FIT_CENTER);
    }
}
