/*
 * A ProgressDialog that swallows the search key. On a back key press, it first tells an optional
 * listener and then lets the normal dialog handling run, so the caller can react to the back
 * press.
 */
package com.obvevex.mangmang.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

public class CustormProgressDialog extends ProgressDialog {
	private IDownloadDialogListener mListener;

	public CustormProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public CustormProgressDialog(Context context) {
		super(context);
	}

	public void setDownloadDialogListener(IDownloadDialogListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		// Returning true marks the search key as consumed, so the default handling never sees it.
		if (KeyEvent.KEYCODE_SEARCH == keyCode) {
			ret = true;
		} else {
			if (null != mListener && KeyEvent.KEYCODE_BACK == keyCode) {
				mListener.onKeyBack();
			}
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	public interface IDownloadDialogListener {
		/**
		 * called when back key is down.
		 */
		public void onKeyBack();
	}
}
