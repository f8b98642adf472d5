/*
 * Binds one post thread to a list: the row at position 0 shows the main post (avatar, title,
 * content, image grid, extra key/value fields) and every later row shows a reply post with its
 * nested replies. getItemViewType splits rows into these two layouts, so getView inflates and
 * caches one holder type per row and then fills it from mPostList. Delete and reply actions never
 * change the list here; they go to the DeleteListener and ReplyListener given at construction, and
 * updateListView swaps in a new list and refreshes.
 */
package com.obvevex.mangmang.model.pcenter.parser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.weibo.listener.DeleteListener;
import com.obvevex.mangmang.model.weibo.listener.ReplyListener;
import com.obvevex.mangmang.model.weibo.model.entity.LowPost;
import com.obvevex.mangmang.model.weibo.model.entity.MostHighPost;
import com.obvevex.mangmang.model.weibo.model.entity.Post;
import com.obvevex.mangmang.model.weibo.model.entity.Reply;
import com.obvevex.mangmang.util.AlertDialogUtils;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.ImageLoaderUtil;
import com.obvevex.mangmang.util.RedirectHelper;
import com.obvevex.mangmang.util.adapter.NoScrollGridAdapter;
import com.obvevex.mangmang.util.view.NoScrollGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopicInfoAdapter extends BaseAdapter {
	private Activity mContext;
	private DeleteListener mDeleteListener;
	private ReplyListener mReplyListener;
	private List<Post> mPostList;
	/**
	 * Holds the confirm dialog opened from the main post's delete area so that its confirm button
	 * can dismiss it; each tap replaces it with a new dialog.
	 */
	protected Dialog mAlertDialog;

	public TopicInfoAdapter(final Activity context, List<Post> postList,
			DeleteListener deleteListener, ReplyListener replyListener) {
		this.mContext = context;
		this.mPostList = postList;
		this.mDeleteListener = deleteListener;
		this.mReplyListener = replyListener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return mPostList != null ? mPostList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mPostList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolderInfo viewHolderInfo = null;
		ReplyItemHolderInfo viewHolderMessage = null;
		// Type 0 is the main post and type 1 a reply post; both the inflate and the bind steps
		// below switch on it.
		int type = getItemViewType(position);
		// A new row inflates the layout for its type and caches its child views in a holder stored
		// as the tag, so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			switch (type) {
			case 0:
				viewHolderInfo = new ViewHolderInfo();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.fragment_life_helper_info_item, null);
				viewHolderInfo.mImage = (ImageView) convertView
						.findViewById(R.id.life_helper_info_item_image);
				AppLog.Logd("Fly",
						"viewHolderInfo.mImage=====" + viewHolderInfo.mImage);
				viewHolderInfo.mName = (TextView) convertView
						.findViewById(R.id.life_helper_info_item_name);
				viewHolderInfo.mContent = (TextView) convertView
						.findViewById(R.id.life_helper_info_item_content);
				viewHolderInfo.mGridView = (NoScrollGridView) convertView
						.findViewById(R.id.life_helper_info_item_gridview);
				viewHolderInfo.mtime = (TextView) convertView
						.findViewById(R.id.life_helper_info_item_time);
				viewHolderInfo.mDel = (TextView) convertView
						.findViewById(R.id.life_helper_info_item_del);
				viewHolderInfo.mSpecialView = (LinearLayout) convertView
						.findViewById(R.id.life_helper_special_info);
				viewHolderInfo.mTitle = (TextView) convertView
						.findViewById(R.id.life_helper_info_item_title);
				viewHolderInfo.mCommunityName = (TextView) convertView
						.findViewById(R.id.life_helper_info_community_name);
				viewHolderInfo.mDelLayout = (LinearLayout) convertView
						.findViewById(R.id.life_helper_info_item_del_wrapper);
				convertView.setTag(viewHolderInfo);
				break;
			case 1:
				viewHolderMessage = new ReplyItemHolderInfo();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.fragment_life_helper_message_item, null);
				viewHolderMessage.mIcon = (ImageView) convertView
						.findViewById(R.id.life_helper_message_icon);
				viewHolderMessage.mName = (TextView) convertView
						.findViewById(R.id.life_helper_message_name);
				viewHolderMessage.mtime = (TextView) convertView
						.findViewById(R.id.life_helper_message_time);
				viewHolderMessage.mReply = (TextView) convertView
						.findViewById(R.id.life_helper_message_reply);
				viewHolderMessage.mContent = (TextView) convertView
						.findViewById(R.id.life_helper_message_content);
				viewHolderMessage.addReply = (LinearLayout) convertView
						.findViewById(R.id.life_helper_message_add_reply);
				viewHolderMessage.item_line = (ImageView) convertView
						.findViewById(R.id.item_line);
				viewHolderMessage.mCommunityName = (TextView) convertView
						.findViewById(R.id.life_helper_message_community_name);
				convertView.setTag(viewHolderMessage);
				break;
			default:
				break;
			}

		} else {
			// Because getViewTypeCount returns 2, the list hands back only a recycled view of the
			// same type, so the tag cast matches the holder class.
			switch (type) {
			case 0:
				viewHolderInfo = (ViewHolderInfo) convertView.getTag();
				break;

			case 1:
				viewHolderMessage = (ReplyItemHolderInfo) convertView.getTag();
				break;

			default:
				break;
			}
		}
		switch (type) {
		case 0:
			// The cast requires the element at position 0 to be a MostHighPost; any other Post
			// subtype there throws ClassCastException.
			final MostHighPost post = (MostHighPost) mPostList.get(position);
			ImageLoader.getInstance().displayImage(
					post.getmCustomerAvatar(),
					viewHolderInfo.mImage,
					ImageLoaderUtil.mUserIconLoaderOptions);
			viewHolderInfo.mName.setText(post.getmCustomName());
			viewHolderInfo.mTitle.setText(post.getmTitle());
			viewHolderInfo.mCommunityName.setText(post.getmCommunityName());
			viewHolderInfo.mContent.setText(post.getmContent());
			if (post.getmImageList() != null && post.getmImageList().size() > 0) {
				viewHolderInfo.mGridView.setVisibility(View.VISIBLE);
				NoScrollGridAdapter mGridAdapter = new NoScrollGridAdapter(
						post.getmImageList(), mContext, 9);
				viewHolderInfo.mGridView.setAdapter(mGridAdapter);

			} else {
				// Even with no images the grid gets a fresh adapter over the null or empty list
				// before it is hidden, so a recycled row drops the previous post's image adapter.
				NoScrollGridAdapter mGridAdapter = new NoScrollGridAdapter(
						post.getmImageList(), mContext,0);
				viewHolderInfo.mGridView.setAdapter(mGridAdapter);
				viewHolderInfo.mGridView.setVisibility(View.GONE);
			}
			
			viewHolderInfo.mGridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// The inner position is the tapped cell index, and it is used to pick from the
					// big-image list, so that list must be in the same order as getmImageList.
					RedirectHelper.showImage(mContext, position,
							post.getmBigImageUrlList(),false);
				}
			});

			viewHolderInfo.mtime.setText(post.getmCreateTime());

			if (post.ismRemovaBle()) {
				viewHolderInfo.mDel.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the label's space, so the row layout does not
				// shift between removable and non-removable posts.
				viewHolderInfo.mDel.setVisibility(View.INVISIBLE);
			}
			viewHolderInfo.mDelLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is set on the wrapper for every post, so this check, not the
					// label's visibility, is what stops a non-removable post from opening the
					// dialog.
					if (!post.ismRemovaBle()) {
						return;
					}
					mAlertDialog = AlertDialogUtils
							.displayMyAlertChoice(
									mContext,
									mContext.getResources().getString(
											R.string.message_delete),
									mContext.getResources().getString(
											R.string.is_delete_message),
									mContext.getResources().getString(
											R.string.confirm),
									new OnClickListener() {

										@Override
										public void onClick(View v) {
											// Deletion is handed to the listener and the adapter's
											// list is not touched; the caller must supply the new
											// list through updateListView.
											mDeleteListener.deleteHighPost(post);
											mAlertDialog.dismiss();
										}
									}, mContext.getResources().getString(
											R.string.cancel), null);
					mAlertDialog.show();
				}
			});
			// A recycled row may still hold the previous post's field rows, so they are cleared
			// before new ones are added.
			viewHolderInfo.mSpecialView.removeAllViews();
			Map<String, String> map = post.getmFieldsMap();
			// Each map entry with a non-null key and a value that is neither empty nor the literal
			// text "null" becomes a "key : value" row; for example {"Price":"20","Size":"null"}
			// yields only "Price : 20". The map must be non-null, and row order follows the map's
			// key iteration.
			for (String key : map.keySet()) {
				if (key != null && !TextUtils.isEmpty(map.get(key))
						&& !map.get(key).equals("null")) {
					LinearLayout view = (LinearLayout) LayoutInflater.from(
							mContext).inflate(R.layout.fragment_life_helper_special, null);
					TextView tv = (TextView) view.findViewById(R.id.life_helper_special_tv);
					tv.setText(key + " : " + map.get(key));
					viewHolderInfo.mSpecialView.addView(view);
				}
			}
			break;
		case 1:
			// Nested reply rows from a recycled view are removed first so they don't pile up.
			viewHolderMessage.addReply.removeAllViews();
			// Every position after 0 must hold a LowPost, or this cast throws.
			final LowPost lowPost = (LowPost) mPostList.get(position);
			ImageLoader.getInstance().displayImage(
					lowPost.getmCustomerAvatar(),
					viewHolderMessage.mIcon,
					ImageLoaderUtil.mUserIconLoaderOptions);
			viewHolderMessage.mName.setText(lowPost.getmCustomName());
			viewHolderMessage.mCommunityName.setText(lowPost.getmCommunityName());
			viewHolderMessage.mContent.setText(lowPost.getmContent());
			if (!lowPost.ismRemovaBle()) {
				convertView.setClickable(false);
			} else {
				convertView.setClickable(true);
			}
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// This check is what keeps a reply post that can't be removed from showing the
					// delete menu.
					if (!lowPost.ismRemovaBle()) {
						return;
					}
					// The dialog has a single item, so which is ignored and any tap on it asks the
					// listener to delete this reply post.
					AlertDialog dialog = new AlertDialog.Builder(mContext)
							.setItems(new String[] { mContext
									.getString(R.string.delete) },
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											mDeleteListener
													.deleteLowPost(lowPost);
										}
									}).show();
					// The window is adjusted after show(), placing the dialog at the bottom of the
					// screen at full width.
					dialog.getWindow().setGravity(Gravity.BOTTOM);
					dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
				}
			});
			viewHolderMessage.mtime.setText(lowPost.getmCreateTime());
			viewHolderMessage.mReply.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row position is passed along so the listener knows which row the reply
					// belongs to.
					mReplyListener.replyLowPost(lowPost, position);
				}
			});
			// getmReplyList must be non-null; the divider line is shown only when at least one
			// reply exists.
			int replySize = lowPost.getmReplyList().size();
			if (replySize > 0) {
				viewHolderMessage.item_line.setVisibility(View.VISIBLE);
				for (int i = 0; i < replySize; i++) {
					final Reply reply = lowPost.getmReplyList().get(i);
					LinearLayout view = (LinearLayout) LayoutInflater.from(
							mContext).inflate(R.layout.fragment_shining_message_reply_item,
							null);
					TextView content = (TextView) view
							.findViewById(R.id.shining_reply_content);
					TextView time = (TextView) view
							.findViewById(R.id.shining_reply_time);
					time.setText(reply.getmTime());
					// The sender name is wrapped in a colored font tag, followed by the reply
					// string resource, the addressed name, a colon and the content; the whole
					// string is parsed by Html.fromHtml, so only the sender name is colored.
					content.setText(Html.fromHtml("<font color='#1bbc9b'>"
							+ reply.getmHighCustomerName() + "</font>"
							+ mContext.getString(R.string.reply)
							+ reply.getmAtCustomrName() + ": "
							+ reply.getmContent()));
					String[] strs;
					// A removable reply gets a two-item menu (delete, reply); any other reply gets
					// only reply.
					if (reply.ismRemovable()) {
						strs = new String[] {
								mContext.getString(R.string.delete),
								mContext.getString(R.string.reply) };
					} else {
						strs = new String[] { mContext
								.getString(R.string.reply) };
					}
					// A final copy is needed so the anonymous click listener can capture the
					// chosen item array.
					final String[] ss = strs;
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							AlertDialog dialog = new AlertDialog.Builder(
									mContext)
									.setItems(ss,new DialogInterface.OnClickListener() {

														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															// The index meaning depends on the menu built above:
															// for a removable reply ["delete","reply"], 0
															// deletes and 1 replies; for a non-removable one
															// ["reply"], 0 replies. That is why ismRemovable is
															// checked again when which is 0.
															if (which == 0) {
																if (reply.ismRemovable()) {
																	mDeleteListener
																			.deleteReply(reply,position);
																} else {
																	mReplyListener
																			.replyComment(reply,position);
																}
															} else {
																mReplyListener.replyComment(reply,position);
															}
														}
													}).show();
							dialog.getWindow().setGravity(Gravity.BOTTOM);
							dialog.getWindow().setLayout(
									LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT);
						}
					});
					// Replies are appended in the order they appear in the post's reply list.
					viewHolderMessage.addReply.addView(view);
				}
			} else {
				viewHolderMessage.item_line.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the values returned by getItemViewType (0 and 1), which the list uses as
		// recycler indexes and which must stay below this count.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the first row uses the main-post layout; every other row is a reply post.
		return position == 0 ? 0 : 1;
	}

	/**
	 * Cached child views of the main-post layout, stored as the row's tag.
	 */
	static class ViewHolderInfo {
		ImageView mImage;
		TextView mName;
		TextView mtime;
		TextView mTitle;
		TextView mContent;
		TextView mCommunityName;
		NoScrollGridView mGridView;
		TextView mDel;
		LinearLayout mDelLayout;
		LinearLayout mSpecialView;
	}

	/**
	 * Cached child views of the reply-post layout, stored as the row's tag.
	 */
	static class ReplyItemHolderInfo {
		public ImageView mIcon;
		public TextView mName;
		public TextView mtime;
		public TextView mReply;
		public TextView mContent;
		public LinearLayout addReply;
		public TextView mDel;
		public TextView mCommunityName;
		public ImageView item_line;
	}

	public void updateListView(ArrayList<Post> mListItems) {
		// The reference is stored without copying, so later changes to the passed list show up on
		// the next refresh.
		this.mPostList = mListItems;
		notifyDataSetChanged();
	}

}
