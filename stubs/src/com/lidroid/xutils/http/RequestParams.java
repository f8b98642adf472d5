/*
 * Replacement for xUtils 2's RequestParams (see HttpUtils): query-string parameters, which go in the
 * URL for GET and POST alike, and form-body parameters.
 */
package com.lidroid.xutils.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class RequestParams {
	private final StringBuilder mQuery = new StringBuilder();
	private final StringBuilder mBody = new StringBuilder();

	public void addQueryStringParameter(String name, String value) {
		add(mQuery, name, value);
	}

	public void addBodyParameter(String name, String value) {
		add(mBody, name, value);
	}

	private static void add(StringBuilder to, String name, String value) {
		if (to.length() > 0) {
			to.append('&');
		}
		to.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
				.append(URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8));
	}

	/** url with the query-string parameters added. */
	public String appendQuery(String url) {
		if (mQuery.length() == 0) {
			return url;
		}
		return url + (url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?")
				+ mQuery;
	}

	/** The form body, or null when there is none. */
	public byte[] body() {
		return mBody.length() == 0 ? null : mBody.toString().getBytes(StandardCharsets.UTF_8);
	}
}
