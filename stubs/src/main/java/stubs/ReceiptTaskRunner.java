// Stand-in for the receipt host's part: registers GDNXS_DC and runs one task through its handlers.
package stubs;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.gdnxs.dc.service.GDNXSMetaDataImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class ReceiptTaskRunner {

    public static void main(String[] args) throws ReflectiveOperationException {
        String bankLoginId = args[0];
        LocalDate transDate = LocalDate.parse(args[2]);
        GDNXSMetaDataImpl metaData = init(bankLoginId);
        if (transDate.equals(LocalDate.now()) && !metaData.isSupportTodayReceipt()) {
            throw new IllegalArgumentException(metaData.getBankVersionID() + " gives no receipts of today");
        }
        long taskId = System.currentTimeMillis();
        for (DownloadListDetail detail : run(metaData, new BankReceiptHandleRequest(taskId, TaskStatus.PROCESSING.getId(), metaData.getBankVersionID(), bankLoginId, args[1], transDate))) {
            System.out.println("receipt " + detail.getFileLink() + " -> " + detail.getFileName() + " " + detail.getReceiptJson());
        }
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate(metaData.getBankVersionID(), args[1], LocalDateUtil.formatDate(transDate));
        for (DownloadListDetail detail : run(metaData, new BankReceiptHandleRequest(taskId, TaskStatus.DOWNLOADING.getId(), metaData.getBankVersionID(), bankLoginId, args[1], transDate))) {
            File file = new File(bakFilePath, detail.getFileName());
            System.out.println((file.isFile() ? "downloaded " : "not downloaded ") + file);
        }
    }

    public static GDNXSMetaDataImpl init(String bankLoginId) {
        GDNXSMetaDataImpl metaData = new GDNXSMetaDataImpl();
        metaData.baseConfigInit();
        metaData.metaDataInit();
        RequestContextUtils.setContext(EBConfigBuilder.getInstance().load(bankLoginId), metaData.getCharSet(), metaData.getTimeOut());
        return metaData;
    }

    // One round of a task: each receipt handler that matches, until one breaks; a fetched list is kept by task id.
    public static List<DownloadListDetail> run(GDNXSMetaDataImpl metaData, BankReceiptHandleRequest request) throws ReflectiveOperationException {
        List<DownloadListDetail> details = new ArrayList<>();
        for (Class<? extends IBankService> type : metaData.getBizImplClasses()) {
            if (IBankReceiptHandle.class.isAssignableFrom(type)) {
                IBankReceiptHandle handle = (IBankReceiptHandle) type.getConstructor().newInstance();
                if (handle.match(request)) {
                    details.addAll(handle.doBiz(request).getDetails());
                    if (handle.isBreak()) {
                        break;
                    }
                }
            }
        }
        if (request.getTaskStatus() == TaskStatus.PROCESSING.getId()) {
            SpringContextUtil.getBean(DownloadListDetailService.class).save(request.getTaskId(), details);
        }
        return details;
    }
}
