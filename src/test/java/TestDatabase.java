import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Creates the tests' own database, pesa_client_test, from the shipped schema, with one client row,
 * writes a config file pointing at it, starts the stand-in server of stubs/ and brings the client
 * up as PESAClient.main does.
 */
public class TestDatabase {

	static final String strDatabaseName = "pesa_client_test";
	static final String strUsername = "pesa_client";
	static final String strPassword = "pesa_client";

	static Connection connect(String strDatabase) throws Exception {
		return DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/" + strDatabase, strUsername, strPassword);
	}

	/**
	 * Drops and creates the database, loads the schema and inserts client row 1 with its messaging
	 * (id 1, HTTP on intMessagingPort, path /pesa) and management (id 2, disabled) web servers.
	 */
	static void create(String strParametersURL, int intMessagingPort) throws Exception {
		try (Connection theConnection = connect(""); Statement st = theConnection.createStatement()) {
			st.execute("DROP DATABASE IF EXISTS " + strDatabaseName);
			st.execute("CREATE DATABASE " + strDatabaseName);
			st.execute("USE " + strDatabaseName);
			String strSchema = new String(TestDatabase.class.getResourceAsStream("/pesa_client_schema.sql").readAllBytes(), StandardCharsets.UTF_8);
			for (String strSQL : strSchema.replaceAll("(?m)^--.*$", "").split(";")) {
				if (!strSQL.isBlank()) {
					st.execute(strSQL);
				}
			}
		}
		execute("INSERT INTO client_web_servers_parameters (web_server_id, web_server_name, web_server_enabled, web_server_port, cryptography_enabled, home_file_path, certificate_password, certificate_password_type)" +
				" VALUES (1, 'Messaging', 'YES', ?, 'NO', '/pesa', 'store-password', 'CLEARTEXT'), (2, 'Management', 'NO', 8445, 'NO', '/', '', 'CLEARTEXT')", intMessagingPort);
		execute("INSERT INTO client_parameters (parameters_id, parameters_url, parameters_status, client_id, client_name, system_user_id, system_username, system_password, system_password_type," +
				" integrity_hash_enabled, integrity_hash_inbound_check, integrity_hash_outbound_check, integrity_secret, integrity_secret_type, client_connection_timeout_seconds, client_encryption_type," +
				" client_certificate_configuration, client_cryptographic_protocol, client_certificate_chain_validation, client_hostname_verification, client_certificate_password, client_certificate_password_type," +
				" messaging_web_server_id, management_web_server_id)" +
				" VALUES (1, ?, 'ACTIVE', 1001, 'Test Client', 5, 'client@example.com', 'secret-password', 'CLEARTEXT', 'YES', 'YES', 'YES', 'integrity-secret', 'CLEARTEXT', 5, 'Rijndael_128'," +
				" 'PRIVATE_CA', 'TLSv1.2', 'YES', 'YES', '', 'CLEARTEXT', 1, 2)", strParametersURL);
	}

	/**
	 * Writes a config file for the test database with the PESA table elements given, and points
	 * LocalParameters at it.
	 */
	static Path writeConfig(Path theDirectory, String strPESATables) throws Exception {
		Path theConfigFile = theDirectory.resolve("pesa_client_conf.xml");
		Files.writeString(theConfigFile, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<CONFIG>\n" +
				"<DATABASE><TYPE>MySQL</TYPE><HOSTNAME>127.0.0.1</HOSTNAME><PORT>3306</PORT><NAME>" + strDatabaseName + "</NAME>" +
				"<USERNAME>" + strUsername + "</USERNAME><PASSWORD>" + strPassword + "</PASSWORD><PASSWORD_TYPE>CLEARTEXT</PASSWORD_TYPE></DATABASE>\n" +
				"<TABLES><CLIENT_PARAMETERS_TABLE><PARAMETERS_ID_FIELD_VALUE>1</PARAMETERS_ID_FIELD_VALUE></CLIENT_PARAMETERS_TABLE>\n" +
				strPESATables + "\n</TABLES>\n</CONFIG>\n");
		LocalParameters.setDBConfigFilePath(theConfigFile.toString());
		return theConfigFile;
	}

	static final String strAllTablesActive = "<PESA_IN_TABLE STATUS=\"ACTIVE\"/><PESA_OUT_TABLE STATUS=\"ACTIVE\"/><BUY_AIRTIME_TABLE STATUS=\"ACTIVE\"/>";

	static int execute(String strSQL, Object... theValues) throws Exception {
		try (Connection theConnection = connect(strDatabaseName); PreparedStatement ps = theConnection.prepareStatement(strSQL)) {
			for (int i = 0; i < theValues.length; i++) {
				ps.setObject(i + 1, theValues[i]);
			}
			return ps.executeUpdate();
		}
	}

