/*
 * Moves input focus to UNActivity's DAB edit text when run, and does nothing else.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.UNActivity;

public final class UnFocusSecondRunnable implements Runnable {
  final UNActivity activity;


  public UnFocusSecondRunnable(UNActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    UNActivity.getDabEditText(this.activity).requestFocus();
  }
}
