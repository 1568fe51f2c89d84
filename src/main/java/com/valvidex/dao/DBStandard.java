/*
 * Shared constants for the weather table: the database and table names, the log tag, the column
 * names, the text stored in unfilled weather columns and the two state values. DBAdapter and
 * Weather implement this interface so they can use these names without qualification.
 */
package com.valvidex.dao;

public interface DBStandard {

	// 資料庫屬性定義：
	public static final String DATABASE_TABLE = "weather";
	public static final String TAG = "mydb";

	// 欄位標題屬性
	public static final String KEY_ROWID = "_id";
	/**
	 * Holds switch_On or switch_Off. defaultValue stores switch_On, and updateState rewrites only
	 * this column.
	 */
	public static final String KEY_STATE = "state";
	public static final String KEY_CITY = "city";
	public static final String KEY_LATITUDE = "latitude";
	public static final String KEY_LONGITUDE = "longitude";
	public static final String KEY_DATE = "current_date_time";

	public static final String KEY_CR_CONDITION = "current_condition";
	public static final String KEY_CR_C = "current_tempc";
	public static final String KEY_CR_F = "current_tempf";
	public static final String KEY_CR_HUMIDITY = "current_humidity";
	public static final String KEY_CR_WIND = "current_wind";
	public static final String KEY_CR_ICON = "current_icon";

	/**
	 * Forecast slots use these unsuffixed names and the same names with suffixes 1, 2 and 3.
	 * DBAdapter stores all four slots, while Weather shows only the first three.
	 */
	public static final String KEY_WEEK = "dayofweek";
	public static final String KEY_LOW = "low";
	public static final String KEY_HIGHT = "hight";
	public static final String KEY_CONDITION = "condition";
	public static final String KEY_ICON = "icon";

	public static final String KEY_WEEK1 = "dayofweek1";
	public static final String KEY_LOW1 = "low1";
	public static final String KEY_HIGHT1 = "hight1";
	public static final String KEY_CONDITION1 = "condition1";
	public static final String KEY_ICON1 = "icon1";

	public static final String KEY_WEEK2 = "dayofweek2";
	public static final String KEY_LOW2 = "low2";
	public static final String KEY_HIGHT2 = "hight2";
	public static final String KEY_CONDITION2 = "condition2";
	public static final String KEY_ICON2 = "icon2";

	public static final String KEY_WEEK3 = "dayofweek3";
	public static final String KEY_LOW3 = "low3";
	public static final String KEY_HIGHT3 = "hight3";
	public static final String KEY_CONDITION3 = "condition3";
	public static final String KEY_ICON3 = "icon3";

	// 資料庫屬性：
	public static final String DATABASE_NAME = "data";

	/**
	 * add writes this into every weather column of a new row. It is shorter than 19 characters, so
	 * WeatherIcon keeps it unchanged, finds no match and falls back to n_a.
	 */
	public static final String defualt_value = "暂无";

	// Switch
	public static final String switch_On = "On";
	public static final String switch_Off = "Off";

}
