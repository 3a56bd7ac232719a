// Stand-in for the receipt host's receipt file request.
package kd.ebg.receipt.business.receipt.bank.frontProxy;

public class BankReceiptRequest {

    private String requestStr;

    public String getRequestStr() {
        return requestStr;
    }

    public void setRequestStr(String requestStr) {
        this.requestStr = requestStr;
    }
}
