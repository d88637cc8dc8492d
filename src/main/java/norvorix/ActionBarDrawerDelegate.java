/*
 * Supplies a drawer toggle with the host activity's themed up indicator, and passes a new
 * indicator on to the host's upIndicatorDelegate when one is set.
 */
package norvorix;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActionBarDrawerToggle;

final class ActionBarDrawerDelegate implements ActionBarDrawerToggle.Delegate {
   final DrawerToggleHost owner;

   private ActionBarDrawerDelegate(DrawerToggleHost host) {
      this.owner = host;
   }

   ActionBarDrawerDelegate(DrawerToggleHost host, byte marker) {
      this(host);
   }

   /**
    * Reads entry 0 of themeUpIndicatorAttrs from the activity theme. The TypedArray is recycled
    * before the drawable is returned, as Android requires.
    */
   @Override
   public final Drawable getThemeUpIndicator() {
      DrawerToggleHost host = this.owner;
      TypedArray attributes = host.activity.obtainStyledAttributes(DrawerToggleHost.themeUpIndicatorAttrs);
      Drawable indicator = attributes.getDrawable(0);
      attributes.recycle();
      return indicator;
   }

   @Override
   public final void setActionBarDescription(int contentDescription) {
   }

   /**
    * The content description is dropped. With no upIndicatorDelegate the call does nothing.
    */
   @Override
   public final void setActionBarUpIndicator(Drawable indicator, int contentDescription) {
      DrawerToggleHost host = this.owner;
      if(host.upIndicatorDelegate != null) {
         host.upIndicatorDelegate.setUpIndicator(indicator);
      }

   }
}
