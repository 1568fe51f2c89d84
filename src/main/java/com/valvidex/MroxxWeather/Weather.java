/*
 * Shows one stored weather row (the current conditions and three forecast slots) and lets the user
 * page through a list of row ids by dragging horizontally. onCreate binds every view, reads the id
 * list and the starting position from the launching Intent, then calls display, which loads the
 * row at rowId_index through WeatherDAO and rewrites all views. onTouchEvent moves rowId_index and
 * calls display again. The button's touch listener vibrates on press and closes the activity on
 * release.
 */
package com.valvidex.MroxxWeather;

import android.app.Activity;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvidex.aegis.WeatherIcon;
import com.valvidex.dao.DBStandard;
import com.valvidex.dao.WeatherDAO;

import java.util.ArrayList;
import java.util.Map;

public class Weather extends Activity implements View.OnTouchListener, DBStandard {

	private Button weather_Button;
	private TextView weather_title;
	private ImageView weather_background_Icon;

	private TextView weather_CR_city;
	private TextView weather_CR_condition;
	private TextView weather_CR_date;
	private TextView weather_CR_tempC;
	private TextView weather_CR_wind;
	private ImageView weather_CR_Icon;

	private TextView weather_FC_condition;
	private ImageView weather_FC_icon;
	private TextView weather_FC_lowhight;
	private TextView weather_FC_week;

	private TextView weather_FC_condition1;
	private ImageView weather_FC_icon1;
	private TextView weather_FC_lowhight1;
	private TextView weather_FC_week1;

	private TextView weather_FC_condition2;
	private ImageView weather_FC_icon2;
	private TextView weather_FC_lowhight2;
	private TextView weather_FC_week2;

	private WeatherDAO weatherDAO;
	private WeatherIcon weatherIcon;

	private Map<String, String> map_Out;

	private String lowhight = null;

	/**
	 * Id of the row shown now, parsed from rowId_list at rowId_index by display.
	 */
	private int rowId;

	/**
	 * Position of the shown entry in rowId_list; onTouchEvent only moves it within 0 to
	 * rowId_list_size - 1.
	 */
	private int rowId_index;
	private ArrayList<String> rowId_list;
	private int rowId_list_size = 0;

