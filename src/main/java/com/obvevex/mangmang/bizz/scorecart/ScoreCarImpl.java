/*
 * Keeps the score cart as an in-memory list of Product entries and answers amount, check-mark and
 * point-total queries over it. addProduct appends only entries not yet present, so callers such as
 * ScoreCart fall back to updateproduct to change an existing one. Either emptyproductes leaves the
 * list null; addProduct and getDbShopProList recreate it, the other methods guard against null,
 * and the getters pass null out. Only getDbShopProList and emptyproductes(Context) use the
 * ShopCarDbAdapter store.
 */
package com.obvevex.mangmang.bizz.scorecart;

import android.content.Context;

import com.obvevex.mangmang.dao.DbAdapter;
import com.obvevex.mangmang.dao.Persistence;
import com.obvevex.mangmang.dao.ShopCarDbAdapter;
import com.obvevex.mangmang.model.mall.bean.Product;
import com.obvevex.mangmang.util.AppLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScoreCarImpl implements IScoreCart {
	/**
	 * Null after emptyproductes until something is added again.
	 */
	private List<Product> mProductLists = new ArrayList<Product>();

	@Override
	public boolean addProduct(Product Product) {
		if (mProductLists == null) {
			mProductLists = new ArrayList<Product>();
		}
		// Presence is judged by Product.equals through contains; false tells the caller the entry
		// already exists.
		if ((mProductLists.size() == 0) || !mProductLists.contains(Product)) {
			Product.setmAmount(Product.getmAmount());
			mProductLists.add(Product);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Appends every stored row, cast to Product, with no duplicate check, so two calls list each
	 * row twice; an empty store leaves the list as it was, possibly null.
	 */
	public void getDbShopProList(Context context) {
		DbAdapter adapter = new ShopCarDbAdapter(context);
		Iterator<Persistence> iterator = adapter.getDataList().iterator();
		Product persistence = null;
		while (iterator.hasNext()) {
			persistence = (Product) iterator.next();
			if (mProductLists == null) {
				mProductLists = new ArrayList<Product>();
			}
			mProductLists.add(persistence);
		}
	}

	public List<Product> getmproductLists() {
		return mProductLists;
	}

	public void setmproductLists(List<Product> mproductLists) {
		this.mProductLists = mproductLists;
	}

	@Override
	public void cancelproduct(String productKey) {
		if (mProductLists != null) {
			// A probe carrying only the id; indexOf returns the first entry that Product.equals
			// matches against it.
			Product key = new Product();
			key.setmId(productKey);

			int index = mProductLists.indexOf(key);
			if (index != -1) {
				mProductLists.remove(index);
			}
		}
	}

	@Override
	public void emptyproductes(Context context) {
		if (mProductLists != null) {
			// Deletes each entry's row by id, with a fresh adapter per entry, before the list
			// itself is dropped.
			Iterator<Product> iterator = mProductLists.iterator();
			Product Product;
			while (iterator.hasNext()) {
				Product = iterator.next();
				DbAdapter adapter = new ShopCarDbAdapter(context);
				adapter.deleteData(Product.getmId());
			}
		}
		if (mProductLists != null) {
			mProductLists.clear();
			mProductLists = null;
		}
	}

	@Override
	public void emptyproductes() {
		if (mProductLists != null) {
			mProductLists.clear();
			mProductLists = null;
		}
	}

	@Override
	public int updateproduct(boolean isFromShopCar, Product Product, boolean isAddNum) {
		int pcount = 0;
		AppLog.Logd("Fly", "updateproduct=====");
		if (mProductLists != null) {
			// Read before key0 is switched to the stored entry; if the argument is that same
			// instance, the amount doubles.
			int tempAmount = Product.getmAmount();
			Product key0 = Product;
			int index = mProductLists.indexOf(key0);
			if (index == -1) {
				return pcount;
			}
			key0 = mProductLists.get(index);
			if (isFromShopCar) {
				if (isAddNum) {
					key0.setmAmount(key0.getmAmount() + 1);
				} else {
					key0.setmAmount(key0.getmAmount() - 1);
					if (key0.getmAmount() <= 0) {
						cancelproduct(key0.getmId());
						return pcount;
					}
				}
			} else {
				key0.setmAmount(key0.getmAmount() + tempAmount);
			}

			// Writes back the same instance the list already held.
			mProductLists.set(index, key0);
			pcount = key0.getmAmount();
		}
		return pcount;
	}

	@Override
	public float getTotalPrice() {
		float totalPrice = 0f;
		if ((mProductLists != null) && (mProductLists.size() != 0)) {
			Iterator<Product> iterator = mProductLists.iterator();
			while (iterator.hasNext()) {
				Product Product = iterator.next();
				// Points are stored as text and parsed per entry, e.g. amount 2 at "150" and
				// amount 1 at "30" give 330.
				totalPrice += Product.getmAmount() * Integer.parseInt(Product.getmScore());// 计算价格
			}
		} else {
			totalPrice = 0f;
		}
		// Rounds to two decimals: 330 becomes 33000, then 330.0.
		long data2 = Math.round(totalPrice * 100);
		return (float) (data2/100.0);
	}

	@Override
	public List<Product> getShopproductList() {
		return mProductLists;
	}

	@Override
	public int getCheckedProductAmountSum() {
		int totalPrice = 0;
		if ((mProductLists != null) && (mProductLists.size() != 0)) {
			Iterator<Product> iterator = mProductLists.iterator();
			while (iterator.hasNext()) {
				Product Product = iterator.next();
				if (Product.ismIsCheck()) {
					totalPrice += Product.getmAmount();
				}
			}
		} else {
			totalPrice = 0;
		}
		return totalPrice;
	}

	@Override
	public int getProductAmountSum() {
		int totalPrice = 0;
		if ((mProductLists != null) && (mProductLists.size() != 0)) {
			Iterator<Product> iterator = mProductLists.iterator();
			while (iterator.hasNext()) {
				Product Product = iterator.next();
				totalPrice += Product.getmAmount();
			}
		} else {
			totalPrice = 0;
		}
		return totalPrice;
	}

	@Override
	public boolean setProductChecked(String productId, boolean isChecked) {
		boolean hasChecked = false;
		if ((mProductLists != null) && (mProductLists.size() != 0)) {
			Iterator<Product> iterator = mProductLists.iterator();
			while (iterator.hasNext()) {
				Product Product = iterator.next();
				if ((productId != null) && (Product.getmId() != null)) {
					if (Product.getmId().equals(productId)) {
						Product.setmIsCheck(isChecked);
						hasChecked = true;
						break;
					}
				}
			}
		}
		return hasChecked;
	}
}
