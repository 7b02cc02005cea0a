/*
 * Callback interface with a single no-argument hook, passExam.
 */
package cn.com.brisarex.community.platform.callback;

public interface JsCallBack {

	public void passExam();
}
