/*
 * Holds two consecutive int constants and nothing else.
 */
package norvorix;

public final class ResourceIdsZ {
	public static final int firstResourceId = 2131427446;
	public static final int secondResourceId = 2131427447;
}
