/*
 * Fixed keys for PersistenceData. CouponStore keeps its '::'-joined generated and redeemed lists
 * under the two coupon list keys, and CouponGenerator appends a level number to the per-level key.
 */
package in.veltafen.constants;

public class PersistanceStoreConstants {

  public static final String FIRST_INSTALL = "FirstInstall";
  public static final String FB_STORED_REQUESTS = "FB_STORED_REQUESTS";
  public static final String COUPONS_GENERATED_LIST = "COUPONS_GENERATED_IDS";
  public static final String COUPONS_REEDEMED_LIST = "COUPONS_REEDEMED_IDS";
  public static final String LAST_PLAYED_LEVEL = "Last_Played_Level";
  public static final String COUPON_GENERATED_FOR_LEVEL = "COUPON_GENERATED_FOR_LEVEL_";
  public static final String GAME_WIN_COUNT = "WinCount";
}
