/*
 * Maps a weather icon string to a drawable resource. The constructor trims the string to a bare
 * file name, and getIconResource looks that name up in two parallel arrays, falling back to
 * R.drawable.n_a when nothing matches.
 */
package com.valvidex.aegis;

import com.valvidex.MroxxWeather.R;

public class WeatherIcon {

	private String icon_Path = null;
	/**
	 * Strings longer than 19 characters lose their first 19. "sunny.gif", at 9 characters, passes
	 * unchanged, and a null path throws in length().
	 */
	private int path_Lenght = 19;

	private final String[] icon_Address = { "chance_of_rain.gif",
			"sunny.gif", "mostly_sunny.gif", "partly_cloudy.gif",
			"mostly_cloudy.gif", "chance_of_storm.gif",

			"rain.gif", "chance_of_snow.gif", "cn_cloudy.gif",
			"mist.gif", "storm.gif", "thunderstorm.gif",

			"chance_of_tstorm.gif", "sleet.gif", "snow.gif", "icy.gif",
			"dust.gif", "fog.gif",

			"smoke.gif", "haze.gif", "flurries.gif", "cn_heavyrain.gif",
			"cn_lightrain.gif", "cn_showers.gif", "cn_overcast.gif", };

	/**
	 * Must stay index-aligned with icon_Address, since a match at position i returns entry i; both
	 * arrays hold 25 entries.
	 */
	private final int[] icon_Array = {R.drawable.chance_of_rain,
			R.drawable.sunny, R.drawable.mostly_sunny, R.drawable.partly_cloudy,
			R.drawable.mostly_cloudy,
			R.drawable.chance_of_storm,

			R.drawable.rain,
			R.drawable.chance_of_snow, R.drawable.cn_cloudy, R.drawable.mist,
			R.drawable.storm, R.drawable.thunderstorm,

			R.drawable.chance_of_tstorm, R.drawable.sleet, R.drawable.snow,
			R.drawable.icy, R.drawable.dust, R.drawable.fog,

			R.drawable.smoke, R.drawable.haze, R.drawable.flurries,
			R.drawable.cn_heavyrain, R.drawable.cn_lightrain,
			R.drawable.cn_showers, R.drawable.cn_overcast, };

	public WeatherIcon(String icon_Path) {
		this.icon_Path = getIconName(icon_Path);
	}

	public String getIconName(String icon_Path) {
		if (icon_Path.length() > path_Lenght) {
			icon_Path = icon_Path.substring(path_Lenght);
		}
		return icon_Path;
	}

	public int getIconResource() {
		int resouce = 0; 
		for (int i = 0; i < icon_Address.length; i++) {
			if (icon_Address[i].equals(icon_Path)) {
				resouce = icon_Array[i];
				break;	
			}
		}
		// Resource ids are never 0, so 0 here means no name matched.
		if (resouce == 0) {
			resouce=R.drawable.n_a;
		}
		return resouce;
	}
}
