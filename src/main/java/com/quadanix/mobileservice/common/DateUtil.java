/*
 * Turns a Date into text with a caller-given pattern, in the device's default locale.
 */
package com.quadanix.mobileservice.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {

    /**
     * A null date gives "".
     */
    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A new formatter per call keeps threads from sharing one.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
