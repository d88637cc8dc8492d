/*
 * List click handler that stores the adapter's name at the tapped position as the service name,
 * then shows the policy dialog for that service.
 */
package norvorix;

import android.view.View;
import android.widget.AdapterView;

import com.ixtalix.tab_bimadeep.LICServices;

public final class LicServicesItemClickListener implements AdapterView.OnItemClickListener {
    final LICServices service;

    public LicServicesItemClickListener(LICServices licservices) {
        service = licservices;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        LICServices.setServiceName(service, LICServices.getAdapter(service).getNameAt(i));
        LICServices.showPolicyDialog(service);
    }
}
