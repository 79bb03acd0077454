/*
 * Formats, parses and shifts java.util.Date values, building a new SimpleDateFormat on each call
 * from the pattern constants below. Several helpers print an instant as wall-clock text in one
 * zone (UTC, a user zone or the JVM default zone), then parse that text back in the default zone.
 * The resulting Date reads, in the default zone, as the other zone's clock. The convert methods
 * parse their input with parseDate, print it in the JVM default zone and return null rather than
 * throwing when parsing fails.
 */
package com.obvoria.core.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.ocpsoft.pretty.time.PrettyTime;

/**
 * Extending the commons-lang DateUtils brings in UTC_TIME_ZONE and its inherited static helpers.
 */
public class DateUtils extends org.apache.commons.lang.time.DateUtils {

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private DateUtils() {
    }

    /**
     * parseDate uses this pattern, so every convert method expects input in it; the trailing z is
     * a zone name such as UTC.
     */
    public static final String DATE_TIME_ZONE_FORMAT = "dd-MMM-yyyy HH:mm:ss z";
    /**
     * The 'Z' is matched as literal text, not as an offset, so the parser's own zone must be set
     * to UTC; the pattern renders exactly 24 characters.
     */
    public static final String GOOGLE_DATE_TIME_ZONE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public static final String DATE_TIME_FORMAT = "dd-MMM-yyyy HH:mm:ss";
    public static final String DATE_FORMAT = "dd-MMM-yyyy";
    public static final String TIME_FORMAT = "HH:mm:ss";

    /**
     * The same instant as the clock gives false here and in isBeforeNow.
     */
    public static boolean isAfterNow(Date date) {
        return date.getTime() > System.currentTimeMillis();
    }

    public static boolean isBeforeNow(Date date) {
        return date.getTime() < System.currentTimeMillis();
    }

    public static String formatDate(Date date) {
        SimpleDateFormat dFormat = new SimpleDateFormat(DATE_TIME_FORMAT);
        return dFormat.format(date);
    }

    public static String formatDate(Date date, String dateFormate) {
        SimpleDateFormat dFormat = new SimpleDateFormat(dateFormate);
        return dFormat.format(date);
    }

    public static Date parseDate(String date) throws ParseException {
        SimpleDateFormat dFormat = new SimpleDateFormat(DATE_TIME_ZONE_FORMAT);
        return dFormat.parse(date);
    }

    /**
     * Adds adjustDays whole 24-hour periods, so -2 moves back 172800000 ms and a positive value
     * moves forward; 24L keeps the product in long arithmetic so large day counts do not overflow
     * int.
     */
    public static Date removeDays(Date date, int adjustDays) {
        return new Date(date.getTime() + (24L * 3600 * 1000 * adjustDays));
    }

    /**
     * Millisecond precision is lost because the pattern stops at seconds.
     */
    public static Date getNewDate(Date date) throws ParseException {
        SimpleDateFormat dFormat = new SimpleDateFormat(DATE_TIME_FORMAT);
        dFormat.setTimeZone(UTC_TIME_ZONE);
        // The zone-less wall-clock time is read back in the JVM default zone.
        return new SimpleDateFormat(DATE_TIME_FORMAT).parse(dFormat.format(date));
    }

    public static Date getLocalDate(Date date, String userLocalTimeZoneId) throws ParseException {
        SimpleDateFormat dFormat = new SimpleDateFormat(DATE_TIME_FORMAT);
        // Fallback zone, used only when no user zone id is given.
        TimeZone tz = TimeZone.getTimeZone("Asia/Kolkata"); // default timezone
        if(!StringUtils.isEmpty(userLocalTimeZoneId)){
            // TimeZone.getTimeZone returns GMT for an id it does not recognise.
            dFormat.setTimeZone(TimeZone.getTimeZone(userLocalTimeZoneId));
        }else {
            dFormat.setTimeZone(tz); //for default
        }
        // Example: with the JVM in UTC and the user zone at UTC+5:30, the returned Date is an
        // instant 5h30 later than the input.
        return new SimpleDateFormat(DATE_TIME_FORMAT).parse(dFormat.format(date));
    }

    /**
     * Same round trip as getNewDate, applied to the current time.
     */
    public static Date currentUTCDate() throws ParseException {
        SimpleDateFormat dFormat = new SimpleDateFormat(DATE_TIME_FORMAT);
        dFormat.setTimeZone(UTC_TIME_ZONE);
        return new SimpleDateFormat(DATE_TIME_FORMAT).parse(dFormat.format(new Date()));
    }

    /**
     * The caller's pattern must print text that parseDate accepts (DATE_TIME_ZONE_FORMAT),
     * otherwise a ParseException is thrown; with that pattern the zone prints as UTC and the same
     * instant comes back, truncated to seconds.
     */
    public static Date formatToUTCDate(String dateFormate, Date date) throws ParseException {
        SimpleDateFormat dFormat = new SimpleDateFormat(dateFormate);
        dFormat.setTimeZone(UTC_TIME_ZONE);
        return parseDate(dFormat.format(date));
    }

    public static String getUserLocalDateTime(Date date, String dateFormate) {
        DateFormat dFormat = new SimpleDateFormat(dateFormate);
        // Calendar.getInstance uses the JVM default zone, so this formats in the default zone.
        TimeZone tz = Calendar.getInstance().getTimeZone();
        dFormat.setTimeZone(tz);
        String ldate = dFormat.format(date);
        return ldate;
    }

