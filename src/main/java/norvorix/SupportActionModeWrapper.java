/*
 * Adapts a platform ActionMode to the ActionTask type, so that executing the task finishes the
 * action mode; it also builds a SupportMenuInflater from the given context.
 */
package norvorix;

import android.content.Context;
import android.view.ActionMode;
import android.view.MenuInflater;

public final class SupportActionModeWrapper extends ActionTask
{
  final ActionMode actionMode;
  final MenuInflater menuInflater;
  
  public SupportActionModeWrapper(Context context, ActionMode actionMode)
  {
    this.actionMode = actionMode;
    this.menuInflater = new SupportMenuInflater(context);
  }
  
  @Override
  public final void execute()
  {
    this.actionMode.finish();
  }
}
