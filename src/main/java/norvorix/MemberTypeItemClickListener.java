/*
 * Handles a choice in a member-type list dialog. For "Spouse", "Children" or "Parents" it builds
 * the allowed ages and picks the sum amounts. It then creates an OtherMembers with the relation
 * set and opens the add-member dialog with the matching member list. Any other item does nothing
 * and leaves the dialog open.
 */
package norvorix;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenviro.bimadeep.P904_Activity;

import sellaren.OtherMembers;

public final class MemberTypeItemClickListener implements AdapterView.OnItemClickListener {

	public MemberTypeItemClickListener(P904_Activity mainActivity, ListView listView, Dialog dialog) {
		this.activity = mainActivity;
		this.listView = listView;
		this.dialog = dialog;
	}

	final P904_Activity activity;
	private final Dialog dialog;
	private final ListView listView;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// List items must be Strings; any other type makes this cast throw ClassCastException.
		String itemValue = (String) listView.getItemAtPosition(pos);
		if (itemValue.equals("Spouse")) {
			// A spouse can be added only while the spouse list is empty; otherwise an alert is
			// shown instead.
			if (P904_Activity.getSpouseMembers(activity).size() == 0) {
				// The array sizes match the ranges exactly: 18 to 65 is 48 ages, 0 to 25 is 26,
				// and 18 to 75 is 58.
				String[] ages = new String[48];
				int i = 0;
				for (int age = 18; age <= 65; age++) {
					ages[i] = String.valueOf(age);
					i++;
				}
				// The cast drops any fraction, so a value of 150000.9 becomes 150000.
				int sumAmt = (int) P904_Activity.getSumAssuredValue(activity);
				int depAmt = (int) P904_Activity.getDabSumValue(activity);
				OtherMembers member = new OtherMembers();
				member.setRelation("Spouse");
				member.setSpouse(true);
				Boolean isMale = false;
				// isMale is true only when the plan gender equals exactly "MALE".
				if (P904_Activity.getPlanModel(activity).getGender().equals("MALE")) {
					isMale = true;
				} else {
					isMale = false;
				}
				P904_Activity.showAddMemberDialog(activity, ages, sumAmt, depAmt, true, member, "Add Spouse", P904_Activity.getSpouseMembers(activity), isMale);
				dialog.dismiss();
			} else {
				dialog.dismiss();
				activity.showAlert("Spouse is Already Added.");
			}

		} else if (itemValue.equals("Children")) {
			String[] ages = new String[26];
			int i = 0;
			for (int age = 0; age <= 25; age++) {
				ages[i] = String.valueOf(age);
				i++;
			}
			// Children and parents use the first MSB value with a zero second amount, and they
			// pass null instead of a gender flag.
			int sumAmt = P904_Activity.getFirstMsb(activity);
			int depAmt = 0;
			OtherMembers member = new OtherMembers();
			member.setRelation("Child");
			member.setOM(true);
			boolean isSpouse = false;
			P904_Activity.showAddMemberDialog(activity, ages, sumAmt, depAmt, isSpouse, member, "Add Children", P904_Activity.getChildMembers(activity), null);
			dialog.dismiss();

		} else if (itemValue.equals("Parents")) {
			String[] ages = new String[58];
			int i = 0;
			for (int age = 18; age <= 75; age++) {
				ages[i] = String.valueOf(age);
				i++;
			}
			int sumAmt = P904_Activity.getFirstMsb(activity);
			int depAmt = 0;
			Boolean isSpouse = false;
			OtherMembers member = new OtherMembers();
			member.setRelation("Parent");
			member.setOM(true);
			P904_Activity.showAddMemberDialog(activity, ages, sumAmt, depAmt, isSpouse, member, "Add Parents/Parents-in-law", P904_Activity.getParentMembers(activity), null);
			dialog.dismiss();
		}
	}

}
