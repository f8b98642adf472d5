/*
 * Shows a list of QuestionItem entries, each as an item_home_question row with a time label and a
 * nested ListViewForScrollView. The nested list is filled by a QuestionSubAdapter over the list
 * returned by that item's getqList. The Fragment supplies the Activity used for inflation and for
 * the sub-adapter, so the fragment must be attached to an Activity when rows are built.
 */
package com.obvevex.mangmang.model.home.adapter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.home.bean.QuestionItem;
import com.obvevex.mangmang.util.view.ListViewForScrollView;

import java.util.List;

public class QuestionAdapter extends BaseAdapter {
	private Fragment mContext;
	private List<QuestionItem> mItemList;
	private String masterId;

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return null == mItemList ? 0 : mItemList.size();
	}

	public QuestionAdapter(Fragment fragment, List<QuestionItem> itemList,
			String masterId) {
		mContext = fragment;
		mItemList = itemList;
		this.masterId = masterId;
	}

	@Override
	public Object getItem(int position) {
		return mItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			ViewHolder holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext.getActivity()).inflate(
					R.layout.item_home_question, null);
			holder.mLView = (ListViewForScrollView) convertView
					.findViewById(R.id.listView);
			holder.mTime = (TextView) convertView.findViewById(R.id.time);

			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();

		holder.mTime.setText(mItemList.get(position).getTime());
		// A new QuestionSubAdapter is built on every getView call, recycled rows included, so the
		// inner list always matches the current position.
		holder.mLView.setAdapter(new QuestionSubAdapter(mContext
				.getActivity(), mItemList.get(position).getqList()));
		return convertView;
	}

	class ViewHolder {
		private ListViewForScrollView mLView;
		private TextView mTime;
	}
}
