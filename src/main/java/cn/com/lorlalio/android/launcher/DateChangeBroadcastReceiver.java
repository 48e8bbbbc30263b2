/*
 * A broadcast receiver whose onReceive ignores its context and intent and does nothing.
 */
package cn.com.lorlalio.android.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DateChangeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context arg0, Intent arg1) {
    }

}