	/**
	 * The first column of the first row, as a string; null when there is no row.
	 */
	static String query(String strSQL, Object... theValues) throws Exception {
		try (Connection theConnection = connect(strDatabaseName); PreparedStatement ps = theConnection.prepareStatement(strSQL)) {
			for (int i = 0; i < theValues.length; i++) {
				ps.setObject(i + 1, theValues[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	/**
	 * Starts the stand-in with the settings of stubs/pesa_server_stub.properties on a free port,
	 * short pauses and the "name=value" settings given.
	 */
	static PESAServerStub startStub(String... strSettings) throws Exception {
		Properties theSettings = new Properties();
		try (java.io.InputStream isSettings = Files.newInputStream(Path.of("stubs/pesa_server_stub.properties"))) {
			theSettings.load(isSettings);
		}
		theSettings.setProperty("port", "0");
		theSettings.setProperty("PAUSE_PER_PESA_SECONDS", "1");
		theSettings.setProperty("PAUSE_NEW_PESA_SECONDS", "1");
		theSettings.setProperty("PESA_SEND_RETRY_WAIT_SECONDS", "1");
		for (String strSetting : strSettings) {
			theSettings.setProperty(strSetting.substring(0, strSetting.indexOf('=')), strSetting.substring(strSetting.indexOf('=') + 1));
		}
		PESAServerStub theStub = new PESAServerStub(theSettings);
		theStub.start();
		return theStub;
	}

	/**
	 * Config file, database and its parameters, as PESAClient.main joins them, with the parameters
	 * URL at the stand-in and the client row changed by the updates given; returns what setGlobalRemoteParameters returned.
	 */
	static boolean startClient(Path theDirectory, PESAServerStub theStub, int intMessagingPort, String... strUpdates) throws Exception {
		create(theStub.ownURL().replace("/pesa", "/parameters"), intMessagingPort);
		for (String strUpdate : strUpdates) {
			execute(strUpdate);
		}
		writeConfig(theDirectory, strAllTablesActive);
		if (!CofigFile.setGlobalDBParameters() || !PESAClientDB.Connect() || !new PESAClientDB().setGlobalPESAParameters()) {
			throw new IllegalStateException("client start failed");
		}
		return PESAClientRemoteParameters.setGlobalRemoteParameters();
	}

	/**
	 * Inserts a QUEUED row created intMinutesOld minutes ago, with the send hash getPESAData
	 * expects (or a wrong one), and returns its transaction ID.
	 */
	static String insertPESA(String strTable, String strType, double dblAmount, String strXMLData, int intMinutesOld, boolean bGoodHash) throws Exception {
		execute("INSERT INTO " + strTable + " (pesa_type, pesa_product_id, apply_transaction_charge, pesa_status_code, pesa_status_date, sender, sender_details," +
				" receiver, receiver_details, currency, amount, account, pesa_source_reference, pesa_xml_data, transaction_date, date_created)" +
				" VALUES (?, 7, 'YES', 10, NOW(), '254700000001', 'Alice & Co', '254700000002', 'Bob', 'KES', ?, 'ACC1', 'REF1', ?, NULL, NOW() - INTERVAL ? MINUTE)",
				strType, dblAmount, strXMLData, intMinutesOld);
		String strTransactionID = query("SELECT MAX(transaction_id) FROM " + strTable);
		// each row has its own transaction date
		String strTransactionDate = "2026-12-01 10:" + String.format("%02d:%02d", Long.parseLong(strTransactionID) / 60 % 60, Long.parseLong(strTransactionID) % 60);
		String strHash = Utils.hash("SHA-256", strTransactionID + "-7-" + strType + "-YES-254700000001-Alice & Co-254700000002-Bob-KES-" + dblAmount +
				"-ACC1-REF1--" + strTransactionDate + "-" + (strXMLData == null ? "<OTHER_DETAILS/>" : strXMLData) + "-integrity-secret");
		execute("UPDATE " + strTable + " SET transaction_date = ?, pesa_send_integrity_hash = ? WHERE transaction_id = ?", strTransactionDate, bGoodHash ? strHash : "wrong", strTransactionID);
		return strTransactionID;
	}

	/** Runs the JDK's keytool with the arguments given and checks that it succeeded. */
	static void keytool(String... strArguments) throws Exception {
		List<String> theCommand = new ArrayList<String>(List.of(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-noprompt"));
		theCommand.addAll(List.of(strArguments));
		if (new ProcessBuilder(theCommand).inheritIO().start().waitFor() != 0) {
			throw new IllegalStateException("keytool failed: " + theCommand);
		}
	}
}
