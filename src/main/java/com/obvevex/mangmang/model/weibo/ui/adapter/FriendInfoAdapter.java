/*
 * Binds ShiningInfoEntity posts into rows with avatar, name, time, content, a like (fork) count, a
 * reply count and an optional image grid. Avatar taps with a usable customer id store that user as
 * the target in SharePreferenceUtils and open SNSMainListActivity; the reply area and the grid
 * cells go through RedirectHelper. A tap on the like area calls requestFork, which registers a
 * ForkChangeListener on MyHttpUtils and sends the request. On success that listener updates the
 * entity and the tapped count view, then rebinds. The Handler given to the constructor goes to
 * both the like request and each image grid adapter.
 */
package com.obvevex.mangmang.model.weibo.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.model.weibo.listener.ForkChangeListener;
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

//微博好友列表
public class FriendInfoAdapter extends BaseAdapter {

	/**
	 * Held by reference and required to be non-null, since getCount and getItem use it unchecked.
	 */
	private List<ShiningInfoEntity> items;
	private LayoutInflater inflater;
	private Activity context;
	/**
	 * Holds only the adapter made by the latest bind; each row's grid keeps its own.
	 */
	private NoScrollGridAdapter mGridViewAdapter;
	private Handler mLoadHandler;

	public FriendInfoAdapter(Activity context, ArrayList<ShiningInfoEntity> items,
			Handler handler) {
		super();
		this.context = context;
		this.items = items;
		this.mLoadHandler = handler;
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
		if (convertView == null) {
			  ViewHolder viewHolder = new ViewHolder();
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

		}
		final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		final ShiningInfoEntity baseEntity = items.get(position);
	
		
		viewHolder.mName.setText(baseEntity.getCustomerName());//关注的名字
		viewHolder.mContent.setText(baseEntity.getContent());//关注的描述
		viewHolder.mtime.setText(baseEntity.getCreateTime());//关注的时间
		//关注的个人头像显示
		ImageLoader.getInstance().displayImage(baseEntity.getCustomerImage(),viewHolder.mImage, ImageLoaderUtil.mUserIconLoaderOptions);
		
		// A count of 0 or below shows the R.string.fork label instead of a number; a count of 3
		// shows "3".
		if (baseEntity.getFork() > 0) {
			viewHolder.mForks.setText(new StringBuilder(String
					.valueOf(baseEntity.getFork())).toString());
		} else {
			viewHolder.mForks.setText(R.string.fork);
		}
		// Selected marks an already liked post: forkAble false means selected, and the requestFork
		// callbacks change both together.
		if (baseEntity.isForkAble()) {
			viewHolder.mForks.setSelected(false);
		} else {
			viewHolder.mForks.setSelected(true);
		}
		// The if covers only the avatar listener. With an empty or "null" customer id, the avatar
		// listener is cleared on this bind.
		if (!TextUtils.isEmpty(baseEntity.getCustomerId())&&!baseEntity.getCustomerId().equals("null")) 
		viewHolder.mImage.setOnClickListener(new OnClickListener() {//关注列表Image个人头像监听事件
			@Override
			public void onClick(View v) {
				//有此用户的休闲区
				User targetUser = new User();							
				// parseInt throws NumberFormatException for non-numeric ids; the guard above only
				// rules out empty and "null".
				targetUser.setId(Integer.parseInt(baseEntity.getCustomerId()));//点击网络图片获得id							
				targetUser.setNickName(baseEntity.getCustomerName());//获得昵称		
				// The target user travels through shared preferences; the intent itself carries no
				// extras.
				SharePreferenceUtils.getInstance(context).saveTargetUser(targetUser);
				Intent intent = new Intent(context, SNSMainListActivity.class);
				context.startActivity(intent);						
				
			}
		});
		else viewHolder.mImage.setOnClickListener(null);
		// The listener sits on the wrapper, so v is the layout; the count TextView is looked up
		// inside it and handed to requestFork for the update.
		viewHolder.mForksLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				requestFork(position, (TextView) v
						.findViewById(R.id.shining_humor_item_fork));
			}
		});		
		if (baseEntity.getReplys() > 0) {//关注评论数量
			viewHolder.mReplys.setText(new StringBuilder(String.valueOf(baseEntity
					.getReplys())).toString());
		} else {
			viewHolder.mReplys.setText(R.string.comment);
		}
		viewHolder.mReplyLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				RedirectHelper.showNewComment(context, baseEntity.getTrendsId(),
						baseEntity.getCustomerName());
			}
		});
		// Making the inner TextViews non-clickable lets taps on them reach the wrapper layouts'
		// listeners.
		viewHolder.mForks.setClickable(false);
		viewHolder.mReplys.setClickable(false);
		//图片列表
		if (baseEntity.getGallerys() != null && baseEntity.getGallerys().size() > 0) {//关注照片监听事件
			viewHolder.mGridView.setVisibility(View.VISIBLE);
			// A new grid adapter is built on every bind from the thumbnails, but taps open
			// getGallerys() at the tapped index, so both lists must line up by index.
			mGridViewAdapter =  new NoScrollGridAdapter(baseEntity.getThumnail(), context, 3,mLoadHandler);	   //关注图片列表处理   
			viewHolder.mGridView.setAdapter(mGridViewAdapter);//关注图片列表点击事件
			viewHolder.mGridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// position here is the tapped grid cell, shadowing the row position.
					RedirectHelper.showImage(context, position,
							baseEntity.getGallerys(), false);
				}
			});
		} else {
			viewHolder.mGridView.setVisibility(View.GONE);
		}
		return convertView;
	}

	// 点赞
	protected void requestFork(int clickItem, final TextView v) {
		MyHttpUtils httpUtils = MyHttpUtils.getHttpUtils();
		RequestParams params = new RequestParams();
		final ShiningInfoEntity sEntity = items.get(clickItem);
		params.addQueryStringParameter("trendsId", sEntity.getTrendsId());
		// Requires a stored user, since getUser() is used without a null check; an id of 42 is
		// sent as "42".
		params.addQueryStringParameter("loginCustomerId", new StringBuilder(
				String.valueOf(SharePreferenceUtils.getInstance(context)
						.getUser().getId())).toString());
		// Must be set before requestFord so the callbacks for this tap update this entity and this
		// view.
		httpUtils.setmForkChangeListener(new ForkChangeListener() {

			@Override
			public void onAddSuccess() {
				// Marks the post liked and raises the count, e.g. 2 to 3, on both the entity and
				// the tapped view; the rebind then redraws the row from the entity.
				sEntity.setForkAble(false);
				v.setSelected(true);
				sEntity.setFork(sEntity.getFork() + 1);
				v.setText(new StringBuilder(String.valueOf(sEntity.getFork()))
						.toString());
				notifyDataSetChanged();
			}

			@Override
			public void onCancelSuccess() {
				sEntity.setForkAble(true);
				v.setSelected(false);
				// The new count comes from the entity, not the TextView's text: 1 resets to the
				// label and 0, and 5 becomes 4.
				if (sEntity.getFork() <= 1) {
					v.setText(R.string.fork);
					sEntity.setFork(0);
				} else {
					sEntity.setFork(sEntity.getFork() - 1);
					v.setText(new StringBuilder(String.valueOf(sEntity.getFork()))
							.toString());
				}
				notifyDataSetChanged();
			}
		});
		httpUtils.requestFord(params,mLoadHandler);
	}
	/**
	 * Replaces the list reference without copying and rebinds; the new list must be non-null.
	 */
	public void  updateListView(ArrayList<ShiningInfoEntity> mListItems){//更新关注
		this.items = mListItems;
		notifyDataSetChanged();
	}
	static class ViewHolder {
		private ImageView mImage;// 用户头像
		private NoScrollGridView mGridView;// 图片
		private TextView mName;// 关注名字
		private TextView mtime;// 关注时间
		private TextView mForks;// 点赞数量
		private TextView mReplys;// 回复（评论）数量
		private TextView mContent;// 关注内容
		private LinearLayout mForksLayout;// 点赞
		private LinearLayout mReplyLayout;// 评论
	}



}
