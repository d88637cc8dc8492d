/*
 * An activity that lets the user browse folders and enter a file name, then returns the chosen
 * folder and name to its caller as a result. When started with type "Open", tapping a file with
 * the registered extension fills in the name. onCreate builds a FileBrowserModel that holds the
 * current path and the extension filter. It also builds a FileBrowserClickListener that shares
 * that model and drives navigation, and a FileRowAdapter that takes its rows from the listener.
 * The back, home and forward buttons are wired straight to the listener. List taps go to
 * onListItemClick, and the save, cancel and new-folder controls go to onClick. Static accessors
 * expose the listener, the model and the dirty flag to code outside the class.
 */
package com.fenviro.bimadeep;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalix.tab_bimadeep.R;

import norvorix.FileBrowserClickListener;
import norvorix.FileBrowserModel;
import norvorix.FileRowAdapter;
import norvorix.SaveAsCancelListener;
import norvorix.SaveAsConfirmListener;
import norvorix.SaveAsDismissListener;

import java.io.File;
import java.util.Objects;

public final class SaveAs extends ListActivity implements View.OnClickListener {
	private ImageButton newFolderButton;
	private Button saveButton;
	private Button cancelButton;
	private ImageButton cancelCross;
	private EditText pathField;
	private FileRowAdapter listAdapter;
	private FileBrowserClickListener navigator;
	private FileBrowserModel pathState;
	private String fileExtension;
	private EditText fileNameField;
	private boolean navigated = true;
	private String openType;
	private TextView typeLabel;
	private boolean dirty;
	private String appFolderName;

	public static FileBrowserClickListener getNavigator(final SaveAs save) {
		return save.navigator;
	}

	public static FileBrowserModel getPathState(final SaveAs save) {
		return save.pathState;
	}

	public static void setDirty(final SaveAs save, final boolean isType) {
		save.dirty = isType;
	}

	public static boolean isDirty(final SaveAs browser) {
		return browser.dirty;
	}

	/**
	 * Dispatch compares the clicked view's id against each of the four controls in turn. A view
	 * that matches none of them, such as a navigation button, is ignored.
	 */
	public final void onClick(final View arg0) {
		if (arg0.getId() == this.cancelButton.getId()) {
			this.cancelButton.setTextColor(Color.RED);
			this.finish();
		} else {
			if (arg0.getId() == this.cancelCross.getId()) {
				this.cancelCross.setBackgroundResource(R.drawable.cross_press);
				this.finish();
			} else {
				if (arg0.getId() == this.saveButton.getId()) {
					final Intent intent;
					// A name of two characters or fewer counts as missing and raises the alert
					// instead, so "ab" is rejected and "abc" is accepted.
					if (this.fileNameField.getText().length() > 2) {
						this.saveButton.setTextColor(Color.RED);
						intent = new Intent();
						
						Bundle b = new Bundle();
						// The result carries the current folder under "filepath" and the typed
						// name under "filename", wrapped in the extra "bundle". Result code 1
						// marks a confirmed choice.
						b.putString("filepath", pathState.currentPath());
						b.putString("filename", fileNameField.getText().toString());
						
						intent.putExtra("bundle", b);
						this.setResult(1, intent);
						// resetTo re-applies the current path, and its return value is handed to
						// refresh before the activity finishes.
						this.navigator.refresh(pathState
								.resetTo(pathState.currentPath()));
						this.finish();
					} else {
						final android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(SaveAs.this);
						alertBuilder.setTitle(getResources().getString(R.string.app_name));
						alertBuilder.setIcon(R.drawable.ic_launcher);
						alertBuilder.setMessage("Enter File Name!")
								.setCancelable(false)
								.setPositiveButton("Ok",
										new SaveAsCancelListener(this));
						final AlertDialog dialog = alertBuilder.create();
						dialog.show();
					}
				} else {
					if (arg0.getId() == this.newFolderButton.getId()) {
						final android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(SaveAs.this);
						alertBuilder.setTitle(getResources().getString(R.string.app_name));
						alertBuilder.setIcon(R.drawable.ic_launcher);
						// The dialog body is built in code: a label above a single-line field. The
						// field is handed to SaveAsConfirmListener with this activity, so its text
						// is available when OK is pressed.
						final LinearLayout layout = new LinearLayout(getApplicationContext());
						layout.setOrientation(LinearLayout.VERTICAL);
						layout.setGravity(Gravity.CENTER_HORIZONTAL);
						layout.setPadding(10, 0, 10, 0);
						final EditText editText = new EditText(SaveAs.this);
						editText.setSingleLine(true);
						final TextView textView = new TextView(getApplicationContext());
						textView.setText("Enter Folder Name :");
						layout.addView(textView);
						layout.addView(editText);
						alertBuilder.setView(layout);
						alertBuilder.setPositiveButton("OK",
								new SaveAsConfirmListener(this, editText));
						alertBuilder.setNegativeButton("Cancel",
								new SaveAsDismissListener(this));
						alertBuilder.show();
					}

				}
			}
		}
	}

