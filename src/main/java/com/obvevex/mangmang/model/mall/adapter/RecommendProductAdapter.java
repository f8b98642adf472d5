/*
 * Binds a List<Product> to item_mall_recommend_product cells. Each new cell looks up its image and
 * two text views once and keeps them in a ViewHolder stored as its tag, so recycled cells skip the
 * lookups.
 */
package com.obvevex.mangmang.model.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.mall.bean.Product;
import com.obvevex.mangmang.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 大家都在买: grid adapter showing a Product's image, name and price.
 */
public class RecommendProductAdapter extends BaseAdapter {
	private Context mContext;
	private List<Product> mItemList;

	public RecommendProductAdapter(Context context, List<Product> itemList) {
		this.mContext = context;
		this.mItemList = itemList;
	}

	@Override
	public int getCount() {
		return mItemList == null ? 0 : mItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return mItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_mall_recommend_product, null);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.img_product);
			holder.mName = (TextView) convertView.findViewById(R.id.product_name);
			holder.mPrice = (TextView) convertView.findViewById(R.id.product_price);
			convertView.setTag(holder);
		}
		// Read back for new and recycled cells alike, since a new cell got its tag just above.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		Product product = mItemList.get(position);
		holder.mName.setText(product.getmName());
		// The float price is appended after the yuan sign as Java prints it: 12.5f gives "￥12.5"
		// and 30f gives "￥30.0".
		holder.mPrice.setText("￥" + product.getmPrice());
		ImageLoader.getInstance().displayImage(product.getmImg(), holder.mIcon,
				ImageLoaderUtil.mHallIconLoaderOptions);
		return convertView;
	}

	/**
	 * Non-static inner class holding the three child views of one cell; each instance lives only
	 * as that cell's tag.
	 */
	class ViewHolder {
		private ImageView mIcon;
		private TextView mName, mPrice;
	}
}
