package com.obvevex.mangmang.util.view;

/**
 * A scroll indicator is a small, non focusable View object that shows the user
 * how many pages of information you have and which one is the currently visible
 * one.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener{

	/**
	 * Besides these scroll callbacks, implementers also receive view-switch events from
	 * ViewFlow.ViewSwitchListener, which this interface extends.
	 */
	public void onScrolled(int h, int v, int oldh, int oldv);

	/**
	 * The flow is not scrolling. It might be nice to use this information to
	 * change the visibility of this Indicator from "View.VISIBLE" to
	 * "View.INVISIBLE" and vice versa.
	 */
	public void onScrollFinished();

	/**
	 * Set the viewFlow so indicator can update itself
	 * 
	 * @param view
	 */
	public void setViewFlow(ViewFlow view);

}
