/*
 * Downloads the receipt files listed for a task in the downloading status, either over SFTP or
 * through the bank front proxy, as chosen by the configured receipt achieve way. doBiz loads the
 * task's download list entries, calls download for each entry not yet uploaded successfully, and
 * returns every entry. download fetches the remote file named by the entry's file link into a
 * backup directory keyed by bank version, account and date, then moves it under the entry's file
 * name. One SFTP channel opened in doBiz is shared by every download call and is closed by the
 * call for the last entry, by a failing call, or after the loop.
 */
package kd.ebg.receipt.banks.gdnxs.dc.service;

import com.jcraft.jsch.ChannelSftp;

import java.io.File;
import java.time.LocalDate;
import java.util.List;

import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.business.receipt.utils.BankReceiptApiUtil;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.receipt.util.SFTPUtils;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.framework.services.receipt.EBCReceiptInfoJsonService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class BankReceiptDownloadImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle{
    /**
     * Both services are looked up from the Spring context in init on each doBiz call, so they are
     * null until doBiz runs.
     */
    public DownloadListDetailService downloadListDetailService;

    public EBCReceiptInfoJsonService receiptInfoJsonService;

    private static final String SPLIT = "_";


    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public boolean match(BankReceiptHandleRequest request) {

        if (request == null) {
            return false;
        }
        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        }

        // Only requests in the downloading status are handled here; BankReceiptFetchImpl covers
        // the processing status.
        if (status != TaskStatus.DOWNLOADING.getId()) {
            return false;
        }
        return true;
    }

    public void init(BankReceiptHandleRequest request) {
        this.downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
        this.receiptInfoJsonService = SpringContextUtil.getBean(EBCReceiptInfoJsonService.class);
    }

    /**
     * 下载指定回单文件:根据taskId获取下载明细列表中的每张单据。如果单据UploadFlag不是上传成功，
     * 则下载该单据。
     * 单张的下载时将FILE_LINK作为远程文件名，FILE_NAME作为本地存储名称处理
     */
    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        init(request);
        String bankVersionId = request.getBankVersionId();
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        Long taskId = request.getTaskId();
        // The download and the later rename both happen in this directory, so the files of one
        // account and day share it.
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate(bankVersionId, accNo, LocalDateUtil.formatDate(transDate));

        // 银行配置信息：包括ftp配置和银企互联信息
        BankFtpProperties bankFtpProperties = EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class, request.getBankLoginId());
        // In bank_login mode this stays null and download never uses it.
        ChannelSftp sftp = null;

        if(bankFtpProperties.getReceiptAchieveWay().equals("sftp") && SFTPUtils.getInstance().isAbort(sftp)) {
            sftp = SFTPUtils.getInstance().getSftp(request.getBankLoginId());
        }

        // 根据任务ID获取下载明细列表
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);

        boolean isLast = false;
        // isLast is set only on the final index, so only the download for the final entry closes
        // the shared channel.
        for (int i = 0; i < downloadListDetails.size(); i++) {
            if (i == downloadListDetails.size() - 1) {
                isLast = true;
            }
            DownloadListDetail detail = downloadListDetails.get(i);
            // Entries already uploaded successfully are skipped, so rerunning a task downloads
            // only the rest.
            if (detail.getUploadFlag() != UploadStatusEnum.UPLOAD_SUCCESS.getId()) {
                download(detail, bakFilePath, accNo, transDate, bankFtpProperties, sftp, isLast);
            }
        }
        // Closes the channel when the last entry was skipped or the list was empty.
        if (!SFTPUtils.getInstance().isAbort(sftp)) {
            SFTPUtils.getInstance().close(sftp);
        }

        // The response carries every entry, whether it was downloaded or skipped.
        return BankReceiptHandleResponseEB.success(downloadListDetails);
    }

    // 下载文件并重命名
    public void download(DownloadListDetail detail, String bakFilePath, String accNo, LocalDate transDate, BankFtpProperties bankFtpProperties, ChannelSftp sftp, boolean isLastFile) {
        String fileName = detail.getFileLink();
        String newFileName = detail.getFileName();
        try {
            // flag stays false for any achieve way other than sftp or bank_login, so nothing is
            // moved.
            boolean flag = false;
            if(bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {
                // SFTP
                // An empty configured FTP path falls back to the server root "/".
                String sftpPath = EBGStringUtils.isEmpty(bankFtpProperties.getFtpPath()) ? "/" : bankFtpProperties.getFtpPath();
                flag = SFTPUtils.getInstance().downloadSingleFile(sftpPath, fileName, bakFilePath, sftp);
            } else if(bankFtpProperties.getReceiptAchieveWay().equals("bank_login")) {
                // 银企互联
                BankReceiptApiUtil bankReceiptApiUtil = new BankReceiptApiUtil(accNo, transDate);
                String frontProxyPath = bankFtpProperties.getFrontProxyPath();
                flag = bankReceiptApiUtil.downloadReceiptFileWithPath(frontProxyPath, fileName, bakFilePath);
            }

            // 下载成功则移动并重命名文件
            if (flag) {
                // The file arrives under its remote name inside bakFilePath; for example, remote
                // a.pdf with file name b.pdf is passed to moveFile with directory bakFilePath and
                // new name b.pdf.
                File saveFile = FileCommonUtils.getFileByPath(bakFilePath + File.separator + fileName);
                FileCommonUtils.moveFile(saveFile, bakFilePath, newFileName);
            }
        } catch (Exception e) {
            // Marking the call as last makes the finally block close the SFTP channel before the
            // exception leaves the loop in doBiz, so later entries are not attempted.
            isLastFile = true;
            throw new ReceiptException(e);
        } finally {
            // The channel is closed only in sftp mode, either on the final entry or after a
            // failure.
            if (isLastFile && bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {
                SFTPUtils.getInstance().close(sftp);
            }
        }
    }
}
