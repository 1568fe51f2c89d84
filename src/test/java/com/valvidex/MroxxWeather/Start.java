/*
 * Test that builds Main as a launcher would and prints its rows, plus the row-to-text helpers that
 * MainTest, WeatherTest and WidgetTest share.
 */
package com.valvidex.MroxxWeather;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a launcher would and prints Main's rows: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		for (String row : rows(main)) {
			System.out.println(row);
		}
	}

	/** Each row of Main's list as "city condition temperature". */
	static List<String> rows(Main main) {
		ListView list = main.findViewById(R.id.main_listview);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter inflate a new row each time, so rows can be
			// read without the list being laid out.
			View row = adapter.getView(i, null, list);
			// Fields are joined by single spaces, for example "未知 暂无 暂无℃" for row one of a new
			// database.
			rows.add(text(row, R.id.main_item_city) + " " + text(row, R.id.main_item_condition)
					+ " " + text(row, R.id.main_item_temperature));
		}
		return rows;
	}

	static String text(View view, int id) {
		// Throws ClassCastException if id names a view that is not a TextView, and
		// NullPointerException if no view has that id.
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
