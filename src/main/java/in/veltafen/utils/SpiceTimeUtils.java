package in.veltafen.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Today's date as the strings the cloud store and the coupon system key on. */
public class SpiceTimeUtils {

	public String getDate() {
		// Locale.US keeps the digits ASCII on any device. Both formats use the device's default
		// time zone.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	public static String getDateDDMMYYYY() {
		return new SimpleDateFormat("ddMMyyyy", Locale.US).format(new Date());
	}
}
