/*
 * Feeds a list whose first row is a profile header built from the ShiningEntity, with the
 * remaining rows being that entity's posts, one per element of getItem(). Two view types with
 * separate holder classes keep header and post rows from being recycled into each other. Post rows
 * bind counts, a thumbnail grid, and click targets for comments, likes and images. The like target
 * calls requestFork, which sends the request through the HTTP helper and relays add or cancel
 * success to PostManagerListener. updata refills the post list in place, while updataEntity swaps
 * the whole entity; both refresh the list.
 */
package com.obvevex.mangmang.model.weibo.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.weibo.listener.ForkChangeListener;
import com.obvevex.mangmang.model.weibo.listener.PostManagerListener;
import com.obvevex.mangmang.model.weibo.model.entity.ShiningEntity;
import com.obvevex.mangmang.model.weibo.model.entity.ShiningInfoEntity;
import com.obvevex.mangmang.model.weibo.ui.activity.HumorListActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.MessageListActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.PhotographListActivity;
import com.obvevex.mangmang.net.MyHttpUtils;
import com.obvevex.mangmang.util.ImageLoaderUtil;
import com.obvevex.mangmang.util.RedirectHelper;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.TimeChange;
import com.obvevex.mangmang.util.adapter.NoScrollGridAdapter;
import com.obvevex.mangmang.util.view.NoScrollGridView;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SNSMainListAdapter extends BaseAdapter {

	private Activity context;
	private LayoutInflater inflater;
	private ShiningEntity entity;
	private Handler mLoadHandler;

	/**
	 * Grid adapter of the most recently bound post that has images. It is replaced on every such
	 * bind, so it tracks only one row at a time.
	 */
	private NoScrollGridAdapter mGridViewAdapter;

	public SNSMainListAdapter(Activity context, ShiningEntity entity, Handler mHandler) {
		this.context = context;
		this.entity = entity;
		this.mLoadHandler = mHandler;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null entity yields no rows at all, not even the header.
		if(entity == null)
			return 0;
		// One header row plus one row per post, so 3 posts give 4 rows. A null post list still
		// yields the header row.
		return entity.getItem() == null?1:
			entity.getItem().size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 returns the entity itself, and later positions shift down by one. For
		// example, position 3 returns post index 2.
		return getItemViewType(position) == 0 ? entity:entity.getItem().get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder1 vh1 = null;
		ViewHolder2 vh2 = null;
		int type = getItemViewType(position);
		// getViewTypeCount returns 2, so a recycled convertView always matches this position's
		// type and the tag cast below holds.
		if (convertView == null) {
			switch (type) {
			case 0:
				vh1 = new ViewHolder1();
				convertView = inflater.inflate(
						R.layout.fragment_shining_main_head_item, null);
				vh1.mIcon = (ImageView) convertView
						.findViewById(R.id.shining_main_item_hIcon);
				vh1.mScope = (TextView) convertView
						.findViewById(R.id.shining_main_item_hScope);
				vh1.mName = (TextView) convertView
						.findViewById(R.id.shining_main_item_hName);
				vh1.mSex = (ImageView) convertView
						.findViewById(R.id.shining_main_item_hSex);
				vh1.shining_humor_tv = (TextView) convertView.findViewById(R.id.shining_humor_tv);
				vh1.shining_photograph_tv = (TextView) convertView.findViewById(R.id.shining_photograph_tv);
				vh1.shining_message_tv = (TextView) convertView.findViewById(R.id.shining_message_tv);
				convertView.setTag(vh1);
				// The header row view is disabled, while its three text views still get their own
				// click listeners below.
				convertView.setEnabled(false);
				break;
			case 1:
				vh2 = new ViewHolder2();
				convertView = inflater.inflate(
						R.layout.fragment_shining_main_list_item, null);
				vh2.mIcon = (ImageView) convertView
						.findViewById(R.id.shining_main_item_icon);
				vh2.mGridView = (NoScrollGridView) convertView
						.findViewById(R.id.shining_main_item_gridview);
				vh2.mName = (TextView) convertView
						.findViewById(R.id.shining_main_item_name);
				vh2.mtime = (TextView) convertView
						.findViewById(R.id.shining_main_item_time);
				vh2.mForks = (TextView) convertView
						.findViewById(R.id.shining_main_item_forks);
				vh2.mComment = (TextView) convertView
						.findViewById(R.id.shining_main_item_comment);
				vh2.mContent = (TextView) convertView
						.findViewById(R.id.shining_main_item_content);
				vh2.mCommLayout = (LinearLayout) convertView.findViewById(R.id.shining_main_item_comment_wrapper);
				vh2.mForksLayout = (LinearLayout) convertView.findViewById(R.id.shining_main_item_forks_wrapper);
				convertView.setTag(vh2);
				break;
			}
		} else {
			switch (type) {
			case 0:
				vh1 = (ViewHolder1) convertView.getTag();
				break;
			case 1:
				vh2 = (ViewHolder2) convertView.getTag();
				break;
			}
		}
		switch (type) {
		case 0:
			ImageLoader.getInstance().displayImage(entity.getAvatar(), vh1.mIcon, ImageLoaderUtil.mUserIconLoaderOptions);
			vh1.mName.setText(entity.getName());
			// The score is appended to a fixed label string.
			vh1.mScope.setText("积分:" + entity.getScore());
			// Sex values 0 and 1 each pick their own drawable, and any other value falls through
			// to the third.
			if(entity.getSex() == 0){
				vh1.mSex.setImageResource(R.drawable.fdetail_secret);
			}else if(entity.getSex() == 1){
				vh1.mSex.setImageResource(R.drawable.fdetail_man);
			}else{
				vh1.mSex.setImageResource(R.drawable.fdetail_woman);;
			}
			
			// Listeners are set again on every bind, and each one opens a fixed activity.
			vh1.shining_humor_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, HumorListActivity.class));
				}
			});
			vh1.shining_photograph_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, PhotographListActivity.class));
				}
			});
			vh1.shining_message_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, MessageListActivity.class));
				}
			});
			
			break;
		case 1:
			// Post rows start at position 1, so the post index is position minus one.
			final ShiningInfoEntity baseEntity = entity.getItem().get(
					position - 1);
			// Post rows show the entity's avatar, not a value taken from the post.
			ImageLoader.getInstance().displayImage(entity.getAvatar(),
					vh2.mIcon, ImageLoaderUtil.mUserIconLoaderOptions);
			vh2.mName.setText(baseEntity.getCustomerName());
			vh2.mContent.setText(baseEntity.getContent());
			vh2.mtime.setText(TimeChange.times(baseEntity.getCreateTime()));
			// A positive count is shown as a number; zero or less shows the string resource
			// instead.
			if (baseEntity.getReplys() > 0) {
				vh2.mComment
						.setText(baseEntity.getReplys() + "");
			}else{
				vh2.mComment.setText(R.string.comment);
			}
			vh2.mCommLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						RedirectHelper.showNewComment(context,
								baseEntity.getTrendsId(),
								baseEntity.getCustomerName());
					}
				});
			if (baseEntity.getFork() > 0) {
				vh2.mForks
						.setText(baseEntity.getFork() + "");
			} else {
				vh2.mForks.setText("赞");
			}
			// The like text is selected exactly when isForkAble is false.
			if (baseEntity.isForkAble()) {
				vh2.mForks.setSelected(false);
			} else {
				vh2.mForks.setSelected(true);
			}
			vh2.mForksLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Passes the row position, and requestFork subtracts one to reach the post.
					requestFork(position, (TextView) v
							.findViewById(R.id.shining_main_item_forks));
				}
			});
			// The grid appears only when galleries exist and are non-empty. Each such bind creates
			// a fresh NoScrollGridAdapter over the thumbnails, passing 3.
			if (baseEntity.getGallerys() != null
					&& baseEntity.getGallerys().size() > 0) {
				vh2.mGridView.setVisibility(View.VISIBLE);
				mGridViewAdapter = new NoScrollGridAdapter(baseEntity.getThumnail(), context, 3);
				vh2.mGridView.setAdapter(mGridViewAdapter);
				vh2.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// This position shadows the row position: it is the index of the tapped
						// thumbnail, handed to showImage with the full gallery list.
						RedirectHelper.showImage(context, position,
								baseEntity.getGallerys(), false);
					}
				});
			} else {
				vh2.mGridView.setVisibility(View.GONE);
			}
			// The pressed-state background is set on post rows only; the header row never gets it.
			convertView.setBackgroundResource(R.drawable.listview_item_click_select);
			break;
		}
		return convertView;
	}
	
	public NoScrollGridAdapter getGridAdapter(){
		// Null until a post with images has been bound; afterwards, the adapter from the latest
		// such bind.
		return mGridViewAdapter;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the header position is type 0, and every other position is type 1.
		return position == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	static class ViewHolder1 {
		private ImageView mIcon;
		private TextView mScope;
		private TextView mName;
		private ImageView mSex;
		private TextView shining_humor_tv;
		private TextView shining_photograph_tv;
		private TextView shining_message_tv;
	}

	static class ViewHolder2 {
		private ImageView mIcon;
		private TextView mForks;
		private TextView mComment;
		private TextView mContent;
		private TextView mName;
		private TextView mtime;
		private NoScrollGridView mGridView;
		private LinearLayout mCommLayout;
		private LinearLayout mForksLayout;
	}
	
	/**
	 * clickItem is a list position, so it is shifted by one to skip the header. The change
	 * listener is attached to the helper before requestFord is called, and requestFord receives
	 * the load handler.
	 */
	protected void requestFork(final int clickItem, final TextView v) {
		MyHttpUtils httpUtils = MyHttpUtils.getHttpUtils();
		RequestParams params = new RequestParams();
		final ShiningInfoEntity sEntity =  entity.getItem().get(clickItem - 1);
		
		params.addQueryStringParameter("trendsId",sEntity.getTrendsId());
		// The logged-in user's id is read from preferences and sent as a query parameter.
		params.addQueryStringParameter("loginCustomerId", SharePreferenceUtils.getInstance(context).getUser().getId() +"");
		httpUtils.setmForkChangeListener(new ForkChangeListener() {
			
			@Override
			public void onAddSuccess() {
				// Add success notifies with false and cancel success with true, each keyed by this
				// post's trendsId.
				PostManagerListener.newPostManagerListener().notifyForkListener(sEntity.getTrendsId(), false);
			}
			
			@Override
			public void onCancelSuccess() {
				PostManagerListener.newPostManagerListener().notifyForkListener(sEntity.getTrendsId(), true);
			}
		});
		httpUtils.requestFord( params, mLoadHandler);
	}
	
	/**
	 * Clears and refills the entity's own list, so getCount and getItem keep working against the
	 * same list object. The post list must not be null.
	 */
	public void updata(List<ShiningInfoEntity> list){
		entity.getItem().clear();
		entity.getItem().addAll(list);
		notifyDataSetChanged();
		// the grid adapter only exists once an item with images has been shown
		if (mGridViewAdapter != null) {
			mGridViewAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Replaces the entity outright, so getCount and every row rebind from the new one, including a
	 * null entity, which gives no rows.
	 */
	public void updataEntity(ShiningEntity entity) {
		this.entity = entity;
		notifyDataSetChanged();
	}
}
