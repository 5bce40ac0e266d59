package com.callavel.android.rest.volley;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parses the dates the web services send. A JSON number is taken as milliseconds since the epoch.
 * A string is read as the UTC timestamp "yyyy-MM-dd HH:mm:ss" that TimeUtil.formatUtcTimestamp
 * writes, as an ISO 8601 date time such as "2018-05-03T10:00:00+02:00" or
 * "2018-05-03T08:00:00.000Z" (UTC when it has no zone), or as a plain UTC date "2018-05-03".
 * Empty or unparsable values give null.
 */
public class DateDeserializer implements JsonDeserializer<Date> {

    private static final String[] UTC_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd"
    };

    private static final String[] ZONED_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX"
    };

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (!json.isJsonPrimitive()) return null;
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            return new Date(primitive.getAsLong());
        }
        String value = primitive.getAsString().trim();
        if (value.isEmpty()) return null;
        // A new formatter per value, since SimpleDateFormat instances must not be shared across
        // threads and requests are parsed on Volley's worker threads.
        for (String pattern : UTC_PATTERNS) {
            Date date = parse(value, pattern, TimeZone.getTimeZone("UTC"));
            if (date != null) return date;
        }
        for (String pattern : ZONED_PATTERNS) {
            Date date = parse(value, pattern, null);
            if (date != null) return date;
        }
        return null;
    }

    private static Date parse(String value, String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        if (timeZone != null) format.setTimeZone(timeZone);
        // The whole value must match, so "yyyy-MM-dd" does not take the date part of a longer
        // timestamp.
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(value, position);
        return position.getIndex() == value.length() ? date : null;
    }
}
