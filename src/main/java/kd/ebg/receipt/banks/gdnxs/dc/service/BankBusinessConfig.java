package kd.ebg.receipt.banks.gdnxs.dc.service;

import java.util.List;

import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;

/**
 * Property config for the GDNXS_DC bank version; the returned version ID has to match the one set
 * in GDNXSMetaDataImpl.
 */
public class BankBusinessConfig extends BankPropertyConfig {
    /**
     * BankVersionID
     */
    @Override
    public String getBankVersionID() {
        return "GDNXS_DC";
    }


    /**
     *
     * @return the business property of the bank which is configured in the bill, additional information.
     */
    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        // Only the shared additional-information items are exposed; this bank adds no items of its
        // own.
        return getBankAddtionalPropertyConfigItems();
    }
}
