/*
 * List adapter that inflates item_pcenter_change rows for a Product list passed in at
 * construction. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.obvevex.mangmang.model.pcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.mall.bean.Product;

import java.util.List;

public class ChangeAdapter extends BaseAdapter {

	private Context mContext;
	private List<Product> mItemList;

	public ChangeAdapter(Context context, List<Product> list) {
		mContext = context;
		mItemList = list;
	}

	@Override
	public int getCount() {
		// The row count is fixed at four and does not follow the size of mItemList.
		return 4;
	}

	@Override
	public Object getItem(int position) {
		// With no list, a new Product whose id is "6" is returned in place of a list entry.
		if (mItemList == null) {
			Product item = new Product();
			item.setmId("6");
			return item;
		}
		return mItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated, and its image and name views are cached in a holder, only when there
		// is no recycled view to reuse.
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_pcenter_change, null);
			holder.mIcon = (ImageView) convertView
					.findViewById(R.id.img_product);
			holder.mName = (TextView) convertView
					.findViewById(R.id.product_name);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder = (ViewHolder) convertView.getTag();

		return convertView;
	}

	class ViewHolder {
		private ImageView mIcon;
		private TextView mName;
	}
}
