// Stand-in for the receipt host's receipt file response.
package kd.ebg.receipt.business.receipt.bank.frontProxy;

public class BankReceiptResponseEB {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
