/*
 * Routes taps on the Register_list menu by the title of the tapped entry: one title opens
 * Registration, another asks Register_list to send a usage report.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenviro.bimadeep.Register_list;
import com.fenviro.bimadeep.Registration;

public final class RegisterItemClickListener implements AdapterView.OnItemClickListener {
    final Register_list registerList;

    public RegisterItemClickListener(Register_list register_list) {
        this.registerList = register_list;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Titles are compared with exact, case-sensitive equals, so renaming an entry in the
        // adapter stops its action without any error; an unmatched title does nothing.
        String str = Register_list.getAdapter(registerList).getTitle(position);
        if (str.equals("New User")) {
            Intent i = new Intent(registerList.getBaseContext(),
                    Registration.class);
            registerList.startActivity(i);
        } else if (str.equals("Transfer(Mobile Format)")) {
            registerList.sendUsageReport();
        } else if (str.equals("Mobile Transfer")) {
        }
    }
}
