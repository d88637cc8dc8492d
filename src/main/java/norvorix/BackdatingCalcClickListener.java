/*
 * Handles the calculate button of the backdating screen: it copies both date button labels and the
 * plan text into calc and does nothing more unless plan, both dates and the premium field are all
 * non-empty. It then parses the plan and premium, maps modeIndex to a mode name, sets an April 1
 * to March 31 window around the second date's year, and derives the month gap between the first
 * and second dates before calling Backdating_calc.calculateBackdate. The first and second date
 * parts it reads must already have been stored by StartDateSetListener and EndDateSetListener.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.Backdating_calc;
import com.ixtalix.tab_bimadeep.R;

public final class BackdatingCalcClickListener implements View.OnClickListener {
  
  
    /**
     * Screen that is both the source of every input and the holder of every result this click
     * produces.
     */
    final Backdating_calc calc;

    private final EditText planField;
    
    public BackdatingCalcClickListener(final Backdating_calc calc, final EditText planField) {
        this.calc = calc;
		this.planField = planField;
    }
    @Override
    public final void onClick(View view) {
        calc.bocDate = calc.bocDateButton.getText().toString();
		calc.riskDate = calc.riskDateButton.getText().toString();
		calc.planText = planField.getText().toString();
		
		System.out.println(calc.planText +"plan1");
		
		// The premium is only checked for emptiness here; its value is read from the same field
		// again once all inputs pass.
		EditText premium = (EditText) calc.findViewById(R.id.premium2);

		// Because all four texts must be non-empty, the parses below never see an empty string.
		if (calc.planText.length() > 0
				&& calc.bocDateButton.getText().toString().length() > 0
				&& calc.riskDateButton.getText().toString().length() > 0
				&& premium.getText().toString().length() > 0) {
			
			// The plan text must be a whole number, since Integer.parseInt throws
			// NumberFormatException on anything else.
			calc.iplan = Integer.parseInt(calc.planText);
			
			
			System.out.println(calc.iplan + "ipaln");
			
			// Any index outside 0 to 3 leaves modeName unchanged.
			if (calc.modeIndex == 3) {
				calc.modeName = "Monthly";

			} else if (calc.modeIndex == 2) {
				calc.modeName = "Quaterly";
			} else if (calc.modeIndex == 1) {
				calc.modeName = "Half-yearly";
			} else if (calc.modeIndex == 0) {
				calc.modeName = "Yearly";
			} else {
				System.out.println("no installment selected");
			}
		
			
			// The premium is parsed as a decimal, so text such as 1250.50 is accepted.
			calc.premium = new Double(
				((EditText) calc.findViewById(R.id.premium2)).getText().toString());
				
				
				// Months 1 to 3 belong to a window that began the previous April; for example a
				// second date in February 2020 gives start year 2019 and end year 2020, while one
				// in June 2020 gives 2020 and 2021.
				if(Backdating_calc.getSecondMonth(calc) > 0 && Backdating_calc.getSecondMonth(calc) <4){
					
					calc.allowedStartDate = "4-1-" + (Backdating_calc.getSecondYear(calc)-1);
					calc.allowedStartYear = (Backdating_calc.getSecondYear(calc)-1);
					calc.allowedEndDate = "3-31-" + Backdating_calc.getSecondYear(calc);
					calc.allowedEndYear = Backdating_calc.getSecondYear(calc);
					System.out.println("1.dtStartAllowed " +calc.allowedStartDate );
					System.out.println("1.dtEndAllowed" +calc.allowedEndDate);
				} else{
					calc.allowedStartDate = "4/1/" + Backdating_calc.getSecondYear(calc);
					calc.allowedStartYear = Backdating_calc.getSecondYear(calc);
					calc.allowedEndDate = "3/31/"+(Backdating_calc.getSecondYear(calc)+1);
					calc.allowedEndYear = (Backdating_calc.getSecondYear(calc)+1);
					System.out.println("2.dtStartAllowed " +calc.allowedStartDate);
					System.out.println("2.dtEndAllowed" +calc.allowedEndDate);
				}
				
				System.out.println((calc.premium) + "curPremium2");
				
				// The gap is set only when the first date's month and day are both at or after the
				// second's; otherwise only the message is shown.
				if(Backdating_calc.getFirstMonth(calc) >= Backdating_calc.getSecondMonth(calc) && Backdating_calc.getFirstDay(calc) >= Backdating_calc.getSecondDay(calc)){
					Backdating_calc.setMonths(calc, Double.valueOf(Backdating_calc.getFirstMonth(calc) - Backdating_calc.getSecondMonth(calc)));
					Backdating_calc.setDays(calc, Double.valueOf(Backdating_calc.getFirstDay(calc) - Backdating_calc.getSecondDay(calc)));
					// More than 15 leftover days round the gap up: first 20 May and second 2 March
					// give 2 months and 18 days, so monthDiff is 3; exactly 15 days would give 2.
					if(Backdating_calc.getDays(calc) > 15.0){
						calc.monthDiff = Backdating_calc.getMonths(calc) + 1.0;
					}else{
						calc.monthDiff = Backdating_calc.getMonths(calc);
					}
				}
				else{
					calc.showMessage("BOC Date must be greater than Risk date ");		
				}


		// Runs whenever the four inputs are present, whichever branch the date check took.
		Backdating_calc.calculateBackdate(calc);
		
		}
    }
}
