/*
 * Draws a notification badge over a TextView. When the shown value is anything but "0", it paints
 * one of two badge bitmaps at the top-left and centers the count text on it. setValue stores the
 * value, measures the text once with the shared bold paint, and requests a redraw; onDraw then
 * reads those measurements. The badge stays hidden until setValue passes a value other than "0".
 */
package cn.com.lorlalio.android.launcher.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.com.lorlalio.android.launcher.R;

public class MyTextView extends TextView {
	private LauncherUtils mLauncherUtils;
	private Paint mPaint;
	private Typeface mTypeface;
	private Paint.FontMetrics mFontMetrics;
	private Bitmap mBitmap, mBitmapMore;
	private String currentValue = "0";

	private int bitmapHeight, bitmapWidth;
	private int textWidht, textHeight;
	private boolean isMoreInfo;

	private int paddingTop = 3, paddingLeft = 2;

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mLauncherUtils = LauncherUtils.getInstance(context);

		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(35f);
		mPaint.setAntiAlias(true);
		mTypeface = mLauncherUtils.typefaceRobotoBold;
		mPaint.setTypeface(mTypeface);
		mFontMetrics = mPaint.getFontMetrics();

		mBitmap = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.ic_notify)).getBitmap();
		mBitmapMore = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.ic_notify_more)).getBitmap();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Only the exact string "0" hides the badge; any other string, such as "00", is drawn.
		if (!"0".equals(currentValue)) {

			if (isMoreInfo) {
				canvas.drawBitmap(mBitmapMore, paddingLeft, paddingTop, mPaint);
				bitmapWidth = mBitmapMore.getWidth();
				bitmapHeight = mBitmapMore.getHeight();
			} else {
				canvas.drawBitmap(mBitmap, paddingLeft, paddingTop, mPaint);
				bitmapWidth = mBitmap.getWidth();
				bitmapHeight = mBitmap.getHeight();
			}

			// Centers the text on the bitmap; for example, a 40 px badge with 20 px text gives x =
			// 10. The baseline sits at the bitmap's vertical center of the text box plus
			// textHeight, raised by 10 px.
			int textLeftPadding = (bitmapWidth - textWidht) / 2;
			int textBottomPadding = (bitmapHeight - textHeight) / 2 + textHeight
					- 10;

			canvas.drawText(currentValue, textLeftPadding, textBottomPadding,
					mPaint);
		}

	}

	public void setValue(String missCount, boolean isMoreInfo) {
		currentValue = missCount;
		this.isMoreInfo = isMoreInfo;
		textWidht = (int) mPaint.measureText(currentValue);
		// The height spans the font's top to its descent, so it depends only on the paint, not on
		// the value.
		textHeight = (int) Math.ceil(mFontMetrics.descent - mFontMetrics.top);
		invalidate();
	}

}
