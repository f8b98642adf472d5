/*
 * A ListView with a resizable header row for pull-down refresh and a footer row for loading more.
 * onTouchEvent tracks the finger from its last move: at the first row it grows the header by a
 * share of the drag, and at the last row it counts an upward pull for the footer. On release it
 * starts a refresh or a load. mRefreshing and mLoading block a second request until the caller
 * ends it with stopRefresh or stopLoadMore.
 */
package com.obvevex.mangmang.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevex.mangmang.R;

/**
 * 下拉刷新、加载更多的列表: pulled down at its top, the header (layout xlistview_header) opens, and
 * released open past its full height it asks the listener to refresh; while loading more is
 * enabled the footer (layout xlistview_footer) shows, and a click on it or a pull up at the end
 * asks the listener for the next page. Header and footer count as rows of the list.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	/**
	 * A drag moves the header by this fraction; for example, 90 px of finger movement opens it by
	 * 50 px.
	 */
	private static final float PULL_RATIO = 1.8f;

	private IXListViewListener mListener;
	private View mHeaderContent, mHeaderArrow, mHeaderProgress;
	private TextView mHeaderHint;
	private View mFooterContent, mFooterProgress;
	private TextView mFooterHint;
	/**
	 * This is 60 dp in pixels: the header height kept while refreshing, and the pull beyond which
	 * releasing refreshes or loads more.
	 */
	private int mHeaderHeight;
	/**
	 * The upward pull collected at the end of the list during this gesture; it picks the footer
	 * hint and decides what happens on release.
	 */
	private int mFooterPull;
	private float mLastY = -1;
	private boolean mRefreshEnable, mLoadEnable, mRefreshing, mLoading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderArrow = header.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = header.findViewById(R.id.xlistview_header_progressbar);
		addHeaderView(header, null, false);
		// Closes the header and makes sure its content has layout params, which onTouchEvent reads
		// on every event.
		setHeaderHeight(0);

		View footer = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		// Loading more starts off, with the footer content hidden.
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mRefreshEnable = enable;
		if (!enable) {
			mRefreshing = false;
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mLoadEnable = enable;
		mLoading = false;
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		showFooterHint(R.string.xlistview_footer_hint_normal);
	}

	public void stopRefresh() {
		mRefreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		showFooterHint(R.string.xlistview_footer_hint_normal);
	}

	private void startLoadMore() {
		// A footer click while a load is running, or while loading is off, does nothing.
		if (!mLoadEnable || mLoading) {
			return;
		}
		mLoading = true;
		mFooterHint.setVisibility(View.GONE);
		mFooterProgress.setVisibility(View.VISIBLE);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void showFooterHint(int resId) {
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setVisibility(View.VISIBLE);
		mFooterHint.setText(resId);
	}

	/**
	 * The open height of the header, and the hint that goes with it.
	 */
	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		}
		// A negative height from an upward drag is stored as 0.
		lp.height = Math.max(height, 0);
		mHeaderContent.setLayoutParams(lp);
		mHeaderArrow.setVisibility(mRefreshing ? View.GONE : View.VISIBLE);
		mHeaderProgress.setVisibility(mRefreshing ? View.VISIBLE : View.GONE);
		// The ready hint shows once the header is open past its refresh height; for example, 130
		// px against 120 px.
		mHeaderHint.setText(mRefreshing ? R.string.xlistview_header_hint_loading
				: lp.height > mHeaderHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int height = mHeaderContent.getLayoutParams().height;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = mLastY == -1 ? 0 : ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Once the header is open it follows drags both ways, so dragging back up closes it;
			// returning true skips the list's own handling of that move.
			if (mRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0
					&& (height > 0 || deltaY > 0)) {
				setHeaderHeight(height + (int) (deltaY / PULL_RATIO));
				return true;
			}
			if (mLoadEnable && !mLoading && getLastVisiblePosition() == getCount() - 1
					&& (mFooterPull > 0 || deltaY < 0)) {
				// An upward move has a negative deltaY, so the pull grows: -36 px adds 20. The
				// pull never drops below 0.
				mFooterPull = Math.max(mFooterPull - (int) (deltaY / PULL_RATIO), 0);
				showFooterHint(mFooterPull > mHeaderHeight ? R.string.xlistview_footer_hint_ready
						: R.string.xlistview_footer_hint_normal);
			}
			break;
		default:
			mLastY = -1;
			if (mRefreshEnable && !mRefreshing && height > 0) {
				// Released past the refresh height, the header settles at that height and
				// onRefresh is called; otherwise it closes and nothing is called.
				mRefreshing = height > mHeaderHeight;
				setHeaderHeight(mRefreshing ? mHeaderHeight : 0);
				if (mRefreshing && mListener != null) {
					mListener.onRefresh();
				}
			}
			if (mFooterPull > mHeaderHeight) {
				startLoadMore();
			} else if (mFooterPull > 0) {
				showFooterHint(R.string.xlistview_footer_hint_normal);
			}
			mFooterPull = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
