/*
 * Shows a year-by-year projection on screen and writes the same data to an A4 PDF that can be
 * saved or mailed. onCreate reads a serialized IdeaMixModel from the "bun" bundle of the launching
 * intent. It stores that model's keyed map of PreviewModel rows and the client's name and age in
 * static fields, then resets and fills the static totals through populateTable. createPdf later
 * reads those fields, the fonts set in onCreate and further intent extras to build the cover, plan
 * list, presentation table, summary and an optional agent copy. Static methods that take the
 * activity expose its file name, path, export task and flags to other classes.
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
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.Anchor;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chapter;
import com.itextpdf.text.Document;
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
import norvorix.ComboMixPdfExportListener;
import norvorix.ComboMixPdfFooterHelper;
import norvorix.ComboMixPdfCreateTask;
import norvorix.MixCheckedListener;
import norvorix.ComboMixSaveClickListener;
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
 * Fonts, age, client name, the preview map and the totals are static, so every instance shares
 * them and each onCreate overwrites them.
 */
public class ComboMixActivity extends Activity {
	/**
	 * Replaced by a fresh 11-column table on each addPresentationTable call, so the instance built
	 * in onCreate is never filled.
	 */
	private PdfPTable table;
	/**
	 * Replaced on each addPlanList call with a one-column table of plan names and their looked-up
	 * details.
	 */
	private PdfPTable table1;
	/**
	 * Ten columns, one per plan-detail field; addPlanDetails replaces it before filling it.
	 */
	private PdfPTable agentTable = new PdfPTable(10);
	/**
	 * Taken from the model's name in onCreate; shown on screen, in the PDF footer and in the agent
	 * copy.
	 */
	private static String clientName;
	/**
	 * fileName and filePath are set by onActivityResult or the static setters; sendMail and menu
	 * item 2 use them as filePath/fileName.pdf.
	 */
	private String fileName, filePath,
			agent_name = null, agent_mobile = null,databasePath;
	/**
	 * Both the mail subject and the fallback agent name start as CompanyInfo.aapName.
	 */
	private static String mail_subject = CompanyInfo.aapName, default_name = CompanyInfo.aapName,blank_text="";
	private TableLayout table_summary, table_features;
	private TableRow row;
	private Button sendMail, savePdf;
	/**
	 * Starting age from the model; populateTable and addPresentationTable each post-increment it
	 * once per row, and addPresentationTable first resets it from the intent.
	 */
	private static int age;
	private List columnTitles;
	/**
	 * dataLoaded is cleared in onCreate and set through markDataLoaded; agentCopy decides whether
	 * createPdf adds the agent chapter.
	 */
	private boolean dataLoaded,agentCopy = false;
	@SuppressWarnings("rawtypes")
	private static Map previewModels;
	/**
	 * Set by addPlanList to the number of plan names, which also sizes the two arrays built there.
	 */
	private int planListSize=0; 
	/**
	 * Created in onActivityResult or passed in through setExportTask.
	 */
	private ComboMixPdfCreateTask exportTask;

	/**
	 * The dialog is static, so all instances share a single reference.
	 */
	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public static ComboMixPdfCreateTask getExportTask(
			ComboMixActivity comboMixActivity) {
		return comboMixActivity.exportTask;
	}

	public static String getClientName() {
		return clientName;
	}

	public static String getFilePath(ComboMixActivity comboMixActivity) {
		return comboMixActivity.filePath;
	}

	public static void setProgressDialog(ProgressDialog progressDialog) {
		ComboMixActivity.progressDialog = progressDialog;
	}

