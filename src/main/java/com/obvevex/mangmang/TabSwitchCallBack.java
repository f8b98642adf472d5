/*
 * Callback asking a receiver to switch to the tab with the given name.
 */
package com.obvevex.mangmang;

public interface TabSwitchCallBack {
	public void switchTab(String tabName);
}
