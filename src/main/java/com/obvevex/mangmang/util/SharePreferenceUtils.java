/*
 * Wraps one private SharedPreferences file in a process-wide singleton, created on the first
 * getInstance call from the application context. It stores the logged-in user, a separate "target"
 * user and a first-launch flag. The user methods are synchronized on the single instance, and each
 * write calls commit, which writes to disk before returning. getUser and getTargetUser rebuild a
 * User from the stored fields and return null when the stored id is 0 or missing.
 */
package com.obvevex.mangmang.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvevex.mangmang.bean.User;

/**
 * <p>
 * Title: SharePreferenceUtils
 * </p>
 */
public class SharePreferenceUtils
{
	/**
	 * Renaming this file leaves previously stored values unreadable.
	 */
	private static final String SP_FILE_NAME = "hyljiadian";
	//用户信息
	private static final String USER_ID = "user_id";
	private static final String USER_PHONE = "user_phone";
	private static final String USER_NICK = "user_nick";
	private static final String USER_PASS = "user_pass";
	private static final String USER_AVATOR = "user_avator";
	private static final String USER_LEVEL = "user_level";
	private static final String USER_SCORE = "user_score";
	private static final String IS_FISRT = "is_first";
	//绑定信息
	private static final String STATETYPE = "state_type";
	
	
	/**
	 * This holds the singleton, which is created lazily on the first getInstance call and kept for
	 * the life of the process.
	 */
	private static SharePreferenceUtils sharePreferenceUtils = null;
	private SharedPreferences mSharePreference = null;
	private Context mContext = null;
	public static final String TARGETUSER_ID = "targetuser_id";
	public static final String TARGETUSER_NAME = "targetuser_name";
	public static final String TARGETUSER_NICKNAME = "targetuser_nickname";
	
	private SharePreferenceUtils(Context context)
	{
		mContext = context;
		mSharePreference = mContext.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
	}
	
	public static SharePreferenceUtils getInstance(Context context)
	{
		if (null == sharePreferenceUtils)
		{
			// Using the application context keeps the singleton from holding on to any Activity.
			sharePreferenceUtils = new SharePreferenceUtils(context.getApplicationContext());
		}
		
		return sharePreferenceUtils;
	}
	
	/**
	 * <p>
	 * Description: 存储最后一次执行操作的用户，未登陆的用户登录后使用
	 * </p>
	 */
	public synchronized void saveTargetUser(User user)
	{
		// A null user is ignored. The target user lives under its own keys, so saving it never
		// overwrites the logged-in user.
		if ((null != mSharePreference) && (null != user))
		{
			SharedPreferences.Editor editor = mSharePreference.edit();
			editor.putInt(TARGETUSER_ID, user.getId());
			editor.putString(TARGETUSER_NAME, user.getUserName());
			editor.putString(TARGETUSER_NICKNAME, user.getNickName());
			editor.commit();
		}
	}
	
	/**
	 * <p>
	 * Description: 获取最后一次执行操作的用户信息
	 * </p>
	 */
	public synchronized User getTargetUser()
	{
		User targetUser = null;
		if (null != mSharePreference)
		{
			// A missing key reads as 0, so a stored id of 0 is treated the same as no target user
			// and gives null.
			int id = mSharePreference.getInt(TARGETUSER_ID, 0);
			String username = mSharePreference.getString(TARGETUSER_NAME, null);
			String nickname = mSharePreference.getString(TARGETUSER_NICKNAME, null);
			targetUser = new User();
			if (0 != id)
			{
				targetUser.setId(id);
				targetUser.setUserName(username);
				targetUser.setNickName(nickname);
			} 
			else 
			{
				targetUser = null;
			}
		}
		
		return targetUser;
	}
	
	/**
	 * <p>
	 * Description: 存储用户信息
	 * </p>
	 */
	public synchronized void saveUser(User user)
	{
		if ((null != mSharePreference) && (null != user))
		{
			SharedPreferences.Editor editor = mSharePreference.edit();
			editor.putInt(USER_ID, user.getId());
			// The user name is stored under the phone key, and getUser reads it back into the user
			// name, so the round trip matches.
			editor.putString(USER_PHONE, user.getUserName());
			editor.putString(USER_NICK, user.getNickName());
			editor.putString(USER_AVATOR, user.getAvater());
			editor.putString(USER_PASS, user.getPass());
			editor.putString(STATETYPE, user.getState_type());
			editor.commit();
		}
	}
	
	/**
	 * 
	 * @Title: clearUser 
	 * @Description: 清除用户
	 */
	public synchronized void clearUser() {
		if (null != mSharePreference)
		{
			SharedPreferences.Editor editor = mSharePreference.edit();
			// Five keys are removed here, while STATETYPE and the target user stay. getUser still
			// returns null afterwards, because the id is gone.
			editor.remove(USER_ID);
			editor.remove(USER_PHONE);
			editor.remove(USER_NICK);
			editor.remove(USER_PASS);
			editor.remove(USER_AVATOR);
			editor.commit();
		}
	}
	
	/**
	 * <p>
	 * Description: 获取用户信息
	 * </p>
	 */
	public synchronized User getUser()
	{
		User user = null;
		if (null != mSharePreference)
		{
			int id = mSharePreference.getInt(USER_ID, 0);
			String telephone = mSharePreference.getString(USER_PHONE, null);
			String passwd = mSharePreference.getString(USER_PASS, null);
			String nickname = mSharePreference.getString(USER_NICK, null);
			String avater = mSharePreference.getString(USER_AVATOR, null);
			String stateType = mSharePreference.getString(STATETYPE,null);
			user = new User();
			// As in getTargetUser, an id of 0 discards the User that was built and returns null.
			if (0 != id)
			{
				user.setId(id);
				user.setUserName(telephone);
				user.setPass(passwd);
                user.setNickName(nickname);
                user.setAvater(avater);
                user.setState_type(stateType);
			} 
			else 
			{
				user = null;
			}
		}
		
		return user;
	}
	
	/**
	 * 
	 * @Title: isFirst 
	 * @return Boolean
	 */
	public Boolean isFirst() {
		if (null != mSharePreference){
			// This defaults to true when the flag was never saved. The method returns null only
			// when no preference object exists.
			return mSharePreference.getBoolean(IS_FISRT, true);
		}
		return null;
	}
	
	/**
	 * 
	 * @Title: saveIsFirst 
	 */
	public void saveIsFirst(Boolean isFirst){
		// A null flag is ignored, leaving any stored value unchanged.
		if (null != mSharePreference && null != isFirst) {
			SharedPreferences.Editor editor = mSharePreference.edit();
			editor.putBoolean(IS_FISRT, isFirst);
			editor.commit();
		}
	}
}
