/*
 * Keeps one shared registry with a callback list for each listener interface and passes events to
 * the entries. Callers get the instance from newManagerListener, add implementations with the
 * onRegister methods and remove them with the onUnRegister methods. Each notify method calls one
 * callback on every listener in the matching list, in the order they were registered. Confirm
 * listeners receive confirm, return and search events; paying listeners receive pay and
 * pay-delete; finish listeners receive delete and rate. A listener sees only events sent while it
 * is registered.
 */
package com.obvevex.mangmang.util;

import com.obvevex.mangmang.model.mall.bean.Product;
import com.obvevex.mangmang.model.pcenter.bean.Area;
import com.obvevex.mangmang.model.pcenter.bean.MyOrder;

import java.util.ArrayList;
import java.util.List;

public class ManagerListener {

	/**
	 * The single shared instance, created lazily and assigned only inside newManagerListener.
	 */
	private static ManagerListener mListener;

	private List<ConfirmListener> mConfirmListener;

	private List<PayingListener> mPayingListener;

	private List<FinishListener> mFinishListener;

	private List<CollectListener> mCollectListener;

	private List<UpdateListener> mUpdateListener;

	private List<spinnerClickListener> mSpinnerClickListener;

	/**
	 * Lock object used only while creating the shared instance.
	 */
	private static Object object = new Object();

	public static interface CollectListener {

		public void onCollectNotify(Product pro);

		public void onCancelNotify(Product pro);

	}

	public static interface spinnerClickListener {
		public void onClickNotify(Area area, int index);
	}

	public static interface PayingListener {

		public void onPayDeleteNotify(MyOrder order);

		public void onPayNotify(MyOrder order);

	}

	public static interface ConfirmListener {

		public void onConfirmNotify(MyOrder order);

		public void onReturnNotify(MyOrder order);

		public void onSearchNotify(MyOrder order);

	}

	public static interface FinishListener {

		public void onDeleteNotify(MyOrder order);

		public void onRateNotify(MyOrder order);

	}

	public static interface UpdateListener {
		public void onUpdate();
	}

	/**
	 * The constructor is private, so instances come only from newManagerListener, and every list
	 * starts out empty.
	 */
	private ManagerListener() {
		mConfirmListener = new ArrayList<ManagerListener.ConfirmListener>();
		mPayingListener = new ArrayList<ManagerListener.PayingListener>();
		mFinishListener = new ArrayList<ManagerListener.FinishListener>();
		mCollectListener = new ArrayList<ManagerListener.CollectListener>();
		mUpdateListener = new ArrayList<ManagerListener.UpdateListener>();
		mSpinnerClickListener = new ArrayList<ManagerListener.spinnerClickListener>();
	}

	/**
	 * The outer check skips locking once the instance exists. The inner check means that if two
	 * threads both see null, only the first to enter the lock creates an instance.
	 */
	public static ManagerListener newManagerListener() {
		if (mListener == null) {
			synchronized (object) {
				if (mListener == null) {
					mListener = new ManagerListener();
				}
			}
		}
		return mListener;
	}

	/**
	 * contains compares with equals, so registering the same listener twice keeps one entry, and
	 * that listener is then called once per event.
	 */
	public void onRegisterUpdateListener(UpdateListener listener) {
		if (!mUpdateListener.contains(listener)) {
			mUpdateListener.add(listener);
		}
	}

	/**
	 * Because the argument is a listener, List.remove(Object) is the overload chosen, and it drops
	 * the first equal entry. Unregistering a listener that was never added changes nothing.
	 */
	public void onUnRegisterUpdateListener(UpdateListener listener) {
		if (mUpdateListener.contains(listener)) {
			mUpdateListener.remove(listener);
		}
	}

	public void onRegisterCollectListener(CollectListener listener) {
		if (!mCollectListener.contains(listener)) {
			mCollectListener.add(listener);
		}
	}

	public void onUnRegisterCollectListener(CollectListener listener) {
		if (mCollectListener.contains(listener)) {
			mCollectListener.remove(listener);
		}
	}

