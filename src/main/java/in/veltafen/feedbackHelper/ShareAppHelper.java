/*
 * Interface of no-argument sharing and coupon actions, plus one method taking a message string and
 * one returning popup text; all behaviour lies with implementors.
 */
package in.veltafen.feedbackHelper;

public interface ShareAppHelper {
	public void ShareAppThroughAllMeduim();
	public void sendCouponThroghWhatsapp();
	public void AskCouponThroughWhatsapp();
	public void SendCouponThroughAllMedium();
	public void AskCouponThroughAllMedium();
	public void SetSendCouponString(String message);
	public String getShareTextOnPopup();
}
