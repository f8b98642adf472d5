/*
 * Shows a list of strings as grid cells for PdataGridActivity, treating the last position as an
 * add cell whatever its text. That cell shows the pdata_hint2 hint and hides its delete icon.
 * Tapping it opens a dialog with a single-line field, and a non-empty trimmed entry goes to the
 * OnUpdataListener set through setListener. The list itself is not changed here.
 */
package com.obvevex.mangmang.model.pcenter.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.pcenter.activities.PdataGridActivity;

import java.util.ArrayList;

/**
 * The tags or hobbies as cells (item_pdata_grid); the last item, " ", is the add cell, which asks
 * for a text and hands it to the listener.
 */
public class PdataGridAdapter extends BaseAdapter {
	private PdataGridActivity mActivity;
	private ArrayList<String> mList;
	private OnUpdataListener mListener;

	public interface OnUpdataListener {
		void update(String s);
	}

	public PdataGridAdapter(PdataGridActivity activity, ArrayList<String> list) {
		mActivity = activity;
		mList = list;
	}

	public void setListener(OnUpdataListener listener) {
		mListener = listener;
	}

	public void updateList(ArrayList<String> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must not be null, and getView takes its last entry as the add cell.
		return mList.size();
	}

	@Override
	public String getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_pdata_grid, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.pdata_grid_txt);
		// For example, with the list [a, b, " "], position 2 is the add cell and a and b are
		// ordinary cells.
		boolean add = position == mList.size() - 1;
		text.setText(add ? mActivity.getString(R.string.pdata_hint2) : mList.get(position));
		convertView.findViewById(R.id.pdata_grid_delete).setVisibility(add ? View.GONE : View.VISIBLE);
		if (add) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					askText();
				}
			});
		} else {
			// A recycled view may have been the add cell, so its listener is cleared; otherwise an
			// ordinary cell could open the dialog.
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
		}
		return convertView;
	}

	private void askText() {
		final EditText input = new EditText(mActivity);
		input.setSingleLine(true);
		new AlertDialog.Builder(mActivity).setView(input)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String text = input.getText().toString().trim();
						// Empty or whitespace-only input is dropped, and so is any input when no
						// listener is set.
						if (text.length() > 0 && mListener != null) {
							mListener.update(text);
						}
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}
}
