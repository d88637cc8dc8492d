/*
 * Feeds an ExpandableListView with a two-level menu of strings. Groups come from a list. Each
 * group's children are the list stored in the map under that group object. Row views come from the
 * group and child layouts, with their text label set to the item. Ids are plain positions, and no
 * child can be selected.
 */
package norvorix;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.R;

import data_import.ViewInfo;

import java.util.List;
import java.util.Map;

public final class ExpandableMenuAdapter extends BaseExpandableListAdapter
        implements View.OnClickListener {

    final ViewInfo info;
    /**
     * Shared by both view methods and overwritten on every bind; it only ever holds the most
     * recently bound row's label.
     */
    TextView label;
    private Activity activity;
    private List groups;
    /**
     * Every group object must map to a List here; a missing key makes getChild and
     * getChildrenCount throw NullPointerException.
     */
    private Map children;

    public ExpandableMenuAdapter(ViewInfo viewInfo, Activity activity, List groups,
                                 Map children) {
        info = viewInfo;
        this.activity = activity;
        this.groups = groups;
        this.children = children;
    }

    public static void  init(){

    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return ((List) children.get(groups.get(groupPosition)))
                .get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition,
                                   boolean isLastChild, View convertView, ViewGroup parent) {
        String item = (String) getChild(groupPosition, childPosition);
        LayoutInflater inflater = activity.getLayoutInflater();

        // A recycled row is reused as is; only its label text is replaced.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.child, null);
        }
        label = (TextView) convertView.findViewById(R.id.info);
        label.setText(item);
        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return ((List) children.get(groups.get(groupPosition))).size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded,
                                   final View convertView, ViewGroup parent) {
        String parentItem = (String) getGroup(groupPosition);

        View groupView = convertView;
        if (convertView == null) {
            // Gets the inflater as a system service, while child rows use the activity's own
            // inflater; both inflate the same way.
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            groupView = inflater.inflate(R.layout.group, null);
        }

        label = (TextView) groupView.findViewById(R.id.listmenu);
        label.setText(parentItem);
        return groupView;

    }

    @Override
    public final boolean hasStableIds() {
        // Ids are positions, so they change when the lists change and are not stable.
        return false;
    }

    @Override
    public final boolean isChildSelectable(int arg0, int arg1) {
        // With no selectable children, child click events are not delivered to the list.
        return false;
    }

    @Override
    public final void onClick(View v) {
    }
}
