/*
 * Maps each element of a response's data array to a ShiningInfoEntity, but only when code is 0.
 * Each entity gets the theme text and time, poster details, counts, the forkable flag, and
 * parallel thumbnail and gallery lists. The object overload always returns a list, empty on a
 * non-zero or missing code. The string overload returns null for invalid JSON.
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

public class FriendsInfoParser implements Parser{

	@Override
	public Object fromJson(JSONObject obj) {
		List<ShiningInfoEntity> datas=new ArrayList<ShiningInfoEntity>();
		JSONArray jsons=null;

			int code=-1;
			try {
				code = obj.getInt("code");
			} catch (JSONException e) {
			}
			if(code==0){
				jsons=obj.optJSONArray("data");
				 if(jsons!=null){
					 int length=jsons.length();
					for(int i=0;i<length;i++){
						JSONObject data = jsons.optJSONObject(i);
						ShiningInfoEntity d=new ShiningInfoEntity();
						d.setTrendsId(data.optString("theme_id"));
						d.setCustomerName(data.optString("member_name"));
						d.setCustomerImage(data.optString("member_avatar"));
						d.setContent(data.optString("theme_content"));
						d.setCreateTime(data.optString("theme_addtime"));
						JSONArray optJSONArray = data.optJSONArray("affix_content");
						 ArrayList<ImageEntity> imageEntity=new ArrayList<ImageEntity>();
						 ArrayList<ImageEntity> smallImageEntity=new ArrayList<ImageEntity>();
						if(optJSONArray!=null){
							// Each attachment adds its md path to the thumbnail list and its lg
							// path to the gallery list, so both lists keep the same order. For
							// example, two attachments give lists of two, and index 1 in each
							// comes from the second attachment.
							for(int j=0; j<optJSONArray.length();j++){
								ImageEntity entity=new ImageEntity();
								entity.setImagePath(optJSONArray.optJSONObject(j).optString("md"));
								smallImageEntity.add(entity);
								
								ImageEntity entity2=new ImageEntity();
								entity2.setImagePath(optJSONArray.optJSONObject(j).optString("lg"));
								imageEntity.add(entity2);
							}
							// Gallery and thumbnail are set only when affix_content is an array;
							// otherwise the entity keeps whatever those fields start with.
							d.setGallerys(imageEntity);
							d.setThumnail(smallImageEntity);
						}
							d.setCustomerId(data.optString("member_id"));
							d.setType(data.optInt("type"));
							// forkable defaults to false when absent, while forks and replys
							// default to 0.
							d.setForkAble(data.optBoolean("forkable", false));
							d.setFork(data.optInt("forks"));
							d.setReplys(data.optInt("replys"));
							datas.add(d);
					}
				 }
			}
			return datas;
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
}
