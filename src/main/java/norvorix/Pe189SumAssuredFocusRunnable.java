/*
 * When run, requests input focus for the Pe_189 screen's sum-assured field.
 */
package norvorix;

import com.fenviro.bimadeep.Pe_189;

public final class Pe189SumAssuredFocusRunnable
  implements Runnable
{
  final Pe_189 activity;

  public Pe189SumAssuredFocusRunnable(Pe_189 planActivity)
  {
    activity = planActivity;
  }

  public final void run() {
    Pe_189.getSumAssuredInput(activity).requestFocus();
  }
}
