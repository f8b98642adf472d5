/*
 * Checked exception with the four usual constructors; the message and cause variants pass straight
 * to Exception, and the no-argument one leaves both unset.
 */
package com.obvevex.mangmang.bizz.exception;

public class CallBackNullException extends Exception {
	public CallBackNullException() {
	}

	public CallBackNullException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public CallBackNullException(String detailMessage) {
		super(detailMessage);
	}

	public CallBackNullException(Throwable throwable) {
		super(throwable);
	}
}
