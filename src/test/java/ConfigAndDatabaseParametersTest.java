/*
 * Tests the two-stage parameter load: CofigFile.setGlobalDBParameters reads an XML config into
 * LocalParameters and writes its password back encrypted, then
 * PESAClientDB.setGlobalPESAParameters reads parameter rows into LocalParameters and
 * WebServerParameters and writes secrets back encrypted. TestDatabase writes each config into a
 * per-test temporary directory and builds the database rows. Because the parameter holders are
 * static and shared by the whole test run, each test restores the table names it changed and
 * closes the database afterwards.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The config file, then the database parameters, as PESAClient.main joins them.
 */
public class ConfigAndDatabaseParametersTest {

	/**
	 * JUnit gives each test a fresh empty directory, so config files written by one test never
	 * reach another.
	 */
	@TempDir
	Path theDirectory;

	/**
	 * Runs after every test, so a connection opened in one test is not reused by the next.
	 */
	@AfterEach
	void close() {
		PESAClientDB.Close();
	}

	@Test
	void configFileIsReadAndItsPasswordStoredBackEncrypted() throws Exception {
		Path theConfigFile = TestDatabase.writeConfig(theDirectory,
				"<PESA_IN_TABLE STATUS=\"INACTIVE\"/><PESA_OUT_TABLE STATUS=\"ACTIVE\"><TABLE_NAME>my_pesa_out</TABLE_NAME><SENDER_FIELD>my_sender</SENDER_FIELD></PESA_OUT_TABLE>");
		try {
			assertTrue(CofigFile.setGlobalDBParameters());
			assertEquals(Constants.DatabaseType.MySQL, LocalParameters.getDatabaseType());
			assertEquals(TestDatabase.strDatabaseName, LocalParameters.getDatabaseName());
			assertEquals(3306, LocalParameters.getDatabasePort());
			assertEquals(TestDatabase.strPassword, LocalParameters.getDatabasePassword());
			assertEquals(1, LocalParameters.getParametersID());
			assertFalse(LocalParameters.isPESAINTableActive());
			assertTrue(LocalParameters.isPESAOUTTableActive());
			assertFalse(LocalParameters.isBuyAirtimeTableActive());
			// Two new PESAOUTTable instances return the names from the config, so these names are
			// shared across instances rather than held per object.
			assertEquals("my_pesa_out", new PESAOUTTable().getPESATableName());
			assertEquals("my_sender", new PESAOUTTable().getPESATableFieldSender());

			String strStored = Files.readString(theConfigFile);
			assertTrue(strStored.contains("<PASSWORD_TYPE>ENCRYPTED</PASSWORD_TYPE>"));
			assertFalse(strStored.contains("<PASSWORD>" + TestDatabase.strPassword + "</PASSWORD>"));

			// a second read decrypts the stored password
			assertTrue(CofigFile.setGlobalDBParameters());
			assertEquals(TestDatabase.strPassword, LocalParameters.getDatabasePassword());
			// The second read leaves the file byte for byte unchanged, because the password is
			// already stored encrypted.
			assertEquals(strStored, Files.readString(theConfigFile));
		} finally {
			// Puts back the shared table and field names so that later tests see the usual values.
			new PESAOUTTable().setPESATableName("pesa_out_log");
			new PESAOUTTable().setPESATableFieldSender("sender");
		}
	}

