/*
 * Shows the commission a plan earns over its term, using plan details passed in the launching
 * intent's extras. onCreate reads and displays those details, then calls the calc helpers, which
 * ask Comm_Calculation for first-year, bonus, second-year and renewal amounts and keep the raw
 * values in shared fields. For half-yearly, quarterly, monthly, monthly (ECS) and SSS modes the
 * per-instalment figures are scaled to a year (×2, ×4 or ×12) and written back into those fields.
 * totalCom then combines the fields into the policy-term total, so it must run after the helpers.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.R;

import norvorix.CommissionCloseListener;

import sellaren.Comm_Calculation;

public class Commission extends Activity {
    String plan;
    String planNo;
    int premium;
    int ppt;
    int term;
    int sum;
    private Comm_Calculation commCal;
    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative marker, so a part that is
     * never computed adds almost nothing to totalCom and rounds away.
     */
    private double commission = Double.MIN_VALUE;
    private double firstCommission = Double.MIN_VALUE;
    private double newCommission = Double.MIN_VALUE;
    private double renewalCommission = Double.MIN_VALUE;
    private double total = Double.MIN_VALUE;
    String comFirst;
    String comBonus;
    String comNew;
    String comSecond;
    String comTotal;
    TextView plan_txtv;
    TextView term_txtv;
    TextView ppt_txtv;
    TextView sum_txtv;
    TextView premium_txtv;
    TextView firstyr_txtv;
    TextView bonus_txtv;
    TextView sec_txtv;
    TextView renew_txtv;
    TextView total_txtv;
    String mode;

    /**
     * Passes 1 and the fixed mode "Single"; unlike the other helpers it returns the raw value
     * without rounding.
     */
    private double calcSingle() {
        this.commission = this.commCal.Calculate_Commission(this.planNo, this.premium, this.term, 1, "Single");
        return this.commission;
    }

    /**
     * Each helper stores the unrounded result in its field and returns it rounded; totalCom reads
     * those fields, so the helpers must run first.
     */
    private double calcFirstYr() {
        this.commission = this.commCal.Calculate_Commission(this.planNo, this.premium, this.term, 1, this.mode);
        return Math.round(this.commission);
    }

    private double calcBonus() {
        this.firstCommission = this.commCal.Calculate_CommBonus(this.planNo, this.premium, this.term, this.mode);
        return Math.round(this.firstCommission);
    }

    private double calcNewCom() {
        // Passes 2 where calcFirstYr passes 1 and calcRenewalCom passes 4.
        this.newCommission = this.commCal.Calculate_Commission(this.planNo, this.premium, this.term, 2, this.mode);
        return Math.round(this.newCommission);
    }

    private double calcRenewalCom() {
        this.renewalCommission = this.commCal.Calculate_Commission(this.planNo, this.premium, this.term, 4, this.mode);
        return Math.round(this.renewalCommission);
    }

    private double totalCom() {
        // Counts the first-year and bonus amounts once, the second-year amount twice and the
        // renewal amount for ppt − 3 years: 1000 + 200 + 2 × 500 + (15 − 3) × 250 = 5200. A ppt
        // below 3 makes the renewal multiplier negative.
        this.total = this.commission + this.firstCommission + (this.newCommission * 2.0d) + ((this.ppt - 3) * this.renewalCommission);
        return Math.round(this.total);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commission);
        this.commCal = new Comm_Calculation(getApplicationContext());
        Button back = (Button) findViewById(R.id.btnBack);
        back.setOnClickListener(new CommissionCloseListener(this));
        // getExtras is non-null only when the launching intent carried extras; plan_no and mode
        // must be present because equals and equalsIgnoreCase are called on them, while a missing
        // int extra reads as 0.
        Bundle commDetails = getIntent().getExtras();
        this.plan_txtv = (TextView) findViewById(R.id.plan_txtV);
        this.plan = commDetails.getString("plan");
        this.plan_txtv.setText(this.plan);
        this.planNo = commDetails.getString("plan_no");
        this.mode = commDetails.getString("mode");
        this.term_txtv = (TextView) findViewById(R.id.term_txtV);
        this.term = commDetails.getInt("term");
        this.term_txtv.setText(String.valueOf(this.term));
        this.ppt_txtv = (TextView) findViewById(R.id.ppt_txtV);
        this.ppt = commDetails.getInt("ppt");
        this.ppt_txtv.setText(String.valueOf(this.ppt));
        // Plan 836 swaps term for ppt after the term view is filled, so the screen shows the
        // original term while the calculations use ppt.
        if (this.planNo.equals("836")) {
            this.term = this.ppt;
        }
        this.sum_txtv = (TextView) findViewById(R.id.sum_txtV);
        this.sum = commDetails.getInt("sum");
        this.sum_txtv.setText(String.valueOf(this.sum));
        this.premium_txtv = (TextView) findViewById(R.id.premium_txtV);
        this.premium = commDetails.getInt("premium");
        this.premium_txtv.setText(String.valueOf(this.premium));
        // Single mode computes only the first-year figure and, when getBonusCom returns exactly
        // "True", the bonus; the second-year and renewal fields keep their starting value.
        if (this.mode.equalsIgnoreCase("Single")) {
            if ("True".equals(this.commCal.getBonusCom(this.planNo))) {
                this.comFirst = String.valueOf(calcSingle());
                this.firstCommission = this.commCal.Calculate_CommBonus(this.planNo, this.premium, this.term, "Single");
                this.comBonus = String.valueOf((double) Math.round(this.firstCommission));
            } else {
                // Without a bonus the first-year figure is shown as a whole number, such as 1234
                // rather than 1234.0.
                this.comFirst = String.valueOf((int) Math.round(calcSingle()));
            }
        } else if (this.mode.equalsIgnoreCase("HALF YEARLY")) {
            // The helpers return rounded per-instalment values; two half-yearly instalments make
            // the annual figure, so 300 becomes "600.0".
            this.comFirst = String.valueOf(2.0d * calcFirstYr());
            this.comBonus = String.valueOf(2.0d * calcBonus());
            this.comSecond = String.valueOf(2.0d * calcNewCom());
            this.comNew = String.valueOf(2.0d * calcRenewalCom());
            // Parsing the scaled strings back puts the annual rounded figures into the fields, so
            // totalCom works on yearly amounts instead of the per-instalment values the helpers
            // stored.
            this.commission = Double.parseDouble(this.comFirst);
            this.firstCommission = Double.parseDouble(this.comBonus);
            this.newCommission = Double.parseDouble(this.comSecond);
            this.renewalCommission = Double.parseDouble(this.comNew);
        } else if (this.mode.equalsIgnoreCase("QUARTERLY")) {
            this.comFirst = String.valueOf(4.0d * calcFirstYr());
            this.comBonus = String.valueOf(4.0d * calcBonus());
            this.comSecond = String.valueOf(4.0d * calcNewCom());
            this.comNew = String.valueOf(4.0d * calcRenewalCom());
            this.commission = Double.parseDouble(this.comFirst);
            this.firstCommission = Double.parseDouble(this.comBonus);
            this.newCommission = Double.parseDouble(this.comSecond);
            this.renewalCommission = Double.parseDouble(this.comNew);
        } else if (this.mode.equalsIgnoreCase("MONTHLY")) {
            this.comFirst = String.valueOf(12.0d * calcFirstYr());
            this.comBonus = String.valueOf(12.0d * calcBonus());
            this.comSecond = String.valueOf(12.0d * calcNewCom());
            this.comNew = String.valueOf(12.0d * calcRenewalCom());
            this.commission = Double.parseDouble(this.comFirst);
            this.firstCommission = Double.parseDouble(this.comBonus);
            this.newCommission = Double.parseDouble(this.comSecond);
            this.renewalCommission = Double.parseDouble(this.comNew);
        } else if (this.mode.equalsIgnoreCase("MONTHLY (ECS)")) {
            this.comFirst = String.valueOf(12.0d * calcFirstYr());
            this.comBonus = String.valueOf(12.0d * calcBonus());
            this.comSecond = String.valueOf(12.0d * calcNewCom());
            this.comNew = String.valueOf(12.0d * calcRenewalCom());
            this.commission = Double.parseDouble(this.comFirst);
            this.firstCommission = Double.parseDouble(this.comBonus);
            this.newCommission = Double.parseDouble(this.comSecond);
            this.renewalCommission = Double.parseDouble(this.comNew);
        } else if (this.mode.contains("SSS")) {
            this.comFirst = String.valueOf(12.0d * calcFirstYr());
            this.comBonus = String.valueOf(12.0d * calcBonus());
            this.comSecond = String.valueOf(12.0d * calcNewCom());
            this.comNew = String.valueOf(12.0d * calcRenewalCom());
            this.commission = Double.parseDouble(this.comFirst);
            this.firstCommission = Double.parseDouble(this.comBonus);
            this.newCommission = Double.parseDouble(this.comSecond);
            this.renewalCommission = Double.parseDouble(this.comNew);
        } else {
            // Other modes are shown unscaled; the fields keep the helpers' unrounded values, so
            // the total can differ slightly from the sum of the figures on screen.
            this.comFirst = String.valueOf(calcFirstYr());
            this.comBonus = String.valueOf(calcBonus());
            this.comSecond = String.valueOf(calcNewCom());
            this.comNew = String.valueOf(calcRenewalCom());
        }
        this.comTotal = String.valueOf(totalCom());
        // Plan 818 shows N/A for the bonus, although comTotal above already counted it.
        if (this.planNo.equals("818")) {
            this.comBonus = "N/A";
        }
        this.firstyr_txtv = (TextView) findViewById(R.id.firstyr_txtV);
        this.firstyr_txtv.setText(this.comFirst);
        this.bonus_txtv = (TextView) findViewById(R.id.bonus_txtV);
        this.bonus_txtv.setText(this.comBonus);
        this.sec_txtv = (TextView) findViewById(R.id.sec_txtV);
        this.sec_txtv.setText(this.comSecond);
        this.renew_txtv = (TextView) findViewById(R.id.renew_txtV);
        this.renew_txtv.setText(this.comNew);
        this.total_txtv = (TextView) findViewById(R.id.total_txtV);
        // totalCom runs again here and gives the same value, since no field has changed since
        // comTotal was computed.
        this.total_txtv.setText("Total Commission During Policy Term :" + ((int) Math.round(totalCom())));
    }
}
