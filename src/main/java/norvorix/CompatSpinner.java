/*
 * A spinner view that shows only the selected item as its single child and opens a popup so
 * another can be chosen. The style attribute at index 7 picks the popup: 0 builds a
 * SingleChoiceDialog, 1 a SpinnerPopup set up with width, background and offsets from the style.
 * Each layout moves the current child into the recycler, obtains a view for the selected position,
 * shifts it by horizontal gravity and throws away unused scrap. A choice made in the dialog comes
 * back through onClick as the next selected position, while setOnItemClickListener is refused.
 */
package norvorix;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

/**
 * A view that displays one child at a time along with an interface to cycle
 * to select a different child. The currently displayed child is used to provide
 * the selected item in the AdapterView.
 */
public final class CompatSpinner extends AbstractSpinner implements DialogInterface.OnClickListener {

	/**
	 * Caps how many items measureContentWidth measures, so measuring cost stays bounded for large
	 * adapters.
	 */
	private static final int MAX_MEASUREMENTS = 15;
	
	/**
	 * Set from the style only in dropdown mode; it stays 0 otherwise.
	 */
	int dropDownWidth;

	private SpinnerPopupController popup;

	/**
	 * Holds a wrapped adapter given while popup is null; the constructor hands it to the popup and
	 * clears it.
	 */
	private SpinnerAdapterWrapper pendingAdapter;

	private int gravity;
	/**
	 * Scratch rect reused by measureContentWidth to read background padding without allocating on
	 * each measure.
	 */
	Rect padding = new Rect();

	public CompatSpinner(Context context, int defStyle) {
		this(context, defStyle, (byte) 0);
	}

	private CompatSpinner(Context context, int defStyle, byte b) {
		super(context, defStyle);
		TypedArray a = context.obtainStyledAttributes(null,
				Styleable.layoutAttrs, defStyle, 0);

		// With no default branch, a mode value other than 0 or 1 leaves popup unset.
		switch (a.getInt(7, 0)) {
		case 0:
			popup = new SingleChoiceDialog(this, (byte) 0);
			break;

		case 1:
			// This local shadows the field until it is stored at the end of the case.
			SpinnerPopup popup = new SpinnerPopup(this, context, defStyle);
			dropDownWidth = a.getLayoutDimension(3,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			Drawable popupBackground = a.getDrawable(2);
			popup.popupWindow.setBackgroundDrawable(popupBackground);

			final int verticalOffset = a.getDimensionPixelOffset(5,
					0);
			// A zero offset is not applied, so the popup keeps its own value.
			if (verticalOffset != 0) {
				popup.verticalOffset = verticalOffset;
				popup.verticalOffsetSet = true;
			}
			final int horizontalOffset = a.getDimensionPixelOffset(4,
					0);
			if (horizontalOffset != 0)
				((ListPopup) popup).horizontalOffset = horizontalOffset;

			this.popup = popup;

			break;
		}

		// Gravity defaults to 0x11 when the style does not set it.
		gravity = a.getInt(0, 0x11);
		popup.setTitle(a.getString(6));

		// The TypedArray is returned to the system pool, so every read from it must come before
		// this call.
		a.recycle();

		if (pendingAdapter != null) {
			popup.setAdapter(pendingAdapter);
			pendingAdapter = null;
		}
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// An open popup is dismissed so it does not stay on screen once the spinner has left its
		// window.
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	/**
	 * A scrap view is reused only while dataChanged is false, since after a data change it may
	 * show stale content; either way the view is attached, measured and laid out.
	 */
	private View obtainView(int position) {
		View view;

		if (!dataChanged) {
			view = recycler.getScrapView(position);
			if (view != null) {
				attachView(view);
				return view;
			}
		}

		view = adapter.getView(position, null, this);
		attachView(view);
		return view;
	}

	/**
	 * Adds the child at index 0 without requesting another layout and measures it against the
	 * spinner's own specs minus padding.
	 */
	private void attachView(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = generateDefaultLayoutParams();
		}
		addViewInLayout(child, 0, lp);
		// The child's selected state follows the spinner's focus.
		child.setSelected(hasFocus());
		// Children take all their height
		final int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
				spinnerPadding.top + spinnerPadding.bottom, lp.height);

		// Children take a width depending on what the parent wants
		final int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
				spinnerPadding.left + spinnerPadding.right, lp.width);

		child.measure(childWidthSpec, childHeightSpec);

		// Center the child vertically
		final int childTop = spinnerPadding.top
				+ ((getMeasuredHeight() - spinnerPadding.bottom
						- spinnerPadding.top - child.getMeasuredHeight()) / 2);
		final int childBottom = childTop + child.getMeasuredHeight();

		final int width = child.getMeasuredWidth();
		// Left stays 0 here; onLayout shifts the child by its gravity afterwards.
		int childLeft = 0;

		child.layout(childLeft, childTop, childLeft + width, childBottom);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		inLayout = true;
		int childrenLeft = spinnerPadding.left;
		int childrenWidth = getRight() - getLeft() - spinnerPadding.left
				- spinnerPadding.right;

		// Pending data changes are applied before the item count and selection are read.
		if (dataChanged) {
			handleDataChanged();
		}

		// Handle the empty set
		if (itemCount == 0) {
			resetState();
		} else {
			// A pending selection is applied first, so the view obtained below is for the new
			// position.
			if (nextSelectedPosition >= 0) {
				restoreSelection(nextSelectedPosition);
			}

			// Move the current children into the recycler
			final int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				// Children are stored by adapter position, so obtainView can reuse the one for the
				// selection.
				recycler.addScrapView(firstPosition + i, getChildAt(i));
			}
			removeAllViewsInLayout();

