package norvorix;

import com.ixtalix.tab_bimadeep.Mb_821;

//Javadoc:
//@componentName FocusSeventhRunnable
//@package norvorix
//@task: focusSeventhRunnable->focuses dab field
//@delegateClass
// - Mb_821
//@visualClassType
// - class

public final class FocusSeventhRunnable implements Runnable {


    /**
     * Runnable that focuses the dab field; it touches a view, so it must run on the UI thread.
     */
    final Mb_821 activity;

    public FocusSeventhRunnable(Mb_821 activity) {

        this.activity = activity;
    }


    @Override
    public final void run() {
        (Mb_821.getDabField(activity)).requestFocus();
    }
}
