/*
 * Shows a year-by-year illustration of an insurance plan mix on screen and exports it as a PDF.
 * onCreate reads an IdeaMixModel from the launching intent, stores its per-year PreviewModel map,
 * entry age and customer name in static fields, and then calls resetTotals and
 * populateSummaryTable, which builds the on-screen rows and accumulates the static totals. savePdf
 * later reuses that map and those totals to write a cover image, plan features, the yearly table,
 * a summary and, optionally, an agent copy. saveLayoutAsImage writes the jb.png cover that savePdf
 * reads. Static accessors that take the activity expose its file path, file name, task and flags
 * to code outside this class.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.Anchor;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chapter;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.html.WebColors;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import norvorix.IdeaMixModel;
import norvorix.PreviewModel;
import norvorix.JBMixCheckListener;
import norvorix.JBMixSaveListener;
import norvorix.JBMixExportListener;
import norvorix.JBMixPdfFooterHelper;
import norvorix.PdfCreationTask;
import norvorix.RateDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import util.CompanyInfo;
import util.License;
import util.LicenseReader;

/**
 * Holds the screen state, the PDF tables and the per-run totals; most totals and fonts are static,
 * so they are shared by every instance of the activity.
 */
public class JB_MixActivity extends Activity {
	private Button savePdfButton;

	private Button sendMailButton;


	/**
	 * Set either by onActivityResult or by setPdfTask; it is replaced on each new export request.
	 */
	private  PdfCreationTask pdfTask;

