package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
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
import android.view.ViewGroup;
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
import norvorix.HRCheckedListener;
import norvorix.SaveClickListener;
import norvorix.ExportClickListener;
import norvorix.PdfFooterHelper;
import norvorix.PdfCreateTask;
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

public class ComboActivityHR extends Activity {
	/**
	 * Held in a static slot so the static getter and setter can reach it without an instance,
	 * which means all instances of this activity share one dialog reference.
	 */
	private static ProgressDialog progressDialog = null;
	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}
	/**
	 * Static accessors that take the activity as an argument expose private instance fields to
	 * classes outside this one, such as the task and click listeners wired up in onCreate.
	 */
	public static PdfCreateTask getPdfTask(ComboActivityHR comboActivity) {
		return comboActivity.pdfTask;
	}

	/**
	 * Returns the static name last written by onCreate, so with two instances alive it reflects
	 * whichever was created most recently.
	 */
	public static String getCustomerName() {
		return customerName;
	}

	public static String getFilePath(ComboActivityHR comboActivity) {
		return comboActivity.filePath;
	}

	final Context context = this;
	/*
	 * Myapp Variables
	 */
	private static String blankString = "";
	/*
	 * Pdf Document Variables
	 */
	private String licenseName = null, licenseMobile = null;
	/**
	 * Set by addPlanFeatures to the number of plan names in the "planlist" extra; addPlanDetails
	 * uses its own local count from the bundle instead.
	 */
	private int planCount = 0;
	/**
	 * Replaced by an 11-column table each time addPlanSummary runs, so the 10-column placeholder
	 * made in onCreate is never laid out.
	 */
	private PdfPTable summaryTable;
	private PdfPTable planListTable;
	/**
	 * The fonts are static and created in onCreate, so every PDF helper that uses them needs
	 * onCreate to have run at least once in the process.
	 */
	private static Font bodyFont;
	private static Font summaryFont;
	private static Font breakupFont;
	private static Font boldFont;
	private static Font titleFont;
	private static Font noteFont;
	private static String customerName;
	private String policyValue;
	/**
	 * Starts as the customer's age and is incremented once per projected year to fill the Age
	 * column; both populatePlanRows and addPlanSummary advance it, so each must set it back to the
	 * age before use.
	 */
	private static int serialNumber;
	/**
	 * Maps a year (unboxed as int) to its PreviewModel; rows on screen and in the PDF follow this
	 * map's iteration order.
	 */
	private static Map planMap;
	private String databasePath;
	private List headers;
	/*
	 * Android Variables
	 */
	private TableLayout planTable;
	private TableLayout featureTable;
	/**
	 * Placeholder row from the layout, hidden once the first data row has been added.
	 */
	private TableRow tableRow;
	private Button sendMailButton;
	private Button savePdfButton;
	/*
	 * Summary Variables
	 */
	private static int maxNormalCover;
	private static int maxAccidentalCover;
	private static int totalPremium;
	private static int totalNetPremium;
	private static int totalTaxSaved;
	private static int totalReturn;
	private static int totalBonus;
	private static int totalFab;
	private static int totalSumAssured;
	private static int totalMaturity;
	
	
	public static void setProgressDialog(ProgressDialog progressDialog) {
		ComboActivityHR.progressDialog = progressDialog;
	}

	/**
	 * Created fresh in onActivityResult for each export and reachable from outside through
	 * getPdfTask and setPdfTask.
	 */
	private PdfCreateTask pdfTask;

	public static void setPdfTask(ComboActivityHR comboActivity,
			PdfCreateTask pdfCreateTask) {
		comboActivity.pdfTask = pdfCreateTask;
	}

	/**
	 * Folder and base name (without .pdf) of the output file, filled by onActivityResult or the
	 * static setters and read by shareByEmail and the save menu item.
	 */
	private String filePath;
	private String fileName;
	/**
	 * When true, populatePlanRows adds every year's sum assured; when false it keeps only the
	 * first non-zero one.
	 */
	private boolean rwjEnabled;

	/**
	 * Add the plan summary to the summary table
	 * with normal font style
	 * 
	 * @param chapter
	 *            The table will be added to chapter
	 */
	private void addPlanSummary(final Chapter chapter) {
		// Eleven columns match the eleven header cells and the eleven cells added per year; a
		// different count would wrap cells onto the wrong row.
		summaryTable = new PdfPTable(11);
		summaryTable.setTotalWidth(PageSize.A4.getWidth());
		summaryTable.setSpacingBefore(15f);
		summaryTable.setWidthPercentage(100);
		PdfPCell cellHeader = new PdfPCell(new Phrase("Year"));
		cellHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
		// The header colour is parsed from a hex string held in CompanyInfo, so an unparsable
		// value fails here and makes savePdf return false.
		BaseColor PDF_HEADER_COLOR = WebColors
				.getRGBColor(CompanyInfo.pdfHeaderColor);
		cellHeader.setBackgroundColor(PDF_HEADER_COLOR);
		summaryTable.addCell(cellHeader);
		cellHeader = new PdfPCell(new Phrase("Age"));
		cellHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellHeader.setBackgroundColor(PDF_HEADER_COLOR);
		summaryTable.addCell(cellHeader);
		cellHeader = new PdfPCell(new Phrase("Normal Life Cover"));
		cellHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellHeader.setBackgroundColor(PDF_HEADER_COLOR);
		summaryTable.addCell(cellHeader);
		cellHeader = new PdfPCell(new Phrase("Accidental Life Cover"));
		cellHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellHeader.setBackgroundColor(PDF_HEADER_COLOR);
		summaryTable.addCell(cellHeader);
		cellHeader = new PdfPCell(new Phrase("Premium"));
		cellHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellHeader.setBackgroundColor(PDF_HEADER_COLOR);
		summaryTable.addCell(cellHeader);
		cellHeader = new PdfPCell(new Phrase("Tax Saved"));
		cellHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellHeader.setBackgroundColor(PDF_HEADER_COLOR);
		summaryTable.addCell(cellHeader);
		cellHeader = new PdfPCell(new Phrase("Net Premium"));
		cellHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellHeader.setBackgroundColor(PDF_HEADER_COLOR);
		summaryTable.addCell(cellHeader);
		cellHeader = new PdfPCell(new Phrase("Return From LIC"));
		cellHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellHeader.setBackgroundColor(PDF_HEADER_COLOR);
		summaryTable.addCell(cellHeader);
		cellHeader = new PdfPCell(new Phrase("Net Return From LIC"));
		cellHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellHeader.setBackgroundColor(PDF_HEADER_COLOR);
		summaryTable.addCell(cellHeader);
		cellHeader = new PdfPCell(new Phrase("Surrender Value"));
		cellHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellHeader.setBackgroundColor(PDF_HEADER_COLOR);
		summaryTable.addCell(cellHeader);
		cellHeader = new PdfPCell(new Phrase("Total Loan Available"));
		cellHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellHeader.setBackgroundColor(PDF_HEADER_COLOR);
		summaryTable.addCell(cellHeader);

		// Marks the first row as a header so iText repeats it at the top of every page the table
		// spans.
		summaryTable.setHeaderRows(1);
		Iterator it = planMap.keySet().iterator();
		// The age counter is reset from the model because populatePlanRows already advanced it in
		// onCreate. With age 30 and 20 years it would otherwise read 50 here and the Age column
		// would start at 50 instead of 30.
		Bundle bun1 = getIntent().getBundleExtra("bun");
		IdeaMixModel model = (IdeaMixModel) bun1.getSerializable("model");
		serialNumber = model.getAge();
		while (it.hasNext()) {
			// Unboxing cast: keys must be Integers, otherwise a ClassCastException ends the PDF
			// and savePdf returns false.
			int year = (int) it.next();
			PreviewModel thisModel = (PreviewModel) planMap.get(year);
			int normalCover = thisModel.getRiskCoverNormal();
			int accidentalCover = thisModel.getRiskCoverAccidential();
			int premium = (thisModel.getPremium());
			int taxSaved = (thisModel.getTaxSaved());
			int netPremium =(thisModel.getNetPremium());
			int amtRCVd =(thisModel.getAmountRecieved() );
			// Net return here is amount received minus gross premium, floored at zero; for
			// example, 5000 received against 12000 premium gives -7000, which becomes 0.
			int netReturn = (thisModel.getAmountRecieved()
					- thisModel.getPremium());
			if (netReturn < 0) {
				netReturn = 0;
			}
			BaseColor rowColor;
			// Shading alternates by the year value rather than the row position, so consecutive
			// years such as 2024 and 2025 get the fixed light colour and the CompanyInfo row
			// colour in turn.
			if (year % 2 == 0) {
				rowColor = WebColors.getRGBColor("#EFF2FB");
			} else {
				rowColor = WebColors.getRGBColor(CompanyInfo.pdfRowColor);
			}
			PdfPCell cell = new PdfPCell(new Phrase(String.valueOf(year)));
			cell.setBackgroundColor(rowColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			summaryTable.addCell(cell);
			cell = new PdfPCell(new Phrase(String.valueOf(serialNumber++)));
			cell.setBackgroundColor(rowColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			summaryTable.addCell(cell);
			cell = new PdfPCell(new Phrase(String.valueOf(normalCover)));
			cell.setBackgroundColor(rowColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			summaryTable.addCell(cell);
			cell = new PdfPCell(new Phrase(String.valueOf(accidentalCover)));
			cell.setBackgroundColor(rowColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			summaryTable.addCell(cell);
			cell = new PdfPCell(new Phrase(String.valueOf(premium)));
			cell.setBackgroundColor(rowColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			summaryTable.addCell(cell);
			cell = new PdfPCell(new Phrase(String.valueOf(taxSaved)));
			cell.setBackgroundColor(rowColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			summaryTable.addCell(cell);
			cell = new PdfPCell(new Phrase(String.valueOf(netPremium)));
			cell.setBackgroundColor(rowColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			summaryTable.addCell(cell);
			cell = new PdfPCell(new Phrase(String.valueOf(amtRCVd)));
			cell.setBackgroundColor(rowColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			summaryTable.addCell(cell);
			cell = new PdfPCell(new Phrase(String.valueOf(netReturn)));
			cell.setBackgroundColor(rowColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			summaryTable.addCell(cell);
			// Surrender cell is built before the loan cell and both are added in that order,
			// matching the last two headers.
			cell = new PdfPCell(new Phrase(String.valueOf(thisModel
					.getSurrenderValue())));
			cell.setBackgroundColor(rowColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			PdfPCell cell1 = new PdfPCell(new Phrase(String.valueOf(thisModel
					.getLoanValue())));
			cell1.setBackgroundColor(rowColor);
			cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
			summaryTable.addCell(cell);
			summaryTable.addCell(cell1);

		}
		chapter.add(summaryTable);
		Paragraph blankLines = new Paragraph();
		// The CompanyInfo note follows the table in the small red italic note font.
		blankLines.add(new Paragraph(CompanyInfo.note, noteFont));
		chapter.add(blankLines);
	}

	/**
	 * Add the blank lines to paragraph
	 */
	private static void addBlankLines(Paragraph para, final int numberOfLines) {
		// Each blank line is its own paragraph holding one space; a count of zero or less adds
		// nothing.
		for (int k = 0; k < numberOfLines; k++) {
			para.add(new Paragraph(" "));
		}
	}

	public static void setExportDone(ComboActivityHR comboActivity) {
		comboActivity.exportDone = true;
	}

	/**
	 * Set the pdf file path
	 */
	public static void setFilePath(ComboActivityHR comboActivity, String filePath) {
		comboActivity.filePath = filePath;
	}

	/**
	 * Set the preference for agent copy printing
	 */
	public static void setAgentCopy(ComboActivityHR comboActivity,
			boolean agentCopy) {
		comboActivity.agentCopy = agentCopy;
	}

	public static boolean isExportDone(ComboActivityHR comboActivity) {
		return comboActivity.exportDone;
	}

	/**
	 * Reads the license on every call and, if one exists, stores its name and mobile on the given
	 * activity. It returns a two-element array of defaultName and the mobile, or null when no
	 * license is found, so callers must check for null.
	 */
	public static String[] getLicenseDetails(ComboActivityHR comboActivity) {
		String[] licenseDetails = new String[2];
		LicenseReader licenseReader = new LicenseReader();
		License myLicence = licenseReader.readLicense();
		if (myLicence != null) {
			comboActivity.licenseName = myLicence.getName();
			comboActivity.licenseMobile = myLicence.getMobile();
			licenseDetails[0] = defaultName;
			licenseDetails[1] = comboActivity.licenseMobile;
		} else {
			licenseDetails = null;
		}
		return licenseDetails;
	}

	public static String getFileName(ComboActivityHR comboActivity) {
		return comboActivity.fileName;
	}

	/**
	 * Add the list of plan to the chapter with normal font style
	 * 
	 * @param chapter
	 *            the table and the totals will be added to chapter
	 */
	private void addPlanDetails(Chapter chapter) {
		// Boxed Integers; the comparisons with 0 below unbox them and compare values.
		Integer totalSA = 0, totalPP = 0;
		Paragraph plansParagraph = new Paragraph();
		// Rebuilt on every call so repeated PDF exports do not append rows to an earlier table.
		plansTable = new PdfPTable(10);
		plansTable.setTotalWidth(PageSize.A4.getWidth());
		plansTable.setSpacingBefore(15f);
		plansTable.setWidthPercentage(100);
		PdfPCell cellHeader = new PdfPCell(new Phrase("S.No."));
		cellHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
		BaseColor PDF_HEADER_COLOR = WebColors
				.getRGBColor(CompanyInfo.pdfHeaderColor);
		cellHeader.setBackgroundColor(PDF_HEADER_COLOR);
		plansTable.addCell(cellHeader);
		cellHeader = new PdfPCell(new Phrase("D.O.C"));
		cellHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellHeader.setBackgroundColor(PDF_HEADER_COLOR);
		plansTable.addCell(cellHeader);
		cellHeader = new PdfPCell(new Phrase("Age"));
		cellHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellHeader.setBackgroundColor(PDF_HEADER_COLOR);
		plansTable.addCell(cellHeader);
		cellHeader = new PdfPCell(new Phrase("Plan"));
		cellHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellHeader.setBackgroundColor(PDF_HEADER_COLOR);
		plansTable.addCell(cellHeader);
		cellHeader = new PdfPCell(new Phrase("Term/PPT"));
		cellHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellHeader.setBackgroundColor(PDF_HEADER_COLOR);
		plansTable.addCell(cellHeader);
		cellHeader = new PdfPCell(new Phrase("Mode"));
		cellHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellHeader.setBackgroundColor(PDF_HEADER_COLOR);
		plansTable.addCell(cellHeader);
		cellHeader = new PdfPCell(new Phrase("Sum Assured"));
		cellHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellHeader.setBackgroundColor(PDF_HEADER_COLOR);
		plansTable.addCell(cellHeader);
		cellHeader = new PdfPCell(new Phrase("Basic Premium"));
		cellHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellHeader.setBackgroundColor(PDF_HEADER_COLOR);
		plansTable.addCell(cellHeader);
		cellHeader = new PdfPCell(new Phrase("Rider Premium"));
		cellHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellHeader.setBackgroundColor(PDF_HEADER_COLOR);
		plansTable.addCell(cellHeader);
		cellHeader = new PdfPCell(new Phrase("Total Premium"));
		cellHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellHeader.setBackgroundColor(PDF_HEADER_COLOR);
		plansTable.addCell(cellHeader);
		// The table is placed in the paragraph before its rows exist; it is filled below and only
		// laid out when savePdf adds the chapter to the document.
		plansParagraph.add(plansTable);
		PdfPCell cell = null;
		// Each entry must hold at least ten strings; index 6 (sum assured) and index 9 (total
		// premium) are parsed as integers, so a non-numeric value throws and savePdf returns
		// false.
		ArrayList<String[]> rawData = (ArrayList<String[]>) getIntent()
				.getSerializableExtra("plansDetails");
		int count = 0;
		// The label lets the HR branch skip the totals for a row while that row's cells stay in
		// the table.
		outrage: for (int index = 0; index < rawData.size(); index++) {
			String[] cellValue = rawData.get(index);
			BaseColor rowColor = WebColors
					.getRGBColor(CompanyInfo.pdfAjentRowColor);
			cell = new PdfPCell(new Phrase(cellValue[0]));
			cell.setBackgroundColor(rowColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			plansTable.addCell(cell);
			cell = new PdfPCell(new Phrase(cellValue[1]));
			cell.setBackgroundColor(rowColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			plansTable.addCell(cell);
			cell = new PdfPCell(new Phrase(cellValue[2]));
			cell.setBackgroundColor(rowColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			plansTable.addCell(cell);
			cell = new PdfPCell(new Phrase(cellValue[3]));
			cell.setBackgroundColor(rowColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			plansTable.addCell(cell);
			cell = new PdfPCell(new Phrase(cellValue[4]));
			cell.setBackgroundColor(rowColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			plansTable.addCell(cell);
			cell = new PdfPCell(new Phrase(cellValue[5]));
			cell.setBackgroundColor(rowColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			plansTable.addCell(cell);
			cell = new PdfPCell(new Phrase(cellValue[6]));
			cell.setBackgroundColor(rowColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			plansTable.addCell(cell);
			cell = new PdfPCell(new Phrase(cellValue[7]));
			cell.setBackgroundColor(rowColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			plansTable.addCell(cell);
			cell = new PdfPCell(new Phrase(String.valueOf(cellValue[8])));
			cell.setBackgroundColor(rowColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			plansTable.addCell(cell);
			cell = new PdfPCell(new Phrase(cellValue[9]));
			cell.setBackgroundColor(rowColor);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			plansTable.addCell(cell);
			// With a single sum assured, only rows read while the total is still 0 are counted.
			// Rows with SA 100000 and 200000 give a total of 100000, but if the first SA were 0
			// the second row would also be added.
			if (totalSA == 0 && getIntent().getBundleExtra("bundle").getBoolean("isSingleSA")) {
				totalSA = totalSA + Integer.parseInt(cellValue[6]);
				totalPP = totalPP + Integer.parseInt(cellValue[9]);
			} else if (!getIntent().getBundleExtra("bundle").getBoolean("isSingleSA")) {
				boolean isHR=false;
				// Any exception while reading the flag leaves isHR false, so the plain
				// sum-every-row path is taken.
				try{ isHR = getIntent().getBundleExtra("bundle").getBoolean("isHR");
				}catch(Exception e){}
				if(isHR){
					// planCount is read as a string and parsed on each row; a missing value throws
					// and aborts the export. With "3" and four rows, count becomes 1 and 2 for
					// rows one and two, which are summed, and 3 and 4 for the rest, which are
					// skipped.
					int planCount = Integer.parseInt(getIntent().getBundleExtra("bundle").getString("planCount"));
					count++;
					if(count>planCount-1){
						continue outrage;
					}
				}
				totalSA = totalSA + Integer.parseInt(cellValue[6]);
				totalPP = totalPP + Integer.parseInt(cellValue[9]);
			}
		}
		// The customer name and the computed totals are printed under the table.
		plansParagraph.add(new Paragraph("Specially Proposed For : Mr/Mrs. "
				+ customerName, summaryFont));
		plansParagraph.add(new Paragraph("Total Sum Assured        : " + totalSA,
				summaryFont));
		plansParagraph.add(new Paragraph("Total Paid Premium      : " + totalPP,
				summaryFont));
		addBlankLines(plansParagraph, 1);
		chapter.add(plansParagraph);
	}

	public static void setFileName(ComboActivityHR comboActivity, String fileName) {
		comboActivity.fileName = fileName;

	}

	/**
	 * Reset all the totals
	 */
	public static void resetTotals() {
		// The totals are static, so without this reset a new instance would keep adding to the
		// values left by an earlier one; serialNumber is not touched here and is set separately
		// from the model.
		maxAccidentalCover = 0;
		maxNormalCover = 0;
		totalNetPremium = 0;
		totalTaxSaved = 0;
		totalReturn = 0;
		totalPremium = 0;
		totalBonus = 0;
		totalFab = 0;
		totalSumAssured = 0;
		totalMaturity = 0;
	}

	private void addPlanFeatures(Chapter chapter) {
		// One column holds a name cell and a details cell for each plan, stacked vertically.
		planListTable = new PdfPTable(1);
		// Locked to the A4 width minus 30 points, so the width percentage default does not apply.
		planListTable.setTotalWidth(PageSize.A4.getWidth() - 30);
		planListTable.setLockedWidth(true);
		planListTable.setSpacingBefore(15f);
		Bundle featuresBundle = getIntent().getBundleExtra("bundle");
		ArrayList<String> planListFeatures = featuresBundle
				.getStringArrayList("planlist");
		ArrayList<String> planNoList = featuresBundle
				.getStringArrayList("planNolist");
		// The names list sets the count; if planNolist is shorter, toArray pads the missing
		// numbers with null.
		planCount = planListFeatures.size();
		String[] planNamesArray = planListFeatures
				.toArray(new String[planCount]);
		String[] planNosArray = planNoList.toArray(new String[planCount]);
		PdfPCell cell = null;
		for (int i = 0; i < planCount; i++) {
			String planFeature = planNamesArray[i];
			String planNo = planNosArray[i];
			// The getInstance call with the database path comes before the static lookup, and its
			// return value is not used.
			RateDatabase.getInstance(getBaseContext(), databasePath);
			policyValue = RateDatabase.getPlanDetails(planNo);

			String values = policyValue;
			cell = new PdfPCell(new Phrase("Plan-:" + planFeature));
			cell.setBackgroundColor(WebColors
					.getRGBColor(CompanyInfo.pdfHeaderColor));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			planListTable.addCell(cell);
			// String.valueOf on a null lookup result prints the text "null" in the cell.
			cell = new PdfPCell(new Phrase(String.valueOf(values)));
			cell.setBackgroundColor(WebColors
					.getRGBColor(CompanyInfo.pdfRowColor));
			planListTable.addCell(cell);
		}
		chapter.add(planListTable);
	}

	private void populatePlanRows() {
		Iterator it = planMap.keySet().iterator();
		while (it.hasNext()) {
			int year = (int) it.next();
			PreviewModel thisModel = (PreviewModel) planMap.get(year);
			// One params object with 1px margins is shared by every cell of the row; the row's
			// black background shows through those margins as grid lines.
			TableRow.LayoutParams params = new TableRow.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			params.setMargins(1, 1, 1, 1);
			TableRow row = new TableRow(this);
			row.setLayoutParams(new TableRow.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			TextView txtYear = new TextView(this);
			TextView txtAge = new TextView(this);
			TextView txtNC = new TextView(this);
			TextView txtAC = new TextView(this);
			TextView txtPrem = new TextView(this);
			TextView txtNetP = new TextView(this);
			TextView txtTaxS = new TextView(this);
			TextView txtAmtRcv = new TextView(this);
			TextView txtNetR = new TextView(this);
			TextView txtLV = new TextView(this);
			TextView txtSV = new TextView(this);
			// setTextSize with a bare number is in scaled pixels, so 18 follows the user's
			// font-size setting.
			txtYear.setTextSize(18);
			txtAge.setTextSize(18);
			txtNC.setTextSize(18);
			txtAC.setTextSize(18);
			txtPrem.setTextSize(18);
			txtNetP.setTextSize(18);
			txtTaxS.setTextSize(18);
			txtAmtRcv.setTextSize(18);
			txtNetR.setTextSize(18);
			txtLV.setTextSize(18);
			txtSV.setTextSize(18);
			txtYear.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
			txtAge.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
			txtNC.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
			txtAC.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
			txtPrem.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
			txtNetP.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
			txtTaxS.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
			txtAmtRcv.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
			txtNetR.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
			txtLV.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
			txtSV.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
			// Same parity rule as the PDF: even years get the gradient drawable and odd years get
			// white.
			if (year % 2 == 0) {
				txtYear.setBackgroundResource(R.drawable.gradient);
				txtNC.setBackgroundResource(R.drawable.gradient);
				txtAge.setBackgroundResource(R.drawable.gradient);
				txtAC.setBackgroundResource(R.drawable.gradient);
				txtPrem.setBackgroundResource(R.drawable.gradient);
				txtNetP.setBackgroundResource(R.drawable.gradient);
				txtAmtRcv.setBackgroundResource(R.drawable.gradient);
				txtTaxS.setBackgroundResource(R.drawable.gradient);
				txtNetR.setBackgroundResource(R.drawable.gradient);
				txtLV.setBackgroundResource(R.drawable.gradient);
				txtSV.setBackgroundResource(R.drawable.gradient);
			} else {
				txtYear.setBackgroundColor(Color.WHITE);
				txtNC.setBackgroundColor(Color.WHITE);
				txtAge.setBackgroundColor(Color.WHITE);
				txtAC.setBackgroundColor(Color.WHITE);
				txtPrem.setBackgroundColor(Color.WHITE);
				txtNetP.setBackgroundColor(Color.WHITE);
				txtAmtRcv.setBackgroundColor(Color.WHITE);
				txtTaxS.setBackgroundColor(Color.WHITE);
				txtNetR.setBackgroundColor(Color.WHITE);
				txtLV.setBackgroundColor(Color.WHITE);
				txtSV.setBackgroundColor(Color.WHITE);
			}

			int normalCover = thisModel.getRiskCoverNormal();
			int accidentalCover = thisModel.getRiskCoverAccidential();
			int premium = (int) (thisModel.getPremium());
			int taxSaved = (int) (thisModel.getTaxSaved());
			int netPremium = (int) (thisModel.getNetPremium());
			int amtRCVd = (int) (thisModel.getAmountRecieved());
			// On screen the net return subtracts the net premium, floored at zero: 15000 received
			// against 10000 net premium shows 5000.
			int netReturn = (int) (thisModel.getAmountRecieved() - thisModel
					.getNetPremium());
			if (netReturn < 0) {
				netReturn = 0;
			}
			txtYear.setText(String.valueOf(year));
			// Post-increment shows the current age and then advances it, leaving serialNumber at
			// age plus the number of years once the loop ends.
			txtAge.setText(String.valueOf(serialNumber++));
			txtNC.setText(String.valueOf(normalCover));
			txtAC.setText(String.valueOf(accidentalCover));
			txtPrem.setText(String.valueOf(premium));
			txtTaxS.setText(String.valueOf(taxSaved));
			txtAmtRcv.setText(String.valueOf(amtRCVd));
			txtNetP.setText(String.valueOf(netPremium));
			txtNetR.setText(String.valueOf(netReturn));
			txtLV.setText(String.valueOf(thisModel.getLoanValue()));
			txtSV.setText(String.valueOf(thisModel.getSurrenderValue()));

			// Every cell gets the year cell's line height plus 5 px so all cells in the row share
			// one height.
			int pixels = txtYear.getLineHeight();
			txtYear.setHeight(pixels + 5);
			txtAge.setHeight(pixels + 5);
			txtAC.setHeight(pixels + 5);
			txtPrem.setHeight(pixels + 5);
			txtNetP.setHeight(pixels + 5);
			txtNC.setHeight(pixels + 5);
			txtTaxS.setHeight(pixels + 5);
			txtAmtRcv.setHeight(pixels + 5);
			txtNetR.setHeight(pixels + 5);
			txtLV.setHeight(pixels + 5);
			txtSV.setHeight(pixels + 5);
			// Covers keep the largest yearly value, while premiums, tax, returns, bonus, FAB and
			// maturity are summed across all years.
			maxNormalCover = (maxNormalCover < normalCover) ? normalCover
					: maxNormalCover;
			maxAccidentalCover = (maxAccidentalCover < accidentalCover) ? accidentalCover
					: maxAccidentalCover;
			totalPremium = totalPremium + premium;
			totalNetPremium = totalNetPremium + netPremium;
			totalTaxSaved = totalTaxSaved + taxSaved;
			totalReturn = totalReturn + netReturn;
			totalBonus = (int) (totalBonus + thisModel.getTotalBonus());
			totalFab = (int) (totalFab + thisModel.getTotalFab());
			totalMaturity = (int) (totalMaturity + thisModel.getTotalMaturity());
			// With rwj enabled each year's sum assured is added. Otherwise only the value met
			// while the total is still 0 counts, so years of 5000 and 5000 give 10000 with rwj and
			// 5000 without.
			if (rwjEnabled) {
				totalSumAssured = (int) (totalSumAssured + thisModel
						.getTotalSumAssured());
			} else {
				if (totalSumAssured == 0) {
					totalSumAssured = (int) (totalSumAssured + thisModel
							.getTotalSumAssured());
				}
			}
			// Tax Saved is added before Net Premium and Surrender before Loan, the same column
			// order as the PDF summary table.
			row.addView(txtYear, params);
			row.addView(txtAge, params);
			row.addView(txtNC, params);
			row.addView(txtAC, params);
			row.addView(txtPrem, params);
			row.addView(txtTaxS, params);
			row.addView(txtNetP, params);
			row.addView(txtAmtRcv, params);
			row.addView(txtNetR, params);
			row.addView(txtSV, params);
			row.addView(txtLV, params);
			row.setBackgroundColor(Color.BLACK);
			planTable.addView(row, new TableLayout.LayoutParams(
					TableLayout.LayoutParams.WRAP_CONTENT,
					TableLayout.LayoutParams.WRAP_CONTENT));
			// With an empty plan map the loop never runs and the placeholder row stays visible.
			tableRow.setVisibility(View.INVISIBLE);
		}
		// For HR proposals the summed value is replaced by the bundle's "totalSA"; getInt returns
		// 0 when that key is missing.
		boolean isHR=false;
		try{ isHR = getIntent().getBundleExtra("bundle").getBoolean("isHR");
		}catch(Exception e){}
		if(isHR){
			totalSumAssured=getIntent().getBundleExtra("bundle").getInt("totalSA");
		}
	}

	public final void shareByEmail() {
		// The email intent attaches filePath/fileName.pdf, so both fields must be set first;
		// string concatenation with unset fields gives the path "null/null.pdf".
		String receipient = blankString;
		String subject = emailSubject;
		String message = "Respected Sir/Madam, \n Please Find The Attachment File.";
		Intent email = new Intent(Intent.ACTION_SEND);
		email.putExtra(Intent.EXTRA_EMAIL, new String[] { receipient });
		email.putExtra(Intent.EXTRA_SUBJECT, subject);
		email.putExtra(Intent.EXTRA_TEXT, message);
		email.putExtra(Intent.EXTRA_STREAM,
				Uri.fromFile(new File(filePath + "/" + fileName + ".pdf")));
		email.setType("text/plain");
		// The second setType replaces the first, and message/rfc822 limits the chooser to apps
		// that handle mail.
		email.setType("message/rfc822");
		startActivity(Intent.createChooser(email, "Choose an Email client :"));
	}

	/**
	 * Create the presentation pdf
	 * 
	 * @param dirPath
	 *            the path of the directory where you want to save the file
	 * @param pdfFileName
	 *            the file name without the .pdf extension
	 * @return true only when the whole file was written
	 */
	public final boolean savePdf(String dirPath, String pdfFileName) {
		FileOutputStream out = null;
		try {
			Document document = null;
			// The result of mkdirs is not checked; if the folder cannot be created, opening the
			// output stream throws and the method returns false.
			File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir, pdfFileName + ".pdf");

			// Step 1 : Create a Document object
			document = new Document(PageSize.A4);

			// Step 2 : Create a PdfWriter object
			out = new FileOutputStream(file);
			// The footer helper receives page events from the writer, and its text is set below
			// before any page content is added.
			PdfWriter writer = PdfWriter.getInstance(document, out);
			PdfFooterHelper PFEvent = new PdfFooterHelper(this);
			writer.setPageEvent(PFEvent);
			// Step 3 : Open the document
			document.open();

			// Step 4 : Document whatever you want
			document.setMargins(30, 20, 40, 70);
			// Mirroring swaps the top and bottom margins on even pages.
			document.setMarginMirroringTopBottom(true);
			document.addTitle(emailSubject);
			document.addSubject(CompanyInfo.aapName);
			document.addCreator("Sample 0000000000");
			PFEvent.setFooterText("Prepared for : " + customerName);
			Paragraph img = new Paragraph();
			Image image1 = null;
			try {
				// The cover reads the image written by saveLayoutAsImage; if it is missing the
				// error is only printed and the cover page holds an empty paragraph.
				image1 = Image.getInstance(Environment
						.getExternalStorageDirectory() + "/Documents/Sample.png");
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (image1 != null) {
			image1.setAlignment(Image.MIDDLE | Image.TEXTWRAP);
			image1.setBorder(Image.BOX);
			image1.setWidthPercentage(100f);
			img.add(image1);
			}
			document.add(img);
			// Forces the chapters to start on the page after the cover.
			document.newPage();

			Anchor anchor = new Anchor("                          Plan Features    ",
					titleFont);
			// The chapter numbers passed here are printed in front of each chapter title.
			Chapter catPart = new Chapter(
					new Paragraph(new Anchor("Plan Features", bodyFont)), 1);
			addPlanFeatures(catPart);
			document.add(catPart);
			anchor = new Anchor(" Plan Presentation", bodyFont);
			catPart = new Chapter(new Paragraph(anchor), 2);
			// Needs planMap from onCreate; the method resets the age counter itself before
			// numbering rows.
			addPlanSummary(catPart);
			document.add(catPart);
			anchor = new Anchor("Summary Of Presentation", bodyFont);
			catPart = new Chapter(new Paragraph(anchor), 3);
			Paragraph sumPara = new Paragraph();
			// The summary is only added when both summary images can be loaded
			summary: {
				Image image2 = null;
				try {
					InputStream in = getAssets().open("Summarytop.png");
					Bitmap bitmap1 = BitmapFactory.decodeStream(in);
					in.close();
					ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
					// The decoded bitmap is re-encoded to PNG bytes because the iText Image
					// factory used here takes a byte array; if decodeStream returns null, compress
					// throws and the break is taken.
					bitmap1.compress(CompressFormat.PNG, 100, stream1);
					image2 = Image.getInstance(stream1.toByteArray());
				} catch (Exception e) {
					break summary;
				}
				image2.setWidthPercentage(100f);
				sumPara.add(image2);
				addBlankLines(sumPara, 1);
				// These figures are the static totals computed by populatePlanRows during
				// onCreate, not recomputed here.
				sumPara.add(new Paragraph("  Maximum Normal Life Cover  : "
						+ String.valueOf(maxNormalCover), bodyFont));
				addBlankLines(sumPara, 1);
				sumPara.add(new Paragraph("  Maximum Accidental Life Cover  : "
						+ String.valueOf(maxAccidentalCover), bodyFont));
				addBlankLines(sumPara, 1);
				sumPara.add(new Paragraph("  Total Premium Paid : "
						+ String.valueOf(totalPremium), bodyFont));
				addBlankLines(sumPara, 1);
				sumPara.add(new Paragraph("  Total Tax Saved : "
						+ String.valueOf(totalTaxSaved), bodyFont));
				addBlankLines(sumPara, 1);
				sumPara.add(new Paragraph("  Net Premium :"
						+ String.valueOf(totalNetPremium), bodyFont));
				addBlankLines(sumPara, 1);
				sumPara.add(new Paragraph("  Return From Lic : "
						+ String.valueOf(totalReturn), bodyFont));
				addBlankLines(sumPara, 2);
				sumPara.add(new Paragraph("-> Breakup Of Return : ", breakupFont));
				addBlankLines(sumPara, 1);
				// For HR proposals this is the bundle's totalSA value written at the end of
				// populatePlanRows.
				sumPara.add(new Paragraph("  SA & Survivals  : "
						+ String.valueOf(totalSumAssured), bodyFont));
				addBlankLines(sumPara, 1);
				sumPara.add(new Paragraph("  Bonus : "
						+ String.valueOf(totalBonus), bodyFont));
				addBlankLines(sumPara, 1);
				sumPara.add(new Paragraph("  FAB : " + String.valueOf(totalFab),
						bodyFont));
				try {
					InputStream in = getAssets().open("Summarybottom.png");
					Bitmap bitmap2 = BitmapFactory.decodeStream(in);
					in.close();
					ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
					bitmap2.compress(CompressFormat.PNG, 100, stream2);
					image2 = Image.getInstance(stream2.toByteArray());
				} catch (Exception e) {
					break summary;
				}
				image2.setWidthPercentage(100f);
				sumPara.add(image2);
				catPart.add(sumPara);
			}
			document.add(catPart);
			// agentCopy is false unless setAgentCopy has switched it on, for example through the
			// checkbox listener set in onCreate.
			if (agentCopy) {
				anchor = new Anchor("Agent Copy", bodyFont);
				catPart = new Chapter(new Paragraph(anchor), 5);
				addPlanDetails(catPart);
				document.add(catPart);
			}
			// Step 5: Close the document
			document.close();
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public final void saveLayoutAsImage() {
		// The layout to capture was set INVISIBLE in onCreate, which keeps its measured size, so
		// it can still be drawn here.
		View layout1 = (AbsoluteLayout) findViewById(R.id.Layout1);
		Bitmap bitmap = null;
		try {
			// This must run after layout has been measured: a zero width or height makes
			// createBitmap throw IllegalArgumentException, which the IOException catch does not
			// handle.
			bitmap = Bitmap.createBitmap(layout1.getWidth(),
					layout1.getHeight(), Bitmap.Config.ARGB_8888);

			// Draw the view inside the bitmap
			Canvas canvas = new Canvas(bitmap);
			Drawable backgroundDrawable = layout1.getBackground();
			// If the view have a background drawable, draw it
			if (backgroundDrawable != null) {
				// The background is painted first so transparent areas of the view do not come out
				// transparent in the PNG.
				backgroundDrawable.draw(canvas);
				// else fill the canvas with white color (default)
			} else {
				canvas.drawColor(Color.WHITE);
			}
			// Now draw the view
			layout1.draw(canvas);

			// Multiplying each ratio by the dimension it came from always gives 600 by 780; a
			// 1200x1560 capture scales by 0.5 on both axes, while other shapes are stretched to
			// the same size.
			float widthRatio = (float) 600 / bitmap.getWidth();
			float heightRatio = (float) 780 / bitmap.getHeight();
			int newWidth = Math.round(widthRatio * bitmap.getWidth());
			int newHeight = Math.round(heightRatio * bitmap.getHeight());

			Bitmap resized = Bitmap.createScaledBitmap(bitmap, newWidth,
					newHeight, true);

			// The file lands at Documents/Sample.png in external storage, the same path savePdf
			// reads for its cover image.
			File file = new File(Environment.getExternalStorageDirectory(),
					"Documents");

			if (!file.exists()) {
				file.mkdirs();
			}
			File myImage = new File(file, "Sample.png");
			FileOutputStream fOut = null;
			if (!myImage.exists()) {
				myImage.createNewFile();
			}
			// Opening the stream truncates any earlier image, so each call replaces the cover.
			fOut = new FileOutputStream(myImage);
			resized.compress(CompressFormat.PNG, 100, fOut);
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK (-1), so the caller must
		// return that custom code for the export to start.
		if (requestCode == 1 && resultCode == 1) {
			Bundle bun1 = data.getBundleExtra("bundle");
			// The chosen path and name are kept in fields so shareByEmail and the save menu item
			// reuse them later.
			filePath = bun1.getString("filepath");
			fileName = bun1.getString("filename");
			// A new task is created for each result and started with execute().
			pdfTask = new PdfCreateTask(this);
			pdfTask.setActivity(this);
			pdfTask.setDirPath(filePath);
			pdfTask.setFileName(fileName);
			pdfTask.execute();
		}
	}

	/**
	 * Used as the email subject and as the PDF title.
	 */
	private static String emailSubject = CompanyInfo.aapName;
	/**
	 * Placeholder only; addPlanDetails replaces it with a new table on every call.
	 */
	private PdfPTable plansTable = new PdfPTable(10);
	private boolean agentCopy = false;

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Fallback name shown when no license name is available, and returned as the first element of
	 * getLicenseDetails.
	 */
	private static String defaultName =CompanyInfo.aapName;
	private boolean exportDone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_combo_mix); // Main layout file
		setTitle(getResources().getString(R.string.Version));

		// Placeholder tables; the PDF helpers replace both before anything is written.
		summaryTable = new PdfPTable(10);
		planListTable = new PdfPTable(1);

		// Fonts are rebuilt on each onCreate, replacing the shared static values.
		bodyFont = new Font(FontFamily.TIMES_ROMAN, 18, Font.BOLD);
		breakupFont = new Font(FontFamily.TIMES_ROMAN, 20, Font.BOLD);
		titleFont = new Font(FontFamily.TIMES_ROMAN, 22, Font.BOLD,
				BaseColor.RED);
		noteFont = new Font(FontFamily.TIMES_ROMAN, 12, Font.ITALIC,
				BaseColor.RED);
		summaryFont = new Font(FontFamily.TIMES_ROMAN, 16, Font.BOLD);
		boldFont = new Font(FontFamily.TIMES_ROMAN, 12, Font.BOLD);
		// Database folder derived from the package name and passed to RateDatabase in
		// addPlanFeatures.
		databasePath = "/data/data/" + getPackageName() + "/databases/";

		headers = new ArrayList();
		headers.add(0, "Year");
		headers.add(1, "AGE");
		headers.add(2, "Risc Cover Normal");
		headers.add(3, "Risc Cover Accidential");
		headers.add(4, "Premium");
		headers.add(5, "Tax Saved");
		headers.add(6, "Net Premium");
		headers.add(7, "Amount Received");
		headers.add(8, "Loan Value");
		headers.add(9, "Encashment Value");
		exportDone = false;
		// The "bun" bundle with its "model" entry is required; if it is missing, reading the model
		// below throws and the activity fails to start.
		Bundle bun1 = getIntent().getBundleExtra("bun");
		rwjEnabled = false;
		try {
			// Reading "rwj" is wrapped so that a missing "bundle" only logs and leaves the flag
			// false.
			if (getIntent().getBundleExtra("bundle").getBoolean("rwj")) {
				rwjEnabled = true;
			}} catch (Exception e) {
				e.printStackTrace();
			}
		IdeaMixModel model = (IdeaMixModel) bun1.getSerializable("model");
		// Plan map, starting age and customer name go into static fields used by both the screen
		// rows and the PDF.
		planMap = model.getLinkedMap();
		serialNumber = model.getAge();
		customerName = model.getName();
		planTable = (TableLayout) findViewById(R.id.table);
		AbsoluteLayout layout1 = (AbsoluteLayout) findViewById(R.id.Layout1);
		featureTable = (TableLayout) findViewById(R.id.table1);
		savePdfButton = (Button) findViewById(R.id.btn_SavePdf);
		sendMailButton = (Button) findViewById(R.id.btn_SendMail);
		tableRow = (TableRow) findViewById(R.id.table_row);
		planTable.setHorizontalScrollBarEnabled(true);
		planTable.setPadding(5, 0, 5, 15);
		featureTable.setHorizontalScrollBarEnabled(true);
		featureTable.setPadding(5, 5, 5, 0);
		// INVISIBLE rather than GONE keeps the layout measured, so saveLayoutAsImage can render
		// it.
		layout1.setVisibility(View.INVISIBLE);

		TextView txtName = (TextView) findViewById(R.id.textView2);
		TextView txtLicName = (TextView) findViewById(R.id.textView3);
		TextView txtMobile = (TextView) findViewById(R.id.textView4);
		txtName.setText(customerName);

		LicenseReader licenseReader = new LicenseReader();
		License myLicence = licenseReader.readLicense();
		if (myLicence != null) {
			licenseName = myLicence.getName();
			licenseMobile = myLicence.getMobile();
			// The contact number is shown only when a license is read; the name falls back to
			// defaultName below.
			txtMobile.setText("Contact No. " + licenseMobile);
		}
		if (licenseName == null) {
			licenseName = defaultName;
		}
		txtLicName.setText(licenseName);
		TextView txtName1 = (TextView) findViewById(R.id.name_txtv);
		TextView txtAge1 = (TextView) findViewById(R.id.age_txtv);
		txtName1.setText(customerName);
		// The age is shown before populatePlanRows advances serialNumber, so this order keeps the
		// real age on screen.
		txtAge1.setText(String.valueOf(serialNumber));
		// Totals must be reset before the rows are populated, and the summary views below are
		// filled afterwards because they read those totals.
		resetTotals();
		populatePlanRows();
		TextView txtAC = (TextView) findViewById(R.id.mrca_txtV);
		TextView txtNC = (TextView) findViewById(R.id.mrcn_txtV);
		TextView txtPrem = (TextView) findViewById(R.id.tpp_txtV);
		TextView txtTaxS = (TextView) findViewById(R.id.tts_txtV);
		TextView txtNetP = (TextView) findViewById(R.id.npp_txtV);
		TextView txtNetR = (TextView) findViewById(R.id.sb_txtV);
		txtAC.setText(String.valueOf(maxAccidentalCover));
		txtNC.setText(String.valueOf(maxNormalCover));
		txtPrem.setText(String.valueOf(totalPremium));
		txtTaxS.setText(String.valueOf(totalTaxSaved));
		txtNetP.setText(String.valueOf(totalNetPremium));
		txtNetR.setText(String.valueOf(totalReturn));
		TextView txtSA = (TextView) findViewById(R.id.tv_tsa);
		TextView txtBonus = (TextView) findViewById(R.id.tv_tba);
		TextView txtFab = (TextView) findViewById(R.id.tv_tfab);
		txtSA.setText(String.valueOf(totalSumAssured));
		txtBonus.setText(String.valueOf(totalBonus));
		txtFab.setText(String.valueOf(totalFab));
		CheckBox cbGac = (CheckBox) findViewById(R.id.cbGac);
		// The listeners get this activity and reach its state through the static accessors above.
		cbGac.setOnCheckedChangeListener(new HRCheckedListener(this, cbGac));

		savePdfButton.setOnClickListener(new SaveClickListener(this));
		sendMailButton.setOnClickListener(new ExportClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean menuStatus = true;

		// Item ids 1 to 3 are compared directly, so any menu built elsewhere has to use these ids.
		switch (item.getItemId()) {
		case 1:
			// The toast is shown after the chooser is started and does not wait for the mail to be
			// sent.
			shareByEmail();
			Toast.makeText(this, "Mail is Selected", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			// Uses the path and name stored by onActivityResult, and the toast reports whether
			// savePdf returned true.
			Toast.makeText(this, savePdf(filePath, fileName) ? "Save is Selected" : "Pdf could not be created", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Intent i = new Intent(this, PlanFeature.class);

			// PlanFeature receives the same "bundle" extra this activity was started with.
			i.putExtra("bundle", getIntent().getBundleExtra("bundle"));
			startActivity(i);
			Toast.makeText(this, "Feature is Selected", Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			menuStatus = super.onOptionsItemSelected(item);
		}
		return menuStatus;
	}
}
