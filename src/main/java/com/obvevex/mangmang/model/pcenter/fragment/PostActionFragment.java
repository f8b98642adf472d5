/*
 * Sends a user's actions on a forum topic to the server as POST requests: replying to the topic,
 * replying to a comment, deleting a topic, reply or comment reply, and adding or removing a
 * favorite. It reads the user id from stored preferences, and the section and topic ids from the
 * hosting activity's intent, in onAttach, so actions must be invoked only after the fragment is
 * attached. Each action saves its caller's callback in a field, builds an HttpURL, names a parser
 * class and hands both to RequestManager. One shared success listener sorts the parsed object by
 * type and reports back to the saved callback. Only one callback of each kind is held, so a second
 * action started before the first answers takes over the first's callback.
 */
package com.obvevex.mangmang.model.pcenter.fragment;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.model.pcenter.parser.CollectParser;
import com.obvevex.mangmang.model.pcenter.parser.DeleteParser;
import com.obvevex.mangmang.model.pcenter.parser.ReplyParser;
import com.obvevex.mangmang.model.weibo.listener.OnProxyResult;
import com.obvevex.mangmang.model.weibo.listener.OnReplyProxyResult;
import com.obvevex.mangmang.model.weibo.listener.PostProxy;
import com.obvevex.mangmang.model.weibo.model.entity.CollectResult;
import com.obvevex.mangmang.model.weibo.model.entity.DeleteResult;
import com.obvevex.mangmang.model.weibo.model.entity.ReplyResult;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.fragment.CommonFragment;

import java.util.ArrayList;

