/*
 * Runnable whose run moves input focus to the Pe_818 screen's DAB field; requestFocus belongs on
 * the UI thread.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Pe_818;

public final class FocusBFieldTask implements Runnable {
    final com.ixtalix.tab_bimadeep.Pe_818 target;

    public FocusBFieldTask(Pe_818 pe_) {

        this.target = pe_;
    }

    @Override
    public final void run() {
        Pe_818.getDabEditText(this.target).requestFocus();
    }
}
