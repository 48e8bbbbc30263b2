/*
 * Builds a themed dialog from a content view the caller supplies. The Builder collects the title
 * and message as string resource ids, plus optional button texts and listeners. create writes them
 * into the view's tv_title, tv_content, positiveButton and negativeButton children. So
 * setContentView must come before create, and the view must contain all four ids.
 */
package cn.com.lorlalio.android.launcher.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.lorlalio.android.launcher.R;

/**
 * A dialog on layout yiuidialog: a title, a message, and OK and Cancel buttons.
 */
public class YiuiDialog extends Dialog {

	public YiuiDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private final Context context;
		private View contentView;
		private int title;
		private int message;
		private int positiveButtonText;
		private int negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setContentView(View view) {
			this.contentView = view;
			return this;
		}

		public Builder setTitle(int title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public YiuiDialog create() {
			// Each call makes a new dialog with the yiuidialog style around the builder's content
			// view.
			final YiuiDialog dialog = new YiuiDialog(context, R.style.yiuidialog);
			((TextView) contentView.findViewById(R.id.tv_title)).setText(title);
			((TextView) contentView.findViewById(R.id.tv_content)).setText(message);
			bindButton(dialog, R.id.positiveButton, positiveButtonText,
					positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			bindButton(dialog, R.id.negativeButton, negativeButtonText,
					negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(contentView);
			return dialog;
		}

		/**
		 * A button without a listener is hidden and its text is never set, so leaving out
		 * setNegativeButton leaves only the positive button.
		 */
		private void bindButton(final YiuiDialog dialog, int id, int text,
				final DialogInterface.OnClickListener listener, final int which) {
			Button button = contentView.findViewById(id);
			if (listener == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			// The click only forwards to the listener, passing the dialog and BUTTON_POSITIVE or
			// BUTTON_NEGATIVE; the dialog stays open unless the listener closes it.
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					listener.onClick(dialog, which);
				}
			});
		}
	}
}
