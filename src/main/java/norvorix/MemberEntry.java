package norvorix;

/**
 * One insured member of a plan 904 proposal: who it is, what is asked for and the premiums worked
 * out for it. The screen and its listeners read and write the fields directly.
 */
public class MemberEntry
{
  public String name;
  public String relation;
  public String gender;
  public String age;
  public String plan;
  public int sumAssured;
  public int term;
  public int basePremium;
  public int trSum;
  public int dabPremium;
  public int trPremium;
  public int ridersPremium;
  public int grossPremium;
  public int totalPremium;
  public int tax;
  public int dab;
  public boolean spouse;
  public boolean child;
  public boolean deleted;
  public boolean checked;
}
