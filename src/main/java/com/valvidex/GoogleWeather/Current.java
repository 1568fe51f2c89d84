/*
 * Wraps the current_conditions element and reads each value on demand: every getter looks its
 * child up by tag name through GoogleWeather.data, so nothing is cached and an absent child fails
 * only when its getter runs.
 */
package com.valvidex.GoogleWeather;

import org.w3c.dom.Element;

/**
 * The feed's current_conditions section.
 */
public class Current {

	private final Element section;

	Current(Element section) {
		this.section = section;
	}

	public String getCondition() {
		return GoogleWeather.data(section, "condition");
	}

	public String getTemp_f() {
		return GoogleWeather.data(section, "temp_f");
	}

	public String getTemp_c() {
		return GoogleWeather.data(section, "temp_c");
	}

	public String getHumidity() {
		return GoogleWeather.data(section, "humidity");
	}

	public String getWind_condition() {
		return GoogleWeather.data(section, "wind_condition");
	}

	public String getIcon() {
		return GoogleWeather.data(section, "icon");
	}
}
