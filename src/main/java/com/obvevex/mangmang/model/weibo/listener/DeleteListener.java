/*
 * Callback contract for removing items: a Reply together with its list position, a MostHighPost,
 * or a LowPost, each passed whole to the implementer.
 */
package com.obvevex.mangmang.model.weibo.listener;

import com.obvevex.mangmang.model.weibo.model.entity.LowPost;
import com.obvevex.mangmang.model.weibo.model.entity.MostHighPost;
import com.obvevex.mangmang.model.weibo.model.entity.Reply;

public interface DeleteListener {
	public void deleteReply(Reply reply,int position);
	public void deleteHighPost(MostHighPost highPost);
	public void deleteLowPost(LowPost lowPost);
}
