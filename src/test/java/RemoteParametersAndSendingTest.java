/*
 * Starts a PESAClient in this JVM against one or more stub servers. It checks first the remote
 * parameters the client fetches, then how queued PESA OUT and BUY AIRTIME rows are sent and the
 * stub's answers recorded. Rows are created with TestDatabase.insertPESA and read back through
 * status() as status code, send count and description. Sending runs either through a ServiceThread
 * driven by runService, or through direct calls to PESASender.sendPESA with rows from
 * PESAClientDB.getPESAData, one attempt per call. Parameters are static, so a test can change them
 * midway to point the client at another stub.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Remote parameters from the stand-in server, then queued PESA OUT and BUY
 * AIRTIME rows sent to it and its answers recorded.
 */
public class RemoteParametersAndSendingTest {

	@TempDir
	Path theDirectory;

	/**
	 * Stubs started through stub(); stop() stops them all, so a test that stops one itself removes
	 * it first.
	 */
	List<PESAServerStub> theStubs = new ArrayList<PESAServerStub>();

	PESAServerStub stub(String... strSettings) throws Exception {
		PESAServerStub theStub = TestDatabase.startStub(strSettings);
		theStubs.add(theStub);
		return theStub;
	}

	@AfterEach
	void stop() {
		theStubs.forEach(PESAServerStub::stop);
		PESAClientDB.Close();
	}

	/** Runs a service thread as PESAClient does until no row of the table is QUEUED or RELAYED. */
	void runService(Constants.ServiceType theServiceType, String strTable) throws Exception {
		ServiceThread theServiceThread = new ServiceThread(theServiceType);
		// Polls up to 100 times, 200 ms apart (about 20 seconds), until no row of the table has
		// status 10 or 101; the thread is stopped even if rows remain, leaving the status checks
		// to fail.
		for (int i = 0; i < 100 && !"0".equals(TestDatabase.query("SELECT COUNT(*) FROM " + strTable + " WHERE pesa_status_code IN (10, 101)")); i++) {
			Thread.sleep(200);
		}
		// stopService and a join of at most 10 seconds end the thread before the checks read the
		// table.
		theServiceThread.stopService();
		theServiceThread.join(10000);
	}

	/**
	 * Reads code|send count|description, for example 102|1|PESA Received for a row sent once and
	 * acknowledged.
	 */
	static String status(String strTable, String strTransactionID) throws Exception {
		return TestDatabase.query("SELECT CONCAT_WS('|', pesa_status_code, pesa_send_count, pesa_status_description) FROM " + strTable + " WHERE transaction_id = ?", strTransactionID);
	}

	@Test
	void remoteParametersAreFetchedFromTheServer() throws Exception {
		// The stub's MAX_PESA_SEND_COUNT comes back through getMaxPESASendCount.
		PESAServerStub theStub = stub("MAX_PESA_SEND_COUNT=4");
		assertTrue(TestDatabase.startClient(theDirectory, theStub, 0));
		assertEquals(theStub.ownURL(), RemoteParameters.getServiceURL());
		assertEquals(Constants.Enabled.NO, RemoteParameters.getSSLEnabled());
		assertEquals(Constants.EncryptionType.Rijndael_128, RemoteParameters.getEncryptionType());
		assertEquals(Constants.ServiceURLMode.HTTP_XML_POST, RemoteParameters.getServiceURLMode());
		assertEquals(4, RemoteParameters.getMaxPESASendCount());
		assertEquals("ACTIVE", RemoteParameters.getParametersStatus());
	}

	@Test
	void remoteParametersAreRefusedOnWrongCredentialsWrongWrappingOrNoAnswer() throws Exception {
		assertTrue(TestDatabase.startClient(theDirectory, stub(), 0));
		// A value no stub sends here; it is still 9 after a refused fetch, showing nothing was
		// applied.
		RemoteParameters.setMaxPESASendCount(9);

		// the server answers ERROR: nothing is set
		LocalParameters.setClientEncryptionType(Constants.ClientEncryptionType.NONE);
		LocalParameters.setParametersURL(stub("password=another-password", "parameters.encryption=NONE", "MAX_PESA_SEND_COUNT=5").ownURL());
		assertFalse(PESAClientRemoteParameters.setGlobalRemoteParameters());
		assertEquals(9, RemoteParameters.getMaxPESASendCount());

		// the client expects a bare reply, the server wraps it
		LocalParameters.setParametersURL(stub().ownURL());
		assertFalse(PESAClientRemoteParameters.setGlobalRemoteParameters());

		// a wrapped request that the server cannot decrypt
		LocalParameters.setClientEncryptionType(Constants.ClientEncryptionType.Rijndael_128);
		LocalParameters.setParametersURL(stub("password=another-password").ownURL());
		assertFalse(PESAClientRemoteParameters.setGlobalRemoteParameters());

		PESAServerStub theStoppedStub = stub();
		LocalParameters.setParametersURL(theStoppedStub.ownURL());
		theStoppedStub.stop();
		// Removed so that teardown does not stop it a second time.
		theStubs.remove(theStoppedStub);
		assertFalse(PESAClientRemoteParameters.setGlobalRemoteParameters());
	}

