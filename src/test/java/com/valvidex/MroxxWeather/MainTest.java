/*
 * Robolectric tests of Main: the single row a new database lists, the update button refreshing On
 * cities from a local WeatherFeed server, and the taps that open Weather and Setting. Rows are
 * read as text through Start.rows.
 */
package com.valvidex.MroxxWeather;

import static com.valvidex.dao.WeatherDAOTest.city;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.valvidex.dao.DBAdapter;
import com.valvidex.dao.DBStandard;
import com.valvidex.dao.WeatherDAOTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.WeatherFeed;

@RunWith(RobolectricTestRunner.class)
public class MainTest implements DBStandard {

	@Test
	public void newDatabaseListsRowOne() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// A new database holds only row one, whose condition and temperature fields read 暂无.
		assertEquals(List.of("未知 暂无 暂无℃"), Start.rows(main));
	}

	@Test
	public void updateShowsTheFeedsWeatherForTickedCities() throws Exception {
		WeatherDAOTest.pointAtStandIn();
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.add(city("2", switch_On, "北京", "39.5", "116.5"));
		// 天津 is Off, so it is neither listed nor fetched; the listed rows are ids 1, 2, 4 and 5.
		db.add(city("3", switch_Off, "天津", "39", "117"));
		db.add(city("4", switch_On, "上海", "31.5", "121.5"));
		// Coordinates that are not numbers must leave this row at 暂无 while the other cities still
		// refresh.
		db.add(city("5", switch_On, "无坐标", "?", "?"));
		Main main = Robolectric.buildActivity(Main.class).setup().get();

		main.findViewById(R.id.main_update_button).performClick();
		// The expected text assumes coordinates are sent in millionths of a degree, so 39.5
		// becomes 39500000.
		String expected = "北京 " + now(39500000, 116500000);
		// Polls for up to ten seconds, idling the main looper each time so the runOnUiThread
		// redraw can run. Row 1 is 北京, because row 0 is 未知.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
				&& !Start.rows(main).get(1).equals(expected);) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		List<String> rows = Start.rows(main);
		assertEquals(4, rows.size());
		assertEquals(expected, rows.get(1));
		assertEquals("上海 " + now(31500000, 121500000), rows.get(2));
		assertEquals("无坐标 暂无 暂无℃", rows.get(3));
	}

	/** "condition temperature℃" as the stand-in answers for a place. */
	private static String now(long latE6, long lonE6) {
		// The lazy groups take the first condition and temp_c after current_conditions, so
		// forecast days are never matched.
		Matcher m = Pattern.compile("<current_conditions><condition data=\"(.*?)\"/>.*?<temp_c data=\"(.*?)\"/>")
				.matcher(WeatherFeed.reply(latE6, lonE6));
		m.find();
		return m.group(1) + " " + m.group(2) + "℃";
	}

	@Test
	public void rowAndButtonOpenTheirScreens() {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.add(city("3", switch_Off, "天津", "39", "117"));
		db.add(city("5", switch_On, "香港", "22.25", "114.17"));
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ListView list = main.findViewById(R.id.main_listview);

		// Position 1 is 香港, because row 0 is 未知 and 天津 is Off, so Weather must receive ids 1 and 5
		// with index 1.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent weather = shadowOf(main).getNextStartedActivity();
		assertEquals(Weather.class.getName(), weather.getComponent().getClassName());
		assertEquals(List.of("1", "5"), weather.getStringArrayListExtra("item"));
		assertEquals(1, weather.getIntExtra("item_index", -1));

		main.findViewById(R.id.main_button).performClick();
		assertEquals(Setting.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
