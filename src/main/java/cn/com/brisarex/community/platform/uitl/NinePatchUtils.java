/*
 * Loads an image file into a Drawable scaled to a chosen screen density. It returns a
 * NinePatchDrawable when the decoded bitmap carries nine-patch data and a plain BitmapDrawable
 * otherwise. One lazily created instance serves all callers.
 */
package cn.com.brisarex.community.platform.uitl;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.TypedValue;

import java.io.FileInputStream;
import java.lang.ref.WeakReference;

/**
 * 9Patch图片加载工具
 */
public class NinePatchUtils {
	/**
	 * 没有颜色值
	 */
	private static final int NO_COLOR = 0x00000001;
	private static NinePatchUtils instance = null;

	public static NinePatchUtils getInstance() {
		synchronized (NinePatchUtils.class) {
			if (instance == null) {
				instance = new NinePatchUtils();
			}
		}
		return instance;
	}
	/**
	 * 从文件加载图片，是9patch图片时返回NinePatchDrawable，不用缓存
	 *
	 * @param path 图片文件路径
	 * @param res 资源
	 * @param targetDensity 目标密度
	 * @return 加载失败时为null
	 */
	public Drawable decodeFromFile(final String path, Resources res, int targetDensity) {
		Drawable drawable = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = true;
			options.inTargetDensity = targetDensity;
			FileInputStream inputStream = new FileInputStream(path);
			// An empty TypedValue has density 0, which decodeResourceStream treats as the default
			// 160 dpi. With inScaled, targetDensity 320 therefore turns a 100 by 50 pixel image
			// into 200 by 100.
			TypedValue typedValue = new TypedValue();
			WeakReference<Bitmap> bitmap = new WeakReference<Bitmap>(
					BitmapFactory.decodeResourceStream(res, typedValue,
							inputStream, null, options));
			inputStream.close();
			if (bitmap != null && bitmap.get() != null) {
				drawable = new BitmapDrawable(bitmap.get());
				byte[] chunk = bitmap.get().getNinePatchChunk();
				if (NinePatch.isNinePatchChunk(chunk)) {
					drawable = new NinePatchDrawable(bitmap.get(),
							bitmap.get().getNinePatchChunk(), new Rect(), null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failure to open or decode the file ends here with null, or with the plain
			// BitmapDrawable if the failure came after it was built.
			return drawable;
		}
		return drawable;
	}

}
