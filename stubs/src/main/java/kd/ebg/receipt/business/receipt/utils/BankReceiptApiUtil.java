// Stand-in for the receipt host's front proxy download: a copy out of the front proxy folder.
package kd.ebg.receipt.business.receipt.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;

public class BankReceiptApiUtil {

    public BankReceiptApiUtil(String accNo, LocalDate transDate) {
    }

    public boolean downloadReceiptFileWithPath(String frontProxyPath, String fileName, String bakFilePath) throws IOException {
        Path source = Paths.get(frontProxyPath, fileName);
        if (!Files.isRegularFile(source)) {
            return false;
        }
        Files.copy(source, Paths.get(bakFilePath, fileName), StandardCopyOption.REPLACE_EXISTING);
        return true;
    }
}
