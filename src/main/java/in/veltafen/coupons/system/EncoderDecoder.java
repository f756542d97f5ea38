/*
 * Builds and checks six-character coupon codes. Each position has its own substitution table, and
 * the three device characters come from the last three digits of the device id's hashCode plus the
 * coupon day. Checks run in the order day, month, index, device, and their int results are
 * RedeemCoupon.Status codes. The day check lets today be the coupon's day or a few days after, and
 * the month check requires the coupon's month to equal today's.
 */
package in.veltafen.coupons.system;

/**
 * Encodes and decodes the parts of a six character coupon: day of month, month,
 * three device characters and the coupon number.
 */
class EncoderDecoder {

  private EncoderDecoder() {}

  /**
   * Each day from 1 to 31 gets a distinct character that getDayOfMonth maps back; any other day
   * leaves s null.
   */
  static String encodeDayOfMonth(int day) {
    String s = null;

    switch (day) {
      case 1:
        s = "m";
        break;
      case 2:
        s = "b";
        break;
      case 3:
        s = "f";
        break;
      case 4:
        s = "x";
        break;
      case 5:
        s = "i";
        break;
      case 6:
        s = "q";
        break;
      case 7:
        s = "z";
        break;
      case 8:
        s = "l";
        break;
      case 9:
        s = "d";
        break;
      case 10:
        s = "t";
        break;
      case 11:
        s = "h";
        break;
      case 12:
        s = "p";
        break;
      case 13:
        s = "e";
        break;
      case 14:
        s = "j";
        break;
      case 15:
        s = "y";
        break;
      case 16:
        s = "k";
        break;
      case 17:
        s = "v";
        break;
      case 18:
        s = "c";
        break;
      case 19:
        s = "u";
        break;
      case 20:
        s = "n";
        break;
      case 21:
        s = "a";
        break;
      case 22:
        s = "g";
        break;
      case 23:
        s = "r";
        break;
      case 24:
        s = "1";
        break;
      case 25:
        s = "5";
        break;
      case 26:
        s = "o";
        break;
      case 27:
        s = "3";
        break;
      case 28:
        s = "s";
        break;
      case 29:
        s = "2";
        break;
      case 30:
        s = "w";
        break;
      case 31:
        s = "4";
        break;
    }
    return s;
  }

  /**
   * Months 1 to 12 get distinct characters that getMonth maps back; any other value returns null.
   */
  static String encodeMonth(int month) {
    String s = null;

    switch (month) {
      case 1:
        s = "s";
        break;
      case 2:
        s = "q";
        break;
      case 3:
        s = "t";
        break;
      case 4:
        s = "i";
        break;
      case 5:
        s = "m";
        break;
      case 6:
        s = "f";
        break;
      case 7:
        s = "y";
        break;
      case 8:
        s = "e";
        break;
      case 9:
        s = "a";
        break;
      case 10:
        s = "g";
        break;
      case 11:
        s = "p";
        break;
      case 12:
        s = "b";
        break;
    }
    return s;
  }

  /**
   * Takes the int sum of hashCode and day, drops its sign, keeps the last three decimal digits and
   * swaps each through the digit table below. For example, a sum of 98765 keeps 765, and a sum of
   * -1234 becomes 1234 and keeps 234.
   */
  static String encodeIMEIComponent(String uniqueDeviceId, int day) {
    int hash = uniqueDeviceId.hashCode();
    // The sum can wrap past the int range; isCouponConsumedByHimslef repeats the same int sum, so
    // both sides wrap alike.
    hash += day;
    if (hash < 0)
      hash = -hash;
    StringBuffer buffer = new StringBuffer();
    buffer.append(hash);
    String str = buffer.toString();
    if (str.length() >= 3) {
      String toEncode = str.substring(str.length() - 3);
      char[] encodeArr = toEncode.toCharArray();
      for (int i = 0; i < encodeArr.length; i++) {
        encodeArr[i] = encodeIMEIComponent(encodeArr[i]);
      }
      return new String(encodeArr);
    } else {
      // Sums with fewer than three digits are right-padded with 5, so 42 becomes 425 before
      // encoding.
      for (int i = str.length(); i < 3; i++) {
        str += "5";
      }
      char[] encodeArr = str.toCharArray();
      for (int i = 0; i < encodeArr.length; i++) {
        encodeArr[i] = encodeIMEIComponent(encodeArr[i]);
      }
      return new String(encodeArr);
    }
  }

