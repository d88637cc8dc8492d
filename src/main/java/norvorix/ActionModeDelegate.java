/*
 * Extends the activity's action bar delegate to follow a native ActionMode: the constructor
 * registers this object with the native action mode layout, and callbacks are wrapped together
 * with this delegate. While actionMode is set, the inherited hide-offset check is overridden.
 */
package norvorix;

import android.support.v7.app.ActionBarActivity;
import android.support.v7.internal.widget.NativeActionModeAwareLayout;
import android.view.ActionMode;

final class ActionModeDelegate extends ActionBarDelegate4 implements ActionModeListener {
   ActionMode actionMode;
   final NativeActionModeAwareLayout actionModeLayout;

   public ActionModeDelegate(ActionBarActivity activity, MarkerInterface marker) {
      super(activity, marker);
      this.actionModeLayout = (NativeActionModeAwareLayout)activity.findViewById(ResourceIds3.nativeActionModeLayout);
      // The layout may be absent from the activity's views, and registration is then skipped.
      if(this.actionModeLayout != null) {
         this.actionModeLayout.a(this);
      }

   }

   @Override
   public final ActionMode.Callback wrapCallback(ActionMode.Callback callback) {
      return new ActionModeCallbackWrapper(this, callback);
   }

   @Override
   final boolean isHideOffsetAnimating() {
      // Returns false whenever actionMode is non-null, otherwise defers to the superclass.
      return this.actionMode == null && super.isHideOffsetAnimating();
   }
}
