/*
 * Creates a folder, named by the user, inside the file manager's current path and refreshes the
 * file browser. When that path already exists, it asks Yes or No first. OverwriteYesListener or
 * OverwriteNoListener records the answer in the SaveAs flag, and the choice listener reads the
 * flag to decide whether to create the folder before closing the naming dialog.
 */
package norvorix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.R;
import com.ixtalix.tab_bimadeep.SaveAs;

import java.io.File;

public final class TabletSaveAsConfirmListener implements DialogInterface.OnClickListener
{
	final SaveAs saveAs;
	private final EditText nameField;

	public TabletSaveAsConfirmListener(final SaveAs saveAs, final EditText nameField)
	{
		this.saveAs = saveAs;
		this.nameField = nameField;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		String folderName = nameField.getText().toString();
		String currentDir = SaveAs.getFileManager(saveAs).getCurrentPath();
		// An empty name gives the current directory plus a separator, which exists, so the prompt
		// appears.
		String path = currentDir + File.separator + folderName;
		final File newFolder = new File(path);
		// Captured so the nested prompt can close the naming dialog once it is answered.
		final DialogInterface nameDialog = dialog;
		if (newFolder.exists())
		{
			final DialogInterface.OnClickListener yesListener = new OverwriteYesListener(this);
			final DialogInterface.OnClickListener noListener = new OverwriteNoListener(this);
			DialogInterface.OnClickListener choiceListener = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface prompt, int button)
				{
					if (button == DialogInterface.BUTTON_POSITIVE)
					{
						yesListener.onClick(prompt, button);
					}
					else
					{
						noListener.onClick(prompt, button);
					}
					// The yes or no listener has just set the flag, so its value here reflects
					// this click.
					if (SaveAs.isFlagSet(saveAs))
					{
						newFolder.mkdirs();
						// Reopens the current path so the listing includes the new folder.
						SaveAs.getFileBrowser(saveAs).replaceEntries(SaveAs.getFileManager(saveAs).openPath(SaveAs.getFileManager(saveAs).getCurrentPath()));
						nameDialog.cancel();
					}
					else
					{
						nameDialog.cancel();
					}
				}
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(saveAs);
			builder.setTitle(saveAs.getResources().getString(R.string.app_name));
			builder.setIcon(R.drawable.logodlg);
			// Not cancelable, so the prompt closes only through Yes or No, and the flag is always
			// set before it is read.
			builder.setMessage("There is already a folder with the same name in this location. "
					+ "Do you want to overwrite it.").setCancelable(false)
					.setPositiveButton("Yes", choiceListener)
					.setNegativeButton("No", choiceListener);
			AlertDialog alert = builder.create();
			alert.show();
		}
		else
		{
			newFolder.mkdirs();
			SaveAs.getFileBrowser(saveAs).replaceEntries(SaveAs.getFileManager(saveAs).openPath(SaveAs.getFileManager(saveAs).getCurrentPath()));
			dialog.cancel();
		}
	}
}
