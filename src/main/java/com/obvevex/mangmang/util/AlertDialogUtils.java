/*
 * Builds the app's alert dialog from layout dialog_alert. The resource-id form looks up its
 * strings and calls the String form, which fills the title and message and wires the buttons
 * through setButton. The one-button form passes null for the cancel text and listener, so the
 * right button and its divider are hidden.
 */
package com.obvevex.mangmang.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obvevex.mangmang.R;

/**
 * 提示框 (layout dialog_alert): a title, a message and one or two buttons. A button without a
 * listener just closes the dialog; with one, the listener decides. The returned dialog is not
 * shown yet, except from the one-button form.
 */
public class AlertDialogUtils {

	public static Dialog displayMyAlertChoice(Context context, int title, int message, int ok,
			OnClickListener okListener, int cancel, OnClickListener cancelListener) {
		// Each id goes through getString, so this form always yields two buttons; a one-button
		// dialog needs the String forms.
		return displayMyAlertChoice(context, context.getString(title), context.getString(message),
				context.getString(ok), okListener, context.getString(cancel), cancelListener);
	}

	public static Dialog displayMyAlertChoice(Context context, String title, String message,
			String ok, OnClickListener okListener, String cancel, OnClickListener cancelListener) {
		final Dialog dialog = new Dialog(context);
		// Drops the window's own title, since the layout has its own dialog_title.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_alert);
		((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
		((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
		setButton(dialog, R.id.left_button, ok, okListener);
		if (cancel == null) {
			dialog.findViewById(R.id.right_button).setVisibility(View.GONE);
			dialog.findViewById(R.id.dialog_split_v).setVisibility(View.GONE);
		} else {
			setButton(dialog, R.id.right_button, cancel, cancelListener);
		}
		return dialog;
	}

	public static Dialog displayMyAlertChoice(Context context, String title, String message,
			String ok, OnClickListener okListener) {
		Dialog dialog = displayMyAlertChoice(context, title, message, ok, okListener, null, null);
		dialog.show();
		return dialog;
	}

	/**
	 * The click wrapper holds the dialog, so a button without a listener can dismiss it; a given
	 * listener replaces the dismiss and must close the dialog itself.
	 */
	private static void setButton(final Dialog dialog, int id, String text,
			final OnClickListener listener) {
		Button button = (Button) dialog.findViewById(id);
		button.setText(text);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				} else {
					dialog.dismiss();
				}
			}
		});
	}
}
