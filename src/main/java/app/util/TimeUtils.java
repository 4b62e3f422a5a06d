/*
 * Formats durations as clock strings, gives a day's start and end in epoch seconds, and describes
 * the default time zone as a "GMT±hh:mm" string.
 */
package app.util;

import androidx.annotation.IntRange;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * Left-pads to at least two digits: 5 becomes "05", while 123 stays "123".
     */
    private static void appendPadded(StringBuilder builder, int i) {
        String number = Integer.toString(i);
        for (int len = 2 - number.length(); len > 0; len--) {
            builder.append('0');
        }
        builder.append(number);
    }

    /**
     * 将秒数格式化成 时:分，不能传大于一天的秒，否则时间错误
     *
     * @param seconds
     * @return
     */
    public static String formatSecondsHms(@IntRange(from = 0, to = 60 * 60 * 24) long seconds) {
        // Negative input is clamped to 0, giving "00:00".
        if (seconds < 0) {
            seconds = 0;
        }
        // Seconds are dropped: 3725 gives 1 hour and 2 minutes, so "01:02". Input over a day, such
        // as 90000, gives "25:00".
        long hours = seconds / 3600;//小时
        long minutes = seconds % 3600 / 60;//分钟
        StringBuilder builder = new StringBuilder();
        if (hours < 10) {
            builder.append('0');
        }
        builder.append(hours).append(':');
        if (minutes < 10) {
            builder.append('0');
        }
        builder.append(minutes);
        return builder.toString();
    }

    public static String getSecondsText(@IntRange(from = 0, to = 60 * 60 * 24) long seconds) {
        // Equivalent to seconds % 60: 3725 gives 5, returned as "05".
        long remainderSeconds = seconds % 3600 % 60; // 不足一分钟的剩余秒数
        if (remainderSeconds < 10) {
            return "0" + remainderSeconds;
        }
        return String.valueOf(remainderSeconds);
    }

    /**
     * 获取某一天的秒级时间戳范围
     *
     * @param day 格式 yyyy.MM.dd
     * @return [start, end] 时间戳单位秒
     */
    public static ArrayList<Long> parseDayRange(String day) throws ParseException {
        // Parses in the default time zone; a day string that does not match yyyy.MM.dd throws
        // ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.ENGLISH);
        ArrayList<Long> range = new ArrayList<>();

        Date startDate = sdf.parse(day + " 00:00:00"); // 开始时间 00:00:00
        long start = startDate.getTime() / 1000; // 毫秒转换为秒

        Date endDate = sdf.parse(day + " 23:59:59"); // 结束时间 23:59:59
        // The end is the last whole second, so on a day with no clock change end - start is 86399.
        long end = endDate.getTime() / 1000; // 毫秒转换为秒

        range.add(start);
        range.add(end);

        return range;
    }

    /**
     * 获取本地时区偏移的时间 GMT+08:00
     *
     * @return String
     */
    public static String getTimeZoneGmtOffset() {
        // The short display name is asked for in Chinese, and it is used only if it already
        // contains "GMT"; otherwise the string is built from the raw offset.
        TimeZone tz = TimeZone.getDefault();
        boolean isDST = tz.useDaylightTime() && tz.inDaylightTime(new Date());

        String gmtString;
        if (isDST) {
            gmtString = tz.getDisplayName(true, TimeZone.SHORT, new Locale("zh", "CN")).trim();
        } else {
            gmtString = tz.getDisplayName(false, TimeZone.SHORT, new Locale("zh", "CN")).trim();
        }
        if (!gmtString.contains("GMT")) {
            gmtString = formatGmtOffset(tz.getRawOffset(), isDST);
        }
        return gmtString;
    }

    /**
     * Turns milliseconds into minutes and adds 60 during DST. For example, 19800000 ms is 330
     * minutes, giving "GMT+05:30", and -18000000 ms gives "GMT-05:00".
     */
    private static String formatGmtOffset(int rawOffsetMillis, boolean isDST) {
        int rawOffset = rawOffsetMillis / 60000;
        if (isDST) {
            rawOffset += 60;
        }

        char sign;
        if (rawOffset < 0) {
            rawOffset = -rawOffset;
            sign = '-';
        } else {
            sign = '+';
        }

        StringBuilder builder = new StringBuilder(9);
        builder.append("GMT");
        builder.append(sign);

        appendPadded(builder, rawOffset / 60);
        builder.append(':');
        appendPadded(builder, rawOffset % 60);

        return builder.toString();
    }

    /**
     * 毫秒数转 时分秒格式
     *
     * @param millis 毫秒数
     * @return 时分秒格式
     */
    public static String formatMillisHms(long millis) {
        // Zero or negative input returns early as zero time.
        if (millis <= 0) {
            return "00:00:00";
        }

        long totalSeconds = millis / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;

        // Hours are not capped: 3723000 ms gives "01:02:03", and 100 hours prints as "100:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * 时间格式转换
     *
     * @param ms      毫秒级时间戳
     * @param round   true：秒数四舍五入；false：直接舍去不足一秒的部分
     * @return 时分秒格式
     */
    public static String formatDuration(long ms, boolean round) {
        // Zero or negative input returns the short form, with no hours field.
        if (ms <= 0) {
            return "00:00";
        }

        // 使用浮点数计算秒数，精确到毫秒级
        float seconds = ms * 1.0f / 1000;
        // For 1500 ms, rounding gives 2 seconds and "00:02", while truncating gives 1 second and
        // "00:01".
        long totalSeconds = round ? (long) Math.round(seconds) : (long) seconds;

        // 计算小时、分钟和秒
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long remainingSeconds = totalSeconds % 60;

        // Hours appear only when nonzero; below 100 they are zero-padded to two digits, as in
        // 3725000 ms giving "01:02:05".
        if (hours >= 100) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        } else if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, remainingSeconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
        }
    }
}
