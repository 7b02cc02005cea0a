/*
 * Shows a static screen with an introduction text. The layout id returned by activityCreate goes
 * to the base activity, and activityInit then turns the title bar's left icon into a back button
 * and fills the introduction from a string resource. Both a tap on that icon and the back key end
 * the activity.
 */
package cn.com.e.crowdsourcing.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.brisarex.community.platform.activity.CommonActivity;

/**
 * 关于我们
 **/
public class SettingAboutSofeware extends CommonActivity {
    private TextView aboutE;
    private ImageView topButton;
    @Override
    public Integer activityCreate() {
        return R.layout.activity_setting_about_e;
    }

    @Override
    public void activityBackPressed() {
        this.finish();
    }

    @Override
    public void activityInit() {
        // The views are looked up here, so the layout must contain both common_title_left_icon and
        // aboutE_introduction; a missing id makes findViewById return null and the next call
        // throw.
        topButton = (ImageView) this.findViewById(R.id.common_title_left_icon);
        topButton.setImageResource(R.drawable.main_back_icon);
        aboutE = (TextView) this.findViewById(R.id.aboutE_introduction);
        aboutE.setText(this.getString(R.string.setting_about_e_des));
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingAboutSofeware.this.finish();
            }
        });
    }
    @Override
    public String titleString() {
        return getString(R.string.setting_aboutE);
    }
}
