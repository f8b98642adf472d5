/*
 * Binds cart products to item_shop_car rows showing name, price with a ￥ prefix, image and check
 * state, and hands the amount control to ProductUpdateView through onAttachView. It has no
 * listener of its own: a check box tap goes straight to the ShopCar singleton's setProductCheck.
 * setList replaces the list and redraws, and a null list gives zero rows.
 */
package com.obvevex.mangmang.model.shopcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bizz.shopcar.ShopCar;
import com.obvevex.mangmang.model.mall.bean.Product;
import com.obvevex.mangmang.util.ImageLoaderUtil;
import com.obvevex.mangmang.util.view.ProductUpdateView;

import java.util.List;

/**
 * 购物车: a row a cart line, with its check box and its amount (ProductUpdateView).
 */
public class ShopCarAdapter extends BaseAdapter {
	private Context mContext;
	private List<Product> mList;

	public ShopCarAdapter(Context context) {
		mContext = context;
	}

	public void setList(List<Product> list) {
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
		// A reused row is fully rebound below, including a new click listener, so it never acts on
		// the product it showed before.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_car, null);
		}
		final Product product = mList.get(position);
		CheckBox check = (CheckBox) convertView.findViewById(R.id.product_checkbox);
		check.setChecked(product.ismIsCheck());
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShopCar.getShopCar().setProductCheck(product);
			}
		});
		((TextView) convertView.findViewById(R.id.product_name)).setText(product.getmName());
		((TextView) convertView.findViewById(R.id.product_price)).setText("￥" + product.getmPrice());
		((ProductUpdateView) convertView.findViewById(R.id.product_update_view)).onAttachView(product);
		ImageLoader.getInstance().displayImage(product.getmImg(),
				(ImageView) convertView.findViewById(R.id.img_product),
				ImageLoaderUtil.mShopIconLoaderOptions);
		return convertView;
	}
}
