/*
 * Hosts a screen with a left drawer: onCreate sets up the title bar and drawer, puts LeftFragment
 * in the menu frame and shows TodayFragment in the content frame through switchConent.
 * switchConent changes the content fragment, the title text and the drawer state in one call.
 * toggleActivity starts another screen from a class name string.
 */
package cn.com.e.crowdsourcing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.com.e.crowdsourcing.frament.LeftFragment;
import cn.com.e.crowdsourcing.frament.TodayFragment;

/**
 * Fragment 宿主：左侧菜单为 LeftFragment，内容区默认为 TodayFragment
 */
public class MainActivity extends FragmentActivity {

	/**
	 * Set in onCreate before switchConent is first called, because switchConent closes the drawer
	 * through this field.
	 */
	private DrawerLayout drawerLayout;
	private TextView titleTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		drawerLayout = (DrawerLayout) findViewById(R.id.slidingmenumain);
		titleTv = (TextView) findViewById(R.id.common_title_center_tv);
		// The left icon is hidden and the menu icon shown in its place; tapping the menu icon
		// opens the drawer from the left edge.
		findViewById(R.id.common_title_left_icon).setVisibility(View.GONE);
		View menuIcon = findViewById(R.id.common_title_main_icon);
		menuIcon.setVisibility(View.VISIBLE);
		menuIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				drawerLayout.openDrawer(Gravity.LEFT);
			}
		});
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new LeftFragment()).commit();
		// Must come after the two findViewById lookups above, because switchConent uses titleTv
		// and drawerLayout.
		switchConent(new TodayFragment(), getString(R.string.today));
	}

	/**
	 * 切换内容区的Fragment并设置标题
	 */
	public void switchConent(Fragment fragment, String title) {
		// replace removes whatever fragment content_frame held. The commit is asynchronous, so the
		// new fragment appears on a later main-loop pass while the title changes at once.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		titleTv.setText(title);
		drawerLayout.closeDrawers();
	}

	/**
	 * 根据activity的类名来切换新的activity
	 */
	public void toggleActivity(String className) {
		try {
			// The class is looked up by name through this activity's class loader; if it cannot be
			// found, the stack trace is printed and no screen starts.
			startActivity(new Intent(this, getClassLoader().loadClass(className)));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
}