  /**
   * Maps each decimal digit to a distinct letter; decodeIMEIComponent is the inverse, and any
   * non-digit returns '1'.
   */
  private static char encodeIMEIComponent(char imeiNum) {
    char singleChar = '1';
    switch (imeiNum) {
      case '1':
        singleChar = 'z';
        break;
      case '2':
        singleChar = 'l';
        break;
      case '3':
        singleChar = 'p';
        break;
      case '4':
        singleChar = 'r';
        break;
      case '5':
        singleChar = 't';
        break;
      case '6':
        singleChar = 'g';
        break;
      case '7':
        singleChar = 'b';
        break;
      case '8':
        singleChar = 'j';
        break;
      case '9':
        singleChar = 'f';
        break;
      case '0':
        singleChar = 'w';
        break;
    }
    return singleChar;
  }

  /**
   * Any character outside the table decodes to '1', so every three-character input yields three
   * digits for the endsWith test.
   */
  private static char decodeIMEIComponent(char imeiNum) {
    char singleChar = '1';
    switch (imeiNum) {
      case 'z':
        singleChar = '1';
        break;
      case 'l':
        singleChar = '2';
        break;
      case 'p':
        singleChar = '3';
        break;
      case 'r':
        singleChar = '4';
        break;
      case 't':
        singleChar = '5';
        break;
      case 'g':
        singleChar = '6';
        break;
      case 'b':
        singleChar = '7';
        break;
      case 'j':
        singleChar = '8';
        break;
      case 'f':
        singleChar = '9';
        break;
      case 'w':
        singleChar = '0';
        break;
    }
    return singleChar;
  }

  /**
   * Indexes 0 to 10 get distinct characters; any other index falls to the default, which is the
   * same character as index 0.
   */
  static char encodeCouponNumberStringComponent(int couponNumber) {
    char numberChar = 'd';
    switch (couponNumber) {
      case 0:
        numberChar = 'd';
        break;
      case 1:
        numberChar = 'q';
        break;
      case 2:
        numberChar = 'w';
        break;
      case 3:
        numberChar = 'e';
        break;
      case 4:
        numberChar = 'r';
        break;
      case 5:
        numberChar = 't';
        break;
      case 6:
        numberChar = 'y';
        break;
      case 7:
        numberChar = 'u';
        break;
      case 8:
        numberChar = 'i';
        break;
      case 9:
        numberChar = 'o';
        break;
      case 10:
        numberChar = 'p';
        break;
      default:
        break;
    }
    return numberChar;
  }

  /**
   * Accepts exactly the eleven characters encodeCouponNumberStringComponent produces; it checks
   * the character only, not which index was issued.
   */
  static boolean isCouponNumberStringComponentValid(char couponNumberChar) {
    switch (couponNumberChar) {
      case 'd':
      case 'q':
      case 'w':
      case 'e':
      case 'r':
      case 't':
      case 'y':
      case 'u':
      case 'i':
      case 'o':
      case 'p':
        return true;
    }
    return false;
  }

  private static int getMonth(char couponMonth) {
    switch (couponMonth) {
      case 's':
        return 1;
      case 'q':
        return 2;
      case 't':
        return 3;
      case 'i':
        return 4;
      case 'm':
        return 5;
      case 'f':
        return 6;
      case 'y':
        return 7;
      case 'e':
        return 8;
      case 'a':
        return 9;
      case 'g':
        return 10;
      case 'p':
        return 11;
      case 'b':
        return 12;
    }
    // -1 marks an unknown month character; both validity checks return INVALID for it.
    return -1;
  }

