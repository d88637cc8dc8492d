package bellatra;

/**
 * Declares the same members as default_values.DefaultValues but is a separate type, so a class
 * implementing one cannot be used where the other is expected.
 */
public interface DefaultValues
{
	/**
	 * Holds the same value as the constant of the same name in default_values.DefaultValues.
	 */
	public static final int saMultiple823 = 100000;
	/**
	 * Minimum age for the plan
	 * @return Minimum age for the plan
	 */
	public int getAgeMin();
	
	/**
	 * Maximum age for the plan
	 * @return maximum age for the plan
	 */
	public int getAgeMax();
	
	/**
	 * minimum term of the plan
	 * @return minimum term of the plan
	 */
	public int getMinTerm();
	
	/**
	 * maximum term of the plan
	 * @return maximum term of the plan
	 */
	public int getMaxTerm();
	public int getFab(String planKey);
	public int getFab();
	public int getBonus(String planKey,int sa);
	public int getBonus(String planKey);
	public int getBonus();
	public void resetBonus();
	public void resetFab();
	public int getSumAssuredMin();
	public void setSumAssuredMin(int saMin);
	public int getSumAssuredMultiple();
	public int getSumAssuredMax();
	public int getDABMin();
	public int getDABAgeMin();
	public int getDABAgeMax();
	/**
	 * The rider caps take the sum assured as a long, while getSumAssuredMax returns an int.
	 */
	public long getDABMax(long sa);
	public int getDABMultiple();
	public int getTRMin();
	public int getTRAgeMin();
	public int getTRAgeMax();
	public long getTRMax(long sa);
	public int getTRTermMin();
	public int getTRTermMax();
	public int getTRAgeTerm();
	public int getTRMultiple();
	public int getCIRAgeMin();
	public int getCIRAgeMax();
	public int getCIRMin();
	public long getCIRMax(long sa);
	public int getCIRTermMax();
	public int getCIRTermMin();
	public int getCIRAgeTerm();
	
	public String[] getPlanModes();
	public String[] getPpt();
	public double[] getModeRebate();
	public double[] getModeRebateCIR();
	public double[] getServiceTax();
	
	public double getSumRebate();
	public double getSumRebate(boolean main);
	public double getSumRebate(boolean main,int sa);
	public void setSumRebate(double v);
	public String[] getTerms();
	public void setTerms();
	public void setPpt(String p []);
	public void setPpt();
	public void setRebateValues(boolean b);
}
