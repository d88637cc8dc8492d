/*
 * Holds one int constant and nothing else.
 */
package norvorix;

public final class ResourceIdsW {
	
	public static final int resourceId = 2131230720;
}
