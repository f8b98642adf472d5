package com.obvevex.mangmang.util;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvevex.mangmang.R;

/**
 * 工具类
 */
public class Utility {

	/**
	 * @return true for null, "" and blank text
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	/**
	 * @return true when a user is signed in (SharePreferenceUtils keeps one)
	 */
	public static boolean isLogin(Context context) {
		return SharePreferenceUtils.getInstance(context).getUser() != null;
	}

	/** The state text of an order state: "1" unpaid, "2" paid, "3" shipped, "4" received, "5" rated. */
	private static final int[] STATES = { R.string.order_paying, R.string.order_delivery,
			R.string.order_sended, R.string.order_comment, R.string.order_success };
	/** The buttons of each state, by their labels (OrderDetailFragment.doClick dispatches by them). */
	private static final int[][] BUTTONS = { { R.string.order_state1, R.string.delete },
			{ R.string.order_state2 }, { R.string.order_state3, R.string.order_state5 },
			{ R.string.order_state4, R.string.order_state2, R.string.delete }, { R.string.delete } };

	private static int stateIndex(String state) {
		try {
			int index = Integer.parseInt(state) - 1;
			return index >= 0 && index < STATES.length ? index : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * Shows the text of the order state; an unknown state shows nothing.
	 */
	public static void setState(String state, TextView view) {
		int index = stateIndex(state);
		view.setText(index < 0 ? "" : view.getContext().getString(STATES[index]));
	}

	/**
	 * Labels the order's action buttons for its state and hides the ones it has no action for.
	 */
	public static void getState(String state, Button button, Button button1, Button button2) {
		int index = stateIndex(state);
		Button[] buttons = { button, button1, button2 };
		for (int i = 0; i < buttons.length; i++) {
			if (index >= 0 && i < BUTTONS[index].length) {
				buttons[i].setText(BUTTONS[index][i]);
				buttons[i].setVisibility(View.VISIBLE);
			} else {
				buttons[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * @return true when the SD card is mounted and writable
	 */
	public static boolean isSDCardExist(Context context) {
		return StroageUtil.checkSDCardStatus();
	}

	/**
	 * @return the text with its full-width characters (and the ideographic space) made half-width
	 */
	public static String ToDBC(String input) {
		char[] chars = input.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == '\u3000') {
				chars[i] = ' ';
			} else if (chars[i] >= '\uFF01' && chars[i] <= '\uFF5E') {
				chars[i] = (char) (chars[i] - 0xFEE0);
			}
		}
		return new String(chars);
	}
}
