// Stand-in for Realm (in-memory object store).
package io.realm.internal.android;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class JsonUtils {

    /**
     * Reads milliseconds since the epoch ("86400000") or an ISO 8601 UTC date and time
     * ("2017-01-31T10:00:00", anything after the seconds is ignored). Null gives null.
     */
    public static Date stringToDate(String date) {
        if (date == null || date.matches("-?\\d+")) {
            return date == null ? null : new Date(Long.parseLong(date));
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Invalid date: " + date, e);
        }
    }
}
