package norvorix;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.R;

import java.util.ArrayList;

/**
 * Grid adapter that pairs each name with the drawable resource id at the same index. icons must be
 * at least as long as names.
 */
public final class NameIconAdapter extends BaseAdapter
{

    private ArrayList names;
    private ArrayList icons;
    private Activity activity;

    public NameIconAdapter(Activity activity1, ArrayList arraylist, ArrayList arraylist1)
    {
        names = arraylist;
        icons = arraylist1;
        activity = activity1;
    }

    public final String getNameAt(int i)
    {
        return (String)names.get(i);
    }

    @Override
    public final int getCount()
    {
        return names.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return getNameAt(i);
    }

    /**
     * Every item reports id 0, so ids cannot tell items apart.
     */
    @Override
    public final long getItemId(int i)
    {
        return 0L;
    }

    /**
     * Rows are recycled through the holder kept in the view tag. A row is inflated only when no
     * view is passed in.
     */
    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        LayoutInflater layoutinflater = activity.getLayoutInflater();
        GridRowHolder2 gridrowholder2;
        if(view == null)
        {
            gridrowholder2 = new GridRowHolder2();
            view = layoutinflater.inflate(R.layout.gridview_row_tracker, null);
            gridrowholder2.label = (TextView)view.findViewById(R.id.textView1);
            gridrowholder2.icon = (ImageView)view.findViewById(R.id.imageView1);
            view.setTag(gridrowholder2);
        } else
        {
            gridrowholder2 = (GridRowHolder2)view.getTag();
        }
        gridrowholder2.label.setText((CharSequence)names.get(i));
        gridrowholder2.icon.setImageResource(((Integer)icons.get(i)).intValue());
        return view;
    }
}
