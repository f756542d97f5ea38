/*
 * Validates a code entered for redemption against this device and today's date, and records it as
 * redeemed when it passes. redeemCoupon supplies the platform device id and date and passes the
 * resulting Status code to the callback.
 */
package in.veltafen.coupons.system;

import in.veltafen.logging.MISLogger;
import in.veltafen.utils.SpiceTimeUtils;

public class RedeemCoupon {

  public static interface Status {
    /**
     * Codes 1 to 3 match the ints that EncoderDecoder.isDayOfMonthValid and isMonthValid return,
     * so their results are passed on as is.
     */
    public static final int STATUS_COUPON_EXPIRED = 1;
    public static final int STATUS_COUPON_INVALID = 2;
    public static final int STATUS_COUPON_VALID = 3;
    public static final int STATUS_COUPON_USED_BY_HIMSELF = 4;
    public static final int STATUS_COUPON_ALREADY_USED = 5;
  }

  public RedeemCoupon() {

  }

  // if coupon valid then set for redeem
  public static int getStatusOfCoupon(String couponId, String deviceUniqueId, String ddmmyy) {
    // A null or wrong-length id is rejected before ddmmyy is parsed.
    if ((couponId == null) || (couponId.length() != 6)) {
      return Status.STATUS_COUPON_INVALID;
    } else {
      int day = Integer.parseInt(ddmmyy.substring(0, 2), 10);
      int month = Integer.parseInt(ddmmyy.substring(2, 4), 10);
      char arr[] = couponId.toCharArray();
      // chck if day is valid
      int res = EncoderDecoder.isDayOfMonthValid(arr[0], day, arr[1]);
      if (res != Status.STATUS_COUPON_VALID) {
        return res;
      } else {
        // check if month is valid
        res = EncoderDecoder.isMonthValid(arr[1], month, arr[0]);
        if (res != Status.STATUS_COUPON_VALID) {
          return res;
        } else {
          // check if coupon number is valid
          if (!EncoderDecoder.isCouponNumberStringComponentValid(arr[5])) {
            return Status.STATUS_COUPON_INVALID;
          } else {
            if (EncoderDecoder.isCouponConsumedByHimslef("" + arr[2] + arr[3] + arr[4], deviceUniqueId, arr[0])) {
              return Status.STATUS_COUPON_USED_BY_HIMSELF;
            } else {
              // This is the only state change in the check: couponRedeemed records the id, so a
              // second redemption of the same id gives ALREADY_USED.
              if (CouponStore.couponRedeemed(couponId)) {
                return Status.STATUS_COUPON_VALID;
              } else {
                return Status.STATUS_COUPON_ALREADY_USED;
              }
            }
          }
        }
      }
    }
  }

  void redeemCoupon(String CouponId, CouponRemdemtionCallback cbk) {
    int couponStatus = getStatusOfCoupon(CouponId, MISLogger.platformData.getDeviceId(), SpiceTimeUtils.getDateDDMMYYYY());
    cbk.result(couponStatus);
  }

}
