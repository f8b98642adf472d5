package com.obvevex.mangmang.model.pcenter.adapter;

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
 * The members I follow, a cell each: avatar and name. The list is the fragment's, shown as it changes.
 */
public class AttentionAdapter extends BaseAdapter {
	private Activity mActivity;
	private List<MasterItem> mList;

	public AttentionAdapter(Activity activity, List<MasterItem> list) {
		mActivity = activity;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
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
			convertView = mActivity.getLayoutInflater().inflate(R.layout.item_home_master, parent, false);
		}
		MasterItem item = mList.get(position);
		ImageLoader.getInstance().displayImage(item.getmImg(), (ImageView) convertView.findViewById(R.id.img_master),
				ImageLoaderUtil.mUserIconLoaderOptions);
		((TextView) convertView.findViewById(R.id.name)).setText(item.getmName());
		return convertView;
	}
}
