/*
 * Holds a context, a PdataGridAdapter and that adapter's OnUpdataListener, all supplied at
 * construction, for use as a View.OnClickListener on grid cells.
 */
package com.obvevex.mangmang.model.pcenter.adapter;

import android.content.Context;
import android.view.View;

/**
 * Click handler for grid cells; clicks are currently ignored.
 */
public class GridClick implements View.OnClickListener {
	private Context mContext;
	private PdataGridAdapter mAdapter;
	private PdataGridAdapter.OnUpdataListener mListener;

	public GridClick(Context ctx, PdataGridAdapter adapter, PdataGridAdapter.OnUpdataListener listener) {
		this.mContext = ctx;
		this.mAdapter = adapter;
		this.mListener = listener;
	}

	@Override
	public void onClick(View v) {
	}
}
