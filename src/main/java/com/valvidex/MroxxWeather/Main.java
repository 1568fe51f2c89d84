/*
 * Loads every stored row through WeatherDAO on each resume and keeps those whose state equals
 * switch_On. It adds an icon resource id and a ℃ text to each kept row and binds the rows to the
 * list with SimpleAdapter. class_list_map is the shared state: the visible rows, the ids passed to
 * Weather on a tap and the cities the update button refreshes all come from it, in the same order.
 * The update runs on a worker thread and then rebuilds the list through display on the UI thread.
 */
package com.valvidex.MroxxWeather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.valvidex.aegis.WeatherIcon;
import com.valvidex.dao.DBStandard;
import com.valvidex.dao.WeatherDAO;

import java.util.ArrayList;
import java.util.Map;

/**
 * Launcher screen: lists the cities switched On, opens Setting and Weather, and refreshes the
 * listed cities from the weather feed.
 */
public class Main extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, DBStandard {
	private ListView main_listview;
	private Button main_button;
	private Button main_update_button;
	private WeatherDAO weatherDAO;
	private ArrayList<Map<String, String>> class_list_map = new ArrayList<Map<String, String>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		main_listview = (ListView) findViewById(R.id.main_listview);
		main_button = (Button) findViewById(R.id.main_button);
		main_update_button = (Button) findViewById(R.id.main_update_button);
		weatherDAO = new WeatherDAO(this);
		main_button.setOnClickListener(this);
		main_update_button.setOnClickListener(this);
		main_listview.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read here, so cities ticked in Setting show on return.
		display();
	}

	private void display() {
		// display builds a new list rather than clearing the old one, so an update thread still
		// holding the previous list through rows never sees it being emptied.
		class_list_map = new ArrayList<Map<String, String>>();
		for (Map<String, String> map : weatherDAO.findAll()) {
			// Rows in any other state stay stored but are not listed, so list positions count On
			// rows only.
			if (switch_On.equals(map.get(KEY_STATE))) {
				// SimpleAdapter takes a number string for an ImageView as a drawable id.
				map.put("icon_resource", Integer.toString(new WeatherIcon(map.get(KEY_CR_ICON)).getIconResource()));
				map.put("temperature", map.get(KEY_CR_C) + "℃");
				class_list_map.add(map);
			}
		}
		main_listview.setAdapter(new SimpleAdapter(this, class_list_map, R.layout.main_item,
				new String[] { "icon_resource", KEY_CITY, KEY_CR_CONDITION, "temperature" },
				new int[] { R.id.main_item_icon, R.id.main_item_city,
						R.id.main_item_condition, R.id.main_item_temperature }));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_button:
			startActivity(new Intent(this, Setting.class));
			break;
		case R.id.main_update_button:
			// Captured at click time, so the thread refreshes exactly the cities listed then, even
			// if display replaces class_list_map meanwhile.
			final ArrayList<Map<String, String>> rows = class_list_map;
			// The feed is read off the main thread; the list is redrawn on it afterwards.
			new Thread(new Runnable() {
				public void run() {
					// A DAO of its own, as WeatherDAO keeps its cursor in fields.
					WeatherDAO feedDAO = new WeatherDAO(Main.this);
					for (Map<String, String> map : rows) {
						// A failing city is logged and skipped; the remaining cities still update,
						// and display still runs afterwards.
						try {
							feedDAO.update(map);
						} catch (Exception e) {
							Log.v(TAG, "Update " + map.get(KEY_CITY) + " Failure!");
						}
					}
					runOnUiThread(new Runnable() {
						public void run() {
							display();
						}
					});
				}
			}).start();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ids are gathered in list order, so item_index, the position, picks the tapped city out
		// of them. For example, rows with ids 1 and 5 give [1, 5], and tapping the second row
		// sends index 1.
		ArrayList<String> item = new ArrayList<String>();
		for (Map<String, String> map : class_list_map) {
			item.add(map.get(KEY_ROWID));
		}
		Intent intent = new Intent(this, Weather.class);
		intent.putStringArrayListExtra("item", item);
		intent.putExtra("item_index", position);
		startActivity(intent);
	}
}
