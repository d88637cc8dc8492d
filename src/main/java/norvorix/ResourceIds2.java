/*
 * Holds four fixed integer constants for other code to reference by name.
 */
package norvorix;

public final class ResourceIds2 {
	public static final int firstId = 2131165193;
	public static final int secondId = 2131165185;
	public static final int thirdId = 2131165184;
	public static final int fourthId = 2131165196;
}
