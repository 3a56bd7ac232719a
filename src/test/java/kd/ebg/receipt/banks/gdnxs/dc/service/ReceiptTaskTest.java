/*
 * Starts GdnxsBankServer once for the class, using a generated transactions file and a bank login
 * written to a temp directory. It then drives GDNXS_DC tasks through ReceiptTaskRunner: a
 * PROCESSING task fetches the day's download list, and a DOWNLOADING task copies each receipt into
 * a backup folder. The tests share static state: the login properties, the server, and a taskId
 * that only fetch increments. A download therefore carries the id of the fetch just before it, and
 * edits to that fetched list change what the download does.
 */
package kd.ebg.receipt.banks.gdnxs.dc.service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Writer;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import java.util.Properties;

import kd.ebg.receipt.banks.gdnxs.dc.service.api.BankFileFetchImpl;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import stubs.GdnxsBankServer;
import stubs.ReceiptTaskRunner;

class ReceiptTaskTest {

    private static final String ACC = "6228000000000001";
    private static final LocalDate DAY = LocalDate.of(2026, 12, 1);

    @TempDir
    static Path dir;
    private static Properties login;
    private static GdnxsBankServer bank;
    private static long taskId;

    @BeforeAll
    static void startBank() throws Exception {
        StringBuilder transactions = new StringBuilder();
        for (int i = 1; i <= 23; i++) {
            // Writes one row per journal number. For i = 23 the row is account, 20261201, J023,
            // 23.00, P023, so DAY has 23 rows for ACC.
            transactions.append(String.format("%s,20261201,J%03d,%d.00,P%03d%n", ACC, i, i, i));
        }
        // One row falls on the next day and one belongs to another account. Neither may appear in
        // a fetch for ACC on DAY.
        transactions.append(ACC + ",20261202,J900,9.00,P900\n6228000000000002,20261201,J901,9.00,P901\n");
        Files.write(dir.resolve("transactions.csv"), transactions.toString().getBytes(StandardCharsets.UTF_8));
        // Starts from the stored gdnxs settings, then points the port, data files and folders at
        // the temp directory.
        login = EBConfigBuilder.getInstance().load("gdnxs");
        // A port picked at run time keeps parallel runs from colliding.
        login.setProperty("port", String.valueOf(freePort()));
        login.setProperty("bankTransactions", dir.resolve("transactions.csv").toString());
        login.setProperty("bankReceipts", dir.resolve("receipts").toString());
        // The front proxy folder is the same directory that holds the bank's receipts, and the
        // download test compares the backup copies against these files.
        login.setProperty("frontProxyPath", dir.resolve("receipts").toString());
        login.setProperty("sftpPort", String.valueOf(freePort()));
        // writeLogin saves gdnxs.properties into this directory, so settings changed later reach
        // the runner only after another writeLogin.
        System.setProperty("receipt.config.dir", dir.toString());
        writeLogin();
        // The server is built only after the login file exists.
        bank = new GdnxsBankServer(login);
    }

    @AfterAll
    static void stopBank() throws Exception {
        bank.stop();
    }

    @Test
    void fetchListsEachTransactionOfTheDayOverTwoPages() throws Exception {
        List<DownloadListDetail> list = fetch(ACC, DAY);

        assertEquals(23, list.size());
        // Index 22 is the last of the 23 rows, journal J023.
        DownloadListDetail last = list.get(22);
        assertEquals(ACC + "_J023_2026-12-01.pdf", last.getFileLink());
        // The file name joins account, peer account, date, amount and journal number, then the
        // file link.
        assertEquals(ACC + "_P023_20261201_23.00_J023_" + last.getFileLink(), last.getFileName());
        assertEquals("{\"HostJnlNo\":\"J023\",\"TransDate\":\"20261201\",\"Amount\":\"23.00\",\"PeerAcNo\":\"P023\"}", last.getReceiptJson());
    }

    @Test
    void detailQueryFailsForAnAccountTheBankDoesNotHoldAndIsEmptyOnADayWithoutTransactions() throws Exception {
        // An account unknown to the bank makes the query fail with the fixed detail-query message.
        RuntimeException refused = assertThrows(RuntimeException.class, () -> fetch("6228000000000999", DAY));
        assertEquals("交易明细查询失败", refused.getMessage());

        // DAY plus two days is 20261203, which has no rows, so the result is an empty list and not
        // an error. Plus one day would pick up J900.
        assertTrue(fetch(ACC, DAY.plusDays(2)).isEmpty());
    }

