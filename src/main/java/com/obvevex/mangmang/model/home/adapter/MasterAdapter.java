/*
 * Binds a List<MasterItem> to item_home_master cells, inflating rows with the activity's own
 * LayoutInflater and loading each avatar with the user-icon image options.
 */
package com.obvevex.mangmang.model.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.home.bean.MasterItem;
import com.obvevex.mangmang.util.ImageLoaderUtil;

import java.util.List;

/**
 * item_home_master cells: a member's avatar and name.
 */
public class MasterAdapter extends BaseAdapter {
	private Activity mActivity;
	/**
	 * Held by reference and never copied; a null list gives zero cells.
	 */
	private List<MasterItem> mList;

	public MasterAdapter(Activity activity, List<MasterItem> list) {
		mActivity = activity;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing convertView is inflated; a recycled one is rebound, its avatar and name
		// overwritten for the new position.
		if (null == convertView) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.item_home_master, null);
		}
		MasterItem item = mList.get(position);
		ImageLoader.getInstance().displayImage(item.getmImg(),
				(ImageView) convertView.findViewById(R.id.img_master), ImageLoaderUtil.mUserIconLoaderOptions);
		((TextView) convertView.findViewById(R.id.name)).setText(item.getmName());
		return convertView;
	}
}
