package norvorix;

import com.ixtalix.tab_bimadeep.Mb_820;

//Javadoc:
//@componentName Mb820SumAssuredFocusRunnable
//@package norvorix
//@task: runnable->focuses sum assured edit text
//@delegateClass
// - Mb_820
//@visualClassType
// - class

public final class Mb820SumAssuredFocusRunnable implements Runnable {

    /**
     * Runnable that moves focus to the sum field; it touches a view, so it must run on the
     * activity's UI thread.
     */
    final Mb_820 activity;


    public Mb820SumAssuredFocusRunnable(Mb_820 activity) {

        this.activity = activity;
    }


    @Override
    public final void run() {

        Mb_820.getSumEditText(activity).requestFocus();
    }


}
