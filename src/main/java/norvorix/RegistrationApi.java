package norvorix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the coupon registration's JSON to the registration URL and returns the reply text, or
 * null when the post fails (RegistrationTask2 then tries its alternate URL). Where the system
 * property soap.endpoint is set, the post goes there instead of the given URL (README).
 */
public final class RegistrationApi {

	public static String post(String json, String url) {
		try {
			String target = System.getProperty("soap.endpoint", url);
			HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}
}
