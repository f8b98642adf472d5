/*
 * Converts between stored sex codes "1" and "2", localized labels from resources, and avatar
 * drawables.
 */
package com.obvevex.mangmang.util;

import android.content.Context;

import com.obvevex.mangmang.R;

public class SexUtil {
	/**
	 * "1" gives the man label and "2" the woman label. Anything else, null included, gives the
	 * secret label.
	 */
	public static String getSex(Context context,String sex) {
    	String  sexString = context.getString(R.string.pdata_secret);
    	if ("1".equals(sex)) {
    		sexString = context.getString(R.string.pdata_man);
		} else if ("2".equals(sex)){
			sexString = context.getString(R.string.pdata_woman);
		}
		return sexString;
    }
    
    /**
     * This reverses getSex: the woman label gives 2, the man label gives 1, and any other text
     * gives 0.
     */
    public static int getSexNum(Context context,String sexString) {
    	int sex = 0;
    	String  secretString = context.getString(R.string.pdata_woman);
    	String manString = context.getString(R.string.pdata_man);
    	
    	if (secretString.equals(sexString)) {
    		sex = 2;
		} else if (manString.equals(sexString)){
			sex = 1;
		}
		return sex;
    }
    
    /**
     * This compares against the literal Chinese characters for male and female rather than
     * resource strings, and falls back to the secret drawable.
     */
    public static int setSex(Context context,String sex){
    	int head = R.drawable.fdetail_secret;
    	if ("男".equals(sex)) {
    		head = R.drawable.fdetail_man;
		}else if ("女".equals(sex)) {
			head = R.drawable.fdetail_woman;
		}
		return head;
    } 
}
