/*
 * Binds a list of Comment beans to an Android list view, one row per comment showing its time,
 * name and content. getCount reports 0 for a null list. getView inflates a row only when no
 * recycled view is supplied, and caches the three text views in a ViewHolder stored as the row's
 * tag so later binds skip the lookups.
 */
package com.obvevex.mangmang.model.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.mall.bean.Comment;
import com.obvevex.mangmang.model.mall.bean.Product;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
	private Context mContext;
	private List<Comment> mItemList;
	
	public CommentAdapter(Context context, List<Comment> itemList){
		this.mContext = context;
		this.mItemList = itemList;
	}
	
	@Override
	public int getCount() {
		return mItemList == null ? 0 : mItemList.size();
	}

	@Override
	public Object getItem(int position) {
		// With a null list this returns a new Product whose id is "6" instead of a Comment, so
		// callers casting the result must expect either type.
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			ViewHolder holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mall_comment, null);
			holder.mTime = (TextView) convertView.findViewById(R.id.time);
			holder.mName = (TextView) convertView.findViewById(R.id.name);
			holder.mContent = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder = (ViewHolder) convertView.getTag();
		holder.mTime.setText(mItemList.get(position).getmTime());
		holder.mName.setText(mItemList.get(position).getmName());
		holder.mContent.setText(mItemList.get(position).getmContent());
		return convertView;
	}
	
	class ViewHolder{
		private TextView mTime, mName, mContent;
	}
}
