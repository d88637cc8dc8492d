/*
 * Base ViewGroup for action bar views. Subclasses get static helpers that measure a child against
 * the width still free and place it against a left or right edge, centred vertically.
 * Overflow-menu calls go to the optional presenter field and report false when it is null. On a
 * configuration change the content height is reloaded from the theme and the split flag is re-read
 * when stacked. The presenter then refreshes its limits, and setContentHeight requests a new
 * layout.
 */
package norvorix;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.internal.view.menu.ActionMenuView;
import android.support.v7.internal.widget.ActionBarContainer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractActionBarView extends ViewGroup {
	
    protected ActionMenuView actionMenuView;
    protected int contentHeight;
    protected OverflowMenuPresenter presenter;
    protected boolean split;
    protected ActionBarContainer splitView;
    protected boolean stacked;

    AbstractActionBarView(Context context) {
        super(context);
    }

    public AbstractActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractActionBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Integer.MIN_VALUE equals MeasureSpec.AT_MOST, so the child may take up to remainingWidth.
     * The return is the width left after it, floored at zero: 200 free and a 150-wide child leave
     * 50, while a 250-wide child leaves 0.
     */
    protected static int measureChildRemaining(View child, int remainingWidth, int parentHeightSpec) {
        child.measure(MeasureSpec.makeMeasureSpec(remainingWidth, Integer.MIN_VALUE), parentHeightSpec);
        return Math.max(0, (0 + remainingWidth) - child.getMeasuredWidth());
    }

    /**
     * Centres the child in the parent band: parentTop 0, parentHeight 48 and a 32-high child give
     * childTop 8. Returns the child's width so the caller can advance its left edge.
     */
    protected static int layoutChildLeft(View child, int left, int parentTop, int parentHeight) {
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        int childTop = parentTop + ((parentHeight - childHeight) / 2);
        child.layout(left, childTop, left + childWidth, childTop + childHeight);
        return (0 + childWidth);
    }

    /**
     * Uses the same vertical centring, but the child ends at right, and the returned width lets
     * the caller move right leftward.
     */
    protected static int layoutChildRight(View child, int right, int parentTop, int parentHeight) {
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        int childTop = parentTop + ((parentHeight - childHeight) / 2);
        child.layout(right - childWidth, childTop, right, childTop + childHeight);
        return 0 + childWidth;
    }
    
    public int getVisibilityState() {
        return getVisibility();
    }
    
    /**
     * Queues an ActionBarRelayoutTask, which calls showOverflowMenu later on the view's thread
     * instead of during this call.
     */
    public void postUpdateLayout() {
        post(new ActionBarRelayoutTask(this));
    }
    
    /**
     * requestLayout makes the new height take effect on the next measure pass.
     */
    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
        requestLayout();
    }
    
    public void setSplitView(ActionBarContainer animatedView) {
        this.splitView = animatedView;
    }
    
    public void setSplit(boolean split) {
        this.split = split;
    }
    
    public boolean showOverflowMenu() {
        return presenter != null ? presenter.showOverflowMenu() : false;
    }
    
    public void setStacked(boolean stacked) {
        this.stacked = stacked;
    }
    
    public boolean hideOverflowMenu() {
        return presenter != null ? presenter.hideOverflowMenu() : false;
    }
    
    public boolean isOverflowMenuOpen() {
        return presenter != null ? presenter.isOverflowMenuShowing() : false;
    }
    
    /**
     * True only when a presenter exists and it reports isReserveOverflow.
     */
    public boolean isCollapsed() {
        return presenter != null && presenter.isReserveOverflow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // View.onConfigurationChanged exists from API level 8, so the super call is made only
        // there.
        if (Build.VERSION.SDK_INT >= 8) {
            super.onConfigurationChanged(newConfig);
        }
        // Reads the layout dimension at index 1 of the styled Theme attributes, defaulting to 0,
        // and recycle returns the TypedArray after use.
        TypedArray a = getContext().obtainStyledAttributes(null, StyleableIds.Theme, StyleAttributes.defStyleAttr, 0);
        setContentHeight(a.getLayoutDimension(1, 0));
        a.recycle();
        // The split flag follows the resource boolean only while stacked; otherwise it keeps its
        // last value.
        if (this.stacked) {
            setSplit(getContext().getResources().getBoolean(ThemeRes.splitActionBar));
        }
        if (this.presenter != null) {
            this.presenter.refreshLimits();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Skips the super call when the visibility already matches the request.
        if (visibility != getVisibility()) {
            super.setVisibility(visibility);
        }
    }
}
