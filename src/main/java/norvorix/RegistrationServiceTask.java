/*
 * Background job that sends the pending registration details to a SOAP service and shows the
 * outcome. onPreExecute shows a shared progress dialog. doInBackground builds the DemoRegistration
 * request from values held statically on RegistActivity. onPostExecute rewrites known server
 * texts, shows the message dialog and dismisses the progress dialog. The outcome passes between
 * these steps as one text stored through RegistActivity.setMobileNumber on the owner.
 */
package norvorix;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;

import com.ixtalix.tab_bimadeep.RegistActivity;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import util.CompanyInfo;

public final class RegistrationServiceTask extends AsyncTask {
    /**
     * Context for both dialogs. Only setActivity assigns it, so call setActivity before execute;
     * owner separately holds the result text.
     */
    com.ixtalix.tab_bimadeep.RegistActivity activity;
    final com.ixtalix.tab_bimadeep.RegistActivity owner;

    public RegistrationServiceTask(RegistActivity registActivity) {
        this.owner = registActivity;
    }

    /**
     * Always returns null; the real output is the message written onto the owner, which
     * onPostExecute reads back.
     */
    private Void callRegistrationService() {
        SoapObject soapObject = new SoapObject("http://tempuri.org/", "DemoRegistration");
        soapObject.addProperty("cusname", RegistActivity.getPendingMessage());
        soapObject.addProperty("address", RegistActivity.getSecondCode());
        soapObject.addProperty("branch", RegistActivity.getFourthCode());
        soapObject.addProperty("dealerno", RegistActivity.getThirdCode());
        soapObject.addProperty("imino", RegistActivity.getDeviceImei());
        soapObject.addProperty("mobileno", RegistActivity.getFirstCode());
        soapObject.addProperty("simno", RegistActivity.getSimSerial());
        soapObject.addProperty("companyName", CompanyInfo.companyNameRegistration);
        try {
            SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(110);
            // dotNet makes ksoap2 encode the request for a .NET service, and implicitTypes leaves
            // type attributes off the values.
            soapSerializationEnvelope.dotNet = true;
            soapSerializationEnvelope.setOutputSoapObject(soapObject);
            soapSerializationEnvelope.implicitTypes = true;
            // The endpoint address comes from RegistActivity.getTrackerKey, with a timeout of
            // 500000 milliseconds.
            HttpTransportSE httpTransportSE = new HttpTransportSE(RegistActivity.getTrackerKey(), 500000);
            httpTransportSE.debug = true;
            httpTransportSE.call("http://tempuri.org/DemoRegistration", soapSerializationEnvelope);
            // A SOAP fault's message becomes the result text unchanged; otherwise the
            // DemoRegistrationResult string is read.
            if (soapSerializationEnvelope.bodyIn instanceof SoapFault) {
                RegistActivity.setMobileNumber(this.owner, ((SoapFault) soapSerializationEnvelope.bodyIn).getMessage());
            } else {
                RegistActivity.setMobileNumber(this.owner, ((SoapObject) soapSerializationEnvelope.bodyIn).getPropertyAsString("DemoRegistrationResult").toString());
                if (RegistActivity.getMobileNumber(this.owner).startsWith("Registration Successfully and Your Registration ID :")) {
                    // Keeps the text after the first colon, trimmed. "Registration Successfully
                    // and Your Registration ID : 12345" yields code "12345" and the phrase
                    // RegistSuccessClickListener checks for.
                    RegistActivity.setPendingCode(RegistActivity.getMobileNumber(this.owner).substring(RegistActivity.getMobileNumber(this.owner).indexOf(":") + 1).trim());
                    RegistActivity.setMobileNumber(this.owner, "Successfully Registered. Your Registration Id is " + RegistActivity.getPendingCode());
                }
            }
        } catch (Exception e) {
            // Failures are printed and a general message is stored for onPostExecute to show.
            e.printStackTrace();
            RegistActivity.setMobileNumber(this.owner, "Unable to complete registration, please check your connection and try again.");
        }
        return null;
    }

    public final void setActivity(RegistActivity registActivity) {
        this.activity = registActivity;
    }

    @Override
    protected final Object doInBackground(Object[] array) {
        return callRegistrationService();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Void vd = (Void) obj;
        super.onPostExecute(vd);
        // Substring checks turn raw server texts into short messages: a primary key violation
        // becomes an already-registered notice, and other texts pass through unchanged.
        if (RegistActivity.getMobileNumber(this.owner).contains("Violation of PRIMARY KEY constraint")) {
            RegistActivity.setMobileNumber(this.owner, "Yor are already registered, please contact your dealer.");
        } else if (RegistActivity.getMobileNumber(this.owner).contains("Server was unable to process request.")) {
            RegistActivity.setMobileNumber(this.owner, "Server was unable to process request.");
        }
        RegistActivity.showMessageDialog(this.owner, RegistActivity.getMobileNumber(this.owner), this.activity);
        // The progress dialog is a static on RegistActivity set in onPreExecute; it is dismissed
        // only after the result dialog is shown.
        RegistActivity.getProgressDialog().dismiss();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Themed through a ContextThemeWrapper around the activity from setActivity, not around
        // the owner.
        RegistActivity.setProgressDialog(new ProgressDialog(new ContextThemeWrapper(this.activity, android.R.style.Theme_DeviceDefault_Dialog)));
        RegistActivity.getProgressDialog().setTitle("Please wait");
        RegistActivity.getProgressDialog().setMessage("Processing please wait...");
        RegistActivity.getProgressDialog().setIcon(com.ixtalix.tab_bimadeep.R.drawable.logodlg);
        RegistActivity.getProgressDialog().show();
        RegistActivity.getProgressDialog().setCancelable(true);
        RegistActivity.getProgressDialog().setInverseBackgroundForced(true);
    }
}
