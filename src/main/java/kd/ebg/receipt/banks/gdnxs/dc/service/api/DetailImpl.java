/*
 * Queries an account's transaction details from the bank page by page with the B2EGroupActTrsQry
 * transaction. pack builds an XML Message with a Head from GDNXS_Packer and a Body holding the
 * account, the date range, the current page value as BeginNo and a fixed RecordNum of 20.
 * configFactory points the connection at the matching .do path. parse reads the common return code
 * through GDNXS_Parser, maps each returned Map row to a DetailInfo, and through judgeLastPage
 * updates the lastPage and currentPage state that the next pack call reads for BeginNo.
 */
package kd.ebg.receipt.banks.gdnxs.dc.service.api;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.gdnxs.dc.service.util.DateUtils;
import kd.ebg.receipt.banks.gdnxs.dc.service.util.GDNXS_Packer;
import kd.ebg.receipt.banks.gdnxs.dc.service.util.GDNXS_Parser;
import kd.ebg.receipt.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.common.framework.match.MatchRule;
import kd.ebg.receipt.common.model.DetailInfo;

import org.jdom2.Element;

public class DetailImpl extends AbstractDetailImpl {

    @Override
    public String getDeveloper() {
        return "dev";
    }

    @Override
    public String getBizCode() {
        return "B2EGroupActTrsQry";
    }

    @Override
    public String getBizDesc() {
        return "detail search";
    }

    @Override
    public String pack(BankDetailRequest bankDetailRequest) {
        Element ebank_root = new Element("Message");
        //Head
        JDomUtils.addChild(ebank_root, GDNXS_Packer.buildHead(getBizCode(), Sequence.gen18Sequence()));
        // The page size of 20 must match the 20 written into judgeLastPage, which derives the next
        // BeginNo from it.
        Element body = getDetailRequestBody(bankDetailRequest, getCurrentPage(), "20");
        JDomUtils.addChild(ebank_root, body);
        return JDomUtils.root2String(ebank_root, RequestContextUtils.getCharset());
    }

    private Element getDetailRequestBody(BankDetailRequest request, String beginNo, String recordNum) {
        Element body = new Element("Body");
        JDomUtils.addChild(body, "AcNo", request.getAcnt().getAccNo());
        JDomUtils.addChild(body, "BeginDate", DateUtils.getDate(request.getStartDate()));
        JDomUtils.addChild(body, "EndDate", DateUtils.getDate(request.getEndDate()));
        JDomUtils.addChild(body, "BeginNo", beginNo);
        JDomUtils.addChild(body, "RecordNum", recordNum);
        return body;
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String resp) {
        // 首先设置本页为最后一页
        this.setLastPage(true);

        // lastPage was set to true just above, so every path that does not reach judgeLastPage
        // (zero results, an error code, a parsing failure) ends paging; only judgeLastPage can set
        // it back to false.
        List<DetailInfo> result = new ArrayList<>(1);

        Element root = JDomUtils.string2Root(resp, RequestContextUtils.getCharset());

        BankResponse bankResponse = GDNXS_Parser.parserCommonInfo(root);

        Element body = root.getChild("Body");

        // 返回结果：成功
        if ("000000".equals(bankResponse.getResponseCode())) {

            // Reached only when IBSReturnCode equals 000000; any other code, including a missing
            // one, throws the service exception below.
            Element lists = body.getChild("List");
            String count = body.getChildText("TotalCount");
            String recordCount = body.getChildText("RecordCount");
            // TotalCount must be numeric; parseInt throws NumberFormatException when it is absent
            // or not a number, so such a reply fails instead of returning an empty page.
            int totalCount = Integer.parseInt(count);
            // A zero total returns an empty list with lastPage still true, before the List element
            // is read.
            if (totalCount == 0) {
                return new EBBankDetailResponse(result);
            }
            // The page state is settled before the rows are mapped, so it already points at the
            // next page when this page's rows are returned.
            judgeLastPage(recordCount,count);
            List<Element> list = lists.getChildren("Map");
            for (Element row : list) {
                String hostJnlNo = row.getChildTextTrim("HostJnlNo");//平台交易流水号
                DetailInfo info = new DetailInfo();
                // The host journal number goes into reversed1 and the amount text into reversed2;
                // reversed2 stays unset when Amount is empty.
                info.setReversed1(hostJnlNo);
                String transDate = row.getChildTextTrim("TransDate");//交易日期
                info.setTransDate(LocalDateUtil.parserDate(transDate));
                String amount = row.getChildTextTrim("Amount");//交易发生额
                String peerAcNo = row.getChildTextTrim("PeerAcNo");//交易对方账号

                info.setOppAccNo(peerAcNo);
                if (StringUtils.isNotEmpty(amount)) {
                    info.setReversed2(amount);
                }
                // The whole row is also kept as JSON through MatchRule, so row fields not copied
                // into DetailInfo travel with the detail.
                String jsonStr = MatchRule.getInstance().getDetailJsonWithStructuredData(row);
                info.setJson(jsonStr);
                result.add(info);
            }
            return new EBBankDetailResponse(result);
        } else {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("交易明细查询失败", "DetailImpl_0", "ebg-receipt-banks-gdnxs-dc", new Object[0]));
        }
    }

    /**
     * Missing counts, or fewer than 20 records on this page, end paging; otherwise the current
     * value advances by 20 while the new value stays within TotalCount. For example, with a
     * current value of 1, TotalCount 45 and 20 records, 1 + 20 = 21 ≤ 45, so the next BeginNo is
     * 21; from 21, 41 ≤ 45 gives 41; at 41 only 5 records come back and 5 < 20, so that page is
     * last.
     */
    private void judgeLastPage(String recordCount, String totalCount) {
        if (StringUtils.isEmpty(recordCount) || StringUtils.isEmpty(totalCount)) {
            this.setLastPage(true);
            return;
        }
        int recordCountPage = Integer.parseInt(recordCount);
        int totalCountPage = Integer.parseInt(totalCount);
        if (recordCountPage < 20 ) {
            this.setLastPage(true);
            return;
        }
        String currentPage = this.getCurrentPage();
        int currentPageCount = Integer.parseInt(currentPage);
        // When a full page of 20 came back but the next start would pass TotalCount, this page is
        // taken as last; e.g. current 21, total 40: 41 > 40.
        if ((currentPageCount + 20) <= totalCountPage) {
            this.setLastPage(false);
            this.setCurrentPage((currentPageCount + 20));
        } else {
            this.setLastPage(true);
        }
    }


    @Override
    public void configFactory(ConnectionFactory factory) {
        StringBuilder sb = new StringBuilder();
        sb.append("/eweb/B2EGroupActTrsQry.do?").append("userPassword=").append(RequestContextUtils.getParameter().getBankParameter("userPassword")).append("&SIGDATA=0");
        factory.setUri(sb.toString());
    }


    @Override
    public boolean isSupportPage() {
        return true;
    }


}
