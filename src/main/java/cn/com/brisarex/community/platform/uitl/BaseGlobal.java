/*
 * Holds one lazily created shared instance whose public orderStatus string starts empty and can be
 * read or set by any caller.
 */
package cn.com.brisarex.community.platform.uitl;

/***
 * 全局常量 提供给公共程使用 都以public 公共类使用
 */
public class BaseGlobal {
	public String orderStatus = "";
	private static BaseGlobal instance = null;

	public static BaseGlobal getInstance() {
		synchronized (BaseGlobal.class) {
			if (instance == null) {
				instance = new BaseGlobal();
			}
		}
		return instance;
	}



}
