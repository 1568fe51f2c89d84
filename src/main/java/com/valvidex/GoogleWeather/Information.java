/*
 * Wraps the forecast_information element, reading current_date_time's data attribute through
 * GoogleWeather.data on each call.
 */
package com.valvidex.GoogleWeather;

import org.w3c.dom.Element;

/**
 * The feed's forecast_information section.
 */
public class Information {

	private final Element section;

	Information(Element section) {
		this.section = section;
	}

	public String getCurrent_date_time() {
		return GoogleWeather.data(section, "current_date_time");
	}
}
