/*
 * Creates a folder, named by the text field, inside the SaveAs current path. If the folder already
 * exists, it first asks whether to overwrite. Yes sets the SaveAs dirty flag through
 * SaveAsOverwriteYesListener and then, if the flag is set, creates the folder and refreshes the
 * navigator. No clears the flag and creates nothing. The first dialog is cancelled in every
 * outcome.
 */
package norvorix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.fenviro.bimadeep.SaveAs;
import com.ixtalix.tab_bimadeep.R;

import java.io.File;

public final class SaveAsConfirmListener implements DialogInterface.OnClickListener {
   final SaveAs owner;
   private final EditText text;

   public SaveAsConfirmListener(SaveAs saveAs, EditText text) {
      this.owner = saveAs;
      this.text = text;
   }

   @Override
   public final void onClick(final DialogInterface dialog, int which) {
      String folderName = this.text.getText().toString();
      String parentPath = SaveAs.getPathState(this.owner).currentPath();
      // The name is used as typed, so "plans" under "/x/y" gives "/x/y/plans".
      final File folder = new File(parentPath + File.separator + folderName);
      if(folder.exists()) {
         AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
         builder.setTitle(this.owner.getResources().getString(R.string.app_name));
         builder.setIcon(R.drawable.ic_launcher);
         builder.setMessage("There is already a folder with the same name in this location. Do you want to overwrite it.").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int w) {
               new SaveAsOverwriteYesListener(SaveAsConfirmListener.this).onClick(d, w);
               // The flag is read only after the Yes listener has set it, so these two steps must
               // keep this order.
               if(SaveAs.isDirty(owner)) {
                  folder.mkdirs();
                  SaveAs.getNavigator(owner).refresh(SaveAs.getPathState(owner).enterDirectory(SaveAs.getPathState(owner).currentPath()));
                  dialog.cancel();
               } else {
                  dialog.cancel();
               }
            }
         }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int w) {
               new SaveAsOverwriteNoListener(SaveAsConfirmListener.this).onClick(d, w);
               dialog.cancel();
            }
         });
         Dialog overwriteDialog = builder.create();
         // show() returns at once, so the decision is acted on inside the Yes and No listeners.
         overwriteDialog.show();
      } else {
         folder.mkdirs();
         // The navigator is refreshed with what enterDirectory returns for the unchanged current
         // path, so the listing is rebuilt after the folder is made.
         SaveAs.getNavigator(this.owner).refresh(SaveAs.getPathState(this.owner).enterDirectory(SaveAs.getPathState(this.owner).currentPath()));
         dialog.cancel();
      }

   }
}
