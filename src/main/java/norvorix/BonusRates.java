/*
 * Holds fixed bonus-rate tables as strings, exposed through one getter per table. Each table is a
 * one-row two-dimensional array: two to four numeric strings followed by the literal "True". Row
 * lengths differ between tables, so callers must not assume a fixed width.
 */
package norvorix;

public class BonusRates
{
  /**
   * The numbers are text, so callers have to parse them. The last entry is always "True", so it
   * cannot be read as a rate.
   */
  private String[][] bRates = { { "48", "42", "38", "34", "True" } };
  private String[][] cRates = { { "44", "44", "44", "44", "True" } };
  private String[][] dRates = { { "50", "41", "34", "True" } };
  private String[][] eRates = { { "49", "45", "41", "True" } };
  private String[][] fRates = { { "49", "45", "41", "True" } };
  private String[][] hRates = { { "35", "31", "31", "21", "True" } };
  private String[][] iRates = { { "32", "28", "25", "20", "True" } };
  private String[][] jRates = { { "50", "45", "40", "38", "True" } };
  private String[][] kRates = { { "39", "39", "39", "True" } };
  private String[][] lRates = { { "50", "45", "40", "True" } };
  private String[][] mRates = { { "50", "45", "40", "True" } };
  private String[][] nRates = { { "40", "38", "True" } };
  private String[][] oRates = { { "49", "45", "38", "True" } };
  private String[][] pRates = { { "44", "42", "38", "True" } };
  private String[][] qRates = { { "50", "38", "36", "34", "True" } };
  private String[][] rRates = { { "50", "47", "43", "True" } };
  private String[][] sRates = { { "40", "40", "37", "True" } };
  private String[][] tRates = { { "31", "29", "True" } };
  private String[][] uRates = { { "41", "46", "51", "True" } };
  
  /**
   * Each getter returns the instance's own array, not a copy; writing into it changes the table
   * for every later caller of this instance.
   */
  public String[][] getbRates()
  {
    return this.bRates;
  }
  
  public String[][] getcRates()
  {
    return this.cRates;
  }
  
  public String[][] getdRates()
  {
    return this.dRates;
  }
  
  public String[][] geteRates()
  {
    return this.eRates;
  }
  
  public String[][] getfRates()
  {
    return this.fRates;
  }
  
  public String[][] gethRates()
  {
    return this.hRates;
  }
  
  public String[][] getiRates()
  {
    return this.iRates;
  }
  
  public String[][] getjRates()
  {
    return this.jRates;
  }
  
  public String[][] getkRates()
  {
    return this.kRates;
  }
  
  public String[][] getlRates()
  {
    return this.lRates;
  }
  
  public String[][] getmRates()
  {
    return this.mRates;
  }
  
  public String[][] getnRates()
  {
    return this.nRates;
  }
  
  public String[][] getoRates()
  {
    return this.oRates;
  }
  
  public String[][] getpRates()
  {
    return this.pRates;
  }
  
  public String[][] getqRates()
  {
    return this.qRates;
  }
  
  public String[][] getrRates()
  {
    return this.rRates;
  }
  
  public String[][] getsRates()
  {
    return this.sRates;
  }
  
  public String[][] gettRates()
  {
    return this.tRates;
  }
  
  public String[][] getuRates()
  {
    return this.uRates;
  }
}
