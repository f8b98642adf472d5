/*
 * Binds a List<KnowledgeItem> to item_home_baby_eat rows, loading each item's picture through the
 * shared ImageLoader and setting its title and time text.
 */
package com.obvevex.mangmang.model.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.home.bean.KnowledgeItem;
import com.obvevex.mangmang.util.ImageLoaderUtil;

import java.util.List;

/**
 * item_home_baby_eat rows: a food or recipe with its picture, title and time.
 */
public class BabyEatAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Kept by reference, so the owner's later changes show after notifyDataSetChanged; a null list
	 * counts as zero rows.
	 */
	private List<KnowledgeItem> mList;

	public BabyEatAdapter(Context context, List<KnowledgeItem> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return null == mList ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so it changes for a row when items are inserted above it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; every call rewrites the picture, title and time, so
		// nothing from an earlier item stays on screen.
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_baby_eat, null);
		}
		KnowledgeItem item = mList.get(position);
		ImageLoader.getInstance().displayImage(item.getmImage(),
				(ImageView) convertView.findViewById(R.id.img_baby_eat), ImageLoaderUtil.mHallIconLoaderOptions);
		((TextView) convertView.findViewById(R.id.title)).setText(item.getmTitle());
		((TextView) convertView.findViewById(R.id.time)).setText(item.getmTime());
		return convertView;
	}
}
