// Replacement for the ksoap2 library (org.ksoap2), which no registry here serves: only the members
// the app calls. An extra HTTP header that the transport sends with the request.
package org.ksoap2;

public class HeaderProperty {

	private final String key;
	private final String value;

	public HeaderProperty(String key, String value) {
		this.key = key;
		this.value = value;
	}

	/** The header line, "key: value", as the transport sends it. */
	@Override
	public String toString() {
		return key + ": " + value;
	}
}
