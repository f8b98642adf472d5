/*
 * Process-wide event hub holding six listener lists, one per event kind: post result, deletion,
 * reply, collect, comment removal and fork change. Callers obtain the single instance through
 * newPostManagerListener, register listeners before events occur and unregister them when done;
 * each notify method then calls every registered listener of its kind in registration order,
 * passing the post id or result. Registration is idempotent by equals, so a listener added twice
 * is still called once per event. The lists live as long as the instance, which the static field
 * keeps for the life of the class, so a listener left registered stays reachable.
 */
package com.obvevex.mangmang.model.weibo.listener;

import com.obvevex.mangmang.model.weibo.model.entity.Topic;

import java.util.ArrayList;
import java.util.List;

public class PostManagerListener {
	private static PostManagerListener mPostManagerListener;
	/**
	 * Lock used only for the lazy creation in newPostManagerListener.
	 */
	private static Object object = new Object();
	private List<PostListener> mPostListenerList;
	private List<DelManagerListener> mDelListener;
	private List<ReplyManagerListener> mReplyListener;
	private List<CollManagerListener> mCollectListener;
	private List<CommentManagerListener> mCommentListener;
	private List<ForkManagerListener> mForkListener;
	/**
	 * Private so that the six lists are created once, inside the single shared instance.
	 */
	private PostManagerListener(){
		mPostListenerList = new ArrayList<PostListener>();
		mDelListener = new ArrayList<DelManagerListener>();
		mReplyListener = new ArrayList<PostManagerListener.ReplyManagerListener>();
		mCollectListener = new ArrayList<PostManagerListener.CollManagerListener>();
		mCommentListener = new ArrayList<PostManagerListener.CommentManagerListener>();
		mForkListener = new ArrayList<PostManagerListener.ForkManagerListener>();
	}
	
	/**
	 * Checks for null outside the lock to skip locking once the instance exists, then again inside
	 * so two threads that both pass the first check still create only one instance.
	 */
	public static PostManagerListener newPostManagerListener(){
		if(mPostManagerListener == null){
			synchronized (object) {
				if(mPostManagerListener == null){
					mPostManagerListener = new PostManagerListener();
				}
			}
		}
		return mPostManagerListener;
	}
	public interface PostListener {
		public void onPostSuccess(final Topic topic);
		public void onPostFail(final String message);
	}
	
	/**
	 * contains uses equals, so registering the same or an equal listener a second time is ignored.
	 */
	public void onRegisterPostListener(PostListener postListener){
		if(!mPostListenerList.contains(postListener)){
			mPostListenerList.add(postListener);
		}
	}
	
	/**
	 * Removes the first equal entry; unregistering a listener that was never added does nothing.
	 */
	public void onUnRegisterPostListener(PostListener postListener){
		if(mPostListenerList.contains(postListener)){
			mPostListenerList.remove(postListener);
		}
	}
	
	public interface ForkManagerListener {
		public void onForkChange(final String postId, boolean forkAble);
	}
	public void onRegisterForkListener(ForkManagerListener forkListener){
		if(!mForkListener.contains(forkListener)){
			mForkListener.add(forkListener);
		}
	}
	public void onUnRegisterForkListener(ForkManagerListener forkListener){
		if(mForkListener.contains(forkListener)){
			mForkListener.remove(forkListener);
		}
	}
	
	public interface CommentManagerListener {
		public void onRemove(final String postId);
	}
	public void onUnRegisterCommentListener(CommentManagerListener commentListener){
		if(mCommentListener.contains(commentListener)){
			mCommentListener.remove(commentListener);
		}
	}
	public void onRegisterCommentListener(CommentManagerListener commentListener){
		if(!mCommentListener.contains(commentListener)){
			mCommentListener.add(commentListener);
		}
	}
	
	
	public interface DelManagerListener {
		public void notify(final String postId);
	}
	public void onRegisterDelListener(DelManagerListener delListener){
		if(!mDelListener.contains(delListener)){
			mDelListener.add(delListener);
		}
	}
	
	public void onUnRegisterDelListener(DelManagerListener delListener){
		if(mDelListener.contains(delListener)){
			mDelListener.remove(delListener);
		}
	}
	
	public interface ReplyManagerListener {
		public void notifyReply(final String postId);
	}
	public void onRegisterReplyListener(ReplyManagerListener replyListener){
		if(!mReplyListener.contains(replyListener)){
			mReplyListener.add(replyListener);
		}
	}
	
	public void onUnRegisterReplyListener(ReplyManagerListener replyListener){
		if(mReplyListener.contains(replyListener)){
			mReplyListener.remove(replyListener);
		}
	}
	
	/**
	 * Collect and cancel share one list, so every registered CollManagerListener receives both
	 * kinds of event.
	 */
	public interface CollManagerListener {
		public void onCollectNotify(final String postId);
		public void onCancleNotify(final String postId);
	}
	public void onRegisterCollListener(CollManagerListener collListener){
		if(!mCollectListener.contains(collListener)){
			mCollectListener.add(collListener);
		}
	}
	
	public void onUnRegisterCollListener(CollManagerListener collListener){
		if(mCollectListener.contains(collListener)){
			mCollectListener.remove(collListener);
		}
	}
	
	/**
	 * A non-null topic means success and message is ignored; a null topic routes message to
	 * onPostFail. Example: notifyPostListener("x", null) calls onPostFail("x") on each listener,
	 * while a non-null topic calls onPostSuccess(topic) instead.
	 */
	public void notifyPostListener(final String message,final Topic topic){
		for(int i = 0;i < mPostListenerList.size();i ++){
			if(topic != null){
				mPostListenerList.get(i).onPostSuccess(topic);
			} else {
				mPostListenerList.get(i).onPostFail(message);
			}
		}
	}
	
	/**
	 * Calls listeners in registration order; with none registered nothing happens.
	 */
	public void notifyDelListener(final String postId){
		for(int i = 0 ;i < mDelListener.size(); i ++){
			mDelListener.get(i).notify(postId);
		}
	}

	public void notifyCommentListener(final String postId){
		for(int i = 0 ;i < mCommentListener.size(); i ++){
			mCommentListener.get(i).onRemove(postId);
		}
	}
	
	public void notifyReplyListener(final String postId){
		for(int i = 0 ;i < mReplyListener.size(); i ++){
			mReplyListener.get(i).notifyReply(postId);
		}
	}
	
	/**
	 * fork is passed through unchanged as the listener's forkAble argument.
	 */
	public void notifyForkListener(final String postId,boolean fork){
		for(int i = 0 ;i < mForkListener.size(); i ++){
			mForkListener.get(i).onForkChange(postId,fork);
		}
	}

	public void notifyCollListener(final String postId){
		for(int i = 0 ;i < mCollectListener.size(); i ++){
			mCollectListener.get(i).onCollectNotify(postId);
		}
	}
	
	public void notifyCancelCollListener(final String postId){
		for(int i = 0 ;i < mCollectListener.size(); i ++){
			mCollectListener.get(i).onCancleNotify(postId);
		}
	}
}
