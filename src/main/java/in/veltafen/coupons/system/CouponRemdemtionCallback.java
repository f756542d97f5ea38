/*
 * Receives a redemption result, one of the RedeemCoupon.Status codes 1 to 5.
 */
package in.veltafen.coupons.system;

public interface CouponRemdemtionCallback {
  void result(int status);
}
