/*
 * Builds GDNXSMetaDataImpl, runs baseConfigInit and then metaDataInit, and checks the version id,
 * the GBK charset and that the property config reports the same version id. It then creates each
 * registered service class that is an IBankReceiptHandle and checks which task status each one
 * accepts.
 */
package kd.ebg.receipt.banks.gdnxs.dc.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.time.LocalDate;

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
        int handles = 0;
        // The list may hold services that are not task handlers; the isAssignableFrom check skips
        // them.
        for (Class<? extends IBankService> type : metaData.getBizImplClasses()) {
            if (IBankReceiptHandle.class.isAssignableFrom(type)) {
                // Each handler needs a public no-argument constructor, or this reflective call
                // throws.
                IBankReceiptHandle handle = (IBankReceiptHandle) type.getConstructor().newInstance();
                // The result must equal whether this type is BankReceiptFetchImpl, so exactly the
                // fetch handler takes a PROCESSING task.
                assertEquals(type == BankReceiptFetchImpl.class, handle.match(request(TaskStatus.PROCESSING.getId())));
                assertEquals(type == BankReceiptDownloadImpl.class, handle.match(request(TaskStatus.DOWNLOADING.getId())));
                // A null status must give false rather than throwing, and so must a null request
                // on the next line.
                assertFalse(handle.match(request(null)));
                assertFalse(handle.match(null));
                handles++;
            }
        }
        // Exactly two handler types must be registered.
        assertEquals(2, handles);
    }

    private static BankReceiptHandleRequest request(Integer status) {
        return new BankReceiptHandleRequest(1L, status, "GDNXS_DC", "gdnxs", "6228000000000001", LocalDate.of(2026, 12, 1));
    }
}
