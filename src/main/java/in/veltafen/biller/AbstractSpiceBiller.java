/*
 * Billing contract that exposes products keyed by SKU id and starts purchases that report their
 * outcome through a listener.
 */
package in.veltafen.biller;

import java.util.HashMap;

public abstract class AbstractSpiceBiller {

	public abstract HashMap<String, SKU> getSKUMap();
	public abstract boolean startPurchase(String sku,PurchaseFinishedListener purchasedFinishedListener);
}
