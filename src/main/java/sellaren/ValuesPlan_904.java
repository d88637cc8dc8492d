/*
 * Supplies fixed limits, rates and rebate bands for one plan through the DefaultValues interface.
 * Most values are constants. terms is derived from the plan model's age by setTerms, and setPpt()
 * copies it, so setTerms has to run first or ppt stays null. The sum rebate depends on the PI flag
 * and on bands of sum assured, and it keeps its last value in a field. Several interface methods
 * return 0 or do nothing here, so callers get 0 from the bonus, fab, CIR-maximum and flat
 * sum-rebate getters.
 */
package sellaren;

import android.content.Context;
import android.util.Log;

import bellatra.DefaultValues;

public class ValuesPlan_904 implements DefaultValues {

	private Context context;
	private PlanModel planModel;
	private double sumRebate = Double.MIN_VALUE;

	private int maxTerm;
	private int minTerm;
	private int ageMin = 18;
	private int ageMax = 65;
	/**
	 * Sum assured runs from 1000 to 4000 in steps of 1000, the same values the rebate bands in
	 * getSumRebate test.
	 */
	private int sumAssuredMin = 1000;
	private int sumAssuredMax = 4000;
	private int sumAssuredMultiple = 1000;
	private String dbPath;
	private String planType;
	private int CIRAgeMin;
	private int CIRAgeMax;
	private int CIRAgeTerm;
	private int CIRTermMin;
	private int CIRTermMax;
	private int CIRMin;
	private int CIRMax;
	private String planName = "JEEVAN AROGYA";
	@Override
	public String[] getPlanModes() {
		return planModes;
	}

	/**
	 * These are the same case-sensitive strings that PremiumCalculator904.getModeRebate compares
	 * against, so any other spelling gets no rebate there.
	 */
	private String[] planModes = { "YEARLY", "HALF YEARLY" };
	private int DABMin = 25000;
	private int DABMax;
	private int DABAgeMin = 18;
	private int DABAgeMax = 50;
	private int DABAgeTerm = 60;
	private int DABMultiple = 5000;

	private int TRMin = 100000;
	private int TRMax = 2500000;
	private int TRMultiple = 25000;

	private int TRAgeMax = 50;
	private int TRAgeMin = 18;
	private int TRAgeTerm = 60;
	private int TRMinTerm = 10;
	private int TRMaxTerm = 35;

	private int sumAssured = 0;
	private String[] terms;
	private String[] ppt;
	private int bonus = Integer.MIN_VALUE;
	private int fab = Integer.MIN_VALUE;
	/**
	 * PremiumCalculator_114.getModeRebate reads index 0 for yearly (-2%), 1 for half yearly (-1%)
	 * and 3 for monthly (0), and adds entry times premium, turning 100 into 98 for yearly. The CIR
	 * array differs only at index 3, which adds 5%.
	 */
	private double[] modeRebate = { -2 / (double) 100, -1 / (double) 100, 0.00,
			0.00 };
	private double[] modeRebateCIR = { -2 / (double) 100, -1 / (double) 100,
			0.00, 5 / (double) 100 };

	/**
	 * Index 0 is the rate that PremiumCalculator904.addServiceTax multiplies by.
	 */
	private double[] serviceTax = { 0.15f, 0.15f };

	public ValuesPlan_904(Context context, String dbPath, PlanModel planModel) {
		this.context = context;
		this.dbPath = dbPath;
		this.planModel = planModel;
	}

	/**
	 * Any parse failure, including null input, yields 0 without logging.
	 */
	private double convertToDouble(String number) {
		double numericValue = 0;

		try {
			numericValue = Double.parseDouble(number);
		} catch (Exception e) {
			numericValue = 0;
		}

		return numericValue;
	}

	/**
	 * Parses the same way but logs the exception message before returning 0.
	 */
	private double getDoubleValue(String siValue) {
		double doubleValue = 0;
		try {
			doubleValue = Double.parseDouble(siValue);
		} catch (Exception e) {
			Log.e("Exception", e.getMessage());
		}
		return doubleValue;
	}

	@Override
	public int getAgeMax() {
		return ageMax;
	}

	@Override
	public int getAgeMin() {
		return ageMin;
	}

	@Override
	public int getBonus() {
		return 0;
	}

	@Override
	public int getBonus(String bpTable) {
		return 0;
	}

	@Override
	public int getBonus(String bpTable, int policyYear) {
		return 0;
	}

	@Override
	public int getCIRAgeMax() {
		return CIRAgeMax;
	}

	@Override
	public int getCIRAgeMin() {
		return CIRAgeMin;
	}

	@Override
	public int getCIRAgeTerm() {
		return CIRAgeTerm;
	}

	@Override
	public long getCIRMax(long premium) {
		return 0;
	}

	@Override
	public int getCIRMin() {
		return CIRMin;
	}

	@Override
	public int getCIRTermMax() {
		return CIRTermMax;
	}

