/*
 * Drives the messaging web server of an in-process PESAClient with documents posted through stub
 * PESA servers, then checks the DESCRIPTION of each answer and the rows written to pesa_in_log,
 * pesa_out_log and buy_airtime_log. Before each test, startClient starts a client with one stub on
 * a fresh free port, whose URL becomes strMessagingURL, and switches on the three services. Each
 * test then starts its own WebServer. Every stub and web server is recorded in theStubs and
 * theWebServers so stop() can shut them down. LocalParameters and WebServerParameters are set
 * through static calls, so their state outlives a test unless stop() resets it.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The messaging web server, started as PESAClient starts it, takes PESA IN and
 * results posted by the stand-in server, under its access rules; the management web server.
 */
public class MessagingWebServerTest {

	/**
	 * A fresh directory per test; it is handed to TestDatabase.startClient and also holds the key
	 * stores and certificates the HTTPS test generates.
	 */
	@TempDir
	Path theDirectory;

	/**
	 * Every stub started through stub(), in start order; index 0 is the one startClient gives the
	 * client, and stop() stops them all.
	 */
	List<PESAServerStub> theStubs = new ArrayList<PESAServerStub>();
	/**
	 * Web servers a test started, stopped in stop() so the next test can bind the same ports
	 * again.
	 */
	List<WebServer> theWebServers = new ArrayList<WebServer>();
	/**
	 * Points at /pesa on the loopback port that startClient received; the tests start their server
	 * on WebServerParameters.getMessagingWebServerPort() and post here, so they rely on the two
	 * ports being the same.
	 */
	String strMessagingURL;

	/**
	 * PESA IN document whose %s is the PESA ID. The escaped ampersand comes back unescaped in
	 * sender_details, AMOUNT 250 is stored as 250.00, and OTHER_DETAILS is stored verbatim as
	 * pesa_xml_data; removing ACCOUNT makes the server answer Invalid XML.
	 */
	static final String strPESAIN = "<MESSAGES VERSION=\"1.01\" DATETIME=\"2026-12-17 10:00:00\"><PESA ID=\"%s\" PRODUCT_ID=\"7\" TYPE=\"PESA_IN\">" +
			"<SENDER>254700000001</SENDER><SENDER_DETAILS>Alice &amp; Co</SENDER_DETAILS><RECEIVER>254700000002</RECEIVER><RECEIVER_DETAILS>Bob</RECEIVER_DETAILS>" +
			"<CURRENCY>KES</CURRENCY><AMOUNT>250</AMOUNT><ACCOUNT>ACC9</ACCOUNT><REFERENCE>MPESA123</REFERENCE><DATE_CREATED>2026-12-17 10:00:00</DATE_CREATED>" +
			"<OTHER_DETAILS><NOTE kind=\"memo\">hello</NOTE></OTHER_DETAILS></PESA></MESSAGES>";

	/**
	 * Result document for a row the client sent: the first %s is the client's transaction ID,
	 * matched as ORIGINATOR_ID, and the second is the PESA type. ID 777, RESPONSE_CODE 105,
	 * DESCRIPTION, REFERENCE, DATE_CREATED and OTHER_DETAILS are the values an accepted update
	 * writes into the row.
	 */
	static final String strResult = "<MESSAGES VERSION=\"1.01\" DATETIME=\"2026-12-17 10:00:00\"><PESA ORIGINATOR_ID=\"%s\" ID=\"777\" PRODUCT_ID=\"7\" TYPE=\"%s\">" +
			"<RESPONSE_CODE>105</RESPONSE_CODE><DESCRIPTION>Confirmed</DESCRIPTION><REFERENCE>DEST-1</REFERENCE><DATE_CREATED>2026-12-17 10:05:00</DATE_CREATED>" +
			"<OTHER_DETAILS><RECEIPT>R1</RECEIPT></OTHER_DETAILS></PESA></MESSAGES>";

	/**
	 * Starts a stub with key=value settings such as integrity.secret or system.user.id, which make
	 * it hash or wrap differently from what the client expects, and records it for teardown.
	 */
	PESAServerStub stub(String... strSettings) throws Exception {
		PESAServerStub theStub = TestDatabase.startStub(strSettings);
		theStubs.add(theStub);
		return theStub;
	}

