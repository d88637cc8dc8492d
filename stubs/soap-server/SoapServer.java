// Stand-in for the vendor's SOAP server (the ptracker web service), which can't be had here.
// Run from the project root:  java stubs/soap-server/SoapServer.java <port> [data file]
// It listens on 127.0.0.1 only (port 0 picks a free one), reads its plain-text data file
// (default stubs/soap-server/data) and answers the SOAP 1.1 methods the app calls, computing each
// reply from that data and the request. On stdout it prints "listening <port>", then one line
// "captcha <session id> <text>" for each captcha it issues (tests read the text from there).
// The licence and registration methods always refuse; an unknown method gets a SOAP fault.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapServer {

	static final List<String[]> agents = new ArrayList<>();   // user id, password, start-up date
	/** Agent user id, then the fields counted from the policy number (0): name 1, plan 2, term 3,
	 *  sum assured 4, premium 5, mode 6, commencement 7, FUP 8, status 9. */
	static final List<String[]> policies = new ArrayList<>();
	static final List<String[]> users = new ArrayList<>();    // IMEI, mobile, user id, name, address, date, dealer
	static String[] version = {"1.0", ""};
	/** Captcha sessions: session id -> {captcha text, user name, password}. */
	static final Map<String, String[]> sessions = new HashMap<>();
	static final SecureRandom random = new SecureRandom();

	public static void main(String[] args) throws Exception {
		System.setProperty("java.awt.headless", "true");
		for (String line : Files.readAllLines(Paths.get(args.length > 1 ? args[1] : "stubs/soap-server/data"), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			String[] rest = java.util.Arrays.copyOfRange(f, 1, f.length);
			switch (f[0]) {
				case "agent": agents.add(rest); break;
				case "policy": policies.add(rest); break;
				case "user": users.add(rest); break;
				case "version": version = rest; break;
				default: throw new IllegalArgumentException("data: unknown line " + line);
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", SoapServer::handle);
		server.start();
		System.out.println("listening " + server.getAddress().getPort());
	}

	static void handle(HttpExchange exchange) throws IOException {
		byte[] request = exchange.getRequestBody().readAllBytes();
		String action = exchange.getRequestHeaders().getFirst("SOAPAction");
		String reply;
		int status = 200;
		String type = "text/xml; charset=utf-8";
		if (action == null) {
			// Not SOAP: the coupon registration POST. Refused.
			reply = "false";
			type = "text/plain; charset=utf-8";
		} else {
			String method = "";
			Map<String, String> p = new HashMap<>();
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(true);
				Element body = (Element) factory.newDocumentBuilder().parse(new ByteArrayInputStream(request))
						.getElementsByTagNameNS("*", "Body").item(0);
				Element call = next(body.getFirstChild());
				method = call.getLocalName();
				for (Element e = next(call.getFirstChild()); e != null; e = next(e.getNextSibling())) {
					p.put(e.getLocalName(), e.getTextContent());
				}
				String result = answer(method, p, exchange.getRequestHeaders().getFirst("Cookie"));
				reply = envelope("<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
						+ escape(result) + "</" + method + "Result></" + method + "Response>");
			} catch (Exception e) {
				status = 500;
				boolean unknown = e instanceof UnsupportedOperationException;
				String text = unknown ? "Server did not recognize the value of HTTP Header SOAPAction: " + action + "."
						: "Server was unable to process request. ---> " + e.getMessage();
				reply = envelope("<soap:Fault><faultcode>soap:" + (unknown ? "Client" : "Server")
						+ "</faultcode><faultstring>" + escape(text) + "</faultstring></soap:Fault>");
			}
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	/** The result string of one method, from the data and the request. */
	static String answer(String method, Map<String, String> p, String cookie) throws Exception {
		switch (method) {
			case "GetCaptchaImage": {
				String session = token("abcdefghijklmnopqrstuvwxyz012345", 24);
				String text = token("0123456789", 5);
				synchronized (sessions) {
					sessions.put(session, new String[] {text, p.get("Username"), p.get("Password")});
				}
				System.out.println("captcha " + session + " " + text);
				return session + "#@#" + Base64.getEncoder().encodeToString(captchaPng(text));
			}
			case "AgentFupData": {
				String session = cookie == null ? "" : cookie.replaceAll(".*ASP\\.NET_SessionId=([^;]*).*", "$1").trim();
				String[] s;
				synchronized (sessions) {
					s = sessions.get(session);
				}
				if (s == null || !s[0].equalsIgnoreCase(String.valueOf(p.get("CaptchaText")).trim())) {
					return "Wrong Captcha Text";
				}
				if (!login(s[1], s[2])) {
					return "1";
				}
				// In-force policies whose FUP lies in the range:
				// policy no#name#plan#term#sum assured#premium#FUP#commencement
				return records(s[1], "inforce", 8, p.get("StartDate"), p.get("EndDate"), 0, 1, 2, 3, 4, 5, 8, 7);
			}
			case "AgentNbData":
				// Policies commenced in the range: policy no#plan#sum assured#mode#commencement
				return login(p.get("UserName"), p.get("Password"))
						? records(p.get("UserName"), null, 7, p.get("StartDate"), p.get("EndDate"), 0, 2, 4, 6, 7) : "1";
			case "LapsePolicies":
				// Lapsed policies whose FUP lies in the range: policy no#name#premium#FUP
				return login(p.get("UserName"), p.get("Password"))
						? records(p.get("UserName"), "lapsed", 8, p.get("FromDate"), p.get("ToDate"), 0, 1, 5, 8) : "1";
			case "StartUpPolicyYear":
				for (String[] a : agents) {
					if (a[0].equals(p.get("UserName")) && a[1].equals(p.get("Password"))) {
						return a[2];
					}
				}
				return "1";
			case "GetUserInfo": {
				StringBuilder xml = new StringBuilder("<NewDataSet>");
				String[] tags = {"mobileno", "userid", "cusname", "address", "confirmationdate", "dealerno"};
				for (String[] u : users) {
					if (u[0].equals(p.get("ImeiNo"))) {
						xml.append("<Table>");
						for (int i = 0; i < tags.length; i++) {
							xml.append('<').append(tags[i]).append('>').append(escape(u[i + 1])).append("</").append(tags[i]).append('>');
						}
						xml.append("</Table>");
					}
				}
				return xml.append("</NewDataSet>").toString();
			}
			case "GetLatestVersion":
				return version[0] + "#@#" + version[1];
			case "CheckLicenseValidity":
				return "false#@#";
			case "ValidateUser":
			case "UserReg":
			case "DemoRegistration":
			case "RequestTransfer":
				return "false";
			default:
				throw new UnsupportedOperationException(method);
		}
	}

	static boolean login(String user, String password) {
		for (String[] a : agents) {
			if (a[0].equals(user) && a[1].equals(password)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The agent's policies of the given status (null: any) whose date field lies in the range
	 * (dd/MM/yyyy, both ends included), as the chosen fields joined by "#", each record followed
	 * by "#@#"; "3" when there are none.
	 */
	static String records(String agent, String status, int dateField, String from, String to, int... fields) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		format.setLenient(false);
		Date start = format.parse(from);
		Date end = format.parse(to);
		StringBuilder out = new StringBuilder();
		for (String[] policy : policies) {
			Date date = format.parse(policy[dateField + 1]);
			if (policy[0].equals(agent) && (status == null || status.equals(policy[10]))
					&& !date.before(start) && !date.after(end)) {
				for (int i = 0; i < fields.length; i++) {
					out.append(i == 0 ? "" : "#").append(policy[fields[i] + 1]);
				}
				out.append("#@#");
			}
		}
		return out.length() == 0 ? "3" : out.toString();
	}

	static String token(String alphabet, int length) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < length; i++) {
			s.append(alphabet.charAt(random.nextInt(alphabet.length())));
		}
		return s.toString();
	}

	/** The digits drawn as seven-segment figures on a light ground, with a few noise lines. */
	static byte[] captchaPng(String digits) throws IOException {
		// Segments a b c d e f g of each digit, as bits 0..6.
		int[] masks = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
		int[][] segments = {{4, 0, 16, 4}, {20, 4, 4, 16}, {20, 24, 4, 16}, {4, 40, 16, 4}, {0, 24, 4, 16}, {0, 4, 4, 16}, {4, 20, 16, 4}};
		BufferedImage image = new BufferedImage(30 * digits.length() + 20, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xEEEEDD));
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(new Color(0x99AACC));
		for (int i = 0; i < 4; i++) {
			g.drawLine(0, random.nextInt(64), image.getWidth(), random.nextInt(64));
		}
		g.setColor(new Color(0x223366));
		for (int d = 0; d < digits.length(); d++) {
			int x = 12 + 30 * d;
			int y = 8 + random.nextInt(6);
			for (int s = 0; s < 7; s++) {
				if ((masks[digits.charAt(d) - '0'] >> s & 1) != 0) {
					g.fillRect(x + segments[s][0], y + segments[s][1], segments[s][2], segments[s][3]);
				}
			}
		}
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
				+ "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
	}

	static Element next(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
