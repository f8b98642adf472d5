/*
 * Gives each screen a shared load cycle and title-bar helpers. startReqTask posts NET_LOAD to
 * mLoadHandler and calls requestData. The later messages hide the loading view and show or hide
 * the loading_fail view, whose click sends the request again. The title-bar setters look a view up
 * in the fragment first and then in the activity, and do nothing when neither has it.
 */
package com.obvevex.mangmang.util.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.SmartToast;

/**
 * Base of the screens: the title bar of layout fragment_header, the loading states that
 * mLoadHandler switches (NET_LOAD loading, NET_SUCCESS done, NET_STATUS_NODATA / NET_FAILURE
 * failed, with a retry), and the request that requestData sends.
 */
public abstract class CommonFragment extends Fragment {
	private View mView;
	private View mLoadingView;
	private View mLoadFailView;
	/**
	 * Remembers a load in progress, so a re-created view shows the loading view again.
	 */
	private boolean mLoading;

	/**
	 * Created without a Looper, so it handles messages on the thread that constructs the fragment.
	 */
	protected Handler mLoadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.NET_LOAD:
				mLoading = true;
				showLoadState(View.VISIBLE, View.GONE);
				break;
			case Constant.NET_SUCCESS:
				mLoading = false;
				showLoadState(View.GONE, View.GONE);
				break;
			case Constant.NET_STATUS_NODATA:
			case Constant.NET_FAILURE:
				mLoading = false;
				showLoadState(View.GONE, View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Builds and sends the screen's request.
	 */
	public abstract void requestData();

	/**
	 * A second request (e.g. sending), made by the fragment itself; none by default.
	 */
	public void requestDatae() {
	}

	/**
	 * Shows the loading state and sends the request of the fragment.
	 */
	public void startReqTask(CommonFragment fragment) {
		// Only this fragment's loading views change, but the request sent is that of the fragment
		// passed in, which may be another one.
		mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
		fragment.requestData();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mView = view;
		// Either view may be absent from the layout; showLoadState and the retry hookup skip a
		// missing one.
		mLoadingView = view.findViewById(R.id.loadingLayout);
		mLoadFailView = view.findViewById(R.id.loading_fail);
		if (mLoadFailView != null) {
			mLoadFailView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startReqTask(CommonFragment.this);
				}
			});
		}
		// After a re-creation only the loading state comes back, and a failure view shown before
		// is hidden.
		showLoadState(mLoading ? View.VISIBLE : View.GONE, View.GONE);
	}

	private void showLoadState(int loading, int failed) {
		if (mLoadingView != null) {
			mLoadingView.setVisibility(loading);
		}
		if (mLoadFailView != null) {
			mLoadFailView.setVisibility(failed);
		}
	}

	private View findHeaderView(int id) {
		// Before onViewCreated mView is null, so the lookup goes straight to the activity, which
		// may hold the header in its own layout.
		View v = mView != null ? mView.findViewById(id) : null;
		if (v == null && getActivity() != null) {
			v = getActivity().findViewById(id);
		}
		return v;
	}

	public void setTitleText(int resId) {
		TextView title = (TextView) findHeaderView(R.id.header_title);
		if (title != null) {
			title.setText(resId);
		}
	}

	public void setTitleText(String text) {
		TextView title = (TextView) findHeaderView(R.id.header_title);
		if (title != null) {
			title.setText(text);
		}
	}

	/**
	 * Shows the back icon (the default one for Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG); a
	 * click closes the screen.
	 */
	public void setLeftHeadIcon(int resId) {
		setLeftHeadIcon(resId, new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getActivity() != null) {
					getActivity().finish();
				}
			}
		});
	}

	public void setLeftHeadIcon(int resId, OnClickListener listener) {
		ImageView left = (ImageView) findHeaderView(R.id.header_left_icon);
		if (left != null) {
			// The flag value stands for the default back drawable; any other value is used as a
			// drawable id.
			left.setImageResource(resId == Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG
					? R.drawable.head_back_normal : resId);
			left.setVisibility(View.VISIBLE);
			left.setOnClickListener(listener);
		}
	}

	/**
	 * The cart icon of the title bar, with its badge (setShopCarCount).
	 */
	public void setRightMoreIcon(int resId, OnClickListener listener) {
		// header_right_more is a separate view from header_right, which setRightHeadIcon changes.
		ImageView more = (ImageView) findHeaderView(R.id.header_right_more);
		if (more != null) {
			more.setImageResource(resId);
			more.setVisibility(View.VISIBLE);
			more.setOnClickListener(listener);
		}
	}

	public void setShopCarCount(int count) {
		TextView num = (TextView) findHeaderView(R.id.shop_car_num);
		if (num != null) {
			// A count of 0 still shows a "0" badge; setShopCarGone hides it.
			num.setText(String.valueOf(count));
			num.setVisibility(View.VISIBLE);
		}
	}

	public void setShopCarGone() {
		View num = findHeaderView(R.id.shop_car_num);
		if (num != null) {
			num.setVisibility(View.GONE);
		}
	}

	public void setRightText(String text, OnClickListener listener) {
		TextView right = (TextView) findHeaderView(R.id.header_right_title);
		if (right != null) {
			right.setText(text);
			right.setVisibility(View.VISIBLE);
			right.setOnClickListener(listener);
		}
	}

	public void setRightText(int resId, OnClickListener listener) {
		// getString needs the fragment to be attached to its activity.
		setRightText(getString(resId), listener);
	}

	/**
	 * Changes the right icon and keeps its click.
	 */
	public void setRightHeadIcon(int resId) {
		ImageView right = (ImageView) findHeaderView(R.id.header_right);
		if (right != null) {
			right.setImageResource(resId);
			right.setVisibility(View.VISIBLE);
		}
	}

	public void setRightHeadIcon(int resId, OnClickListener listener) {
		setRightHeadIcon(resId);
		// header_right is looked up again after setRightHeadIcon, so if the view is missing, both
		// steps do nothing.
		View right = findHeaderView(R.id.header_right);
		if (right != null) {
			right.setOnClickListener(listener);
		}
	}

	/**
	 * The spinner of the title bar, e.g. while pictures upload.
	 */
	public void showProgressBar() {
		View bar = findHeaderView(R.id.head_progressbar);
		if (bar != null) {
			bar.setVisibility(View.VISIBLE);
		}
	}

	public void dimissProgressBar() {
		View bar = findHeaderView(R.id.head_progressbar);
		if (bar != null) {
			bar.setVisibility(View.GONE);
		}
	}

	public void setRightGone() {
		// Hides only the text button header_right_title, not the header_right icon.
		View right = findHeaderView(R.id.header_right_title);
		if (right != null) {
			right.setVisibility(View.GONE);
		}
	}

	public void showSmartToast(int resId, int duration) {
		// A detached fragment has no activity to show a toast in, so the message is dropped.
		if (getActivity() != null) {
			SmartToast.makeText(getActivity(), resId, duration).show();
		}
	}

	public void showSmartToast(String text, int duration) {
		if (getActivity() != null) {
			SmartToast.makeText_2(getActivity(), text, duration).show();
		}
	}
}
