// Stand-in for the receipt host's bank version registration.
package kd.ebg.receipt.common.framework.bank.meta;

import java.util.List;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public interface BankMetaDataCollector {

    void baseConfigInit();

    void metaDataInit();

    List<Class<? extends IBankService>> getBizImplClasses();

    BankPropertyConfig getPropertyConfig();

    boolean isSupportTodayReceipt();
}
