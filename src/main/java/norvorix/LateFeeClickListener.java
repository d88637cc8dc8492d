/*
 * Computes a late fee when clicked. It measures the months between the fup and payment dates and
 * picks a rate from the risk year. It takes the instalment count from the chosen mode, then stores
 * interest and total premium on the Late_Fee_calc before calling showSummary. Every input and
 * result lives on that activity, so its date fields must be set first.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.Late_Fee_calc;
import com.ixtalix.tab_bimadeep.R;

public final class LateFeeClickListener implements View.OnClickListener {

	public LateFeeClickListener(Late_Fee_calc lateFeeCalc) {
		this.feeCalc = lateFeeCalc;
	}

	final Late_Fee_calc feeCalc;

	@Override
	public final void onClick(View view) {
		// Captures the current text of the plan field and the three date buttons.
		feeCalc.planText = feeCalc.plan.getText().toString();
		feeCalc.fupDateText = feeCalc.fupDateButton.getText().toString();
		feeCalc.paymentDateText = feeCalc.paymentDateButton.getText().toString();
		feeCalc.riskDateText = feeCalc.riskDateButton.getText().toString();
		feeCalc.findViewById(R.id.plan);

		// Whole years between the dates, less one when the payment's month and day fall before the
		// fup's. Example: fup 15/03/2020 and payment 10/07/2022 give 2.
		feeCalc.yearDiff = Late_Fee_calc.getPaymentYear(feeCalc) -
				Late_Fee_calc.getFupYear(feeCalc);

		// now correct if needed
		if (Late_Fee_calc.getFupMonth(feeCalc) > Late_Fee_calc.getPaymentMonth(feeCalc))
			feeCalc.yearDiff--;
		else if (Late_Fee_calc.getPaymentMonth(feeCalc) == Late_Fee_calc.getFupMonth(feeCalc))
			if (Late_Fee_calc.getFupDay(feeCalc) > Late_Fee_calc.getPaymentDay(feeCalc))
				feeCalc.yearDiff--;
		System.out.println("year" + feeCalc.yearDiff);

		// For the same example, 7 − 3 = 4, less one because day 15 > day 10 gives 3. The day step
		// then adds one (25 days), and the 24 year-months bring the total to 28.
		feeCalc.monthDiff = Late_Fee_calc.getPaymentMonth(feeCalc) -
				Late_Fee_calc.getFupMonth(feeCalc);
		if (Late_Fee_calc.getFupMonth(feeCalc) > Late_Fee_calc.getPaymentMonth(feeCalc))
			feeCalc.monthDiff += 12;
		if (Late_Fee_calc.getFupDay(feeCalc) > Late_Fee_calc.getPaymentDay(feeCalc))
			feeCalc.monthDiff--;
		System.out.println("monthdiff" + feeCalc.monthDiff);

		// dayDiff holds the leftover day count here, with a 30-day borrow. Fifteen or more days
		// rounds the months up by one.
		feeCalc.dayDiff = Late_Fee_calc.getPaymentDay(feeCalc) -
				Late_Fee_calc.getFupDay(feeCalc);
		if (Late_Fee_calc.getFupDay(feeCalc) > Late_Fee_calc.getPaymentDay(feeCalc))
			feeCalc.dayDiff += 30;
		System.out.println(feeCalc.dayDiff);
		if (feeCalc.dayDiff >= 15)
			feeCalc.monthDiff++;
		System.out.println("");
		feeCalc.monthDiff += (feeCalc.yearDiff * 12);
		System.out.println(feeCalc.monthDiff + "iMonDiff");
		System.out.println(feeCalc.dayDiff + "iDaysDiff");

		// Risk years before 1972 get 6.0, and 1972 to 1985 get 7.5.
		if (Late_Fee_calc.getRiskYear(feeCalc) < 1972)
			Late_Fee_calc.setLateFee(feeCalc, 6.0f);
		else {
			if (Late_Fee_calc.getRiskYear(feeCalc) < 1986)
				Late_Fee_calc.setLateFee(feeCalc, 7.5f);
			else  {
				Late_Fee_calc.setLateFee(feeCalc, 8.0f);

				Late_Fee_calc.setLateFee(feeCalc, 9.5f);
			}
		}
		System.out.println(Late_Fee_calc.getLateFee(feeCalc));
		// The label is chosen by exact equality with the stored rate; a rate that matches none of
		// these values gets "Percent9".
		if(Late_Fee_calc.getLateFee(feeCalc)==6)
			Late_Fee_calc.setRateLabel(feeCalc,"Percent6");
		else	if(Late_Fee_calc.getLateFee(feeCalc)==8)
			Late_Fee_calc.setRateLabel(feeCalc,"Percent8");
		else	if(Late_Fee_calc.getLateFee(feeCalc)==7.5)
			Late_Fee_calc.setRateLabel(feeCalc,"Percent75");
		else	if(Late_Fee_calc.getLateFee(feeCalc)==9)
			Late_Fee_calc.setRateLabel(feeCalc,"Percent9");
		else	if(Late_Fee_calc.getLateFee(feeCalc)==10.5)
			Late_Fee_calc.setRateLabel(feeCalc,"Percent105");
		else	if(Late_Fee_calc.getLateFee(feeCalc)==12)
			Late_Fee_calc.setRateLabel(feeCalc,"Percent12");
		else
			Late_Fee_calc.setRateLabel(feeCalc,"Percent9");
		System.out.println(Late_Fee_calc.getLateFee(feeCalc)+"slCharged");


		// Monthly takes the month count as it is; the other modes add the period in progress.
		// Example: 28 months gives 1 + 28/3 = 10 quarterly, 5 half-yearly or 3 yearly instalments.
		// Any other index leaves mode, modeCode and instalmentCount unchanged.
		if (feeCalc.modeIndex == 3) {
			feeCalc.mode = "Montly";
			feeCalc.instalmentCount = feeCalc.monthDiff;
			feeCalc.modeCode = "M";
		} else if (feeCalc.modeIndex == 2) {
			feeCalc.mode = "Quaterly";
			feeCalc.instalmentCount = 1 + feeCalc.monthDiff / 3;
			feeCalc.modeCode = "Q";
		} else if (feeCalc.modeIndex == 1) {
			feeCalc.mode = "Half-yearly";
			feeCalc.instalmentCount = 1 + feeCalc.monthDiff / 6;
			feeCalc.modeCode = "H";
		} else if (feeCalc.modeIndex == 0) {
			feeCalc.mode = "Yearly";
			feeCalc.instalmentCount = 1 + feeCalc.monthDiff / 12;
			feeCalc.modeCode = "Y";
		} else
			System.out.println("no installment selected");
		// Empty or non-numeric premium text makes the Float constructor throw
		// NumberFormatException before interest or totals are stored.
		Late_Fee_calc.setPremium(feeCalc, new Float(((EditText) feeCalc.findViewById(R.id.premiumm1)).getText().toString()));
		System.out.println("installment:"+feeCalc.instalmentCount);
		System.out.println(Late_Fee_calc.getPremium(feeCalc)+"curPremium1");
		System.out.println(feeCalc.monthDiff+"*"+Late_Fee_calc.getLateFee(feeCalc)+"*"+Late_Fee_calc.getPremium(feeCalc)+")/1200");
		// This reads the stored premium: months × rate × premium / 1200.
		// Example: 28 × 8 × 1200 / 1200 = 224.
		Late_Fee_calc.setInterest(feeCalc, (feeCalc.monthDiff * Late_Fee_calc.getLateFee(feeCalc) * Late_Fee_calc.getPremium(feeCalc) / 1200.0f));
		System.out.println("curLateFees = " + Late_Fee_calc.getInterest(feeCalc));

		// The total is the interest plus the premium times the instalment count.
		Late_Fee_calc.setTotalPremium(feeCalc, Late_Fee_calc.getInterest(feeCalc) + (Late_Fee_calc.getPremium(feeCalc)*feeCalc.instalmentCount));
		System.out.println(Late_Fee_calc.getTotalPremium(feeCalc) + "totalprimium");

		Late_Fee_calc.showSummary(feeCalc);
	}
}
