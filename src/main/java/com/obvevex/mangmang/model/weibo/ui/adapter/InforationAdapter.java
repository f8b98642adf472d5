/*
 * Shows notification entries, each with the sender's avatar, name, time and message content, plus
 * a type label and an optional reply line. The switch on getSendType chooses the label, decides
 * whether the reply line is shown, and picks which text goes into the message and reply fields.
 * Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.obvevex.mangmang.model.weibo.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.weibo.model.entity.InformationEntity;
import com.obvevex.mangmang.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class InforationAdapter extends BaseAdapter {

	private Activity context;
	private List<InformationEntity> mItems;
	private LayoutInflater inflater;

	public InforationAdapter(Activity context,
			ArrayList<InformationEntity> mItems) {
		this.context = context;
		this.mItems = mItems;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {

			convertView = inflater.inflate(
					R.layout.fragment_shining_information_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mImage = (ImageView) convertView
					.findViewById(R.id.shining_information_item_image);
			viewHolder.mName = (TextView) convertView
					.findViewById(R.id.shining_information_item_name);
			viewHolder.mReplycontent = (TextView) convertView
					.findViewById(R.id.shining_information_item_replycontent);
			viewHolder.mMessageContent = (TextView) convertView
					.findViewById(R.id.shining_information_item_messagecontent);
			viewHolder.mReplyType = (TextView) convertView
					.findViewById(R.id.shining_information_item_replytype);
			viewHolder.mTime = (TextView) convertView
					.findViewById(R.id.shining_information_item_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The fields set below are rewritten on every bind, so a recycled row never keeps the text
		// of a previous entry.
		InformationEntity mItem = mItems.get(position);
		ImageLoader.getInstance().displayImage(mItem.getSendUserAvatar()
			,viewHolder.mImage
			,ImageLoaderUtil.mUserIconLoaderOptions);
		viewHolder.mName.setText(mItem.getSendUserName());
		viewHolder.mMessageContent.setText(mItem.getMessageContent());
		viewHolder.mTime.setText(mItem.getCreateTiem());
		// Hidden by default on every bind so a recycled row does not keep the reply line from a
		// previous entry's type.
		viewHolder.mReplycontent.setVisibility(View.GONE);
		// Send types outside the switch leave the label empty and keep the reply line hidden.
		String sendTypeStr = "";

		switch (mItem.getSendType()) {

		// Type 1 writes the message content into the reply field but leaves that field hidden.
		case 1:
			sendTypeStr = "赞了我 : ";
			viewHolder.mReplycontent.setText(mItem
					.getMessageContent());
			break;
		case 2:
			// Type 2 overwrites the message content set above with the send content.
			sendTypeStr = "给我留言 : ";
			viewHolder.mMessageContent.setText(mItem
					.getSendContent());
			break;
		// Type 3 has no statements of its own and falls through to type 5, so both use the same
		// label and show the send content in the reply line.
		case 3:

		case 5:
			sendTypeStr = "回复我 : ";
			viewHolder.mReplycontent.setVisibility(View.VISIBLE);
			viewHolder.mReplycontent.setText(mItem
					.getSendContent());
			break;
		// Type 4 shows the reply line like types 3 and 5 but uses its own label.
		case 4:
			sendTypeStr = "评论我 : ";
			viewHolder.mReplycontent.setVisibility(View.VISIBLE);
			viewHolder.mReplycontent.setText(mItem
					.getSendContent());

			break;
		}

		viewHolder.mReplyType.setText(sendTypeStr);

		return convertView;
	}

	static class ViewHolder {
		private ImageView mImage;
		private TextView mName;
		private TextView mTime;
		private TextView mReplyType;
		private TextView mMessageContent;
		private TextView mReplycontent;
	}
}