  private static int getDayOfMonth(char couponDay) {
    int day_of_month = 0;
    switch (couponDay) {
      case 'm':
        day_of_month = 1;
        break;
      case 'b':
        day_of_month = 2;
        break;
      case 'f':
        day_of_month = 3;
        break;
      case 'x':
        day_of_month = 4;
        break;
      case 'i':
        day_of_month = 5;
        break;
      case 'q':
        day_of_month = 6;
        break;
      case 'z':
        day_of_month = 7;
        break;
      case 'l':
        day_of_month = 8;
        break;
      case 'd':
        day_of_month = 9;
        break;
      case 't':
        day_of_month = 10;
        break;
      case 'h':
        day_of_month = 11;
        break;
      case 'p':
        day_of_month = 12;
        break;
      case 'e':
        day_of_month = 13;
        break;
      case 'j':
        day_of_month = 14;
        break;
      case 'y':
        day_of_month = 15;
        break;
      case 'k':
        day_of_month = 16;
        break;
      case 'v':
        day_of_month = 17;
        break;
      case 'c':
        day_of_month = 18;
        break;
      case 'u':
        day_of_month = 19;
        break;
      case 'n':
        day_of_month = 20;
        break;
      case 'a':
        day_of_month = 21;
        break;
      case 'g':
        day_of_month = 22;
        break;
      case 'r':
        day_of_month = 23;
        break;
      case '1':
        day_of_month = 24;
        break;
      case '5':
        day_of_month = 25;
        break;
      case 'o':
        day_of_month = 26;
        break;
      case '3':
        day_of_month = 27;
        break;
      case 's':
        day_of_month = 28;
        break;
      case '2':
        day_of_month = 29;
        break;
      case 'w':
        day_of_month = 30;
        break;
      case '4':
        day_of_month = 31;
        break;
    }
    // 0 marks an unknown day character, which isDayOfMonthValid reports as INVALID.
    return day_of_month;
  }

  /**
   * couponDay and monthToCompare are characters 0 and 1 of the coupon, and dayToCompareWith is
   * today's day of month. Unknown characters give INVALID. A match in the branch chosen by the
   * coupon's month and day gives VALID, and anything else stays EXPIRED, including a coupon day
   * later than today.
   */
  static int isDayOfMonthValid(char couponDay, int dayToCompareWith, char monthToCompare) {
    int result = 1; // 1: Expired, 2:invalid, 3: valid
    int day = getDayOfMonth(couponDay);
    int month = getMonth(monthToCompare);
    if (day == 0) {
      result = 2;
    } else if (month == -1) {
      result = 2;
    } else if ((month == 2) && (day >= 27)) {
      // Feb // covers leap year feb
      if ((day == getFebNextDay(dayToCompareWith)) || (day + 1 == getFebNextDay(dayToCompareWith)) || (day + 2 == getFebNextDay(dayToCompareWith))) {
        result = 3;
      }
      // other month
    } else if ((month != 2) && (day >= 29)) {
      // Up to day + 3 is tried here against getNextDay, which lifts the 1st and 2nd to 32 and 33.
      // Coupon day 30 passes on the 30th, 31st, 1st and 2nd, and coupon day 29 passes on the 29th,
      // 30th, 31st and 1st.
      if ((day == getNextDay(dayToCompareWith)) || (day + 1 == getNextDay(dayToCompareWith)) || (day + 2 == getNextDay(dayToCompareWith)) ||
          (day + 3 == getNextDay(dayToCompareWith))) {
        result = 3;
      }
    } else if ((day == dayToCompareWith) || (day + 1 == dayToCompareWith) || (day + 2 == dayToCompareWith)) {
      result = 3;
    }
    return result;
  }


  /**
   * Lifts the 1st and 2nd to 30 and 31 so they compare above February's last days; 29 and every
   * other day return unchanged.
   */
  private static int getFebNextDay(int day) {
    switch (day) {
      case 29:
        return 29;
      case 1:
        return 30;
      case 2:
        return 31;
    }
    return day;
  }

