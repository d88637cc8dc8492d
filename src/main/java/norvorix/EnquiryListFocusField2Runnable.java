/*
 * Runnable that, when run, requests input focus for the host's CIR field; it must run on the UI
 * thread.
 */
package norvorix;

import com.fenviro.bimadeep.En_830;

public final class EnquiryListFocusField2Runnable implements Runnable {
    final En_830 host;

    public EnquiryListFocusField2Runnable(En_830 enquiryListActivity) {
        host = enquiryListActivity;
    }

    @Override 
    public final void run() {
        En_830.getCirField(host).requestFocus();
    }
}
