/*
 * Moves input focus to UNActivity's sum edit text when run, and does nothing else.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.UNActivity;

public final class UnFocusFirstRunnable implements Runnable {
  final UNActivity activity;


  public UnFocusFirstRunnable(UNActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    UNActivity.getSumEditText(this.activity).requestFocus();
  }
}
