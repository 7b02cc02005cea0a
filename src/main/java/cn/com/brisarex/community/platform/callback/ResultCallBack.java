/*
 * Lifecycle contract for a request: start and complete hooks, plus failure and success hooks that
 * each receive the MEResponse.
 */
package cn.com.brisarex.community.platform.callback;

import cn.com.brisarex.community.platform.network.MEResponse;

public interface ResultCallBack {
	public void onStart();

	public void onComplete();

	public void onFailure(MEResponse meResponse);

	public void onSuccess(MEResponse meResponse);
}
