/*
 * Decides which menu items show as action buttons and which go behind an overflow button, and
 * shows the overflow and submenu popups. initForMenu sets the width and item budget,
 * flagActionItems spends it item by item, and updateMenuView adds or removes the overflow button
 * in the menu view to match. showOverflowMenu posts a runnable to open the overflow popup.
 * hideOverflowMenu cancels that runnable or dismisses the popup, and hideAllPopups also dismisses
 * a submenu. setReserveOverflow, setWidthLimit and setUnlimitedItems mark their values so a later
 * initForMenu keeps them instead of computing defaults.
 */
package norvorix;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.view.ActionProvider;
import android.support.v7.internal.view.menu.ActionMenuItemView;
import android.support.v7.internal.view.menu.ActionMenuView;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class OverflowMenuPresenter extends BaseMenuPresenter implements ActionProvider.SubUiVisibilityListener {
	/**
	 * Whether width is kept for the overflow button. It defaults to true on API 11 and above
	 * unless setReserveOverflow was called.
	 */
	private boolean reserveOverflow;
	private boolean reserveOverflowFlag;

	private boolean unlimitedItems;
	/**
	 * Set only by setWidthLimit. When false, flagActionItems measures items without cells and lets
	 * an item overshoot the width.
	 */
	private boolean widthLimited;

	private int maxItems;
	/**
	 * Width budget left for action items: widthLimit minus the overflow button's width when
	 * overflow is reserved.
	 */
	private int remainingWidth;
	private int widthLimit;
	/**
	 * 56 dp in pixels, for example 112 at density 2.0.
	 */
	private int minCellSize;

			OverflowMenuPopup overflowPopup;
			PopupDismissHandler subMenuPopup;

	private View overflowButton;
	/**
	 * View passed as convertView when measuring items in flagActionItems; initForMenu clears it.
	 */
	private View firstItemView;
			PopupShowRunnable popupRunnable;

	private boolean widthLimitSet;
	private boolean reserveOverflowOverridden;

	/**
	 * Item id of the last submenu shown.
	 */
	int lastItemId;

	/**
	 * Group ids that already have an action button placed during flagActionItems.
	 */
	private final SparseBooleanArray groupVisible;

	final MenuItemSelector subUiCallback;

	public OverflowMenuPresenter(Context context) {
		super(context, StyleDefaults.menuLayout, StyleDefaults.itemLayout);
		groupVisible = new SparseBooleanArray();
		subUiCallback = new MenuItemSelector(this, (byte)0);
	}

	@Override
	public final View getItemView(MenuItemImpl item, View convertView, ViewGroup group) {
		View view = item.getActionView();
		if (view == null || item.hasCollapsibleActionView()) {
			view = (!(convertView instanceof ActionMenuItemView)) ? null : convertView;
			view = super.getItemView(item, view, group);
		}
		view.setVisibility(item.isActionViewExpanded() ? View.GONE : View.VISIBLE);
		ActionMenuView actionMenuView = (ActionMenuView)group;
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (!actionMenuView.checkLayoutParams(layoutParams)) {
			view.setLayoutParams(ActionMenuView.a(layoutParams));
		}
		return view;
	}

	@Override
	public final MenuView getMenuView(ViewGroup group) {
		MenuView menuView = super.getMenuView(group);
		((ActionMenuView)menuView).a(this);
		return menuView;
	}

	/**
	 * Re-reads the item limit from resources unless setUnlimitedItems fixed it, then notifies the
	 * menu that its items changed.
	 */
	public final void refreshLimits() {
		if (!unlimitedItems) {
			maxItems = context.getResources().getInteger(IntegerResourceIds.resourceId);
		}
		if (menu != null) {
			menu.onItemsChanged(true);
		}
	}

	/**
	 * Also marks the limit as set, so initForMenu no longer defaults it to half the display width.
	 */
	public final void setWidthLimit(int width) {
		widthLimit = width;
		widthLimited = true;
		widthLimitSet = true;
	}

	@Override
	public final void initForMenu(Context context, MenuBuilder menuBuilder) {
		super.initForMenu(context, menuBuilder);
		Resources resources = context.getResources();
		TabletDetector tabletDetector = TabletDetector.create(context);
		if (!reserveOverflowOverridden) {
			if (Build.VERSION.SDK_INT >= 11) {
				reserveOverflow = true;
			} else {
				reserveOverflow = false;
			}
		}
		if (!widthLimitSet) {
			int widthPixels = tabletDetector.context.getResources().getDisplayMetrics().widthPixels;
			widthLimit = (widthPixels / 2);
		}
		if (!unlimitedItems) {
			maxItems = tabletDetector.context.getResources().getInteger(IntegerResourceIds.resourceId);
		}
		int availableWidth = widthLimit;
		if (reserveOverflow) {
			if (overflowButton == null) {
				overflowButton = new ExpandToggleButton(this, systemContext);
				// Size 0 with mode 0 is an unspecified spec, so the button reports its natural
				// width.
				int measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
				overflowButton.measure(measureSpec, measureSpec);
			}
			availableWidth -= overflowButton.getMeasuredWidth();
		} else {
			overflowButton = null;
		}
		remainingWidth = availableWidth;
		minCellSize = ((int)(56.0f * resources.getDisplayMetrics().density));
		firstItemView = null;
	}

	@Override
	public final void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
		// Popups are dismissed before the base presenter handles the close.
		hideAllPopups();
		super.onCloseMenu(menuBuilder, allMenusAreClosing);
	}

	@Override
	public final void bindItemView(MenuItemImpl item, MenuItemView itemView) {
		itemView.initialize(item);
		ActionMenuView menuGroup = (ActionMenuView)menuView;
		((ActionMenuItemView)itemView).a(menuGroup);
	}

	public final void setReserveOverflow(boolean reserveOverflow) {
		this.reserveOverflow = reserveOverflow;
		reserveOverflowOverridden = true;
	}

	/**
	 * Acts only when overflow is reserved, no popup is showing or pending, and both menu and view
	 * exist. The popup opens from a runnable posted to the menu view, and a non-null popupRunnable
	 * blocks a second post.
	 */
	public final boolean showOverflowMenu() {
		boolean showed = false;
		if (reserveOverflow && !isOverflowMenuShowing() && menu != null && menuView != null && popupRunnable == null) {
			OverflowMenuPopup overflowPopup = new OverflowMenuPopup(this, context, this.menu, overflowButton);
			popupRunnable = new PopupShowRunnable(this, overflowPopup);
			((View)menuView).post(popupRunnable);
			super.showSubMenu((SubMenuWrapper)null);
			showed = true;
		}
		return showed;
	}

	@Override
	public final boolean shouldIncludeItem(ViewGroup menuGroup, int childIndex) {
		// The overflow button is not an item view, so the base presenter must not treat it as one.
		if (menuGroup.getChildAt(childIndex) == overflowButton) {
			return false;
		} else {
			return super.shouldIncludeItem(menuGroup, childIndex);
		}
	}

	@Override
	public final boolean isItemAllowed(MenuItemImpl item) {
		return item.isActionButton();
	}

	@Override
	public final boolean showSubMenu(SubMenuWrapper subMenu) {
		boolean itemExists = false;
		if (!subMenu.hasVisibleItems()) {
			itemExists = false;
		} else {
			SubMenuWrapper root;
			for (root = subMenu; root.getMenu() != menu; root = (SubMenuWrapper)root.getMenu()) ;
			MenuItem item = root.getItem();
			ViewGroup menuGroup = (ViewGroup)menuView;
			View itemView = null;
			if (menuGroup != null) {
				int childCount = menuGroup.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View childAt = menuGroup.getChildAt(i);
					if (childAt instanceof MenuItemView && ((MenuItemView) childAt).getItemData() == item) {
						itemView = childAt;
						break;
					}
				}
			}
			if (itemView == null) {
				itemView = overflowButton;
				if (itemView == null) return false;
			}
			lastItemId = subMenu.getItem().getItemId();
			subMenuPopup = new PopupDismissHandler(this, subMenu);
			subMenuPopup.show();
			super.showSubMenu(subMenu);
			itemExists = true;
		}
		return itemExists;
	}

	/**
	 * unlimitedItems stops refreshLimits and initForMenu from replacing Integer.MAX_VALUE with the
	 * resource limit.
	 */
	public final void setUnlimitedItems() {
		maxItems = Integer.MAX_VALUE;
		unlimitedItems = true;
	}

	@Override
	public final void updateMenuView(boolean cleared) {
		int itemCount = 0;
		super.updateMenuView(cleared);
		if (menuView == null) {
			return;
		}
		if (menu != null) {
			// Registers this presenter with each action item's provider, so
			// onSubUiVisibilityChanged is told when its sub UI shows or hides.
			ArrayList<MenuItemImpl> list = menu.getActionItems();
			int size = list.size();
			for (int i = 0; i < size; i++) {
				ActionProvider provider = list.get(i).getSupportActionProvider();
				if (provider != null) {
					provider.setSubUiVisibilityListener(this);
				}
			}
		}
		ArrayList nonActionItems = null;
		if (menu != null) {
			nonActionItems = menu.getNonActionItems();
		}
		// The overflow button is needed when overflow is reserved and there are non-action items,
		// except when the only one has its action view expanded.
		if (reserveOverflow && nonActionItems != null) {
			int size = nonActionItems.size();
			if (size == 1) {
				itemCount = !((MenuItemImpl) nonActionItems.get(0)).isActionViewExpanded() ? 1 : 0;
			} else if (size > 0) {
				itemCount = 1;
			} else {
				itemCount = 0;
			}
		}

		if (itemCount != 0) {
			if (overflowButton == null) {
				overflowButton = new ExpandToggleButton(this, systemContext);
			}
			// Moves the button into this menu view if it sits in another parent.
			ViewGroup parent = (ViewGroup)overflowButton.getParent();
			if (parent != menuView) {
				if (parent != null) {
					parent.removeView(overflowButton);
				}
				ActionMenuView parentMenu = (ActionMenuView)menuView;
				parentMenu.addView(overflowButton, ActionMenuView.a());
			}
		} else if ((overflowButton != null) && (overflowButton.getParent() == menuView)) {
			ViewGroup menuGroup = (ViewGroup)menuView;
			menuGroup.removeView(overflowButton);
		}
		ActionMenuView actionMenuView = (ActionMenuView)menuView;
		actionMenuView.a(reserveOverflow);
	}

	public final boolean hideOverflowMenu() {
		// A pending runnable means the popup has not opened yet, so cancelling it is enough;
		// otherwise a current overflow popup is dismissed.
		boolean hidden = false;
		if (popupRunnable != null && menuView != null) {
			((View)menuView).removeCallbacks(popupRunnable);
			popupRunnable = null;
			hidden = true;
		} else {
			PopupHelper popup = overflowPopup;
			if (popup != null) {
				popup.dismiss();
				hidden = true;
			}
		}
		return hidden;
	}

	public final boolean hideAllPopups() {
		// The non-short-circuit | makes the submenu dismissal run even when the overflow menu was
		// hidden.
		return hideOverflowMenu() | dismissSubMenu();
	}

	public final boolean dismissSubMenu() {
		boolean dismissed = false;
		if (subMenuPopup != null) {
			subMenuPopup.dismiss();
			dismissed = true;
		}
		return dismissed;
	}

	public final boolean isOverflowMenuShowing() {
		return overflowPopup != null && overflowPopup.isShowing();
	}

	public final boolean isReserveOverflow() {
		return reserveOverflow;
	}

	@Override
	public final boolean flagActionItems() {
		ArrayList<MenuItemImpl> items = menu.getVisibleItems();
		int size = items.size();
		int limit = maxItems;
		int width = remainingWidth;
		int childSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
		ViewGroup menuGroup = (ViewGroup)menuView;
		int iconActionsCount = 0;
		int actionsCount = 0;
		int nonActionCount = 0;
		for (int i = 0; i < size; i++) {
			int itemLimit;
			MenuItemImpl item = items.get(i);
			if (item.requiresActionButton()) {
				++iconActionsCount;
			} else if (item.requestsActionButton()) {
				++actionsCount;
			} else {
				nonActionCount = 1;
			}
			// When reserveOverflowFlag is set, an item with an expanded action view drops the
			// limit to 0.
			if (reserveOverflowFlag && item.isActionViewExpanded()) {
				itemLimit = 0;
			} else {
				itemLimit = limit;
			}
			limit = itemLimit;
		}
		if (reserveOverflow && (nonActionCount != 0 || iconActionsCount + actionsCount > limit)) {
			limit--;
		}
		limit -= iconActionsCount;
		SparseBooleanArray groups = groupVisible;
		groups.clear();
		int cellSize = 0;
		int cellsRemaining = 0;
		// Cells spread the leftover width evenly: width 540 and minCellSize 112 give 4 cells of
		// 112 + 92 / 4 = 135.
		if (widthLimited) {
			cellsRemaining = width / minCellSize;
			int remainder = width % minCellSize;
			cellSize = minCellSize + (cellsRemaining > 0 ? remainder / cellsRemaining : 0);
		}
		// width of the first measured action item, used as the tolerance for the rest
		int firstActionWidth = 0;
		int i = 0;
		while (i < size) {
			int itemWidth;
			MenuItemImpl item = items.get(i);
			// Required items always become action buttons, consume width and cells, and mark their
			// group visible.
			if (item.requiresActionButton()) {
				View itemView = getItemView(item, firstItemView, menuGroup);
				if (firstItemView == null) {
					firstItemView = itemView;
				}
				if (widthLimited) {
					cellsRemaining -= ActionMenuView.a(itemView, cellSize, cellsRemaining, childSpec, 0);
				} else {
					itemView.measure(childSpec, childSpec);
				}
				itemWidth = itemView.getMeasuredWidth();
				width -= itemWidth;
				if (firstActionWidth != 0) {
					itemWidth = firstActionWidth;
				}
				int groupId = item.getGroupId();
				if (groupId != 0) {
					groups.put(groupId, true);
				}
				item.setIsActionButton(true);
			} else if (item.requestsActionButton()) {
				int groupId = item.getGroupId();
				// isNewGroup holds whether this group already has an action button, which lets the
				// item through even when no slots are left.
				boolean isNewGroup = groups.get(groupId);
				boolean visible = (limit > 0) || isNewGroup;
				if (visible && width > 0 && (!widthLimited || cellsRemaining > 0)) {
					visible = true;
				} else {
					visible = false;
				}
				if (visible) {
					View itemView = getItemView(item, firstItemView, menuGroup);
					if (firstItemView == null) {
						firstItemView = itemView;
					}
					if (widthLimited) {
						int cellsUsed = ActionMenuView.a(itemView, cellSize, cellsRemaining, childSpec, 0);
						cellsRemaining -= cellsUsed;
						visible = cellsUsed != 0;
					} else {
						itemView.measure(childSpec, childSpec);
					}
					int measuredWidth = itemView.getMeasuredWidth();
					width -= measuredWidth;
					if (firstActionWidth == 0) {
						firstActionWidth = measuredWidth;
					}
					// Without a width limit, an item may overshoot the remaining width by up to
					// firstActionWidth.
					if (widthLimited) {
						visible = visible & width >= 0;
					} else {
						visible = visible & width + firstActionWidth > 0;
					}
				}
				if (visible && groupId != 0) {
					groups.put(groupId, true);
				} else if (isNewGroup) {
					groups.put(groupId, false);
					int k = 0;
					while (k < i) {
						MenuItemImpl groupItem = items.get(k);
						if (groupItem.getGroupId() == groupId) {
							if (groupItem.isActionButton()) {
								limit++;
							}
							groupItem.setIsActionButton(false);
						}
						k++;
					}
				}
				if (visible) {
					limit--;
				}
				item.setIsActionButton(visible);
				itemWidth = firstActionWidth;
			} else {
				item.setIsActionButton(false);
				itemWidth = firstActionWidth;
			}
			i++;
			// The first measured item sets this width, and later items keep it unchanged.
			firstActionWidth = itemWidth;
		}
		return true;
	}

	@Override
	public final void onSubUiVisibilityChanged(boolean isVisible) {
		if (isVisible) {
			super.showSubMenu((SubMenuWrapper) null);
		} else {
			menu.close(false);
		}
	}
}
