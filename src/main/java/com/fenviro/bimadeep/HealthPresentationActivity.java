/*
 * Renders a premium summary for the health plan from values the caller passes in: a serialized
 * BIMData under "bim" and premium strings, both inside a Bundle stored under the intent extra
 * "bundle". The Yearly and Half-Yearly rows are filled or shown as N/A depending on the mode held
 * in BIMData. The share, commission and back buttons go to listener objects that read this
 * screen's state through the static getExtras and getBimData accessors.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.R;

import bellatra.BIMData;

import norvorix.EmailShareListener;
import norvorix.OpenCommissionListener;
import norvorix.PresentationCloseListener;
import norvorix.SmsShareListener;

public class HealthPresentationActivity extends Activity {

	private Bundle extras;
	private BIMData bim;

	public static Bundle getExtras(HealthPresentationActivity act) {
		return act.extras;
	}

	public static BIMData getBimData(HealthPresentationActivity act) {
		return act.bim;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_presentation);

		// The intent must carry this bundle and the bundle must hold "bim"; without either, the
		// next lines dereference null and onCreate fails.
		extras = getIntent().getBundleExtra("bundle");

		bim = (BIMData) extras.getSerializable("bim");

		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new PresentationCloseListener(this));

		final TextView tv_plan = (TextView) findViewById(R.id.plan_txtV);
		tv_plan.setText("Jeevan Arogya-904");

		final TextView tv_name = (TextView) findViewById(R.id.name_txtV);
		tv_name.setText(bim.getName());

		final TextView tv_age = (TextView) findViewById(R.id.age_txtV);
		tv_age.setText(bim.getAge() + "");

		final TextView tv_sa = (TextView) findViewById(R.id.tvhcb);
		tv_sa.setText(bim.getHCB() + "");
		
		final TextView tv_pen = (TextView) findViewById(R.id.sum_txtV);
		// The sum field shows HCB times 100, so an HCB of 1000 is displayed as 100000.
		tv_pen.setText((bim.getHCB()) * 100 + "");


		final TextView tv_pre = (TextView) findViewById(R.id.headerPI);
		tv_pre.setText("Premium");

		TextView tv_lic_pre = (TextView) findViewById(R.id.tvyearlyPI);
		// Mode is matched exactly and case-sensitively: "Yearly" here but "HALF YEARLY" below,
		// with "All" filling both rows. Any other value, such as "Quarterly", leaves both rows as
		// N/A.
		if (bim.getMode().equals("Yearly") || bim.getMode().equals("All")) {
			// this is must for All or for Yearly

			tv_lic_pre.setText(extras.getString("tp") + " [" + extras.getString("pre") +" + "+extras.getString("tax")+ "]");
			
		} else {
			tv_lic_pre.setText("N/A");
		}

		TextView tv_lic_pre_hy = (TextView) findViewById(R.id.tvhalfyearly);
		if (bim.getMode().equals("HALF YEARLY") || bim.getMode().equals("All")) {
			// this is must for All or for Half-Yearly

			tv_lic_pre_hy.setText(extras.getString("tpH") + " [" + extras.getString("preH") +" + "+extras.getString("taxH")+ "]");
			
		} else {
			tv_lic_pre_hy.setText("N/A");
		}

		TextView slogan = (TextView) findViewById(R.id.tv_info);
		String info = extras.getString("info");
		// getBoolean yields false when "b" is absent, so the slogan keeps its layout text unless
		// the caller sets this flag.
		boolean check_slogan = extras.getBoolean("b");

		if (check_slogan) {
			slogan.setText("Premium for " + info);
		}

		Button com_button = (Button) findViewById(R.id.com_button);
		com_button.setOnClickListener(new OpenCommissionListener(this));

		Button sms_button = (Button) findViewById(R.id.sms_button);
		sms_button.setOnClickListener(new SmsShareListener(this));

		Button call_button = (Button) findViewById(R.id.call_button);
		call_button.setOnClickListener(new EmailShareListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

}