	private int finger_move_count = 0;
	/**
	 * Counts ACTION_MOVE events, not pixels: a page change is decided on the 15th move event after
	 * the previous decision.
	 */
	private int finger_move_distance = 14;
	/**
	 * X of the last ACTION_DOWN, the reference point for deciding the drag direction.
	 */
	private float finger_move_x = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather);

		weather_Button = (Button) findViewById(R.id.weather_Button);
		weather_title = (TextView) findViewById(R.id.weather_title);
		weather_background_Icon = (ImageView) findViewById(R.id.weather_background_Icon);

		weather_CR_city = (TextView) findViewById(R.id.weather_CR_city);
		weather_CR_condition = (TextView) findViewById(R.id.weather_CR_condition);
		weather_CR_date = (TextView) findViewById(R.id.weather_CR_date);
		weather_CR_tempC = (TextView) findViewById(R.id.weather_CR_tempC);
		weather_CR_wind = (TextView) findViewById(R.id.weather_CR_wind);
		weather_CR_Icon = (ImageView) findViewById(R.id.weather_CR_Icon);

		weather_FC_condition = (TextView) findViewById(R.id.weather_FC_condition);
		weather_FC_icon = (ImageView) findViewById(R.id.weather_FC_icon);
		weather_FC_lowhight = (TextView) findViewById(R.id.weather_FC_lowhight);
		weather_FC_week = (TextView) findViewById(R.id.weather_FC_week);

		weather_FC_condition1 = (TextView) findViewById(R.id.weather_FC_condition1);
		weather_FC_icon1 = (ImageView) findViewById(R.id.weather_FC_icon1);
		weather_FC_lowhight1 = (TextView) findViewById(R.id.weather_FC_lowhight1);
		weather_FC_week1 = (TextView) findViewById(R.id.weather_FC_week1);

		weather_FC_condition2 = (TextView) findViewById(R.id.weather_FC_condition2);
		weather_FC_icon2 = (ImageView) findViewById(R.id.weather_FC_icon2);
		weather_FC_lowhight2 = (TextView) findViewById(R.id.weather_FC_lowhight2);
		weather_FC_week2 = (TextView) findViewById(R.id.weather_FC_week2);

		weatherDAO = new WeatherDAO(this);

		// The launcher must supply "item", a list of row ids as decimal strings, and "item_index",
		// the entry shown first; with no extras Bundle, getExtras() returns null and this line
		// throws.
		rowId_list = getIntent().getExtras().getStringArrayList("item");
		rowId_index = getIntent().getExtras().getInt("item_index");
		rowId_list_size = rowId_list.size();
		weather_Button.setOnTouchListener(this);

		display();
	}

	private void display() {
		// Each call reads the row again, so display also serves as the refresh after a page
		// change; an entry that is not a number throws NumberFormatException here.
		rowId = Integer.parseInt(rowId_list.get(rowId_index));
		map_Out = weatherDAO.findById(rowId);
		weather_title.setText(map_Out.get(KEY_CITY));

		weather_CR_date.setText(map_Out.get(KEY_DATE));
		// The current-conditions icon is also drawn as the background at alpha 90 out of 255,
		// roughly a third opaque.
		weatherIcon = new WeatherIcon(map_Out.get(KEY_CR_ICON));
		weather_background_Icon.setAlpha(90);
		weather_background_Icon.setImageResource(weatherIcon.getIconResource());

		weather_CR_Icon.setImageResource(weatherIcon.getIconResource());
		weather_CR_city.setText(map_Out.get(KEY_CITY));
		weather_CR_condition.setText(map_Out.get(KEY_CR_CONDITION));
		weather_CR_tempC.setText(map_Out.get(KEY_CR_C) + "℃ ");
		weather_CR_wind.setText(map_Out.get(KEY_CR_WIND));

		// Forecast slots use the unsuffixed keys, then suffixes 1 and 2; ranges read "low℃ -
		// high℃", so low 18 and high 25 give "18℃ - 25℃".
		weatherIcon = new WeatherIcon(map_Out.get(KEY_ICON));
		weather_FC_icon.setImageResource(weatherIcon.getIconResource());
		lowhight = map_Out.get(KEY_LOW) + "℃ - " + map_Out.get(KEY_HIGHT)
				+ "℃";
		weather_FC_condition.setText(map_Out.get(KEY_CONDITION));
		weather_FC_lowhight.setText(lowhight);
		weather_FC_week.setText(map_Out.get(KEY_WEEK));

		weatherIcon = new WeatherIcon(map_Out.get(KEY_ICON1));
		weather_FC_icon1.setImageResource(weatherIcon.getIconResource());
		lowhight = map_Out.get(KEY_LOW1) + "℃ - " + map_Out.get(KEY_HIGHT1)
				+ "℃";
		weather_FC_condition1.setText(map_Out.get(KEY_CONDITION1));
		weather_FC_lowhight1.setText(lowhight);
		weather_FC_week1.setText(map_Out.get(KEY_WEEK1));

		weatherIcon = new WeatherIcon(map_Out.get(KEY_ICON2));
		weather_FC_icon2.setImageResource(weatherIcon.getIconResource());
		lowhight = map_Out.get(KEY_LOW2) + "℃ - " + map_Out.get(KEY_HIGHT2)
				+ "℃";
		weather_FC_condition2.setText(map_Out.get(KEY_CONDITION2));
		weather_FC_lowhight2.setText(lowhight);
		weather_FC_week2.setText(map_Out.get(KEY_WEEK2));

	}

	/**
	 * Example: three ids shown at index 0. A drag to the right (x greater than the down point)
	 * does nothing, while a drag to the left moves to index 1 and redraws.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			finger_move_x = event.getX();
			break;

		case MotionEvent.ACTION_MOVE:
			finger_move_count++;
			// The counter is zeroed only after a decision, and finger_move_x keeps the down point,
			// so a long drag in one direction pages again every 15 move events; an x equal to the
			// start counts as leftward.
			if (finger_move_count > finger_move_distance) {
				if (event.getX() > finger_move_x) {
					if (rowId_index > 0) {
						rowId_index--;
						display();
					}
				} else {
					if (rowId_list_size - 1 > rowId_index) {
						rowId_index++;
						display();
					}
				}
				finger_move_count = 0;
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.drawable.main_button2);
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrator pattern: wait 15 ms, vibrate 30 ms, pause 10 ms, vibrate 5 ms; -1 plays it
			// once without repeating.
			long[] pattern = { 15, 30, 10, 5 };
			vibrator.vibrate(pattern, -1);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			v.setBackgroundResource(R.drawable.main_button);
			finish();
		}
		// Returning false leaves the event unconsumed, so the Button's own touch handling also
		// runs.
		return false;
	}
}
