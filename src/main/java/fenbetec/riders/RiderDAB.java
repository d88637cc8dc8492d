/*
 * Computes the DAB rider premium as a rate per 1000 of the sum assured. Plan 830 uses fixed rates
 * chosen by term and premium paying term, plans 168, 833 and 836 take their rate from the given
 * RateDatabase, and any other plan uses a rate of 1. A separate method gives fixed rates for a
 * plan keyed by terms 16, 20 and 24.
 */
package fenbetec.riders;

import norvorix.RateDatabase;

public class RiderDAB {

	private long sum = 0;
	private int planNumber = 0;
	private RateDatabase myAdapter;
	private String term1,ppt1;
	
	/**
	 * Rates per 1000 for plan 830 by term; index 0 serves any premium paying term other than 9,
	 * and index 1 serves 9.
	 */
	private double fac12[] = { 1.40, 1.25 };
	private double fac16[] = { 1.65, 1.50 };
	private double fac21[] = { 1.95, 1.80 };

	public RiderDAB(int age,long sum,int term,int ppt,String planNo,RateDatabase myAdapter) {

		this.sum = sum;
		// The plan number must be numeric text, or Integer.parseInt throws NumberFormatException
		// here.
		this.planNumber = Integer.parseInt(planNo);
		this.myAdapter = myAdapter;
		this.term1 = String.valueOf(term);
		this.ppt1 = String.valueOf(ppt);
	}

	public double getPremium() {

		if(this.planNumber == 830) {

			int k = 0;

			// The condition holds only when the premium paying term is "9", so k is 1 in that case
			// alone.
			if(!(ppt1.equals("8")) && ppt1.equals("9")) {

				k=1;

			}

			if ( term1.equals("12")){

				// For example, term 16 with premium paying term 9 and sum 100000 gives 1.50 times
				// 100, which is 150.
				return fac12[k] * sum / 1000.0;

			}else if(term1.equals("16")){

				return fac16[k] * sum / 1000.0;

			}else if(term1.equals("21")){

				return fac21[k] * sum / 1000.0;

			}
		}
		// Reached by plans other than 830, and by plan 830 with a term other than 12, 16 or 21,
		// which then gets the default rate of 1, that is sum over 1000.
		return  sum * (getPremiumFactor()/1000);
	}

	public double getPremiumFactor() {
		// A rate of 1 is kept for any plan not matched below.
		double factor = 1;
		if (planNumber == 168) {
			factor = Double
					.valueOf(myAdapter.getDab168Premium(term1, ppt1));
		} else if (planNumber == 830) {

			int k = 0;

			if (!(ppt1.equals("8")) && ppt1.equals("9")) {

				k = 1;

			}

			if (term1.equals("12")) {

				factor = fac12[k];

			} else if (term1.equals("16")) {

				factor = fac16[k];

			} else if (term1.equals("21")) {

				factor = fac21[k];

			}

		} else if (planNumber == 833) {

			factor = myAdapter.getDab833Rate(term1);

		}else if(planNumber == 836){
			factor = Double.valueOf(myAdapter.getRatesFromTable(term1, "DAB_836"));
		}

		return factor;

	}
	
	/**
	 * Terms 16 and 20 pay 1.4 per 1000 and term 24 pays 1.35 per 1000; any other term returns 0.
	 * For example, a sum of 200000 at term 24 gives 270.
	 */
	public double getPremiun841(){
		
		double premium = 0;

		if ( term1.equals("16") || term1.equals("20")){
			
			premium = 1.4 * sum / 1000.0;
			
		}else if ( term1.equals("24")){
			
			premium = 1.35 * sum / 1000.0;
			
		}
		
		return premium;
	}
}
