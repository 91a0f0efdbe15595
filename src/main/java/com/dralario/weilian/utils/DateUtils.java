/*
 * Static helpers that convert between the "yyyy-MM-dd HH:mm:ss" text form, epoch milliseconds and
 * short display strings for chat lists, search results and durations. The parsing helpers return 0
 * or false on a ParseException instead of throwing. Some methods use the device's default time
 * zone and others force Asia/Shanghai, so mixing them can shift results by the zone offset. Each
 * call builds its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.dralario.weilian.utils;

import android.text.TextUtils;

import com.dralario.weilian.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Pattern used wherever a method reads or writes a full timestamp string without being given a
     * format.
     */
    public static final String FLL_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Chooses the coarsest format that still tells dates apart: a time in another year prints
     * yyyy-MM-dd, a different day in the same year prints MM-dd, and a time from today prints only
     * HH:mm.
     */
    public static String formatChatTime(long time) {
        Calendar today = Calendar.getInstance();
        int todayYear = today.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH) + 1;
        int todayDay = today.get(Calendar.DAY_OF_MONTH);
        // The same Calendar is reused, so today's fields must be read before it is moved to the
        // target time.
        today.setTimeInMillis(time);
        int targetYear = today.get(Calendar.YEAR);
        int targetMonth = today.get(Calendar.MONTH) + 1;
        int targetDay = today.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat dateFormat;
        if (targetYear != todayYear) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        } else if (targetMonth != todayMonth || targetDay != todayDay) {
            dateFormat = new SimpleDateFormat("MM-dd");
        } else {
            dateFormat = new SimpleDateFormat("HH:mm");
        }
        return dateFormat.format(new Date(time));
    }

    public static String getFormatDate(long time, String fmtStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(fmtStr);
        return dateFormat.format(new Date(time));
    }

    /**
     * An unparsable string becomes 0, the epoch, which then formats as a past year with
     * yyyy-MM-dd.
     */
    public static String formatChatTime(String time) {
        return formatChatTime(getLongTime(time, FLL_TIME));
    }

    /**
     * Returns 0 when parsing fails, so callers cannot tell a bad string apart from the epoch
     * itself.
     */
    public static long getLongTime(String time, String fmtStr) {
        DateFormat format = new SimpleDateFormat(fmtStr);
        Date date;
        long millis = 0L;
        try {
            date = format.parse(time);
            if (date != null) {
                millis = date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;

    }

    public static long getLongTime(String time) {
        return getLongTime(time, FLL_TIME);
    }

    /**
     * Uses the device's time zone, as do getStringDate and getDate, which give the full timestamp
     * and the day part of the same clock.
     */
    public static String getStringTime() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    public static String getStringDate() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat(FLL_TIME);
        return format.format(date);
    }

    public static String getDate() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /** 计算两个时间相差多长时间 **/
    public static long dateDiff(String starTime, String endTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FLL_TIME);
        long diff = 0;
        try {
            // diff stays 0 if either string fails to parse. The return keeps only the minutes
            // within the last partial hour: 1 h 5 min 30 s is 3,930,000 ms, leaves 330,000 after
            // both modulos and divides to 5; an earlier end gives a negative count.
            diff = simpleDateFormat.parse(endTime).getTime() - simpleDateFormat.parse(starTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //分钟
        return (diff % (3600 * 24 * 1000) % (3600 * 1000) / (60 * 1000));
    }

    /** 前天时间 **/
    public static String getBeforeYesterday() {
        // Calendar.add carries across month and year boundaries, so two days before the first of a
        // month lands in the previous month.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -2);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(calendar.getTime());
    }

    /** 昨天时间 **/
    public static String getYesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(calendar.getTime());
    }


    /**
     * Expects a full yyyy-MM-dd HH:mm:ss string. The day prefix is matched against today,
     * yesterday and the day before, and characters 11 to 15 supply the HH:mm for those labels.
     * Older values become yyyy/MM/dd, and strings shorter than 16 characters throw.
     */
    public static String format2SearchDate(String date) {
        if (date.startsWith(getDate())) {
            return ResourceUtils.getString(R.string.search_today, date.substring(11,16));
        }
        if (date.startsWith(getYesterday())) {
            return ResourceUtils.getString(R.string.search_yesterday, date.substring(11,16));
        }
        if (date.startsWith(getBeforeYesterday())) {
            return ResourceUtils.getString(R.string.search_before_yesterday, date.substring(11,16));
        }
        return date.substring(0,10).replace("-", "/");
    }

    /**
     * 将秒数格式化为 分:秒 (mm:ss).
     */
    public static String long2Time(long l) {
        // The seconds are treated as an instant after the epoch, and only minutes and seconds are
        // printed, so 125 gives 02:05 and whole hours wrap: 3725 also gives 02:05.
        Date date = new Date(l * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return simpleDateFormat.format(date);
    }

    /**
     * 获取东八区的时间戳
     *
     */
    public static String getTimestamp() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return dateFormat.format(date);
    }


    /**
     * @param date1 时间一
     * @param date2 时间二
     * @return date1是否比date2早
     */
    public static boolean compare(String date1, String date2) {
        // Stays false both when date1 is not before date2 and when either string fails to parse.
        boolean flag = false;
        try {
            SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateformat1.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            Date s1 = dateformat1.parse(date1);
            Date s5 = dateformat1.parse(date2);
            if (s1 != null) {
                flag = s1.before(s5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /** 获取明日日期 **/
    public static String getTomorrow() {
        return getSomeday(1);
    }

    /** 获取某一天日期 例如：addDay为7时，则获取一周后的相同日期 **/
    public static String getSomeday(int addDay) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Calendar calendar = Calendar.getInstance();
        // The day offset is added on the device's calendar, but the result is printed in
        // Asia/Shanghai; negative values give past days.
        calendar.add(Calendar.DAY_OF_MONTH, addDay);
        return simpleDateFormat.format(calendar.getTime());

    }



    public static String format(String dateStr,int maxGoalType) {
        if(TextUtils.isEmpty(dateStr)) {
            return "";
        }

        // Assumes a yyyy-MM-dd input; removing the first five characters leaves the month and day
        // for the MM-dd parser.
        dateStr = dateStr.substring(5);
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat parser = new SimpleDateFormat("MM-dd");
        parser.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Date strtodate = parser.parse(dateStr, pos);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        // maxGoalType 1 appends the 11:00 window text; every other value, including 0, appends the
        // 15:00 one.
        return simpleDateFormat.format(strtodate) + (maxGoalType == 1 ? " 11:00~次日10:59的比赛" : " 15:00~次日14:59的比赛");
    }


    /**
     * 将时间戳转化为具体日期
     */
    public static String long2Date(long timestamp) {
        Date date = new Date(timestamp);
        // Takes milliseconds, unlike long2Time, which takes seconds; the year is left out of the
        // output.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return simpleDateFormat.format(date);
    }

    /**
     * 将时间戳转化为具体日期时间 时-分
     */
    public static String long2Time3(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return simpleDateFormat.format(date);
    }

    /**
     * 将时间戳转化为具体日期
     */
    public static String long2Date(String timestamp) {
        if(TextUtils.isEmpty(timestamp)) {
            return "";
        }
        // Empty or null input has already returned an empty string; non-numeric text throws
        // NumberFormatException, which is not caught here.
        long stamp = Long.parseLong(timestamp);
        Date date = new Date(stamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return simpleDateFormat.format(date);
    }

    /**
     * 年
     */
    public static String getYear() {
        Date date = new Date();
        // The year is taken in Asia/Shanghai, so near midnight at the turn of a year it can differ
        // from the device-zone year.
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(date);
    }
}
