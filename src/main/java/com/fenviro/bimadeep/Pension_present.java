/*
 * Fills a summary screen from the extras of the Intent that started it: plan, name, age, option,
 * budget, a derived premium and four return amounts. It then attaches commission, SMS and mail
 * listeners that receive this activity. The public fields keep each shown value so those listeners
 * can read them from the activity after onCreate has run.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.R;

import norvorix.SendCommissionClickListener;
import norvorix.ShareAnnuitySmsClickListener;
import norvorix.AnnuityMailListener;

public class Pension_present extends Activity {

    /**
     * Public so the button listeners, which are handed this activity, can read the displayed
     * values.
     */
    public String plan;
    public String name;
    public String age;
    public String option;
    public String preBudget;
    public String yearly;
    public String returnHalfYearly;
    public String returnQuarterly;
    public String returnMonthly;
    /**
     * Kept as a field so later code can still read the launching Intent's extras.
     */
    public Bundle extras;
    TextView planText;
    TextView nameText;
    TextView ageText;
    TextView optionText;
    TextView preBudgetText;
    TextView premiumText;
    TextView halfYearlyText;
    TextView quarterlyText;
    TextView monthlyText;
    Button comButton;

    Button smsButton;
    Button callButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pension_present);
        // Null if the Intent carried no extras; the first getString in the try block then throws,
        // and no text field is filled.
        extras = getIntent().getExtras();

        // One catch covers every field, so the first missing or bad value stops the views below it
        // from being filled. The button wiring after the block still runs.
        try {
            planText = (TextView) findViewById(R.id.plan_txtV);
            plan = extras.getString("plan");
            planText.setText(plan);


            nameText = (TextView) findViewById(R.id.name_txtV);
            name = extras.getString("name");
            nameText.setText(name);

            ageText = (TextView) findViewById(R.id.age_txtV);
            // getInt yields 0 when "age" is absent, so the screen would read "0 years".
            age = String.valueOf(extras.getInt("age"));
            ageText.setText(age + " years");

            optionText = (TextView) findViewById(R.id.option_txtV);
            option = extras.getString("option");
            optionText.setText(option);

            preBudgetText = (TextView) findViewById(R.id.pre_txtV);
            preBudget = extras.getString("pre_budget");
            preBudgetText.setText(preBudget);

            premiumText = (TextView) findViewById(R.id.yearly_txtV_premium);
            yearly = extras.getString("yearly");
            // "yearly" must be a decimal integer string. Anything else, or null, throws
            // NumberFormatException and skips the remaining fields.
            int pre = Integer.parseInt(yearly);
            // The shown figure is the input plus one and a half times it, rounded: "10000" gives
            // 10000 + 15000 = 25000.
            int num = pre + Math.round(pre * 1.5F);
            premiumText.setText(String.valueOf(num));

            // The same field is reused for a second view: the field keeps the raw annual return,
            // and yearly is overwritten with the "returnY" string.
            premiumText = (TextView) findViewById(R.id.yearly_txtV);
            yearly = extras.getString("returnY");
            premiumText.setText(yearly);

            halfYearlyText = (TextView) findViewById(R.id.hy_txtV);
            returnHalfYearly = extras.getString("returnF");
            halfYearlyText.setText(returnHalfYearly);

            quarterlyText = (TextView) findViewById(R.id.quarterly_txtV);
            returnQuarterly = extras.getString("returnQ");
            quarterlyText.setText(returnQuarterly);

            monthlyText = (TextView) findViewById(R.id.monthly_txtV);
            returnMonthly = extras.getString("returnM");
            monthlyText.setText(returnMonthly);
        } catch (Exception e) {
            e.getMessage();
        }

        // Wired outside the try, so the buttons respond even when filling the fields failed part
        // way.
        comButton = (Button) findViewById(R.id.com_button);
        comButton.setOnClickListener(new SendCommissionClickListener(this));

        smsButton = (Button) findViewById(R.id.sms_button);
        smsButton.setOnClickListener(new ShareAnnuitySmsClickListener(this));

        callButton = (Button) findViewById(R.id.call_button);
        callButton.setOnClickListener(new AnnuityMailListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