	/**
	 * Builds an 11-column table with one header row and one data row per preview-map key, then
	 * adds the table and the red italic note to the chapter. Each cell's background alternates by
	 * year parity. The "loan available" figure is the amount received minus the premium, clamped
	 * at zero. For example, 5000 received against 12000 paid gives 0, and 20000 against 12000
	 * gives 8000. Cells are added in header order, and that clamped figure sits in the ninth
	 * position.
	 */
	@SuppressWarnings("unchecked")
	private void addPresentationTable(Chapter chapter) {
		// A new table on every call keeps a second export from appending rows to those of an
		// earlier one.
		table=new PdfPTable(11);
		PdfPCell bottomHeader ;
		table.setTotalWidth(PageSize.A4.getWidth());
		table.setSpacingBefore(15f);
		table.setWidthPercentage(100);
		BaseColor hdrBackground = WebColors.getRGBColor(CompanyInfo.pdfHeaderColor);
		bottomHeader= new PdfPCell(new Phrase("Year"));
		bottomHeader.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		bottomHeader.setBackgroundColor(hdrBackground);
		table.addCell(bottomHeader);
		bottomHeader= new PdfPCell(new Phrase("Age"));
		bottomHeader.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		bottomHeader.setBackgroundColor(hdrBackground);
		table.addCell(bottomHeader);
		bottomHeader= new PdfPCell(new Phrase("Normal Life Cover"));
		bottomHeader.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		bottomHeader.setBackgroundColor(hdrBackground);
		table.addCell(bottomHeader);
		bottomHeader= new PdfPCell(new Phrase("Accidental Life Cover"));
		bottomHeader.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		bottomHeader.setBackgroundColor(hdrBackground);
		table.addCell(bottomHeader);
		bottomHeader= new PdfPCell(new Phrase("Premium"));
		bottomHeader.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		bottomHeader.setBackgroundColor(hdrBackground);
		table.addCell(bottomHeader);
		bottomHeader= new PdfPCell(new Phrase("Tax Saved"));
		bottomHeader.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		bottomHeader.setBackgroundColor(hdrBackground);
		table.addCell(bottomHeader);
		bottomHeader= new PdfPCell(new Phrase("Net Premium"));
		bottomHeader.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		bottomHeader.setBackgroundColor(hdrBackground);
		table.addCell(bottomHeader);
		bottomHeader= new PdfPCell(new Phrase("Return From LIC"));
		bottomHeader.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		bottomHeader.setBackgroundColor(hdrBackground);
		table.addCell(bottomHeader);
		bottomHeader= new PdfPCell(new Phrase("Net Return From LIC"));
		bottomHeader.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		bottomHeader.setBackgroundColor(hdrBackground);
		table.addCell(bottomHeader);
		bottomHeader= new PdfPCell(new Phrase("Surrender Value"));
		bottomHeader.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		bottomHeader.setBackgroundColor(hdrBackground);
		table.addCell(bottomHeader);
		bottomHeader= new PdfPCell(new Phrase("Total Loan Available"));
		bottomHeader.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		bottomHeader.setBackgroundColor(hdrBackground);
		table.addCell(bottomHeader);
		// The first row is marked as a header so it repeats on each page the table spans.
		table.setHeaderRows(1);
	// load all the data from model using keyset;
		Iterator keyIterator=previewModels.keySet().iterator();
		// The model is read again from the intent so that age restarts at the starting age,
		// because populateTable has already advanced the static age past the last year.
		Intent intent=getIntent();
		Bundle b=intent.getBundleExtra("bun");
		IdeaMixModel ideaMixModel=(IdeaMixModel)b.getSerializable("model");
		int i=1,j,k,l,m,n,future=0;
		age=ideaMixModel.getAge();
// start reading all the values 
	while (keyIterator.hasNext()) {
		// Each key must be an Integer; any other key type throws ClassCastException, which
		// createPdf turns into a false result.
		i = (Integer) keyIterator.next();
		PreviewModel pModel = (PreviewModel) previewModels.get(i);
		j = pModel.getRiskCoverNormal();
		k = pModel.getRiskCoverAccidential();
		l = pModel.getPremium();
		m = pModel.getTaxSaved();
		n = pModel.getNetPremium();
		future = pModel.getAmountRecieved();
		int loanAvailable = pModel.getAmountRecieved() - l;
		loanAvailable = (loanAvailable < 0) ? 0 : loanAvailable;
		BaseColor bgColor;
		// Even years get a fixed light colour and odd years CompanyInfo.pdfRowColor, which gives
		// alternating stripes.
		if (i % 2 == 0) {
			bgColor = WebColors.getRGBColor("#EFF2FB");
		} else {
			bgColor = WebColors.getRGBColor(CompanyInfo.pdfRowColor);
		}
		PdfPCell dataCol;
		dataCol = new PdfPCell(new Phrase(String.valueOf(i)));
		dataCol.setBackgroundColor(bgColor);
		dataCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		table.addCell(dataCol);
		// Post-increment puts the starting age on the first row, so a start of 30 gives 30, 31 and
		// 32 over three years.
		dataCol = new PdfPCell(new Phrase(String.valueOf(age++)));
		dataCol.setBackgroundColor(bgColor);
		dataCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		table.addCell(dataCol);
		dataCol = new PdfPCell(new Phrase(String.valueOf(j)));
		dataCol.setBackgroundColor(bgColor);
		dataCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		table.addCell(dataCol);
		dataCol = new PdfPCell(new Phrase(String.valueOf(k)));
		dataCol.setBackgroundColor(bgColor);
		dataCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		table.addCell(dataCol);
		dataCol = new PdfPCell(new Phrase(String.valueOf(l)));
		dataCol.setBackgroundColor(bgColor);
		dataCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		table.addCell(dataCol);
		dataCol = new PdfPCell(new Phrase(String.valueOf(m)));
		dataCol.setBackgroundColor(bgColor);
		dataCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		table.addCell(dataCol);
		dataCol = new PdfPCell(new Phrase(String.valueOf(n)));
		dataCol.setBackgroundColor(bgColor);
		dataCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		table.addCell(dataCol);
		dataCol = new PdfPCell(new Phrase(String.valueOf(future)));
		dataCol.setBackgroundColor(bgColor);
		dataCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		table.addCell(dataCol);
		dataCol = new PdfPCell(new Phrase(String.valueOf(loanAvailable)));
		dataCol.setBackgroundColor(bgColor);
		dataCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		table.addCell(dataCol);
		dataCol = new PdfPCell(new Phrase(String.valueOf(pModel.getSurrenderValue())));
		dataCol.setBackgroundColor(bgColor);
		dataCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		table.addCell(dataCol);
		PdfPCell dataCol2 = new PdfPCell(new Phrase(String.valueOf(pModel.getLoanValue())));
		dataCol2.setBackgroundColor(bgColor);
		dataCol2.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		table.addCell(dataCol2);
	}

// deploy the whole thing in chapter.
	chapter.add(table);
// go for note
	Paragraph note = new Paragraph();
	// noteFont is null until onCreate has run, so this method depends on onCreate having run
	// first.
	note.add(new Paragraph(CompanyInfo.note, noteFont));
	chapter.add(note);
	// end note

	
	}

	// assigned in onCreate
	private static Font tableFont;
	/**
	 * smallBoldFont, titleFont and largeFont are all Times Roman bold, at sizes 12, 18 and 20.
	 */
	private static Font smallBoldFont;
	private static Font titleFont;
	private static Font largeFont;
	private static Font noteFont;

