// Stand-in for the receipt host's string helper.
package kd.ebg.receipt.common.core.utils;

public class EBGStringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
