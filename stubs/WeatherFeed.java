// Stand-in for the retired XML weather feed (/ig/api) that WeatherDAO reads; not the real service.
// Start: java stubs/WeatherFeed.java PORT, then point the app at it with
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT. Tests start it in-process with start(0).
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers "weather=,,,LAT,LON" (millionths of a degree) with current conditions and four
 * forecast days from today, worked out from the coordinates and the date.
 */
public class WeatherFeed {

	/** Conditions and the icon names WeatherIcon knows for them; below 0 ℃ rain falls as snow. */
	public static final String[][] SKIES = { { "晴", "sunny" }, { "晴间多云", "mostly_sunny" },
			{ "多云", "partly_cloudy" }, { "阴", "cn_overcast" }, { "小雨", "cn_lightrain" },
			{ "阵雨", "cn_showers" }, { "雷阵雨", "thunderstorm" }, { "雾", "fog" } };
	private static final String[] SNOWY = { "雪", "snow" };
	private static final String[] WEEK = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
	private static final String[] WIND = { "北", "东北", "东", "东南", "南", "西南", "西", "西北" };
	private static final Pattern PLACE = Pattern.compile("weather=,,,(-?\\d+),(-?\\d+)");

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
		System.out.println("Weather feed stand-in on 127.0.0.1:" + args[0]);
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			Matcher place = PLACE.matcher(query == null ? "" : URLDecoder.decode(query, StandardCharsets.UTF_8));
			boolean found = place.find();
			byte[] body = (found ? reply(Long.parseLong(place.group(1)), Long.parseLong(place.group(2)))
					: "no weather=,,,LAT,LON in the query").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
			exchange.sendResponseHeaders(found ? 200 : 400, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	/** The feed's reply for a place given in millionths of a degree. */
	public static String reply(long latE6, long lonE6) {
		ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
		LocalDate today = now.toLocalDate();
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<xml_api_reply version=\"1\"><weather module_id=\"0\" tab_id=\"0\"><forecast_information>");
		element(xml, "city", latE6 + "," + lonE6);
		element(xml, "current_date_time", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss +0000")));
		xml.append("</forecast_information><current_conditions>");
		int mean = mean(latE6, lonE6, today);
		int seed = seed(latE6, lonE6, today);
		String[] sky = sky(mean, seed);
		element(xml, "condition", sky[0]);
		element(xml, "temp_f", Integer.toString(Math.round(mean * 9f / 5 + 32)));
		element(xml, "temp_c", Integer.toString(mean));
		element(xml, "humidity", "湿度： " + (30 + seed % 60) + "%");
		element(xml, "icon", "/ig/images/weather/" + sky[1] + ".gif");
		element(xml, "wind_condition", "风向：" + WIND[seed % 8] + "、风速：" + (1 + seed % 7) + " 米/秒");
		xml.append("</current_conditions>");
		for (int i = 0; i < 4; i++) {
			LocalDate day = today.plusDays(i);
			mean = mean(latE6, lonE6, day);
			seed = seed(latE6, lonE6, day);
			sky = sky(mean, seed);
			xml.append("<forecast_conditions>");
			element(xml, "day_of_week", WEEK[day.getDayOfWeek().getValue() - 1]);
			element(xml, "low", Integer.toString(mean - 3 - seed % 4));
			element(xml, "high", Integer.toString(mean + 3 + seed % 5));
			element(xml, "icon", "/ig/images/weather/" + sky[1] + ".gif");
			element(xml, "condition", sky[0]);
			xml.append("</forecast_conditions>");
		}
		return xml.append("</weather></xml_api_reply>").toString();
	}

	/** Day's mean in ℃: colder away from the equator, warmest in the hemisphere's July. */
	private static int mean(long latE6, long lonE6, LocalDate day) {
		double lat = latE6 / 1e6;
		double season = Math.cos(2 * Math.PI * (day.getDayOfYear() - 200) / 365.25) * Math.signum(lat);
		return (int) Math.round(27 - 0.45 * Math.abs(lat) + 0.35 * Math.abs(lat) * season)
				+ seed(latE6, lonE6, day) % 5 - 2;
	}

	/** A number fixed by place and day, its low bits well mixed. */
	private static int seed(long latE6, long lonE6, LocalDate day) {
		long h = (latE6 * 1_000_003L + lonE6) * 1_000_003L + day.toEpochDay();
		h = (h ^ (h >>> 31)) * 0x9E3779B97F4A7C15L;
		return (int) ((h ^ (h >>> 29)) & 0x7fffffff);
	}

	private static String[] sky(int mean, int seed) {
		String[] sky = SKIES[seed % SKIES.length];
		return mean <= 0 && sky[0].contains("雨") ? SNOWY : sky;
	}

	private static void element(StringBuilder xml, String name, String data) {
		xml.append('<').append(name).append(" data=\"").append(data).append("\"/>");
	}
}
