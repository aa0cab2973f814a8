import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts form data (data=...) to a URL and returns the response body.
 */
public class HTTPClient {

	/**
	 * Returns the body of a 200 answer, or null, with the reason printed, when no usable answer
	 * comes back within intTimeoutSeconds.
	 */
	public String httpPost(String strURL, String strPostData, int intTimeoutSeconds) {
		HttpURLConnection theConnection = null;
		try {
			theConnection = (HttpURLConnection) new URL(strURL).openConnection();
			prepareConnection(theConnection);
			theConnection.setRequestMethod("POST");
			theConnection.setConnectTimeout(intTimeoutSeconds * 1000);
			theConnection.setReadTimeout(intTimeoutSeconds * 1000);
			theConnection.setDoOutput(true);
			theConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

			byte[] bytPostData = strPostData.getBytes(StandardCharsets.UTF_8);
			theConnection.setFixedLengthStreamingMode(bytPostData.length);
			try (OutputStream theOutputStream = theConnection.getOutputStream()) {
				theOutputStream.write(bytPostData);
			}

			int intResponseCode = theConnection.getResponseCode();
			if (intResponseCode != HttpURLConnection.HTTP_OK) {
				System.err.println("HTTP POST to " + strURL + " answered " + intResponseCode + " " + theConnection.getResponseMessage());
				return null;
			}
			try (InputStream theInputStream = theConnection.getInputStream()) {
				ByteArrayOutputStream theBody = new ByteArrayOutputStream();
				theInputStream.transferTo(theBody);
				return theBody.toString(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			System.err.println("HTTP POST to " + strURL + " failed: " + e.getMessage());
			return null;
		} finally {
			if (theConnection != null) {
				theConnection.disconnect();
			}
		}
	}

	/**
	 * Hook for HTTPSClient to apply its TLS settings; plain HTTP needs none.
	 */
	protected void prepareConnection(HttpURLConnection theConnection) throws Exception {
	}
}
