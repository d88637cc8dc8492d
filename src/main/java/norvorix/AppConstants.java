/*
 * Holds the app name in a public static field that is not final, so any code can reassign it.
 */
package norvorix;

public final class AppConstants {
    public static String appName = "BIMADEEP";
}
