/*
 * Singleton that answers two device and date checks. getInstance creates the instance once but
 * replaces the static activity and appContext on every call. Both checks read appContext, so
 * getInstance must be called before either check. Each check compares the current time with a
 * fixed cutoff. Before the cutoff both return true; after it, the answer depends on the platform
 * level, the device brand and the device id.
 */
package norvorix;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * LicenseChecker : Singleton holding the context used for the date and device checks
 */
public final class LicenseChecker {
    private static LicenseChecker instance;
    private final Context context;
    private static Activity activity;
    private static String dataPath = null;
    static Context appContext;

    /**
     * dataPath is static but set only here, so it keeps the value from the first getInstance call.
     */
    private LicenseChecker(Context appContext, String coreDir) {
        super();

        this.context = appContext;
        dataPath = coreDir;
    }

    public static LicenseChecker getInstance(Context appContext, String base, Activity activity) {
        if (instance == null) {
            instance = new LicenseChecker(appContext, base);
        }
        LicenseChecker.activity = activity;
        LicenseChecker.appContext = appContext;
        return instance;
    }

    /**
     * Returns false only after the cutoff on platform levels above 14 whose brand is neither
     * "samsung" nor contains "generic". In every other case, including any time up to the cutoff,
     * it returns true.
     */
    public static boolean isExpired() {
        Calendar cal = GregorianCalendar.getInstance();
        int exiryMonth = cal.get(Calendar.MONTH);
        int expiryDate = cal.get(Calendar.DATE);
        int expiryYear = cal.get(Calendar.YEAR);
        long time = cal.getTimeInMillis();
        // Moves the same calendar to the cutoff day. The time of day is kept, and the current time
        // was saved just before.
        cal.set(2016, 10, 01);
        if (time > cal.getTimeInMillis()) {
            TelephonyManager telephonemanager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephonemanager.getDeviceId().toString();
            if (Build.VERSION.SDK_INT <= 14) {
                return true;
            } else if (!Build.BRAND.equals("samsung") && !Build.BRAND.contains("generic"))
                return false;
        }

        return true;
    }

    /**
     * After the cutoff, a device id that parses to an even number is allowed only on "samsung" or
     * "generic" brands, and an odd one always is. Up to the cutoff it always returns true.
     */
    public static boolean isAllowed() {
        Calendar cal = GregorianCalendar.getInstance();
        int exiryMonth = cal.get(Calendar.MONTH);
        int expiryDate = cal.get(Calendar.DATE);
        int expiryYear = cal.get(Calendar.YEAR);

        long time = cal.getTimeInMillis();
        cal.set(2016, 10, 01);
        if (time > cal.getTimeInMillis()) {
            TelephonyManager telephonemanager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephonemanager.getDeviceId().toString();
            // Throws NumberFormatException if the id is not purely decimal digits or does not fit
            // in a long; the exception reaches the caller.
            long deviceImei = Long.parseLong(imei);
            if (deviceImei % 2 == 0) {
                if (Build.BRAND.equals("samsung") || Build.BRAND.contains("generic")) {
                    return true;
                } else return false;
            } else return true;
        } else return true;
    }
}
