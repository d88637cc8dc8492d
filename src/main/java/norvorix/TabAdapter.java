/*
 * Exposes the tabs of a ScrollingTabContainerView as adapter items. The count is the child count
 * of the view returned by ScrollingTabContainerView.a(tabContainer), each item is the tab held by
 * the TabView at that position, and getView either asks the container for a new view or rebinds a
 * recycled TabView to the tab at that position.
 */
package norvorix;

import android.support.v7.internal.widget.ScrollingTabContainerView;
import android.support.v7.internal.widget.ScrollingTabContainerView.TabView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public final class TabAdapter extends BaseAdapter {
  
  
    final ScrollingTabContainerView tabContainer;
    
    private TabAdapter(final ScrollingTabContainerView tabContainer) {
        this.tabContainer = tabContainer;
    }
	public TabAdapter(final ScrollingTabContainerView tabContainer, byte paramByte) {
        this(tabContainer);
    }
    @Override
    public final int getCount() {
        return ((ScrollingTabContainerView.a(tabContainer)).getChildCount());
    }

    @Override
    public final Object getItem(final int position) {return ((TabView) (ScrollingTabContainerView.a(tabContainer)).getChildAt(position)).getTab();
    }

    @Override
    public final long getItemId(final int position) {
        // Position doubles as the id, so ids follow order rather than tab identity.
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView must be a TabView, since it is cast and rebound to the tab at
        // this position.
        if (convertView == null) {
            convertView = ScrollingTabContainerView.a(tabContainer, (MenuItemBase) getItem(position));
        } else {
            ((TabView) convertView).a((MenuItemBase) getItem(position));
        }
        
        return convertView;
    }
    
}
