/*
 * Callbacks for a purchase outcome: success with the item id, failure, or cancellation.
 */
package in.veltafen.biller;

public interface PurchaseFinishedListener {
	public void successfulPurchase(String purchaseItem);
	public void failedPurchase();
	public void cancelledPurchase();
}
