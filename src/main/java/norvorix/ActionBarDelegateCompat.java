/*
 * Provides the support action bar and the feature-0 options panel for an ActionBarActivity.
 * setupActionBar installs the action bar layout once, finds the ActionBarView, applies the split
 * settings and posts invalidateTask. createSupportActionBar and every content-setting method call
 * it first. The options menu is a MenuBuilder made by createMenu and attached by setMenu, which
 * keeps the PanelView presenter and the action bar view in step with the current menu. Panel and
 * menu callbacks for feature 0 are handled here, and other features are passed on to the activity.
 */
package norvorix;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.internal.widget.ActionBarContainer;
import android.support.v7.internal.widget.ActionBarContextView;
import android.support.v7.internal.widget.ActionBarView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ActionBarDelegateCompat
  extends ActionBarDelegate
  implements MenuPresenterCallback, ItemEventListener
{
  static final int[] styleAttrs = { AttrIds.styleAttr };
  /**
   * Assigned only in setupActionBar and null until then, so each method that uses it outside setup
   * checks for null first.
   */
  ActionBarView actionBarView;
  /**
   * Set at the end of setupActionBar so later calls return at once; onStop also requires it.
   */
  private boolean actionBarInitialized;
  /**
   * When non-null, findViewById skips building and preparing the menu, and isDefaultTheme runs
   * this task instead of touching the action bar view.
   */
  private ActionTask actionTask;
  /**
   * PanelView presenter created lazily in findViewById; setMenu moves its registration from the
   * old menu to the new one.
   */
  private PanelView contentWrapper;
  private boolean embedTabs;
  /**
   * onDestroy posts the task only while this is false and sets it true before posting, so repeated
   * calls queue it once until the flag is cleared.
   */
  boolean invalidatePending;
  private final Runnable invalidateTask = new TaskRunnable(this);
  private MenuBuilder menu;
  private boolean showProgress;
  
  public ActionBarDelegateCompat(ActionBarActivity activity)
  {
    super(activity);
  }
  
  /**
   * Each call builds a new menu on the themed context, with this delegate registered as its
   * callback.
   */
  final MenuBuilder createMenu()
  {
    MenuBuilder menuBuilder = new MenuBuilder(getThemedContext());
    menuBuilder.setCallback(this);
    return menuBuilder;
  }
  
  /**
   * Passing the menu already held, including null when none is held, does nothing. Otherwise the
   * wrapper leaves the old menu before joining the new one, so it is registered with at most one
   * menu held here, and the action bar view receives the new menu or null.
   */
  final void setMenu(MenuBuilder menuBuilder)
  {
    if (menuBuilder != this.menu)
    {
      if (this.menu != null) {
        this.menu.removePresenter(this.contentWrapper);
      }
      this.menu = menuBuilder;
      if ((menuBuilder != null) && (this.contentWrapper != null)) {
        menuBuilder.addPresenter(this.contentWrapper);
      }
      if (this.actionBarView != null) {
        this.actionBarView.a(menuBuilder, this);
      }
    }
  }
  
  @Override
  final ActionBarDrawerToggle.Delegate getDrawerToggleDelegate()
  {
    return new ActionBarDrawerDelegate(this, (byte) 0);
  }
  
  @Override
  public final View findViewById(int featureId)
  {
    View view = null;
    Object panelView = null;
    // Only feature 0 produces a view; any other id returns null.
    if (featureId == 0)
    {
      boolean show = true;
      MenuBuilder localMenu = this.menu;
      // With actionTask set, menu creation and preparation are both skipped and show stays true.
      if (this.actionTask == null)
      {
        // With no menu yet, a fresh one is created, attached and given to activity.a(0, menu); a
        // false result skips preparation and detaches the menu below.
        if (localMenu == null)
        {
          localMenu = createMenu();
          setMenu(localMenu);
          localMenu.startDispatch();
          show = this.activity.a(0, localMenu);
        }
        // A menu kept from an earlier call is prepared again on every call that reaches this
        // point.
        if (show)
        {
          localMenu.startDispatch();
          show = this.activity.a(0, null, localMenu);
        }
      }
      if (show)
      {
        Context context = this.activity;
        if (this.menu != null)
        {
          // The wrapper is built only once. Its layout resource comes from index 4 of the
          // background attributes and falls back to ResourceIdsZ.firstResourceId when the theme
          // leaves that index unset.
          if (this.contentWrapper == null)
          {
            TypedArray typedArray = context.obtainStyledAttributes(StyleableIds.backgroundAttrs);
            int resourceId = typedArray.getResourceId(4, ResourceIdsZ.firstResourceId);
            typedArray.recycle();
            this.contentWrapper = new PanelView(StyleDefaults.panelTheme, resourceId);
            this.contentWrapper.setCallback(this);
            this.menu.addPresenter(this.contentWrapper);
          }
          else
          {
            this.contentWrapper.setEnabled(false);
          }
          // A new FrameLayout is passed to createView on each call; with no menu, panelView stays
          // null and so does the returned view.
          panelView = this.contentWrapper.createView(new FrameLayout(context));
        }
        view = (View) panelView;
        localMenu.endDispatch();
      }
      else
      {
        // A false answer detaches the menu, so the next call starts again with a fresh one.
        setMenu(null);
      }
    }
    return view;
  }
  
  @Override
  public ActionBarHost createSupportActionBar()
  {
    // Setup runs before the action bar object is built, so actionBarView already exists in overlay
    // mode.
    setupActionBar();
    return new ActionBarDelegate4(this.activity, this.activity);
  }
  
  @Override
  public final boolean isDefaultTheme()
  {
    // Returns true when something was handled. A pending actionTask runs first. Otherwise d() is
    // called when actionBarView.f() holds. In every other case the result is false.
    boolean handled = true;
    if (this.actionTask != null) {
      this.actionTask.execute();
    } else if ((this.actionBarView != null) && (this.actionBarView.f())) {
      this.actionBarView.d();
    } else {
      handled = false;
    }
    return handled;
  }
  
  @Override
  public final void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing)
  {
    this.activity.closeOptionsMenu();
  }
  
  @Override
  public final boolean onCreatePanelMenu(int featureId, Menu menu)
  {
    // Feature 0 is answered false here; only other features reach the activity.
    if (featureId != 0) {
      return this.activity.a(featureId, menu);
    }
    return false;
  }
  
  @Override
  public final boolean onMenuItemSelected(int featureId, MenuItem item)
  {
    MenuItem menuItem = item;
    if (featureId == 0) {
      // Feature-0 items are wrapped with MenuItemWrapper before they reach the activity; other
      // features pass the item through unchanged.
      menuItem = MenuItemWrapper.wrap(item);
    }
    return this.activity.a(featureId, menuItem);
  }
  
  @Override
  public final boolean onMenuItemSelected(MenuItem item)
  {
    // Forwards the item as feature 0 without wrapping.
    return this.activity.onMenuItemSelected(0, item);
  }
  
  @Override
  public final boolean onOpenSubMenu(MenuBuilder menuBuilder)
  {
    // Returns false for every menu.
    return false;
  }
  
  @Override
  public final boolean onPreparePanel(int featureId, View view, Menu menu)
  {
    if (featureId != 0) {
      return this.activity.a(featureId, view, menu);
    }
    return false;
  }
  
  @Override
  public final void onPostResume()
  {
    // onPostResume turns hide-on-content-scroll on and invalidateOptionsMenu turns it off; with no
    // support action bar, neither does anything.
    ActionBarDelegate4 actionBar = (ActionBarDelegate4)getSupportActionBar();
    if (actionBar != null) {
      actionBar.setHideOnContentScroll(true);
    }
  }
  
  @Override
  public final void addContentView(View view, ViewGroup.LayoutParams params)
  {
    // In overlay mode the view is appended to the content container without removing the existing
    // children; otherwise it goes to activity.a.
    setupActionBar();
    if (this.hasActionBarOverlay) {
      ((ViewGroup)this.activity.findViewById(ResourceIds3.contentId)).addView(view, params);
    } else {
      this.activity.a(view, params);
    }
  }
  
  @Override
  public final void closePanel(MenuBuilder menuBuilder)
  {
    // When the view is collapsed, an open overflow menu is hidden; otherwise, if the view is
    // VISIBLE (0), it gets a_3(). Without a view, or when it is not collapsed, the menu itself is
    // closed.
    if ((this.actionBarView != null) && (((ActionBarViewBase)this.actionBarView).isCollapsed()))
    {
      if (!((ActionBarViewBase)this.actionBarView).isOverflowMenuOpen())
      {
        if (this.actionBarView.getVisibility() == 0) {
          this.actionBarView.a_3();
        }
      }
      else
      {
        ((ActionBarViewBase)this.actionBarView).hideOverflowMenu();
      }
    }
    else
    {
      menuBuilder.close();
    }
  }
  
  @Override
  public final void invalidateOptionsMenu()
  {
    ActionBarDelegate4 actionBar = (ActionBarDelegate4)getSupportActionBar();
    if (actionBar != null) {
      actionBar.setHideOnContentScroll(false);
    }
  }
  
  @Override
  public final void onDestroy()
  {
    // Posting to the decor view defers invalidateTask to a later pass of the message queue, so it
    // does not run inside this call.
    if (!this.invalidatePending)
    {
      this.invalidatePending = true;
      this.activity.getWindow().getDecorView().post(this.invalidateTask);
    }
  }
  
  @Override
  public final void onStop()
  {
    // Only an initialized overlay action bar is touched; tab embedding follows whether
    // TabletDetector reports a tablet for the action bar's app context.
    if ((this.hasActionBarOverlay) && (this.actionBarInitialized))
    {
      ActionBarDelegate4 actionBar = (ActionBarDelegate4)getSupportActionBar();
      actionBar.setTabContainerEmbedded(TabletDetector.create(actionBar.appContext).isTablet());
    }
  }
  
  @Override
  public final void setContentView(View view)
  {
    setupActionBar();
    // Unlike addContentView, this clears the container first, so the new view replaces any earlier
    // content.
    if (this.hasActionBarOverlay)
    {
      ViewGroup contentGroup = (ViewGroup)this.activity.findViewById(ResourceIds3.contentId);
      contentGroup.removeAllViews();
      contentGroup.addView(view);
    }
    else
    {
      this.activity.a(view);
    }
  }
  
  @Override
  public final void setContentViewWithParams(View view, ViewGroup.LayoutParams params)
  {
    setupActionBar();
    if (this.hasActionBarOverlay)
    {
      ViewGroup contentGroup = (ViewGroup)this.activity.findViewById(ResourceIds3.contentId);
      contentGroup.removeAllViews();
      contentGroup.addView(view, params);
    }
    else
    {
      this.activity.a(view, params);
    }
  }
  
  @Override
  public final void setTheme(int layoutId)
  {
    setupActionBar();
    // The resource id is inflated straight into the cleared content container; without overlay it
    // goes to activity.a(int).
    if (this.hasActionBarOverlay)
    {
      ViewGroup contentGroup = (ViewGroup)this.activity.findViewById(ResourceIds3.contentId);
      contentGroup.removeAllViews();
      this.activity.getLayoutInflater().inflate(layoutId, contentGroup);
    }
    else
    {
      this.activity.a(layoutId);
    }
  }
  
  @Override
  public final void setTitle(CharSequence title)
  {
    // Before setupActionBar has assigned the view, which never happens without overlay, the title
    // is dropped.
    if (this.actionBarView != null) {
      this.actionBarView.b(title);
    }
  }
  
  final void setupActionBar()
  {
    // Runs once, and only in overlay mode.
    if ((!this.hasActionBarOverlay) || (this.actionBarInitialized)) {
      return;
    }
    // The overlay flag picks the layout that activity.a receives: overlayTheme or defaultTheme.
    if (this.overlayModeActionBar) {
      this.activity.a(StyleDefaults.overlayTheme);
    } else {
      this.activity.a(StyleDefaults.defaultTheme);
    }
    // Looked up after the activity.a call; the cast and the next call assume the id resolves to an
    // ActionBarView.
    this.actionBarView = ((ActionBarView)this.activity.findViewById(ResourceIds3.actionBarId));
    this.actionBarView.a(this.activity);
    if (this.embedTabs) {
      this.actionBarView.b_3();
    }
    if (this.showProgress) {
      this.actionBarView.c_2();
    }
    // If getUiOptionsFromMetadata returns splitActionBarWhenNarrow, the resource boolean
    // ThemeRes.splitWhenNarrow decides the split. Otherwise index 2 of the color attributes
    // decides, and it is false when unset. For example, null metadata gives splitWhenNarrow false,
    // so the attribute is read.
    boolean splitWhenNarrow = "splitActionBarWhenNarrow".equals(getUiOptionsFromMetadata());
    boolean splitActionBar;
    if (splitWhenNarrow)
    {
      splitActionBar = this.activity.getResources().getBoolean(ThemeRes.splitWhenNarrow);
    }
    else
    {
      TypedArray typedArray = this.activity.obtainStyledAttributes(StyleableIds.colorAttrs);
      splitActionBar = typedArray.getBoolean(2, false);
      typedArray.recycle();
    }
    ActionBarContainer actionBarContainer = (ActionBarContainer)this.activity.findViewById(ResourceIds3.actionBarContainerId);
    // Without the container, split settings are skipped. With it, the action bar view and the
    // context view get the same container and flags, so both split alike.
    if (actionBarContainer != null)
    {
      ((ActionBarViewBase)this.actionBarView).setSplitView(actionBarContainer);
      this.actionBarView.a(splitActionBar);
      ((ActionBarViewBase)this.actionBarView).setStacked(splitWhenNarrow);
      ActionBarContextView actionBarContextView = (ActionBarContextView)this.activity.findViewById(ResourceIds3.contextViewId);
      ((ActionBarViewBase)actionBarContextView).setSplitView(actionBarContainer);
      actionBarContextView.a(splitActionBar);
      actionBarContextView.b(splitWhenNarrow);
    }
    // Marked done so later calls return early; onDestroy then posts invalidateTask unless
    // invalidatePending is already set.
    this.actionBarInitialized = true;
    onDestroy();
  }
}