	@Test
	void pesaOutRowsAreSentExpiredOrRejected() throws Exception {
		assertTrue(TestDatabase.startClient(theDirectory, stub(), 0));
		// The fourth argument carries OTHER_DETAILS. A row with 120 as the fifth argument ends at
		// 904, and one with false as the sixth fails its integrity check with 811.
		String strFirst = TestDatabase.insertPESA("pesa_out_log", "PESA_OUT", 100, "<OTHER_DETAILS><NOTE>first</NOTE></OTHER_DETAILS>", 0, true);
		String strSecond = TestDatabase.insertPESA("pesa_out_log", "PESA_OUT", 12.5, null, 0, true);
		String strRelayed = TestDatabase.insertPESA("pesa_out_log", "PESA_OUT", 3, null, 0, true);
		// A row at 101 is sent just like one at 10.
		TestDatabase.execute("UPDATE pesa_out_log SET pesa_status_code = 101 WHERE transaction_id = ?", strRelayed);
		String strExpired = TestDatabase.insertPESA("pesa_out_log", "PESA_OUT", 5, null, 120, true);
		String strTampered = TestDatabase.insertPESA("pesa_out_log", "PESA_OUT", 9, null, 0, false);
		// a PESA ID stored with the row is kept by the statuses the client sets itself
		TestDatabase.execute("UPDATE pesa_out_log SET pesa_id = transaction_id + 4700 WHERE transaction_id IN (?, ?)", strExpired, strTampered);

		runService(Constants.ServiceType.PESA_OUT, "pesa_out_log");

		for (String strTransactionID : new String[] { strFirst, strSecond, strRelayed }) {
			// Each sent row ends at 102 after one send and takes a nonzero pesa_id from the
			// answer. It also stores a response hash over transaction ID, PESA ID, type, OK, 102
			// and description, joined by hyphens and followed by the secret.
			assertEquals("102|1|PESA Received", status("pesa_out_log", strTransactionID));
			String strPESAID = TestDatabase.query("SELECT pesa_id FROM pesa_out_log WHERE transaction_id = ?", strTransactionID);
			assertNotEquals("0", strPESAID);
			assertEquals(Utils.hash("SHA-256", strTransactionID + "-" + strPESAID + "-PESA_OUT-OK-102-PESA Received-integrity-secret"),
					TestDatabase.query("SELECT pesa_response_integrity_hash FROM pesa_out_log WHERE transaction_id = ?", strTransactionID));
		}
		// Only the code and send count are fixed for the expired row; its description is not
		// checked.
		assertTrue(status("pesa_out_log", strExpired).startsWith("904|1|"));
		assertEquals("811|1|Security Violation - Integrity Check Failed. Transaction NOT Sent", status("pesa_out_log", strTampered));
		for (String strTransactionID : new String[] { strExpired, strTampered }) {
			// Transaction ID plus 4700, as set before sending.
			assertEquals(String.valueOf(Long.parseLong(strTransactionID) + 4700), TestDatabase.query("SELECT pesa_id FROM pesa_out_log WHERE transaction_id = ?", strTransactionID));
		}
	}

	@Test
	void buyAirtimeRowsAreSentThroughSenderThreadsWithoutEncryption() throws Exception {
		// Encryption type code 101 gives no encryption; three sender threads of one row each match
		// the three rows.
		assertTrue(TestDatabase.startClient(theDirectory, stub("ENCRYPTION_TYPE_CODE=101", "MAX_PESA_SENDER_THREADS=3", "MAX_PESA_PER_THREAD=1"), 0));
		assertEquals(Constants.EncryptionType.NONE, RemoteParameters.getEncryptionType());
		String strFirst = TestDatabase.insertPESA("buy_airtime_log", "BUY_AIRTIME", 50, null, 0, true);
		String strSecond = TestDatabase.insertPESA("buy_airtime_log", "BUY_AIRTIME", 20, null, 0, true);
		String strThird = TestDatabase.insertPESA("buy_airtime_log", "BUY_AIRTIME", 30, null, 0, true);

		runService(Constants.ServiceType.BUY_AIRTIME, "buy_airtime_log");

		for (String strTransactionID : new String[] { strFirst, strSecond, strThird }) {
			assertEquals("102|1|PESA Received", status("buy_airtime_log", strTransactionID));
		}
	}

