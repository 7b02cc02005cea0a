/*
 * Generic list adapter: every row is built from one layout through AdapterHolder, and subclasses
 * fill each row in convert(). The adapter also listens to the list's scrolling and passes the
 * current scroll flag to convert(), so a subclass can skip heavy work, such as loading images,
 * while the list is moving.
 */
package cn.com.brisarex.community.platform.adatper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器: 每行由itemLayoutId生成, 子类在convert中填充
 */
public abstract class BaseListAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener {

	protected List<T> mDatas;
	protected final int mItemLayoutId;
	protected boolean isScrolling;

	public BaseListAdapter(AbsListView view, List<T> mDatas, int itemLayoutId) {
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
		// Registering here replaces any scroll listener already set on the list, and it is what
		// keeps isScrolling current.
		view.setOnScrollListener(this);
	}

	/**
	 * 使用传入的列表(调用者可传入同一个已追加的列表), null按空列表处理
	 */
	public void refresh(List<T> datas) {
		this.mDatas = datas;
		// Passing null is allowed, since getCount() then reports 0 rows.
		notifyDataSetChanged();
	}

	public abstract void convert(AdapterHolder holder, T item, boolean isScrolling, int position);

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterHolder holder = AdapterHolder.get(convertView, parent, mItemLayoutId);
		convert(holder, getItem(position), isScrolling, position);
		return holder.getConvertView();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any state other than idle, whether touch scrolling or flinging, counts as scrolling.
		isScrolling = scrollState != SCROLL_STATE_IDLE;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
