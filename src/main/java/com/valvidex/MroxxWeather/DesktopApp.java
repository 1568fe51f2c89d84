/*
 * Widget provider that starts UpdateService on every update broadcast and, when its last widget is
 * removed, clears UpdateService.startThread.
 */
package com.valvidex.MroxxWeather;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * The home-screen widget. UpdateService draws it once a second.
 */
public class DesktopApp extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// Starting a service that is already running reaches the existing instance again instead
		// of creating a second one.
		context.startService(new Intent(context, UpdateService.class));
	}

	@Override
	public void onDisabled(Context context) {
		// The last widget is gone: the ticker ends at its next loop.
		UpdateService.startThread = false;
	}
}