	@Override
	public int getCIRTermMin() {
		return CIRTermMin;
	}

	@Override
	public int getDABAgeMax() {
		return DABAgeMax;
	}

	@Override
	public int getDABAgeMin() {
		return DABAgeMin;
	}

	public int getDABAgeTerm() {
		return DABAgeTerm;
	}

	@Override
	public long getDABMax(long premium) {
		// Has no upper cap, unlike getTRMax: a premium of 500 allows 50000 of accident cover.
		return premium * 100;
	}

	@Override
	public int getDABMin() {
		return DABMin;
	}

	@Override
	public int getDABMultiple() {
		return DABMultiple;
	}

	@Override
	public int getFab() {
		return 0;
	}

	@Override
	public int getFab(String fabTable) {
		return 0;
	}

	@Override
	public int getMaxTerm() {
		return maxTerm;
	}

	@Override
	public int getMinTerm() {
		return minTerm;
	}

	@Override
	public double[] getModeRebate() {
		return modeRebate;
	}

	@Override
	public double[] getModeRebateCIR() {
		return modeRebateCIR;
	}

	public String getPlanName() {
		return planName;
	}

	public String getPlanType() {
		return this.planType;
	}

	@Override
	public String[] getPpt() {
		return ppt;
	}

	@Override
	public double[] getServiceTax() {
		return serviceTax;
	}

	@Override
	public int getSumAssuredMax() {
		return sumAssuredMax;
	}

	@Override
	public int getSumAssuredMin() {
		return sumAssuredMin;
	}

	@Override
	public int getSumAssuredMultiple() {
		return sumAssuredMultiple;
	}

	@Override
	public double getSumRebate() {
		return 0;
	}

	@Override
	public double getSumRebate(boolean checkPI) {
		return 0;
	}

	/**
	 * PI rebates are double the others: 500/1000/1500 against 250/500/750. A sum below 2000
	 * returns 0; any other sum matching no band returns the last stored sumRebate, which starts
	 * at Double.MIN_VALUE or holds what setSumRebate set.
	 */
	@Override
	public double getSumRebate(boolean checkPI, int sumAssured) {

		if (sumAssured < 2000) {
			sumRebate = 0;
		}
		// Bands below 4000 are half-open, so 2999 falls in the first band and 3999 in the second;
		// without PI, 3500 gives 500, and with PI it gives 1000.
		if (checkPI) {
			if (sumAssured >= 2000 && sumAssured < 3000) {
				sumRebate = 500;
			} else if (sumAssured >= 3000 && sumAssured < 4000) {
				sumRebate = 1000;
			} else if (sumAssured == 4000) {
				sumRebate = 1500;
			}
		} else {
			if (sumAssured >= 2000 && sumAssured < 3000) {
				sumRebate = 250;
			} else if (sumAssured >= 3000 && sumAssured < 4000) {
				sumRebate = 500;
			} else if (sumAssured == 4000) {
				sumRebate = 750;
			}
		}
		return sumRebate;
	}

	@Override
	public int getTRAgeMax() {
		return TRAgeMax;
	}

	@Override
	public int getTRAgeMin() {
		return TRAgeMin;
	}

	@Override
	public int getTRAgeTerm() {
		return TRAgeTerm;
	}

	@Override
	public long getTRMax(long premium) {
		long value = 0L;
		// Caps the result at the smaller of 100 times premium and TRMax: a premium of 20000 gives
		// 2000000, while 30000 gives 2500000.
		if (premium * 100 > TRMax) {
			value = TRMax;
		} else {
			value = premium * 100;
		}
		return value;
	}

	@Override
	public int getTRMin() {
		return TRMin;
	}

	@Override
	public int getTRMultiple() {
		return TRMultiple;
	}

	@Override
	public int getTRTermMax() {
		return TRMaxTerm;
	}

	@Override
	public int getTRTermMin() {
		return TRMinTerm;
	}

	@Override
	public String[] getTerms() {
		return terms;
	}

	@Override
	public void resetBonus() {
		bonus = Integer.MIN_VALUE;
	}

	@Override
	public void resetFab() {
		fab = Integer.MIN_VALUE;
	}

	@Override
	public void setPpt() {
		// ppt refers to the same array as terms, not a copy.
		ppt = terms;
	}

	@Override
	public void setPpt(String[] terms) {
		this.ppt = terms;
	}

	@Override
	public void setRebateValues(boolean checkPI) {

	}

	@Override
	public void setSumAssuredMin(int sumAssuredMin) {

	}

	@Override
	public void setSumRebate(double sumRebate) {
		// Replaces the value that getSumRebate(boolean, int) returns for sums in no band, and is
		// overwritten by the next call whose sum lands in a band.
		this.sumRebate = sumRebate;
	}

	@Override
	public void setTerms() {
		// Holds a single term that runs to age 80, so an age of 30 gives "50".
		terms = new String[] { String.valueOf(80 - planModel.getAge()) };
	}
}
