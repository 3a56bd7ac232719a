// Stand-in for the receipt host's receipt JSON store; the plug-in only looks it up.
package kd.ebg.receipt.common.framework.services.receipt;

public class EBCReceiptInfoJsonService {
}
