package com.obvevex.mangmang.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the table adapters: each works on the app database of MangMangSQLiteHelper.
 */
public abstract class DbAdapter implements IDbAdapter {
	protected SQLiteDatabase mDb;

	public DbAdapter(Context context) {
		mDb = MangMangSQLiteHelper.getInstance(context).getWritableDatabase();
	}
}
