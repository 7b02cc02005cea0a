/*
 * ListView with a refresh header from pull_head, added at construction. The header content stays
 * hidden until showHeader() sets the refreshing label and shows it, and onRefreshComplete() hides
 * it again. Nothing in the class tracks touch, so callers drive both states.
 */
package cn.com.brisarex.community.platform.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.brisarex.community.platform.R;

/**
 * 带刷新头(pull_head)的ListView: showHeader()显示"正在刷新", onRefreshComplete()收起
 */
public class PollListView extends ListView {

	private View headContent;
	private TextView tipsTextView;

	public PollListView(Context context) {
		this(context, null);
	}

	public PollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated against this list for its layout params but not attached. addHeaderView then
		// adds it, and null data with false makes the header not selectable.
		View head = LayoutInflater.from(context).inflate(R.layout.pull_head, this, false);
		headContent = head.findViewById(R.id.head_contentLayout);
		tipsTextView = (TextView) head.findViewById(R.id.head_tipsTextView);
		headContent.setVisibility(View.GONE);
		addHeaderView(head, null, false);
	}

	public void showHeader() {
		tipsTextView.setText(R.string.pull_to_refresh_refreshing_label);
		headContent.setVisibility(View.VISIBLE);
	}

	public void onRefreshComplete() {
		headContent.setVisibility(View.GONE);
	}
}
