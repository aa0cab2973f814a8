/*
 * STAND-IN for the remote payment server, so the client can be tried and tested on this machine.
 * It is not the real server. It answers the client's parameters request with the values of its
 * settings file (ERROR for wrong credentials), answers each PESA sent with a new PESA ID and SENT
 * (102), or ERROR 811 when the send hash fails, and, like the real server, posts PESA IN documents
 * and results to the client's messaging web server.
 *
 * Serve: java -cp target/classes stubs/PESAServerStub.java stubs/pesa_server_stub.properties
 * Post:  java -cp target/classes stubs/PESAServerStub.java stubs/pesa_server_stub.properties post URL FILE
 */
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class PESAServerStub {

	/** The parameter elements of a parameters reply, in the order of the client's XSD. */
	static final String[] strParameterNames = { "PARAMETERS_STATUS", "PARAMETERS_STATUS_DATE", "SERVICE_URL", "SERVICE_URL_MODE_CODE",
			"ENCRYPTION_TYPE_CODE", "CONNECTION_TIMEOUT_SECONDS", "CERTIFICATE_CONFIGURATION", "CRYPTOGRAPHIC_PROTOCOL",
			"CERTIFICATE_CHAIN_VALIDATION", "HOSTNAME_VERIFICATION", "MAX_PESA_SENDER_THREADS", "MAX_PESA_PER_THREAD",
			"MAX_PESA_PER_MESSAGE", "MAX_PESA_PER_BATCH", "MAX_PESA_SEND_COUNT", "PESA_SEND_RETRY_WAIT_SECONDS", "PESA_EXPIRY_MINUTES",
			"PAUSE_PER_PESA_SECONDS", "PAUSE_NEW_PESA_SECONDS", "REFRESH_PARAMETERS_MINUTES", "RESTART_SYSTEM_SECONDS" };

	final Properties theSettings;
	final AtomicLong lnLastPESAID = new AtomicLong(System.currentTimeMillis() / 1000);
	HttpServer theServer = null;

	PESAServerStub(Properties theSettings) {
		this.theSettings = theSettings;
	}

	public static void main(String[] args) throws Exception {
		Properties theSettings = new Properties();
		try (InputStream isSettings = new FileInputStream(args[0])) {
			theSettings.load(isSettings);
		}
		PESAServerStub theStub = new PESAServerStub(theSettings);
		if (args.length == 4 && args[1].equals("post")) {
			theStub.post(args[2], Files.readString(Paths.get(args[3])));
		} else {
			theStub.start();
		}
	}

	String setting(String strName) {
		return theSettings.getProperty(strName, "").trim();
	}

	// ---------------------------------------------------------------- serving

	void start() throws Exception {
		int intPort = Integer.parseInt(setting("port"));
		if (setting("keystore").isEmpty()) {
			theServer = HttpServer.create(new InetSocketAddress("127.0.0.1", intPort), 0);
		} else {
			HttpsServer theHttpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", intPort), 0);
			theHttpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext(setting("keystore"), setting("keystore.password"), "", "")));
			theServer = theHttpsServer;
		}
		theServer.createContext("/", this::handle);
		theServer.start();
		System.out.println("PESA server stand-in listening on " + ownURL());
	}

	void stop() {
		theServer.stop(0);
	}

	String ownURL() {
		return (setting("keystore").isEmpty() ? "http" : "https") + "://127.0.0.1:" + theServer.getAddress().getPort() + "/pesa";
	}

	void handle(HttpExchange theExchange) {
		try (theExchange) {
			String strBody = new String(theExchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			int intStatus = 200;
			String strAnswer;
			try {
				strAnswer = answer(URLDecoder.decode(strBody.substring(strBody.indexOf("data=") + 5), StandardCharsets.UTF_8));
			} catch (Exception e) {
				// e.g. a WRAPPER that the client's credentials do not decrypt
				System.err.println("Stand-in could not process the request: " + e);
				intStatus = 500;
				strAnswer = "Request NOT understood: " + e.getMessage();
			}
			byte[] bytAnswer = strAnswer.getBytes(StandardCharsets.UTF_8);
			theExchange.sendResponseHeaders(intStatus, bytAnswer.length);
			theExchange.getResponseBody().write(bytAnswer);
		} catch (Exception e) {
			System.err.println("Stand-in error: " + e);
		}
	}

	String answer(String strReceived) throws Exception {
		System.out.println("Received: " + strReceived);
		String strDocument = unwrap(strReceived);
		if (!strDocument.equals(strReceived)) {
			System.out.println("Unwrapped: " + strDocument);
		}
		Element theMessage = (Element) parse(strDocument).getDocumentElement().getElementsByTagName("*").item(0);
		String strAnswer;
		boolean bWrap;
		if (theMessage.getTagName().equals("PESA_PARAMETERS")) {
			strAnswer = parametersReply(theMessage);
			bWrap = setting("parameters.encryption").equals("Rijndael_128");
		} else {
			strAnswer = pesaReply(theMessage, strDocument);
			bWrap = setting("ENCRYPTION_TYPE_CODE").equals("102");
		}
		System.out.println("Answer: " + strAnswer);
		return bWrap ? wrap(strAnswer) : strAnswer;
	}

	String parametersReply(Element theRequest) {
		boolean bAccepted = text(theRequest, "CLIENT_ID").equals(setting("client.id")) &&
							text(theRequest, "USERNAME").equalsIgnoreCase(setting("username")) &&
							text(theRequest, "PASSWORD").equalsIgnoreCase(Utils.hash("SHA-256", setting("password")));
		StringBuilder sbReply = new StringBuilder("<PESA_PARAMETERS TYPE=\"PESA_OUT\">");
		if (bAccepted) {
			sbReply.append(element("RESPONSE", "OK") + element("RESPONSE_CODE", "100") + element("DESCRIPTION", "Parameters Sent") + "<OTHER_DETAILS>");
			for (String strName : strParameterNames) {
				String strValue = setting(strName);
				if (strName.equals("SERVICE_URL") && strValue.isEmpty()) {
					strValue = ownURL();
				}
				sbReply.append(element(strName, strValue));
			}
			sbReply.append("<CLIENT_XML_PARAMETERS>" + setting("CLIENT_XML_PARAMETERS") + "</CLIENT_XML_PARAMETERS></OTHER_DETAILS>");
		} else {
			sbReply.append(element("RESPONSE", "ERROR") + element("RESPONSE_CODE", "806") + element("DESCRIPTION", "Access Denied - Invalid Client Credentials"));
		}
		return messages(sbReply.append("</PESA_PARAMETERS>").toString());
	}

	/**
	 * Checks the send hash (when a secret is set) the way the client made it, and answers SENT
	 * with a new PESA ID, or ERROR 811.
	 */
	String pesaReply(Element thePESA, String strDocument) {
		String strTransactionID = thePESA.getAttribute("ORIGINATOR_ID");
		String strType = thePESA.getAttribute("TYPE");
		String strSecret = setting("integrity.secret");
		boolean bHashOK = true;
		if (!strSecret.isEmpty()) {
			// the PESA XML data goes into the hash as the client sent it
			String strXMLData = strDocument.substring(strDocument.indexOf("</DATE_CREATED>") + 15, strDocument.indexOf("<INTEGRITY_HASH>"));
			String strHash = strTransactionID + "-" + thePESA.getAttribute("PRODUCT_ID") + "-" + strType + "-" +
							 text(thePESA, "APPLY_TRANSACTION_CHARGE") + "-" + text(thePESA, "SENDER") + "-" + text(thePESA, "SENDER_DETAILS") + "-" +
							 text(thePESA, "RECEIVER") + "-" + text(thePESA, "RECEIVER_DETAILS") + "-" + text(thePESA, "CURRENCY") + "-" +
							 Double.parseDouble(text(thePESA, "AMOUNT")) + "-" + text(thePESA, "ACCOUNT") + "-" + text(thePESA, "REFERENCE") + "-" +
							 (text(thePESA, "SCHEDULE_PESA").equalsIgnoreCase("YES") ? text(thePESA, "DATE_SCHEDULED") : "") + "-" +
							 text(thePESA, "TRANSACTION_DATE") + "-" + strXMLData + "-" + strSecret;
			bHashOK = Utils.hash("SHA-256", strHash).equalsIgnoreCase(text(thePESA, "INTEGRITY_HASH"));
		}
		long lnPESAID = bHashOK ? lnLastPESAID.incrementAndGet() : 0;
		String strResponse = bHashOK ? "OK" : "ERROR";
		String strCode = bHashOK ? "102" : "811";
		String strDescription = bHashOK ? "PESA Received" : "Security Violation - Integrity Check Failed";
		String strResponseHash = Utils.hash("SHA-256", strTransactionID + "-" + lnPESAID + "-" + strType + "-" + strResponse + "-" + strCode + "-" + strDescription + "-" + strSecret);
		return messages("<PESA ORIGINATOR_ID=\"" + escape(strTransactionID) + "\" ID=\"" + lnPESAID + "\" TYPE=\"" + escape(strType) + "\">" +
						element("RESPONSE", strResponse) + element("RESPONSE_CODE", strCode) + element("DESCRIPTION", strDescription) +
						element("INTEGRITY_HASH", strResponseHash) + "</PESA>");
	}

	// ---------------------------------------------------------------- posting to the client

	/**
	 * Fills in INTEGRITY_HASH by the client's rule (when a secret is set), wraps the document when
	 * ENCRYPTION_TYPE_CODE is 102, posts it and returns the answer unwrapped.
	 */
	String post(String strURL, String strDocument) throws Exception {
		String strSecret = setting("integrity.secret");
		if (!strSecret.isEmpty()) {
			Document theDocument = parse(strDocument);
			Element thePESA = (Element) theDocument.getElementsByTagName("PESA").item(0);
			String strDateCreated = text(thePESA, "DATE_CREATED");
			strDateCreated = strDateCreated.length() > 19 ? strDateCreated.substring(0, 19) : strDateCreated;
			String strHash;
			if (thePESA.getAttribute("TYPE").equals("PESA_IN")) {
				strHash = thePESA.getAttribute("ID") + "-" + thePESA.getAttribute("PRODUCT_ID") + "-" + thePESA.getAttribute("TYPE") + "-" +
						  text(thePESA, "SENDER") + "-" + text(thePESA, "SENDER_DETAILS") + "-" + text(thePESA, "RECEIVER") + "-" +
						  text(thePESA, "RECEIVER_DETAILS") + "-" + text(thePESA, "CURRENCY") + "-" + Double.parseDouble(text(thePESA, "AMOUNT")) + "-" +
						  text(thePESA, "ACCOUNT") + "-" + text(thePESA, "REFERENCE") + "-" + strDateCreated + "-" + otherDetails(thePESA) + "-" + strSecret;
			} else {
				strHash = thePESA.getAttribute("ORIGINATOR_ID") + "-" + thePESA.getAttribute("ID") + "-" + thePESA.getAttribute("PRODUCT_ID") + "-" +
						  thePESA.getAttribute("TYPE") + "-" + text(thePESA, "RESPONSE_CODE") + "-" + text(thePESA, "DESCRIPTION") + "-" +
						  text(thePESA, "REFERENCE") + "-" + strDateCreated + "-" + otherDetails(thePESA) + "-" + strSecret;
			}
			Node theHashNode = thePESA.getElementsByTagName("INTEGRITY_HASH").item(0);
			if (theHashNode == null) {
				theHashNode = thePESA.appendChild(theDocument.createElement("INTEGRITY_HASH"));
			}
			theHashNode.setTextContent(Utils.hash("SHA-256", strHash));
			strDocument = serialise(theDocument);
		}
		System.out.println("Posting: " + strDocument);
		if (setting("ENCRYPTION_TYPE_CODE").equals("102")) {
			strDocument = wrap(strDocument);
		}

		HttpURLConnection theConnection = (HttpURLConnection) new URL(strURL).openConnection();
		if (theConnection instanceof HttpsURLConnection) {
			((HttpsURLConnection) theConnection).setSSLSocketFactory(sslContext(setting("post.keystore"), setting("post.keystore.password"),
					setting("post.truststore"), setting("post.truststore.password")).getSocketFactory());
		}
		theConnection.setRequestMethod("POST");
		theConnection.setDoOutput(true);
		try (OutputStream theOutputStream = theConnection.getOutputStream()) {
			theOutputStream.write(("data=" + URLEncoder.encode(strDocument, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
		}
		String strAnswer;
		try (InputStream theInputStream = theConnection.getInputStream()) {
			strAnswer = unwrap(new String(theInputStream.readAllBytes(), StandardCharsets.UTF_8));
		}
		System.out.println("Answer: " + strAnswer);
		return strAnswer;
	}

	// ---------------------------------------------------------------- helpers

	/** Key = username / SHA-256 hex of the plain password / t, as the client holds it. */
	String key(String strTimeStamp) {
		return setting("username") + "/" + Utils.hash("SHA-256", setting("password")) + "/" + strTimeStamp;
	}

	String wrap(String strDocument) {
		String strTimeStamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
		return "<WRAPPER ID=\"" + setting("system.user.id") + "\" t=\"" + strTimeStamp + "\">" + new Crypto().encrypt(key(strTimeStamp), strDocument) + "</WRAPPER>";
	}

	/** The document inside a WRAPPER, decrypted; any other text as it is. */
	String unwrap(String strText) throws Exception {
		if (!strText.trim().startsWith("<WRAPPER")) {
			return strText;
		}
		Element theWrapper = parse(strText).getDocumentElement();
		return new Crypto().decrypt(key(theWrapper.getAttribute("t")), theWrapper.getTextContent());
	}

	String messages(String strContent) {
		return "<MESSAGES VERSION=\"1.01\" DATETIME=\"" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) + "\">" + strContent + "</MESSAGES>";
	}

	static String element(String strName, String strValue) {
		return "<" + strName + ">" + escape(strValue) + "</" + strName + ">";
	}

	static String escape(String strText) {
		return strText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static Document parse(String strXML) throws Exception {
		DocumentBuilderFactory theFactory = DocumentBuilderFactory.newInstance();
		theFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return theFactory.newDocumentBuilder().parse(new InputSource(new StringReader(strXML)));
	}

	static String text(Element theParent, String strName) {
		Node theNode = theParent.getElementsByTagName(strName).item(0);
		return theNode == null ? "" : theNode.getTextContent().trim();
	}

	static String otherDetails(Element thePESA) throws Exception {
		Node theNode = thePESA.getElementsByTagName("OTHER_DETAILS").item(0);
		return theNode == null ? "<OTHER_DETAILS/>" : serialise(theNode);
	}

	static String serialise(Node theNode) throws Exception {
		Transformer theTransformer = TransformerFactory.newInstance().newTransformer();
		theTransformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StringWriter theWriter = new StringWriter();
		theTransformer.transform(new DOMSource(theNode), new StreamResult(theWriter));
		return theWriter.toString();
	}

	/** An SSL context from a key store and a trust store (either may be empty). */
	static SSLContext sslContext(String strKeyStore, String strKeyStorePassword, String strTrustStore, String strTrustStorePassword) throws Exception {
		KeyManagerFactory theKeyManagerFactory = null;
		if (!strKeyStore.isEmpty()) {
			theKeyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			theKeyManagerFactory.init(keyStore(strKeyStore, strKeyStorePassword), strKeyStorePassword.toCharArray());
		}
		TrustManagerFactory theTrustManagerFactory = null;
		if (!strTrustStore.isEmpty()) {
			theTrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			theTrustManagerFactory.init(keyStore(strTrustStore, strTrustStorePassword));
		}
		SSLContext theSSLContext = SSLContext.getInstance("TLS");
		theSSLContext.init(theKeyManagerFactory == null ? null : theKeyManagerFactory.getKeyManagers(),
				theTrustManagerFactory == null ? null : theTrustManagerFactory.getTrustManagers(), null);
		return theSSLContext;
	}

	static KeyStore keyStore(String strFile, String strPassword) throws Exception {
		KeyStore theKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		try (InputStream isKeyStore = new FileInputStream(strFile)) {
			theKeyStore.load(isKeyStore, strPassword.toCharArray());
		}
		return theKeyStore;
	}
}
