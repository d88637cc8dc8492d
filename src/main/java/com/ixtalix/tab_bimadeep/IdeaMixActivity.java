/*
 * Turns a plan preview, passed in the launching Intent as an IdeaMixModel plus bundles of plan
 * lists, into an on-screen year-by-year table with totals, and can render the same data as an A4
 * PDF or attach that PDF to a mail. onCreate reads the model into the static previewMap, age and
 * customerName and creates the fonts. It then zeroes and accumulates the static totals while
 * building the summary rows. savePdf reuses that shared static state to write a cover image made
 * by saveLayoutImage, optional plan features, the plan table, the totals summary and, in agent
 * mode, an agent copy, so onCreate must run before any save. The file location comes from
 * onActivityResult, which hands it to an IdeaMixPdfCreateTask, or from the static setters, and
 * sendMail attaches the file at that same path.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.itextpdf.text.Font.FontFamily;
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
import norvorix.IdeaMixCheckListener;
import norvorix.IdeaMixSaveListener;
import norvorix.IdeaMixPdfClickListener;
import norvorix.IdeaMixPdfFooterHelper;
import norvorix.IdeaMixPdfCreateTask;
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
import java.util.Set;

import util.CompanyInfo;
import util.License;
import util.LicenseReader;

/*
 * Shows the plan presentation built from an IdeaMixModel
 * and lets it be saved as a PDF or sent by mail.
 */
public class IdeaMixActivity extends Activity 
{
	/*  Variables  */
	private static ProgressDialog progressDialog = null;
	

	final Context context = this;
	private static String placeholder = "";
	private Button savePdfButton;
	private Button sendMailButton;

	/**
	 * Folder of the app's databases, built in onCreate from the package name and passed to
	 * RateDatabase.getInstance before each plan-name lookup.
	 */
	private String databasePath;
	/**
	 * Set to false in onCreate and to true only through setReady; other code reads it through
	 * isReady.
	 */
	private boolean ready;

	/**
	 * Year-to-PreviewModel map taken from the model in onCreate. Both the screen rows and the PDF
	 * rows follow its key-set iteration order, and each key is cast to Integer, so any other key
	 * type throws ClassCastException.
	 */
	private static Map previewMap;
	/**
	 * Entry age from the model. addSummaryRows and addPlanPresentation each post-increment it once
	 * per row, so after either has run it holds the age past the last year.
	 */
	private static int age;
	private static String customerName;
	private TableLayout summaryTable;
	private TableLayout featureTable;


	/**
	 * Static, so these values outlive one activity instance until resetTotals zeroes them. The two
	 * covers are running maxima and the others are running sums.
	 */
	private static int maxNormalCover;
	private static int maxAccidentalCover;
	private static int totalPremiumPaid;
	private static int totalNetPremium;
	private static int totalTaxSaved;
	private static int totalAmountReceived;

	private static int totalSumAssured;
	private static int totalBonus;
	private static int totalFab;
	private static int totalMaturity;
	private static int totalLoyalty;

	/**
	 * Replaced by new tables on every savePdf call, so rows from an earlier PDF are never carried
	 * into the next one.
	 */
	private PdfPTable planPdfTable;
	private PdfPTable featuresPdfTable;
	private PdfPTable agentCopyTable = new PdfPTable(10);
	private String planName;
	/**
	 * Static fonts that are assigned only in onCreate, which must therefore run before savePdf or
	 * any of the add* builders.
	 */
	private static Font titleFont ;
	private static Font subHeadingFont;
	private static Font highlightFont;
	private static Font noteFont;
	private static Font totalsFont;
	private static Font smallBoldFont;
	/**
	 * Filled from the license when one is read; onCreate falls back to defaultName for the name.
	 */
	private String agentName = null;
	private String agentMobile = null;
	/**
	 * Both default to CompanyInfo.aapName. appTitle becomes the mail subject and the PDF title,
	 * while defaultName is the presenter fallback and the first entry that getLicenseContact
	 * returns.
	 */
	private static String appTitle = CompanyInfo.aapName;
	private static String defaultName = CompanyInfo.aapName;
	private int planCount = 0;
	private TableRow tableRow;
	private List headerNames;

	
	/**
	 * Folder and base name, without ".pdf", of the PDF file. They are set by onActivityResult or
	 * the static setters and read by sendMail and the save menu item.
	 */
	private String filePath;
	private String fileName;
	private IdeaMixPdfCreateTask pdfTask;
	/**
	 * When true, savePdf adds the Plan Features chapter before the plan table and the Agent Copy
	 * chapter at the end. Only setAgentMode changes it.
	 */
	private boolean agentMode = false;


