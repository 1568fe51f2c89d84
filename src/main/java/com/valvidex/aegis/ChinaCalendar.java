/*
 * Converts a Gregorian date to lunar year, month and day numbers through ICU's ChineseCalendar,
 * and builds Chinese names for lunar days and zodiac years; the methods are static and share only
 * the lookup tables.
 */
package com.valvidex.aegis;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

/**
 * Lunar date names for the widget. android.icu's ChineseCalendar does the conversion.
 */
public class ChinaCalendar {

	/** Lunar month numerals, indexed 1 to 12. */
	public final static String[] nStr1 = { "", "一", "二", "三", "四", "五", "六",
			"七", "八", "九", "十", "十一", "十二" };
	/**
	 * Tens prefixes for lunar days, indexed by day / 10.
	 */
	private final static String[] nStr2 = { "初", "十", "廿", "三" };
	private final static String[] Animals = { "鼠", "牛", "虎", "兔", "龙", "蛇",
			"马", "羊", "猴", "鸡", "狗", "猪" };

	/**
	 * Lunar year, month (1 to 12) and day (1 to 30) of a Gregorian date whose month runs 1 to 12.
	 */
	public static long[] calElement(int year, int month, int day) {
		// GregorianCalendar months start at 0, hence month - 1, and ICU's MONTH also starts at 0,
		// hence + 1. IS_LEAP_MONTH is not read, so a leap month gives the same number as the month
		// before it.
		ChineseCalendar lunar = new ChineseCalendar(
				new GregorianCalendar(year, month - 1, day).getTime());
		return new long[] { lunar.get(ChineseCalendar.EXTENDED_YEAR) - 2637,
				lunar.get(ChineseCalendar.MONTH) + 1,
				lunar.get(ChineseCalendar.DAY_OF_MONTH) };
	}

	/** The zodiac animal of a year; 1900 was a year of the rat. */
	public static String AnimalsYear(int year) {
		// The double modulo keeps the index within 0 to 11 for years before 1900: 1899 gives -1 %
		// 12 = -1, then (-1 + 12) % 12 = 11, which is 猪.
		return Animals[((year - 1900) % 12 + 12) % 12];
	}

	/** The name of a lunar day, 初一 to 三十. */
	public static String getChinaDate(int day) {
		switch (day) {
		case 10:
			return "初十";
		case 20:
			return "二十";
		case 30:
			return "三十";
		}
		// Day 15 gives nStr2[1] 十 plus nStr1[5] 五, so 十五, and day 21 gives 廿一. Days 10, 20 and 30
		// are handled above because day % 10 is 0 and nStr1[0] is empty, which would leave a bare
		// 十, 廿 or 三.
		return nStr2[day / 10] + nStr1[day % 10];
	}
}
