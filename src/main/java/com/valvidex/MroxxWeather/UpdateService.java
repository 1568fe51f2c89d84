/*
 * Keeps the home-screen widget refreshed about once a second from the first stored weather row.
 * onStart launches a background loop that posts a message and then sleeps one second. The handler
 * made in the instance initializer rebuilds the widget view on each message: icon, lunar date,
 * month, day and weekday, temperature, condition and city. It also wires two tap areas, one to an
 * activity in another package and one to Main. The static startThread flag is shared by the loop,
 * onStart and onDestroy: it stops a second loop from starting and ends the loop once the service
 * is destroyed.
 */
package com.valvidex.MroxxWeather;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.valvidex.aegis.ChinaCalendar;
import com.valvidex.aegis.WeatherIcon;
import com.valvidex.dao.DBStandard;
import com.valvidex.dao.WeatherDAO;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

public class UpdateService extends Service implements DBStandard {


	private WeatherDAO weatherDAO;
	private Map<String, String> DB_map;
	private WeatherIcon weatherIcon;
	private String city;
	private String condition;
	private String tempC;
	
	// china calendar
	private final String text_year = "年";
	private final String text_month = "月";
	private final String text_day = "日";
	private int mMonth;
	private int mDay;
	private String mWeek;
	
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday (1) is index 0.
	 */
	private String dayofweek[] = { "星期日", "星期一", "星期二", "星期三",
			"星期四", "星期五", "星期六" };

	public static final int GUI_THREADING_NOTIFIER = 0x108;
	Handler myMessageHandler;
	public static boolean startThread = false;
	/**
	 * Layout used on each refresh; it is static and non-final, so it can be switched while the
	 * loop runs.
	 */
	public static int skinLayout = R.layout.bg;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (startThread) {
			return; // the ticker already runs
		}
		startThread = true;
		new Thread(new Runnable() {
			public void run() {
				while (startThread) {
					try {
						Message m = new Message();
						m.what = GUI_THREADING_NOTIFIER;
						myMessageHandler.sendMessage(m);
						Thread.sleep(1000);
					} catch (Exception e) {
					}
				}
			}
		}).start();
	}

	@Override
	public void onDestroy() {
		startThread = false;
		super.onDestroy();
	}

	{
	// Created in the initializer, so the handler belongs to the thread that builds the service,
	// and handleMessage runs there rather than on the loop's thread.
	myMessageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			weatherDAO = new WeatherDAO(UpdateService.this);
			DB_map = weatherDAO.findById(1);
			weatherIcon = new WeatherIcon(DB_map.get("current_icon"));
			city = DB_map.get("city");
			tempC = DB_map.get("current_tempc");
			condition = DB_map.get("current_condition");
			int iconId = weatherIcon.getIconResource();
			// Get the layout for the App Widget and attach an on-click
			// listener
			// to the button
			RemoteViews views = new RemoteViews(getPackageName(),
				skinLayout);

			views.setImageViewResource(R.id.skin1_mImV, iconId);
			// Must run before the next line, because getChinaCalendar also fills mMonth, mDay and
			// mWeek.
			views.setTextViewText(R.id.skin1_mTv6, getChinaCalendar());
			views.setTextViewText(R.id.skin1_mTv5, mMonth
					+ text_month + (mDay) + text_day + "   " + mWeek);

			views.setTextViewText(R.id.skin1_mTv9, tempC + "℃");

			views.setTextViewText(R.id.skin1_mTv8, condition);
			views.setTextViewText(R.id.mTv4, city);
			
			ComponentName thisWidget=new ComponentName(UpdateService.this, DesktopApp.class);
			 Intent i=new Intent();

	         i.setComponent(new ComponentName("org.me.digitalalarmclock","org.me.digitalalarmclock.DigitalClock"));

	         PendingIntent pi=PendingIntent.getActivity(UpdateService.this, 0,i,

	          PendingIntent.FLAG_UPDATE_CURRENT);

	        
	        views.setOnClickPendingIntent(R.id.bg_1, pi);
	        
	         Intent i2=new Intent(UpdateService.this,Main.class);

		         PendingIntent pi2=PendingIntent.getActivity(UpdateService.this, 0,i2,

		          PendingIntent.FLAG_UPDATE_CURRENT);
		         views.setOnClickPendingIntent(R.id.bg_2, pi2);

			// Tell the AppWidgetManager to perform an update on the
			// current
			// app widget
			AppWidgetManager manager = AppWidgetManager
					.getInstance(UpdateService.this);
			manager.updateAppWidget(thisWidget, views);

			super.handleMessage(msg);
			}
		};
	}
		
		public String getChinaCalendar(){
			Calendar c = Calendar.getInstance();
			// Calendar months start at 0, so June comes back as 5 and is shown as 6.
			mMonth = c.get(Calendar.MONTH) + 1;
			mDay = c.get(Calendar.DAY_OF_MONTH);
			mWeek = dayofweek[c.get(Calendar.DAY_OF_WEEK) - 1];
		 	Calendar today = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE);

		    //首先取得年，月，日
		    int year, month, date;
		    year = today.get(Calendar.YEAR);
		    month = today.get(Calendar.MONTH) + 1;
		    date = today.get(Calendar.DAY_OF_MONTH);
		    //使用ChinaCalendar 将当前的公历日期转化成农历日期
		    long[] l = ChinaCalendar.calElement(year, month, date);
		    String chinaCalendar = ChinaCalendar.AnimalsYear(year)+text_year+
		    		ChinaCalendar.nStr1[(int)l[1]]+text_month+
		    		ChinaCalendar.getChinaDate((int)l[2]);
		    return chinaCalendar;
		}
}
