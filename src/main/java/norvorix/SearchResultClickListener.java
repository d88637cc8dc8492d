package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixtalix.tab_bimadeep.MDUFinalActivity;
import com.ixtalix.tab_bimadeep.MDUSearchedList;

//Javadoc:
//@visualClassType- class
//@componentName- searchResultClickListener
//@package- norvorix
//@task- to pass the picked policy's details to the form when a policy is picked from the searched list

public final class SearchResultClickListener implements AdapterView.OnItemClickListener{

    final MDUSearchedList list;

    public SearchResultClickListener(MDUSearchedList list) {

        this.list = list;
    }


    @Override
    public final void onItemClick(AdapterView parent, View view, int pos, long id) {

        Intent i = new Intent(list, MDUFinalActivity.class);
        MDUSearchedList.setSelectedView(list, view);
        Bundle b = new Bundle();
        // Each record at pos must be a String[]. SaveFormClickListener later overwrites its
        // entries and sends it back.
        b.putStringArray("value", (String[]) MDUSearchedList.getRecords(list).get(pos));
        // The position travels as text and returns under "pos" with the edited record; request
        // code 1 marks this launch.
        b.putString("pos", new StringBuilder().append(pos).toString());
        i.putExtra("bundle", b);
        list.startActivityForResult(i, 1);
    }
}
