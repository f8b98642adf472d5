/*
 * Shows a List<String> as one item_home_sub_question row per string, putting the text into the
 * row's content view.
 */
package com.obvevex.mangmang.model.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevex.mangmang.R;

import java.util.List;

/**
 * The questions and answers of one QuestionItem, one item_home_sub_question row each.
 */
public class QuestionSubAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Each entry is already finished text; the adapter does no formatting. A null list yields no
	 * rows.
	 */
	private List<String> mList;

	public QuestionSubAdapter(Context context, List<String> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return null == mList ? 0 : mList.size();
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
		// Recycled rows are reused, and the text is set on every call, so no earlier entry
		// lingers.
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_sub_question, null);
		}
		((TextView) convertView.findViewById(R.id.content)).setText(mList.get(position));
		return convertView;
	}
}
