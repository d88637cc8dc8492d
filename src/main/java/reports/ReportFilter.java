/*
 * Edits the report's filter settings on a separate screen. onCreate takes a ReportFilterModel from
 * the launching bundle under "rfm" and copies its premium-mode checkboxes, range choice, range
 * bounds and sort choice into the widgets. It then attaches listener objects from another package,
 * which reach the widgets and three working strings through static accessors that each take the
 * instance explicitly. PremiumDueReportMain expects the result under request code 2, as a bundle
 * named "bundle" holding a new "rfm" model.
 */
package reports;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.ixtalix.tab_bimadeep.R;

import norvorix.PremiumFilterListener;
import norvorix.IssueDateFilterListener;
import norvorix.NextPremFilterListener;
import norvorix.ClientNameFilterListener;
import norvorix.PremRangeToggleListener;
import norvorix.SumAssuredToggleListener;
import norvorix.FilterResetListener;
import norvorix.ApplyFilterListener;

import util.ReportFilterModel;

public class ReportFilter extends Activity {
	/**
	 * Model received from the caller; its values seed the widgets and the sort field in onCreate.
	 */
	private ReportFilterModel filterModel;

	private CheckBox yearlyCheck;
	private CheckBox halfYearlyCheck;
	private CheckBox quarterlyCheck;
	private CheckBox monthlyCheck;
	private CheckBox singlePremiumCheck;

	private RadioButton premRangeRadio;
	private RadioButton saRangeRadio;

	private RadioButton sortNameRadio;
	private RadioButton sortFupRadio;
	private RadioButton sortDocRadio;
	private RadioButton sortPremRadio;

