/*
 * Turns a collected-posts response into an ArrayList of Post beans, one per element of "data". For
 * each post it copies the text fields, then walks the post's "image" array to build two lists of
 * ImageEntity. Paths from "md" become thumbnails and paths from "lg" become full images, kept in
 * the same order so index i in one list matches index i in the other. A missing or non-array
 * "data" gives an empty list. The string overload returns null for unparsable text.
 */
package com.obvevex.mangmang.model.pcenter.parser;

import com.obvevex.mangmang.model.pcenter.bean.Post;
import com.obvevex.mangmang.model.weibo.model.entity.ImageEntity;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectPostParser implements Parser {

	@Override
	public Object fromJson(JSONObject json) {
		ArrayList<Post> list = new ArrayList<Post>();
		JSONArray array = json.optJSONArray("data");
		if (array != null) {
			int len = array.length();
			for (int i = 0; i < len; i++) {
				JSONObject obj = array.optJSONObject(i);
				Post post = new Post();
				post.setId(obj.optInt("id"));
				post.setName(obj.optString("customerName"));
				post.setContent(obj.optString("title"));
				post.setTime(obj.optString("createTime"));
				// "tag" feeds both the type and the tag name, so the two always match.
				post.setType(obj.optString("tag"));
				post.setNum(obj.optString("replys"));
				post.setHead(obj.optString("customerAvatar"));
				post.setTagName(obj.optString("tag"));
				post.setSid(obj.optString("sectionId"));
				
				JSONArray jsonArray = obj.optJSONArray("image");
				List<ImageEntity> imageList = new ArrayList<ImageEntity>();
				List<ImageEntity> bigimageList = new ArrayList<ImageEntity>();
				// The null check sits in the loop condition, so a post without an "image" array
				// gets two empty lists rather than null ones.
				for (int j = 0; jsonArray != null && j < jsonArray.length(); j++) {
					ImageEntity entity = new ImageEntity();
					entity.setImagePath(jsonArray.optJSONObject(j)
							.optString("md"));
					imageList.add(entity);
					ImageEntity bigentity = new ImageEntity();
					bigentity.setImagePath(jsonArray.optJSONObject(j).optString(
							"lg"));
					bigimageList.add(bigentity);
				}
				// The casts hold because both lists were created as ArrayList just above.
				post.setImages((ArrayList<ImageEntity>) bigimageList);
				post.setThums((ArrayList<ImageEntity>) imageList);
				post.setCommunity(obj.optString("communityName"));
				list.add(post);
			}
			return list;
		}
		return list;
	}

	@Override
	public Object fromJson(String json) {
		Object obj = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			obj = fromJson(jsonObject);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return obj;
	}
}