    @Test
    void receiptRequestFailsForATransactionTheBankDoesNotHold() {
        // BankFileFetchImpl is called directly here, so init must set up the gdnxs context first.
        ReceiptTaskRunner.init("gdnxs");
        BankReceiptRequest request = new BankReceiptRequest();
        // J999 is not in the transactions file.
        request.setRequestStr(ACC + "_J999_2026-12-01.pdf");

        RuntimeException missing = assertThrows(RuntimeException.class, () -> new BankFileFetchImpl().doBiz(request));
        assertEquals("文件" + request.getRequestStr() + "下载失败", missing.getMessage());
    }

    @ParameterizedTest
    @ValueSource(strings = {"sftp", "bank_login"})
    void downloadRenamesEachReceiptIntoTheBackupFolder(String way) throws Exception {
        // A fresh backup folder for each run keeps files from the other receipt way from passing
        // the checks.
        Path folder = useReceiptWay(way);
        List<DownloadListDetail> list = fetch(ACC, DAY);
        // No taskId increment here, so this download works on the list fetched just above.
        ReceiptTaskRunner.run(ReceiptTaskRunner.init("gdnxs"), task(TaskStatus.DOWNLOADING, ACC, DAY));

        for (DownloadListDetail detail : list) {
            // Each backup must match the bank's receipt byte for byte and be stored under its file
            // name.
            assertArrayEquals(Files.readAllBytes(dir.resolve("receipts").resolve(detail.getFileLink())), Files.readAllBytes(folder.resolve(detail.getFileName())));
            // Nothing may remain under the file link name, so the receipt is renamed rather than
            // kept twice.
            assertFalse(Files.exists(folder.resolve(detail.getFileLink())));
        }
    }

    @Test
    void downloadSkipsUploadedEntriesAndFailsOnAFileTheBankDoesNotHave() throws Exception {
        Path folder = useReceiptWay("sftp");
        List<DownloadListDetail> list = fetch(ACC, DAY);
        // Marks entry 22 as already uploaded, so the download must skip it.
        list.get(22).setUploadFlag(UploadStatusEnum.UPLOAD_SUCCESS.getId());
        ReceiptTaskRunner.run(ReceiptTaskRunner.init("gdnxs"), task(TaskStatus.DOWNLOADING, ACC, DAY));
        assertFalse(Files.exists(folder.resolve(list.get(22).getFileName())));
        assertTrue(Files.exists(folder.resolve(list.get(1).getFileName())));
        // Any thread whose name starts with Connect thread must finish within 5 seconds after the
        // download.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Connect thread")) {
                thread.join(5000);
                assertFalse(thread.isAlive(), "SFTP session left open");
            }
        }

        // Repoints entry 1 at a file the bank lacks. Rerunning with the same task id must then
        // throw ReceiptException.
        list.get(1).setFileLink("missing.pdf");
        assertThrows(ReceiptException.class, () -> ReceiptTaskRunner.run(ReceiptTaskRunner.init("gdnxs"), task(TaskStatus.DOWNLOADING, ACC, DAY)));
    }

    // Sets the receipt way and a new backup folder; gives the task's folder in it.
    private static Path useReceiptWay(String way) throws Exception {
        login.setProperty("receiptAchieveWay", way);
        // The runner reads the way from the saved file, so the change must be written out.
        writeLogin();
        Path bak = Files.createTempDirectory(dir, "bak");
        System.setProperty("receipt.bak.dir", bak.toString());
        // The folder is the backup root, then GDNXS_DC, the account and DAY as yyyyMMdd.
        return bak.resolve("GDNXS_DC").resolve(ACC).resolve("20261201");
    }

    private static List<DownloadListDetail> fetch(String accNo, LocalDate day) throws Exception {
        // Each fetch is a new task, and later downloads reuse this id.
        taskId++;
        return ReceiptTaskRunner.run(ReceiptTaskRunner.init("gdnxs"), task(TaskStatus.PROCESSING, accNo, day));
    }

    private static BankReceiptHandleRequest task(TaskStatus status, String accNo, LocalDate day) {
        return new BankReceiptHandleRequest(taskId, status.getId(), "GDNXS_DC", "gdnxs", accNo, day);
    }

    private static void writeLogin() throws Exception {
        try (Writer writer = Files.newBufferedWriter(dir.resolve("gdnxs.properties"), StandardCharsets.UTF_8)) {
            login.store(writer, null);
        }
    }

    private static int freePort() throws Exception {
        // Port 0 lets the system pick a free port. The socket is closed before returning, so the
        // server can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
