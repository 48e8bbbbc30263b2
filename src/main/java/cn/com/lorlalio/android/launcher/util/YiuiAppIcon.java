/*
 * Builds an app icon view that inflates the yiui_appicon layout into itself and labels it with the
 * app_title attribute from the Download_info styleable. It overlays download feedback on the icon.
 * setDownloadState switches between a download icon, a progress bar and neither, while
 * setDownloadProgress moves the bar on a 0–100 scale.
 */
package cn.com.lorlalio.android.launcher.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.lorlalio.android.launcher.R;

public class YiuiAppIcon extends FrameLayout {
	private LayoutInflater mLayoutInflater;
	public String appTitle;
	private ImageView mDownloadIcon;
	private ProgressBar mProgressBar;
	private TextView myTextView;

	/**
	 * Inflates nothing, so appTitle and the child views stay null with this constructor.
	 */
	public YiuiAppIcon(Context context) {
		super(context);
	}

	/**
	 * defStyle is dropped; construction goes through the two-argument path.
	 */
	public YiuiAppIcon(Context context, AttributeSet attr, int defStyle) {
		this(context, attr);
	}

	public YiuiAppIcon(Context context, AttributeSet attr) {
		super(context, attr);
		TypedArray typedArray = context.obtainStyledAttributes(attr,
				R.styleable.Download_info);
		appTitle = typedArray.getString(R.styleable.Download_info_app_title);
		// The TypedArray is recycled once the title is read, as the platform requires.
		typedArray.recycle();
		mLayoutInflater = LayoutInflater.from(context);
		View view = mLayoutInflater.inflate(R.layout.yiui_appicon, this);
		myTextView = view.findViewById(R.id.launcher_view);
		mDownloadIcon = view.findViewById(R.id.downloadding_icon);
		mProgressBar = view.findViewById(R.id.downloadding_progress);
		mProgressBar.setMax(100);
		myTextView.setText(appTitle);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setDownloadProgress(int progress) {
		Log.d("YiuiAppIcon", "progress.." + progress);
		mProgressBar.setProgress(progress);
	}

	public void setDownloadState(int flag) {
		// -1 shows the download icon, 0 shows the progress bar and 1 hides both; any other flag
		// leaves visibility unchanged.
		switch (flag) {
		case -1:
			mDownloadIcon.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			mDownloadIcon.setBackgroundResource(R.drawable.ic_download);
			break;
		case 0:
			mDownloadIcon.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			break;
		case 1:
			mProgressBar.setVisibility(View.GONE);
			mDownloadIcon.setVisibility(View.GONE);
			break;
		}
	}
}
