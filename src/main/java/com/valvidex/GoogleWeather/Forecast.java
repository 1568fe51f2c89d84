/*
 * Wraps one forecast_conditions element, with getters that read child data attributes through
 * GoogleWeather.data on each call; weatherXML makes one of these per day, in the order the days
 * appear in the feed.
 */
package com.valvidex.GoogleWeather;

import org.w3c.dom.Element;

/**
 * One forecast_conditions day of the feed.
 */
public class Forecast {

	private final Element section;

	Forecast(Element section) {
		this.section = section;
	}

	public String getDay_of_week() {
		return GoogleWeather.data(section, "day_of_week");
	}

	public String getLow() {
		return GoogleWeather.data(section, "low");
	}

	public String getHigh() {
		return GoogleWeather.data(section, "high");
	}

	public String getIcon() {
		return GoogleWeather.data(section, "icon");
	}

	public String getCondition() {
		return GoogleWeather.data(section, "condition");
	}
}
