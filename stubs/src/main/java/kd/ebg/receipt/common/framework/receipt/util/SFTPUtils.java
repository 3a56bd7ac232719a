// Stand-in for the receipt host's SFTP helper, on JSch with the bank login's SFTP settings.
package kd.ebg.receipt.common.framework.receipt.util;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;

import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public class SFTPUtils {

    private static final SFTPUtils INSTANCE = new SFTPUtils();

    public static SFTPUtils getInstance() {
        return INSTANCE;
    }

    public boolean isAbort(ChannelSftp sftp) {
        return sftp == null || sftp.isClosed();
    }

    public ChannelSftp getSftp(String bankLoginId) {
        BankFtpProperties settings = EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class, bankLoginId);
        try {
            Session session = new JSch().getSession(settings.getSftpUser(), settings.getSftpIp(), settings.getSftpPort());
            session.setPassword(settings.getSftpPassword());
            session.setConfig("StrictHostKeyChecking", "no");
            session.connect(10000);
            ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
            sftp.connect(10000);
            return sftp;
        } catch (JSchException e) {
            throw new ReceiptException(e);
        }
    }

    public boolean downloadSingleFile(String path, String fileName, String localDir, ChannelSftp sftp) throws SftpException {
        String remote = path.endsWith("/") ? path + fileName : path + "/" + fileName;
        sftp.get(remote, localDir + File.separator + fileName);
        return true;
    }

    public void close(ChannelSftp sftp) {
        if (sftp == null) {
            return;
        }
        sftp.disconnect();
        try {
            sftp.getSession().disconnect();
        } catch (JSchException e) {
            throw new ReceiptException(e);
        }
    }
}
