// Stand-in for the receipt host's transaction detail.
package kd.ebg.receipt.common.model;

import java.time.LocalDate;

public class DetailInfo {

    private String reversed1;
    private String reversed2;
    private LocalDate transDate;
    private String oppAccNo;
    private String json;

    public String getReversed1() {
        return reversed1;
    }

    public void setReversed1(String reversed1) {
        this.reversed1 = reversed1;
    }

    public String getReversed2() {
        return reversed2;
    }

    public void setReversed2(String reversed2) {
        this.reversed2 = reversed2;
    }

    public void setTransDate(LocalDate transDate) {
        this.transDate = transDate;
    }

    public String getOppAccNo() {
        return oppAccNo;
    }

    public void setOppAccNo(String oppAccNo) {
        this.oppAccNo = oppAccNo;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
