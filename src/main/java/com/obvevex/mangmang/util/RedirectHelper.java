/*
 * Builds and fires the Intents that open the weibo-area screens, the image gallery and the image
 * upload service, putting each argument under a key from IntentBundleKey. The CommonFragment
 * overloads call the fragment's own startActivityForResult, so the result goes to that fragment's
 * onActivityResult. Some of these use a fixed request code of 1 and others take the caller's code.
 * The Activity and Context overloads mostly use plain startActivity, so no result comes back.
 * startUploadService and stopUploadService address the same ImageUploadService class, so a stop
 * reaches the instance that a start created.
 */
package com.obvevex.mangmang.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obvevex.mangmang.model.weibo.model.entity.ImageEntity;
import com.obvevex.mangmang.model.weibo.model.entity.MessageEntity;
import com.obvevex.mangmang.model.weibo.model.entity.ReplyEntity;
import com.obvevex.mangmang.model.weibo.ui.activity.HumorShowActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.ImageSelectActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.ImageUploadActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.InformationActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.MessageInfoActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.NewMessageActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.ReplyActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.ShiningInfoActivity;
import com.obvevex.mangmang.util.fragment.CommonFragment;
import com.obvevex.scale.GalleryData;
import com.obvevex.scale.ImageScaleActivity;

import java.util.ArrayList;

public class RedirectHelper {

	/**
	 * Each IMAGE_TYPE value is the previous one plus one, giving 0, 1 and 2, so inserting a
	 * constant in the chain shifts every value after it.
	 */
	public final static int IMAGE_TYPE_CAMERA = 0;
	public final static int IMAGE_TYPE_PHOTO = IMAGE_TYPE_CAMERA + 1;
	public final static int IMAGE_TYPE_NOREDIREC = IMAGE_TYPE_PHOTO + 1;

	public final static int IMAGE_UPLOAD_TYPE_HUMOR = 1;//新鲜事=1
	public final static int IMAGE_UPLOAD_TYPE_PHOTO = IMAGE_UPLOAD_TYPE_HUMOR + 1;//图集=2

	/**
	 * The Intent is built from getActivity(), so the fragment must be attached when this is
	 * called.
	 */
	public static void showHumorShow(CommonFragment context) {
		Intent intent = new Intent(context.getActivity(), HumorShowActivity.class);
		context.startActivityForResult(intent, 1);
	}

	/**
	 * The bundle is nested whole as one extra under IMAGE_PATH_BUNDLE rather than merged, so the
	 * receiver must unpack it from that key.
	 */
	public static void showSelectPhoto(Context context, Bundle bundle, int maxSize) {
		Intent intent = new Intent(context, ImageSelectActivity.class).putExtra(IntentBundleKey.IMAGE_PATH_BUNDLE, bundle).putExtra(
				IntentBundleKey.IMAGE_UPLOAD_MAXSIZE, maxSize);
		context.startActivity(intent);
	}

	public static void showImageUpload(CommonFragment context, int type) {
		// The upload type goes under the literal key "type" rather than an IntentBundleKey
		// constant, so ImageUploadActivity must read that exact string.
		Intent intent = new Intent(context.getActivity(), ImageUploadActivity.class).putExtra("type", type);
		context.startActivityForResult(intent, 1);
	}

	public static void showShiningInfo(CommonFragment context, String trendId) {
		Intent intent = new Intent(context.getActivity(), ShiningInfoActivity.class).putExtra(IntentBundleKey.TRENDSID, trendId);
		context.startActivityForResult(intent, 1);
	}

	/**
	 * In this Activity overload the activity itself receives the result, under request code 1.
	 */
	public static void showShiningInfo(Activity context, String trendId) {
		Intent intent = new Intent(context, ShiningInfoActivity.class).putExtra(IntentBundleKey.TRENDSID, trendId);
		context.startActivityForResult(intent, 1);
	}