	public void onRegisterSpinnerClickListener(spinnerClickListener listener) {
		if (!mSpinnerClickListener.contains(listener)) {
			mSpinnerClickListener.add(listener);
		}
	}

	public void onUnRegisterSpinnerClickListener(spinnerClickListener listener) {
		if (mSpinnerClickListener.contains(listener)) {
			mSpinnerClickListener.remove(listener);
		}
	}

	public void onRegisterConfirmListener(ConfirmListener listener) {
		if (!mConfirmListener.contains(listener)) {
			mConfirmListener.add(listener);
		}
	}

	public void onUnRegisterConfirmListener(ConfirmListener listener) {
		if (mConfirmListener.contains(listener)) {
			mConfirmListener.remove(listener);
		}
	}

	public void onRegisterPayingListener(PayingListener listener) {
		if (!mPayingListener.contains(listener)) {
			mPayingListener.add(listener);
		}
	}

	public void onUnRegisterPayingListener(PayingListener listener) {
		if (mPayingListener.contains(listener)) {
			mPayingListener.remove(listener);
		}
	}

	public void onRegisterFinishListener(FinishListener listener) {
		if (!mFinishListener.contains(listener)) {
			mFinishListener.add(listener);
		}
	}

	public void onUnRegisterFinishListener(FinishListener listener) {
		if (mFinishListener.contains(listener)) {
			mFinishListener.remove(listener);
		}
	}

	/**
	 * The count is read once before the loop, and with no listeners nothing is called. Each
	 * callback runs on the caller's thread, one after another, so an exception thrown by one
	 * listener stops the listeners after it.
	 */
	public void notifyCollectListener(Product pro) {
		int size = mCollectListener.size();
		for (int i = 0; i < size; i++) {
			mCollectListener.get(i).onCollectNotify(pro);
		}
	}

	public void notifyCancelListener(Product pro) {
		int size = mCollectListener.size();
		for (int i = 0; i < size; i++) {
			mCollectListener.get(i).onCancelNotify(pro);
		}
	}

	public void notifySpinnerClickListener(Area area, int index) {
		int size = mSpinnerClickListener.size();
		for (int i = 0; i < size; i++) {
			mSpinnerClickListener.get(i).onClickNotify(area, index);
		}
	}

	public void notifyConfirm(MyOrder order) {
		int size = mConfirmListener.size();
		for (int i = 0; i < size; i++) {
			mConfirmListener.get(i).onConfirmNotify(order);
		}
	}

	/**
	 * Return events go to the confirm list, the same listeners that get confirm and search events.
	 */
	public void notifyReturn(MyOrder order) {
		int size = mConfirmListener.size();
		for (int i = 0; i < size; i++) {
			mConfirmListener.get(i).onReturnNotify(order);
		}
	}

	/**
	 * Pay-delete and pay events share the paying list, so one listener handles both.
	 */
	public void notifyPayDelete(MyOrder order) {
		int size = mPayingListener.size();
		for (int i = 0; i < size; i++) {
			mPayingListener.get(i).onPayDeleteNotify(order);
		}
	}

	public void notifyPay(MyOrder order) {
		int size = mPayingListener.size();
		for (int i = 0; i < size; i++) {
			mPayingListener.get(i).onPayNotify(order);
		}
	}

	public void notifyFinishDelete(MyOrder order) {
		int size = mFinishListener.size();
		for (int i = 0; i < size; i++) {
			mFinishListener.get(i).onDeleteNotify(order);
		}
	}

	public void notifyRate(MyOrder order) {
		int size = mFinishListener.size();
		for (int i = 0; i < size; i++) {
			mFinishListener.get(i).onRateNotify(order);
		}
	}

	/**
	 * Search events also go to the confirm list, calling onSearchNotify.
	 */
	public void notifySearch(MyOrder order) {
		int size = mConfirmListener.size();
		for (int i = 0; i < size; i++) {
			mConfirmListener.get(i).onSearchNotify(order);
		}
	}

	public void notifyUpdate() {
		int size = mUpdateListener.size();
		for (int i = 0; i < size; i++) {
			mUpdateListener.get(i).onUpdate();
		}
	}
}
