/*
 * Static helpers that convert between epoch milliseconds, Date, Calendar and formatted strings in
 * the device's default time zone, and that also format durations, compute ages and zodiac signs,
 * and count days between dates. Each helper builds its own formatter per call, so no formatter
 * object is shared between calls. The shared state is the public static pattern strings, which
 * several methods read when building formatters. The long-based year, month and day getters format
 * to "yyyy-MM-dd HH:mm:ss" and cut fixed substrings out, and isSameDay, isSameYear and
 * formatRelativeTime build on them. getZodiacSign reads localized names through AppContextHolder,
 * so that context must be set before it is called.
 */
package com.norvarix.premlive.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.norvarix.premlive.base.R;
import com.norvarix.premlive.base.utils.ktx.DurationKt;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import logging.AppContextHolder;

public class DateUtils {
    
    /**
     * These patterns are public, static and non-final; getTodayDate, getDaysBetweenDates,
     * parseDateToMillis, getCurrentDate, isToday, getTodayDateTime, formatRelativeTime and
     * formatDateOnly read them at call time, so reassigning one changes those methods' output.
     */
    public static String monthDayTimeFormat = "MM-dd HH:mm";
    public static String timeFormat = "HH:mm";
    public static String slashMonthDayTimeFormat = "MM/dd HH:mm";
    public static String slashDateFormat = "yyyy/MM/dd";
    public static String dateTimeFormat = "yyyy-MM-dd HH:mm";
    public static String dateFormat = "yyyy-MM-dd";

    /**
     * 通过毫秒时间转时、分、秒，00:00:00格式
     */
    public static String formatDurationLong(long millis) {
        int seconds = (int) (millis / 1000L);

        // Example: 3,725,000 ms is 3725 s, which splits into 1 h, 2 min and 5 s, giving
        // "01:02:05".
        if (millis >= DurationKt.getHour(1)) {
            int mSeconds = seconds % 60;
            int mMinutes = (seconds / 60) % 60;
            int mHours = seconds / 3600;
            return String.format("%02d:%02d:%02d", mHours, mMinutes, mSeconds);
        }

        // Between one minute and one hour the hour field is forced to 0: 125,000 ms is 125 s,
        // giving "00:02:05".
        if (millis >= DurationKt.getMinute(1)) {
            int mSeconds = seconds % 60;
            int mMinutes = (seconds / 60) % 60;
            return String.format("%02d:%02d:%02d", 0, mMinutes, mSeconds);
        }

        // Under a minute the seconds are used as they are: 59,999 ms truncates to 59 s, giving
        // "00:00:59".
        return String.format("%02d:%02d:%02d", 0, 0, seconds);
    }

    public static String getZodiacSign(Date birthDate) {
        // 定义常量
        final String[] cons =new String[12];
        // days[m-1] is the day of month m on which the sign at cons[m-1] begins; earlier days in
        // month m belong to the sign before it.
        final int[] days = {20, 19, 21, 21, 21, 22, 23, 23, 23, 24, 23, 22};

        // The names come from string resources, so they follow the app's locale.
        Context context = AppContextHolder.getContext();

        cons[0] = context.getString(R.string.base_aquarius);
        cons[1] = context.getString(R.string.base_pisces);
        cons[2] = context.getString(R.string.base_aries);
        cons[3] = context.getString(R.string.base_taurus);
        cons[4] = context.getString(R.string.base_gemini);
        cons[5] = context.getString(R.string.base_cancer);
        cons[6] = context.getString(R.string.base_leo);
        cons[7] = context.getString(R.string.base_virgo);
        cons[8] = context.getString(R.string.base_libra);
        cons[9] = context.getString(R.string.base_scorpio);
        cons[10] = context.getString(R.string.base_sagittarius);
        cons[11] = context.getString(R.string.base_capricorn);

        // A null date yields "" before any month is read.
        Calendar calendar = toCalendar(birthDate);
        if (calendar == null) {
            return "";
        }
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // 如果月份大于12，则星座未知
        if (month > 12) {
            return null;
        }

        // 判断是否在当月的日期范围内，如果是则返回对应星座，否则返回下一个星座
        if (day < days[month - 1]) {
            // Before the cutoff, the previous sign is taken, wrapping around: month 3, day 10
            // gives (3+10)%12 = 1, which is Pisces, and month 1, day 5 gives 11, which is
            // Capricorn.
            month = (month + 10) % 12;
        } else {
            // On or after the cutoff, the sign starting this month is used: month 3, day 25 gives
            // index 2, which is Aries.
            month = month - 1;
        }

        return cons[month];
    }

