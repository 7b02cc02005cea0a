/*
 * Side-menu fragment that inflates the menu layout and forwards navigation requests to its host
 * activity. Both forwarding helpers act only when the host is a MainActivity: switching content
 * goes to MainActivity.switchConent, and opening another screen goes to
 * MainActivity.toggleActivity. When the fragment is detached or hosted elsewhere, nothing happens.
 */
package cn.com.e.crowdsourcing.frament;

import android.support.v4.app.Fragment;
import android.view.View;

import cn.com.brisarex.community.platform.fragment.BaseCommonFrament;
import cn.com.e.crowdsourcing.MainActivity;
import cn.com.e.crowdsourcing.R;
import cn.com.e.crowdsourcing.view.CircleImageView;

public class LeftFragment extends BaseCommonFrament implements View.OnClickListener {
	
	private CircleImageView circleImageView;
	private View todayView;
	private View lastListView;
	private View favoritesView;
	private View discussView;
	private View settingsView;

	public void findViews(View view) {
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Fragment newContent = null;
		String title = null;
		
		if (newContent != null) {
			switchFragment(newContent, title);
		}
	}
	
	/**
	 * 进入其他界面
	 */
	private void toggleActivity(String intentString){
		// getActivity returns null while the fragment is not attached, so return before the type
		// check and cast.
		if (getActivity() == null)
			return;
		
		if (getActivity() instanceof MainActivity) {
			MainActivity mainActivity = (MainActivity)getActivity();
			mainActivity.toggleActivity(intentString);
		}
	}
	
	/**
	 * 切换Fragment并设置当前的页面
	 * @param fragment 切换的之后的Fragment
	 * @param title    当前的页面的name
	 */
	private void switchFragment(Fragment fragment, String title) {
		if (getActivity() == null)
			return;

		// The cast is guarded by instanceof, so a different host activity is silently ignored
		// rather than throwing ClassCastException.
		if (getActivity() instanceof MainActivity) {
			MainActivity mainActivity = (MainActivity)getActivity();
			mainActivity.switchConent(fragment, title);
		}
	}

	@Override
	public Integer createView() {
		return R.layout.layout_menu;
	}

	@Override
	public void init() {
		findViews(view);
	}

}
