/*
 * Cursor adapter that feeds a filterable policy search list from an MDUActivity. Each row inflates
 * item_list_policysearch and shows cursor column 2 in blue, column 3 after "Family Head : " and
 * column 1 after "Policy No.: ". When filtering, a FilterQueryProvider set on the adapter takes
 * precedence over the built-in query. Otherwise the typed text is sent to findPoliciesByPolicyNo
 * or searchClientsByName in PolicyDataSource.
 */
package norvorix;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.MDUActivity;
import com.ixtalix.tab_bimadeep.R;

//Javadoc:
//@visualClassType- class
//@componentName- policySearchAdapter
//@package- norvorix
//@task- to show policies on the basis of policy holder's name or number


public final class PolicySearchAdapter extends CursorAdapter implements Filterable {

    final MDUActivity activity;

    public PolicySearchAdapter(MDUActivity activity, Context context, Cursor c) {
        super(context, c);

        this.activity = activity;
    }

    @Override
    public final void bindView(View v, Context context, Cursor c) {
        TextView tv = (TextView) v.findViewById(R.id.text1);
        TextView tv2 = (TextView) v.findViewById(R.id.text2);
        TextView tv3 = (TextView) v.findViewById(R.id.text3);

        // Column indexes are fixed: 1 is the policy number, 2 the name and 3 the family head. Any
        // cursor given to this adapter must keep that order.
        String name = (c.getString(2));

        String fh = (c.getString(3));

        String pno = (c.getString(1));

        String[] all = {name, fh, pno};

        tv.setTextColor(Color.BLUE);
        tv.setText(all[0]);
        tv2.setText("Family Head : " + all[1]);
        tv3.setText("Policy No.: " + all[2]);
    }

    @Override
    public final View newView(Context context, Cursor c, ViewGroup parent) {
        View v = activity.getLayoutInflater().inflate(R.layout.item_list_policysearch, parent, false);
        bindView(v, context, c);
        return v;
    }

    @Override
    public final Cursor runQueryOnBackgroundThread(CharSequence constraint) {

        if (getFilterQueryProvider() != null) {
            return getFilterQueryProvider().runQuery(constraint);
        }

        Cursor mCursor = null;

        String str = "";
        // A null constraint is treated as empty text. That text does not parse as a number, so it
        // goes to the name search.
        if (constraint != null)
            str = constraint.toString();

        // a numeric query searches by policy number, anything else by name
        boolean isValid = true;
        long num = 0;
        try {
            // Parsing is strict. "123" searches number 123, but " 123", "12a" or a value beyond
            // the long range throw and fall back to a name search, while a signed value such as
            // "-5" still parses.
            num = Long.parseLong(str);

        } catch (Exception e) {
            isValid = false;
        }


        if (isValid == true) {
            // The returned helper is ignored; both searches go through PolicyDataSource's static
            // methods.
            MDUActivity.getDatabaseHelper(activity);
            mCursor = PolicyDataSource.findPoliciesByPolicyNo(num);
        } else {
            MDUActivity.getDatabaseHelper(activity);
            mCursor = PolicyDataSource.searchClientsByName(str);
        }

        return mCursor;
    }
}
