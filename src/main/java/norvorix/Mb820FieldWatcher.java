/*
 * Watches one of the form's edit texts. After its text changes, it finds the field by comparing
 * view ids and clears that field's validated flag on the form's plan model. Only afterTextChanged
 * has a body.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.Mb_820;

public final class Mb820FieldWatcher implements TextWatcher
{
    public Mb820FieldWatcher(Mb_820 plan820activity, View view1)
    {
        form = plan820activity;
        view = view1;
    }

    final Mb_820 form;
    private View view;
    public void afterTextChanged(Editable editable)
    {
        // The sum field also calls resetSumAssuredCache and sets stateFlag on every change,
        // whatever the new text is.
        if(view.getId() == Mb_820.getSumEditText(form).getId())
        {
            Mb_820.getPlanModel(form).setSAValidated(false);
            Mb_820.resetSumAssuredCache(form);
            form.stateFlag = true;
        } else
        if(view.getId() == Mb_820.getDabEditText(form).getId())
        {
            // Text that is exactly "0" leaves the flag as it was; any other text, including "" or
            // "00", clears it.
            if(!Mb_820.getDabEditText(form).getText().toString().equals("0"))
                Mb_820.getPlanModel(form).setDABValidated(false);
        } else
        if(view.getId() == Mb_820.getTrEditText(form).getId())
        {
            if(!Mb_820.getTrEditText(form).getText().toString().equals("0"))
                Mb_820.getPlanModel(form).setTRValidated(false);
        } else
        if(view.getId() == Mb_820.getCirEditText(form).getId() && !Mb_820.getCirEditText(form).getText().toString().equals("0"))
            Mb_820.getPlanModel(form).setCIRValidated(false);
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
