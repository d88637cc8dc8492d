// Replacement for the ksoap2 library (org.ksoap2), which no registry here serves: only the members
// the app calls. A soap:Fault reply; its message is the fault string.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

	public SoapFault(String faultstring) {
		super(faultstring);
	}
}
