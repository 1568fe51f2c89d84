/*
 * Opens or creates the private SQLite database "data" and wraps its one weather table. Each row
 * holds a city's identity columns, current conditions and four forecast slots, all stored as text.
 * The constructor runs CREATE TABLE and inserts a default row; add, update, updateState and delete
 * change rows by _id, and findAll and findById return cursors over every column. Column names and
 * the filler text come from DBStandard, which the class implements so it can use them unqualified.
 */
package com.valvidex.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class DBAdapter implements DBStandard {
	/**
	 * Opened in the constructor and used by every method; if opening throws, it stays null.
	 */
	private SQLiteDatabase mDB;
	private Context mCtx;

	// SQL 建表語法：
	private final String DATABASE_CREATE = "create table " + DATABASE_TABLE
			+ " (" + KEY_ROWID + " integer primary key," + KEY_STATE
			+ " text ," + KEY_CITY + " text," + KEY_LATITUDE + " text,"
			+ KEY_LONGITUDE + " text," + KEY_DATE + " text," + KEY_CR_CONDITION
			+ " text," + KEY_CR_F + " text," + KEY_CR_C + " text,"
			+ KEY_CR_HUMIDITY + " text," + KEY_CR_WIND + " text," + KEY_CR_ICON
			+ " text," + KEY_WEEK + " text," + KEY_LOW + " text," + KEY_HIGHT
			+ " text," + KEY_CONDITION + " text," + KEY_ICON + " text,"

			+ KEY_WEEK1 + " text," + KEY_LOW1 + " text," + KEY_HIGHT1 + " text,"
			+ KEY_CONDITION1 + " text," + KEY_ICON1 + " text,"

			+ KEY_WEEK2 + " text," + KEY_LOW2 + " text," + KEY_HIGHT2 + " text,"
			+ KEY_CONDITION2 + " text," + KEY_ICON2 + " text,"

			+ KEY_WEEK3 + " text," + KEY_LOW3 + " text," + KEY_HIGHT3 + " text,"
			+ KEY_CONDITION3 + " text," + KEY_ICON3 + " text);";

	// 建構式：
	public DBAdapter(Context ctx) {
		mCtx = ctx;
		try {
			mDB = mCtx.openOrCreateDatabase(DATABASE_NAME,
					Context.MODE_PRIVATE, null);
			// There is no IF NOT EXISTS, so once the table exists this throws, defaultValue is
			// skipped and the failure line is logged; the default row is therefore inserted only
			// when the table is first created.
			mDB.execSQL(DATABASE_CREATE);
			defaultValue();
			Log.v(TAG, "Create Database" + " Success!");
		} catch (Exception e) {
			Log.v(TAG, "Create Database" + " Failure!");
		}
	}

	public void onCreate(SQLiteDatabase sql) {
		mDB.execSQL(DATABASE_CREATE);
	}

	/**
	 * Seeds row 1, switched on, with a fixed city name and coordinates 0 and 0; add fills the
	 * remaining columns with defualt_value.
	 */
	private void defaultValue() {
		Map<String, String> map = new HashMap<String, String>();
		map.put(KEY_ROWID, "1");
		map.put(KEY_STATE, switch_On);
		map.put(KEY_CITY, "未知");
		map.put(KEY_LATITUDE, "0");
		map.put(KEY_LONGITUDE, "0");
		add(map);
	}

	// / 加入一列（給予各個欄位的初值）
	public long add(Map<String, String> map) {
		// Only _id, state, city, latitude and longitude come from the map, and a key missing from
		// it is stored as null. Every weather column starts as defualt_value until update writes
		// real values.
		ContentValues values = new ContentValues();
		values.put(KEY_ROWID, map.get(KEY_ROWID));
		values.put(KEY_STATE, map.get(KEY_STATE));
		values.put(KEY_CITY, map.get(KEY_CITY));
		values.put(KEY_LATITUDE, map.get(KEY_LATITUDE));
		values.put(KEY_LONGITUDE, map.get(KEY_LONGITUDE));

		values.put(KEY_DATE, defualt_value);
		values.put(KEY_CR_CONDITION, defualt_value);
		values.put(KEY_CR_F, defualt_value);
		values.put(KEY_CR_C, defualt_value);
		values.put(KEY_CR_HUMIDITY, defualt_value);
		values.put(KEY_CR_WIND, defualt_value);
		values.put(KEY_CR_ICON, defualt_value);

		values.put(KEY_WEEK, defualt_value);
		values.put(KEY_LOW, defualt_value);
		values.put(KEY_HIGHT, defualt_value);
		values.put(KEY_CONDITION, defualt_value);
		values.put(KEY_ICON, defualt_value);

		values.put(KEY_WEEK1, defualt_value);
		values.put(KEY_LOW1, defualt_value);
		values.put(KEY_HIGHT1, defualt_value);
		values.put(KEY_CONDITION1, defualt_value);
		values.put(KEY_ICON1, defualt_value);

		values.put(KEY_WEEK2, defualt_value);
		values.put(KEY_LOW2, defualt_value);
		values.put(KEY_HIGHT2, defualt_value);
		values.put(KEY_CONDITION2, defualt_value);
		values.put(KEY_ICON2, defualt_value);

		values.put(KEY_WEEK3, defualt_value);
		values.put(KEY_LOW3, defualt_value);
		values.put(KEY_HIGHT3, defualt_value);
		values.put(KEY_CONDITION3, defualt_value);
		values.put(KEY_ICON3, defualt_value);

		// insert returns the new row id, or -1 when the insert fails, for example when the given
		// _id already exists.
		return mDB.insert(DATABASE_TABLE, null, values);
	}

	// 刪除一列資料：
	public boolean delete(long rowId) {
		// The id is appended to the SQL text directly; the result is true when at least one row
		// was removed.
		return mDB.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
	}

	public boolean deleteMore(String[] rowId) {
		// The array values are bound to the single ? placeholder; the result is true when at least
		// one row was removed.
		return mDB.delete(DATABASE_TABLE, KEY_ROWID + "=?", rowId) > 0;
	}

	// 查詢所有資料：
	public Cursor findAll() {
		// Returns every column of every row in ascending _id order.
		return mDB.query(DATABASE_TABLE, new String[] { KEY_ROWID, KEY_STATE,
				KEY_CITY, KEY_LATITUDE, KEY_LONGITUDE, KEY_DATE,

				KEY_CR_CONDITION, KEY_CR_F, KEY_CR_C, KEY_CR_HUMIDITY,
				KEY_CR_WIND, KEY_CR_ICON,

				KEY_WEEK, KEY_LOW, KEY_HIGHT, KEY_CONDITION, KEY_ICON,

				KEY_WEEK1, KEY_LOW1, KEY_HIGHT1, KEY_CONDITION1, KEY_ICON1,

				KEY_WEEK2, KEY_LOW2, KEY_HIGHT2, KEY_CONDITION2, KEY_ICON2,

				KEY_WEEK3, KEY_LOW3, KEY_HIGHT3, KEY_CONDITION3, KEY_ICON3, },
				null, null, null, null, KEY_ROWID + " ASC");
	}

	// 查詢某列資料
	public Cursor findById(long rowId) throws SQLException {
		// Filters on _id with the id appended directly to the SQL text.
		Cursor mCursor = mDB.query(true, DATABASE_TABLE, new String[] {
				KEY_ROWID, KEY_STATE, KEY_CITY, KEY_LATITUDE, KEY_LONGITUDE,
				KEY_DATE,

				KEY_CR_CONDITION, KEY_CR_F, KEY_CR_C, KEY_CR_HUMIDITY,
				KEY_CR_WIND, KEY_CR_ICON,

				KEY_WEEK, KEY_LOW, KEY_HIGHT, KEY_CONDITION, KEY_ICON,

				KEY_WEEK1, KEY_LOW1, KEY_HIGHT1, KEY_CONDITION1, KEY_ICON1,

				KEY_WEEK2, KEY_LOW2, KEY_HIGHT2, KEY_CONDITION2, KEY_ICON2,

				KEY_WEEK3, KEY_LOW3, KEY_HIGHT3, KEY_CONDITION3, KEY_ICON3 },
				KEY_ROWID + "=" + rowId, null, null, null, null, null);
		// moveToFirst positions on the match. When no row has this id it returns false and the
		// cursor stays before the first row, so callers need to check the count before reading.
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	// 更新某列資料：
	public boolean update(Map<String, String> map) {
		// Writes every column except _id from the map, so a key absent from the map overwrites its
		// column with null.
		ContentValues args = new ContentValues();

		args.put(KEY_STATE, map.get(KEY_STATE));
		args.put(KEY_CITY, map.get(KEY_CITY));
		args.put(KEY_LATITUDE, map.get(KEY_LATITUDE));
		args.put(KEY_LONGITUDE, map.get(KEY_LONGITUDE));
		args.put(KEY_DATE, map.get(KEY_DATE));

		args.put(KEY_CR_CONDITION, map.get(KEY_CR_CONDITION));
		args.put(KEY_CR_F, map.get(KEY_CR_F));
		args.put(KEY_CR_C, map.get(KEY_CR_C));
		args.put(KEY_CR_HUMIDITY, map.get(KEY_CR_HUMIDITY));
		args.put(KEY_CR_WIND, map.get(KEY_CR_WIND));
		args.put(KEY_CR_ICON, map.get(KEY_CR_ICON));

		args.put(KEY_WEEK, map.get(KEY_WEEK));
		args.put(KEY_LOW, map.get(KEY_LOW));
		args.put(KEY_HIGHT, map.get(KEY_HIGHT));
		args.put(KEY_CONDITION, map.get(KEY_CONDITION));
		args.put(KEY_ICON, map.get(KEY_ICON));

		args.put(KEY_WEEK1, map.get(KEY_WEEK1));
		args.put(KEY_LOW1, map.get(KEY_LOW1));
		args.put(KEY_HIGHT1, map.get(KEY_HIGHT1));
		args.put(KEY_CONDITION1, map.get(KEY_CONDITION1));
		args.put(KEY_ICON1, map.get(KEY_ICON1));

		args.put(KEY_WEEK2, map.get(KEY_WEEK2));
		args.put(KEY_LOW2, map.get(KEY_LOW2));
		args.put(KEY_HIGHT2, map.get(KEY_HIGHT2));
		args.put(KEY_CONDITION2, map.get(KEY_CONDITION2));
		args.put(KEY_ICON2, map.get(KEY_ICON2));

		args.put(KEY_WEEK3, map.get(KEY_WEEK3));
		args.put(KEY_LOW3, map.get(KEY_LOW3));
		args.put(KEY_HIGHT3, map.get(KEY_HIGHT3));
		args.put(KEY_CONDITION3, map.get(KEY_CONDITION3));
		args.put(KEY_ICON3, map.get(KEY_ICON3));

		// Long.parseLong throws NumberFormatException when _id is missing or not a number; the
		// result is true when a row changed.
		return mDB.update(DATABASE_TABLE, args, KEY_ROWID + "="
				+ Long.parseLong(map.get(KEY_ROWID)), null) > 0;
	}

	// 更新ON-OFF資料：
	public boolean updateState(Map<String, String> map) {
		// Only the state column changes, so the map needs just state and _id.
		ContentValues args = new ContentValues();
		args.put(KEY_STATE, map.get(KEY_STATE));
		return mDB.update(DATABASE_TABLE, args, KEY_ROWID + "="
				+ Long.parseLong(map.get(KEY_ROWID)), null) > 0;
	}

}
