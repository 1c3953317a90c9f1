/*
 * Formats millisecond or second timestamps and the current time as strings, and compares two times
 * written in the fixed yyyy-MM-dd HH:mm:ss form.
 */
package com.mitario.deliver.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String getCurrentDate(String dateTime) {
        // Formats the current time with the fixed pattern in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
    }

    /**
     * 时间戳转换为时间
     */
    public static String stampToDate(String s , String format) {
        // A 10-character string is taken as seconds and gets three zeros appended to become
        // milliseconds; any other length is parsed as milliseconds unchanged.
        if (s.length() == 10) {
            s += "000"; // 补毫秒
        }
        if (format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        // Non-numeric input throws NumberFormatException, which is not caught here.
        Date date = new Date(Long.parseLong(s));
        return simpleDateFormat.format(date);
    }

    /**
     * 日期大小比较
     * @return 0：解析失败，1：date1大，2：两个时间相等，3：date2大
     */
    public static int getTimeCompareSize(String date1,String date2){
        int res = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt1 = dateFormat.parse(date1);
            Date dt2 = dateFormat.parse(date2);
            if (dt2.getTime() < dt1.getTime()) {
                res = 1;
            }else if(dt2.getTime() == dt1.getTime()){
                res = 2;
            }else if(dt2.getTime() > dt1.getTime()){
                res = 3;
            }
        } catch (ParseException e) {
            // If either string does not match the pattern, res stays at 0.
            e.printStackTrace();
        }
        return res;
    }
}