	/**
	 * Builds the ten-column year table: one header row, then one row per previewMap entry with
	 * year, age, both covers, premium, tax saved, net premium, return, surrender value and loan.
	 * It adds the table to the chapter, followed by the general note and, when plan code "833" is
	 * among the selected plans, the extra note833.
	 */
	private void addPlanPresentation(Chapter Elements) 
	{
		planPdfTable = new PdfPTable(10);
		planPdfTable.setTotalWidth(PageSize.A4.getWidth());
		planPdfTable.setSpacingBefore(15);
		planPdfTable.setWidthPercentage(100);


		//--------------------------Adding Header row-----------------------//
		PdfPCell cellY = new PdfPCell(new Phrase("Year"));
		cellY.setHorizontalAlignment(Element.ALIGN_CENTER);
		BaseColor hexColor = WebColors.getRGBColor(CompanyInfo.pdfHeaderColor);
		cellY.setBackgroundColor(hexColor);
		planPdfTable.addCell(cellY);

		PdfPCell cellA = new PdfPCell(new Phrase("Age"));
		cellA.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellA.setBackgroundColor(hexColor);
		planPdfTable.addCell(cellA);

		PdfPCell cellNLC = new PdfPCell(new Phrase("Normal Life Cover"));
		cellNLC.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellNLC.setBackgroundColor(hexColor);
		planPdfTable.addCell(cellNLC);

		PdfPCell cellALC = new PdfPCell(new Phrase("Accidental Life Cover"));
		cellALC.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellALC.setBackgroundColor(hexColor);
		planPdfTable.addCell(cellALC);

		PdfPCell cellFP = new PdfPCell(new Phrase("Premium"));
		cellFP.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellFP.setBackgroundColor(hexColor);
		planPdfTable.addCell(cellFP);

		PdfPCell cellTS = new PdfPCell(new Phrase("Tax Saved"));
		cellTS.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellTS.setBackgroundColor(hexColor);
		planPdfTable.addCell(cellTS);

		PdfPCell cellNP = new PdfPCell(new Phrase("Net Premium"));
		cellNP.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellNP.setBackgroundColor(hexColor);
		planPdfTable.addCell(cellNP);

		PdfPCell cellAR = new PdfPCell(new Phrase("Return From LIC"));
		cellAR.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellAR.setBackgroundColor(hexColor);
		planPdfTable.addCell(cellAR);

		PdfPCell cellSV = new PdfPCell(new Phrase("Surrender Value"));
		cellSV.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellSV.setBackgroundColor(hexColor);
		planPdfTable.addCell(cellSV);

		PdfPCell cellLV = new PdfPCell(new Phrase("Total Loan Available"));
		cellLV.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellLV.setBackgroundColor(hexColor);
		planPdfTable.addCell(cellLV);
		
		// Marks the first row as the header so iText repeats it at the top of every page the table
		// runs onto.
		planPdfTable.setHeaderRows(1);
		//----------------------------Ending Header rows -------------------------//

		//----------------------------Adding rows to Table-----------------------//
		Set previewMapKeySet = previewMap.keySet();
		Iterator previewIter = previewMapKeySet.iterator();

		// The age is read again from the model because addSummaryRows already advanced it once per
		// year in onCreate. Without this reset the PDF ages would start where the screen ages
		// ended; for example, entry age 30 over 20 years would print 50, 51 and so on.
		Bundle b = getIntent().getBundleExtra("bun");
		IdeaMixModel iMixModel = (IdeaMixModel) b.getSerializable("model");
		age = iMixModel.getAge();


		while (previewIter.hasNext()) {

			// Each row takes its year key here, and the age cell below uses age++. With entry age
			// 30 the rows therefore read 30, 31, 32 in iteration order.
			int y = (Integer) previewIter.next();

			PreviewModel model = (PreviewModel) previewMap.get(y);
			int riskCoverNormal = model.getRiskCoverNormal();
			int riskCoverAccidential = model.getRiskCoverAccidential();
			int premium = model.getPremium();
			int taxSaved = model.getTaxSaved();
			int netPremium = model.getNetPremium();
			int amountRecieved = model.getAmountRecieved();
			BaseColor bColor;
			
			// Even years get the fixed light colour and odd years get CompanyInfo.pdfRowColor.
			// Year 1 uses pdfRowColor, year 2 the light colour, and year 3 pdfRowColor again.
			if (y % 2 == 0) {

				bColor= WebColors.getRGBColor("#EFF2FB");
			}

			else 
			{
				bColor = WebColors.getRGBColor(CompanyInfo.pdfRowColor);
			}

			//--------------------------Adding Year-----------------------//



			PdfPCell cellY1 = new PdfPCell(new Phrase(String.valueOf(y)));
			cellY1.setBackgroundColor(bColor);
			cellY1.setHorizontalAlignment(Element.ALIGN_CENTER);
			planPdfTable.addCell(cellY1);

			//--------------------------Adding age-----------------------//
			PdfPCell cellA1 = new PdfPCell(new Phrase(String.valueOf(age++)));
			cellA1.setBackgroundColor(bColor);
			cellA1.setHorizontalAlignment(Element.ALIGN_CENTER);
			planPdfTable.addCell(cellA1);

			//--------------------------Adding RiskcoverNormal------------------------//            



			PdfPCell cellNCL = new PdfPCell(new Phrase(String.valueOf(riskCoverNormal)));

			cellNCL.setBackgroundColor(bColor);
			cellNCL.setHorizontalAlignment(Element.ALIGN_CENTER);
			planPdfTable.addCell(cellNCL);

			//--------------------------Adding RiskcoverAccidential----------------------------//            



			PdfPCell cellACL = new PdfPCell(new Phrase(String.valueOf(riskCoverAccidential)));
			cellACL.setBackgroundColor(bColor);
			cellACL.setHorizontalAlignment(Element.ALIGN_CENTER);
			planPdfTable.addCell(cellACL);

			//--------------------------Adding Fpremium--------------------------//

			PdfPCell cellFPremium = new PdfPCell(new Phrase(String.valueOf(premium)));
			cellFPremium.setBackgroundColor(bColor);
			cellFPremium.setHorizontalAlignment(Element.ALIGN_CENTER);
			planPdfTable.addCell(cellFPremium);

			//---------------------Adding TaxSaved-----------------------------//            



			PdfPCell cellTax = new PdfPCell(new Phrase(String.valueOf(taxSaved)));
			cellTax.setBackgroundColor(bColor);
			cellTax.setHorizontalAlignment(Element.ALIGN_CENTER);
			planPdfTable.addCell(cellTax);


			//---------------------------Adding NetPremium data for single row-----------------------------//



			PdfPCell cellPremium = new PdfPCell(new Phrase(String.valueOf(netPremium)));
			cellPremium.setBackgroundColor(bColor);
			cellPremium.setHorizontalAlignment(Element.ALIGN_CENTER);
			planPdfTable.addCell(cellPremium);


			//--------------------------- Adding AmountRecieved data for single row-----------------------------//



			PdfPCell cellReturn = new PdfPCell(new Phrase(String.valueOf(amountRecieved)));
			cellReturn.setBackgroundColor(bColor);
			cellReturn.setHorizontalAlignment(Element.ALIGN_CENTER);
			planPdfTable.addCell(cellReturn);

			//---------------------------Adding SurrendorValue Data for single Row-----------------------------------------------------//

			PdfPCell cellSurrender = new PdfPCell(new Phrase(String.valueOf(model.getSurrenderValue())));
			cellSurrender.setBackgroundColor(bColor);
			cellSurrender.setHorizontalAlignment(Element.ALIGN_CENTER);
			planPdfTable.addCell(cellSurrender);



			// Surrender value and then loan value close the row, matching the last two header
			// cells. Each row adds exactly ten cells, which keeps every row aligned in the
			// ten-column table.
			PdfPCell cellLoan = new PdfPCell(new Phrase(String.valueOf(model.getLoanValue())));
			cellLoan.setBackgroundColor(bColor);
			cellLoan.setHorizontalAlignment(Element.ALIGN_CENTER);
			planPdfTable.addCell(cellLoan);


		}
		Elements.add(planPdfTable);
		
		// adding note
		Paragraph note = new Paragraph();
		note.add(new Paragraph(CompanyInfo.note, noteFont));
		Elements.add(note);
		
		// Plan codes come from the separate "bundle" extra, whose "planNolist" must be present or
		// contains throws NullPointerException.
		Bundle bb = getIntent().getBundleExtra("bundle");
		ArrayList<String> planCodes = bb.getStringArrayList("planNolist");
		if(planCodes.contains("833"))
		{
			Paragraph note233 = new Paragraph();
			note233.add(new Paragraph(CompanyInfo.note833, noteFont));
			Elements.add(note233);
		}

	}



