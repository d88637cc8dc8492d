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
	 * Throws NumberFormatException when the premium text is empty or not a number.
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
		
		revival.setPremiumAmount(readPremium());
		// Counts whole years from the fup date to the payment date. One is dropped when the
		// payment falls earlier in its year than the fup day.
		revival.selectedPeriod = (revival.getPaymentYear() - revival.getFupYear());
		
		if (revival.getFupMonth() > revival.getPaymentMonth()) {
			revival.selectedPeriod--;
		} else if ((revival.getPaymentMonth() == revival.getFupMonth()) && (revival.getFupDay() > revival.getPaymentDay())) {
			revival.selectedPeriod--;
		}
		System.out.println("year" + revival.selectedPeriod);
		// Example: fup 20 May 2010 and payment 10 Mar 2013 give 3 years minus 1, so 2. The months
		// are 2-4 = -2, plus 12 = 10, and one less for the later fup day = 9.
		revival.remainingTerm = (revival.getPaymentMonth() - revival.getFupMonth());
		
		
		if (revival.getFupMonth() > revival.getPaymentMonth()) {
			revival.remainingTerm += 12;
		}
		if (revival.getFupDay() > revival.getPaymentDay()) {
			revival.remainingTerm--;
		}
		System.out.println("monthdiff" + revival.remainingTerm);
		
		// A negative day gap is counted against a 30-day month. In the example, 10-20 = -10 + 30 =
		// 20, which is 15 or more, so the term rounds up to 10 months.
		revival.spinnerIndex = (revival.getPaymentDay() - revival.getFupDay());// difference in days
		
		if (revival.getFupDay() > revival.getPaymentDay()) {
			revival.spinnerIndex += 30;
		}
		System.out.println(revival.spinnerIndex);//number of days
		
		if (revival.spinnerIndex >= 15)
			revival.remainingTerm++;
		System.out.println();
		// The years are added last, after the day rounding. In the example, 10 + 2*12 = 34 months.
		revival.remainingTerm += (revival.selectedPeriod * 12);
		
		System.out.println(revival.remainingTerm+ "iMonDiff");
		System.out.println(revival.spinnerIndex+ "iDaysDiff");
    
		
		// The rate follows the risk year: 6 before 1972, 7.5 before 1986, and otherwise the last
		// value set.
		if (revival.getRiskYear() < 1972)
			revival.setInterestRate(6);
		else if (revival.getRiskYear() < 1986)
			revival.setInterestRate(7.5f);
		else {
			revival.setInterestRate(8.0f);
			revival.setInterestRate(9.5f);
		}
		revival.setInterestRate(revival.getInterestRate());
		System.out.println(revival.getInterestRate());
		// Any rate not listed here gets the "Percent9" label.
		if (revival.getInterestRate() == 6.0f)
			revival.setPendingLabel("Percent6");
		else if (revival.getInterestRate() == 8.0f)
			revival.setPendingLabel("Percent8");
		else if (revival.getInterestRate() ==  7.5)
			revival.setPendingLabel("Percent75");
		else if (revival.getInterestRate() == 9.0f)
			revival.setPendingLabel("Percent9");
		else if (revival.getInterestRate() == 10.5)
			revival.setPendingLabel("Percent105");
		else if (revival.getInterestRate() ==  12.0f)
			revival.setPendingLabel("Percent12");
		else
			revival.setPendingLabel("Percent9");
		System.out.println(revival.getInterestRate() + "slCharged");

		// Instalments are the months divided by the mode's period, plus one. For example, 34
		// months quarterly gives 34/3 + 1 = 12. Any other index leaves the count as it was.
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
				revival.getInterestRate();
				revival.getPremiumAmount();
				loacRunner -= 12;
			}
			if (loacRunner > 0) {
				revival.getInterestRate();
				revival.getPremiumAmount();
			}
		} else {
			System.out.println("no installment selected");
		}
		revival.setPremiumAmount(readPremium());
		System.out.println("installment:"+ revival.totalInstalments);
		System.out.println(revival.getPremiumAmount()+ "curPremium1");
		
		System.out.println(revival.remainingTerm + "*" + revival.getInterestRate() + "*"+ revival.getPremiumAmount() + ")/1200");

		revival.setInterestAmount((float) revival.calculateInterest());
		System.out.println("curLateFees = " + revival.getInterestAmount());
		
		// The total is the instalments times the premium, plus the interest.
		revival.setTotalPremium((revival.totalInstalments * revival.getPremiumAmount()) + revival.getInterestAmount());
		System.out.println(revival.getTotalPremium() + "totalprimium");
        revival.showSummaryDialog();
		
		
	}
}
