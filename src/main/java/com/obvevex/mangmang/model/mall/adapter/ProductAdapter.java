/*
 * Binds Product beans to rows showing an image, name, price, sales count and score. Rows are
 * inflated once and their five views cached in a ViewHolder tag. Each bind reads the product at
 * the position and sets every field, so a recycled row never keeps the previous product's text.
 * The image is fetched through Universal Image Loader with display options shared from
 * ImageLoaderUtil.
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

public class ProductAdapter extends BaseAdapter{
	private Context mContext;
	private List<Product> mItemList;
	
	public ProductAdapter(Context context, List<Product> itemList){
		this.mContext = context;
		this.mItemList = itemList;
	}
	
	@Override
	public int getCount() {
		return mItemList == null ? 0 : mItemList.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list yields a placeholder Product with id "6" instead of an item from the list.
		Product product = null;
		if(mItemList == null){
			product = new Product();
			product.setmId("6");
			return product;
		}else{
			return mItemList.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			ViewHolder holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mall_product, null);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.img_product);
			holder.mName = (TextView) convertView.findViewById(R.id.product_name);
			holder.mPrice = (TextView) convertView.findViewById(R.id.product_price);
			holder.mSales = (TextView) convertView.findViewById(R.id.product_sales);
			holder.mScore = (TextView) convertView.findViewById(R.id.product_score);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.mName.setText(mItemList.get(position).getmName());
		// Price, sales and score are wrapped in display text: a price of "25" shows as "￥25",
		// sales of "40" as "已售40", and a score of "4.5" as "4.5分".
		holder.mPrice.setText("￥" + mItemList.get(position).getmPrice());
		holder.mSales.setText("已售" + mItemList.get(position).getmSales());
		holder.mScore.setText(mItemList.get(position).getmScore() + "分");
		
		ImageLoader.getInstance().displayImage(mItemList.get(position).getmImg(), holder.mIcon, ImageLoaderUtil.mHallIconLoaderOptions);
		return convertView;
	}
	
	class ViewHolder{
		private ImageView mIcon;
		private TextView mName, mPrice, mSales,mScore;
	}

}
