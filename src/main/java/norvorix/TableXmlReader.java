/*
 * Reads an XML pull stream shaped as a NewDataSet root holding Table elements, and hands the text
 * of each known child to a static setter on MainActivity_Tracker for the held tracker.
 * parseDataSet must start on the NewDataSet start tag. readText pulls one element's text and
 * leaves the parser on that element's end tag.
 */
package norvorix;

import data_import.MainActivity_Tracker;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class TableXmlReader {
	/**
	 * A null namespace makes each require call check only the event type and the name.
	 */
	private final String namespace = null;
	final MainActivity_Tracker tracker;

	public TableXmlReader(MainActivity_Tracker maintracker) {
		tracker = maintracker;
	}

	private static String readText(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		String str;

		str = "";
		// For an empty element, next() lands on its end tag, so "" is returned with the parser
		// already there, the same position the text case reaches after nextTag.
		if (parser.next() == XmlPullParser.TEXT) {
			str = parser.getText();
			parser.nextTag();
		}

		return str;
	}

	final void parseDataSet(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, namespace, "NewDataSet");

		do {
			// The first end tag at this level, normally the root's own, ends parsing.
			if (parser.next() == XmlPullParser.END_TAG)
				break;
			if (parser.getEventType() != XmlPullParser.START_TAG)
				continue;

			String name = parser.getName();
			if (!name.equals("Table"))
				continue;
			parser.require(XmlPullParser.START_TAG, namespace, "Table");

			do {
				// Reaching the Table's end tag returns control to the outer loop.
				if (parser.next() == XmlPullParser.END_TAG)
					break;

				if (parser.getEventType() != XmlPullParser.START_TAG)
					continue;

				String s = parser.getName();

				if (s.equals("mobileno")) {
					parser.require(XmlPullParser.START_TAG, namespace,
							"mobileno");
					MainActivity_Tracker.setOwnerMobile(tracker, readText(parser));
					continue;
				} else if (s.equals("userid")) {
					parser.require(XmlPullParser.START_TAG, namespace, "userid");
					MainActivity_Tracker.setRegistrationCode(tracker, readText(parser));
					continue;
				} else if (s.equals("cusname")) {
					parser.require(XmlPullParser.START_TAG, namespace,
							"cusname");
					MainActivity_Tracker.setOwnerName(tracker, readText(parser));
					continue;
				} else if (s.equals("address")) {
					parser.require(XmlPullParser.START_TAG, namespace,
							"address");
					MainActivity_Tracker.setOwnerCity(tracker, readText(parser));
					continue;
				} else if (s.equals("confirmationdate")) {
					parser.require(XmlPullParser.START_TAG, namespace,
							"confirmationdate");
					MainActivity_Tracker.setPendingUrl(tracker, readText(parser));
					continue;
				} else if (s.equals("dealerno")) {
					parser.require(XmlPullParser.START_TAG, namespace,
							"dealerno");
					MainActivity_Tracker.setDealerMobile(tracker, readText(parser));
					continue;
				} else if (!s.equals(s))
					continue;

				// Any other element is read and skipped
				parser.require(XmlPullParser.START_TAG, namespace, s);
				readText(parser);
			} while (true);
		} while (true);
	}
}
