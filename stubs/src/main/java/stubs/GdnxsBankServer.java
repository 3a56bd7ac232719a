// Stand-in for the GDNXS bank: its direct-link HTTP front (detail query, receipt file request, in GBK) and its SFTP server.
package stubs;

import com.google.common.io.ByteStreams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.jdom2.Element;

public class GdnxsBankServer {

    private static final String CHARSET = "GBK";

    private final Properties login;
    private final Path receipts;
    private final HttpServer http;
    private final SshServer sftp = SshServer.setUpDefaultServer();

    public GdnxsBankServer(Properties login) throws IOException {
        this.login = login;
        receipts = Files.createDirectories(Paths.get(login.getProperty("bankReceipts"))).toAbsolutePath();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(login.getProperty("port"))), 0);
        http.createContext("/eweb/B2EGroupActTrsQry.do", handler(true));
        http.createContext("/eweb/B2EActTrsdownloadFile.do", handler(false));
        http.start();
        sftp.setHost("127.0.0.1");
        sftp.setPort(Integer.parseInt(login.getProperty("sftpPort")));
        sftp.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sftp.setPasswordAuthenticator((user, password, session) -> user.equals(login.getProperty("sftpUser")) && password.equals(login.getProperty("sftpPassword")));
        sftp.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        sftp.setFileSystemFactory(new VirtualFileSystemFactory(receipts));
        sftp.start();
    }

    public static void main(String[] args) throws IOException {
        Properties login = EBConfigBuilder.getInstance().load(args.length > 0 ? args[0] : "gdnxs");
        new GdnxsBankServer(login);
        System.out.println("bank stand-in on 127.0.0.1, HTTP port " + login.getProperty("port") + ", SFTP port " + login.getProperty("sftpPort"));
    }

    public void stop() throws IOException {
        http.stop(0);
        sftp.stop(true);
    }

    private HttpHandler handler(boolean details) {
        return exchange -> {
            String query = "&" + exchange.getRequestURI().getRawQuery() + "&";
            Element answer;
            if (!query.contains("&userPassword=" + login.getProperty("userPassword") + "&")) {
                answer = message("E10001", "wrong userPassword");
            } else if (details) {
                answer = details(new String(ByteStreams.toByteArray(exchange.getRequestBody()), CHARSET));
            } else {
                answer = receipt(query.substring(query.indexOf("&fileName=") + 10, query.length() - 1));
            }
            byte[] bytes = JDomUtils.root2String(answer, CHARSET).getBytes(CHARSET);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        };
    }

    private Element details(String request) throws IOException {
        Element body = JDomUtils.string2Root(request, CHARSET).getChild("Body");
        String accNo = body.getChildText("AcNo");
        List<String[]> found = new ArrayList<>();
        boolean held = false;
        for (String[] transaction : transactions()) {
            if (transaction[0].equals(accNo)) {
                held = true;
                if (transaction[1].compareTo(body.getChildText("BeginDate")) >= 0 && transaction[1].compareTo(body.getChildText("EndDate")) <= 0) {
                    found.add(transaction);
                }
            }
        }
        if (!held) {
            return message("E10002", "account not held: " + accNo);
        }
        int from = Math.min(Integer.parseInt(body.getChildText("BeginNo")), found.size());
        int to = Math.min(from + Integer.parseInt(body.getChildText("RecordNum")), found.size());
        Element list = new Element("List");
        for (String[] transaction : found.subList(from, to)) {
            Element row = new Element("Map");
            JDomUtils.addChild(row, "HostJnlNo", transaction[2]);
            JDomUtils.addChild(row, "TransDate", transaction[1]);
            JDomUtils.addChild(row, "Amount", transaction[3]);
            JDomUtils.addChild(row, "PeerAcNo", transaction[4]);
            JDomUtils.addChild(list, row);
        }
        Element answer = new Element("Body");
        JDomUtils.addChild(answer, "TotalCount", String.valueOf(found.size()));
        JDomUtils.addChild(answer, "RecordCount", String.valueOf(to - from));
        JDomUtils.addChild(answer, list);
        Element message = message("000000", "success");
        JDomUtils.addChild(message, answer);
        return message;
    }

    // Writes the receipt of the transaction named accNo_hostJnlNo_yyyy-MM-dd.pdf into the receipts folder.
    private Element receipt(String fileName) throws IOException {
        Element message = new Element("Message");
        for (String[] transaction : transactions()) {
            LocalDate date = LocalDate.parse(transaction[1], DateTimeFormatter.BASIC_ISO_DATE);
            if ((transaction[0] + "_" + transaction[2] + "_" + date + ".pdf").equals(fileName)) {
                Files.write(receipts.resolve(fileName), ("GDNXS receipt " + String.join(" ", transaction)).getBytes(CHARSET));
                JDomUtils.addChild(message, "success", fileName);
                return message;
            }
        }
        JDomUtils.addChild(message, "error", "no transaction for " + fileName);
        return message;
    }

    // Lines of accNo,yyyyMMdd,hostJnlNo,amount,peerAcNo.
    private List<String[]> transactions() throws IOException {
        List<String[]> transactions = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(login.getProperty("bankTransactions")), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                transactions.add(line.trim().split(","));
            }
        }
        return transactions;
    }

    private static Element message(String code, String text) {
        Element head = new Element("Head");
        JDomUtils.addChild(head, "IBSReturnCode", code);
        JDomUtils.addChild(head, "IBSReturnMsg", text);
        Element message = new Element("Message");
        JDomUtils.addChild(message, head);
        return message;
    }
}
