/*
 * Moves input focus to UNActivity's TR edit text when run, and does nothing else.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.UNActivity;

public final class UnFocusThirdRunnable implements Runnable {
  final UNActivity activity;


  public UnFocusThirdRunnable(UNActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    UNActivity.getTrEditText(this.activity).requestFocus();
  }
}
