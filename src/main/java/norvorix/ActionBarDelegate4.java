/*
 * Binds an action bar implementation to views already inflated in an ActionBarActivity's window
 * decor, then keeps two pieces of state in step with those views: where the tab strip sits and
 * whether the bar is shown. The constructor looks up every view by id and throws when any of the
 * three required ones is missing, and the rest of the class relies on them being present.
 * updateVisibilityAnimated reads the hide flags and overlayOnly and flips contentContainer and
 * splitContainer between VISIBLE and GONE. It animates only while setHideOnContentScroll has
 * turned animation on. getThemedContext builds a context for the bar's own theme once and caches
 * it.
 */
package norvorix;

import android.content.Context;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.internal.widget.ActionBarContainer;
import android.support.v7.internal.widget.ActionBarContextView;
import android.support.v7.internal.widget.ActionBarOverlayLayout;
import android.support.v7.internal.widget.ActionBarView;
import android.support.v7.internal.widget.ScrollingTabContainerView;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

/**
 * Compatibility implementation of the support lib ActionBar.
 */
class ActionBarDelegate4 extends ActionBarHost {
	private MarkerInterface callback;

	private int hasEmbeddedTabs;
	private ActionBarOverlayLayout overlayLayout;
	private ActionBarView actionBarView;
	private ActionBarContextView contextView;
	private ActionBarContainer actionBarContainer;
	private ActionBarContainer splitContainer;
	private ViewGroup contentContainer;
	boolean overlayOnly;
	private boolean hideRequested;
	private boolean hideForced;
	private boolean hideOnContentScroll;
	private boolean tabsEmbedded;
	private ScrollingTabContainerView tabContainer;
	private int hideOffsetAnimating = -1;
	/**
	 * Last visibility applied by updateVisibilityAnimated; it starts true, so a first call that
	 * wants the bar shown changes nothing.
	 */
	private boolean showing = true;

	private ActionBarActivity activity;
	Context appContext;
	private Context themedContext;

	private int navigationMode = 0;
	private boolean homeAsUpSet;

	private ArrayList tabListeners = new ArrayList();
	private ArrayList pendingListeners = new ArrayList();

    final Handler handler = new Handler();

    public ActionBarDelegate4(ActionBarActivity activity, MarkerInterface holder) {
		this.activity = activity;
		appContext = activity;
		callback = holder;

		ActionBarActivity host = this.activity;
		overlayLayout = (ActionBarOverlayLayout) host.findViewById(ResourceIds3.overlayLayoutId);
		if (overlayLayout != null) {
			overlayLayout.a(this);
		}
		actionBarView = (ActionBarView) host.findViewById(ResourceIds3.actionBarViewId);
		contextView = (ActionBarContextView) host.findViewById(
				ResourceIds3.contextViewId);
		actionBarContainer = (ActionBarContainer) host.findViewById(
				ResourceIds3.actionBarContainerId);
		contentContainer = (ViewGroup) host.findViewById(ResourceIds3.contentContainerId);
		// Layouts without a separate content container fall back to actionBarContainer, so showing
		// and hiding then act on the bar container itself.
		if (contentContainer == null) {
			contentContainer = actionBarContainer;
		}
		splitContainer = (ActionBarContainer) host.findViewById(ResourceIds3.splitContainerId);

		// Checked before any of these views is used, because the calls below and
		// setTabContainerEmbedded dereference all three.
		if (actionBarView == null || contextView == null || actionBarContainer == null) {
			throw new IllegalStateException(getClass().getSimpleName() + " can only be used " +
					"with a compatible window decor layout");
		}

		actionBarView.a(contextView);
		this.hasEmbeddedTabs = actionBarView.e_2() ? 1 : 0;

		final int currentOptions =  actionBarView.c();
		// 4 is the display-home-as-up option bit
		final boolean homeAsUp = (currentOptions & 4) != 0;
		if (homeAsUp) {
			homeAsUpSet = true;
		}

		TabletDetector detector = TabletDetector.create(appContext);
		// True when the app targets an API level below 14 or bit 4 is set; targeting 19 with
		// options 0 gives false, while targeting 10 gives true whatever the options.
		final boolean needsActionBarStacked =
				detector.context
						.getApplicationInfo().targetSdkVersion < 14 || homeAsUp;
        actionBarView.c(needsActionBarStacked);

		boolean tabContainerEmbedded = detector.isTablet();
		setTabContainerEmbedded(tabContainerEmbedded);

		actionBarView.a(this.activity.getTitle());
	}

