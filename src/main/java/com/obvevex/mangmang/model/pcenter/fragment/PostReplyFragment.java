/*
 * Collects reply text and sends a reply whose kind depends on the reply_entity extra. A LowPost or
 * a Reply becomes a comment reply through PostProxy.onCommentReply; anything else is cast to the
 * weibo Post and sent through onReply. The send button in the title bar calls requestData only
 * when the trimmed text is not empty. PostProxy answers through the OnReplyProxyResult callbacks.
 * Either success passes the post_id extra to PostManagerListener, sets RESULT_OK and closes the
 * activity, while a failure only shows its message.
 */
package com.obvevex.mangmang.model.pcenter.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.weibo.listener.OnReplyProxyResult;
import com.obvevex.mangmang.model.weibo.listener.PostManagerListener;
import com.obvevex.mangmang.model.weibo.listener.PostProxy;
import com.obvevex.mangmang.model.weibo.model.entity.LowPost;
import com.obvevex.mangmang.model.weibo.model.entity.Reply;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.fragment.CommonFragment;

import java.io.Serializable;

/**
 * The reply to a forum topic (the head post), to one of its replies or to an at-reply, as the
 * extra reply_entity says; it is sent through PostProxy to the topic's screen.
 */
public class PostReplyFragment extends CommonFragment implements OnReplyProxyResult {
	private EditText mEt;
	private Serializable mEntity;
	private String mPostId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_shining_replies, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Both extras come from the hosting activity's intent, and mEntity decides both the hint
		// below and which request requestData sends.
		mEntity = getActivity().getIntent().getSerializableExtra(IntentBundleKey.REPLY_ENTITY);
		mPostId = getActivity().getIntent().getStringExtra(IntentBundleKey.POST_ID);
		mEt = (EditText) view.findViewById(R.id.shining_reply_et);
		if (mEntity instanceof LowPost) {
			mEt.setHint("@" + ((LowPost) mEntity).getmCustomName());
		} else if (mEntity instanceof Reply) {
			mEt.setHint("@" + ((Reply) mEntity).getmHighCustomerName());
		}
		setTitleText(R.string.reply);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setRightText(R.string.shining_reply_send, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Whitespace-only text counts as empty, yet requestData sends the untrimmed
				// original, so "  hi " goes out with its spaces.
				if (mEt.getText().toString().trim().length() == 0) {
					showSmartToast(R.string.please_input_reply, 2000);
				} else {
					requestData();
				}
			}
		});
	}

	@Override
	public void requestData() {
		String content = mEt.getText().toString();
		PostProxy proxy = PostProxy.newProxyInstance();
		if (mEntity instanceof LowPost) {
			LowPost post = (LowPost) mEntity;
			proxy.onCommentReply(post.getmHighPostCustomerId(), post.getmCustomId(), post.getmId(), content, this);
		} else if (mEntity instanceof Reply) {
			Reply reply = (Reply) mEntity;
			proxy.onCommentReply(reply.getmHighCustomerId(), reply.getmHighCustomerId(), reply.getmLowPostId(),
					content, this);
		} else {
			proxy.onReply(((com.obvevex.mangmang.model.weibo.model.entity.Post) mEntity).getmCustomId(), content, this);
		}
	}

	/**
	 * Shared end of both success callbacks: listeners hear of mPostId before RESULT_OK is set and
	 * the activity finishes.
	 */
	private void onSent() {
		PostManagerListener.newPostManagerListener().notifyReplyListener(mPostId);
		getActivity().setResult(Activity.RESULT_OK);
		getActivity().finish();
	}

	@Override
	public void onSuccessLowPostReply(Reply reply) {
		onSent();
	}

	@Override
	public void onSuccessReply(LowPost lowPost) {
		onSent();
	}

	@Override
	public void onFail(String message) {
		showSmartToast(message, 2000);
	}
}
