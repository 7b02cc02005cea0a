/*
 * Sets up the Universal Image Loader singleton with default options that cache images both in
 * memory and on disk, and lets callers drop the memory cache. initImageLoader() must run before
 * any ImageLoader display call.
 */
package cn.com.brisarex.community.platform.imageloader;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal-Image-Loader 初始化与缓存清理
 */
public class MEImageLoaderManager {
	private static MEImageLoaderManager instance = null;

	public static synchronized MEImageLoaderManager getInstance() {
		if (instance == null) {
			instance = new MEImageLoaderManager();
		}
		return instance;
	}

	public void initImageLoader(Context context) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		// The application context is used so the loader keeps no reference to an activity.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
				.defaultDisplayImageOptions(options)
				.build();
		ImageLoader.getInstance().init(config);
	}

	public void clearMemoryCache() {
		// Only the memory cache is cleared; images cached on disk stay.
		ImageLoader.getInstance().clearMemoryCache();
	}
}
