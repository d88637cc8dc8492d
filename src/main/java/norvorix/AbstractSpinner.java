/*
 * Base for spinner-style adapter views that show one item at a time. changeAdapter swaps the
 * SpinnerAdapter, moves the data observer to it and resets the selection. onMeasure then sizes the
 * view from the item at nextSelectedPosition plus padding, keeping the built item view in the
 * ViewRecycler under its position. The selected row id and position go into a SpinnerSavedState;
 * on restore they mark the data as changed, so the next onMeasure calls handleDataChanged.
 * blockLayoutRequests lets measurement change a child without this view issuing another layout
 * request.
 */
package norvorix;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.SpinnerAdapter;

public abstract class AbstractSpinner extends AbstractAdapterView {
	
    private DataSetObserver dataSetObserver;
    
    public SpinnerAdapter adapter;
    boolean blockLayoutRequests;
    int heightMeasureSpec;
    /**
     * Holds item views built during onMeasure, keyed by adapter position.
     */
    final ViewRecycler recycler = new ViewRecycler(this);
    /**
     * Effective padding, recomputed on every onMeasure: each side takes the larger of the view
     * padding and the matching minPadding value.
     */
    final Rect spinnerPadding = new Rect();
    int widthMeasureSpec;
    int minPaddingLeft = 0;
    int minPaddingTop = 0;
    int minPaddingRight = 0;
    int minPaddingBottom = 0;
    @Override
    public final View getSelectedView() {
        // The child index is the adapter position minus firstPosition, so selected 5 with first 3
        // gives child 2. Returns null when the adapter is empty or nothing is selected.
        return this.itemCount > 0 && this.selectedPosition >= 0 ? getChildAt(this.selectedPosition - this.firstPosition) : null;
    }

    /**
     * setWillNotDraw(false) keeps onDraw calls for this ViewGroup, which by default skips drawing
     * itself.
     */
    AbstractSpinner(Context context, int defStyle) {
        super(context, defStyle);
        setFocusable(true);
        setWillNotDraw(false);
    }

    // Lets helper classes remove a detached child view from the spinner.
    static void removeDetachedChild(AbstractSpinner spinner, View view) {
        spinner.removeDetachedView(view, true);
    }

    @Override
    public final Adapter getAdapter() {
        return this.adapter;
    }

    /**
     * Clears the sync flags, removes the children, and sets both selection positions to -1, with
     * Long.MIN_VALUE as the no-row id.
     */
    final void resetState() {
        this.dataChanged = false;
        this.needSync = false;
        removeAllViewsInLayout();
        this.oldSelectedPosition = -1;
        this.oldSelectedRowId = Long.MIN_VALUE;
        setSelectedPositionInt(-1);
        setNextSelectedPositionInt(-1);
        invalidate();
    }

    public final void setNextSelectedPosition(int position) {
        setNextSelectedPositionInt(position);
        requestLayout();
        invalidate();
    }

