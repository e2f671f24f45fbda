package com.dravomex.dynamicpdf;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtility {

    /**
     * Formats the date as a W3C date and time in the local time zone, with seconds and the zone's
     * offset, for example 2024-03-05T14:07:09+01:00 (Z in UTC).
     */
    public static String w3cDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(date);
    }
}