public class PostActionFragment extends CommonFragment implements
		PostProxy.OnPostListener {
	/**
	 * Topic id from the launching intent, used in the reply and comment-reply paths; the delete
	 * and favorite actions take their target ids as arguments instead. It stays null if the intent
	 * lacks the extra.
	 */
	protected String mPostId;
	protected String mSectionId;
	/**
	 * The logged-in user's id as a string, sent as "principal" to topic endpoints and as
	 * "customerId" to favorite endpoints.
	 */
	private String mPrincepalId;
	private String mCommunityId;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		onInitVariable(activity);
	}

	/**
	 * Runs from onAttach, so these ids are filled in before any PostProxy callback can build a
	 * request.
	 */
	private void onInitVariable(Activity activity) {
		mPrincepalId = String.valueOf(SharePreferenceUtils.getInstance(
				activity).getUser().getId());
		if (activity.getIntent()!= null) {
			mSectionId = activity.getIntent().getStringExtra(
					IntentBundleKey.LH_CATEGORY_ID);
			mPostId = activity.getIntent().getStringExtra(
					IntentBundleKey.POST_ID);
	}
	}

	/**
	 * Left empty because this fragment loads nothing on its own; all network traffic starts from
	 * the PostProxy callbacks below.
	 */
	@Override
	public void requestData() {
	}

	/**
	 * Callbacks of the most recent reply-type and result-type action; the listeners read them when
	 * the response arrives.
	 */
	private OnReplyProxyResult mReplyResult;
	private OnProxyResult mResult;

	@Override
	public void onReply(String topicCustomId, String mContent,
			OnReplyProxyResult result) {
		// Stored before the request is sent because the success and error listeners reach the
		// caller only through this field.
		mReplyResult = result;
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// The topic id goes into the path; the remaining values are added as name-then-value
		// pairs, each value set right after its name.
		url.setmBaseUrl("http://forum-api.example:8080/apis/bbs/topic/" + mPostId + "/reply");
		url.setmGetParamPrefix("section");
		url.setmGetParamValues(mSectionId);
		url.setmGetParamPrefix("community");
		url.setmGetParamValues(mCommunityId);
		url.setmGetParamPrefix("principal");
		url.setmGetParamValues(mPrincepalId);
		url.setmGetParamPrefix("topicCustomerId");
		url.setmGetParamValues(topicCustomId);
		url.setmGetParamPrefix("content");
		url.setmGetParamValues(mContent);
		param.setPostRequestMethod();
		param.setmHttpURL(url);
		// The parser is named by class name; its output reaches createMyReqSuccessListener as
		// either an ArrayList or a ReplyResult.
		param.setmParserClassName(ReplyParser.class.getName());
		// Uses the reply-specific error listener, so a network failure is reported only to
		// mReplyResult.
		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener(), createReplyErrorListener(), param);

	}

	/**
	 * Shared by every action; the runtime type of the parsed object decides which callback is
	 * used, not which request was sent.
	 */
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				// A response can arrive after the user leaves the screen; callbacks are skipped so
				// they do not touch a detached fragment.
				if ((PostActionFragment.this.getActivity() == null)
						|| PostActionFragment.this.isDetached()) {
					return;
				}
				if (object instanceof ArrayList) {
					// ReplyParser's list holds the reply stored; the topic is reloaded to show it
					mReplyResult.onSuccessReply(null);
				} else if (object instanceof ReplyResult) {
					ReplyResult result = (ReplyResult) object;
					// Example: success with a non-null reply calls onSuccessLowPostReply with that
					// reply; success with a null reply calls onSuccessReply with the low post; a
					// failed result passes the server message to onFail.
					if (result.ismIsSuccess()) {
						if (result.getmReply() != null) {
							mReplyResult.onSuccessLowPostReply(result
									.getmReply());
						} else {
							mReplyResult.onSuccessReply(result.getmLowPost());
						}
					} else {
						mReplyResult.onFail(result.getmMessage());
					}
				} else {
					if (object instanceof DeleteResult) {
						DeleteResult result = (DeleteResult) object;
						// A code of 0 counts as success; any other code passes the server message
						// to the caller.
						if (result.getmCode() == 0) {
							mResult.onSuccess();
						} else {
							mResult.onFail(result.getmMessage());
						}
					} else {
						// Any object that is not a list, ReplyResult or DeleteResult is cast as a
						// CollectResult; a different type would throw ClassCastException here.
						CollectResult result = (CollectResult) object;
						if (result.getmCode() == 0) {
							mResult.onSuccess();
						} else {
							mResult.onFail(result.getmMessage());
						}
					}
				}
			};
		};
	}

	/**
	 * Error listener for the delete and favorite actions, which store their callback in mResult.
	 */
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if ((PostActionFragment.this.getActivity() == null)
						|| PostActionFragment.this.isDetached()) {
					return;
				}
				AppLog.Loge(" data failed to load" + error.getMessage());
				// mResult is checked first, so if a reply and then a delete have both stored
				// callbacks, the delete's callback receives the error.
				if (mResult != null) {
					mResult.onFail("VolleyError");
				}else if (mReplyResult != null) {
					mReplyResult.onFail("VolleyError");
				}else{
					mReplyResult.onFail("VolleyError");
				}
			}
		};
	}

	/**
	 * Failure path for the two reply actions; it reports only to mReplyResult and does not check
	 * mResult.
	 */
	private Response.ErrorListener createReplyErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if ((PostActionFragment.this.getActivity() == null)
						|| PostActionFragment.this.isDetached()) {
					return;
				}
				AppLog.Loge(" data failed to load" + error.getMessage());
				mReplyResult.onFail("VolleyError");
			}
		};
	}

	@Override
	public void onCommentReply(String topicCustomId, String atId,
			String replyId, String mContent, OnReplyProxyResult result) {
		mReplyResult = result;
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// Same parameters as onReply, sent to the "/at" endpoint with two more pairs naming the
		// user being answered and the reply being answered.
		url.setmBaseUrl("http://forum-api.example:8080/apis/bbs/topic/" + mPostId + "/at");
		url.setmGetParamPrefix("section");
		url.setmGetParamValues(mSectionId);
		url.setmGetParamPrefix("community");
		url.setmGetParamValues(mCommunityId);
		url.setmGetParamPrefix("principal");
		url.setmGetParamValues(mPrincepalId);
		url.setmGetParamPrefix("topicCustomerId");
		url.setmGetParamValues(topicCustomId);
		url.setmGetParamPrefix("content");
		url.setmGetParamValues(mContent);
		url.setmGetParamPrefix("at");
		url.setmGetParamValues(atId);
		url.setmGetParamPrefix("reply");
		url.setmGetParamValues(replyId);
		param.setPostRequestMethod();
		param.setmHttpURL(url);
		param.setmParserClassName(ReplyParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener(), createReplyErrorListener(), param);
	}

	@Override
	public void onDeletePost(String postId, OnProxyResult result) {
		mResult = result;
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// Uses the postId argument rather than mPostId, so any topic can be removed, not just the
		// one this screen opened.
		url.setmBaseUrl("http://forum-api.example:8080/apis/bbs/topic/" + postId + "/remove");
		url.setmGetParamPrefix("principal");
		url.setmGetParamValues(mPrincepalId);
		param.setPostRequestMethod();
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		param.setmParserClassName(DeleteParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	@Override
	public void onDeleteReply(String replyId, OnProxyResult result) {
		mResult = result;
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// Topic replies and comment replies have separate removal paths, "reply" here and
		// "replyat" in onDeleteCommentReply.
		url.setmBaseUrl("http://forum-api.example:8080/apis/bbs/reply/" + replyId + "/remove");
		url.setmGetParamPrefix("principal");
		url.setmGetParamValues(mPrincepalId);
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		param.setmParserClassName(DeleteParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	@Override
	public void onDeleteCommentReply(String commentReplyId, OnProxyResult result) {
		mResult = result;
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://forum-api.example:8080/apis/bbs/replyat/" + commentReplyId + "/remove");
		url.setmGetParamPrefix("principal");
		url.setmGetParamValues(mPrincepalId);
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		param.setmParserClassName(DeleteParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	@Override
	public void onCancelCollect(String postId, OnProxyResult result) {
		mResult = result;
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// Uses the same customerId, targetId and fixed type value as onCollect, so removing a
		// favorite targets the same record that adding one created.
		url.setmBaseUrl("http://forum-api.example:8080/apis/customer/favorite/delete");
		url.setmGetParamPrefix("customerId");
		url.setmGetParamValues(mPrincepalId);
		url.setmGetParamPrefix("targetId");
		url.setmGetParamValues(postId);
		url.setmGetParamPrefix("type");
		url.setmGetParamValues("2");
		param.setPostRequestMethod();
		param.setmHttpURL(url);
		param.setmParserClassName(CollectParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	@Override
	public void onCollect(String postId, OnProxyResult result) {
		// Replaces any stored result-type callback, so the response to an earlier delete or
		// favorite request would now be reported here.
		mResult = result;
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://forum-api.example:8080/apis/customer/favorite/add");
		url.setmGetParamPrefix("customerId");
		url.setmGetParamValues(mPrincepalId);
		url.setmGetParamPrefix("targetId");
		url.setmGetParamValues(postId);
		url.setmGetParamPrefix("type");
		url.setmGetParamValues("2");
		param.setPostRequestMethod();
		param.setmHttpURL(url);
		param.setmParserClassName(CollectParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}
}
