/*
 * Turns a topic-list JSON response into an ArrayList of Topic beans. The object overload reads
 * "code" and, only when it is 0, maps each object in the "data" array to a Topic, including
 * parallel lists of medium and large thumbnail paths; any other outcome yields an empty list. The
 * String overload parses the text first and returns null when it is not valid JSON.
 */
package com.obvevex.mangmang.model.pcenter.parser;

import com.obvevex.mangmang.model.pcenter.bean.Topic;
import com.obvevex.mangmang.model.weibo.model.entity.ImageEntity;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicListParser implements Parser{

	@Override
	public Object fromJson(JSONObject obj) {
		ArrayList<Topic> mTopicList = new ArrayList<Topic>();
		// A missing or non-integer "code" leaves -1, so the result is an empty list.
		int responseCode = -1;
		AppLog.Logd("Fly", "start parser topic list");

		try {
			responseCode = obj.getInt("code");
		} catch (JSONException e1) {
			
		}
		if (responseCode == 0) {
			// A missing or non-array "data" also gives an empty list.
			JSONArray array = obj.optJSONArray("data");
			if(array!=null){
				int size = array.length();
				for (int i = 0; i < size; i++) {
					JSONObject mTopicObject = array.optJSONObject(i);
					// Elements that are not JSON objects are skipped.
					if (mTopicObject != null) {
						Topic topicData = new Topic();
						// optString gives an empty string for missing keys, and optInt gives 0 for
						// a missing "replys".
						topicData.setmId(mTopicObject.optString("id"));
						topicData.setmUserIcon(mTopicObject
								.optString("customerAvatar"));
						topicData.setmUserId(mTopicObject.optString("customerId"));
						topicData
								.setmUserName(mTopicObject.optString("customerName"));
						topicData.setmTitle(mTopicObject.optString("title"));
						topicData.setmSendInfoDate(mTopicObject.optString("createTime"));
						topicData.setmReceiptNum(mTopicObject.optInt("replys"));
						topicData.setmFilterType(mTopicObject.optString("tag"));
						topicData.setmCommunityId(mTopicObject.optString("communityId"));
						topicData.setmSectionId(mTopicObject.optString("sectionId"));
						topicData.setmCommunityName(mTopicObject.optString("communityName"));
						JSONArray mJSONThumbnails = mTopicObject
								.optJSONArray("thumbnails");
						ArrayList<ImageEntity> mImageList = new ArrayList<ImageEntity>();
						ArrayList<ImageEntity> mBigImageList = new ArrayList<ImageEntity>();
						// Each thumbnail adds its "md" path to the small list and its "lg" path to
						// the big list at the same index, so a tap on small image i opens big
						// image i; two thumbnails give two entries in each list, and no
						// "thumbnails" array gives two empty lists.
						for (int j = 0; mJSONThumbnails != null && j < mJSONThumbnails.length(); j++) {
							ImageEntity mImageEntity = new ImageEntity();
							mImageEntity.setImagePath(mJSONThumbnails
									.optJSONObject(j).optString("md"));
							mImageList.add(mImageEntity);
							ImageEntity mBigImageEntity = new ImageEntity();
							mBigImageEntity.setImagePath(mJSONThumbnails
									.optJSONObject(j).optString("lg"));
							mBigImageList.add(mBigImageEntity);
						}
						topicData.setmImageUrlList(mImageList);
						topicData.setmBigImageUrlList(mBigImageList);// 大图
						mTopicList.add(topicData);// 添加链表成员
					}
				}
			}
		}
		return mTopicList;
	}

	@Override
	public Object fromJson(String json) {
		JSONObject obj = null;
		Object entity = null;
		try {
			obj = new JSONObject(json);
			entity = fromJson(obj);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		// null is returned only when the text cannot be parsed into a JSONObject; once parsing
		// succeeds, the object overload always returns a list.
		return entity;
	}
}
