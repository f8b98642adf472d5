/*
 * Callback reporting the position of an image to delete.
 */
package com.obvevex.mangmang.model.weibo.listener;

public interface OnImageDelteListener {
	public void onDelete(int position);
}
