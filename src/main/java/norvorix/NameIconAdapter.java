/*
 * Feeds a grid or list whose rows each show a name and an icon, both taken from two parallel lists
 * at the same index. getCount follows the names list, so the icons list needs at least as many
 * entries. Rows are recycled, with a NameIconRowHolder kept as each view's tag.
 */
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

public final class NameIconAdapter extends BaseAdapter
{

    private ArrayList names;
    /**
     * Holds Integer drawable resource ids. getView casts and unboxes each one, so every element
     * must be an Integer.
     */
    private ArrayList icons;
    private Activity activity;

    public NameIconAdapter(Activity activity, ArrayList names, ArrayList icons)
    {
        this.names = names;
        this.icons = icons;
        this.activity = activity;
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

    @Override
    public final long getItemId(int i)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        LayoutInflater inflater = activity.getLayoutInflater();
        NameIconRowHolder holder;
        if(view == null)
        {
            holder = new NameIconRowHolder();
            // Inflated without a parent, so layout params from the row layout's root element are
            // not applied.
            view = inflater.inflate(R.layout.gridview_row_tracker, null);
            holder.label = (TextView)view.findViewById(R.id.textView1);
            holder.icon = (ImageView)view.findViewById(R.id.imageView1);
            view.setTag(holder);
        } else
        {
            // A recycled view already carries its holder, so the child views are not looked up
            // again.
            holder = (NameIconRowHolder)view.getTag();
        }
        holder.label.setText((CharSequence)names.get(i));
        holder.icon.setImageResource(((Integer)icons.get(i)).intValue());
        return view;
    }
}
