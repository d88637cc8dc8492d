/*
 * Runnable whose run moves input focus to the Pe_818 screen's CIR field, fetched through its
 * static getter.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Pe_818;

public final class FocusDFieldTask implements Runnable {
    final com.ixtalix.tab_bimadeep.Pe_818 target;

    public FocusDFieldTask(Pe_818 pe_) {

        this.target = pe_;
    }

    @Override
    public final void run() {
        Pe_818.getCirEditText(this.target).requestFocus();
    }
}
