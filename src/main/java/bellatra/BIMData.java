/*
 * Holds one plan's inputs and computed premium figures as a serializable record, almost entirely
 * plain get/set pairs. A static counter, totalPlans, is shared by all instances. Each construction
 * adds one to it, and each setPreviewSelected call adds or subtracts one. tax, taxLimit and the
 * service-tax array are also static, so setting them through any instance changes them for every
 * instance. getDate fills in the current time the first time it finds no date, while getMonth
 * reads the date field directly and needs it set beforehand.
 */
package bellatra;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class BIMData implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Only isPreviewSelected has an initializer, so a new instance starts preview-selected and
	 * already counted by the constructor, while isDeleted and isAdvPreContinuation start false.
	 */
	private boolean isDeleted,isAdvPreContinuation,isPreviewSelected = true;
	private Date date;
	private Calendar cal;
	private String strDate,name,planName,mode,Annuity_option,Annuity_mode;
	private int age,sumAssured,term,ppt,pptUpTO,plan,taxH,premiumH,bp_no_tax,dabPremium,cirPremium,trPremium,
				totalPremium,advPreYr,advPreCount,basicPremium,secondPremium,modeFactor,bonus,serviceTax,
				   fab,dabAgeMin,dabAgeMax,cirAgeMin,cirAgeMax,sumDAB,sumTR,trAgeMin,trAgeMax,HCB,
				   LoyalityBenefit,AdditionalBonus,LoyalityPercentage,Mpremium,pAge,childAge,PIPremiumTotalH,
				   PIPremiumTotalY,PIpremiumH,PItaxH,PIpremiumY,PItaxY,PremiumTotalH,riderPremium;
	/**
	 * Static fields belong to the class, not to an instance, so Java serialization does not write
	 * them and a deserialized object sees whatever values the running program currently holds.
	 */
	private static int totalPlans=0,tax,taxLimit;
	/**
	 * This static array is separate from the instance int serviceTax; getServiceTax returns this
	 * array and getServicetax returns the int.
	 */
	private static double servicetax[];
	private double Commutation_amnt,Growth_NAV,Loyality,Initial_NAV,Interest_Rate;
	public BIMData()
	{
		// Java serialization does not run this constructor when it restores an object, so
		// deserialized instances are not added to the count.
		totalPlans++;
	}
	
	public static int getTax() {
		return tax;
	}
	public static int getTaxLimit() {
		return taxLimit;
	}
	public static int getTotalPlans() {
		return totalPlans;
	}
	public static void setTax(int t) {
		tax = t;
	}
	public static void setTaxLimit(int tl) {
		taxLimit = tl;
	}
	/**
	 * Overwrites the shared counter outright, for example to restart counting at 0, discarding
	 * every increment and decrement made so far.
	 */
	public static void setTotalPlans(int t) {
		totalPlans = t;
	}
	public int getAdditionalBonus() {
		return AdditionalBonus;
	}
	public int getAdvPreCount() {
		return advPreCount;
	}
	public int getAdvPreYr() {
		return advPreYr;
	}
	public int getAge() {
		return age;
	}
	public String getAnnuity_mode() {
		return Annuity_mode;
	}
	public String getAnnuity_option() {
		return Annuity_option;
	}
	public int getBasicPremium() {
		return basicPremium;
	}
	public int getBonus() {
		return bonus;
	}
	public int getBp_no_tax() {
		return bp_no_tax;
	}
	public int getChildAge() {
		return childAge;
	}
	public int getCirAgeMax() {
		return cirAgeMax;
	}
	public int getCirAgeMin() {
		return cirAgeMin;
	}
	public int getCirPremium() {
		return cirPremium;
	}
	public double getCommutation_amnt() {
		return Commutation_amnt;
	}
	public int getDabAgeMax() {
		return dabAgeMax;
	}
	public int getDabAgeMin() {
		return dabAgeMin;
	}
	public int getDabPremium() {
		return dabPremium;
	}
	public Date getDate() {
		// Stamps the current time on the first call that finds no date and keeps it, so later
		// calls return that same Date until setDate replaces it.
		if(date==null)
		{
			cal = GregorianCalendar.getInstance();
			date = cal.getTime();
		}
		return date;
	}
	public int getFab() {
		return fab;
	}
	public double getGrowth_NAV() {
		return Growth_NAV;
	}
	public int getHCB() {
		return HCB;
	}
	public double getInitial_NAV() {
		return Initial_NAV;
	}
	public double getInterest_Rate() {
		return Interest_Rate;
	}
	public double getLoyality() {
		return Loyality;
	}
	public int getLoyalityBenefit() {
		return LoyalityBenefit;
	}
	public double getLoyalityPercentage() {
		return LoyalityPercentage;
	}
	public int getMPremium() {
		return Mpremium;
	}
	public String getMode() {
		return mode;
	}
	public int getModeFactor() {
		return modeFactor;
	}
	/**
	 * Returns a zero-based month as Calendar.MONTH defines it, for example 0 for January and 11
	 * for December, in the default time zone. date must already be set, by setDate or an earlier
	 * getDate call, because this method reads the field directly.
	 */
	public int getMonth() {
		Calendar c = GregorianCalendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.MONTH);
	}
	public String getName() {
		return name;
	}
	public int getPIPremiumTotalH() {
		return PIPremiumTotalH;
	}
	public int getPIPremiumTotalY() {
		return PIPremiumTotalY;
	}
	public int getPIpremiumH() {
		return PIpremiumH;
	}
	public int getPIpremiumY() {
		return PIpremiumY;
	}
	public int getPItaxH() {
		return PItaxH;
	}
	public int getPItaxY() {
		return PItaxY;
	}
	public int getParentAge() {
		return pAge;
	}
	public int getPlan() {
		return plan;
	}
	public String getPlanName() {
		return planName;
	}
	public int getPpt() {
		return ppt;
	}
	public int getPptUpto() {
		return pptUpTO;
	}
	public int getPremiumH() {
		return premiumH;
	}
	public int getPremiumTotalH() {
		return PremiumTotalH;
	}
	public int getRiderPremium() {
		return riderPremium;
	}
	public int getSecondPremium() {
		return secondPremium;
	}
	/**
	 * The next getter differs from this one only in letter case: this one returns the shared
	 * static array, and getServicetax returns this instance's int.
	 */
	public double[] getServiceTax() {
		return servicetax;
	}
	public int getServicetax() {
		return serviceTax;
	}
	public String getStrDate() {
		return strDate;
	}
	public int getSumAssured() {
		return sumAssured;
	}
	public int getSumDAB() {
		return sumDAB;
	}
	public int getSumTR() {
		return sumTR;
	}
	public int getTaxH() {
		return taxH;
	}
	public int getTerm() {
		return term;
	}
	public int getTotalPremium() {
		return totalPremium;
	}
	public int getTrAgeMax() {
		return trAgeMax;
	}
	public int getTrAgeMin() {
		return trAgeMin;
	}
	public int getTrPremium() {
		return trPremium;
	}
	
	/**
	 * Reads the year from the argument, not from this object's date field, so callers can pass any
	 * Date.
	 */
	public int getYear(Date d)
	{
		Calendar c = GregorianCalendar.getInstance();
		c.setTime(d);
		return c.get(Calendar.YEAR);
	}
	public boolean isAdvPreContinuation() {
		return isAdvPreContinuation;
	}
	public boolean isDeleted() {
		return isDeleted;
	}
	public boolean isPreviewSelected() {
		return isPreviewSelected;
	}
	public void setAdditionalBonus(int additionalBonus) {
		AdditionalBonus = additionalBonus;
	}
	public void setAdvPreContinuation(boolean isAdvPreContinuation) {
		this.isAdvPreContinuation = isAdvPreContinuation;
	}
	public void setAdvPreCount(int advPreCount) {
		this.advPreCount = advPreCount;
	}
	public void setAdvPreYr(int advPreYr) {
		this.advPreYr = advPreYr;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public void setAnnuity_mode(String annuityMode) {
		Annuity_mode = annuityMode;
	}
	public void setAnnuity_option(String annuityOption) {
		Annuity_option = annuityOption;
	}
	public void setBasicPremium(int basicPremium) {
		this.basicPremium = basicPremium;
	}
	public void setBonus(int bonus) {
		this.bonus = bonus;
	}
	public void setBp_no_tax(int bpNoTax) {
		bp_no_tax = bpNoTax;
	}
	public void setChildAge(int childAge) {
		this.childAge = childAge;
	}
	public void setCirAgeMax(int cirAgeMax) {
		this.cirAgeMax = cirAgeMax;
	}
	public void setCirAgeMin(int cirAgeMin) {
		this.cirAgeMin = cirAgeMin;
	}
	public void setCirPremium(int cirPremium) {
		this.cirPremium = cirPremium;
	}
	public void setCommutation_amnt(double commutationAmnt) {
		Commutation_amnt = commutationAmnt;
	}
	public void setDabAgeMax(int dabAgeMax) {
		this.dabAgeMax = dabAgeMax;
	}
	public void setDabAgeMin(int dabAgeMin) {
		this.dabAgeMin = dabAgeMin;
	}
	public void setDabPremium(int dabPremium) {
		this.dabPremium = dabPremium;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}
	public void setFab(int fab) {
		this.fab = fab;
	}
	public void setGrowth_NAV(double growthNAV) {
		Growth_NAV = growthNAV;
	}
	public void setHCB(int val) {
		HCB = val;
	}
	public void setInitial_NAV(double initialNAV) {
		Initial_NAV = initialNAV;
	}
	public void setInterest_Rate(double interestRate) {
		Interest_Rate = interestRate;
	}
	public void setLoyality(double loyality) {
		Loyality = loyality;
	}
	public void setLoyalityBenefit(int loyalityBenefit) {
		LoyalityBenefit = loyalityBenefit;
	}
	/**
	 * The double is cast to int, which drops the fraction toward zero: 12.7 is stored as 12, and
	 * getLoyalityPercentage then returns 12.0.
	 */
	public void setLoyalityPercentage(double d) {
		LoyalityPercentage = (int)d;
	}
	/**
	 * The long is narrowed to int, so only values within int range survive: 150000L is kept as is,
	 * while 2147483648L wraps to -2147483648.
	 */
	public void setMPremium(long l) {
		Mpremium =(int)l;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public void setModeFactor(int modeFactor) {
		this.modeFactor = modeFactor;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public void setPIPremiumTotalH(int premiumTotalH) {
		PIPremiumTotalH = premiumTotalH;
	}
	public void setPIPremiumTotalY(int premiumTotalY) {
		PIPremiumTotalY = premiumTotalY;
	}
	public void setPIpremiumH(int premiumH) {
		PIpremiumH = premiumH;
	}
	public void setPIpremiumY(int premiumY) {
		PIpremiumY = premiumY;
	}
	public void setPItaxH(int taxH) {
		PItaxH = taxH;
	}
	public void setPItaxY(int taxY) {
		PItaxY = taxY;
	}
	public void setParentAge(int pAge) {
		this.pAge = pAge;
	}
	public void setPlan(int plan) {
		this.plan = plan;
	}
	public void setPlanName(String planName) {
		this.planName = planName;
	}
	public void setPpt(int ppt) {
		this.ppt = ppt;
	}
	public void setPptUpto(int pptUpto) {
		this.pptUpTO = pptUpto;
	}
	public void setPremiumH(int premiumH) {
		this.premiumH = premiumH;
	}
	public void setPremiumTotalH(int premiumTotalH) {
		PremiumTotalH = premiumTotalH;
	}
	/**
	 * The counter moves on every call without checking the previous state. For example, the
	 * constructor gives 1, setPreviewSelected(false) gives 0 and setPreviewSelected(true) gives 1,
	 * but calling setPreviewSelected(true) twice in a row adds 2.
	 */
	public void setPreviewSelected(boolean isPreviewSelected) {
		this.isPreviewSelected = isPreviewSelected;
		if(isPreviewSelected)
			totalPlans++;
		else
			totalPlans--;
	}
	public void setRiderPremium(int riderPremium) {
		this.riderPremium = riderPremium;
	}
	public void setSecondPremium(int secondPremium) {
		this.secondPremium = secondPremium;
	}
	/**
	 * This overload sets only this instance's int. The double[] overload below replaces the static
	 * array for all instances.
	 */
	public void setServiceTax(int d) {
		this.serviceTax = d;
	}
	public void setServiceTax(double[] servicetax) {
		BIMData.servicetax = servicetax;
	}
	public void setStrDate(String strDate) {
		this.strDate = strDate;
	}
	public void setSumAssured(int sum) {
		this.sumAssured = sum;
	}
	public void setSumDAB(int sumDAB) {
		this.sumDAB = sumDAB;
	}
	public void setSumTR(int sumTR) {
		this.sumTR = sumTR;
	}
	public void setTaxH(int taxH) {
		this.taxH = taxH;
	}
	public void setTerm(int term) {
		this.term = term;
	}
	public void setTotalPremium(int totalPremium) {
		this.totalPremium = totalPremium;
	}
	public void setTrAgeMax(int trAgeMax) {
		this.trAgeMax = trAgeMax;
	}
	public void setTrAgeMin(int trAgeMin) {
		this.trAgeMin = trAgeMin;
	}
	public void setTrPremium(int trPremium) {
		this.trPremium = trPremium;
	}
}
