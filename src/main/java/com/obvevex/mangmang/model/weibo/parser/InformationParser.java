/*
 * Parses a notice-list response into InformationEntity items. catalog and typeId become the
 * message and send types, alongside sender name and avatar, message id, trend and reply content,
 * and creation time. The class does not implement Parser and lets JSONException reach the caller,
 * so invalid text or a missing code throws instead of returning null. getInstance makes one shared
 * instance on first use.
 */
package com.obvevex.mangmang.model.weibo.parser;

import com.obvevex.mangmang.model.weibo.model.entity.InformationEntity;
import com.obvevex.mangmang.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationParser {
	
	private static InformationParser mParse=null;
	
	public static InformationParser getInstance(){
		if(mParse==null){
			mParse=new InformationParser();
		}
		return mParse;
	}

	
	public  List<InformationEntity> parseInforMationList(String jsonStr)
			throws JSONException {
		JSONObject obj=new JSONObject(jsonStr);
		int code = obj.getInt("code");
		List<InformationEntity> mListItems=new ArrayList<InformationEntity>();
		if (code == 0) {
			JSONArray data = obj.optJSONArray("data");
			if(data!=null){
			AppLog.Logd("messagelength", data.length()+"");
				int length=data.length();
				for(int i=0;i<length;i++){
					// getJSONObject throws on an element that is not an object, which aborts the
					// whole list rather than skipping that element.
					JSONObject jsonData=data.getJSONObject(i);
					if(jsonData!=null){
						InformationEntity mEntity=new InformationEntity();
						mEntity.setMessageType(jsonData.optInt("catalog"));
						mEntity.setSendType(jsonData.optInt("typeId"));
						mEntity.setSendUserName(jsonData.optString("customerName"));
						mEntity.setSendUserAvatar(jsonData.optString("customerAvatar"));
						mEntity.setMessageId(jsonData.optString("messageId"));
						mEntity.setMessageContent(jsonData.optString("trendsContent"));
						mEntity.setSendContent(jsonData.optString("replyContent"));
						mEntity.setCreateTiem(jsonData.optString("createTime"));
						mListItems.add(mEntity);
					}
				}
			}
		}
		return mListItems;
	}
}
