/*
 * Registration upload task. onPreExecute shows a progress dialog on the active Registration,
 * doInBackground sends the stored form values as a SOAP UserReg call, and onPostExecute turns the
 * reply into a user message, shows it and dismisses the dialog. The reply text travels through
 * Registration's token, which every stage reads or overwrites. setActiveRegistration must be
 * called before execute, because onPreExecute uses activeRegistration as the dialog's context.
 */
package norvorix;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.fenviro.bimadeep.Registration;
import com.ixtalix.tab_bimadeep.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public final class RegistrationTask extends AsyncTask {
    final Registration registration;
    /**
     * Activity used as the context for the progress dialog and the result message; it is set only
     * by setActiveRegistration.
     */
    Registration activeRegistration;

    public RegistrationTask(Registration registration) {
        this.registration = registration;
    }

    /**
     * Runs on the background thread and always returns null; its real output is the token string
     * set on Registration.
     */
    private Void submitRegistration() {
        SoapObject soapObject = new SoapObject("http://tempuri.org/", "UserReg");
        soapObject.addProperty("cusname", Registration.getCustomerName());
        soapObject.addProperty("address", Registration.getAddress());
        soapObject.addProperty("branch", Registration.getBranch());
        soapObject.addProperty("dealerno", Registration.getDealerNo());
        // The same device id is sent as both imino and simno.
        soapObject.addProperty("imino", Registration.getDeviceId2());
        soapObject.addProperty("mobileno", Registration.getMobileNo());
        soapObject.addProperty("simno", Registration.getDeviceId2());
        soapObject.addProperty("companyName", Registration.appName);
        try {
            // A SOAP 1.1 envelope with dotNet set makes ksoap2 encode the request for a .NET-style
            // service; implicitTypes leaves type attributes off the properties.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            envelope.implicitTypes = true;
            HttpTransportSE androidHttpTransport = new HttpTransportSE("http://service.example/ptracker.asmx");
            androidHttpTransport.debug = true;
            androidHttpTransport.call("http://tempuri.org/UserReg", envelope);
            // A SOAP fault's message becomes the token, so onPostExecute can match known server
            // errors in it.
            if (envelope.bodyIn instanceof SoapFault) {
                SoapFault soapFault = (SoapFault) envelope.bodyIn;
                Registration.setToken(registration, soapFault.getMessage());
            } else {
                SoapObject soapPrimitive = (SoapObject) envelope.bodyIn;
                Registration.setToken(registration, soapPrimitive.getPropertyAsString("UserRegResult").toString());
                // Success is recognised only by this exact prefix, including its double space. The
                // id is the trimmed text after the first colon: "...with id no: 42" gives "42" and
                // the token "Successfully Registered with Registration Id 42", which is the phrase
                // RegistrationSuccessListener looks for.
                if (Registration.getToken(registration).startsWith("you have successfully registered  with id no:")) {
                    Registration.setRegistrationId(Registration.getToken(registration).substring(Registration.getToken(registration).indexOf(":") + 1).trim());
                    Registration.setToken(registration, "Successfully Registered with Registration Id " + Registration.getRegistrationId());
                }
            }
        } catch (Exception e) {
            // Network, parsing and cast errors all end here, and the token is replaced with a
            // generic connection message.
            e.printStackTrace();
            Registration.setToken(registration, "Unable to complete registration, please check your connection and try again.");
        }
        return null;
    }

    public final void setActiveRegistration(Registration registration) {
        this.activeRegistration = registration;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return submitRegistration();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        // Known server texts are replaced with shorter messages. The checks use contains and run
        // in order, and any other token is shown unchanged.
        if (Registration.getToken(registration).contains(
                "Violation of PRIMARY KEY constraint")) {
            Registration.setToken(registration,
                    "Yor are already registered, please contact your dealer.");
        } else if (Registration.getToken(registration).contains(
                "Product Already Registered For This Device")) {
            Registration.setToken(registration,
                    "Already Registered, please contact your dealer.");
        } else {
            if (Registration.getToken(registration).contains(
                    "Server was unable to process request.")) {
                Registration.setToken(registration,
                        "Server was unable to process request.");
            }
        }
        Registration.showRegistrationMessage(registration,
                Registration.getToken(registration), activeRegistration);
        // The dialog is static on Registration and was created in onPreExecute; it is dismissed
        // after the message is shown.
        Registration.getProgressDialog().dismiss();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Built on activeRegistration, which is null unless setActiveRegistration ran first.
        Registration.setProgressDialog(new ProgressDialog(activeRegistration));
        Registration.getProgressDialog().setTitle("Please wait");
        Registration.getProgressDialog().setMessage(
                "Registration In Process...");
        Registration.getProgressDialog().setIcon(R.drawable.logodlg);
        Registration.getProgressDialog().show();
        // Being cancelable lets the back key dismiss the dialog, but the task keeps running and
        // onPostExecute still shows the result.
        Registration.getProgressDialog().setCancelable(true);
        Registration.getProgressDialog().setInverseBackgroundForced(true);
    }
}
