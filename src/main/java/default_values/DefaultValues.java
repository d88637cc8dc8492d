/*
 * Declares the plan limits and lookups an implementation must supply: age and term bounds,
 * sum-assured limits, and age, term and amount limits for DAB, TR and CIR. It also covers mode
 * names, mode rebates, service tax and sum rebates, with setters that change the sum-assured
 * minimum, terms, premium-paying terms and rebate values. The methods match bellatra.DefaultValues
 * in name and signature, differing only in order and some parameter names.
 */
package default_values;

public interface DefaultValues
{
	/**
	 * Holds the same value as the constant of the same name in bellatra.DefaultValues;
	 * change both together.
	 */
	public static final int saMultiple823 = 100000;
	
	public int getAgeMax();
	public int getAgeMin();
	public int getMinTerm();
	public int getMaxTerm();
	public int getBonus();
	public int getBonus(String plan);
	/**
	 * The int parameter is named t here but sa in bellatra.DefaultValues; only its position
	 * matters to callers.
	 */
	public int getBonus(String plan,int t);
	public void resetBonus();
	public int getFab();
	public int getFab(String plan);
	public void resetFab();
	public int getSumAssuredMin();
	public void setSumAssuredMin(int sumAssuredMin);
	public int getSumAssuredMultiple();
	public int getSumAssuredMax();
	public int getDABAgeMax();
	public int getDABAgeMin();
	public int getDABMultiple();
	/**
	 * The DAB, TR and CIR maxima take the sum assured as a long and return a long, while the
	 * matching minima take no argument and return an int.
	 */
	public long getDABMax(long sa);
	public int getDABMin();
	public int getTRMin();
	public long getTRMax(long sa);
	public int getTRAgeMin();
	public int getTRAgeMax();
	public int getTRMultiple();
	public int getTRTermMin();
	public int getTRTermMax();
	public int getTRAgeTerm();
	public int getCIRMin();
	public long getCIRMax(long sa);
	public int getCIRAgeMin();
	public int getCIRAgeMax();
	public int getCIRTermMin();
	public int getCIRTermMax();
	public int getCIRAgeTerm();
	public String[] getPlanModes();
	public String[] getPpt();
	public double[] getModeRebate();
	public double[] getModeRebateCIR();
	public double[] getServiceTax();
	public double getSumRebate();
	public double getSumRebate(boolean isSA);
	public double getSumRebate(boolean isSA,int sa);
	public void setSumRebate(double sumRebate);
	public String[] getTerms();
	public void setTerms();
	public void setPpt(String p []);
	public void setPpt();
	public void setRebateValues(boolean d);
}
