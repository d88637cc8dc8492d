package norvorix;

import com.ixtalix.tab_bimadeep.Mb_821;

//Javadoc:
//@componentName FocusEighthRunnable
//@package norvorix
//@task: focusEighthRunnable->focuses tr field
//@delegateClass
// - Mb_821
//@visualClassType
// - class

public final class FocusEighthRunnable implements Runnable {


    /**
     * Runnable that focuses the tr field; it touches a view, so it must run on the UI thread.
     */
    final Mb_821 activity;

    public FocusEighthRunnable(Mb_821 activity) {

        this.activity = activity;
    }


    @Override
    public final void run() {

        (Mb_821.getTrField(activity)).requestFocus();
    }
}
