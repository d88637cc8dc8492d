// Replacement for the ksoap2 library (org.ksoap2), which no registry here serves: only the members
// the app calls. POSTs the envelope over HTTP and reads the reply into envelope.bodyIn. Where the
// system property soap.endpoint is set, it posts there instead of the URL it was given: that
// setting points the app at a server on this machine.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HttpTransportSE {

	public boolean debug;

	private final String url;
	private final int timeout;

	public HttpTransportSE(String url) {
		this(url, 20000);
	}

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		call(soapAction, envelope, null);
	}

	public void call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers) throws IOException {
		String endpoint = System.getProperty("soap.endpoint");
		if (endpoint == null || endpoint.isEmpty()) {
			endpoint = url;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", soapAction);
		if (headers != null) {
			for (HeaderProperty header : headers) {
				String line = header.toString();
				connection.setRequestProperty(line.substring(0, line.indexOf(": ")), line.substring(line.indexOf(": ") + 2));
			}
		}
		byte[] request = envelope.toString().getBytes(StandardCharsets.UTF_8);
		connection.setFixedLengthStreamingMode(request.length);
		connection.getOutputStream().write(request);
		connection.getOutputStream().close();
		InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
		if (in == null) {
			throw new IOException("HTTP " + connection.getResponseCode());
		}
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			reply.write(buffer, 0, n);
		}
		in.close();
		connection.disconnect();
		envelope.bodyIn = parse(reply.toByteArray());
	}

	/** The first element in soap:Body: a SoapFault for soap:Fault, else a SoapObject of its children. */
	private static Object parse(byte[] reply) throws IOException {
		Element body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			body = (Element) factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply))
					.getElementsByTagNameNS("*", "Body").item(0);
		} catch (Exception e) {
			throw new IOException("Unreadable SOAP reply: " + e.getMessage(), e);
		}
		Element content = body == null ? null : firstElement(body.getFirstChild());
		if (content == null) {
			throw new IOException("SOAP reply has no body");
		}
		if ("Fault".equals(content.getLocalName())) {
			Node faultstring = content.getElementsByTagNameNS("*", "faultstring").item(0);
			return new SoapFault(faultstring == null ? content.getTextContent() : faultstring.getTextContent());
		}
		SoapObject result = new SoapObject(content.getNamespaceURI(), content.getLocalName());
		for (Element child = firstElement(content.getFirstChild()); child != null; child = firstElement(child.getNextSibling())) {
			result.addProperty(child.getLocalName(), child.getTextContent());
		}
		return result;
	}

	private static Element firstElement(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}
}
