package norvorix;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenviro.bimadeep.P904_Activity;

import sellaren.OtherMembers;

/**
 * Opens the add-member dialog with the age range for the picked member type, or shows an alert if
 * a spouse already exists.
 */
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
		// An item that matches none of the three types leaves the list dialog open.
		String itemValue = (String) listView.getItemAtPosition(pos);
		if (itemValue.equals("Spouse")) {
			if (P904_Activity.getSpouseMembers(activity).size() == 0) {
				// 48 slots hold ages 18 to 65 inclusive, so the array size must track the loop
				// bounds.
				String[] ageSpouse = new String[48];
				int i = 0;
				for (int wa = 18; wa <= 65; wa++) {
					ageSpouse[i] = String.valueOf(wa);
					i++;
				}
				// The spouse amounts come from the main sum assured and the dab value, truncated
				// to int.
				int sumAmt = (int) P904_Activity.getSumAssuredValue(activity);
				int depAmt = (int) P904_Activity.getDabSumValue(activity);
				OtherMembers spouseObj = new OtherMembers();
				spouseObj.setRelation("Spouse");
				spouseObj.setSpouse(true);
				Boolean isGender = false;
				// isGender is true only when the plan gender equals exactly "MALE".
				if (P904_Activity.getPlanModel(activity).getGender().equals("MALE")) {
					isGender = true;
				} else {
					isGender = false;
				}
				P904_Activity.showAddMemberDialog(activity, ageSpouse, sumAmt, depAmt, true, spouseObj, "Add Spouse", P904_Activity.getSpouseMembers(activity), isGender);
				dialog.dismiss();
			} else {
				dialog.dismiss();
				activity.showAlert("Spouse is Already Added.");
			}

		} else if (itemValue.equals("Children")) {
			// 26 slots hold ages 0 to 25 inclusive. Children have no spouse limit and get a depAmt
			// of zero.
			String[] ageSpouse = new String[26];
			int i = 0;
			for (int wa = 0; wa <= 25; wa++) {
				ageSpouse[i] = String.valueOf(wa);
				i++;
			}
			int sumAmt = P904_Activity.getFirstMsb(activity);
			int depAmt = 0;
			OtherMembers spouseObj = new OtherMembers();
			spouseObj.setRelation("Child");
			spouseObj.setOM(true);
			boolean isSpouse = false;
			P904_Activity.showAddMemberDialog(activity, ageSpouse, sumAmt, depAmt, isSpouse, spouseObj, "Add Children", P904_Activity.getChildMembers(activity), null);
			dialog.dismiss();

		} else if (itemValue.equals("Parents")) {
			// 58 slots hold ages 18 to 75 inclusive. Parents, like children, pass null for gender.
			String[] ageSpouse = new String[58];
			int i = 0;
			for (int wa = 18; wa <= 75; wa++) {
				ageSpouse[i] = String.valueOf(wa);
				i++;
			}
			int sumAmt = P904_Activity.getFirstMsb(activity);
			int depAmt = 0;
			Boolean isSpouse = false;
			OtherMembers spouseObj = new OtherMembers();
			spouseObj.setRelation("Parent");
			spouseObj.setOM(true);
			P904_Activity.showAddMemberDialog(activity, ageSpouse, sumAmt, depAmt, isSpouse, spouseObj, "Add Parents/Parents-in-law", P904_Activity.getParentMembers(activity), null);
			dialog.dismiss();
		}
	}

}
