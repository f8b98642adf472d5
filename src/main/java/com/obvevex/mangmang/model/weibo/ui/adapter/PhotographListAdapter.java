/*
 * Binds each ImageEntity's creation time, picture count and image path to a list row. A ViewHolder
 * stored as the row's tag means the three child views are looked up only once per inflated row;
 * recycled rows reuse them.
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
import com.obvevex.mangmang.model.weibo.model.entity.ImageEntity;
import com.obvevex.mangmang.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 相册列表: one row per uploaded set of photos, with its time, its first picture and how many
 * pictures it holds. The list is kept by reference; the fragment fills it.
 */
public class PhotographListAdapter extends BaseAdapter {

	private Activity context;
	private ArrayList<ImageEntity> items;
	private LayoutInflater inflater;

	public PhotographListAdapter(Activity context, ArrayList<ImageEntity> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem and getView index the list directly, so they rely
		// on being called only for positions below getCount.
		return items == null ? 0 : items.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_shining_photograph_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mTime = (TextView) convertView.findViewById(R.id.shining_photograph_item_time);
			viewHolder.mImage = (ImageView) convertView.findViewById(R.id.shining_photograph_item_image);
			viewHolder.mCount = (TextView) convertView.findViewById(R.id.shining_photograph_item_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ImageEntity entity = items.get(position);
		viewHolder.mTime.setText(entity.getCreateTime());
		// Appends 张 to the count, so 5 is shown as 5张.
		viewHolder.mCount.setText(entity.getImageCounts() + "张");
		ImageLoader.getInstance().displayImage(entity.getImagePath(), viewHolder.mImage,
				ImageLoaderUtil.mShopIconLoaderOptions);
		return convertView;
	}

	/**
	 * Static so it holds no reference to the adapter. There is one instance per inflated row.
	 */
	static class ViewHolder {
		private TextView mTime;
		private ImageView mImage;
		private TextView mCount;
	}
}
