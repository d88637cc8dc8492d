/*
 * Submit handler for the Registration form. It copies the five fields into Registration's static
 * setters and checks them in a fixed order. It then either shows the message for the first failing
 * rule or starts a RegistrationTask that sends the values to the server. Because each check is an
 * else-if, only one message appears per tap.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.Registration;
import com.ixtalix.tab_bimadeep.R;

public final class RegistrationSubmitListener implements View.OnClickListener {
    final Registration registration;

    public RegistrationSubmitListener(Registration registration) {
        this.registration = registration;
    }

    @Override
    public final void onClick(View v) {
        EditText name = (EditText) registration.findViewById(R.id.ed_name);
        EditText address = (EditText) registration
                .findViewById(R.id.ed_address);
        EditText mobile = (EditText) registration
                .findViewById(R.id.ed_mobile);
        EditText branch = (EditText) registration
                .findViewById(R.id.ed_branch);
        EditText dealer = (EditText) registration
                .findViewById(R.id.ed_dealerNo);
        // Values are stored before validation, so even a rejected form leaves Registration's
        // static fields holding the latest entries, which RegistrationTask later reads.
        Registration.setCustomerName(name.getText()
                .toString());
        Registration.setAddress(address.getText()
                .toString());
        Registration.setDealerNo(dealer.getText()
                .toString());
        Registration.setBranch(branch.getText()
                .toString());
        Registration.setMobileNo(mobile.getText()
                .toString());
        // Checks run in this order: name, address, mobile, branch, dealer, and only the first
        // failure is reported. For example, name "A" with address "ab" stops at "Please Enter
        // Correct Address." even if every later field is empty.
        if (Registration.getCustomerName().equals("")) {
            Registration.showRegistrationMessage(registration,
                    "Please Enter Name.", registration);
        } else if (Registration.getAddress().equals("")) {
            Registration.showRegistrationMessage(
                    registration, "Please Enter Address.",
                    registration);
        } else if (Registration.getAddress().length() < 3) {
            // The address needs at least three characters: "ab" fails and "abc" passes.
            Registration.showRegistrationMessage(
                    registration,
                    "Please Enter Correct Address.",
                    registration);
        } else if (Registration.getMobileNo()
                .equals("")) {
            Registration.showRegistrationMessage(
                    registration,
                    "Please Enter Customer Mobile Number.",
                    registration);
        } else if (Registration.getMobileNo()
                .length() < 10) {
            // Length is counted in characters, so a 9-character mobile entry fails and 10 or more
            // pass; the dealer number below follows the same rule.
            Registration.showRegistrationMessage(
                    registration, "Wrong Customer Mobile Number.",
                    registration);
        } else if (Registration.getBranch()
                .equals("")) {
            Registration.showRegistrationMessage(registration,
                    "Please Enter Branch.", registration);
        } else if (Registration.getDealerNo()
                .equals("")) {
            Registration.showRegistrationMessage(
                    registration,
                    "Please Enter Dealer Mobile Number.",
                    registration);
        } else if (Registration.getDealerNo()
                .length() < 10) {
            Registration.showRegistrationMessage(registration,
                    "Invalid Dealer Mobile Number.", registration);
        } else {
            // A new task is created for each valid submit, because an AsyncTask instance can run
            // only once. setActiveRegistration must come before execute, since the task's
            // onPreExecute builds its progress dialog from activeRegistration.
            Registration.setListener(registration, new RegistrationTask(
                    registration));
            Registration.getListener(registration)
                    .setActiveRegistration(registration);
            Registration.getListener(registration)
                    .execute();
        }
    }
}