	/**
	 * Appends count single-space paragraphs as vertical spacing; a count of zero or less adds
	 * nothing.
	 */
	private static void addBlankLines(Paragraph paragraph, int count)
	{

		for (int i = 0; i < count; i++) 
		{
			paragraph.add(new Paragraph(" "));
		}

	}

	/**
	 * The dialog is one static slot shared by all instances. The other static accessors take the
	 * activity explicitly and read or write its instance fields.
	 */
	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}
	
	public static IdeaMixPdfCreateTask getPdfTask(IdeaMixActivity activity)
	{
		return activity.pdfTask;
	}
	
	public static String getCustomerName()
	{
		return customerName;
	}


	public static String getFilePath(IdeaMixActivity ob) 
	{
		return ob.filePath;
	}

	/**
	 * @param progressDialog the progressDialog to set
	 */
	public static void setProgressDialog(ProgressDialog progressDialog) {
		IdeaMixActivity.progressDialog = progressDialog;
	}

	/**
	 * One-way switch: only onCreate sets ready back to false.
	 */
	public static void setReady(IdeaMixActivity ob) {
		ob.ready = true;
	}


	public static void setPdfTask(IdeaMixActivity ob,
			IdeaMixPdfCreateTask pdfCreateTask2) {
		ob.pdfTask = pdfCreateTask2;
		
		
	}
	public static void setFilePath(IdeaMixActivity ob, String filePath) {
		ob.filePath = filePath;
		
	}
	public static void setAgentMode(IdeaMixActivity ob, boolean b) {
		ob.agentMode  = b;
		
	}
	public static boolean isReady(IdeaMixActivity ob)
	{
		return ob.ready;
	}


	/**
	 * Reads the license and, when one exists, stores its name and mobile on the activity and
	 * returns a two-element array holding defaultName and the mobile number. When no license is
	 * read it returns null and leaves the activity's fields unchanged.
	 */
	public static String[] getLicenseContact(IdeaMixActivity ob)
	{
		String[] arr = null;
		LicenseReader lr = new LicenseReader();
		License l = lr.readLicense();
		if(l != null)
		{
			ob.agentName = l.getName();
			ob.agentMobile = l.getMobile();
			arr = new String[2];
			arr[0] = defaultName;
			arr[1] = ob.agentMobile;
		}
		return arr;
		
	}
	
	public static String getFileName(IdeaMixActivity ob)
	{
		return ob.fileName;
	}
	/**
	 * Stores the base name without an extension; sendMail and savePdf both append ".pdf".
	 */
	public static void setFileName(IdeaMixActivity ob, String postFix)
	{
		ob.fileName = postFix;
	}

	/**
	 * Builds the agent's table of plans from the "plansDetails" extra, a list of string arrays
	 * with at least eleven entries each, then adds lines for the customer name, total sum assured
	 * and total premium. Cells take entries 0 to 8 and then entry 10, in that order.
	 */
	private void addAgentCopy(Chapter Elements)
	{
		Paragraph agentCopyPara = new Paragraph();

		// A new table is created on each call, so saving twice does not repeat the plan rows.
		agentCopyTable = new PdfPTable(10);
		agentCopyTable.setTotalWidth(PageSize.A4.getWidth());
		agentCopyTable.setSpacingBefore(15);
		agentCopyTable.setWidthPercentage(100);


		//--------------------------Adding Header row-----------------------//
		PdfPCell c1 = new PdfPCell(new Phrase("S.No."));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		BaseColor hexColor = WebColors.getRGBColor(CompanyInfo.pdfHeaderColor);
		c1.setBackgroundColor(hexColor);
		agentCopyTable.addCell(c1);
		PdfPCell c2 = new PdfPCell(new Phrase("D.O.C"));
		c2.setHorizontalAlignment(Element.ALIGN_CENTER);
		c2.setBackgroundColor(hexColor);
		agentCopyTable.addCell(c2);
		PdfPCell c3 = new PdfPCell(new Phrase("Age"));
		c3.setHorizontalAlignment(Element.ALIGN_CENTER);
		c3.setBackgroundColor(hexColor);
		agentCopyTable.addCell(c3);
		PdfPCell c4 = new PdfPCell(new Phrase("Plan"));
		c4.setHorizontalAlignment(Element.ALIGN_CENTER);
		c4.setBackgroundColor(hexColor);
		agentCopyTable.addCell(c4);
		PdfPCell c5 = new PdfPCell(new Phrase("Term/PPT"));
		c5.setHorizontalAlignment(Element.ALIGN_CENTER);
		c5.setBackgroundColor(hexColor);
		agentCopyTable.addCell(c5);
		PdfPCell c6 = new PdfPCell(new Phrase("Mode"));
		c6.setHorizontalAlignment(Element.ALIGN_CENTER);
		c6.setBackgroundColor(hexColor);
		agentCopyTable.addCell(c6);
		PdfPCell c7 = new PdfPCell(new Phrase("Sum Assured"));
		c7.setHorizontalAlignment(Element.ALIGN_CENTER);
		c7.setBackgroundColor(hexColor);
		agentCopyTable.addCell(c7);
		PdfPCell c8 = new PdfPCell(new Phrase("Basic Premium"));
		c8.setHorizontalAlignment(Element.ALIGN_CENTER);
		c8.setBackgroundColor(hexColor);
		agentCopyTable.addCell(c8);
		PdfPCell c9 = new PdfPCell(new Phrase("Rider Premium"));
		c9.setHorizontalAlignment(Element.ALIGN_CENTER);
		c9.setBackgroundColor(hexColor);
		agentCopyTable.addCell(c9);
		PdfPCell c10 = new PdfPCell(new Phrase("Total Premium"));
		c10.setHorizontalAlignment(Element.ALIGN_CENTER);
		c10.setBackgroundColor(hexColor);
		agentCopyTable.addCell(c10);
		agentCopyPara.add(agentCopyTable);

		ArrayList<String[]> listToAdd = (ArrayList<String[]>)getIntent().getSerializableExtra("plansDetails");
		int totalSa = 0;
		int totaltp = 0;
		for(int i = 0; i < listToAdd.size(); i++)
		{
			String[] planDetails = listToAdd.get(i);
			BaseColor bColor = WebColors.getRGBColor(CompanyInfo.pdfAjentRowColor);
			PdfPCell cellA = new PdfPCell(new Phrase(planDetails[0]));
			cellA.setBackgroundColor(bColor);
			cellA.setHorizontalAlignment(Element.ALIGN_CENTER);
			agentCopyTable.addCell(cellA);
			
			PdfPCell cellB = new PdfPCell(new Phrase(planDetails[1]));
			cellB.setBackgroundColor(bColor);
			cellB.setHorizontalAlignment(Element.ALIGN_CENTER);
			agentCopyTable.addCell(cellB);
			
			PdfPCell cellC = new PdfPCell(new Phrase(planDetails[2]));
			cellC.setBackgroundColor(bColor);
			cellC.setHorizontalAlignment(Element.ALIGN_CENTER);
			agentCopyTable.addCell(cellC);
			
			PdfPCell cellD = new PdfPCell(new Phrase(planDetails[3]));
			cellD.setBackgroundColor(bColor);
			cellD.setHorizontalAlignment(Element.ALIGN_CENTER);
			agentCopyTable.addCell(cellD);
			
			PdfPCell cellE = new PdfPCell(new Phrase(planDetails[4]));
			cellE.setBackgroundColor(bColor);
			cellE.setHorizontalAlignment(Element.ALIGN_CENTER);
			agentCopyTable.addCell(cellE);
			
			PdfPCell cellF = new PdfPCell(new Phrase(planDetails[5]));
			cellF.setBackgroundColor(bColor);
			cellF.setHorizontalAlignment(Element.ALIGN_CENTER);
			agentCopyTable.addCell(cellF);
			
			PdfPCell cellG = new PdfPCell(new Phrase(planDetails[6]));
			cellG.setBackgroundColor(bColor);
			cellG.setHorizontalAlignment(Element.ALIGN_CENTER);
			agentCopyTable.addCell(cellG);
			
			PdfPCell cellH = new PdfPCell(new Phrase(planDetails[7]));
			cellH.setBackgroundColor(bColor);
			cellH.setHorizontalAlignment(Element.ALIGN_CENTER);
			agentCopyTable.addCell(cellH);
			
			PdfPCell cellI = new PdfPCell(new Phrase(String.valueOf(planDetails[8])));
			cellI.setBackgroundColor(bColor);
			cellI.setHorizontalAlignment(Element.ALIGN_CENTER);
			agentCopyTable.addCell(cellI);
			
			PdfPCell cellJ = new PdfPCell(new Phrase(planDetails[10]));
			cellJ.setBackgroundColor(bColor);
			cellJ.setHorizontalAlignment(Element.ALIGN_CENTER);
			agentCopyTable.addCell(cellJ);
			
			// Sum assured (entry 6) and total premium (entry 10) must parse as int. A non-numeric
			// value throws NumberFormatException, which savePdf's catch turns into a false result
			// and a deleted file. For example, two plans with 100000 and 250000 give a total of
			// 350000.
			totalSa += Integer.parseInt(planDetails[6]);
			totaltp += Integer.parseInt(planDetails[10]);
		}
		// The three summary lines follow the table in the same paragraph and use the static
		// customerName set in onCreate.
		Paragraph tparagrph = new Paragraph("Specially Proposed For : Mr/Mrs. "+ customerName, totalsFont);
		agentCopyPara.add(tparagrph);
		tparagrph = new Paragraph("Total Sum Assured        : "+ totalSa, totalsFont);
		agentCopyPara.add(tparagrph);
		tparagrph = new Paragraph("Total Paid Premium      : "+ totaltp, totalsFont);
		agentCopyPara.add(tparagrph);
		addBlankLines(agentCopyPara, 1);


		Elements.add(agentCopyPara);
	}
	/**
	 * Zeroes all eleven static totals, so a new presentation does not add onto sums left by an
	 * earlier instance of the activity.
	 */
	public static void resetTotals()
	{
		IdeaMixActivity.maxAccidentalCover = 0;
		IdeaMixActivity.maxNormalCover = 0;
		IdeaMixActivity.totalNetPremium = 0;
		IdeaMixActivity.totalTaxSaved = 0;
		IdeaMixActivity.totalAmountReceived = 0;
		IdeaMixActivity.totalPremiumPaid = 0;
		IdeaMixActivity.totalBonus = 0;
		IdeaMixActivity.totalFab = 0;
		IdeaMixActivity.totalSumAssured = 0;
		IdeaMixActivity.totalMaturity = 0;
		IdeaMixActivity.totalLoyalty = 0;
	}
	/**
	 * Builds a one-column table where each selected plan gets a header cell "Plan-:" plus its
	 * planlist entry, and below it the text RateDatabase returns for the matching planNolist
	 * entry. The two lists are paired by index, and planCount comes from planlist. If planNolist
	 * is shorter, its missing entries come out null; any extra entries are ignored.
	 */
	private void addPlanFeatures(Chapter Elements) 
	{

		featuresPdfTable = new PdfPTable(1);
		// The width is locked to the A4 width minus 30 points, which is 595 − 30 = 565 points.
		featuresPdfTable.setTotalWidth(PageSize.A4.getWidth() - 30);
		featuresPdfTable.setLockedWidth(true);
		featuresPdfTable.setSpacingBefore(15);

		//---adding features ---//

		Bundle b = getIntent().getBundleExtra("bundle");
		ArrayList<String> planlist = b.getStringArrayList("planlist");
		ArrayList<String> planNolist = b.getStringArrayList("planNolist");

		//--------------------Adding plan details---------//
		planCount = planlist.size();
		String[] arr = planlist.toArray(new String[planCount]);
		String[] arr2 = planNolist.toArray(new String[planCount]);

		for (int i = 0; i < planCount; i++) 
		{
			String planNo = arr[i];
			String planNo2 = arr2[i];

			// getInstance receives the context and databasePath before each static getPlanDetails
			// lookup; the returned instance is not kept.
			RateDatabase.getInstance(getBaseContext(), databasePath);
			// The planName field is overwritten on each pass, so after the loop it holds the last
			// plan's text.
			planName = RateDatabase.getPlanDetails(planNo2);
			String message = planName;

			PdfPCell cell = new PdfPCell(new Phrase(("Plan-:"+planNo)));

			BaseColor bColor = WebColors.getRGBColor(CompanyInfo.pdfHeaderColor);
			cell.setBackgroundColor(bColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			featuresPdfTable.addCell(cell);



			//--------------------Adding Features details---------//





			PdfPCell cellPara = new PdfPCell(new Phrase(String.valueOf(planName)));
			bColor = WebColors.getRGBColor(CompanyInfo.pdfRowColor);
			cellPara.setBackgroundColor(bColor);
			featuresPdfTable.addCell(cellPara);



			//---ending plan features----//

		}



		Elements.add(featuresPdfTable);
	}




	/**
	 * For each previewMap year, builds a TableRow of ten centred 18sp TextViews: year, age, both
	 * covers, premium, tax, net premium, return, surrender and loan. It adds the row to
	 * summaryTable and folds the year's values into the static totals that onCreate and savePdf
	 * display.
	 */
	private void addSummaryRows()
	{
		Set mapSet = previewMap.keySet();

		Iterator iter = mapSet.iterator();
		while (iter.hasNext()) 
		{
			int y = (Integer) iter.next();

			PreviewModel model = (PreviewModel) previewMap.get(y);
			TableRow.LayoutParams params = new TableRow.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			// The 1-pixel margins leave the row's black background visible between cells, which
			// draws the grid lines.
			params.setMargins(1, 1, 1, 1);
			TableRow row = new TableRow(this);
			TableRow.LayoutParams layoutParam = new TableRow.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			row.setLayoutParams(layoutParam);
			TextView txtDuration = new TextView(this);
			TextView txtAge = new TextView(this);
			TextView normalCover = new TextView(this);
			TextView accidentalCover = new TextView(this);

			TextView premium = new TextView(this);
			TextView tax = new TextView(this);
			TextView npremium = new TextView(this);
			TextView returnAmount = new TextView(this);
			TextView loan = new TextView(this);
			TextView surrender = new TextView(this);

			txtDuration.setTextSize(18);
			txtAge.setTextSize(18);
			normalCover.setTextSize(18);
			accidentalCover.setTextSize(18);
			premium.setTextSize(18);
			tax.setTextSize(18);
			npremium.setTextSize(18);
			returnAmount.setTextSize(18);
			loan.setTextSize(18);
			surrender.setTextSize(18);
			txtDuration.setGravity(Gravity.CENTER);
			txtAge.setGravity(Gravity.CENTER);
			normalCover.setGravity(Gravity.CENTER);
			accidentalCover.setGravity(Gravity.CENTER);
			premium.setGravity(Gravity.CENTER);
			tax.setGravity(Gravity.CENTER);
			npremium.setGravity(Gravity.CENTER);
			returnAmount.setGravity(Gravity.CENTER);
			loan.setGravity(Gravity.CENTER);
			surrender.setGravity(Gravity.CENTER);
			// Even years use the gradient drawable and odd years use white, the same parity rule
			// as the PDF rows.
			if (y % 2 == 0) {

				txtDuration.setBackgroundResource(R.drawable.gradient);
				normalCover.setBackgroundResource(R.drawable.gradient);
				txtAge.setBackgroundResource(R.drawable.gradient);
				accidentalCover.setBackgroundResource(R.drawable.gradient);
				premium.setBackgroundResource(R.drawable.gradient);
				tax.setBackgroundResource(R.drawable.gradient);
				npremium.setBackgroundResource(R.drawable.gradient);
				returnAmount.setBackgroundResource(R.drawable.gradient);
				loan.setBackgroundResource(R.drawable.gradient);
				surrender.setBackgroundResource(R.drawable.gradient);
			}

			else 
			{
				txtDuration
				.setBackgroundColor(Color.WHITE);
				normalCover
				.setBackgroundColor(Color.WHITE);
				txtAge.setBackgroundColor(Color.WHITE);
				accidentalCover.setBackgroundColor(Color.WHITE);
				premium
				.setBackgroundColor(Color.WHITE);
				tax
				.setBackgroundColor(Color.WHITE);
				npremium.setBackgroundColor(Color.WHITE);
				returnAmount.setBackgroundColor(Color.WHITE);
				loan.setBackgroundColor(Color.WHITE);
				surrender.setBackgroundColor(Color.WHITE);

			}
			int nc = model.getRiskCoverNormal();
			int ac = model.getRiskCoverAccidential();
			int p = model.getPremium();
			int t = model.getTaxSaved();
			int np = model.getNetPremium();
			int ar = model.getAmountRecieved();
			txtDuration.setText(String.valueOf(y));
			// Uses age++ just as the PDF builder does, which is why addPlanPresentation reloads
			// the entry age.
			txtAge.setText(String.valueOf(age++));
			normalCover.setText(String.valueOf(nc));
			accidentalCover.setText(String.valueOf(ac));
			premium.setText(String.valueOf(p));
			tax.setText(String.valueOf(t));
			npremium.setText(String.valueOf(np));
			returnAmount.setText(String.valueOf(ar));

			loan.setText(String.valueOf(model.getLoanValue()));
			surrender.setText(String.valueOf(model.getSurrenderValue()));

			// All ten cells share one height: the first cell's line height at 18sp plus 5 pixels.
			// This keeps the row uniform.
			int height = txtDuration.getLineHeight() + 5;
			txtDuration.setHeight(height);
			txtAge.setHeight(height);
			normalCover.setHeight(height);
			accidentalCover.setHeight(height);
			premium.setHeight(height);
			tax.setHeight(height);
			npremium.setHeight(height);
			returnAmount.setHeight(height);
			loan.setHeight(height);
			surrender.setHeight(height);

			// Covers keep a running maximum and the rest a running sum, all in static ints that
			// only grow from the zeros that resetTotals gives them before the rows are added, and
			// the sums wrap past 2,147,483,647.
			maxNormalCover = maxNormalCover < nc ?nc: maxNormalCover;
			maxAccidentalCover = maxAccidentalCover < ac ?ac: maxAccidentalCover;
			totalPremiumPaid += p;
			totalNetPremium += np;
			totalTaxSaved += t;
			totalAmountReceived += ar;
			totalBonus += model.getTotalBonus();
			totalFab += model.getTotalFab();
			totalMaturity += model.getTotalMaturity();
			totalSumAssured += model.getTotalSumAssured();
			totalLoyalty += model.getTotalLoyality();

			row.addView(txtDuration, params);
			row.addView(txtAge, params);
			row.addView(normalCover, params);
			row.addView(accidentalCover, params);
			row.addView(premium, params);
			row.addView(tax, params);
			row.addView(npremium, params);
			row.addView(returnAmount, params);
			row.addView(surrender, params);
			row.addView(loan, params);
			row.setBackgroundColor(Color.BLACK);
			summaryTable.addView(row, new TableLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			// Hides the layout's own R.id.table_row once a data row exists. With an empty map the
			// loop never runs, and that row keeps whatever visibility the layout gave it.
			tableRow.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Opens a mail chooser with no preset recipient, appTitle as subject, a fixed greeting and
	 * filePath/fileName.pdf attached as a file URI. The file is not written here, so savePdf or
	 * the PDF task must have created it first.
	 */
	public final void sendMail() 
	{
		String[] mailTo = {""};
		String emailSubject = IdeaMixActivity.appTitle;
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, mailTo);
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);

		String message = "Respected Sir/Madam, \n Please Find The Attachment File.";
		intent.putExtra(android.content.Intent.EXTRA_TEXT, message);

		Uri uri = Uri.fromFile(new File(filePath + "/" + fileName+".pdf"));
		intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
		// The second setType replaces the first, so the intent goes out as message/rfc822.
		intent.setType("text/plain"); 
		intent.setType("message/rfc822");
		startActivity(Intent.createChooser(intent, "Choose an Email client :"));
	}

	/**
	 * Writes the whole PDF to path/fileName.pdf, creating the folder if needed, and returns true;
	 * on any failure the partial file is removed, the failure is printed and false is returned.
	 */
	public final boolean savePdf(String path, String fileName)
	{
		File filePath = null;
		FileOutputStream out = null;
		try 
		{
			File createFolder = new File(path);
			if (!createFolder.exists()) {
				createFolder.mkdirs();
			}


			// Uses the same folder/name.pdf layout that sendMail rebuilds to find the attachment.
			filePath = new File(createFolder, fileName+".pdf");
			Document document = new Document(PageSize.A4); 
			out = new FileOutputStream(filePath);
			PdfWriter writer = PdfWriter.getInstance(document,
					out);

			// Registered on the writer so it receives page events; its footer text, set just
			// below, names the customer.
			IdeaMixPdfFooterHelper event = new IdeaMixPdfFooterHelper(this);
			writer.setPageEvent(event);
			document.open();
			document.setMargins(30, 20, 40, 70);
			document.setMarginMirroringTopBottom(true);
			document.addTitle(IdeaMixActivity.appTitle);
			document.addSubject(CompanyInfo.aapName);
			document.addCreator("Demo 5550100000");
			event.setFooterText("Prepared for : "+ customerName);

			Paragraph imgParagraph = new Paragraph();
			Image image = null;

			try {
				image = Image.getInstance(Environment.getExternalStorageDirectory() +"/Documents"+"/Demo.png");
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// saveLayoutImage must have written Demo.png first. If loading fails, the cover page
			// is left empty.
			if (image != null) {
			image.setAlignment(5);

			image.setBorder(com.itextpdf.text.Rectangle.BOX);
			image.setWidthPercentage(100);



			
			imgParagraph.add(image);
			}
			// The cover paragraph is added even when the image failed to load. newPage then keeps
			// the chapters off the cover.
			document.add(imgParagraph);
			document.newPage();
			Chapter catPart;


			if(agentMode)
			{
				catPart = new Chapter(new Paragraph(new Anchor("Plan Features", titleFont)), 1);

				addPlanFeatures(catPart);
				document.add(catPart);
			}
			// The plan table chapter is always written. It re-reads the Intent extras, so a
			// missing "bun" or "bundle" extra throws here and the save returns false.
			catPart = new Chapter(new Paragraph(new Anchor(" Plan Presentation", titleFont)), 2);
			addPlanPresentation(catPart);
			document.add(catPart);

			catPart = new Chapter(new Paragraph(new Anchor("Summary Of Presentation", titleFont)), 3);

			Paragraph paragraph = new Paragraph();
			// the summary stays empty when one of its images can't be loaded
			summary:
			{
				try
				{
				// top summary image
				InputStream ims = getAssets().open("Summarytop.png");
				// decodeStream returns null for undecodable data. The NullPointerException that
				// compress then throws is caught like a missing asset.
				Bitmap bmp = BitmapFactory.decodeStream(ims);
				ims.close();
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// Re-encoded as PNG bytes so iText can load the image from memory; the PNG encoder
				// ignores the quality value of 100.
				bmp.compress(Bitmap.CompressFormat.PNG, 100 , stream);
				image = Image.getInstance(stream.toByteArray());
				}
				catch(Exception e)
				{
					break summary;
				}
				image.setWidthPercentage(100);
				paragraph.add(image);
				addBlankLines(paragraph, 1);
				// These lines print the static totals exactly as addSummaryRows summed them in
				// onCreate.
				paragraph.add(new Paragraph("  Maximum Normal Life Cover  : "+ String.valueOf(maxNormalCover), titleFont));
				addBlankLines(paragraph, 1);
				paragraph.add(new Paragraph("  Maximum Accidental Life Cover  : "+ String.valueOf(maxAccidentalCover), titleFont));
				addBlankLines(paragraph, 1);
				paragraph.add(new Paragraph("  Total Premium Paid : "+ String.valueOf(totalPremiumPaid), titleFont));
				addBlankLines(paragraph, 1);
				paragraph.add(new Paragraph("  Total Tax Saved : "+String.valueOf(totalTaxSaved), titleFont));
				addBlankLines(paragraph, 1);
				paragraph.add(new Paragraph("  Net Premium :"+ String.valueOf(totalNetPremium), titleFont));
				addBlankLines(paragraph, 1);
				paragraph.add(new Paragraph("  Return From Lic : "+String.valueOf( totalAmountReceived), titleFont));
				addBlankLines(paragraph, 2);
				paragraph.add(new Paragraph("-> Breakup Of Return : ", subHeadingFont));
				addBlankLines(paragraph, 1);
				paragraph.add(new Paragraph("  SA & Survivals  : "+ String.valueOf(totalSumAssured), titleFont));
				addBlankLines(paragraph, 1);
				paragraph.add(new Paragraph("  Bonus : "+ String.valueOf(totalBonus), titleFont));
				addBlankLines(paragraph, 1);
				paragraph.add(new Paragraph("  FAB : "+String.valueOf( totalFab), titleFont));
				addBlankLines(paragraph, 1);
				paragraph.add(new Paragraph("  LOYALITY : "+ String.valueOf(totalLoyalty), titleFont));

				// bottom summary image
				try
				{
				InputStream ims = getAssets().open("Summarybottom.png");
				Bitmap bmp = BitmapFactory.decodeStream(ims);
				ims.close();
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG, 100 , stream);
				image = Image.getInstance(stream.toByteArray());
				}
				catch(Exception e)
				{
					break summary;
				}
				image.setWidthPercentage(100);
				paragraph.add(image);
				// Reached only when both images loaded; the chapter heading is added below in
				// either case.
				catPart.add(paragraph);
			}

			document.add(catPart);
			
			if(agentMode)
			{
				catPart = new Chapter(new Paragraph(new Anchor("Agent Copy", titleFont)), 5);

				addAgentCopy(catPart);
				document.add(catPart);
			}

			// Closing the document finishes the PDF through the writer before true is returned.
			document.close();
			return true;
		} 

		catch (Exception e) 
		{
			// On failure the stream is closed and the half-written file removed. If the exception
			// came before the stream opened, out is null and nothing is deleted.
			e.printStackTrace();
			if (out != null)
			{
				try { out.close(); } catch (IOException ce) { ce.printStackTrace(); }
				filePath.delete();
			}
			return false;
		}




	}

	/**
	 * Draws the R.id.Layout1 view into a bitmap, over its own background or over white. It
	 * stretches the result to exactly 600 by 780 pixels and writes it as Demo.png in the external
	 * Documents folder, where savePdf loads it as the cover image.
	 */
	public final void saveLayoutImage() 
	{
		AbsoluteLayout layout = (AbsoluteLayout) findViewById(R.id.Layout1);

		try 
		{
			Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			Drawable bgDrawable = layout.getBackground();
			if (bgDrawable != null)
			{
				bgDrawable.draw(canvas);
			}
			else
			{
				canvas.drawColor(Color.WHITE);
			}
			layout.draw(canvas);

			// stretched to 600 x 780
			float scaleWidth = 600/ (float)bitmap.getWidth();
			float scaleHeight = 780/ (float)bitmap.getHeight();

			Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap , 
					Math.round(scaleWidth*bitmap.getWidth()),
					Math.round(scaleHeight*bitmap.getHeight()) ,
					true); // set to false for fast and ugly!

			File fileDir = new File(Environment.getExternalStorageDirectory(),"Documents" );

			if (!fileDir.exists())
			{
				fileDir.mkdirs();
			}

			// An existing Demo.png is overwritten, so each call replaces the previous cover.
			File file = new File(fileDir, "Demo"+".png");

			if (!file.exists())
			{
				file.createNewFile();
			}

			FileOutputStream out = new FileOutputStream(file);
			newBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();

		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}



	/**
	 * Request code 1 with result code 1 means a save location came back. The "bundle" extra's
	 * filepath and filename are stored, and a new IdeaMixPdfCreateTask is started with them; any
	 * other code pair is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
			Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data); 
		// See which child activity is calling us back. 
		switch (requestCode) 
		{ 
		case 1: 
			
			if (resultCode == 1) 
			{
				
				Bundle b = data.getBundleExtra("bundle");
				filePath = b.getString("filepath");
				fileName = b.getString("filename");
				
				pdfTask = new IdeaMixPdfCreateTask(this);
				pdfTask.setDialogContext(this);
				pdfTask.setFilePath(filePath);
				pdfTask.setFileName(fileName);
				pdfTask.execute();

			} 
			break; 
		default:
			break;
		} 
	}

	
	
	@Override
	public void onBackPressed() 
	{
		// Back only finishes this activity.
		finish();

	}
	/**
	 * Reads the model and plan lists from the Intent and fills the screen. It runs resetTotals and
	 * addSummaryRows before writing the totals into their TextViews, then wires the checkbox, save
	 * and mail listeners. The "bun" extra must hold a "model" and the "bundle" extra a
	 * "planNolist", or startup throws.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.presentation);
		setTitle(getResources().getString(R.string.Version));
		// Initial tables only; savePdf replaces both with new ones on each save.
		planPdfTable = new PdfPTable(10);
		featuresPdfTable = new PdfPTable(1);
		titleFont = new Font(FontFamily.TIMES_ROMAN, 18, Font.BOLD);
		subHeadingFont = new Font(FontFamily.TIMES_ROMAN, 20, Font.BOLD);
		highlightFont = new Font(FontFamily.TIMES_ROMAN, 22, Font.BOLD, BaseColor.RED);
		noteFont = new Font(FontFamily.TIMES_ROMAN, 12, Font.ITALIC, BaseColor.RED);
		totalsFont = new Font(FontFamily.TIMES_ROMAN, 16, Font.BOLD);
		smallBoldFont = new Font(FontFamily.TIMES_ROMAN, 12, Font.BOLD);
		databasePath = "/data/data/" + getPackageName() + "/databases/"; 
		
		headerNames = new ArrayList();
		headerNames.add(0, "Year");
		headerNames.add(1, "AGE");
		headerNames.add(2, "Risc Cover Normal");
		headerNames.add(3, "Risc Cover Accidential");
		headerNames.add(4, "Premium");
		headerNames.add(5, "Tax Saved");
		headerNames.add(6, "Net Premium");
		headerNames.add(7, "Amount Received");
		headerNames.add(8, "Loan Value");
		headerNames.add(9, "Encashment Value");
		

		// The other totals are zeroed by resetTotals just before the summary rows are added.
		totalLoyalty = 0;
		ready = false;
		Bundle b = getIntent().getBundleExtra("bun");
		IdeaMixModel iMixModel = (IdeaMixModel) b.getSerializable("model");
		previewMap = iMixModel.getLinkedMap();
		age = iMixModel.getAge();
		customerName = iMixModel.getName();
		
		
		summaryTable = (TableLayout) findViewById(R.id.table);
		AbsoluteLayout layout = (AbsoluteLayout) findViewById(R.id.Layout1);
		featureTable = (TableLayout) findViewById(R.id.table1);

		savePdfButton = (Button) findViewById(R.id.btn_SavePdf);
		sendMailButton = (Button) findViewById(R.id.btn_SendMail);
		tableRow = (TableRow) findViewById(R.id.table_row);
		summaryTable.setHorizontalScrollBarEnabled(true);
		summaryTable.setPadding(5, 0, 5, 15);
		featureTable.setHorizontalScrollBarEnabled(true);
		featureTable.setPadding(5, 5, 5, 0);
		


		// Layout1 is hidden on screen but still takes its layout size while invisible, and
		// saveLayoutImage uses that size for the cover bitmap.
		layout.setVisibility(View.INVISIBLE);
		Bundle bb = getIntent().getBundleExtra("bundle");
		ArrayList<String> planCodes = bb.getStringArrayList("planNolist");
		// The row833 view is shown for plan code "833", matching the extra note the PDF adds for
		// that code.
		if(planCodes.contains("833"))
		{
			TableRow row833 = (TableRow) findViewById(R.id.row833);
			row833.setVisibility(View.VISIBLE);
		}
		

		// ----------------------------------presenter details----------------//

		TextView displayTxtV = (TextView) findViewById(R.id.textView2);
		TextView presentedTxtV = (TextView) findViewById(R.id.textView3);
		TextView contactTxtV = (TextView) findViewById(R.id.textView4);
		

		displayTxtV.setText(customerName);
		
		LicenseReader lr = new LicenseReader();
		License l = lr.readLicense();
		// The contact line is filled only when a license is read; otherwise it keeps its layout
		// text.
		if(l != null)
		{
			agentName = l.getName();
			agentMobile = l.getMobile();
			contactTxtV.setText("Contact No. "+agentMobile);
		}
		
		if(agentName == null)
			agentName = defaultName;
		
		presentedTxtV.setText(agentName);


		// ---------------------------End of the presented code--------------------------------------//

		// ------------ customer name & age-----------------//

		TextView nameText = (TextView) findViewById(R.id.name_txtv);
		TextView ageText = (TextView) findViewById(R.id.age_txtv);

		nameText.setText(customerName);
		// Set before addSummaryRows advances age, so this shows the entry age.
		ageText.setText(String.valueOf(age));
		// --------------------for Summary Table----------------------------------//

		resetTotals();
		addSummaryRows();
		// ----------------------------------------------------------------//

		TextView maxRiskCoverAccident = (TextView) findViewById(R.id.mrca_txtV);
		TextView maxRiskCoverNormal = (TextView) findViewById(R.id.mrcn_txtV);
		TextView totalPremium = (TextView) findViewById(R.id.tpp_txtV);
		TextView totalTaxSavedtxtv = (TextView) findViewById(R.id.tts_txtV);
		TextView totalNetPremium4 = (TextView) findViewById(R.id.npp_txtV);
		TextView totalSurrenderValue = (TextView) findViewById(R.id.sb_txtV);
		

		// These statics are read only after addSummaryRows has filled them.
		maxRiskCoverAccident.setText(String.valueOf(maxAccidentalCover));
		maxRiskCoverNormal.setText(String.valueOf(maxNormalCover));
		totalPremium.setText(String.valueOf(totalPremiumPaid));
		totalTaxSavedtxtv.setText(String.valueOf(totalTaxSaved));
		totalNetPremium4.setText(String.valueOf(totalNetPremium));
		totalSurrenderValue.setText(String.valueOf(totalAmountReceived));

		TextView tsa = (TextView) findViewById(R.id.tv_tsa);
		TextView tba = (TextView) findViewById(R.id.tv_tba);
		TextView tfab = (TextView) findViewById(R.id.tv_tfab);
		TextView tloyality = (TextView) findViewById(R.id.tv_tloyality);

		tsa.setText(String.valueOf(totalSumAssured));
		tba.setText(String.valueOf(totalBonus));
		tfab.setText(String.valueOf(totalFab));
		tloyality.setText(String.valueOf(totalLoyalty));



		// ----------------------------------------------------------------------------------------//


		IdeaMixCheckListener checkListener = null;
		CheckBox gacCheckbox = null;
		gacCheckbox = (CheckBox) findViewById(R.id.cbGac);
		// The check listener receives both the activity and the checkbox it watches.
		checkListener = new IdeaMixCheckListener(this, gacCheckbox);
		gacCheckbox.setOnCheckedChangeListener(checkListener);

		savePdfButton.setOnClickListener(new IdeaMixSaveListener(this));

		sendMailButton.setOnClickListener(new IdeaMixPdfClickListener(this));

	}



	/**
	 * Returns true without adding any items; onOptionsItemSelected below handles item ids 1, 2 and
	 * 3.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) {

		case 1:
			sendMail();
			Toast.makeText(this, "Mail is Selected", Toast.LENGTH_SHORT).show();
			return true;
		case 2:
			// Uses whatever path and name were last set. Before that both are null, and savePdf
			// fails.
			Toast.makeText(this, savePdf(filePath, fileName) ? "Save is Selected" : "Pdf could not be created", Toast.LENGTH_SHORT).show();
			return true;

		// Opens PlanFeature with the same "bundle" of plan lists that this activity received.
		case 3:
			Intent intent = new Intent(this, PlanFeature.class);
			Bundle b = getIntent().getBundleExtra("bundle");
			intent.putExtra("bundle", b);

			startActivity(intent);
			Toast.makeText(this, "Feature is Selected", Toast.LENGTH_SHORT).show();
			return true;
			

		default:
			return super.onOptionsItemSelected(item);
		}
		
		
	}

}
