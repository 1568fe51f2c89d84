/*
 * Robolectric tests of Setting: ticking a city's box stores that city as On by the time the screen
 * pauses, a typed prefix filters the city list, and every built-in city's coordinates fall inside
 * a box around China.
 */
package com.valvidex.MroxxWeather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvidex.GoogleWeather.GoogleCity;
import com.valvidex.dao.DBStandard;
import com.valvidex.dao.WeatherDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingTest implements DBStandard {

	/** Setting gives each row's checkbox the city's index as its id. */
	private static CheckBox box(Setting setting, int position) {
		ListView list = setting.findViewById(R.id.setting_listview);
		// A null convertView makes the adapter build a fresh row, and findViewById(position) finds
		// the box only because of that id scheme.
		return list.getAdapter().getView(position, null, list).findViewById(position);
	}

	@Test
	public void tickedCityIsStoredAndShownAgain() {
		ActivityController<Setting> controller = Robolectric.buildActivity(Setting.class).setup();
		// List index 3 is the city stored as row 5, 香港. The database is read only after pause(),
		// by which point the tick must be written.
		box(controller.get(), 3).performClick();
		controller.pause();

		Map<String, String> row = new WeatherDAO(RuntimeEnvironment.getApplication()).findById(5);
		assertEquals("香港", row.get(KEY_CITY));
		assertEquals(switch_On, row.get(KEY_STATE));
		// A new Setting must restore the tick from the database, while box 2 stays clear.
		Setting again = Robolectric.buildActivity(Setting.class).setup().get();
		assertTrue(box(again, 3).isChecked());
		assertEquals(false, box(again, 2).isChecked());
	}

	@Test
	public void prefixFiltersTheList() {
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		TextView search = setting.findViewById(R.id.setting_AutoComplete);
		ListView list = setting.findViewById(R.id.setting_listview);
		String[][] cities = new GoogleCity().gcsStrings;

		search.setText("合");
		ListAdapter adapter = list.getAdapter();
		// The expected count is worked out from gcsStrings rather than fixed, so the test holds
		// when cities are added.
		int matching = 0;
		for (String[] city : cities) {
			matching += city[0].startsWith("合") ? 1 : 0;
		}
		assertEquals(matching, adapter.getCount());
		for (int i = 0; i < adapter.getCount(); i++) {
			assertTrue(((Map<?, ?>) adapter.getItem(i)).get("city").toString().startsWith("合"));
		}

		// A text that no city starts with brings back the whole list, not an empty one.
		search.setText("Zürich");
		assertEquals(cities.length, list.getAdapter().getCount());
	}

	@Test
	public void everyCityLiesInChina() {
		for (String[] city : new GoogleCity().gcsStrings) {
			double latitude = Double.parseDouble(city[1]);
			double longitude = Double.parseDouble(city[2]);
			// Latitudes 18 to 54 and longitudes 73 to 136 loosely bound China, and the city name
			// is the failure message.
			assertTrue(city[0], latitude > 18 && latitude < 54 && longitude > 73 && longitude < 136);
		}
	}
}