	/**
	 * Binding port 0 lets the operating system choose an unused port; the socket is closed again
	 * so the caller can bind that number itself.
	 */
	static int freePort() throws Exception {
		try (ServerSocket theSocket = new ServerSocket(0)) {
			return theSocket.getLocalPort();
		}
	}

	@BeforeEach
	void startClient() throws Exception {
		int intPort = freePort();
		// startClient reports success as a boolean; false here aborts the test before any server
		// is started.
		assertTrue(TestDatabase.startClient(theDirectory, stub(), intPort));
		strMessagingURL = "http://127.0.0.1:" + intPort + "/pesa";
		// the services PESAClient starts for the active tables
		LocalParameters.setPESAINServiceStatus(true);
		LocalParameters.setPESAOUTServiceStatus(true);
		LocalParameters.setBuyAirtimeServiceStatus(true);
	}

	@AfterEach
	void stop() {
		// Web servers go first, then stubs, then the database connection.
		theWebServers.forEach(WebServer::stopWebServer);
		theStubs.forEach(PESAServerStub::stop);
		PESAClientDB.Close();
		// The access-source flags are static settings; turning them off keeps the lists set by the
		// access test from refusing posts in later tests.
		WebServerParameters.setMessagingWebServerAllowedAccessSourcesEnabled(Constants.Enabled.NO);
		WebServerParameters.setMessagingWebServerRestrictedAccessSourcesEnabled(Constants.Enabled.NO);
	}

	/**
	 * Starts a plain HTTP server on the given port and records it, so stop() shuts it down even
	 * when an assertion fails.
	 */
	WebServer startHTTPWebServer(int intPort) throws Exception {
		WebServer theWebServer = new WebServer();
		theWebServer.startHTTPWebServer(intPort);
		theWebServers.add(theWebServer);
		return theWebServer;
	}

	/**
	 * Returns the text between the DESCRIPTION tags, for example Confirmed from
	 * <DESCRIPTION>Confirmed</DESCRIPTION>. If there is no such text it returns the whole answer,
	 * so a failed assertion shows what came back. The greedy group spans from the first opening
	 * tag to the last closing tag on a line.
	 */
	static String description(String strAnswer) {
		Matcher theMatcher = Pattern.compile("<DESCRIPTION>(.*)</DESCRIPTION>").matcher(strAnswer);
		return theMatcher.find() ? theMatcher.group(1) : strAnswer;
	}

	@Test
	void pesaInIsStoredAndAnsweredWithItsTransactionID() throws Exception {
		// The test never calls start, yet checks isAlive below, so constructing the ServiceThread
		// is what runs it.
		ServiceThread thePESAINServiceThread = new ServiceThread(Constants.ServiceType.PESA_IN);
		startHTTPWebServer(WebServerParameters.getMessagingWebServerPort());

		// The stub wraps the document and adds its integrity hash before posting; a bare post is
		// refused further down.
		String strAnswer = theStubs.get(0).post(strMessagingURL, String.format(strPESAIN, 5001));
		assertEquals("Transaction Accepted.", description(strAnswer));
		// The client gives each stored PESA IN its own transaction ID and returns it as
		// ORIGINATOR_ID beside the sender's ID.
		String strTransactionID = TestDatabase.query("SELECT transaction_id FROM pesa_in_log WHERE pesa_id = 5001");
		assertTrue(strAnswer.contains("ORIGINATOR_ID=\"" + strTransactionID + "\" ID=\"5001\" TYPE=\"PESA_IN\""), strAnswer);
		// The answer's hash is SHA-256 over PESA ID, type, YES, OK, description and transaction
		// ID, joined by hyphens and followed by the shared secret. With transaction ID 1 the input
		// would start 5001-PESA_IN-YES-OK-Transaction Accepted.-1- and end with the secret.
		assertTrue(strAnswer.contains("<INTEGRITY_HASH>" + Utils.hash("SHA-256", "5001-PESA_IN-YES-OK-Transaction Accepted.-" + strTransactionID + "-integrity-secret") + "</INTEGRITY_HASH>"), strAnswer);
		// A new row is stored with status code 10, one of the two codes the sending tests'
		// runService waits on, and the other five fields are taken from the document.
		assertEquals("10|Alice & Co|250.00|MPESA123|2026-12-17 10:00:00|<OTHER_DETAILS><NOTE kind=\"memo\">hello</NOTE></OTHER_DETAILS>",
				TestDatabase.query("SELECT CONCAT_WS('|', pesa_status_code, sender_details, amount, pesa_source_reference, transaction_date, pesa_xml_data) FROM pesa_in_log"));
		// the PESA IN service stays up while its table is active
		assertTrue(thePESAINServiceThread.isAlive());
		// Stopped here because stop() only handles web servers, stubs and the database, not
		// service threads.
		thePESAINServiceThread.stopService();
	}

