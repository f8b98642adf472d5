/*
 * Wraps the xUtils HTTP client as one lazily created shared instance and sends three kinds of
 * server request through it. getHttpUtils builds the instance once, with a cache expiry of 0 and a
 * 10000 ms socket timeout. The fork and reply-delete requests POST the caller's params and report
 * start and success to the caller's Handler. The fork request also parses the reply and tells a
 * ForkChangeListener whether the fork was added or cancelled. The category request GETs shop
 * categories and passes the parsed result, or a failure, to a ShopCategoryRefreshListener.
 */
package com.obvevex.mangmang.net;

import android.os.Handler;
import android.util.Log;

import com.obvevex.mangmang.model.weibo.listener.ForkChangeListener;
import com.obvevex.mangmang.model.weibo.listener.ShopCategoryRefreshListener;
import com.obvevex.mangmang.model.weibo.parser.ForkParser;
import com.obvevex.mangmang.model.weibo.parser.ShopCategoryParser;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;

public class MyHttpUtils extends HttpUtils{
	/**
	 * Null until the first getHttpUtils call; requestFord and requestReplyDel send through it.
	 */
	private static MyHttpUtils mHttpUtils = null;
	
	/**
	 * Configuration happens only when the instance is first created; later calls return it as is.
	 */
	public static MyHttpUtils getHttpUtils(){
		if(mHttpUtils == null){
			mHttpUtils = new MyHttpUtils();
			mHttpUtils.configCurrentHttpCacheExpiry(0);
			// Socket timeout in milliseconds, so 10000 waits ten seconds for data.
			mHttpUtils.configSoTimeout(10000);
		}
		return mHttpUtils;
	}
	
	/**
	 * Read inside the callbacks, so a listener swapped in before a reply arrives is the one that
	 * receives it.
	 */
	private ShopCategoryRefreshListener mShopCategoryRefreshListener;
	
	public void setmShopCategoryRefreshListener(
			ShopCategoryRefreshListener mShopCategoryRefreshListener) {
		this.mShopCategoryRefreshListener = mShopCategoryRefreshListener;
	}
	
	private ForkChangeListener mForkChangeListener;
	public void setmForkChangeListener(ForkChangeListener mForkChangeListener) {
		this.mForkChangeListener = mForkChangeListener;
	}

	/**
	 * This uses the static mHttpUtils, which only getHttpUtils() sets, so call that first. The
	 * fork listener set before this call gets this request's answer.
	 */
	public void requestFord(RequestParams params,final Handler mLoadHandler){
		final ForkChangeListener listener = mForkChangeListener;
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://server.example:8080/apis/trends/fork",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("onFailure", msg);
					}

					@Override
					public void onLoading(long total, long current,boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onStart() {
						super.onStart();
						// The handler gets NET_LOAD on start and NET_SUCCESS on success; onFailure posts no
						// message.
						mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						AppLog.Loge(arg0.result);
						// The parser yields a status string or null; null calls neither listener
						// method.
						String result = ForkParser.getInstence().fromJson(arg0.result);
						if (result != null) {
							// Any other non-null status is reported as a cancel.
							if (result.equals("addSuccess")) {
								listener.onAddSuccess();
							}else {
								listener.onCancelSuccess();
							}
						}
					}
				});
	}
	
	/**
	 * Posts a reply deletion; the body is only logged, so callers learn of success only through
	 * NET_SUCCESS.
	 */
	public void requestReplyDel(RequestParams params,final Handler mLoadHandler){
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"http://server.example:8080/apis/trends/reply/delete",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("onFailure", msg);
					}

					@Override
					public void onLoading(long total, long current,boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onStart() {
						super.onStart();
						mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						AppLog.Loge(arg0.result);
					}
				});
	}
	
	/**
	 * Unlike the two POST methods, this sends through the instance it is called on and takes no
	 * params or handler.
	 */
	public void requestCategory(){
		// Set the category listener before calling. If parsing throws, the error is printed
		// and the failure callback runs.
		send(HttpRequest.HttpMethod.GET,
				"http://server.example:8080/apis/surround/shopCategory",
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String message) {
						error.printStackTrace();
						AppLog.Logd(message);
						mShopCategoryRefreshListener.onRefreshFailed();
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						AppLog.Logd(responseInfo.result);
						try {
							// The parsed categories go straight to onRefreshSuccess; if parsing
							// throws, that call never happens.
							mShopCategoryRefreshListener.onRefreshSuccess(ShopCategoryParser.getInstance()
									.parseShopCategory(responseInfo.result));
						} catch (JSONException e) {
							e.printStackTrace();
							mShopCategoryRefreshListener.onRefreshFailed();
						}
					
					}
				});
	}

}
