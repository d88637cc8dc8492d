/*
 * When run, asks the sum EditText of its En_833 owner for input focus, and changes nothing else.
 */
package norvorix;

import com.fenviro.bimadeep.En_833;

public final class JointFocusFirstRunnable implements Runnable {
    final En_833 owner;

    public JointFocusFirstRunnable(En_833 activity) {
        this.owner = activity;
    }

    @Override
    public final void run() {
        En_833.getSumEditText(this.owner).requestFocus();
    }
}