	@Test
	void pesaInIsRefusedWhenDuplicateTamperedMiswrappedInvalidOrItsServiceIsDown() throws Exception {
		startHTTPWebServer(WebServerParameters.getMessagingWebServerPort());
		PESAServerStub theStub = theStubs.get(0);
		// Stores PESA ID 5001 first, so the repeat below is a duplicate.
		assertEquals("Transaction Accepted.", description(theStub.post(strMessagingURL, String.format(strPESAIN, 5001))));

		// A repeated PESA ID is refused with RESPONSE ERROR and stores nothing new.
		String strAnswer = theStub.post(strMessagingURL, String.format(strPESAIN, 5001));
		assertEquals("PESA ID 5001 Exist. Transaction NOT Accepted", description(strAnswer));
		assertTrue(strAnswer.contains("<RESPONSE>ERROR</RESPONSE>"));
		assertEquals("Security Violation - Integrity Check Failed. Transaction NOT Accepted",
				description(stub("integrity.secret=another-secret").post(strMessagingURL, String.format(strPESAIN, 5002))));
		// A stub claiming system user 9 sends a wrapper ID that differs from the client's system
		// user, so 5003 is refused.
		assertEquals("Wrapper ID/System User ID Miss Match.", description(stub("system.user.id=9").post(strMessagingURL, String.format(strPESAIN, 5003))));
		// Without ACCOUNT the document fails validation before anything is stored.
		assertEquals("Invalid XML. Transaction NOT Accepted", description(theStub.post(strMessagingURL, String.format(strPESAIN, 5004).replace("<ACCOUNT>ACC9</ACCOUNT>", ""))));

		// a bare document where a WRAPPER is expected; the answer itself is wrapped
		String strRawAnswer = new HTTPClient().httpPost(strMessagingURL, "data=" + URLEncoder.encode(String.format(strPESAIN, 5005), "UTF-8"), 5);
		// Even an error about the wrapper comes back wrapped, here with wrapper ID 0, so the stub
		// must unwrap it before description can find the text.
		assertTrue(strRawAnswer.startsWith("<WRAPPER ID=\"0\""), strRawAnswer);
		assertEquals("Invalid WRAPPER XML.", description(theStub.unwrap(strRawAnswer)));

		// With the PESA IN service marked inactive, a valid new document is refused.
		LocalParameters.setPESAINServiceStatus(false);
		assertEquals("PESA IN Service is NOT Active. Transaction NOT Accepted", description(theStub.post(strMessagingURL, String.format(strPESAIN, 5006))));
		// Of PESA IDs 5001 to 5006, only the first is stored; every refusal left the table
		// unchanged.
		assertEquals("1", TestDatabase.query("SELECT COUNT(*) FROM pesa_in_log"));
	}

