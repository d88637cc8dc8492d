/*
 * Groups four integer constants under names so that other code can refer to them.
 */
package norvorix;

// Raw resource ids
public final class ResourceIds {
	public static final int resourceIdFirst = 2130968578;
	public static final int resourceIdFourth = 2130968579;
	public static final int resourceIdSecond = 2130968580;
	public static final int resourceIdThird = 2130968581;
}
