// Replacement for the ksoap2 library (org.ksoap2), which no registry here serves: only the members
// the app calls. Writes the SOAP 1.1 request around the output SoapObject.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** .NET style: the parameters are elements in the method's namespace (always so here). */
	public boolean dotNet;
	/** No xsi:type attributes on the parameters (none are written here). */
	public boolean implicitTypes;

	private final int version;
	private Object bodyOut;

	public SoapSerializationEnvelope(int version) {
		this.version = version;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The whole request document. */
	@Override
	public String toString() {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
				+ "<soap:Body>" + (bodyOut == null ? "" : bodyOut.toString()) + "</soap:Body></soap:Envelope>";
	}
}
