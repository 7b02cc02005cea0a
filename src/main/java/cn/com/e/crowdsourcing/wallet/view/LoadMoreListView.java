/*
 * Extends ListView so the list itself watches scrolling and calls loadMore when the last row
 * becomes visible. It forwards every event to one optional outside listener. lastTotal and
 * isLoading make sure that each new row count triggers at most one request, and isOver stops
 * requests for good.
 */
package cn.com.e.crowdsourcing.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滑到底部时加载下一页: 每到达一次底部只调用一次loadMore(), 行数变化后才会再次调用; loadOver()后不再加载
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	public interface LoadMoreListener {
		void loadMore();
	}

	private LoadMoreListener mListener;
	private OnScrollListener mScrollListener;
	private boolean isOver;
	private boolean isLoading;
	/**
	 * Starts at -1, so the first onScroll always counts as a change in row count.
	 */
	private int lastTotal = -1;

	public LoadMoreListView(Context context) {
		super(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 其他滚动监听(如适配器)仍会收到滚动事件
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	/**
	 * Makes this view the list's real scroll listener. Until this call, neither loadMore nor the
	 * listener stored by setOnScrollListener receives any events.
	 */
	public void setLoadMoreListener(AbsListView view, LoadMoreListener listener) {
		mListener = listener;
		super.setOnScrollListener(this);
	}

	/**
	 * 没有更多数据
	 */
	public void loadOver() {
		isOver = true;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		// A new row count means the last page has arrived or the list was reset, so another
		// request may be made.
		if (totalItemCount != lastTotal) {
			lastTotal = totalItemCount;
			isLoading = false;
		}
		// For example, with 20 rows, first visible 12 and 8 visible, 12+8>=20 calls loadMore once.
		// Later scrolls at 20 rows are ignored until the adapter reports a different count, such
		// as 40. An empty list never triggers a request.
		if (mListener != null && !isOver && !isLoading && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			isLoading = true;
			mListener.loadMore();
		}
	}
}
