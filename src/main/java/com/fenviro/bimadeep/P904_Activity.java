/*
 * Runs the entry screen for plan 904. It collects the proposer's age, gender, mode, HCB sum and
 * rider sums, keeps a shared PlanModel up to date as each field changes, and on submit builds a
 * BIMData object and a bundle for HealthPresentationActivity. onCreate creates PlanModel, the
 * ValuesPlan_904 defaults, PlanValidator and PremiumCalculator904 together, and all of them read
 * and write the same PlanModel. Validated flags set when a field loses focus therefore gate the
 * later submit and add-relation actions. Dependents live in three OtherMembers lists (spouse,
 * children, parents), which are filled through a dialog and shown in a table dialog. Public static
 * methods that take the activity as an argument expose its private state and helpers to code
 * outside this class.
 */
package com.fenviro.bimadeep;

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

import com.ixtalix.tab_bimadeep.R;

import bellatra.BIMData;
import bellatra.DefaultValues;

import norvorix.P904TrFocusRunnable;
import norvorix.MemberTypeItemClickListener;
import norvorix.DismissDialogClickListener;
import norvorix.AddMemberClickListener;
import norvorix.DeleteSelectedClickListener;
import norvorix.P904DismissDialogClickListener;
import norvorix.CancelDialogClickListener;
import norvorix.MemberCheckBox;
import norvorix.ActivityFieldTextWatcher;
import norvorix.SumFocusRunnable;
import norvorix.ClearDobListener;
import norvorix.DobClickListener;
import norvorix.DabFocusRunnable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import sellaren.OtherMembers;
import sellaren.PlanModel;
import sellaren.PlanValidator;
import sellaren.PremiumCalculator904;
import sellaren.ValuesPlan_904;

/**
 * Registers itself as the listener for clicks, focus changes, spinner selections, touches and
 * editor actions, so onClick, onFocusChange and onItemSelected tell their sources apart by
 * comparing view ids.
 */
