// Stand-in for the receipt host's date helper; the default pattern is the bank's eight digits.
package kd.ebg.egf.common.utils;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class LocalDateUtil {

    private static final String DEFAULT_PATTERN = "yyyyMMdd";

    public static String formatDate(LocalDate date) {
        return formatDate(date, DEFAULT_PATTERN);
    }

    public static String formatDate(LocalDate date, String pattern) {
        return date.format(DateTimeFormatter.ofPattern(pattern));
    }

    public static LocalDate parserDate(String text) {
        return LocalDate.parse(text, DateTimeFormatter.ofPattern(DEFAULT_PATTERN));
    }
}
