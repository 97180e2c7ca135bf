/*
 * Converts Date to and from JSON strings: writing always goes through the shared GMT formatter,
 * while reading tries a list of patterns in turn and returns the first that parses.
 */
package com.quadanix.mobileservice.json.adapter;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {

    /**
     * Order matters on read: for "2020-01-02 03:04:05" the first pattern fails at the space where
     * it expects T and the second succeeds, while a bare "2020-01-02" fails the first five and
     * matches the last.
     */
    private static final String[] FORMATS = new String[]{
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss+08:00",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd"
    };
    /**
     * Used only for writing, one thread at a time. Output always uses the first pattern in GMT,
     * so it ends in a literal Z.
     */
    public static SimpleDateFormat formatter = new SimpleDateFormat(FORMATS[0]);

    static {
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    @Override
    public JsonElement serialize(Date date, Type type,
                                 JsonSerializationContext jsonSerializationContext) {
        // SimpleDateFormat keeps mutable state while formatting, so the shared instance is locked
        // for each call.
        synchronized (formatter) {
            return new JsonPrimitive(formatter.format(date));
        }
    }

    @Override
    public Date deserialize(JsonElement jsonElement,
                            Type type,
                            JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        final String text = jsonElement.getAsString();
        Log.w("DateSerializer", "deserialize: ");
        for (String formatString : FORMATS) {
            try {
                // A fresh formatter per attempt keeps threads from sharing one; parse accepts a
                // matching prefix, so any text after a full match is ignored.
                return new SimpleDateFormat(formatString, Locale.CHINA).parse(text);
            } catch (ParseException e) {
                Log.e("DateSerializer", "deserialize: ", e);
            }
        }
        // Reached only after all six patterns fail, each failure having been logged above.
        throw new JsonParseException("Unparseable date: \"" + text + "\". Supported formats: " + Arrays.toString(FORMATS));
    }
}