	@Test
	void configFileIsRefusedWhenMissingTooLargeTooLongOrInvalid() throws Exception {
		LocalParameters.setDBConfigFilePath(theDirectory.resolve("missing.xml").toString());
		assertFalse(CofigFile.setGlobalDBParameters());

		Path theConfigFile = TestDatabase.writeConfig(theDirectory, TestDatabase.strAllTablesActive);
		String strValid = Files.readString(theConfigFile);

		// The comment alone holds lnConfigFileMaxSize characters, so with the valid content added
		// the file is larger than the limit.
		Files.writeString(theConfigFile, strValid + "<!--" + "x".repeat((int) Constants.lnConfigFileMaxSize) + "-->");
		assertFalse(CofigFile.setGlobalDBParameters());

		// Appending intConfigFileMaxLines newlines to content that already has lines pushes the
		// line count past the limit.
		Files.writeString(theConfigFile, strValid + "\n".repeat(Constants.intConfigFileMaxLines));
		assertFalse(CofigFile.setGlobalDBParameters());

		Files.writeString(theConfigFile, strValid.replace("<PORT>3306</PORT>", "<PORT>0</PORT>"));
		assertFalse(CofigFile.setGlobalDBParameters());

		// A table element that is present but has no STATUS is refused, whereas an element left
		// out entirely is read as inactive.
		Files.writeString(theConfigFile, strValid.replace("<PESA_IN_TABLE STATUS=\"ACTIVE\"/>", "<PESA_IN_TABLE/>"));
		assertFalse(CofigFile.setGlobalDBParameters());

		// an absent table is inactive
		Files.writeString(theConfigFile, strValid.replace("<BUY_AIRTIME_TABLE STATUS=\"ACTIVE\"/>", ""));
		assertTrue(CofigFile.setGlobalDBParameters());
		assertTrue(LocalParameters.isPESAOUTTableActive());
		assertFalse(LocalParameters.isBuyAirtimeTableActive());
	}

	@Test
	void databaseParametersAreLoadedAndTheirSecretsStoredBackEncrypted() throws Exception {
		TestDatabase.create("http://127.0.0.1:1/parameters", 18443);
		TestDatabase.writeConfig(theDirectory, TestDatabase.strAllTablesActive);
		assertTrue(CofigFile.setGlobalDBParameters());
		assertTrue(PESAClientDB.Connect());

		PESAClientDB thePESAClientDB = new PESAClientDB();
		assertTrue(thePESAClientDB.setGlobalPESAParameters());
		assertEquals("http://127.0.0.1:1/parameters", LocalParameters.getParametersURL());
		assertEquals(Constants.Enabled.NO, LocalParameters.getClientSSLEnabled());
		assertEquals(1001, LocalParameters.getClientID());
		assertEquals("client@example.com", LocalParameters.getSystemUsername());
		// The loaded system password is the lowercase SHA-256 hex of the plain password, as
		// Utils.hash computes it.
		assertEquals(Utils.hash("SHA-256", "secret-password"), LocalParameters.getSystemPassword());
		assertEquals("integrity-secret", LocalParameters.getIntegritySecret());
		assertEquals(Constants.Enabled.YES, WebServerParameters.getMessagingWebServerEnabled());
		assertEquals(18443, WebServerParameters.getMessagingWebServerPort());
		assertEquals("/pesa", WebServerParameters.getMessagingWebServerHomeFilePath());
		assertEquals("store-password", WebServerParameters.getMessagingWebServerCertificatePassword());
		assertEquals(Constants.Enabled.NO, WebServerParameters.getManagementWebServerEnabled());

		assertEquals("ENCRYPTED", TestDatabase.query("SELECT system_password_type FROM client_parameters"));
		assertEquals("ENCRYPTED", TestDatabase.query("SELECT integrity_secret_type FROM client_parameters"));
		assertEquals("ENCRYPTED", TestDatabase.query("SELECT certificate_password_type FROM client_web_servers_parameters WHERE web_server_id = 1"));
		assertNotEquals("secret-password", TestDatabase.query("SELECT system_password FROM client_parameters"));
		assertNotNull(TestDatabase.query("SELECT date_modified FROM client_parameters"));

		// a second load decrypts what was stored
		assertTrue(thePESAClientDB.setGlobalPESAParameters());
		assertEquals(Utils.hash("SHA-256", "secret-password"), LocalParameters.getSystemPassword());
		assertEquals("integrity-secret", LocalParameters.getIntegritySecret());
		assertEquals("store-password", WebServerParameters.getMessagingWebServerCertificatePassword());

		// a parameters ID with no row is refused
		LocalParameters.setParametersID(99);
		// An ID that matches no parameter row makes the load return false.
		assertFalse(thePESAClientDB.setGlobalPESAParameters());
	}
}
