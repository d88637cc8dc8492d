/*
 * Computes the premium for the accidental death benefit (DAB) rider as a factor per 1000 of sum.
 * Plan 830 takes its factors from inline arrays chosen by term and premium paying term. Plans 168,
 * 833 and 836 read their factors through the given DBAdapter, and every other plan uses a factor
 * of 1.
 */
package sellaren.riders;

import welsarel.DBAdapter;

public class RiderDAB {

	private int planNumber = 0;
	private long sum = 0;
	private DBAdapter myAdapter;
     private	String term1,ppt1;

	public RiderDAB(int age, long sum, int term, int ppt, String planNo,
			DBAdapter dataAdapter) {
		this.sum = sum;

        this.planNumber=Integer.parseInt(planNo);
        this.myAdapter=dataAdapter;
        term1=String.valueOf(term);
        ppt1=String.valueOf(ppt);
	}

	public double getPremium() {

		// For plan 830, column 1 is used only when ppt is "9", and every other ppt, including "8",
		// uses column 0. With term 16, ppt 9 and sum 100000, this gives 1.50 × 100000 / 1000 =
		// 150.
		if(planNumber==830)
		{
			int cols = 0;
			if(!ppt1.equals("8")){
				if(ppt1.equals("9")){
					cols=1;
				}
			}
			if(term1.equals("12")){
				return (sum*fac12[cols])/1000.0;
			}else if(term1.equals("16")){
				return (sum*fac16[cols])/1000.0;
			}else if(term1.equals("21")){
				return (sum*fac21[cols])/1000.0;
			}
		}
    // Plan 830 reaches this line only for terms other than 12, 16 or 21, and for those terms
    // getPremiumFactor returns 1.
    return sum * (getPremiumFactor() / 1000);
	}
	
	/*Parameters for DAB*/
	private double[] fac12={1.40,1.25};
	private double[] fac16={1.65,1.50};
	private double[] fac21={1.95,1.80};

	public double getPremiumFactor() {

		if (planNumber == 168) {
			return Double.valueOf(myAdapter.getDAB168(term1, ppt1));
		} else if(planNumber==830)
		{
			int cols = 0;
			if(!ppt1.equals("8")){
				if(ppt1.equals("9")){
					cols=1;
				}
			}
		if(term1.equals("12")){
			return fac12[cols];
		}else if(term1.equals("16")){
			return fac16[cols];
		}else if(term1.equals("21")){
			return fac21[cols];
		}
		} else if(planNumber==833){
			return myAdapter.getDABFactor(term1);
		}else if(planNumber==836){
			return myAdapter.getDABFactor(term1,"DAB_836");
		}
		else {
			return 1;
		}
		return 1;
	}


	/**
	 * This method does not depend on the plan number. Terms 16 and 20 use 1.40 per thousand, term
	 * 24 uses 1.35, and any other term gives 0.
	 */
	public double getPremiun841() {

		double premium = 0;
		if ( term1.equals("16") || term1.equals("20")) {
			premium = sum * (1.40) / 1000;

		} else if (term1.equals("24")) {
			premium =  sum * (1.35) / 1000;
		}

		return premium;
	}

}