	/**
	 * Red 22-point bold, used only for an anchor built in createPdf.
	 */
	private static Font redTitleFont;

	/**
	 * The activity itself, kept for handing to listeners or tasks as a Context.
	 */
	final Context context = this;

	/**
	 * The loop runs only for i = 0, so each call adds exactly one paragraph holding a single
	 * space.
	 */
	private static void addBlankLine(Paragraph para) {
		int i;
		for (i = 0; i <= 0; i++)
			para.add(new Paragraph(" "));
	}

	/**
	 * The static setter and getter below let other classes read and change this instance's fields
	 * without a direct reference to them.
	 */
	public static void markDataLoaded(ComboMixActivity comboMixActivity) {
		comboMixActivity.dataLoaded = true;
		

	}

	public static void setExportTask(ComboMixActivity comboMixActivity,
			ComboMixPdfCreateTask exportTask) {
		comboMixActivity.exportTask = exportTask;

	}

	public static void setFilePath(ComboMixActivity comboMixActivity, String path) {
		comboMixActivity.filePath = path;

	}

	public static void setAgentCopy(ComboMixActivity comboMixActivity,
			boolean b) {
		comboMixActivity.agentCopy = b;
		
	}

	public static boolean isDataLoaded(ComboMixActivity comboMixActivity) {
		return comboMixActivity.dataLoaded;
	}

	/**
	 * Reads the licence and, when one exists, stores its name and mobile on the activity. It
	 * returns a two-element array of default_name and the mobile number. The first element is
	 * default_name, not the licence name stored on the activity. With no licence it returns null
	 * and leaves the activity's fields unchanged.
	 */
	public static String[] loadAgentInfo(ComboMixActivity userDatainput) {
		LicenseReader reader;
		String[] agent_name = null;
		License license;
		reader = new LicenseReader();
		license = reader.readLicense();
		if (license != null) {
			userDatainput.agent_name = license.getName();
			userDatainput.agent_mobile = license.getMobile();
			agent_name = new String[2];
			agent_name[0] = default_name;
			agent_name[1] = userDatainput.agent_mobile;
		}
		return agent_name;
	}

	public static String getFileName(ComboMixActivity comboMixActivity) {
		return comboMixActivity.fileName;
	}

	
	/**
	 * Fills the agent-copy table from the "plansDetails" intent extra, a list of String arrays
	 * with at least ten entries each. It then adds the client name and the totals of sum assured
	 * (index 6) and premium (index 9). For example, rows with 100000 and 200000 at index 6 give a
	 * total sum assured of 300000. A non-numeric value at either index throws
	 * NumberFormatException, which reaches createPdf and makes it return false.
	 */
	@SuppressWarnings("unchecked")
	private void addPlanDetails(Chapter chapter) {
		// The totals are plain int sums, so a very large list would wrap around without any error.
		Integer sumassTotal=0,ppTotal=0;
		Paragraph plans=new Paragraph();
		agentTable= new PdfPTable(10);
		agentTable.setTotalWidth(PageSize.A4.getWidth());
		agentTable.setSpacingBefore(15f);
		agentTable.setWidthPercentage(100);
		PdfPCell hdrCol = new PdfPCell(new Phrase("S.No."));
		hdrCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		BaseColor hdrBackground = WebColors
				.getRGBColor(CompanyInfo.pdfHeaderColor);
		hdrCol.setBackgroundColor(hdrBackground);
		agentTable.addCell(hdrCol);
		hdrCol = new PdfPCell(new Phrase("D.O.C"));
		hdrCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		hdrCol.setBackgroundColor(hdrBackground);
		agentTable.addCell(hdrCol);
		hdrCol = new PdfPCell(new Phrase("Age"));
		hdrCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		hdrCol.setBackgroundColor(hdrBackground);
		agentTable.addCell(hdrCol);
		hdrCol = new PdfPCell(new Phrase("Plan"));
		hdrCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		hdrCol.setBackgroundColor(hdrBackground);
		agentTable.addCell(hdrCol);
		hdrCol = new PdfPCell(new Phrase("Term/PPT"));
		hdrCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		hdrCol.setBackgroundColor(hdrBackground);
		agentTable.addCell(hdrCol);
		hdrCol = new PdfPCell(new Phrase("Mode"));
		hdrCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		hdrCol.setBackgroundColor(hdrBackground);
		agentTable.addCell(hdrCol);
		hdrCol = new PdfPCell(new Phrase("Sum Assured"));
		hdrCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		hdrCol.setBackgroundColor(hdrBackground);
		agentTable.addCell(hdrCol);
		hdrCol = new PdfPCell(new Phrase("Basic Premium"));
		hdrCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		hdrCol.setBackgroundColor(hdrBackground);
		agentTable.addCell(hdrCol);
		hdrCol = new PdfPCell(new Phrase("Rider Premium"));
		hdrCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		hdrCol.setBackgroundColor(hdrBackground);
		agentTable.addCell(hdrCol);
		hdrCol = new PdfPCell(new Phrase("Total Premium"));
		hdrCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		hdrCol.setBackgroundColor(hdrBackground);
		agentTable.addCell(hdrCol);
		plans.add(agentTable);
		
				ArrayList<String[]> details=(ArrayList<String[]>) getIntent().getSerializableExtra("plansDetails");
				for(int i=0;i<details.size();i++){
					String[] detail=details.get(i);
					PdfPCell dataCol;
					// Every row uses the same agent row colour, with no alternation.
					BaseColor bgColor=WebColors.getRGBColor(CompanyInfo.pdfAjentRowColor);
					dataCol = new PdfPCell(new Phrase(detail[0]));
					dataCol.setBackgroundColor(bgColor);
					dataCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
					agentTable.addCell(dataCol);
					dataCol = new PdfPCell(new Phrase(detail[1]));
					dataCol.setBackgroundColor(bgColor);
					dataCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
					agentTable.addCell(dataCol);
					dataCol = new PdfPCell(new Phrase(detail[2]));
					dataCol.setBackgroundColor(bgColor);
					dataCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
					agentTable.addCell(dataCol);
					dataCol = new PdfPCell(new Phrase(detail[3]));
					dataCol.setBackgroundColor(bgColor);
					dataCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
					agentTable.addCell(dataCol);
					dataCol = new PdfPCell(new Phrase(detail[4]));
					dataCol.setBackgroundColor(bgColor);
					dataCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
					agentTable.addCell(dataCol);
					dataCol = new PdfPCell(new Phrase(detail[5]));
					dataCol.setBackgroundColor(bgColor);
					dataCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
					agentTable.addCell(dataCol);
					dataCol = new PdfPCell(new Phrase(detail[6]));
					dataCol.setBackgroundColor(bgColor);
					dataCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
					agentTable.addCell(dataCol);
					dataCol = new PdfPCell(new Phrase(detail[7]));
					dataCol.setBackgroundColor(bgColor);
					dataCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
					agentTable.addCell(dataCol);
					PdfPCell dataCol2 = new PdfPCell(new Phrase(String.valueOf(detail[8])));
					dataCol2.setBackgroundColor(bgColor);
					dataCol2.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
					agentTable.addCell(dataCol2);
					dataCol = new PdfPCell(new Phrase(detail[9]));
					dataCol.setBackgroundColor(bgColor);
					dataCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
					agentTable.addCell(dataCol);
					// Totals are summed while the cells are added, so each row counts once.
					sumassTotal=sumassTotal+Integer.parseInt(detail[6]);
					ppTotal=ppTotal+Integer.parseInt(detail[9]);
					
				}
				// These lines follow the table inside the same paragraph, so they print below it.
				plans.add(new Paragraph("Specially Proposed For : Mr/Mrs. "+clientName,tableFont));
				plans.add(new Paragraph("Total Sum Assured        : "+sumassTotal,tableFont));
				plans.add(new Paragraph("Total Paid Premium      : "+ppTotal,tableFont));
				addBlankLine(plans);
				
				chapter.add(plans);
		
		
		
		return;
	}