	@Test
	void resultsUpdateOnlyRowsWhoseStatusAllowsIt() throws Exception {
		startHTTPWebServer(WebServerParameters.getMessagingWebServerPort());
		PESAServerStub theStub = theStubs.get(0);
		String strSent = TestDatabase.insertPESA("pesa_out_log", "PESA_OUT", 100, null, 0, true);
		String strExpired = TestDatabase.insertPESA("pesa_out_log", "PESA_OUT", 100, null, 0, true);
		String strAirtime = TestDatabase.insertPESA("buy_airtime_log", "BUY_AIRTIME", 10, null, 0, true);
		// 102 and 103 are codes a result may overwrite; 904 is one the server refuses to change,
		// as checked further down.
		TestDatabase.execute("UPDATE pesa_out_log SET pesa_status_code = 102 WHERE transaction_id = ?", strSent);
		TestDatabase.execute("UPDATE pesa_out_log SET pesa_status_code = 904 WHERE transaction_id = ?", strExpired);
		TestDatabase.execute("UPDATE buy_airtime_log SET pesa_status_code = 103 WHERE transaction_id = ?", strAirtime);

		String strAnswer = theStub.post(strMessagingURL, String.format(strResult, strSent, "PESA_OUT"));
		assertEquals("Transaction Update Accepted.", description(strAnswer));
		// The acknowledgement hash for a result joins transaction ID, server ID 777, type, NO, OK
		// and description with hyphens and appends the secret; the YES of the PESA IN answer is NO
		// here.
		assertTrue(strAnswer.contains("<INTEGRITY_HASH>" + Utils.hash("SHA-256", strSent + "-777-PESA_OUT-NO-OK-Transaction Update Accepted.-integrity-secret") + "</INTEGRITY_HASH>"), strAnswer);
		// An accepted result overwrites status, pesa_id, description, destination reference,
		// response date and response XML with the document's values.
		assertEquals("105|777|Confirmed|DEST-1|2026-12-17 10:05:00|<OTHER_DETAILS><RECEIPT>R1</RECEIPT></OTHER_DETAILS>",
				TestDatabase.query("SELECT CONCAT_WS('|', pesa_status_code, pesa_id, pesa_status_description, pesa_destination_reference, pesa_response_date, pesa_response_xml_data)" +
						" FROM pesa_out_log WHERE transaction_id = ?", strSent));
		// The same result for the airtime row updates buy_airtime_log, so the type in the document
		// picks the table.
		assertEquals("Transaction Update Accepted.", description(theStub.post(strMessagingURL, String.format(strResult, strAirtime, "BUY_AIRTIME"))));
		assertEquals("105", TestDatabase.query("SELECT pesa_status_code FROM buy_airtime_log WHERE transaction_id = ?", strAirtime));

		// The refused row keeps 904, as the next line checks.
		assertEquals("Status Code 904 CANNOT be modified. Transaction Update NOT Accepted", description(theStub.post(strMessagingURL, String.format(strResult, strExpired, "PESA_OUT"))));
		assertEquals("904", TestDatabase.query("SELECT pesa_status_code FROM pesa_out_log WHERE transaction_id = ?", strExpired));
		// A transaction ID with no row gets a Does not EXIST answer; only that part of the text is
		// checked.
		assertTrue(description(theStub.post(strMessagingURL, String.format(strResult, "999999", "PESA_OUT"))).contains("Does not EXIST"));
		assertEquals("Security Violation - Integrity Check Failed. Transaction NOT Accepted",
				description(stub("integrity.secret=another-secret").post(strMessagingURL, String.format(strResult, strSent, "PESA_OUT"))));
		// With BUY AIRTIME switched off, results for that type are refused, even for a row updated
		// earlier.
		LocalParameters.setBuyAirtimeServiceStatus(false);
		assertEquals("BUY AIRTIME Service is NOT Active. Transaction Update NOT Accepted", description(theStub.post(strMessagingURL, String.format(strResult, strAirtime, "BUY_AIRTIME"))));
	}

