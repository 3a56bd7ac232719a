// Stand-in for the receipt host's bank request header.
package kd.ebg.egf.common.framework.bank.info;

import kd.ebg.egf.common.model.bank.BankAcnt;

public class BankHeader {

    private BankAcnt acnt;

    public BankAcnt getAcnt() {
        return acnt;
    }

    public void setAcnt(BankAcnt acnt) {
        this.acnt = acnt;
    }
}
