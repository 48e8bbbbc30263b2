/*
 * Shows a two-button dialog built with YiuiDialog.Builder over the inflated yiuidialog layout,
 * taking the title and message from string resource ids.
 */
package cn.com.lorlalio.android.launcher.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.lorlalio.android.launcher.R;

public class DialogManager{
	public static void showAlert(Context context, int msg_id,
			int tips_id, DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		YiuiDialog.Builder builder = new YiuiDialog.Builder(context);
		LayoutInflater inflater = LayoutInflater.from(context);

		View view = inflater.inflate(R.layout.yiuidialog, null);
		builder.setContentView(view);

		builder.setTitle(msg_id);
		builder.setMessage(tips_id);

		// A button is added only when its listener is non-null, so passing two nulls gives a
		// dialog with no buttons.
		if (okListener != null) {
			builder.setPositiveButton(R.string.done, okListener);
		}

		if (cancelListener != null) {
			builder.setNegativeButton(R.string.cancel, cancelListener);
		}

		builder.create().show();
	}

}
