/*
 * Renders a feed of ShiningInfoEntity posts: author avatar and name, text, time, fork and reply
 * counters, and an optional thumbnail grid. Tapping the avatar stores the author as the target
 * user in SharePreferenceUtils and opens SNSMainListActivity. Tapping the fork area calls
 * requestFork, which sends the request through MyHttpUtils and, on success, reports the new state
 * through PostManagerListener. Tapping the reply area opens the comment screen through
 * RedirectHelper. The Handler given to the constructor is passed on to both the fork request and
 * every thumbnail grid adapter.
 */
package com.obvevex.mangmang.model.weibo.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.model.weibo.listener.ForkChangeListener;
import com.obvevex.mangmang.model.weibo.listener.PostManagerListener;
import com.obvevex.mangmang.model.weibo.model.entity.ShiningInfoEntity;
import com.obvevex.mangmang.model.weibo.ui.activity.SNSMainListActivity;
import com.obvevex.mangmang.net.MyHttpUtils;
import com.obvevex.mangmang.util.ImageLoaderUtil;
import com.obvevex.mangmang.util.RedirectHelper;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.adapter.NoScrollGridAdapter;
import com.obvevex.mangmang.util.view.NoScrollGridView;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HumorListAdapter extends BaseAdapter {

	private Activity context;
	private List<ShiningInfoEntity> items;
	/**
	 * Overwritten each time a row with images is bound, so it holds only the most recently created
	 * grid adapter.
	 */
	private NoScrollGridAdapter mGridViewAdapter;
	private LayoutInflater inflater;
	/**
	 * Passed on to the fork request and to each NoScrollGridAdapter.
	 */
	private Handler mLoadHandler;

	public HumorListAdapter(Activity context,
			ArrayList<ShiningInfoEntity> items, Handler mLoadHandler) {
		this.context = context;
		this.items = items;
		this.mLoadHandler = mLoadHandler;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.fragment_shining_humor_list_item, null);
			viewHolder.mImage = (ImageView) convertView
					.findViewById(R.id.shining_humor_item_image);
			viewHolder.mGridView = (NoScrollGridView) convertView
					.findViewById(R.id.shining_humor_item_gridview);

			viewHolder.mName = (TextView) convertView
					.findViewById(R.id.shining_humor_item_name);
			viewHolder.mtime = (TextView) convertView
					.findViewById(R.id.shining_humor_item_time);
			viewHolder.mForks = (TextView) convertView
					.findViewById(R.id.shining_humor_item_fork);
			viewHolder.mReplys = (TextView) convertView
					.findViewById(R.id.shining_humor_item_reply);
			viewHolder.mContent = (TextView) convertView
					.findViewById(R.id.shining_humor_item_content);
			viewHolder.mForksLayout = (LinearLayout) convertView
					.findViewById(R.id.shining_humor_item_fork_wrapper);
			viewHolder.mReplyLayout = (LinearLayout) convertView
					.findViewById(R.id.shining_humor_item_reply_wrapper);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listeners below can capture the post that was bound to this row.
		final ShiningInfoEntity baseEntity = items.get(position);

		viewHolder.mName.setText(baseEntity.getCustomerName());
		viewHolder.mContent.setText(baseEntity.getContent());
		viewHolder.mtime.setText(baseEntity.getCreateTime());
		ImageLoader.getInstance().displayImage(baseEntity.getCustomerImage(),
				viewHolder.mImage, ImageLoaderUtil.mUserIconLoaderOptions);
		// Positive counts show the number, anything else shows the fork label; e.g. 3 shows "3", 0
		// shows the label text.
		if (baseEntity.getFork() > 0)
			viewHolder.mForks.setText(baseEntity.getFork() + "");
		else
			viewHolder.mForks.setText(R.string.fork);
		// selected state marks a post the user has already forked
		if (baseEntity.isForkAble())
			viewHolder.mForks.setSelected(false);
		else
			viewHolder.mForks.setSelected(true);
		// Authors whose id is empty or the literal text "null" get no avatar click listener.
		if (TextUtils.isEmpty(baseEntity.getCustomerId())
				|| baseEntity.getCustomerId().equals("null")) {

		} else {
			viewHolder.mImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					User targetUser = new User();
					// The author id must parse as an int; any other text throws
					// NumberFormatException when the avatar is tapped.
					targetUser.setId(Integer.parseInt(baseEntity
							.getCustomerId()));
					targetUser.setUserName(baseEntity.getCustomerName());
					// Saved before SNSMainListActivity starts; the Intent itself carries no
					// extras, so this stored user is the only data handed over.
					SharePreferenceUtils.getInstance(context).saveTargetUser(
							targetUser);
					Intent intent = new Intent(context,
							SNSMainListActivity.class);
					context.startActivity(intent);
				}
			});
		}

		viewHolder.mForksLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click arrives on the wrapper layout, so the counter TextView is found inside
				// it; requestFork then reads the post again by this row's position.
				requestFork(position, (TextView) v
						.findViewById(R.id.shining_humor_item_fork));
			}
		});

		// Same rule as the fork counter: a positive count shows the number, otherwise the comment
		// label.
		if (baseEntity.getReplys() > 0)
			viewHolder.mReplys.setText(baseEntity.getReplys() + "");
		else
			viewHolder.mReplys.setText(R.string.comment);
		viewHolder.mReplyLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RedirectHelper.showNewComment(context,
						baseEntity.getTrendsId(), baseEntity.getCustomerName());
			}
		});
		// Visibility is set in both branches so a recycled row that showed an earlier post's
		// images hides the grid when this post has none.
		if (baseEntity.getGallerys() != null && baseEntity.getGallerys().size() > 0) {
			viewHolder.mGridView.setVisibility(View.VISIBLE);
			// The grid displays getThumnail, while a tap opens getGallerys at the tapped index, so
			// the two lists are expected to match by index.
			mGridViewAdapter = new NoScrollGridAdapter(
					baseEntity.getThumnail(), context, 3,mLoadHandler);
			viewHolder.mGridView.setAdapter(mGridViewAdapter);

			viewHolder.mGridView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id)  {
								// This position is the thumbnail index inside the grid; it hides
								// the row position of the outer method.
								RedirectHelper.showImage(context, position,
									baseEntity.getGallerys(), false);
						}
					});
		} else {
			viewHolder.mGridView.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Builds query parameters from the post's trendsId and the logged-in user's id, registers a
	 * ForkChangeListener, then sends the request with the shared Handler.
	 */
	protected void requestFork(final int clickItem, TextView v) {
		MyHttpUtils httpUtils = MyHttpUtils.getHttpUtils();
		RequestParams params = new RequestParams();
		final ShiningInfoEntity sEntity = items.get(clickItem);
		params.addQueryStringParameter("trendsId", sEntity.getTrendsId());
		// Needs a saved logged-in user; its numeric id is turned into a string by concatenation.
		params.addQueryStringParameter("loginCustomerId", SharePreferenceUtils
				.getInstance(context).getUser().getId()
				+ "");
		// Registered before requestFord so the listener is already in place when the result
		// arrives.
		httpUtils.setmForkChangeListener(new ForkChangeListener() {
			@Override
			public void onAddSuccess() {
				// A successful add reports false and a successful cancel reports true, both for
				// the same trendsId.
				PostManagerListener.newPostManagerListener().notifyForkListener(
						sEntity.getTrendsId(), false);
			}

			@Override
			public void onCancelSuccess() {
				PostManagerListener.newPostManagerListener().notifyForkListener(
						sEntity.getTrendsId(), true);
			}
		});
		httpUtils.requestFord(params, mLoadHandler);
	}

	/**
	 * Takes the caller's list by reference and redraws; later edits to that list appear on the
	 * next notifyDataSetChanged.
	 */
	public void updateListView(ArrayList<ShiningInfoEntity> mListItems) {
		this.items = mListItems;
		notifyDataSetChanged();
	}

	/**
	 * Static so holders keep no reference to the adapter; it caches the row's child views found at
	 * inflation.
	 */
	static class ViewHolder {
		private ImageView mImage;
		private TextView mName;
		private TextView mtime;
		private TextView mForks;
		private TextView mReplys;
		private TextView mContent;
		private LinearLayout mForksLayout, mReplyLayout;
		private NoScrollGridView mGridView;
	}
}
