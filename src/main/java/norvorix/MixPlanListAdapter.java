/*
 * Array adapter for MixActivity's plan picker. It builds each row, in both the closed and
 * drop-down views, from MixActivity's parallel plan code, label and image arrays at the same
 * position.
 */
package norvorix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.MixActivity;
import com.ixtalix.tab_bimadeep.R;

public final class MixPlanListAdapter extends ArrayAdapter {
	final MixActivity activity;

	public MixPlanListAdapter(MixActivity mixActivity, Context context,
			String[] planData) {
		super(context, R.layout.row, planData);
		activity = mixActivity;
	}
	
	/**
	 * Inflates a new row on every call and ignores convertView. The plan code is parsed as an
	 * integer to look up its colour pair: the first colour is for the code text and the second for
	 * the name.
	 */
	private View buildRow(final int position, ViewGroup parent) {
		final View row = activity.getLayoutInflater().inflate(R.layout.row, parent,
				false);

		final TextView planCodeText = (TextView) row.findViewById(R.id.plan_txt);
		// A code that is not a decimal integer throws NumberFormatException here.
		final int planColors[] = activity.getPlanColors(Integer.parseInt(MixActivity
				.getPlanCodes(activity)[position]));
		planCodeText.setText(MixActivity.getPlanCodes(activity)[position]);
		planCodeText.setTextColor(planColors[0]);

		final TextView planNameText = (TextView) row.findViewById(R.id.planname);
		planNameText.setText(MixActivity.getPlanLabels(activity)[position]);
		planNameText.setTextColor(planColors[1]);

		final ImageView planImage = (ImageView) row.findViewById(R.id.image);
		planImage.setImageResource(MixActivity.getPlanImages(activity)[position]);
		return row;
	}

	@Override
	public final View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		return buildRow(position, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return buildRow(position, parent);
	}
}