	public static void showNewMessage(CommonFragment context, int requestCode) {
		Intent intent = new Intent(context.getActivity(), NewMessageActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * This goes to the same activity as showNewMessage, and the TRENDSID extra is the only
	 * difference between the two Intents.
	 */
	public static void showNewComment(CommonFragment context, String trendsId, int requestCode) {
		Intent intent = new Intent(context.getActivity(), NewMessageActivity.class).putExtra(IntentBundleKey.TRENDSID, trendsId);
		context.startActivityForResult(intent, requestCode);
	}

	public static void showInformation(CommonFragment context, int requestCode) {
		Intent intent = new Intent(context.getActivity(), InformationActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * This starts without a result and also passes the nickname under CUSTOMER_NAME.
	 */
	public static void showNewComment(Activity context, String trendsId, String nickName) {
		Intent intent = new Intent(context, NewMessageActivity.class).putExtra(IntentBundleKey.TRENDSID, trendsId).putExtra(
				IntentBundleKey.CUSTOMER_NAME, nickName);
		context.startActivity(intent);
	}

	/**
	 * Both showReply overloads open ReplyActivity with POSITION. This one adds INDEX and a
	 * ReplyEntity, while the other adds a MessageEntity and REPLYTYPE, so the receiver can tell
	 * them apart by which extras are present.
	 */
	public static void showReply(Context context, int position, int index, ReplyEntity replyEntity) {
		Intent intent = new Intent(context, ReplyActivity.class).putExtra(IntentBundleKey.POSITION, position).putExtra(IntentBundleKey.INDEX,
				index).putExtra(IntentBundleKey.REPLYENTITY, replyEntity);
		context.startActivity(intent);
	}

	public static void showReply(Context context, int position, MessageEntity messageEntity, int replyType) {
		Intent intent = new Intent(context, ReplyActivity.class).putExtra(IntentBundleKey.POSITION, position).putExtra(
				IntentBundleKey.MESSAGEENTITY, messageEntity).putExtra(IntentBundleKey.REPLYTYPE, replyType);
		context.startActivity(intent);
	}

	public static void showMessageDetail(CommonFragment context, String boardId) {
		Intent intent = new Intent(context.getActivity(), MessageInfoActivity.class).putExtra(IntentBundleKey.BOARDID, boardId);
		context.startActivityForResult(intent, 1);
	}

	public static void startUploadService(Context context, ArrayList<String> imagePathItems, ArrayList<String> imageRemarkItems, String content,
			int type) {

		// The path and remark lists are stored as given, so their order is kept.
		Intent intent = new Intent(context, ImageUploadService.class);
		intent.putStringArrayListExtra(IntentBundleKey.IMAGE_PATH_LIST, imagePathItems);
		intent.putStringArrayListExtra(IntentBundleKey.IMAGE_REMARK_LIST, imageRemarkItems);
		intent.putExtra(IntentBundleKey.IMAGE_UPLOAD_TYPE, type);
		intent.putExtra(IntentBundleKey.IMAGE_UPLOAD_CONTENT, content);

		// The fixed action string reaches the service through the Intent's getAction().
		intent.setAction("action_shining_imageupload");

		context.startService(intent);
	}

	public static void stopUploadService(Context context) {

		// stopService matches by component, so a bare Intent for the same class is enough and no
		// extras are needed.
		Intent intent = new Intent(context, ImageUploadService.class);
		context.stopService(intent);
	}

	public static void showImage(Context context, int index, ArrayList<ImageEntity> listItems, boolean isDel) {

		// A null or empty list returns without opening anything.
		if (listItems == null || listItems.size() <= 0) {
			return;
		} else {
			// Two parallel lists are built in entity order, so element i of each describes entity
			// i. For example, 3 entities give 3 paths and 3 GalleryData, and index should lie in
			// 0..2, since it is passed on unchecked.
			ArrayList<String> tempPath = new ArrayList<String>();
			ArrayList<GalleryData> tempRemark = new ArrayList<GalleryData>();
			for (ImageEntity entity : listItems) {
				tempPath.add(entity.getImagePath());
				// Each caption pairs the entity's remark with an empty string.
				GalleryData mGData = new GalleryData(entity.getRemark(), "");
				tempRemark.add(mGData);
			}
			Intent intent = new Intent(context, ImageScaleActivity.class);
			intent.putStringArrayListExtra(IntentBundleKey.PICTURE_URL, tempPath);
			intent.putParcelableArrayListExtra(IntentBundleKey.PICTURE_TITLE, tempRemark);
			intent.putExtra(IntentBundleKey.PICTURE_INDEX, index);
			intent.putExtra(IntentBundleKey.PICTURE_DEL, isDel);
			// The original entities travel alongside the derived lists, which requires ImageEntity
			// to be Parcelable.
			intent.putParcelableArrayListExtra(IntentBundleKey.PICTURE_ENTITY, listItems);
			context.startActivity(intent);
		}
	}
}
