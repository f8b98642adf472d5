/*
 * Callback pair for replying to a Reply or a LowPost, each passed with its list position.
 */
package com.obvevex.mangmang.model.weibo.listener;

import com.obvevex.mangmang.model.weibo.model.entity.LowPost;
import com.obvevex.mangmang.model.weibo.model.entity.Reply;

public interface ReplyListener {
	public void replyComment(Reply reply,int position);
	public void replyLowPost(LowPost lowPost,int position);
}
