/*
 * Per-position cache of item views for an AbstractSpinner, backed by a SparseArray.
 */
package norvorix;

import android.util.SparseArray;
import android.view.View;

final class ViewRecycler {
	
    final AbstractSpinner spinner;
    final SparseArray scrapViews;

    ViewRecycler(AbstractSpinner view) {
    	this.spinner = view;
    	this.scrapViews = new SparseArray();
    }

    final View getScrapView(int position) {
        View result = (View) this.scrapViews.get(position);
        // A miss returns null. A hit removes the entry, so a stored view is returned by one call
        // only.
        if (result == null) {
            return result;
        }
        this.scrapViews.delete(position);
        return result;
    }

    public final void addScrapView(int position, View scrap) {
    	// put replaces any view already stored at that position.
    	this.scrapViews.put(position, scrap);
    }
}
