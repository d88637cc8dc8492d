/*
 * On click, reads the dates, premium and payment-mode index held by the Revival screen and works
 * out the total due on revival. It counts whole months from the FUP date to the payment date,
 * rounding a leftover of 15 or more days up. It then picks an interest rate and label from the
 * risk year and turns the months into an instalment count for the mode. It sets the total to
 * instalments times premium plus the amount from Revival.calculateInterest, then shows the summary
 * dialog.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.Revival;
import com.ixtalix.tab_bimadeep.R;

public final class PremiumCalculatorClickListener implements View.OnClickListener {
	final Revival revival;

	public PremiumCalculatorClickListener(Revival revival) {
		this.revival = revival;
	}


	/**
	 * Looks up the premium field on each call and parses its text; an empty or non-numeric entry
	 * makes the Float constructor throw NumberFormatException.
	 */
	private float readPremium() {
		EditText premiumText = (EditText) revival.findViewById(R.id.premiumm1);
		return new Float(premiumText.getText().toString()).floatValue();
	}

	public final void onClick(View v) {
		
		revival.riskDate = revival.planEditText.getText().toString();
		revival.fupDate = revival.fupDateButton.getText().toString();
		revival.paymentDate = revival.paymentDateButton.getText().toString();
		revival.planLabel = revival.riskDateButton.getText().toString();
		revival.findViewById(R.id.plan);
		
		Revival.setPremiumAmount(revival, readPremium());
		// Gives whole years from the FUP date to the payment date, one less when the FUP month or
		// day has not yet been reached; for example, FUP 10 May 2018 to payment 5 March 2021 gives
		// 3 - 1 = 2.
		revival.selectedPeriod = (Revival.getPaymentYear(revival) - Revival.getFupYear(revival));
		
		if (Revival.getFupMonth(revival) > Revival.getPaymentMonth(revival)) {
			revival.selectedPeriod--;
		} else if ((Revival.getPaymentMonth(revival) == Revival.getFupMonth(revival)) && (Revival.getFupDay(revival) > Revival.getPaymentDay(revival))) {
			revival.selectedPeriod--;
		}
		System.out.println("year" + revival.selectedPeriod);
		// Month part of the gap: with the same dates, 3 - 5 = -2, plus 12 gives 10, and the FUP
		// day 10 falling after day 5 takes it to 9.
		revival.remainingTerm = (Revival.getPaymentMonth(revival) - Revival.getFupMonth(revival));
		
		
		if (Revival.getFupMonth(revival) > Revival.getPaymentMonth(revival)) {
			revival.remainingTerm += 12;
		}
		if (Revival.getFupDay(revival) > Revival.getPaymentDay(revival)) {
			revival.remainingTerm--;
		}
		System.out.println("monthdiff" + revival.remainingTerm);
		
		// Leftover days, counting a month as 30: 5 - 10 = -5, plus 30 gives 25, which is 15 or
		// more and adds a month, so 9 becomes 10.
		revival.spinnerIndex = (Revival.getPaymentDay(revival) - Revival.getFupDay(revival));// difference in days
		
		if (Revival.getFupDay(revival) > Revival.getPaymentDay(revival)) {
			revival.spinnerIndex += 30;
		}
		System.out.println(revival.spinnerIndex);//number of days
		
		if (revival.spinnerIndex >= 15)
			revival.remainingTerm++;
		System.out.println();
		// Adds the whole years as months: 10 + 2 * 12 = 34 months in the example.
		revival.remainingTerm += (revival.selectedPeriod * 12);
		
		System.out.println(revival.remainingTerm+ "iMonDiff");
		System.out.println(revival.spinnerIndex+ "iDaysDiff");
    
		
		// Risk years before 1972 give 6, those before 1986 give 7.5, and any later year leaves
		// 9.5, the last value set.
		if (Revival.getRiskYear(revival) < 1972)
			Revival.setInterestRate(revival, 6);
		else if (Revival.getRiskYear(revival) < 1986)
			Revival.setInterestRate(revival, 7.5f);
		else {
			Revival.setInterestRate(revival, 8.0f);
			Revival.setInterestRate(revival, 9.5f);
		}
		Revival.setInterestRate(revival, Revival.getInterestRate(revival));
		System.out.println(Revival.getInterestRate(revival));
		// A rate of 9.5 matches none of the tests and falls to the final else, so it gets
		// "Percent9".
		if (Revival.getInterestRate(revival) == 6.0f)
			Revival.setPendingLabel(revival, "Percent6");
		else if (Revival.getInterestRate(revival) == 8.0f)
			Revival.setPendingLabel(revival, "Percent8");
		else if (Revival.getInterestRate(revival) ==  7.5)
			Revival.setPendingLabel(revival, "Percent75");
		else if (Revival.getInterestRate(revival) == 9.0f)
			Revival.setPendingLabel(revival, "Percent9");
		else if (Revival.getInterestRate(revival) == 10.5)
			Revival.setPendingLabel(revival, "Percent105");
		else if (Revival.getInterestRate(revival) ==  12.0f)
			Revival.setPendingLabel(revival, "Percent12");
		else
			Revival.setPendingLabel(revival, "Percent9");
		System.out.println(Revival.getInterestRate(revival) + "slCharged");

		// Index 3 is monthly, 2 quarterly, 1 half-yearly and 0 yearly. The count is whole periods
		// by integer division plus one, so 34 months gives 35, 12, 6 or 3 instalments. Any other
		// index leaves totalInstalments at its earlier value.
		if (revival.selectedIndex == 3) {
			revival.paymentMode = "Montly";
			revival.frequencyCode = "M";
			revival.totalInstalments = revival.remainingTerm + 1;
		} else if (revival.selectedIndex == 2) {
			revival.paymentMode = "Quaterly";
			revival.frequencyCode = "Q";
			revival.totalInstalments = (revival.remainingTerm / 3) + 1;
		} else if (revival.selectedIndex == 1) {
			revival.paymentMode = "Half-yearly";
			revival.frequencyCode = "H";
			revival.totalInstalments = (revival.remainingTerm / 6) + 1;
		} else if (revival.selectedIndex == 0) {
			revival.paymentMode = "Yearly";
			revival.frequencyCode = "Y";
			revival.totalInstalments = (revival.remainingTerm / 12) + 1;
			int loacRunner = revival.remainingTerm;
			for (int i = revival.totalInstalments - 1; i > 0; i--) {
				Revival.getInterestRate(revival);
				Revival.getPremiumAmount(revival);
				loacRunner -= 12;
			}
			if (loacRunner > 0) {
				Revival.getInterestRate(revival);
				Revival.getPremiumAmount(revival);
			}
		} else {
			System.out.println("no installment selected");
		}
		// The premium is parsed from the field again before the totals, so the same
		// NumberFormatException rule applies here.
		Revival.setPremiumAmount(revival, readPremium());
		System.out.println("installment:"+ revival.totalInstalments);
		System.out.println(Revival.getPremiumAmount(revival)+ "curPremium1");
		
		System.out.println(revival.remainingTerm + "*" + Revival.getInterestRate(revival) + "*"+ Revival.getPremiumAmount(revival) + ")/1200");

		Revival.setInterestAmount(revival, (float) Revival.calculateInterest(revival));
		System.out.println("curLateFees = " + Revival.getInterestAmount(revival));
		
		// Total due is the instalment count times the premium plus the interest amount; for
		// example, 3 yearly instalments of 1000 give 3000 plus that amount.
		Revival.setTotalPremium(revival, (revival.totalInstalments * Revival.getPremiumAmount(revival)) + Revival.getInterestAmount(revival));
		System.out.println(Revival.getTotalPremium(revival) + "totalprimium");
        Revival.showSummaryDialog(revival);
		
		
	}
}
