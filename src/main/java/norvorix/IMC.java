/*
 * Contract for plan calculators: run the calculation, report column names, stop early.
 */
package norvorix;

import java.util.List;

public abstract interface IMC
{
  public abstract void calculatePlan();

  public abstract List getColumnNames();

  public abstract void stopCalculating();
}
