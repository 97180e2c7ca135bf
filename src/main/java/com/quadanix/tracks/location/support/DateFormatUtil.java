package com.quadanix.tracks.location.support;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Date format helper that keeps one {@link SimpleDateFormat} per pattern and thread,
 * since {@link SimpleDateFormat} is not thread safe.
 */
public class DateFormatUtil {
    /**
     * Keyed by pattern. Each thread gets its own formatter for a pattern, built on first use.
     */
    private static final Map<String, ThreadLocal<SimpleDateFormat>> formatters = new HashMap();

    /**
     * A null date returns "" instead of throwing.
     */
    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }

        return getFormatter(pattern).format(date);
    }

    /**
     * Returns the formatter cached for this thread and pattern. Only that thread should use it.
     * Synchronized, as threads share the map of patterns.
     */
    public static synchronized SimpleDateFormat getFormatter(String pattern) {
        ThreadLocal<SimpleDateFormat> threadLocal = formatters.get(pattern);
        if (threadLocal == null) {
            threadLocal = new ThreadLocal();
            formatters.put(pattern, threadLocal);
        }

        SimpleDateFormat sdf = threadLocal.get();
        if (sdf == null) {
            // A formatter is built once per thread and pattern, then reused.
            sdf = createFormatter(pattern);
            threadLocal.set(sdf);
        }

        return sdf;
    }

    private static SimpleDateFormat createFormatter(String pattern) {
        // Locale.Category only exists from API 24. Older devices fall back to the plain default
        // locale.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? new SimpleDateFormat(pattern, Locale.getDefault(Locale.Category.FORMAT)) : new SimpleDateFormat(pattern, Locale.getDefault());
    }
}
