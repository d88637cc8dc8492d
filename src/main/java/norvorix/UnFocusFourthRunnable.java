/*
 * Moves input focus to UNActivity's CIR edit text when run, and does nothing else.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.UNActivity;

public final class UnFocusFourthRunnable implements Runnable {
  final UNActivity activity;


  public UnFocusFourthRunnable(UNActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    UNActivity.getCirEditText(this.activity).requestFocus();
  }
}