	public final void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		// The no-title feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.file_browser);

		// gets the calling intent.
		Bundle b = getIntent().getExtras();

		// The extension comes from Registration and is also set as the model's filter, so the
		// listing and the file-pick check in onListItemClick use the same value.
		this.fileExtension = Registration.fileExtension;
		this.appFolderName = "i-Bliss Mobi Plus";

		this.pathState = new FileBrowserModel();
		this.pathState.extensionFilter = fileExtension;
		// Browsing starts at the app folder, but the path field shows "/sdcard" until the first
		// folder tap rewrites it.
		this.pathState.resetTo(appFolderName);
		this.navigator = new FileBrowserClickListener(this, pathState);
		this.listAdapter = new FileRowAdapter(Objects.requireNonNull(navigator));
		// The adapter and the listener refer to each other: the adapter is built from the
		// listener, then assigned back as its adapter. The listener also receives the path field.
		this.navigator.adapter = listAdapter;
		this.setListAdapter(listAdapter);
		this.pathField = (EditText) this.findViewById(R.id.path_etxt);
		this.pathField.setText("/sdcard");
		this.fileNameField = (EditText) this.findViewById(R.id.filename);
		this.navigator.pathField = pathField;
		final int[] controls = new int[] { R.id.back_btn, R.id.home_btn,
				R.id.forword_btn };
		final ImageButton[] imageButtons = new ImageButton[controls.length];

		for (int i = 0; i < controls.length; i++) {
			imageButtons[i] = (ImageButton) this.findViewById(controls[i]);
			imageButtons[i].setOnClickListener(this.navigator);
		}

		this.cancelButton = (Button) this.findViewById(R.id.cancel_btn);
		this.cancelCross = (ImageButton) this.findViewById(R.id.cancel_cross);
		this.newFolderButton = (ImageButton) this
				.findViewById(R.id.newfolder_btn);
		this.saveButton = (Button) this.findViewById(R.id.save_btn);
		this.typeLabel = (TextView) this.findViewById(R.id.br_type_txtv);
		this.cancelButton.setOnClickListener(this);
		this.cancelCross.setOnClickListener(this);
		this.saveButton.setOnClickListener(this);
		this.newFolderButton.setOnClickListener(this);

		// The caller must supply extras with a "type" string. "Open", in any letter case, switches
		// the label and button to open mode, and any other value means save mode.
		openType = b.getString("type");
		if (openType.equalsIgnoreCase("Open")) {
			typeLabel.setText("Open As :");
			saveButton.setText("Open");
		} else {
			typeLabel.setText("Save As :");
			saveButton.setText("Save");
		}

	}

	public final void onListItemClick(final ListView lv, final View v,
			final int position, final long id) {
		String item = null;

		// Positions outside the bounds of the navigator's entries list give a null item.
		item = (position <= (navigator.entries.size() - 1))
				&& (position >= 0) ? (String) navigator.entries.get(position)
				: null;

		File file = new File(pathState.currentPath() + "/" + item);

		String extension = "";
		// The extension keeps the dot, so "a.b.txt" gives ".txt". With no dot, lastIndexOf returns
		// -1, substring throws, and the extension stays empty.
		try {
			extension = item.substring(item.lastIndexOf("."), item.length());
		} catch (IndexOutOfBoundsException iob_e) {
			// names without a dot have no extension
		}

		if (file.isDirectory()) {
			if (file.canRead()) {
				// enterDirectory moves the model into the tapped folder, the listing is refreshed
				// with its result, and the path field is synced to the new path.
				navigator.refresh(this.pathState.enterDirectory(item));
				this.pathField.setText(pathState.currentPath());
				if (!navigated) {
					navigated = true;
				}
			} else {
				Toast.makeText(this, "Can't read folder due to permissions",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// A file reacts only if its extension matches, ignoring case, and only in open mode:
			// its name fills the file-name field and the row is marked selected. In save mode,
			// tapping a file does nothing.
			if (extension.equalsIgnoreCase(fileExtension)) {
				if (openType.equalsIgnoreCase("Open")) {
					this.fileNameField.setText(item);
					v.setSelected(true);
				}
			}

		}
	}
}
