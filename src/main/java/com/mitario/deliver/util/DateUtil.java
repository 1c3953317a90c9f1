/*
 * Converts between seconds-based Unix timestamps, formatted strings and Date values, and gives the
 * day count of a month. Each method builds its own SimpleDateFormat, which uses the default locale
 * and time zone.
 */
package com.mitario.deliver.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static long getCurrentTimeStamp(){
        // Whole seconds, truncated: 1999 ms gives 1.
        return System.currentTimeMillis()/1000;
    }

    /**
     * 按指定格式获取当前日期
     */
    public static String getCurDate(String datePattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
        return sdf.format(new Date());//当前日期
    }
    
    /**
     * 时间戳（秒）转日期
     */
    public static String getDateToString(long timestamp,String datePattern) {
        // The input is in seconds and is multiplied by 1000 for Date, so passing milliseconds
        // gives a time far in the future.
        Date date = new Date(timestamp * 1000);
        SimpleDateFormat sf = new SimpleDateFormat(datePattern);
        return sf.format(date);
    }

    /***
     * 时间转时间戳（秒）
     */
    public static String dateStringToTimeStamp(String time,String datePattern){
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
            Date date = dateFormat.parse(time) ;
            long timeStamp = date.getTime()/1000;
            return String.valueOf(timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取分钟差值
     */
    public static int getDiffMinute(Date date) {
        long currentTime = System.currentTimeMillis();
        long targetTime  = date.getTime();
        // Positive when the date is in the future. Division truncates toward zero: 90 seconds
        // ahead gives 1, 90 seconds behind gives -1, and 30 seconds either way gives 0.
        return (int) ((targetTime - currentTime) / (1000 * 60));
    }

    /**
     * 获取指定月份的天数
     */
    public static int getMonthOfDay(int year, int month) {
        int day = 0;
        // month runs from 1 to 12; any other value falls to default and returns 0.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                day = 30;
                break;
            case 2:
                // && binds tighter than ||, so year 8 gives 29, 100 gives 28 and 400 gives 29.
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
                    day = 29;
                else
                    day = 28;
                break;
            default:
                break;
        }
        return day;
    }
}
