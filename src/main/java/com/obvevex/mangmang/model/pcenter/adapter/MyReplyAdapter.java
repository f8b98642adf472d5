/*
 * Binds the member's replies, held as Post objects, to the post row layout
 * item_pcenter_myposts_post. At inflation the row shows its type label and hides its image grid.
 * Each call then fills the avatar and six text fields from the post at that position. updateList
 * replaces the list and redraws.
 */
package com.obvevex.mangmang.model.pcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.pcenter.bean.Post;
import com.obvevex.mangmang.util.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * Replies: who wrote it, the topic's title, the reply, its time, the topic's section and reply count.
 */
public class MyReplyAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Post> mList;

	public MyReplyAdapter(Context context, ArrayList<Post> list) {
		mContext = context;
		mList = list;
	}

	public void updateList(ArrayList<Post> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pcenter_myposts_post, parent, false);
			// Done only at inflation. Rows recycled within this adapter were all inflated here, so
			// they already have these visibilities.
			convertView.findViewById(R.id.iposts_type).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.image_gridview).setVisibility(View.GONE);
		}
		Post post = mList.get(position);
		ImageLoader.getInstance().displayImage(post.getHead(), (ImageView) convertView.findViewById(R.id.iposts_img),
				ImageLoaderUtil.mUserIconLoaderOptions);
		((TextView) convertView.findViewById(R.id.iposts_name)).setText(post.getName());
		((TextView) convertView.findViewById(R.id.iposts_type)).setText(post.getTitle());
		((TextView) convertView.findViewById(R.id.iposts_content)).setText(post.getContent());
		((TextView) convertView.findViewById(R.id.iposts_time)).setText(post.getTime());
		((TextView) convertView.findViewById(R.id.iposts_community)).setText(post.getCommunity());
		((TextView) convertView.findViewById(R.id.iposts_reply)).setText(post.getNum());
		return convertView;
	}
}
