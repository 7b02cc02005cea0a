/*
 * Base fragment whose onCreateView inflates the layout id from createView() into the protected
 * view field and only then calls init(), so init() can look up child views through view. It also
 * owns one loading dialog, created on first use and reused after that.
 */
package cn.com.brisarex.community.platform.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.brisarex.community.platform.views.LoadingProgress;

/**
 * Fragment 基类：把 createView() 的布局填充为 view，然后调用 init()
 */
public abstract class BaseCommonFrament extends Fragment {

	protected View view;
	private LoadingProgress loadingProgress;

	public abstract Integer createView();

	public abstract void init();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(createView(), container, false);
		init();
		return view;
	}

	/**
	 * The fragment must be attached here, because the dialog is built from getActivity().
	 */
	public void showLoadingDialog(String message) {
		if (loadingProgress == null) {
			loadingProgress = new LoadingProgress(getActivity());
		}
		loadingProgress.setMessage(message);
		loadingProgress.show();
	}

	public void dismissLoadingDialog() {
		// The isShowing check makes a repeated or early dismiss do nothing.
		if (loadingProgress != null && loadingProgress.isShowing()) {
			loadingProgress.dismiss();
		}
	}
}
