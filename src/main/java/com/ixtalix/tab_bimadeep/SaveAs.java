/*
 * Runs a file browser in a list screen for choosing a folder and file name, in open, save, import
 * or export mode taken from the launching intent's type extra. A browser model is given the wanted
 * extension and tracks the current path. A click listener holds the visible entries and the path
 * field, and an adapter built over that listener renders the list. Tapping a folder enters it, and
 * in an open mode tapping a matching file copies its name into the name field. The main button
 * returns the current path and file name to the caller.
 */
package com.ixtalix.tab_bimadeep;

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

import norvorix.TabletFileBrowserClickListener;
import norvorix.FileListAdapter;
import norvorix.FileBrowser;
import norvorix.TabletSaveAsCancelListener;
import norvorix.TabletSaveAsConfirmListener;
import norvorix.TabletSaveAsDismissListener;

import java.io.File;

public final class SaveAs extends ListActivity implements View.OnClickListener {
	
	private String browseType;
	private String fileExtension;
	private Button cancelButton,saveButton;
	private ImageButton newFolderButton,cancelCrossButton;
	private TabletFileBrowserClickListener fileBrowser;
	private FileListAdapter fileListAdapter;
	private TextView browserTypeLabel;
	private EditText pathField,fileNameField;
	private FileBrowser fileManager;
	private String appTitle;
	/**
	 * flagSet is read and written only through the static accessors in this class.
	 */
	private boolean isNavigated = true,flagSet;
	
	
	
	public static TabletFileBrowserClickListener getFileBrowser(SaveAs saveActivity) {
	    return saveActivity.fileBrowser;
	}
	
