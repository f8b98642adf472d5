/*
 * Feeds a list of HomeItem entries into an AdapterView. Each entry becomes an inflated
 * item_home_function_model tile whose icon, label and background color come from the item's
 * resource ids. Views are reused through a ViewHolder stored in the view tag.
 */
package com.obvevex.mangmang.model.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.home.bean.HomeItem;

import java.util.List;

public class HomeItemAdapter extends BaseAdapter {
	private Context mContext;
	private List<HomeItem> mHomeItemList;

	@Override
	public int getCount() {
		// A null list shows zero rows instead of failing.
		return null == mHomeItemList ? 0 : mHomeItemList.size();
	}

	public HomeItemAdapter(Context context, List<HomeItem> itemList) {
		mContext = context;
		mHomeItemList = itemList;
	}

	@Override
	public Object getItem(int position) {
		return mHomeItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh view is inflated and given a holder; recycled views keep the tag set here,
		// so the findViewById lookups run once per view.
		if (null == convertView) {
			ViewHolder holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_function_model, null);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.icon);
			holder.mName = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.mIcon.setImageResource(mHomeItemList.get(position).getDrawableId());
		holder.mName.setText(mHomeItemList.get(position).getStringId());
		convertView.setBackgroundColor(mContext.getResources().getColor(mHomeItemList.get(position).getColorId()));
		holder = (ViewHolder) convertView.getTag();
		return convertView;
	}

	class ViewHolder {
		private ImageView mIcon;
		private TextView mName;
	}
}
