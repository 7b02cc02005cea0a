/*
 * Base screen for the wallet activities that fixes a setup order and routes clicks. activityInit
 * runs the parent's setup, then initViewId, initViewListener and init, so a subclass can find its
 * views before it attaches listeners to them. Subclasses fill these empty hooks and clickView.
 * onClick hands every click to clickView. Returning true from setBackImage adds a back icon to the
 * title bar.
 */
package cn.com.e.crowdsourcing.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.com.brisarex.community.platform.activity.CommonActivity;

public class CommonWalletActivity extends CommonActivity implements View.OnClickListener {
	
	private ImageView topButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	if (setBackImage()) {
    		setCommonTitleLeftIcon();
    	}
    }

	@Override
	public final void onClick(View v) {
		// clickView runs before the back-icon check, so a subclass also receives the back click
		// just before the screen finishes.
		clickView(v, v.getId());
		if (v.getId() == R.id.common_title_left_icon) {
			finish();
		}
	}

	@Override
	public void activityBackPressed() {
		finish();
	}
	
	@Override
	public final void activityInit() {
		super.activityInit();
		initViewId();
		initViewListener();
		init();
	}
	
	public void init(){
		
	}
	public void initViewId() {
		
	}

	public void initViewListener() {
		
	}
	
	public void clickView(View v, int id) {
		
	}
	
	/**
	 * This runs only from onCreate when setBackImage is true, and it registers this activity as
	 * the icon's click listener so that onClick can finish the screen.
	 */
	private void setCommonTitleLeftIcon() {
		topButton = (ImageView) findViewById(R.id.common_title_left_icon);
		topButton.setImageResource(R.drawable.main_back_icon);
		topButton.setOnClickListener(this);
	}
	
	public boolean setBackImage() {
		return false;
	}
}
