/*
 * Renders MDUSearchedList's search results as rows built from the list_mdu layout. A row is
 * inflated only when no recycled view is offered. Its ten TextViews are looked up once and kept in
 * an MduViewHolder stored as the view's tag, and recycled rows take the holder back from the tag.
 * The records array given to the constructor only sets ArrayAdapter's item count. The text itself
 * comes from MDUSearchedList.getRecords, so the two must hold the same rows in the same order.
 */
package norvorix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.MDUSearchedList;
import com.ixtalix.tab_bimadeep.R;

/**
 * custom array adapter to display list items.
 */
public final class MduListAdapter extends ArrayAdapter {
    /**
     * Holds only the most recently inflated row; getView returns convertView, not this field.
     */
    View rowView;
    final MDUSearchedList searchList;

    public MduListAdapter(MDUSearchedList mduPlanList, Context context, String[] records) {
        super(context, R.layout.list_mdu, records);
        searchList = mduPlanList;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Every row is enabled, so any position can be clicked or selected.
        return true;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {

        MduViewHolder viewHolder;
        if (convertView == null) {
            // Passing false for attach lets the ListView add the row itself, while the parent
            // still supplies layout parameters.
            rowView = searchList.getLayoutInflater().inflate(R.layout.list_mdu, parent, false);
            viewHolder = new MduViewHolder();
            viewHolder.position = position;
            viewHolder.name = (TextView) rowView.findViewById(R.id.tvName);
            viewHolder.pno = (TextView) rowView.findViewById(R.id.tvPNO);
            viewHolder.term = (TextView) rowView.findViewById(R.id.tvTerm);
            viewHolder.ppt = (TextView) rowView.findViewById(R.id.tvPpt);
            viewHolder.fup = (TextView) rowView.findViewById(R.id.tvFup);
            viewHolder.mobile = (TextView) rowView.findViewById(R.id.tvMobile);
            viewHolder.sumAssured = (TextView) rowView.findViewById(R.id.tvSumAssured);
            viewHolder.mode = (TextView) rowView.findViewById(R.id.tvMode);
            viewHolder.premium = (TextView) rowView.findViewById(R.id.tvPremium);
            viewHolder.plan = (TextView) rowView.findViewById(R.id.tvPlan);
            convertView = rowView;
            convertView.setTag(viewHolder);
        }
        else {
            // A recycled row already carries its holder as the tag, so no findViewById calls are
            // repeated.
            viewHolder = (MduViewHolder) convertView.getTag();
        }

        // Each record is a String[] with at least 14 entries, since index 13 is read. The fields
        // used are 3 name, 4 mobile, 5 pno, 7 mode, 8 plan, 9 premium, 10 sum assured, 11 term, 12
        // ppt and 13 fup.
        viewHolder.name.setText(((String[]) MDUSearchedList.getRecords(searchList).get(position))[3]);
        viewHolder.pno.setText(((String[]) MDUSearchedList.getRecords(searchList).get(position))[5]);
        viewHolder.term.setText(((String[]) MDUSearchedList.getRecords(searchList).get(position))[11]);
        viewHolder.ppt.setText(((String[]) MDUSearchedList.getRecords(searchList).get(position))[12]);
        viewHolder.fup.setText(((String[]) MDUSearchedList.getRecords(searchList).get(position))[13]);
        viewHolder.mobile.setText(((String[]) MDUSearchedList.getRecords(searchList).get(position))[4]);
        viewHolder.plan.setText(((String[]) MDUSearchedList.getRecords(searchList).get(position))[8]);
        viewHolder.sumAssured.setText(((String[]) MDUSearchedList.getRecords(searchList).get(position))[10]);
        viewHolder.mode.setText(((String[]) MDUSearchedList.getRecords(searchList).get(position))[7]);
        viewHolder.premium.setText(((String[]) MDUSearchedList.getRecords(searchList).get(position))[9]);
        // A recycled holder may still carry an earlier row's position, so it is overwritten with
        // the current one.
        viewHolder.position = position;

        return convertView;
    }
}