	/**
	 * The progress dialog is static, so all instances share the one set through setProgressDialog.
	 */
	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}
	public static PdfCreationTask getPdfTask(JB_MixActivity activity){
		return activity.pdfTask;
	}

	public static String getCustomerName(){
	return customerName;
	}

	public static String getFilePath(JB_MixActivity activity) {
		return activity.filePath;
	}

	public static void setProgressDialog(ProgressDialog progressDialog) {
		JB_MixActivity.progressDialog = progressDialog;
	}

	private String fileName;

	/**
	 * Accumulators filled by populateSummaryTable and read by onCreate and savePdf; resetTotals
	 * zeroes them before each fill.
	 */
	private static int totalSumAssured;
	private static int totalBonus;
	private static int totalFab;
	private static int totalMaturity;

	/**
	 * These two hold running maxima across years rather than sums.
	 */
	private static int maxAccidentalCover;
	private static int maxNormalCover;
	private static int totalNetPremium;

	private static int totalTaxSaved;
	private static int totalAmountReceived;
	private static int totalPremium;
	/**
	 * Entry age from the model; populateSummaryTable and addPlanPresentation advance it once per
	 * row, so each of them needs it reloaded before use.
	 */
	private static  int age;
	private static String emptyString="";

		/**
		 * Assigned in onCreate, so savePdf depends on onCreate having run in the same process.
		 */
		private static Font headingFont,sectionFont,titleFont,noteFont;
		private static Font summaryFont;
		private static Font smallBoldFont;
		private static String customerName;// Customer Name
		private static Map previewModels; // For storing all values.
		private TableLayout summaryTable; // For showing summary Table
		private TableRow dataRow;
		private TableLayout previewTable; // For showing Preview details.

		final Context context = this;
		private String licenseName=null;
		private String licenseMobile=null;
		private PdfPTable illustrationTable;
		private PdfPTable planListTable;
		/**
		 * Replaced by a fresh 11-column table in addBenefitTable; this initial 10-column instance
		 * is never filled.
		 */
		private PdfPTable  benefitTable=new PdfPTable(10);
		private List  headerTitles;
		private String planDetail;
		private String databaseDir;
		/**
		 * Set from the size of the plan list in addPlanList.
		 */
		private int planCount = 0;
		/**
		 * Starts false in onCreate and only setPdfCreated turns it true.
		 */
		private boolean pdfCreated;
		private static ProgressDialog progressDialog = null;
		/**
		 * The email subject, the PDF title and the fallback contact name all come from the same
		 * application-name constant.
		 */
		private static String emailSubject=CompanyInfo.aapName;
		private static String defaultName = CompanyInfo.aapName;
		private String filePath;

		/**
		 * When true, savePdf appends the agent-copy chapter; it is changed through setAgentCopy.
		 */
		private boolean agentCopy=false;

	/**
	 * Reads the license and, as a side effect, stores its name and mobile in the activity. It
	 * returns {defaultName, mobile}, not the license name, or null when readLicense returns null.
	 */
	public static String[] getLicenseContact(JB_MixActivity activity){
		String[] contactInfo=new String[2];
		LicenseReader licenseReader = new LicenseReader();
		License license = licenseReader.readLicense();
		if(license!=null){
			 activity.licenseName = license.getName();
			activity.licenseMobile = license.getMobile();
			contactInfo[0]=defaultName;
			contactInfo[1]=activity.licenseMobile;
		}
		else
			contactInfo=null;
		return contactInfo;
	}


	public static void setFilePath(JB_MixActivity activity, String filePath) {
		activity.filePath = filePath;
	}

	public static void setAgentCopy(JB_MixActivity activity, boolean agentCopy) {
		activity.agentCopy = agentCopy;
	}


	/**
	 * Only sets the flag; the sole reset back to false is in onCreate.
	 */
	public static void setPdfCreated(JB_MixActivity activity) {
		activity.pdfCreated = true;
	}



	public static boolean isPdfCreated(JB_MixActivity activity) {
		return activity.pdfCreated;
	}


	public static void setPdfTask(JB_MixActivity activity, PdfCreationTask pdfTask) {
		activity.pdfTask = pdfTask;
	}


	public static String getFileName(JB_MixActivity activity) {
		return activity.fileName;
	}

	public static void setFileName(JB_MixActivity activity, String fileName) {
		activity.fileName = fileName;
	}

	/**
	 * Appends the given number of single-space paragraphs; zero or a negative count adds nothing.
	 */
	private static void addBlankLines(Paragraph  table,int lines){
		for(int i=0;i<lines;i++){
			Paragraph pm=new Paragraph(" ");
			table.add(pm);
		}
	}

	/* Make table header and insert values for plan presentation*/
	private void addPlanPresentation(Chapter chapter) {
		// A new table on every call keeps a second savePdf from adding rows to the previous
		// export's table.
		illustrationTable=new PdfPTable(10);
		// The width is not locked, so the 100 percent width set below is what sizes the table.
		illustrationTable.setTotalWidth(PageSize.A4.getWidth());
		illustrationTable.setSpacingBefore(15);
		illustrationTable.setWidthPercentage(100);
		// Making HEADER for illustration table.
		PdfPCell hcell;
		hcell = new PdfPCell(new Phrase("Year"));
		hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
		// The header colour is parsed from the configured hex string and reused for all ten header
		// cells.
		BaseColor theColor=WebColors.getRGBColor(CompanyInfo.pdfHeaderColor);
		hcell.setBackgroundColor(theColor);
		illustrationTable.addCell(hcell);

		hcell = new PdfPCell(new Phrase("Age"));
		hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
		hcell.setBackgroundColor(theColor);
		illustrationTable.addCell(hcell);

		hcell = new PdfPCell(new Phrase("Normal Life Cover"));
		hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
		hcell.setBackgroundColor(theColor);
		illustrationTable.addCell(hcell);

		hcell = new PdfPCell(new Phrase("Accidental Life Cover"));
		hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
		hcell.setBackgroundColor(theColor);
		illustrationTable.addCell(hcell);

		hcell = new PdfPCell(new Phrase("Premium"));
		hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
		hcell.setBackgroundColor(theColor);
		illustrationTable.addCell(hcell);

		hcell = new PdfPCell(new Phrase("Tax Saved"));
		hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
		hcell.setBackgroundColor(theColor);
		illustrationTable.addCell(hcell);

		hcell = new PdfPCell(new Phrase("Net Premium"));
		hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
		hcell.setBackgroundColor(theColor);
		illustrationTable.addCell(hcell);

		hcell = new PdfPCell(new Phrase("Return From LIC"));
		hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
		hcell.setBackgroundColor(theColor);
		illustrationTable.addCell(hcell);

		hcell = new PdfPCell(new Phrase("Surrender Value"));
		hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
		hcell.setBackgroundColor(theColor);
		illustrationTable.addCell(hcell);

		hcell = new PdfPCell(new Phrase("Total Loan Available"));
		hcell.setHorizontalAlignment(Element.ALIGN_CENTER);
		hcell.setBackgroundColor(theColor);
		illustrationTable.addCell(hcell);

		// Table Header Completed

		//Manage Table Header
		illustrationTable.setHeaderRows(1);

		// Making a Table Body
		Iterator iterator=previewModels.keySet().iterator();
		// The age is reloaded from the intent because populateSummaryTable already advanced the
		// static age during onCreate. Without this, year 1 of the PDF would start at the entry age
		// plus the number of on-screen rows.
		IdeaMixModel planDetailModel=(IdeaMixModel) getIntent().getBundleExtra("bun").getSerializable("model");
		age=planDetailModel.getAge();
		// Rows follow the key iteration order of the map that getLinkedMap returned.
		while(iterator.hasNext()){
			// Keys are unboxed to int; a key of another type throws ClassCastException, which
			// savePdf catches and reports as a failed save.
			int pYear=(int) iterator.next();
			PreviewModel pmodel=(PreviewModel) previewModels.get(pYear);

			int riskCoverNormal=pmodel.getRiskCoverNormal();
			int riskCoverAccidential=pmodel.getRiskCoverAccidential();
			int premium=pmodel.getPremium();

			int taxSaved=pmodel.getTaxSaved();
			int netPremium=pmodel.getNetPremium();
			int amountRecieved=pmodel.getAmountRecieved();
			// Row background color

			if(pYear%2==0){
				// Even years get a fixed pale shade and odd years the configured row colour, so
				// years 1, 2, 3 come out as row, pale, row.
				theColor = WebColors.getRGBColor("#EFF2FB");
			}
			else{
				String rowColor=CompanyInfo.pdfRowColor;
				theColor=WebColors.getRGBColor(rowColor);
			}

			PdfPCell cell;
			cell = new PdfPCell(new Phrase(String.valueOf(pYear)));
			cell.setBackgroundColor(theColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			illustrationTable.addCell(cell);
			// A post-increment prints the current age and then advances it, so with entry age 30,
			// year 1 shows 30 and year 2 shows 31.
			cell = new PdfPCell(new Phrase(String.valueOf(age++)));
			cell.setBackgroundColor(theColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			illustrationTable.addCell(cell);
			cell = new PdfPCell(new Phrase(String.valueOf(riskCoverNormal)));
			cell.setBackgroundColor(theColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			illustrationTable.addCell(cell);
			cell = new PdfPCell(new Phrase(String.valueOf(riskCoverAccidential)));
			cell.setBackgroundColor(theColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			illustrationTable.addCell(cell);
			cell = new PdfPCell(new Phrase(String.valueOf(premium)));
			cell.setBackgroundColor(theColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			illustrationTable.addCell(cell);
			cell = new PdfPCell(new Phrase(String.valueOf(taxSaved)));
			cell.setBackgroundColor(theColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			illustrationTable.addCell(cell);
			cell = new PdfPCell(new Phrase(String.valueOf(netPremium)));
			cell.setBackgroundColor(theColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			illustrationTable.addCell(cell);
			cell = new PdfPCell(new Phrase(String.valueOf(amountRecieved)));
			cell.setBackgroundColor(theColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			illustrationTable.addCell(cell);
			cell = new PdfPCell(new Phrase(String.valueOf(pmodel.getSurrenderValue())));
			cell.setBackgroundColor(theColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				// The loan cell is built before the surrender cell is added, but both are added in
				// header order below. Each row needs exactly ten cells to fill the ten columns;
				// one missing cell would shift every later row.
				PdfPCell loanCell = new PdfPCell(new Phrase(String.valueOf(pmodel.getLoanValue())));
			loanCell.setBackgroundColor(theColor);
			loanCell.setHorizontalAlignment(Element.ALIGN_CENTER);

			illustrationTable.addCell(cell);
			illustrationTable.addCell(loanCell);
		}

		// Table Body Completed
		chapter.add(illustrationTable);
		// The configured note is placed under the table in the red italic note font.
		Paragraph pm=new Paragraph();
		pm.add(new Paragraph(CompanyInfo.note,noteFont));
		chapter.add(pm);
	}

	/* Add plan list to PDF file */
	private void addPlanList(Chapter chapter){
		// A single-column table with its width locked to the page width minus 30 points, so it
		// does not follow the page margins.
		planListTable=new PdfPTable(1);
		planListTable.setTotalWidth(PageSize.A4.getWidth()-30);
		planListTable.setLockedWidth(true);
		planListTable.setSpacingBefore(15);
		// Requires the "bundle" extra with both lists. planNolist must have at least as many
		// entries as planlist, or planNo[i] goes out of bounds.
		Bundle bundle=getIntent().getBundleExtra("bundle");
		ArrayList<String> planList=bundle.getStringArrayList("planlist");
		ArrayList<String> planNoList=bundle.getStringArrayList("planNolist");
		planCount = planList.size();
		String planInformation[]=new String[planCount];
		String planNo[]=new String[planCount];
		planInformation=planList.toArray(planInformation);
		planNo=planNoList.toArray(planNo);

		for(int i=0;i<planCount;i++){
			String plan=planInformation[i];
			String nos=planNo[i];
			// getInstance is called with the app database directory before each static
			// getPlanDetails lookup by plan number.
			RateDatabase.getInstance(getBaseContext(),databaseDir);
			planDetail =RateDatabase.getPlanDetails(nos);
			String planDetailsss=planDetail;
			// Each plan adds two rows: a header-coloured title row and a row-coloured detail row.
			// A null detail prints as "null" through String.valueOf.
			PdfPCell cell=new PdfPCell(new Phrase("Plan-:"+plan));
			BaseColor theColor=WebColors.getRGBColor(CompanyInfo.pdfHeaderColor);
			cell.setBackgroundColor(theColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			planListTable.addCell(cell);
			PdfPCell cell1=new PdfPCell(new Phrase(String.valueOf(planDetail)));
			BaseColor theColor2=WebColors.getRGBColor(CompanyInfo.pdfRowColor);
			cell1.setBackgroundColor(theColor2);
			planListTable.addCell(cell1);
		}

		chapter.add(planListTable);
	}
	/**
	 * Must run before populateSummaryTable; the totals are static and would otherwise carry over
	 * from an earlier instance of this screen.
	 */
	public static void resetTotals(){
		totalSumAssured = totalMaturity = totalBonus = totalFab = maxAccidentalCover = maxNormalCover = totalNetPremium = totalAmountReceived = totalTaxSaved = totalPremium = 0;
	}

	@Override
	public void onBackPressed(){
		// Closes this screen directly with finish.
		finish();
	}

	/* Put values on Illustration section of page */
	private void populateSummaryTable() {
		// Builds one TableRow per year in the map and adds that year's figures to the static
		// totals as it goes.
		Iterator iterator=previewModels.keySet().iterator();

		while(iterator.hasNext()) {
			int pYear = (int) iterator.next();
			PreviewModel pmodel = (PreviewModel) previewModels.get(pYear);

			 // For inserting padding to cells
			TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT);
			// Each cell gets a 1-pixel margin on a row whose background is black (set below),
			// which draws thin black lines between cells.
			layoutParams.setMargins(1,1, 1, 1); // left, top, right, bottom
			TableRow tableRowSummary = new TableRow(this);
			tableRowSummary.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT));
			TextView year = new TextView(this);
			TextView age = new TextView(this);
			TextView riskCoverNormal = new TextView(this);
			TextView riskCoverAccidential = new TextView(this);
			TextView premium =new TextView(this);
			TextView taxSaved = new TextView(this);
			TextView netPremium = new TextView(this);
			TextView amountRecieved = new TextView(this);
			TextView loan=new TextView(this);
			TextView encashment=new TextView(this);
			// Set Text size for all cells
			year.setTextSize(18);
			age.setTextSize(18);
			riskCoverNormal.setTextSize(18);
			riskCoverAccidential.setTextSize(18);
			premium.setTextSize(18);
			taxSaved.setTextSize(18);
			netPremium.setTextSize(18);
			amountRecieved.setTextSize(18);
			loan.setTextSize(18);
			encashment.setTextSize(18);

			// Set gravity for Table cells
			year.setGravity(Gravity.CENTER);
			age.setGravity(Gravity.CENTER);
			riskCoverNormal.setGravity(Gravity.CENTER);
			riskCoverAccidential.setGravity(Gravity.CENTER);
			premium.setGravity(Gravity.CENTER);
			taxSaved.setGravity(Gravity.CENTER);
			netPremium.setGravity(Gravity.CENTER);
			amountRecieved.setGravity(Gravity.CENTER);
			loan.setGravity(Gravity.CENTER);
			encashment.setGravity(Gravity.CENTER);

			// Even years use the gradient drawable and odd years plain white, matching the
			// alternating bands in the PDF.
			if(pYear%2==0){
				year.setBackgroundResource(R.drawable.gradient);
				riskCoverNormal.setBackgroundResource(R.drawable.gradient);
				age.setBackgroundResource(R.drawable.gradient);
				riskCoverAccidential.setBackgroundResource(R.drawable.gradient);
				premium.setBackgroundResource(R.drawable.gradient);
				taxSaved.setBackgroundResource(R.drawable.gradient);
				netPremium.setBackgroundResource(R.drawable.gradient);
				amountRecieved.setBackgroundResource(R.drawable.gradient);
				loan.setBackgroundResource(R.drawable.gradient);
				encashment.setBackgroundResource(R.drawable.gradient);
			}
			else{
				year.setBackgroundColor(Color.WHITE);
				riskCoverNormal.setBackgroundColor(Color.WHITE);
				age.setBackgroundColor(Color.WHITE);
				riskCoverAccidential.setBackgroundColor(Color.WHITE);
				premium.setBackgroundColor(Color.WHITE);
				taxSaved.setBackgroundColor(Color.WHITE);
				netPremium.setBackgroundColor(Color.WHITE);
				amountRecieved.setBackgroundColor(Color.WHITE);
				loan.setBackgroundColor(Color.WHITE);
				encashment.setBackgroundColor(Color.WHITE);
			}

			int riskNormal=pmodel.getRiskCoverNormal();
			int riskAcci=pmodel.getRiskCoverAccidential();
			int pre=pmodel.getPremium();
			int taxSavedd=pmodel.getTaxSaved();
			int net=pmodel.getNetPremium();
			int amountRecive=pmodel.getAmountRecieved();

			year.setText(String.valueOf(pYear));
			// A local TextView named age hides the static field here, so this.age is used to reach
			// the static entry age. It advances once per row, and after the loop it equals the
			// entry age plus the row count.
			age.setText(String.valueOf(this.age++));
			riskCoverNormal.setText(String.valueOf(riskNormal));
			riskCoverAccidential.setText(String.valueOf(riskAcci));
			premium.setText(String.valueOf(pre));
			taxSaved.setText(String.valueOf(taxSavedd));
			netPremium.setText(String.valueOf(net));
			amountRecieved.setText(String.valueOf(amountRecive));
			loan.setText(String.valueOf(pmodel.getLoanValue()));
			encashment.setText(String.valueOf(pmodel.getSurrenderValue()));

			// Set Height for all cells
			int theHeight=year.getLineHeight()+5; // 5 for padding.
			year.setHeight(theHeight);
			age.setHeight(theHeight);
			riskCoverNormal.setHeight(theHeight);
			riskCoverAccidential.setHeight(theHeight);
			premium.setHeight(theHeight);
			taxSaved.setHeight(theHeight);
			netPremium.setHeight(theHeight);
			amountRecieved.setHeight(theHeight);
			loan.setHeight(theHeight);
			encashment.setHeight(theHeight);


			// Example: normal covers of 100000, 150000 and 120000 leave maxNormalCover at 150000,
			// while the premiums of those years are summed.
			maxNormalCover=maxNormalCover<riskNormal?riskNormal:maxNormalCover;
			maxAccidentalCover=maxAccidentalCover<riskAcci?riskAcci:maxAccidentalCover; //Setting the max of both.
			// The sums are plain int and wrap past Integer.MAX_VALUE.
			totalPremium+=pre;
			totalNetPremium+=net;
			totalTaxSaved+=taxSavedd;
			totalAmountReceived+=amountRecive;
			totalBonus+=pmodel.getTotalBonus();
			totalFab+=pmodel.getTotalFab();
			totalMaturity+=pmodel.getTotalMaturity();
			totalSumAssured+=pmodel.getTotalSumAssured();
			tableRowSummary.addView(year, layoutParams);
			tableRowSummary.addView(age, layoutParams);
			tableRowSummary.addView(riskCoverNormal, layoutParams);
			tableRowSummary.addView(riskCoverAccidential, layoutParams);
			tableRowSummary.addView(premium, layoutParams);
			tableRowSummary.addView(taxSaved, layoutParams);
			tableRowSummary.addView(netPremium, layoutParams);
			tableRowSummary.addView(amountRecieved, layoutParams);
			// The encashment (surrender) cell is placed before the loan cell, the same column
			// order as the PDF table.
			tableRowSummary.addView(encashment, layoutParams);
			tableRowSummary.addView(loan, layoutParams);
			tableRowSummary.setBackgroundColor(Color.BLACK);

			summaryTable.addView(tableRowSummary, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
			// Hides the placeholder row from the layout while keeping its space. It runs only
			// inside the loop, so an empty map leaves the row visible.
			dataRow.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Relies on filePath and fileName having been set by an earlier save. The attachment is
	 * filePath/fileName.pdf, and the recipient list holds one empty address.
	 */
	public final void shareByEmail(){
		String subject=emailSubject;
		Intent mail = new Intent(android.content.Intent.ACTION_SEND);
		mail.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {""});
		mail.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		mail.putExtra(android.content.Intent.EXTRA_TEXT, "Respected Sir/Madam, \n Please Find The Attachment File.");
		File file = new File(filePath+"/"+fileName+".pdf");
		Uri uri = Uri.fromFile(file);
		mail.putExtra(Intent.EXTRA_STREAM, uri);
		mail.setType("text/plain");
		// The second setType replaces the first, so the chooser is offered message/rfc822.
		mail.setType("message/rfc822");
		startActivity(Intent.createChooser(mail, "Choose an Email client :"));
	}

		/**
		 * Builds the PDF in this order: cover image, plan features, plan presentation, summary,
		 * and the agent copy when agentCopy is set. Missing directories are created. Returns true
		 * once the file is written; any exception is caught and printed here, and false is returned.
		 */
		public final boolean savePdf(String PdfFilePath, String fileName) {
		// The document is created outside the try so that the catch block can close it after a
		// partial write.
		Document document = new Document(PageSize.A4);
		try {
			String path = PdfFilePath;
			File dir = new File(path);
			if(!dir.exists())
				dir.mkdirs();
			File file = new File(dir,fileName+".pdf");
			// The footer helper is attached before open, so its page event handles every page,
			// including the first.
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
			JBMixPdfFooterHelper footerEvent = new JBMixPdfFooterHelper(this);
			writer.setPageEvent(footerEvent); // For footer
			document.open();
			document.setMargins(30,20,40,70);
			document.setMarginMirroringTopBottom(true);
			document.addTitle(emailSubject);
			document.addSubject(CompanyInfo.aapName);
			document.addCreator("Sam 5550100100");
			// The footer text is built from the static customer name loaded in onCreate.
			footerEvent.setFooterText("Prepared for : "+customerName);
			Paragraph pm;
			Anchor illustrationAnchor=new Anchor("                          Plan Features    ",titleFont);
			Image img=null;
			pm=new Paragraph();
			// The cover is the jb.png that saveLayoutAsImage writes. If it cannot be read, the
			// error is printed and the first page holds only an empty paragraph before newPage.
			try {
				img = Image.getInstance(Environment.getExternalStorageDirectory()+"/Documents/jb.png");
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(img!=null){
			img.setAlignment(Image.MIDDLE | Image.TEXTWRAP);
			img.setBorder(15);
			img.setWidthPercentage(100);
			pm.add(img);
			}
			document.add(pm);
			document.newPage();

			//Paragraph Anchor: Plan Features.
			Paragraph heading=new Paragraph(new Anchor("Plan Features",headingFont));
			Chapter chapter1=new Chapter(heading, 1);
			addPlanList(chapter1);
			document.add(chapter1);
			//End

			Anchor illustrationAnc=new Anchor(" Plan Presentation",headingFont);
			Paragraph illustrationPara=new Paragraph(illustrationAnc);
			Chapter chapter2=new Chapter(illustrationPara, 2);
			addPlanPresentation(chapter2);
			document.add(chapter2);
			 // Chapter Summary
			Anchor headingAnchor=new Anchor("Summary Of Presentation",headingFont);
			Paragraph headingParagraph=new Paragraph(headingAnchor);
			Chapter chapter=new Chapter(headingParagraph, 3);


			pm=new Paragraph();
	    	Bitmap bitmap=null;
	    	AssetManager assetManager=getAssets();
	    	Image img1=null;
	    	// The summary is left out when one of its images cannot be loaded
	    	summary: {
		    	try {
		    		// Each asset is decoded to a Bitmap and re-encoded as PNG bytes for iText's
		    		// Image. PNG is lossless, so the quality argument of 100 has no effect.
		    		InputStream istr = assetManager.open("Summarytop.png");
		    		bitmap = BitmapFactory.decodeStream(istr);
		    		istr.close();
		    		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		    		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		    		byte[] byteArray = stream.toByteArray();
		    		img1 = Image.getInstance(byteArray);

		    	} catch (Exception e) {
		    		// The labelled break jumps past chapter.add(pm), so chapter 3 is still added,
		    		// but with only its heading.
		    		break summary;
		    	}

		    	img1.setWidthPercentage(100);
		    	pm.add(img1);
		    	pm.add(new Paragraph(" "));
		    	// These figures are the static totals computed by populateSummaryTable in
		    	// onCreate; savePdf does not recompute them from the map.
		    	pm.add(new Paragraph("  Maximum Normal Life Cover  : "+String.valueOf(maxNormalCover),headingFont));
		    	pm.add(new Paragraph(" "));
				pm.add(new Paragraph("  Maximum Accidental Life Cover  : "+String.valueOf(maxAccidentalCover),headingFont));
				pm.add(new Paragraph(" "));
				pm.add(new Paragraph("  Total Premium Paid : "+String.valueOf(totalPremium),headingFont));
				pm.add(new Paragraph(" "));
				pm.add(new Paragraph("  Total Tax Saved : "+String.valueOf(totalTaxSaved),headingFont));
				pm.add(new Paragraph(" "));
				pm.add(new Paragraph("  Net Premium :"+String.valueOf(totalNetPremium),headingFont));
				pm.add(new Paragraph(" "));
				pm.add(new Paragraph("  Return From Lic : "+String.valueOf(totalAmountReceived),headingFont));
				pm.add(new Paragraph(" "));
				pm.add(new Paragraph(" "));
				pm.add(new Paragraph("-> Breakup Of Return : ",sectionFont));
				pm.add(new Paragraph(" "));
				pm.add(new Paragraph("  SA & Survivals  : "+String.valueOf(totalSumAssured),headingFont));
		    	pm.add(new Paragraph(" "));
				pm.add(new Paragraph("  Bonus : "+String.valueOf(totalBonus),headingFont));
				pm.add(new Paragraph(" "));
				pm.add(new Paragraph("  FAB : "+String.valueOf(totalFab),headingFont));

		    	try {
		    		InputStream istr = assetManager.open("Summarybottom.png");
		    		bitmap = BitmapFactory.decodeStream(istr);
		    		istr.close();
		    		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		    		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		    		byte[] byteArray = stream.toByteArray();
		    		img1 = Image.getInstance(byteArray);

		    	} catch (Exception e) {
		    		// Failing on the bottom image also drops the top image and all figures,
		    		// because pm is only attached to the chapter at the end of the block.
		    		break summary;
		    	}
		    	img1.setWidthPercentage(100);
		    	pm.add(img1);

		    	chapter.add(pm);
	    	}
	    	document.add(chapter);
	    	// Agent copy uses chapter number 5, so the chapter numbers run 1, 2, 3, 5.
	    	if(agentCopy){

				Paragraph paraBenefit=new Paragraph(new Anchor("Agent Copy", headingFont));
				Chapter chapter4=new Chapter(paraBenefit, 5);
				addBenefitTable(chapter4);
				document.add(chapter4);

			}

	    	// Closing the document finishes the file, and true is returned only after that.
	    	document.close();
	    	return true;

		} catch (Exception e) {
			e.printStackTrace();
			try {
				if(document.isOpen())
					document.close();
			} catch (Exception closeError) {
				closeError.printStackTrace();
			}
			return false;
		} 		
	}
	/**
	 * Builds an 11-column agent table from the "plansDetails" extra and sums the sum assured and
	 * total premium of all plans.
	 */
	private void addBenefitTable(Chapter chapter){
		PdfPCell cell;

		int sumAssured=0;
		int premium=0;
	     Paragraph para=new Paragraph();

		benefitTable=new PdfPTable(11);

		benefitTable.setTotalWidth(PageSize.A4.getWidth());
		benefitTable.setSpacingBefore(15);
		benefitTable.setWidthPercentage(100);
		BaseColor theColor=WebColors.getRGBColor(CompanyInfo.pdfHeaderColor);
		cell=new PdfPCell(new Phrase("S.No."));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBackgroundColor(theColor);
		benefitTable.addCell(cell);


		cell=new PdfPCell(new Phrase("D.O.C"));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBackgroundColor(theColor);
		benefitTable.addCell(cell);

		cell=new PdfPCell(new Phrase("Age"));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBackgroundColor(theColor);
		benefitTable.addCell(cell);

		cell=new PdfPCell(new Phrase("Plan"));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBackgroundColor(theColor);
		benefitTable.addCell(cell);

		cell=new PdfPCell(new Phrase("Term/PPT"));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBackgroundColor(theColor);
		benefitTable.addCell(cell);

		cell=new PdfPCell(new Phrase("Mode"));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBackgroundColor(theColor);
		benefitTable.addCell(cell);

		cell=new PdfPCell(new Phrase("Sum Assured"));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBackgroundColor(theColor);
		benefitTable.addCell(cell);

		cell=new PdfPCell(new Phrase("Basic Premium"));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBackgroundColor(theColor);
		benefitTable.addCell(cell);

		cell=new PdfPCell(new Phrase("Rider Premium"));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBackgroundColor(theColor);
		benefitTable.addCell(cell);

		cell=new PdfPCell(new Phrase("Service Tax"));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBackgroundColor(theColor);
		benefitTable.addCell(cell);

		cell=new PdfPCell(new Phrase("Total Premium"));
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		cell.setBackgroundColor(theColor);
		benefitTable.addCell(cell);
		
   
    	para.add(benefitTable);
    	
    	// Every array must have at least 11 entries, and entries 6 and 10 must parse as int.
    	// Otherwise a NumberFormatException or index error reaches savePdf's catch.
    	ArrayList<String []> benefitNodelDetails=(ArrayList<String[]>)getIntent().getSerializableExtra("plansDetails");
        for(int i=0;i<benefitNodelDetails.size();i++){
        	String[] benefit=benefitNodelDetails.get(i);
        	BaseColor themeRowColor=WebColors.getRGBColor(CompanyInfo.pdfAjentRowColor);
        	cell=new PdfPCell(new Phrase(benefit[0]));
    		cell.setBackgroundColor(themeRowColor);
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		benefitTable.addCell(cell);
    		
    		cell=new PdfPCell(new Phrase(benefit[1]));
    		cell.setBackgroundColor(themeRowColor);
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		benefitTable.addCell(cell);
    		
    		cell=new PdfPCell(new Phrase(benefit[2]));
    		cell.setBackgroundColor(themeRowColor);
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		benefitTable.addCell(cell);
    		
    		cell=new PdfPCell(new Phrase(benefit[3]));
    		cell.setBackgroundColor(themeRowColor);
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		benefitTable.addCell(cell);
    		
    		cell=new PdfPCell(new Phrase(benefit[4]));
    		cell.setBackgroundColor(themeRowColor);
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		benefitTable.addCell(cell);
    		
    		cell=new PdfPCell(new Phrase(benefit[5]));
    		cell.setBackgroundColor(themeRowColor);
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		benefitTable.addCell(cell);


            cell=new PdfPCell(new Phrase(benefit[6]));
    		cell.setBackgroundColor(themeRowColor);
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		benefitTable.addCell(cell);

            cell=new PdfPCell(new Phrase(benefit[7]));
    		cell.setBackgroundColor(themeRowColor);
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		benefitTable.addCell(cell);

            cell=new PdfPCell(new Phrase(String.valueOf(benefit[8])));
    		cell.setBackgroundColor(themeRowColor);
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		benefitTable.addCell(cell);

            cell=new PdfPCell(new Phrase(benefit[9]));
    		cell.setBackgroundColor(themeRowColor);
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		benefitTable.addCell(cell);

            cell=new PdfPCell(new Phrase(benefit[10]));
    		cell.setBackgroundColor(themeRowColor);
    		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
    		benefitTable.addCell(cell);

            // Example: plans with sum assured "100000" and "200000" and premiums "5000" and "7000"
            // give totals of 300000 and 12000.
            sumAssured=sumAssured+Integer.parseInt(benefit[6]);
            premium=premium+Integer.parseInt(benefit[10]);

        }

		 // The closing lines use the static customer name and the two sums computed in the loop
		 // above.
		 para.add(new Paragraph("Specially Proposed For : Mr/Mrs. "+customerName ,summaryFont));
		 para.add(new Paragraph("Total Sum Assured        : "+sumAssured,summaryFont));
		 para.add(new Paragraph("Premium      : "+premium,summaryFont));
		 addBlankLines(para, 1);
		chapter.add(para);
		
	}
	
	
	/**
	 * Fills the Layout1 view with the customer name and license contact, captures it from the
	 * drawing cache, and writes it to Documents/jb.png on external storage, where savePdf reads it
	 * as the cover.
	 */
	public final void saveLayoutAsImage(){
		AbsoluteLayout layout = (AbsoluteLayout) findViewById(R.id.Layout1);
		TextView custName = (TextView) findViewById(R.id.textView2);
	    TextView extnBy = (TextView) findViewById(R.id.textView3);
	    TextView number = (TextView) findViewById(R.id.textView4);
		custName.setText(customerName);
		LicenseReader lLicenseReader = new LicenseReader();
    	License lLicense = lLicenseReader.readLicense();
    	// Without a license, the contact text is left as the layout set it, and licenseName falls
    	// back to defaultName only if it is still null.
    	if(lLicense!=null)
    	{
    		licenseName= lLicense.getName();
    		licenseMobile = lLicense.getMobile();
    			number.setText("Contact No. "+licenseMobile);
    	}
    	if(licenseName==null)
    		licenseName=defaultName;
    	extnBy.setText(licenseName);

		try{

		    layout.setDrawingCacheEnabled(true);
		    Bitmap bitmap = layout.getDrawingCache();
		    File imgFile=null;
	     String path = Environment.getExternalStorageDirectory().toString();
	     imgFile = new File(path, "Documents");

		    if(!imgFile.exists())
		    	imgFile.mkdirs();
		     imgFile = new File(imgFile,"jb.png");
		    if(!imgFile.exists())
                imgFile.createNewFile();
	        FileOutputStream out = new FileOutputStream(imgFile);
	        // PNG is lossless, so the quality value of 10 is ignored.
	        bitmap.compress(Bitmap.CompressFormat.PNG, 10, out);
	        out.close();
		}catch(IOException e){
			e.printStackTrace();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with result code 1 is handled. The returned bundle supplies the path
		// and name that the new PdfCreationTask receives before execute().
		switch(requestCode){
			case 1:
				if(resultCode==1){
					Bundle bundle=data.getBundleExtra("bundle");
					filePath=bundle.getString("filepath");
					fileName=bundle.getString("filename");
					pdfTask = new PdfCreationTask(this);
					pdfTask.setDialogContext(this);
					pdfTask.setFilePath(filePath);
					pdfTask.setFileName(fileName);
					pdfTask.execute();
				}
		}

	}
		  
		@Override
		protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before any findViewById call in this method.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jb__mix);
			setTitle(getResources().getString(R.string.Version));
		// Placeholder tables; addPlanPresentation and addPlanList build fresh ones on each export.
		illustrationTable=new PdfPTable(10);
		planListTable=new PdfPTable(1);
		// Font styles for pdf
		headingFont=new Font(Font.FontFamily.TIMES_ROMAN,18,Font.BOLD);
		sectionFont=new Font(Font.FontFamily.TIMES_ROMAN,20,Font.BOLD);
		titleFont=new Font(Font.FontFamily.TIMES_ROMAN,22,Font.BOLD,BaseColor.RED);
		noteFont=new Font(Font.FontFamily.TIMES_ROMAN,12,Font.ITALIC,BaseColor.RED);
		summaryFont=new Font(Font.FontFamily.TIMES_ROMAN,16,Font.BOLD);
		smallBoldFont=new Font(Font.FontFamily.TIMES_ROMAN,12,Font.BOLD);
		// The directory passed to RateDatabase.getInstance in addPlanList is under the app's
		// private data folder.
		databaseDir="/data/data/"+getPackageName()+"/databases/";
		headerTitles=new ArrayList<String>();
		headerTitles.add(0, "Year");
		headerTitles.add(1, "AGE");
		headerTitles.add(2, "Risc Cover Normal");
		headerTitles.add(3, "Risc Cover Accidential");
		headerTitles.add(4, "Premium");
		headerTitles.add(5, "Tax Saved");
		headerTitles.add(6, "Net Premium");
		headerTitles.add(7, "Amount Received");
		headerTitles.add(8, "Loan Value");
		headerTitles.add(9, "Encashment Value");
		pdfCreated = false;

		// Requires the "bun" extra holding a serializable "model"; without it this line throws and
		// the screen does not open.
		Bundle b=getIntent().getBundleExtra("bun");
		IdeaMixModel planDetailModel=(IdeaMixModel)b.getSerializable("model");
		// The map is kept in a static field, so a later instance of this screen replaces it for
		// all instances.
		previewModels=planDetailModel.getLinkedMap();
		age=planDetailModel.getAge();
		customerName=planDetailModel.getName();
		summaryTable=(TableLayout) findViewById(R.id.table);
		AbsoluteLayout	layout = (AbsoluteLayout) findViewById(R.id.Layout1);
		previewTable=(TableLayout) findViewById(R.id.table1);
		savePdfButton=(Button)findViewById(R.id.btn_SavePdf);
		sendMailButton=(Button)findViewById(R.id.btn_SendMail);
		dataRow=(TableRow) findViewById(R.id.table_row);
		summaryTable.setHorizontalScrollBarEnabled(true);
		summaryTable.setPadding(5, 0, 5, 15);
		previewTable.setHorizontalScrollBarEnabled(true);
		previewTable.setPadding(5, 5, 5, 0);
		layout.setVisibility(View.INVISIBLE);
		TextView name=(TextView) findViewById(R.id.name_txtv);
		TextView age=(TextView) findViewById(R.id.age_txtv);
		name.setText(customerName);
		// The entry age is shown here before populateSummaryTable advances the static age.
		age.setText(String.valueOf(JB_MixActivity.age));
		// Order matters: the totals are zeroed, then filled by populateSummaryTable, and only then
		// copied into the summary views below.
		resetTotals();
		populateSummaryTable();
		TextView mrcA=(TextView) findViewById(R.id.mrca_txtV);
		TextView mrcN=(TextView) findViewById(R.id.mrcn_txtV);
		TextView tpp=(TextView) findViewById(R.id.tpp_txtV);
		TextView tts=(TextView) findViewById(R.id.tts_txtV);
		TextView npp=(TextView) findViewById(R.id.npp_txtV);
		TextView sab=(TextView) findViewById(R.id.sb_txtV);
		mrcA.setText(String.valueOf(maxAccidentalCover));
		mrcN.setText(String.valueOf(maxNormalCover));
		tpp.setText(String.valueOf(totalPremium));
		tts.setText(String.valueOf(totalTaxSaved));
		npp.setText(String.valueOf(totalNetPremium));
		sab.setText(String.valueOf(totalAmountReceived));
		TextView tsa=(TextView) findViewById(R.id.tv_tsa);
		TextView tba=(TextView) findViewById(R.id.tv_tba);
		TextView tfab=(TextView) findViewById(R.id.tv_tfab);
		tsa.setText(String.valueOf(totalSumAssured));
		tba.setText(String.valueOf(totalBonus));
		tfab.setText(String.valueOf(totalFab));


		// The listeners receive this activity and reach its state through the static accessors.
		CheckBox checkBox=(CheckBox) findViewById(R.id.cbGac);
		checkBox.setOnCheckedChangeListener(new JBMixCheckListener(this, checkBox));
		savePdfButton.setOnClickListener(new JBMixSaveListener(this));
		sendMailButton.setOnClickListener(new JBMixExportListener(this));

		}//End of onCreate

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items, so this method puts nothing in the menu.
		return true;
	}
	
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
		// Item 1 shares by mail, item 2 saves on the main thread using the current filePath and
		// fileName, and item 3 opens PlanFeature with the same "bundle" extra.
		switch(item.getItemId()){
			case 1:
				shareByEmail();
				Toast.makeText(this, "Mail is Selected", Toast.LENGTH_SHORT).show();
					return true;
				case 2:
					// savePdf runs synchronously here, and its boolean result chooses which toast
					// is shown.
					Toast.makeText(this, savePdf(filePath,fileName) ? "Save is Selected" : "Pdf could not be created", Toast.LENGTH_SHORT).show();
					return true;
				case 3:
					Intent intent=new Intent(this, PlanFeature.class);
					intent.putExtra("bundle", getIntent().getBundleExtra("bundle"));
					startActivity(intent);
				Toast.makeText(this, "Feature is Selected", Toast.LENGTH_SHORT).show();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
}
