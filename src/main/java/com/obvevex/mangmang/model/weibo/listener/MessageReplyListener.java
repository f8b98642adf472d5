/*
 * Callback that hands a LinearLayout to the implementer when a reply is made.
 */
package com.obvevex.mangmang.model.weibo.listener;

import android.widget.LinearLayout;

/**
 * 动态消息回复的监听
 */
public interface MessageReplyListener {
	public void onReply(LinearLayout linearLayout);
}
