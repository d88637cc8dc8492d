/*
 * Runnable that, when run, requests input focus for the host's DAB field; it must run on the UI
 * thread.
 */
package norvorix;

import com.fenviro.bimadeep.En_830;

public final class EnquiryListFocusField3Runnable implements Runnable {
    final En_830 host;

    public EnquiryListFocusField3Runnable(En_830 enquiryListActivity) {
        host = enquiryListActivity;
    }

    @Override 
    public final void run() {
        En_830.getDabField(host).requestFocus();
    }
}
