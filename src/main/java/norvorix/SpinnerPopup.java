/*
 * Drop-down list popup for CompatSpinner, anchored to the spinner. It sizes itself from the
 * spinner's drop-down width and opens with the spinner's current selection checked. Row taps go
 * through SpinnerPopupItemClickListener, which updates the spinner and dismisses this popup.
 */
package norvorix;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

final class SpinnerPopup extends DropDownPopupBase implements SpinnerPopupController {
    ListAdapter adapter;
    final CompatSpinner spinner;
    private CharSequence title;
    
    public SpinnerPopup(CompatSpinner compatSpinner, Context context, int i) {
        super(context, i);
        spinner = compatSpinner;
        // The spinner is the anchor, and the vertical offset is zero, so the list opens with no
        // vertical shift from it.
        anchorView = compatSpinner;
        initPopup();
        
        verticalOffset = 0;
        // Row clicks are routed through a DropDownHelper to the item click listener created here.
        super.dropDownHelper = new DropDownHelper(compatSpinner, new SpinnerPopupItemClickListener(this, compatSpinner));
    }


    @Override // norvorix.DropDownPopupBase
    public final void setAdapter(ListAdapter listAdapter) {
        super.setAdapter(listAdapter);
        // A copy is kept here too, so show2 can measure the content and the click listener can
        // read item ids.
        adapter = listAdapter;
    }

    @Override // norvorix.SpinnerPopupController
    public final void setTitle(CharSequence title2) {
        title = title2;
    }

	@Override
	public final void show2() {
        int paddingLeft = spinner.getPaddingLeft();
        int i = spinner.dropDownWidth;
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT. Wrap uses the wider of the measured content
        // and the spinner's inner width. Match uses the inner width. Any other value is a fixed
        // width. For example, a 300 px spinner with 16 px padding on each side gives 268 under
        // match.
        if (i == -2) {
            int width = spinner.getWidth();
            int paddingRight = spinner.getPaddingRight();
            int measureContentWidth = spinner.measureContentWidth((SpinnerAdapter) adapter, popupWindow.getBackground());
            setContentWidth(Math.max(measureContentWidth, width - paddingLeft - paddingRight));
        } else if (i == -1) {
            setContentWidth((spinner.getWidth() - paddingLeft) - spinner.getPaddingRight());
        } else {
            setContentWidth(i);
        }
        Drawable background = popupWindow.getBackground();
        int i2 = 0;
        // Shifting left by the background's left padding lines the list text up with the spinner's
        // padding. For example, padding 16 and a background inset of 8 give an offset of 8.
        if (background != null) {
            background.getPadding(spinner.padding);
            i2 = -spinner.padding.left;
        }
        super.horizontalOffset = paddingLeft + i2;
        preparePopup();
        super.show2();
        // 1 is ListView.CHOICE_MODE_SINGLE, which lets the current selection be shown checked.
        listView.setChoiceMode(1);
        int selectedPosition = spinner.getSelectedPosition();
        DropDownListView dropDownListView = listView;
        // The selection is applied after super.show2, and only when the popup is showing and its
        // list view is present.
        if (popupWindow.isShowing() && dropDownListView != null) {
            dropDownListView.selectionHidden = false;
            dropDownListView.setSelection(selectedPosition);
            if (dropDownListView.getChoiceMode() != 0) {
                dropDownListView.setItemChecked(selectedPosition, true);
            }
        }
	}
}
