package norvorix;

import com.ixtalix.tab_bimadeep.Mb_821;

//Javadoc:
//@componentName FocusFifthRunnable
//@package norvorix
//@task: focusFifthRunnable->focuses sum assured field
//@delegateClass
// - Mb_821
//@visualClassType
// - class

public final class FocusFifthRunnable implements Runnable {


    /**
     * Runnable that focuses the sum assured field; it touches a view, so it must run on the UI
     * thread.
     */
    final Mb_821 activity;

    public FocusFifthRunnable(Mb_821 activity) {

        this.activity = activity;
    }


    @Override
    public final void run() {

        (Mb_821.getSumAssuredField(activity)).requestFocus();
    }
}
