/*
 * Public entry point of the coupon system: a lazily created singleton that owns one generator and
 * one redeemer and forwards level-finish and redeem requests to them. Each query re-reads today's
 * generated list through CouponStore, which first purges expired codes.
 */
package in.veltafen.coupons.system;

import in.veltafen.logging.MISLogger;
import in.veltafen.utils.SpiceTimeUtils;

import java.util.Arrays;

public class CouponManger {
  private static CouponManger instance = null;
  private CouponGenerator generator = new CouponGenerator();
  private RedeemCoupon redeemer = new RedeemCoupon();


  public static CouponManger getInstance() {
    if (instance == null) {
      instance = new CouponManger();
    }
    return instance;
  }

  private CouponManger() {}

  public String getCouponandDelete() {
    String[] arr = getCoupons();
    System.out.println("SpiceCoupon CouponManger::getCoupon" + Arrays.deepToString(arr));
    String couponId = null;
    // null means the list key was never written; a list emptied by deletion reads back as one
    // empty string, hence the arr[0] check.
    if (arr != null && !arr[0].equals("")) {
      // Removes the code from the generated list only; it is not added to the redeemed list here.
      CouponStore.deleteCoupon(arr[0]);
      couponId = arr[0];
    }
    return couponId;
  }


  // this wont delete
  public String getCoupon() {
    String[] arr = getCoupons();
    System.out.println("SpiceCoupon CouponManger::getCoupon" + Arrays.deepToString(arr));
    return (arr != null && !arr[0].equals("")) ? arr[0] : null;
  }

  public String[] getCoupons() {
    return CouponStore.getGeneratedCouponsList(MISLogger.platformData.getDeviceId(), SpiceTimeUtils.getDateDDMMYYYY());
  }

  public boolean hasCoupons() {
    boolean res = false;
    String[] arr = getCoupons();

    if (arr != null) {
      System.out.println("SpiceCoupon CouponManger::hasCoupons arrayLength" + (arr.length) + "element=" + arr[0] + "=");
      res = arr.length > 0 && !arr[0].equals("");
    }

    return res;
  }

  public int getCouponCount() {
    int res = 0;
    String[] arr = getCoupons();
    if (arr != null) {
      System.out.println("SpiceCoupon CouponManger::hasCoupons arrayLength" + (arr.length) + "element=" + arr[arr.length - 1] + "=");
      // Example: a stored 'a::b::' splits to two ids and gives 2; a list emptied by deletion
      // splits to one empty string and gives 0.
      res = arr.length > 0 && !arr[0].equals("") ? (!arr[arr.length - 1].equals("") ? arr.length : arr.length - 1) : 0;
    }
    return res;
  }

  public void GenerateCouponsForLevelIfPossible(int levelfinished, CouponGenerationCallback cbk) {
    System.out.println("SpiceCoupon CouponManger::GenerateCouponsForLevelIfPossible =" + levelfinished);
    generator.generateCoupons(levelfinished, cbk);
  }

  public void RedemCoupon(String couponID, CouponRemdemtionCallback cbk) {
    redeemer.redeemCoupon(couponID, cbk);
  }
}
