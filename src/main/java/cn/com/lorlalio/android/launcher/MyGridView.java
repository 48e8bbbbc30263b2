/*
 * A GridView that reports its new width and height to one registered listener whenever its size
 * changes, passing back the item count given at registration. AllApps2D relies on this so each
 * adapter can recompute its cell size after layout.
 */
package cn.com.lorlalio.android.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.GridView;

public class MyGridView extends GridView {

	private MyGridViewSizeChangedListener myGridViewSizeChangedListener;
	private int gridSize;

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Replaces any earlier listener; gridSize is returned unchanged in each callback.
	 */
	public void setGridViewSizeChangedListener(MyGridViewSizeChangedListener listener,int gridSize) {
		this.myGridViewSizeChangedListener=listener;
		this.gridSize=gridSize;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Log.d(MyGridView.class.getSimpleName(), "onFinishInflate "+getWidth()+" "+getHeight());
		if(myGridViewSizeChangedListener==null)
			return;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Log.d(MyGridView.class.getSimpleName(), "onSizeChanged "
				+ w + " "
				+ h);
		// No callback happens until a listener is registered, so size changes before that are only
		// logged.
		if (myGridViewSizeChangedListener != null) {
			myGridViewSizeChangedListener.onGridViewSizeChanged(w, h, gridSize);
		}
	}
}
