/*
 * Registers the GDNXS_DC receipt bank with the framework: transport settings, names and version,
 * the handler classes for fetching and downloading, and its property config.
 */
package kd.ebg.receipt.banks.gdnxs.dc.service;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public class GDNXSMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {

    /**
     * Requests use HTTP with GBK encoding and a timeout value of 3.
     */
    @Override
    public void baseConfigInit() {
        // 配置交易方式
        setExchangeProtocol("HTTP");
        // 超时时间
        setTimeOut(3);
        setCharSet("GBK");
    }

    @Override
    public void metaDataInit() {
        // Bank name and description load the same resource key, so they show the same text.
        setBankName(ResManager.loadKDString("广东农信社", "GDNXSDCMetaDataImpl_0", "ebg-receipt-banks-gdnxs-dc", new Object[0]));   // 银行名称
        // Matches the version ID returned by BankBusinessConfig.
        setBankVersionID("GDNXS_DC");               // 银行版本
        setBankShortName("GDNXS");   // 银行简称
        setBankVersionName(ResManager.loadKDString("广东农信社直联版", "GDNXSDCMetaDataImpl_1", "ebg-receipt-banks-gdnxs-dc", new Object[0]));  // 银行版本描述
        setDescription(ResManager.loadKDString("广东农信社", "GDNXSDCMetaDataImpl_0", "ebg-receipt-banks-gdnxs-dc", new Object[0]));
        setKeyNames(Lists.newArrayList());
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // The fetch handler matches tasks in processing status and the download handler matches
        // those in downloading status, so each stage reaches its own handler.
        return Lists.newArrayList(BankReceiptFetchImpl.class,BankReceiptDownloadImpl.class, FileReceiptImpl.class);
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        return new BankBusinessConfig();
    }

    /**
     * 是否支持查询今天的回单
     */
    @Override
    public boolean isSupportTodayReceipt() {
        return true;
    }
}
