/*
 * The plain parse methods read one key and throw JSONException when it is missing or cannot be
 * coerced; the nullable, date and enum readers first check hasKey and return null for an absent
 * key or a JSON null. The format overloads go the other way, giving values ready for
 * JSONObject.put, with JSONObject.NULL for a null so the key is written as null rather than
 * dropped. Text written by format(Date) matches DATE, so parseDate reads it back.
 */
package com.ixravia.appbase.helper;

import com.ixravia.appbase.enumeration.EnumValueBase;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads typed values from JSON objects and formats values for them. Enumerations travel as
 * their numbers, dates as ISO 8601 text in UTC.
 */
public class JsonHelper {

    /**
     * The written form always has milliseconds and a literal Z; format(Date) sets the formatter to
     * UTC so that the Z is true.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * Groups: 1 the date, 2 hours and minutes, 3 seconds, 4 the fraction digits, 5 the zone. The
     * time may follow a T or a space, and whitespace may come before the zone.
     */
    private static final Pattern DATE = Pattern.compile(
            "(\\d{4}-\\d{2}-\\d{2})(?:[T ](\\d{2}:\\d{2})(?::(\\d{2}))?(?:\\.(\\d+))?)?\\s*(Z|[+-]\\d{2}:?\\d{2})?");

    /**
     * True when the key is present and not null.
     */
    public static boolean hasKey(JSONObject json, String key) {
        // Also false for a null object, so the readers built on it accept one.
        return json != null && json.has(key) && !json.isNull(key);
    }

    public static String parseString(JSONObject json, String key) throws JSONException {
        return json.getString(key);
    }

    public static boolean parseBoolean(JSONObject json, String key) throws JSONException {
        return json.getBoolean(key);
    }

    public static int parseInt(JSONObject json, String key) throws JSONException {
        return json.getInt(key);
    }

    public static long parseLong(JSONObject json, String key) throws JSONException {
        return json.getLong(key);
    }

    public static float parseFloat(JSONObject json, String key) throws JSONException {
        // Narrowed from double, so digits beyond float precision are lost.
        return (float) json.getDouble(key);
    }

    public static Integer parseNullableInt(JSONObject json, String key) throws JSONException {
        // Absent or null gives null, but a present value that is not a number still throws.
        return hasKey(json, key) ? json.getInt(key) : null;
    }

    public static Long parseNullableLong(JSONObject json, String key) throws JSONException {
        return hasKey(json, key) ? json.getLong(key) : null;
    }

    public static Float parseNullableFloat(JSONObject json, String key) throws JSONException {
        return hasKey(json, key) ? (float) json.getDouble(key) : null;
    }

    public static Double parseNullableDouble(JSONObject json, String key) throws JSONException {
        return hasKey(json, key) ? json.getDouble(key) : null;
    }

    /**
     * Reads "yyyy-MM-dd", "yyyy-MM-ddTHH:mm[:ss][.fff]" with an optional zone (Z or an offset;
     * none means UTC).
     */
    public static Date parseDate(JSONObject json, String key) throws JSONException {
        if (!hasKey(json, key)) {
            return null;
        }
        // Trimmed first, because matches needs the whole text to fit the pattern.
        String text = json.getString(key).trim();
        Matcher matcher = DATE.matcher(text);
        if (!matcher.matches()) {
            throw new JSONException("Not a date: " + text);
        }
        // Missing parts are filled so one formatter reads every form: no time gives midnight, no
        // seconds gives "00", a fraction "5" becomes "500" ms while "123456" is cut to "123" (not
        // rounded), and a zone "+02:00" becomes "+0200", with Z or no zone giving "+0000".
        String time = matcher.group(2) == null ? "00:00" : matcher.group(2);
        String seconds = matcher.group(3) == null ? "00" : matcher.group(3);
        String fraction = matcher.group(4) == null ? "000" : (matcher.group(4) + "00").substring(0, 3);
        String zone = matcher.group(5) == null || "Z".equals(matcher.group(5)) ? "+0000" : matcher.group(5).replace(":", "");
        // A new formatter on each call, because SimpleDateFormat keeps state while parsing and is
        // not thread-safe; Locale.US fixes the digits.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        try {
            // The formatter is lenient by default, so out-of-range fields such as minute 75 roll
            // over rather than fail.
            return format.parse(matcher.group(1) + "T" + time + ":" + seconds + "." + fraction + zone);
        } catch (ParseException e) {
            throw new JSONException("Not a date: " + text);
        }
    }

    /**
     * Reads an enumeration given as its number or as its name.
     */
    public static <T extends Enum<T> & EnumValueBase> T parseEnum(JSONObject json, String key, Class<T> type) throws JSONException {
        // An absent key or a JSON null gives null rather than an exception.
        if (!hasKey(json, key)) {
            return null;
        }
        Object value = json.get(key);
        // First pass: a number matches by its int value (1 gives Active, and 1.9 also truncates to
        // 1), a string matches a constant name ignoring case ("active" gives Active).
        for (T constant : type.getEnumConstants()) {
            if (value instanceof Number && ((Number) value).intValue() == constant.getIntValue()) {
                return constant;
            }
            if (value instanceof String && constant.name().equalsIgnoreCase((String) value)) {
                return constant;
            }
        }
        // Second pass for numeric text: "1" gives Active. Anything still unmatched, such as 2 or
        // "on", throws.
        if (value instanceof String) {
            try {
                int number = Integer.parseInt((String) value);
                for (T constant : type.getEnumConstants()) {
                    if (constant.getIntValue() == number) {
                        return constant;
                    }
                }
            } catch (NumberFormatException ignored) {
            }
        }
        throw new JSONException("Unknown " + type.getSimpleName() + ": " + value);
    }

    /**
     * The format overloads return values ready for JSONObject.put.
     */
    public static Object format(String value) {
        return value == null ? JSONObject.NULL : value;
    }

    public static Object format(boolean value) {
        return value;
    }

    public static Object format(int value) {
        return value;
    }

    public static Object format(long value) {
        return value;
    }

    public static Object format(Integer value) {
        return value == null ? JSONObject.NULL : value;
    }

    public static Object format(Long value) {
        return value == null ? JSONObject.NULL : value;
    }

    public static Object format(Boolean value) {
        return value == null ? JSONObject.NULL : value;
    }

    public static Object format(Float value) {
        // Widened to double, so 0.1f is written as 0.10000000149011612.
        return value == null ? JSONObject.NULL : (Object) value.doubleValue();
    }

    public static Object format(Double value) {
        return value == null ? JSONObject.NULL : value;
    }

    public static Object format(Date value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        // Written in UTC whatever the device's time zone.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(value);
    }

    public static Object format(EnumValueBase value) {
        // An enumeration is written as its number, which is the form parseEnum tries first.
        return value == null ? JSONObject.NULL : value.getIntValue();
    }
}
