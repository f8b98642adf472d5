/*
 * Checked exception with the four usual constructors; the message and cause variants go straight
 * to Exception, and the empty one sets neither.
 */
package com.obvevex.mangmang.bizz.exception;

public class ProductCountException extends Exception {
	public ProductCountException() {
	}

	public ProductCountException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public ProductCountException(String detailMessage) {
		super(detailMessage);
	}

	public ProductCountException(Throwable throwable) {
		super(throwable);
	}
}
