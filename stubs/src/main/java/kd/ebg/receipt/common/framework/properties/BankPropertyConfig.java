// Stand-in for the receipt host's bank settings; every bank shares the receipt way settings.
package kd.ebg.receipt.common.framework.properties;

import java.util.ArrayList;
import java.util.List;

public abstract class BankPropertyConfig {

    public abstract String getBankVersionID();

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems() {
        List<PropertyConfigItem> items = new ArrayList<>();
        items.add(new PropertyConfigItem("receiptAchieveWay"));
        items.add(new PropertyConfigItem("ftpPath"));
        items.add(new PropertyConfigItem("frontProxyPath"));
        return items;
    }
}
