/*
 * Lays out picked local images in a GridView for upload. Each real image tile has a delete button
 * and a caption EditText, while the final entry is an add tile with its caption hidden. Delete
 * taps report the tile's position to the OnImageDelteListener set by setOnImageDeleteListener.
 * getSelectItems returns the positions flagged true in mSelectMap.
 */
package com.obvevex.mangmang.model.weibo.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.weibo.listener.OnImageDelteListener;
import com.obvevex.mangmang.util.ImageLoaderUtil;
import com.obvevex.mangmang.util.view.MyImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImageUploadAdapter extends BaseAdapter {

	private Activity mContext;
	private List<String> mImageList;
	private OnImageDelteListener mOnImageDeleteListener;
	private GridView mGridView;
	/**
	 * Set to the position of the most recent getView call.
	 */
	private int index;
	/**
	 * Maps a position to a selected flag; getSelectItems returns the keys whose flag is true.
	 */
	private HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();

	public ImageUploadAdapter(Activity context, List<String> list,
			GridView mGridView) {
		this.mImageList = list;
		this.mContext = context;
		this.mGridView = mGridView;
	}

	public void setOnImageDeleteListener(
			OnImageDelteListener mOnImageDeleteListener) {
		this.mOnImageDeleteListener = mOnImageDeleteListener;
	}

	@Override
	public int getCount() {
		return mImageList.size();
	}

	@Override
	public Object getItem(int position) {
		return mImageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		index = position;
		ViewHolder viewHolder = null;
		String path = mImageList.get(position);
		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.fragment_shining_image_upload_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mImageView = (MyImageView) convertView
					.findViewById(R.id.upload_image);
			viewHolder.mEditText = (EditText) convertView
					.findViewById(R.id.upload_content);
			viewHolder.mDel = (ImageView) convertView
					.findViewById(R.id.upload_del);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// only bind when the view is actually being laid out at this position
		if (parent.getChildCount() == position) {
			// Each bound tile starts from the placeholder; the branch below then loads the real
			// image or sets the add drawable.
			viewHolder.mImageView
					.setImageResource(R.drawable.friends_sends_pictures_no);
			viewHolder.mDel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mOnImageDeleteListener.onDelete(position);
				}
			});
			// The caption field carries its row position as a tag, so a reader of the field can
			// tell which image it belongs to.
			viewHolder.mEditText.setTag(position);
			// the last entry is the "add image" slot
			if (position != (mImageList.size() - 1)) {
				viewHolder.mDel.setVisibility(View.VISIBLE);
				viewHolder.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				viewHolder.mEditText.setVisibility(View.VISIBLE);
				// Real images are cropped to fill the tile and use the shop icon loader options,
				// loaded from a file URI.
				ImageLoader.getInstance().displayImage("file:///" + path,
						viewHolder.mImageView,
						ImageLoaderUtil.mShopIconLoaderOptions);
			} else {
				viewHolder.mDel.setVisibility(View.GONE);
				// The add tile drops its background. Its caption is set to INVISIBLE rather than
				// GONE, so the caption still takes up its space and the tile keeps the same height
				// as the others.
				viewHolder.mImageView.setBackground(null);
				viewHolder.mImageView.setImageResource(R.drawable.image_select);
				viewHolder.mEditText.setVisibility(View.INVISIBLE);
				viewHolder.mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
		}

		return convertView;
	}

	public void updateListView(List<String> mList) {
		this.mImageList = mList;
		notifyDataSetChanged();
	}

	public List<Integer> getSelectItems() {
		List<Integer> list = new ArrayList<Integer>();
		// Iteration follows HashMap order, so the result is not sorted; e.g. {2:true, 0:false,
		// 5:true} gives 2 and 5 in no set order.
		for (Iterator<Map.Entry<Integer, Boolean>> it = mSelectMap.entrySet()
				.iterator(); it.hasNext();) {
			Map.Entry<Integer, Boolean> entry = it.next();
			if (entry.getValue()) {
				list.add(entry.getKey());
			}
		}
		return list;
	}

	public static class ViewHolder {
		public MyImageView mImageView;
		public EditText mEditText;
		public ImageView mDel;
	}

}
