/*
 * Gallery subclass with no behaviour of its own; only the code-built constructor stores the scaled
 * touch slop, while the XML constructor leaves mTouchSlop at zero.
 */
package cn.com.e.crowdsourcing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.widget.Gallery;

public class CustomGallery extends Gallery {

    private int mTouchSlop;

    private float mLastMotionX;

    private float mLastMotionY;

    public CustomGallery(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    public CustomGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
