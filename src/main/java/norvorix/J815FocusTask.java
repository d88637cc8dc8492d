package norvorix;

import com.ixtalix.tab_bimadeep.J_815;

/**
 * Runnable that requests focus for the view J_815.getSumAssuredField returns.
 */
public final class J815FocusTask implements Runnable {
    final J_815 view;

    public J815FocusTask(final J_815 viewContext) {
        this.view = viewContext;
    }

    @Override
    public final void run() {
        J_815.getSumAssuredField(view).requestFocus();
    }
}
