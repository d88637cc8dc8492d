package norvorix;

import java.io.Serializable;

/**
 * One policy year of a mix: the figures every plan calculator adds its share to, and that the
 * presentations read.
 */
public class PreviewModel implements Serializable
{
  private static final long serialVersionUID = 1L;
  private int year;
  private int age;
  private int premium;
  private int normalAnnualPremium;
  private int riskCoverNormal;
  private int riskCoverAccidential;
  private int amountRecieved;
  private int loanValue;
  private int surrenderValue;
  private int taxSaved;
  private int netPremium;
  private int totalFab;
  private int totalBonus;
  private int totalSumAssured;
  private int fundAtYrEnd;
  private long totalMaturity;
  private long totalLoyality;

  public int getYear()
  {
    return year;
  }

  public void setYear(int year)
  {
    this.year = year;
  }

  public int getAge()
  {
    return age;
  }

  public void setAge(int age)
  {
    this.age = age;
  }

  public int getPremium()
  {
    return premium;
  }

  public void setPremium(int premium)
  {
    this.premium = premium;
  }

  public int getNormalAnnualPremium()
  {
    return normalAnnualPremium;
  }

  public void setNormalAnnualPremium(int normalAnnualPremium)
  {
    this.normalAnnualPremium = normalAnnualPremium;
  }

  public int getRiskCoverNormal()
  {
    return riskCoverNormal;
  }

  public void setRiskCoverNormal(int riskCoverNormal)
  {
    this.riskCoverNormal = riskCoverNormal;
  }

  public int getRiskCoverAccidential()
  {
    return riskCoverAccidential;
  }

  public void setRiskCoverAccidential(int riskCoverAccidential)
  {
    this.riskCoverAccidential = riskCoverAccidential;
  }

  public int getAmountRecieved()
  {
    return amountRecieved;
  }

  public void setAmountRecieved(int amountRecieved)
  {
    this.amountRecieved = amountRecieved;
  }

  public int getLoanValue()
  {
    return loanValue;
  }

  public void setLoanValue(int loanValue)
  {
    this.loanValue = loanValue;
  }

  public int getSurrenderValue()
  {
    return surrenderValue;
  }

  public void setSurrenderValue(int surrenderValue)
  {
    this.surrenderValue = surrenderValue;
  }

  public int getTaxSaved()
  {
    return taxSaved;
  }

  public void setTaxSaved(int taxSaved)
  {
    this.taxSaved = taxSaved;
  }

  public int getNetPremium()
  {
    return netPremium;
  }

  public void setNetPremium(int netPremium)
  {
    this.netPremium = netPremium;
  }

  public int getTotalFab()
  {
    return totalFab;
  }

  public void setTotalFab(int totalFab)
  {
    this.totalFab = totalFab;
  }

  public int getTotalBonus()
  {
    return totalBonus;
  }

  public void setTotalBonus(int totalBonus)
  {
    this.totalBonus = totalBonus;
  }

  public int getTotalSumAssured()
  {
    return totalSumAssured;
  }

  public void setTotalSumAssured(int totalSumAssured)
  {
    this.totalSumAssured = totalSumAssured;
  }

  public int getFundAtYrEnd()
  {
    return fundAtYrEnd;
  }

  public void setFundAtYrEnd(int fundAtYrEnd)
  {
    this.fundAtYrEnd = fundAtYrEnd;
  }

  public long getTotalMaturity()
  {
    return totalMaturity;
  }

  public void setTotalMaturity(long totalMaturity)
  {
    this.totalMaturity = totalMaturity;
  }

  public long getTotalLoyality()
  {
    return totalLoyality;
  }

  public void setTotalLoyality(long totalLoyality)
  {
    this.totalLoyality = totalLoyality;
  }
}
