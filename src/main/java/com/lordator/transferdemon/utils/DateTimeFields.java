/*
 * Wraps a millisecond timestamp in a Calendar set to the default time zone and exposes its date
 * and time fields. It also provides two static time helpers that do not use the Calendar.
 */
package com.lordator.transferdemon.utils;

import android.os.SystemClock;

import java.util.Calendar;

public class DateTimeFields {

	long timeMillis;
	Calendar calendar;

	/**
	 * timeMillis 毫秒
	 */
	public DateTimeFields(long timeMillis) {
		this.timeMillis = timeMillis;
		this.calendar = Calendar.getInstance();
		this.calendar.setTimeInMillis(this.timeMillis);
	}
	
	public int getYear() {
		return this.calendar.get(Calendar.YEAR);
	}

	/**
	 * Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December.
	 */
	public int getMonth() { // 注意 +1
		return this.calendar.get(Calendar.MONTH) + 1;
	}

	public int getDay() {
		return this.calendar.get(Calendar.DATE);
	}

	/**
	 * Uses the 24-hour clock, so values range from 0 to 23.
	 */
	public int getHour() {
		return this.calendar.get(Calendar.HOUR_OF_DAY);
	}
	
	public int getMinute() {
		return this.calendar.get(Calendar.MINUTE);
	}
	public int getSecond() {
		return this.calendar.get(Calendar.SECOND);
	}
	/**
	 * Integer division truncates, so 1999 ms gives "1".
	 */
	public static String toSecondsString(long timeMillis){
		return String.valueOf(timeMillis/1000)  ;
	}
   /**
    * Returns CPU time used by the current thread, not wall-clock time.
    */
   public static long  getThreadTimeMillis(){
	  return  SystemClock.currentThreadTimeMillis();
   }
}
