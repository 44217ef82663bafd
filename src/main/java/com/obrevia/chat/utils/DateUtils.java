/*
 * Date helpers: one formats a timestamp given in seconds or milliseconds with a pattern (default
 * yyyy-MM-dd, device locale), the other splits the span between two yyyy-MM-dd HH:mm:ss strings
 * into days, hours and minutes.
 */
package com.obrevia.chat.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
  public static String formatTimestamp(String pattern, long timestamp) {
    String ret = TextUtils.isEmpty(pattern)?"yyyy-MM-dd":pattern;
    SimpleDateFormat dateFormat = new SimpleDateFormat(ret, Locale.getDefault());
    long MILLISECONDS_OF_LARGE_TIME = 9999999999L;
    // Values up to 9999999999 are taken as seconds and multiplied by 1000; a 13-digit millisecond
    // value is above that bound and is used as is.
    return dateFormat.format(new Date(MILLISECONDS_OF_LARGE_TIME >= timestamp?timestamp * 1000:timestamp));
  }
  public static DateDiff getTimeDiff(String endDate, String nowDate) {
    DateDiff dateDiff = new DateDiff();
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    try {
      Date date = simpleDateFormat.parse(nowDate);
      Date d2 = simpleDateFormat.parse(endDate);
      // End minus now, so an end earlier than now gives negative parts, each truncated toward
      // zero.
      long diff = d2.getTime() - date.getTime();//这样得到的差值是毫秒级别
      long days = diff / (1000 * 60 * 60 * 24);
      long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
      // Hours and minutes are remainders after whole days: 90,061,000 ms gives 1 day, 1 hour, 1
      // minute. If either string fails to parse, the DateDiff comes back with none of its setters
      // called.
      long minutes = ((diff - days * (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60);
      dateDiff.setDays((int)days);
      dateDiff.setHour((int) hours);
      dateDiff.setMin((int) minutes);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return dateDiff;
  }
}
