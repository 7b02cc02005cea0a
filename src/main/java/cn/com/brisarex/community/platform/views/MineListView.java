/*
 * ListView that measures at its full content height, for use inside a ScrollView, where it would
 * otherwise show only part of its rows.
 */
package cn.com.brisarex.community.platform.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 展开全部高度的ListView，可放在ScrollView中
 */
public class MineListView extends ListView {

	public MineListView(Context context) {
		super(context);
	}

	public MineListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MineListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The shift by 2 leaves room for the mode bits, and the very large AT_MOST limit makes the
		// list report the total height of all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