	public static void setFileName(ComboMixActivity comboMixActivity, String newName) {
		comboMixActivity.fileName = newName;

	}

	/**
	 * Filled by populateTable, zeroed by resetTotals, and read both by onCreate's text views and
	 * by createPdf's summary.
	 */
	private static int maxNormalCover, maxAccidentalCover, totalPremium,
			totalTaxSaved, totalNetPremium, totalReturn, totalBonus, totalFab,
			totalMaturity, totalSumAssured;

	/**
	 * Must run before populateTable, because the static totals would otherwise carry over from an
	 * earlier instance.
	 */
	public static void resetTotals() {
		maxNormalCover = maxAccidentalCover = totalPremium = totalTaxSaved = totalNetPremium = totalReturn = totalBonus = totalFab = totalMaturity = totalSumAssured = 0;
	}

	/**
	 * Holds the detail text of the last plan looked up.
	 */
	private String planName;

	/**
	 * Reads "planlist" and "planNolist" from the intent's "bundle" extra and adds two cells per
	 * plan: the plan name on the header colour and its database detail text below it. If
	 * planNolist is shorter, the trailing entries of planNo are null, and those nulls are passed
	 * to the lookup.
	 */
	private void addPlanList(Chapter chapter) {
		table1 =new PdfPTable(1);
		// Locked to the A4 width less 30 points, so the width does not follow the page margins.
		table1.setTotalWidth(PageSize.A4.getWidth()-30);
		table1.setLockedWidth(true);
		table1.setSpacingBefore(15f); 
		Bundle b=getIntent().getBundleExtra("bundle");
		ArrayList<String> plannamelist=b.getStringArrayList("planlist");
		ArrayList<String> planNolist=b.getStringArrayList("planNolist");
		
		planListSize=plannamelist.size();
		String plan []=plannamelist.toArray(new String [planListSize]);
		String planNo []=planNolist.toArray(new String [planListSize]);
		for (int i=0;i<planListSize;i++){
			String planname_record=plan[i],planno_record=planNo[i];
			RateDatabase.getInstance(getBaseContext(), databasePath);
			// The plan number is the lookup key; the returned text becomes the second cell.
			planName=RateDatabase.getPlanDetails(planno_record);
		    String Temp= planName;
			PdfPCell dataCol;
			dataCol = new PdfPCell(new Phrase("Plan-:"+planname_record));
			dataCol.setBackgroundColor(WebColors.getRGBColor(CompanyInfo.pdfHeaderColor));
			dataCol.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			table1.addCell(dataCol);
			// String.valueOf turns a null lookup result into the text "null" rather than failing.
			dataCol = new PdfPCell(new Phrase(String.valueOf(Temp)));
			dataCol.setBackgroundColor(WebColors.getRGBColor(CompanyInfo.pdfRowColor));
			table1.addCell(dataCol);
		}
		chapter.add(table1);
	}

