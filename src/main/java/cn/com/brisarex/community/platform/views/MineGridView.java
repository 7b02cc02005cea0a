/*
 * GridView that measures at its full content height, so inside a scrolling parent it shows every
 * item instead of scrolling on its own.
 */
package cn.com.brisarex.community.platform.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 展开全部高度的GridView，可嵌套在列表中
 */
public class MineGridView extends GridView {

	public MineGridView(Context context) {
		super(context);
	}

	public MineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MineGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so MAX_VALUE shifted right by 2 is the
		// largest size it can hold. AT_MOST with that size lets the grid take all the height its
		// rows need.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
