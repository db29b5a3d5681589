/*
 * Formats epoch milliseconds or the current time with any SimpleDateFormat pattern, and reformats
 * or shifts date strings by first parsing them with toDate. toDate accepts only the yyyy-MM-dd
 * HH:mm:ss shape through one shared static formatter. The string-based getStringByFormat,
 * addData30 and StringUtils.getWeek all depend on it. Failures are printed rather than thrown, so
 * callers receive null.
 */
package com.example.weight.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 时间工具类.
 *
 */
public class DateUtils {

    public static String dateFormatYMDHMS="yyyy-MM-dd HH:mm:ss";
    public static String dateFormatYMD="yyyy-MM-dd";
    public static String dateFormatHMS="HH:mm:ss";

    public static String dateFormatYMDs = "yyyyMMdd";

    /**
     * Used by every toDate call, so every string passed into this class must follow the yyyy-MM-dd
     * HH:mm:ss pattern.
     */
    private final static SimpleDateFormat dateFormatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
      * 获取指定格式的date
      * @param now  毫秒数
      * @param format  格式
      * @return
      */
     public static String getStringByFormat(long now,String format) {
         // Stays null when the pattern is invalid, because the exception is only printed.
         String date = null;
         try {
             SimpleDateFormat dateFormat = new SimpleDateFormat(format);
             // now is milliseconds since the epoch, rendered in the default time zone.
             date = dateFormat.format(new Date(now));
         } catch (Exception e) {
             e.printStackTrace();
         }
         return date;
     }

    //按指定格式返回当前时间
    public static String getCurrentDate(String format) {
        // Null when format is not a valid SimpleDateFormat pattern.
        String currentDate = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat(format);
            GregorianCalendar c = new GregorianCalendar();// 实例化一个日期对象
            currentDate = df.format(c.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentDate;
    }

    /**
     * 获取指定格式的date
     * @param now  时间字符串
     * @param format  格式
     * @return
     */
    public static String getStringByFormat(String now,String format) {
        String date = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            // Parses with the fixed full pattern and then reformats, so passing dateFormatYMD
            // turns a full timestamp string into just its date part.
            date = dateFormat.format(toDate(now));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

	public static String  long2Date(long date){
		// Date.toString has its own fixed English layout, not any of the patterns above.
		return new Date(date).toString();

	}

	//String转换Date
	public static Date toDate(String sdate) {
		try {
			return dateFormatter.parse(sdate);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}

	}

	//三十min加
	public static String addData30(String time){
		Date date=toDate(time);
		// 30*60*1000 is 1,800,000 ms, which fits in an int; the result always uses the full
		// yyyy-MM-dd HH:mm:ss pattern.
		long l=date.getTime()+30*60*1000;
		return getStringByFormat(l,"yyyy-MM-dd HH:mm:ss");
	}

}
