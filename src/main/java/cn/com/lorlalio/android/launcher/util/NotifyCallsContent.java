/*
 * Observes content changes. On each change, it reads the missed-call count from LauncherUtils and
 * posts it to the given Handler as a MISSED_CALLS message whose bundle holds the count under
 * "missed_calls".
 */
package cn.com.lorlalio.android.launcher.util;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class NotifyCallsContent extends ContentObserver {
	private Handler mHandler;
	private LauncherUtils mLauncherUtils;
	private int missedSize;

	public NotifyCallsContent(Context context, Handler mHandler) {
		// The same Handler both dispatches onChange and receives the result message.
		super(mHandler);
		this.mHandler = mHandler;
		mLauncherUtils = LauncherUtils.getInstance(context);
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		missedSize = mLauncherUtils.getMissedCalls();

		Message message = mHandler.obtainMessage();
		message.what = mLauncherUtils.MISSED_CALLS;
		Bundle bundle = new Bundle();
		bundle.putInt("missed_calls", missedSize);
		message.setData(bundle);
		mHandler.sendMessage(message);
	}
}
