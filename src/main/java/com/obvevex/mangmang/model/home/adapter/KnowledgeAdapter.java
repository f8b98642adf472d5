/*
 * Fills each item_home_knowledge cell from a KnowledgeItem, choosing at bind time what to show
 * from which fields are set: a title or else a string id, an optional background resource, and a
 * time line that is removed when absent.
 */
package com.obvevex.mangmang.model.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.home.bean.KnowledgeItem;

import java.util.List;

/**
 * item_home_knowledge cells: a topic of a grid (its name and circle) or an article found (its
 * title and time).
 */
public class KnowledgeAdapter extends BaseAdapter {
	private Context mContext;
	private List<KnowledgeItem> mList;

	public KnowledgeAdapter(Context context, List<KnowledgeItem> list) {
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
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_knowledge, null);
		}
		KnowledgeItem item = mList.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView time = (TextView) convertView.findViewById(R.id.time);
		// A null title falls back to getmStringId, so topic cells built without a title still get
		// a name.
		if (item.getmTitle() != null) {
			name.setText(item.getmTitle());
		} else {
			name.setText(item.getmStringId());
		}
		// A background id of 0 means none was given, so the call is skipped.
		if (item.getmBackGroundId() != 0) {
			name.setBackgroundResource(item.getmBackGroundId());
		}
		time.setText(item.getmTime());
		// With no time the view is set to GONE, not just hidden, so it takes no space in the cell.
		time.setVisibility(item.getmTime() == null ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
