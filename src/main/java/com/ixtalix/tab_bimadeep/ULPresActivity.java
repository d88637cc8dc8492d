/*
 * Turns a customer illustration into an on-screen year-by-year table and a PDF report that can be
 * saved or mailed. onCreate reads an IdeaMixModel from the intent's "bun" bundle and the plan
 * lists from its "bundle" bundle. It builds one table row per preview year and sums the totals
 * into static fields, which populateSummaryTable fills and resetTotals clears. The buttons, a menu
 * and onActivityResult hand the work to listener and task classes, which reach private state
 * through the static accessors near the end. saveAsPdf reads the PNG that saveLayoutAsImage
 * writes, walks the same preview models again, and reuses those static totals, so onCreate must
 * have run and the snapshot must exist before a PDF is built.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import norvorix.UlPresPdfCreateTask;
import norvorix.UlPresPdfFooterHelper;
import norvorix.PreviewModel;
import norvorix.PresCheckedChangeListener;
import norvorix.PresCreatePdfClickListener;
import norvorix.PresSaveAsClickListener;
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

/**************************************************************************************
This PlanPresentation activity is helpful to create pdf view of plan and send 
mail to client
***************************************************************************************/
public class ULPresActivity extends Activity {

	/***************************
	 * Instance varaibles
	 ***************************/
	/** default values **/
	private static String placeholder = "";
	/**
	 * Used as the email subject in sendEmail and as the PDF title in saveAsPdf.
	 */
	private static String appName = CompanyInfo.aapName;
	/**
	 * Shown in the contact view when no license can be read, and returned as the first element by
	 * getLicenseContact.
	 */
	private static String defaultContact = CompanyInfo.aapName;
	/**
	 * Static, so one dialog slot is shared by every instance; it is reached only through
	 * getProgressDialog and setProgressDialog.
	 */
	private static ProgressDialog progressDialog = null;
	final Context activityContext = this;
	/**
	 * Filled only by getLicenseContact, together with licenseMobile below.
	 */
	private String licenseName = null;
	private String licenseMobile = null;

	/********************************
	 * Tables related variab;s
	 *************************/
	private TableRow headerRow;
	/**
	 * Receives one TableRow per preview year from populateSummaryTable.
	 */
	private TableLayout summaryTable;
	/**
	 * Maps a year key (Integer) to its PreviewModel and comes from model.getLinkedMap(). Its
	 * iteration order sets the row order on screen and in the PDF, and its last key becomes
	 * lastKey. Being static, each new onCreate replaces it for all instances.
	 */
	private static Map previewModels;
	/**
	 * This and the other static totals are added to once per row in populateSummaryTable and are
	 * zeroed only by resetTotals, so they carry over between instances unless reset.
	 */
	private static int totalPremium;
	private static int totalNetPremium;
	private static int totalTaxSaved;
	private static int totalReturn;
	private static int totalSumAssured;
	/**
	 * Starting age from the model. populateSummaryTable increments it once per row, so
	 * addPresentationSection reloads it before numbering the PDF rows.
	 */
	private static int age;
	private TableLayout planTable;
	private static int totalBonus;
	private static int totalFab;
	private static int totalMaturity;
	private static int totalLoyalty;
	/**
	 * Key of the final entry in previewModels; the on-screen row for this key gets the highlight
	 * colour.
	 */
	private Integer lastKey;
	/**
	 * Ten column labels, placed by index 0 to 9 in onCreate.
	 */
	private List columnTitles;
	/**
	 * Holds the detail text of the most recent plan looked up in addFeaturesSection.
	 */
	private String planValue;
	private int planCount = 0;
	/**
	 * Set through setShowFeatures. When true, saveAsPdf adds the "Plan Features" and "Agent Copy"
	 * chapters.
	 */
	private boolean showFeatures = false;
	/**
	 * Running maximum of the normal cover over all rows; maxAccidentalCover below does the same
	 * for accidental cover.
	 */
	private static int maxNormalCover;
	private static int maxAccidentalCover;
	/**************************************************
	 ** Pdf variables
	 ****************************/
	private PdfPTable breakupTable = new PdfPTable(10);
	/**
	 * Wired in onCreate to PresSaveAsClickListener; sendMailButton gets
	 * PresCreatePdfClickListener.
	 */
	private Button savePdfButton;
	private Button sendMailButton;
	/**
	 * Directory for the PDF. It is set by onActivityResult or setFilePath and is read by sendEmail
	 * and by the menu save.
	 */
	private String filePath;
	/**
	 * Base name of the PDF without the ".pdf" extension, which saveAsPdf and sendEmail append.
	 */
	private String fileName;
	/**
	 * Static so getCustomerName can return it without an instance; it also goes into the PDF
	 * footer and the agent-copy heading.
	 */
	private static String customerName;
	/**
	 * These fonts are created in onCreate and are static, so saveAsPdf depends on onCreate having
	 * run in this process.
	 */
	private static Font titleFont;
	private static Font subtitleFont;
	private static Font redTitleFont;
	private static Font noteFont;
	private static Font totalsFont;
	private static Font bodyFont;

	/**
	 * The PDF task last started by onActivityResult or stored through setPdfTask.
	 */
	private UlPresPdfCreateTask pdfTask;
	/**
	 * False after onCreate; only markReady sets it true, and isReady reads it.
	 */
	private boolean isReady;
	private PdfPTable featuresTable;
	private PdfPTable presentationTable;
	/**
	 * Directory passed to RateDatabase.getInstance when plan details are looked up.
	 */
	private String databasePath;

