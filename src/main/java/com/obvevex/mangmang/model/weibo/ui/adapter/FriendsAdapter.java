/*
 * Supplies list rows for a list of User objects, filling each row with a score, nickname, avatar,
 * hobby text and a sex icon. Callers can swap the whole list with updateListView, which triggers a
 * redraw. getView finds the child views once per inflated row and keeps them in a ViewHolder
 * stored as the view's tag, so recycled rows skip the lookups.
 */
package com.obvevex.mangmang.model.weibo.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FriendsAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Holds the caller's list reference; a null list is allowed and shows as an empty list.
	 */
	private List<User> mUserList;

	public FriendsAdapter(Context context, List<User> items) {
		mContext = context;
		mUserList = items;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows instead of throwing.
		return mUserList != null ? mUserList.size() : 0;
	}

	/**
	 * Replaces the backing reference and makes the attached view ask again for count and rows.
	 */
	public void updateListView(ArrayList<User> mListItems) {
		this.mUserList = mListItems;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return mUserList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay attached to a user after updateListView
		// reorders the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder = null;
		// Only a freshly inflated row builds a holder; a recycled view already carries one in its
		// tag.
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.fragment_shining_friends_item, null);
			vHolder.mScore = (TextView) convertView
					.findViewById(R.id.shining_self_friends_score);

			vHolder.mUserInfo = (TextView) convertView
					.findViewById(R.id.shining_self_friends_favorite);
			vHolder.mUserName = (TextView) convertView
					.findViewById(R.id.shining_self_friends_name);
			vHolder.mUserIcon = (ImageView) convertView
					.findViewById(R.id.shining_self_friends_icon);
			vHolder.mSexImageView = (ImageView) convertView
					.findViewById(R.id.shining_self_friends_sex);

			convertView.setTag(vHolder);

		}
		// Read back from the tag in both cases, so the holder always belongs to this exact view.
		vHolder = (ViewHolder) convertView.getTag();
		User entity = mUserList.get(position);
		// The score is inserted into the placeholder of a formatted string resource.
		vHolder.mScore.setText(mContext.getString(
				R.string.shiningself_friends_score, entity.getScore()));
		vHolder.mUserName.setText(entity.getNickName());
		ImageLoader.getInstance().displayImage(entity.getAvater(),
				vHolder.mUserIcon, ImageLoaderUtil.mHallIconLoaderOptions);
		// The literal text "null" counts as no hobby, so a serialized null shows the fallback
		// string rather than the word itself.
		if (!TextUtils.isEmpty(entity.getHobby())&&!entity.getHobby().equals("null"))
			vHolder.mUserInfo.setText(entity.getHobby());
		else
			vHolder.mUserInfo.setText(mContext.getString(R.string.none));
		// "1" is male, "2" is female, anything else is undisclosed
		if (entity.getSex() != null && entity.getSex().equals("1"))
			vHolder.mSexImageView
					.setImageResource(R.drawable.fdetail_man);
		else if (entity.getSex() != null && entity.getSex().equals("2"))
			vHolder.mSexImageView
					.setImageResource(R.drawable.fdetail_woman);
		else
			vHolder.mSexImageView
					.setImageResource(R.drawable.fdetail_secret);
		return convertView;
	}

	/**
	 * Caches the five child views found at inflation so rebinding a recycled row needs no
	 * findViewById.
	 */
	class ViewHolder {
		private TextView mScore;
		private TextView mUserInfo;
		private TextView mUserName;
		private ImageView mUserIcon;
		private ImageView mSexImageView;
	}
}
