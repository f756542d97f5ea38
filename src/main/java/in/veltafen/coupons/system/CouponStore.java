/*
 * Persists two coupon id lists, generated and redeemed, each as one PersistenceData string with
 * every id followed by '::'. A missing key reads as the default 'NULL' and is returned as null.
 * The package methods that read or extend the generated list first purge ids that EncoderDecoder
 * rates expired for the given device and date, while the redeemed list is only appended to.
 */
package in.veltafen.coupons.system;

import in.veltafen.constants.PersistanceStoreConstants;
import in.veltafen.store.PersistenceData;

class CouponStore {

  PersistenceData prs;

  private static String[] getArrayFromStoreKey(String StoreKey) {
    String ValueArr = PersistenceData.getInstance().getString(StoreKey, "NULL");
    // String.split drops trailing empty strings, so 'a::b::' gives two ids, while an empty stored
    // value gives one empty string.
    return (ValueArr.equals("NULL")) ? null : ValueArr.split("::");
  }

  private static boolean containCouponWithStoreKey(String StoreKey, String couponId) {
    boolean res = false;
    String[] arr = getArrayFromStoreKey(StoreKey);
    if (arr != null) {
      for (String s : arr) {
        if (s.equals(couponId)) {
          res = true;
          break;
        }
      }
    }
    return res;
  }

  private static void addCouponWithStoreKey(String StoreKey, String couponId) {
    String ValueArr = PersistenceData.getInstance().getString(StoreKey, "NULL");
    if (ValueArr.equals("NULL")) {
      // There is no duplicate check: adding an id that is already present stores it twice.
      ValueArr = couponId + "::";
    } else {
      ValueArr += couponId + "::";
    }
    PersistenceData.getInstance().setString(StoreKey, ValueArr);

  }

  private static void addCouponInStoreRedeemed(String couponId) {
    addCouponWithStoreKey(PersistanceStoreConstants.COUPONS_REEDEMED_LIST, couponId);
  }


  private static boolean containCouponInStoreRedeemed(String couponId) {
    return containCouponWithStoreKey(PersistanceStoreConstants.COUPONS_REEDEMED_LIST, couponId);
  }

  private static void addCouponInStoreGenerated(String couponId) {
    addCouponWithStoreKey(PersistanceStoreConstants.COUPONS_GENERATED_LIST, couponId);
  }

  private static String[] getCouponIDsFromStoreGenerated() {
    return getArrayFromStoreKey(PersistanceStoreConstants.COUPONS_GENERATED_LIST);
  }

  private static void deleteCouponIDFromStoreGenerated(String couponId) {
    String[] arr = getArrayFromStoreKey(PersistanceStoreConstants.COUPONS_GENERATED_LIST);
    String Value = "";

    // Rebuilds the string without any entry equal to couponId; removing the last id stores an
    // empty string, not 'NULL'.
    for (String s : arr) {
      if (!s.equals(couponId)) {
        Value += s + "::";
      }
    }
    PersistenceData.getInstance().setString(PersistanceStoreConstants.COUPONS_GENERATED_LIST, Value);
  }

  private static boolean containCouponInStoreGenerated(String couponId) {
    return containCouponWithStoreKey(PersistanceStoreConstants.COUPONS_GENERATED_LIST, couponId);
  }

  /**
   * Returns true and records the id on its first redemption, and false if it is already recorded.
   */
  static boolean couponRedeemed(String couponRedeemed) {
    if (containCouponInStoreRedeemed(couponRedeemed)) {
      return false;
    } else {
      addCouponInStoreRedeemed(couponRedeemed);
      return true;
    }
  }

  static String[] getGeneratedCouponsList(String deviceUniqueId, String ddmmyy) {
    // remove older/expired coupons
    removeUnusedGeneratedCoupons(deviceUniqueId, ddmmyy);
    return getCouponIDsFromStoreGenerated();
  }


  static void couponsGenerated(String[] newcouponsGenerated, String deviceUniqueId, String ddmmyy) {
    // remove older/expired coupons
    removeUnusedGeneratedCoupons(deviceUniqueId, ddmmyy);
    for (int i = 0; i < newcouponsGenerated.length; i++) {
      addCouponInStoreGenerated(newcouponsGenerated[i]);
    }
  }

  static void removeUnusedGeneratedCoupons(String deviceUniqueId, String ddmmyy) {
    String[] vec = getCouponIDsFromStoreGenerated();
    if (vec == null) {
      return;
    }
    // Each deletion re-reads and rewrites the store, while vec stays the snapshot taken above.
    for (int i = vec.length - 1; i >= 0; i--) {
      // On the generating device a code still inside its window rates USED_BY_HIMSELF, so it
      // stays; invalid ids stay too.
      int type = EncoderDecoder.getStatusOfCoupon(vec[i], deviceUniqueId, ddmmyy);
      // only expired coupons are removed
      if (type == RedeemCoupon.Status.STATUS_COUPON_EXPIRED) {
        deleteCouponIDFromStoreGenerated(vec[i]);
      }
    }
  }

  public static void deleteCoupon(String couponId) {
    deleteCouponIDFromStoreGenerated(couponId);
  }
}
