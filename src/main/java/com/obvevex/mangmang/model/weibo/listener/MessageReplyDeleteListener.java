/*
 * Callback receiving two positions, the item's and the deleted reply's.
 */
package com.obvevex.mangmang.model.weibo.listener;

/**
 * 动态消息删除回复的监听
 */
public interface MessageReplyDeleteListener {
	public void onDelete(int position,int deleteReplyPosition);
}
