package com.obvevex.mangmang.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * A request URL: the base, then (key, value) pairs in the order they were set. A key may repeat
 * (cart_id[] once per product); each value belongs to the key set last before it.
 */
public class HttpURL {
	private String mBaseUrl;
	private List<String> mKeys = new ArrayList<String>();
	private List<String> mValues = new ArrayList<String>();

	public void setmBaseUrl(String baseUrl) {
		mBaseUrl = baseUrl;
	}

	public HttpURL setmGetParamPrefix(String key) {
		mKeys.add(key);
		mValues.add("");
		return this;
	}

	public HttpURL setmGetParamValues(String value) {
		mValues.set(mValues.size() - 1, value == null ? "" : value);
		return this;
	}

	/**
	 * The numbered forms set one more pair, like setmGetParamPrefix / setmGetParamValues.
	 */
	public HttpURL setmGetParamPrefix1(String key) {
		return setmGetParamPrefix(key);
	}

	public HttpURL setmGetParamValues1(String value) {
		return setmGetParamValues(value);
	}

	public HttpURL setmGetParamPrefix2(String key) {
		return setmGetParamPrefix(key);
	}

	public HttpURL setmGetParamValues2(String value) {
		return setmGetParamValues(value);
	}

	public HttpURL setmGetParamPrefix3(String key) {
		return setmGetParamPrefix(key);
	}

	public HttpURL setmGetParamValues3(String value) {
		return setmGetParamValues(value);
	}

	/**
	 * The base with the pairs UTF-8 encoded in its query string.
	 */
	public String buildUrl() {
		StringBuilder url = new StringBuilder(mBaseUrl);
		for (int i = 0; i < mKeys.size(); i++) {
			char last = url.charAt(url.length() - 1);
			if (url.indexOf("?") < 0) {
				url.append('?');
			} else if (last != '?' && last != '&') {
				url.append('&');
			}
			url.append(encode(mKeys.get(i))).append('=').append(encode(mValues.get(i)));
		}
		return url.toString();
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	@Override
	public String toString() {
		return buildUrl();
	}
}
