/*
 * Runnable whose run requests focus on the Pe_818 screen's sum assured field; run it on the UI
 * thread.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Pe_818;

public final class FocusFirstFieldTask2 implements Runnable {
    final com.ixtalix.tab_bimadeep.Pe_818 target;

    public FocusFirstFieldTask2(Pe_818 pe_) {

        this.target = pe_;
    }

    @Override
    public final void run() {
        Pe_818.getSumAssuredEditText(this.target).requestFocus();
    }
}
