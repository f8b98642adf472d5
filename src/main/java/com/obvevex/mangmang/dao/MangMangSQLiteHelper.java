/*
 * Opens the jiadian.db SQLite database through Android's SQLiteOpenHelper. When the database is
 * first created, it builds two tables, each keyed by an autoincrement id: history (type, pro_id,
 * name) and shopcar (type, pro_id, icon, market_price, price, count, name). getInstance hands out
 * one shared helper per process, created on the first call.
 */
package com.obvevex.mangmang.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MangMangSQLiteHelper extends SQLiteOpenHelper {

	/**
	 * Shared instance kept for the process lifetime. It is assigned only inside the synchronized
	 * getInstance, so concurrent first calls cannot create two helpers.
	 */
	private static MangMangSQLiteHelper sSingleton = null;
	private static final String DATABASE_NAME = "jiadian.db";
	private static final int DATABASE_VERSION = 301;

	public MangMangSQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Construct helper instance
	 * 
	 * @param context
	 */
	public static synchronized MangMangSQLiteHelper getInstance(Context context) {
		// The Context from the first call is the one kept; later calls ignore their argument.
		if (null == sSingleton) {
			sSingleton = new MangMangSQLiteHelper(context);
		}
		return sSingleton;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		bootStrapDB(db);
	}

	private void bootStrapDB(SQLiteDatabase db) {
		createNecessaryTables(db);
	}

	private void createNecessaryTables(SQLiteDatabase db) {
		StringBuilder historyTableDefinition = new StringBuilder();

		historyTableDefinition.append("CREATE TABLE ").append("history");
		historyTableDefinition.append("(id INTEGER PRIMARY KEY AUTOINCREMENT  ");
		historyTableDefinition.append(",").append("type INTEGER ");
		historyTableDefinition.append(",").append("pro_id TEXT ");
		historyTableDefinition.append(",").append("name TEXT ");
		historyTableDefinition.append(")");

		StringBuilder scTableDefinition = new StringBuilder();

		scTableDefinition.append("CREATE TABLE ").append("shopcar");
		scTableDefinition.append("(id INTEGER PRIMARY KEY AUTOINCREMENT  ");
		scTableDefinition.append(",").append("type INTEGER ");
		scTableDefinition.append(",").append("pro_id TEXT ");
		scTableDefinition.append(",").append("icon TEXT ");
		// market_price, price and count are TEXT columns, so their values are stored and returned
		// as strings that callers must parse to do arithmetic.
		scTableDefinition.append(",").append("market_price TEXT ");
		scTableDefinition.append(",").append("price TEXT ");
		scTableDefinition.append(",").append("count TEXT ");
		scTableDefinition.append(",").append("name TEXT ");
		scTableDefinition.append(")");

		// Both tables are created together in onCreate, which SQLiteOpenHelper calls only when the
		// database file does not exist yet.
		db.execSQL(historyTableDefinition.toString());
		db.execSQL(scTableDefinition.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
