/*
 * Binds a list of collected stores to item_pcenter_collect_shops rows. updateList swaps in a new
 * list and asks the view to redraw. getView reuses a recycled row when one is given, loads the
 * image through the shared ImageLoader and sets four text fields from the store at that position.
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
import com.obvevex.mangmang.model.pcenter.bean.Store;
import com.obvevex.mangmang.util.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * Collected shops: image, name, category, location and popularity.
 */
public class CollectStoreAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * May be null; getCount then reports zero, and a list view asks for no rows when the count is
	 * zero.
	 */
	private ArrayList<Store> mList;

	public CollectStoreAdapter(Context context, ArrayList<Store> list) {
		mContext = context;
		mList = list;
	}

	public void updateList(ArrayList<Store> list) {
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
		// Returns the store's own id, whereas the other adapters here return the position.
		return mList.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pcenter_collect_shops, parent, false);
		}
		Store store = mList.get(position);
		ImageLoader.getInstance().displayImage(store.getImg(), (ImageView) convertView.findViewById(R.id.istore_img),
				ImageLoaderUtil.mShopIconLoaderOptions);
		((TextView) convertView.findViewById(R.id.istore_title)).setText(store.getTitle());
		((TextView) convertView.findViewById(R.id.istore_type)).setText(store.getType());
		((TextView) convertView.findViewById(R.id.istore_address)).setText(store.getAddress());
		((TextView) convertView.findViewById(R.id.istore_num)).setText(store.getNum());
		return convertView;
	}
}
