import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Creates the tests' own database, pesa_client_test, from the shipped schema, with one client row,
 * and writes a config file pointing at it.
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
}