	@Test
	void failedSendsAreRetriedUntilTheSendLimitAndBadAnswersRejected() throws Exception {
		PESAServerStub theStub = stub("MAX_PESA_SEND_COUNT=2");
		assertTrue(TestDatabase.startClient(theDirectory, theStub, 0));
		// Calling the sender directly gives exactly one attempt per call, so the test can check
		// the count after each.
		PESAClientDB thePESAClientDB = new PESAClientDB();
		PESASender thePESASender = new PESASender();

		// no answer: SEND_ERROR, then SEND_FAILED at the send limit
		theStub.stop();
		theStubs.remove(theStub);
		String strUnanswered = TestDatabase.insertPESA("pesa_out_log", "PESA_OUT", 100, null, 0, true);
		// pesa_id 4711 is set so the test can see that a failed send keeps it.
		TestDatabase.execute("UPDATE pesa_out_log SET pesa_id = 4711 WHERE transaction_id = ?", strUnanswered);
		thePESASender.sendPESA(thePESAClientDB.getPESAData(Constants.PESAType.PESA_OUT));
		assertEquals("103|1|Transaction Send Error - No response was received", status("pesa_out_log", strUnanswered));
		assertEquals("4711", TestDatabase.query("SELECT pesa_id FROM pesa_out_log WHERE transaction_id = ?", strUnanswered));
		// Right after a failure the row is not offered again. 2100 ms later it is, and that second
		// attempt reaches the limit of 2 and ends at 104.
		assertTrue(thePESAClientDB.getPESAData(Constants.PESAType.PESA_OUT).isEmpty(), "retried before the retry wait");
		Thread.sleep(2100);
		thePESASender.sendPESA(thePESAClientDB.getPESAData(Constants.PESAType.PESA_OUT));
		assertEquals("104|2|Transaction Send FAILED - No response was received", status("pesa_out_log", strUnanswered));

		// an answer whose integrity hash fails is not accepted
		RemoteParameters.setServiceURL(stub("integrity.secret=another-secret").ownURL());
		String strBadAnswer = TestDatabase.insertPESA("pesa_out_log", "PESA_OUT", 100, null, 0, true);
		thePESASender.sendPESA(thePESAClientDB.getPESAData(Constants.PESAType.PESA_OUT));
		assertEquals("811|1|Security Violation - Integrity Check Failed. Response NOT Accepted", status("pesa_out_log", strBadAnswer));
	}

	@Test
	void parametersAndPESAGoOverHTTPSWithAPrivateCAAndTheServiceURLWithTheRemoteCertificateConfiguration() throws Exception {
		Path theKeyStore = theDirectory.resolve("stub.p12");
		Path theCACertificate = theDirectory.resolve("stub.pem");
		// A self-signed certificate for the loopback address. Its PEM export serves as the
		// client's CA file, so one certificate is both the stub's key and the client's trust
		// anchor.
		TestDatabase.keytool("-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1",
				"-ext", "SAN=ip:127.0.0.1", "-keystore", theKeyStore.toString(), "-storepass", "changeit");
		TestDatabase.keytool("-exportcert", "-rfc", "-alias", "stub", "-keystore", theKeyStore.toString(), "-storepass", "changeit", "-file", theCACertificate.toString());

		PESAServerStub theStub = stub("keystore=" + theKeyStore, "keystore.password=changeit");
		// The extra SQL given to startClient points client_ca_certificate_file_path at that PEM.
		assertTrue(TestDatabase.startClient(theDirectory, theStub, 0,
				"UPDATE client_parameters SET client_ca_certificate_file_path = '" + theCACertificate + "'"));
		assertEquals(Constants.Enabled.YES, LocalParameters.getClientSSLEnabled());
		assertEquals(Constants.Enabled.YES, RemoteParameters.getSSLEnabled());

		String strTransactionID = TestDatabase.insertPESA("pesa_out_log", "PESA_OUT", 100, null, 0, true);
		new PESASender().sendPESA(new PESAClientDB().getPESAData(Constants.PESAType.PESA_OUT));
		assertEquals("102|1|PESA Received", status("pesa_out_log", strTransactionID));

		// the client's own PUBLIC_CA, without checks, reaches the parameters URL; the service URL
		// follows the server's PRIVATE_CA
		LocalParameters.setClientCertificateConfiguration(Constants.CertificateConfiguration.PUBLIC_CA);
		LocalParameters.setClientCertificateChainValidation(Constants.CertificateChainValidation.NO);
		LocalParameters.setClientHostnameVerification(Constants.HostnameVerification.NO);
		// The parameters fetch succeeds under these looser client settings; the service URL keeps
		// the server's PRIVATE_CA configuration, with which the second send still goes through.
		assertTrue(PESAClientRemoteParameters.setGlobalRemoteParameters());
		assertEquals(Constants.CertificateConfiguration.PRIVATE_CA, RemoteParameters.getCertificateConfiguration());
		strTransactionID = TestDatabase.insertPESA("pesa_out_log", "PESA_OUT", 50, null, 0, true);
		new PESASender().sendPESA(new PESAClientDB().getPESAData(Constants.PESAType.PESA_OUT));
		assertEquals("102|1|PESA Received", status("pesa_out_log", strTransactionID));
	}
}
