// Stand-in for the receipt host's detail query response.
package kd.ebg.receipt.business.detail.bank;

import java.util.List;

import kd.ebg.receipt.common.model.DetailInfo;

public class EBBankDetailResponse {

    private final List<DetailInfo> details;

    public EBBankDetailResponse(List<DetailInfo> details) {
        this.details = details;
    }

    public List<DetailInfo> getDetails() {
        return details;
    }
}
