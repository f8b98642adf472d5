/*
 * Binds an order's Product list to item_pcenter_orderproduct views: name, price formatted with
 * order_text1, amount prefixed with "X", type, and an image loaded with the shop-icon options.
 * OrderAdapter builds the goods views one by one through getView and totals their getItem amounts.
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
import com.obvevex.mangmang.model.mall.bean.Product;
import com.obvevex.mangmang.util.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * The goods of an order (item_pcenter_orderproduct): picture, name, price, count and category.
 */
public class OrderProductAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Product> mList;

	public OrderProductAdapter(Context context, ArrayList<Product> list) {
		mContext = context;
		mList = list;
	}

	public void updateList(ArrayList<Product> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero, so OrderAdapter's loop does nothing for an order without
		// goods.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Product getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pcenter_orderproduct, parent, false);
		}
		Product product = mList.get(position);
		((TextView) convertView.findViewById(R.id.oproduct_name)).setText(product.getmName());
		((TextView) convertView.findViewById(R.id.oproduct_price)).setText(mContext.getString(R.string.order_text1, String.valueOf(product.getmPrice())));
		((TextView) convertView.findViewById(R.id.oproduct_num)).setText("X" + product.getmAmount());
		((TextView) convertView.findViewById(R.id.oproduct_format)).setText(product.getmType());
		ImageLoader.getInstance().displayImage(product.getmImg(), (ImageView) convertView.findViewById(R.id.oproduct_img), ImageLoaderUtil.mShopIconLoaderOptions);
		return convertView;
	}
}
