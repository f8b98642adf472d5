/*
 * Shows the products of an order confirmation, one row per Product, with a line total, name,
 * amount and image. Either update method replaces the list and triggers a redraw. getView reuses
 * row views through a ViewHolder kept in the view's tag.
 */
package com.obvevex.mangmang.model.shopcar.adapter;

import android.content.Context;
import android.text.TextUtils;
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

import java.util.ArrayList;

public class ConfirmOrderAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Product> mList;

	public ConfirmOrderAdapter(Context context, ArrayList<Product> list) {
		this.mContext = context;
		this.mList = list;
	}

	public void updateList(ArrayList<Product> list) {
		this.mList = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		return (mList != null) ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// With no list, a fresh empty Product is returned instead of null.
		return (mList != null) ? mList.get(position) : new Product();
	}

	@Override
	public long getItemId(int position) {
		if (mList == null)
			return 0;
		String proName = mList.get(position).getmId();
		// The product id string is parsed as an int; an empty or null id gives 0.
		return ((!TextUtils.isEmpty(proName))) ? Integer.parseInt(proName) : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Rows are inflated once and their child views cached in the holder; recycled rows
			// read the holder back from the tag.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_confrm_order,
					null);
			viewHolder.productTotalPrice = (TextView) convertView.findViewById(R.id.product_total_price);
			viewHolder.productName = (TextView) convertView.findViewById(R.id.product_name);
			viewHolder.productCategory = (TextView) convertView.findViewById(R.id.product_category);
			viewHolder.productCount = (TextView) convertView.findViewById(R.id.product_count);
			viewHolder.productGift = (TextView) convertView.findViewById(R.id.product_gift);
			viewHolder.productImg = (ImageView) convertView.findViewById(R.id.product_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The line total is price times amount, rounded to two decimals: 3.333 × 3 = 9.999, times
		// 100 is 999.9, which rounds to 1000 and becomes 10.0.
		float productPrice = mList.get(position).getmPrice() * mList.get(position).getmAmount();
		long temp = Math.round(productPrice * 100);
		productPrice = (float)(temp / 100.00);
		
		viewHolder.productTotalPrice.setText(mContext.getString(R.string.order_text1, new StringBuilder().append(productPrice).toString()));
		viewHolder.productName.setText(mList.get(position).getmName());
		viewHolder.productCount.setText("X" + mList.get(position).getmAmount());
		ImageLoader.getInstance().displayImage(
				mList.get(position).getmImg(), viewHolder.productImg,
				ImageLoaderUtil.mShopIconLoaderOptions);

		return convertView;
	}

	public void updateListView(ArrayList<Product> listItems) {
		this.mList = listItems;
		notifyDataSetChanged();;
	}
	
	 /**
	  * Holds a row's child views so getView does not search the layout again for each recycled
	  * row.
	  */
	 class ViewHolder {
		private TextView productTotalPrice; // 商品总价
		private TextView productName;//商品名称
		private TextView productCategory;//商品类型
		private TextView productCount; // 商品数量
		private TextView productGift;//赠品
		private ImageView productImg;//商品图片
	}
}
