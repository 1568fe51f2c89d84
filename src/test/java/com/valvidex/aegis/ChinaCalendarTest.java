/*
 * Checks ChinaCalendar's conversion on a lunar new year's day, the day before it and one later
 * day, and the names it builds for days, months and years.
 */
package com.valvidex.aegis;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChinaCalendarTest {

	@Test
	public void gregorianDatesMapToLunarMonthAndDay() {
		// New year's day must read month 1, day 1.
		long[] newYear = ChinaCalendar.calElement(2026, 2, 17);
		assertEquals(1, newYear[1]);
		assertEquals(1, newYear[2]);
		long[] today = ChinaCalendar.calElement(2026, 12, 16);
		assertEquals(11, today[1]);
		assertEquals(8, today[2]);
		// The day before must still fall in month 12, here on day 29.
		long[] eve = ChinaCalendar.calElement(2026, 2, 16);
		assertEquals(12, eve[1]);
		assertEquals(29, eve[2]);
	}

	@Test
	public void namesOfDaysMonthsAndYears() {
		assertEquals("初十", ChinaCalendar.getChinaDate(10));
		assertEquals("二十", ChinaCalendar.getChinaDate(20));
		// 21 takes the 廿 prefix, while 20 is the special case 二十.
		assertEquals("廿一", ChinaCalendar.getChinaDate(21));
		assertEquals("三十", ChinaCalendar.getChinaDate(30));
		assertEquals("初一", ChinaCalendar.getChinaDate(1));
		assertEquals("十五", ChinaCalendar.getChinaDate(15));
		assertEquals("十二", ChinaCalendar.nStr1[12]);
		assertEquals("马", ChinaCalendar.AnimalsYear(2026));
		assertEquals("鼠", ChinaCalendar.AnimalsYear(2020));
	}
}
