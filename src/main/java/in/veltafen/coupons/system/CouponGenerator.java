/*
 * Issues coupons when a level is finished. generateCoupons lets through only multiples of five and
 * stores a per-level flag so each level yields one batch. It then builds five six-character codes
 * from today's date, the device id and an index, and hands them to CouponStore. The callback is
 * called once per call, with true only when a batch was made.
 */
package in.veltafen.coupons.system;

import in.veltafen.constants.PersistanceStoreConstants;
import in.veltafen.logging.MISLogger;
import in.veltafen.store.PersistenceData;
import in.veltafen.utils.SpiceTimeUtils;

import java.util.Arrays;

class CouponGenerator {

  // coupons are generated once for every fifth level
  void generateCoupons(int levelfinished, CouponGenerationCallback cbk) {
    System.out.println("SpiceCoupon CouponGenerator::generateCoupons" + levelfinished);
    // Level 10 and level 0 pass; level 12 reports false at once.
    if ((levelfinished % 5) == 0) {
      System.out.println("SpiceCoupon CouponGenerator::generateCoupons" + levelfinished);

      String state = PersistenceData.getInstance().getString(PersistanceStoreConstants.COUPON_GENERATED_FOR_LEVEL + levelfinished, "NO");
      if (state.equals("NO")) {
        // Finishing level 10 again later reads YES and reports false, so replays make no second
        // batch.
        PersistenceData.getInstance().setString(PersistanceStoreConstants.COUPON_GENERATED_FOR_LEVEL + levelfinished, "YES");
        generateCoupons(MISLogger.platformData.getDeviceId(), 5, SpiceTimeUtils.getDateDDMMYYYY());
        cbk.result(true);
        return;
      }
      cbk.result(false);
      return;
    }
    cbk.result(false);
  }

  boolean hasCoupons() {
    return false;
  }

  String[] getCouponList() {
    return CouponStore.getGeneratedCouponsList(MISLogger.platformData.getDeviceId(), SpiceTimeUtils.getDateDDMMYYYY());
  }

  String getCoupon() {
    String[] list = getCouponList();
    return list[0];
  }

  private void generateCoupons(String deviceUniqueId, int numCouponsToGenerate, String ddmmyy) {
    String[] arr = new String[numCouponsToGenerate];
    int day = Integer.parseInt(ddmmyy.substring(0, 2), 10);
    int month = Integer.parseInt(ddmmyy.substring(2, 4), 10);
    for (int i = 0; i < arr.length; i++) {

      String coupon = "";
      coupon += EncoderDecoder.encodeDayOfMonth(day);
      coupon += EncoderDecoder.encodeMonth(month);
      coupon += EncoderDecoder.encodeIMEIComponent(deviceUniqueId, day);
      // The index is the only part that varies, so the five codes of a batch share their first
      // five characters.
      coupon += EncoderDecoder.encodeCouponNumberStringComponent(i);
      arr[i] = coupon;
    }
    CouponStore.couponsGenerated(arr, deviceUniqueId, ddmmyy);
    Arrays.deepToString(arr);
    System.out.println("SpiceCoupon ::" + Arrays.deepToString(arr));
  }
}
