/*
 * Draws a page indicator for a set of screens. setScreenCount stores the total and the current
 * index, then picks the style. Up to 7 screens get a row of dots with the current one in blue.
 * More than 7 get a gray track line with a blue rounded segment marking the current screen. Width
 * and height come from onMeasure, since the constructor runs before the view has a size and reads
 * zero.
 */
package cn.com.lorlalio.android.launcher.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class NavigationView extends View {
	private static final String TAG = "NavigationView";
	private int navigationBgColor;

	private int total;
	private Paint mCurrPaint, mOtherPaint;
	private int currentScreen;

	private int width, height;

	private int radius = 6, pointSize = 30;
	private float navigationWidth;
	private int padding = 36;
	private boolean isMoreScreen;

	public NavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mOtherPaint = new Paint();
		mOtherPaint.setAntiAlias(true);
		mOtherPaint.setStyle(Paint.Style.FILL);
		mOtherPaint.setColor(Color.argb(255, 157, 161, 173));

		mCurrPaint = new Paint();
		mCurrPaint.setAntiAlias(true);
		mCurrPaint.setStyle(Paint.Style.FILL);
		mCurrPaint.setColor(Color.argb(255, 30, 101, 205));

		navigationBgColor = Color.parseColor("#C5C8D2");
		width = getWidth();
		height = getHeight();
		isMoreScreen = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		/** if Screen count more than 7 */
		if (isMoreScreen) {
			drawNavigationLine(canvas);
		} else {
			drawNavigation(canvas);
		}
	}

	public void setScreenCount(int total, int currentScreen) {
		this.total = total;
		this.currentScreen = currentScreen;

		isMoreScreen = total > 7;

		invalidate();
	}

	/**
	 * Lays the dots out centered horizontally. Each dot takes 2*radius plus a pointSize gap, minus
	 * the trailing gap: with 3 screens that is 42*3-30 = 96 px, so a 300 px view starts at 102 and
	 * centers the dots at x 108, 150 and 192.
	 */
	private void drawNavigation(Canvas canvas) {

		/* a circle width with a point size */
		int circleWidth = (radius * 2 + pointSize) * total - pointSize;

		/* a padding of left and top */
		int paddingLeft = (width - circleWidth) / 2;
		// This value is used directly as the y of each circle's center.
		int paddingTop = (height - radius * 2) / 2;

		for (int i = 0; i < total; i++) {
			if (i == currentScreen) {
				canvas.drawCircle((pointSize + radius * 2) * i + paddingLeft
						+ radius, paddingTop, radius, mCurrPaint);
			} else {
				canvas.drawCircle((pointSize + radius * 2) * i + paddingLeft
						+ radius, paddingTop, radius, mOtherPaint);
			}
		}

	}

	private void drawNavigationLine(Canvas canvas) {

		navigationWidth = width - padding * 2;

		mOtherPaint.setColor(navigationBgColor);
		mOtherPaint.setStrokeWidth(2.0f);
		canvas.drawLine(padding, height / 2, width - padding, height / 2,
				mOtherPaint);

		// Each screen gets an equal slice of the track. For example, a width of 720 leaves 648 px
		// after 36 px of padding on each side, so 9 screens give 72 px each and screen 2 spans x
		// 180 to 252.
		float currentWidth = navigationWidth / total;

		mOtherPaint.setColor(Color.BLUE);
		mOtherPaint.setStrokeWidth(100.0f);

		int navigationLineHiehgt = 3;
		float lineTop = (float) (height / 2 - navigationLineHiehgt - 0.2);
		float lineBottom = (float) (height / 2 + navigationLineHiehgt + 0.2);

		RectF rectF = new RectF(currentScreen * currentWidth + padding,
				lineTop, (currentScreen + 1) * currentWidth + padding,
				lineBottom);
		canvas.drawRoundRect(rectF, 3, 3, mOtherPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Stores the sizes offered by the parent for the draw methods to use, whatever the spec
		// mode.
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);

		invalidate();
	}
}
