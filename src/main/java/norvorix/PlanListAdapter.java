/*
 * Supplies plan rows for both the closed view and the dropdown of a list widget. Each row is
 * inflated anew and filled from MainActivity's parallel arrays of plan codes, labels and images at
 * the same position, with text colours chosen from the plan code.
 */
package norvorix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.MainActivity;
import com.ixtalix.tab_bimadeep.R;

public final class PlanListAdapter extends ArrayAdapter {
    final MainActivity activity;

    public PlanListAdapter(MainActivity activity, Context context, String[] strings) {
        super(context, R.layout.row, strings);
        this.activity = activity;
    }

    /**
     * The passed-in view is not reused, so every call inflates a fresh row from R.layout.row.
     */
    private View buildRowView(int position, ViewGroup viewGroup) {
        LayoutInflater inflater = this.activity.getLayoutInflater();
        View convertView = inflater.inflate(R.layout.row, viewGroup, false);
        TextView one = convertView.findViewById(R.id.plan_txt);
        // Each plan code must parse as an integer or parseInt throws NumberFormatException; the
        // returned array's first entry colours the code and its second colours the name.
        int[] planColor = this.activity.getPlanColors(Integer.parseInt(MainActivity.getPlanCodes(this.activity)[position]));
        one.setText(MainActivity.getPlanCodes(this.activity)[position]);
        one.setTextColor(planColor[0]);
        TextView two = convertView.findViewById(R.id.planname);
        two.setText(MainActivity.getPlanLabels(this.activity)[position]);
        two.setTextColor(planColor[1]);
        ImageView three = convertView.findViewById(R.id.image);
        three.setImageResource(MainActivity.getPlanImages(this.activity)[position]);
        return convertView;
    }

    /**
     * Dropdown entries and the selected view share the same row builder, so they look identical.
     */
    @Override
    public final View getDropDownView(int position, View view, ViewGroup viewGroup) {
        return buildRowView(position, viewGroup);
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        return buildRowView(position, viewGroup);
    }
}
