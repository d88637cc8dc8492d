/*
 * Start and stop hooks that implementers use to follow a lifecycle.
 */
package norvorix;

public interface LifecycleCallbacks {
	
	public abstract void onStart();
	public abstract void onStop();
}