	@Override
	public final int getDisplayOptions() {
		return actionBarView.c();
	}

	@Override
	public final Context getThemedContext() {
		// Resolved once and cached, so theme changes after the first call are not picked up.
		if (themedContext == null) {
			TypedValue outValue = new TypedValue();
			appContext.getTheme().resolveAttribute(
					StyleAttributes.actionBarTheme, outValue, true);
			int targetThemeRes = outValue.resourceId;

			if (targetThemeRes != 0) {
				themedContext = new ContextThemeWrapper(appContext, targetThemeRes);
			} else {
				themedContext = appContext;
			}
		}
		return themedContext;
	}

	final void updateVisibilityAnimated() {
		boolean isHidden = hideRequested || hideForced;
		// The bar is shown when overlayOnly is set or neither hide flag is set; for example
		// hideRequested true, hideForced false and overlayOnly false takes the hide branch.
		if (overlayOnly || !isHidden) {
			// The showing check turns repeated calls with the same outcome into no-ops, so
			// animations are not restarted.
			if (!showing) {
				showing = true;
				contentContainer.clearAnimation();
				if (contentContainer.getVisibility() != View.VISIBLE) {
					// Animation runs only while hide-on-content-scroll is enabled; otherwise the
					// views simply switch visibility.
					boolean animate = isHideOffsetAnimating();
					if (animate) {
						Animation in = AnimationUtils.loadAnimation(appContext, ResourceIds.resourceIdSecond);
						contentContainer.startAnimation(in);
					}
					contentContainer.setVisibility(View.VISIBLE);
					if (splitContainer != null) {
						if (splitContainer.getVisibility() != View.VISIBLE) {
							if (animate) {
								Animation second = AnimationUtils.loadAnimation(appContext, ResourceIds.resourceIdFirst);
								splitContainer.startAnimation(second);
							}
							splitContainer.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		} else if (showing) {
			showing = false;
			contentContainer.clearAnimation();
			if (contentContainer.getVisibility() != View.GONE) {
				boolean animate = isHideOffsetAnimating();
				if (animate) {
					Animation feeder = AnimationUtils.loadAnimation(appContext, ResourceIds.resourceIdFourth);
					contentContainer.startAnimation(feeder);
				}
				contentContainer.setVisibility(View.GONE);
				if (splitContainer != null) {
					if (splitContainer.getVisibility() != View.GONE) {
						if (animate) {
							Animation service = AnimationUtils.loadAnimation(appContext,
									ResourceIds.resourceIdThird);
							splitContainer.startAnimation(service);
						}
						splitContainer.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	final void setTabContainerEmbedded(boolean embedded) {
		tabsEmbedded = embedded;
		// The tab container is handed to one parent only: when not embedded it goes to
		// actionBarContainer and the bar view gets null, and when embedded it is the reverse.
		if (!tabsEmbedded) {
			actionBarView.a((ScrollingTabContainerView) null);
			actionBarContainer.a(tabContainer);
		} else {
            actionBarContainer.a(null);
			actionBarView.a(tabContainer);
		}
		// 2 is the tabs navigation mode
		final boolean isStacked =  actionBarView.b() == 2;
		if (tabContainer != null) {
			if (isStacked) {
				tabContainer.setVisibility(View.VISIBLE);
			} else {
				tabContainer.setVisibility(View.GONE);
			}
		}
		 // True only when tabs are not embedded and the mode check matched; for example embedded
		 // false with b() returning 2 passes true.
		 actionBarView.d(!tabsEmbedded && isStacked);
	}

	boolean isHideOffsetAnimating() {
		return hideOnContentScroll;
	}

    public final void setHideOnContentScroll(boolean hideOnContentScroll) {
        this.hideOnContentScroll = hideOnContentScroll;
        // Turning the option off cancels animations already running on both containers, so none of
        // them finishes after animated hiding has been disabled.
        if (!hideOnContentScroll) {
            contentContainer.clearAnimation();
            if (splitContainer != null) splitContainer.clearAnimation();
        }
    }

}
