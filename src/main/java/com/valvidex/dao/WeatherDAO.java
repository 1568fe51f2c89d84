/*
 * Reads stored weather rows through DBAdapter into string maps keyed by column name, and refreshes
 * one row from the GoogleWeather parser before writing it back. findAll and findById copy cursor
 * columns 0 to 31 into the same fixed key set, so the key names and column order must match
 * whatever DBAdapter returns. update takes such a map (it needs at least the latitude and
 * longitude keys), builds a request address from them, fills the current and forecast keys from
 * the parsed result, and hands the same map to DBAdapter.update. The cursor and map fields are
 * reused by both read methods, so each call overwrites what the previous one left.
 */
package com.valvidex.dao;

import android.content.Context;
import android.database.Cursor;

import com.valvidex.GoogleWeather.Current;
import com.valvidex.GoogleWeather.Forecast;
import com.valvidex.GoogleWeather.GoogleWeather;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherDAO implements DBStandard {
	/**
	 * All database access goes through this adapter, which is created once per DAO from the
	 * supplied context.
	 */
	private DBAdapter myDBA;
	private Cursor cur;
	private Map<String, String> class_map;
	private ArrayList<Map<String, String>> class_listMap;

	private GoogleWeather gWeather;
	/**
	 * Request prefix; update appends the integer-scaled latitude and longitude, separated by a
	 * comma.
	 */
	public final String httpAddress = "http://www.google.com/ig/api?hl=zh-cn&weather=,,,";

	public WeatherDAO(Context ctx) {
		myDBA = new DBAdapter(ctx);
	}

	public List<Map<String, String>> findAll() {
		class_listMap = new ArrayList<Map<String, String>>();
		cur = myDBA.findAll();
		// On an empty cursor the Android cursor reports isAfterLast right after moveToFirst, so
		// the loop adds nothing and an empty list is returned.
		for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
			// A fresh map per row is required; reusing one instance would make every list entry
			// the same object holding the last row.
			class_map = new HashMap<String, String>();
			// Column indexes are positional: 0 to 11 hold id, place and current readings, then
			// four blocks of five (dayofweek, low, hight, condition, icon) hold forecast slots 0
			// to 3.
			class_map.put("_id", cur.getString(0));
			class_map.put("state", cur.getString(1));
			class_map.put("city", cur.getString(2));
			class_map.put("latitude", cur.getString(3));
			class_map.put("longitude", cur.getString(4));
			class_map.put("current_date_time", cur.getString(5));
			class_map.put("current_condition", cur.getString(6));
			class_map.put("current_tempf", cur.getString(7));
			class_map.put("current_tempc", cur.getString(8));
			class_map.put("current_humidity", cur.getString(9));
			class_map.put("current_wind", cur.getString(10));
			class_map.put("current_icon", cur.getString(11));
			class_map.put("dayofweek", cur.getString(12));
			class_map.put("low", cur.getString(13));
			class_map.put("hight", cur.getString(14));
			class_map.put("condition", cur.getString(15));
			class_map.put("icon", cur.getString(16));
			class_map.put("dayofweek1", cur.getString(17));
			class_map.put("low1", cur.getString(18));
			class_map.put("hight1", cur.getString(19));
			class_map.put("condition1", cur.getString(20));
			class_map.put("icon1", cur.getString(21));
			class_map.put("dayofweek2", cur.getString(22));
			class_map.put("low2", cur.getString(23));
			class_map.put("hight2", cur.getString(24));
			class_map.put("condition2", cur.getString(25));
			class_map.put("icon2", cur.getString(26));
			class_map.put("dayofweek3", cur.getString(27));
			class_map.put("low3", cur.getString(28));
			class_map.put("hight3", cur.getString(29));
			class_map.put("condition3", cur.getString(30));
			class_map.put("icon3", cur.getString(31));
			class_listMap.add(class_map);
		}
		// The cursor is closed only after every row has been copied into plain maps, which stay
		// usable once it is closed.
		if (cur != null) {
			cur.close();
		}
		return class_listMap;
	}

	public Map<String, String> findById(int id) {
		cur = myDBA.findById(id);
		// With no row for the id, moveToFirst leaves the cursor on no row and the first getString
		// below throws before close is reached.
		cur.moveToFirst();
		class_map = new HashMap<String, String>();
		class_map.put("_id", cur.getString(0));
		class_map.put("state", cur.getString(1));
		class_map.put("city", cur.getString(2));
		class_map.put("latitude", cur.getString(3));
		class_map.put("longitude", cur.getString(4));
		class_map.put("current_date_time", cur.getString(5));
		class_map.put("current_condition", cur.getString(6));
		class_map.put("current_tempf", cur.getString(7));
		class_map.put("current_tempc", cur.getString(8));
		class_map.put("current_humidity", cur.getString(9));
		class_map.put("current_wind", cur.getString(10));
		class_map.put("current_icon", cur.getString(11));
		class_map.put("dayofweek", cur.getString(12));
		class_map.put("low", cur.getString(13));
		class_map.put("hight", cur.getString(14));
		class_map.put("condition", cur.getString(15));
		class_map.put("icon", cur.getString(16));
		class_map.put("dayofweek1", cur.getString(17));
		class_map.put("low1", cur.getString(18));
		class_map.put("hight1", cur.getString(19));
		class_map.put("condition1", cur.getString(20));
		class_map.put("icon1", cur.getString(21));
		class_map.put("dayofweek2", cur.getString(22));
		class_map.put("low2", cur.getString(23));
		class_map.put("hight2", cur.getString(24));
		class_map.put("condition2", cur.getString(25));
		class_map.put("icon2", cur.getString(26));
		class_map.put("dayofweek3", cur.getString(27));
		class_map.put("low3", cur.getString(28));
		class_map.put("hight3", cur.getString(29));
		class_map.put("condition3", cur.getString(30));
		class_map.put("icon3", cur.getString(31));
		// Closing here is fine because the returned map holds copied strings, not cursor
		// references.
		cur.close();
		return class_map;
	}

	/**
	 * Updates weather data with the Google Weather API.
	 */
	public void update(Map<String, String> map) {
		// A missing or non-numeric latitude or longitude makes parseDouble throw before any
		// request is made.
		double latitude = Double.parseDouble(map.get("latitude"));
		double longitude = Double.parseDouble(map.get("longitude"));
		// Degrees become integer micro-degrees, truncated toward zero: 40.5 gives 40500000 and
		// -73.25 gives -73250000, so the address ends in "40500000,-73250000".
		int lat = (int) (latitude * 1E6);
		int lon = (int) (longitude * 1E6);
		String strAddress = httpAddress + lat + "," + lon;
		// The result is kept in the gWeather field; every value written below comes from this one
		// parsed response.
		gWeather = new GoogleWeather().weatherXML(strAddress);
		String current_date_time = gWeather.getInformation()
				.getCurrent_date_time();

		// The caller's map is changed in place, so after the call it already holds the new values
		// that are written to the database.
		map.put("current_date_time", current_date_time);
		Current current = gWeather.getCurrent();
		map.put("current_condition", current.getCondition());
		map.put("current_tempf", current.getTemp_f());
		map.put("current_tempc", current.getTemp_c());
		map.put("current_humidity", current.getHumidity());
		map.put("current_wind", current.getWind_condition());
		map.put("current_icon", current.getIcon());

		// The first forecast is read unconditionally, so an empty forecast list throws here and
		// nothing is written to the database.
		Forecast forecast = gWeather.getForecastList().get(0);
		map.put("dayofweek", forecast.getDay_of_week());
		map.put("low", forecast.getLow());
		map.put("hight", forecast.getHigh());
		map.put("condition", forecast.getCondition());
		map.put("icon", forecast.getIcon());
		// Forecast slots 1–3 are written only for the forecasts that came back. The others keep
		// whatever the caller's map already held.
		if (gWeather.getForecastList().size() > 1) {
			forecast = gWeather.getForecastList().get(1);
			map.put("dayofweek1", forecast.getDay_of_week());
			map.put("low1", forecast.getLow());
			map.put("hight1", forecast.getHigh());
			map.put("condition1", forecast.getCondition());
			map.put("icon1", forecast.getIcon());

			// Both deeper checks sit inside the size > 1 branch, so with two forecasts only slot 1
			// is filled, and with three, slots 1 and 2 are.
			if (gWeather.getForecastList().size() > 2) {
				forecast = gWeather.getForecastList().get(2);
				map.put("dayofweek2", forecast.getDay_of_week());
				map.put("low2", forecast.getLow());
				map.put("hight2", forecast.getHigh());
				map.put("condition2", forecast.getCondition());
				map.put("icon2", forecast.getIcon());
			}
			if (gWeather.getForecastList().size() > 3) {
				forecast = gWeather.getForecastList().get(3);
				map.put("dayofweek3", forecast.getDay_of_week());
				map.put("low3", forecast.getLow());
				map.put("hight3", forecast.getHigh());
				map.put("condition3", forecast.getCondition());
				map.put("icon3", forecast.getIcon());
			}
		}

		// Only this final step writes to the database, so a failure earlier in the method leaves
		// the stored row unchanged.
		myDBA.update(map);
	}

}