	@Test
	void accessRulesRefuseSourcesPathsAndGet() throws Exception {
		startHTTPWebServer(WebServerParameters.getMessagingWebServerPort());
		PESAServerStub theStub = theStubs.get(0);
		String strDocument = String.format(strPESAIN, 6001);
		// Refusal text for a source missing from the allowed list; the restricted-list refusal
		// below has different wording and starts with a space.
		String strNotAllowed = "Access Denied. The Source is NOT allowed to access this service.";

		// The stub connects from the loopback address, which is in neither STRING entry, so the
		// post is refused even though one entry differs only in its last number.
		WebServerParameters.setMessagingWebServerAllowedAccessSourcesEnabled(Constants.Enabled.YES);
		WebServerParameters.setMessagingWebServerAllowedAccessSourcesMatchType(Constants.MatchType.STRING);
		WebServerParameters.setMessagingWebServerAllowedAccessSources("10.0.0.1, 127.0.0.2");
		assertEquals(strNotAllowed, description(theStub.post(strMessagingURL, strDocument)));
		// In REGEX mode the entries are patterns: one with a fixed last number still misses the
		// source, while one that accepts any digits there lets 6001 in.
		WebServerParameters.setMessagingWebServerAllowedAccessSourcesMatchType(Constants.MatchType.REGEX);
		WebServerParameters.setMessagingWebServerAllowedAccessSources("10\\..*, 127\\.0\\.0\\.2");
		assertEquals(strNotAllowed, description(theStub.post(strMessagingURL, strDocument)));
		WebServerParameters.setMessagingWebServerAllowedAccessSources("10\\..*, 127\\.0\\.0\\.\\d+");
		assertEquals("Transaction Accepted.", description(theStub.post(strMessagingURL, strDocument)));

		// Only the restricted list is active now; with STRING matching it names the loopback
		// source and refuses 6002.
		WebServerParameters.setMessagingWebServerAllowedAccessSourcesEnabled(Constants.Enabled.NO);
		WebServerParameters.setMessagingWebServerRestrictedAccessSourcesEnabled(Constants.Enabled.YES);
		WebServerParameters.setMessagingWebServerRestrictedAccessSourcesMatchType(Constants.MatchType.STRING);
		WebServerParameters.setMessagingWebServerRestrictedAccessSources("10.0.0.1,127.0.0.1");
		assertEquals(" Access Denied - The Source is RESTRICTED to access this service.", description(theStub.post(strMessagingURL, String.format(strPESAIN, 6002))));
		// A REGEX list that matches only 10-prefixed sources no longer restricts the loopback, so
		// 6003 is stored.
		WebServerParameters.setMessagingWebServerRestrictedAccessSourcesMatchType(Constants.MatchType.REGEX);
		WebServerParameters.setMessagingWebServerRestrictedAccessSources("10\\..*");
		assertEquals("Transaction Accepted.", description(theStub.post(strMessagingURL, String.format(strPESAIN, 6003))));

		// On this port the server serves only /pesa; another path gets the same refusal as a
		// non-messaging port.
		assertEquals("Access Denied, Invalid Path or Port Specified.", description(theStub.post(strMessagingURL.replace("/pesa", "/other"), String.format(strPESAIN, 6004))));
		// A plain GET. getInputStream throws for an error status, so reading the body also shows
		// the refusal arrives with a success status.
		HttpURLConnection theConnection = (HttpURLConnection) new URL(strMessagingURL).openConnection();
		assertEquals("Access denied. Method NOT Supported.", new String(theConnection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		// Only 6001 and 6003 were stored.
		assertEquals("2", TestDatabase.query("SELECT COUNT(*) FROM pesa_in_log"));
	}

	@Test
	void httpsClientCertificateMustCarryTheSystemUsername() throws Exception {
		// A CA key pair whose basic constraints mark it as a CA. Its PEM export goes into
		// trust.p12 for the stubs and is given to the server to check client certificates against.
		String strCA = theDirectory.resolve("ca.p12").toString();
		TestDatabase.keytool("-genkeypair", "-alias", "ca", "-keyalg", "RSA", "-dname", "CN=Test CA", "-ext", "bc:c", "-validity", "2", "-keystore", strCA, "-storepass", "changeit");
		TestDatabase.keytool("-exportcert", "-rfc", "-alias", "ca", "-keystore", strCA, "-storepass", "changeit", "-file", theDirectory.resolve("ca.pem").toString());
		TestDatabase.keytool("-importcert", "-alias", "ca", "-file", theDirectory.resolve("ca.pem").toString(), "-keystore", theDirectory.resolve("trust.p12").toString(), "-storepass", "changeit");
		// The server certificate, the accepted client certificate and a second one with another
		// subject are all issued by this CA.
		signedKeyStore("server", "CN=127.0.0.1");
		signedKeyStore("client", "EMAILADDRESS=client@example.com, CN=stub");
		signedKeyStore("other", "EMAILADDRESS=someone@example.com, CN=other");

		int intPort = WebServerParameters.getMessagingWebServerPort();
		WebServer theWebServer = new WebServer();
		// Serves HTTPS on the messaging port with TLSv1.2, using the server key store and the CA
		// PEM.
		theWebServer.startHTTPSWebServer(intPort, new FileInputStream(theDirectory.resolve("server.p12").toString()), "changeit",
				new FileInputStream(theDirectory.resolve("ca.pem").toString()), "TLSv1.2", true);
		theWebServers.add(theWebServer);

		String strURL = "https://127.0.0.1:" + intPort + "/pesa";
		// Both stubs trust the CA through trust.p12 and differ only in the client key store they
		// present.
		String strTrust = "post.truststore=" + theDirectory.resolve("trust.p12");
		// The server accepts this certificate's subject as the system user, so 7001 is stored.
		assertEquals("Transaction Accepted.", description(stub(strTrust, "post.truststore.password=changeit",
				"post.keystore=" + theDirectory.resolve("client.p12"), "post.keystore.password=changeit").post(strURL, String.format(strPESAIN, 7001))));
		// The other subject is refused, so 7002 is never stored.
		assertEquals("Access Denied - Certificate User does NOT match application user account.", description(stub(strTrust, "post.truststore.password=changeit",
				"post.keystore=" + theDirectory.resolve("other.p12"), "post.keystore.password=changeit").post(strURL, String.format(strPESAIN, 7002))));
		assertEquals("1", TestDatabase.query("SELECT COUNT(*) FROM pesa_in_log"));
	}

	/** A key store whose key is certified by the test CA (ca.p12). */
	void signedKeyStore(String strName, String strDistinguishedName) throws Exception {
		String strKeyStore = theDirectory.resolve(strName + ".p12").toString();
		String strFile = theDirectory.resolve(strName).toString();
		// Creates the key pair with a self-signed certificate, then a signing request for it.
		TestDatabase.keytool("-genkeypair", "-alias", strName, "-keyalg", "RSA", "-dname", strDistinguishedName, "-validity", "2", "-keystore", strKeyStore, "-storepass", "changeit");
		TestDatabase.keytool("-certreq", "-alias", strName, "-keystore", strKeyStore, "-storepass", "changeit", "-file", strFile + ".csr");
		// The CA signs the request; the SAN entry lets a connection to the loopback address pass
		// hostname checks against the server certificate.
		TestDatabase.keytool("-gencert", "-alias", "ca", "-keystore", theDirectory.resolve("ca.p12").toString(), "-storepass", "changeit", "-infile", strFile + ".csr",
				"-outfile", strFile + ".pem", "-rfc", "-ext", "SAN=ip:127.0.0.1", "-validity", "2");
		// The CA certificate must be in the store before the signed reply is imported, because
		// keytool needs the issuer there to build the chain from the reply.
		TestDatabase.keytool("-importcert", "-alias", "ca", "-file", theDirectory.resolve("ca.pem").toString(), "-keystore", strKeyStore, "-storepass", "changeit");
		TestDatabase.keytool("-importcert", "-alias", strName, "-file", strFile + ".pem", "-keystore", strKeyStore, "-storepass", "changeit");
	}

	@Test
	void managementWebServerAnswersOnItsOwnPortAndFreesItWhenStopped() throws Exception {
		int intPort = freePort();
		// A second server on a free port that is not the messaging port; even /pesa is refused
		// there.
		WebServer theManagementWebServer = startHTTPWebServer(intPort);
		PESAServerStub theStub = theStubs.get(0);
		assertEquals("Access Denied, Invalid Path or Port Specified.", description(theStub.post("http://127.0.0.1:" + intPort + "/pesa", String.format(strPESAIN, 8001))));
		// Starting again on the same port succeeds only if stopWebServer released it.
		theManagementWebServer.stopWebServer();
		startHTTPWebServer(intPort);
		// The root path is refused too.
		assertEquals("Access Denied, Invalid Path or Port Specified.", description(theStub.post("http://127.0.0.1:" + intPort + "/", String.format(strPESAIN, 8002))));
	}
}
