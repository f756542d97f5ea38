/*
 * Receives whether a finished level produced a new coupon batch.
 */
package in.veltafen.coupons.system;

public interface CouponGenerationCallback {
  void result(boolean couponGenerated);
}
