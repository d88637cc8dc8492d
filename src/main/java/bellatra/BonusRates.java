/*
 * Holds fixed bonus-rate tables as strings, each reached through a getter named after a single
 * letter. Each table has exactly one row: numeric entries first, then the string "True" as the
 * last entry. Rows hold two to four numbers, so callers must use each row's own length. Getters
 * hand back the arrays themselves, so a change a caller makes to a returned table shows in later
 * calls on the same instance. Each BonusRates instance holds its own copy of every table.
 */
package bellatra;

public class BonusRates {

	/**
	 * Only index 0 exists in the outer array, and the "True" flag sits at index 4 here, so parsing
	 * every entry as a number would fail on it.
	 */
	private String bRates[][]={{"48","42","38","34","True"}};
	private String cRates[][]={{"44","44","44","44","True"}};
	private String dRates[][]={{"50","41","34","True"}};
	private String eRates[][]={{"49","45","41","True"}};
	private String fRates[][]={{"49","45","41","True"}};
	private String hRates[][]={{"35","31","31","21","True"}};
	private String iRates[][]={{"32","28","25","20","True"}};
	private String jRates[][]={{"50","45","40","38","True"}};
	private String kRates[][]={{"39","39","39","True"}};
	private String lRates[][]={{"50","45","40","True"}};
	private String mRates[][]={{"50","45","40","True"}};
	/**
	 * nRates and tRates are the shortest rows, with two numbers before the flag at index 2.
	 */
	private String nRates[][]={{"40","38","True"}};
	private String oRates[][]={{"49","45","38","True"}};
	private String pRates[][]={{"44","42","38","True"}};
	private String qRates[][]={{"50","38","36","34","True"}};
	private String rRates[][]={{"50","47","43","True"}};
	private String sRates[][]={{"40","40","37","True"}};
	private String tRates[][]={{"31","29","True"}};
	private String uRates[][]={{"41","46","51","True"}};
	
	public String[][] getbRates() {
		return bRates;
	}
	public String[][] getcRates() {
		return cRates;
	}
	public String[][] getdRates() {
		return dRates;
	}
	public String[][] geteRates() {
		return eRates;
	}
	public String[][] getfRates() {
		return fRates;
	}
	public String[][] gethRates() {
		return hRates;
	}
	public String[][] getiRates() {
		return iRates;
	}
	public String[][] getjRates() {
		return jRates;
	}
	public String[][] getkRates() {
		return kRates;
	}
	public String[][] getlRates() {
		return lRates;
	}
	public String[][] getmRates() {
		return mRates;
	}
	public String[][] getnRates() {
		return nRates;
	}
	public String[][] getoRates() {
		return oRates;
	}
	public String[][] getpRates() {
		return pRates;
	}
	public String[][] getqRates() {
		return qRates;
	}
	public String[][] getrRates() {
		return rRates;
	}
	public String[][] getsRates() {
		return sRates;
	}
	public String[][] gettRates() {
		return tRates;
	}
	public String[][] getuRates() {
		return uRates;
	}
}
