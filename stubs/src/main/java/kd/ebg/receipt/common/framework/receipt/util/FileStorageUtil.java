// Stand-in for the receipt host's file store: a folder per bank version, account and date under {receipt.bak.dir}.
package kd.ebg.receipt.common.framework.receipt.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FileStorageUtil {

    public static String getFileBakPathByAccNoAndDate(String bankVersionId, String accNo, String date) {
        Path dir = Paths.get(System.getProperty("receipt.bak.dir", "target/receipt-bak"), bankVersionId, accNo, date);
        try {
            return Files.createDirectories(dir).toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
