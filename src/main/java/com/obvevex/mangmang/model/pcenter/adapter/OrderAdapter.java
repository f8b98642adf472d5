/*
 * Builds each order row: shop name, state label, goods list, count and money lines, and three
 * action buttons. The goods views come from an OrderProductAdapter made on each call and are added
 * straight into a LinearLayout. A button tap goes to doClick, which compares the button's label
 * with string resources and calls the matching ManagerListener method. A tap on the row itself
 * starts OrderDetailActivity with the order under the extra "order_id".
 */
package com.obvevex.mangmang.model.pcenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.pcenter.activities.OrderDetailActivity;
import com.obvevex.mangmang.model.pcenter.bean.MyOrder;
import com.obvevex.mangmang.util.ManagerListener;
import com.obvevex.mangmang.util.Utility;

import java.util.ArrayList;

/**
 * The orders of a list tab (item_pcenter_order): shop, state, goods, count, total and fee, with the
 * buttons of the state. A button tells the order listeners by its label; a row opens the detail.
 */
public class OrderAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<MyOrder> mList;

	public OrderAdapter(Context context, ArrayList<MyOrder> list) {
		mContext = context;
		mList = list;
	}

	public void updateList(ArrayList<MyOrder> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public MyOrder getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pcenter_order, parent, false);
		}
		final MyOrder order = mList.get(position);
		((TextView) convertView.findViewById(R.id.iorder_shop_name)).setText(order.getmShopName());
		Utility.setState(order.getmState(), (TextView) convertView.findViewById(R.id.iorder_state));
		LinearLayout goods = (LinearLayout) convertView.findViewById(R.id.iorder_list);
		// A recycled row still holds the previous order's goods views, so they are removed first;
		// without this the goods would pile up.
		goods.removeAllViews();
		OrderProductAdapter products = new OrderProductAdapter(mContext, order.getmGoods());
		// Sum of the goods' amounts. For example, two goods with amounts 2 and 3 show 5 in the
		// count line. When getmGoods is null, getCount is 0 and the sum stays 0.
		int amount = 0;
		for (int i = 0; i < products.getCount(); i++) {
			goods.addView(products.getView(i, null, goods));
			amount += products.getItem(i).getmAmount();
		}
		((TextView) convertView.findViewById(R.id.iorder_num)).setText(mContext.getString(R.string.order_text2, amount));
		((TextView) convertView.findViewById(R.id.iorder_total)).setText(mContext.getString(R.string.order_text1, order.getmTotal()));
		((TextView) convertView.findViewById(R.id.iorder_free)).setText(mContext.getString(R.string.money_sum, order.getmFree()));
		Button[] buttons = { (Button) convertView.findViewById(R.id.iorder_btn), (Button) convertView.findViewById(R.id.iorder_btn1), (Button) convertView.findViewById(R.id.iorder_btn2) };
		// Utility.getState sets the three buttons for the state, and the labels it sets are what
		// doClick later matches.
		Utility.getState(order.getmState(), buttons[0], buttons[1], buttons[2]);
		for (final Button button : buttons) {
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The label is read at tap time, so it is whatever text getState left on the
					// button.
					doClick(order, button.getText().toString());
				}
			});
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, OrderDetailActivity.class);
				// MyOrder is Parcelable, so the whole order travels in the intent.
				intent.putExtra("order_id", order);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/** As OrderDetailFragment.doClick: the listeners of the button's action hear of the order. */
	private void doClick(MyOrder order, String label) {
		ManagerListener listener = ManagerListener.newManagerListener();
		// Delete notifies differently by state: state "1" (unpaid, per MyOrder's note) calls
		// notifyPayDelete, and any other state calls notifyFinishDelete. A label that matches none
		// of these strings does nothing.
		if (mContext.getString(R.string.delete).equals(label)) {
			if ("1".equals(order.getmState())) {
				listener.notifyPayDelete(order);
			} else {
				listener.notifyFinishDelete(order);
			}
		} else if (mContext.getString(R.string.order_state1).equals(label)) {
			listener.notifyPay(order);
		} else if (mContext.getString(R.string.order_state2).equals(label)) {
			listener.notifyReturn(order);
		} else if (mContext.getString(R.string.order_state3).equals(label)) {
			listener.notifyConfirm(order);
		} else if (mContext.getString(R.string.order_state4).equals(label)) {
			listener.notifyRate(order);
		} else if (mContext.getString(R.string.order_state5).equals(label)) {
			listener.notifySearch(order);
		}
	}
}
