/*
 * Formats and parses the bank's date strings: yyyyMMdd for request dates, and yyyyMMddHHmmss for
 * timestamps, the default when no pattern is given.
 */
package kd.ebg.receipt.banks.gdnxs.dc.service.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class DateUtils {

    // yyyyMMddHHmmss
    public static final String BASIC_FORMAT = "yyyyMMddHHmmss";

    public static final String DATE_FORMAT = "yyyyMMdd";

    public static String getFormatDate(LocalDateTime now) {
        return getFormatDate(now, null);
    }

    public static String getDate(LocalDate date){
        return date.format(DateTimeFormatter.ofPattern(DATE_FORMAT));
    }

    public static String getFormatDate(LocalDateTime now, String format) {
        // A null pattern falls back to BASIC_FORMAT, which is how the one-argument overload works.
        if (format == null) {
            return now.format(DateTimeFormatter.ofPattern(BASIC_FORMAT));
        } else {
            return now.format(DateTimeFormatter.ofPattern(format));
        }
    }

    public static LocalDateTime parseGLBTransTime(String timeStampStr) {
        // The input must match the 14-digit pattern exactly, otherwise LocalDateTime.parse throws
        // DateTimeParseException.
        return LocalDateTime.parse(timeStampStr, DateTimeFormatter.ofPattern(BASIC_FORMAT));
    }


}
