/*
 * Projects one policy year by year over its term plus settlement years (risk cover, premium,
 * annual premium, amount received, loan and surrender value) and merges the figures into a shared
 * map keyed by calendar year. If another calculation already stored a year, the new figures are
 * added to that entry. calculatePlan reads its inputs from BIMData, then loops through the years.
 * getLoanValue sets the surrenderValue field as a side effect, and the loop reads it right after.
 * Progress is posted to the UI after each year, and the plan totals go onto the last year written.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;
import util.MaturitySettelmentCalculator;

public class IMC_831 implements IMC {

	private BIMData bimData;
	private RateDatabase adapter;
	private Context context;
	/**
	 * Calendar year (Integer) to PreviewModel, shared with other calculations.
	 */
	private Map linkedMap;
	
	private int age, plan, bonus, ppt, rcaPPT, term, amountReceived;
	private int riskCoverNormal, fpYear, fab, sumAssured, stallmentYears, encashmentYear;
	/**
	 * Installment computed in the term-end year and reused for every later settlement year.
	 */
	private int modeFactor = 1, mSettelmentAmount;
	/**
	 * Written by getLoanValue and read by calculatePlan straight after that call, so the two calls
	 * must stay in that order.
	 */
	private double advModeFactor = 1d, advTFactor = 1d, surrenderValue;
	
	private String FABColumn;
	
	/**
	 * Set by stopCalculating and checked at the start of each year of the loop.
	 */
	private boolean isStopped;
	// Read by the progress runnable posted to the UI handler
	double progress;
	private double mainProgress, incrementTerm;
	private PreviewModel previewModel;
	private String dbPath;
	
	/**
	 * Premium-paying calendar years, built only when advance premium continues.
	 */
	private ArrayList yearList;
	private List columnNames;

	public IMC_831(Context context, String dbPath, BIMData bimData, Map linkedMap) {
		this.context = context;
		this.dbPath = dbPath;
		this.bimData = bimData;
		this.linkedMap = linkedMap;
		
		plan = 0;
	}

	@Override
	public void calculatePlan() {

		age = bimData.getAge();
		
		plan = bimData.getPlan();
		
		//Get Bonus by Plan
		bonus = bimData.getBonus();
		
		ppt = bimData.getPpt();
		// Starts equal to the premium paying term. Plan 8 replaces it with the years left to age
		// 70, e.g. age 30 gives 40.
		rcaPPT = ppt;
		
		term = bimData.getTerm();
		stallmentYears = bimData.getSettelmentYears();

		MainActivity.postPlanUpdate(String.valueOf(this.plan), "0", "1/" + (term+stallmentYears));

		// Fixed at 1, so getSurrenderValue uses 70% of the basic premium in year 1 and 90% from
		// year 2.
		encashmentYear = 1;
		if ( plan == 8 ) {
			rcaPPT = 70 - age;
		}
			
		modeFactor = bimData.getModeFactor();
		
		fpYear = bimData.getYear(bimData.getDate());
		fab = bimData.getFab();
		sumAssured = bimData.getSumAssured();

		// Must run after sumAssured is set, because getRiskCoverNormal1 passes this column to the
		// final bonus lookup.
		FABColumn = getFABCount();
		
		boolean isSinglePremium = false;
		if ( bimData.getMode().equalsIgnoreCase("Single") ) isSinglePremium = true;
		
		// Advance premium factors are looked up only when an advance year is given and the mode is
		// not single premium; otherwise both stay 1.
		if( bimData.getAdvPreYr() > 0 && !isSinglePremium ) {
			adapter = RateDatabase.getInstance(context, dbPath);
			advModeFactor = RateDatabase.getModeFactor(bimData.getMode(), String.valueOf(bimData.getAdvPreCount()));
			advTFactor = RateDatabase.getTrModeFactor(bimData.getMode(), String.valueOf(12));

			if ( bimData.isAdvPreContinuation() )
				yearList = getPremiumYears(bimData.getAdvPreYr(), bimData.getAdvPreCount(), bimData.getPpt(), fpYear);
		}
		
		MainActivity.postPlanUpdate(String.valueOf(this.plan), "10", "1/" + (term+stallmentYears));
		
		// The loop shares out the 90 percent left after the initial 10. For example, term 20 plus
		// 3 settlement years gives 90/23 ≈ 3.913 per year.
		incrementTerm = 90d / ( term + stallmentYears );
		progress = 0;
		
		for ( int i=0; i < term+stallmentYears; i++ ) {
			
			// A stop takes effect before a year is built, so years already written stay in the
			// map.
			if ( isStopped ) break;
			
			previewModel = new PreviewModel();
			
			if ( linkedMap.get(fpYear+i) != null ) {
				// Add this plan's values to the existing year entry
				previewModel = (PreviewModel) linkedMap.get(fpYear+i);

				// Plan 133 uses the maturity-based cover that includes bonuses; other plans use
				// the premium-based cover.
				if ( plan == 133 )
					riskCoverNormal = getRiskCoverNormal1(i+1, plan);
				else
					riskCoverNormal = getRiskCoverNormal(i+1, plan);
				
				int premium = getPremium(fpYear + i, i+1);
				
				int normalAnnualPremium = getNormalAnnualPremium(i+1);
				
				previewModel.setRiskCoverNormal(previewModel.getRiskCoverNormal()+riskCoverNormal);
				previewModel.setRiskCoverAccidential(previewModel.getRiskCoverAccidential() + getRiskCoverAccidential(riskCoverNormal, i+1));
				
				previewModel.setNormalAnnualPremium(normalAnnualPremium + previewModel.getNormalAnnualPremium());
				previewModel.setPremium(premium + previewModel.getPremium());
				
				// getAmountRecieved and getLoanValue take the zero-based index i, while the other
				// helpers take policy year i+1.
				previewModel.setAmountRecieved(previewModel.getAmountRecieved() + getAmountRecieved(i));
				previewModel.setLoanValue(previewModel.getLoanValue() + getLoanValue(i));
				// surrenderValue here is the value getLoanValue just set for this year.
				previewModel.setSurrenderValue((int) CustomMath.round(previewModel.getSurrenderValue()+surrenderValue, 0));
			} else {
				previewModel = new PreviewModel();
				previewModel.setAge(age+i);
				previewModel.setYear(fpYear+i);

				// The model is stored before it is filled; later setters change the same object,
				// so the map ends up with the filled values.
				linkedMap.put(fpYear+i, previewModel);

				if ( plan == 133 )
					riskCoverNormal = getRiskCoverNormal1(i+1, plan);
				else
					riskCoverNormal = getRiskCoverNormal(i+1, plan);

				int premium = getPremium(fpYear + i, i+1);

				int normalAnnualPremium = getNormalAnnualPremium(i+1);

				previewModel.setRiskCoverNormal(riskCoverNormal);
				previewModel.setRiskCoverAccidential(getRiskCoverAccidential(previewModel.getRiskCoverNormal(), i+1));

				previewModel.setNormalAnnualPremium(normalAnnualPremium);
				previewModel.setPremium(premium);

				previewModel.setAmountRecieved(getAmountRecieved(i));
				previewModel.setLoanValue(getLoanValue(i));
				previewModel.setSurrenderValue((int) CustomMath.round(surrenderValue, 0));
			}

			// With 23 years, year 1 gives 3.913 + 10 ≈ 13.9.
			progress = ( incrementTerm * (i+1)) + 10;

			// The runnable reads the progress field when it runs on the UI thread, so it may show
			// a later year's value.
			MainActivity.uiHandler.post(new Runnable() {
				
				@Override
				public void run() {
					MainActivity.termProgressBar.setProgress((int) progress);
				}
			});

			mainProgress = MainActivity.pendingCount + ( IdeaMixCalculator.incrementPlan * progress / 100 );
			MainActivity.planProgressBar.setProgress((int) mainProgress);
			MainActivity.postPlanUpdate(String.valueOf(this.plan), String.valueOf((int) progress), String.valueOf(i+1) + "/" + (term+stallmentYears));
			MainActivity.postPlanProgress(String.valueOf((int) mainProgress), String.valueOf(IdeaMixCalculator.calculatedPlans) + "/" + BIMData.getTotalPlans());
		}
		// Still null only when no year was processed. Otherwise it is the last year built, which
		// receives the totals.
		if ( previewModel == null ) return;
		// The integer division truncates. For example, sum assured 125500 with FAB 50 gives 125 ×
		// 50 = 6250.
		previewModel.setTotalFab(previewModel.getTotalFab() + ( sumAssured / 1000 ) * fab);
		// Bonus is per thousand per year. For example, 100000 at rate 40 over a 20-year term gives
		// 100 × 40 × 20 = 80000.
		previewModel.setTotalBonus(previewModel.getTotalBonus() + (( sumAssured / 1000 ) * bonus) * (term));
		previewModel.setTotalSumAssured(previewModel.getTotalSumAssured() + bimData.getSumAssured());
		previewModel.setTotalLoyality(previewModel.getTotalLoyality() + (long) (bimData.getSumAssured() * bimData.getLoyality() / 1000d));
	}

	/**
	 * Basic plus DAB premium, without TR. DAB is dropped once age plus policy year passes the DAB
	 * age limit, or 70 when no limit is set. Service tax index 0 applies in year 1 and index 1
	 * after that. The result is scaled by the mode factor and is 0 after the paying term or the
	 * term. For example, 1100 at 0.045 gives round(1149.5) = 1150.
	 */
	private int getNormalAnnualPremium(int policyYear) {

		int normalAnnualPremium = 0;

		if ( policyYear <= term) {

			if ( policyYear <= ppt ) {

				int premium = bimData.getBasicPremium() + bimData.getDabPremium();

				if ( bimData.getDabAgeMax() > 0 ) {
					if ( age + policyYear > bimData.getDabAgeMax() )
						premium -= bimData.getDabPremium();
				} else {
					if ( age + policyYear > 70 )
						premium -= bimData.getDabPremium();
				}

				if ( policyYear < 2 )
					normalAnnualPremium = (int) Math.round(premium + ( premium * bimData.getServiceTax()[0] ));
				else
					normalAnnualPremium = (int) Math.round(premium + ( premium * bimData.getServiceTax()[1] ));
			}

			normalAnnualPremium = normalAnnualPremium * modeFactor;
		}

		return normalAnnualPremium;
	}

	/**
	 * Accident cover is returned equal to the normal cover.
	 */
	private int getRiskCoverAccidential(int riskCoverNormal, int i) {

		return riskCoverNormal;
	}

	/**
	 * The maturity year is reached at index term, which is policy year term+1. With one settlement
	 * year the lump sum is the sum assured plus loyalty per thousand, e.g. 100000 with loyalty 400
	 * gives 140000. Otherwise the sum assured, bonus and FAB go through
	 * MaturitySettelmentCalculator.
	 */
	private int getAmountRecieved(int i) {

		//Check if main Term 
		if ( bimData.getTerm() == i ) {

			if ( stallmentYears == 1 ) {

				amountReceived = (int) Math.round(sumAssured + ( bimData.getLoyality() / 1000d * sumAssured ));
			} else {
				//Check Settelment Options
				MaturitySettelmentCalculator maturitySettelmentCalculator = new MaturitySettelmentCalculator(context);
				double amountReceived1 = (sumAssured + ( (double) sumAssured * bonus / 1000d * i ) + (double) sumAssured * bimData.getFab() / 1000d);
				amountReceived1 = CustomMath.round(amountReceived1, 0);
				mSettelmentAmount = Math.round(maturitySettelmentCalculator.getSettelmentAmount((int) amountReceived1, stallmentYears));
				amountReceived = mSettelmentAmount;
			}
		} else {
			// Years after the maturity index repeat the stored installment.
			if ( bimData.getTerm() < i ) {
				amountReceived = mSettelmentAmount;
			} else if ( i == 12 ) {
				amountReceived = (int) Math.round(sumAssured + ( bimData.getLoyality() / 1000d * sumAssured ));
			} else
				amountReceived = 0;
		}

		return amountReceived;
	}
	
	/**
	 * Zero after the term.
	 */
	private double getSurrenderValue(int i) {

		int c_year = i + 1;

		double sur_Val = 0, per_premium = 0d;

		if ( c_year <= term) {

			if ( c_year == encashmentYear )
				per_premium = (bimData.getBasicPremium() * (90d - 20d) / 100d);
			else
				if ( c_year >= 2 )
					per_premium = (bimData.getBasicPremium() * (90d) / 100d);
				else
					per_premium = 0;

			if ( per_premium < 0 ) per_premium = 0;

			sur_Val = per_premium;
		}

		return sur_Val;
	}

	/**
	 * Loan value is a share of surrender value by index band: 1–3 is 55%, 4–6 is 70%, 7–9 is 80%,
	 * 10–12 is 90%, and otherwise 0. For example, index 5 with basic premium 1000 gives surrender
	 * 900 and loan 630.
	 */
	private int getLoanValue(int i) {

		int loanValue = 0;

		surrenderValue = getSurrenderValue(i);

		if( i > 0 && i < 4 )
			loanValue = (int) Math.round(surrenderValue * 0.55);
		else
			if( i > 3 && i < 7 )
				loanValue = (int) Math.round(surrenderValue * 0.7);
			else 
				if( i > 6 && i < 10 )
					loanValue = (int) Math.round(surrenderValue * 0.8);
				else
					if( i > 9 && i < 13 )
						loanValue = (int) Math.round(surrenderValue * 0.9);
		return loanValue;
	}

	/**
	 * Bands cover every int: up to 25000 is FAB1, up to 50000 is FAB2, up to 199999 is FAB3, and
	 * 200000 or more is FAB4.
	 */
	private String getFABCount() {

		if( sumAssured <= 25000 )
			FABColumn = "FAB1";
		else
			if( sumAssured >= 25001 && sumAssured <= 50000 )
				FABColumn = "FAB2";
			else
				if( sumAssured >= 50001 && sumAssured <= 199999 )
					FABColumn = "FAB3";
				else
					if( sumAssured >= 200000 )
						FABColumn = "FAB4";

		return FABColumn;
	}
	
	/**
	 * Through year 5 this is basic premium × 10; after that, loyalty per thousand of sum assured
	 * is added. For example, basic 5000 and sum 100000 at loyalty 30 give 50000, then 53000 from
	 * year 6. It is 0 after the term.
	 */
	private int getRiskCoverNormal(int policyYear, int plan) {

        int rca = 0;

        double basicLoyalityRate = 10d;

        if ( policyYear <= term) {

        	if ( policyYear <= 5)
        		rca = (int) CustomMath.round(bimData.getBasicPremium() * basicLoyalityRate, 0);
        	else
                rca = (int) CustomMath.round((bimData.getBasicPremium() * basicLoyalityRate) + ( sumAssured * (bimData.getLoyality() / 1000d) ), 0);
        	
        }

        return rca;
	}

	/**
	 * Cover is 3 × sum assured plus the bonus accrued to this year plus getSumTR. FAB is added in
	 * the term year, and a final bonus from RateDatabase in years 15 and later. For example,
	 * 100000 at bonus 40 in year 10 gives 340000 plus TR.
	 */
	private int getRiskCoverNormal1(int policyYear, int plan) {

		double maturity_benefit = 0, final_bonus = 0;

		if ( policyYear > term ) {
			return 0;
		} else if ( policyYear == term ) {
			maturity_benefit = ( fab) * (sumAssured / 1000d);
		} else
			if ( policyYear >= 15 ) {
				// Final bonus rate per thousand, looked up by plan, year and FAB column
				adapter = RateDatabase.getInstance(context, dbPath);
				final_bonus = RateDatabase.getFinalBonus(String.valueOf(bimData.getPlan()), String.valueOf(policyYear), FABColumn);
				maturity_benefit = ( final_bonus) * (sumAssured / 1000d);
			}

		return (int) CustomMath.round((maturity_benefit + (( sumAssured * 3) + (double) sumAssured * bonus / 1000d * policyYear) + bimData.getSumTR()), 0);
	}
	
	/**
	 * Like getNormalAnnualPremium but with TR premium added. When a DAB age limit is set, the TR
	 * age limit is not checked.
	 */
	private int getPremium(int currentYear, int policyYear) {
		
		int premium = 0;

		if ( policyYear <= term) {

			if ( policyYear <= ppt ) {

				int premium1 = bimData.getBasicPremium() + bimData.getDabPremium() + bimData.getTrPremium();

				if ( bimData.getDabAgeMax() > 0 ) {
					if ( age + policyYear > bimData.getDabAgeMax() )
						premium1 -= bimData.getDabPremium();
				} else if ( bimData.getTrAgeMax() > 0 ) {
					if ( age + policyYear > bimData.getTrAgeMax() )
						premium1 -= bimData.getTrPremium();
				} else {
					if ( age + policyYear > 70 )
						premium1 -= bimData.getDabPremium();
				}

				if ( policyYear < 2 )
					premium = (int) Math.round(premium1 + ( premium1 * bimData.getServiceTax()[0] ));
				else
					premium = (int) Math.round(premium1 + ( premium1 * bimData.getServiceTax()[1] ));
			}

			premium = premium  * modeFactor;
		}
		
		return premium;
	}

	/**
	 * 
	 * @param mYear Advance Prmeium Paid At Year
	 * @param advPreCount Advance Prmeium Paid For Years
	 * @param premiumPayingTerm Premium Paying Term
	 * @param currentYear first year of the list
	 */
	private ArrayList getPremiumYears(int mYear, int advPreCount, int premiumPayingTerm, int currentYear) {

		ArrayList premiumYearsList = new ArrayList();

		for ( int i=currentYear; i <= currentYear + premiumPayingTerm; i++ ) {
			
			if ( i < mYear ) {
				premiumYearsList.add(i);
			} else if ( i == mYear ) {
				premiumYearsList.add(i);
			} else {
				// Skip the years already covered by the advance premium
				i += (advPreCount-1);
				premiumYearsList.add(i);
			}
		}

		return premiumYearsList;
	}

	/**
	 * Years already written stay in the shared map.
	 */
	@Override
	public void stopCalculating() {
		isStopped = true;
	}

	/**
	 * Returns null, so callers must handle a null list.
	 */
	@Override
	public List getColumnNames() {
		return null;
	}
}
