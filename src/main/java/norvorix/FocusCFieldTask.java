/*
 * Runnable whose run moves input focus to the Pe_818 screen's TR field, fetched through its static
 * getter.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.Pe_818;

public final class FocusCFieldTask implements Runnable {
    final com.ixtalix.tab_bimadeep.Pe_818 target;

    public FocusCFieldTask(Pe_818 pe_) {

        this.target = pe_;
    }

    @Override
    public final void run() {
        Pe_818.getTrEditText(this.target).requestFocus();
    }
}
