// Replacement for the ksoap2 library (org.ksoap2), which no registry here serves: only the members
// the app calls. A SOAP element with its child properties: the request's method and parameters,
// or the reply's <MethodResponse> and its results.
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public class SoapObject {

	private final String namespace;
	private final String name;
	private final Map<String, Object> properties = new LinkedHashMap<String, Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		properties.put(name, value);
		return this;
	}

	public String getPropertyAsString(String name) {
		Object value = properties.get(name);
		return value == null ? null : value.toString();
	}

	/** The element as XML: properties are child elements in the object's namespace. */
	@Override
	public String toString() {
		StringBuilder xml = new StringBuilder();
		xml.append('<').append(name).append(" xmlns=\"").append(escape(namespace)).append("\">");
		for (Map.Entry<String, Object> p : properties.entrySet()) {
			xml.append('<').append(p.getKey()).append('>');
			xml.append(escape(p.getValue() == null ? "" : p.getValue().toString()));
			xml.append("</").append(p.getKey()).append('>');
		}
		return xml.append("</").append(name).append('>').toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
