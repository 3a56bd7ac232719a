// Stand-in for the receipt host's receipt failure.
package kd.ebg.receipt.common.framework.receipt.exception;

public class ReceiptException extends RuntimeException {

    public ReceiptException(Throwable cause) {
        super(cause);
    }
}
