package norvorix;

import com.ixtalix.tab_bimadeep.Mb_821;

//Javadoc:
//@componentName FocusSixthRunnable
//@package norvorix
//@task: focusSixthRunnable->focuses CIR field
//@delegateClass
// - Mb_821
//@visualClassType
// - class

public final class FocusSixthRunnable implements Runnable {


    /**
     * Runnable that focuses the CIR field; it touches a view, so it must run on the UI thread.
     */
    final Mb_821 activity;

    public FocusSixthRunnable(Mb_821 activity) {

        this.activity = activity;
    }


    @Override
    public final void run() {

        (Mb_821.getCirField(activity)).requestFocus();
    }
}
