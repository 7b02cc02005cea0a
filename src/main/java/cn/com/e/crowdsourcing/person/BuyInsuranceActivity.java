/*
 * Insurance purchase screen where both purchase rows only check the agreement checkbox. It shows a
 * toast when the box is unchecked and does nothing more when it is checked. The title back icon
 * and the system back key both finish the activity.
 */
package cn.com.e.crowdsourcing.person;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.com.brisarex.community.platform.activity.CommonActivity;
import cn.com.e.crowdsourcing.R;

public class BuyInsuranceActivity extends CommonActivity implements
		View.OnClickListener {
	private ImageView topButton;
	private CheckBox agreementCheckBox;

	@Override
	public void activityBackPressed() {

		finish();
	}

	@Override
	public String titleString() {
		return getString(R.string.buyInsurance);
	}

	@Override
	public Integer activityCreate() {
		return R.layout.activity_buy_insurance;
	}

	@Override
	public void activityInit() {
		topButton = (ImageView) findViewById(R.id.common_title_left_icon);
		topButton.setImageResource(R.drawable.main_back_icon);
		agreementCheckBox = (CheckBox) findViewById(R.id.checkBox1);
		// One listener, this activity, handles the back icon and all three rows, and onClick
		// branches on the view id.
		topButton.setOnClickListener(BuyInsuranceActivity.this);
		findViewById(R.id.todayBuyInsurance).setOnClickListener(
				BuyInsuranceActivity.this);
		findViewById(R.id.everydayBuyInsurance).setOnClickListener(
				BuyInsuranceActivity.this);
		findViewById(R.id.serviceAgreement).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.common_title_left_icon) {
			finish();
		} else if (v.getId() == R.id.todayBuyInsurance) {
			checkedCheckBox();
		} else if (v.getId() == R.id.everydayBuyInsurance) {
			checkedCheckBox();
		} else if (v.getId() == R.id.serviceAgreement) {
		}
	}

	/**
	 * The toast asks the user to read and agree to the insurance service agreement before buying.
	 */
	public void checkedCheckBox() {
		if (agreementCheckBox.isChecked()) {

		} else {
			showToast("请先阅读并同意《保险服务协议》");
		}
	}
}
