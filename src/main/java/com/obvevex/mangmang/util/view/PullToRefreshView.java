/*
 * Adds pull-down refresh and pull-up loading to the list or grid placed inside it in XML.
 * onFinishInflate puts a hidden header before that child and a hidden footer after it. The
 * intercept step takes a drag only when the child is at its top or end and the matching listener
 * is set. onTouchEvent then shows the header or footer and, when the drag is released past the
 * threshold, calls the listener. The caller ends each refresh with onHeaderRefreshComplete or
 * onFooterRefreshComplete.
 */
package com.obvevex.mangmang.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevex.mangmang.R;

/**
 * 下拉刷新、上拉加载: wraps one list or grid. Pulled down at its top, the header (layout
 * refresh_header) shows and, released past its height, asks for a refresh; pulled up at its end,
 * the footer (layout refresh_footer) does the same for the next page.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}

	private OnHeaderRefreshListener mHeaderListener;
	private OnFooterRefreshListener mFooterListener;
	private View mHeader, mFooter;
	private TextView mHeaderText, mFooterText;
	/**
	 * This is 60 dp in pixels, the pull distance past which releasing triggers; for example, it is
	 * 120 px at density 2.
	 */
	private int mThreshold;
	/**
	 * Holds the raw y of the last down event; -1 means no gesture is under way, and a move is then
	 * never intercepted.
	 */
	private float mDownY = -1;
	private int mPull;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		mHeader = inflater.inflate(R.layout.refresh_header, this, false);
		mHeaderText = (TextView) mHeader.findViewById(R.id.pull_to_refresh_text);
		mFooter = inflater.inflate(R.layout.refresh_footer, this, false);
		mFooterText = (TextView) mFooter.findViewById(R.id.pull_to_load_text);
		addView(mHeader, 0);
		addView(mFooter);
		onHeaderRefreshComplete();
		onFooterRefreshComplete();
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mHeaderListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mFooterListener = listener;
	}

	public void onHeaderRefreshComplete() {
		mHeader.setVisibility(View.GONE);
		mHeaderText.setText(R.string.pull_to_refresh_pull_label);
	}

	public void onFooterRefreshComplete() {
		mFooter.setVisibility(View.GONE);
		mFooterText.setText(R.string.pull_to_refresh_footer_pull_label);
	}

	/**
	 * The content is expected at index 1, between the header and the footer; with fewer than three
	 * children this returns null.
	 */
	private View content() {
		return getChildCount() > 2 ? getChildAt(1) : null;
	}

	private boolean atTop() {
		View v = content();
		// Anything that is not an AbsListView, null included, counts as at its top; a list counts
		// when it is empty, or when its first row is shown with its top not above the list.
		return !(v instanceof AbsListView) || ((AbsListView) v).getChildCount() == 0
				|| ((AbsListView) v).getFirstVisiblePosition() == 0
						&& ((AbsListView) v).getChildAt(0).getTop() >= 0;
	}

	private boolean atEnd() {
		View v = content();
		if (!(v instanceof AbsListView)) {
			return true;
		}
		AbsListView list = (AbsListView) v;
		return list.getChildCount() == 0 || list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && mDownY != -1) {
			float dy = ev.getRawY() - mDownY;
			// A downward drag is taken only at the top with a header listener, and an upward one
			// only at the end with a footer listener; otherwise the child scrolls itself.
			return dy > 0 && atTop() && mHeaderListener != null
					|| dy < 0 && atEnd() && mFooterListener != null;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getRawY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// The distance from the down point in raw screen pixels: positive pulls down and
			// negative pulls up.
			mPull = (int) (ev.getRawY() - mDownY);
			if (mPull > 0 && mHeaderListener != null) {
				mHeader.setVisibility(View.VISIBLE);
				mHeaderText.setText(mPull > mThreshold ? R.string.pull_to_refresh_release_label
						: R.string.pull_to_refresh_pull_label);
			} else if (mPull < 0 && mFooterListener != null) {
				mFooter.setVisibility(View.VISIBLE);
				mFooterText.setText(-mPull > mThreshold ? R.string.pull_to_refresh_footer_release_label
						: R.string.pull_to_refresh_footer_pull_label);
			}
			return true;
		// Up, cancel and any other action end the gesture. Past the threshold the matching
		// listener is called, and its view stays shown with the refreshing hint until its complete
		// method runs. A short pull hides both views.
		default:
			mDownY = -1;
			if (mPull > mThreshold && mHeaderListener != null) {
				mHeaderText.setText(R.string.pull_to_refresh_refreshing_label);
				mHeaderListener.onHeaderRefresh(this);
			} else if (-mPull > mThreshold && mFooterListener != null) {
				mFooterText.setText(R.string.pull_to_refresh_footer_refreshing_label);
				mFooterListener.onFooterRefresh(this);
			} else {
				onHeaderRefreshComplete();
				onFooterRefreshComplete();
			}
			mPull = 0;
			return true;
		}
	}
}
