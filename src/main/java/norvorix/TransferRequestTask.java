/*
 * Sends a mobile transfer request to a SOAP web service through ksoap2 and reports the outcome on
 * the Mobile_Transfer screen. onPreExecute shows a progress dialog and fixes the orientation.
 * doInBackground runs sendRequest, which packs the screen's fields and device identifiers into a
 * RequestTransfer call and stores a user-facing message on the screen. onPostExecute rewrites some
 * known server texts, shows the message in a result dialog and dismisses the progress dialog. The
 * outcome travels through Mobile_Transfer's message text, not through the task's return value.
 */
package norvorix;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;

import com.ixtalix.tab_bimadeep.Mobile_Transfer;
import com.ixtalix.tab_bimadeep.R;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import util.CompanyInfo;

public final class TransferRequestTask extends AsyncTask {
    final Mobile_Transfer transfer;

    private TransferRequestTask(Mobile_Transfer transfer) {
        super();
        this.transfer = transfer;
    }

    /**
     * The byte parameter carries no value; this constructor only forwards to the private one.
     */
    public TransferRequestTask(Mobile_Transfer transfer, byte b) {
        this(transfer);
    }

    /**
     * Builds the request, calls the service and always leaves a message on the screen: the fault
     * text, the RequestTransferResult string, a rewritten success text, or a fixed error text if
     * anything throws.
     */
    private Void sendRequest() {
        SoapObject request = new SoapObject("http://tempuri.org/", "RequestTransfer");
        request.addProperty("cusname", transfer.getNameText());
        request.addProperty("previousmobile", transfer.getOldMobileText());
        request.addProperty("currentmobile", transfer.getMobileText());
        request.addProperty("dealerno", transfer.getRegMobileText());
        request.addProperty("cityname", transfer.getCityText());
        request.addProperty("imino", Mobile_Transfer.getDeviceId(this.transfer));
        request.addProperty("simno", Mobile_Transfer.getSimSerialNumber());
        request.addProperty("transferRemark", Mobile_Transfer.getReasonEditText(this.transfer).getText().toString());
        request.addProperty("regid", transfer.getOldRegIdText());
        request.addProperty("companyName", CompanyInfo.companyNameRegistration);
        try {
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
            // dotNet makes ksoap2 format the envelope the way .NET services expect; the endpoint
            // handed to HttpTransportSE comes from Mobile_Transfer.getPaddingValue.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            envelope.implicitTypes = true;
            HttpTransportSE httpTransportSE = new HttpTransportSE(Mobile_Transfer.getPaddingValue());
            httpTransportSE.debug = true;
            httpTransportSE.call("http://tempuri.org/RequestTransfer", envelope);
            // A SOAP fault carries its own message, which is shown as it is.
            if (envelope.bodyIn instanceof SoapFault) {
                SoapFault response = (SoapFault) envelope.bodyIn;
                Mobile_Transfer.setMessageText(this.transfer, response.getMessage());
            } else {
                SoapObject response2 = (SoapObject) envelope.bodyIn;
                Mobile_Transfer.setMessageText(this.transfer, response2.getPropertyAsString("RequestTransferResult").toString());
                // On this exact prefix, including the double space, the ID is the text after the
                // first colon, trimmed; a reply ending in "Is : 4711" yields 4711. That ID is
                // stored through setPendingValue and placed in a new message whose wording
                // TransferDoneListener matches to close the screen.
                if (Mobile_Transfer.getMessageText(this.transfer).startsWith("Request Done Successfully  Your Request ID Is :")) {
                    Mobile_Transfer.setPendingValue(Mobile_Transfer.getMessageText(this.transfer).substring(Mobile_Transfer.getMessageText(this.transfer).indexOf(":") + 1).trim());
                    Mobile_Transfer.setMessageText(this.transfer, "Transfer Request Done Successfully and Your Transfer Reqauest ID is " + Mobile_Transfer.getPendingValue() + ". Please Contact " + CompanyInfo.mail_id);
                }
            }
        } catch (Exception e) {
            // Any exception from the call, or from reading a reply that lacks
            // RequestTransferResult, ends here, and the fixed server error text replaces the
            // message.
            e.printStackTrace();
            Mobile_Transfer.setMessageText(this.transfer, "Server was unable to process request.");
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return sendRequest();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        // The same no-sensor orientation set in onPreExecute is applied again, so the screen stays
        // fixed after the request as well.
        this.transfer.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        // A duplicate primary-key error from the server is turned into an already-registered
        // notice.
        if (Mobile_Transfer.getMessageText(this.transfer).contains("Violation of PRIMARY KEY constraint")) {
            Mobile_Transfer.setMessageText(this.transfer, "Yor are already registered, please contact your dealer.");
        } else if (Mobile_Transfer.getMessageText(this.transfer).contains("Server was unable to process request.")) {
            Mobile_Transfer.setMessageText(this.transfer, "Server was unable to process request.");
        }
        Mobile_Transfer.showResultDialog(this.transfer, Mobile_Transfer.getMessageText(this.transfer));
        Mobile_Transfer.getProgressDialog(this.transfer).dismiss();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        Mobile_Transfer.setProgressDialog(this.transfer, new ProgressDialog(new ContextThemeWrapper(this.transfer, android.R.style.Theme_DeviceDefault_Dialog)));
        Mobile_Transfer.getProgressDialog(this.transfer).setTitle("Please wait");
        Mobile_Transfer.getProgressDialog(this.transfer).setMessage("Transfer Request is under process...");
        Mobile_Transfer.getProgressDialog(this.transfer).setCancelable(true);
        Mobile_Transfer.getProgressDialog(this.transfer).setIcon(R.drawable.logodlg);
        Mobile_Transfer.getProgressDialog(this.transfer).setInverseBackgroundForced(true);
        Mobile_Transfer.getProgressDialog(this.transfer).show();
        this.transfer.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    }
}
