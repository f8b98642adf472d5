/*
 * Builds a bottom tab bar from three parallel arrays and shows the selected tab's fragment in the
 * container. The fragment is created the first time its tab is picked and hidden, not removed,
 * when another tab is chosen. Every tab change goes through selectTab: a click, switchTab by
 * displayed name, a finished login in onActivityResult, and onResume falling back to tab 0. A tab
 * whose fragment is the personal centre needs a signed-in member. Picking it while signed out
 * starts LoginActivity and parks the index in mLoginTab until the result comes back. onCreate also
 * stores the screen metrics in Constant and sets up the shared ImageLoader once.
 */
package com.obvevex.mangmang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obvevex.mangmang.model.home.fragment.HomeFragment;
import com.obvevex.mangmang.model.mall.fragment.MallHomeFragment;
import com.obvevex.mangmang.model.pcenter.activities.LoginActivity;
import com.obvevex.mangmang.model.pcenter.fragment.PersonalCenterFragment;
import com.obvevex.mangmang.model.shopcar.fragment.ShopCarHomeFragment;
import com.obvevex.mangmang.model.weibo.ui.fragment.ShiningHomeFragment;
import com.obvevex.mangmang.model.weibo.ui.fragment.WeiBoSearchFragment;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.Utility;
import com.obvevex.mangmang.util.activities.BaseHomeActivity;

/**
 * 主界面: the tab bar (tab_bottom) over the screen of the selected tab (container).
 */
public class MainActivity extends BaseHomeActivity implements TabSwitchCallBack,
		View.OnClickListener {
	/** Each tab: its name, its icon and its screen. */
	private static final int[] TAB_NAMES = { R.string.home_tab, R.string.home_mall_tab,
			R.string.home_weibo, R.string.home_search_tab, R.string.home_shopcar_tab,
			R.string.home_pcenter_tab };
	/**
	 * These two arrays run parallel to TAB_NAMES: the loops go up to TAB_NAMES.length and index
	 * them with the same i, so a shorter array throws ArrayIndexOutOfBoundsException.
	 */
	private static final int[] TAB_ICONS = { R.drawable.ic_tab_home, R.drawable.ic_tab_mall,
			R.drawable.ic_tab_weibo, R.drawable.ic_tab_search, R.drawable.ic_tab_shopcar,
			R.drawable.ic_tab_pcenter };
	private static final Class<?>[] TAB_FRAGMENTS = { HomeFragment.class, MallHomeFragment.class,
			ShiningHomeFragment.class, WeiBoSearchFragment.class, ShopCarHomeFragment.class,
			PersonalCenterFragment.class };

	private LinearLayout mTabBottom;
	/**
	 * -1 means nothing is shown yet, so the first selectTab(0) is not skipped by the equality
	 * check, and onResume skips its login check.
	 */
	private int mCurrentTab = -1;
	/** The tab that waits for the login it asked for. */
	private int mLoginTab = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The screen size in pixels and the density are written to shared static fields before the
		// layout is set, so other code can read them.
		Constant.SCREEN_WIDTH = metrics.widthPixels;
		Constant.SCREEN_HEIGHT = metrics.heightPixels;
		Constant.SCREEN_DENSITY = metrics.density;
		// The check keeps a recreated activity from initialising the process-wide loader a second
		// time.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(
					ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		setContentView(R.layout.activity_main);
		mTabBottom = (LinearLayout) findViewById(R.id.tab_bottom);
		for (int i = 0; i < TAB_NAMES.length; i++) {
			TextView tab = new TextView(this);
			tab.setText(TAB_NAMES[i]);
			tab.setTextColor(getResources().getColorStateList(R.color.tab_text_color));
			tab.setCompoundDrawablesWithIntrinsicBounds(0, TAB_ICONS[i], 0, 0);
			tab.setGravity(android.view.Gravity.CENTER);
			// The boxed index is read back by onClick, and selectTab marks getChildAt(i), so the
			// tabs must sit in the bar in this order.
			tab.setTag(i);
			tab.setOnClickListener(this);
			// A width of 0 with weight 1 gives each of the six tabs an equal share of the bar.
			mTabBottom.addView(tab, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		// Tab 0 is the home fragment, which needs no login, so a screen appears at once.
		selectTab(0);
	}

	@Override
	public void onClick(View v) {
		// The cast works because onCreate tagged each tab with its Integer index.
		selectTab((Integer) v.getTag());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a return from the login this activity started switches tabs, and only when a tab is
		// waiting and a member is now signed in. A cancelled login keeps the old tab. mLoginTab is
		// cleared in every case so a later result cannot reopen it.
		if (requestCode == Constant.LOGIN_REQUEST_CODE && mLoginTab >= 0
				&& Utility.isLogin(this)) {
			selectTab(mLoginTab);
		}
		mLoginTab = -1;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// signed out while the personal centre showed
		if (mCurrentTab >= 0 && needsLogin(mCurrentTab)) {
			// Home is the fallback because it never needs a login.
			selectTab(0);
		}
	}

	/** The personal centre shows only a signed-in member. */
	private boolean needsLogin(int index) {
		// This compares the fragment class rather than an index, so the rule follows the personal
		// centre (index 5) if the arrays are reordered.
		return TAB_FRAGMENTS[index] == PersonalCenterFragment.class && !Utility.isLogin(this);
	}

	@Override
	public void switchTab(String tabName) {
		for (int i = 0; i < TAB_NAMES.length; i++) {
			// Names are matched against the localized text. For example, the string of
			// R.string.home_mall_tab selects index 1, and a name that matches nothing changes
			// nothing.
			if (getString(TAB_NAMES[i]).equals(tabName)) {
				selectTab(i);
				return;
			}
		}
	}

	/**
	 * Shows the screen of tab index, made the first time it is selected, and hides the others.
	 */
	private void selectTab(int index) {
		// Reselecting the shown tab returns before an empty transaction is built.
		if (index == mCurrentTab) {
			return;
		}
		// mCurrentTab is left as it is, so the old screen stays until the login result arrives.
		if (needsLogin(index)) {
			mLoginTab = index;
			startActivityForResult(new Intent(this, LoginActivity.class),
					Constant.LOGIN_REQUEST_CODE);
			return;
		}
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		for (int i = 0; i < TAB_NAMES.length; i++) {
			// Fragments are tagged with their index as a String, so fragments the manager restores
			// after recreation are found and reused instead of added twice.
			Fragment fragment = manager.findFragmentByTag(String.valueOf(i));
			if (i == index && fragment == null) {
				transaction.add(R.id.container,
						Fragment.instantiate(this, TAB_FRAGMENTS[i].getName()), String.valueOf(i));
			} else if (i == index) {
				transaction.show(fragment);
			} else if (fragment != null) {
				transaction.hide(fragment);
			}
			// The selected state drives the tab_text_color state list, so the text colour follows
			// the current tab.
			mTabBottom.getChildAt(i).setSelected(i == index);
		}
		transaction.commit();
		// This is updated only when a screen actually changed, never on the login branch.
		mCurrentTab = index;
	}
}
