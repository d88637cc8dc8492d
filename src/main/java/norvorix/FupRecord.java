package norvorix;

public final class FupRecord {

	public String policyNumber;
	public String customerName;
	public String plan;
	public String term;
	public String sumAssured;
	public String premium;
	public String fupDate;
	public String mode;
	public String commencementDate;

	/**
	 * Needs at least eight elements. Index 7 becomes commencementDate, and mode is not set here.
	 */
	public FupRecord(String[] fupData) {
		this.policyNumber = fupData[0];
		this.customerName = fupData[1];
		this.plan = fupData[2];
		this.term = fupData[3];
		this.sumAssured = fupData[4];
		this.premium = fupData[5];
		this.fupDate = fupData[6];
		this.commencementDate = fupData[7];
	}

}
