/*
 * Moves input focus to ULActivity's sum edit text when run, and does nothing else.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.ULActivity;

public final class UlFocusFirstRunnable implements Runnable {
  final ULActivity activity;


  public UlFocusFirstRunnable(ULActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    ULActivity.getSumEditText(this.activity).requestFocus();
  }
}