			// The only child shown is the selected one, so it also marks the first visible
			// position.
			firstPosition = selectedPosition;

			final View sel = obtainView(selectedPosition);

			final int width = sel.getMeasuredWidth();
			int childLeft = childrenLeft;

			// Align the child as necessary
			switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
			case Gravity.LEFT:
				childLeft = childrenLeft;
				break;
			case Gravity.CENTER_HORIZONTAL:
				childLeft = childrenLeft + (childrenWidth / 2) - (width / 2);
				break;
			case Gravity.RIGHT:
				childLeft = childrenLeft + childrenWidth - width;
				break;
			}

			sel.offsetLeftAndRight(childLeft);

			// Clear the scrap heap
			final SparseArray scrapHeap = recycler.scrapHeap;
			final int scrapCount = scrapHeap.size();
			for (int i = 0; i < scrapCount; i++) {
				final View scrapView = (View) scrapHeap.valueAt(i);
				if (scrapView != null) {
					removeDetachedView(scrapView, true);
				}
			}
			scrapHeap.clear();

			invalidate();

			updateSelectedView();

			// Both flags clear only after a full layout, so the next layout reuses scrap again.
			dataChanged = false;
			layoutStale = false;

			setSelectedViewPosition(selectedPosition);
		}
		inLayout = false;
	}

	/**
	 * Returns the width of the widest item view in the provided
	 * {@link SpinnerAdapter}, including the background padding.
	 */

	final int measureContentWidth(SpinnerAdapter adapter,
			Drawable background) {
		if (adapter == null) {
			return 0;
		}

		int width = 0;
		final int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		final int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		// Measures a window of at most 15 items from the next selection, moved back when it hits
		// the end: 20 items and selection 12 give end 20 and start max(0, 12 − (15 − 8)) = 5, so
		// items 5 to 19.
		int position = Math.max(0, nextSelectedPosition);
		final int start = position;
		final int end = Math.min(adapter.getCount(), start
				+ MAX_MEASUREMENTS);
		position = Math
				.max(0, start - (MAX_MEASUREMENTS - (end - start)));
		View itemView = null;
		int itemType = 0;

		while (position < end) {
			final int positionType = adapter.getItemViewType(position);
			// A change of view type drops the reused view, since getView may only be handed a view
			// of the same type.
			if (positionType != itemType) {
				itemType = positionType;
				itemView = null;
			}

			itemView = adapter.getView(position, itemView, this);

			// Items without layout params get WRAP_CONTENT ones, so measure has params to work
			// from.
			if (itemView.getLayoutParams() == null) {
				itemView.setLayoutParams(new ViewGroup.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
			}

			// Unspecified specs let each item report its natural width.
			itemView.measure(widthMeasureSpec, heightMeasureSpec);
			width = Math.max(width, itemView.getMeasuredWidth());

			position++;
		}

		// Add background padding to measured width
		if (background != null) {
			background.getPadding(padding);
			width += padding.left + padding.right;
		}

		return width;
	}

	/**
	 * @see android.view.View#measure(int, int)
	 */
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Only under an AT_MOST width does the spinner widen to its widest item, capped at the
		// offered size: measured 120, widest 180 and limit 150 give 150.
		if (popup != null && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
			final int measuredWidth = getMeasuredWidth();
			int contentWidth = Math.max(measuredWidth, measureContentWidth(adapter,
					getBackground()));
			contentWidth = Math.min(contentWidth, MeasureSpec.getSize(widthMeasureSpec));

			setMeasuredDimension(contentWidth, getMeasuredHeight());
		}
	}

	@Override
	public final boolean performClick() {
		boolean handled = super.performClick();

		// The popup opens only when no click listener handled the click, and the click then counts
		// as handled.
		if (!handled) {
			handled = true;

			if (!popup.isShowing()) {
				popup.show2();
			}
		}

		return handled;
	}

	@Override
	public final void changeAdapter(SpinnerAdapter adapter) {
		super.changeAdapter(adapter);
		// The adapter is wrapped before it reaches the popup, or kept as pendingAdapter while
		// popup is null.
		if (popup != null) {
			popup.setAdapter(new SpinnerAdapterWrapper(adapter));
		} else {
			pendingAdapter = new SpinnerAdapterWrapper(adapter);
		}
	}

	@Override
	public final void setOnItemClickListener(
			OnItemClickListener listener) {
		// Item clicks are refused here; setOnItemClickListenerInternal reaches the base class
		// instead.
		throw new RuntimeException(
				"setOnItemClickListener cannot be used with a spinner.");
	}

	/**
	 * Sets the item click listener through the base class.
	 */
	public final void setOnItemClickListenerInternal(
			OnItemClickListener listener) {
		super.setOnItemClickListener(listener);
	}

	@Override
	public final int getBaseline() {
		int childBaseline = -1;
		View child = null;

		if (getChildCount() > 0) {
			child = getChildAt(0);
		} else if (adapter != null && adapter.getCount() > 0) {
			child = obtainView(0);
			recycler.addScrapView(0, child);
			removeAllViewsInLayout();
		} else {
			return childBaseline;
		}

		if (child != null) {
			final int baseline = child.getBaseline();
			if (baseline >= 0) {
				// The child's baseline is offset by its top; a negative baseline leaves the result
				// at −1.
				childBaseline = child.getTop() + baseline;
			}
		}

		return childBaseline;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog index becomes the next selected position, applied on the next layout.
		setNextSelectedPosition(which);
		dialog.dismiss();
	}
}
