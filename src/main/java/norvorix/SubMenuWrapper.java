/*
 * Sub-menu that is itself a MenuBuilder yet delegates most behaviour to a parent MenuBuilder.
 * Callbacks, item presence, expand and collapse, shortcut visibility and qwerty mode all go to
 * that parent. Header title, icon and view are kept on this builder through the superclass's
 * internal setters. setIcon changes the MenuItemImpl the sub-menu hangs from, and the setters
 * return this so calls can chain.
 */
package norvorix;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class SubMenuWrapper extends MenuBuilder implements SubMenu {
    private MenuBuilder menu;
    private MenuItemImpl menuItem;

    public SubMenuWrapper(Context context, MenuBuilder menu, MenuItemImpl menuItem) {
        super(context);

        this.menu = menu;
        this.menuItem = menuItem;
    }

    /**
     * getMenu and getWrapped both return the parent menu, not this wrapper.
     */
    public final Menu getMenu() {
        return this.menu;
    }

    @Override
    public final MenuBuilder getWrapped() {
        return this.menu;
    }

    @Override
    public final void setCallback(MenuPresenterCallback callback) {
        this.menu.setCallback(callback);
    }

    @Override
    public final boolean hasItems() {
        return this.menu.hasItems();
    }

    @Override // norvorix.MenuBuilder
    public final boolean dispatchItemSelected(MenuBuilder menu, MenuItem item) {
        // Selection is offered to this builder first; the parent sees it only when this builder
        // returns false.
        return super.dispatchItemSelected(menu, item) || this.menu.dispatchItemSelected(menu, item);
    }

    @Override
    public final boolean expandItem(MenuItemImpl item) {
        return this.menu.expandItem(item);
    }

    @Override
    public final boolean isShortcutsVisible() {
        return this.menu.isShortcutsVisible();
    }

    @Override
    public final boolean collapseItem(MenuItemImpl item) {
        return this.menu.collapseItem(item);
    }

    /**
     * The body is empty, so a header once set stays in place.
     */
    @Override
    public final void clearHeader() {
    }

    @Override
    public final MenuItem getItem() {
        return this.menuItem;
    }

    @Override
    public final SubMenu setHeaderIcon(int iconRes) {
        // Resource ids resolve through the inherited context, then reach the same internal setter
        // as the Drawable overload.
        super.setHeaderIconInternal(context.getResources().getDrawable(iconRes));
        return this;
    }

    @Override
    public final SubMenu setHeaderIcon(Drawable icon) {
        super.setHeaderIconInternal(icon);
        return this;
    }

    @Override
    public final SubMenu setHeaderTitle(int titleRes) {
        super.setHeaderTitleInternal(context.getResources().getString(titleRes));
        return this;
    }

    @Override
    public final SubMenu setHeaderTitle(CharSequence title) {
        super.setHeaderTitleInternal(title);
        return this;
    }

    @Override
    public final SubMenu setHeaderView(View view) {
        super.setHeaderInternal(null, null, view);
        return this;
    }

    @Override
    public final SubMenu setIcon(int iconRes) {
        this.menuItem.setIcon(iconRes);
        return this;
    }

    @Override
    public final SubMenu setIcon(Drawable icon) {
        this.menuItem.setIcon(icon);
        return this;
    }

    @Override // norvorix.MenuBuilder
    public final void setQwertyMode(boolean isQwerty) {
        this.menu.setQwertyMode(isQwerty);
    }
}
