/*
 * Maps Product objects to and from rows of table shopcar. toValues fixes the stored columns, and
 * getDataList reads them back with the same numeric conversions. Adding inserts a row per product,
 * updating and deleting match on pro_id, and deleting with no argument empties the table.
 */
package com.obvevex.mangmang.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.obvevex.mangmang.model.mall.bean.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * The local cart: one row of table shopcar for each Product, keyed by pro_id.
 */
public class ShopCarDbAdapter extends DbAdapter {
	private static final String TABLE = "shopcar";

	public ShopCarDbAdapter(Context context) {
		super(context);
	}

	private ContentValues toValues(Product product) {
		ContentValues values = new ContentValues();
		values.put("pro_id", product.getmId());
		values.put("icon", product.getmImg());
		// The numbers are stored as String.valueOf text, for example 12.5f as "12.5", and
		// getDataList parses them back with Float.parseFloat and Integer.parseInt, so the two
		// sides must change together.
		values.put("market_price", String.valueOf(product.getmMarketPrice()));
		values.put("price", String.valueOf(product.getmPrice()));
		values.put("count", String.valueOf(product.getmAmount()));
		values.put("name", product.getmName());
		return values;
	}

	@Override
	public void addData(Persistence persistence) {
		// Each call inserts a new row. Changing a product already stored goes through updateData.
		mDb.insert(TABLE, null, toValues((Product) persistence));
	}

	@Override
	public void addDataList(List<Persistence> persistenceList) {
		for (Persistence persistence : persistenceList) {
			addData(persistence);
		}
	}

	@Override
	public void updateData(Persistence persistence) {
		Product product = (Product) persistence;
		// Every stored column is rewritten for the row whose pro_id matches.
		mDb.update(TABLE, toValues(product), "pro_id=?", new String[] { product.getmId() });
	}

	@Override
	public void deleteData() {
		// A null where clause deletes every row.
		mDb.delete(TABLE, null, null);
	}

	@Override
	public void deleteData(String proid) {
		mDb.delete(TABLE, "pro_id=?", new String[] { proid });
	}

	@Override
	public List<Persistence> getDataList() {
		List<Persistence> list = new ArrayList<Persistence>();
		Cursor cursor = mDb.query(TABLE, new String[] { "pro_id", "icon", "market_price", "price",
				"count", "name" }, null, null, null, null, "id");
		try {
			while (cursor.moveToNext()) {
				Product product = new Product();
				product.setmId(cursor.getString(0));
				product.setmImg(cursor.getString(1));
				product.setmMarketPrice(Float.parseFloat(cursor.getString(2)));
				product.setmPrice(Float.parseFloat(cursor.getString(3)));
				product.setmAmount(Integer.parseInt(cursor.getString(4)));
				product.setmName(cursor.getString(5));
				list.add(product);
			}
		} finally {
			// The cursor is closed in finally, so it is released even when a parse throws.
			cursor.close();
		}
		return list;
	}
}
