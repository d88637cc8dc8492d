package norvorix;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenviro.bimadeep.Jivan_saral_maturity;

public final class JivanSaralMaturitySmsListener implements android.content.DialogInterface.OnClickListener
{
    public JivanSaralMaturitySmsListener(Jivan_saral_maturity jivan_saral_maturity)
    {
        screen = jivan_saral_maturity;
    }

    final Jivan_saral_maturity screen;

    /**
     * Forwards infoText under the "Sms" extra to the Sendsms activity, addressed by explicit
     * package and class name.
     */
    public void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent();
        intent.setClassName("com.eclatsol.bimadeep", "com.eclatsol.bimadeep.Sendsms");
        intent.putExtra("Sms", screen.infoText);
        screen.startActivity(intent);
    }
}
