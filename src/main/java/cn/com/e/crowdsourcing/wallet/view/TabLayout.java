/*
 * Draws a row of equally wide text tabs, with a colored indicator strip under the selected tab and
 * thin grey dividers between tabs and below the row. setTitle builds the row once: it stores the
 * titles and start index, adds the row and divider, and creates one RelativeLayout cell per title.
 * Each cell holds its text, indicator and right divider. Each cell's id is its position, so
 * onClick can turn a click into an index, recolor the tabs through chooseTab and report index and
 * title to the listener. Colors come from the Tablayout XML attributes or from the setters.
 */
package cn.com.e.crowdsourcing.wallet.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.e.crowdsourcing.wallet.R;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout implements View.OnClickListener {

	/**
	 * Null until setTitle runs. Once it holds a non-empty array, later setTitle calls are ignored.
	 */
	private String[] title = null;
	private int textSize = 16;
	/**
	 * Also used as every cell's background color in getRelativeLayout.
	 */
	private int defValue = -1;
	private TabClickListener mListener;
	private int dividerColor = 0xffbebebe;

	/**
	 * Parallel lists filled in init and indexed by tab position; chooseTab uses the same index
	 * into both.
	 */
	private List<TextView> listTV = null;
	private List<View> listBottom = null;
	private LinearLayout mFrame = null;
	/**
	 * The selected tab, 0 by default. setTabIndex keeps the old value when given an out-of-range
	 * index.
	 */
	private int index = 0;

	private Context mContext;

	private int tabTextColor;
	private int tabSelectedTextColor;
	private int tabIndicatorColor;

	/**
	 * No attributes are read here, so the three colors keep the int default 0 (fully transparent
	 * ARGB) unless the setters are called.
	 */
	public TabLayout(Context context) {
		super(context);
		mContext = context;

	}

	@SuppressLint("NewApi")
	public TabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray tArray = context.obtainStyledAttributes(attrs,
				R.styleable.Tablayout);

		// A missing attribute gives -1, which is opaque white.
		tabTextColor = tArray.getColor(R.styleable.Tablayout_tabTextColor, defValue);
		tabSelectedTextColor = tArray.getColor(R.styleable.Tablayout_tabSelectedTextColor, defValue);
		tabIndicatorColor = tArray.getColor(R.styleable.Tablayout_tabIndicatorColor, defValue);
		mContext = context;
		tArray.recycle();
	}

	public TabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public String[] getTitle() {
		return title;
	}

	public void setTitle(String title[]) {
		setTitle(title, 0);
	}

	/**
	 * Only the first call with a non-empty array takes effect. For example, setTitle({"A","B"}, 5)
	 * keeps index 0 because 5 is out of range, then builds the tabs.
	 */
	public void setTitle(String title[], final int index) {
		if (this.title == null || this.title.length == 0) {
			this.title = title;
			setTabIndex(index);
			init();
		}
	}

	public void setTabIndex(int index) {
		if (title != null && title.length > 0)
			if (index >= 0 && index < title.length)
				this.index = index;

	}

	/**
	 * Adds the cells in title order, so cell i holds listTV.get(i) and listBottom.get(i). The
	 * start tab is highlighted and reported only if a listener was set before setTitle; otherwise
	 * every indicator stays hidden until the first click.
	 */
	private void init() {
		int len = title.length;
		initLinearLayout();
		if (listTV == null)
			listTV = new ArrayList<TextView>();
		if (listBottom == null)
			listBottom = new ArrayList<View>();
		for (int i = 0; i < len; i++) {
			RelativeLayout rl = getRelativeLayout();
			// The id equals the position so that onClick can map a click back to index and title.
			rl.setId(i);
			TextView tv = getTextView(i);
			View bottom = getBottomView();
			rl.addView(tv);
			rl.addView(bottom);
			rl.addView(getRightView());
			listBottom.add(bottom);
			listTV.add(tv);

			rl.setOnClickListener(this);
			mFrame.addView(rl);
		}
		if (mListener != null && index >= 0 && index < len) {
			chooseTab(index);
			mListener.onTabClick(index, title[index]);
		}
	}

	/**
	 * A 0.4dp grey line on the cell's right edge. It is added after the text, so it is drawn on
	 * top of it.
	 */
	private View getRightView() {
		View view = new View(mContext);
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
				TabLayout.this.dip2px(mContext, 0.4f),
				LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(
				params);
		rlParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		view.setLayoutParams(rlParam);
		view.setBackgroundColor(dividerColor);
		return view;
	}

	/**
	 * A full-width 4dp strip at the bottom of the cell, hidden until chooseTab shows it. Its color
	 * is read only here, so calling setTabIndicatorColor after setTitle does not change tabs
	 * already built.
	 */
	private View getBottomView() {
		View view = new View(mContext);
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
				LayoutParams.MATCH_PARENT,
				TabLayout.this.dip2px(mContext, 4.0f));
		RelativeLayout.LayoutParams reParams = new RelativeLayout.LayoutParams(
				params);
		reParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		view.setLayoutParams(reParams);
		view.setBackgroundColor(tabIndicatorColor);
		view.setVisibility(View.INVISIBLE);
		return view;
	}

	/**
	 * Rounds to the nearest pixel. For example, 4dp at density 2.0 gives 4*2+0.5 = 8.5, cast to 8,
	 * and 0.4dp at density 1.0 gives 0.9, cast to 0.
	 */
	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	private TextView getTextView(int i) {
		TextView tv = new TextView(mContext);
		LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tv.setLayoutParams(params);
		tv.setGravity(Gravity.CENTER);
		tv.setText(title[i]);
		tv.setTextColor(tabTextColor);
		tv.setTextSize(textSize);
		return tv;
	}

	private RelativeLayout getRelativeLayout() {
		RelativeLayout rl = new RelativeLayout(mContext);
		LayoutParams params = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1);
		rl.setLayoutParams(params);
		rl.setBackgroundColor(defValue);
		return rl;
	}

	/**
	 * Needs layout params already set on this view, as from XML inflation, because it reads and
	 * changes their height.
	 */
	private void initLinearLayout() {
		this.setOrientation(VERTICAL);
		// init TabLayout's Body
		if (mFrame == null)
			mFrame = new LinearLayout(mContext);
		LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LayoutParams ownParams = (LayoutParams) getLayoutParams();
		// The tab row keeps the view's original height. The view itself then grows by 0.4dp, and
		// the divider added below the row takes that extra strip.
		params.height = ownParams.height;
		mFrame.setLayoutParams(params);
		mFrame.setOrientation(LinearLayout.HORIZONTAL);
		mFrame.setGravity(Gravity.CENTER);

		// init TabLayout
		ownParams.height += dip2px(mContext, 0.4f);

		setLayoutParams(ownParams);

		// add the tab row and the divider line below it
		this.addView(mFrame);

		this.addView(getFrameBottomView());
	}

	private View getFrameBottomView() {
		View view = new View(mContext);
		LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		view.setBackgroundColor(dividerColor);
		return view;
	}

	public int getTabSelectedTextColor() {
		return tabSelectedTextColor;
	}

	/**
	 * Read on every chooseTab, so a new value applies from the next selection.
	 */
	public void setTabSelectedTextColor(int tabSelectedTextColor) {
		this.tabSelectedTextColor = tabSelectedTextColor;
	}

	public int getTabTextColor() {
		return tabTextColor;
	}

	/**
	 * Takes effect for all tabs at the next chooseTab and for any tab created afterwards.
	 */
	public void setTabTextColor(int tabTextColor) {
		this.tabTextColor = tabTextColor;
	}

	public int getTabIndicatorColor() {
		return tabIndicatorColor;
	}

	public void setTabIndicatorColor(int tabIndicatorColor) {
		this.tabIndicatorColor = tabIndicatorColor;
	}

	// ///////////////////////////////callBackLisener
	public interface TabClickListener {
		public void onTabClick(int index, String title);
	}

	public TabClickListener getTabClickListener() {
		return mListener;
	}

	public void setTabClickListener(TabClickListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * Resets every text to the normal color and hides every indicator, then highlights tab i
	 * alone. i must be a valid position in both lists.
	 */
	private void chooseTab(int i) {
		for (TextView tv : listTV) {
			tv.setTextColor(tabTextColor);
		}

		for (View view : listBottom) {
			view.setVisibility(View.INVISIBLE);
		}

		listTV.get(i).setTextColor(tabSelectedTextColor);
		listBottom.get(i).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// The clicked view is a cell, and init set its id to its position.
		index = v.getId();
		chooseTab(index);
		if (mListener != null)
			mListener.onTabClick(index, title[index]);
	}
}
