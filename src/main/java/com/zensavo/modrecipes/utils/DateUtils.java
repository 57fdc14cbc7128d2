package com.zensavo.modrecipes.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {

    private DateUtils() {
    }

    /**
     * An RFC 3339 date-time format in UTC, such as 2018-05-04T10:20:30Z. A new instance each
     * call, as SimpleDateFormat is not thread-safe.
     */
    public static SimpleDateFormat getSimpleDateFormatRFC3339() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
