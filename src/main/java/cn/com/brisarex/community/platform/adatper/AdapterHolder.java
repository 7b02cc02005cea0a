/*
 * Caches one list row's inflated view and its child views so rows can be reused. get() either
 * inflates a new row, which stores the holder in the row's tag, or reads the holder back from a
 * recycled row's tag. getView() then finds each child once and answers later calls from the cache.
 */
package cn.com.brisarex.community.platform.adatper;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表行的控件缓存
 */
public class AdapterHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;

	private AdapterHolder(ViewGroup parent, int layoutId) {
		mConvertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		// The tag is how get() finds this holder again when the list hands the same row back as
		// convertView.
		mConvertView.setTag(this);
	}

	public static AdapterHolder get(View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new AdapterHolder(parent, layoutId);
		}
		return (AdapterHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	public View getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			// Later lookups for the same id come from the SparseArray, so findViewById runs once
			// per id per row.
			mViews.put(viewId, view);
		}
		return view;
	}

	public AdapterHolder setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}
}
