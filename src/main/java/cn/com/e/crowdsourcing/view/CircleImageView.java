/*
 * Draws the ImageView's drawable clipped to a circle centred in the view, with an optional ring
 * around it. The constructor reads the ring width and colour from the CircleImageView styleable.
 * onDraw turns the drawable into a bitmap through getBitmap, scales it so its shorter side fills
 * the circle, and paints it through a BitmapShader. onDraw never calls the superclass, so the
 * usual ImageView drawing and scale type play no part.
 */
package cn.com.e.crowdsourcing.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.com.e.crowdsourcing.R;

/**
 * 圆形头像: 图片裁成圆形显示, 可带边框(border_width, border_color)
 */
public class CircleImageView extends ImageView {

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int borderWidth;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Width defaults to 0, which means no ring, and the colour defaults to white; recycle
		// releases the TypedArray once the values are copied.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		borderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE));
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = getBitmap(getDrawable());
		if (bitmap == null) {
			return;
		}
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// The ring gets borderWidth of space inside the view's shorter half-size.
		float radius = Math.min(cx, cy) - borderWidth;
		// 图片按短边缩放后居中, 填满圆
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// For a 200x100 view with borderWidth 4, cx=100, cy=50 and radius=46. A 300x200 bitmap
		// gives scale 92/200=0.46, so it becomes 138x92 and is shifted by (31,4). The 92-pixel
		// circle then lies fully inside the image.
		float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
		shader.setLocalMatrix(matrix);
		bitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, bitmapPaint);
		if (borderWidth > 0) {
			// The stroke is centred at radius+borderWidth/2, so it covers radius to
			// radius+borderWidth; in the example above that is 46 to 50, whose outer edge touches
			// the view's shorter side.
			canvas.drawCircle(cx, cy, radius + borderWidth / 2f, borderPaint);
		}
	}

	private static Bitmap getBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables with no intrinsic size report -1, and the value is clamped to 1 so
		// createBitmap gets a valid size. A new bitmap is drawn for such drawables on every
		// onDraw.
		int w = Math.max(drawable.getIntrinsicWidth(), 1), h = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
