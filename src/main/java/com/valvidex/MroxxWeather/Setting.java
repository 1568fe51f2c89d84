/*
 * Lets the user tick cities and saves those ticks when the screen is left. onCreate builds one map
 * per city from the GoogleCity table. beginDB copies each stored "state" onto the matching map,
 * and the list and the dropdown are built from that merged list. Typing filters the list by city
 * prefix through onTextChanged and afterTextChanged, and checkbox clicks write "On" or "Off" into
 * the shared class_db_map maps. onPause passes those maps to finishDB, which updates or inserts
 * one database row per city that has a state; database ids are offset from list indexes by
 * ID_REVISE.
 */
package com.valvidex.MroxxWeather;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.valvidex.GoogleWeather.GoogleCity;
import com.valvidex.dao.DBAdapter;
import com.valvidex.dao.DBStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Setting extends Activity implements View.OnTouchListener
													,TextWatcher
													,View.OnFocusChangeListener
													,DBStandard{
	private ListView setting_listview;
	private Button setting_button;
	private AutoCompleteTextView setting_AutoComplete;
	/**
	 * Cities whose name starts with the typed text, rebuilt on each text change. It holds the same
	 * map objects as class_db_map, so a tick made on a filtered row also lands in the full list.
	 */
	private ArrayList<Map<String, String>> class_auto_map;
	/**
	 * Full city list from beginDB, indexed by each city's "_id". The checkbox listener and
	 * finishDB both read it, and the adapter shows it when no filter matches.
	 */
	private ArrayList<Map<String, String>> class_db_map;
	private DBAdapter myDBA;
	/**
	 * Offset between a list index and its database _id: index 0 is stored as row 2, and row 5 maps
	 * back to index 3.
	 */
	private final int ID_REVISE = 2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        
        setting_listview = (ListView)findViewById(R.id.setting_listview);
        setting_button = (Button)findViewById(R.id.setting_button);
        setting_AutoComplete = (AutoCompleteTextView)findViewById(R.id.setting_AutoComplete);
        myDBA = new DBAdapter(this);
	    // beginDB must run before both display calls, since displayAutoComplete and display read
	    // class_db_map.
	    class_db_map = beginDB();
	    setting_button.setOnTouchListener(this);
	    setting_AutoComplete.addTextChangedListener(this);
	    setting_AutoComplete.setOnFocusChangeListener(this);
	    displayAutoComplete();
	    display(class_db_map);
    }
    class ViewAdapter extends BaseAdapter {
    	private LayoutInflater inflater;// 动态布局映射    
    	private List<Map<String,String>> mapData;// 数据集
    	private ViewHolder holder = null;
    	public ViewAdapter(Context context, List<Map<String,String>> mapData){    
    		this.inflater = LayoutInflater.from(context);    
    		this.mapData = mapData;   
    		}
    	public int getCount(){
    		return mapData.size();
    	}
    	public Object getItem(int position){
    		return mapData.get(position);
    	}
    	public long getItemId(int position){
    		return position;
    	}
    	/**
    	 * Reuses a recycled row when given one, and finds its views through the ViewHolder tag
    	 * instead of looking them up again.
    	 */
    	public View getView(int position, View view, ViewGroup parent){
    		if(view==null){
    			holder = new ViewHolder();
    			view = inflater.inflate(R.layout.setting_item, null);
    			holder.setting_item_TextView = (TextView)view.findViewById(R.id.setting_item_TextView);
    			holder.setting_item_CheckBox = (CheckBox)view.findViewById(R.id.setting_item_CheckBox);
    			view.setTag(holder);
    		}
    		else{
    			holder = (ViewHolder)view.getTag();
    		}
    		Map<String,String> map = mapData.get(position);
    		int row_id = Integer.parseInt(map.get("_id"));
    		holder.setting_item_TextView.setText(map.get("city"));
    		holder.setting_item_CheckBox.setOnClickListener(chbClickListener);
    		// Stores the city index as the checkbox id, so chbClickListener can find the map in
    		// class_db_map even when the row sits at another position in a filtered list.
    		holder.setting_item_CheckBox.setId(row_id);
    		// Cleared first because a recycled row may still show an earlier city's tick; a city
    		// with no state stays unticked.
    		holder.setting_item_CheckBox.setChecked(false);
    		if(map.get("state")!=null){
    			if(map.get("state").equals("On")){
    				holder.setting_item_CheckBox.setChecked(true);
    			}
        		else{
        			holder.setting_item_CheckBox.setChecked(false);
        		}
    		}
    		
    		return view;
    	}     
    	final class ViewHolder {
    		TextView setting_item_TextView;
    		CheckBox setting_item_CheckBox;
    	}  
    	private View.OnClickListener  chbClickListener = new View.OnClickListener(){
    		public void onClick(View v) {
    			// the checkbox id is the city's row index in class_db_map
    			Map<String,String> map = class_db_map.get(v.getId());
    			CheckBox chBox = (CheckBox)v;
    			// Records the tick as "On" or "Off" text. Unticking leaves an "Off" state rather
    			// than none, so finishDB still writes that city.
    			if(chBox.isChecked()){
    				map.put("state", "On");
    			}
    			else{
    				map.put("state", "Off");
    			}
    		
    		}
    		
    	};	
    }
    private void display(ArrayList<Map<String, String>> tmplist){
    	ViewAdapter myViewAdp = new ViewAdapter(this, tmplist);
    	setting_listview.setAdapter(myViewAdp);
    }
    /**
     * Feeds every city name, in list order, to the search box's dropdown.
     */
    private void displayAutoComplete(){
    	List<String> autoList = new ArrayList<String>();
    	int dropdown_R = android.R.layout.simple_dropdown_item_1line;
    	for(int index = 0; index < class_db_map.size(); index++){
    		autoList.add(class_db_map.get(index).get("city"));
    	}
    	ArrayAdapter<String> arrayAdp = new ArrayAdapter<String>(this,dropdown_R,autoList);
    	setting_AutoComplete.setAdapter(arrayAdp);
    }
    /**
     * Builds one map per row of gcsStrings, taking column 0 as the city name and columns 1 and 2
     * as latitude and longitude. "_id" is the row index as text, so the eighth row gets "7".
     */
    private ArrayList<Map<String, String>> getCityInfo(){
		ArrayList<Map<String, String>> tmpList = new ArrayList<Map<String, String>>();
		GoogleCity gCity = new GoogleCity();
		for(int i = 0; i < gCity.gcsStrings.length; i++){
			Map<String, String> tmpMap = new HashMap<String, String>();
			tmpMap.put("_id", Integer.toString(i));
			tmpMap.put("city", gCity.gcsStrings[i][0]);
			tmpMap.put("latitude", gCity.gcsStrings[i][1]);
			tmpMap.put("longitude", gCity.gcsStrings[i][2]);
			tmpList.add(tmpMap);
		}
		return tmpList;
	}
	private ArrayList<Map<String, String>> getDB(){
		ArrayList<Map<String, String>> tmpList = new ArrayList<Map<String, String>>();
		Cursor cur = myDBA.findAll();
		cur.moveToFirst();
		// the first row is skipped
		cur.moveToNext();
		// Each row after the skipped one becomes a map; an empty cursor, or one with a single row,
		// yields an empty list.
		while(cur.isAfterLast()==false){
			Map<String, String> tmpMap = new HashMap<String, String>();
			// Columns are read by position, so findAll's column order must match these keys: 0 is
			// the id, 1 the state, 2 the city, and so on up to 31.
			tmpMap.put("_id", cur.getString(0));
			tmpMap.put("state", cur.getString(1));
			tmpMap.put("city", cur.getString(2));
			tmpMap.put("latitude", cur.getString(3));
			tmpMap.put("longitude", cur.getString(4));
			tmpMap.put("current_date_time", cur.getString(5));
			tmpMap.put("current_condition", cur.getString(6));
			tmpMap.put("current_tempf", cur.getString(7));
			tmpMap.put("current_tempc", cur.getString(8));
			tmpMap.put("current_humidity", cur.getString(9));
			tmpMap.put("current_wind", cur.getString(10));
			tmpMap.put("current_icon", cur.getString(11));
			tmpMap.put("dayofweek", cur.getString(12));
			tmpMap.put("low", cur.getString(13));
			tmpMap.put("hight", cur.getString(14));
			tmpMap.put("condition", cur.getString(15));
			tmpMap.put("icon", cur.getString(16));
			tmpMap.put("dayofweek1", cur.getString(17));
			tmpMap.put("low1", cur.getString(18));
			tmpMap.put("hight1", cur.getString(19));
			tmpMap.put("condition1", cur.getString(20));
			tmpMap.put("icon1", cur.getString(21));
			tmpMap.put("dayofweek2", cur.getString(22));
			tmpMap.put("low2", cur.getString(23));
			tmpMap.put("hight2", cur.getString(24));
			tmpMap.put("condition2", cur.getString(25));
			tmpMap.put("icon2", cur.getString(26));
			tmpMap.put("dayofweek3", cur.getString(27));
			tmpMap.put("low3", cur.getString(28));
			tmpMap.put("hight3", cur.getString(29));
			tmpMap.put("condition3", cur.getString(30));
			tmpMap.put("icon3", cur.getString(31));
			tmpList.add(tmpMap);
			cur.moveToNext();
		}
		
		cur.close();
		return tmpList;
	}
	/**
	 * Only the state is taken from the database; names and coordinates come from the GoogleCity
	 * table.
	 */
	private ArrayList<Map<String, String>> beginDB(){
		ArrayList<Map<String, String>> cityList = getCityInfo();
		ArrayList<Map<String, String>> dbList = getDB();

		for(int i = 0; i < dbList.size(); i++){
			Map<String, String> db = dbList.get(i);
			// Turns a database id back into a list index: _id "4" minus 2 gives index 2. A stored
			// id below 2 or past the end of the table makes get throw.
			int id = Integer.parseInt(db.get("_id")) - ID_REVISE;
			Map<String, String> city = cityList.get(id);
			city.put("state", db.get("state"));
		}
		return cityList;
	}
	/**
	 * Only cities with a state are written, so a city never ticked and never stored gets no row.
	 * updateState is tried first, and add only runs when it reports false.
	 */
	private void finishDB(){
		String stateString;
		Map<String, String> map;
		for(int i = 0; i < class_db_map.size(); i++){
			map = class_db_map.get(i);
			
			// List index back to database id, the reverse of beginDB: index 2 becomes "4".
			String idString = Integer.toString((Integer.parseInt(map.get("_id"))+ ID_REVISE) );
			
			stateString = map.get("state");
			String cityString = map.get("city");
			String latitudeString = map.get("latitude");
			String longitudeString = map.get("longitude");
			if(stateString != null){
					Map<String, String> map1 = new HashMap<String, String>();
					map1.put("_id", idString);
					map1.put("state", stateString);
					map1.put("city", cityString);
					map1.put("latitude", latitudeString);
					map1.put("longitude", longitudeString);
					if(myDBA.updateState(map1) == false){ // insert when no row was updated
						myDBA.add(map1);
					}

			}
		}
	}

    @Override
    protected void onPause() {
	  	// Saves before finishing, so leaving the screen in any way keeps the ticks and closes it;
	  	// the next visit reloads them from the database.
	  	finishDB();
    	finish();
      	super.onPause();
    }
    @Override
	public boolean onTouch(View v, MotionEvent event) {
		// Pressing swaps in the pressed background and buzzes briefly; the repeat index -1 plays
		// the pattern once.
		if (event.getAction() == MotionEvent.ACTION_DOWN){
			v.setBackgroundResource(R.drawable.main_button2);
			Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
			long[] pattern = {15,30, 10, 5}; // OFF/ON/OFF/ON...
			vibrator.vibrate(pattern, -1);
		}
		// Releasing restores the background and closes the screen, which leads to onPause and the
		// save.
		if (event.getAction() == MotionEvent.ACTION_UP){
			v.setBackgroundResource(R.drawable.main_button);
			finish();
		}
		// Returning false leaves the event to the button's own handling.
		return false;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch(v.getId()){
		case R.id.setting_AutoComplete:
			// Clears the box on both gaining and losing focus. The empty text prefixes every city,
			// so the text watcher shows the full list again.
			setting_AutoComplete.setTextColor(Color.BLACK);
			setting_AutoComplete.setText("");
			break;
		}
		
	}
	@Override
	public void afterTextChanged(Editable s) {
		// TextWatcher calls onTextChanged before this, so class_auto_map is already set. When
		// nothing matches, the full list is shown instead of an empty one.
		if(class_auto_map.size() > 0)
			display(class_auto_map);
		else
			display(class_db_map);
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
    	// A fresh list each time, so earlier matches never carry over; matching is a
    	// case-sensitive prefix test.
    	class_auto_map = new ArrayList<Map<String, String>>();
    	for(int position = 0; position < class_db_map.size(); position++){
    		Map<String,String> map = class_db_map.get(position);
    		if(map.get("city").startsWith(s.toString())){
    			class_auto_map.add(map);
    		}
    	}
	}
}
