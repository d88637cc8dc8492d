/*
 * Presents a SpinnerAdapter as a ListAdapter so it can back a popup list. Count, items, ids,
 * stable-id support and observers are forwarded to the spinner adapter. Enabled checks are
 * forwarded only when that adapter is also a ListAdapter. Every row, in the list and in the
 * drop-down, is drawn with getDropDownView. With a null adapter it behaves as an empty list.
 */
package norvorix;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

final class SpinnerAdapterWrapper implements ListAdapter, SpinnerAdapter {
    private ListAdapter listAdapter;
    /**
     * May be null, in which case the count is 0, items and views are null, and ids are -1.
     */
    private SpinnerAdapter spinnerAdapter;

 
    @Override // android.widget.ListAdapter
    public final boolean areAllItemsEnabled() {
        ListAdapter listAdapter2 = this.listAdapter;
        // A plain SpinnerAdapter has no notion of disabled rows, so every row counts as enabled.
        return listAdapter2 != null ? listAdapter2.areAllItemsEnabled() : true;
    }

    @Override // android.widget.ListAdapter
    public final boolean isEnabled(int position) {
        ListAdapter listAdapter2 = this.listAdapter;
        return listAdapter2 != null ? listAdapter2.isEnabled(position) : true;
    }

    @Override // android.widget.ListAdapter, android.widget.SpinnerAdapter
    public final int getCount() {
        return spinnerAdapter == null ? 0 : spinnerAdapter.getCount();
    }

    @Override // android.widget.ListAdapter, android.widget.SpinnerAdapter
    public final Object getItem(int position) {
        return spinnerAdapter == null ? null : spinnerAdapter.getItem(position);
    }

    @Override // android.widget.ListAdapter, android.widget.SpinnerAdapter
    public final long getItemId(int position) {
        // -1 is returned as the id when no adapter is set.
        return spinnerAdapter == null ? -1 : spinnerAdapter.getItemId(position);
    }

    @Override // android.widget.ListAdapter, android.widget.SpinnerAdapter
    public final boolean hasStableIds() {
        return spinnerAdapter != null && spinnerAdapter.hasStableIds();
    }

    @Override // android.widget.Adapter, android.widget.SpinnerAdapter
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // Popup rows use the drop-down layout, so getView just delegates to getDropDownView.
        return getDropDownView(position, view, viewGroup);
    }

    @Override // android.widget.ListAdapter, android.widget.SpinnerAdapter
    public final boolean isEmpty() {
        return getCount() == 0;
    }

    @Override // android.widget.ListAdapter, android.widget.SpinnerAdapter
    public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
        // With no adapter, observers are not registered, since there is no data that could change.
        if (spinnerAdapter != null) {
            spinnerAdapter.registerDataSetObserver(dataSetObserver);
        }
    }

    @Override // android.widget.ListAdapter, android.widget.SpinnerAdapter
    public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        if (spinnerAdapter != null) {
            spinnerAdapter.unregisterDataSetObserver(dataSetObserver);
        }
    }

    @Override // android.widget.Adapter
    public final int getItemViewType(int position) {
        // A single view type, matching the count of one below, because all rows come from
        // getDropDownView.
        return 0;
    }

    @Override // android.widget.Adapter, android.widget.SpinnerAdapter
    public final int getViewTypeCount() {
        return 1;
    }

    @Override // android.widget.SpinnerAdapter
    public final View getDropDownView(int position, View view, ViewGroup viewGroup) {
        return spinnerAdapter == null ? null : spinnerAdapter.getDropDownView(position, view, viewGroup);
    }

    public SpinnerAdapterWrapper(SpinnerAdapter adapter) {
        spinnerAdapter = adapter;
        // listAdapter stays null unless the same object also implements ListAdapter. An
        // ArrayAdapter, for example, fills both fields.
        if (adapter instanceof ListAdapter) {
            listAdapter = (ListAdapter) adapter;
        }
    }
}
