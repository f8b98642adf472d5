package com.obvevex.mangmang.net;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import java.io.UnsupportedEncodingException;

/**
 * Sends a RequestParam through one shared Volley queue. The reply is decoded as UTF-8 and handed
 * to the parser named by the RequestParam; the listener gets what the parser returns, or the raw
 * String when no parser is named. A reply the parser can't read goes to the error listener.
 */
public class RequestManager {
	private static RequestQueue mRequestQueue;

	public static void getRequestData(Context context, final Response.Listener<Object> listener,
			Response.ErrorListener errorListener, final RequestParam param) {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		String url = param.buildRequestUrl();
		AppLog.Logd("RequestManager", url);
		mRequestQueue.add(new Request<String>(param.requestMethod(), url, errorListener) {

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				try {
					return Response.success(new String(response.data, "UTF-8"),
							HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					return Response.error(new ParseError(e));
				}
			}

			/**
			 * Parses on the main thread: some parsers fill the carts, whose listeners touch views.
			 */
			@Override
			protected void deliverResponse(String body) {
				Object result = body;
				if (param.getmParserClassName() != null) {
					try {
						Parser parser = (Parser) Class.forName(param.getmParserClassName())
								.newInstance();
						result = parser.fromJson(body);
					} catch (Exception e) {
						AppLog.Loge("RequestManager", "no parser " + e);
						result = null;
					}
					if (result == null) {
						deliverError(new ParseError(new Exception("unreadable reply: " + body)));
						return;
					}
				}
				listener.onResponse(result);
			}
		});
	}
}
