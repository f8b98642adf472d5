package com.obvevex.mangmang.net;

import com.android.volley.Request;

/**
 * One request of RequestManager: its URL, its parser (by class name; none gives the raw reply)
 * and its method, GET unless setPostRequestMethod is called. Parameters stay in the query string
 * for a POST too.
 */
public class RequestParam implements IRequestParam {
	private HttpURL mHttpURL;
	private String mParserClassName;
	private int mMethod = Request.Method.GET;

	public void setmHttpURL(HttpURL httpURL) {
		mHttpURL = httpURL;
	}

	public void setmParserClassName(String parserClassName) {
		mParserClassName = parserClassName;
	}

	public String getmParserClassName() {
		return mParserClassName;
	}

	public void setPostRequestMethod() {
		mMethod = Request.Method.POST;
	}

	@Override
	public String buildRequestUrl() {
		return mHttpURL.buildUrl();
	}

	@Override
	public int requestMethod() {
		return mMethod;
	}
}
