/*
 * Mutable record of a person, with name, age, gender and relation, several flags, and premium
 * figures that each come with a matching H field. It only stores and returns values. No method
 * computes a premium, total or tax, so whoever sets the parts must also set the totals to keep
 * them consistent. The fields are declared after the accessors and start at Java defaults: 0 for
 * the ints, false for the flags and null for the strings.
 */
package sellaren;

public class OtherMembers {
	public int getAge() {
		return age;
	}
	public int getDab() {
		return dab;
	}
	public String getGender() {
		return gender;
	}
	public int getMsb() {
		return msb;
	}
	public String getName() {
		return name;
	}
	public int getPremium() {
		return premium;
	}
	public int getPremiumDAB() {
		return premiumDAB;
	}
	public int getPremiumDABH() {
		return premiumDABH;
	}
	public int getPremiumH() {
		return premiumH;
	}
	public int getPremiumTR() {
		return premiumTR;
	}
	public int getPremiumTRH() {
		return premiumTRH;
	}
	public String getRelation() {
		return relation;
	}
	public int getRiderPremium() {
		return riderPremium;
	}
	public int getRiderPremiumH() {
		return riderPremiumH;
	}
	public int getServiceTax() {
		return serviceTax;
	}
	public int getServiceTaxH() {
		return serviceTaxH;
	}
	public int getTotalPremium() {
		return totalPremium;
	}
	public int getTotalPremiumH() {
		return totalPremiumH;
	}
	public int getTotalPremium_NoRoder() {
		return totalPremium_NoRoder;
	}
	public int getTotalPremium_NoRoderH() {
		return totalPremium_NoRoderH;
	}
	/**
	 * This only reports the flag set through setDeleted. Nothing here removes the object or clears
	 * its figures.
	 */
	public boolean isDeleted() {
		return isDeleted;
	}
	public boolean isOM() {
		return isOM;
	}
	public boolean isPi() {
		return isPi;
	}
	public boolean isSpouse() {
		return isSpouse;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public void setDab(int dab) {
		this.dab = dab;
	}
	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setMsb(int msb) {
		this.msb = msb;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOM(boolean isOM) {
		this.isOM = isOM;
	}
	public void setPi(boolean isPi) {
		this.isPi = isPi;
	}
	public void setPremium(int premium) {
		this.premium = premium;
	}
	public void setPremiumDAB(int premiumDAB) {
		this.premiumDAB = premiumDAB;
	}
	public void setPremiumDABH(int premiumDABH) {
		this.premiumDABH = premiumDABH;
	}
	public void setPremiumH(int premiumH) {
		this.premiumH = premiumH;
	}
	public void setPremiumTR(int premiumTR) {
		this.premiumTR = premiumTR;
	}
	public void setPremiumTRH(int premiumTRH) {
		this.premiumTRH = premiumTRH;
	}
	public void setRelation(String relation) {
		this.relation = relation;
	}
	public void setRiderPremium(int riderPremium) {
		this.riderPremium = riderPremium;
	}
	public void setRiderPremiumH(int riderPremiumH) {
		this.riderPremiumH = riderPremiumH;
	}
	public void setServiceTax(int serviceTax) {
		this.serviceTax = serviceTax;
	}
	public void setServiceTaxH(int serviceTaxH) {
		this.serviceTaxH = serviceTaxH;
	}
	public void setSpouse(boolean isSpouse) {
		this.isSpouse = isSpouse;
	}
	public void setTotalPremium(int totalPremium) {
		this.totalPremium = totalPremium;
	}
	public void setTotalPremiumH(int totalPremiumH) {
		this.totalPremiumH = totalPremiumH;
	}
	/**
	 * Writes the field returned by getTotalPremium_NoRoder. The setter and getter are spelled
	 * differently, so search for both names when renaming either one.
	 */
	public void setTotalPremium_NoRider(int totalPremium_NoRoder) {
		this.totalPremium_NoRoder = totalPremium_NoRoder;
	}
	public void setTotalPremium_NoRoderH(int totalPremium_NoRoderH) {
		this.totalPremium_NoRoderH = totalPremium_NoRoderH;
	}
	private String relation;
	private String name;
	private int age;
	private String gender;
	private boolean isPi;
	private boolean isOM;
	private boolean isDeleted;
	private boolean isSpouse;
	
	/**
	 * Premium amounts are int, so any fraction is lost before a value reaches here, and totals
	 * above Integer.MAX_VALUE wrap around to negative numbers.
	 */
	private int premium;
	private int premiumDAB;
	private int premiumDABH;
	private int premiumTR;
	private int premiumTRH;
	private int premiumH;
	private int riderPremium;
	private int riderPremiumH;
	
	/**
	 * Totals are stored on their own. Setting premium or riderPremium does not change
	 * totalPremium, and the same holds for the H fields.
	 */
	private int totalPremium;
	private int totalPremiumH;
	private int serviceTax;
	private int serviceTaxH;
	
	private int totalPremium_NoRoder;
	private int totalPremium_NoRoderH;
	
	private int msb;
	private int dab;
	
}
