/*
 * Checks the add-member dialog's inputs, computes a member's yearly and half-yearly premiums and
 * appends the member to the list it was given. onClick copies age, name and gender into the
 * OtherMembers object. It then checks the HCB amount against zero, maxSA, the plan minimum and the
 * plan multiple, and branches on whether the member is a spouse or another member. Each pricing
 * pass switches the plan model's mode to "YEARLY" and then "HALF YEARLY", reads results from the
 * activity's premium calculator, and afterwards restores the saved mode. Each failed amount check
 * shows an alert and leaves the dialog open.
 */
package norvorix;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.fenviro.bimadeep.P904_Activity;

import java.util.List;

import sellaren.OtherMembers;

/**
 * Listens on the 'ADD' button of the add member popup:
 * calculates the premium for the member and adds the member to the list.
 */
public final class AddMemberClickListener
  implements View.OnClickListener
{
  final P904_Activity activity;

  /**
   * Stores the dialog widgets, the member being edited, the limits and the target list. Nothing is
   * read until onClick, so the spinners and fields are read as they stand at click time.
   */
  public AddMemberClickListener(P904_Activity activity, Spinner spouseAge, EditText name, Spinner spouseGender, OtherMembers member, EditText saText, int maxSA, EditText dabText, EditText trText, int maxDAB, List members, Dialog dialog)
  {
    super();
    this.activity = activity;
    this.spouseAge = spouseAge;
    this.name = name;
    this.spouseGender = spouseGender;
    this.member = member;
    this.SAText = saText;
    this.maxSA = maxSA;
    this.dabText = dabText;
    this.trText = trText;
    this.maxDAB = maxDAB;
    this.members = members;
    this.dialog = dialog;
  }

  /**
   * calculates premium and adds the member to the list.
   * @param view the clicked view
   */
  public final void onClick(View view) {
    // The age spinner's items must be numeric text, since this parse is not inside a try.
    int age = Integer.parseInt(this.spouseAge.getSelectedItem().toString());

    String memberName = this.name.getText().toString();
    String gender = this.spouseGender.getSelectedItem().toString();

    // The member is updated before any validation, so a rejected click still leaves the new age,
    // name and gender on it.
    this.member.setAge(age);
    this.member.setName(memberName);
    this.member.setGender(gender);

    String sumText = this.SAText.getText().toString();
    int sumAssured = 0;
    // If parsing fails, sumAssured stays 0 and setMsb is skipped, so the empty-amount alert below
    // is shown.
    try
    {
      sumAssured = Integer.parseInt(sumText);
      this.member.setMsb(sumAssured);
    } catch (Exception e) {
      // an unparsable amount is treated as empty
    }
    // The checks run in order: positive, at most maxSA, at least the plan minimum, then an exact
    // multiple. For example, with a minimum of 50000 and a multiple of 10000, the amount 55000
    // passes the first three checks and fails the multiple check.
    if (sumAssured > 0) {
      if (sumAssured <= this.maxSA) {
        if (sumAssured >= P904_Activity.getPlanValues(this.activity).getSumAssuredMin()) {
          if (sumAssured % P904_Activity.getPlanValues(this.activity).getSumAssuredMultiple() == 0) {
            // A member that is neither spouse nor OM passes validation but is not priced or added,
            // and the dialog stays open.
            if (this.member.isSpouse())
            {
              // The rider inputs are parsed only after checkRiders approves them. When it returns
              // false, this handler does nothing further.
              if (P904_Activity.checkRiders(activity, this.dabText, this.trText))
              {
                String dabInput = this.dabText.getText().toString();
                String trInput = this.trText.getText().toString();

                // An empty or non-numeric rider field leaves its amount at 0, and that 0 is passed
                // to the calculator.
                int dab = 0;
                int tr = 0;
                try {
                  dab = Integer.parseInt(dabInput);
                } catch (Exception e) {
                  // no DAB rider
                }
                try {
                  tr = Integer.parseInt(trInput);
                }
                catch (Exception e)
                {
                  // no TR rider
                }
                // A positive DAB must be a multiple of 25000 and at most maxDAB. For example,
                // 60000 fails the multiple check, while 75000 passes it and is then compared with
                // maxDAB.
                if (dab > 0) {
                  if (dab % 25000 == 0) {
                    if (dab <= this.maxDAB) {
                      // The current mode is saved so it can be restored after the two forced-mode
                      // pricing passes.
                      String mode = P904_Activity.getPlanModel(this.activity).getMode();
                      P904_Activity.getPlanModel(this.activity).setMode("YEARLY");
                      this.member.setDab(dab);

                      // The DAB and TR premiums are read from the calculator right after this
                      // call, while the mode is still yearly.
                      int premium = P904_Activity.getPremiumCalculator(this.activity).getPremiumSpouse(age, gender, sumAssured, dab, tr);
                      // In this branch the stored yearly premium is the base spouse premium plus
                      // the DAB premium.
                      this.member.setPremium(premium + P904_Activity.getPremiumCalculator(this.activity).getDABPremium());
                      this.member.setPremiumDAB(P904_Activity.getPremiumCalculator(this.activity).getDABPremium());
                      this.member.setPremiumTR(P904_Activity.getPremiumCalculator(this.activity).getTrPremium());

                      this.member.setRiderPremium(P904_Activity.getPremiumCalculator(this.activity).getDABPremium() + P904_Activity.getPremiumCalculator(this.activity).getTrPremium());
                      // Service tax is computed on premium plus rider premium, and the total adds
                      // all three. The no-rider total applies the tax to the premium alone.
                      this.member.setServiceTax(P904_Activity.getPremiumCalculator(this.activity).addServiceTax(this.member.getPremium() + this.member.getRiderPremium()));
                      this.member.setTotalPremium(this.member.getPremium() + this.member.getRiderPremium() + this.member.getServiceTax());
                      this.member.setTotalPremium_NoRider(this.member.getPremium() + P904_Activity.getPremiumCalculator(this.activity).addServiceTax(this.member.getPremium()));

                      // The same sequence is repeated with the mode set to half-yearly to fill the
                      // H fields.
                      P904_Activity.getPlanModel(this.activity).setMode("HALF YEARLY");

                      premium = P904_Activity.getPremiumCalculator(this.activity).getPremiumSpouse(age, gender, sumAssured, dab, tr);
                      this.member.setPremiumH(premium + P904_Activity.getPremiumCalculator(this.activity).getDABPremium());
                      this.member.setPremiumDABH(P904_Activity.getPremiumCalculator(this.activity).getDABPremium());
                      this.member.setPremiumTRH(P904_Activity.getPremiumCalculator(this.activity).getTrPremium());

                      this.member.setRiderPremiumH(P904_Activity.getPremiumCalculator(this.activity).getDABPremium() + P904_Activity.getPremiumCalculator(this.activity).getTrPremium());
                      this.member.setServiceTaxH(P904_Activity.getPremiumCalculator(this.activity).addServiceTax(this.member.getPremiumH() + this.member.getRiderPremiumH()));
                      this.member.setTotalPremiumH(this.member.getPremiumH() + this.member.getRiderPremiumH() + this.member.getServiceTaxH());
                      this.member.setTotalPremium_NoRoderH(this.member.getPremiumH() + P904_Activity.getPremiumCalculator(this.activity).addServiceTax(this.member.getPremiumH()));

                      // The member is added, the mode restored and the dialog dismissed only after
                      // both passes have run.
                      this.members.add(this.member);
                      P904_Activity.getPlanModel(this.activity).setMode(mode);
                      this.dialog.dismiss();
                    }
                    else {
                      this.activity.showAlert("DAB Should Not Be More Than " + this.maxDAB);
                    }
                  }
                  else
                    this.activity.showAlert("DAB Should Be In Multiple of 25000");
                }
                else
                {
                  // Without DAB the same two-pass sequence runs, but the yearly premium is stored
                  // without adding the DAB premium.
                  String mode = P904_Activity.getPlanModel(this.activity).getMode();
                  P904_Activity.getPlanModel(this.activity).setMode("YEARLY");
                  int premium = P904_Activity.getPremiumCalculator(this.activity).getPremiumSpouse(age, gender, sumAssured, dab, tr);
                  this.member.setPremium(premium);
                  this.member.setPremiumDAB(P904_Activity.getPremiumCalculator(this.activity).getDABPremium());
                  this.member.setPremiumTR(P904_Activity.getPremiumCalculator(this.activity).getTrPremium());

                  this.member.setRiderPremium(P904_Activity.getPremiumCalculator(this.activity).getDABPremium() + P904_Activity.getPremiumCalculator(this.activity).getTrPremium());
                  this.member.setServiceTax(P904_Activity.getPremiumCalculator(this.activity).addServiceTax(this.member.getPremium() + this.member.getRiderPremium()));
                  this.member.setTotalPremium(this.member.getPremium() + this.member.getRiderPremium() + this.member.getServiceTax());
                  this.member.setTotalPremium_NoRider(this.member.getPremium() + P904_Activity.getPremiumCalculator(this.activity).addServiceTax(this.member.getPremium()));

                  P904_Activity.getPlanModel(this.activity).setMode("HALF YEARLY");

                  premium = P904_Activity.getPremiumCalculator(this.activity).getPremiumSpouse(age, gender, sumAssured, dab, tr);
                  // Here the half-yearly calculator result is divided by 2 with integer division
                  // before the DAB premium is added. For example, a result of 1001 becomes 500.
                  this.member.setPremiumH(premium / 2 + P904_Activity.getPremiumCalculator(this.activity).getDABPremium());
                  this.member.setPremiumDABH(P904_Activity.getPremiumCalculator(this.activity).getDABPremium());
                  this.member.setPremiumTRH(P904_Activity.getPremiumCalculator(this.activity).getTrPremium());

                  this.member.setRiderPremiumH(P904_Activity.getPremiumCalculator(this.activity).getDABPremium() + P904_Activity.getPremiumCalculator(this.activity).getTrPremium());
                  this.member.setServiceTaxH(P904_Activity.getPremiumCalculator(this.activity).addServiceTax(this.member.getPremiumH() + this.member.getRiderPremiumH()));
                  this.member.setTotalPremiumH(this.member.getPremiumH() + this.member.getRiderPremiumH() + this.member.getServiceTaxH());
                  this.member.setTotalPremium_NoRoderH(this.member.getPremiumH() + P904_Activity.getPremiumCalculator(this.activity).addServiceTax(this.member.getPremiumH()));

                  this.members.add(this.member);
                  P904_Activity.getPlanModel(this.activity).setMode(mode);
                  this.dialog.dismiss();
                }

              }

            }
            else if (this.member.isOM()) {
              // Other members get no riders, so the rider premiums are fixed at 0 and the totals
              // come only from the base premium and its service tax.
              String mode = P904_Activity.getPlanModel(this.activity).getMode();
              P904_Activity.getPlanModel(this.activity).setMode("YEARLY");
              // The premium uses the gender stored in the plan model, not the gender chosen in the
              // dialog.
              this.member.setPremium(P904_Activity.getPremiumCalculator(this.activity).getPremiumOM(age, P904_Activity.getPlanModel(this.activity).getGender(), sumAssured));
              this.member.setPremiumDAB(0);
              this.member.setPremiumTR(0);

              this.member.setRiderPremium(0);
              this.member.setServiceTax(P904_Activity.getPremiumCalculator(this.activity).addServiceTax(this.member.getPremium() + this.member.getRiderPremium()));
              this.member.setTotalPremium(this.member.getPremium() + this.member.getRiderPremium() + this.member.getServiceTax());
              this.member.setTotalPremium_NoRider(this.member.getPremium() + P904_Activity.getPremiumCalculator(this.activity).addServiceTax(this.member.getPremium()));

              P904_Activity.getPlanModel(this.activity).setMode("HALF YEARLY");
              // The half-yearly calculator result is halved with integer division, as in the
              // spouse branch without DAB.
              this.member.setPremiumH(P904_Activity.getPremiumCalculator(this.activity).getPremiumOM(age, P904_Activity.getPlanModel(this.activity).getGender(), sumAssured) / 2);
              this.member.setPremiumDABH(0);
              this.member.setPremiumTRH(0);

              this.member.setRiderPremiumH(0);
              this.member.setServiceTaxH(P904_Activity.getPremiumCalculator(this.activity).addServiceTax(this.member.getPremiumH() + this.member.getRiderPremiumH()));
              this.member.setTotalPremiumH(this.member.getPremiumH() + this.member.getRiderPremiumH() + this.member.getServiceTaxH());
              this.member.setTotalPremium_NoRoderH(this.member.getPremiumH() + P904_Activity.getPremiumCalculator(this.activity).addServiceTax(this.member.getPremiumH()));

              // Here the mode is restored before the member is added, unlike the spouse branches.
              // The end state is the same.
              P904_Activity.getPlanModel(this.activity).setMode(mode);
              this.members.add(this.member);
              this.dialog.dismiss();
            }
          } else {
            // Each alert names the limit that failed, taken from the plan values or from maxSA, so
            // the message matches its check.
            this.activity.showAlert("HCB Should Be In Multiple of " + P904_Activity.getPlanValues(this.activity).getSumAssuredMultiple());
          }
        } else {
          this.activity.showAlert("HCB Should Not Be Less Than " + P904_Activity.getPlanValues(this.activity).getSumAssuredMin());
        }
      } else
        this.activity.showAlert("HCB Should Not Be More Than " + this.maxSA);
} else {
      this.activity.showAlert("HCB Should Not Be Empty.");
    }
  }
  /**
   * These fields are set only by the constructor. members is the caller's own raw List reference,
   * so members added here appear wherever that list is used.
   */
  private final OtherMembers member;
  private final List members;
  private final Spinner spouseAge;
  private final EditText name;
  private final Spinner spouseGender;
  private final EditText SAText;
  private final int maxSA;
  private final EditText dabText;
  private final EditText trText;
  private final int maxDAB;
  private final Dialog dialog;
}
