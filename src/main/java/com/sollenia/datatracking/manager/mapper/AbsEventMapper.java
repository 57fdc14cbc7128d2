package com.sollenia.datatracking.manager.mapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shared forms of the events sent to the back end.
 */
public abstract class AbsEventMapper {

    /**
     * ISO 8601 in UTC with milliseconds, e.g. 2024-03-01T12:30:00.000Z.
     */
    public static String getFormattedDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
