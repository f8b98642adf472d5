package com.obvevex.mangmang.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Server times (unix seconds, as text) for display, e.g. "2014-05-06 13:20". Text that is not a
 * number is shown as it came.
 */
public class TimeChange {

	public static String times(String time) {
		if (time == null) {
			return "";
		}
		try {
			long seconds = Long.parseLong(time.trim());
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
		} catch (NumberFormatException e) {
			return time;
		}
	}
}
