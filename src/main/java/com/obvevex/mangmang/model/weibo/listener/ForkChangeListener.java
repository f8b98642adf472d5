/*
 * Callback pair reporting that adding or cancelling a fork succeeded; neither carries data.
 */
package com.obvevex.mangmang.model.weibo.listener;

public interface ForkChangeListener {
	public void onAddSuccess();
	public void onCancelSuccess();
}
