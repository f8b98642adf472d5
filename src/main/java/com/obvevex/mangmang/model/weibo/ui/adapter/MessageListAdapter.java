/*
 * Binds a list of message entities to rows that show the poster's avatar, name, time and text,
 * followed by one inflated sub-row per reply. Delete and reply controls appear only when the
 * entity allows them. Deleting a message goes through a confirm dialog, and deleting a reply goes
 * through a one-item dialog anchored at the bottom. Both deletions post to the server and report
 * start, success and failure to the handler passed to the constructor. On a parsed success they
 * remove the entity from the list reference held here and refresh the rows.
 */
package com.obvevex.mangmang.model.weibo.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.weibo.model.entity.MessageEntity;
import com.obvevex.mangmang.model.weibo.model.entity.MessageViewHolder;
import com.obvevex.mangmang.model.weibo.model.entity.ReplyEntity;
import com.obvevex.mangmang.net.MyHttpUtils;
import com.obvevex.mangmang.util.AlertDialogUtils;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.ImageLoaderUtil;
import com.obvevex.mangmang.util.RedirectHelper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListAdapter extends BaseAdapter {

	private Activity context;
	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied: removals made after a successful delete change the caller's
	 * list as well.
	 */
	private List<MessageEntity> items;
	private Handler mLoadHandler;
	/**
	 * Holder of the row currently being bound. It is reset and reassigned on every getView call,
	 * so it is only meaningful inside that call.
	 */
	private MessageViewHolder vh;

	/**
	 * Confirm dialog from the most recent delete tap. Its confirm listener starts the request and
	 * then dismisses this same dialog.
	 */
	protected Dialog mAlertDialog;

	public MessageListAdapter(Activity context, ArrayList<MessageEntity> items,
			Handler mHandler) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.mLoadHandler = mHandler;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		vh = null;
		// A recycled row already carries its holder as its tag, so findViewById runs only when a
		// row is first inflated.
		if (convertView == null) {
			vh = new MessageViewHolder();
			convertView = inflater.inflate(
					R.layout.fragment_shining_message_list_item, null);
			vh.mIcon = (ImageView) convertView
					.findViewById(R.id.shining_message_item_icon);
			vh.mName = (TextView) convertView
					.findViewById(R.id.shining_message_item_name);
			vh.mtime = (TextView) convertView
					.findViewById(R.id.shining_message_item_time);
			vh.mDel = (TextView) convertView
					.findViewById(R.id.shining_message_item_del);
			vh.mReply = (TextView) convertView
					.findViewById(R.id.shining_message_item_reply);
			vh.mContent = (TextView) convertView
					.findViewById(R.id.shining_message_item_content);
			vh.addReply = (LinearLayout) convertView
					.findViewById(R.id.shining_message_add_reply);
			vh.item_line = (ImageView) convertView
					.findViewById(R.id.item_line);
			convertView.setTag(vh);
		} else {
			vh = (MessageViewHolder) convertView.getTag();
		}
		// A recycled row still holds reply sub-rows from the item it showed last. Clearing them
		// first stops replies from piling up or carrying over to another item.
		vh.addReply.removeAllViews();
		final MessageEntity entity = items.get(position);
		ImageLoader.getInstance().displayImage(entity.getUserImage(),
				vh.mIcon, ImageLoaderUtil.mUserIconLoaderOptions);
		vh.mName.setText(entity.getUserName());
		vh.mContent.setText(entity.getContent());
		vh.mtime.setText(entity.getCreateTime());
		if (!entity.isReplyAble()) {
			// INVISIBLE rather than GONE keeps the control's space in the layout.
			vh.mReply.setVisibility(View.INVISIBLE);
		} else {
			vh.mReply.setVisibility(View.VISIBLE);
		}
		if (!entity.isDelAble()) {
			vh.mDel.setVisibility(View.INVISIBLE);
		} else {
			vh.mDel.setVisibility(View.VISIBLE);
		}
		vh.mDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mAlertDialog = AlertDialogUtils.displayMyAlertChoice(context, context.getResources().getString(R.string.message_delete), context.getResources().getString(R.string.is_delete_message),context.getResources().getString(R.string.confirm), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener captured the row position. requestDelBoard reads
						// items.get(position) when confirm is pressed, not when the row was bound.
						requestDelBoard(position);
						mAlertDialog.dismiss();
					}
				}, context.getResources().getString(R.string.cancel), null);
				mAlertDialog.show();
			}
		});
		vh.mReply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RedirectHelper.showReply(context, position, entity, 2);
			}
		});
		// With no replies, the divider is hidden and the row is returned before the reply loop
		// runs.
		int replySize = entity.getReplies().size();
		if (replySize > 0) {
			vh.item_line.setVisibility(View.VISIBLE);
		}
		else{
			vh.item_line.setVisibility(View.GONE);
			return convertView;
		}
		for (int i = 0; i < replySize; i++) {
			final ReplyEntity re = entity.getReplies().get(i);
			LinearLayout view = (LinearLayout) inflater.inflate(
					R.layout.fragment_shining_message_reply_item, null);
			TextView content = (TextView) view
					.findViewById(R.id.shining_reply_content);
			TextView time = (TextView) view
					.findViewById(R.id.shining_reply_time);
			// Name and content are HTML-escaped before being wrapped in the font tag, so user text
			// is shown literally rather than parsed. For example, "a<b" becomes "a&lt;b".
			String str = "<font color='#1bbc9b'>" + htmlText(re.getFromUserName()) + "</font>"
					+ " : " + htmlText(re.getContent());
			content.setText(Html.fromHtml(str));
			time.setText(re.getCreateTime());
			// Only replies the user may delete get a click handler and a pressed-state background.
			// Other reply rows are explicitly set not clickable, because the view may be reused.
			if (re.isDelAble()) {
				view.setClickable(true);
				view.setBackgroundResource(R.drawable.listview_item_click_select);
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AlertDialog dialog = new AlertDialog.Builder(context)
								.setItems(
										new String[] { "删除" },
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// The index is looked up at click time from the
												// captured reply object, not from the loop counter,
												// so it reflects any replies removed since the row
												// was bound.
												int replyIndex = entity
														.getReplies().indexOf(
																re);
												// Index 0 is the only item the dialog offers.
												if (which == 0) {
													// 删除
													requestDelReply(position,
															replyIndex);
												}
											}
										}).show();
						// Window changes are applied after show(), placing the dialog at the
						// bottom at full screen width.
						dialog.getWindow().setGravity(Gravity.BOTTOM);
						dialog.getWindow().setLayout(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);

					}
				});
			} else {
				view.setClickable(false);
			}
			vh.addReply.addView(view);
		}
		return convertView;
	}

	private static String htmlText(String text) {
		// Null becomes the literal text "null", the same result plain string concatenation would
		// give.
		return text == null ? "null" : TextUtils.htmlEncode(text);
	}

	/**
	 * clickItem is an index into items. The handler gets NET_LOAD when the request starts, then
	 * NET_SUCCESS or NET_FAILURE when it ends.
	 */
	protected void requestDelBoard(final int clickItem) {
		HttpUtils httpUtils = MyHttpUtils.getHttpUtils();
		RequestParams params = new RequestParams();
		// The entity is captured now, so the success callback removes this object by identity
		// rather than whatever sits at clickItem later.
		final MessageEntity message = items.get(clickItem);
		params.addQueryStringParameter("boardId", message
				.getMessageId());
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://api.example:8080/apis/trends/board/delete", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("onFailure", arg1);
						mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onStart() {
						super.onStart();
						// NET_LOAD is sent when the request begins, before any response arrives.
						mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// NET_SUCCESS goes to the handler before the body is parsed, so it is sent
						// even when the later parse fails and nothing is removed.
						mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						AppLog.Loge(arg0.result);
						try {
							JSONObject obj = new JSONObject(arg0.result);
							obj.optString("data", "");
							// The removal depends only on the body parsing as JSON, not on what
							// the body contains.
							items.remove(message);
							notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	protected void requestDelReply(final int clickItem, final int index) {
		HttpUtils httpUtils = MyHttpUtils.getHttpUtils();
		RequestParams params = new RequestParams();
		final MessageEntity message = items.get(clickItem);
		// The index comes from indexOf at click time, and the reply object is captured here for
		// removal in onSuccess.
		final ReplyEntity reply = message.getReplies().get(index);
		params.addQueryStringParameter("boardReplyId", reply.getId());
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://api.example:8080/apis/trends/board/reply/delete", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("onFailure", arg1);
						// Transport failure leaves the list untouched and only reports
						// NET_FAILURE.
						mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onStart() {
						super.onStart();
						mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// Same order as in requestDelBoard: the handler is told of success before
						// parsing, and the refresh follows only a successful parse.
						mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						AppLog.Loge(arg0.result);
						try {
							JSONObject obj = new JSONObject(arg0.result);

							obj.optString("data", "");
							// Runs only after the response parses as JSON. Removal is of the reply
							// captured when the request was sent.
							message.getReplies().remove(reply);
							notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
