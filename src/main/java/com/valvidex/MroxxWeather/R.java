package com.valvidex.MroxxWeather;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int bg2=0x7f020001;
        public static final int bg281x181=0x7f020002;
        public static final int bg455x289=0x7f020003;
        public static final int black=0x7f020034;
        public static final int blue=0x7f020038;
        public static final int chance_of_rain=0x7f020004;
        public static final int chance_of_snow=0x7f020005;
        public static final int chance_of_storm=0x7f020006;
        public static final int chance_of_tstorm=0x7f020007;
        public static final int clock=0x7f020008;
        public static final int clock1=0x7f020009;
        public static final int clock1_h=0x7f02000a;
        public static final int clock1_m=0x7f02000b;
        public static final int clock2=0x7f02000c;
        public static final int clock2_0=0x7f02000d;
        public static final int clock2_h=0x7f02000e;
        public static final int clock2_m=0x7f02000f;
        public static final int clock_0=0x7f020010;
        public static final int clock_h=0x7f020011;
        public static final int clock_m=0x7f020012;
        public static final int cn_cloudy=0x7f020013;
        public static final int cn_heavyrain=0x7f020014;
        public static final int cn_lightrain=0x7f020015;
        public static final int cn_overcast=0x7f020016;
        public static final int cn_showers=0x7f020017;
        public static final int dust=0x7f020018;
        public static final int flurries=0x7f020019;
        public static final int fog=0x7f02001a;
        public static final int gray01=0x7f02003a;
        public static final int gray02=0x7f020039;
        public static final int green=0x7f020037;
        public static final int haze=0x7f02001b;
        public static final int icon=0x7f02001c;
        public static final int icy=0x7f02001d;
        public static final int main_background=0x7f02001e;
        public static final int main_button=0x7f02001f;
        public static final int main_button2=0x7f020020;
        public static final int main_item_background=0x7f020021;
        public static final int mist=0x7f020022;
        public static final int mostly_cloudy=0x7f020023;
        public static final int mostly_sunny=0x7f020024;
        public static final int n_a=0x7f020025;
        public static final int partly_cloudy=0x7f020026;
        public static final int rain=0x7f020027;
        public static final int red=0x7f020036;
        public static final int setting_background=0x7f020028;
        public static final int setting_item_background=0x7f020029;
        public static final int sleet=0x7f02002a;
        public static final int smoke=0x7f02002b;
        public static final int snow=0x7f02002c;
        public static final int storm=0x7f02002d;
        public static final int sunny=0x7f02002e;
        public static final int sunny1=0x7f02002f;
        public static final int sunny_alpha=0x7f020030;
        public static final int thunderstorm=0x7f020031;
        public static final int weather_panel_background=0x7f020032;
        public static final int white=0x7f020035;
        public static final int widget_background=0x7f020033;
    }
    public static final class id {
        public static final int about_back_button=0x7f060001;
        public static final int about_content_textview1=0x7f060003;
        public static final int about_title_textview=0x7f060002;
        public static final int bg_1=0x7f060004;
        public static final int bg_2=0x7f060009;
        public static final int mAClock=0x7f060005;
        public static final int mImgv=0x7f060006;
        public static final int mTv4=0x7f06000d;
        public static final int main1=0x7f06000e;
        public static final int main_button=0x7f060010;
        public static final int main_item_city=0x7f060016;
        public static final int main_item_condition=0x7f060014;
        public static final int main_item_icon=0x7f060015;
        public static final int main_item_temperature=0x7f060017;
        public static final int main_listview=0x7f060013;
        public static final int main_update_button=0x7f060012;
        public static final int setting_AutoComplete=0x7f06001a;
        public static final int setting_button=0x7f060018;
        public static final int setting_listview=0x7f060019;
        public static final int setting_item_CheckBox=0x7f06001c;
        public static final int setting_item_TextView=0x7f06001b;
        public static final int skin=0x7f06001d;
        public static final int skin1_mImV=0x7f06000a;
        public static final int skin1_mTv10=0x7f06001f;
        public static final int skin1_mTv5=0x7f060007;
        public static final int skin1_mTv6=0x7f060008;
        public static final int skin1_mTv7=0x7f06001e;
        public static final int skin1_mTv8=0x7f06000c;
        public static final int skin1_mTv9=0x7f06000b;
        public static final int weather_Button=0x7f060020;
        public static final int weather_CR_Icon=0x7f060022;
        public static final int weather_CR_city=0x7f060023;
        public static final int weather_CR_condition=0x7f060025;
        public static final int weather_CR_date=0x7f060024;
        public static final int weather_CR_tempC=0x7f060026;
        public static final int weather_CR_wind=0x7f060027;
        public static final int weather_FC_condition=0x7f060029;
        public static final int weather_FC_condition1=0x7f06002d;
        public static final int weather_FC_condition2=0x7f060031;
        public static final int weather_FC_icon=0x7f060028;
        public static final int weather_FC_icon1=0x7f06002c;
        public static final int weather_FC_icon2=0x7f060030;
        public static final int weather_FC_lowhight=0x7f06002a;
        public static final int weather_FC_lowhight1=0x7f06002e;
        public static final int weather_FC_lowhight2=0x7f060032;
        public static final int weather_FC_week=0x7f06002b;
        public static final int weather_FC_week1=0x7f06002f;
        public static final int weather_FC_week2=0x7f060033;
        public static final int weather_TextView0=0x7f060011;
        public static final int weather_background_Icon=0x7f06000f;
        public static final int weather_title=0x7f060021;
        public static final int widget28=0x7f060000;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int bg=0x7f030001;
        public static final int initial=0x7f030002;
        public static final int main=0x7f030003;
        public static final int main_item=0x7f030004;
        public static final int mymain=0x7f030005;
        public static final int setting=0x7f030006;
        public static final int setting_item=0x7f030007;
        public static final int skin=0x7f030008;
        public static final int weather=0x7f030009;
    }
    public static final class string {
        public static final int app_about=0x7f040003;
        public static final int app_name=0x7f040000;
        public static final int app_name2=0x7f040001;
        public static final int exit_str=0x7f040004;
        public static final int mBtn21_str=0x7f040002;
    }
    public static final class xml {
        public static final int desktop_app=0x7f050000;
    }
}
