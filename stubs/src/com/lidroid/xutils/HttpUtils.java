/*
 * Replacement for xUtils 2's HttpUtils (com.lidroid.xutils), which no package registry serves: only
 * the members that the app calls. send() does the request over HttpURLConnection on a worker
 * thread (so the http.proxyHost / http.proxyPort setting applies) and calls the callback back on the
 * main thread: onStart before the request, then onSuccess with the body or onFailure.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private int mSoTimeout = 15000;

	/** Responses are never cached here, so the expiry has nothing to set. */
	public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
		return this;
	}

	public HttpUtils configSoTimeout(int timeout) {
		mSoTimeout = timeout;
		return this;
	}

	public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	public void send(final HttpRequest.HttpMethod method, String url, RequestParams params,
			final RequestCallBack<String> callBack) {
		final String fullUrl = params == null ? url : params.appendQuery(url);
		final byte[] body = params == null ? null : params.body();
		callBack.onStart();
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final String result = request(method, fullUrl, body);
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<String>(result));
						}
					});
				} catch (final Exception e) {
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e), String.valueOf(e.getMessage()));
						}
					});
				}
			}
		});
	}

	private String request(HttpRequest.HttpMethod method, String url, byte[] body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod(method.name());
			connection.setReadTimeout(mSoTimeout);
			if (method == HttpRequest.HttpMethod.POST && body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=utf-8");
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			int code = connection.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new HttpException("HTTP " + code);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			connection.disconnect();
		}
	}
}