public class P904_Activity extends Activity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

	/**
	 * Epoch milliseconds taken in onCreate; other code reads it through getStartTime.
	 */
	private long startTime;
	private Bundle extraBundle;
	/**
	 * The sum, DAB or TR field that last gained focus, starting as the name field. onClick calls
	 * clearFocus on it, so it must never be null.
	 */
	private View focusedView;
	private Button submitButton;
	private CheckBox continuationCheck;
	private EditText nameField;
	private Spinner ageSpinner;
	private TableLayout memberTable;
	private TableRow.LayoutParams cellParams;
	TextView planNoView;
	private DefaultValues planValues;
	private String dobText;
	/**
	 * Entries flagged deleted stay in these lists; premium totals and the member table skip them.
	 */
	private List spouseMembers;
	private PlanModel planModel;
	private PlanValidator planValidator;
	private PremiumCalculator904 premiumCalculator;
	public boolean pendingFlag;
	private String[] ageOptions;
	private long birthDateMillis;
	private Button addRelationButton;
	private EditText bonusField;
	private Spinner termSpinner;
	private TableRow.LayoutParams rowParams;
	private String selectedMode;
	private List childMembers;
	private Button viewMembersButton;
	private EditText fabField;
	private Spinner pptSpinner;
	private List parentMembers;
	private EditText sumField;
	private Spinner modeSpinner;
	private List extraMembers;
	private EditText dabField;
	private Spinner yearSpinner;
	private EditText trField;
	private Spinner nopSpinner;
	/**
	 * Pre-tax premium from the last fillPresentationData run. In YEARLY and All modes it is the
	 * yearly figure; in HALF YEARLY mode it is the figure before halving.
	 */
	int totalPremium;
	private Spinner genderSpinner;

	/**
	 * Today's date parts, captured in onCreate. The month is 1-based (Calendar.MONTH plus one),
	 * and the static setters let other code overwrite all three.
	 */
	private int currentYear;
	private int currentMonth;
	private int currentDay;
	private int planNumber;
	
	/**
	 * Stays null until code outside this class stores a dialog through setDobDialog.
	 */
	private DatePickerDialog dobDialog = null;
	/**
	 * applyDob sets this to false when the age worked out from a date of birth is outside the plan
	 * range; setAgeValid sets it back to true.
	 */
	private boolean ageValid = true;
	/**
	 * -1 means no value has been accepted yet. onFocusChange compares new field values against
	 * these to skip revalidating an unchanged sum and to record the last DAB and TR values that
	 * passed.
	 */
	private long lastSumAssured = -1;
	private int lastTerm = -1;
	private int term = 0;
	private long lastDab = -1;
	private long lastTr = -1;
	private long lastFab = -1;
	/**
	 * Empty until the mode spinner first reports a selection.
	 */
	private String lastMode = "";

	/**
	 * Parses the selected spinner label, which comes from ageOptions and so is numeric; it throws
	 * a NullPointerException if nothing is selected.
	 */
	private int getAge() {
		return Integer.parseInt(this.ageSpinner.getSelectedItem().toString());
	}
	
	public static int getCurrentMonth(P904_Activity activity) {
		return activity.currentMonth;
	}

	public static long getStartTime(P904_Activity activity) {
		return activity.startTime;
	}

	public static DatePickerDialog getDobDialog(P904_Activity activity) {
		return activity.dobDialog;
	}

	public static EditText getSumField(P904_Activity activity) {
		return activity.sumField;
	}

	public static DefaultValues getPlanValues(P904_Activity activity) {
		return activity.planValues;
	}

	private String getMode() {
		return this.modeSpinner.getSelectedItem().toString();
	}
	
	/**
	 * Left-pads single values, so "7" becomes "07" while "12" is unchanged; text that is not a
	 * number throws NumberFormatException.
	 */
	public static String padTwoDigits(String s) {
		if (Integer.parseInt(s) < 10)
			return "0" + s;
		else
			return s;
	}
	
	public static List getExtraMembers(P904_Activity activity) {
		return activity.extraMembers;
	}

	public static PlanModel getPlanModel(P904_Activity activity) {
		return activity.planModel;
	}

	public static PremiumCalculator904 getPremiumCalculator(P904_Activity activity) {
		return activity.premiumCalculator;
	}

	/**
	 * Fills ageOptions with every whole age from the plan minimum to the maximum inclusive. For
	 * example, min 18 and max 65 give 48 labels, "18" through "65". When the max is exactly one
	 * below the min the array is empty.
	 */
	private void buildAgeOptions() {
		int minAge = this.planValues.getAgeMin();
		int maxAge = this.planValues.getAgeMax();
		this.ageOptions = new String[maxAge - minAge + 1];
		
		int index = 0;
		while (minAge <= maxAge) {
			this.ageOptions[index] = String.valueOf(minAge);
			minAge++;
			index++;
		}
	}
	
	/**
	 * Long.MIN_VALUE marks "not parsed yet". getSumAssured fills the cache on first use, and
	 * resetSumAssuredCache must be called after the sum text changes, or later reads return the
	 * old value.
	 */
	private long sumAssuredCache = Long.MIN_VALUE;
	
	/**
	 * Start at the yearly values (1 year per instalment, 1 instalment per year) until a mode is
	 * chosen on the mode spinner.
	 */
	private double modeYears = 1;
	private int modeFactor = 1;

	public static void resetSumAssuredCache(P904_Activity activity) {
		activity.sumAssuredCache = Long.MIN_VALUE;
	}
	
	/**
	 * Parses the sum field at most once per cache reset. Empty or non-numeric text is cached as 0,
	 * which the submit and add-relation checks treat as "no HCB entered".
	 */
	private long getSumAssured() {
		if (sumAssuredCache == Long.MIN_VALUE) {
			try {
				sumAssuredCache = Long.parseLong(this.sumField.getText().toString());
			} catch (Exception e) {
				sumAssuredCache = 0L;
			}
		}
		return sumAssuredCache;
	}

	public static void setCurrentYear(P904_Activity activity, int currentYear) {
		activity.currentYear = currentYear;
	}

	public static void setBirthDateMillis(P904_Activity activity, long birthDateMillis) {
		activity.birthDateMillis = birthDateMillis;
	}
	
	/**
	 * Writes the stored dobText into the DOB box, then checks the caller's year, month and day
	 * differences against the plan's age range and selects the matching age on the spinner.
	 */
	public static void applyDob (P904_Activity activity, long yearsDiff, long monthsDiff, long daysToCurrentDate) {
		((EditText) activity.findViewById(R.id.edDOB)).setText(activity.dobText);

		int ageToAttain = (int) yearsDiff;
		int minAge = activity.planValues.getAgeMin();
		int maxAge = activity.planValues.getAgeMax();

		// The lower bound uses whole years, but the upper bound counts the round-up. With max 65,
		// 65 years 7 months with days past the current date becomes 66 and is rejected, while 65
		// years 5 months passes as 65.
		if ((ageToAttain >= minAge) && (ageToAttain + (monthsDiff >= 6 && daysToCurrentDate > 0 ? 1 : 0) <= maxAge)) {
			activity.ageValid = true;
			int newPos;
			
			ArrayAdapter adp1 = (ArrayAdapter) activity.ageSpinner.getAdapter();
			// The range check keeps the age within min to max, and ageOptions covers exactly that
			// range, so getPosition finds a real index here.
			int pos = adp1.getPosition(ageToAttain+"");
			// Six or more extra months, with days past the current date, round the age up by one.
			// For example, 34 years 7 months becomes 35. The range check above counts this bump.
			if (monthsDiff >= 6 && daysToCurrentDate > 0){
				pos = adp1.getPosition(++ageToAttain+""); // plus one for "on the month" days
				newPos = pos;
			} else {
				newPos = pos;
			}
			
			activity.ageSpinner.setSelection(newPos);
		}
		else {
			// On rejection the spinner keeps its previous age, and only the flag and a toast
			// report the problem.
			activity.ageValid = false;
			Toast.makeText(activity.getApplicationContext(), "This Age is Not Applicable For This Plan.", Toast.LENGTH_LONG).show();
		}
	}

	public static void setDobDialog(P904_Activity activity, DatePickerDialog dialog) {
		activity.dobDialog = dialog;
	}

	public static void setDobText(P904_Activity activity, String string) {
		activity.dobText = string;
	}

	/**
	 * Builds the add-member dialog for one relation type. AddMemberClickListener receives all the
	 * inputs, the member list to add to and the dialog to close, so this method only wires the
	 * views.
	 */
	public static void showAddMemberDialog(final P904_Activity activity, String[] ageSlab,
			int othersCons, int dabValue, boolean riderOption,
			OtherMembers om, String memberType, List list, Boolean male) {
		final Dialog oDialog = new Dialog(activity, 5);
		// Android requires window features to be requested before setContentView; the icon
		// drawable is applied only after show.
		oDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		oDialog.setCancelable(false);
		oDialog.setTitle(activity.getResources().getString(R.string.app_name));
		oDialog.setContentView(R.layout.other_members);

		TextView tvTitile = (TextView) oDialog.findViewById(R.id.tvTitle);
		tvTitile.setText(memberType);
		final EditText etName = (EditText) oDialog.findViewById(R.id.etName);
		final EditText etMsb = (EditText) oDialog.findViewById(R.id.etMSB);
		final EditText etDAB = (EditText) oDialog.findViewById(R.id.etDAB);
		final EditText etTR = (EditText) oDialog.findViewById(R.id.etTR);
		// When riderOption is false the DAB and TR boxes stay disabled, so the member is entered
		// without those sums.
		etDAB.setEnabled(riderOption);
		etTR.setEnabled(riderOption);
		final Spinner ageSpinner = (Spinner) oDialog.findViewById(R.id.age_spinner);
		final Spinner genderSpinner = (Spinner) oDialog.findViewById(R.id.gender_spinner);
		// A null gender leaves the spinner free to choose. True selects position 1 and false
		// selects position 0, and either locks the spinner.
		if (male != null) {
			if (male)
				genderSpinner.setSelection(1);
			else
				genderSpinner.setSelection(0);
			genderSpinner.setEnabled(false);
		}

		// Arrays
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, ageSlab);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ageSpinner.setAdapter(adapter);

		Button btnOk = (Button) oDialog.findViewById(R.id.btnAdd);
		Button btnCancel = (Button) oDialog.findViewById(R.id.btnCancel);

		// if button is clicked, close the custom dialog
		btnCancel.setOnClickListener(new DismissDialogClickListener(activity, oDialog));
		btnOk.setOnClickListener(new AddMemberClickListener(activity, ageSpinner, etName, genderSpinner, om, etMsb, othersCons, etDAB, etTR, dabValue, list, oDialog));

		oDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		oDialog.show();
		oDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.logodlg);
	}
	
	private void fillPresentationData(BIMData data, Bundle extraBundle) {
		// The accumulators are fields, so they are zeroed on every call; otherwise a second submit
		// would add the members' premiums twice.
		memberPremium = 0;
		memberHalfPremium = 0;
		for (int i = 0; i < spouseMembers.size(); i++) {
			if (!((OtherMembers) spouseMembers.get(i)).isDeleted()) {
				memberPremium = memberPremium + ((OtherMembers) spouseMembers.get(i)).getPremium();
				// Each member's half-yearly premium is halved before it is added, so
				// memberHalfPremium already holds instalment amounts.
				memberHalfPremium = memberHalfPremium + ((OtherMembers) spouseMembers.get(i)).getPremiumH() / 2;
				// These four fields are assigned, not summed, so after the loop they hold the
				// values from the last non-deleted spouse in list order.
				memberDab = ((OtherMembers) spouseMembers.get(i)).getPremiumDAB();
				memberDabHalf = ((OtherMembers) spouseMembers.get(i)).getPremiumDABH();
				memberTr = ((OtherMembers) spouseMembers.get(i)).getPremiumTR();
				memberTrHalf = ((OtherMembers) spouseMembers.get(i)).getPremiumTRH();
				int memberSA = ((OtherMembers) spouseMembers.get(i)).getMsb();
			}
		}
		
		for (int i = 0; i < childMembers.size(); i++) {
			if (!((OtherMembers) childMembers.get(i)).isDeleted()) {
				memberPremium = memberPremium + ((OtherMembers) childMembers.get(i)).getPremium();
				memberHalfPremium = memberHalfPremium + ((OtherMembers) childMembers.get(i)).getPremiumH() / 2;
				int memberSA = ((OtherMembers) childMembers.get(i)).getMsb();
			}
		}
		
		for (int i = 0; i < parentMembers.size(); i++) {
			if (!((OtherMembers) parentMembers.get(i)).isDeleted()) {
				memberPremium = memberPremium + ((OtherMembers) parentMembers.get(i)).getPremium();
				memberHalfPremium = memberHalfPremium + ((OtherMembers) parentMembers.get(i)).getPremiumH() / 2;
				int memberSA = ((OtherMembers) parentMembers.get(i)).getMsb();
			}
		}
		
		// b becomes true as soon as any dependent list has an entry, and info joins the proposer's
		// name with each dependent's name using " , ".
		boolean b = false;
		String info = getName(); 
		
		for (int i = 0; i < childMembers.size(); i++) {
			info += " , " + ((OtherMembers) childMembers.get(i)).getName();
			b = true;
		}

		for (int i = 0; i < spouseMembers.size(); i++) {
			info += " , " + ((OtherMembers) spouseMembers.get(i)).getName();
			b = true;
		}

		for (int i = 0; i < parentMembers.size(); i++) {
			info += " , " + ((OtherMembers) parentMembers.get(i)).getName();
			b = true;
		}
		
		data.setHCB((int) getSumAssured());
		data.setName(getName());
		Calendar calendar = GregorianCalendar.getInstance();
		data.setStrDate(calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR));
		data.setAge(getAge());
		data.setPlan(planNumber);
		// Term and premium-paying term both run to age 80. For example, age 30 gives 50 for each.
		data.setTerm(80 - getAge());
		data.setPpt(80 - getAge());
		data.setMode(getMode());
		data.setSumAssured((int) getTrSum());
		data.setBonus(0);
		data.setFab(0);
		data.setSumDAB((int) planModel.getSumDAB());
		data.setSumTR((int) planModel.getSumTR());
		
		BIMData.setTax(10);
		// modeFactor is the instalments-per-year count set by the mode spinner: 1, 2, 4 or 12.
		data.setModeFactor(modeFactor);
		data.setDabPremium(this.premiumCalculator.getDABPremium());
		data.setCirPremium(0);
		
		String mode = getMode();
		extraBundle.putString("mode", mode);
		
		extraBundle.putString("plan_no", "904");
		extraBundle.putString("plan", "904 (JEEVAN AROGYA)");
		extraBundle.putString("name", getName());
		extraBundle.putInt("age", getAge());
		extraBundle.putInt("term", 80 - getAge());
		extraBundle.putInt("ppt", 80 - getAge());
		extraBundle.putInt("sum", (int) getSumAssured());
		
		// All mode fills both the yearly and the half-yearly keys. The yearly total is the
		// proposer's premium plus memberPremium, and tp adds the tax from addServiceTax. For
		// example, 5000 plus 1000 gives pre 6000.
		if (mode.equals("All")) {
			planModel.setMode("YEARLY");
			totalPremium = premiumCalculator.getPremiumPI(getAge(), planModel.getGender(), (int) getSumAssured()) + memberPremium;
			
			int tax = this.premiumCalculator.addServiceTax(totalPremium);
			
			extraBundle.putString("pre", String.valueOf(totalPremium));
			extraBundle.putString("tax", String.valueOf((tax)));
			extraBundle.putString("tp", String.valueOf((totalPremium) + tax));

			// The model's mode is switched before the second getPremiumPI call so that the
			// half-yearly rate is used; that figure is then halved for the instalment values.
			planModel.setMode("HALF YEARLY");
			int halfPremium = premiumCalculator.getPremiumPI(getAge(), planModel.getGender(), (int) getSumAssured()) + memberPremium;
			tax = this.premiumCalculator.addServiceTax(halfPremium / 2);
			extraBundle.putString("preH", String.valueOf((halfPremium / 2)));
			extraBundle.putString("taxH", String.valueOf((tax)));
			extraBundle.putString("tpH", String.valueOf((halfPremium / 2) + tax));

		} else if (mode.equals("YEARLY")) {
			planModel.setMode("YEARLY");
			totalPremium = premiumCalculator.getPremiumPI(getAge(), planModel.getGender(), (int) getSumAssured()) + memberPremium;
			int tax = this.premiumCalculator.addServiceTax(totalPremium);
			extraBundle.putString("pre", String.valueOf(totalPremium));
			extraBundle.putString("tax", String.valueOf((tax)));
			extraBundle.putString("tp", String.valueOf((totalPremium) + tax));
			// Only the yearly figures apply here, so the half-yearly keys carry the text "N/A" for
			// the next screen.
			extraBundle.putString("preH", "N/A");
			extraBundle.putString("taxH", "N/A");
			extraBundle.putString("tpH", "N/A");

		} else if (mode.equals("HALF YEARLY")) {
			// The yearly keys are "N/A"; the half-yearly figures come from the full HALF YEARLY
			// premium divided by 2.
			extraBundle.putString("pre", "N/A");
			extraBundle.putString("tax", "N/A");
			extraBundle.putString("tp", "N/A");
			planModel.setMode("HALF YEARLY");
			totalPremium = premiumCalculator.getPremiumPI(getAge(), planModel.getGender(), (int) getSumAssured()) + memberPremium;
			
			int tax = this.premiumCalculator.addServiceTax(totalPremium / 2);
			extraBundle.putString("preH", String.valueOf(totalPremium / 2));
			extraBundle.putString("taxH", String.valueOf((tax / 2)));
			extraBundle.putString("tpH", String.valueOf((totalPremium / 2) + (tax / 2)));
		}
		
		// Puts back the user's mode after the branches above switched it temporarily for the
		// calculator.
		planModel.setMode(mode);

		extraBundle.putString("info", info);
		extraBundle.putBoolean("b", b);
		extraBundle.putInt("premium", totalPremium);
	}
	
	/**
	 * Running totals rebuilt by each fillPresentationData call from the non-deleted members.
	 */
	int memberPremium = 0;
	int memberDab = 0;
	int memberTr = 0;
	int memberHalfPremium = 0;
	int memberDabHalf = 0;
	int memberTrHalf = 0;

	/**
	 * Serial number for the next table row; onClick resets it before showMemberList so that
	 * numbering starts at 1.
	 */
	private int rowCount = 0;

	/**
	 * Appends one eleven-cell row for a member: a numbered checkbox, then name, age, gender, msb,
	 * DAB, premium, rider premium, service tax, total and relation.
	 */
	private void addMemberRow(OtherMembers om, int index) {
		TableRow row1 = new TableRow(this);
		row1.setLayoutParams(rowParams);
		
		// The checkbox receives rowCount before the increment below, so it carries the row's
		// zero-based position as well as its row and member.
		MemberCheckBox mcb = new MemberCheckBox(this, this, rowCount, row1, om);
		
		TextView tv1 = new TextView(this);
		TextView tv2 = new TextView(this);
		TextView tv3 = new TextView(this);
		TextView tv4 = new TextView(this);
		TextView tv5 = new TextView(this);
		TextView tv6 = new TextView(this);
		TextView tv7 = new TextView(this);
		TextView tv8 = new TextView(this);
		TextView tv9 = new TextView(this);
		TextView tvA = new TextView(this);
		TextView tvB = new TextView(this);

		tv1.setTextSize(18);
		tv2.setTextSize(18);
		tv3.setTextSize(18);
		tv4.setTextSize(18);
		tv5.setTextSize(18);
		tv6.setTextSize(18);
		tv7.setTextSize(18);
		tv8.setTextSize(18);
		tv9.setTextSize(18);
		tvA.setTextSize(18);
		tvB.setTextSize(18);

		tv1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		tv2.setGravity(Gravity.LEFT);
		tv3.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		tv4.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		tv5.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		tv6.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		tv7.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		tv8.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		tv9.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		tvA.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		tvB.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

		// index counts only the visible rows, so even rows get the gradient and odd rows plain
		// white, giving alternate stripes.
		if ((index % 2) == 0) {
			mcb.setBackgroundResource(R.drawable.gradient);
			tv1.setBackgroundResource(R.drawable.gradient);
			tv3.setBackgroundResource(R.drawable.gradient);
			tv2.setBackgroundResource(R.drawable.gradient);
			tv4.setBackgroundResource(R.drawable.gradient);
			tv5.setBackgroundResource(R.drawable.gradient);
			tv6.setBackgroundResource(R.drawable.gradient);
			tv7.setBackgroundResource(R.drawable.gradient);
			tv8.setBackgroundResource(R.drawable.gradient);
			tv9.setBackgroundResource(R.drawable.gradient);
			tvA.setBackgroundResource(R.drawable.gradient);
			tvB.setBackgroundResource(R.drawable.gradient);
		} else {
			mcb.setBackgroundColor(Color.WHITE);
			tv1.setBackgroundColor(Color.WHITE);
			tv3.setBackgroundColor(Color.WHITE);
			tv2.setBackgroundColor(Color.WHITE);
			tv4.setBackgroundColor(Color.WHITE);
			tv5.setBackgroundColor(Color.WHITE);
			tv6.setBackgroundColor(Color.WHITE);
			tv7.setBackgroundColor(Color.WHITE);
			tv8.setBackgroundColor(Color.WHITE);
			tv9.setBackgroundColor(Color.WHITE);
			tvA.setBackgroundColor(Color.WHITE);
			tvB.setBackgroundColor(Color.WHITE);
		}
		
		mcb.setText(++rowCount + "");
		mcb.setGravity(Gravity.CENTER);
		mcb.setLines(1);
		mcb.setTextSize(22f);
		// Width 0 with weight 1 lets the number cell take its share of the row's spare width
		// instead of wrapping its text.
		mcb.setLayoutParams(new TableRow.LayoutParams(0,
				TableRow.LayoutParams.WRAP_CONTENT, 1f));

		tv2.setText(om.getName());
		tv3.setText(om.getAge() + "");
		tv4.setText(om.getGender());
		tv5.setText(om.getMsb() + "");
		tv6.setText(om.getDab() + "");
		tv7.setText(om.getPremium() + "");
		tv8.setText(om.getRiderPremium() + "");
		tv9.setText(om.getServiceTax() + "");
		tvA.setText(om.getTotalPremium() + "");
		tvB.setText(om.getRelation());

		// Every cell gets one fixed height, taken from the first view's line height plus 5 pixels,
		// so all columns in a row line up.
		int height = (tv1.getLineHeight() + 5);
		tv1.setHeight(height);
		tv2.setHeight(height);
		tv3.setHeight(height);
		tv4.setHeight(height);
		tv5.setHeight(height);
		tv6.setHeight(height);
		tv7.setHeight(height);
		tv8.setHeight(height);
		tv9.setHeight(height);
		tvA.setHeight(height);
		tvB.setHeight(height);

		// cellParams carry 1-pixel margins on each side, so the black row background set below
		// shows between the cells as grid lines.
		row1.addView(mcb, this.cellParams);
		row1.addView(tv2, this.cellParams);
		row1.addView(tv3, this.cellParams);
		row1.addView(tv4, this.cellParams);
		row1.addView(tv5, this.cellParams);
		row1.addView(tv6, this.cellParams);
		row1.addView(tv7, this.cellParams);
		row1.addView(tv8, this.cellParams);
		row1.addView(tv9, this.cellParams);
		row1.addView(tvA, this.cellParams);
		row1.addView(tvB, this.cellParams);
		row1.setBackgroundColor(Color.BLACK);

		this.memberTable.addView(row1, new TableLayout.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * Runs the checks in order and stops at the first failure with an alert. sumDAB is parsed from
	 * the first argument and sumTR from the second, with empty or non-numeric text counting as 0.
	 * It returns true only if all four checks pass.
	 */
	private boolean validateRiders(EditText tr, EditText dab) {
		boolean proceed = true;
		long sumDAB;
		try {
			sumDAB = Long.parseLong(tr.getText().toString());
		} catch (Exception e) {
			sumDAB = 0l;
		}
		long sumTR;
		try {
			sumTR = Long.parseLong(dab.getText().toString());
		} catch (Exception e) {
			sumTR = 0l;
		}

		// For example, with the main TR field at 100000, a value of 125000 fails here, and 60000
		// fails the next check because 60000 % 25000 is 10000.
		if (sumTR > getTrSum()) {
			showAlert("Term Assurance Rider Should Not be Greater Than PI's Term Rider Sum i.e "+getTrSum());
			proceed = false;
		}
		
		else if (sumTR % 25000 != 0) {
			showAlert("Term Assurance Rider Sum Should be in Multiple of 25000");
			proceed = false;
		}
		
		else if (sumDAB > 0 && sumTR == 0) {
			showAlert("Term Assurance Rider Option is Not Opted. So Accident Benefit Can Not Be Available.");
			proceed = false;
		}
		
		else if (sumDAB > sumTR) {
			showAlert("Accident Benefit Should Not Be Greater Than "+ sumTR);
			proceed = false;
		}
		
		return proceed;
	}

	/**
	 * Lets code outside this class run the rider checks, with their alerts, against any pair of
	 * fields.
	 */
	public static boolean checkRiders(P904_Activity activity, EditText trField, EditText dabField) {
		return activity.validateRiders(trField, dabField);
	}

	/**
	 * Returns the msb of the first spouse entry when the list has one, otherwise the proposer's
	 * own sum assured cut to an int.
	 */
	public static int getFirstMsb(P904_Activity activity) {
		if (activity.spouseMembers.size() > 0)
			return ((OtherMembers) activity.spouseMembers.get(0)).getMsb();
		else
			return (int) activity.getSumAssured();
	}

	/**
	 * Parsed fresh on every call, unlike the sum assured; empty or non-numeric text gives 0.
	 */
	private long getDabSum() {
		long dabSum;
		try {
			dabSum = Long.parseLong(this.dabField.getText().toString());
		} catch (Exception e) {
			dabSum = 0l;
		}
		return dabSum;
	}

	public static long getBirthDateMillis(P904_Activity activity) {
		return activity.birthDateMillis;
	}

	public static EditText getDabField(P904_Activity activity) {
		return activity.dabField;
	}

	private String getName() {
		if (this.nameField.getText() != null)
			return this.nameField.getText().toString();
		else
			return "";
	}

	public static List getSpouseMembers(P904_Activity activity) {
		return activity.spouseMembers;
	}

	/**
	 * Setting it focusable in touch mode as well lets a tap move the cursor into the box, not just
	 * enable it.
	 */
	private void enableTrField() {
		this.trField.setEnabled(true);
		this.trField.setFocusable(true);
		this.trField.setFocusableInTouchMode(true);
	}

	public static void setAgeValid(P904_Activity activity) {
		activity.ageValid = true;
	}

	public static void setCurrentMonth(P904_Activity activity, int currentMonth) {
		activity.currentMonth = currentMonth;
	}

	public static int getCurrentYear(P904_Activity activity) {
		return activity.currentYear;
	}

	/**
	 * Parsed fresh on every call; empty or non-numeric text gives 0, which the rider checks read
	 * as "TR not opted".
	 */
	private long getTrSum() {
		long trSum;
		try {
			trSum = Long.parseLong(this.trField.getText().toString());
		} catch (Exception e) {
			trSum = 0l;
		}
		return trSum;
	}

	public static long getSumAssuredValue(P904_Activity activity) {
		return activity.getSumAssured();
	}

	public static EditText getTrField(P904_Activity activity) {
		return activity.trField;
	}

	public static List getChildMembers(P904_Activity activity) {
		return activity.childMembers;
	}

	/**
	 * Asks the plan defaults to recompute FAB and shows the result in the read-only FAB box.
	 */
	private void resetFab() {
		this.planValues.resetFab();
		int fabValue = this.planValues.getFab();
		this.fabField.setText(String.valueOf(fabValue));
	}

	public static void setCurrentDay(P904_Activity activity, int currentDay) {
		activity.currentDay = currentDay;
	}

	public static int getCurrentDay(P904_Activity activity) {
		return activity.currentDay;
	}

	public static long getDabSumValue(P904_Activity activity) {
		return activity.getDabSum();
	}

	public static List getParentMembers(P904_Activity activity) {
		return activity.parentMembers;
	}

	/**
	 * Builds a new table dialog each time and lists visible members in the order spouse, children,
	 * parents.
	 */
	private void showMemberList() {
		final Dialog viewMembDialog = new Dialog(P904_Activity.this, 5);
		viewMembDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		viewMembDialog.setCancelable(false);
		viewMembDialog.setTitle(getResources().getString(R.string.app_name));
		viewMembDialog.setContentView(R.layout.member_list);

		// memberTable is rebound to this dialog's table, so addMemberRow and any later deletion
		// work on the dialog shown now.
		this.memberTable = (TableLayout) viewMembDialog.findViewById(R.id.table);
		Button btnDelete = (Button) viewMembDialog.findViewById(R.id.btnDelete);
		Button btnOk = (Button) viewMembDialog.findViewById(R.id.btnOk);

		btnDelete.setOnClickListener(new DeleteSelectedClickListener(this));
		btnOk.setOnClickListener(new P904DismissDialogClickListener(this, viewMembDialog));

		// Counts only the rows actually added, which keeps the stripe pattern alternating even
		// when deleted members are skipped.
		int count = 0;
		OtherMembers om;
		
		for (int i = 0; i < spouseMembers.size(); i++) {
			om = (OtherMembers) spouseMembers.get(i);
			if (!om.isDeleted())
				addMemberRow(om, ++count);
		}
		
		for (int i = 0; i < childMembers.size(); i++) {
			om = (OtherMembers) childMembers.get(i);
			if (!om.isDeleted())
				addMemberRow(om, ++count);
		}
		
		for (int i = 0; i < parentMembers.size(); i++) {
			om = (OtherMembers) parentMembers.get(i);
			if (!om.isDeleted())
				addMemberRow(om, ++count);
		}

		viewMembDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		viewMembDialog.show();
		viewMembDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.logodlg);
	}

	/**
	 * Shows a modal alert that cannot be cancelled, with a single Ok button handled by
	 * CancelDialogClickListener.
	 */
	public final void showAlert(final String message) {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(new ContextThemeWrapper(P904_Activity.this, android.R.style.Theme_DeviceDefault_Dialog));
		builder1.setMessage(message).setCancelable(false)
		.setPositiveButton("Ok", new CancelDialogClickListener(this));

		AlertDialog alert11 = builder1.create();
		alert11.setIcon(R.drawable.logodlg);
		alert11.setTitle(getResources().getString(R.string.app_name));
		alert11.show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == submitButton.getId()) {				              // FOR SUBMIT
			// Clearing focus fires onFocusChange for the field being edited, so its validation
			// updates the model's flags before they are read below.
			this.focusedView.clearFocus();

			long trSum = getTrSum();
			long dabSum = getDabSum();
			boolean ok = true;

			// For example, TR 0 with DAB 50000 is refused here, and TR 100000 with DAB 150000 is
			// refused by the next check.
			if (dabSum > 0 && trSum == 0) {
				showAlert("Term Assurance Rider Option is Not Opted. So Accident Benefit Can Not Be Available.");
				ok = false;
			}

			else if (dabSum > trSum) {
				showAlert("Accident Benefit Should Not Be Greater Than " + trSum);
				ok = false;
			}

			if (ok) {
				planModel.setPpt(80 - getAge());
				Intent nextIntent = new Intent(this, HealthPresentationActivity.class);
				Bundle nextBundle = new Bundle();

				BIMData data = new BIMData();
				// All four model flags must be true; if any is false the submit does nothing more,
				// since the field's own focus handler has already dealt with it.
				if (planModel.isSAValidated() && planModel.isDABValidated() && planModel.isTRValidated() && planModel.isCIRValidated()) {
					planModel.setSumDAB(getDabSum());
					planModel.setSumCIR(0L);
					planModel.setSumTR(getTrSum());
					
					if (getSumAssured() != 0L) {
						// The CIR sum has just been fixed at 0, so the calculator is reset
						// whenever the plan's CIR minimum is above zero.
						if (0L < planValues.getCIRMin()) {
							premiumCalculator.resetPremiumCalculator();
						}
						// Fills data and the bundle, which are then passed to
						// HealthPresentationActivity under the keys "bim" and "bundle".
						fillPresentationData(data, nextBundle);
						nextBundle.putSerializable("bim", data);
						nextIntent.putExtra("bundle", nextBundle);
						startActivity(nextIntent);
					} else {
						Toast.makeText(getApplicationContext(), "Sum Assured Value Should Not be Zero.", Toast.LENGTH_SHORT).show();
					}
				}
			}
		} else if (v.getId() == this.continuationCheck.getId()) {
			if (this.continuationCheck.isChecked()) {
				planModel.setAdvPreContinuation(true);
			} else {
				planModel.setAdvPreContinuation(false);
			}
		} else if (v.getId() == this.addRelationButton.getId()) {				  // FOR ADD
			focusedView.clearFocus();
			
			// A relation can only be added after a non-zero HCB has passed validation.
			if (getSumAssured() != 0L) {
				if (planModel.isSAValidated()) {
					final Dialog oDialogMenu = new Dialog(new ContextThemeWrapper(P904_Activity.this, android.R.style.Theme_DeviceDefault_Dialog));
			        oDialogMenu.requestWindowFeature(Window.FEATURE_LEFT_ICON);
			        oDialogMenu.setCancelable(false);
			        oDialogMenu.setTitle(getResources().getString(R.string.app_name));
			        oDialogMenu.setContentView(R.layout.menu_popup);

			        ListView mListView1 = (ListView) oDialogMenu.findViewById(R.id.lvMenu);
			        TextView tv1 = new TextView(getApplicationContext());
					tv1.setText("Select Relation");
					// The header takes list position 0, so the item listener sees Spouse, Children
					// and Parents at positions 1 to 3.
					mListView1.addHeaderView(tv1);
					
					String [] menuContent = {"Spouse","Children","Parents"};
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, menuContent);
					mListView1.setAdapter(adapter);
					mListView1.setOnItemClickListener(new MemberTypeItemClickListener(this, mListView1, oDialogMenu));
					
			        oDialogMenu.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			        oDialogMenu.show();
			        oDialogMenu.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.logodlg);
				} else {
					Toast.makeText(getApplicationContext(), "Invalid HCB Value", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "Please Enter HCB Value", Toast.LENGTH_LONG).show();
			}
		} else if (v.getId() == viewMembersButton.getId()) {  // FOR VIEW LIST
			// Reset here because showMemberList builds a new table and addMemberRow numbers rows
			// from this counter.
			rowCount = 0;
			showMemberList();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_p904_);

		extraBundle = getIntent().getBundleExtra("bundle");
        planNoView = (TextView) findViewById(R.id.plan_no_txtv);
		planNoView.setText("904 (JEEVAN AROGYA)");
		
		spouseMembers = new ArrayList();
		childMembers = new ArrayList();
		parentMembers = new ArrayList();
		extraMembers = new ArrayList();

		planNumber = 904;
		cellParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		cellParams.setMargins(1, 1, 1, 1);
		rowParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		// Path of the app's private databases folder, passed to the model so that it can open its
		// rate tables there.
		String databasePath = "/data/data/" + getPackageName() + "/databases/";
		planModel = new PlanModel("RATES_904", "CRITICAL", "TR904", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", databasePath, planNumber);
		// Built in dependency order: the defaults need the model, the validator needs both, and
		// the calculator needs all three.
		planValues = new ValuesPlan_904(getApplicationContext(), databasePath, planModel);
		planValidator = new PlanValidator(getApplicationContext(), planModel, planValues);
		premiumCalculator = new PremiumCalculator904(getApplicationContext(), planValues, planModel, planValidator);

		planModel.setGender("MALE");
		// Needs planValues, so it must run after the defaults are built and before the age adapter
		// below uses ageOptions.
		buildAgeOptions();

		this.continuationCheck = (CheckBox) findViewById(R.id.conti_cb);
		this.ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		this.termSpinner = (Spinner) findViewById(R.id.term_spinner);
		this.pptSpinner = (Spinner) findViewById(R.id.ppt_spinner);
		this.nopSpinner = (Spinner) findViewById(R.id.nop_spin);
		this.modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		this.yearSpinner = (Spinner) findViewById(R.id.year_spin);
		this.genderSpinner = (Spinner) findViewById(R.id.gender_spinner);
		
		// Arrays
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, this.ageOptions);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ArrayAdapter<String> adapterModes = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, this.planValues.getPlanModes());
		this.ageSpinner.setAdapter(adapter);
		this.nameField = (EditText) findViewById(R.id.name_etxt);
		// Seeds focusedView so that onClick can call clearFocus before the user has touched any
		// tracked field.
		this.focusedView = this.nameField;
		this.sumField = (EditText) findViewById(R.id.sum_etxt);
		this.dabField = (EditText) findViewById(R.id.dab_etxt);
		this.dabField.setTextColor(Color.BLACK);
		this.trField = (EditText) findViewById(R.id.tr_etxt);
		this.trField.setTextColor(Color.BLACK);
		this.bonusField = (EditText) findViewById(R.id.bonus_etxt);
		this.bonusField.setText("0");

		this.fabField = (EditText) findViewById(R.id.fab_etxt);
		this.fabField.setText("0");
		
		// Because the checkbox cannot take focus, tapping it leaves focus, and any pending blur
		// validation, with the current field.
		this.continuationCheck.setFocusable(false);
		this.continuationCheck.setFocusableInTouchMode(false);
		
		this.submitButton = (Button) findViewById(R.id.button1);
		this.addRelationButton = (Button) findViewById(R.id.btnAdd);
		this.viewMembersButton = (Button) findViewById(R.id.btnView);

		// A separate watcher for each numeric field, each given the activity and the field it
		// watches.
		this.sumField.addTextChangedListener(new ActivityFieldTextWatcher(this, this.sumField));
		this.dabField.addTextChangedListener(new ActivityFieldTextWatcher(this, this.dabField));
		this.trField.addTextChangedListener(new ActivityFieldTextWatcher(this, this.trField));
		this.termSpinner.setOnItemSelectedListener(this);
		this.modeSpinner.setOnItemSelectedListener(this);
		this.yearSpinner.setOnItemSelectedListener(this);
		this.nopSpinner.setOnItemSelectedListener(this);
		this.ageSpinner.setOnItemSelectedListener(this);
		this.genderSpinner.setOnItemSelectedListener(this);
		this.sumField.setOnFocusChangeListener(this);
		this.dabField.setOnFocusChangeListener(this);
		this.trField.setOnFocusChangeListener(this);
		this.submitButton.setOnClickListener(this);
		this.addRelationButton.setOnClickListener(this);
		this.viewMembersButton.setOnClickListener(this);
		this.continuationCheck.setOnClickListener(this);

		// One Calendar read supplies the start time and today's year, month and day, so all four
		// agree.
		Calendar calendar = GregorianCalendar.getInstance();
		this.startTime = calendar.getTimeInMillis();
		this.currentYear = calendar.get(Calendar.YEAR);
		this.currentMonth = calendar.get(Calendar.MONTH) + 1;
		this.currentDay = calendar.get(Calendar.DAY_OF_MONTH);

		EditText edtDOB = (EditText) findViewById(R.id.edDOB);
		Button btnClear = (Button) findViewById(R.id.btnClear);

		btnClear.setOnClickListener(new ClearDobListener(this, edtDOB));
		edtDOB.setOnClickListener(new DobClickListener(this));
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Returning false leaves the event unconsumed, so default handling goes ahead.
		return false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}

	/** FOCUS CHANGE */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// On losing focus the sum is validated only if it differs from the last accepted value.
		// Because lastSumAssured changes only on success, an invalid sum is checked again every
		// time the field loses focus.
		if (view.getId() == this.sumField.getId()) {
			if (!hasFocus) {
				long sumAssured = getSumAssured();
				if (lastSumAssured != sumAssured) {
					this.planValidator.validateSumAssured(sumAssured);
					if (!this.planModel.isSAValidated()) {
						// Posting defers the runnable until the current focus change has finished.
						sumField.post(new SumFocusRunnable(this));
					} else {
						long sumValue = getSumAssured();
						long trValue = planValues.getTRMin();
						planModel.setFABColumn(sumValue);

						// A new valid sum marks DAB, TR and CIR as validated, recomputes the FAB
						// column and FAB, and becomes the accepted value. For example, 200000 is
						// accepted once, and leaving the field again with 200000 skips the
						// validator.
						planModel.setDABValidated(true);
						planModel.setTRValidated(true);
						planModel.setCIRValidated(true);
						resetFab();
						lastSumAssured = sumAssured;
					}
				} else if (lastSumAssured == sumAssured) {
					planModel.setSAValidated(true);
				}
			} else if (hasFocus) {
				focusedView = sumField;
			}
			return;
		}
		
		else if (view.getId() == this.dabField.getId()) {
			// DAB is validated every time the field loses focus; lastDab stores only values that
			// passed.
			if (!hasFocus) {
				long dabMin = getDabSum();
				this.planValidator.validateDAB(dabMin);
				if (!this.planModel.isDABValidated()) {
					this.dabField.post(new DabFocusRunnable(this));
				} else {
					if (lastDab != dabMin && planModel.isDABValidated()) {
						lastDab = dabMin;
					}
				}
			} else if (hasFocus) {
				focusedView = dabField;
			}
			return;
		} 
		
		else if (view.getId() == this.trField.getId()) {
			// Same pattern as DAB: validate every time focus is lost, post P904TrFocusRunnable on
			// failure, and remember the value when it passes.
			if (!hasFocus) {
				long trValue = getTrSum();
				this.planValidator.validateTR(trValue);
				if (!this.planModel.isTRValidated()) {
					trField.post(new P904TrFocusRunnable(this));
				} else {
					if (lastTr != trValue && planModel.isTRValidated()) {
						lastTr = trValue;
					}
				}
			} else if (hasFocus) {
				focusedView = trField;
			}
			return;
		}
	}

	/** SP. ITEM SELECT */
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// The mode is always passed to the model; the per-instalment values are recomputed only
		// when the mode differs from lastMode and the term spinner has a selection.
		if (parent.getId() == modeSpinner.getId()) {
			selectedMode = getMode();
			planModel.setMode(selectedMode);
				if (lastMode != selectedMode && termSpinner.getSelectedItem() != null) {
					String mode = modeSpinner.getSelectedItem().toString();
					
					// Half Yearly gives 0.5 years and factor 2, Quarterly gives 0.25 and 4, and
					// the three monthly modes give 1/12 and 12. Any other label keeps the previous
					// values.
					if (mode.equalsIgnoreCase("Yearly")) {
						modeYears = 1;
						modeFactor = 1;
					} else if (mode.equalsIgnoreCase("Half Yearly")) {
						modeYears = 0.5;
						modeFactor = 2;
					} else if (mode.equalsIgnoreCase("Quarterly")) {
						modeYears = 0.25;
						modeFactor = 4;
					} else if (mode.equalsIgnoreCase("Monthly")) {
						modeYears = 0.0833333333333333333;
						modeFactor = 12;
					} else if (mode.equalsIgnoreCase("MONTHLY (ECS)")) {
						modeYears = 0.0833333333333333333;
						modeFactor = 12;
					} else if (mode.equalsIgnoreCase("SSS")) {
						modeYears = 0.0833333333333333333;
						modeFactor = 12;
					}
					
					this.planModel.setModeYears(modeYears);
					lastMode = selectedMode;
				}
		} else if (parent.getId() == termSpinner.getId()) {
			this.term = 80 - getAge();
			planModel.setTerm(term);
			
			this.planValues.setPpt();
			String pptFavor[] = this.planValues.getPpt();
			ArrayAdapter<String> adapter111 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pptFavor);
			adapter111.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.pptSpinner.setAdapter(adapter111);
			
			this.planValues.resetBonus();
			int bns = this.planValues.getBonus();
			this.bonusField.setText(String.valueOf(bns));
			
			this.resetFab();
			
			// The TR box is enabled in both branches; when TR does not apply it is first set to
			// "0".
			if (planValidator.isTRApplicable()) {
				enableTrField();
				sumField.clearFocus();

			} else {
				this.trField.setText("0");
				enableTrField();
			}
			
			if (lastTerm != this.term) {
				lastTerm = this.term;
			}
		} 
		
		else if (parent.getId() == ageSpinner.getId()) {
			planModel.setAge(getAge());
			planModel.setTerm(80 - getAge());
			planModel.setTRValidated(true);
			
		} else if (parent.getId() == genderSpinner.getId()) {
			// Stores the spinner label as the model's gender, replacing the "MALE" default set in
			// onCreate.
			planModel.setGender(genderSpinner.getSelectedItem().toString());
		}
	}
	/**
	 * Nothing selected leaves all model values as they were.
	 */
	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
