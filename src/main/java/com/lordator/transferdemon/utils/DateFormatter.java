/*
 * Formats millisecond timestamps and DateTimeFields-style CDateType values as display strings,
 * using the default time zone and locale. formatSmartTime picks a shorter pattern the nearer the
 * time is to the present. Every call builds its own SimpleDateFormat, so no formatter instance is
 * shared between calls or threads.
 */
package com.lordator.transferdemon.utils;

import DateType.DateTypeMessages;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateFormatter {
    /**
     * The caller supplies the pattern. An invalid pattern makes the SimpleDateFormat constructor
     * throw IllegalArgumentException.
     */
    public static String formatDate(long sentDate, String format) {
        Date date = new Date(sentDate);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String s = sdf.format(date);
        return s;
    }
    public static String formatSmartTime(long sentDate){
        Calendar nowCalendar = Calendar.getInstance();
        Calendar querytimeCalendar = Calendar.getInstance();
        querytimeCalendar.setTimeInMillis(sentDate);
        String timeFormat;
        SimpleDateFormat sdf;
        // If the timestamp falls on today's calendar day, only hours and minutes are shown (e.g.
        // "14:05"). Another day in the same year shows month and day. A different year adds the
        // year. Future timestamps follow the same rules.
        if(querytimeCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR) && querytimeCalendar.get(Calendar.MONTH) == nowCalendar.get(Calendar.MONTH) && querytimeCalendar.get(Calendar.DAY_OF_MONTH) == nowCalendar.get(Calendar.DAY_OF_MONTH)){
        	//时间格式化
            timeFormat = "HH:mm";
            sdf = new SimpleDateFormat(timeFormat);
            String s = sdf.format(querytimeCalendar.getTime());
            return s;
        } else if (querytimeCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
            timeFormat = "MM月dd日";
            sdf = new SimpleDateFormat(timeFormat);
            String s = sdf.format(querytimeCalendar.getTime());
            return s;
        } else {
            timeFormat = "yyyy年MM月dd日";
            sdf = new SimpleDateFormat(timeFormat);
            String s = sdf.format(querytimeCalendar.getTime());
            return s;
        }
    }
    
    /**
     * @param type DateTypeMessages.CDateType
     * 格式化日期, 格式 yyyy年M月d日   H:mm
     */
    public static String formatDateType(DateTypeMessages.CDateType type) {
    		  // Only the minute is padded to two digits. Minute 5 becomes "05" while hour 9 stays
    		  // "9", so the time part reads "9:05". Month and day are also left unpadded.
    		  String minute = type.getMinute()+"";
    		  if(type.getMinute()<10){
    	    		minute = "0"+minute;
    	    	}
      return (type.getYear()+"年"+type.getMonth()+"月"+type.getDay()+"日   "+type.getHour()+":"+minute);
    }
}
