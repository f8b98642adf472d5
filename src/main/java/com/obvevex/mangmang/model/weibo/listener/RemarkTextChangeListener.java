/*
 * Callback receiving a position together with the text before and after a change.
 */
package com.obvevex.mangmang.model.weibo.listener;

public interface RemarkTextChangeListener {
	public void onTextChangeText(int position,String oldString,String newString);
}
