// Stand-in for the receipt host's bank setting item.
package kd.ebg.receipt.common.framework.properties;

public class PropertyConfigItem {

    private final String key;

    public PropertyConfigItem(String key) {
        this.key = key;
    }
}
