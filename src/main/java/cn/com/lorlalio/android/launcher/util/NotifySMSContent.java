/*
 * Works like the call observer, but for messages. Each content change re-reads the count returned
 * by getMiessedSMS and sends it to the Handler as a MISSED_SMS message, with the count under
 * "missed_sms".
 */
package cn.com.lorlalio.android.launcher.util;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class NotifySMSContent extends ContentObserver {
	private Handler mHandler;
	private LauncherUtils mLauncherUtils;
	private int missedSize;

	public NotifySMSContent(Context context, Handler mHandler) {
		super(mHandler);
		this.mHandler = mHandler;
		mLauncherUtils = LauncherUtils.getInstance(context);
	}

	@Override
	public void onChange(boolean selfChange) {
		Log.d("NotifySMSContent", "onChange...");
		super.onChange(selfChange);
		missedSize = mLauncherUtils.getMiessedSMS();

		// obtainMessage binds the message to mHandler, so sendMessage delivers it to that
		// handler's thread.
		Message message = mHandler.obtainMessage();
		message.what = mLauncherUtils.MISSED_SMS;
		Bundle bundle = new Bundle();
		bundle.putInt("missed_sms", missedSize);
		message.setData(bundle);
		mHandler.sendMessage(message);
	}
}
