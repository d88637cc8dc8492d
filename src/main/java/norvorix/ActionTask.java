/*
 * Abstract unit of work whose subclasses put their action in execute.
 */
package norvorix;

public abstract class ActionTask {
	public abstract void execute();
}
