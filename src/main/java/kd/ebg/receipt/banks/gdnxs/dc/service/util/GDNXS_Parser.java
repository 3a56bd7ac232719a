/*
 * Reads the common return code and message from a reply's Head element into a BankResponse.
 */
package kd.ebg.receipt.banks.gdnxs.dc.service.util;

import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class GDNXS_Parser {

    public static BankResponse parserCommonInfo(Element root){
        BankResponse bankResponse = new BankResponse();
        Element head = JDomUtils.getChildElement(root, "Head");
        // Callers judge success from this code; DetailImpl treats only 000000 as success.
        String code = JDomUtils.getChildText(head, "IBSReturnCode");
        String msg = JDomUtils.getChildText(head, "IBSReturnMsg");
        bankResponse.setResponseCode(code);
        bankResponse.setResponseMessage(msg);
        return bankResponse;
    }
}
