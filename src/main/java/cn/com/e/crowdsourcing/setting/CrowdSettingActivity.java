package cn.com.e.crowdsourcing.setting;

import cn.com.brisarex.community.platform.activity.CommonActivity;

/**
 * Every lifecycle hook, including the layout choice in activityCreate, forwards to CommonActivity,
 * so this page adds no behaviour of its own.
 */
public class CrowdSettingActivity extends CommonActivity {

	@Override
	public Integer activityCreate() {
		return super.activityCreate();
	}

	@Override
	public void activityInit() {
		super.activityInit();
	}

	@Override
	public void activityStop() {
		super.activityStop();
	}

	@Override
	public void activityStart() {
		super.activityStart();
	}

	@Override
	public void activityBackPressed() {
		super.activityBackPressed();
	}

	@Override
	public void activityDestroy() {
		super.activityDestroy();
	}

	@Override
	public void activityPause() {
		super.activityPause();
	}

	@Override
	public void activityResume() {
		super.activityResume();
	}
}
