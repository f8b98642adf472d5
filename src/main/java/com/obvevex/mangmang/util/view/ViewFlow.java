package com.obvevex.mangmang.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The pager that a FlowIndicator follows; it tells its switch listener which page shows.
 */
public class ViewFlow extends FrameLayout {

	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
