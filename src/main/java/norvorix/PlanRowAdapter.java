/*
 * Adapter that draws each plan row from three arrays that Plan_Information supplies by position:
 * plan codes, plan names and image resource ids. The closed view and each drop-down entry are
 * built by the same row routine, so both look the same. Text colours are looked up from the
 * activity for each plan code.
 */
package norvorix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenviro.bimadeep.Plan_Information;
import com.ixtalix.tab_bimadeep.R;

public final class PlanRowAdapter extends ArrayAdapter {
    final Plan_Information information;

    /**
     * The strings array sets the item count for ArrayAdapter, but row content is read from
     * Plan_Information's arrays by position, so those arrays need at least as many entries.
     */
    public PlanRowAdapter(Plan_Information information, Context context, String[] strings) {
        super(context, R.layout.row, strings);
        this.information = information;
    }

    /**
     * Inflates a fresh row on each call without attaching it, because the adapter view adds the
     * row to the parent itself. The plan code at the position must parse as an integer, or
     * NumberFormatException is thrown before getRowColors runs. colors[0] tints the code and
     * colors[1] tints the name.
     */
    private View createRow(int position, ViewGroup parent) {
        View row = information.getLayoutInflater().inflate(R.layout.row, parent,
                false);
        TextView textView = (TextView) row.findViewById(R.id.plan_txt);
        int[] colors = information.getRowColors(Integer.parseInt(Plan_Information.getPlanCodes(information)
                [position]));
        textView.setText(Plan_Information.getPlanCodes(information)[position]);
        textView.setTextColor(colors[0]);
        TextView textView2 = (TextView) row.findViewById(R.id.planname);
        textView2.setText(Plan_Information.getPlanNames(information)[position]);
        textView2.setTextColor(colors[1]);
        ((ImageView) row.findViewById(R.id.image))
                .setImageResource(Plan_Information.getPlanImageIds(information)[position]);
        return row;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createRow(position, parent);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return createRow(position, parent);
    }
}
