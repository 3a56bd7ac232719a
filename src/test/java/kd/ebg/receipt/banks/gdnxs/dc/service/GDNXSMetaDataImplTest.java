package kd.ebg.receipt.banks.gdnxs.dc.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;

import org.junit.jupiter.api.Test;

class GDNXSMetaDataImplTest {

    @Test
    void registersTheBankVersionWithItsSettingsAndHandlers() throws Exception {
        GDNXSMetaDataImpl metaData = new GDNXSMetaDataImpl();
        metaData.baseConfigInit();
        metaData.metaDataInit();

        assertEquals("GDNXS_DC", metaData.getBankVersionID());
        assertEquals("GBK", metaData.getCharSet());
        assertEquals(metaData.getBankVersionID(), metaData.getPropertyConfig().getBankVersionID());

        List<IBankReceiptHandle> handles = new ArrayList<>();
        for (Class<? extends IBankService> type : metaData.getBizImplClasses()) {
            if (IBankReceiptHandle.class.isAssignableFrom(type)) {
                handles.add((IBankReceiptHandle) type.getConstructor().newInstance());
            }
        }
        assertEquals(BankReceiptFetchImpl.class, matching(handles, request(TaskStatus.PROCESSING.getId())));
        assertEquals(BankReceiptDownloadImpl.class, matching(handles, request(TaskStatus.DOWNLOADING.getId())));
        assertEquals(null, matching(handles, request(null)));
        assertEquals(null, matching(handles, null));
    }

    private static BankReceiptHandleRequest request(Integer status) {
        return new BankReceiptHandleRequest(1L, status, "GDNXS_DC", "gdnxs", "6228000000000001", LocalDate.of(2026, 12, 1));
    }

    /** The one handler class that matches, or null when none does; two matching fail the test. */
    private static Class<?> matching(List<IBankReceiptHandle> handles, BankReceiptHandleRequest request) {
        Class<?> found = null;
        for (IBankReceiptHandle handle : handles) {
            if (handle.match(request)) {
                assertEquals(null, found, "more than one handler matches");
                found = handle.getClass();
            }
        }
        return found;
    }
}
