/*
 * Horizontal progress bar with rounded ends. A full-width background bar is drawn first, then a
 * second bar over it whose width is currentCount's share of maxCount. The setters store the value
 * and call invalidate() so that onDraw repaints.
 */
package cn.com.brisarex.community.platform.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水平进度条
 */
public class SpringProgressView extends View {
	private float maxCount = 100;
	private float currentCount;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();

	public SpringProgressView(Context context) {
		super(context);
	}

	public SpringProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpringProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMaxCount(float maxCount) {
		this.maxCount = maxCount;
		invalidate();
	}

	public void setCurrentCount(float currentCount) {
		// Kept between 0 and the current maxCount, so 150 with a max of 100 is stored as 100.
		this.currentCount = Math.max(0, Math.min(currentCount, maxCount));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Using half the height as the corner radius gives fully rounded ends.
		float radius = getHeight() / 2f;
		// 底色
		paint.setColor(Color.parseColor("#DDDDDD"));
		rect.set(0, 0, getWidth(), getHeight());
		canvas.drawRoundRect(rect, radius, radius, paint);
		// 已完成部分
		if (maxCount > 0 && currentCount > 0) {
			paint.setColor(Color.parseColor("#FF3C3D"));
			// With a width of 200px, current 30 and max 100, the bar fills 60px.
			rect.set(0, 0, getWidth() * currentCount / maxCount, getHeight());
			canvas.drawRoundRect(rect, radius, radius, paint);
		}
	}
}