    public static String convertToClientTime(String stringDate) {
        return convertToClientTimeZone(stringDate, DATE_TIME_FORMAT);
    }

    public static String convertToClientTimeZone(String stringDate, String dateFormat) {
        Date date = null;
        try {
            // On failure the error is only printed, date stays null and the method returns null.
            date = parseDate(stringDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String userlocalDateTime = null;
        if (date != null) {
            userlocalDateTime = getUserLocalDateTime(date, dateFormat);
        }
        return userlocalDateTime;
    }

    public static String convertGoogleTimeToClientTime(String dateString) {
        SimpleDateFormat formatter = new SimpleDateFormat(GOOGLE_DATE_TIME_ZONE_FORMAT);
        formatter.setTimeZone(UTC_TIME_ZONE);
        String oldDate = dateString;
        Date date = null;
        try {
            // Cuts the input to the 24 characters the pattern renders, dropping any extra fraction
            // digits. A shorter or null string throws, is caught below, and the method returns
            // null.
            date = formatter.parse(oldDate.substring(0, 24));
            // Reprinted in the JVM default zone with its zone name, so the result can be fed back
            // to parseDate.
            SimpleDateFormat FORMATTER = new SimpleDateFormat(DATE_TIME_ZONE_FORMAT);
            String newDateString = FORMATTER.format(date);
            return newDateString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String convertToDecoratedClientTime(String stringDate) {

        Date date = null;
        try {
            date = parseDate(stringDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String userlocalDateTime = null;
        if (date != null) {
            Calendar userCal = Calendar.getInstance();
            userCal.setTime(date);
            Calendar currentCal = Calendar.getInstance();

            userlocalDateTime = getUserLocalDateTime(date, DATE_FORMAT);

            // Both calendars use the default zone, and only dates in the current year and month
            // get a label; on the first of a month the previous day keeps the full date.
            if (currentCal.get(Calendar.YEAR) == userCal.get(Calendar.YEAR) && currentCal.get(Calendar.MONTH) == userCal.get(Calendar.MONTH)) {
                if (currentCal.get(Calendar.DAY_OF_MONTH) == userCal.get(Calendar.DAY_OF_MONTH)) {
                    userlocalDateTime = getUserLocalDateTime(date, TIME_FORMAT);
                } else if ((currentCal.get(Calendar.DAY_OF_MONTH) - userCal.get(Calendar.DAY_OF_MONTH)) == 1) {
                    // An English DATE_FORMAT string is 11 characters long, so cutting from index
                    // 11 leaves nothing and the result is just "Yesterday".
                    userlocalDateTime = replaceDateWithString(userlocalDateTime, "Yesterday");
                } else if ((userCal.get(Calendar.DAY_OF_MONTH) - currentCal.get(Calendar.DAY_OF_MONTH)) == 1) {
                    userlocalDateTime = replaceDateWithString(userlocalDateTime, "Tomorrow");
                }
            }
        }
        return userlocalDateTime;
    }

    public static String getFilterdUserLocalTime(String stringDate, String dateFormate) {

        Date date = null;
        try {
            date = parseDate(stringDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A date that failed to parse reaches here as null and yields null.
        return getPretyLocalDateTime(date, dateFormate);
    }

    public static String getPretyLocalDateTime(Date date, String dateFormate) {
        String userlocalDateTime = date != null ? getUserLocalDateTime(date, dateFormate) : null;
        String userlocalCurrentTime = getUserLocalDateTime(new Date(), dateFormate);
        if (date != null) {
            // Round-tripping through the pattern truncates both values to its precision; with
            // DATE_FORMAT both become midnight, so PrettyTime compares whole days.
            Date parsedlocaldate = getParsedDate(userlocalDateTime, dateFormate);
            Date parsedcurruntdate = getParsedDate(userlocalCurrentTime, dateFormate);
            // If either parse fails, the plain formatted string is returned instead of a relative
            // phrase.
            if (null != parsedlocaldate && null != parsedcurruntdate) {
                PrettyTime t = new PrettyTime(parsedcurruntdate);
                userlocalDateTime = t.format(parsedlocaldate);
            }

        }
        return userlocalDateTime;
    }

    private static Date getParsedDate(String date, String dateFormate) {
        Date parseddate = null;
        SimpleDateFormat dFormat = new SimpleDateFormat(dateFormate);

        // Null or empty text gives null without attempting a parse.
        if(!StringUtils.isEmpty(date)){
            try {
                parseddate = dFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        return parseddate;
    }

    private static String replaceDateWithString(String date, String replaceWith) {
        // Keeps the characters from index 11 onward; an input shorter than 11 characters throws.
        return replaceWith + date.substring(11, date.length());
    }

    /**
     * Formats and parses with the same zone, so the instant is kept except for fields the pattern
     * lacks; with TIME_FORMAT the result falls on the epoch day.
     */
    public static Date getFiltedDateTime(Date date, TimeZone tz, String dateFormate) throws ParseException {
        DateFormat dFormat = new SimpleDateFormat(dateFormate);
        dFormat.setTimeZone(tz);
        String localDate = dFormat.format(date);
        return dFormat.parse(localDate);
    }
}
