// Stand-in for the receipt host's own file receipt service, listed beside the bank's handlers.
package kd.ebg.receipt.business.receipt.query;

import kd.ebg.egf.common.framework.bank.api.IBankService;

public class FileReceiptImpl implements IBankService {

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "FileReceipt";
    }

    @Override
    public String getBizDesc() {
        return null;
    }
}
