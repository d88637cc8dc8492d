/*
 * Handles a pick in the relation list. For Spouse, Children or Parents it builds the list of
 * allowed ages, prepares a MemberEntry with the relation set, and opens the activity's add-member
 * dialog before closing this one. Spouse is offered only while getInsuredMembers is empty.
 * Children and parents get the primary value as sum assured and no dab. Any other selection does
 * nothing and leaves this dialog open.
 */
package norvorix;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixtalix.tab_bimadeep.P904_Activity;

public final class RelationTypeItemClickListener implements AdapterView.OnItemClickListener {
    final P904_Activity activity;
    private final ListView listView;
    private final Dialog dialog;

    public RelationTypeItemClickListener(P904_Activity activity, ListView listView, Dialog dialog) {
        super();
        this.activity = activity;
        this.listView = listView;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int pos, long id) {
        // The list items must be Strings, since this cast would throw on anything else.
        String selection = (String) this.listView.getItemAtPosition(pos);
        if (selection.equals("Spouse")) {
            // The same list that this empty check reads is the one handed to the add-member dialog
            // below.
            if (P904_Activity.getInsuredMembers(this.activity).size() == 0) {
                // Selectable spouse ages 18 to 65
                String[] ageRange = new String[48];
                // The array length must equal the number of ages, 65 - 18 + 1 = 48; if the bounds
                // change without the length, the loop runs past the array and throws.
                int currentAge = 18;
                int idx = 0;
                while (currentAge <= 65) {
                    ageRange[idx] = String.valueOf(currentAge);
                    currentAge++;
                    idx++;
                }

                // Both values are narrowed to int before they are passed to the dialog.
                int sumAssured = (int) P904_Activity.getSumAssuredValue(this.activity);
                int dab = (int) P904_Activity.getDabValue(this.activity);
                MemberEntry member = new MemberEntry();
                member.relation = "Spouse";
                member.spouse = true;
                // Gender is compared case-sensitively to "MALE", so any other text counts as not
                // male.
                boolean isMale = P904_Activity.getPlanModel(this.activity).getGender().equals("MALE");
                // Only the spouse path passes true, a dab value and the gender flag; the child and
                // parent paths pass false, 0 and null.
                P904_Activity.showAddMemberDialog(this.activity, ageRange, sumAssured, dab, true,
                        member, "Add Spouse", P904_Activity.getInsuredMembers(this.activity), Boolean.valueOf(isMale));
                this.dialog.dismiss();
            } else {
                // This dialog is closed before the alert, so the alert is not stacked over it.
                this.dialog.dismiss();
                this.activity.showAlert("Spouse is Already Added.");
            }
        } else if (selection.equals("Children")) {
            // Selectable child ages 0 to 25
            String[] ageRange = new String[26];
            // 0 to 25 inclusive is 26 values, matching the array length.
            int currentAge = 0;
            int idx = 0;
            while (currentAge <= 25) {
                ageRange[idx] = String.valueOf(currentAge);
                currentAge++;
                idx++;
            }

            int sumAssured = P904_Activity.getPrimaryValue(this.activity);
            MemberEntry member = new MemberEntry();
            member.relation = "Child";
            // The child flag sends this entry down the no-rider branch of
            // PlanConfirmClickListener.
            member.child = true;
            P904_Activity.showAddMemberDialog(this.activity, ageRange, sumAssured, 0, false, member,
                    "Add Children", P904_Activity.getSpouseMembers(this.activity), null);
            this.dialog.dismiss();
        } else if (selection.equals("Parents")) {
            // Selectable parent ages 18 to 75
            String[] ageRange = new String[58];
            // 75 - 18 + 1 = 58 ages, matching the array length.
            int currentAge = 18;
            int idx = 0;
            while (currentAge <= 75) {
                ageRange[idx] = String.valueOf(currentAge);
                currentAge++;
                idx++;
            }

            int sumAssured = P904_Activity.getPrimaryValue(this.activity);
            MemberEntry member = new MemberEntry();
            member.relation = "Parent";
            // Parents are also flagged as child, so they are priced without riders just like
            // children.
            member.child = true;
            P904_Activity.showAddMemberDialog(this.activity, ageRange, sumAssured, 0, false, member,
                    "Add Parents/Parents-in-law", P904_Activity.getChildMembers(this.activity), null);
            this.dialog.dismiss();
        }
    }
}
