/*
 * Robolectric tests of WeatherDAO and DBAdapter. An update fills a row from the feed's current
 * conditions and four forecast slots, a three-day feed leaves slot 3 at its default, and a failed
 * fetch leaves the row as it was. The table's rules for duplicate ids, state changes, ordering and
 * deletes are also checked. Feeds are local HttpServers reached through the http.proxyHost and
 * http.proxyPort system properties, which URL.openStream honours, so whatever address the DAO
 * builds is answered locally. Those properties are JVM-wide and outlast each test, so every test
 * that fetches sets them itself.
 */
package com.valvidex.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.WeatherFeed;

@RunWith(RobolectricTestRunner.class)
public class WeatherDAOTest implements DBStandard {
	/**
	 * Static, so one server on a free port answers every test in the JVM, MainTest included.
	 */
	private static HttpServer feed;
	private final Context context = RuntimeEnvironment.getApplication();

	/** Starts the feed stand-in once and points the JVM's http proxy at it. */
	public static void pointAtStandIn() throws IOException {
		if (feed == null) {
			feed = WeatherFeed.start(0);
		}
		// The properties are set on every call, because other tests here point them at other
		// ports.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(feed.getAddress().getPort()));
	}

	/**
	 * Fills only id, state, name and coordinates; the weather columns are left unset here.
	 */
	public static Map<String, String> city(String id, String state, String city, String latitude, String longitude) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(KEY_ROWID, id);
		map.put(KEY_STATE, state);
		map.put(KEY_CITY, city);
		map.put(KEY_LATITUDE, latitude);
		map.put(KEY_LONGITUDE, longitude);
		return map;
	}

	@Test
	public void updateStoresTheFeedsWeather() throws IOException {
		pointAtStandIn();
		new DBAdapter(context).add(city("2", switch_On, "上海", "31.5", "121.5"));
		WeatherDAO dao = new WeatherDAO(context);
		dao.update(dao.findById(2));

		Map<String, String> row = dao.findById(2);
		// 31.5 and 121.5 degrees as millionths, the form the DAO is expected to send.
		String xml = WeatherFeed.reply(31500000, 121500000);
		// Rebuilding the XML from the stored values shows that each column holds its own element's
		// data, in feed order.
		assertTrue(xml.contains("<current_conditions><condition data=\"" + row.get(KEY_CR_CONDITION)
				+ "\"/><temp_f data=\"" + row.get(KEY_CR_F) + "\"/><temp_c data=\"" + row.get(KEY_CR_C)
				+ "\"/><humidity data=\"" + row.get(KEY_CR_HUMIDITY) + "\"/><icon data=\"" + row.get(KEY_CR_ICON)
				+ "\"/><wind_condition data=\"" + row.get(KEY_CR_WIND) + "\"/></current_conditions>"));
		String forecasts = "";
		// Slots "", 1, 2 and 3 hold the four forecast days.
		for (String slot : new String[] { "", "1", "2", "3" }) {
			forecasts += "<forecast_conditions><day_of_week data=\"" + row.get(KEY_WEEK + slot)
					+ "\"/><low data=\"" + row.get(KEY_LOW + slot) + "\"/><high data=\"" + row.get(KEY_HIGHT + slot)
					+ "\"/><icon data=\"" + row.get(KEY_ICON + slot) + "\"/><condition data=\""
					+ row.get(KEY_CONDITION + slot) + "\"/></forecast_conditions>";
		}
		assertTrue(xml.endsWith(forecasts + "</weather></xml_api_reply>"));
		// The stored date is the feed's current_date_time, in UTC with the literal +0000.
		assertTrue(row.get(KEY_DATE).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\+0000"));
		assertEquals("上海", row.get(KEY_CITY));
		assertEquals(switch_On, row.get(KEY_STATE));
	}

	@Test
	public void shortForecastFillsTheSlotsItHas() throws IOException {
		// The regex matches from the last forecast_conditions, the one with no later one after it,
		// through </weather>. This drops the fourth day and leaves three.
		String xml = WeatherFeed.reply(31500000, 121500000).replaceFirst(
				"<forecast_conditions>(?:(?!<forecast_conditions>).)*</weather>", "</weather>");
		// Port 0 takes any free port.
		HttpServer threeDays = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		threeDays.createContext("/", exchange -> {
			byte[] body = xml.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		threeDays.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(threeDays.getAddress().getPort()));
		try {
			new DBAdapter(context).add(city("2", switch_On, "上海", "31.5", "121.5"));
			WeatherDAO dao = new WeatherDAO(context);
			dao.update(dao.findById(2));

			Map<String, String> row = dao.findById(2);
			// Slot 2 must hold the last remaining day.
			assertTrue(xml.endsWith("<condition data=\"" + row.get(KEY_CONDITION + "2")
					+ "\"/></forecast_conditions></weather></xml_api_reply>"));
			// With no fourth day, slot 3 keeps defualt_value.
			assertEquals(defualt_value, row.get(KEY_WEEK + "3"));
		} finally {
			// The server stops, but the proxy properties still name its port until another test
			// sets them.
			threeDays.stop(0);
		}
	}

	@Test
	public void unreachableFeedThrowsAndKeepsTheRow() {
		// Nothing is expected to listen on port 1, so the fetch fails to connect.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "1");
		WeatherDAO dao = new WeatherDAO(context);
		Map<String, String> before = dao.findById(1);

		// update must throw, and the row must equal its earlier copy, so a failed fetch writes
		// nothing.
		assertThrows(RuntimeException.class, () -> dao.update(dao.findById(1)));
		assertEquals(before, dao.findById(1));
	}

	@Test
	public void newDatabaseHoldsRowOneOnce() {
		// A second DBAdapter on top of the one the DAO opens must not seed row one again.
		new DBAdapter(context);
		WeatherDAO dao = new WeatherDAO(context);
		List<Map<String, String>> rows = dao.findAll();
		assertEquals(1, rows.size());
		assertEquals("未知", rows.get(0).get(KEY_CITY));
		assertEquals(switch_On, rows.get(0).get(KEY_STATE));
		assertEquals(defualt_value, rows.get(0).get(KEY_CR_CONDITION));
	}

	@Test
	public void rowRules() {
		DBAdapter db = new DBAdapter(context);
		WeatherDAO dao = new WeatherDAO(context);
		// Adding an id that already exists returns -1 and leaves the row alone.
		assertEquals(-1, db.add(city("1", switch_Off, "重复", "1", "1")));
		db.add(city("7", switch_On, "合肥", "31.52", "117.17"));
		db.add(city("3", switch_On, "天津", "39.02", "117.12"));

		Map<String, String> stored = dao.findById(7);
		Map<String, String> state = new HashMap<String, String>();
		state.put(KEY_ROWID, "7");
		state.put(KEY_STATE, switch_Off);
		// updateState changes only the state: the row must equal its earlier copy with KEY_STATE
		// switched.
		assertTrue(db.updateState(state));
		stored.put(KEY_STATE, switch_Off);
		assertEquals(stored, dao.findById(7));

		List<String> ids = new ArrayList<String>();
		for (Map<String, String> row : dao.findAll()) {
			ids.add(row.get(KEY_ROWID));
		}
		// findAll orders rows by id, not by insertion, since 7 was added before 3.
		assertEquals(List.of("1", "3", "7"), ids);

		// delete reports whether a row was removed, so a second delete of id 3 returns false.
		assertTrue(db.delete(3));
		assertFalse(db.delete(3));
		assertEquals(2, dao.findAll().size());
	}
}
