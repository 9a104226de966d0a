package com.zensavel.mobile.utils;

import java.util.Calendar;
import java.util.Date;

public class DateTimePicker {

  public static class DateHelper {

    /**
     * Returns the start of the date's day (00:00:00.000, default time zone), so dates compare by
     * day alone. The argument is not changed.
     */
    public static Date normalize(Date date) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      return calendar.getTime();
    }
  }
}