    public void changeAdapter(SpinnerAdapter adapter) {
        // The old adapter is detached and the view reset before the swap, so the old adapter no
        // longer reports changes to this spinner.
        if (this.adapter != null) {
        	this.adapter.unregisterDataSetObserver(this.dataSetObserver);
        	resetState();
        }
        this.adapter = adapter;
        this.oldSelectedPosition = -1;
        this.oldSelectedRowId = Long.MIN_VALUE;
        int position;
        if (this.adapter != null) {
        	this.oldItemCount = this.itemCount;
        	this.itemCount = this.adapter.getCount();
            checkFocus();
            this.dataSetObserver = new AdapterDataObserver(this);
            this.adapter.registerDataSetObserver(this.dataSetObserver);
            // A non-empty adapter starts with item 0 selected; an empty one gets -1 and an
            // immediate selection-change check.
            position = this.itemCount > 0 ? 0 : -1;
            setSelectedPositionInt(position);
            setNextSelectedPositionInt(position);
            if (this.itemCount == 0) {
                checkSelectionChanged();
            }
        } else {
            checkFocus();
            resetState();
            checkSelectionChanged();
        }
        requestLayout();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        return new ViewGroup.LayoutParams(-1, -2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        boolean failed = false;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        this.spinnerPadding.left = paddingLeft > this.minPaddingLeft ? paddingLeft : this.minPaddingLeft;
        this.spinnerPadding.top = paddingTop > this.minPaddingTop ? paddingTop : this.minPaddingTop;
        this.spinnerPadding.right = paddingRight > this.minPaddingRight ? paddingRight : this.minPaddingRight;
        this.spinnerPadding.bottom = paddingBottom > this.minPaddingBottom ? paddingBottom : this.minPaddingBottom;
        if (this.dataChanged) {
            handleDataChanged();
        }
        int preferredHeight = 0;
        int preferredWidth = 0;
        // Measuring from an item fails when there is no adapter or nextSelectedPosition lies
        // outside 0 to count minus one.
        if (this.nextSelectedPosition < 0 || this.adapter == null || this.nextSelectedPosition >= this.adapter.getCount()) {
            failed = true;
        }
        else {
	        // A scrap view for this position is reused; otherwise the adapter builds one with no
	        // convert view. The result is stored back so a later getScrapView for the same
	        // position returns it instead of building another.
	        View child = this.recycler.getScrapView(this.nextSelectedPosition);
	        if (child == null) {
	            child = this.adapter.getView(this.nextSelectedPosition, null, this);
	        }
	        if (child != null) {
	            this.recycler.addScrapView(this.nextSelectedPosition, child);
	        }
	        if (child == null) {
	        	failed = true;
	        }
	        else {
	            if (child.getLayoutParams() == null) {
	                // While the flag is set, this view's requestLayout ignores any request made as
	                // default params are assigned.
	                this.blockLayoutRequests = true;
	                child.setLayoutParams(generateDefaultLayoutParams());
	                this.blockLayoutRequests = false;
	            }
	            measureChild(child, widthMeasureSpec, heightMeasureSpec);
	            // Top and bottom padding of 8 with a 40-high item give a preferred height of 56.
	            preferredHeight = (this.spinnerPadding.top + child.getMeasuredHeight()) + this.spinnerPadding.bottom;
	            preferredWidth = (this.spinnerPadding.left + child.getMeasuredWidth()) + this.spinnerPadding.right;
	        }
        }
        // Without an item the height is the vertical padding alone. The width is the horizontal
        // padding only when the width mode is UNSPECIFIED (0); otherwise it stays 0, and the
        // suggested minimum and resolveSize decide.
        if (failed) {
        	preferredHeight = this.spinnerPadding.top + this.spinnerPadding.bottom;
            if (widthMode == 0) {
            	preferredWidth = this.spinnerPadding.left + this.spinnerPadding.right;
            }
        }
        setMeasuredDimension(resolveSize(Math.max(preferredWidth, getSuggestedMinimumWidth()), widthMeasureSpec), resolveSize(Math.max(preferredHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
        // The last specs are stored so code outside onMeasure can reuse them.
        this.heightMeasureSpec = heightMeasureSpec;
        this.widthMeasureSpec = widthMeasureSpec;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast requires a SpinnerSavedState, as built by onSaveInstanceState.
        SpinnerSavedState ss = (SpinnerSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // A saved id below 0 means nothing was selected, so nothing is resynchronised.
        if (ss.selectedId >= 0) {
        	this.dataChanged = true;
        	this.needSync = true;
        	this.syncRowId = ss.selectedId;
        	this.syncPosition = ss.position;
        	this.syncHeight = 0;
            requestLayout();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SpinnerSavedState ss = new SpinnerSavedState(superState);
        ss.selectedId = this.selectedRowId;
        // The position is saved only alongside a row id of 0 or more; -1 marks no selection.
        if (ss.selectedId >= 0) {
            ss.position = this.nextSelectedPosition;
        } else {
            ss.position = -1;
        }
        return ss;
    }

    @Override
    public void requestLayout() {
        // Ignored while blockLayoutRequests is set during onMeasure.
        if (!this.blockLayoutRequests) {
            super.requestLayout();
        }
    }
}
