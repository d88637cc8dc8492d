/*
 * Holds the inputs and computed figures for one plan as a serializable bean of plain getters and
 * setters. Three static fields are shared by every instance and sit outside the serialized state:
 * tax, taxLimit and the totalPlans counter. The constructor and setPreviewSelected keep totalPlans
 * in step with how many plans are marked for preview. getDate fills the date with the current time
 * on its first call. getMonth reads the stored date directly, so the date must be set, through
 * setDate or getDate, before getMonth is called.
 */
package norvorix;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class BIMData implements Serializable
{
  /**
   * Fixed stream version; changing it stops instances serialized under the old value from being
   * read back.
   */
  private static final long serialVersionUID = 1L;
  private int AdditionalBonus;
  private String Annuity_mode;
  private String Annuity_option;
  /**
   * Set only by getDate, and only when date is still null.
   */
  private Calendar cal;
  private Date date;
  private double Commutation_amnt;
  private double Growth_NAV;
  private double Initial_NAV;
  private double Interest_Rate;
  private double Loyality;
  private int LoyalityBenefit;
  /**
   * Stored as an int, although its setter takes a double and its getter returns a double.
   */
  private int LoyalityPercentage;
  /**
   * Filled through setMPremium(long), which narrows the value to int.
   */
  private int Mpremium;
  /**
   * Shared by all instances. ComboMixCalculator applies it as a percentage of the annual premium,
   * capped by taxLimit.
   */
  private static int tax;
  private static int taxLimit;
  private String mode;
  private String name;
  private String planName;
  private String strDate;
  /**
   * Static, so it is not part of the serialized state, and reading an instance back from a stream
   * does not change it. ComboMixCalculator divides its progress range by this count.
   */
  private static int totalPlans = 0;
  private int advPreCount;
  private int advPreYr;
  private int age;
  private int basicPremium;
  private int bonus;
  private int childAge;
  private int cirAgeMax;
  private int cirAgeMin;
  private int cirPremium;
  private int dabAgeMax;
  private int dabAgeMin;
  private int dabPremium;
  private int fab;
  private int growthRate;
  private int modeFactor;
  private int pAge;
  private int plan;
  private int ppt;
  private int pptUpTO;
  private int riderPremium;
  private int secondPremium;
  private int serviceTax;
  private int settelmentYears;
  private int sumAssured;
  private int sumDAB;
  private int sumTR;
  private int term;
  private int totalPremium;
  private int totalPremium_NO_Rider;
  private int trAgeMax;
  private int trAgeMin;
  private int trPremium;
  private boolean isAdvPreContinuation;
  /**
   * Starts true to match the constructor's increment, so a new object counts as one selected plan.
   */
  private boolean isPreviewSelected = true;
  /**
   * Kept separate from the int serviceTax field; the two setServiceTax overloads and the getters
   * getServiceTax and getServicetax differ only by parameter type or letter case.
   */
  private double[] servicetax;
  private String fundType;
  
  public BIMData()
  {
    // Runs only on normal construction; deserialization skips the constructor of a Serializable
    // class, so a restored instance adds nothing here.
    totalPlans += 1;
  }
  
  public static int getTax()
  {
    return tax;
  }
  
  public static int getTaxLimit()
  {
    return taxLimit;
  }
  
  public static int getTotalPlans()
  {
    return totalPlans;
  }
  
  public static void setTax(int tax)
  {
    BIMData.tax = tax;
  }
  
  public static void setTaxLimit(int taxLimit)
  {
    BIMData.taxLimit = taxLimit;
  }
  
  /**
   * Overwrites the count that the constructor and setPreviewSelected adjust step by step.
   */
  public static void setTotalPlans(int totalPlans)
  {
    BIMData.totalPlans = totalPlans;
  }
  
  public int getAdditionalBonus()
  {
    return this.AdditionalBonus;
  }
  
  public int getAdvPreCount()
  {
    return this.advPreCount;
  }
  
  public int getAdvPreYr()
  {
    return this.advPreYr;
  }
  
  public int getAge()
  {
    return this.age;
  }
  
  public String getAnnuity_mode()
  {
    return this.Annuity_mode;
  }
  
  public String getAnnuity_option()
  {
    return this.Annuity_option;
  }
  
  public int getBasicPremium()
  {
    return this.basicPremium;
  }
  
  public int getBonus()
  {
    return this.bonus;
  }
  
  public int getChildAge()
  {
    return this.childAge;
  }
  
  public int getCirAgeMax()
  {
    return this.cirAgeMax;
  }
  
  public int getCirAgeMin()
  {
    return this.cirAgeMin;
  }
  
  public int getCirPremium()
  {
    return this.cirPremium;
  }
  
  public double getCommutation_amnt()
  {
    return this.Commutation_amnt;
  }
  
  public int getDabAgeMax()
  {
    return this.dabAgeMax;
  }
  
  public int getDabAgeMin()
  {
    return this.dabAgeMin;
  }
  
  public int getDabPremium()
  {
    return this.dabPremium;
  }
  
  public Date getDate()
  {
    // The current time is captured once, on the first call, and the same Date is returned
    // afterwards until setDate replaces it.
    if (this.date == null)
    {
      this.cal = GregorianCalendar.getInstance();
      this.date = this.cal.getTime();
    }
    return this.date;
  }
  
  public int getFab()
  {
    return this.fab;
  }
  
  public String getFundType()
  {
    return this.fundType;
  }
  
  public int getGrowthRate()
  {
    return this.growthRate;
  }
  
  public double getGrowth_NAV()
  {
    return this.Growth_NAV;
  }
  
  public double getInitial_NAV()
  {
    return this.Initial_NAV;
  }
  
  public double getInterest_Rate()
  {
    return this.Interest_Rate;
  }
  
  public double getLoyality()
  {
    return this.Loyality;
  }
  
  public int getLoyalityBenefit()
  {
    return this.LoyalityBenefit;
  }
  
  public double getLoyalityPercentage()
  {
    return this.LoyalityPercentage;
  }
  
  public int getMPremium()
  {
    return this.Mpremium;
  }
  
  public String getMode()
  {
    return this.mode;
  }
  
  public int getModeFactor()
  {
    return this.modeFactor;
  }
  
  /**
   * Reads this.date directly, not through getDate, so it does not apply the lazy default.
   */
  public int getMonth()
  {
    Calendar calendar = GregorianCalendar.getInstance();
    calendar.setTime(this.date);
    // Field 2 is Calendar.MONTH, which counts from zero, so a March date returns 2.
    return calendar.get(2);
  }

  
  public String getName()
  {
    return this.name;
  }
  
  public int getParentAge()
  {
    return this.pAge;
  }
  
  public int getPlan()
  {
    return this.plan;
  }
  
  public String getPlanName()
  {
    return this.planName;
  }
  
  public int getPpt()
  {
    return this.ppt;
  }
  
  public int getPptUpto()
  {
    return this.pptUpTO;
  }
  
  public int getRiderPremium()
  {
    return this.riderPremium;
  }
  
  public int getSecondPremium()
  {
    return this.secondPremium;
  }
  
  /**
   * Returns the stored array itself, so changes the caller makes to it show through this object.
   */
  public double[] getServiceTax()
  {
    return this.servicetax;
  }
  
  public int getServicetax()
  {
    return this.serviceTax;
  }
  
  public int getSettelmentYears()
  {
    return this.settelmentYears;
  }
  
  public String getStrDate()
  {
    return this.strDate;
  }

  
  public int getSumAssured()
  {
    return this.sumAssured;
  }
  
  public int getSumDAB()
  {
    return this.sumDAB;
  }
  
  public int getSumTR()
  {
    return this.sumTR;
  }
  
  public int getTerm()
  {
    return this.term;
  }
  
  public int getTotalPremium()
  {
    return this.totalPremium;
  }
  
  public int getTotalPremium_NO_Rider()
  {
    return this.totalPremium_NO_Rider;
  }
  
  public int getTrAgeMax()
  {
    return this.trAgeMax;
  }
  
  public int getTrAgeMin()
  {
    return this.trAgeMin;
  }
  
  public int getTrPremium()
  {
    return this.trPremium;
  }
  
  /**
   * Works on the Date argument, not the stored field.
   */
  public int getYear(Date date)
  {
    Calendar calendar = GregorianCalendar.getInstance();
    calendar.setTime(date);
    // Field 1 is Calendar.YEAR.
    return calendar.get(1);
  }
  
  public boolean isAdvPreContinuation()
  {
    return this.isAdvPreContinuation;
  }
  
  public boolean isPreviewSelected()
  {
    return this.isPreviewSelected;
  }

  
  public void setAdditionalBonus(int additionalBonus)
  {
    this.AdditionalBonus = additionalBonus;
  }
  
  public void setAdvPreContinuation(boolean isAdvPreContinuation)
  {
    this.isAdvPreContinuation = isAdvPreContinuation;
  }
  
  public void setAdvPreCount(int advPreCount)
  {
    this.advPreCount = advPreCount;
  }
  
  public void setAdvPreYr(int advPreYr)
  {
    this.advPreYr = advPreYr;
  }
  
  public void setAge(int age)
  {
    this.age = age;
  }
  
  public void setAnnuity_mode(String annuityMode)
  {
    this.Annuity_mode = annuityMode;
  }
  
  public void setAnnuity_option(String annuityOption)
  {
    this.Annuity_option = annuityOption;
  }
  
  public void setBasicPremium(int basicPremium)
  {
    this.basicPremium = basicPremium;
  }
  
  public void setBonus(int bonus)
  {
    this.bonus = bonus;
  }
  
  public void setChildAge(int childAge)
  {
    this.childAge = childAge;
  }
  
  public void setCirAgeMax(int cirAgeMax)
  {
    this.cirAgeMax = cirAgeMax;
  }
  
  public void setCirAgeMin(int cirAgeMin)
  {
    this.cirAgeMin = cirAgeMin;
  }
  
  public void setCirPremium(int cirPremium)
  {
    this.cirPremium = cirPremium;
  }
  
  public void setCommutation_amnt(double commutationAmount)
  {
    this.Commutation_amnt = commutationAmount;
  }
  
  public void setDabAgeMax(int dabAgeMax)
  {
    this.dabAgeMax = dabAgeMax;
  }
  
  public void setDabAgeMin(int dabAgeMin)
  {
    this.dabAgeMin = dabAgeMin;
  }
  
  public void setDabPremium(int dabPremium)
  {
    this.dabPremium = dabPremium;
  }
  
  public void setDate(Date date)
  {
    this.date = date;
  }
  
  public void setFab(int fab)
  {
    this.fab = fab;
  }
  
  public void setFundType(String fundType)
  {
    this.fundType = fundType;
  }
  
  public void setGrowthRate(int growthRate)
  {
    this.growthRate = growthRate;
  }
  
  public void setGrowth_NAV(double growthNav)
  {
    this.Growth_NAV = growthNav;
  }
  
  public void setInitial_NAV(double initialNav)
  {
    this.Initial_NAV = initialNav;
  }
  
  public void setInterest_Rate(double interestRate)
  {
    this.Interest_Rate = interestRate;
  }
  
  public void setLoyality(double loyality)
  {
    this.Loyality = loyality;
  }
  
  public void setLoyalityBenefit(int loyalityBenefit)
  {
    this.LoyalityBenefit = loyalityBenefit;
  }
  
  public void setLoyalityPercentage(double loyalityPercentage)
  {
    // The cast truncates toward zero: 2.75 is stored as 2, and getLoyalityPercentage then returns
    // 2.0.
    this.LoyalityPercentage = ((int)loyalityPercentage);
  }
  
  public void setMPremium(long mPremium)
  {
    // Narrowing keeps only the low 32 bits, so a value above Integer.MAX_VALUE wraps around to a
    // negative int.
    this.Mpremium = ((int)mPremium);
  }
  
  public void setMode(String mode)
  {
    this.mode = mode;
  }
  
  public void setModeFactor(int modeFactor)
  {
    this.modeFactor = modeFactor;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setParentAge(int pAge)
  {
    this.pAge = pAge;
  }
  
  public void setPlan(int plan)
  {
    this.plan = plan;
  }
  
  public void setPlanName(String planName)
  {
    this.planName = planName;
  }
  
  public void setPpt(int ppt)
  {
    this.ppt = ppt;
  }
  
  public void setPptUpto(int pptUpTO)
  {
    this.pptUpTO = pptUpTO;
  }
  
  /**
   * Each call moves the counter by one whatever the earlier state was. A new object brings the
   * count to 1, setPreviewSelected(false) brings it to 0, and a second false brings it to -1.
   * Calling with true twice adds two.
   */
  public void setPreviewSelected(boolean isPreviewSelected)
  {
    this.isPreviewSelected = isPreviewSelected;
    if (isPreviewSelected) {
      totalPlans += 1;
    } else{
      totalPlans -= 1;
      }
  }
  
  public void setRiderPremium(int riderPremium)
  {
    this.riderPremium = riderPremium;
  }
  
  public void setSecondPremium(int secondPremium)
  {
    this.secondPremium = secondPremium;
  }
  
  public void setServiceTax(int serviceTax)
  {
    this.serviceTax = serviceTax;
  }
  
  public void setServiceTax(double[] servicetax)
  {
    // Keeps the caller's array by reference.
    this.servicetax = servicetax;
  }
  
  public void setSettelmentYears(int settelmentYears)
  {
    this.settelmentYears = settelmentYears;
  }
  
  public void setStrDate(String strDate)
  {
    this.strDate = strDate;
  }

  
  public void setSumAssured(int sumAssured)
  {
    this.sumAssured = sumAssured;
  }
  
  public void setSumDAB(int sumDAB)
  {
    this.sumDAB = sumDAB;
  }
  
  public void setSumTR(int sumTR)
  {
    this.sumTR = sumTR;
  }
  
  public void setTerm(int term)
  {
    this.term = term;
  }
  
  public void setTotalPremium(int totalPremium)
  {
    this.totalPremium = totalPremium;
  }
  
  public void setTotalPremium_NO_Rider(int totalPremium_NO_Rider)
  {
    this.totalPremium_NO_Rider = totalPremium_NO_Rider;
  }
  
  public void setTrAgeMax(int trAgeMax)
  {
    this.trAgeMax = trAgeMax;
  }
  
  public void setTrAgeMin(int trAgeMin)
  {
    this.trAgeMin = trAgeMin;
  }
  
  public void setTrPremium(int trPremium)
  {
    this.trPremium = trPremium;
  }
}
