/*
 * Builds the download list for one account and day by asking the bank for one receipt file per
 * transaction. doBiz queries that day's transaction details through DetailImpl, forms a request
 * name from account, serial number and date for each, and passes it to BankFileFetchImpl, whose
 * response message is taken as the remote file path. Each successful reply becomes a
 * DownloadListDetail with that path as file link and a longer local name, for the download handler
 * to use later; a failing transaction is logged and left out.
 */
package kd.ebg.receipt.banks.gdnxs.dc.service;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.gdnxs.dc.service.api.BankFileFetchImpl;
import kd.ebg.receipt.banks.gdnxs.dc.service.api.DetailImpl;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

/**
 * 根据所有交易明细，获取回单文件列表
 * */
public class BankReceiptFetchImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle  {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptFetchImpl.class);

    private static final String SPLIT = "_";

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        // Business code reported for this handler; the developer and description getters return
        // null.
        return "B2EActTrsdownloadFile";
    }

    @Override
    public String getBizDesc() {
        return null;
    }


    /**
     * 请求不为空且任务状态为处理中时匹配
     * */
    @Override
    public boolean match(BankReceiptHandleRequest request) {

        if (request == null) {
            return false;
        }
        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        }

        if (status != TaskStatus.PROCESSING.getId()) {
            return false;
        }

        return true;
    }


    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {

        // 根据保存的交易明细，循环获取流水号
        DetailImpl detail = new DetailImpl();
        // The same date is passed as start and end, so only transactions of the request's trans
        // date are queried.
        List<DetailInfo> detailInfos = detail.queryTransDetail(request.getAccNo(), request.getTransDate(), request.getTransDate());
        // 回单列表
        List<DownloadListDetail> result = new ArrayList<>(16);
        BankFileFetchImpl fetchImpl = new BankFileFetchImpl();

        // One request object is reused; each iteration overwrites its request string before the
        // call.
        BankReceiptRequest bankReceiptRequest = new BankReceiptRequest();

        // 循环请求全部流水号回单文件
        for (DetailInfo info : detailInfos) {

            // fileName==账号_流水号_日期(yyyy-MM-dd).pdf
            StringBuilder fileName = new StringBuilder();
            // The serial number comes from the detail's getReversed1 value.
            String jnlr_nbr = info.getReversed1();   // 流水号
            // For account A1 and serial S9 the name is A1_S9_, then the date as yyyy-MM-dd, then
            // .pdf.
            fileName.append(request.getAccNo())
                    .append(SPLIT)
                    .append(jnlr_nbr) // 从解析明细中取
                    .append(SPLIT)
                    .append(LocalDateUtil.formatDate(request.getTransDate(), "yyyy-MM-dd")).append(".pdf");

            try {
                // 请求回单返回文件名
                bankReceiptRequest.setRequestStr(fileName.toString());
                BankReceiptResponseEB bankReceiptResponseEB = fetchImpl.doBiz(bankReceiptRequest);
                String filePath = bankReceiptResponseEB.getMessage();

                // 保存回单下载信息
                DownloadListDetail fileReceipt = new DownloadListDetail();
                StringBuilder localFileName = new StringBuilder();
                // The local name joins account, counterparty account, date, the getReversed2 value
                // and serial with underscores and ends with the remote path, so it keeps the
                // remote file's extension.
                localFileName
                        .append(request.getAccNo()).append(SPLIT)
                        .append(info.getOppAccNo()).append(SPLIT)
                        .append(LocalDateUtil.formatDate(request.getTransDate())).append(SPLIT)
                        .append(info.getReversed2()).append(SPLIT)
                        .append(jnlr_nbr).append(SPLIT)
                        .append(filePath);
                fileReceipt.setFileLink(filePath); //  这个是远程文件名+后缀
                fileReceipt.setFileName(localFileName.toString());        //  这个是本地保存的文件名+后缀
                fileReceipt.setReceiptJson(info.getJson());  // JSON格式

                result.add(fileReceipt);
            }catch (Throwable e){
                logger.error(e.getMessage(), e);
            }
        }
        // Reported as success even when some or all requests failed; with no transactions the list
        // is empty.
        return BankReceiptHandleResponseEB.success(result);
    }

    public BankDetailRequest getDetailList(String accNo, LocalDate startDate) {

        // Builds a single-day detail query whose header carries only the account number, with
        // equal start and end dates.
        BankDetailRequest request = new BankDetailRequest();
        BankHeader bankHeader = new BankHeader();
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo(accNo);
        bankHeader.setAcnt(acnt);
        request.setHeader(bankHeader);
        request.setStartDate(startDate);  // 查询起始日期
        request.setEndDate(startDate);  // 查询截止日期
        return request;
    }

    @Override
    public boolean isBreak(){
            return true;
    }

}
