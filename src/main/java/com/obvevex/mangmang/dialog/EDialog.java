/*
 * Names three dialog kinds: waiting, upload and list.
 */
package com.obvevex.mangmang.dialog;

public enum EDialog {
	WAITING_DIALOG,

	UPLOAD_DIALOG,
	LIST_DIALOG
}
