/*
 * Replacement for xUtils 2's HttpException (see HttpUtils): a request that failed.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
