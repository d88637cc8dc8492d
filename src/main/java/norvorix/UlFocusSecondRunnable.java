/*
 * Moves input focus to ULActivity's DAB edit text when run, and does nothing else.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.ULActivity;

public final class UlFocusSecondRunnable implements Runnable {
  final ULActivity activity;


  public UlFocusSecondRunnable(ULActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    ULActivity.getDabEditText(this.activity).requestFocus();
  }
}
