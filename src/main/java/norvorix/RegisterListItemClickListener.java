/*
 * Menu handler for the Register_list screen. It reads the name of the tapped row from the screen's
 * adapter by position. It then opens registration, mobile transfer or contact, or shows the exit
 * dialog for "Exit".
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixtalix.tab_bimadeep.ContactUsActivity;
import com.ixtalix.tab_bimadeep.Mobile_Transfer;
import com.ixtalix.tab_bimadeep.RegistActivity;
import com.ixtalix.tab_bimadeep.Register_list;

public final class RegisterListItemClickListener implements AdapterView.OnItemClickListener {
    final com.ixtalix.tab_bimadeep.Register_list registerList;

    public RegisterListItemClickListener(Register_list registerList) {

        this.registerList = registerList;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        String item = Register_list.getAdapter(this.registerList).getNameAt(i);
        // Names are compared exactly and case-sensitively, so a row with any other name does
        // nothing.
        if (item.equals("New User")) {
            Intent intent = new Intent(this.registerList.getBaseContext(), RegistActivity.class);
            // Clear-top brings an existing RegistActivity to the front and closes those above it,
            // instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.registerList.startActivity(intent);
        } else if (item.equals("Mobile Transfer")) {
            this.registerList.startActivity(new Intent(this.registerList.getBaseContext(), Mobile_Transfer.class));
        } else if (item.equals("Contact Us")) {
            this.registerList.startActivity(new Intent(this.registerList.getBaseContext(), ContactUsActivity.class));
        } else if (item.equals("Exit")) {
            Register_list.openExitDialog(this.registerList);
        }
    }
}