	/**
	 * Builds the screen in a fixed order. It prepares the fonts and tables, loads the model and
	 * plan lists from the intent, fills the header views, resets and then fills the summary table,
	 * shows the totals, and finally attaches the listeners.
	 */
	@Override
	protected void onCreate(Bundle v) {
		super.onCreate(v);
		setContentView(R.layout.activity_ulpres);
		setTitle(getResources().getString(R.string.Version));

		// Placeholders only; each add*Section method allocates a fresh table every time a PDF is
		// built.
		presentationTable = new PdfPTable(10);
		featuresTable = new PdfPTable(1);
		titleFont = new Font(FontFamily.TIMES_ROMAN, 18, Font.BOLD);
		subtitleFont = new Font(FontFamily.TIMES_ROMAN, 20, Font.BOLD);
		redTitleFont = new Font(FontFamily.TIMES_ROMAN, 22, Font.BOLD,
				BaseColor.RED);
		noteFont = new Font(FontFamily.TIMES_ROMAN, 12, Font.ITALIC,
				BaseColor.RED);
		totalsFont = new Font(FontFamily.TIMES_ROMAN, 16, Font.BOLD);
		bodyFont = new Font(FontFamily.TIMES_ROMAN, 12, Font.BOLD);
		// Forms the app's private databases directory from the package name, for example
		// "/data/data/<package>/databases/".
		databasePath = "/data/data/" + getPackageName() + "/databases/";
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
		// resetTotals clears this field again further down, together with the other totals.
		totalLoyalty = 0;
		isReady = false;

		/**
		 * ******************************************************************************************
		 * retieve IdeaMixModel from the intent
		 ***************************************************************************************/
		Bundle bundle = getIntent().getBundleExtra("bun");
		/** get data modal */
		IdeaMixModel model = (IdeaMixModel) bundle.getSerializable("model");
		// The "bun" bundle must hold a serializable "model"; if the extra is missing, the cast or
		// the call fails and onCreate throws.
		previewModels = model.getLinkedMap();
		// populateSummaryTable advances this static value once per row, starting from here.
		age = model.getAge();
		customerName = model.getName();

		/**
		 * ***********************************************************************************
		 * initialise intance variables
		 *****************************************************************************/
		summaryTable = (TableLayout) findViewById(R.id.table);
		// Hidden but still laid out, because INVISIBLE keeps its space, unlike GONE.
		AbsoluteLayout aLayout = (AbsoluteLayout) findViewById(R.id.Layout1);
		planTable = (TableLayout) findViewById(R.id.table1);
		savePdfButton = (Button) findViewById(R.id.btn_SavePdf);
		sendMailButton = (Button) findViewById(R.id.btn_SendMail);
		headerRow = (TableRow) findViewById(R.id.table_row);
		summaryTable.setHorizontalScrollBarEnabled(true);
		summaryTable.setPadding(5, 0, 5, 15);
		planTable.setHorizontalScrollBarEnabled(true);
		planTable.setPadding(5, 5, 5, 0);
		aLayout.setVisibility(View.INVISIBLE);
		// Plan numbers from the "bundle" extra. They drive the header image, the extra row and
		// later the extra PDF note.
		ArrayList<String> planNoList = getIntent().getBundleExtra("bundle")
				.getStringArrayList("planNolist");

		/**
		 * *************************************************************
		 * Initialise plan imageview and basic information text
		 * ************************************************************
		 **/
		ImageView imgV = (ImageView) findViewById(R.id.imageView);
		TextView planNameBarTv = (TextView) findViewById(R.id.tvPreparedFor);
		planNameBarTv.setText(customerName);
		TextView contactDetailsTv = (TextView) findViewById(R.id.tvContacts);
		// Reads the license for the contact text. With no license, the default contact string is
		// shown.
		LicenseReader licenser = new LicenseReader();
		License input = licenser.readLicense();
		if (input != null) {
			contactDetailsTv.setText(input.getName() + "\n" + input.getMobile());
		} else {
			contactDetailsTv.setText(defaultContact);
		}
		// With exactly one plan, the first matching number in this chain picks asset
		// "plan<number>.jpg". A single number not listed here leaves the background untouched, and
		// several plans use the fixed drawable instead.
		if (planNoList.size() == 1) {
			if (planNoList.contains("814")) {
				imgV.setBackgroundDrawable(loadPlanDrawable("814"));
			} else if (planNoList.contains("815")) {
				imgV.setBackgroundDrawable(loadPlanDrawable("815"));
			} else if (planNoList.contains("816")) {
				imgV.setBackgroundDrawable(loadPlanDrawable("816"));
			} else if (planNoList.contains("817")) {
				imgV.setBackgroundDrawable(loadPlanDrawable("817"));
			} else if (planNoList.contains("818")) {
				imgV.setBackgroundDrawable(loadPlanDrawable("818"));
			} else if (planNoList.contains("820")) {
				imgV.setBackgroundDrawable(loadPlanDrawable("820"));
			} else if (planNoList.contains("821")) {
				imgV.setBackgroundDrawable(loadPlanDrawable("821"));
			} else if (planNoList.contains("822")) {
				imgV.setBackgroundDrawable(loadPlanDrawable("822"));
			} else if (planNoList.contains("823")) {
				imgV.setBackgroundDrawable(loadPlanDrawable("823"));
			} else if (planNoList.contains("827")) {
				imgV.setBackgroundDrawable(loadPlanDrawable("827"));
			} else if (planNoList.contains("828")) {
				imgV.setBackgroundDrawable(loadPlanDrawable("828"));
			} else if (planNoList.contains("830")) {
				imgV.setBackgroundDrawable(loadPlanDrawable("830"));
			} else if (planNoList.contains("831")) {
				imgV.setBackgroundDrawable(loadPlanDrawable("831"));
				
			} else if (planNoList.contains("832")) {
				imgV.setBackgroundDrawable(loadPlanDrawable("832"));
				
			} else if (planNoList.contains("833")) {
				imgV.setBackgroundDrawable(loadPlanDrawable("833"));
				
			} else if (planNoList.contains("904")) {
				imgV.setBackgroundDrawable(loadPlanDrawable("904"));
				
			} else if (planNoList.contains("834")) {
				imgV.setBackgroundDrawable(loadPlanDrawable("834"));
			}
		} else {
			imgV.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.aruna));
		}
		// Shows the row reserved for plan 833. addPresentationSection uses the same check to add
		// that plan's note to the PDF.
		if (planNoList.contains("833")) {
			TableRow row833 = (TableRow) findViewById(R.id.row833);
			row833.setVisibility(View.VISIBLE);
		}
		TextView nameTv = (TextView) findViewById(R.id.name_txtv);
		TextView ageTv = (TextView) findViewById(R.id.age_txtv);
		nameTv.setText(customerName);
		ageTv.setText(String.valueOf(age));
		/** populate summary table **/
		resetTotals();
		populateSummaryTable();
		/**********************************************
		 ** show the totals
		 ******************************************************************/
		TextView mrcaTv = (TextView) findViewById(R.id.mrca_txtV);
		TextView mrcnTv = (TextView) findViewById(R.id.mrcn_txtV);
		TextView tppTv = (TextView) findViewById(R.id.tpp_txtV);
		TextView ttsTv = (TextView) findViewById(R.id.tts_txtV);
		TextView nppTv = (TextView) findViewById(R.id.npp_txtV);
		TextView sbTv = (TextView) findViewById(R.id.sb_txtV);
		mrcaTv.setText(String.valueOf(maxAccidentalCover));
		mrcnTv.setText(String.valueOf(maxNormalCover));
		tppTv.setText(String.valueOf(totalPremium));
		ttsTv.setText(String.valueOf(totalTaxSaved));
		nppTv.setText(String.valueOf(totalNetPremium));
		sbTv.setText(String.valueOf(totalReturn));

		/** ******************************************************************
		 * show total sum assured and fund type
		 *****************************************************************/

		TextView tsaTv = (TextView) findViewById(R.id.tv_tsa);
		TextView tbTv = (TextView) findViewById(R.id.tv_tba);
		tsaTv.setText(String.valueOf(totalSumAssured));
		// The fund type comes from a static field on ULActivity, which must already be set when
		// this screen opens.
		tbTv.setText(ULActivity.fundType);

		// Hands the checkbox and this activity to PresCheckedChangeListener, which receives every
		// check change.
		CheckBox checkb1 = (CheckBox) findViewById(R.id.cbGac);
		checkb1.setOnCheckedChangeListener(new PresCheckedChangeListener(this,
				checkb1));
		savePdfButton.setOnClickListener(new PresSaveAsClickListener(this));
		sendMailButton.setOnClickListener(new PresCreatePdfClickListener(this));

	}


	/***************************************************************************
	 **
	 * This method populate table with given data
	 *
	 **************************************************************/
	private void populateSummaryTable() {
		/** get last Rowkey **/
		Set set = previewModels.keySet();
		// The keys are copied to an array only to find the last one in iteration order. An empty
		// map gives length 0, so index -1 throws ArrayIndexOutOfBoundsException.
		Integer[] rowMap = (Integer[]) set.toArray(new Integer[0]);
		lastKey = rowMap[rowMap.length - 1];
		/*****************************************************************************
		 * create rows and poulate them
		 **************************************************************/
		for (Integer i : (Set<Integer>) set) {
			// One PreviewModel per year key; every cell value of this row and its share of the
			// totals come from it.
			PreviewModel pm = (PreviewModel) previewModels.get(i);

			/** Create layout parameters for row objects **/
			TableRow.LayoutParams params = new TableRow.LayoutParams(
					TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
			// Margins of 1 pixel around each cell keep neighbouring white cells slightly apart.
			params.setMargins(1, 1, 1, 1);
			/*************************************************************************************
			 ** Set up the row object used for create table cell objects
			 ***********************************************************/

			/** Creates row objects for table **/
			TableRow r1 = new TableRow(this);
			TableRow.LayoutParams rowLayoutFormat = new TableRow.LayoutParams(
					TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
			/** fill varaible objects and set row layout format **/
			r1.setLayoutParams(rowLayoutFormat);
			/** declare cell objects for given row **/
			TextView textView1_1 = new TextView(this);
			TextView textView2_1 = new TextView(this);
			TextView textView3_3 = new TextView(this);
			TextView textView3 = new TextView(this);
			TextView textView4 = new TextView(this);
			TextView textView5 = new TextView(this);
			TextView textView6 = new TextView(this);
			TextView textView7 = new TextView(this);
			TextView textView8 = new TextView(this);
			TextView textView9 = new TextView(this);
			TextView textView10 = new TextView(this);

			/** setting text size for textviews **/
			textView1_1.setTextSize(18);
			textView2_1.setTextSize(18);
			textView3_3.setTextSize(18);
			textView3.setTextSize(18);
			textView4.setTextSize(18);
			textView5.setTextSize(18);
			textView6.setTextSize(18);
			textView7.setTextSize(18);
			textView8.setTextSize(18);
			textView9.setTextSize(18);
			textView10.setTextSize(18);

			/** setting gravity for non header cells **/
			textView1_1.setGravity(Gravity.CENTER);
			textView2_1.setGravity(Gravity.CENTER);
			textView3_3.setGravity(Gravity.CENTER);
			textView3.setGravity(Gravity.CENTER);
			textView4.setGravity(Gravity.CENTER);
			textView5.setGravity(Gravity.CENTER);
			textView6.setGravity(Gravity.CENTER);
			textView7.setGravity(Gravity.CENTER);
			textView8.setGravity(Gravity.CENTER);
			textView9.setGravity(Gravity.CENTER);
			textView10.setGravity(Gravity.CENTER);

			/** setting background color to each cell **/
			textView1_1.setBackgroundColor(Color.WHITE);
			textView2_1.setBackgroundColor(Color.WHITE);
			textView3_3.setBackgroundColor(Color.WHITE);
			textView3.setBackgroundColor(Color.WHITE);
			textView4.setBackgroundColor(Color.WHITE);
			textView5.setBackgroundColor(Color.WHITE);
			textView6.setBackgroundColor(Color.WHITE);
			textView7.setBackgroundColor(Color.WHITE);
			textView8.setBackgroundColor(Color.WHITE);
			textView9.setBackgroundColor(Color.WHITE);
			textView10.setBackgroundColor(Color.WHITE);

			/** highlight the cells of the last row **/
			if (i.intValue() == lastKey.intValue()) {
				// For the final key, the white backgrounds set just above are replaced with the
				// pres_header colour, which marks the last year.
				textView1_1.setBackgroundResource(R.color.pres_header);
				textView2_1.setBackgroundResource(R.color.pres_header);
				textView3_3.setBackgroundResource(R.color.pres_header);
				textView3.setBackgroundResource(R.color.pres_header);
				textView4.setBackgroundResource(R.color.pres_header);
				textView5.setBackgroundResource(R.color.pres_header);
				textView6.setBackgroundResource(R.color.pres_header);
				textView7.setBackgroundResource(R.color.pres_header);
				textView8.setBackgroundResource(R.color.pres_header);
				textView9.setBackgroundResource(R.color.pres_header);
				textView10.setBackgroundResource(R.color.pres_header);

			}

			/****
			 ****************************************************************
			 ** inject the data into cells and setup their height, width and padding
			 ******************************************************************/
			int maxCover = pm.getRiskCoverNormal();
			int accidentalCover = pm.getRiskCoverAccidential();
			// The fund value is cast to int, so any fractional part is dropped.
			int fundValue = (int) pm.getFundAtYrEnd();
			int premium = pm.getPremium();
			int taxSaved = pm.getTaxSaved();
			int netPremium = pm.getNetPremium();
			int amountRecieved = pm.getAmountRecieved();
			textView1_1.setText(String.valueOf(i));
			// The post-increment shows the current age and then advances it. A starting age of 30
			// over three rows shows 30, 31 and 32 and leaves the static age at 33.
			textView2_1.setText(String.valueOf(age++));
			textView3_3.setText(String.valueOf(maxCover));
			textView3.setText(String.valueOf(accidentalCover));
			textView4.setText(String.valueOf(fundValue));
			textView5.setText(String.valueOf(premium));
			textView6.setText(String.valueOf(taxSaved));
			textView7.setText(String.valueOf(netPremium));
			textView8.setText(String.valueOf(amountRecieved));
			textView9.setText(String.valueOf(pm.getLoanValue()));
			textView10.setText(String.valueOf(pm.getSurrenderValue()));

			// The height comes from the first cell's line height plus 5 pixels and is applied to
			// every cell, so all cells in the row match.
			int height = textView1_1.getLineHeight() + 5;
			textView1_1.setHeight(height);
			textView2_1.setHeight(height);
			textView3_3.setHeight(height);
			textView3.setHeight(height);
			textView4.setHeight(height);
			textView5.setHeight(height);
			textView6.setHeight(height);
			textView7.setHeight(height);
			textView8.setHeight(height);
			textView9.setHeight(height);
			textView10.setHeight(height);

			/**
			 ***************************************************************
			 ** Check max cover and set value to max cover
			 *****************************************************************/
			maxNormalCover = maxNormalCover < maxCover ? maxCover
					: maxNormalCover;
			// Keeps the largest value seen so far. For example, normal covers of 100000, 150000
			// and 120000 leave maxNormalCover at 150000. Because resetTotals sets it to 0,
			// negative covers never replace it.
			maxAccidentalCover = maxAccidentalCover < accidentalCover ? accidentalCover
					: maxAccidentalCover;
			/**
			 ****************************************************************
			 ** perforn aggrigation of premium, netpremium, taxSaved,return and
			 * other values
			 **************************************************************/
			totalPremium = totalPremium + premium;
			// Plain int sums of every row's values. Very large illustrations could exceed the int
			// range and wrap.
			totalNetPremium = totalNetPremium + netPremium;
			totalTaxSaved += taxSaved;
			totalReturn = totalReturn + amountRecieved;
			totalBonus += pm.getTotalBonus();
			totalFab += pm.getTotalFab();
			totalMaturity += pm.getTotalMaturity();
			totalSumAssured += pm.getTotalSumAssured();
			totalLoyalty += pm.getTotalLoyality();
			/**
			 ************************************************************************************
			 ** Adding cell tabels into the row variable
			 ******************************************************************/
			r1.addView(textView1_1, params);
			// The order of these addView calls sets the column order on screen. textView10
			// (surrender value) goes in before textView9 (loan value).
			r1.addView(textView2_1, params);
			r1.addView(textView3_3, params);
			r1.addView(textView3, params);
			r1.addView(textView4, params);
			r1.addView(textView5, params);
			r1.addView(textView6, params);
			r1.addView(textView7, params);
			r1.addView(textView8, params);
			r1.addView(textView10, params);
			r1.addView(textView9, params);

			/*********************************************************************
			 * Add row objects into table layout
			 *********************************************************************/
			r1.setBackgroundColor(Color.WHITE);
			// Rows are appended after any rows already in the layout, so this method is meant to
			// run once per screen.
			summaryTable.addView(r1, new TableLayout.LayoutParams(
					TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
			// Runs on every pass, so the header row ends up invisible whenever at least one row
			// exists.
			headerRow.setVisibility(View.INVISIBLE);

		}
	}

	/**********************************************************
	 ** Function saves layout as png image into storage.
	 *********************************************************************************/
	public final void saveLayoutAsImage() {
		// Draws the layoutImage view into a bitmap, so it must run after that view has been laid
		// out with a nonzero width and height.
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.layoutImage);
		try {
			Bitmap bitmap;
			bitmap = Bitmap.createBitmap(mainLayout.getWidth(),
					mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// Paints the view's background, or white when it has none, under the content so that
			// empty areas are opaque in the PNG.
			Drawable bgDrawable = mainLayout.getBackground();
			if (bgDrawable != null) {
				bgDrawable.draw(canvas);
			} else {
				canvas.drawColor(Color.WHITE);
			}
			mainLayout.draw(canvas);
			float canvasWidth = 600;
			float canvasHeight = 780;
			// The ratios are target over source, so the scaled bitmap is always 600 by 780 pixels.
			// For example, 1200x1560 gives 0.5 and 0.5 and then 600x780. A source with another
			// shape gets stretched.
			float widthRatio = canvasWidth / bitmap.getWidth();
			float heightRatio = canvasHeight / bitmap.getHeight();
			bitmap = Bitmap.createScaledBitmap(bitmap,
					Math.round(widthRatio * bitmap.getWidth()), Math.round(heightRatio
							* bitmap.getHeight()), true);
			// This Documents folder on external storage is the same path that saveAsPdf reads
			// Snapshot.png from.
			File path = new File(Environment.getExternalStorageDirectory(),
					"Documents");
			if (!path.exists()) {
				path.mkdirs();
			}
			// The fixed file name means each snapshot replaces the previous one.
			File file = new File(path, "Snapshot" + ".png");
			if (!file.exists()) {
				file.createNewFile();
			}

			FileOutputStream fos = null;
			// Opening the stream truncates any earlier snapshot before the PNG is written.
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * ********************************************************************
	 * Initialise breakup table.
	 ************************************************************************************/
	private void addBreakupSection(Chapter chapter) {
		
		// Local totals for the agent copy. totalSumAssured here shadows the static field of the
		// same name, which this method leaves unchanged.
		Integer totalSumAssured =  0;
		Integer totalPaidPremium = 0;
		Paragraph breakupPara = new Paragraph();
		
		
		
		// A new table on each call, so building the PDF again does not append the rows a second
		// time.
		breakupTable = new PdfPTable(10);
		breakupTable.setTotalWidth(PageSize.A4.getWidth());
		breakupTable.setSpacingBefore(15);
		breakupTable.setWidthPercentage(100);
		PdfPCell c1;
		c1 = new PdfPCell(new Phrase("S.No."));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		// Header cells use CompanyInfo.pdfHeaderColor; data rows later use pdfAjentRowColor.
		BaseColor bColor = WebColors.getRGBColor(CompanyInfo.pdfHeaderColor);
		c1.setBackgroundColor(bColor);
		breakupTable.addCell(c1);

		c1 = new PdfPCell(new Phrase("D.O.C"));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setBackgroundColor(bColor);
		breakupTable.addCell(c1);

		c1 = new PdfPCell(new Phrase("Age"));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setBackgroundColor(bColor);
		breakupTable.addCell(c1);

		c1 = new PdfPCell(new Phrase("Plan"));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setBackgroundColor(bColor);
		breakupTable.addCell(c1);

		c1 = new PdfPCell(new Phrase("Term/PPT"));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setBackgroundColor(bColor);
		breakupTable.addCell(c1);
		
		c1 = new PdfPCell(new Phrase("Mode"));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setBackgroundColor(bColor);
		breakupTable.addCell(c1);
		
		c1 = new PdfPCell(new Phrase("Sum Assured"));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setBackgroundColor(bColor);
		breakupTable.addCell(c1);
		
		
		c1 = new PdfPCell(new Phrase("Basic Premium"));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setBackgroundColor(bColor);
		breakupTable.addCell(c1);

		c1 = new PdfPCell(new Phrase("Rider Premium"));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setBackgroundColor(bColor);
		breakupTable.addCell(c1);

		c1 = new PdfPCell(new Phrase("Total Premium"));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setBackgroundColor(bColor);
		breakupTable.addCell(c1);
		
		// The table goes into the paragraph ahead of the three total lines that are appended after
		// the loop.
		breakupPara.add(breakupTable);

		// Each String[] is one plan row whose indexes 0 to 9 match the ten header columns. Fewer
		// than 10 entries throws ArrayIndexOutOfBoundsException, and a missing extra throws
		// NullPointerException; saveAsPdf's catch turns either into a false result.
		ArrayList<String[]> plansDetails = (ArrayList<String[]>) getIntent().getSerializableExtra("plansDetails");
		for(int i=0,j=plansDetails.size();i<j;i++){
			String[] data = plansDetails.get(i);
			
			bColor = WebColors.getRGBColor(CompanyInfo.pdfAjentRowColor);
			
			c1 = new PdfPCell(new Phrase(data[0]));
			c1.setBackgroundColor(bColor);
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			breakupTable.addCell(c1);
			
			c1 = new PdfPCell(new Phrase(data[1]));
			c1.setBackgroundColor(bColor);
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			breakupTable.addCell(c1);
			
			c1 = new PdfPCell(new Phrase(data[2]));
			c1.setBackgroundColor(bColor);
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			breakupTable.addCell(c1);
			
			c1 = new PdfPCell(new Phrase(data[3]));
			c1.setBackgroundColor(bColor);
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			breakupTable.addCell(c1);
			
			c1 = new PdfPCell(new Phrase(data[4]));
			c1.setBackgroundColor(bColor);
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			breakupTable.addCell(c1);
			
			c1 = new PdfPCell(new Phrase(data[5]));
			c1.setBackgroundColor(bColor);
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			breakupTable.addCell(c1);
			
			c1 = new PdfPCell(new Phrase(data[6]));
			c1.setBackgroundColor(bColor);
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			breakupTable.addCell(c1);
			
			c1 = new PdfPCell(new Phrase(data[7]));
			c1.setBackgroundColor(bColor);
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			breakupTable.addCell(c1);
			
			c1 = new PdfPCell(new Phrase(String.valueOf(data[8])));
			c1.setBackgroundColor(bColor);
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			breakupTable.addCell(c1);
			
			
			c1 = new PdfPCell(new Phrase(data[9]));
			c1.setBackgroundColor(bColor);
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			breakupTable.addCell(c1);
			
			
			// Sum assured (index 6) and total premium (index 9) must be integer text, or parseInt
			// throws NumberFormatException. For example, rows with "100000"/"5000" and
			// "200000"/"7000" give totals 300000 and 12000.
			totalSumAssured += Integer.parseInt(data[6]);
			totalPaidPremium += Integer.parseInt(data[9]);
			
			
		}
		
			
			
		
		// Uses the static customerName set in onCreate.
		String specialProposedFor = "Specially Proposed For : Mr/Mrs. "
				+ customerName;
		Paragraph specialProposedForParagraph = new Paragraph(
				specialProposedFor, totalsFont);
		breakupPara.add(specialProposedForParagraph);

		String totalSAString = "Total Sum Assured        : " + totalSumAssured;
		Paragraph totSAPara = new Paragraph(totalSAString, totalsFont);
		breakupPara.add(totSAPara);

		String totalPremiumString = "Total Paid Premium      : "
				+ totalPaidPremium;
		Paragraph totPremPara = new Paragraph(totalPremiumString, totalsFont);
		breakupPara.add(totPremPara);
		addBlankLines(breakupPara, 1);

		chapter.add(breakupPara);

	}

	/**
	 * ************************************************************************
	 * Plan Features.
	 *********************************************************************************/

	private void addFeaturesSection(Chapter chapter) {
		// A one-column table, 30 points narrower than an A4 page. The locked width keeps it at
		// that size regardless of page margins.
		featuresTable = new PdfPTable(1);
		featuresTable.setTotalWidth(PageSize.A4.getWidth() - 30);
		featuresTable.setLockedWidth(true);
		featuresTable.setSpacingBefore(15);
		Bundle bundle = getIntent().getBundleExtra("bundle");
		ArrayList<String> planList = bundle.getStringArrayList("planlist");
		ArrayList<String> planNoList = bundle.getStringArrayList("planNolist");
		// Names and numbers are paired by index, so planlist and planNolist are expected to have
		// the same length. planCount follows the name list.
		planCount = planList.size();
		String[] planName = planList.toArray(new String[planCount]);
		String[] planNo = planNoList.toArray(new String[planCount]);

		for (int i = 0; i < planCount; i++) {
			String plan = planName[i];
			String planno = planNo[i];
			// getInstance is called before the static getPlanDetails lookup, and its return value
			// is not kept.
			RateDatabase.getInstance(getBaseContext(), databasePath);
			planValue = RateDatabase.getPlanDetails(planno);
			String plan1 = planValue;

			PdfPCell c1;
			// In a one-column table each cell forms its own row, so every plan gets a header row
			// and then a detail row.
			c1 = new PdfPCell(new Phrase("Plan-:" + plan));
			c1.setBackgroundColor(WebColors
					.getRGBColor(CompanyInfo.pdfHeaderColor));
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			featuresTable.addCell(c1);
			// Because planValue is a String, String.valueOf prints "null" when the lookup returns
			// null.
			c1 = new PdfPCell(new Phrase(String.valueOf(planValue)));
			c1.setBackgroundColor(WebColors
					.getRGBColor(CompanyInfo.pdfRowColor));
			featuresTable.addCell(c1);

		}
		chapter.add(featuresTable);

	}

	/********************************************************************************************
	 * Plan presentation*
	 ***********************************************************************************************************/

	private void addPresentationSection(Chapter chapter) {
		// Ten columns, one per header below. Unlike the screen, there is no loan value column, and
		// the last column is surrender value.
		presentationTable = new PdfPTable(10);
		presentationTable.setTotalWidth(PageSize.A4.getWidth());
		presentationTable.setSpacingBefore(15);
		presentationTable.setWidthPercentage(100);

		BaseColor bColor;

		PdfPCell c1;
		c1 = new PdfPCell(new Phrase("Year"));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		bColor = WebColors.getRGBColor(CompanyInfo.pdfHeaderColor);
		c1.setBackgroundColor(bColor);
		presentationTable.addCell(c1);

		c1 = new PdfPCell(new Phrase("Age"));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setBackgroundColor(bColor);
		presentationTable.addCell(c1);

		c1 = new PdfPCell(new Phrase("Normal Life Cover"));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setBackgroundColor(bColor);
		presentationTable.addCell(c1);

		c1 = new PdfPCell(new Phrase("Accidental Life Cover"));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setBackgroundColor(bColor);
		presentationTable.addCell(c1);

		c1 = new PdfPCell(new Phrase("Fund Value"));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setBackgroundColor(bColor);
		presentationTable.addCell(c1);

		c1 = new PdfPCell(new Phrase("Premium"));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setBackgroundColor(bColor);
		presentationTable.addCell(c1);

		c1 = new PdfPCell(new Phrase("Tax Saved"));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setBackgroundColor(bColor);
		presentationTable.addCell(c1);

		c1 = new PdfPCell(new Phrase("Net Premium"));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setBackgroundColor(bColor);
		presentationTable.addCell(c1);

		c1 = new PdfPCell(new Phrase("Return From LIC"));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setBackgroundColor(bColor);
		presentationTable.addCell(c1);

		c1 = new PdfPCell(new Phrase("Surrender Value"));
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		c1.setBackgroundColor(bColor);
		presentationTable.addCell(c1);

		// Marks the first row as a header, so iText repeats it at the top of every page the table
		// spans.
		presentationTable.setHeaderRows(1);

		Iterator itr = previewModels.keySet().iterator();

		Bundle bundle = getIntent().getBundleExtra("bun");
		/** get data modal */
		IdeaMixModel model = (IdeaMixModel) bundle.getSerializable("model");
		// Resets the static age, which populateSummaryTable has already advanced. Without this,
		// the PDF ages would continue from where the screen rows ended.
		age = model.getAge();

		while (itr.hasNext()) {

			// The cast to Integer and the unboxing require every key in previewModels to be an
			// Integer.
			int i = (Integer) itr.next();

			PreviewModel pm = (PreviewModel) previewModels.get(i);

			int maxCover = pm.getRiskCoverNormal();
			// This local shadows the static maxAccidentalCover, so the summary maximum printed
			// later is not changed here.
			int maxAccidentalCover = pm.getRiskCoverAccidential();
			int fundValue = (int) pm.getFundAtYrEnd();
			int premium = pm.getPremium();
			int taxSaved = pm.getTaxSaved();
			int netPremium = pm.getNetPremium();
			int amountRecieved = pm.getAmountRecieved();

			// Shading alternates by year parity. Even years use the fixed colour and odd years use
			// CompanyInfo.pdfRowColor, so years 1, 2 and 3 go row colour, fixed, row colour.
			if (i % 2 == 0) {
				bColor = WebColors.getRGBColor("#EFF2FB");
			} else
				bColor = WebColors.getRGBColor(CompanyInfo.pdfRowColor);

			c1 = new PdfPCell(new Phrase(String.valueOf(i)));
			c1.setBackgroundColor(bColor);
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			presentationTable.addCell(c1);

			c1 = new PdfPCell(new Phrase(String.valueOf(age++)));
			c1.setBackgroundColor(bColor);
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			presentationTable.addCell(c1);

			c1 = new PdfPCell(new Phrase(String.valueOf(maxCover)));
			c1.setBackgroundColor(bColor);
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			presentationTable.addCell(c1);

			c1 = new PdfPCell(new Phrase(String.valueOf(maxAccidentalCover)));
			c1.setBackgroundColor(bColor);
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			presentationTable.addCell(c1);

			c1 = new PdfPCell(new Phrase(String.valueOf(fundValue)));
			c1.setBackgroundColor(bColor);
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			presentationTable.addCell(c1);

			c1 = new PdfPCell(new Phrase(String.valueOf(premium)));
			c1.setBackgroundColor(bColor);
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			presentationTable.addCell(c1);

			c1 = new PdfPCell(new Phrase(String.valueOf(taxSaved)));
			c1.setBackgroundColor(bColor);
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			presentationTable.addCell(c1);

			c1 = new PdfPCell(new Phrase(String.valueOf(netPremium)));
			c1.setBackgroundColor(bColor);
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			presentationTable.addCell(c1);

			c1 = new PdfPCell(new Phrase(String.valueOf(amountRecieved)));
			c1.setBackgroundColor(bColor);
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			presentationTable.addCell(c1);

			c1 = new PdfPCell(new Phrase(String.valueOf(pm.getSurrenderValue())));
			c1.setBackgroundColor(bColor);
			c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			presentationTable.addCell(c1);

		}

		chapter.add(presentationTable);

		// The general note is placed after the table, in the red italic note font.
		Paragraph notpaParagraph = new Paragraph();
		notpaParagraph.add(new Paragraph(CompanyInfo.note, noteFont));
		chapter.add(notpaParagraph);
		
		Bundle illustratedBundle = getIntent().getBundleExtra("bundle");
		List<String> illustratedList  = illustratedBundle.getStringArrayList("planNolist");
		// Same plan-number check as the row833 step in onCreate, so the extra note appears only
		// when plan 833 is in the list.
		if(illustratedList.contains("833")) {
			Paragraph notpaParagraph833 = new Paragraph();
			notpaParagraph833.add(new Paragraph(CompanyInfo.note833, noteFont));
			chapter.add(notpaParagraph833);
		}

	}

	/***********************************
	 * *********************************************************************************
	 * This method is helpfull for adding blank lines in pdf.
	 *
	 * @param paragraph
	 *            , paragraph on which we need to insert space. @param number,
	 *            number of blank lines.
	 */
	private static void addBlankLines(Paragraph paragraph, int number) {
		// Each blank line is a paragraph holding a single space. A number of zero or less adds
		// nothing.
		for (int i = 0; i < number; i++) {
			paragraph.add(new Paragraph(" "));
		}
	}

	/****************************************************************************************
	 * This method sends mail
	 *********************************************************************************************/
	public final void sendEmail() {

		// The recipient array holds one empty string, so the address is entered in whichever email
		// client is chosen.
		String to = "";
		String subject = ULPresActivity.appName;
		// Uses filePath and fileName as they are now. If neither was set, the attachment path
		// becomes "null/null.pdf".
		File myFile = new File(filePath + "/" + fileName + ".pdf");
		Uri uri = Uri.fromFile(myFile);
		String message = "Respected Sir/Madam, \n Please Find The Attachment File.";

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, message);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		// The second setType call replaces the first, so the intent is sent with type
		// message/rfc822.
		intent.setType("text/plain");
		intent.setType("message/rfc822");
		// Wraps the intent in a chooser, so the user picks the app each time instead of a default
		// being used.
		startActivity(Intent.createChooser(intent, "Choose an Email client :"));
		return;
	}

	/************************************************************************************************
	 * This method takes filepath and filename as arguments and saves the
	 * report as pdf. It returns true only when the whole report was written.
	 ********************************************************************************************/
	public final boolean saveAsPdf(String path, final String fileName) {

		// Declared outside the try so the finally block can close whatever was opened before a
		// failure.
		Document reportPdf = null;
		FileOutputStream reportStream = null;
		try {
			File externalStorageDir = new File(path);
			if (!externalStorageDir.exists()) {// check directory is exists
				externalStorageDir.mkdirs();// if not create new directory.
			}

			// The ".pdf" extension is appended here, so callers pass the name without it.
			File reportFile = new File(externalStorageDir, fileName + ".pdf");
			/**
			 * **************************************************************************
			 * Initialises pdf document with details.
			 **********************************************************************/

			reportPdf = new Document(PageSize.A4);
			reportStream = new FileOutputStream(reportFile);
			// Binds the document to the file stream; this must happen before reportPdf.open() or
			// nothing is written.
			PdfWriter pdfWriter = PdfWriter.getInstance(reportPdf,
					reportStream);
			// The helper is registered as the page event handler; the footer text is set on it a
			// few lines below.
			UlPresPdfFooterHelper event = new UlPresPdfFooterHelper(ULPresActivity.this);
			pdfWriter.setPageEvent(event);
			reportPdf.open();
			// Margins in points, in the order left, right, top and bottom. Top and bottom
			// mirroring is also switched on.
			reportPdf.setMargins(30f, 20f, 40f, 70f);
			reportPdf.setMarginMirroringTopBottom(true);
			reportPdf.addTitle(appName);
			reportPdf.addSubject(CompanyInfo.aapName);
			reportPdf.addCreator("Jane Doe 5550100");
			// The customer name goes into the footer text held by the page event helper.
			event.setFooterText("Prepared for : " + customerName);

			/*************************************************************************************
			 * Add top logo.
			 *******************************************************************************/
			Paragraph paragraph = new Paragraph();
			Image image = null;
				try {
					// This reads the snapshot written by saveLayoutAsImage, so that method must
					// run first. If the file can't be read, the snapshot page is left empty.
					image = Image.getInstance(Environment
							.getExternalStorageDirectory() + "/Documents/Snapshot.png");
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// When the snapshot cannot be read, image stays null and the empty paragraph still
				// takes the first page.
				if (image != null) {
				image.setAlignment(Image.MIDDLE | Image.TEXTWRAP);
				image.setBorder(Image.BOX);
				image.setWidthPercentage(100);
				/** add logo to pdf **/
				paragraph.add(image);
				}
				// The page break keeps the snapshot alone on the first page, ahead of the
				// chapters.
				reportPdf.add(paragraph);
				reportPdf.newPage();

			/*************************************************************************************
			 * Creates chapter 1 and adds plan feature section
			 *********************************************************************************/
			if (showFeatures) {
				// Chapter 1 is added only when showFeatures is set; the presentation chapter is
				// always numbered 2.
				Anchor anchor = new Anchor("Plan Features", titleFont);

				Chapter chapter1 = new Chapter(new Paragraph(anchor), 1);

				/** adds plan feature table using planNo. **/
				addFeaturesSection(chapter1);

				reportPdf.add(chapter1);
			}

			/****************************************************************************************
			 * Create chapter 2 and adds plan presentation section.
			 *******************************************************************************************/
			Anchor anchor1 = new Anchor(" Plan Presentation", titleFont);
			// The presentation chapter is added unconditionally and reads previewModels and the
			// model bundle again.
			Chapter chapter2 = new Chapter(new Paragraph(anchor1), 2);
			addPresentationSection(chapter2);
			reportPdf.add(chapter2);

			/*************************************************************************************
			 * Create chapter 3 and adds plan summary
			 ***************************************************************************************/

			Anchor anchor2 = new Anchor("Summary Of Presentation", titleFont);
			Chapter chapter3 = new Chapter(new Paragraph(anchor2), 3);

			Paragraph paragraph3 = new Paragraph();

			/** the summary is left out when an image asset can't be loaded **/
			summary: {
				// Leaving the labelled block through break skips the rest of the summary. chapter3
				// is still added below with only its title. If the bottom image fails, the partly
				// filled paragraph3 is dropped as well.
				Image pdfImage;
				try {
					// If the asset cannot be decoded, decodeAsset returns null and the compress
					// call throws. That exception is caught below and ends the block.
					Bitmap bitmap = decodeAsset("Summarytop.png");

					/*****
					 ********* convert an bitmap image to pdf image**************
					 ************************/
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// Re-encodes the bitmap to PNG bytes because Image.getInstance is given a byte
					// array, not an Android Bitmap.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
					byte[] byteArray = stream.toByteArray();
					pdfImage = Image.getInstance(byteArray);
				} catch (Exception e1) {
					break summary;
				}
				/* provide metadata to pdfImage and add to paragraph */
				pdfImage.setWidthPercentage(100);
				paragraph3.add(pdfImage);
				addBlankLines(paragraph3, 1);

				// These lines print the static totals and maxima that populateSummaryTable summed
				// when the screen was built.
				String sumMaxNormalCover = "  Maximum Normal Life Cover  : "
						+ String.valueOf(maxNormalCover);
				Paragraph maxNcParagraph = new Paragraph(sumMaxNormalCover,
						titleFont);
				paragraph3.add(maxNcParagraph);
				addBlankLines(paragraph3, 1);
				/** add max Accidental cover to paragraph **/
				String sumMaxAccidentalCover = "  Maximum Accidental Life Cover  : "
						+ String.valueOf(maxAccidentalCover);
				Paragraph maxACParagraph = new Paragraph(sumMaxAccidentalCover,
						titleFont);
				paragraph3.add(maxACParagraph);
				addBlankLines(paragraph3, 1);
				/** add total premium paid to paragraph **/
				String totPremiumSum = "  Total Premium Paid : "
						+ String.valueOf(totalPremium);
				Paragraph totpremParagraph = new Paragraph(totPremiumSum,
						titleFont);
				paragraph3.add(totpremParagraph);
				addBlankLines(paragraph3, 1);
				/** add total tax saved to paragraph **/
				String totTaxSum = "  Total Tax Saved : "
						+ String.valueOf(totalTaxSaved);
				Paragraph totTaxsaveParagraph = new Paragraph(totTaxSum,
						titleFont);
				paragraph3.add(totTaxsaveParagraph);
				addBlankLines(paragraph3, 1);
				/** Add total net premium paragraph **/
				String totNPSum = "  Net Premium :"
						+ String.valueOf(totalNetPremium);
				Paragraph totNpParagraph = new Paragraph(totNPSum, titleFont);
				paragraph3.add(totNpParagraph);
				addBlankLines(paragraph3, 1);

				/** Add return from LIC to paragraph **/

				String totRfSum = "  Return From Lic : "
						+ String.valueOf(totalReturn);
				Paragraph totRfParagraph = new Paragraph(totRfSum, titleFont);
				paragraph3.add(totRfParagraph);
				addBlankLines(paragraph3, 2);

				/** add Breakup of Return of Return to pdf **/
				Paragraph para = new Paragraph("-> Breakup Of Return : ",
						subtitleFont);
				paragraph3.add(para);
				addBlankLines(paragraph3, 1);

				/** Populate SA & Base Survival */
				String fabString = "  SA & Survivals  : "
						+ String.valueOf(totalSumAssured);
				// Labelled "SA & Survivals", but the value printed is the static totalSumAssured.
				Paragraph fabPara = new Paragraph(fabString, titleFont);
				paragraph3.add(fabPara);
				addBlankLines(paragraph3, 1);

				/**Populate Fund Type*/
				String fundTypeStr = "  Fund Type : "
						+ String.valueOf(ULActivity.fundType);
				// Reads the same static ULActivity.fundType that onCreate shows on screen.
				Paragraph fundTypePara = new Paragraph(fundTypeStr, titleFont);
				paragraph3.add(fundTypePara);
				addBlankLines(paragraph3, 1);
				
				/** Add bottom line **/
				Image pdfImage1;
				try {
					Bitmap bitmapForBottom = decodeAsset("Summarybottom.png");

					/*****
					 ********* convert an bitmap image to pdf image**************
					 ************************/
					ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
					bitmapForBottom.compress(Bitmap.CompressFormat.PNG, 100,
							stream1);
					byte[] byteArray1 = stream1.toByteArray();
					pdfImage1 = Image.getInstance(byteArray1);
				} catch (Exception e1) {
					break summary;
				}
				pdfImage1.setWidthPercentage(100);
				paragraph3.add(pdfImage1);

				/** add paragraph3 to chapter3 **/
				chapter3.add(paragraph3);
			}
			// Added whether or not the summary block finished, so chapter 3 always has at least
			// its title.
			reportPdf.add(chapter3);

			/**
			 * *********************************************************************************
			 * ******* Create the agent copy chapter.
			 ******************************************************************************/
			if (showFeatures) {

				Anchor anchor3 = new Anchor("Agent Copy", titleFont);
				// The agent copy is numbered 5 and, like chapter 1, appears only when showFeatures
				// is set.
				Chapter chapter4 = new Chapter(new Paragraph(anchor3), 5);
				addBreakupSection(chapter4);
				reportPdf.add(chapter4);
			}
			/** finally close report **/
			reportPdf.close();
			// True is returned only after close has completed, so true means every chapter was
			// written.
			return true;
		}

		catch (Exception e) {
			// Any failure, including a parse error in addBreakupSection, leads to false. The
			// partly written file stays on disk.
			e.printStackTrace();
			return false;
		}
		finally {
			try {
				// The isOpen check avoids closing a second time after the success path has already
				// closed the document. On failure, this close still finishes what was written.
				if (reportPdf != null && reportPdf.isOpen()) {
					reportPdf.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The stream is closed in its own try, so an error here is only logged and does not
			// replace the method's return value.
			if (reportStream != null) {
				try {
					reportStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Opens the named file from the app assets and decodes it. It returns null when the bytes are
	 * not a decodable image and throws IOException when the asset cannot be opened. The stream is
	 * closed in every case.
	 */
	private Bitmap decodeAsset(String name) throws IOException {
		InputStream in = getAssets().open(name);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}

	@Override
	public void onBackPressed() {
		// Ends this activity directly.
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds no items; returning true lets the menu be displayed.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Item ids 1, 2 and 3 are compared directly. Any other id goes to the superclass.
		int id = item.getItemId();
		boolean handled = true;

		if (id == 1) {
			sendEmail();
			Toast.makeText(this, "Mail is Selected",
					Toast.LENGTH_SHORT).show();
		} else if (id == 2) {
			// The toast text depends on whether saveAsPdf wrote the whole report to the current
			// filePath and fileName.
			Toast.makeText(this, saveAsPdf(filePath, fileName) ? "Save is Selected"
					: "Pdf could not be created", Toast.LENGTH_SHORT).show();
		} else if (id == 3) {
			// PlanFeature receives the same "bundle" extra this activity was started with.
			Intent intent = new Intent(ULPresActivity.this, PlanFeature.class);
			intent.putExtra("bundle", getIntent().getBundleExtra("bundle"));
			startActivity(intent);
			Toast.makeText(this, "Feature is Selected",
					Toast.LENGTH_SHORT).show();
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	/**
	 * Static access to the shared dialog slot, so helper classes can show or dismiss it without an
	 * instance.
	 */
	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public static void setProgressDialog(ProgressDialog progressDialog) {
		ULPresActivity.progressDialog = progressDialog;
	}

	/**
	 * Zeroes every static total that populateSummaryTable adds into. The fields are shared by all
	 * instances, so this has to run before a new set of rows is summed.
	 */
	public static void resetTotals() {
		// Covers the totals and maxima only. age and previewModels are reset by onCreate, not
		// here.
		ULPresActivity.maxAccidentalCover = 0;
		ULPresActivity.maxNormalCover = 0;
		ULPresActivity.totalPremium = 0;
		ULPresActivity.totalNetPremium = 0;
		ULPresActivity.totalTaxSaved = 0;
		ULPresActivity.totalReturn = 0;
		ULPresActivity.totalSumAssured = 0;
		ULPresActivity.totalBonus = 0;
		ULPresActivity.totalFab = 0;
		ULPresActivity.totalMaturity = 0;
		ULPresActivity.totalLoyalty = 0;
	}

	/**
	 * Loads asset "plan<planNo>.jpg"; for example, "814" loads "plan814.jpg". A missing or
	 * unreadable asset swallows the IOException and returns null, which then clears the image
	 * background.
	 */
	private Drawable loadPlanDrawable(String planNo) {
		Drawable drawable = null;
		try {
			InputStream in = getAssets().open("plan" + planNo + ".jpg");
			try {
				drawable = Drawable.createFromStream(in, null);
			} finally {
				in.close();
			}
		} catch (IOException e) {
		}
		return drawable;
	}

	/**
	 * The static accessors below take the activity as an argument so listener and task classes can
	 * read or set its private fields.
	 */
	public static void markReady(ULPresActivity presentActivity) {
		presentActivity.isReady = true;
	}

	public static boolean isReady(ULPresActivity presentActivity) {
		return presentActivity.isReady;

	}

	/**
	 * Stores the task that a helper class created, so getPdfTask can hand it back later.
	 */
	public static void setPdfTask(ULPresActivity presentActivity,
			UlPresPdfCreateTask pdfTask) {
		presentActivity.pdfTask = pdfTask;

	}

	public static UlPresPdfCreateTask getPdfTask(ULPresActivity presentActivity) {
		return presentActivity.pdfTask;

	}

	/**
	 * Lets a helper set the output directory and, in setFileName, the base name used by saveAsPdf
	 * and sendEmail.
	 */
	public static void setFilePath(ULPresActivity activity,
			String filePath) {

		activity.filePath = filePath;

	}

	public static void setFileName(ULPresActivity activity,
			String fileName) {
		activity.fileName = fileName;

	}

	/**
	 * Returns the directory currently set, which may still be null if nothing has set it yet.
	 */
	public static String getFilePath(ULPresActivity activity) {
		return activity.filePath;
	}

	public static String getFileName(ULPresActivity activity) {
		return activity.fileName;
	}

	/**
	 * Controls whether the next saveAsPdf adds the features and agent-copy chapters.
	 */
	public static void setShowFeatures(ULPresActivity activity,
			boolean b) {
		activity.showFeatures = b;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only when both the request code and the result code are 1. The returned data must
		// carry a "bundle" holding "filepath" and "filename". A new task is created each time,
		// because an AsyncTask instance can run execute only once.
		if (requestCode == 1) {
			if (resultCode == 1) {
				Bundle b = data.getBundleExtra("bundle");
				filePath = b.getString("filepath");
				fileName = b.getString("filename");
				pdfTask = new UlPresPdfCreateTask(this);
				pdfTask.setActivity(this);
				pdfTask.setFilePath(filePath);
				pdfTask.setFileName(fileName);
				pdfTask.execute();
			}
		}
	}

	/**
	 * Reads the license on every call and stores its name and mobile on the given activity. It
	 * returns {defaultContact, mobile}, or null when no license can be read.
	 */
	public static String[] getLicenseContact(ULPresActivity gtPresentationActivity) {
		String[] nameMobile = new String[2];
		LicenseReader licenser = new LicenseReader();
		License input = licenser.readLicense();
		if (input != null) {
			gtPresentationActivity.licenseName = input.getName();
			gtPresentationActivity.licenseMobile = input.getMobile();
			nameMobile[0] = defaultContact;
			nameMobile[1] = gtPresentationActivity.licenseMobile;
		} else {
			nameMobile = null;
		}
		return nameMobile;

	}

	/**
	 * Returns the static name set by the last onCreate, shared across instances.
	 */
	public static String getCustomerName() {
		return customerName;
	}

	
}
