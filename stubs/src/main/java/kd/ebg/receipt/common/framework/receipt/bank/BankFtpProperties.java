// Stand-in for the receipt host's receipt settings of a bank login: the receipt way and where files are.
package kd.ebg.receipt.common.framework.receipt.bank;

import java.util.Properties;

public class BankFtpProperties {

    private final Properties settings;

    public BankFtpProperties(Properties settings) {
        this.settings = settings;
    }

    public String getReceiptAchieveWay() {
        return settings.getProperty("receiptAchieveWay");
    }

    public String getFtpPath() {
        return settings.getProperty("ftpPath");
    }

    public String getFrontProxyPath() {
        return settings.getProperty("frontProxyPath");
    }

    public String getSftpIp() {
        return settings.getProperty("sftpIp");
    }

    public int getSftpPort() {
        return Integer.parseInt(settings.getProperty("sftpPort"));
    }

    public String getSftpUser() {
        return settings.getProperty("sftpUser");
    }

    public String getSftpPassword() {
        return settings.getProperty("sftpPassword");
    }
}
