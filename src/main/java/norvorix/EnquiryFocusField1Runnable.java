/*
 * Runnable that, when run, requests input focus for the host's sum assured field; it must run on
 * the UI thread.
 */
package norvorix;

import com.fenviro.bimadeep.En_827;

public final class EnquiryFocusField1Runnable implements Runnable {
    final En_827 host;

    public EnquiryFocusField1Runnable(En_827 jeevanRakshakActivity) {
        host = jeevanRakshakActivity;
    }

    @Override 
    public final void run() {
        En_827.getSumAssuredEditText(host).requestFocus();
    }
}
