/*
 * Runnable that gives input focus to the DAB edit field of the Sp_823 activity it was built with,
 * each time it runs.
 */
package norvorix;

import com.fenviro.bimadeep.Sp_823;

public final class FocusThirdFieldRunnable implements Runnable {
    final Sp_823 activity;

    public FocusThirdFieldRunnable(Sp_823 planFormActivity2) {
        this.activity = planFormActivity2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Sp_823.getDabEditText(this.activity).requestFocus();
    }
}
