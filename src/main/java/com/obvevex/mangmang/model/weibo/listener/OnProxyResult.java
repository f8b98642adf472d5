/*
 * Result callback for a proxied action: success carries nothing, failure carries a message.
 */
package com.obvevex.mangmang.model.weibo.listener;

public interface OnProxyResult {
	public void onSuccess();
	public void onFail(String message);
}
