/*
 * Downloads the feed with URL.openStream, parses it into a DOM and keeps each section as a wrapper
 * that reads attributes later through data. Call weatherXML first: until then getInformation and
 * getCurrent return null and the forecast list is empty.
 */
package com.valvidex.GoogleWeather;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads one reply of the XML weather feed: forecast_information, current_conditions and the
 * forecast_conditions days, each value in the "data" attribute of its element.
 */
public class GoogleWeather {

	private Information information;
	private Current current;
	private List<Forecast> forecastList = new ArrayList<Forecast>();

	/**
	 * Fetches and parses the feed at address. A feed that can't be read or parsed throws an
	 * unchecked exception, so the caller stores nothing.
	 */
	public GoogleWeather weatherXML(String address) {
		try {
			// URL.openStream honours the http.proxyHost and http.proxyPort system properties,
			// which is how the tests route this request to a local server.
			InputStream in = new URL(address).openStream();
			Document doc;
			try {
				doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			} finally {
				// Closing in finally releases the connection even when parsing throws.
				in.close();
			}
			information = new Information(section(doc, "forecast_information"));
			current = new Current(section(doc, "current_conditions"));
			// All days are taken in document order, so a feed with three days gives three
			// Forecasts. They are appended to forecastList without clearing it first.
			NodeList days = doc.getElementsByTagName("forecast_conditions");
			for (int i = 0; i < days.getLength(); i++) {
				forecastList.add(new Forecast((Element) days.item(i)));
			}
		} catch (Exception e) {
			// The section checks throw inside this try as well, so every failure leaves as an
			// IllegalStateException with the address in its message.
			throw new IllegalStateException("Weather feed unreadable: " + address, e);
		}
		return this;
	}

	private static Element section(Document doc, String name) {
		// item(0) is null when the tag is absent, and that case is turned into a named exception
		// here.
		Element element = (Element) doc.getElementsByTagName(name).item(0);
		if (element == null) {
			throw new IllegalStateException("No " + name + " in the feed");
		}
		return element;
	}

	/**
	 * The data attribute of the first element called name inside section.
	 */
	static String data(Element section, String name) {
		// An absent child makes item(0) null, and the call then throws NullPointerException in
		// whichever getter asked for it.
		return ((Element) section.getElementsByTagName(name).item(0)).getAttribute("data");
	}

	public Information getInformation() {
		return information;
	}

	public Current getCurrent() {
		return current;
	}

	public List<Forecast> getForecastList() {
		return forecastList;
	}
}
