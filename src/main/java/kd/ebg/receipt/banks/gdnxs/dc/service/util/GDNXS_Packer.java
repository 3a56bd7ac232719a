/*
 * Builds the common XML Head element that request messages carry.
 */
package kd.ebg.receipt.banks.gdnxs.dc.service.util;

import java.time.LocalDateTime;

import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class GDNXS_Packer {


    public static Element buildHead(String tr_code, String req_no) {
        Element head = new Element("Head");
        JDomUtils.addChild(head, "TrsCode", tr_code);
        JDomUtils.addChild(head, "ERPJnlNo", req_no);
        // The timestamp is the local time at build, formatted as yyyyMMddHHmmss.
        JDomUtils.addChild(head, "ERPTrsTimestamp", DateUtils.getFormatDate(LocalDateTime.now()));
        return head;
    }


}
