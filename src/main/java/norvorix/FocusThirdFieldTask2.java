/*
 * Runnable whose run requests focus on the Pe_818 sum assured field, the same field
 * FocusFirstFieldTask2 targets.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Pe_818;

public final class FocusThirdFieldTask2 implements Runnable {
    final com.ixtalix.tab_bimadeep.Pe_818 target;

    public FocusThirdFieldTask2(Pe_818 pe_) {

        this.target = pe_;
    }

    @Override
    public final void run() {
        Pe_818.getSumAssuredEditText(this.target).requestFocus();
    }
}
