/*
 * Collects the inputs for plan 904 on one Android screen: proposer name and age, payment mode, a
 * sum assured and rider sums for DAB and term rider. It checks each field as it loses focus and,
 * on submit, hands a computed premium summary back to the calling activity. onCreate wires the
 * views and builds a PlanModel, PlanDefaultValues, PlanValidator and RiderPremiumCalculator in
 * dependency order. The model holds the shared state, including the per-field validated flags that
 * onFocusChange sets. Extra family members are added through dialogs and kept in per-relation
 * lists that the member table and the premium summary both read. Public static accessors that take
 * the activity give outside code, such as the helper listeners built here, access to private
 * fields.
 */
package com.ixtalix.tab_bimadeep;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import default_values.DefaultValues;

import norvorix.BIMData;
import norvorix.PlanValidator;
import norvorix.FocusFirstFieldTask;
import norvorix.FocusSecondFieldTask;
import norvorix.FocusThirdFieldTask;
import norvorix.RelationTypeItemClickListener;
import norvorix.DialogDismissClickListener;
import norvorix.PlanConfirmClickListener;
import norvorix.RemoveCheckedItemsClickListener;
import norvorix.DialogCancelClickListener;
import norvorix.P904CancelListener;
import norvorix.P904RowCheckBox;
import norvorix.P904FieldWatcher;
import norvorix.MemberEntry;
import norvorix.RiderPremiumCalculator;
import norvorix.PlanDefaultValues;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import fenbetec.PlanModel;

/**
 * One instance serves as the click, focus-change, item-selected, touch and editor-action listener
 * for its own views, and each callback tells the views apart by comparing ids.
 */
