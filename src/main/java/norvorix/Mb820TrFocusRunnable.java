package norvorix;

import com.ixtalix.tab_bimadeep.Mb_820;

//Javadoc:
//@componentName Mb820TrFocusRunnable
//@package norvorix
//@task: runnable->focuses tr edit text
//@delegateClass
// - Mb_820
//@visualClassType
// - class

public final class Mb820TrFocusRunnable implements Runnable {

    /**
     * Runnable that moves focus to the tr field; it touches a view, so it must run on the
     * activity's UI thread.
     */
    final Mb_820 activity;

    public Mb820TrFocusRunnable(Mb_820 activity) {

        this.activity = activity;
    }

    @Override
    public final void run() {

        Mb_820.getTrEditText(activity).requestFocus();
    }
}
