/*
 * Holds app-wide text and styling values as public static fields: branding names, an update
 * download location, a storage folder name, a support contact, hex colours for PDF headers and
 * rows, calculation disclaimers and the licence terms shown to users.
 */
package util;

public class CompanyInfo {
	/**
	 * These fields are not final, so any code can reassign them at runtime and every reader then
	 * sees the new value.
	 */
	public static String updateProductName = "Bimadeep-TAB";
	public static String updateProductURL = "http://downloads.vendor.example/BimadeepTab.apk";

	public static String companyName = "Tab Bimadeep";
	public static String companyNameRegistration = "BIMADEEP";
	public static String aapName = "Tab Bimadeep";
	public static String import_folder = "Tab Bimadeep_Data";
	public static String mail_id="support@vendor.example";
	
	/**
	 * Colours are hex strings in #RRGGBB form.
	 */
	public static String pdfHeaderColor = "#D7D7EE";
	public static String pdfRowColor = "#E8E8F4";
	public static String pdfAjentRowColor = "#FAFCFC";
	
	public static String note = "*Above Calculation Are Based On Certain Assumption Which Are Liable To Be Change By LIC.";
	public static String note833 = "*In case of normal death, Annual Income Benefit equal to 10% of the Basic Sum Assured, every year  will be payable  till the policy anniversary prior to the date of maturity to the nominee.";


	/**
	 * The terms are a single string built by compile-time concatenation; the embedded \n
	 * characters supply its line breaks.
	 */
	public static String eula = "THE SOFTWARE IS PROVIDED 'AS IS'.\n" +
	"Vendor Software Co. AND ITS AFFILIATES DO NOT WARRANT THAT: \n" +
	"a) YOUR USE OF THE SOFTWARE WILL BE UNINTERRUPTED OR ERROR-FREE, \n" +
	"b) THE SOFTWARE WILL MEET YOUR REQUIREMENTS,OR\n" +
	"c) THE SOFTWARE WILL OPERATE WITH THE HARDWARE OR SOFTWARE CONFIGURATION YOU CHOOSE. " +
	"NO REFUNDS ON THE PURCHASE OF THIS SOFTWARE SHALL BE ENTERTAINED UNDER ANY CIRCUMSTANCES. " +
	"THE USE OF THIS APPLICATION IS ALSO SUBJECT TO YOUR ACCEPTANCE OF TERMS.\n" +
	"d)Online Facilities are a Free (Add On ) facility, which may or may not be available in future," +
	" because it depends on server response and are not obligations on us.\n"+
	"e) After one year of purchase amount Rs. 750/- will be payable  per year for maintenance of apps and its services.";
}
