/*
 * Enlarges a view's touch area by installing a TouchDelegate on its parent, sized from the view's
 * hit rectangle plus the given margins.
 */
package cn.com.e.crowdsourcing.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * View 工具
 */
public class ViewHelper {

    /**
     * 扩大view的点击区域(px)，在父布局完成布局后设置TouchDelegate
     */
    public static void addViewTouchDelegate(final View view, final int top, final int bottom,
                                            final int left, final int right) {
        final View parent = (View) view.getParent();
        // A view that is not attached to a parent is left unchanged.
        if (parent == null) {
            return;
        }
        // Posting delays the work until after the pending layout, so getHitRect sees real bounds.
        // For example, hit rect (10,10)-(50,50) with top 20, bottom 20, left 10, right 10 becomes
        // (0,-10)-(60,70).
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                // A parent holds a single TouchDelegate, so calling this for a second child of the
                // same parent replaces the first one.
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
