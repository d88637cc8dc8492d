/*
 * Reports whether the device counts as a tablet by reading a boolean resource through the wrapped
 * context. Instances are created only through create.
 */
package norvorix;

import android.content.Context;

public final class TabletDetector {
  public Context context;
  
  private TabletDetector(Context context)
  {
    this.context = context;
  }
  
  public static TabletDetector create(Context context)
  {
    return new TabletDetector(context);
  }
  
  public final boolean isTablet()
  {
    // Resources.getBoolean throws Resources.NotFoundException if the id does not resolve.
    return this.context.getResources().getBoolean(ThemeRes.isTablet);
  }
}