	public static FileBrowser getFileManager(SaveAs saveActivity) {
	    return saveActivity.fileManager;
	}
	
	
	public static void setFlagSet(SaveAs saveActivity, boolean b) {
	    saveActivity.flagSet = b;
	}
	
	
	public static boolean isFlagSet(SaveAs saveActivity) {
	    return saveActivity.flagSet;
	}


	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View viewTag) {
		
		// Cancel and the cross button both finish the screen without setting a result.
		if(viewTag.getId() == cancelButton.getId()) {
			cancelButton.setTextColor(Color.RED);
			finish();
		}
		else if(viewTag.getId() == cancelCrossButton.getId()) {
			cancelCrossButton.setBackgroundResource(R.drawable.cross_press);
			finish();
		}
		else if(viewTag.getId() == saveButton.getId()) {
			// A name needs at least three characters: ab is refused with an alert, while abc is
			// accepted.
			if(fileNameField.getText().length() > 2) {
				saveButton.setTextColor(Color.RED);
				Intent intent = new Intent();
		    	Bundle  bundle = new Bundle();
		    	bundle.putString("filepath", fileManager.getCurrentPath());
		    	bundle.putString("filename", fileNameField.getText().toString());
		    	intent.putExtra("bundle", bundle);
		    	// The caller receives result code 1 with the folder and the name packed in a
		    	// bundle, under the extra named bundle.
		    	setResult(1,intent);
		    	// The entry list is reloaded from the current path before the screen closes.
		    	fileBrowser.replaceEntries(fileManager.openPath(fileManager.getCurrentPath()));
		    	finish();	
			}
			else {
				AlertDialog.Builder alert3 = new AlertDialog.Builder(this);
				alert3.setTitle(getResources().getString(R.string.app_name));
				alert3.setIcon(R.drawable.logodlg);
				alert3.setMessage("Enter File Name!")

				.setCancelable(false).setPositiveButton("Ok",
						new TabletSaveAsCancelListener(this));

				AlertDialog alert = alert3.create();
				alert.show();
			}
		}
		else if(viewTag.getId() == newFolderButton.getId()) {
			
			AlertDialog.Builder alert3 = new AlertDialog.Builder(this);
			alert3.setTitle(getResources().getString(R.string.app_name));
			alert3.setIcon(R.drawable.logodlg);
			
			// The folder name field is built in code and handed to the confirm listener, so that
			// listener holds the field where the name is typed.
			LinearLayout newFolderLayout = new LinearLayout(getApplicationContext());
			newFolderLayout.setOrientation(LinearLayout.VERTICAL);
			newFolderLayout.setGravity(Gravity.CENTER_HORIZONTAL);	
			newFolderLayout.setPadding(10, 0, 10, 0);	
			
			EditText newFolderField = new EditText(this);
			newFolderField.setSingleLine(true);
			
			TextView promptView = new TextView(getApplicationContext());
			promptView.setText("Enter Folder Name :");
			
			newFolderLayout.addView(promptView);
			newFolderLayout.addView(newFolderField);
			
			alert3.setView(newFolderLayout);

			alert3.setPositiveButton("OK", new TabletSaveAsConfirmListener(this,newFolderField));
			
			alert3.setNegativeButton("Cancel",new TabletSaveAsDismissListener(this));
			
			alert3.show();
		}

	}
    
    /**
     *  Called when the activity is first created. 
     */
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.file_browser);
       
       
        // The launching intent must carry extras with a type string. The extension defaults to
        // .lct and switches to .bak only for Open_db and Save_db, which are matched
        // case-sensitively.
        Bundle extra = getIntent().getExtras();

        fileExtension = ".lct";
        // Get the file extensions to filter by
        browseType = extra.getString("type");
        if (browseType.equals("Open_db"))
            fileExtension = ".bak";
        else if (browseType.equals("Save_db"))
            fileExtension = ".bak";
        
        appTitle = "LifeCare Tab";
        fileManager = new FileBrowser();
        fileManager.fileExtension = fileExtension;
        fileManager.openPath(appTitle);
        fileBrowser = new TabletFileBrowserClickListener(this, fileManager);
        fileListAdapter = new FileListAdapter(fileBrowser);
        // The adapter is built over the listener and then assigned to the listener's adapter
        // field, which links the two both ways.
        fileBrowser.adapter = fileListAdapter;
        setListAdapter(fileListAdapter);
        
        pathField = (EditText) findViewById(R.id.path_etxt);
        // The path field starts showing /sdcard and is updated from the browser's current path
        // when a folder is entered.
        pathField.setText("/sdcard");
        fileNameField = (EditText) findViewById(R.id.filename);
        
        fileBrowser.pathView = pathField;

        // Back, home and forward are all routed to the browser click listener, not to this
        // activity.
        int[] ids = new int[]{R.id.back_btn, R.id.home_btn, R.id.forword_btn};
        ImageButton[] b = new ImageButton[ids.length];
        for(int i = 0; i < ids.length; i++) {
            b[i] = (ImageButton)findViewById(ids[i]);
            b[i].setOnClickListener(fileBrowser);
        }
        
        cancelButton = (Button)findViewById(R.id.cancel_btn);
        cancelCrossButton = (ImageButton)findViewById(R.id.cancel_cross);
        newFolderButton = (ImageButton)findViewById(R.id.newfolder_btn);
        saveButton = (Button)findViewById(R.id.save_btn);
        browserTypeLabel = (TextView)findViewById(R.id.br_type_txtv);
        
        cancelButton.setOnClickListener(this);
        cancelCrossButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        newFolderButton.setOnClickListener(this);
        
        // Open and Save match in any letter case, while the two _db types match only exactly. A
        // type that matches none of them keeps the label and button text from the layout.
        if(browseType.equalsIgnoreCase("Open")) {
        	browserTypeLabel.setText("Open As :");
        	saveButton.setText("Open");
        }
        else if(browseType.equalsIgnoreCase("Save")) {
        	browserTypeLabel.setText("Save As :");
        	saveButton.setText("Save");
        }
        else if(browseType.equals("Save_db")) {  
        	browserTypeLabel.setText("Export Data");
        	saveButton.setText("Export");
        }
        else if(browseType.equals("Open_db")) {  
        	browserTypeLabel.setText("Import Data");
        	saveButton.setText("Import");
        }
    }
	
	
	//////////////////////////////////////////////////////////////////
    // Handle list item selections
    //////////////////////////////////////////////////////////////////
	
	public final void onListItemClick(ListView list_view, View row_view, int position, long row_id){

		TabletFileBrowserClickListener fbc = fileBrowser;
		String fullFileName = null;
		// A position outside the entries list leaves the name null.
		if(position <= fbc.entries.size()-1 && position >=0) {
		  	fullFileName = (String)fbc.entries.get(position);
		}

		
		File child = new File(fileManager.getCurrentPath() + "/" + fullFileName);
		String fileExt = "";
		try {
			// Takes the text from the last dot onward, so data.bak gives .bak. For a name with no
			// dot, lastIndexOf returns -1, substring throws, and fileExt stays empty.
			fileExt = fullFileName.substring(fullFileName.lastIndexOf("."), fullFileName.length());
		} catch(IndexOutOfBoundsException e) {  } //filename has no '.' in it
		// A folder is entered only if it is readable, and the path field then shows the new
		// current path.
		if(child.isDirectory())
		{
			if(child.canRead())
			{
				fileBrowser.replaceEntries(fileManager.enterFolder(fullFileName));
				pathField.setText(fileManager.getCurrentPath());
				if(!isNavigated) {
					isNavigated = true;
				}
			}
			else {
				Toast.makeText(this, "Can't read folder due to permissions", Toast.LENGTH_SHORT).show();
			}
		}
		else if(fileExt.equalsIgnoreCase(fileExtension) && (browseType.equalsIgnoreCase("Open") || browseType.equalsIgnoreCase("Open_db"))) {
			fileNameField.setText(fullFileName);
			row_view.setSelected(true); 
		} 
	}



}
