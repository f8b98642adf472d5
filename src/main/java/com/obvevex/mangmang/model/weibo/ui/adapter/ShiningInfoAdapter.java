/*
 * Shows a post and its discussion in one list: a header row with the post's author, text, time,
 * image grid and delete button, then one row per message, each with its replies inflated inline
 * below it. getItemViewType makes position 0 the post and maps every later position p to
 * messageItems.get(p - 1). Taps open dialogs that either redirect to a reply screen or start one
 * of three POST deletions. Each deletion reports start, failure and success to the shared Handler.
 * On success it edits messageItems or a message's reply list in place and refreshes the list, or
 * finishes the Activity when the post itself was deleted.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.weibo.listener.PostManagerListener;
import com.obvevex.mangmang.model.weibo.model.entity.ImageEntity;
import com.obvevex.mangmang.model.weibo.model.entity.MessageEntity;
import com.obvevex.mangmang.model.weibo.model.entity.MessageViewHolder;
import com.obvevex.mangmang.model.weibo.model.entity.ReplyEntity;
import com.obvevex.mangmang.model.weibo.model.entity.ShiningInfoEntity;
import com.obvevex.mangmang.net.MyHttpUtils;
import com.obvevex.mangmang.util.AlertDialogUtils;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.ImageLoaderUtil;
import com.obvevex.mangmang.util.RedirectHelper;
import com.obvevex.mangmang.util.Utility;
import com.obvevex.mangmang.util.adapter.NoScrollGridAdapter;
import com.obvevex.mangmang.util.view.NoScrollGridView;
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

public class ShiningInfoAdapter extends BaseAdapter {

	private Activity context;
	private ShiningInfoEntity mEntity;
	/**
	 * Held by reference, not copied, so the removals done after successful deletions also change
	 * the caller's list.
	 */
	private List<MessageEntity> messageItems;
	private LayoutInflater inflater;
	/**
	 * Receives the NET_LOAD, NET_SUCCESS and NET_FAILURE messages from every request and is also
	 * handed to the grid adapter.
	 */
	private Handler mLoadHandler;
	/**
	 * Assigned only when the header row is bound with a non-empty gallery; updata depends on it
	 * being set.
	 */
	private NoScrollGridAdapter mGridViewAdapter;
	/**
	 * Kept in a field so the confirm button's listener, created before the dialog exists, can
	 * dismiss it.
	 */
	protected Dialog mAlertDialog;

	public ShiningInfoAdapter(Activity context, ShiningInfoEntity mEntity,
			List<MessageEntity> messageItems, Handler mLoadHandler) {
		this.context = context;
		this.mEntity = mEntity;
		this.mLoadHandler = mLoadHandler;
		this.messageItems = messageItems;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The extra row is the post header; with three messages the list has four rows, and
		// positions 1 to 3 map to messages 0 to 2.
		return messageItems.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 returns the post entity; every other position is shifted down by one into
		// messageItems.
		return getItemViewType(position) == 0 ? mEntity : messageItems
				.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int type = getItemViewType(position);
		ViewHolderInfo viewHolderInfo = null;
		MessageViewHolder viewHolderMessage = null;
		// Because getViewTypeCount is 2 and the list recycles views per type, a reused view
		// carries the holder class that matches the current type, so the tag casts in the else
		// branch line up.
		if (convertView == null) {
			switch (type) {
			case 0:
				viewHolderInfo = new ViewHolderInfo();
				convertView = inflater.inflate(
						R.layout.fragment_shining_info_item, null);
				viewHolderInfo.mImage = (ImageView) convertView
						.findViewById(R.id.shining_info_item_image);
				viewHolderInfo.mName = (TextView) convertView
						.findViewById(R.id.shining_info_item_name);
				viewHolderInfo.mContent = (TextView) convertView
						.findViewById(R.id.shining_info_item_content);
				viewHolderInfo.mGridView = (NoScrollGridView) convertView
						.findViewById(R.id.shining_info_item_gridview);
				viewHolderInfo.mtime = (TextView) convertView
						.findViewById(R.id.shining_info_item_time);
				viewHolderInfo.mDel = (TextView) convertView
						.findViewById(R.id.weibodetail_delete);
				convertView.setTag(viewHolderInfo);
				break;
			case 1:
				viewHolderMessage = new MessageViewHolder();
				convertView = inflater.inflate(
						R.layout.fragment_shining_info_message_item, null);
				viewHolderMessage.mIcon = (ImageView) convertView
						.findViewById(R.id.shining_info_message_icon);
				viewHolderMessage.mName = (TextView) convertView
						.findViewById(R.id.shining_info_message_name);
				viewHolderMessage.mtime = (TextView) convertView
						.findViewById(R.id.shining_info_message_time);
				viewHolderMessage.mReply = (TextView) convertView
						.findViewById(R.id.shining_info_message_reply);
				viewHolderMessage.mContent = (TextView) convertView
						.findViewById(R.id.shining_info_message_content);
				viewHolderMessage.addReply = (LinearLayout) convertView
						.findViewById(R.id.shining_info_message_add_reply);
				viewHolderMessage.item_line = (ImageView) convertView
						.findViewById(R.id.item_line);
				convertView.setTag(viewHolderMessage);
				break;
			}
		} else {
			switch (type) {
			case 0:
				viewHolderInfo = (ViewHolderInfo) convertView.getTag();
				break;
			case 1:
				viewHolderMessage = (MessageViewHolder) convertView.getTag();
				break;
			}
		}
		switch (type) {
		case 0:
			// The header gets its own background color so it stands apart from the message rows.
			convertView.setBackgroundResource(R.color.shining_info_content);
			ImageLoader.getInstance().displayImage(mEntity.getCustomerImage(),
					viewHolderInfo.mImage, ImageLoaderUtil.mUserIconLoaderOptions);
			viewHolderInfo.mName.setText(mEntity.getCustomerName());
			viewHolderInfo.mContent.setText(mEntity.getContent());
			viewHolderInfo.mtime.setText(mEntity.getCreateTime());
			// The grid shows thumbnails, but a tap passes the tapped index together with the full
			// gallery list to the image viewer, so both lists are expected to line up index for
			// index.
			if (mEntity.getGallerys() != null && mEntity.getGallerys().size() > 0) {
				mGridViewAdapter = new NoScrollGridAdapter(
						mEntity.getThumnail(), context, 9,
						mLoadHandler);
				viewHolderInfo.mGridView.setAdapter(mGridViewAdapter);
				viewHolderInfo.mGridView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								RedirectHelper.showImage(context, position,
										mEntity.getGallerys(),mEntity.isDelAble());
							}
						});
			}
			// INVISIBLE rather than GONE keeps the delete button's space, so the header layout
			// does not shift between deletable and non-deletable posts.
			if(mEntity.isDelAble()){
				viewHolderInfo.mDel.setVisibility(View.VISIBLE); 
			}else{
				viewHolderInfo.mDel.setVisibility(View.INVISIBLE);
			}
			// The listener is attached whether or not the button is shown; only its visibility
			// decides whether it can be tapped.
			viewHolderInfo.mDel.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// The confirm button runs requestDelInfo and then dismisses the dialog; the
					// second button is given a null listener.
					mAlertDialog = AlertDialogUtils.displayMyAlertChoice(context, 
							context.getResources().getString(R.string.info_delete_title),
							context.getResources().getString(R.string.is_delete_message),
							context.getResources().getString(R.string.confirm),  new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {  
                                	requestDelInfo();
									mAlertDialog.dismiss();
                                }
                             },context.getResources().getString(R.string.message_delete), null);
					mAlertDialog.show();
				}
			});
			break;
		case 1:
			// A recycled row may still hold reply views from another message, so they are cleared
			// before this message's replies are added.
			viewHolderMessage.addReply.removeAllViews();
			final MessageEntity entity = messageItems.get(position - 1);
			ImageLoader.getInstance().displayImage(entity.getUserImage(),
					viewHolderMessage.mIcon, ImageLoaderUtil.mUserIconLoaderOptions);
			viewHolderMessage.mName.setText(entity.getUserName());
			viewHolderMessage.mContent.setText(entity.getContent());
			viewHolderMessage.mtime.setText(entity.getCreateTime());
			viewHolderMessage.mReply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the message index, not the list position, to the reply screen.
					RedirectHelper.showReply(context, position - 1, entity, 1);
				}
			});
			// Only deletable messages get a row tap, which opens a bottom dialog with a single
			// delete item. requestDelComment receives the list position and subtracts one itself.
			if(entity.isDelAble()){
				convertView.setClickable(true);
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						AlertDialog dialog = new AlertDialog.Builder(context)
				        .setItems(new String[]{ "删除" }, new DialogInterface.OnClickListener() {
				                    // 然后再根据用户选择的哪一项来做相应的逻辑处理
				                    public void onClick(DialogInterface dialog, int item) {
				                    	requestDelComment(position);
				                    }
				                })
				                .show();
				        dialog.getWindow().setGravity(Gravity.BOTTOM);
						dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					}
				});
			}else{
				convertView.setClickable(false);
			}
			// The divider line is shown only when the message has replies; with zero replies no
			// reply views are inflated.
			int size = entity.getReplies().size();
			if (size > 0) {
				viewHolderMessage.item_line.setVisibility(View.VISIBLE);
				for (int i = 0; i < size; i++) {
					final ReplyEntity re=entity.getReplies().get(i);
						View view = (LinearLayout) inflater.inflate(
							R.layout.fragment_shining_message_reply_item, null);
					TextView content = (TextView) view
							.findViewById(R.id.shining_reply_content);
					TextView time = (TextView) view
							.findViewById(R.id.shining_reply_time);
					// Both user names and the reply text go through htmlText, so markup typed by
					// users is escaped before Html.fromHtml. The only tag that is interpreted is
					// the colored font tag around the sender's name.
					String str = "<font color='#1bbc9b'>"+htmlText(re.getFromUserName())+"</font> 回复 "+htmlText(re.getToUserName())+" : "+htmlText(re.getContent());
					content.setText(Html.fromHtml(Utility.ToDBC(str)));
					time.setText(re.getCreateTime());
					// Index 0 is the reply option in both arrays, and a delete option exists only
					// at index 1 for deletable replies, so any choice other than 0 means delete.
					final String[] ss;
					if(re.isDelAble()){
						ss= new String[]{ "回复","删除" };
					}else{
						ss= new String[]{"回复"};
					}
					view.setBackgroundResource(R.drawable.listview_item_click_select);
					view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							AlertDialog dialog = new AlertDialog.Builder(context)
					        .setItems(ss, new DialogInterface.OnClickListener() {
					                    public void onClick(DialogInterface dialog, int item) {
					                    	// The index is looked up when the dialog item is
					                    	// chosen, not taken from the loop counter. This way it
					                    	// matches the reply's current place in the list even
					                    	// if the list changed after binding.
					                    	int pos=entity.getReplies().indexOf(re);
					                    	if(item==0){
							                    RedirectHelper.showReply(context, position - 1, pos, re);
					                    	}else{
					                    		// Passes the list position; requestDelReply
					                    		// subtracts one to reach the message.
					                    		requestDelReply(position,pos);
					                    	}
					                    }
					                })
					                .show();
							dialog.getWindow().setGravity(Gravity.BOTTOM);
							dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						}
					});
					viewHolderMessage.addReply.addView(view);
				}
			}else{
				viewHolderMessage.item_line.setVisibility(View.GONE);
			}
			break;
		}
		return convertView;
	}

	/**
	 * Caches the header row's child views so they are looked up only once per inflated view.
	 */
	static class ViewHolderInfo {

		private ImageView mImage;
		private TextView mDel;
		private TextView mName;
		private TextView mContent;
		private NoScrollGridView mGridView;
		private TextView mtime;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the first position is the header; every other position is a message row.
		return position == 0 ? 0 : 1;
	}

	private static String htmlText(String value) {
		// String.valueOf turns a null name or text into the literal text "null" instead of
		// failing. The text is then converted with ToDBC and HTML-escaped, for example a < in user
		// text becomes &lt;.
		return TextUtils.htmlEncode(Utility.ToDBC(String.valueOf(value)));
	}

	/**
	 * Swaps in new thumbnails and refreshes both the grid and the whole list. It relies on the
	 * header already having been bound with a gallery so that mGridViewAdapter exists.
	 */
	public void updata(ArrayList<ImageEntity> gallerys) {
		mEntity.setThumnail(gallerys);
		mGridViewAdapter.notifyDataSetChanged();
		this.notifyDataSetChanged();
	}
	@Override
	public int getViewTypeCount() {
		// Two layouts are used: the post header and the message row.
		return 2;
	}

	/**
	 * position is the list position; the message sits at position - 1 in messageItems, so position
	 * 0, the header, is not a valid argument.
	 */
	private void requestDelComment(final int position) {
		HttpUtils httpUtils = MyHttpUtils.getHttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("replyId",
				messageItems.get(position - 1).getMessageId());
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://api.example:8080/apis/trends/reply/delete", params,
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
						// Signals the handler as the request begins, so the screen can show
						// loading before any result arrives.
						mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						AppLog.Loge(arg0.result);
						// The same captured list position is used to remove the message. The
						// removal happens only after the server reports success, and then the list
						// is redrawn.
						messageItems.remove(position - 1);
						PostManagerListener.newPostManagerListener().notifyDelListener(mEntity.getTrendsId());
						notifyDataSetChanged();
					}
				});
	}
	private void requestDelInfo() {
		HttpUtils httpUtils = MyHttpUtils.getHttpUtils();
		RequestParams params = new RequestParams();
		// The whole post is deleted by its trends id; no message data is sent.
		params.addQueryStringParameter("trendsId",
				mEntity.getTrendsId());
		 System.out.println("--params--"+params.toString());
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://api.example:8080/apis/trends/delete",
				params, new RequestCallBack<String>() {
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
						mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
						AppLog.Loge(arg0.result);
						PostManagerListener.newPostManagerListener()
								.notifyCommentListener(mEntity.getTrendsId());
						// On success the Activity is closed, because the post it shows no longer
						// exists.
						context.finish();
					}
				});
	}
	/**
	 * clickItem is the message's list position, and index is the reply's position inside that
	 * message's reply list.
	 */
	protected void requestDelReply(final int clickItem,final int index) {
			HttpUtils httpUtils = MyHttpUtils.getHttpUtils();
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("replyAtId",messageItems.get(clickItem-1).getReplies().get(index).getId());
			httpUtils.send(HttpRequest.HttpMethod.POST,
					"http://api.example:8080/apis/trends/replyat/delete",
					params, new RequestCallBack<String>() {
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
							mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
							AppLog.Loge(arg0.result);
							JSONObject object;
							try {
								// If the response body is not a JSON object, the JSONException is
								// caught. In that case the reply stays in the list and the view is
								// not refreshed, even though NET_SUCCESS was already sent.
								object = new JSONObject(arg0.result);
								object.optString("data", "");
								// Removes by int position, so index has to still point at the same
								// reply when the response arrives.
								messageItems.get(clickItem-1).getReplies().remove(index);
								notifyDataSetChanged();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
	}
}
