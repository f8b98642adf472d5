/*
 * Builds ShiningInfoEntity items from the moodList array inside a response's data, using
 * fromJsonToList. Any failure along that path leaves the result null rather than an empty list: a
 * non-zero code, bad data or a missing moodList. The string overload also returns null when the
 * outer text is not valid JSON.
 */
package com.obvevex.mangmang.model.weibo.parser;

import com.obvevex.mangmang.model.weibo.model.entity.ImageEntity;
import com.obvevex.mangmang.model.weibo.model.entity.ShiningInfoEntity;
import com.obvevex.mangmang.net.pscontrol.Parser;
import com.obvevex.mangmang.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HumorListParser implements Parser {

	@Override
	public Object fromJson(JSONObject obj) {
		List<ShiningInfoEntity> list = null;
		
		int code = -1;
		try {
			code = obj.getInt("code");
		} catch (JSONException e) {
		}
		if (code == 0) {
			try {
				// optString turns data into its JSON text whether it arrives as a nested object or
				// as a string holding JSON, so re-parsing accepts both forms.
				JSONObject jsonObject = new JSONObject(obj.optString("data"));
				// If moodList is absent, optString yields an empty string. The JSONArray
				// constructor throws on it, and the catch leaves list null.
				list = fromJsonToList(jsonObject.optString("moodList"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return list;
	}

	@Override
	public Object fromJson(String jsonStr) {
		Object mEntity = null;
		try {
			JSONObject jsonRoot = new JSONObject(jsonStr);
			mEntity = fromJson(jsonRoot);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return mEntity;
	}

	public List<ShiningInfoEntity> fromJsonToList(String jsonStr) throws JSONException {
		List<ShiningInfoEntity> list = new ArrayList<ShiningInfoEntity>();
		JSONArray jsons = new JSONArray(jsonStr);
		if (jsons != null) {
			int len = jsons.length();
			for (int i = 0; i < len; i++) {
				JSONObject object = jsons.optJSONObject(i);
				if (object != null) {
					ShiningInfoEntity entity = new ShiningInfoEntity();
					// The id comes from trendsId here, not from theme_id as in FriendsInfoParser,
					// and no poster id is read.
					entity.setTrendsId(object.optString("trendsId"));
					entity.setCustomerImage(object.optString("member_avatar"));
					entity.setCustomerName(object.optString("member_name"));
					entity.setContent(object.optString("theme_content"));
					entity.setCreateTime(object.optString("theme_addtime"));
					JSONArray optJSONArray = object.optJSONArray("affix_content");
					 ArrayList<ImageEntity> imageEntity=new ArrayList<ImageEntity>();
					 ArrayList<ImageEntity> smallImageEntity=new ArrayList<ImageEntity>();
					if(optJSONArray!=null){
						for(int j=0; j<optJSONArray.length();j++){
							ImageEntity entity1=new ImageEntity();
							entity1.setImagePath(optJSONArray.optJSONObject(j).optString("md"));
							smallImageEntity.add(entity1);
							
							ImageEntity entity2=new ImageEntity();
							entity2.setImagePath(optJSONArray.optJSONObject(j).optString("lg"));
							imageEntity.add(entity2);
						}
					}
					// Both image lists are set on every entity, and they are empty when there are
					// no attachments. Attachment j gives thumbnail j from md and gallery j from
					// lg.
					entity.setGallerys(imageEntity);
					entity.setThumnail(smallImageEntity);
					entity.setType(object.optInt("type"));
					entity.setForkAble(object.optBoolean("forkable", false));
					entity.setFork(object.optInt("forks"));
					entity.setReplys(object.optInt("replys"));
					list.add(entity);
				}
			}
		}
		return list;
	}

}