    /**
     * 获取今天的日期
     */
    public static String getTodayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date currentTime = new Date();
        String currentDate = sdf.format(currentTime);
        return currentDate;
    }

    /**
     * 获取日期：12日
     */
    public static int getDayOfMonth(long timeMillis) {
        // The day is read from characters 8 and 9 of the local "yyyy-MM-dd HH:mm:ss" string, which
        // relies on a four-digit year keeping the offsets fixed.
        String time = formatDateTimeSeconds(timeMillis);
        return Integer.parseInt(time.substring(8, 10));
    }

    /**
     * 获取日期：12日
     */
    public static int getDayOfMonth(Date date) {
        try {
            // Any exception, or a null result, falls through to 0, which is never a real day.
            CharSequence dd = DateFormat.format("dd", date);
            if (dd != null) {
                return Integer.parseInt(dd.toString());
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 获取当前日期的年龄
     */
    public static String getAgeYears(Date birthDate) {
        Calendar now = Calendar.getInstance();//java.util包
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDate);
        // The age is the year difference, minus one if this year's birthday has not come yet (the
        // month is checked first, then the day). Example: born month 6, day 15, with today month
        // 6, day 10 and a year difference of 30, the result is "29".
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A birth year equal to or later than the current year returns "0" before the month and
        // day are compared.
        if (age <= 0) {
            return "0";
        }

        int monNow = now.get(Calendar.MONTH);
        int dayNow = now.get(Calendar.DAY_OF_MONTH);
        int monBirth = birth.get(Calendar.MONTH);
        int dayBirth = birth.get(Calendar.DAY_OF_MONTH);
        if (monNow < monBirth) {
            age--;
        } else if (monNow == monBirth && dayNow < dayBirth) {
            age--;
        }

        if (age < 0) {
            return "0";
        }

        return String.valueOf(age);
    }

    public static String buildDateString(int year, int month, int day) {
        // month is one-based and converted to Calendar's zero-based month. The time of day comes
        // from now, but only the date is output. The default lenient Calendar rolls out-of-range
        // days over, so month 2, day 30 in a 28-day February becomes March 2.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        Date date = calendar.getTime();
        return formatIsoDate(date);
    }

    /**
     * 获取月份：12月
     */
    public static int getMonth(long timeMillis) {
        String time = formatDateTimeSeconds(timeMillis);
        // Characters 5 and 6 hold the two-digit month.
        return Integer.parseInt(time.substring(5, 7));
    }

    /**
     * 通过毫秒时间转分钟、秒数，00:00格式
     */
    public static String formatDurationShort(long millis) {
        // This is the same split as formatDurationLong, but under an hour the hour field is
        // dropped: 125,000 ms gives "02:05", while 3,725,000 ms still gives "01:02:05".
        int seconds = (int) (millis / 1000L);

        if (millis >= DurationKt.getHour(1)) {
            int mSeconds = seconds % 60;
            int mMinutes = (seconds / 60) % 60;
            int mHours = (seconds / 60) / 60;
            return String.format("%02d:%02d:%02d", mHours, mMinutes, mSeconds);
        }

        if (millis >= DurationKt.getMinute(1)) {
            int mSeconds = seconds % 60;
            int mMinutes = (seconds / 60) % 60;
            return String.format("%02d:%02d", mMinutes, mSeconds);
        }

        return String.format("%02d:%02d", 0, seconds);
    }

    public static Date getDateYearsAgo(int year) {
        // 获取当前日期
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        // 减去指定的年数
        calendar.add(Calendar.YEAR, -year);

        // Calendar.add clamps a day of month that does not exist in the target year to that
        // month's last day.
        return calendar.getTime();
    }

    /**
     * 获取月份：12月
     */
    public static int getMonth(Date date) {
        try {
            // As getDayOfMonth(Date), but with "MM", giving 1 to 12, or 0 on failure.
            CharSequence dd = DateFormat.format("MM", date);
            if (dd != null) {
                return Integer.parseInt(dd.toString());
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 计算两个日期字符串（yyyy-MM-dd）之间相差的天数
     */
    public static long getDaysBetweenDates(String startDate, String endDate) {
        // The result is end minus start, so it is negative when endDate is earlier; for example,
        // "...-03-01" to "...-03-05" gives 4. Empty input returns 0, the same value as for equal
        // dates.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                // Whole days are computed from the millisecond difference, rounded to the nearest
                // day, so a day shortened or lengthened by daylight saving time still counts as one.
                // A parse failure gives 0.
                return Math.round((sdf.parse(endDate).getTime() - sdf.parse(startDate).getTime()) / 86400000d);
            } catch (Exception e) {
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * 格式化日期
     */
    public static String formatDateMillis(long dateTime, String format, Locale defaultLocale) {
        return formatDate(new Date(dateTime), format, defaultLocale);
    }

    /**
     * 格式化日期
     */
    public static String formatDate(Date date, String format, Locale defaultLocale) {
        // The locale decides month and day names and digits for text patterns, and the default
        // time zone is used.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, defaultLocale);
        return simpleDateFormat.format(date);
    }

    /**
     * 比较同一天，忽略时分秒
     */
    public static boolean isSameDay(long nDate1, long nDate2) {
        // Each getter formats the millis again in local time, so this compares calendar dates, not
        // 24-hour spans.
        return getYear(nDate1) == getYear(nDate2)
                && getMonth(nDate1) == getMonth(nDate2)
                && getDayOfMonth(nDate1) == getDayOfMonth(nDate2);
    }

    public static String formatDateMillisDefault(long dateTime, String format) {
        return formatDateWithPattern(new Date(dateTime), format);
    }

    public static String formatDateWithPattern(Date date, String formatPattern) {
        // Locale.US keeps digits and names independent of the device locale.
        return new SimpleDateFormat(formatPattern, Locale.US).format(date);
    }

    /**
     * 获取昨天开始的毫秒值
     */
    private static Long getYesterdayStartMillis() {
        // A fixed 86,400,000 ms is subtracted from today's local midnight.
        return getTodayStartMillis() - (60 * 60 * 1000 * 24);
    }

    /**
     * 根据生日时间戳获取年龄
     */
    public static int getAgeYears(long timeStamp) {
        try {
            // The String from getAgeYears(Date) is parsed back; any failure prints the stack trace
            // and returns 0.
            return Integer.parseInt(getAgeYears(new Date(timeStamp)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取当前日期的英文
     */
    public static String getTodayDateEnglish() {
        Date currentDate = new Date();

        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String formattedDate = sdf.format(currentDate);
        return formattedDate;
    }

    /**
     * 将字符串日期转换为毫秒值
     */
    public static long parseDateToMillis(String dateString) {
        try {
            // Empty input and parse failures both return 0, which cannot be told apart from the
            // epoch start.
            if (StringUtils.isEmpty(dateString)) {
                return 0L;
            }
            // The local variable shadows the static field, which is why the pattern is read
            // through DateUtils.dateFormat.
            SimpleDateFormat dateFormat = new SimpleDateFormat(DateUtils.dateFormat);
            java.util.Date date = dateFormat.parse(dateString);
            return date.getTime();
        } catch (Exception e) {
            return 0L;
        }
    }

    public static String formatIsoDate(Date birthDate) {
        // Android's DateFormat.format is used here, in the default time zone.
        String formatDate = (String) DateFormat.format("yyyy-MM-dd", birthDate);
        return formatDate;
    }

    private static Calendar toCalendar(Date birthDate) {
        // A null date gives null, which getZodiacSign turns into "".
        if(birthDate == null) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(birthDate);
            return calendar;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 比较年份
     */
    public static boolean isSameYear(long nDate1, long nDate2) {
        // Only the four-digit year prefix of each local timestamp is compared.
        return getYear(nDate1) == getYear(nDate2);
    }

    /**
     * 获取年份：2018年
     */
    public static int getYear(Date date) {
        try {
            // Returns 0 if formatting or parsing fails.
            CharSequence charSequence = DateFormat.format("yyyy", date);
            if (charSequence != null) {
                return Integer.parseInt(charSequence.toString());
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static String formatDateOffset(long date, int intervalDay, String pattern) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            // The offset is computed in long through 24L, so large day counts do not overflow int;
            // intervalDay -1 subtracts 86,400,000 ms. An invalid pattern throws inside the try and
            // yields "".
            date = date + intervalDay * 24L * 60 * 60 * 1000;
            Date d = new Date(date);
            d.setTime(date);
            return sdf.format(d);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCurrentDate() {
        long currentMillis = System.currentTimeMillis();
        Date currentDate = new Date(currentMillis);
        SimpleDateFormat dateFormat = new SimpleDateFormat(DateUtils.dateFormat);
        return dateFormat.format(currentDate);
    }

    /**
     * 获取当天开始的毫秒值
     */
    public static Long getTodayStartMillis() {
        // Starting from now in the default zone and zeroing the time fields gives local midnight
        // of today.
        Calendar todayStart = Calendar.getInstance();
        // 将小时数置0
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        // 将分钟数置0
        todayStart.set(Calendar.MINUTE, 0);
        // 将秒数置0
        todayStart.set(Calendar.SECOND, 0);
        // 将毫秒数置0
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart.getTimeInMillis();
    }

    public static long getCurrentMillis() {
        return new Date().getTime();
    }

    public static long getDaysSince(long milliseconds) {
        // This equals now's calendar day minus the given day, so a time yesterday gives 1 and a
        // future day gives a negative count.
        return getDaysBetween(new Date(), new Date(milliseconds));
    }

    public static int getYear(long timeMillis) {
        String time = formatDateTimeSeconds(timeMillis);
        // Characters 0 to 3 are the year, assuming it has four digits.
        return Integer.parseInt(time.substring(0,4));
    }

    /**
     * 格式化时间，精确到秒（yyyy-MM-dd HH:mm:ss）
     */
    public static String formatDateTimeSeconds(long timeMillis) {
        Date date = new Date(timeMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    public static boolean isYesterday(long milliseconds) {
        // Both bounds are exclusive, so a time exactly at yesterday's start, or at today's
        // midnight, returns false.
        return getTodayStartMillis() > milliseconds && getYesterdayStartMillis() < milliseconds;
    }

    /**
     * The Calendar fields are compared directly in the default zone, without formatting strings.
     */
    public static boolean isSameDayByCalendar(long milliseconds1, long milliseconds2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(milliseconds1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(milliseconds2);

        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 将 yyyy-MM-dd 格式的字符串解析为日期
     */
    public static Date parseDate(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition position = new ParsePosition(0);
        // With a ParsePosition, parse returns null instead of throwing on unparseable input, and
        // any text after the date is ignored.
        return simpleDateFormat.parse(date, position);
    }

    public static boolean isToday(long milliseconds) {
        long currentTimeMillis = System.currentTimeMillis();
        // Both instants are compared as local "yyyy-MM-dd" strings, ignoring the time of day.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DateUtils.dateFormat);
        String currentDate = dateFormat.format(new Date(currentTimeMillis));
        String targetDate = dateFormat.format(new Date(milliseconds));
        return currentDate.equals(targetDate);
    }

    public static String getTodayDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
        Date currentTime = new Date();
        String currentDate = sdf.format(currentTime);
        return currentDate;
    }

    /**
     * 比较两个日期之间的天数
     */
    public static int getDaysBetween(Date date1, Date date2) {
        // The count is by calendar date, not elapsed time, so 23:59 and 00:01 on the next day
        // differ by 1. Example across a year boundary: date1 on day 1 and date2 on day 365 of the
        // previous 365-day year give 365 + (1 - 365) = 1.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        int day1 = calendar1.get(Calendar.DAY_OF_YEAR);
        int day2 = calendar2.get(Calendar.DAY_OF_YEAR);

        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);
        if (year1 != year2) {
            int timeDistance = 0;
            // Adds the length of each full year from year2 up to, but not including, year1, then
            // the DAY_OF_YEAR difference. The first loop only runs when year2 < year1. If date1 is
            // in an earlier year, the second loop subtracts the length of each year from year1 up
            // to, but not including, year2.
            for (int i = year2; i < year1; i++) {
                // This is the Gregorian leap-year rule: divisible by 4 and not by 100, or
                // divisible by 400.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    timeDistance += 366;
                } else {
                    timeDistance += 365;
                }
            }
            for (int i = year1; i < year2; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    timeDistance -= 366;
                } else {
                    timeDistance -= 365;
                }
            }
            return timeDistance + (day1 - day2);
        } else {
            return day1 - day2;
        }
    }

    /**
     * 格式化发送时间 （聊天会话列表 ）
     * 今天内=显示小时和分钟( "15:06")
     * 昨天内=显示“昨天+小时和分钟
     * 今年内=显示月日+小时和分钟( "05-20 15:06")
     * 不是今年=显示年月日+小时和分钟( "2023-05-20 15:06")
     */
    public static String formatRelativeTime(long sendTime) throws ParseException {
        long currentTimeMillis = DateUtils.getCurrentMillis();
        // A non-positive sendTime returns "" before any formatting.
        if (sendTime <= 0) {
            return "";
        }
        // The order matters: today is tested first, then yesterday, then the same year, and the
        // full date and time is the fallback.
        if (isSameDay(sendTime, currentTimeMillis)) { //当天
            return formatDateMillis(sendTime, timeFormat, Locale.US);
        } else if (isYesterday(sendTime)) { //昨天
            // Only the hour and minute of the shifted time are shown, placed into the localized
            // "yesterday" resource string.
            String time = formatDateOffset(sendTime, -1, "HH:mm");
            return StringUtils.getString(R.string.base_format_yesterday, time);
        } else if (isSameYear(sendTime, currentTimeMillis)) { //同一年
            return formatDateMillis(sendTime, monthDayTimeFormat, Locale.US);
        } else {
            return formatDateMillis(sendTime, dateTimeFormat, Locale.US);
        }
    }

    /**
     * 格式化秒数为分:秒
     */
    public static String formatMinutesSeconds(long seconds) {
        // 分钟
        long minutes = seconds / 60;
        // 剩余的秒数
        long remainingSeconds = seconds % 60;
        // 格式化为 "分:秒"
        return String.format("%02d:%02d", minutes, remainingSeconds);
    }

    /**
     * 格式化日期为 yyyy-MM-dd
     */
    public static String formatDateOnly(Date date) {
        // This uses dateFormat with the default locale and time zone.
        return new SimpleDateFormat(dateFormat).format(date);
    }
}