public class P904_Activity extends Activity implements View.OnClickListener, View.OnFocusChangeListener,
View.OnTouchListener, AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {
	private Spinner modeSpinner,ageSpinner,termSpinner,pptSpinner,yearSpinner,genderSpinner,nopSpinner;
	private EditText nameField,sumField,trField,dabField,fabField,bonusField;
	private Button submitButton,addMemberButton,viewMembersButton;
	private CheckBox continuationCheck;
	private Bundle extras;
	private int planNo;
	/**
	 * Installments per year for the selected mode (1, 2, 4 or 12), copied into BIMData on submit.
	 */
	private int modeFactor=1;
	/**
	 * -1 means no term rider sum has passed validation yet; otherwise it holds the last value that
	 * did.
	 */
	private long lastTr=-1;
	/**
	 * The input that last gained focus. Submit and add-member clear its focus first so that its
	 * focus-loss validation runs before the checks. It starts as nameField, so it is non-null once
	 * onCreate has run.
	 */
	private View focusedView;
	private long lastDab=-1;
	private int termYears=0;
	private long lastSumValue=-1;
	/**
	 * The last sum assured that passed validation. When focus leaves the field with the same
	 * value, the full revalidation and the rider resets are skipped.
	 */
	private long lastValidatedSum = -1;
	private String selectedMode;
	/**
	 * Mode for which modeYears and modeFactor were last computed.
	 */
	private String previousMode="";
	private int lastTerm = -1;
	/**
	 * Fraction of a year covered by one installment, for example 0.25 for Quarterly; it is passed
	 * to planModel.
	 */
	private double modeYears=1;
public boolean pendingSave = false;
	private PlanValidator validator;
	private PlanModel planModel;
	private DefaultValues defaults;
	private RiderPremiumCalculator premiumCalculator;
	
	private TextView planNumberView;
	/**
	 * Member lists keep entries flagged deleted; the table and the premium totals skip those
	 * entries instead of removing them.
	 */
	private List<MemberEntry> parentMembers;
	private List<MemberEntry> childMembers;
	private List<MemberEntry> spouseMembers;
	private List<MemberEntry> insuredMembers;
	private String[] ageOptions;
	private DatePickerDialog datePicker=null;
	/**
	 * Submit proceeds only while this is true; it starts true.
	 */
	private boolean dobValid=true;
	
	
	/**
	 * Serial number shown on the next table row; the view-members click resets it to 0 so
	 * numbering starts at 1.
	 */
	private int rowCounter=0;
	private TableRow.LayoutParams cellParams;
	private TableRow.LayoutParams rowParams;
	/**
	 * Points at the table inside the member-list dialog opened most recently; addMemberRow writes
	 * into it.
	 */
	private TableLayout memberTable;
	
	/**
	 * Entries come from buildAgeOptions as decimal strings, so the parse succeeds once the spinner
	 * has a selection.
	 */
	private int getSelectedAge(){
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}
	
	/**
	 * Returns the first insured member's sum assured if any insured member exists, even one
	 * flagged deleted. Otherwise it returns the main sum assured narrowed to int.
	 */
	public static int getPrimaryValue(P904_Activity activity) {
	    return (activity.insuredMembers.size() > 0) 
	            ? activity.insuredMembers.get(0).sumAssured 
	            : (int) activity.getSumAssured();
	}

	/**
	 * Long.MIN_VALUE marks "not parsed yet". Text that is empty or not a number caches 0. Later
	 * edits to sumField are not seen until resetSumCache puts the sentinel back.
	 */
	private long cachedSumAssured = Long.MIN_VALUE;
	private long getSumAssured() {
	    if (cachedSumAssured == Long.MIN_VALUE) {
	        try {
	            cachedSumAssured = Long.parseLong(sumField.getText().toString());
	        } catch (Exception e) {
	            cachedSumAssured = 0;
	        }
	    }
	    return cachedSumAssured;
	}

	public static long getSumAssuredValue(P904_Activity activity) {
	    return activity.getSumAssured();
	}
	
	public static EditText getSumField(P904_Activity activity) {
	    return activity.sumField;
	}
	
	public static DefaultValues getDefaults(P904_Activity activity){
		return activity.defaults;
	}
	
	public static RiderPremiumCalculator getPremiumCalculator(P904_Activity activity){
		return activity.premiumCalculator;
	}
	
	
	private String getSelectedMode(){
		return modeSpinner.getSelectedItem().toString();
	}
	/**
	 * Returns the live list, not a copy, so callers that change it change the activity's state.
	 */
	@SuppressWarnings("rawtypes")
	public static List getParentMembers(P904_Activity activity) {
	    return activity.parentMembers;
	}

	public static PlanModel getPlanModel(P904_Activity activity){
		return activity.planModel;
	}
	@Override
	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
		return false;
	}
	/**
	 * Fills one entry per whole age from min to max inclusive. For example, min 18 and max 65
	 * gives 48 strings, "18" to "65". If max is below min, the array size is negative and
	 * construction throws.
	 */
	private void buildAgeOptions() {
	    int min = defaults.getAgeMin(), max = defaults.getAgeMax();
	    ageOptions = new String[max - min + 1];
	    for (int i = 0, age = min; age <= max; i++, age++) {
	        ageOptions[i] = String.valueOf(age);
	    }
	}

	
	/**
	 * The next getSumAssured call reparses sumField.
	 */
	public static void resetSumCache(P904_Activity activity) {
	    activity.cachedSumAssured = Long.MIN_VALUE;
	}

	/**
	 * Builds and shows a modal dialog for one extra member. The age choices come from ageOptions,
	 * and DAB and term rider entry is enabled only when isTermEnabled. Reading and storing the
	 * entries into membersList, together with age and term, is left to PlanConfirmClickListener.
	 */
	@SuppressWarnings("rawtypes")
	public static void showAddMemberDialog(
	        final P904_Activity activity,
	        String[] ageOptions,
	        int age,
	        final int term,
	        boolean isTermEnabled,
	        MemberEntry currentMember,
	        String memberTitle,
	        final List membersList,
	        Boolean memberGender) {

	    // The dialog ignores back and outside taps, so only the Add and Cancel listeners close it.
	    final Dialog dialog = new Dialog(activity,
	            AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

	    // Android requires window features to be requested before setContentView, so this must
	    // stay above the content call.
	    dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
	    dialog.setCancelable(false);
	    dialog.setTitle(activity.getResources().getString(R.string.app_name));
	    dialog.setContentView(R.layout.other_members);

	    // Title TextView
	    ((TextView) dialog.findViewById(R.id.tvTitle)).setText(memberTitle);

	    // Fields
	    final EditText etName = (EditText) dialog.findViewById(R.id.etName);
	    // Field ids from the other_members layout; etSum receives the member's sum assured.
	    final EditText etSum  = (EditText) dialog.findViewById(R.id.etMSB);
	    final EditText etDab  = (EditText) dialog.findViewById(R.id.etDAB);
	    final EditText etTr   = (EditText) dialog.findViewById(R.id.etTR);

	    // Enable/disable optional fields
	    etDab.setEnabled(isTermEnabled);
	    // With isTermEnabled false, both rider fields are shown but cannot be edited.
	    etTr.setEnabled(isTermEnabled);

	    // Spinners
	    final Spinner ageSpinner = (Spinner) dialog.findViewById(R.id.age_spinner);
	    final Spinner genderSpinner = (Spinner) dialog.findViewById(R.id.gender_spinner);

	    // A null gender leaves the spinner free. true selects position 1 and false selects
	    // position 0, and then the spinner is locked so the relation fixes the gender.
	    if (memberGender != null) {
	        if (memberGender) genderSpinner.setSelection(1);
	        else genderSpinner.setSelection(0);

	        genderSpinner.setEnabled(false);
	    }

	    // Age dropdown
	    ArrayAdapter<String> ageAdapter =
	            new ArrayAdapter<String>(
	                    activity,
	                    android.R.layout.simple_spinner_item,
	                    ageOptions);

	    // The dropdown list uses the platform's dropdown row layout, while the closed spinner uses
	    // the simple item layout.
	    ageAdapter.setDropDownViewResource(
	            android.R.layout.simple_spinner_dropdown_item);

	    ageSpinner.setAdapter(ageAdapter);

	    // Buttons
	    Button btnAdd = (Button) dialog.findViewById(R.id.btnAdd);
	    Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

	    // ---------- CANCEL ----------
	    btnCancel.setOnClickListener(
	            new DialogDismissClickListener(activity, dialog));

	    // ---------- ADD ----------
	    btnAdd.setOnClickListener(
	            new PlanConfirmClickListener(
	                    activity,
	                    ageSpinner,
	                    etName,
	                    genderSpinner,
	                    currentMember,
	                    etSum,
	                    age,
	                    etDab,
	                    etTr,
	                    term,
	                    membersList,
	                    dialog));

	    // Layout size
	    dialog.getWindow().setLayout(
	            LayoutParams.MATCH_PARENT,
	            LayoutParams.WRAP_CONTENT);

	    // The left icon is applied after show, once the window's feature views exist.
	    dialog.show();

	    // Left icon
	    dialog.setFeatureDrawableResource(
	            Window.FEATURE_LEFT_ICON,
	            R.drawable.logodlg);
	}

    /**
     * Adds the base premiums of every non-deleted insured, spouse and child member to the main
     * proposer's premium. Parent members are not read here. It then fills every BIMData field the
     * result screen uses.
     */
    private void fillBimData(BIMData b) {
        int bPremium_Others=0, dab_Others=0, tr_Others=0, rPremium=0;
        
        // Insured Members
        for (int i = 0; i < insuredMembers.size(); i++) {
            // Entries flagged deleted stay in the list but add nothing to the totals.
            if (!insuredMembers.get(i).deleted) {
                bPremium_Others += insuredMembers.get(i).basePremium;
                dab_Others = insuredMembers.get(i).dabPremium;
                tr_Others = insuredMembers.get(i).trPremium;
                rPremium = insuredMembers.get(i).sumAssured;
            }
        }
        // Spouse Members
        for (int i = 0; i < spouseMembers.size(); i++) {
            if (!spouseMembers.get(i).deleted) {
                bPremium_Others += spouseMembers.get(i).basePremium;
                rPremium = spouseMembers.get(i).sumAssured;
            }
        }
        // Child Members
        for (int i = 0; i < childMembers.size(); i++) {
            if (!childMembers.get(i).deleted) {
                bPremium_Others += childMembers.get(i).basePremium;
                rPremium = childMembers.get(i).sumAssured;
            }
        }
        // Set BIMData fields
        b.setName(nameField.getText() != null ? nameField.getText().toString() : "");
        Calendar c = GregorianCalendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added. The string is day/month/year without zero
        // padding.
        b.setStrDate(c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR));
        b.setAge(getSelectedAge());
        b.setPlan(planNo);
        // Term and premium paying term both run to age 80. For example, age 30 gives 50 for each.
        int term = 80 - getSelectedAge();
        b.setTerm(term);
        b.setPpt(80 - getSelectedAge());
        b.setMode(getSelectedMode());
        b.setSumAssured((int) getTrSum());
        // The standard premium on the main sum assured, for the model's gender and the selected
        // age, plus the base premiums of the other members summed above.
        b.setBasicPremium(premiumCalculator.calculateStdPremium(getSelectedAge(), planModel.getGender(), (int) getSumAssured()) + bPremium_Others);
        b.setDabPremium(premiumCalculator.getDabCharge() + dab_Others);
        b.setTrPremium(premiumCalculator.getTermRiderCharge() + tr_Others);
        // The rider premium must be set before the service tax, because the tax is computed on
        // basic plus rider.
        b.setRiderPremium(b.getDabPremium() + b.getTrPremium());
        b.setServiceTax(premiumCalculator.getServiceTaxAmount(b.getBasicPremium() + b.getRiderPremium()));
        // Total = basic + rider + service tax. The no-rider total below applies the tax to the
        // basic premium alone.
        b.setTotalPremium(b.getBasicPremium() + b.getRiderPremium() + b.getServicetax());
        b.setTotalPremium_NO_Rider(premiumCalculator.getServiceTaxAmount(b.getBasicPremium()) + b.getBasicPremium());
        b.setAdvPreContinuation(false);
        b.setAdvPreYr(0);
        b.setAdvPreCount(0);
        b.setBonus(0);
        b.setFab(0);
        b.setSumDAB((int) planModel.getSumDAB());
		b.setSumTR((int) planModel.getSumTR());
		// Called on the class, so it sets a static value shared by every BIMData instance.
		BIMData.setTax(10);
		b.setModeFactor(modeFactor);
		b.setDabPremium(premiumCalculator.getDabCharge());
		b.setCirPremium(0);
    }


	
	/**
	 * Appends one table row for a member: a numbered checkbox used to select the row for deletion,
	 * followed by ten read-only cells. cnt picks the stripe colour, and rowCounter supplies the
	 * number shown.
	 */
	private void addMemberRow(final MemberEntry me, int cnt) {
		TableRow row=new TableRow(this);
		row.setLayoutParams(rowParams);
		// The checkbox receives the row and its member, presumably so a delete action can find
		// what is checked; it is built before rowCounter is incremented below.
		P904RowCheckBox cb=new P904RowCheckBox(this, this,rowCounter, row, me);
		// reference view for the row height; it is not added to the row
		TextView slno=new TextView(this);
		TextView name=new TextView(this);
		TextView age=new TextView(this);
		TextView gen=new TextView(this);
		TextView sa=new TextView(this);
		TextView term=new TextView(this);
		TextView pbasic=new TextView(this);
		TextView dabsa=new TextView(this);
		TextView trsa=new TextView(this);
		TextView ptotal=new TextView(this);
		TextView relation=new TextView(this);
		
		
		slno.setTextSize(18);
		name.setTextSize(18);
		age.setTextSize(18);
		gen.setTextSize(18);
		sa.setTextSize(18);
		term.setTextSize(18);
		pbasic.setTextSize(18);
		dabsa.setTextSize(18);
		trsa.setTextSize(18);
		ptotal.setTextSize(18);
		relation.setTextSize(18);

		
		slno.setGravity(Gravity.CENTER);
		name.setGravity(Gravity.LEFT);
		age.setGravity(Gravity.CENTER);
		gen.setGravity(Gravity.CENTER);
		sa.setGravity(Gravity.CENTER);
		term.setGravity(Gravity.CENTER);
		pbasic.setGravity(Gravity.CENTER);
		dabsa.setGravity(Gravity.CENTER);
		trsa.setGravity(Gravity.CENTER);
		ptotal.setGravity(Gravity.CENTER);
		relation.setGravity(Gravity.CENTER);
		
		
		// Even positions get the gradient and odd positions get white. Because cnt is carried
		// across the insured, spouse and child lists, striping alternates over the whole table.
		if((cnt%2)==0){
			cb.setBackgroundResource(R.drawable.gradient);
			slno.setBackgroundResource(R.drawable.gradient);
			gen.setBackgroundResource(R.drawable.gradient);
			name.setBackgroundResource(R.drawable.gradient);
			age.setBackgroundResource(R.drawable.gradient);
			sa.setBackgroundResource(R.drawable.gradient);
			term.setBackgroundResource(R.drawable.gradient);
			pbasic.setBackgroundResource(R.drawable.gradient);
			dabsa.setBackgroundResource(R.drawable.gradient);
			trsa.setBackgroundResource(R.drawable.gradient);
			ptotal.setBackgroundResource(R.drawable.gradient);
			relation.setBackgroundResource(R.drawable.gradient);
		}
		else{
			cb.setBackgroundColor(Color.WHITE);
			slno.setBackgroundColor(Color.WHITE);
			gen.setBackgroundColor(Color.WHITE);
			name.setBackgroundColor(Color.WHITE);
			age.setBackgroundColor(Color.WHITE);
			sa.setBackgroundColor(Color.WHITE);
			term.setBackgroundColor(Color.WHITE);
			pbasic.setBackgroundColor(Color.WHITE);
			dabsa.setBackgroundColor(Color.WHITE);
			trsa.setBackgroundColor(Color.WHITE);
			ptotal.setBackgroundColor(Color.WHITE);
			relation.setBackgroundColor(Color.WHITE);
		}
		
		// Pre-increment, so the first row after a reset shows 1.
		cb.setText((++rowCounter)+"");
		cb.setGravity(Gravity.CENTER);
		cb.setLines(1);
		cb.setTextSize(22);
		// The addView call below passes cellParams, which replace these weighted params on the
		// checkbox.
		cb.setLayoutParams(new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT,1f));
		
		name.setText(me.name);
		age.setText(me.age+"");
		gen.setText(me.gender);
		sa.setText(me.sumAssured+"");
		term.setText(me.term+"");
		pbasic.setText(me.basePremium+"");
		dabsa.setText(me.dab+"");
		trsa.setText(me.trSum+"");
		ptotal.setText(me.totalPremium+"");
		relation.setText(me.relation);
		
		int padding_in_px = 5;
		// Every cell gets the same height, one text line of 18sp plus 5 pixels, so the row stays a
		// single line high.
		int hp = slno.getLineHeight() + padding_in_px;
		slno.setHeight(hp);
		
		name.setHeight(hp);
		age.setHeight(hp);
		gen.setHeight(hp);
		sa.setHeight(hp);
		term.setHeight(hp);
		pbasic.setHeight(hp);
		dabsa.setHeight(hp);
		trsa.setHeight(hp);
		ptotal.setHeight(hp);
		relation.setHeight(hp);
		
		
		row.addView(cb,cellParams);
		row.addView(name,cellParams);
		row.addView(age,cellParams);
		row.addView(gen,cellParams);
		row.addView(sa,cellParams);
		row.addView(term,cellParams);
		row.addView(pbasic,cellParams);
		row.addView(dabsa,cellParams);
		row.addView(trsa,cellParams);
		row.addView(ptotal,cellParams);
		row.addView(relation,cellParams);
		
		// The black row background shows through the 1-pixel cell margins set in onCreate and
		// draws the grid lines.
		row.setBackgroundColor(Color.BLACK);
		memberTable.addView(row,new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
	}
	
	
	
	
	/**
	 * Checks a member's rider entries against the proposer's term rider sum and shows an alert for
	 * the first rule that fails. Empty or non-numeric text counts as 0.
	 */
	private boolean validateRiders(EditText dab,EditText tr) {
		long bsa =0,dba=0;
		try{
			bsa = Long.parseLong(tr.getText().toString());
		}catch(Exception ex){bsa = 0;}

		try{
			dba = Long.parseLong(dab.getText().toString());
		}catch(Exception ex){dba = 0;}

		// A member's term rider may not exceed the proposer's current trField value.
		if(bsa>getTrSum()){
			showAlert("Term Assurance Rider Should Not be Greater Than PI's Term Rider Sum i.e "+getTrSum());
			return false;
		}
		else if(bsa%25000!=0) {
			showAlert("Term Assurance Rider Sum Should be in Multiple of 25000");
			return false;
		}
		else if(dba>0 && bsa==0) {
			showAlert("Term Assurance Rider Option is Not Opted. So Accident Benefit Can Not Be Available.");
			return false;
		}
		else if(dba>bsa){
			showAlert("Accident Benefit Should Not Be Greater Than "+bsa);
			return false;
		}
		else
			return true;
	}
	
	public static boolean validateRidersFor(P904_Activity activity, EditText dab, EditText tr) {
	return activity.validateRiders(dab, tr);
}

	/**
	 * Reads the field again on every call, with no cache, so it always reflects the current text.
	 */
	private long getDabSum() {
		long dab = 0;
		try {
			dab = Long.parseLong(dabField.getText().toString());
		}catch (Exception ex) {
			dab = 0;
		}
		return dab;
	}
	public static long getDabValue(P904_Activity activity) {
	    return activity.getDabSum();
	}

	public static EditText getDabField(P904_Activity activity) {
	    return activity.dabField;
	}

	public static List getInsuredMembers(P904_Activity activity){
		return activity.insuredMembers;}
	
	/**
	 * Makes the field editable and reachable by touch and by keyboard navigation.
	 */
	private void enableTrField() {
		trField.setEnabled(true);
		trField.setFocusable(true);
		trField.setFocusableInTouchMode(true);
	}
	private void setDabText(String string) {
		dabField.setText(string);
	}
	/**
	 * Like getDabSum, this parses on every call, unlike the cached sum assured.
	 */
	private long getTrSum() {
		long tr = 0;
		try {
			tr = Long.parseLong(trField.getText().toString());
		}catch (Exception ex) {
			tr = 0;
		}
		return tr;
	}
	public static EditText getTrField(P904_Activity activity){
		return activity.trField;}

	public static List getSpouseMembers(P904_Activity activity){
		return activity.spouseMembers;}
	
	/**
	 * Asks defaults to recompute its FAB value first, then shows the result.
	 */
	private void resetFabField() {
		defaults.resetFab();
		int fabv = defaults.getFab();
		fabField.setText(String.valueOf(fabv));
	}

	private void setTrText(String string) {
		trField.setText(string);
	}
	public static List getChildMembers(P904_Activity activity){
		return activity.childMembers;}
	
	/**
	 * Opens a dialog listing every non-deleted insured, spouse and child member. Parent members
	 * are not listed. Delete is handled by RemoveCheckedItemsClickListener, which is given this
	 * activity. OK closes the dialog through DialogCancelClickListener.
	 */
	private void showMemberList(){
		final Dialog dialog;
		dialog = new Dialog(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);

		dialog.setCancelable(false);	
		dialog.setTitle(getResources().getString(R.string.app_name)); 
		dialog.setContentView(R.layout.member_list);
		
		MemberEntry me;
		// The table must be assigned before addMemberRow runs, because the rows go into
		// memberTable.
		memberTable = (TableLayout) dialog.findViewById(R.id.table);
		final Button del = (Button) dialog.findViewById(R.id.btnDelete);
		final Button ok = (Button)dialog.findViewById(R.id.btnOk);
		
		// cnt is shared by the three loops so that row stripes alternate across the whole table.
		int cnt=0;
		
		del.setOnClickListener(new RemoveCheckedItemsClickListener(this));
		ok.setOnClickListener(new DialogCancelClickListener(this, dialog));

		for(int i=0; i<insuredMembers.size(); i++){
			me = insuredMembers.get(i);if(me.deleted)continue;
			addMemberRow(me,++cnt);
		}
		
		for(int i=0; i<spouseMembers.size(); i++){
			me = spouseMembers.get(i);if(me.deleted)continue;
			addMemberRow(me,++cnt);
		}
		for(int i=0; i<childMembers.size(); i++){
			me = childMembers.get(i);if(me.deleted)continue;
			addMemberRow(me,++cnt);
		}
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dialog.show();
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.logodlg);
	
	}
	
	/**
	 * Shows a modal alert that the user can close only through the Ok button, which is handled by
	 * P904CancelListener.
	 */
	public final void showAlert(String text) {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(
				new ContextThemeWrapper(this,android.R.style.Theme_DeviceDefault_Dialog));
				alertbox.setMessage(text).setCancelable(false)
				.setPositiveButton("Ok",new P904CancelListener(this));

		AlertDialog alert = alertbox.create();
		alert.setIcon(R.drawable.logodlg);
		alert.setTitle(this.getResources().getString(R.string.title_activity_web));
		alert.show();
	}
	@Override
	public void onClick(View arg0) {
		if (arg0.getId() == submitButton.getId()) {
	    if (dobValid) {
	            // Clearing focus fires onFocusChange for the field being edited, so its value is
	            // validated before the validated flags are read.
	            if (focusedView != null)
	                focusedView.clearFocus();

	            // Premium paying term is fixed at 80 minus age, matching the term set elsewhere.
	            planModel.setPpt(80 - getSelectedAge());

	            Intent showToNewActivity = new Intent();
	            Bundle bundle = new Bundle();
	            BIMData b = new BIMData();

	            // Any field that failed validation ends submit with no message; each field's own
	            // focus handling has already refocused it.
	            if (!planModel.isSAValidated() || 
	                !planModel.isDABValidated() || 
	                !planModel.isTRValidated() || 
	                !planModel.isCIRValidated())
	            {
	                return;
	            }

	            // Copies the rider sums from the fields into the model; the CIR sum is fixed at 0.
	            planModel.setSumDAB(getDabSum());
	            planModel.setSumCIR(0L);
	            planModel.setSumTR(getTrSum());

	            // Uses the cached sum assured. A zero value, including text that could not be
	            // parsed, blocks submit with a toast.
	            if (getSumAssured() != 0) {
	                // The calculator's cache is cleared only when the plan's minimum CIR is
	                // positive.
	                if (0 < defaults.getCIRMin()) {
	                    premiumCalculator.resetCache();
	                }

	                fillBimData(b);
	                bundle.putSerializable("bim", b);
	                showToNewActivity.putExtra("bundle", bundle);

	                // The BIMData travels under the key "bim" inside a bundle stored under
	                // "bundle", and the activity closes right after setting the result.
	                setResult(RESULT_CANCELED, showToNewActivity);
	                finish();

	            } else {
	                Toast.makeText(getApplicationContext(),
	                        "Sum Assured Value Should Not be Zero.",
	                        Toast.LENGTH_SHORT).show();
	            }

	    } else {
	        Toast.makeText(getApplicationContext(),
	                "Invalid Date Of Birth.",
	                Toast.LENGTH_SHORT).show();
	    }

	} else if (arg0.getId() == continuationCheck.getId()) {
	    // Mirrors the checkbox state into the model on every click.
	    if (continuationCheck.isChecked())
	        planModel.setAdvPreContinuation(true);
	    else
	        planModel.setAdvPreContinuation(false);

	} else if (arg0.getId() == addMemberButton.getId()) {

	    // Triggers the pending field validation, as for submit.
	    focusedView.clearFocus();

	    // A member can be added only after a nonzero sum assured has passed validation. The two
	    // failures show different toasts.
	    if (getSumAssured() != 0) {
	        if (planModel.isSAValidated()) {

	            final Dialog dialog = new Dialog(
	                    new ContextThemeWrapper(
	                            P904_Activity.this,
	                            android.R.style.Theme_DeviceDefault_Dialog));

	            dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
	            dialog.setCancelable(false);

	            dialog.setTitle(
	                    getResources().getString(R.string.app_name));

	            dialog.setContentView(R.layout.menu_popup);

	            ListView lv = (ListView) dialog.findViewById(R.id.lvMenu);

	            TextView tv = new TextView(getApplicationContext());
	            tv.setText("Select Relation");

	            // ListView counts the header as position 0, so the three relations arrive at
	            // positions 1 to 3 in the item listener.
	            lv.addHeaderView(tv);

	            final String[] memberType = {
	                    "Spouse",
	                    "Children",
	                    "Parents"
	            };

	            ArrayAdapter<String> adapter =
	                    new ArrayAdapter<String>(
	                            P904_Activity.this,
	                            android.R.layout.simple_list_item_1,
	                            android.R.id.text1,
	                            memberType);

	            lv.setAdapter(adapter);

	            lv.setOnItemClickListener(
	                    new RelationTypeItemClickListener(
	                            P904_Activity.this,
	                            lv,
	                            dialog));

	            dialog.getWindow().setLayout(
	                    LayoutParams.MATCH_PARENT,
	                    LayoutParams.WRAP_CONTENT);

	            dialog.show();
	            dialog.setFeatureDrawableResource(
	                    Window.FEATURE_LEFT_ICON,
	                    R.drawable.logodlg);

	        } else {
	            Toast.makeText(getApplicationContext(),
	                    "Invalid HCB Value",
	                    Toast.LENGTH_LONG).show();
	        }

	    } else {
	        Toast.makeText(getApplicationContext(),
	                "Please Enter HCB Value",
	                Toast.LENGTH_LONG).show();
	    }

	} else if (arg0.getId() == viewMembersButton.getId()) {

	    // Resets numbering before the table is rebuilt.
	    rowCounter = 0;
	    showMemberList();
	}

		}
	@SuppressWarnings({ "deprecation", "rawtypes" })
	@SuppressLint("DefaultLocale")
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_p904_);
		extras = getIntent().getBundleExtra("bundle");

		planNumberView = (TextView) this.findViewById(R.id.plan_no_txtv);
		planNumberView.setText("904 (JEEVAN AROGYA)");
	
		insuredMembers = new ArrayList();
		spouseMembers = new ArrayList();
		childMembers = new ArrayList();
		parentMembers = new ArrayList();

		 planNo = 904; 

		// The 1-pixel margins leave gaps for the black row background in addMemberRow to show
		// through.
		cellParams=new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		cellParams.setMargins(1, 1, 1, 1);
		rowParams=new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		
		// The app's private databases directory, which the model and defaults classes receive as
		// their data location.
		String dbpath="/data/data/"+getPackageName()+"/databases/";
		
		
		// The order matters: defaults needs the model, the validator needs both, and the
		// calculator needs all three.
		planModel = new PlanModel("RATES_904", "CRITICAL","TR904","CRITICAL_PWB", "SLRIDERMAS","PLANS", "REBATE", dbpath,planNo);
		defaults	= new PlanDefaultValues(getApplicationContext(),dbpath,planModel);
		validator = new PlanValidator(getApplicationContext(), planModel,defaults);
		premiumCalculator = new RiderPremiumCalculator(getApplicationContext(), defaults,planModel,validator);
		
		planModel.setGender("MALE");
		
		// Needs defaults for the age range, and must run before ageAdapter is built from
		// ageOptions.
		buildAgeOptions();
		
		continuationCheck = (CheckBox)findViewById(R.id.conti_cb);
		ageSpinner=(Spinner)findViewById(R.id.age_spinner);
		termSpinner=(Spinner)findViewById(R.id.term_spinner);
		pptSpinner=(Spinner)findViewById(R.id.ppt_spinner);
		nopSpinner=(Spinner)findViewById(R.id.nop_spin);
		modeSpinner=(Spinner)findViewById(R.id.mode_spinner);
		yearSpinner=(Spinner)findViewById(R.id.year_spin);
		genderSpinner=(Spinner)findViewById(R.id.gender_spinner);

		ArrayAdapter<String> ageAdapter
		= new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,ageOptions);
		ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,defaults.getPlanModes());
		modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ageSpinner.setAdapter(ageAdapter);
		modeSpinner.setAdapter(modeAdapter);

		
		nameField =(EditText)findViewById(R.id.name_etxt);
		focusedView=nameField;
		sumField =(EditText)findViewById(R.id.sum_etxt);
		dabField=(EditText)findViewById(R.id.dab_etxt);
		dabField.setTextColor(Color.BLACK);
		trField=(EditText)findViewById(R.id.tr_etxt);
		trField.setTextColor(Color.BLACK);
		bonusField=(EditText)findViewById(R.id.bonus_etxt);
		bonusField.setText("0");
		fabField=(EditText)findViewById(R.id.fab_etxt);
		fabField.setText("0");

		continuationCheck.setFocusable(false);
		continuationCheck.setFocusableInTouchMode(false);

		submitButton=(Button)findViewById(R.id.button1);
		addMemberButton = (Button)findViewById(R.id.btnAdd);
		viewMembersButton = (Button)findViewById(R.id.btnView);
		
		// Each editable sum field gets its own watcher that knows which field it watches.
		sumField.addTextChangedListener(new P904FieldWatcher(this,sumField));
		dabField.addTextChangedListener(new P904FieldWatcher(this, dabField));
		trField.addTextChangedListener(new P904FieldWatcher(this, trField));
		
		
		
		// Item selection for all six spinners goes to onItemSelected, which tells them apart by
		// id.
		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		yearSpinner.setOnItemSelectedListener(this);
		nopSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);
		genderSpinner.setOnItemSelectedListener(this);

		sumField.setOnFocusChangeListener(this);
		dabField.setOnFocusChangeListener(this);
		trField.setOnFocusChangeListener(this);
		

		submitButton.setOnClickListener(this);
		addMemberButton.setOnClickListener(this);
		viewMembersButton.setOnClickListener(this);
		continuationCheck.setOnClickListener(this);

		
		
		Bundle data = extras;


		
		// When a plan was already added, the age and name are restored from the extras and then
		// locked so they cannot change.
		boolean bln_plan_added=data.getBoolean("PLAN_ADDED");

		if(bln_plan_added){
			try{	
				ArrayAdapter<String> myAdap=(ArrayAdapter<String>) ageSpinner.getAdapter();
				// The adapter holds decimal strings, so the stored int age is converted before the
				// position lookup.
				int spinnerPosition = myAdap.getPosition(String.valueOf(data.getInt("AGE")));
				ageSpinner.setSelection(spinnerPosition);
				nameField.setText(data.getString("NAME"));

			}catch(Exception e){
				// A failure here is only logged; the fields below are still locked.
				e.printStackTrace();
			}
		}
		ageSpinner.setEnabled(!bln_plan_added);
		nameField.setEnabled(!bln_plan_added);
		nameField.setFocusable(!bln_plan_added);
		nameField.setFocusableInTouchMode(!bln_plan_added);
		
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
		}
	@SuppressLint("DefaultLocale")
	@Override
	public void onFocusChange(View arg0, boolean arg1) {
		if (arg0.getId() == sumField.getId()) {
			if (!arg1) {
				final long gsa = getSumAssured();
				
				// gsa is the cached sum, so a value already validated skips revalidation and only
				// restores the SA flag.
				if(lastValidatedSum!=gsa) {
					validator.validateSumAssured(gsa);
					if(!planModel.isSAValidated()){
						// Posted so that the refocus runs after the current focus change has
						// finished.
						sumField.post(new FocusFirstFieldTask(this));
					}else {
						getSumAssured();
						defaults.getTRMin();
						planModel.setFABColumn(gsa);
						planModel.setDABValidated(true);
						planModel.setTRValidated(true);
						planModel.setCIRValidated(true);
						// Each rider sum starts at 100 times the sum assured. For example, 2000
						// gives 200000 for both DAB and the term rider.
						planModel.setSumTR(getSumAssured()*100);
						planModel.setSumDAB(getSumAssured()*100);
						resetFabField();
						// Mark only if successfully validated
						lastValidatedSum = gsa;
					}
				} else if(lastValidatedSum == gsa) {
					planModel.setSAValidated(true);
				}
			} else if (arg1) {
				// Remembered so that submit and add-member can clear this field's focus first.
				focusedView=sumField;
			}

		} else if(arg0.getId() == dabField.getId()){
			if (!arg1) {
				final long dab = getDabSum();
				// Unlike the sum assured, DAB is revalidated on every focus loss, even when the
				// value is unchanged.
				validator.validateDAB(dab);

				if(!planModel.isDABValidated()){
					dabField.post(new FocusSecondFieldTask(this));

				}
				else if(lastDab!=dab){
					if(planModel.isDABValidated()){
						lastDab=dab;
					}
				}
			} else if (arg1) {

				
				// A validated field is refilled from the model. A DAB sum of 0 is replaced by the
				// maximum defaults allows for the current sum assured.
				if(planModel.isDABValidated()){
					if(planModel.getSumDAB() == 0){
						setDabText(defaults.getDABMax(planModel.getSumAssured())+"");
					}
					else
						setDabText(planModel.getSumDAB()+"");
				}
				focusedView=dabField;
			}
		} else if(arg0.getId() == trField.getId()){
			if (!arg1) {
				final long m = getTrSum();
				// Same flow as DAB: validate on every focus loss, and refocus through a posted
				// task on failure.
				validator.validateTR(m);

				if(!planModel.isTRValidated()){
					trField.post(new FocusThirdFieldTask(this));

				}
				else if(lastTr!=m){
					if(planModel.isTRValidated()){
						lastTr=m;
					}
				}
			} else if (arg1) {
					// A term rider sum of 0 is replaced by the maximum defaults allows for the sum
					// assured.
					if(planModel.isTRValidated()){
						if(planModel.getSumTR() == 0){
							setTrText(defaults.getTRMax(planModel.getSumAssured())+"");
						}
						else
							setTrText(planModel.getSumTR()+"");
					}
					focusedView=trField;
				}
			}
		
	}


	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		if (arg0.getId()==modeSpinner.getId()) {
			selectedMode=getSelectedMode();
			planModel.setMode(selectedMode);
			if(previousMode != selectedMode){
				// Mode values are recomputed only when the term spinner has a selection. Otherwise
				// previousMode stays unchanged, so the next mode selection tries again.
				if(termSpinner.getSelectedItem()!=null){

					String m = modeSpinner.getSelectedItem().toString();
					// Maps the mode to the fraction of a year per installment and to installments
					// per year. All three monthly variants give 1/12 and 12. A mode not listed
					// keeps the previous values.
					if (m.equalsIgnoreCase("Yearly")) {
						modeYears=1;
						modeFactor = 1;
					} else if (m.equalsIgnoreCase("Half Yearly")) {
						modeYears=0.5;
						modeFactor = 2;
					} else if (m.equalsIgnoreCase("Quarterly")) {
						modeYears=0.25;
						modeFactor = 4;
					} else if (m.equalsIgnoreCase("Monthly")) {
						modeYears=0.08333333333333333;
						modeFactor = 12;
					} else if (m.equalsIgnoreCase("MONTHLY (ECS)")) {
						modeYears=0.08333333333333333;
						modeFactor = 12;
					}else if (m.equalsIgnoreCase("SSS")) {
						modeYears=0.08333333333333333;
						modeFactor = 12;
					}
					planModel.setModeYears(modeYears);

					previousMode = selectedMode;
				}
			}

		}
		else if (arg0.getId()==termSpinner.getId()) {
			// The term is always 80 minus the selected age, whichever term item was picked. For
			// example, age 45 gives 35.
			termYears = 80-getSelectedAge();
			planModel.setTerm(termYears);
			// setPpt must run before getPpt so that the premium paying term choices match the new
			// term.
			defaults.setPpt();
			String[] pptArray=defaults.getPpt();
			ArrayAdapter<String> pptAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pptArray);
			pptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			pptSpinner.setAdapter(pptAdapter);
			// Bonus and FAB are recomputed by defaults and shown for the new term.
			defaults.resetBonus();

			int bonusV = defaults.getBonus();
			bonusField.setText(String.valueOf(bonusV));
			
			resetFabField();

			
			// The term rider field ends up editable either way. When the rider does not apply, its
			// value is first set to 0.
			if (validator.isTRApplicable()) {
				enableTrField();
				// Clearing focus from the sum field runs its focus-loss validation.
				sumField.clearFocus();
			    
			} else {
				trField.setText("0");
				enableTrField();
			}

			if(lastTerm != termYears){
				lastTerm = termYears;

			}


		} else if (arg0.getId()==ageSpinner.getId()) {
			// Keeps the model's age and term, 80 minus age, in step with the spinner, and marks
			// the term rider as valid again.
			planModel.setAge(getSelectedAge());
			planModel.setTerm(80-getSelectedAge());
			planModel.setTRValidated(true);

		} else if (arg0.getId()==genderSpinner.getId()) {
			// The model stores the spinner's text as the gender used by the premium calculation.
			planModel.setGender(genderSpinner.getSelectedItem().toString());
		}
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	


	
}
