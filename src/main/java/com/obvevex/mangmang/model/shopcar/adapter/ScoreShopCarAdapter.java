/*
 * Binds a list of score products to item_score_shop_car rows showing name, score, amount and
 * image. It turns each row's taps into OnRowListener calls rather than changing the product
 * itself. setList replaces the list wholesale, and a null list shows zero rows. The - and +
 * buttons only propose the amount one below or above the current one, and the listener decides
 * whether that is allowed and when the product changes.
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
import com.obvevex.mangmang.model.mall.bean.Product;
import com.obvevex.mangmang.util.ImageLoaderUtil;

import java.util.List;

/**
 * 积分购物车: a row a score product, with its check box and its amount's - and +.
 */
public class ScoreShopCarAdapter extends BaseAdapter {
	/** What a row's controls ask for. */
	public interface OnRowListener {
		public void onCheck(Product product);

		public void onChangeAmount(Product product, int amount);
	}

	private Context mContext;
	private List<Product> mList;
	private OnRowListener mListener;

	public ScoreShopCarAdapter(Context context, OnRowListener listener) {
		mContext = context;
		mListener = listener;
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
		// Recycled rows keep their old values and listeners, so every bind below resets the check
		// state and reattaches listeners that capture this position's product.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_score_shop_car, null);
		}
		final Product product = mList.get(position);
		CheckBox check = (CheckBox) convertView.findViewById(R.id.product_checkbox);
		// The box shows the product's flag, but a tap does not set the flag; it hands the product
		// to onCheck.
		check.setChecked(product.ismIsCheck());
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onCheck(product);
			}
		});
		((TextView) convertView.findViewById(R.id.product_name)).setText(product.getmName());
		((TextView) convertView.findViewById(R.id.product_price)).setText(
				"兑换积分:" + product.getmScore());
		((TextView) convertView.findViewById(R.id.txt_product_num)).setText(
				String.valueOf(product.getmAmount()));
		convertView.findViewById(R.id.imgbtn_product_minus).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// There are no bounds here: at an amount of 1 this asks for 0, and the
						// listener must refuse it.
						mListener.onChangeAmount(product, product.getmAmount() - 1);
					}
				});
		convertView.findViewById(R.id.imgbtn_product_add).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mListener.onChangeAmount(product, product.getmAmount() + 1);
					}
				});
		ImageLoader.getInstance().displayImage(product.getmImg(),
				(ImageView) convertView.findViewById(R.id.img_product),
				ImageLoaderUtil.mShopIconLoaderOptions);
		return convertView;
	}
}
