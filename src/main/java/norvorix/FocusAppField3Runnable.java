/*
 * Runnable that, when run, requests input focus for the host's DAB field; it must run on the UI
 * thread.
 */
package norvorix;

import com.fenviro.bimadeep.AJ_822;

public final class FocusAppField3Runnable implements Runnable {
    final AJ_822 host;

    public FocusAppField3Runnable(AJ_822 anmolJeevan2Activity) {
        host = anmolJeevan2Activity;
    }

    @Override 
    public final void run() {
        AJ_822.getDabField(host).requestFocus();
    }
}
