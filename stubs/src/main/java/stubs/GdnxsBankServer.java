// Stand-in for the GDNXS bank's direct-link front: the detail query and the receipt file request, in GBK.
package stubs;

import com.google.common.io.ByteStreams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;

import org.jdom2.Element;

public class GdnxsBankServer {

    private static final String CHARSET = "GBK";

    private final Properties login;
    private final HttpServer http;

    private GdnxsBankServer(Properties login) throws IOException {
        this.login = login;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(login.getProperty("port"))), 0);
        http.createContext("/eweb/B2EGroupActTrsQry.do", exchange -> answer(exchange, details(exchange)));
        http.createContext("/eweb/B2EActTrsdownloadFile.do", exchange -> answer(exchange, receipt(exchange)));
        http.start();
    }

    public static GdnxsBankServer start(Properties login) throws IOException {
        return new GdnxsBankServer(login);
    }

    public static void main(String[] args) throws IOException {
        Properties login = EBConfigBuilder.getInstance().load(args.length > 0 ? args[0] : "gdnxs");
        start(login);
        System.out.println("bank stand-in listening on 127.0.0.1:" + login.getProperty("port"));
    }

    public void stop() {
        http.stop(0);
    }

    private Element details(HttpExchange exchange) throws IOException {
        String request = new String(ByteStreams.toByteArray(exchange.getRequestBody()), CHARSET);
        Element body = JDomUtils.string2Root(request, CHARSET).getChild("Body");
        String accNo = body.getChildText("AcNo");
        if (!passwordMatches(exchange)) {
            return message("E10001", "wrong userPassword");
        }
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

    private Element receipt(HttpExchange exchange) throws IOException {
        String fileName = query(exchange).get("fileName");
        Element message = new Element("Message");
        for (String[] transaction : passwordMatches(exchange) ? transactions() : new ArrayList<String[]>()) {
            LocalDate date = LocalDate.parse(transaction[1], DateTimeFormatter.BASIC_ISO_DATE);
            if ((transaction[0] + "_" + transaction[2] + "_" + date + ".pdf").equals(fileName)) {
                Path receipts = Files.createDirectories(Paths.get(login.getProperty("bankReceipts")));
                String text = String.format("GDNXS receipt%naccount %s%njournal %s%ndate %s%namount %s%npeer %s%n", transaction[0], transaction[2], date, transaction[3], transaction[4]);
                Files.write(receipts.resolve(fileName), text.getBytes(CHARSET));
                JDomUtils.addChild(message, "success", fileName);
                return message;
            }
        }
        JDomUtils.addChild(message, "error", "no receipt " + fileName);
        return message;
    }

    private boolean passwordMatches(HttpExchange exchange) throws IOException {
        return login.getProperty("userPassword").equals(query(exchange).get("userPassword"));
    }

    /** Lines of accNo,yyyyMMdd,hostJnlNo,amount,peerAcNo. */
    private List<String[]> transactions() throws IOException {
        List<String[]> transactions = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(login.getProperty("bankTransactions")), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                transactions.add(line.trim().split(","));
            }
        }
        return transactions;
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] keyValue = pair.split("=", 2);
            values.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], CHARSET) : "");
        }
        return values;
    }

    private static Element message(String code, String text) {
        Element head = new Element("Head");
        JDomUtils.addChild(head, "IBSReturnCode", code);
        JDomUtils.addChild(head, "IBSReturnMsg", text);
        Element message = new Element("Message");
        JDomUtils.addChild(message, head);
        return message;
    }

    private static void answer(HttpExchange exchange, Element message) throws IOException {
        byte[] bytes = JDomUtils.root2String(message, CHARSET).getBytes(CHARSET);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
