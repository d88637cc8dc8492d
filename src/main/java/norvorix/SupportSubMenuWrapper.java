/*
 * Adapts a platform SubMenu to the SupportSubMenu interface. Each call casts the inherited wrapped
 * field to SubMenu and forwards to it, and getItem passes the platform item through wrapMenuItem.
 */
package norvorix;

import android.graphics.drawable.Drawable;
import android.support.v4.internal.view.SupportSubMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

final class SupportSubMenuWrapper extends MenuWrapperBase implements SupportSubMenu {
    SupportSubMenuWrapper(SubMenu subMenu) {
        super(subMenu);
    }

    @Override
    public final void clearHeader() {
        ((SubMenu) this.wrapped).clearHeader();
    }

    @Override
    public final MenuItem getItem() {
        return wrapMenuItem(((SubMenu) this.wrapped).getItem());
    }

    @Override
    public final SubMenu setHeaderIcon(int iconRes) {
        ((SubMenu) this.wrapped).setHeaderIcon(iconRes);
        // Returns this wrapper, not the platform's return value, so chained calls keep going
        // through the wrapper.
        return this;
    }

    @Override
    public final SubMenu setHeaderIcon(Drawable icon) {
        ((SubMenu) this.wrapped).setHeaderIcon(icon);
        return this;
    }

    @Override
    public final SubMenu setHeaderTitle(int titleRes) {
        ((SubMenu) this.wrapped).setHeaderTitle(titleRes);
        return this;
    }

    @Override
    public final SubMenu setHeaderTitle(CharSequence title) {
        ((SubMenu) this.wrapped).setHeaderTitle(title);
        return this;
    }

    @Override
    public final SubMenu setHeaderView(View view) {
        ((SubMenu) this.wrapped).setHeaderView(view);
        return this;
    }

    @Override
    public final SubMenu setIcon(int iconRes) {
        ((SubMenu) this.wrapped).setIcon(iconRes);
        return this;
    }

    @Override
    public final SubMenu setIcon(Drawable icon) {
        ((SubMenu) this.wrapped).setIcon(icon);
        return this;
    }
}
