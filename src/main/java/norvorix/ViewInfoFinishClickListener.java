/*
 * Click handler that calls finish on the ViewInfo it was built with, each time the view it is
 * attached to is clicked.
 */
package norvorix;

import android.view.View;

import data_import.ViewInfo;

/**
 * Closes the given ViewInfo screen when clicked.
 */
public final class ViewInfoFinishClickListener implements View.OnClickListener {

    final ViewInfo info;

    public ViewInfoFinishClickListener(ViewInfo viewInfo) {
        info = viewInfo;
    }


    @Override
    public final void onClick(View v) {
        info.finish();
    }
}
