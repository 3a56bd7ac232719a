// Stand-in for the receipt host's base task handler: by default a round goes on after it.
package kd.ebg.receipt.business.receipt.atom;

public abstract class AbstractBankReceiptHandleImpl implements IBankReceiptHandle {

    @Override
    public boolean isBreak() {
        return false;
    }
}
