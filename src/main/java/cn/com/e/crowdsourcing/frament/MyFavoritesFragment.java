/*
 * Screen that only supplies the frag_myfavorities layout to the base fragment; init adds no
 * behaviour.
 */
package cn.com.e.crowdsourcing.frament;

import cn.com.brisarex.community.platform.fragment.BaseCommonFrament;
import cn.com.e.crowdsourcing.R;

public class MyFavoritesFragment extends BaseCommonFrament {
	
	@Override
	public Integer createView() {
		return R.layout.frag_myfavorities;
	}

	@Override
	public void init() {}

}
