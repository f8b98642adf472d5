/*
 * Shows picked local image paths in a GridView, with the final entry acting as an add tile that
 * shows the image_select drawable and no delete button. Every other tile loads its file through
 * ImageLoader and shows a delete button. That button reports the tile's position to the
 * OnImageDelteListener set through setOnImageDeleteListener. updateListView swaps the whole path
 * list and redraws.
 */
package com.obvevex.mangmang.model.weibo.ui.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.weibo.listener.OnImageDelteListener;
import com.obvevex.mangmang.util.ImageLoaderUtil;
import com.obvevex.mangmang.util.view.MyImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HumorShowAdapter extends BaseAdapter {

	private Activity mContext;
	private List<String> mImageList;
	/**
	 * Overwritten with the image view's width and height each time that view reports its measured
	 * size.
	 */
	private Point mPoint = new Point(0, 0);
	private OnImageDelteListener mOnImageDeleteListener;
	private GridView mGridView;

	public HumorShowAdapter(Activity context, List<String> list,
			GridView mGridView) {
		this.mImageList = list;
		this.mContext = context;
		this.mGridView = mGridView;
	}

	public void setOnImageDeleteListener(
			OnImageDelteListener mOnImageDeleteListener) {
		// Must be set before any delete button is tapped, since the click handler calls it
		// directly.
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

	public void updateListView(List<String> mList) {
		this.mImageList = mList;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Read before inflation; for the add tile the path is stored only as the image view's tag
		// and never loaded.
		String path = mImageList.get(position);
		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.fragment_shining_humor_show_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mImageView = (MyImageView) convertView
					.findViewById(R.id.humor_show_imageview);
			viewHolder.mDel = (ImageView) convertView
					.findViewById(R.id.humor_show_del);
			convertView.setTag(viewHolder);

		} else {
			// A recycled tile is reset to the placeholder so it does not keep showing the previous
			// image while the new one loads.
			viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.mImageView
					.setImageResource(R.drawable.friends_sends_pictures_no);
		}

		// only bind when the view is actually being laid out at this position
		if (parent.getChildCount() == position) {

			// the last entry is the "add image" slot
			if ((mImageList.size() - 1 == 0)
					|| (position == (mImageList.size() - 1))) {

				// The first test covers a one-entry list, where the only tile is the add slot;
				// e.g. size 1 gives 1 - 1 == 0.
				viewHolder.mImageView.setImageResource(R.drawable.image_select);
				viewHolder.mImageView
						.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			} else {
				
				viewHolder.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				
			}
			
			// Replaced on every bind; it only records the measured size into mPoint.
			viewHolder.mImageView
					.setOnMeasureListener(new MyImageView.OnMeasureListener() {

						@Override
						public void onMeasureSize(int width, int height) {
							mPoint.set(width, height);
						}
					});
			// The handler captures the position from bind time and passes it to the delete
			// listener.
			viewHolder.mDel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mOnImageDeleteListener.onDelete(position);
				}
			});
			viewHolder.mImageView.setTag(path);
			if (position != (mImageList.size() - 1)) {
				viewHolder.mDel.setVisibility(View.VISIBLE);
				// Paths are local files, so they are turned into a file URI before loading.
				ImageLoader.getInstance().displayImage("file:///" + path,
						viewHolder.mImageView,
						ImageLoaderUtil.mUserIconLoaderOptions);
			} else {
				// The add tile hides its delete button, so that entry cannot be deleted through
				// the button.
				viewHolder.mDel.setVisibility(View.GONE);
				viewHolder.mImageView.setImageResource(R.drawable.image_select);
			}
		}
		return convertView;
	}

	public static class ViewHolder {
		public MyImageView mImageView;
		public ImageView mDel;
	}

}
