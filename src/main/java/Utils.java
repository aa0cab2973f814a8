import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the database layer, the parameter loader and the web server handler.
 */
public class Utils {

	/**
	 * Lowercase hex of the digest of the UTF-8 bytes of strText, e.g. hash("SHA-256", text).
	 */
	public static String hash(String strAlgorithm, String strText) {
		try {
			MessageDigest theMessageDigest = MessageDigest.getInstance(strAlgorithm);
			byte[] bytDigest = theMessageDigest.digest(strText.getBytes(StandardCharsets.UTF_8));
			StringBuilder sbHex = new StringBuilder();
			for (byte b : bytDigest) {
				sbHex.append(String.format("%02x", b));
			}
			return sbHex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalArgumentException("Unknown hash algorithm: " + strAlgorithm);
		}
	}

	/**
	 * True when the URL uses the https scheme.
	 */
	public static boolean sslURL(String strURL) {
		return strURL != null && strURL.trim().toLowerCase().startsWith("https://");
	}

	/**
	 * Splits strText into pairs on strDelimiter, then each pair on its first '='. Keys and values
	 * are trimmed; a pair without '=' maps its key to "".
	 */
	public static Map<String, String> queryToMap(String strText, String strDelimiter) {
		Map<String, String> theMap = new HashMap<String, String>();
		for (String strPair : strText.split(Pattern.quote(strDelimiter))) {
			int intIndex = strPair.indexOf('=');
			if (intIndex >= 0) {
				theMap.put(strPair.substring(0, intIndex).trim(), strPair.substring(intIndex + 1).trim());
			} else if (!strPair.trim().isEmpty()) {
				theMap.put(strPair.trim(), "");
			}
		}
		return theMap;
	}

	/**
	 * True when strText equals, ignoring case, any trimmed entry of the array.
	 */
	public static boolean findStringInArray(String strText, String[] strArray) {
		for (String strEntry : strArray) {
			if (strText.equalsIgnoreCase(strEntry.trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when strText matches, as a whole, the regular expression of any trimmed entry of the
	 * array.
	 */
	public static boolean findRegexInArray(String strText, String[] strArray) {
		for (String strEntry : strArray) {
			if (strText.matches(strEntry.trim())) {
				return true;
			}
		}
		return false;
	}
}
