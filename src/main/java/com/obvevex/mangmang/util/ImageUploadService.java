/*
 * Runs one upload for each start command. A worker thread gathers the query and form fields,
 * reading and Base64-encoding each picture, then posts the send to the main thread, where
 * MyHttpUtils posts the form. A failed file read, a failed request and a reply whose code is not 0
 * all end in the same broadcast through finished.
 */
package com.obvevex.mangmang.util;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;

import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.net.MyHttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片上传: sends a new trend (the text, the type 1 心情 / 2 相册 and the pictures of path_list,
 * each with its remark) to trends/create, then broadcasts action_image_uploaded with
 * image_uploaded_type Constant.IMAGE_UPLOAD_SUCCESS or IMAGE_UPLOAD_FAIL. The pictures go in the
 * form body, each as Base64 under "image" with its "remark" beside it.
 */
public class ImageUploadService extends Service {

	private static final String URL = "http://server.example:8080/apis/trends/create";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// Without an intent there is nothing to send.
		if (intent == null) {
			return START_NOT_STICKY;
		}
		final User user = SharePreferenceUtils.getInstance(this).getUser();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final RequestParams params = new RequestParams();
				try {
					// A missing user sends an empty loginCustomerId, and the type falls back to 1
					// when the extra is absent.
					params.addQueryStringParameter("loginCustomerId", user == null ? "" : user.getId() + "");
					params.addQueryStringParameter("type", intent.getIntExtra(IntentBundleKey.IMAGE_UPLOAD_TYPE, 1) + "");
					params.addBodyParameter("content", intent.getStringExtra(IntentBundleKey.IMAGE_UPLOAD_CONTENT));
					ArrayList<String> paths = intent.getStringArrayListExtra(IntentBundleKey.IMAGE_PATH_LIST);
					ArrayList<String> remarks = intent.getStringArrayListExtra(IntentBundleKey.IMAGE_REMARK_LIST);
					// Remarks pair with paths by index, and a shorter remark list gives "" for the
					// rest; for example, three paths and two remarks send an empty third remark.
					// NO_WRAP keeps each Base64 text on one line.
					for (int i = 0; paths != null && i < paths.size(); i++) {
						params.addBodyParameter("image", Base64.encodeToString(read(new File(paths.get(i))), Base64.NO_WRAP));
						params.addBodyParameter("remark", remarks != null && i < remarks.size() ? remarks.get(i) : "");
					}
				} catch (IOException e) {
					AppLog.Loge("ImageUploadService", e.toString());
					// A file that can't be read fails the whole upload before any request is sent.
					finished(Constant.IMAGE_UPLOAD_FAIL);
					return;
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						upload(params);
					}
				});
			}
		}).start();
		return START_NOT_STICKY;
	}

	private void upload(RequestParams params) {
		MyHttpUtils.getHttpUtils().send(HttpRequest.HttpMethod.POST, URL, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Stays -1 if the body isn't JSON or has no code, which reports failure; only a
				// code of 0 succeeds.
				int code = -1;
				try {
					code = new JSONObject(responseInfo.result).getInt("code");
				} catch (JSONException e) {
					AppLog.Loge("ImageUploadService", responseInfo.result);
				}
				finished(code == 0 ? Constant.IMAGE_UPLOAD_SUCCESS : Constant.IMAGE_UPLOAD_FAIL);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				finished(Constant.IMAGE_UPLOAD_FAIL);
			}
		});
	}

	private void finished(int type) {
		sendBroadcast(new Intent(Constant.ACTION_IMAGEUPLOADED).putExtra(IntentBundleKey.IMAGE_UPLOADED_TYPE, type));
	}

	private static byte[] read(File file) throws IOException {
		FileInputStream in = new FileInputStream(file);
		try {
			// Reads until the array, sized from file.length(), is full or the stream ends.
			byte[] bytes = new byte[(int) file.length()];
			int done = 0;
			for (int n; done < bytes.length && (n = in.read(bytes, done, bytes.length - done)) > 0;) {
				done += n;
			}
			return bytes;
		} finally {
			in.close();
		}
	}
}