  /**
   * Lifts the 1st and 2nd to 32 and 33 so they compare above days 29 to 31; every other day
   * returns unchanged.
   */
  private static int getNextDay(int day) {
    switch (day) {
      case 31:
        return 31;
      case 1:
        return 32;
      case 2:
        return 33;
    }
    return day;
  }


  /**
   * couponMonth and dayToCompare are characters 1 and 0 of the coupon, and monthToCompare is
   * today's month. getFebNextDay and getNextDay return their input for every day from 27 to 31, so
   * neither increment changes month. The result is therefore VALID only when the coupon's month
   * equals today's and EXPIRED otherwise; an unknown month character gives INVALID.
   */
  static int isMonthValid(char couponMonth, int monthToCompare, char dayToCompare) {
    int result = 2; // (1-Expired, 2 - Invalid, 3-valid)
    int month = getMonth(couponMonth);
    int day = getDayOfMonth(dayToCompare);
    if (month == -1) {
      result = 2;
    } else {
      if (month == 2) {
        // Feb MOnth
        if ((month == 2) && (day >= 27)) {
          if (getFebNextDay(day) == day) {} else {
            month = month + 1;
          }
        }
      } else {
        if ((day >= 29)) {
          if (getNextDay(day) == day) {} else {
            month = month + 1;
          }
        }
      }
      if ((month == monthToCompare)) {
        result = 3;
      } else {
        result = 1;
      }
    }
    return result;
  }


  /**
   * Decodes the three device characters back to digits and tests whether the decimal text of this
   * device's hashCode plus the coupon day ends with them. The sum is not negated here, but a minus
   * sign only precedes the digits, so the last three digits still match what the encoder kept.
   */
  static boolean isCouponConsumedByHimslef(String imeiSplit, String uniqueDevideId, char dayCoupon) {
    int day = getDayOfMonth(dayCoupon);
    char[] charArray = imeiSplit.toCharArray();
    for (int i = 0; i < charArray.length; i++) {
      charArray[i] = decodeIMEIComponent(charArray[i]);
    }
    String imeiSplit1 = new String(charArray);
    return (String.valueOf(uniqueDevideId.hashCode() + day).endsWith((imeiSplit1)));
  }



  /**
   * Runs the same checks in the same order as RedeemCoupon.getStatusOfCoupon, but never reads or
   * writes the redeemed list, so CouponStore can rate stored codes without side effects. Only the
   * first four characters of ddmmyy, day then month, are parsed.
   */
  static int getStatusOfCoupon(String coupon, String deviceUniqueId, String ddmmyy) {
    // if not 6 digits then invalid
    if (coupon.length() != 6) {
      return RedeemCoupon.Status.STATUS_COUPON_INVALID;
    } else {
      int day = Integer.parseInt(ddmmyy.substring(0, 2), 10);
      int month = Integer.parseInt(ddmmyy.substring(2, 4), 10);
      char arr[] = coupon.toCharArray();
      // chck if day is valid
      int res = EncoderDecoder.isDayOfMonthValid(arr[0], day, arr[1]);
      if (res != RedeemCoupon.Status.STATUS_COUPON_VALID) {
        return res;
      } else {
        // check if month is valid
        res = EncoderDecoder.isMonthValid(arr[1], month, arr[0]);
        if (res != RedeemCoupon.Status.STATUS_COUPON_VALID) {
          return res;
        } else {
          // check if coupon number is valid
          if (!EncoderDecoder.isCouponNumberStringComponentValid(arr[5])) {
            return RedeemCoupon.Status.STATUS_COUPON_INVALID;
          } else {
            if (isCouponConsumedByHimslef("" + arr[2] + arr[3] + arr[4], deviceUniqueId, arr[0])) {
              return RedeemCoupon.Status.STATUS_COUPON_USED_BY_HIMSELF;
            } else {
              return RedeemCoupon.Status.STATUS_COUPON_VALID;
            }
          }
        }
      }
    }
  }
}