	/**
	 * Adds one TableRow of 11 TextViews to the on-screen table for each preview-map key. Even
	 * years get the gradient drawable and odd years white. The 1-pixel margins let the black row
	 * background show between cells as grid lines. The same loop advances the static age and
	 * accumulates the static totals, so resetTotals must run first. With an empty map no rows are
	 * added and the template row stays visible.
	 */
	private void populateTable() {
		for (Object key : previewModels.keySet()) {
			int i = (Integer) key;
			LayoutParams lp = new TableRow.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.setMargins(1, 1, 1, 1);
			PreviewModel pModel = (PreviewModel) previewModels.get(i);
			TableRow tr = new TableRow(this);
			tr.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			TextView year, age, riskNormal, riskAccidental, premium, tax, netPremium, amountRecieved, loanAvail, encashValue, surrenderValue;
			year = new TextView(this);
			age = new TextView(this);
			riskNormal = new TextView(this);
			riskAccidental = new TextView(this);
			premium = new TextView(this);
			tax = new TextView(this);
			netPremium = new TextView(this);
			amountRecieved = new TextView(this);
			loanAvail = new TextView(this);
			encashValue = new TextView(this);
			surrenderValue = new TextView(this);

			year.setTextSize(18);
			age.setTextSize(18);
			riskNormal.setTextSize(18);
			riskAccidental.setTextSize(18);
			premium.setTextSize(18);
			tax.setTextSize(18);
			netPremium.setTextSize(18);
			amountRecieved.setTextSize(18);
			loanAvail.setTextSize(18);
			encashValue.setTextSize(18);
			surrenderValue.setTextSize(18);

			year.setGravity(Gravity.CENTER);
			age.setGravity(Gravity.CENTER);
			riskNormal.setGravity(Gravity.CENTER);
			riskAccidental.setGravity(Gravity.CENTER);
			premium.setGravity(Gravity.CENTER);
			tax.setGravity(Gravity.CENTER);
			netPremium.setGravity(Gravity.CENTER);
			amountRecieved.setGravity(Gravity.CENTER);
			loanAvail.setGravity(Gravity.CENTER);
			encashValue.setGravity(Gravity.CENTER);
			surrenderValue.setGravity(Gravity.CENTER);

			if (i % 2 == 0) {
				year.setBackgroundResource(R.drawable.gradient);
				riskNormal.setBackgroundResource(R.drawable.gradient);
				age.setBackgroundResource(R.drawable.gradient);
				riskAccidental.setBackgroundResource(R.drawable.gradient);
				premium.setBackgroundResource(R.drawable.gradient);
				tax.setBackgroundResource(R.drawable.gradient);
				netPremium.setBackgroundResource(R.drawable.gradient);
				amountRecieved.setBackgroundResource(R.drawable.gradient);
				loanAvail.setBackgroundResource(R.drawable.gradient);
				encashValue.setBackgroundResource(R.drawable.gradient);
				surrenderValue.setBackgroundResource(R.drawable.gradient);
			} else {
				year.setBackgroundColor(Color.WHITE);
				riskNormal.setBackgroundColor(Color.WHITE);
				age.setBackgroundColor(Color.WHITE);
				riskAccidental.setBackgroundColor(Color.WHITE);
				premium.setBackgroundColor(Color.WHITE);
				tax.setBackgroundColor(Color.WHITE);
				netPremium.setBackgroundColor(Color.WHITE);
				amountRecieved.setBackgroundColor(Color.WHITE);
				loanAvail.setBackgroundColor(Color.WHITE);
				encashValue.setBackgroundColor(Color.WHITE);
				surrenderValue.setBackgroundColor(Color.WHITE);
			}
			int normalCover = pModel.getRiskCoverNormal();
			int accidentalCover = pModel.getRiskCoverAccidential();
			int premiumAmount = pModel.getPremium();
			int taxSaved = pModel.getTaxSaved();
			int netPremiumAmount = pModel.getNetPremium();
			int receivedAmount = pModel.getAmountRecieved();
			// Same clamped difference as in the PDF: received minus premium, never below zero.
			int loanAvailable = pModel.getAmountRecieved() - premiumAmount;
			loanAvailable = (loanAvailable < 0) ? 0 : loanAvailable;
			// writting values to text view
			year.setText(String.valueOf(i));
			// The static age is advanced here, which is why addPresentationTable resets it before
			// reusing it.
			age.setText(String.valueOf(ComboMixActivity.age++));
			riskNormal.setText(String.valueOf(normalCover));
			riskAccidental.setText(String.valueOf(accidentalCover));
			premium.setText(String.valueOf(premiumAmount));
			tax.setText(String.valueOf(taxSaved));
			netPremium.setText(String.valueOf(netPremiumAmount));
			amountRecieved.setText(String.valueOf(receivedAmount));
			loanAvail.setText(String.valueOf(loanAvailable));
			encashValue.setText(String.valueOf(pModel.getLoanValue()));
			surrenderValue.setText(String.valueOf(pModel.getSurrenderValue()));

			// Every cell in the row gets the first cell's line height plus 5 pixels, so the cells
			// line up.
			int height = year.getLineHeight() + 5;
			year.setHeight(height);
			age.setHeight(height);
			riskNormal.setHeight(height);
			riskAccidental.setHeight(height);
			premium.setHeight(height);
			tax.setHeight(height);
			netPremium.setHeight(height);
			amountRecieved.setHeight(height);
			loanAvail.setHeight(height);
			encashValue.setHeight(height);
			surrenderValue.setHeight(height);

			// Cover figures keep the yearly maximum while the money figures are summed. For
			// example, covers of 100000, 150000 and 120000 give 150000, and three premiums of
			// 10000 give 30000.
			maxNormalCover = (maxNormalCover < normalCover) ? normalCover : maxNormalCover;
			maxAccidentalCover = (maxAccidentalCover < accidentalCover) ? accidentalCover
					: maxAccidentalCover;
			totalPremium += premiumAmount;
			totalNetPremium += netPremiumAmount;
			totalTaxSaved += taxSaved;
			totalReturn += receivedAmount;
			totalBonus += pModel.getTotalBonus();
			totalFab += pModel.getTotalFab();
			totalMaturity += pModel.getTotalMaturity();
			totalSumAssured += pModel.getTotalSumAssured();
			tr.addView(year, lp);
			tr.addView(age, lp);
			tr.addView(riskNormal, lp);
			tr.addView(riskAccidental, lp);
			tr.addView(premium, lp);
			tr.addView(tax, lp);
			tr.addView(netPremium, lp);
			tr.addView(amountRecieved, lp);
			tr.addView(loanAvail, lp);
			tr.addView(surrenderValue, lp);
			tr.addView(encashValue, lp);
			tr.setBackgroundColor(Color.BLACK);
			table_summary.addView(tr, new TableLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			// The template row from the layout is hidden once any data row exists.
			row.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Opens an email chooser with the saved PDF attached from filePath/fileName.pdf. The recipient
	 * list holds a single empty address for the user to fill in. If either field is still null,
	 * the path contains the text "null".
	 */
	public final void sendMail() {
		String subject = ComboMixActivity.mail_subject;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT,
				"Respected Sir/Madam, \n Please Find The Attachment File.");
		intent.putExtra(
				Intent.EXTRA_STREAM,
				Uri.fromFile(new File(filePath + "/" + fileName
						+ ".pdf")));

		intent.setType("text/plain");
		// This second call replaces the type set just above, so "message/rfc822" is the type the
		// chooser sees.
		intent.setType("message/rfc822");
		startActivity(Intent.createChooser(intent, "Choose an Email client :"));
	}

	/**
	 * Writes dest_url/dest_file.pdf, creating missing directories. The file holds the cover image,
	 * plan list, year table, a summary from the static totals, and an agent copy only when
	 * agentCopy is set. Fonts and totals come from onCreate, so this must run after it. Returns
	 * true only when the whole file was written.
	 */
	public final boolean createPdf(String dest_url, String dest_file) {
		String subject = mail_subject;
		FileOutputStream out = null;

		try {
			File dir = new File(dest_url);
			// If the directories cannot be made, the FileOutputStream below throws and the method
			// returns false.
			if (!dir.exists())
				dir.mkdirs();

			// step 1
			File file = new File(dir, dest_file + ".pdf");
			Document document = new Document(PageSize.A4);

			// step 2
			out = new FileOutputStream(file);
			// The writer is bound to the document before open, as iText requires, so every page
			// goes to the output stream.
			PdfWriter writer = PdfWriter.getInstance(document,
					out);
			ComboMixPdfFooterHelper footer = new ComboMixPdfFooterHelper(this);
			// The footer helper is registered as a page event, so it runs as each page is written.
			writer.setPageEvent(footer);

			// step 3
			document.open();

			document.setMargins(30, 20, 40, 70);
			document.setMarginMirroringTopBottom(true);
			// step 4

			// add metadata
			document.addTitle(subject);
			document.addSubject(CompanyInfo.aapName);
			document.addCreator("Pat Sample 0000000000");

			footer.setFooterText("Prepared for : " + clientName);

			Paragraph cover = new Paragraph();
			Image img = null;
			try {
				// The cover comes from Documents/Proposal.png on external storage, the file
				// saveLayoutImage writes. If it is absent, the exception is printed and the cover
				// paragraph stays empty.
				img = Image.getInstance(Environment
						.getExternalStorageDirectory()
						+ "/Documents/Proposal.png");
			} catch (MalformedURLException e) {

				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			}

			if (img != null) {
			img.setAlignment(5);
			img.setBorder(Image.BOX);
			img.setWidthPercentage(100);
			cover.add(img);
			}

			document.add(cover);
			// Forces the plan chapters to start on the page after the cover.
			document.newPage();
			Anchor anchorTarget1 = new Anchor(
					"                          Plan Features    ",
					redTitleFont);
			
			// Chapters are numbered 1, 2, 3 and, for the agent copy, 5.
			Chapter chapter1 = new Chapter(new Paragraph(new Anchor(
					"Plan Features", titleFont)), 1);

			addPlanList(chapter1);
			document.add(chapter1);

			Chapter chapter2 = new Chapter(new Paragraph(new Anchor(
					" Plan Presentation", titleFont)), 2);
			// This call resets and re-advances the static age, so it stays correct on repeated
			// exports.
			addPresentationTable(chapter2);
			document.add(chapter2);

			Chapter chapter3 = new Chapter(new Paragraph(new Anchor(
					"Summary Of Presentation", titleFont)), 3);
			Paragraph summery_box = new Paragraph();
			Bitmap bitmap = null;
			ByteArrayOutputStream stream;
			Image image1;
			// the summary is left empty if either asset image cannot be loaded
			summary: {
				// The asset is decoded to a Bitmap and re-encoded as PNG bytes for
				// Image.getInstance. A null decode makes compress throw, and that is caught like
				// any load failure.
				try {
					InputStream in = getAssets().open("Summarytop.png");
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
					stream = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
					image1 = Image.getInstance(stream.toByteArray());
				} catch (Exception e) {
					// Leaving the block skips chapter3.add, so the summary chapter keeps only its
					// title.
					break summary;
				}
				image1.setWidthPercentage(100);
				summery_box.add(image1);

				addBlankLine(summery_box);
				summery_box.add(new Paragraph("  Maximum Normal Life Cover  : "
						+ String.valueOf(ComboMixActivity.maxNormalCover),
						titleFont));
				addBlankLine(summery_box);
				summery_box.add(new Paragraph(
						"  Maximum Accidental Life Cover  : "
								+ String.valueOf(ComboMixActivity.maxAccidentalCover),
						titleFont));
				addBlankLine(summery_box);
				summery_box.add(new Paragraph("  Total Premium Paid : "
						+ String.valueOf(ComboMixActivity.totalPremium), titleFont));
				addBlankLine(summery_box);
				summery_box.add(new Paragraph("  Total Tax Saved : "
						+ String.valueOf(ComboMixActivity.totalTaxSaved),
						titleFont));
				addBlankLine(summery_box);
				summery_box.add(new Paragraph("  Net Premium :"
						+ String.valueOf(ComboMixActivity.totalNetPremium),
						titleFont));
				addBlankLine(summery_box);
				summery_box.add(new Paragraph("  Return From Lic : "
						+ String.valueOf(ComboMixActivity.totalReturn), titleFont));
				// The bottom image is loaded last, so failing here also drops the text lines
				// already built, since summery_box is added only at the end of the block.
				try {
					InputStream in = getAssets().open("Summarybottom.png");
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
					stream = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
					image1 = Image.getInstance(stream.toByteArray());
				} catch (Exception e) {
					break summary;
				}
				image1.setWidthPercentage(100);
				summery_box.add(image1);

				chapter3.add(summery_box);
			}
			document.add(chapter3);
			// Set through setAgentCopy; false by default.
			if(agentCopy){
				Chapter chapter5 = new Chapter(new Paragraph(new Anchor(
						"Agent Copy", titleFont)), 5);
				addPlanDetails(chapter5);
				document.add(chapter5);
			}
			// Closing the document writes the remaining content; true is returned only after that
			// succeeds.
			document.close();
			return true;

		} catch (Exception e) {
			// Every failure ends here, and the caller is told by the false result. A partly
			// written file may be left at the destination.
			e.printStackTrace();
			return false;
		} finally {
			// The stream is closed even after a failure, so the file handle is released on every
			// path.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Draws Layout1 and its background (or white) into a bitmap and scales it to exactly 600 by
	 * 780. It writes the result to Documents/Proposal.png on external storage, which createPdf
	 * then uses as the cover. A layout of 1200 by 1560 scales by 0.5 in both directions. A layout
	 * with zero width or height makes createBitmap throw IllegalArgumentException, which this
	 * IOException handler does not catch.
	 */
	public final void saveLayoutImage() {
		AbsoluteLayout bgImg = ((AbsoluteLayout) this
				.findViewById(R.id.Layout1));
		try {
			Bitmap bm = Bitmap.createBitmap(bgImg.getWidth(),
					bgImg.getHeight(), Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(bm);
			Drawable bgDrawable = bgImg.getBackground();
			if (bgDrawable != null)
				bgDrawable.draw(canvas);
			else
				canvas.drawColor(Color.WHITE);
			bgImg.draw(canvas);
			int size_w = 600;
			int size_h = 780;
			// Each factor times its own dimension rounds back to 600 or 780, so the aspect ratio
			// is not kept.
			float sf_w = ((float) size_w / (float) bm.getWidth());
			float sf_h = ((float) size_h / (float) bm.getHeight());
			Bitmap newBitmap = Bitmap.createScaledBitmap(bm,
					Math.round(sf_w * bm.getWidth()),
					Math.round(sf_h * bm.getHeight()), true);
			File dir = new File(
					Environment.getExternalStorageDirectory(), "Documents");
			if (!dir.exists())
				dir.mkdirs();

			File file = new File(dir, "Proposal.png");
			if (!file.exists())
				file.createNewFile();

			// The stream truncates any earlier Proposal.png, so each call replaces the previous
			// image.
			FileOutputStream fOut = new FileOutputStream(file);

			newBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}


	
    


	/**
	 * Responds only when both the request code and the result code are 1. It reads the chosen
	 * directory and file name from the returned "bundle" and starts a new export task for them.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 1) {
			Bundle b = data.getBundleExtra("bundle");
			filePath = b.getString("filepath");
			fileName = b.getString("filename");
			exportTask = new ComboMixPdfCreateTask(this);
			exportTask.setContext(this);
			exportTask.setDirectory(filePath);
			exportTask.setFileName(fileName);
			exportTask.execute();
		}

	}

	/**
	 * Shared across instances and set through setProgressDialog.
	 */
	private static ProgressDialog progressDialog = null;

	/**
	 * Closes only this activity.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * The order matters. Fonts and static fields are set before anything reads them, and
	 * resetTotals runs before populateTable. The totals are shown only after populateTable has
	 * filled them. The database path is built from the package name for addPlanList's lookups.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_combo_mix);
		setTitle(getResources().getString(R.string.Version));
		table = new PdfPTable(11);
		table1 = new PdfPTable(1);
		titleFont = new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.BOLD);
		largeFont = new Font(Font.FontFamily.TIMES_ROMAN, 20, Font.BOLD);
		redTitleFont = new Font(Font.FontFamily.TIMES_ROMAN, 22, Font.BOLD,
				BaseColor.RED);
		noteFont = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.ITALIC,
				BaseColor.RED);
		tableFont = new Font(Font.FontFamily.TIMES_ROMAN, 16, Font.BOLD);
		smallBoldFont = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
		databasePath ="/data/data/"+ this.getPackageName()+"/databases/";
		columnTitles = new ArrayList();
		columnTitles.add(0, "Year");
		columnTitles.add(1, "AGE");
		columnTitles.add(2, "Risc Cover Normal");
		columnTitles.add(3, "Risc Cover Accidential");
		columnTitles.add(4, "Premium");
		columnTitles.add(5, "Tax Saved");
		columnTitles.add(6, "Net Premium");
		columnTitles.add(7, "Amount Received");
		columnTitles.add(8, "Loan Value");
		columnTitles.add(9, "Encashment Value");
		dataLoaded = false;

		Intent intent = getIntent();
		Bundle b = intent.getBundleExtra("bun");

		IdeaMixModel ideaMixModel = (IdeaMixModel) b.getSerializable("model");

		// Replaces the shared map, so a new instance discards the rows of any earlier one.
		previewModels = ideaMixModel.getLinkedMap();

		age = ideaMixModel.getAge();
		clientName = ideaMixModel.getName();
		table_summary = (TableLayout) findViewById(R.id.table);
		AbsoluteLayout layout = (AbsoluteLayout) findViewById(R.id.Layout1);
		table_features = (TableLayout) findViewById(R.id.table1);
		savePdf = (Button) findViewById(R.id.btn_SavePdf);
		sendMail = (Button) findViewById(R.id.btn_SendMail);
		row = (TableRow) findViewById(R.id.table_row);
		table_summary.setHorizontalScrollBarEnabled(true);
		table_summary.setPadding(5, 0, 5, 15);

		table_features.setHorizontalScrollBarEnabled(true);
		table_features.setPadding(5, 5, 5, 0);
		// INVISIBLE rather than GONE keeps the layout measured, so saveLayoutImage can still draw
		// it at full size.
		layout.setVisibility(View.INVISIBLE);

		TextView nameText, agentText, contactText;
		nameText = (TextView) findViewById(R.id.textView2);
		agentText = (TextView) findViewById(R.id.textView3);
		contactText = (TextView) findViewById(R.id.textView4);
		nameText.setText(clientName);
		LicenseReader reader;
		License license;
		reader = new LicenseReader();
		license = reader.readLicense();
		// Without a licence the contact text is left unchanged and the agent name falls back to
		// default_name below.
		if (license != null) {
			agent_name = license.getName();
			agent_mobile = license.getMobile();
			contactText.setText("Contact No. " + agent_mobile);
		}
		if (agent_name == null)
			agent_name = default_name;
		agentText.setText(agent_name);

		TextView nameClient, ageClient;
		nameClient = (TextView) findViewById(R.id.name_txtv);
		ageClient = (TextView) findViewById(R.id.age_txtv);
		nameClient.setText(clientName);
		ageClient.setText(String.valueOf(age));

		resetTotals();
		populateTable();

		TextView mrca, mrCn, tpp, tts, npp, sb;
		mrca = (TextView) findViewById(R.id.mrca_txtV);
		mrCn = (TextView) findViewById(R.id.mrcn_txtV);
		tpp = (TextView) findViewById(R.id.tpp_txtV);
		tts = (TextView) findViewById(R.id.tts_txtV);
		npp = (TextView) findViewById(R.id.npp_txtV);
		sb = (TextView) findViewById(R.id.sb_txtV);
		// mrca shows the accidental maximum and mrCn the normal maximum.
		mrca.setText(String.valueOf(maxAccidentalCover));
		mrCn.setText(String.valueOf(maxNormalCover));
		tpp.setText(String.valueOf(totalPremium));
		tts.setText(String.valueOf(totalTaxSaved));
		npp.setText(String.valueOf(totalNetPremium));
		sb.setText(String.valueOf(totalReturn));

		TextView tv_sa, tv_tba, tv_tfab;
		tv_sa = (TextView) findViewById(R.id.tv_tsa);
		tv_tba = (TextView) findViewById(R.id.tv_tba);
		tv_tfab = (TextView) findViewById(R.id.tv_tfab);
		tv_sa.setText(String.valueOf(totalSumAssured));
		tv_tba.setText(String.valueOf(totalBonus));
		tv_tfab.setText(String.valueOf(totalFab));

		CheckBox giveAgentCopy;
		giveAgentCopy=(CheckBox) findViewById(R.id.cbGac);
		// The checkbox listener and both button listeners get this activity, so they can reach its
		// state through the static accessors.
		giveAgentCopy.setOnCheckedChangeListener(new MixCheckedListener(this, giveAgentCopy));
		savePdf.setOnClickListener(new ComboMixSaveClickListener(this));

		sendMail.setOnClickListener(new ComboMixPdfExportListener(this));
	}

	

	

	/**
	 * Returns true without adding items, so this method puts nothing into the menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Item ids 1 to 3 mail the PDF, save it, or open PlanFeature; other ids go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean stat = true;
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		case 1:

			sendMail();
			Toast.makeText(this, "Mail is Selected", Toast.LENGTH_SHORT)
					.show();
			break;
		case 2:

			// Before a destination is chosen filePath is null, so new File(null) throws inside
			// createPdf, which returns false and shows the failure toast.
			Toast.makeText(this, createPdf(filePath, fileName) ? "Save is Selected" : "Pdf could not be created", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			// PlanFeature receives the same "bundle" extra that addPlanList reads.
			Intent i=new Intent(this,PlanFeature.class);
			i.putExtra("bundle", getIntent().getBundleExtra("bundle"));
			startActivity(i);
			Toast.makeText(this, "Feature is Selected", Toast.LENGTH_SHORT)
					.show();
			break;
		default:

			stat = super.onOptionsItemSelected(item);
			break;
		}
		return stat;
	}

}
