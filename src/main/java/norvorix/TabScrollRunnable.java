/*
 * Centres a given tab in its scrolling container with a smooth scroll, then clears the container's
 * mTabSelector.
 */
package norvorix;

import android.support.v7.internal.widget.ScrollingTabContainerView;
import android.view.View;

public final class TabScrollRunnable implements Runnable {
  
  
    final ScrollingTabContainerView tabContainer;

    private final View selectedTab;
    
    public TabScrollRunnable(final ScrollingTabContainerView tabContainer, final View selectedTab) {
        this.tabContainer = tabContainer;
		this.selectedTab = selectedTab;
    }
    @Override
    public final void run() {
        // Tab left 300, width 100 and container width 400 give 300 − (400 − 100) / 2 = 150.
        final int scrollPos = selectedTab.getLeft() - (tabContainer.getWidth() - selectedTab.getWidth()) / 2;
        tabContainer.smoothScrollTo(scrollPos, 0);
        tabContainer.mTabSelector = null;
    }
    
}
