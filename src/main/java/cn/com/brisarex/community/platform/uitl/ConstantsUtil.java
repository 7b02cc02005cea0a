package cn.com.brisarex.community.platform.uitl;

import android.os.Environment;

/**
 * 常量
 */
public class ConstantsUtil {

	/**
	 * 缓存目录
	 */
	public static class CachePath {
		// 下载的安装包目录
		public static final String APK_PATH = Environment.getExternalStorageDirectory().getPath() + "/19e/apk/";
	}
}
