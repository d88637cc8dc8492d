/*
 * Click handler that closes the Presentation_Endo screen it was built with by calling finish on
 * that activity.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Presentation_Endo;

public final class EndoCloseListener implements View.OnClickListener {
    final Presentation_Endo endoActivity;

    public EndoCloseListener(Presentation_Endo endo) {
        this.endoActivity = endo;
    }

    @Override
    public final void onClick(View view) {
        endoActivity.finish();
    }
}
