/*
 * Robolectric tests of the widget path: an update broadcast to DesktopApp starts UpdateService,
 * whose ticker fills the widget from row one and today's dates, and repeated starts keep a single
 * ticker that ends when the service is destroyed. A shadow of AppWidgetManager forwards updates
 * addressed to the provider onto each of its widgets, and tickers are counted from live thread
 * stacks. UpdateService.startThread is static and shared by every test in the JVM, so each test
 * clears it before starting or when done.
 */
package com.valvidex.MroxxWeather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.valvidex.aegis.ChinaCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.HomeScreen.class)
public class WidgetTest {

	/** Plays the home screen: an update for the provider reaches each of its widgets. */
	@Implements(AppWidgetManager.class)
	public static class HomeScreen extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Turns the ComponentName form into the id-based form, so the views returned by
			// getViewFor receive updates addressed to the provider.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	@Test
	public void widgetShowsRowOneAndTheDates() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		int id = shadowOf(manager).createWidget(DesktopApp.class, R.layout.bg);
		// Clearing here leaves the start caused by the broadcast below as the next one read.
		shadowOf(app).clearStartedServices();

		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, DesktopApp.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id }));
		// The broadcast is delivered on the main looper, which must be idled before the started
		// service can be seen.
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
		// Creating and starting the service is what launches its ticker.
		Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
		try {
			// Polls for up to five seconds, idling the main looper each round so posted widget
			// updates apply, until mTv4 has text.
			for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
					&& Start.text(shadowOf(manager).getViewFor(id), R.id.mTv4).isEmpty();) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper();
			}
		} finally {
			// Cleared in finally, so a failed wait still ends the ticker and does not leave it
			// running into the next test.
			UpdateService.startThread = false;
		}

		View widget = shadowOf(manager).getViewFor(id);
		LocalDate today = LocalDate.now();
		// getValue runs from Monday 1 to Sunday 7, and % 7 turns Sunday into 0, which is 日 at
		// index 0. Wednesday, 3, gives 三.
		String week = "日一二三四五六".substring(today.getDayOfWeek().getValue() % 7).substring(0, 1);
		assertEquals("未知", Start.text(widget, R.id.mTv4));
		assertEquals("暂无℃", Start.text(widget, R.id.skin1_mTv9));
		assertEquals("暂无", Start.text(widget, R.id.skin1_mTv8));
		assertEquals(today.getMonthValue() + "月" + today.getDayOfMonth() + "日   星期" + week,
				Start.text(widget, R.id.skin1_mTv5));
		// The lunar month and day change daily, so only their shape is checked, while the year's
		// animal comes from ChinaCalendar itself.
		assertTrue(Start.text(widget, R.id.skin1_mTv6).matches(ChinaCalendar.AnimalsYear(today.getYear())
				+ "年(十一|十二|[一二三四五六七八九十])月(初[一二三四五六七八九十]|十[一二三四五六七八九]|二十|廿[一二三四五六七八九]|三十)"));

		// A click on bg_2 must open Main.
		widget.findViewById(R.id.bg_2).performClick();
		assertEquals(Main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** Live ticker threads: those running UpdateService's posting loop. */
	private static int tickers() {
		int count = 0;
		// A thread counts once for each matching frame. Nested classes such as anonymous Runnables
		// appear as UpdateService$ followed by a number.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				count += frame.getClassName().startsWith(UpdateService.class.getName() + "$")
						&& frame.getMethodName().equals("run") ? 1 : 0;
			}
		}
		return count;
	}

	/** Gives ending tickers up to three seconds, as each sleeps a second between checks. */
	private static void awaitNoTicker() throws InterruptedException {
		for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end && tickers() > 0;) {
			Thread.sleep(50);
		}
	}

	@Test
	public void repeatedStartsKeepOneTickerThatEndsOnDestroy() throws InterruptedException {
		// Ends any ticker left by an earlier test in this JVM before counting.
		UpdateService.startThread = false;
		awaitNoTicker();
		ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class).create();
		// Two starts on one service instance must still give a single ticker.
		service.startCommand(0, 1).startCommand(0, 2);
		// The 300 ms wait gives a second thread time to appear if one were launched.
		Thread.sleep(300);
		assertEquals(1, tickers());

		service.destroy();
		awaitNoTicker();
		assertEquals(0, tickers());
	}
}
