/*
 * Shows a list of topics, each row with the author's avatar and name, title, time, reply count,
 * tag, community name and an optional thumbnail grid. Rows reuse a cached ViewHolder. Tapping a
 * thumbnail opens the large images, and tapping the reply-count area opens ReplyActivity through
 * the owning fragment so that the result returns to that fragment. updateListView swaps in a new
 * backing list and refreshes.
 */
package com.obvevex.mangmang.model.pcenter.parser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.weibo.model.entity.MostHighPost;
import com.obvevex.mangmang.model.weibo.model.entity.Topic;
import com.obvevex.mangmang.model.weibo.ui.activity.ReplyActivity;
import com.obvevex.mangmang.util.ImageLoaderUtil;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.RedirectHelper;
import com.obvevex.mangmang.util.adapter.NoScrollGridAdapter;
import com.obvevex.mangmang.util.view.NoScrollGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends BaseAdapter {
	private List<Topic> mTopicLists;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * ReplyActivity is started through this fragment so that the result comes back to the fragment
	 * rather than to the activity.
	 */
	private Fragment mFragment;

	public TopicListAdapter(Fragment fragment, Activity context,
			ArrayList<Topic> entities) {
		this.mTopicLists = entities;
		this.mFragment = fragment;
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// The list is used directly, so it must be non-null when the list view asks for a count.
		return mTopicLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mTopicLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates the layout once and caches its child views in a holder set as the
		// tag; recycled rows read the holder back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.fragment_life_helper_list_item, null);
			holder.mIcon = (ImageView) convertView
					.findViewById(R.id.life_helper_user_icon);
			holder.mGridView = (NoScrollGridView) convertView
					.findViewById(R.id.life_helper_image_gridview);
			holder.mName = (TextView) convertView
					.findViewById(R.id.life_helper_user_name);
			holder.mtime = (TextView) convertView
					.findViewById(R.id.life_helper_note_time);
			holder.mTitle = (TextView) convertView
					.findViewById(R.id.life_helper_note_content);
			holder.mReplyNum = (TextView) convertView
					.findViewById(R.id.life_helper_reply_sum);
			holder.mCommunityName = (TextView) convertView
					.findViewById(R.id.life_helper_community_name);
			holder.mTag = (TextView) convertView 
					.findViewById(R.id.life_helper_filter_category);
			holder.mReplyNumWrapper = (LinearLayout) convertView
					.findViewById(R.id.life_helper_reply_sum_wraper);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Topic entity = mTopicLists.get(position);
		ImageLoader.getInstance().displayImage(entity.getmUserIcon(),
				holder.mIcon, ImageLoaderUtil.mUserIconLoaderOptions);
		holder.mName.setText(entity.getmUserName());
		holder.mTitle.setText(entity.getmTitle());
		holder.mtime.setText(entity.getmSendInfoDate());
		// The count text is made non-clickable so that taps on it reach the wrapper's listener
		// below.
		holder.mReplyNum.setClickable(false);
		// The reply count is turned into a string and formatted into the string resource; for
		// example, 5 replies substitutes "5".
		holder.mReplyNum.setText(mContext.getString(
				R.string.life_helper_topic_reply,
				new StringBuilder(entity.getmReceiptNum() + "").toString()));
		holder.mReplyNumWrapper
				.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// A MostHighPost carrying only the topic id, author id and author name is
						// sent as the reply target, together with the post id and section id,
						// under request code 0.
						Intent intent = new Intent(mContext,
								ReplyActivity.class);
						MostHighPost post = new MostHighPost();
						post.setmPostId(entity.getmId());
						post.setmCustomId(entity.getmUserId());
						post.setmCustomName(entity.getmUserName());
						intent.putExtra(IntentBundleKey.POST_ID,
								entity.getmId());
						intent.putExtra(IntentBundleKey.LH_CATEGORY_ID,
								entity.getmSectionId());
						intent.putExtra(IntentBundleKey.REPLY_ENTITY, post);
						mFragment.startActivityForResult(intent, 0);
					}
				});
		holder.mTag.setText(entity.getmFilterType());
		holder.mCommunityName.setText(entity.getmCommunityName());
		// A non-empty image list shows the grid and links each cell to the large-image viewer.
		if (entity.getmImageUrlList() != null
				&& entity.getmImageUrlList().size() > 0) {
			holder.mGridView.setVisibility(View.VISIBLE);
			NoScrollGridAdapter mGridViewAdapter = new NoScrollGridAdapter(
					entity.getmImageUrlList(), mContext,3);
			holder.mGridView.setAdapter(mGridViewAdapter);
			holder.mGridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The tapped cell index selects from the big-image list, so that list must be
					// in the same order as the thumbnail list.
					RedirectHelper.showImage(mContext, position,
							entity.getmBigImageUrlList(),false);

				}
			});
		} else {
			// With no images, the grid still gets a fresh adapter before it is hidden, so a
			// recycled row does not keep the previous topic's adapter.
			NoScrollGridAdapter mGridViewAdapter = new NoScrollGridAdapter(
					entity.getmImageUrlList(), mContext,0);
			holder.mGridView.setAdapter(mGridViewAdapter);
			holder.mGridView.setVisibility(View.GONE);
		}

		return convertView;
	}

	static class ViewHolder {
		private ImageView mIcon;
		private NoScrollGridView mGridView;
		private TextView mName;
		private TextView mtime;
		private TextView mTitle;
		private TextView mReplyNum;
		private TextView mCommunityName;
		private TextView mTag;
		private LinearLayout mReplyNumWrapper;
	}

	public void updateListView(List<Topic> list) {
		// The reference is stored without copying and the list is refreshed at once.
		this.mTopicLists = list;
		notifyDataSetChanged();
	}
}
