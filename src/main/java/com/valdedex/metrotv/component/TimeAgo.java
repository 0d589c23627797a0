/*
 * Formats Date values as Indonesian display strings, reading each field through the deprecated
 * Date getters in the device's default time zone.
 */
package com.valdedex.metrotv.component;

import android.content.Context;

import java.util.Date;

public class TimeAgo {

	protected Context context;
    private  String monthArray[]={"Januari","Februari","Maret","April","Mei","Juni","Juli","Agustus","September","Oktober","November","Desember"};
	public TimeAgo(Context c) {
		this.context=c;
	}
	public String timeAgo(Date date){
		long time = date.getTime();
		return stdTimeAgo(date,time);
		
	     
	}
	/**
	 * A date on the current calendar day gives "HH:mm wib", and any other day gives "day MonthName
	 * year", with the month name taken from monthArray by the 0-based getMonth.
	 */
	public String stdTimeAgo(Date date,long time){
		String strDate="";
		Date currentDate=new Date();
		// separators keep e.g. 1 Dec and 11 Feb from producing the same key
		String dateNow=""+currentDate.getDate()+"-"+currentDate.getMonth()+"-"+(currentDate.getYear()+1900);
		
		int day=date.getDate();
		int month=date.getMonth();
		int year=date.getYear()+1900;
		int hour=date.getHours();
		int minute=date.getMinutes();
		
		String displayDate=""+day+"-"+month+"-"+year;
		
		// Hour 0 shows as 12, so 00:30 today gives "12:30 wib"; hours 13 to 23 stay as they are.
		if(hour==0){
			hour=12;
		}
		
		String strHour,strMinute;
		if(hour<10){
			strHour="0"+hour;
		}else{
			strHour=""+hour;
		}
		
		if(minute<10){
			strMinute="0"+minute;
		}else{
			strMinute=""+minute;
		}
		
		if(displayDate.equals(dateNow)){
			strDate=strHour+":"+strMinute+" wib";
		}else{
			strDate=""+day+" "+monthArray[month]+" "+year;
		}
		
		return strDate;
		
	     
	}
	public String timeAgoDate(Date date){
		long time = date.getTime();
		return getOnlyDate(date,time);
		
	     
	}
	/**
	 * Always gives the long form, even for today: day 5 with month index 2 gives "5 Maret"
	 * followed by the four-digit year.
	 */
	public String getOnlyDate(Date date,long time){
		String strDate="";		
		int day=date.getDate();
		int month=date.getMonth();
		int year=date.getYear()+1900;
		
		strDate=""+day+" "+monthArray[month]+" "+year;
		
		return strDate;
		
	     
	}
}
