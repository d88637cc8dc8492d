/*
 * Checks the maturity amount and instalment count typed on the settlement screen. It then works
 * out the instalment amount, the total paid out and that total minus the entered amount, and
 * passes the screen to showResult. Each failed check shows one message and stops. All results are
 * written into the screen's public fields.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Marturity_settlement;

public final class MaturitySettlementCalcListener implements android.view.View.OnClickListener {

    final Marturity_settlement settlement;

    public MaturitySettlementCalcListener(Marturity_settlement settlement) {
        this.settlement = settlement;
    }

    public void onClick(View view) {
        this.settlement.maturityAmount = this.settlement.maturityAmountInput.getText().toString();
        this.settlement.totalInstalment = this.settlement.installmentInput.getText().toString();
        // An empty amount and one shorter than three characters, such as "99", get the same
        // message.
        if (this.settlement.maturityAmount.equals(""))
            this.settlement.showMessage("Enter Valid Maturity Amount");
        else if (this.settlement.maturityAmount.length() < 3)
            this.settlement.showMessage("Enter Valid Maturity Amount");
        else if (this.settlement.totalInstalment.equals(""))
            this.settlement.showMessage("Enter No of Installment");
        else {
            // The count is parsed as a float and truncated, so "3.7" counts as 3 instalments.
            this.settlement.installmentCount = (int) Float.parseFloat(this.settlement.totalInstalment);
            if (this.settlement.installmentCount < 2 || this.settlement.installmentCount > 10)
                this.settlement.showMessage("Enter No of Installment Between 2 to 10");
            else {
                // lookupRate gets the count as entered, before the non-"Y" branch doubles it;
                // ratePerThousand is read only after this call.
                this.settlement.lookupRate(this.settlement.installmentCount, this.settlement.paymentMode);
                this.settlement.totalPaid = (int) Float.parseFloat(this.settlement.maturityAmount);
                if (this.settlement.paymentMode.equals("Y")) {
                    // For example, amount 100000 at ratePerThousand 215 gives 100000 * 215 / 1000
                    // = 21500 per instalment. With 5 instalments the total is 107500 and
                    // premiumRate is 7500.
                    this.settlement.instalmentAmount = Math.round((float) (this.settlement.totalPaid * this.settlement.ratePerThousand) / 1000.0F);
                    this.settlement.totalAmount = this.settlement.instalmentAmount * this.settlement.installmentCount;
                    this.settlement.premiumRate = this.settlement.totalAmount - this.settlement.totalPaid;
                    Marturity_settlement.showResult(this.settlement);
                } else {
                    // Any mode other than "Y" pays twice per period
                    this.settlement.instalmentAmount = Math.round((float) (this.settlement.totalPaid * this.settlement.ratePerThousand) / 1000.0F);
                    // The doubled count overwrites installmentCount on the screen, so 5 becomes 10
                    // and the total is instalmentAmount * 10.
                    this.settlement.installmentCount = 2 * this.settlement.installmentCount;
                    this.settlement.totalAmount = this.settlement.instalmentAmount * this.settlement.installmentCount;
                    this.settlement.premiumRate = this.settlement.totalAmount - this.settlement.totalPaid;
                    Marturity_settlement.showResult(this.settlement);
                }
            }
        }
    }
}