	/**
	 * Working strings that the listeners read and replace through the static getters and setters;
	 * extraFilter and secondaryFilter start empty, while onCreate overwrites sortField with the
	 * model's sort order.
	 */
	private String extraFilter = "";
	private String sortField = "";
	private String secondaryFilter = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_filter);

		// Both the "bundle" extra and its "rfm" entry must be present, because the model is used
		// straight away.
		Bundle b = getIntent().getBundleExtra("bundle");
		filterModel = (ReportFilterModel) b.getSerializable("rfm");
		sortField = filterModel.getSortOrder();

		yearlyCheck = (CheckBox) findViewById(R.id.cbYLY);
		halfYearlyCheck = (CheckBox) findViewById(R.id.cbHLY);
		quarterlyCheck = (CheckBox) findViewById(R.id.cbQLY);
		monthlyCheck = (CheckBox) findViewById(R.id.cbMLY);
		singlePremiumCheck = (CheckBox) findViewById(R.id.cbSGL);

		premRangeRadio = (RadioButton) findViewById(R.id.rbtnPremRange);
		saRangeRadio = (RadioButton) findViewById(R.id.rbtnSARange);

		sortNameRadio = (RadioButton) findViewById(R.id.rbtnName);
		sortFupRadio = (RadioButton) findViewById(R.id.rbtnFUP);
		sortDocRadio = (RadioButton) findViewById(R.id.rbtnDOC);
		sortPremRadio = (RadioButton) findViewById(R.id.rbtnPremium);

		// State is restored before any listener is attached, so these setChecked calls trigger no
		// filter listener callbacks.
		yearlyCheck.setChecked(filterModel.isYLY());
		halfYearlyCheck.setChecked(filterModel.isHLY());
		quarterlyCheck.setChecked(filterModel.isQLY());
		monthlyCheck.setChecked(filterModel.isMLY());
		singlePremiumCheck.setChecked(filterModel.isSLY());

		premRangeRadio.setChecked(filterModel.isFilterPrem());
		saRangeRadio.setChecked(filterModel.isFilterSA());

		// Bounds are written back only for the range that is active; the other pair of fields
		// keeps its layout default.
		if (filterModel.isFilterPrem()) {
			EditText fromEdit = (EditText) findViewById(R.id.etPremFrom);
			EditText toEdit = (EditText) findViewById(R.id.etPremTo);

			fromEdit.setText(filterModel.getPremMin());
			toEdit.setText(filterModel.getPremMax());
		}

		if (filterModel.isFilterSA()) {
			EditText fromEdit = (EditText) findViewById(R.id.etSAFrom);
			EditText toEdit = (EditText) findViewById(R.id.etSATo);

			fromEdit.setText(filterModel.getSaMin());
			toEdit.setText(filterModel.getSaMax());
		}

		// The four sort radios mirror the model's flags; like the widgets above, they are set
		// before their listeners exist.
		sortNameRadio.setChecked(filterModel.isSortName());
		sortFupRadio.setChecked(filterModel.isSortFUP());
		sortDocRadio.setChecked(filterModel.isSortDOC());
		sortPremRadio.setChecked(filterModel.isSortPrem());

		sortPremRadio.setOnCheckedChangeListener(new PremiumFilterListener(this));
		sortDocRadio.setOnCheckedChangeListener(new IssueDateFilterListener(this));
		sortFupRadio.setOnCheckedChangeListener(new NextPremFilterListener(this));
		sortNameRadio.setOnCheckedChangeListener(new ClientNameFilterListener( this));

		// findViewById returns the same widgets filled above, so the toggle and reset listeners
		// act on the fields that show the restored bounds.
		EditText etPremMin = (EditText) findViewById(R.id.etPremFrom);
		EditText etPremMax = (EditText) findViewById(R.id.etPremTo);
		EditText etSAMin = (EditText) findViewById(R.id.etSAFrom);
		EditText etSAMax = (EditText) findViewById(R.id.etSATo);

		// Each range toggle is handed both pairs of bound fields, not only its own pair.
		premRangeRadio.setOnCheckedChangeListener(new PremRangeToggleListener(this, etPremMin, etPremMax, etSAMin, etSAMax));
		saRangeRadio.setOnCheckedChangeListener(new SumAssuredToggleListener(this, etPremMin, etPremMax, etSAMin, etSAMax));

		// The reset button gets the same four fields as the toggles.
		Button btnCF = (Button) findViewById(R.id.btnCF);
		btnCF.setOnClickListener(new FilterResetListener(this, etPremMin,
				etPremMax, etSAMin, etSAMax));

		Button btnDone = (Button) findViewById(R.id.btnDone);
		// Done hands control to ApplyFilterListener, which receives only this activity and so
		// works through the static accessors below.
		btnDone.setOnClickListener(new ApplyFilterListener(this));
	}

	/**
	 * These static accessors expose the private widgets and strings to the listener classes; the
	 * widgets they return are the live views.
	 */
	public static CheckBox getYearlyButton(ReportFilter instance) {
		return instance.yearlyCheck;
	}

	public static CheckBox getHalfYearlyButton(ReportFilter instance) {
		return instance.halfYearlyCheck;
	}

	public static CheckBox getQuarterlyButton(ReportFilter instance) {
		return instance.quarterlyCheck;
	}

	public static CheckBox getMonthlyButton(ReportFilter instance) {
		return instance.monthlyCheck;
	}

	public static CheckBox getSingleButton(ReportFilter instance) {
		return instance.singlePremiumCheck;
	}

	public static RadioButton getFilterPremButton(ReportFilter instance) {
		return instance.premRangeRadio;
	}

	public static RadioButton getFilterSaButton(ReportFilter instance) {
		return instance.saRangeRadio;
	}

	public static RadioButton getSortNameButton(ReportFilter instance) {
		return instance.sortNameRadio;
	}

	public static RadioButton getSortFupButton(ReportFilter instance) {
		return instance.sortFupRadio;
	}

	public static RadioButton getSortDocButton(ReportFilter instance) {
		return instance.sortDocRadio;
	}

	public static RadioButton getSortPremButton(ReportFilter instance) {
		return instance.sortPremRadio;
	}

	public static String getExtraFilter(ReportFilter instance) {
		return instance.extraFilter;
	}

	public static void setExtraFilter(ReportFilter instance, String extraFilter) {
		instance.extraFilter = extraFilter;
	}

	public static ReportFilterModel getFilterModel(ReportFilter instance) {
		return instance.filterModel;
	}

	/**
	 * getFilter and setFilter work on secondaryFilter; like the other setters, setFilter replaces
	 * the stored string outright.
	 */
	public static String getFilter(ReportFilter instance) {
		return instance.secondaryFilter;
	}

	public static void setFilter(ReportFilter instance,
			String secondaryFilter) {
		instance.secondaryFilter = secondaryFilter;
	}

	public static String getSortField(ReportFilter instance) {
		return instance.sortField;
	}

	public static void setSortField(ReportFilter instance, String sortField) {
		instance.sortField = sortField;
	}
}
