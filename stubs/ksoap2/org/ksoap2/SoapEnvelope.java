// Replacement for the ksoap2 library (org.ksoap2), which no registry here serves: only the members
// the app calls. The envelope that a transport sends and whose reply body it fills in.
package org.ksoap2;

public class SoapEnvelope {

	/** SOAP 1.1 (the app also writes the literal 110). */
	public static final int VER11 = 110;

	/** The reply's body: a SoapObject holding the method's result, or a SoapFault. */
	public Object bodyIn;
}
