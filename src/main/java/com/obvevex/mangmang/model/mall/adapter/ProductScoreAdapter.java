/*
 * Binds Product beans to rows showing an image, a name, a struck-through market price and the
 * points needed to exchange the product. Like ProductAdapter, it inflates a row once, caches its
 * views in a ViewHolder tag and sets every field again on each bind. The image loads through
 * Universal Image Loader with the options shared from ImageLoaderUtil.
 */
package com.obvevex.mangmang.model.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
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

public class ProductScoreAdapter extends BaseAdapter {
	private Context mContext;
	private List<Product> mItemList;
	
	public ProductScoreAdapter(Context context, List<Product> itemList){
		this.mContext = context;
		this.mItemList = itemList;
	}
	
	@Override
	public int getCount() {
		return mItemList == null ? 0 : mItemList.size();
	}

	@Override
	public Object getItem(int position) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mall_score_product, null);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.img_product);
			holder.mName = (TextView) convertView.findViewById(R.id.product_name);
			holder.mPrice = (TextView) convertView.findViewById(R.id.product_price);
			// The flags are set only at inflation because they live on the view's own paint and
			// stay with recycled rows. setFlags replaces all paint flags, leaving only
			// strike-through and anti-aliasing on.
			holder.mPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置删除线
			holder.mScore = (TextView) convertView.findViewById(R.id.product_score_price);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.mName.setText(mItemList.get(position).getmName());
		// A price of "99" shows as "市场价:￥99" and a score of "500" as "兑换积分:500".
		holder.mPrice.setText("市场价:￥" + mItemList.get(position).getmPrice());
		holder.mScore.setText("兑换积分:" + mItemList.get(position).getmScore());
		
		ImageLoader.getInstance().displayImage(mItemList.get(position).getmImg(), holder.mIcon, ImageLoaderUtil.mHallIconLoaderOptions);
		return convertView;
	}
	
	class ViewHolder{
		private ImageView mIcon;
		private TextView mName, mPrice, mScore;
	}
}
