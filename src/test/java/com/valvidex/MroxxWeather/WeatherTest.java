/*
 * Robolectric tests of Weather: each page shows one stored city with its current and forecast
 * temperatures, drags move between the cities named in the item extra, releasing the button closes
 * the screen, and WeatherIcon maps an icon path to its drawable.
 */
package com.valvidex.MroxxWeather;

import static com.valvidex.dao.WeatherDAOTest.city;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.valvidex.aegis.WeatherIcon;
import com.valvidex.dao.DBAdapter;
import com.valvidex.dao.DBStandard;
import com.valvidex.dao.WeatherDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest implements DBStandard {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Stores an On city, then fills forecast slots "", 1 and 2 with values that carry the slot
	 * number, so the screen shows which slot each field came from. For example, slot 1 gets low
	 * 11, high 21 and week 周1.
	 */
	private void store(String id, String name, String tempC) {
		DBAdapter db = new DBAdapter(context);
		db.add(city(id, switch_On, name, "0", "0"));
		Map<String, String> row = new WeatherDAO(context).findById(Integer.parseInt(id));
		row.put(KEY_CR_C, tempC);
		for (String slot : new String[] { "", "1", "2" }) {
			row.put(KEY_LOW + slot, "1" + slot);
			row.put(KEY_HIGHT + slot, "2" + slot);
			row.put(KEY_WEEK + slot, "周" + slot);
		}
		db.update(row);
	}

	private static String text(Weather weather, int id) {
		return Start.text(weather.getWindow().getDecorView(), id);
	}

	private static void drag(Weather weather, int moves) {
		// Each drag starts with a new DOWN at x 200, and move i goes to x 190 - i. After n moves
		// the finger sits at 191 - n, so 14 moves end at x 177.
		weather.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
		for (int i = 0; i < moves; i++) {
			weather.onTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, 190 - i, 100, 0));
		}
	}

	@Test
	public void showsOneRowAndDragsToTheNext() {
		store("2", "北京", "-3");
		store("3", "上海", "16");
		Intent intent = new Intent(context, Weather.class)
				.putStringArrayListExtra("item", new ArrayList<String>(List.of("2", "3")));
		Weather weather = Robolectric.buildActivity(Weather.class, intent).setup().get();

		assertEquals("北京", text(weather, R.id.weather_title));
		// Temperatures appear as stored followed by ℃, and the low and high of a slot are joined
		// by " - ". For example, slot 1 with low 11 and high 21 shows "11℃ - 21℃".
		assertEquals("-3℃ ", text(weather, R.id.weather_CR_tempC));
		assertEquals("1℃ - 2℃", text(weather, R.id.weather_FC_lowhight));
		assertEquals("11℃ - 21℃", text(weather, R.id.weather_FC_lowhight1));
		assertEquals("12℃ - 22℃", text(weather, R.id.weather_FC_lowhight2));
		// Slot "" holds 周 and slot 2 holds 周2, so each label is shown to come from its own slot.
		assertEquals("周", text(weather, R.id.weather_FC_week));
		assertEquals("周2", text(weather, R.id.weather_FC_week2));

		// Fourteen moves must leave the page unchanged.
		drag(weather, 14);
		assertEquals("北京", text(weather, R.id.weather_CR_city));
		// One more move, under a new DOWN, must turn to the second city.
		drag(weather, 1);
		assertEquals("上海", text(weather, R.id.weather_CR_city));
		assertEquals("16℃ ", text(weather, R.id.weather_CR_tempC));
		// On the last city, further drags must keep the same page.
		drag(weather, 15);
		assertEquals("上海", text(weather, R.id.weather_CR_city));
	}

	@Test
	public void releasingTheButtonCloses() {
		Intent intent = new Intent(context, Weather.class)
				.putStringArrayListExtra("item", new ArrayList<String>(List.of("1")));
		Weather weather = Robolectric.buildActivity(Weather.class, intent).setup().get();
		View button = weather.findViewById(R.id.weather_Button);
		// Only ACTION_UP may finish the screen; DOWN alone must not.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertFalse(weather.isFinishing());
		button.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 5, 5, 0));
		assertTrue(weather.isFinishing());
	}

	@Test
	public void iconPathMapsToItsDrawable() {
		// The drawable is chosen by the icon's file name. Names with no drawable, and
		// defualt_value, fall back to n_a.
		assertEquals(R.drawable.cn_overcast, new WeatherIcon("/ig/images/weather/cn_overcast.gif").getIconResource());
		assertEquals(R.drawable.chance_of_rain, new WeatherIcon("/ig/images/weather/chance_of_rain.gif").getIconResource());
		assertEquals(R.drawable.n_a, new WeatherIcon("/ig/images/weather/tornado.gif").getIconResource());
		assertEquals(R.drawable.n_a, new WeatherIcon(defualt_value).getIconResource());
	}
}
