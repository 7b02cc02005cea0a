/*
 * Screen that only supplies the frag_settings layout to the base fragment; init adds no behaviour.
 */
package cn.com.e.crowdsourcing.frament;

import cn.com.brisarex.community.platform.fragment.BaseCommonFrament;
import cn.com.e.crowdsourcing.R;

public class MySettingsFragment extends BaseCommonFrament {
	
	@Override
	public Integer createView() {
		return R.layout.frag_settings;
	}

	@Override
	public void init() {
		
	}

}
