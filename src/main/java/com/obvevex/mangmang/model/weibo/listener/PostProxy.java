/*
 * Single-slot forwarder for post actions: one OnPostListener is registered, and each
 * PostProxyInterface method passes its arguments and result callback to that listener unchanged.
 * Callers take the shared instance from newProxyInstance while the side doing the work registers
 * itself, and results come back through the OnReplyProxyResult or OnProxyResult the caller passed
 * in. The proxy adds no logic and returns nothing itself.
 */
package com.obvevex.mangmang.model.weibo.listener;

public class PostProxy implements PostProxyInterface{
	public static interface OnPostListener{
		public void onReply(final String id,final String content,final OnReplyProxyResult result);
		public void onCommentReply(final String id,final String atId,final String replyTag,final String content,final OnReplyProxyResult result);
		public void onDeletePost(final String id,final OnProxyResult result);
		public void onDeleteReply(final String id,final OnProxyResult result);
		public void onDeleteCommentReply(final String id,final OnProxyResult result);
		public void onCancelCollect(final String id,final OnProxyResult result);
		public void onCollect(final String id,final OnProxyResult result);
	}
	private static PostProxy mProxy;
	private static Object object = new Object();
	/**
	 * Null until onRegisterPostProxy runs, and null again after onUnRegisterPostProxy.
	 */
	private OnPostListener mOnPostListener;
	
	private PostProxy(){
	}
	
	/**
	 * Replaces any earlier listener; only the most recent registration receives calls.
	 */
	public void onRegisterPostProxy(OnPostListener postListener){
		this.mOnPostListener = postListener;
	}
	
	/**
	 * After this, every forwarding method throws NullPointerException until a listener is
	 * registered again.
	 */
	public void onUnRegisterPostProxy(){
		this.mOnPostListener = null;
	}
	
	public static PostProxy newProxyInstance(){
		if(mProxy == null){
			synchronized (object) {
				if(mProxy == null){
					mProxy = new PostProxy();
				}
			}
		}
		return mProxy;
	}
	/**
	 * Like every method below, this needs a registered listener, since it dereferences
	 * mOnPostListener directly.
	 */
	@Override
	public void onReply(String id, String content, OnReplyProxyResult result) {
		mOnPostListener.onReply(id, content, result);
	}

	@Override
	public void onCommentReply(String id, String atId, String replyTag,
			String content, OnReplyProxyResult result) {
		mOnPostListener.onCommentReply(id, atId, replyTag, content, result);
	}

	@Override
	public void onDeletePost(String id, OnProxyResult result) {
		mOnPostListener.onDeletePost(id, result);
	
	}

	@Override
	public void onDeleteReply(String id, OnProxyResult result) {
		mOnPostListener.onDeleteReply(id, result);
	
	}

	@Override
	public void onDeleteCommentReply(String id, OnProxyResult result) {
		mOnPostListener.onDeleteCommentReply(id, result);
	
	}

	@Override
	public void onCancelCollect(String id, OnProxyResult result) {
		mOnPostListener.onCancelCollect(id, result);
	
	}

	@Override
	public void onCollect(String id, OnProxyResult result) {
		mOnPostListener.onCollect(id, result);
	}

}
