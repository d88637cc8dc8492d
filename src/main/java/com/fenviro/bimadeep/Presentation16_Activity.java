/*
 * Fills a policy presentation screen from the extras of the launching intent. It shows the plan,
 * name, age, term, premium-paying fields, rider amounts, a single premium row and a schedule of
 * year and amount cells chosen by term. All reads and view updates run once in onCreate inside one
 * try block. The first exception there, such as a null plan or absent extras, stops filling and
 * leaves the remaining views with their layout text. The back button and three action buttons are
 * wired outside that block, and each listener receives this activity, whose public fields hold the
 * values read here.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.R;

import norvorix.PresentationPlanThreeFinishListener;
import norvorix.PlanThreeCommissionListener;
import norvorix.PlanThreePremiumSmsListener;
import norvorix.PlanThreePremiumEmailListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Presentation16_Activity extends Activity {

	/**
	 * Null when the intent carries no extras; the first read below then throws and the catch takes
	 * over.
	 */
	public Bundle extras;

	TextView planTextView;
	TextView nameTextView;
	TextView ageTextView;
	TextView termTextView;
	TextView pptTextView;
	TextView sumTextView;
	TextView dabTextView;
	TextView termRiderTextView;
	TextView cirTextView;
	TextView pwbCirTextView;
	TextView pwbTextView;
	TextView dailyTextView;
	TextView singleTextView;
	TextView bonusTextView;
	TextView returnTextView;
	TextView fabTextView;
	TextView medicalTextView;
	TextView tvOne;
	TextView tvTwo;
	TextView tvThree;
	TextView tvFour;
	TextView tvEleven;
	TextView tvTwentyTwo;
	TextView tvThirtyThree;
	TextView tvFortyFour;

	/**
	 * Public, so code given this activity, such as the listeners built below, can read the text
	 * shown here; each stays null if onCreate's try block stops before setting it.
	 */
	public String plan;
	public String name;
	public String age;
	public String term;
	public String ppt;
	public String sum;
	public String dab;
	public String termRider;
	public String cir;
	public String pwbCir;
	public String single;
	public String totalReturn;

	/**
	 * Calendar year at creation in the device's default time zone; every schedule year below is an
	 * offset from it.
	 */
	int currentYear;

	Button comButton, smsButton, callButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Uses the same layout resource as Presentation21_Activity.
		setContentView(R.layout.activity_presentation21);

		extras = getIntent().getExtras();
		currentYear = GregorianCalendar.getInstance().get(Calendar.YEAR);

		((Button) findViewById(R.id.btnBack)).setOnClickListener(new PresentationPlanThreeFinishListener(this));

		try {
			planTextView = (TextView) findViewById(R.id.plan_txtV);
			plan = extras.getString("plan");
			planTextView.setText(plan);
			TextView fabTV = (TextView) findViewById(R.id.fab_textView);
			// A null plan throws here and skips every later field; only this exact plan string
			// relabels the fab heading.
			if (plan.equals("816 (NEW BIMA BACHAT)"))
				fabTV.setText("Loyalty");

			nameTextView = (TextView) findViewById(R.id.name_txtV);
			name = extras.getString("name");
			nameTextView.setText(name);
			ageTextView = (TextView) findViewById(R.id.age_txtV);
			// getInt returns 0 for a missing key, so an absent age shows "0 years".
			age = String.valueOf(extras.getInt("age"));
			ageTextView.setText(age + " years");
			termTextView = (TextView) findViewById(R.id.term_txtV);
			term = String.valueOf(extras.getInt("term"));
			termTextView.setText(term);

			pptTextView = (TextView) findViewById(R.id.ppt_txtV);
			ppt = String.valueOf(extras.getInt("ppt"));
			pptTextView.setText(ppt);

			sumTextView = (TextView) findViewById(R.id.sum_txtV);
			sum = String.valueOf(extras.getInt("sum"));
			int sumInsured = extras.getInt("sum");
			sumTextView.setText(sum);

			tvOne = (TextView) findViewById(R.id.tv1);
			tvTwo = (TextView) findViewById(R.id.tv2);
			tvThree = (TextView) findViewById(R.id.tv3);
			tvFour = (TextView) findViewById(R.id.tv4);

			tvEleven = (TextView) findViewById(R.id.tv11);
			tvTwentyTwo = (TextView) findViewById(R.id.tv22);
			tvThirtyThree = (TextView) findViewById(R.id.tv33);
			tvFortyFour = (TextView) findViewById(R.id.tv44);

			// This int shadows the String field term for the rest of the block, so the branches
			// below compare numbers.
			int term = extras.getInt("term");

			// Terms 9, 12 and 15 fill two, three or four cells at three-year steps, e.g. term 12
			// in year Y fills Y+3, Y+6 and Y+9; any other term leaves all eight cells with their
			// layout text. Each amount is 15% of the sum as a double, so sum 100000 shows
			// "15000.0".
			if (term == 9) {

				tvOne.setText(String.valueOf(currentYear + 3));
				tvTwo.setText(String.valueOf(currentYear + 6));

				tvEleven.setText(String.valueOf(sumInsured * 0.15));
				tvTwentyTwo.setText(String.valueOf(sumInsured * 0.15));

			} else if (term == 12) {

				tvOne.setText(String.valueOf(currentYear + 3));
				tvTwo.setText(String.valueOf(currentYear + 6));
				tvThree.setText(String.valueOf(currentYear + 9));

				tvEleven.setText(String.valueOf(sumInsured * 0.15));
				tvTwentyTwo.setText(String.valueOf(sumInsured * 0.15));
				tvThirtyThree.setText(String.valueOf(sumInsured * 0.15));

			} else if (term == 15) {

				tvOne.setText(String.valueOf(currentYear + 3));
				tvTwo.setText(String.valueOf(currentYear + 6));
				tvThree.setText(String.valueOf(currentYear + 9));
				tvFour.setText(String.valueOf(currentYear + 12));

				tvEleven.setText(String.valueOf(sumInsured * 0.15));
				tvTwentyTwo.setText(String.valueOf(sumInsured * 0.15));
				tvThirtyThree.setText(String.valueOf(sumInsured * 0.15));
				tvFortyFour.setText(String.valueOf(sumInsured * 0.15));

			}

			dabTextView = (TextView) findViewById(R.id.dab_txtV);
			dabTextView.setText(String.valueOf(extras.getInt("dab")));

			termRiderTextView = (TextView) findViewById(R.id.tr_txtV);
			termRiderTextView.setText(String.valueOf(extras.getInt("term_rider")));

			cirTextView = (TextView) findViewById(R.id.cir_txtV);
			cirTextView.setText(String.valueOf(extras.getInt("cir")));

			pwbCirTextView = (TextView) findViewById(R.id.pwb_cir_txtV);
			pwbCirTextView.setText(extras.getString("pwb_cir"));

			pwbTextView = (TextView) findViewById(R.id.pwb_txtV);
			pwbTextView.setText(extras.getString("pwb"));

			dailyTextView = (TextView) findViewById(R.id.daily_txtV);
			// No space precedes the suffix: a daily value of 120 reads "Rs.120Approx".
			dailyTextView.setText("Rs." + String.valueOf(extras.getInt("daily")) + "Approx");

			singleTextView = (TextView) findViewById(R.id.single_txtV);

			try {
				single = String.valueOf(extras.getInt("single"));
			} catch (Exception e) {
				single = "";
			}

			// The row shows only when the decimal text has two or more characters, so 0 (the value
			// for a missing key) and 1 to 9 hide it. A single of 11800 with parts 10000 and 1800
			// reads "Rs.11800 [ 10000 + 1800(ST) ]".
			if (single.length() > 1) {
				singleTextView.setText("Rs." + single + " [ " + String.valueOf(extras.getInt("single_noTax")) + " + "
						+ String.valueOf(extras.getInt("single_tax")) + "(ST) ]");

				String asd = String.valueOf(extras.getInt("single_noTax"));
				// The sumAsd view is filled only on this branch, with the pre-tax single part.
				TextView sumAssured = (TextView) findViewById(R.id.sumAsd_txtV);
				sumAssured.setText("Rs." + asd);
			} else {
				TableRow sTR = (TableRow) findViewById(R.id.single_tableRow);
				// GONE removes the row from the layout so it takes no space.
				sTR.setVisibility(View.GONE);

			}

			bonusTextView = (TextView) findViewById(R.id.bonus_txtV);
			bonusTextView.setText("Rs." + String.valueOf(extras.getInt("bonus")));

			fabTextView = (TextView) findViewById(R.id.fab_txtV);

			fabTextView.setText("Loyality");

			// The view ends showing this amount, e.g. "Rs.5000", since this is the last text set
			// on it.
			fabTextView.setText("Rs." + String.valueOf(extras.getInt("fab")));

			returnTextView = (TextView) findViewById(R.id.return_txtV);
			totalReturn = extras.getString("totalreturn");
			// A missing key gives null, which the concatenation prints as "Rs.null".
			returnTextView.setText("Rs." + totalReturn);

			medicalTextView = (TextView) findViewById(R.id.medical_txtV);
			medicalTextView.setText(extras.getString("medical"));
			// Keeps the medical text on one line that scrolls sideways instead of wrapping.
			medicalTextView.setHorizontallyScrolling(true);
		} catch (Exception e) {
			e.getMessage();
		}

		// Wired after the try block, so these buttons get listeners even when filling stopped
		// early.
		comButton = (Button) findViewById(R.id.com_button);
		comButton.setOnClickListener(new PlanThreeCommissionListener(this));

		smsButton = (Button) findViewById(R.id.sms_button);
		smsButton.setOnClickListener(new PlanThreePremiumSmsListener(this));

		callButton = (Button) findViewById(R.id.call_button);
		callButton.setOnClickListener(new PlanThreePremiumEmailListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, so this activity contributes no menu entries.
		return true;
	}

}
