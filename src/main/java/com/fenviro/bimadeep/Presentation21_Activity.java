/*
 * Fills a premium presentation screen from the launching intent's extras. It shows policy details,
 * rider amounts, five premium rows that print "N/A" for zero, a single premium row, and a
 * four-step schedule of years and amounts. The schedule cells, the sumAsd amount and the return
 * total are computed here from sum, bonus and fab rather than read as passed. All of it runs once
 * in onCreate inside one try block that logs any exception and leaves later views with their
 * layout text. The back button and three action buttons are wired afterwards regardless, and each
 * listener receives this activity.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.R;

import norvorix.Presentation21ComClickListener;
import norvorix.Presentation21SmsClickListener;
import norvorix.Presentation21MailClickListener;
import norvorix.PresentationPlanFiveFinishListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Presentation21_Activity extends Activity {

	/**
	 * Null when the intent carries no extras; the first read below then throws and is logged by
	 * the catch.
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
	TextView yearlyTextView;
	TextView halfYearlyTextView;
	TextView quarterlyTextView;
	TextView monthlyTextView;
	TextView sessTextView;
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
	 * Public fields are reachable by code given this activity, such as the listeners built below;
	 * monthly has package access instead. Each premium field is replaced by "N/A" when its extra
	 * is zero.
	 */
	public String plan;
	public String name;
	public String age;
	public String term;
	public String ppt;
	public String sum;
	public String yearly;
	public String halfYearly;
	public String quarterly;
	String monthly;
	public String sess;
	public String singlePre;
	public String totalReturn;

	/**
	 * Calendar year at creation in the device's default time zone; the four schedule years are
	 * offsets from it.
	 */
	int currentYear;

	Button comButton, smsButton, callButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_presentation21);

		extras = getIntent().getExtras();
		currentYear = GregorianCalendar.getInstance().get(Calendar.YEAR);

		((Button) findViewById(R.id.btnBack)).setOnClickListener(new PresentationPlanFiveFinishListener(this));

		try {
			planTextView = (TextView) findViewById(R.id.plan_txtV);
			plan = extras.getString("plan");
			planTextView.setText(plan);

			nameTextView = (TextView) findViewById(R.id.name_txtV);
			name = extras.getString("name");
			nameTextView.setText(name);
			ageTextView = (TextView) findViewById(R.id.age_txtV);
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
			// Here the sum carries the "Rs." prefix, e.g. "Rs.100000".
			sumTextView.setText("Rs." + sum);

			// The int sum is promoted to double, so sum 100000 shows "Rs.40000.0" in the sumAsd
			// view.
			String amt = String.valueOf(sumInsured * 0.4);
			TextView amtTV = (TextView) findViewById(R.id.sumAsd_txtV);
			amtTV.setText("Rs." + amt);

			tvOne = (TextView) findViewById(R.id.tv1);
			tvTwo = (TextView) findViewById(R.id.tv2);
			tvThree = (TextView) findViewById(R.id.tv3);
			tvFour = (TextView) findViewById(R.id.tv4);

			// The schedule ignores term: the cells read currentYear+5, +10, +15 and +20 for every
			// plan shown here.
			tvOne.setText(String.valueOf(currentYear + 5));
			tvTwo.setText(String.valueOf(currentYear + 10));
			tvThree.setText(String.valueOf(currentYear + 15));
			tvFour.setText(String.valueOf(currentYear + 20));

			tvEleven = (TextView) findViewById(R.id.tv11);
			tvTwentyTwo = (TextView) findViewById(R.id.tv22);
			tvThirtyThree = (TextView) findViewById(R.id.tv33);
			tvFortyFour = (TextView) findViewById(R.id.tv44);

			// Each amount is 15% of the sum as a double, e.g. sum 100000 shows "15000.0" in all
			// four cells.
			tvEleven.setText(String.valueOf(sumInsured * 0.15));
			tvTwentyTwo.setText(String.valueOf(sumInsured * 0.15));
			tvThirtyThree.setText(String.valueOf(sumInsured * 0.15));
			tvFortyFour.setText(String.valueOf(sumInsured * 0.15));

			dabTextView = (TextView) findViewById(R.id.dab_txtV);
			dabTextView.setText(String.valueOf(extras.getInt("dab")));


			termRiderTextView = (TextView) findViewById(R.id.tr_txtV);
			termRiderTextView
					.setText(String.valueOf(extras.getInt("term_rider")));

			cirTextView = (TextView) findViewById(R.id.cir_txtV);
			cirTextView.setText(String.valueOf(extras.getInt("cir")));

			pwbCirTextView = (TextView) findViewById(R.id.pwb_cir_txtV);
			pwbCirTextView.setText(extras.getString("pwb_cir"));

			pwbTextView = (TextView) findViewById(R.id.pwb_txtV);
			pwbTextView.setText(extras.getString("pwb"));

			yearlyTextView = (TextView) findViewById(R.id.yearly_txtV);
			yearly = String.valueOf(extras.getInt("yearly"));

			// getInt yields 0 for a missing key, so an absent mode is shown and stored as "N/A".
			// Otherwise, e.g., yearly 11800 with parts 10000 and 1800 reads "Rs.11800 [ 10000 +
			// 1800(ST) ]". The same rule repeats for each mode below.
			if (yearly.equals("0")) {
				yearlyTextView.setText("N/A");
				yearly = "N/A";
			} else {
				yearlyTextView.setText("Rs."
						+ yearly
						+ " [ "
						+ String.valueOf(extras.getInt("yearly_noTax"))
						+ " + "
						+ String.valueOf(extras.getInt("yearly_tax"))
						+ "(ST) ]");
			}

			halfYearlyTextView = (TextView) findViewById(R.id.hy_txtV);
			halfYearly = String.valueOf(extras.getInt("half_yearly"));

			if (halfYearly.equals("0")) {
				halfYearlyTextView.setText("N/A");
				halfYearly = "N/A";
			} else {
				halfYearlyTextView.setText("Rs."
						+ halfYearly
						+ " [ "
						+ String.valueOf(extras.getInt("half_yearly_noTax"))
						+ " + "
						+ String.valueOf(extras.getInt("half_yearly_tax"))
						+ "(ST) ]");
			}

			quarterlyTextView = (TextView) findViewById(R.id.quarterly_txtV);
			quarterly = String.valueOf(extras.getInt("quarterly"));

			if (quarterly.equals("0")) {
				quarterly = "N/A";
				quarterlyTextView.setText("N/A");
			} else {
				quarterlyTextView.setText("Rs."
						+ quarterly
						+ " [ "
						+ String.valueOf(extras.getInt("quarterly_noTax"))
						+ " + "
						+ String.valueOf(extras.getInt("quarterly_tax"))
						+ "(ST) ]");
			}

			// sess is read before the monthly row but formatted after it, by the same
			// zero-means-N/A rule.
			sess = String.valueOf(extras.getInt("sess"));
			monthlyTextView = (TextView) findViewById(R.id.monthly_txtV);
			monthly = String.valueOf(extras.getInt("monthly"));

			if (monthly.equals("0")) {
				monthlyTextView.setText("N/A");
				monthly = "N/A";
			} else {
				monthlyTextView.setText("Rs."
						+ monthly
						+ " [ "
						+ String.valueOf(extras.getInt("monthly_noTax"))
						+ " + "
						+ String.valueOf(extras.getInt("monthly_tax"))
						+ "(ST) ]");
			}

			sessTextView = (TextView) findViewById(R.id.sss_txtV);
			if (sess.equals("0")) {
				sessTextView.setText("N/A");
				sess = "N/A";
			} else {
				sessTextView.setText("Rs."
						+ sess
						+ " [ "
						+ String.valueOf(extras.getInt("sess_noTax"))
						+ " + "
						+ String.valueOf(extras.getInt("sess_tax"))
						+ "(ST) ]");
			}

			dailyTextView = (TextView) findViewById(R.id.daily_txtV);
			dailyTextView.setText("Rs."
					+ String.valueOf(extras.getInt("daily")) + "Approx");

			singleTextView = (TextView) findViewById(R.id.single_txtV);

			try {
				singlePre = String.valueOf(extras.getInt("single_pre"));

			} catch (Exception e) {
				singlePre = "";
			}
			// Two or more characters show the row; a single digit, including 0 for a missing key,
			// hides it with GONE so it takes no space.
			if (singlePre.length() > 1) {
				singleTextView.setText("Rs." + singlePre);

			} else {
				TableRow sTR = (TableRow) findViewById(R.id.single_tableRow);
				sTR.setVisibility(View.GONE);

			}
			// Checked after the visibility step, so for "0" the row is already hidden when it
			// receives "N/A".
			if (singlePre.equals("0")) {
				singleTextView.setText("N/A");
			}

			bonusTextView = (TextView) findViewById(R.id.bonus_txtV);
			bonusTextView.setText("Rs."
					+ String.valueOf(extras.getInt("bonus")));

			fabTextView = (TextView) findViewById(R.id.fab_txtV);
			fabTextView.setText("Rs." + String.valueOf(extras.getInt("fab")));

			returnTextView = (TextView) findViewById(R.id.return_txtV);
			// The passed string is kept in the public field but not displayed.
			totalReturn = extras.getString("totalreturn");
			// The shown total is computed: sum 100000, bonus 50000 and fab 10000 give 40000.0 +
			// 50000 + 10000, shown as "Rs.100000.0". The int extras are added to a double, so the
			// text carries a decimal part.
			returnTextView.setText("Rs." + String.valueOf(sumInsured*0.4 + extras.getInt("bonus")+ extras.getInt("fab")));
			medicalTextView = (TextView) findViewById(R.id.medical_txtV);
			medicalTextView.setText(extras.getString("medical"));
			// Keeps the medical text on one line that scrolls sideways instead of wrapping.
			medicalTextView.setHorizontallyScrolling(true);
		} catch (Exception e) {
			// Logs with the stack trace; views after the failing step keep their layout text.
			Log.e("Presentation21_Activity", "Could not fill the presentation", e);
		}
		// Wired after the try block, so these buttons get listeners even when filling stopped
		// early.
		comButton = (Button) findViewById(R.id.com_button);
		comButton.setOnClickListener(new Presentation21ComClickListener(this));

		smsButton = (Button) findViewById(R.id.sms_button);
		smsButton.setOnClickListener(new Presentation21SmsClickListener(this));

		callButton = (Button) findViewById(R.id.call_button);
		callButton.setOnClickListener(new Presentation21MailClickListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, so this activity contributes no menu entries.
		return true;
	}

}
