/*
 * Screen that only supplies the frag_mycomments layout to the base fragment; init adds no
 * behaviour.
 */
package cn.com.e.crowdsourcing.frament;

import cn.com.brisarex.community.platform.fragment.BaseCommonFrament;
import cn.com.e.crowdsourcing.R;

public class MyCommentsFragment extends BaseCommonFrament {

	@Override
	public Integer createView() {
		return R.layout.frag_mycomments;
	}

	@Override
	public void init() {}

}
