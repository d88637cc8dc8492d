/*
 * Renders one list row per String[] record of a premium report: name, policy number, mode, plan,
 * term, the data[10] value under an "SA" label, data[13] and a premium. The ArrayAdapter list
 * objects sets the row count while rows supplies the data at the same position, so both lists must
 * line up. The title sets one mode flag, and only Premium Due mode adds tax to the premium. Each
 * row's top layout gets a RowClickListener that reads rows, title, context and reportActivity from
 * this adapter.
 */
package norvorix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.MainActivity;
import com.ixtalix.tab_bimadeep.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import reports.PremiumDueReportMain;

public final class PremiumDueAdapter extends ArrayAdapter {
	
	/**
	 * @param title : this may be Outstanding Details / Premium Due / Lapsed Policies
	 */
	public PremiumDueAdapter(Context context, List _rows, List objects, PremiumDueReportMain reportActivity, String title) {
		super(context, 0, objects);
		this.title = title;
		this.rows = _rows;
		this.context = context;
		this.reportActivity = reportActivity;
		// Titles other than these three set no flag, and their rows are shown without tax.
		if (title.equals("Outstanding Details")) {
			this.outstandingMode = true;
		} else if (title.equals("Premium Due")) {
			this.premiumDueMode = true;
		} else if (title.equals("Lapsed Policies")) {
			this.lapsedMode = true;
		}
	}

	
	@Override
	public final View getView(int position, View row, ViewGroup parent) {
		// Reuses a recycled row when one is given; the click listener is replaced on every call so
		// it carries the current position.
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.premium_due_list_row, null);

		calendar = GregorianCalendar.getInstance();

		LinearLayout upperLayout = (LinearLayout) row.findViewById(R.id.layoutTop);
		upperLayout.setOnClickListener(new RowClickListener(this, position));

		String data[] = (String[]) rows.get(position);
		
		TextView tvName = (TextView) row.findViewById(R.id.tvName);
		TextView tvPolicyNo = (TextView) row.findViewById(R.id.tvPolicyNo);
		TextView tvMode = (TextView) row.findViewById(R.id.tvMode);
		TextView tvDoc = (TextView) row.findViewById(R.id.tvDOC);
		TextView tvFup = (TextView) row.findViewById(R.id.tvFup);
		TextView tvPremium = (TextView) row.findViewById(R.id.tvPremium);
		TextView tvPlan = (TextView) row.findViewById(R.id.tvPlan);
		TextView tvTerm = (TextView) row.findViewById(R.id.tvTerm);
		TextView tvDOCLabel = (TextView) row.findViewById(R.id.tvDOCLabel);
		
		tvDOCLabel.setText("SA");
		
		int premium = 0;
		
		try {
			// Commas are stripped and the value truncated to int, so "12,345.60" becomes 12345; a
			// bad value is printed and leaves 0.
			premium = (int) Float.parseFloat(data[9].replaceAll(",", ""));
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Adds the applicable tax to the premium of policies that are due
		if (premiumDueMode) {
			// data[6] and data[13] must be day/month/year text; this block is outside the try, so
			// a bad date throws out of getView.
			String[] date_first = data[6].split("/");
			String[] date_second = data[13].split("/");

			calendar.set(Integer.parseInt( date_first[2] ), Integer.parseInt( date_first[1] ) - 1, Integer.parseInt( date_first[0] ));
			// Compares data[6] plus one year with data[13]. Both set calls keep the current time
			// of day, so only the dates decide.
			calendar.add(Calendar.YEAR, 1);
			long date_1 = calendar.getTimeInMillis();

			calendar.set(Integer.parseInt( date_second[2] ), Integer.parseInt( date_second[1] ) - 1, Integer.parseInt( date_second[0] ));
			long firstUpToDate = calendar.getTimeInMillis();

			// Plans in pc_array get 3.75% while data[6] plus a year is after data[13], and 1.875%
			// otherwise; sc_array plans get 15%. A premium of 10000 becomes 10375, 10188 or 11500.
			if (MainActivity.pc_array.contains( data[8] )) {
				if (date_1 > firstUpToDate) {
					premium = (int) Math.round(premium + (premium * 3.75 / 100.0 ));
				} else {
					premium = (int) Math.round(premium + (premium * 1.875 / 100.0 ));
				}
			} else if (MainActivity.sc_array.contains( data[8] )) {
				premium = (int) Math.round(premium + (premium * 15.0 / 100.0 ));
			}
		}
		
		String mode = ((String[]) rows.get(position))[7];
		
		// Only the first letter matters; modes starting with any other letter are shown as given.
		if ( mode.equals("Y") || mode.startsWith("Y") ) {
			mode= "YLY";
		} else if ( mode.equals("H") || mode.startsWith("H") ) {
			mode= "HLY";
		} else if ( mode.equals("Q") || mode.startsWith("Q") ) {
			mode= "QLY";
		} else if ( mode.equals("M") || mode.startsWith("M") ) {
			mode= "MLY";
		} else if ( mode.equals("S") || mode.startsWith("S") ) {
			mode= "SGL";
		}
		
		tvName.setText( ((String[]) rows.get(position))[3] );
		tvPolicyNo.setText( ((String[]) rows.get(position))[5] );
		
		tvMode.setText( mode ); 
		tvDoc.setText( ((String[]) rows.get(position))[10] );
		
		tvFup.setText( ((String[]) rows.get(position))[13] );
		
		if (premium == 0) {
			tvPremium.setText( premium + "" );
		} else {
			tvPremium.setText( premium + "" );
		}
		
		tvPlan.setText( ((String[]) rows.get(position))[8] );
		tvTerm.setText( ((String[]) rows.get(position))[11] );
		
		return row;
	}


	/**
	 * Package-private so RowClickListener can read them.
	 */
	List rows;
	String title;
	Context context;
	PremiumDueReportMain reportActivity;
	private Calendar calendar;
	private boolean outstandingMode, premiumDueMode, lapsedMode;

}
