/*
 * Drives a screen where the user enters a login id and password, picks either a financial year
 * (one button per year range) or a from/to date range, and downloads policy records that are shown
 * in a nine-column table. onCreate restores the login id, password and a saved dd/MM/yyyy date
 * from a serialized file in private storage, moving it there from an older external-storage path
 * when needed, then builds the year buttons and attaches listener objects to the widgets. Nearly
 * all instance state is exposed through static getters and setters that take the activity as an
 * argument, so policiesByKey, policyDetails and policyNumbers must be filled through them before
 * loadPolicies merges them and renders the table. Table rows and downloadedCount are only added to
 * by loadPolicies, so resetState has to run between downloads to start from an empty table.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import norvorix.UpSubmitClickListener;
import norvorix.UpDismissDialogClickListener;
import norvorix.UpCaptchaConfirmClickListener;
import norvorix.UpCaptchaConfirmDialogListener;
import norvorix.UpDialogDismissListener;
import norvorix.FupRecord;
import norvorix.UpCancelClickListener;
import norvorix.SyncConfirmListener;
import norvorix.SyncRetryListener;
import norvorix.UpDismissClickListener;
import norvorix.UpPasswordVisibilityListener;
import norvorix.ActivityActionListener;
import norvorix.StartTaskClickListener;
import norvorix.UpSearchClickListener;
import norvorix.ModeSelectionListener;
import norvorix.FromDatePickerListener;
import norvorix.ToDatePickerListener;
import norvorix.UpCaptchaReloadClickListener;
import norvorix.PolicyButton;
import norvorix.LicenseChecker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class UpActivity extends ActionBarActivity {
    /**
     * Static, so one progress dialog is shared by every instance of the activity rather than
     * belonging to a single screen object.
     */
    private static ProgressDialog progressDialog;
    private DatePickerDialog datePickerDialog = null;
    /**
     * Start year of the chosen financial year; 0 means none is chosen, and isYearInRange then
     * always answers false.
     */
    private int finYear;
    private Bitmap captchaBitmap;
    private ImageView captchaView;
    private EditText targetDateField;
    private HashMap<String, FupRecord> pendingPolicies;
    /**
     * Downloaded records keyed by policy number; loadPolicies looks up each entry of policyNumbers
     * here.
     */
    private HashMap<String, FupRecord> policiesByKey;
    /**
     * Per policy number, a string array that loadPolicies reads as [0] plan, [1] sum assured, [2]
     * mode, [3] commencement date, so each array needs at least four slots.
     */
    private HashMap<String, String[]> policyDetails;
    private HashMap<String, Object> resultMap;
    /**
     * Records chosen by loadPolicies; the table rows are drawn from this map and its size is the
     * count shown in the header row.
     */
    private HashMap<String, FupRecord> selectedPolicies;
    /**
     * Policy numbers to process, in order; every one must also have an entry in policyDetails or
     * loadPolicies throws NullPointerException.
     */
    private ArrayList<String> policyNumbers;
    private TableLayout resultTable;
    private String serverReply;
    private String searchType;
    private String pickedDate;
    private String token;
    /**
     * Static and filled in onCreate from SplashActivity_Tracker.premiumKeyB.
     */
    private static String trackingId = "";
    /**
     * Running count of records added by loadPolicies; only resetState and resetDownloadCount set
     * it back to zero.
     */
    private int downloadedCount;
    /**
     * Date in dd/MM/yyyy read from the credentials file; buildYearRanges starts from it, and
     * onCreate only uses it when it is exactly ten characters long.
     */
    private String savedDate = null;
    /**
     * Raw list of "yyyy - yyyy" strings, one per year button added by addYearButtons.
     */
    private ArrayList yearRanges;
    private boolean busy;
    private EditText fromDateField;
    private EditText toDateField;
    private static String supportContact="Alex 09000000000";
    private String password;
    private boolean loading;
    private String databasePath;
    private Button submitButton;
    private int currentMonth;
    private int currentYear;
    private int currentDay;
    private String fromDate;
    /**
     * loginId is public and static, so all instances share it; saveCredentials writes it as the
     * first object of the credentials file.
     */
    private String toDate;public static String loginId;
    /**
     * Static handle on the private credentials file; set by onCreate and saveCredentials and read
     * by deleteSavedCredentials.
     */
    private static File credentialsFile;

    /*
     * Returns the credentials file used by earlier versions on external storage.
     */
    private static File legacyCredentialsFile() {
        // Path under the external storage root; onCreate reads it only when the private file does
        // not exist, and saveCredentials deletes it after a successful write.
        return new File(Environment.getExternalStorageDirectory(), "Android/data/data/FUP_DATA2.dll");
    }
    
    /*
     * Sets the selected financial year.
     */
    public static void setFinYear(UpActivity up, int finYear){
	up.finYear=finYear;
    }
    
    /*
     * Returns the selected financial year.
     */
    public static int getFinYear(UpActivity up){
        return up.finYear;
    }	
    
    /*
     * Checks the selected financial year against the start year of a "yyyy - yyyy" range.
     */
    public static boolean isYearInRange(UpActivity up, String year){
        // Takes the text before the first '-' as the start year, so "2021 - 2022" gives 2021; text
        // without a leading number throws NumberFormatException.
        int begin_year=Integer.parseInt(year.split("-")[0].trim());
        // Zero is rejected first; the two comparisons that follow hold together only when finYear
        // equals begin_year.
        if(up.finYear==0) return false;
        else return ((up.finYear<=begin_year) && (up.finYear>=begin_year));
    }
    
    public static void setDatePickerDialog(UpActivity up, DatePickerDialog datePickerDialog) {
        up.datePickerDialog=datePickerDialog;
    }
    
    public static DatePickerDialog getDatePickerDialog(UpActivity up) {
            return up.datePickerDialog;
    }

    public static ProgressDialog getProgressDialog() {
            return progressDialog;
    }

    public static void setProgressDialog(ProgressDialog progressDialog) {
        UpActivity.progressDialog=progressDialog;
    }
 
    public static Button getSubmitButton(UpActivity up) {
    	return up.submitButton;
    }

    public static void setTargetDateField(UpActivity up, EditText targetDateField) {
        up.targetDateField=targetDateField;
    }

    public static EditText getFromDateField(UpActivity up) {
            return up.fromDateField;
    }

    public static EditText getToDateField(UpActivity up) {
            return up.toDateField;
    }

    public static void setToken(UpActivity up, String token) {
        up.token=token;
    }

    public static void setServerReply(UpActivity up, String serverReply) {
        up.serverReply=serverReply;
    }

    public static String getServerReply(UpActivity up) {
        return up.serverReply;
    }

    /*
     * Returns the tracking id loaded from the splash tracker.
     */
    public static String getTrackingId() {
            return trackingId;
    }

    /*
     * Prefixes single-digit numbers with a zero.
     */
    public static String zeroPad(int number) {
            // Example: 7 becomes "07" and 12 stays "12"; onCreate also passes the four-digit year,
            // which comes back unchanged.
            String padded = String.valueOf(number);

            if (number < 10)
                    padded = "0" + number;

            return padded;
    }

    public static String getPassword(UpActivity up) {
            return up.password;
    }

    /**
     * Delegates to zeroPadText, so the text must parse as an integer.
     */
    public static String padDatePart(String text) {
            return zeroPadText(text);
    }

    /*
     * Shows a message dialog with an "Ok" button.
     */
    public static void showMessageDialog(UpActivity up,
    String message,Activity activity) {
        // Uses the device default dialog theme; the dialog is not cancellable, so only the Ok
        // button, handled by UpCancelClickListener with this activity, closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(
        new ContextThemeWrapper(activity,
        android.R.style.Theme_DeviceDefault_Dialog));
        builder.setIcon(R.drawable.logodlg);
        builder.setMessage(message).setCancelable(false)
        .setPositiveButton("Ok",
        new UpCancelClickListener(up));
        
        AlertDialog alert = builder.create();
        alert.setTitle(activity.getResources().getString(
        R.string.title_activity_web));
        alert.show();
    }
    
    
    /*
     * Shows a message dialog with a "Refresh" button.
     */
    public static void showRefreshDialog(UpActivity up,
    String message,Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
        new ContextThemeWrapper(activity,
        android.R.style.Theme_DeviceDefault_Dialog));
        builder.setIcon(R.drawable.logodlg);
        // Same layout as showMessageDialog, but the single button hands the activity to
        // SyncConfirmListener.
        builder.setMessage(message).setCancelable(false)
        .setPositiveButton("Refresh", new SyncConfirmListener(up));
        
        AlertDialog alert = builder.create();
        alert.setTitle(activity.getResources().getString(R.string.title_activity_web));
        alert.show();
    }
 
    public static void setPickedDate(UpActivity up, String pickedDate) {
            up.pickedDate = pickedDate;
    }

    /*
     * Prefixes numeric strings below ten with a zero.
     */
    private static String zeroPadText(String count){
        // Integer.parseInt throws NumberFormatException on non-numeric text; "5" becomes "05" and
        // "11" is returned as is.
        if(Integer.parseInt(count)<10) return "0"+count;
        else return count;	
    }
    
    public static ArrayList getPolicyNumbers(UpActivity up){
        return up.policyNumbers;
    }
   
    public static void setPolicyNumbers(UpActivity up,ArrayList policy){
        up.policyNumbers=policy;
    }
    
    public static void setPoliciesByKey(UpActivity up , HashMap pKey){
        up.policiesByKey=pKey;
    }
    
    public static HashMap getPoliciesByKey(UpActivity up ){
        return up.policiesByKey;
    }
    
    public static void setPolicyDetails(UpActivity up , HashMap pDetails){
        up.policyDetails=pDetails;
    }
    
    public static HashMap getPolicyDetails(UpActivity up ){
        return up.policyDetails;
    }
    
    public static void setResultMap(UpActivity up , HashMap rMap){
        up.resultMap=rMap;
    }
    
    public static HashMap getResultMap(UpActivity up ){
        return up.resultMap;
    }
    
    
    /*
     * Clears the downloaded data and hides the result table.
     */
    public static void resetState(UpActivity up){
        // The collections are replaced by new empty ones instead of cleared, so a reference
        // obtained earlier through a getter keeps the old contents.
        up.downloadedCount=0;
        up.policiesByKey= new HashMap<String,FupRecord>();
        up.policyDetails= new HashMap<String,String[]>();
        up.policyNumbers= new ArrayList<String>();
        up.resultMap= new HashMap<String, Object>(); 
        // Any exception while hiding the data area or removing rows is ignored, leaving the field
        // resets above in place.
        try{
            ((LinearLayout) up.findViewById(R.id.layoutData)).setVisibility(View.GONE);
            if(up.resultTable!=null){
                int ccount=up.resultTable.getChildCount();
                // Child 0 of the table is kept; with 5 children, removeViews(1, 4) deletes
                // children 1 to 4.
                if(ccount>1) up.resultTable.removeViews(1, ccount-1);
            }
        }catch(Exception e){}
    }

    /*
     * Writes login id, password and saved date to the app's private storage.
     */
    public static void saveCredentials(UpActivity up) {
        FileOutputStream fout=null;
        ObjectOutputStream oos=null;
        try {
                // Same file name and directory that onCreate reads from.
                File fbac = new File(up.getFilesDir(), "FUP_DATA2.dll");
                credentialsFile = fbac;

                fout = new FileOutputStream(fbac);
                // The three objects are written in the order onCreate reads them back: login id,
                // password, saved date; changing the order here breaks reading the file.
                oos = new ObjectOutputStream(fout);
                oos.writeObject(UpActivity.loginId);
                oos.writeObject(up.password);
                oos.writeObject(up.savedDate);
                oos.flush();

                // The legacy external copy is removed only after the write and flush succeeded; an
                // earlier exception skips this step.
                File legacy = legacyCredentialsFile();
                if (legacy.exists())
                        legacy.delete();
        } catch (Exception ex) {
                Log.e("Exception", String.valueOf(ex.getMessage()), ex);
        } finally {
            // Streams are closed only if the ObjectOutputStream was created; oos is closed before
            // the file stream it wraps.
            if (oos != null) {
            	try {
            		oos.close();
            		fout.close();
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            }
        }
    }
    
    /*
     * Deletes the saved credentials file.
     */
    public static void deleteSavedCredentials() {
        try {
                // credentialsFile stays null until onCreate or saveCredentials has run; in that
                // case only the external copy below is checked.
                if (credentialsFile != null && credentialsFile.exists()) {
                        credentialsFile.delete();
                }
                // The legacy external copy is deleted as well; any exception in this method is
                // ignored.
                File root = Environment.getExternalStorageDirectory();
                File fbac = new File(root, "Android/data/data/FUP_DATA2.dll");
                File froot = new File(root, "Android/data/data");

                if (froot.exists()) {
                        if (fbac.exists()) {
                                fbac.delete();
                        }
                }

        } catch (Exception ex) {
        }
    }

    public static void refreshTargetDateField(UpActivity up) {
            // Copies the last value given to setPickedDate into the field chosen with
            // setTargetDateField; that field must have been set first or this throws
            // NullPointerException.
            up.targetDateField.setText(up.pickedDate);
    }

    public static void hideKeyboard(UpActivity up) {
        View focusedView = up.getCurrentFocus();
        // The keyboard is hidden only when a view has focus, since the window token is taken from
        // that view.
        if (focusedView != null) {
                InputMethodManager imm = (InputMethodManager) up.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    
    public static void setCaptchaBitmap(UpActivity up, Bitmap captchaBitmap) {
            up.captchaBitmap = captchaBitmap;
    }

    /*
     * Shows the captcha dialog with the current captcha image.
     */
    public static void showCaptchaDialog(UpActivity up) {	
            // The bitmap given to setCaptchaBitmap must be set before calling, because it is put
            // into the image view only once while the dialog is built.
            AlertDialog.Builder builder = new AlertDialog.Builder(
                            new ContextThemeWrapper(up,
                                            android.R.style.Theme_DeviceDefault_Dialog));
            builder.setIcon(R.drawable.logodlg);
            AlertDialog repdialog = builder.create();

            LayoutInflater factory = up.getLayoutInflater();
            final View captchaLayout = factory.inflate(R.layout.nb_captcha, null);
            // ColorDrawable(0) is fully transparent, and setView with zero spacing lets the
            // inflated layout fill the dialog.
            repdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            repdialog.setView(captchaLayout, 0, 0, 0, 0);

            repdialog.setTitle(up.getResources().getString(
                            R.string.title_activity_web));
            // Kept in a field rather than a local, so the image view stays reachable through the
            // activity after this method returns.
            up.captchaView = (ImageView) captchaLayout.findViewById(R.id.ivCaptcha);
            Button repstDownload = (Button) captchaLayout
                            .findViewById(R.id.btnReload);
            // The reload, cancel and submit buttons inside the layout each get a listener holding
            // both the activity and this dialog.
            repstDownload
                            .setOnClickListener(new UpCaptchaReloadClickListener(up,
                                            repdialog));
            Button btncancel = (Button) captchaLayout.findViewById(R.id.btnCancel);
            btncancel.setOnClickListener(new UpDismissDialogClickListener(up,repdialog));
            Button btnsubmit = (Button) captchaLayout.findViewById(R.id.btnSubmit);
            btnsubmit.setOnClickListener(new UpCaptchaConfirmClickListener(up,repdialog));

            up.captchaView.setImageBitmap(up.captchaBitmap);

            // The message shown is the last value given to setServerReply.
            repdialog.setMessage(up.serverReply);
            repdialog.setCancelable(false);
            // Apart from the three buttons in the layout, the dialog has its own Download and
            // Cancel buttons with separate listeners.
            repdialog.setButton(DialogInterface.BUTTON_POSITIVE, "Download",
                                            new UpCaptchaConfirmDialogListener(up,repdialog));
            repdialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                                            new UpDialogDismissListener(up));
            repdialog.show();
    }

    /*
     * Merges downloaded policies with their details and shows them in the table.
     */
    public final void loadPolicies(String message) {
        // Both maps are recreated on every call, so each call replaces the previous selection,
        // while downloadedCount keeps adding to its earlier total.
        pendingPolicies = new HashMap<String, FupRecord>();
        selectedPolicies = new HashMap<String, FupRecord>();
        for (int i = 0; i < policyNumbers.size(); i++) {
            FupRecord p = null;
            // A record already in policiesByKey gets its plan, sum assured, mode and commencement
            // date from policyDetails, overwriting its own values.
            p = policiesByKey.get(policyNumbers.get(i));
            if (p != null) {
                p.mode = policyDetails.get(policyNumbers.get(i))[2] ;
                p.plan=policyDetails.get(policyNumbers.get(i))[0] ;
                p.sumAssured=policyDetails.get(policyNumbers.get(i))[1] ;
                p.commencementDate=policyDetails.get(policyNumbers.get(i))[3] ;
                selectedPolicies.put(policyNumbers.get(i), p);
                downloadedCount++;
            } else {
                System.out.println("");
                // A number with no downloaded record is kept only when its mode (slot 2) equals
                // "SGL"; other such numbers are skipped and not counted.
                if(policyDetails.get(policyNumbers.get(i))[2].equals("SGL")){
                        // The new record is built from an eight-slot array: policy number, empty
                        // text, plan, "1", sum assured, two empty texts, commencement date;
                        // FupRecord's constructor maps the slots to fields.
                        String nbobj[]= new String[]{policyNumbers.get(i),"", policyDetails.get(policyNumbers.get(i))[0],"1",policyDetails.get(policyNumbers.get(i))[1],"","",policyDetails.get(policyNumbers.get(i))[3]};
                        p = new FupRecord(nbobj);
                        p.mode = policyDetails.get(policyNumbers.get(i))[2] ;
                        selectedPolicies.put(policyNumbers.get(i), p);	
                        downloadedCount++;
                }
            }
        }
        // The message becomes the header caption; null makes showPolicyTable fall back to
        // "fromDate to toDate".
        showPolicyTable(message);
    }

    /*
     * Fills the result table with the selected policies.
     */
    private void showPolicyTable(String dateRange) {
        LinearLayout datalayout = (LinearLayout) findViewById(R.id.layoutData);
        datalayout.setVisibility(View.VISIBLE);
        TextView tvSummary = (TextView) findViewById(R.id.tvSummary);
        // Shows downloadedCount, which can exceed the header's selectedPolicies.size() when
        // earlier loads were not followed by a reset.
        tvSummary.setText("Downloaded Policies " + " : " + downloadedCount);
                resultTable = (TableLayout) findViewById(R.id.table);
        // Keys come out in HashMap iteration order, so rows follow neither policy number nor input
        // order.
        String nbKeys[] = selectedPolicies.keySet()
                        .toArray(new String[] {});
        if (dateRange != null)
                addDownloadedHeader(dateRange);
        else
                addDownloadedHeader(fromDate + " to " + toDate);
        // Rows are appended after whatever the table already holds; only resetState removes them.
        for (int i = 0; i < selectedPolicies.size(); i++) {
                FupRecord nbr = selectedPolicies.get(nbKeys[i]);
                TableRow.LayoutParams params = new TableRow.LayoutParams(
                                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                TableRow trow;
                TextView co1, co2, co3, co4, co5, co6, co7, co8, co9;
                trow = new TableRow(this);
                trow.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT));
                co1 = new TextView(this);
                co2 = new TextView(this);
                co3 = new TextView(this);
                co4 = new TextView(this);
                co5 = new TextView(this);
                co6 = new TextView(this);
                co7 = new TextView(this);
                co8 = new TextView(this);
                co9 = new TextView(this);
                co2.setPadding(10, 0, 0, 0);
                co1.setTextSize(18);
                co2.setTextSize(18);
                co3.setTextSize(18);
                co4.setTextSize(18);
                co5.setTextSize(18);
                co6.setTextSize(18);
                co7.setTextSize(18);
                co8.setTextSize(18);
                co9.setTextSize(18);
                co1.setGravity(Gravity.CENTER);
                co2.setGravity(Gravity.LEFT);
                co3.setGravity(Gravity.CENTER);
                co4.setGravity(Gravity.CENTER);
                co5.setGravity(Gravity.CENTER);
                co6.setGravity(Gravity.CENTER);
                co7.setGravity(Gravity.CENTER);
                co8.setGravity(Gravity.CENTER);
                co9.setGravity(Gravity.CENTER);
                // Even rows use nb1 and odd rows nb2, giving alternating stripes.
                if (i % 2 == 0) {
                        co1.setBackgroundResource(R.color.nb1);
                        co2.setBackgroundResource(R.color.nb1);
                        co3.setBackgroundResource(R.color.nb1);
                        co4.setBackgroundResource(R.color.nb1);
                        co5.setBackgroundResource(R.color.nb1);
                        co6.setBackgroundResource(R.color.nb1);
                        co7.setBackgroundResource(R.color.nb1);
                        co8.setBackgroundResource(R.color.nb1);
                        co9.setBackgroundResource(R.color.nb1);
                } else {
                        co1.setBackgroundResource(R.color.nb2);
                        co2.setBackgroundResource(R.color.nb2);
                        co3.setBackgroundResource(R.color.nb2);
                        co4.setBackgroundResource(R.color.nb2);
                        co5.setBackgroundResource(R.color.nb2);
                        co6.setBackgroundResource(R.color.nb2);
                        co7.setBackgroundResource(R.color.nb2);
                        co8.setBackgroundResource(R.color.nb2);
                        co9.setBackgroundResource(R.color.nb2);
                }
                // String.valueOf prints the text "null" for any field that is null.
                co1.setText(String.valueOf(nbr.policyNumber));
                co2.setText(String.valueOf(nbr.customerName));
                co3.setText(String.valueOf(nbr.plan));
                co4.setText(String.valueOf(nbr.term));
                co5.setText(String.valueOf(nbr.sumAssured));
                co6.setText(String.valueOf(nbr.premium));
                co7.setText(String.valueOf(nbr.mode));
                co8.setText(String.valueOf(nbr.fupDate));
                co9.setText(String.valueOf(nbr.commencementDate));
                // Every cell of the row gets the same fixed height: the first cell's line height
                // plus 5 pixels.
                int height = co1.getLineHeight() + 5;
                co1.setHeight(height);
                co2.setHeight(height);
                co3.setHeight(height);
                co4.setHeight(height);
                co5.setHeight(height);
                co6.setHeight(height);
                co7.setHeight(height);
                co8.setHeight(height);
                co9.setHeight(height);
                trow.addView(co1, params);
                trow.addView(co2, params);
                trow.addView(co3, params);
                trow.addView(co4, params);
                trow.addView(co5, params);
                trow.addView(co6, params);
                trow.addView(co7, params);
                trow.addView(co8, params);
                trow.addView(co9, params);
                trow.setBackgroundColor(Color.WHITE);
                resultTable.addView(trow, new TableLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /*
     * Adds the header row with the caption and the number of policies.
     */
    private void addDownloadedHeader(String caption) {
        TableRow.LayoutParams params = new TableRow.LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
        // The header cell spans six columns of the table.
        params.span=6;
        TableRow trow;
        TextView co1;
        trow = new TableRow(this);
        trow.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT));
        co1 = new TextView(this);
        co1.setTextSize(18);
        co1.setGravity(Gravity.LEFT);
        co1.setBackgroundResource(R.color.nbheader);
        // Counts selectedPolicies, so loadPolicies must have filled that map before this runs.
        co1.setText("Downloaded Policies (" + caption + ") : "
        + selectedPolicies.size());
        // Taller than data rows: line height plus 15 instead of plus 5.
        int height = co1.getLineHeight() + 15;
        co1.setHeight(height);
        trow.addView(co1, params);
        trow.setBackgroundColor(this.getResources().getColor(
        R.color.nbheader));
        resultTable.addView(trow, new TableLayout.LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
    
    /*
     * Adds one button per financial year range to the button layout.
     */
    public final void addYearButtons() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.layoutButton);
        PolicyButton btn;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);
    
        // yearRanges must already be built by buildYearRanges; buttons are appended, so
        // clearButtonLayout has to run first when rebuilding or the buttons repeat.
        for(int i=0;i<yearRanges.size();i++){
            btn = new PolicyButton(this,this,(String)yearRanges.get(i));
            layout.addView(btn, param);
        }
    }
    
    
    /*
     * Removes all buttons from the button layout.
     */
    public static void clearButtonLayout(UpActivity repActivity){
        LinearLayout layout = (LinearLayout)repActivity.findViewById(R.id.layoutButton);
        layout.removeAllViews();
    }
    
    
    /*
     * Builds the financial year ranges from the saved date (dd/MM/yyyy) up to the current year.
     */
    private void buildYearRanges() {
        // Expects savedDate as dd/MM/yyyy; a null date or one with fewer than three parts throws.
        yearRanges=new ArrayList();
        String d = savedDate;
        String date[] = d.split("/");
        Calendar calendar = GregorianCalendar.getInstance();
                        // Calendar.MONTH is zero-based, so thismonth 3 means April; current month
                        // and year are read before the calendar is changed below.
                        int thismonth = calendar.get(Calendar.MONTH);
                        int thisyear = calendar.get(Calendar.YEAR);
        
                        // The same calendar is reused to hold the saved date, from which month,
                        // day and year are read back.
                        calendar.set(Integer.parseInt(date[2]),
                                Integer.parseInt(date[1]) - 1,
                                Integer.parseInt(date[0]));
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        month = month + 1;
        int year = calendar.get(Calendar.YEAR);
        // A saved date in January to March belongs to the range that began in the previous
        // calendar year, so a saved date in February of year Y first adds "Y-1 - Y".
        if(month<=3) yearRanges.add((year-1)+" - "+year);
        // Then one range per calendar year from the saved year up to, but not including, the
        // current year.
        for(int k=(year);k<thisyear;k++) {
                yearRanges.add(k+" - "+(k+1));
        }
        // The current year's own range is added only from April on. Example: saved date in
        // February of Y and today in May of Y+2 gives "Y-1 - Y", "Y - Y+1", "Y+1 - Y+2", "Y+2 -
        // Y+3".
        if(thismonth>2) yearRanges.add(thisyear+" - "+(thisyear+1));
    }

    
    /*
     * Loads saved credentials and initializes the buttons and date fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_up);
        FileInputStream fin=null;
        ObjectInputStream ois =null;
        boolean fromLegacy = false;
        // The private file is preferred; the legacy external file is read only when this one does
        // not exist.
        credentialsFile = new File(getFilesDir(), "FUP_DATA2.dll");
        try {
            File fbac = credentialsFile;
            if (!fbac.exists()) {
                File legacy = legacyCredentialsFile();
                if (legacy.exists()) {
                    fbac = legacy;
                    fromLegacy = true;
                }
            }

                // Read order must match saveCredentials; any failure, such as a damaged file or a
                // wrong type, is ignored and leaves the fields null or partly set.
                if (fbac.exists()) {
                    fin = new FileInputStream(fbac);
                    ois = new ObjectInputStream(fin);
                    loginId = (String)ois.readObject();
                    password = (String)ois.readObject();
                    savedDate = (String) ois.readObject();
                }
        } catch (Exception ex) {
        } finally {
        // Streams are closed only when the file stream was opened.
        if (fin != null) {
            try {
                    if (ois != null) ois.close();
                    fin.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    }
                }
            }
        
        // A legacy file that yielded a saved date is rewritten into private storage, and
        // saveCredentials then deletes the legacy copy.
        if (fromLegacy && savedDate != null) {
            saveCredentials(this);
        }
        
        downloadedCount=0;
        // Built from the package name and handed out through getDatabasePath.
        databasePath = "/data/data/" + getPackageName() + "/databases/";
        getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                submitButton = (Button) findViewById(R.id.btnSubmit);
                EditText edID = (EditText) findViewById(R.id.edID);
                EditText edPWD = (EditText) findViewById(R.id.edPWD);
                // trackingId is copied only after loadPremiumConfig has run with the application
                // context.
                SplashActivity_Tracker.loadPremiumConfig(this.getApplicationContext());
                UpActivity.trackingId = SplashActivity_Tracker.premiumKeyB;
        
        policiesByKey=new HashMap();
        policyDetails=new HashMap();
        policyNumbers=new ArrayList();
        resultMap= new HashMap();
        
        this.fromDateField=(EditText)findViewById(R.id.edFromDate);
        this.toDateField=(EditText)findViewById(R.id.edToDate);

        // Login fields are prefilled and year buttons built only when the saved date read is
        // exactly ten characters, as in dd/MM/yyyy.
        if (savedDate != null) {
                if (savedDate.length() == 10) {
                    edID.setText(UpActivity.loginId);
                    edPWD.setText(password);
                    buildYearRanges();
                    addYearButtons();
                }
        }
        
        // The submit listener is attached only when isAllowed() returns true right after
        // getInstance; otherwise tapping submit does nothing.
        LicenseChecker.getInstance(getApplicationContext(),"",UpActivity.this);
        if(LicenseChecker.isAllowed()){
            submitButton.setOnClickListener(new UpSubmitClickListener(this,edID,edPWD));
        }

        CheckBox chkShowPWD = (CheckBox) findViewById(R.id.chkShowPwd);
        chkShowPWD.setOnCheckedChangeListener(new UpPasswordVisibilityListener(this,edPWD));
        Button delete=(Button) findViewById(R.id.btnDelete);
        delete.setOnClickListener(new ActivityActionListener(this));
        Button btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new StartTaskClickListener(this));
        RadioButton radioBtnYear = (RadioButton) findViewById(R.id.radioFinYr);
        RadioButton radioBtnDateRange = (RadioButton) findViewById(R.id.radioDateRange);
        LinearLayout layoutDateRange = (LinearLayout) findViewById(R.id.layoutDateRange);
        RadioGroup rbGrp = (RadioGroup) findViewById(R.id.radioGroup1);
        
        Button btnDownload=(Button) findViewById(R.id.btnDownload);
        btnDownload.setOnClickListener(new UpSearchClickListener(this,edID,edPWD));
        LinearLayout layoutButton = (LinearLayout) findViewById(R.id.layoutButton);
        
        // The radio group listener receives both radio buttons, the year button layout and the
        // date range layout.
        rbGrp.setOnCheckedChangeListener(new ModeSelectionListener(this,radioBtnYear,layoutButton,layoutDateRange,radioBtnDateRange));
        
     
        
        Calendar calendar = GregorianCalendar.getInstance();
        this.currentYear = calendar.get(Calendar.YEAR);
        this.currentMonth = calendar.get(Calendar.MONTH) + 1;
        this.currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        
        // Today's date as dd/MM/yyyy, for example day 5 of month 3 gives "05/03/" followed by the
        // year; both date fields start with it.
        String curdate=UpActivity.zeroPad(currentDay)+"/"+UpActivity.zeroPad(currentMonth)+"/"+UpActivity.zeroPad(currentYear);
        this.fromDateField.setText(curdate);
        this.toDateField.setText(curdate);
        
        // Each date field opens its picker through its own listener.
        fromDateField.setOnClickListener(new FromDatePickerListener(this));
        toDateField.setOnClickListener(new ToDatePickerListener(this));	
    }

    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.up, menu);
        return true;
     }
	
    /*
     * Asks whether all saved data should be deleted.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the settings item is handled here; every other item goes to the superclass.
        if (id == R.id.action_settings) {
            AlertDialog.Builder builder=new AlertDialog.Builder(new ContextThemeWrapper(this,android.R.style.Theme_DeviceDefault_Dialog));
            builder.setIcon(R.drawable.logodlg);
            // The dialog is not cancellable; Yes runs SyncRetryListener and No runs
            // UpDismissClickListener, both given this activity.
            builder.setMessage("Delete All Saved Data.").setCancelable(false).setPositiveButton("Yes", new SyncRetryListener(this))
                            .setNegativeButton("No", new UpDismissClickListener(this));
            AlertDialog alert = builder.create();
            alert.setTitle(getResources().getString(R.string.title_activity_web));
            alert.show();
        return true;
        }
        return super.onOptionsItemSelected(item);
    }

    
    public static String getFromDate(UpActivity up){
        return up.fromDate;
    }
    
    public static String getToDate(UpActivity up){
        return up.toDate;
    }
    
    public static void setFromDate(UpActivity up,String fromDate){
        up.fromDate=fromDate;
    }
    
    public static void setToDate(UpActivity up,String toDate){
        up.toDate=toDate;
    }
    
    public static String getSearchType(UpActivity up){
        return up.searchType;
    }
    
    public static void setSearchType(UpActivity up,String searchType){
        up.searchType=searchType;
    }
    
    public static void clearLoading(UpActivity up){
        up.loading=false;
    }
        
    public static void clearBusy(UpActivity up){
        up.busy=false;
    }
    
    public static int getCurrentDay(UpActivity up){
        return up.currentDay;
    }
    
    public static int getCurrentYear(UpActivity up){
        return up.currentYear;
    }
    
    public static int getCurrentMonth(UpActivity up){
        return up.currentMonth;
    }
    
    
    /*
     * Rebuilds the list of financial year ranges from the saved date.
     */
    public static void refreshYearRanges(UpActivity up) {
        // Rebuilds yearRanges under the same rules as buildYearRanges, replacing the old list; the
        // buttons on screen are not redrawn by this call.
        up.buildYearRanges();
    }
    
    
    public static void setSavedDate(UpActivity up,String date){
        up.savedDate=date;
    }
    
    
    public static void resetDownloadCount(UpActivity up){
        up.downloadedCount=0;
    }
    
    /**
     * Holds what the last loadPolicies call selected; null until loadPolicies has run once.
     */
    public static HashMap getSelectedPolicies(UpActivity up){
        return up.selectedPolicies;
    }
    
    public static String getDatabasePath(UpActivity up){
        return up.databasePath;
    }
    
    public static void setPassword(UpActivity up,String data){
        up.password=data;
    }
  
    public static String getToken(UpActivity up){
        return up.token;
    }
    
    
}
