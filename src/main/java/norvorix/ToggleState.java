/*
 * Reports two states of an item: enabled and expanded.
 */
package norvorix;

public abstract interface ToggleState
{
  public abstract boolean isEnabled();
  
  public abstract boolean isExpanded();
}
