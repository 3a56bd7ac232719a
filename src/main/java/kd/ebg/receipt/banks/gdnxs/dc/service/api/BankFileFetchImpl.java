/*
 * Downloads a receipt file from the bank by name. pack builds a path with query parameters for the
 * B2EActTrsdownloadFile transaction and stores it in the request context under RECEIPT_FILENAME.
 * configFactory then uses that stored path as the connection URI, and parse turns the XML reply
 * into a response or an exception. Because configFactory reads what pack wrote, pack must run
 * first within the same request context.
 */
package kd.ebg.receipt.banks.gdnxs.dc.service.api;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

import org.jdom2.Element;

public class BankFileFetchImpl extends AbstractBankReceiptImpl {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankFileFetchImpl.class);

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // Takes the URI from the running parameter that pack sets; if pack has not run in this
        // context, the URI is whatever that parameter already holds.
        factory.setUri(RequestContextUtils.getRunningParam("RECEIPT_FILENAME"));
    }

    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {
        // The request string carries the name of the file to fetch, and the same string is named
        // in the failure message in parse.
        String fileName = bankReceiptRequest.getRequestStr();
        StringBuilder message = new StringBuilder();
        // The password comes from the bank parameters and SIGDATA is fixed at 0, the same prefix
        // DetailImpl uses for its query path.
        message.append("/eweb/B2EActTrsdownloadFile.do?").append("userPassword=").append(RequestContextUtils.getParameter().getBankParameter("userPassword")).append("&SIGDATA=0");
        message.append("&transCode=").append("B2EActTrsdownloadFile").append("&fileName=").append(fileName);
        RequestContextUtils.setRunningParam("RECEIPT_FILENAME", message.toString());
        return message.toString();
    }


    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String res) {
        Element root = JDomUtils.string2Root(res, RequestContextUtils.getCharset());
        String success = root.getChildTextTrim("success");

        // Any success element that is present counts as success, even an empty one, because the
        // trimmed text is only checked for null; that text becomes the response message.
        if (success != null) {
            BankReceiptResponseEB responseEB = new BankReceiptResponseEB();
            responseEB.setMessage(success);
            return responseEB;
        }
        throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("文件%s下载失败", "BankFileFetchImpl_0", "ebg-receipt-banks-gdnxs-dc", new Object[0]), bankReceiptRequest.getRequestStr()));
    }
}
