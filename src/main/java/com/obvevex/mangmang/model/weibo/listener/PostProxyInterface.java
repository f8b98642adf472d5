/*
 * Actions PostProxy exposes, with the same signatures as PostProxy.OnPostListener so each call
 * maps one to one; reply actions report through OnReplyProxyResult, the others through
 * OnProxyResult.
 */
package com.obvevex.mangmang.model.weibo.listener;

public interface PostProxyInterface {
	public void onReply(final String id,final String content,final OnReplyProxyResult result);
	public void onCommentReply(final String id,final String atId,final String replyTag,final String content,final OnReplyProxyResult result);
	public void onDeletePost(final String id,final OnProxyResult result);
	public void onDeleteReply(final String id,final OnProxyResult result);
	public void onDeleteCommentReply(final String id,final OnProxyResult result);
	public void onCancelCollect(final String id,final OnProxyResult result);
	public void onCollect(final String id,final OnProxyResult result);
}
