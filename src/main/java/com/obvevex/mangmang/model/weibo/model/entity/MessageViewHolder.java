/*
 * Bundle of public view references for one message item, with no behaviour; whoever builds the
 * item fills the fields and reads them back.
 */
package com.obvevex.mangmang.model.weibo.model.entity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageViewHolder {
	public ImageView mIcon;
	public TextView mName;
	public TextView mDel;
    public TextView mtime;
	public TextView mContent;
	public LinearLayout addReply;
	public ImageView item_line;
	public TextView mReply;
}
