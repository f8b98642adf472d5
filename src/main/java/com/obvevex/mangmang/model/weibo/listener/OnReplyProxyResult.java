/*
 * Result callback for reply actions: one success method receives a Reply, the other a LowPost, and
 * failure receives a message.
 */
package com.obvevex.mangmang.model.weibo.listener;

import com.obvevex.mangmang.model.weibo.model.entity.LowPost;
import com.obvevex.mangmang.model.weibo.model.entity.Reply;

public interface OnReplyProxyResult {
	public void onSuccessLowPostReply(final Reply reply);
	public void onSuccessReply(final LowPost lowPost);
	public void onFail(String message);
}
