/*
 * Shows an indeterminate ProgressDialog through setDialog and keeps it in a public field, which
 * getDialog returns; the field is null until setDialog runs.
 */
package com.obvevex.mangmang.model.weibo.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {
	public  ProgressDialog progDialog = null;
	public   void setDialog(Context mContext, String text ,boolean jinzhi)
	{   
		
		progDialog = ProgressDialog.show(mContext, null, text , true,jinzhi);
		
	}
    public ProgressDialog getDialog()
    {
    	return (progDialog);
    }
}
