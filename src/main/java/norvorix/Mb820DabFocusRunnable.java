package norvorix;

import com.ixtalix.tab_bimadeep.Mb_820;

//Javadoc:
//@componentName Mb820DabFocusRunnable
//@package norvorix
//@task: runnable->focuses dab edit text
//@delegateClass
// - Mb_820
//@visualClassType
// - class

public final class Mb820DabFocusRunnable implements Runnable{

    /**
     * Runnable that moves focus to the dab field; it touches a view, so it must run on the
     * activity's UI thread.
     */
    final Mb_820 activity;

    public Mb820DabFocusRunnable(Mb_820 activity) {

        this.activity = activity;
    }

    @Override
    public final void run() {

        Mb_820.getDabEditText(activity).requestFocus();
    }
}
