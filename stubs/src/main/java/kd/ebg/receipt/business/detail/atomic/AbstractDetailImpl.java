// Stand-in for the receipt host's base detail query: one account's details, page by page.
package kd.ebg.receipt.business.detail.atomic;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.bank.info.BankHeader;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.common.model.DetailInfo;

public abstract class AbstractDetailImpl implements IBankService {

    private String currentPage;
    private boolean lastPage;

    public abstract String pack(BankDetailRequest request);

    public abstract EBBankDetailResponse parse(BankDetailRequest request, String response);

    public abstract void configFactory(ConnectionFactory factory);

    public boolean isSupportPage() {
        return false;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = String.valueOf(currentPage);
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public List<DetailInfo> queryTransDetail(String accNo, LocalDate startDate, LocalDate endDate) {
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo(accNo);
        BankHeader header = new BankHeader();
        header.setAcnt(acnt);
        BankDetailRequest request = new BankDetailRequest();
        request.setHeader(header);
        request.setStartDate(startDate);
        request.setEndDate(endDate);
        setCurrentPage(0);
        List<DetailInfo> details = new ArrayList<>();
        do {
            lastPage = true;
            String message = pack(request);
            ConnectionFactory factory = new ConnectionFactory();
            configFactory(factory);
            details.addAll(parse(request, factory.send(message)).getDetails());
        } while (isSupportPage() && !lastPage);
        return details;
    }
}
