/*
 * Reads this client's configuration from a relational database and moves payment transaction rows
 * through their send states, using one static JDBC connection held in conn. Connect opens that
 * connection and must succeed before the other methods run; Close ends it. setGlobalPESAParameters
 * copies one joined parameters row into the static LocalParameters and WebServerParameters
 * holders, writing any plaintext secret back in encrypted form. getPESAData selects rows due for
 * sending, rejects expired or hash-mismatched ones, and marks the rest RELAYED;
 * QueueValidRelayedPESA later returns eligible RELAYED rows to QUEUED. Every query branches on
 * LocalParameters.getDatabaseType(), with SQL written only for MySQL and Microsoft SQL.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Has no instance fields. Every method works through the static conn and the static parameter
 * holders, so all instances share one connection and one configuration.
 */
public class PESAClientDB {
	
	/**
	 * Shared connection, null until the first Connect. Close closes it but leaves the reference in
	 * place, so after Close isConnectionNull still returns 0 while isConnected returns false.
	 */
	private static Connection conn = null;

	/**
	 * Returns true once the driver is loaded and a connection is open. It reloads the database
	 * parameters through LocalParameters on every call, so changed settings take effect on
	 * reconnect. On any failure, such as a missing driver class, a bad URL or a refused login, it
	 * prints the message, runs Close and returns false. Callers must check the result, because
	 * conn is not set to null here.
	 */
	public static boolean Connect() {
		// Set Database Connection Parameters
		LocalParameters.setDataBaseConnectionParameters();
					
		// Close the previous connection before opening a new one, so a repeated Connect does not
		// leave the earlier connection open.
		Close();
		
		String userName = LocalParameters.getDatabaseUsername();
		String password = LocalParameters.getDatabasePassword();
		String dbDriver = LocalParameters.getDatabaseDriver();
		String url      = LocalParameters.getDatabaseURL();
		
		try {
			// Loading the driver class by name lets it register with DriverManager; the instance
			// made by newInstance is discarded. A wrong driver name throws here and lands in the
			// catch.
			Class.forName(dbDriver).newInstance();
			System.out.println("Database Driver found");

			// The shared reference is replaced only on success; if getConnection throws, conn
			// keeps its previous value, which the Close above has already closed.
			conn = DriverManager.getConnection(url, userName, password);
			System.out.println("Database connection established");
			
			return true;

		} catch (Exception e) {
			System.err.println("Cannot connect to the database server");
			System.err.println("Error message: " + e.getMessage());
			
			// After a failure conn still holds what it held before this call, already closed
			// above, so this second Close has nothing new to release.
			Close();
			return false;
		}
	}
	
	/**
	 * Loads the one parameters row whose parameters_id equals LocalParameters.getParametersID()
	 * and copies each column into static setters. Returns true only when the row is found and the
	 * whole copy finishes; it returns false for an unsupported database type, a missing row or any
	 * exception. Each setter runs as soon as its column is read, so an exception partway leaves
	 * earlier values applied. It may issue UPDATE statements on the same conn while this SELECT's
	 * ResultSet is still open.
	 */
	public boolean setGlobalPESAParameters() {
		NamedParameterStatement pSelect = null;
		ResultSet rs = null;
		String strSQL = null;
		try {			
			// Get from PESA Client Parameters
			System.out.println ("\n*********************************************************");
			System.out.println ("            SETTING PESA CLIENT DATABASE LOCAL PARAMETERS");
			System.out.println ("*********************************************************");
			
			// The web-servers table is joined twice, so its columns are aliased with msg_ and mgt_
			// prefixes; without them the two joins would return duplicate column names and lookups
			// by name would be ambiguous.
			String strSQLFields = "cp.parameters_id AS parameters_id," +
								  " cp.parameters_url AS parameters_url," +
								  " cp.parameters_status AS parameters_status," +
								  " cp.client_id AS client_id," +
								  " cp.client_name AS client_name," +
								  " cp.system_user_id AS system_user_id," +
								  " cp.system_username AS system_username," +
								  " cp.system_password AS system_password," +
								  " cp.system_password_type AS system_password_type," +
								  " cp.integrity_hash_enabled AS integrity_hash_enabled," +
								  " cp.integrity_hash_inbound_check AS integrity_hash_inbound_check," +
								  " cp.integrity_hash_outbound_check AS integrity_hash_outbound_check," +
								  " cp.integrity_secret AS integrity_secret," +
								  " cp.integrity_secret_type AS integrity_secret_type," +
								  " cp.client_xml_parameters AS client_xml_parameters," +
								  " cp.client_connection_timeout_seconds AS client_connection_timeout_seconds," +
								  " cp.client_encryption_type AS client_encryption_type," +
								  " cp.client_certificate_configuration AS client_certificate_configuration," +
								  " cp.client_cryptographic_protocol AS client_cryptographic_protocol," +
								  " cp.client_certificate_chain_validation AS client_certificate_chain_validation," +
								  " cp.client_hostname_verification AS client_hostname_verification," +
								  " cp.client_ca_certificate_file_path AS client_ca_certificate_file_path," +
								  " cp.client_certificate_file_path AS client_certificate_file_path," +
								  " cp.client_certificate_password AS client_certificate_password," +
								  " cp.client_certificate_password_type AS client_certificate_password_type," +
								  " cp.messaging_web_server_id AS messaging_web_server_id," +
								  " cp.management_web_server_id AS management_web_server_id," +
								  " cwsp_msg.web_server_id AS msg_web_server_id," +
								  " cwsp_msg.web_server_name AS msg_web_server_name," +
								  " cwsp_msg.web_server_enabled AS msg_web_server_enabled," +
								  " cwsp_msg.web_server_port AS msg_web_server_port," +
								  " cwsp_msg.web_server_thread_max_pool_size AS msg_web_server_thread_max_pool_size," +
								  " cwsp_msg.web_server_thread_keep_alive_time AS msg_web_server_thread_keep_alive_time," +
								  " cwsp_msg.cryptography_enabled AS msg_cryptography_enabled," +
								  " cwsp_msg.cryptographic_protocol AS msg_cryptographic_protocol," +
								  " cwsp_msg.client_auth_enabled AS msg_client_auth_enabled," +
								  " cwsp_msg.strict_client_auth_check AS msg_strict_client_auth_check," +
								  " cwsp_msg.home_file_path AS msg_home_file_path," +
								  " cwsp_msg.ca_certificate_file_path AS msg_ca_certificate_file_path," +
								  " cwsp_msg.certificate_file_path AS msg_certificate_file_path," +
								  " cwsp_msg.certificate_password AS msg_certificate_password," +
								  " cwsp_msg.certificate_password_type AS msg_certificate_password_type," +
								  " cwsp_msg.allowed_access_sources_enabled AS msg_allowed_access_sources_enabled," +
								  " cwsp_msg.allowed_access_sources_match_type AS msg_allowed_access_sources_match_type," +
								  " cwsp_msg.max_allowed_access_sources AS msg_max_allowed_access_sources," +
								  " cwsp_msg.allowed_access_sources AS msg_allowed_access_sources," +
								  " cwsp_msg.restricted_access_sources_enabled AS msg_restricted_access_sources_enabled," +
								  " cwsp_msg.restricted_access_sources_match_type AS msg_restricted_access_sources_match_type," +
								  " cwsp_msg.max_restricted_access_sources AS msg_max_restricted_access_sources," +
								  " cwsp_msg.restricted_access_sources AS msg_restricted_access_sources," +
								  " cwsp_mgt.web_server_id AS mgt_web_server_id," +
								  " cwsp_mgt.web_server_name AS mgt_web_server_name," +
								  " cwsp_mgt.web_server_enabled AS mgt_web_server_enabled," +
								  " cwsp_mgt.web_server_port AS mgt_web_server_port," +
								  " cwsp_mgt.web_server_thread_max_pool_size AS mgt_web_server_thread_max_pool_size," +
								  " cwsp_mgt.web_server_thread_keep_alive_time AS mgt_web_server_thread_keep_alive_time," +
								  " cwsp_mgt.cryptography_enabled AS mgt_cryptography_enabled," +
								  " cwsp_mgt.cryptographic_protocol AS mgt_cryptographic_protocol," +
								  " cwsp_mgt.client_auth_enabled AS mgt_client_auth_enabled," +
								  " cwsp_mgt.strict_client_auth_check AS mgt_strict_client_auth_check," +
								  " cwsp_mgt.home_file_path AS mgt_home_file_path," +
								  " cwsp_mgt.ca_certificate_file_path AS mgt_ca_certificate_file_path," +
								  " cwsp_mgt.certificate_file_path AS mgt_certificate_file_path," +
								  " cwsp_mgt.certificate_password AS mgt_certificate_password," +
								  " cwsp_mgt.certificate_password_type AS mgt_certificate_password_type," + 
								  " cwsp_mgt.allowed_access_sources_enabled AS mgt_allowed_access_sources_enabled," +
								  " cwsp_mgt.allowed_access_sources_match_type AS mgt_allowed_access_sources_match_type," +
								  " cwsp_mgt.max_allowed_access_sources AS mgt_max_allowed_access_sources," +
								  " cwsp_mgt.allowed_access_sources AS mgt_allowed_access_sources," +
								  " cwsp_mgt.restricted_access_sources_enabled AS mgt_restricted_access_sources_enabled," +
								  " cwsp_mgt.restricted_access_sources_match_type AS mgt_restricted_access_sources_match_type," +
								  " cwsp_mgt.max_restricted_access_sources AS mgt_max_restricted_access_sources," +
								  " cwsp_mgt.restricted_access_sources AS mgt_restricted_access_sources";
			
			// Both supported types get identical SQL text. Every other type returns false before
			// any query runs, leaving all parameters untouched.
			switch(LocalParameters.getDatabaseType()) {
				// LEFT JOINs keep the parameters row even when a web-server id matches nothing;
				// the msg_ or mgt_ columns then come back NULL and the code below falls back to
				// empty strings or defaults.
				case MySQL:
					// MySQL Database
					// SQL to retrieve PESA Client Database Parameters					
					strSQL = "SELECT "  + strSQLFields +
							 " FROM " + LocalParameters.getClientParametersTableName() + " AS cp" +
							 " LEFT JOIN " + LocalParameters.getClientWebServersParametersTableName() + " AS cwsp_msg " +
							 " ON cp.messaging_web_server_id = cwsp_msg.web_server_id" +
							 " LEFT JOIN " + LocalParameters.getClientWebServersParametersTableName() + " AS cwsp_mgt " + 
							 " ON cp.management_web_server_id = cwsp_mgt.web_server_id" +
							 " WHERE parameters_id = :parameters_id";
				break;
				
			case MicrosoftSQL:
				// Microsoft SQL Database
				// SQL to retrieve PESA Client Database Parameters
				strSQL = "SELECT "  + strSQLFields +
						 " FROM " + LocalParameters.getClientParametersTableName() + " AS cp" +
						 " LEFT JOIN " + LocalParameters.getClientWebServersParametersTableName() + " AS cwsp_msg " +
						 " ON cp.messaging_web_server_id = cwsp_msg.web_server_id" +
						 " LEFT JOIN " + LocalParameters.getClientWebServersParametersTableName() + " AS cwsp_mgt " + 
						 " ON cp.management_web_server_id = cwsp_mgt.web_server_id" +
						 " WHERE parameters_id = :parameters_id";
				break;
					
			case Oracle:
				// Oracle Database
				System.err.println("Oracle Database Type is not yet supported\n");
				return false;
					
			case PostgreSQL:
				// PostgreSQL Database
				System.err.println("PostgreSQL Database Type is not yet supported\n");
				return false;
				
			case MicrosoftAccess:
				// Microsoft Access Database
				System.err.println("Microsoft Access Database Type is not yet supported\n");
				return false;
				
			default:
				System.err.println("Invalid Database Type selected\n");
				return false;
			}
			
			// The :parameters_id placeholder is bound by name on the next line, so the id value
			// never enters the SQL text.
			pSelect = new NamedParameterStatement(conn, strSQL);
			pSelect.setLong("parameters_id", LocalParameters.getParametersID());			
			rs = pSelect.executeQuery();
			// Only the first matching row is read; any further rows with the same id are ignored.
			if(rs.next()) {
				// Found PESA Client Database Parameters
				// Set Global Parameters
				
				// Client Parameters
				LocalParameters.setParametersURL((rs.getString("parameters_url") != null) ? rs.getString("parameters_url").trim() : "");
				
				// Is it an SSL connection
				if(Utils.sslURL(LocalParameters.getParametersURL())) {
					// SSL URL
					LocalParameters.setClientSSLEnabled(Constants.Enabled.YES);
				} else {
					// Non-SSL URL
					LocalParameters.setClientSSLEnabled(Constants.Enabled.NO);
				}
				
				// Pattern used for every enumerated column below: a NULL column becomes an empty
				// string, the trimmed text is compared case-insensitively with each constant's
				// getValue(), and the setter runs on a match. If nothing matches, an empty column
				// included, the setter is never called and the value held before stays. If two
				// constants shared a value, the later one in values() order would win.
				String strParametersStatus = (rs.getString("parameters_status") != null) ? rs.getString("parameters_status").trim() : "";
				for(Constants.ParametersStatus parametersStatus : Constants.ParametersStatus.values()) {
					// Find the correct Paramters Status
					if(strParametersStatus.equalsIgnoreCase(parametersStatus.getValue())) {
						// Correct ParametersStatus Found
						LocalParameters.setParametersStatus(parametersStatus);
					}
				}
				
				// getLong returns 0 for SQL NULL, and the check also maps negative ids to 0, so
				// the stored client id is never below 0.
				LocalParameters.setClientID((rs.getLong("client_id") > 0) ? rs.getLong("client_id") : 0);
				// Text columns follow one rule throughout: NULL becomes an empty string and
				// anything else is trimmed, so no setter below receives null.
				LocalParameters.setClientName((rs.getString("client_name") != null) ? rs.getString("client_name").trim() : "");
				LocalParameters.setClientXMLParameters((rs.getString("client_xml_parameters") != null) ? rs.getString("client_xml_parameters").trim() : "");
				// Timeout falls back to 30 when the column is NULL, 0 or negative. A stored -5
				// reads as -5, fails the > 0 test and becomes 30, while 45 stays 45.
				LocalParameters.setClientConnectionTimeoutSeconds((rs.getInt("client_connection_timeout_seconds") > 0) ? rs.getInt("client_connection_timeout_seconds") : 30);
				
				String strParametersEncryptionType = (rs.getString("client_encryption_type") != null) ? rs.getString("client_encryption_type").trim() : "";
				for(Constants.ClientEncryptionType clientEncryptionType : Constants.ClientEncryptionType.values()) {
					// Find the correct Client Encryption Type
					if(strParametersEncryptionType.equalsIgnoreCase(clientEncryptionType.getValue())) {
						// Correct Client Encryption Type Found
						LocalParameters.setClientEncryptionType(clientEncryptionType);
					}
				}
				
				String strCertificateConfiguration = (rs.getString("client_certificate_configuration") != null) ? rs.getString("client_certificate_configuration").trim() : "";
				for(Constants.CertificateConfiguration certificateConfiguration : Constants.CertificateConfiguration.values()) {
					// Find the correct Certificate Configuration
					if(strCertificateConfiguration.equalsIgnoreCase(certificateConfiguration.getValue())) {
						// Correct Certificate Configuration Found
						LocalParameters.setClientCertificateConfiguration(certificateConfiguration);
					}
				}
				
				// The protocol name is stored as free text, without checking it against any list.
				LocalParameters.setClientCryptographicProtocol((rs.getString("client_cryptographic_protocol") != null) ? rs.getString("client_cryptographic_protocol").trim() : "");
				
				String strCertificateChainValidation = (rs.getString("client_certificate_chain_validation") != null) ? rs.getString("client_certificate_chain_validation").trim() : "";
				for(Constants.CertificateChainValidation certificateChainValidation : Constants.CertificateChainValidation.values()) {
					// Find the correct Certificate Chain Validation
					if(strCertificateChainValidation.equalsIgnoreCase(certificateChainValidation.getValue())) {
						// Correct Certificate Chain Validation Found
						LocalParameters.setClientCertificateChainValidation(certificateChainValidation);
					}
				}
				
				String strHostnameVerification = (rs.getString("client_hostname_verification") != null) ? rs.getString("client_hostname_verification").trim() : "";
				for(Constants.HostnameVerification hostnameVerification : Constants.HostnameVerification.values()) {
					// Find the correct Hostname Verification
					if(strHostnameVerification.equalsIgnoreCase(hostnameVerification.getValue())) {
						// Correct Hostname Verification Found
						LocalParameters.setClientHostnameVerification(hostnameVerification);
					}
				}
				
				LocalParameters.setClientCACertificateFilePath((rs.getString("client_ca_certificate_file_path") != null) ? rs.getString("client_ca_certificate_file_path").trim() : "");
				LocalParameters.setClientCertificateFilePath((rs.getString("client_certificate_file_path") != null) ? rs.getString("client_certificate_file_path").trim() : "");
				
				// Password handling happens only inside a matching type. If the type column
				// matches no PasswordType, neither the type nor the password is set.
				String strClientCertificatePasswordType = (rs.getString("client_certificate_password_type") != null) ? rs.getString("client_certificate_password_type").trim() : "";
				for(Constants.PasswordType clientCertificatePasswordType : Constants.PasswordType.values()) {
					// Find the correct Password Type
					if(strClientCertificatePasswordType.equalsIgnoreCase(clientCertificatePasswordType.getValue())) {
						// Correct Password Type Found
						LocalParameters.setClientCertificatePasswordType(clientCertificatePasswordType);
						
						// The password is read only for the matched type. A NULL password becomes
						// an empty string and is then encrypted or decrypted like any other value.
						String strClientCertificatePassword = (rs.getString("client_certificate_password") != null) ? rs.getString("client_certificate_password").trim() : "";
						Crypto theCrypto = new Crypto();
						// Any type other than ENCRYPTED counts as plaintext. The plaintext is
						// encrypted and written back with its type changed to ENCRYPTED, so on the
						// next load the else branch runs and decrypts it instead.
						if(!clientCertificatePasswordType.getValue().equalsIgnoreCase(Constants.PasswordType.ENCRYPTED.getValue())) {
							// Password NOT Encrypted
							
							// Encrypt Client Certificate Password
							System.out.println("Encrypting Client Certificate Password ...");
							// The plaintext local is left unchanged, so the value set in memory
							// below is still the plaintext, while only the database copy becomes
							// ciphertext.
							String strClientCertificatePassword_ENCRYPTED = theCrypto.encrypt(Constants.strKey, strClientCertificatePassword);
							// This writer takes no id; it updates the row for
							// LocalParameters.getParametersID(), the same row just read.
							setEncryptedClientCertificatePassword(strClientCertificatePassword_ENCRYPTED);
						} else {
							// Password Encrypted
							System.out.println("Client Certificate Password is Protected");
							
							// Writes the stored ciphertext back unchanged, and the update also
							// refreshes date_modified. The system password and integrity secret
							// branches make no such write.
							setEncryptedClientCertificatePassword(strClientCertificatePassword);
							// Decrypt with the same key used for encryption above, so
							// LocalParameters ends up holding plaintext whichever branch ran.
							strClientCertificatePassword = theCrypto.decrypt(Constants.strKey, strClientCertificatePassword);
						}
						LocalParameters.setClientCertificatePassword(strClientCertificatePassword);
					}
				}
				
				// System User Parameters
				LocalParameters.setSystemUserID((rs.getLong("system_user_id") > 0) ? rs.getLong("system_user_id") : 0);
				LocalParameters.setSystemUsername((rs.getString("system_username") != null) ? rs.getString("system_username").trim() : "");
				
				// Same encrypt-on-first-read flow as the certificate password, except that the
				// value kept in memory is a SHA-256 digest of the plaintext rather than the
				// plaintext itself.
				String strSystemPasswordType = (rs.getString("system_password_type") != null) ? rs.getString("system_password_type").trim() : "";
				for(Constants.PasswordType systemPasswordType : Constants.PasswordType.values()) {
					// Find the correct Password Type
					if(strSystemPasswordType.equalsIgnoreCase(systemPasswordType.getValue())) {
						// Correct Password Type Found
						LocalParameters.setSystemPasswordType(systemPasswordType);
						
						String strSystemPassword = (rs.getString("system_password") != null) ? rs.getString("system_password").trim() : "";
						Crypto theCrypto = new Crypto();
						if(!systemPasswordType.getValue().equalsIgnoreCase(Constants.PasswordType.ENCRYPTED.getValue())) {
							// Password NOT Encrypted
							
							// Encrypt System Password
							System.out.println("Encrypting System Password ...");
							String strSystemPassword_ENCRYPTED = theCrypto.encrypt(Constants.strKey, strSystemPassword);
							// The parameters id is passed in here, unlike
							// setEncryptedClientCertificatePassword, which reads it itself; both
							// updates reach the same row.
							setEncryptedSystemPassword(LocalParameters.getParametersID(), strSystemPassword_ENCRYPTED);
						} else {
							// Password Encrypted
							System.out.println("System Password is Protected");
							
							strSystemPassword = theCrypto.decrypt(Constants.strKey, strSystemPassword);
						}
						// Both branches arrive here holding plaintext, so the digest is always
						// taken of the plaintext and never of the ciphertext.
						strSystemPassword = theCrypto.hash("SHA-256", strSystemPassword);
						LocalParameters.setSystemPassword(strSystemPassword);
					}
				}
				
				// Integrity Parameters
				String strIntegrityHashEnabled = (rs.getString("integrity_hash_enabled") != null) ? rs.getString("integrity_hash_enabled").trim() : "";
				// Enabled flags such as this one follow the matching rule noted above. An
				// unmatched flag keeps its previous value, which matters because getPESAData
				// compares the hash flags with Constants.Enabled.YES.
				for(Constants.Enabled integrityHashEnabled : Constants.Enabled.values()) {
					if(strIntegrityHashEnabled.equalsIgnoreCase(integrityHashEnabled.getValue())) {
						// Correct Availability
						LocalParameters.setIntegrityHashEnabled(integrityHashEnabled);
					}
				}
				
				String strIntegrityHashInboundCheck = (rs.getString("integrity_hash_inbound_check") != null) ? rs.getString("integrity_hash_inbound_check").trim() : "";
				for(Constants.Enabled integrityHashInboundCheck : Constants.Enabled.values()) {
					if(strIntegrityHashInboundCheck.equalsIgnoreCase(integrityHashInboundCheck.getValue())) {
						// Correct Availability
						LocalParameters.setIntegrityHashInboundCheck(integrityHashInboundCheck);
					}
				}
				
				// This outbound flag and the enabled flag above must both be YES for getPESAData
				// to verify each row's send hash.
				String strIntegrityHashOutboundCheck = (rs.getString("integrity_hash_outbound_check") != null) ? rs.getString("integrity_hash_outbound_check").trim() : "";
				for(Constants.Enabled integrityHashOutboundCheck : Constants.Enabled.values()) {
					if(strIntegrityHashOutboundCheck.equalsIgnoreCase(integrityHashOutboundCheck.getValue())) {
						// Correct Availability
						LocalParameters.setIntegrityHashOutboundCheck(integrityHashOutboundCheck);
					}
				}
				
				// The integrity secret follows the same encrypt-on-first-read flow. The plaintext
				// kept in LocalParameters is the key that getPESAData appends to each hash input
				// and passes to generateServerResponseIntegrityHash.
				String strIntegritySecretType = (rs.getString("integrity_secret_type") != null) ? rs.getString("integrity_secret_type").trim() : "";
				for(Constants.PasswordType integritySecretType : Constants.PasswordType.values()) {
					// Find the correct Password Type
					if(strIntegritySecretType.equalsIgnoreCase(integritySecretType.getValue())) {
						// Correct Password Type Found
						LocalParameters.setIntegritySecretType(integritySecretType);
						
						String strIntegritySecret = (rs.getString("integrity_secret") != null) ? rs.getString("integrity_secret").trim() : "";
						Crypto theCrypto = new Crypto();
						if(!integritySecretType.getValue().equalsIgnoreCase(Constants.PasswordType.ENCRYPTED.getValue())) {
							// Secret NOT Encrypted
							
							// Encrypt Integrity Secret
							System.out.println("Encrypting Integrity Secret ...");
							String strIntegritySecret_ENCRYPTED = theCrypto.encrypt(Constants.strKey, strIntegritySecret);
							setEncryptedIntegritySecret(LocalParameters.getParametersID(), strIntegritySecret_ENCRYPTED);
						} else {
							// Secret Encrypted
							System.out.println("Integrity Secret is Protected");
							
							strIntegritySecret = theCrypto.decrypt(Constants.strKey, strIntegritySecret);
						}
						// Set only inside the match. An unmatched secret type leaves any earlier
						// secret in place, and hashes computed later use that value.
						LocalParameters.setIntegritySecret(strIntegritySecret);
					}
				}
				
				// Get Messaging Web Server Parameters 
				WebServerParameters.setMessagingWebServerID((rs.getInt("messaging_web_server_id") > 0) ? rs.getInt("messaging_web_server_id") : 0);
				// The messaging server id set just above comes from the parameters row, not the
				// joined row, so it stays nonzero even when the LEFT JOIN found nothing and this
				// name and the other msg_ columns are NULL.
				WebServerParameters.setMessagingWebServerName((rs.getString("msg_web_server_name") != null) ? rs.getString("msg_web_server_name").trim() : "");
				
				String strMessagingWebServerEnabled = (rs.getString("msg_web_server_enabled") != null) ? rs.getString("msg_web_server_enabled").trim() : "";
				for(Constants.Enabled messagingWebServerEnabled : Constants.Enabled.values()) {
					if(strMessagingWebServerEnabled.equalsIgnoreCase(messagingWebServerEnabled.getValue())) {
						// Correct Status Found
						WebServerParameters.setMessagingWebServerEnabled(messagingWebServerEnabled);
					}
				}
				
				// Port, pool size and keep-alive fall back to 8443, 40 and 30 when NULL, zero or
				// negative. A NULL msg_web_server_port reads as 0 through getInt and becomes 8443.
				WebServerParameters.setMessagingWebServerPort((rs.getInt("msg_web_server_port") > 0) ? rs.getInt("msg_web_server_port") : 8443);
				WebServerParameters.setMessagingWebServerThreadMaximumPoolSize((rs.getInt("msg_web_server_thread_max_pool_size") > 0) ? rs.getInt("msg_web_server_thread_max_pool_size") : 40);
				WebServerParameters.setMessagingWebServerThreadKeepAliveTime((rs.getInt("msg_web_server_thread_keep_alive_time") > 0) ? rs.getInt("msg_web_server_thread_keep_alive_time") : 30);
				
				String strMessagingWebServerCryptographyEnabled = (rs.getString("msg_cryptography_enabled") != null) ? rs.getString("msg_cryptography_enabled").trim() : "";
				for(Constants.Enabled messagingWebServerCryptographyEnabled : Constants.Enabled.values()) {
					if(strMessagingWebServerCryptographyEnabled.equalsIgnoreCase(messagingWebServerCryptographyEnabled.getValue())) {
						// Correct Status Found
						WebServerParameters.setMessagingWebServerCryptographyEnabled(messagingWebServerCryptographyEnabled);
					}
				}
				
				WebServerParameters.setMessagingWebServerCryptographicProtocol((rs.getString("msg_cryptographic_protocol") != null) ? rs.getString("msg_cryptographic_protocol").trim() : "");
				
				String strMessagingWebServerClientAuthEnabled = (rs.getString("msg_client_auth_enabled") != null) ? rs.getString("msg_client_auth_enabled").trim() : "";
				for(Constants.Enabled messagingWebServerClientAuthEnabled : Constants.Enabled.values()) {
					if(strMessagingWebServerClientAuthEnabled.equalsIgnoreCase(messagingWebServerClientAuthEnabled.getValue())) {
						// Correct Client Authentication Found
						WebServerParameters.setMessagingWebServerClientAuthEnabled(messagingWebServerClientAuthEnabled);
					}
				}
				
				String strMessagingWebServerStrictClientAuthCheck = (rs.getString("msg_strict_client_auth_check") != null) ? rs.getString("msg_strict_client_auth_check").trim() : "";
				for(Constants.Enabled messagingWebServerStrictClientAuthCheck : Constants.Enabled.values()) {
					if(strMessagingWebServerStrictClientAuthCheck.equalsIgnoreCase(messagingWebServerStrictClientAuthCheck.getValue())) {
						// Correct Strict Client Authentication Check Found
						WebServerParameters.setMessagingWebServerStrictClientAuthCheck(messagingWebServerStrictClientAuthCheck);
					}
				}
				
				WebServerParameters.setMessagingWebServerHomeFilePath((rs.getString("msg_home_file_path") != null) ? rs.getString("msg_home_file_path").trim() : "");
				WebServerParameters.setMessagingWebServerCACertificateFilePath((rs.getString("msg_ca_certificate_file_path") != null) ? rs.getString("msg_ca_certificate_file_path").trim() : "");
				WebServerParameters.setMessagingWebServerCertificateFilePath((rs.getString("msg_certificate_file_path") != null) ? rs.getString("msg_certificate_file_path").trim() : "");
				
				// Same encrypt-on-first-read flow, but the write-back targets the web-servers
				// table by id, so it relies on the messaging id having been set at the start of
				// this section.
				String strMessagingCertificatePasswordType = (rs.getString("msg_certificate_password_type") != null) ? rs.getString("msg_certificate_password_type").trim() : "";
				for(Constants.PasswordType messagingCertificatePasswordType : Constants.PasswordType.values()) {
					// Find the correct Password Type
					if(strMessagingCertificatePasswordType.equalsIgnoreCase(messagingCertificatePasswordType.getValue())) {
						// Correct Password Type Found
						WebServerParameters.setMessagingWebServerCertificatePasswordType(messagingCertificatePasswordType);
						
						String strMessagingWebServerCertificatePassword = (rs.getString("msg_certificate_password") != null) ? rs.getString("msg_certificate_password").trim() : "";
						Crypto theCrypto = new Crypto();
						if(!messagingCertificatePasswordType.getValue().equalsIgnoreCase(Constants.PasswordType.ENCRYPTED.getValue())) {
							// Password NOT Encrypted
							
							// Encrypt Messaging WebServer Certificate Password
							System.out.println("Encrypting Messaging WebServer Certificate Password ...");
							String strMessagingWebServerCertificatePassword_ENCRYPTED = theCrypto.encrypt(Constants.strKey, strMessagingWebServerCertificatePassword);
							// Uses the id stored at the start of this section, so that id must be
							// set before this loop; moving the loop earlier would update by
							// whatever id was held before.
							setEncryptedWebServerCertificatePassword(WebServerParameters.getMessagingWebServerID(), strMessagingWebServerCertificatePassword_ENCRYPTED);
						} else {
							// Password Encrypted
							System.out.println("Messaging WebServer Certificate Password is Protected");
							
							strMessagingWebServerCertificatePassword = theCrypto.decrypt(Constants.strKey, strMessagingWebServerCertificatePassword);
						}
						// Memory holds the plaintext in either branch, as with the client
						// certificate password.
						WebServerParameters.setMessagingWebServerCertificatePassword(strMessagingWebServerCertificatePassword);
					}
				}
				
				String strMessagingWebServerAllowedAccessSourcesEnabled = (rs.getString("msg_allowed_access_sources_enabled") != null) ? rs.getString("msg_allowed_access_sources_enabled").trim() : "";
				for(Constants.Enabled messagingWebServerAllowedAccessSourcesEnabled : Constants.Enabled.values()) {
					if(strMessagingWebServerAllowedAccessSourcesEnabled.equalsIgnoreCase(messagingWebServerAllowedAccessSourcesEnabled.getValue())) {
						// Correct Status Found
						WebServerParameters.setMessagingWebServerAllowedAccessSourcesEnabled(messagingWebServerAllowedAccessSourcesEnabled);
					}
				}
				
				String strMessagingWebServerAllowedAccessSourcesMatchType = (rs.getString("msg_allowed_access_sources_match_type") != null) ? rs.getString("msg_allowed_access_sources_match_type").trim() : "";
				for(Constants.MatchType messagingWebServerAllowedAccessSourcesMatchType : Constants.MatchType.values()) {
					if(strMessagingWebServerAllowedAccessSourcesMatchType.equalsIgnoreCase(messagingWebServerAllowedAccessSourcesMatchType.getValue())) {
						// Correct Status Found
						WebServerParameters.setMessagingWebServerAllowedAccessSourcesMatchType(messagingWebServerAllowedAccessSourcesMatchType);
					}
				}
				
				// Unlike the port settings, the access-source limits default to 0 rather than a
				// positive value when the column is NULL or not positive.
				WebServerParameters.setMessagingWebServerMaxAllowedAccessSources((rs.getInt("msg_max_allowed_access_sources") > 0) ? rs.getInt("msg_max_allowed_access_sources") : 0);
				// Access sources are kept as one trimmed string; no splitting or validation
				// happens here.
				WebServerParameters.setMessagingWebServerAllowedAccessSources((rs.getString("msg_allowed_access_sources") != null) ? rs.getString("msg_allowed_access_sources").trim() : "");
				
				String strMessagingWebServerRestrictedAccessSourcesEnabled = (rs.getString("msg_restricted_access_sources_enabled") != null) ? rs.getString("msg_restricted_access_sources_enabled").trim() : "";
				for(Constants.Enabled messagingWebServerRestrictedAccessSourcesEnabled : Constants.Enabled.values()) {
					if(strMessagingWebServerRestrictedAccessSourcesEnabled.equalsIgnoreCase(messagingWebServerRestrictedAccessSourcesEnabled.getValue())) {
						// Correct Status Found
						WebServerParameters.setMessagingWebServerRestrictedAccessSourcesEnabled(messagingWebServerRestrictedAccessSourcesEnabled);
					}
				}
				
				String strMessagingWebServerRestrictedAccessSourcesMatchType = (rs.getString("msg_restricted_access_sources_match_type") != null) ? rs.getString("msg_restricted_access_sources_match_type").trim() : "";
				for(Constants.MatchType messagingWebServerRestrictedAccessSourcesMatchType : Constants.MatchType.values()) {
					if(strMessagingWebServerRestrictedAccessSourcesMatchType.equalsIgnoreCase(messagingWebServerRestrictedAccessSourcesMatchType.getValue())) {
						// Correct Status Found
						WebServerParameters.setMessagingWebServerRestrictedAccessSourcesMatchType(messagingWebServerRestrictedAccessSourcesMatchType);
					}
				}
				
				WebServerParameters.setMessagingWebServerMaxRestrictedAccessSources((rs.getInt("msg_max_restricted_access_sources") > 0) ? rs.getInt("msg_max_restricted_access_sources") : 0);
				WebServerParameters.setMessagingWebServerRestrictedAccessSources((rs.getString("msg_restricted_access_sources") != null) ? rs.getString("msg_restricted_access_sources").trim() : "");
				
				
				// Get Management Web Server Parameters 
				WebServerParameters.setManagementWebServerID((rs.getInt("management_web_server_id") > 0) ? rs.getInt("management_web_server_id") : 0);
				// Management settings repeat the messaging logic column for column through the
				// mgt_ aliases; the id again comes from the parameters row.
				WebServerParameters.setManagementWebServerName((rs.getString("mgt_web_server_name") != null) ? rs.getString("mgt_web_server_name").trim() : "");
				
				String strManagementWebServerEnabled = (rs.getString("mgt_web_server_enabled") != null) ? rs.getString("mgt_web_server_enabled").trim() : "";
				for(Constants.Enabled managementWebServerEnabled : Constants.Enabled.values()) {
					if(strManagementWebServerEnabled.equalsIgnoreCase(managementWebServerEnabled.getValue())) {
						// Correct Status Found
						WebServerParameters.setManagementWebServerEnabled(managementWebServerEnabled);
					}
				}
				
				// Management defaults are 8445, 40 and 30, so a NULL port here becomes 8445 rather
				// than the messaging default of 8443.
				WebServerParameters.setManagementWebServerPort((rs.getInt("mgt_web_server_port") > 0) ? rs.getInt("mgt_web_server_port") : 8445);
				WebServerParameters.setManagementWebServerThreadMaximumPoolSize((rs.getInt("mgt_web_server_thread_max_pool_size") > 0) ? rs.getInt("mgt_web_server_thread_max_pool_size") : 40);
				WebServerParameters.setManagementWebServerThreadKeepAliveTime((rs.getInt("mgt_web_server_thread_keep_alive_time") > 0) ? rs.getInt("mgt_web_server_thread_keep_alive_time") : 30);
				
				String strManagementWebServerCryptographyEnabled = (rs.getString("mgt_cryptography_enabled") != null) ? rs.getString("mgt_cryptography_enabled").trim() : "";
				for(Constants.Enabled managementWebServerCryptographyEnabled : Constants.Enabled.values()) {
					if(strManagementWebServerCryptographyEnabled.equalsIgnoreCase(managementWebServerCryptographyEnabled.getValue())) {
						// Correct Status Found
						WebServerParameters.setManagementWebServerCryptographyEnabled(managementWebServerCryptographyEnabled);
					}
				}
				
				WebServerParameters.setManagementWebServerCryptographicProtocol((rs.getString("mgt_cryptographic_protocol") != null) ? rs.getString("mgt_cryptographic_protocol").trim() : "");
				
				String strManagementWebServerClientAuthEnabled = (rs.getString("mgt_client_auth_enabled") != null) ? rs.getString("mgt_client_auth_enabled").trim() : "";
				for(Constants.Enabled managementWebServerClientAuthEnabled : Constants.Enabled.values()) {
					if(strManagementWebServerClientAuthEnabled.equalsIgnoreCase(managementWebServerClientAuthEnabled.getValue())) {
						// Correct Client Authentication Found
						WebServerParameters.setManagementWebServerClientAuthEnabled(managementWebServerClientAuthEnabled);
					}
				}
				
				String strManagementWebServerStrictClientAuthCheck = (rs.getString("mgt_strict_client_auth_check") != null) ? rs.getString("mgt_strict_client_auth_check").trim() : "";
				for(Constants.Enabled managementWebServerStrictClientAuthCheck : Constants.Enabled.values()) {
					if(strManagementWebServerStrictClientAuthCheck.equalsIgnoreCase(managementWebServerStrictClientAuthCheck.getValue())) {
						// Correct Strict Client Authentication Check Found
						WebServerParameters.setManagementWebServerStrictClientAuthCheck(managementWebServerStrictClientAuthCheck);
					}
				}
				
				WebServerParameters.setManagementWebServerHomeFilePath((rs.getString("mgt_home_file_path") != null) ? rs.getString("mgt_home_file_path").trim() : "");
				WebServerParameters.setManagementWebServerCACertificateFilePath((rs.getString("mgt_ca_certificate_file_path") != null) ? rs.getString("mgt_ca_certificate_file_path").trim() : "");
				WebServerParameters.setManagementWebServerCertificateFilePath((rs.getString("mgt_certificate_file_path") != null) ? rs.getString("mgt_certificate_file_path").trim() : "");
				
				String strManagementCertificatePasswordType = (rs.getString("mgt_certificate_password_type") != null) ? rs.getString("mgt_certificate_password_type").trim() : "";
				for(Constants.PasswordType managementCertificatePasswordType : Constants.PasswordType.values()) {
					// Find the correct Password Type
					if(strManagementCertificatePasswordType.equalsIgnoreCase(managementCertificatePasswordType.getValue())) {
						// Correct Password Type Found
						WebServerParameters.setManagementWebServerCertificatePasswordType(managementCertificatePasswordType);
						
						String strManagementWebServerCertificatePassword = (rs.getString("mgt_certificate_password") != null) ? rs.getString("mgt_certificate_password").trim() : "";
						Crypto theCrypto = new Crypto();
						if(!managementCertificatePasswordType.getValue().equalsIgnoreCase(Constants.PasswordType.ENCRYPTED.getValue())) {
							// Password NOT Encrypted
							
							// Encrypt Management WebServer Certificate Password
							System.out.println("Encrypting Management WebServer Certificate Password ...");
							String strManagementWebServerCertificatePassword_ENCRYPTED = theCrypto.encrypt(Constants.strKey, strManagementWebServerCertificatePassword);
							// Same ordering need as the messaging section: the management id must
							// be set before this write-back runs.
							setEncryptedWebServerCertificatePassword(WebServerParameters.getManagementWebServerID(), strManagementWebServerCertificatePassword_ENCRYPTED);
						} else {
							// Password Encrypted
							System.out.println("Management WebServer Certificate Password is Protected");
							
							strManagementWebServerCertificatePassword = theCrypto.decrypt(Constants.strKey, strManagementWebServerCertificatePassword);
						}
						WebServerParameters.setManagementWebServerCertificatePassword(strManagementWebServerCertificatePassword);
					}
				}
				
				String strManagementWebServerAllowedAccessSourcesEnabled = (rs.getString("mgt_allowed_access_sources_enabled") != null) ? rs.getString("mgt_allowed_access_sources_enabled").trim() : "";
				for(Constants.Enabled managementWebServerAllowedAccessSourcesEnabled : Constants.Enabled.values()) {
					if(strManagementWebServerAllowedAccessSourcesEnabled.equalsIgnoreCase(managementWebServerAllowedAccessSourcesEnabled.getValue())) {
						// Correct Status Found
						WebServerParameters.setManagementWebServerAllowedAccessSourcesEnabled(managementWebServerAllowedAccessSourcesEnabled);
					}
				}
				
				String strManagementWebServerAllowedAccessSourcesMatchType = (rs.getString("mgt_allowed_access_sources_match_type") != null) ? rs.getString("mgt_allowed_access_sources_match_type").trim() : "";
				for(Constants.MatchType managementWebServerAllowedAccessSourcesMatchType : Constants.MatchType.values()) {
					if(strManagementWebServerAllowedAccessSourcesMatchType.equalsIgnoreCase(managementWebServerAllowedAccessSourcesMatchType.getValue())) {
						// Correct Status Found
						WebServerParameters.setManagementWebServerAllowedAccessSourcesMatchType(managementWebServerAllowedAccessSourcesMatchType);
					}
				}
				
				WebServerParameters.setManagementWebServerMaxAllowedAccessSources((rs.getInt("mgt_max_allowed_access_sources") > 0) ? rs.getInt("mgt_max_allowed_access_sources") : 0);
				WebServerParameters.setManagementWebServerAllowedAccessSources((rs.getString("mgt_allowed_access_sources") != null) ? rs.getString("mgt_allowed_access_sources").trim() : "");
				
				String strManagementWebServerRestrictedAccessSourcesEnabled = (rs.getString("mgt_restricted_access_sources_enabled") != null) ? rs.getString("mgt_restricted_access_sources_enabled").trim() : "";
				for(Constants.Enabled managementWebServerRestrictedAccessSourcesEnabled : Constants.Enabled.values()) {
					if(strManagementWebServerRestrictedAccessSourcesEnabled.equalsIgnoreCase(managementWebServerRestrictedAccessSourcesEnabled.getValue())) {
						// Correct Status Found
						WebServerParameters.setManagementWebServerRestrictedAccessSourcesEnabled(managementWebServerRestrictedAccessSourcesEnabled);
					}
				}
				
				String strManagementWebServerRestrictedAccessSourcesMatchType = (rs.getString("mgt_restricted_access_sources_match_type") != null) ? rs.getString("mgt_restricted_access_sources_match_type").trim() : "";
				for(Constants.MatchType managementWebServerRestrictedAccessSourcesMatchType : Constants.MatchType.values()) {
					if(strManagementWebServerRestrictedAccessSourcesMatchType.equalsIgnoreCase(managementWebServerRestrictedAccessSourcesMatchType.getValue())) {
						// Correct Status Found
						WebServerParameters.setManagementWebServerRestrictedAccessSourcesMatchType(managementWebServerRestrictedAccessSourcesMatchType);
					}
				}
				
				WebServerParameters.setManagementWebServerMaxRestrictedAccessSources((rs.getInt("mgt_max_restricted_access_sources") > 0) ? rs.getInt("mgt_max_restricted_access_sources") : 0);
				WebServerParameters.setManagementWebServerRestrictedAccessSources((rs.getString("mgt_restricted_access_sources") != null) ? rs.getString("mgt_restricted_access_sources").trim() : "");
				
				// Echoes the loaded settings to standard output. Each password and secret prints
				// as a fixed mask instead of its value, while the other fields print in full.
				System.out.println("\nPESA Client Database Parameters ... ");
				System.out.println("Client Parameters ... ");
				System.out.println("Parameters URL                       : " + LocalParameters.getParametersURL());
				System.out.println("Parameters Status                    : " + LocalParameters.getParametersStatus());
				System.out.println("Client ID                            : " + LocalParameters.getClientID());
				System.out.println("Client Name                          : " + LocalParameters.getClientName());
				System.out.println("System User ID                       : " + LocalParameters.getSystemUserID());
				System.out.println("System Username                      : " + LocalParameters.getSystemUsername());
				System.out.println("System Password (Hidden)             : " + "******");
				System.out.println("System Password Type                 : " + LocalParameters.getSystemPasswordType());
				System.out.println("Integrity Hash Enabled               : " + LocalParameters.getIntegrityHashEnabled());
				System.out.println("Integrity Hash InboundCheck          : " + LocalParameters.getIntegrityHashInboundCheck());
				System.out.println("Integrity Hash OutboundCheck         : " + LocalParameters.getIntegrityHashOutboundCheck());
				System.out.println("Integrity Secret (Hidden)            : " + "******");
				System.out.println("Integrity Secret Type                : " + LocalParameters.getIntegritySecretType());
				System.out.println("Client XML Parameters                : " + LocalParameters.getClientXMLParameters());
				System.out.println("Client Connection Timeout Seconds    : " + LocalParameters.getClientConnectionTimeoutSeconds());
				System.out.println("Client Encryption Type               : " + LocalParameters.getClientEncryptionType());
				System.out.println("Client Certificate Configuration     : " + LocalParameters.getClientCertificateConfiguration());
				System.out.println("Client Cryptographic Protocol        : " + LocalParameters.getClientCryptographicProtocol());
				System.out.println("Client Certificate Chain Validation  : " + LocalParameters.getClientCertificateChainValidation());
				System.out.println("Client Hostname Verification         : " + LocalParameters.getClientHostnameVerification());
				System.out.println("Client CA Certificate File Path      : " + LocalParameters.getClientCACertificateFilePath());
				System.out.println("Client Certificate File Path         : " + LocalParameters.getClientCertificateFilePath());
				System.out.println("Client Certificate Password (Hidden) : " + "******");
				System.out.println("Client Certificate Password Type     : " + LocalParameters.getClientCertificatePasswordType());
				System.out.println("\nMessaging Client Web Server Parameters... ");
				System.out.println("Messaging Web Server ID                                   : " + WebServerParameters.getMessagingWebServerID());
				System.out.println("Messaging Web Server Name                                 : " + WebServerParameters.getMessagingWebServerName());
				System.out.println("Messaging Web Server Enabled                              : " + WebServerParameters.getMessagingWebServerEnabled());
				System.out.println("Messaging Web Server Port                                 : " + WebServerParameters.getMessagingWebServerPort());
				System.out.println("Messaging Web Server Thread Maximum Pool Size             : " + WebServerParameters.getMessagingWebServerThreadMaximumPoolSize());
				System.out.println("Messaging Web Server Thread Keep Alive Time               : " + WebServerParameters.getMessagingWebServerThreadKeepAliveTime());
				System.out.println("Messaging Web Server Cryptography Enabled                 : " + WebServerParameters.getMessagingWebServerCryptographyEnabled());
				System.out.println("Messaging Web Server Cryptographic Protocol               : " + WebServerParameters.getMessagingWebServerCryptographicProtocol());
				System.out.println("Messaging Web Server Client Auth Enabled                  : " + WebServerParameters.getMessagingWebServerClientAuthEnabled());
				System.out.println("Messaging Web Server Strict Client Auth Check             : " + WebServerParameters.getMessagingWebServerStrictClientAuthCheck());
				System.out.println("Messaging Web Server Home File Path                       : " + WebServerParameters.getMessagingWebServerHomeFilePath());
				System.out.println("Messaging Web Server CA Certificate File Path             : " + WebServerParameters.getMessagingWebServerCACertificateFilePath());
				System.out.println("Messaging Web Server Certificate File Path                : " + WebServerParameters.getMessagingWebServerCertificateFilePath());
				System.out.println("Messaging Web Server Certificate Password (Hidden)        : " + "******");
				System.out.println("Messaging Web Server Certificate Password Type            : " + WebServerParameters.getMessagingWebServerCertificatePasswordType());
				System.out.println("Messaging Web Server Allowed Access Sources Enabled       : " + WebServerParameters.getMessagingWebServerAllowedAccessSourcesEnabled());
				System.out.println("Messaging Web Server Allowed Access Sources Match Type    : " + WebServerParameters.getMessagingWebServerAllowedAccessSourcesMatchType());
				System.out.println("Messaging Web Server Max Allowed Access Sources           : " + WebServerParameters.getMessagingWebServerMaxAllowedAccessSources());
				System.out.println("Messaging Web Server Allowed Access Sources               : " + WebServerParameters.getMessagingWebServerAllowedAccessSources());
				System.out.println("Messaging Web Server Restricted Access Sources Enabled    : " + WebServerParameters.getMessagingWebServerRestrictedAccessSourcesEnabled());
				System.out.println("Messaging Web Server Restricted Access Sources Match Type : " + WebServerParameters.getMessagingWebServerRestrictedAccessSourcesMatchType());
				System.out.println("Messaging Web Server Max Restricted Access Sources        : " + WebServerParameters.getMessagingWebServerMaxRestrictedAccessSources());
				System.out.println("Messaging Web Server Restricted Access Sources            : " + WebServerParameters.getMessagingWebServerRestrictedAccessSources());
				System.out.println("\nManagement Client Web Server Parameters... ");
				System.out.println("Management Web Server ID                                  : " + WebServerParameters.getManagementWebServerID());
				System.out.println("Management Web Server Name                                : " + WebServerParameters.getManagementWebServerName());
				System.out.println("Management Web Server Enabled                             : " + WebServerParameters.getManagementWebServerEnabled());
				System.out.println("Management Web Server Port                                : " + WebServerParameters.getManagementWebServerPort());
				System.out.println("Management Web Server Thread Maximum Pool Size            : " + WebServerParameters.getManagementWebServerThreadMaximumPoolSize());
				System.out.println("Management Web Server Thread Keep Alive Time              : " + WebServerParameters.getManagementWebServerThreadKeepAliveTime());
				System.out.println("Management Web Server Cryptography Enabled                : " + WebServerParameters.getManagementWebServerCryptographyEnabled());
				System.out.println("Management Web Server Cryptographic Protocol              : " + WebServerParameters.getManagementWebServerCryptographicProtocol());
				System.out.println("Management Web Server Client Auth Enabled                 : " + WebServerParameters.getManagementWebServerClientAuthEnabled());
				System.out.println("Management Web Server Strict Client Auth Check            : " + WebServerParameters.getManagementWebServerStrictClientAuthCheck());
				System.out.println("Management Web Server Home File Path                      : " + WebServerParameters.getManagementWebServerHomeFilePath());
				System.out.println("Management Web Server CA Certificate File Path            : " + WebServerParameters.getManagementWebServerCACertificateFilePath());
				System.out.println("Management Web Server Certificate File Path               : " + WebServerParameters.getManagementWebServerCertificateFilePath());
				System.out.println("Management Web Server Certificate Password (Hidden)       : " + "******");
				System.out.println("Management Web Server Certificate Password Type           : " + WebServerParameters.getManagementWebServerCertificatePasswordType());
				System.out.println("Management Web Server Allowed Access Sources Enabled      : " + WebServerParameters.getManagementWebServerAllowedAccessSourcesEnabled());
				System.out.println("Management Web Server Allowed Access Sources Match Type   : " + WebServerParameters.getManagementWebServerAllowedAccessSourcesMatchType());				
				System.out.println("Management Web Server Max Allowed Access Sources          : " + WebServerParameters.getManagementWebServerMaxAllowedAccessSources());
				System.out.println("Management Web Server Allowed Access Sources              : " + WebServerParameters.getManagementWebServerAllowedAccessSources());
				System.out.println("Management Web Server Restricted Access Sources Enabled   : " + WebServerParameters.getManagementWebServerRestrictedAccessSourcesEnabled());
				System.out.println("Management Web Server Restricted Access Sources Match Type: " + WebServerParameters.getManagementWebServerRestrictedAccessSourcesMatchType());				
				System.out.println("Management Web Server Max Restricted Access Sources       : " + WebServerParameters.getManagementWebServerMaxRestrictedAccessSources());
				System.out.println("Management Web Server Restricted Access Sources           : " + WebServerParameters.getManagementWebServerRestrictedAccessSources());
				System.out.println("");
				System.out.println ("*********************************************************");
				
				// Closed here and again in finally. The references are nulled first, so the
				// finally block's close calls hit null and their empty catch blocks absorb the
				// resulting exception.
				rs.close();
				pSelect.close();
				
				rs = null;
				pSelect = null;
				strSQL = null;
				
				// The finally block still runs after this return.
				return true;
			} else {
				// Missing row: resources are closed and control falls through to the final return
				// false.
				System.err.println("PESA Client Database Parameters Not Found. Please " + 
								   "Confirm System Paremeters has been Set and the ParameterID has been Linked in the Config File.");
				rs.close();
				pSelect.close();
				
				rs = null;
				pSelect = null;
				strSQL = null;
			}
		} catch (Exception e) {
			// Any exception from the query, a setter or the crypto calls ends the load here with
			// false; settings already copied stay applied.
			System.err.println("Error message DB: " + e.getMessage());
			return false;
		} finally {
			// Release Resources
			try{rs.close();}catch(Exception e){}
			try{pSelect.close();}catch(Exception e){}
			rs = null;
			pSelect = null;
			strSQL = null;
		}
		// Reached only when no parameters row was found.
		return false;
	}
	
	/**
	 * Returns the batch of rows ready to send for one transaction type, as PESA objects. Each
	 * selected row gets a status written back before the loop moves on: RELAYED for rows returned,
	 * TRANSACTION_REJECTED_ERROR for hash mismatches and EXPIRED for rows past the age limit.
	 * Returns an empty list when nothing is due, and null for an unsupported database type or any
	 * exception, including one thrown after some rows were already marked.
	 */
	public ArrayList<PESA> getPESAData(Constants.PESAType thePESAType) {
		PESATable thePESATable = null;
		// A type matching none of the three leaves thePESATable null, so building the field list
		// throws and the method returns null from the catch.
		if(thePESAType.equals(Constants.PESAType.PESA_OUT)) {
			thePESATable = new PESAOUTTable();
		} else if(thePESAType.equals(Constants.PESAType.BUY_AIRTIME)) {
			thePESATable =  new BuyAirtimeTable();
		} else if(thePESAType.equals(Constants.PESAType.PESA_IN)) {
			thePESATable =  new PESAINTable();
		}
		
		Statement stQuery = null;
		ResultSet rs = null;
		String strSQL = null;
		try {
			System.out.println("\nGetting PESA to be sent in the Database ...");
			
			String strMintelLEFTJOIN = "";
			
			// Column names come from the PESATable object, so the same query text serves the PESA
			// OUT, airtime and PESA IN tables.
			String strSQLFields = thePESATable.getPESATableFieldTransactionID() + "," +
								  thePESATable.getPESATableFieldPESAID() + "," +
								  thePESATable.getPESATableFieldPESAType() + "," +
								  thePESATable.getPESATableFieldPESAProductID() + "," +
								  thePESATable.getPESATableFieldPESAStatusCode() + "," +
								  thePESATable.getPESATableFieldPESAStatusDescription() + "," +
								  thePESATable.getPESATableFieldPESAStatusDate() + "," +
								  thePESATable.getPESATableFieldSender() + "," +
								  thePESATable.getPESATableFieldSenderDetails() + "," +
								  thePESATable.getPESATableFieldReceiver() + "," +
								  thePESATable.getPESATableFieldReceiverDetails() + "," +
								  thePESATable.getPESATableFieldCurrency() + "," +
								  thePESATable.getPESATableFieldAmount() + "," +
								  thePESATable.getPESATableFieldAccount() + "," +
								  thePESATable.getPESATableFieldPESASourceReference() + "," +
								  thePESATable.getPESATableFieldPESADestinationReference() + "," +
								  thePESATable.getPESATableFieldSendIntegrityHash() + "," +
								  thePESATable.getPESATableFieldSchedulePesa() + "," +
								  thePESATable.getPESATableFieldDateScheduled() + "," +
								  thePESATable.getPESATableFieldApplyTransactionCharge() + "," +
								  thePESATable.getPESATableFieldTransactionDate() + "," +
								  thePESATable.getPESATableFieldDateCreated() + "," +
								  thePESATable.getPESATableFieldPESAPriority() + "," +
								  thePESATable.getPESATableFieldPESASendCount() + "," +
								  thePESATable.getPESATableFieldPESAXMLData();
			
			// Selects rows of the given type that are QUEUED, plus SEND_ERROR or
			// INSUFFICIENT_CREDIT rows whose status date is older than the retry wait. AND binds
			// tighter than OR, so the first type test belongs to the QUEUED branch and the
			// bracketed group has its own. With a 60-second retry wait, a SEND_ERROR row last
			// updated 30 seconds ago is skipped and one updated 90 seconds ago is picked. Rows
			// come back by ascending priority number, then transaction id.
			switch(LocalParameters.getDatabaseType()) {
			// pending_minutes counts whole minutes since date_created and drives the expiry check
			// below; LIMIT caps the batch at getMaxPESAPerBatch().
			case MySQL:
				// MySQL Database
				// SQL to retrieve PESA to send
				strSQL = "SELECT " + strSQLFields +
						 ", TIMESTAMPDIFF(MINUTE," + thePESATable.getPESATableFieldDateCreated() + ",NOW()) AS pending_minutes " +
						 " FROM " + thePESATable.getPESATableName() + strMintelLEFTJOIN +
						 " WHERE " + thePESATable.getPESATableFieldPESAStatusCode() + " = " + Constants.PESAStatusCode.QUEUED.getValue() +
						 " AND " + thePESATable.getPESATableFieldPESAType() + " = '" + thePESAType.getValue() + "'" +
				
						 " OR ( " +
						 "(" + thePESATable.getPESATableFieldPESAStatusCode() + " = " + Constants.PESAStatusCode.SEND_ERROR.getValue() +
						 " OR " +
						 thePESATable.getPESATableFieldPESAStatusCode() + " = " + Constants.PESAStatusCode.INSUFFICIENT_CREDIT.getValue() +
						 ")" +
						 " AND " + thePESATable.getPESATableFieldPESAType() + " = '" + thePESAType.getValue() + "'" +
						 " AND " + thePESATable.getPESATableFieldPESAStatusDate() + " < TIMESTAMPADD(SECOND,-" +  RemoteParameters.getPESASendRetryWaitSeconds() + " ,NOW())" +
						 " )" +
						 
						 " ORDER BY " + thePESATable.getPESATableFieldPESAPriority() + ", " + thePESATable.getPESATableFieldTransactionID() +
						 " LIMIT " + RemoteParameters.getMaxPESAPerBatch();
				break;
				
			// Same selection as MySQL, with TOP in place of LIMIT and DATEDIFF and DATEADD on
			// GETDATE() in place of TIMESTAMPDIFF and TIMESTAMPADD on NOW().
			case MicrosoftSQL:
				// Microsoft SQL Database
				// SQL to retrieve PESA to send
				strSQL = "SELECT TOP " + RemoteParameters.getMaxPESAPerBatch() + " " + strSQLFields +
						 ", DATEDIFF(MINUTE," + thePESATable.getPESATableFieldDateCreated() + ",GETDATE()) AS pending_minutes " +
						 " FROM " + thePESATable.getPESATableName() + strMintelLEFTJOIN +
						 " WHERE " + thePESATable.getPESATableFieldPESAStatusCode() + " = " + Constants.PESAStatusCode.QUEUED.getValue() +
						 " AND " + thePESATable.getPESATableFieldPESAType() + " = '" + thePESAType.getValue() + "'" +
						 
						 " OR ( " +
						 "(" + thePESATable.getPESATableFieldPESAStatusCode() + " = " + Constants.PESAStatusCode.SEND_ERROR.getValue() +
						 " OR " +
						 thePESATable.getPESATableFieldPESAStatusCode() + " = " + Constants.PESAStatusCode.INSUFFICIENT_CREDIT.getValue() +
						 ")" +
						 " AND " + thePESATable.getPESATableFieldPESAType() + " = '" + thePESAType.getValue() + "'" +
						 " AND " + thePESATable.getPESATableFieldPESAStatusDate() + " < DATEADD(SECOND,-" +  RemoteParameters.getPESASendRetryWaitSeconds() + " ,GETDATE())" +
						 " )" +
						 
						 " ORDER BY " + thePESATable.getPESATableFieldPESAPriority() + ", " + thePESATable.getPESATableFieldTransactionID();
				break;
								
			case Oracle:
				// Oracle Database
				System.err.println("Oracle Database Type is not yet supported\n");
				return null;
				
			case PostgreSQL:
				// PostgreSQL Database
				System.err.println("PostgreSQL Database Type is not yet supported\n");
				return null;
				
			case MicrosoftAccess:
				// Microsoft Access Database
				System.err.println("Microsoft Access Database Type is not yet supported\n");
				return null;
				
			default:
				System.err.println("Invalid Database Type selected\n");
				return null;
			}
			
			System.out.println("\nGenerating PESAs ...");
			
			// Created before the query, so a batch with no due rows returns an empty list rather
			// than null.
			ArrayList<PESA> pesaArrList = new ArrayList<PESA>();
			
			// A plain Statement is used because every value, including the type string and the
			// retry and batch settings, is already concatenated into strSQL.
			stQuery = conn.createStatement();
			rs = stQuery.executeQuery(strSQL);
			
			int intCount = 0;
			// Each row is marked with a new status during the loop while rs stays open, so the
			// updates and this read share conn.
			while(rs.next()) {
				intCount++;
				
				System.out.println("\n(" + intCount + ") PESA Generated:");
				
				// NULL text columns become empty strings before they enter the hash or the PESA.
				String strTransactionID = (rs.getString(thePESATable.getPESATableFieldTransactionID()) != null) ? rs.getString(thePESATable.getPESATableFieldTransactionID()).trim() : "";
				long lnPESAID = rs.getLong(thePESATable.getPESATableFieldPESAID());
				long lnPESAProductID = rs.getLong(thePESATable.getPESATableFieldPESAProductID());
				// The type column is trimmed without a NULL check, so a NULL type throws here and
				// the catch ends the whole batch with null.
				String strPESAType = rs.getString(thePESATable.getPESATableFieldPESAType()).trim();
				int intPESAStatusCode = rs.getInt(thePESATable.getPESATableFieldPESAStatusCode());
				String strPESAStatusDescription = (rs.getString(thePESATable.getPESATableFieldPESAStatusDescription()) != null) ? rs.getString(thePESATable.getPESATableFieldPESAStatusDescription()).trim() : "";
				String strPESAStatusDate = (rs.getString(thePESATable.getPESATableFieldPESAStatusDate()) != null) ? rs.getString(thePESATable.getPESATableFieldPESAStatusDate()).trim() : "";
				String strSender = (rs.getString(thePESATable.getPESATableFieldSender()) != null) ? rs.getString(thePESATable.getPESATableFieldSender()).trim() : "";
				String strSenderDetails = (rs.getString(thePESATable.getPESATableFieldSenderDetails()) != null) ? rs.getString(thePESATable.getPESATableFieldSenderDetails()).trim() : "";
				String strReceiver = (rs.getString(thePESATable.getPESATableFieldReceiver()) != null) ? rs.getString(thePESATable.getPESATableFieldReceiver()).trim() : "";
				String strReceiverDetails = (rs.getString(thePESATable.getPESATableFieldReceiverDetails()) != null) ? rs.getString(thePESATable.getPESATableFieldReceiverDetails()).trim() : "";
				String strCurrency = (rs.getString(thePESATable.getPESATableFieldCurrency()) != null) ? rs.getString(thePESATable.getPESATableFieldCurrency()).trim() : "";
				// getDouble returns 0.0 for a NULL amount, and that 0.0 is what enters the hash.
				double dblAmount = rs.getDouble(thePESATable.getPESATableFieldAmount());
				String strAccount = (rs.getString(thePESATable.getPESATableFieldAccount()) != null) ? rs.getString(thePESATable.getPESATableFieldAccount()).trim() : "";
				String strPESASourceReference = (rs.getString(thePESATable.getPESATableFieldPESASourceReference()) != null) ? rs.getString(thePESATable.getPESATableFieldPESASourceReference()).trim() : "";
				String strPESADestinationReference = (rs.getString(thePESATable.getPESATableFieldPESADestinationReference()) != null) ? rs.getString(thePESATable.getPESATableFieldPESADestinationReference()).trim() : "";
				// A NULL XML column becomes <OTHER_DETAILS/>, and that default string is what both
				// the hash input and the PESA receive.
				String strPESAXMLData = (rs.getString(thePESATable.getPESATableFieldPESAXMLData()) != null) ? rs.getString(thePESATable.getPESATableFieldPESAXMLData()).trim() : "<OTHER_DETAILS/>";				
				int intPriority = rs.getInt(thePESATable.getPESATableFieldPESAPriority());
				int intSendCount = rs.getInt(thePESATable.getPESATableFieldPESASendCount());
				String strSendIntegrityHash = (rs.getString(thePESATable.getPESATableFieldSendIntegrityHash()) != null) ? rs.getString(thePESATable.getPESATableFieldSendIntegrityHash()).trim() : "";				
				String strSchedulePesa = (rs.getString(thePESATable.getPESATableFieldSchedulePesa()) != null) ? rs.getString(thePESATable.getPESATableFieldSchedulePesa()).trim() : "";
				String strDateScheduled = (rs.getString(thePESATable.getPESATableFieldDateScheduled()) != null) ? rs.getString(thePESATable.getPESATableFieldDateScheduled()).trim() : "";
				// A NULL charge column defaults to the YES flag value before the hash is built, so
				// the sender's hash must have used the same value.
				String strApplyTransactionCharge = (rs.getString(thePESATable.getPESATableFieldApplyTransactionCharge()) != null) ? rs.getString(thePESATable.getPESATableFieldApplyTransactionCharge()).trim() : Constants.Enabled.YES.getValue();
				String strTransactionDate = (rs.getString(thePESATable.getPESATableFieldTransactionDate()) != null) ? rs.getString(thePESATable.getPESATableFieldTransactionDate()).trim() : "";				
				String strDateCreated = (rs.getString(thePESATable.getPESATableFieldDateCreated()) != null) ? rs.getString(thePESATable.getPESATableFieldDateCreated()).trim() : "";
				
				// Check if PESA has expired
				String strResponsePESAStatusDescription = "";
				// One response object per row; each outcome below writes its status through it.
				PESAResponse thePESAResponse = new PESAResponse();
				// Every status set below keeps the PESA ID the row holds.
				thePESAResponse.setPESAID(lnPESAID);
				// Strict comparison: with a 60-minute expiry, a row pending 59 minutes is
				// processed and one pending exactly 60 is marked EXPIRED.
				if(RemoteParameters.getPESAExpiryMinutes() > rs.getLong("pending_minutes")) {
					// Data Integrity Check
					boolean bDataIntegrityOK = true;
					// The hash is checked only when both the enabled flag and the outbound-check
					// flag are YES; otherwise bDataIntegrityOK stays true and every unexpired row
					// is relayed.
					if(LocalParameters.getIntegrityHashEnabled().equals(Constants.Enabled.YES) &&
					   LocalParameters.getIntegrityHashOutboundCheck().equals(Constants.Enabled.YES)) {
						// Security:  Ensure Integrity of Data
						strTransactionDate = (strTransactionDate.length() > 19) ? strTransactionDate.substring(0, 19) : strTransactionDate;						
						// This line and the one before keep only the first 19 characters of each
						// date before hashing, so a 21-character value loses its last 2. The
						// shortened values are also what the PESA receives later, but only when
						// this check block runs.
						strDateScheduled = (strDateScheduled.length() > 19) ? strDateScheduled.substring(0, 19) : strDateScheduled;
											
						// The hash input joins the fields with '-' in a fixed order and appends
						// the secret last; the stored send hash must have been built from the same
						// string. The scheduled date is included only when the schedule flag is
						// YES, otherwise an empty field sits between the separators. The amount
						// uses Java's double formatting, so a stored 100 contributes '100.0'.
						String strIntegrirtyHash = strTransactionID + "-" + 
								   				   lnPESAProductID + "-" +
								   				   strPESAType + "-" +
								   				   strApplyTransactionCharge + "-" +
								   				   strSender + "-" +
								   				   strSenderDetails + "-" +
								   				   strReceiver + "-" +
								   				   strReceiverDetails + "-" + 
								   				   strCurrency + "-" +
								   				   dblAmount + "-" +
								   				   strAccount + "-" +
								   				   strPESASourceReference + "-" +
								   				   ((strSchedulePesa.equalsIgnoreCase(Constants.Enabled.YES.getValue())) ? strDateScheduled : "") + "-" +
								   				   strTransactionDate + "-" +
								   				   strPESAXMLData + "-" +
								   				   LocalParameters.getIntegritySecret();
						strIntegrirtyHash = Utils.hash("SHA-256", strIntegrirtyHash);
						
						// Case-insensitive comparison with the stored send hash; a difference in
						// any single field or in the secret gives a mismatch and the row is
						// rejected.
						bDataIntegrityOK = (strIntegrirtyHash.equalsIgnoreCase(strSendIntegrityHash)) ? true : false;
					}
					
					// Accepted rows are copied field by field into a PESA, marked RELAYED and
					// added to the result list.
					if(bDataIntegrityOK) {
						// Data Integrity Check OK
						// Relay PESA for Sending						
						PESA thePESA = new PESA();
						thePESA.setTransactionID(strTransactionID);
						thePESA.setPESAID(lnPESAID);
						thePESA.setPESAType(strPESAType);
						thePESA.setPESAProductID(lnPESAProductID);
						thePESA.setPESAStatusCode(intPESAStatusCode);
						thePESA.setPESAStatusDescription(strPESAStatusDescription);
						thePESA.setPESAStatusDate(strPESAStatusDate);
						thePESA.setSender(strSender);
						thePESA.setSenderDetails(strSenderDetails);
						thePESA.setReceiver(strReceiver);
						thePESA.setReceiverDetails(strReceiverDetails);
						thePESA.setCurrency(strCurrency);
						thePESA.setAmount(dblAmount);
						thePESA.setAccount(strAccount);
						thePESA.setPESASourceReference(strPESASourceReference);
						thePESA.setPESADestinationReference(strPESADestinationReference);
						thePESA.setPESAXMLData(strPESAXMLData);
						thePESA.setPriority(intPriority);
						thePESA.setSendCount(intSendCount);
						// The PESA carries the stored send hash, not the one just computed.
						thePESA.setIntegrityHash(strSendIntegrityHash);
						
						// An unmatched schedule flag leaves the PESA's schedule value unset by
						// this loop.
						for(Constants.SchedulePesa schedulePesa : Constants.SchedulePesa.values()) {				
							if(strSchedulePesa.equalsIgnoreCase(schedulePesa.getValue())) {
								thePESA.setSchedulePesa(schedulePesa);
							}
						}
						
						thePESA.setDateScheduled(strDateScheduled);
						
						// The charge column may hold a number or a flag. Text made of digits with
						// an optional fraction, such as '5' or '2.50', is kept verbatim. Anything
						// else, including '-1' since no sign is allowed, defaults to YES and is
						// replaced by the value of a matching Enabled constant if one exists.
						if(!strApplyTransactionCharge.matches("\\d+(\\.\\d+)?")) {
							// Charge is not integer or decimal
							thePESA.setApplyTransactionCharge(Constants.Enabled.YES.getValue());
							// Upper-casing does not change the case-insensitive match below; what
							// gets stored is the constant's own getValue(), not this text.
							strApplyTransactionCharge = strApplyTransactionCharge.toUpperCase();
							
							for(Constants.Enabled applyTransactionCharge : Constants.Enabled.values()) {				
								if(strApplyTransactionCharge.equalsIgnoreCase(applyTransactionCharge.getValue())) {
									thePESA.setApplyTransactionCharge(applyTransactionCharge.getValue());
								}
							}
						} else {
							// Charge is integer or decimal
							thePESA.setApplyTransactionCharge(strApplyTransactionCharge);
						}
						
						thePESA.setTransactionDate(strTransactionDate);
						thePESA.setDateCreated(strDateCreated);
						
						strResponsePESAStatusDescription = "PESA Relayed for Sending ...";
						System.out.println(strResponsePESAStatusDescription);
						
						// The response carries this batch's type, so setPesaServerResponseStatus
						// picks the same table the row was read from.
						thePESAResponse.setTransactionID(thePESA.getTransactionID());
						thePESAResponse.setPESAType(thePESAType.getValue());
						thePESAResponse.setResponse(Constants.PESAServerResponse.OK.getValue());
						thePESAResponse.setResponseCode(Constants.PESAStatusCode.RELAYED.getValue());
						thePESAResponse.setResponseDescription(strResponsePESAStatusDescription);
						// The response hash is generated after all the response fields are set, so
						// it covers their final values.
						thePESAResponse.setIntegrityHash(thePESAResponse.generateServerResponseIntegrityHash(LocalParameters.getIntegritySecret()));
						// The one-argument overload leaves priority and send count unchanged.
						// Marking the row RELAYED takes it out of this method's selection, which
						// covers only QUEUED, SEND_ERROR and INSUFFICIENT_CREDIT;
						// QueueValidRelayedPESA can later put it back to QUEUED.
						this.setPesaServerResponseStatus(thePESAResponse);						
						
						pesaArrList.add(thePESA);
						
						System.out.println("Transaction ID             : " + thePESA.getTransactionID());
						System.out.println("PESA ID                    : " + thePESA.getPESAID());
						System.out.println("PESA Product ID            : " + thePESA.getPESAProductID());
						System.out.println("PESA Type                  : " + thePESA.getPESAType());
						System.out.println("PESA Status Code           : " + thePESA.getPESAStatusCode());
						System.out.println("PESA Status Description    : " + thePESA.getPESAStatusDescription());
						System.out.println("PESA Status Date           : " + thePESA.getPESAStatusDate());
						System.out.println("Sender                     : " + thePESA.getSender());
						System.out.println("Sender Details             : " + thePESA.getSenderDetails());
						System.out.println("Receiver                   : " + thePESA.getReceiver());
						System.out.println("Receiver Details           : " + thePESA.getReceiverDetails());
						System.out.println("Currency                   : " + thePESA.getCurrency());
						System.out.println("Amount                     : " + thePESA.getAmount());
						System.out.println("Account                    : " + thePESA.getAccount());
						System.out.println("PESA Source Reference      : " + thePESA.getPESASourceReference());
						System.out.println("PESA Destination Reference : " + thePESA.getPESADestinationReference());
						System.out.println("PESA XML Data              : " + thePESA.getPESAXMLData());
						System.out.println("PESA Priority              : " + thePESA.getPriority());
						System.out.println("PESA Send Count            : " + thePESA.getSendCount());
						System.out.println("Integrity Hash             : " + thePESA.getIntegrityHash());
						System.out.println("Schedule Pesa              : " + thePESA.getSchedulePesa());
						System.out.println("Date Scheduled             : " + thePESA.getDateScheduled());	
						System.out.println("Apply Transaction Charge   : " + thePESA.getApplyTransactionCharge());
						System.out.println("Transaction Date           : " + thePESA.getTransactionDate());
						System.out.println("Date Created               : " + thePESA.getDateCreated());
					} else {
						// Data Integrity Failed
						strResponsePESAStatusDescription = "Security Violation - Integrity Check Failed. Transaction NOT Sent";
						// Rejected rows are not added to the list.
						System.out.println("Transaction ID '" + strTransactionID + "' FAILED : " +  strResponsePESAStatusDescription);

						thePESAResponse.setTransactionID(strTransactionID);
						thePESAResponse.setPESAType(thePESAType.getValue());
						thePESAResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
						thePESAResponse.setResponseCode(Constants.PESAStatusCode.TRANSACTION_REJECTED_ERROR.getValue());
						thePESAResponse.setResponseDescription(strResponsePESAStatusDescription);
						thePESAResponse.setIntegrityHash(thePESAResponse.generateServerResponseIntegrityHash(LocalParameters.getIntegritySecret()));
						// Passing true lowers the row's priority by adding 1 and also counts a
						// send attempt, so priority 100 with send count 2 becomes 101 and 3.
						this.setPesaServerResponseStatus(thePESAResponse, true);
					}	
				} else {
					// PESA Expired
					strResponsePESAStatusDescription = "Transaction has taken too long than the Maximum allowed time of " + RemoteParameters.getPESAExpiryMinutes() + " minutes to be sent.";
					// Expired rows get EXPIRED with the same priority and send-count update as
					// rejected ones, and are not returned.
					System.out.println("Transaction ID '" + strTransactionID + "' has EXPIRED - " +  strResponsePESAStatusDescription);

					thePESAResponse.setTransactionID(strTransactionID);
					thePESAResponse.setPESAType(thePESAType.getValue());
					thePESAResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
					thePESAResponse.setResponseCode(Constants.PESAStatusCode.EXPIRED.getValue());
					thePESAResponse.setResponseDescription(strResponsePESAStatusDescription);
					thePESAResponse.setIntegrityHash(thePESAResponse.generateServerResponseIntegrityHash(LocalParameters.getIntegritySecret()));
					this.setPesaServerResponseStatus(thePESAResponse, true);
				}
			}
			
			// The count covers every row read, whether relayed, rejected or expired, so it can
			// exceed the list size.
			System.out.println("\n" + intCount + " PESA Found in the Database");
			
			// Close all connection
			rs.close();			
			stQuery.close();
			
			rs = null;
			stQuery = null;
			strSQL = null;
			
			return pesaArrList;
			
		} catch(Exception e) {
			// Statuses already written for earlier rows in this batch stay in the database even
			// though the method returns null.
			System.err.println("Error message DB: " + e.getMessage());
		} finally {
			// Release Resources
			try{rs.close();}catch(Exception e){}
			try{stQuery.close();}catch(Exception e){}
			
			rs = null;
			stQuery = null;
			strSQL = null;
		}
		return null;
	}
	
	/**
	 * Looks up the status of one transaction in the table chosen by the type string and returns
	 * the matching PESAStatusCode constant. Returns null when no row exists, when the stored code
	 * matches no constant, for an unsupported database type, or on any exception.
	 */
	public Constants.PESAStatusCode getPESAStatusCode(String strPESAType, String strTransactionID) {
		/*-----------------------------------------
		 * Get PESA Transaction Status Code
		 *------------------------------------------
		 */
		
		PESATable thePESATable = null;
		// The type is compared as text ignoring case. An unknown type leaves the table null and
		// the resulting exception is caught, so the method returns null.
		if(strPESAType.equalsIgnoreCase(Constants.PESAType.PESA_OUT.getValue())) {
			thePESATable = new PESAOUTTable();
		} else if(strPESAType.equalsIgnoreCase(Constants.PESAType.BUY_AIRTIME.getValue())) {
			thePESATable =  new BuyAirtimeTable();
		} else if(strPESAType.equalsIgnoreCase(Constants.PESAType.PESA_IN.getValue())) {
			thePESATable =  new PESAINTable();
		}
		
		NamedParameterStatement pSelect = null;
		Constants.PESAStatusCode thePESAStatusCode = null;
		
		ResultSet rs = null;
		String strSQL = null;
		try {
			switch(LocalParameters.getDatabaseType()) {
				case MySQL:
					// MySQL Database
					// SQL to retrieve PESA Transaction Status Code
					strSQL = "SELECT " + thePESATable.getPESATableFieldPESAStatusCode() +
							 " FROM " + thePESATable.getPESATableName() + 
							 " WHERE " + thePESATable.getPESATableFieldTransactionID() + " = :transaction_id";
				break;
					
				case MicrosoftSQL:
					// Microsoft SQL Database
					// SQL to retrieve PESA Transaction Status Code
					strSQL = "SELECT " + thePESATable.getPESATableFieldPESAStatusCode() +
							 " FROM " + thePESATable.getPESATableName() + 
							 " WHERE " + thePESATable.getPESATableFieldTransactionID() + " = :transaction_id";
				break;
								
				case Oracle:
					// Oracle Database
					System.err.println("Oracle Database Type is not yet supported\n");
					return null;
				
				case PostgreSQL:
					// PostgreSQL Database
					System.err.println("PostgreSQL Database Type is not yet supported\n");
					return null;
				
				case MicrosoftAccess:
					// Microsoft Access Database
					System.err.println("Microsoft Access Database Type is not yet supported\n");
					return null;
				
				default:
					System.err.println("Invalid Database Type selected\n");
					return null;
			}
			
			// The transaction id is bound as a named parameter, not joined into the SQL as
			// getPESAData does with its values.
			pSelect = new NamedParameterStatement(conn, strSQL);
			pSelect.setString("transaction_id", strTransactionID);
			
			rs = pSelect.executeQuery();
			// Only the first row is read if several share the transaction id.
			if(rs.next()) {
				// PESA Transaction Status Code found
				int intPESAStatusCode = rs.getInt(thePESATable.getPESATableFieldPESAStatusCode());
				// Linear search over the constants; break keeps the first constant whose value
				// equals the stored code.
				for(Constants.PESAStatusCode pesaStatusCode : Constants.PESAStatusCode.values()) {
					if(pesaStatusCode.getValue() == intPESAStatusCode) {
						// Correct PESA Transaction Status Code found
						thePESAStatusCode = pesaStatusCode;
						break;
					}
				}
			}
			
			rs.close();
			pSelect.close();
			
			rs = null;
			pSelect = null;
			strSQL = null;
		} catch (Exception e) {
			System.err.println("Error message DB: " + e.getMessage());
		} finally {
			// Release Resources
			try{rs.close();}catch(Exception e){}
			try{pSelect.close();}catch(Exception e){}
			rs = null;
			pSelect = null;
			strSQL = null;
		}
		return thePESAStatusCode;
	}
	
	/**
	 * Writes an encrypted client certificate password into the parameters row for
	 * LocalParameters.getParametersID(), setting its type column to ENCRYPTED and date_modified to
	 * the database clock. Errors are printed and swallowed, and there is no return value, so the
	 * caller cannot tell whether the row changed.
	 */
	public void setEncryptedClientCertificatePassword(String strClientCertificatePassword_ENCRYPTED) {
		/*--------------------------------------------------
		 * Store the Encrypted Client Certificate Password
		 *--------------------------------------------------
		 */	
		String strUpdateSQL = null;
		NamedParameterStatement pUpdateParameters = null;
		try {			
			switch(LocalParameters.getDatabaseType()) {
			case MySQL:
				// MySQL Database
				// SQL to Update Certificate Password in the Database
				strUpdateSQL = "UPDATE " + LocalParameters.getClientParametersTableName() +
							   " SET client_certificate_password = :client_certificate_password," +
							   " client_certificate_password_type = :client_certificate_password_type," +
							   " date_modified = NOW()" +
						       " WHERE parameters_id = :parameters_id";
				break;
				
			case MicrosoftSQL:
				// Microsoft SQL Database
				// SQL to Update Certificate Password in the Database
				strUpdateSQL = "UPDATE " + LocalParameters.getClientParametersTableName() +
							   " SET client_certificate_password = :client_certificate_password," +
							   " client_certificate_password_type = :client_certificate_password_type," +
							   " date_modified = GETDATE()" +
							   " WHERE parameters_id = :parameters_id";
				break;
									
			case Oracle:
				// Oracle Database
				System.err.println("Oracle Database Type is not yet supported\n");
				break;
				
			case PostgreSQL:
				// PostgreSQL Database
				System.err.println("PostgreSQL Database Type is not yet supported\n");
				break;
				
			case MicrosoftAccess:
				// Microsoft Access Database
				System.err.println("Microsoft Access Database Type is not yet supported\n");
				break;
				
			default:
				System.err.println("Invalid Database Type selected\n");
				break;
			}
			
			pUpdateParameters = new NamedParameterStatement(conn, strUpdateSQL);
			pUpdateParameters.setString("client_certificate_password", strClientCertificatePassword_ENCRYPTED);
			// The type is always written as ENCRYPTED, which sends the next
			// setGlobalPESAParameters call down the decrypt branch.
			pUpdateParameters.setString("client_certificate_password_type", Constants.PasswordType.ENCRYPTED.getValue());
			pUpdateParameters.setLong("parameters_id", LocalParameters.getParametersID());			
			pUpdateParameters.executeUpdate();
			
			pUpdateParameters.close();
		}  catch (Exception e) {
			System.err.println("Error message: " + e.getMessage());
		} finally {
			strUpdateSQL = null;
			if (pUpdateParameters != null) {
				try {
					pUpdateParameters.close();
				} catch (Exception e) {}
			}
			pUpdateParameters = null;
		}
	}
	
	/**
	 * Same write as the client certificate password, but for system_password and
	 * system_password_type, and the row id comes from the caller. Failures are printed and
	 * swallowed.
	 */
	public void setEncryptedSystemPassword(long lnParametersID, String strSystemPassword_ENCRYPTED) {
		/*--------------------------------------------------
		 * Store the Encrypted System Password
		 *--------------------------------------------------
		 */	
		String strUpdateSQL = null;
		NamedParameterStatement pUpdateParameters = null;
		try {			
			switch(LocalParameters.getDatabaseType()) {
			case MySQL:
				// MySQL Database
				// SQL to Update System Password in the Database
				strUpdateSQL = "UPDATE " + LocalParameters.getClientParametersTableName() +
							   " SET system_password = :system_password," +
							   " system_password_type = :system_password_type," +
							   " date_modified = NOW()" +
						       " WHERE parameters_id = :parameters_id";
				break;
				
			case MicrosoftSQL:
				// Microsoft SQL Database
				// SQL to Update System Password in the Database
				strUpdateSQL = "UPDATE " + LocalParameters.getClientParametersTableName() +
							   " SET system_password = :system_password," +
							   " system_password_type = :system_password_type," +
							   " date_modified = GETDATE()" +
							   " WHERE parameters_id = :parameters_id";
				break;
									
			case Oracle:
				// Oracle Database
				System.err.println("Oracle Database Type is not yet supported\n");
				break;
				
			case PostgreSQL:
				// PostgreSQL Database
				System.err.println("PostgreSQL Database Type is not yet supported\n");
				break;
				
			case MicrosoftAccess:
				// Microsoft Access Database
				System.err.println("Microsoft Access Database Type is not yet supported\n");
				break;
				
			default:
				System.err.println("Invalid Database Type selected\n");
				break;
			}
			
			pUpdateParameters = new NamedParameterStatement(conn, strUpdateSQL);
			pUpdateParameters.setString("system_password", strSystemPassword_ENCRYPTED);
			pUpdateParameters.setString("system_password_type", Constants.PasswordType.ENCRYPTED.getValue());
			pUpdateParameters.setLong("parameters_id", lnParametersID);			
			pUpdateParameters.executeUpdate();
			
			pUpdateParameters.close();
		}  catch (Exception e) {
			System.err.println("Error message: " + e.getMessage());
		} finally {
			strUpdateSQL = null;
			if (pUpdateParameters != null) {
				try {
					pUpdateParameters.close();
				} catch (Exception e) {}
			}
			pUpdateParameters = null;
		}
	}
	
	/**
	 * Stores an encrypted integrity secret, with its type set to ENCRYPTED, in the row given by
	 * lnParametersID; errors are printed and swallowed.
	 */
	public void setEncryptedIntegritySecret(long lnParametersID, String strIntegritySecret_ENCRYPTED) {
		/*--------------------------------------------------
		 * Store the Encrypted Integrity Secret
		 *--------------------------------------------------
		 */	
		String strUpdateSQL = null;
		NamedParameterStatement pUpdateParameters = null;
		try {			
			switch(LocalParameters.getDatabaseType()) {
			case MySQL:
				// MySQL Database
				// SQL to Update Integrity Secret in the Database
				strUpdateSQL = "UPDATE " + LocalParameters.getClientParametersTableName() +
							   " SET integrity_secret = :integrity_secret," +
							   " integrity_secret_type = :integrity_secret_type," +
							   " date_modified = NOW()" +
						       " WHERE parameters_id = :parameters_id";
				break;
				
			case MicrosoftSQL:
				// Microsoft SQL Database
				// SQL to Update Integrity Secret in the Database
				strUpdateSQL = "UPDATE " + LocalParameters.getClientParametersTableName() +
							   " SET integrity_secret = :integrity_secret," +
							   " integrity_secret_type = :integrity_secret_type," +
							   " date_modified = GETDATE()" +
							   " WHERE parameters_id = :parameters_id";
				break;
									
			case Oracle:
				// Oracle Database
				System.err.println("Oracle Database Type is not yet supported\n");
				break;
				
			case PostgreSQL:
				// PostgreSQL Database
				System.err.println("PostgreSQL Database Type is not yet supported\n");
				break;
				
			case MicrosoftAccess:
				// Microsoft Access Database
				System.err.println("Microsoft Access Database Type is not yet supported\n");
				break;
				
			default:
				System.err.println("Invalid Database Type selected\n");
				break;
			}
			
			pUpdateParameters = new NamedParameterStatement(conn, strUpdateSQL);
			pUpdateParameters.setString("integrity_secret", strIntegritySecret_ENCRYPTED);
			pUpdateParameters.setString("integrity_secret_type", Constants.PasswordType.ENCRYPTED.getValue());
			pUpdateParameters.setLong("parameters_id", lnParametersID);			
			pUpdateParameters.executeUpdate();
			
			pUpdateParameters.close();
		}  catch (Exception e) {
			System.err.println("Error message: " + e.getMessage());
		} finally {
			strUpdateSQL = null;
			if (pUpdateParameters != null) {
				try {
					pUpdateParameters.close();
				} catch (Exception e) {}
			}
			pUpdateParameters = null;
		}
	}
		
	/**
	 * Stores an encrypted certificate password in the web-servers row given by lnWebServerID; both
	 * the messaging and management servers use it. Nothing changes if no row has that id, and
	 * errors are printed and swallowed.
	 */
	public void setEncryptedWebServerCertificatePassword(long lnWebServerID, String strWebServerCertificatePassword_ENCRYPTED) {
		/*--------------------------------------------------
		 * Store the Encrypted Web Server Certificate Password
		 *--------------------------------------------------
		 */	
		String strUpdateSQL = null;
		NamedParameterStatement pUpdateParameters = null;
		try {			
			switch(LocalParameters.getDatabaseType()) {
			case MySQL:
				// MySQL Database
				// SQL to Update Web Server Certificate Password in the Database
				strUpdateSQL = "UPDATE " + LocalParameters.getClientWebServersParametersTableName() +
							   " SET certificate_password = :certificate_password," +
							   " certificate_password_type = :certificate_password_type," +
							   " date_modified = NOW()" +
						       " WHERE web_server_id = :web_server_id";
				break;
				
			case MicrosoftSQL:
				// Microsoft SQL Database
				// SQL to Update Web Server Certificate Password in the Database
				strUpdateSQL = "UPDATE " + LocalParameters.getClientWebServersParametersTableName() +
							   " SET certificate_password = :certificate_password," +
							   " certificate_password_type = :certificate_password_type," +
							   " date_modified = GETDATE()" +
							   " WHERE web_server_id = :web_server_id";
				break;
									
			case Oracle:
				// Oracle Database
				System.err.println("Oracle Database Type is not yet supported\n");
				break;
				
			case PostgreSQL:
				// PostgreSQL Database
				System.err.println("PostgreSQL Database Type is not yet supported\n");
				break;
				
			case MicrosoftAccess:
				// Microsoft Access Database
				System.err.println("Microsoft Access Database Type is not yet supported\n");
				break;
				
			default:
				System.err.println("Invalid Database Type selected\n");
				break;
			}
			
			pUpdateParameters = new NamedParameterStatement(conn, strUpdateSQL);
			pUpdateParameters.setString("certificate_password", strWebServerCertificatePassword_ENCRYPTED);
			pUpdateParameters.setString("certificate_password_type", Constants.PasswordType.ENCRYPTED.getValue());
			pUpdateParameters.setLong("web_server_id", lnWebServerID);			
			pUpdateParameters.executeUpdate();
			
			pUpdateParameters.close();
		}  catch (Exception e) {
			System.err.println("Error message: " + e.getMessage());
		} finally {
			strUpdateSQL = null;
			if (pUpdateParameters != null) {
				try {
					pUpdateParameters.close();
				} catch (Exception e) {}
			}
			pUpdateParameters = null;
		}
	}
		
	/**
	 * Overwrites pesa_id, status code, status description and response hash of the row with the
	 * response's transaction id, and sets its status date to the database clock. Send count and
	 * priority stay as they are. Returns the number of rows updated, 0 when no row matches or on
	 * any exception. Unlike updatePesaResultStatus, the WHERE clause does not also filter on type.
	 */
	public int setPesaServerResponseStatus(PESAResponse thePESAResponse) {
		PESATable thePESATable = null;
		// The response's type picks the table; an unmatched type leaves it null and the exception
		// is caught, returning 0.
		if(thePESAResponse.getPESAType().equalsIgnoreCase(Constants.PESAType.PESA_OUT.getValue())) {
			thePESATable = new PESAOUTTable();
		} else if(thePESAResponse.getPESAType().equalsIgnoreCase(Constants.PESAType.BUY_AIRTIME.getValue())) {
			thePESATable =  new BuyAirtimeTable();
		} else if(thePESAResponse.getPESAType().equalsIgnoreCase(Constants.PESAType.PESA_IN.getValue())) {
			thePESATable =  new PESAINTable();
		}
		
		/*----------------------------------------------------
		 * Set the PESA Response Status for a PESA Response
		 *----------------------------------------------------
		 */
		String strUpdateSQL = null;		
		NamedParameterStatement pUpdateStatus = null;
		int intUpdateCount = 0;
		try {			
			switch(LocalParameters.getDatabaseType()) {
				case MySQL:
					// MySQL Database
					// Update PESA Transaction Status in the Database
					strUpdateSQL = "UPDATE " + thePESATable.getPESATableName() +
								   " SET " + thePESATable.getPESATableFieldPESAID() + " = :pesa_id, " +
								   thePESATable.getPESATableFieldPESAStatusCode() + " = :pesa_status_code, " +
								   thePESATable.getPESATableFieldPESAStatusDescription() + " = :pesa_status_description, " +
								   thePESATable.getPESATableFieldResponseIntegrityHash() + " = :pesa_response_integrity_hash, " +
								   thePESATable.getPESATableFieldPESAStatusDate() + " = NOW()" +
								   " WHERE " + thePESATable.getPESATableFieldTransactionID() + " = :transaction_id";
					break;
					
				case MicrosoftSQL:
					// Microsoft SQL Database
					// Update PESA Transaction Status in the Database
					strUpdateSQL = "UPDATE " + thePESATable.getPESATableName() +
								   " SET " + thePESATable.getPESATableFieldPESAID() + " = :pesa_id, " +
								   thePESATable.getPESATableFieldPESAStatusCode() + " = :pesa_status_code, " +
								   thePESATable.getPESATableFieldPESAStatusDescription() + " = :pesa_status_description, " +
								   thePESATable.getPESATableFieldResponseIntegrityHash() + " = :pesa_response_integrity_hash, " +
								   thePESATable.getPESATableFieldPESAStatusDate() + " = GETDATE()" +
								   " WHERE " + thePESATable.getPESATableFieldTransactionID() + " = :transaction_id";
					break;
										
				case Oracle:
					// Oracle Database
					System.err.println("Oracle Database Type is not yet supported\n");
					break;
					
				case PostgreSQL:
					// PostgreSQL Database
					System.err.println("PostgreSQL Database Type is not yet supported\n");
					break;
					
				case MicrosoftAccess:
					// Microsoft Access Database
					System.err.println("Microsoft Access Database Type is not yet supported\n");
					break;
					
				default:
					System.err.println("Invalid Database Type selected\n");
					break;
			}
			
			// Values are bound by placeholder name, so the order of the set calls need not follow
			// the order in the SQL.
			pUpdateStatus = new NamedParameterStatement(conn, strUpdateSQL);
			pUpdateStatus.setLong("pesa_id", thePESAResponse.getPESAID());
			pUpdateStatus.setString("transaction_id", thePESAResponse.getTransactionID());
			pUpdateStatus.setInt("pesa_status_code", thePESAResponse.getResponseCode());
			pUpdateStatus.setString("pesa_status_description", thePESAResponse.getResponseDescription());
			pUpdateStatus.setString("pesa_response_integrity_hash", thePESAResponse.getIntegrityHash());
			
			// The row count from executeUpdate is the method's result.
			intUpdateCount = pUpdateStatus.executeUpdate();
			
			pUpdateStatus.close();
		}  catch (Exception e) {
			System.err.println("Error message: " + e.getMessage());
		} finally {
			strUpdateSQL = null;
			if (pUpdateStatus != null) {
				try {
					pUpdateStatus.close();
				} catch (Exception e) {}
			}
			pUpdateStatus = null;
		}
		return intUpdateCount;
	}
	
	/**
	 * Writes the same fields as the one-argument overload and also adds 1 to the send count on
	 * every call. When bLowerPesaPriority is true it also adds 1 to the priority number, which
	 * moves the row later in getPESAData's ascending priority order. Returns the number of rows
	 * updated, 0 on no match or error.
	 */
	public int setPesaServerResponseStatus(PESAResponse thePESAResponse, boolean bLowerPesaPriority) {
		PESATable thePESATable = null;
		if(thePESAResponse.getPESAType().equalsIgnoreCase(Constants.PESAType.PESA_OUT.getValue())) {
			thePESATable = new PESAOUTTable();
		} else if(thePESAResponse.getPESAType().equalsIgnoreCase(Constants.PESAType.BUY_AIRTIME.getValue())) {
			thePESATable =  new BuyAirtimeTable();
		} else if(thePESAResponse.getPESAType().equalsIgnoreCase(Constants.PESAType.PESA_IN.getValue())) {
			thePESATable =  new PESAINTable();
		}
		
		/*----------------------------------------------------
		 * Set the PESA Response Status for a PESA Response,
		 * incrementing the Send Count and optionally
		 * lowering the PESA Priority
		 *----------------------------------------------------
		 */
		String strUpdateSQL = null;		
		NamedParameterStatement pUpdateStatus = null;
		int intUpdateCount = 0;
		try {
			String strPriorityField = "";
			if(bLowerPesaPriority) {
				// The fragment opens with a space and ends with ', ', so it fits between the
				// status-date and send-count assignments; when empty, those two join directly
				// after the comma. Priority 100 becomes 101 with the flag and stays 100 without
				// it.
				strPriorityField = " " + thePESATable.getPESATableFieldPESAPriority() + " = " + thePESATable.getPESATableFieldPESAPriority() + " + 1, ";
			}
			
			switch(LocalParameters.getDatabaseType()) {
				case MySQL:
					// MySQL Database
					// Update PESA Transaction Status in the Database
					strUpdateSQL = "UPDATE " + thePESATable.getPESATableName() +
								   " SET " + thePESATable.getPESATableFieldPESAID() + " = :pesa_id, " +
								   thePESATable.getPESATableFieldPESAStatusCode() + " = :pesa_status_code, " +
								   thePESATable.getPESATableFieldPESAStatusDescription() + " = :pesa_status_description, " +
								   thePESATable.getPESATableFieldResponseIntegrityHash() + " = :pesa_response_integrity_hash, " +
								   thePESATable.getPESATableFieldPESAStatusDate() + " = NOW()," +
								   strPriorityField +
								   thePESATable.getPESATableFieldPESASendCount() + " = " + thePESATable.getPESATableFieldPESASendCount() + " + 1" +
								   " WHERE " + thePESATable.getPESATableFieldTransactionID() + " = :transaction_id";
					break;
					
				case MicrosoftSQL:
					// Microsoft SQL Database
					// Update PESA Transaction Status in the Database
					strUpdateSQL = "UPDATE " + thePESATable.getPESATableName() +
								   " SET " + thePESATable.getPESATableFieldPESAID() + " = :pesa_id, " +
								   thePESATable.getPESATableFieldPESAStatusCode() + " = :pesa_status_code, " +
								   thePESATable.getPESATableFieldPESAStatusDescription() + " = :pesa_status_description, " +
								   thePESATable.getPESATableFieldResponseIntegrityHash() + " = :pesa_response_integrity_hash, " +
								   thePESATable.getPESATableFieldPESAStatusDate() + " = GETDATE()," +
								   strPriorityField +
								   thePESATable.getPESATableFieldPESASendCount() + " = " + thePESATable.getPESATableFieldPESASendCount() + " + 1" +
								   " WHERE " + thePESATable.getPESATableFieldTransactionID() + " = :transaction_id";
					break;
										
				case Oracle:
					// Oracle Database
					System.err.println("Oracle Database Type is not yet supported\n");
					break;
					
				case PostgreSQL:
					// PostgreSQL Database
					System.err.println("PostgreSQL Database Type is not yet supported\n");
					break;
					
				case MicrosoftAccess:
					// Microsoft Access Database
					System.err.println("Microsoft Access Database Type is not yet supported\n");
					break;
					
				default:
					System.err.println("Invalid Database Type selected\n");
					break;
			}
			
			pUpdateStatus = new NamedParameterStatement(conn, strUpdateSQL);
			pUpdateStatus.setLong("pesa_id", thePESAResponse.getPESAID());
			pUpdateStatus.setString("transaction_id", thePESAResponse.getTransactionID());
			pUpdateStatus.setInt("pesa_status_code", thePESAResponse.getResponseCode());
			pUpdateStatus.setString("pesa_status_description", thePESAResponse.getResponseDescription());
			pUpdateStatus.setString("pesa_response_integrity_hash", thePESAResponse.getIntegrityHash());
			
			intUpdateCount = pUpdateStatus.executeUpdate();
			
			pUpdateStatus.close();
		}  catch (Exception e) {
			System.err.println("Error message: " + e.getMessage());
		} finally {
			strUpdateSQL = null;
			if (pUpdateStatus != null) {
				try {
					pUpdateStatus.close();
				} catch (Exception e) {}
			}
			pUpdateStatus = null;
		}
		return intUpdateCount;
	}
	
	/**
	 * Records the outcome reported for a transaction: status, description, destination reference,
	 * response date, response XML and response hash, and sets the status date to the database
	 * clock. The row must match both transaction id and type. Returns the number of rows updated,
	 * 0 on no match or error.
	 */
	public int updatePesaResultStatus(PESAResult thePESAResult) {
		PESATable thePESATable = null;
		if(thePESAResult.getPESAType().equalsIgnoreCase(Constants.PESAType.PESA_OUT.getValue())) {
			thePESATable = new PESAOUTTable();
		} else if(thePESAResult.getPESAType().equalsIgnoreCase(Constants.PESAType.BUY_AIRTIME.getValue())) {
			thePESATable =  new BuyAirtimeTable();
		} else if(thePESAResult.getPESAType().equalsIgnoreCase(Constants.PESAType.PESA_IN.getValue())) {
			thePESATable =  new PESAINTable();
		}
		
		/*----------------------------------------------------
		 * Set the PESA Result Status for a PESA Transaction
		 *----------------------------------------------------
		 */		
		String strUpdateSQL = null;		
		NamedParameterStatement pUpdateStatus = null;
		int intUpdateCount = 0;
		try {			
			switch(LocalParameters.getDatabaseType()) {
				case MySQL:
					// MySQL Database
					// Update PESA Transaction Status in the Database
					strUpdateSQL = "UPDATE " + thePESATable.getPESATableName() +
								   " SET " + thePESATable.getPESATableFieldPESAID() + " = :pesa_id, " +
								   thePESATable.getPESATableFieldPESAStatusCode() + " = :pesa_status_code, " +
								   thePESATable.getPESATableFieldPESAStatusDescription() + " = :pesa_status_description, " +
								   thePESATable.getPESATableFieldPESADestinationReference() + " = :pesa_destination_reference, " +
								   thePESATable.getPESATableFieldResponseDate() + " = :pesa_response_date," +
								   thePESATable.getPESATableFieldResponseXMLData() + "= :pesa_response_xml_data, " +
								   thePESATable.getPESATableFieldResponseIntegrityHash() + " = :pesa_response_integrity_hash, " +
								   thePESATable.getPESATableFieldPESAStatusDate() + " = NOW()" +
								   " WHERE " + thePESATable.getPESATableFieldTransactionID() + " = :transaction_id" +
								   " AND " + thePESATable.getPESATableFieldPESAType() + " = :pesa_type";
					break;
					
				case MicrosoftSQL:
					// Microsoft SQL Database
					// Update PESA Transaction Status in the Database
					strUpdateSQL = "UPDATE " + thePESATable.getPESATableName() +
								   " SET " + thePESATable.getPESATableFieldPESAID() + " = :pesa_id, " +
								   thePESATable.getPESATableFieldPESAStatusCode() + " = :pesa_status_code, " +
								   thePESATable.getPESATableFieldPESAStatusDescription() + " = :pesa_status_description, " +
								   thePESATable.getPESATableFieldPESADestinationReference() + " = :pesa_destination_reference, " +
								   thePESATable.getPESATableFieldResponseDate() + " = :pesa_response_date," +
								   thePESATable.getPESATableFieldResponseXMLData() + "= :pesa_response_xml_data, " +
								   thePESATable.getPESATableFieldResponseIntegrityHash() + " = :pesa_response_integrity_hash, " +
								   thePESATable.getPESATableFieldPESAStatusDate() + " = GETDATE()" +
								   " WHERE " + thePESATable.getPESATableFieldTransactionID() + " = :transaction_id" +
								   " AND " + thePESATable.getPESATableFieldPESAType() + " = :pesa_type";
					break;
										
				case Oracle:
					// Oracle Database
					System.err.println("Oracle Database Type is not yet supported\n");
					break;
					
				case PostgreSQL:
					// PostgreSQL Database
					System.err.println("PostgreSQL Database Type is not yet supported\n");
					break;
					
				case MicrosoftAccess:
					// Microsoft Access Database
					System.err.println("Microsoft Access Database Type is not yet supported\n");
					break;
					
				default:
					System.err.println("Invalid Database Type selected\n");
					break;
			}
			
			pUpdateStatus = new NamedParameterStatement(conn, strUpdateSQL);
			pUpdateStatus.setLong("pesa_id", thePESAResult.getPESAID());
			pUpdateStatus.setString("transaction_id", thePESAResult.getTransactionID());
			pUpdateStatus.setString("pesa_type", thePESAResult.getPESAType());
			pUpdateStatus.setInt("pesa_status_code", thePESAResult.getResponseCode());
			pUpdateStatus.setString("pesa_status_description", thePESAResult.getResponseDescription());
			// getReference fills the destination reference column and getOtherDetails the response
			// XML column.
			pUpdateStatus.setString("pesa_destination_reference", thePESAResult.getReference());
			pUpdateStatus.setString("pesa_response_xml_data", thePESAResult.getOtherDetails());
			// The response date is bound as a string from getDateCreated; turning it into the
			// column's type is left to the driver and database.
			pUpdateStatus.setString("pesa_response_date", thePESAResult.getDateCreated());
			pUpdateStatus.setString("pesa_response_integrity_hash", thePESAResult.getIntegrityHash());
			
			intUpdateCount = pUpdateStatus.executeUpdate();
			
			pUpdateStatus.close();
		}  catch (Exception e) {
			System.err.println("Error message: " + e.getMessage());
		} finally {
			strUpdateSQL = null;
			if (pUpdateStatus != null) {
				try {
					pUpdateStatus.close();
				} catch (Exception e) {}
			}
			pUpdateStatus = null;
		}
		return intUpdateCount;
	}
	
	/**
	 * Returns RELAYED rows of the given type to QUEUED so getPESAData picks them up again, but
	 * only rows whose send count is below getMaxPESASendCount() and whose date_created lies within
	 * the last getPESAExpiryMinutes() minutes. With a maximum of 3 and an expiry of 60, a row with
	 * send count 2 created 30 minutes ago is requeued, while one with send count 3, or one created
	 * 61 minutes ago, stays RELAYED.
	 */
	public void QueueValidRelayedPESA(Constants.PESAType thePESAType) {
		PESATable thePESATable = null;
		if(thePESAType.equals(Constants.PESAType.PESA_OUT)) {
			thePESATable = new PESAOUTTable();
		} else if(thePESAType.equals(Constants.PESAType.BUY_AIRTIME)) {
			thePESATable =  new BuyAirtimeTable();
		} else if(thePESAType.equals(Constants.PESAType.PESA_IN)) {
			thePESATable =  new PESAINTable();
		}
		
		/*--------------------------------------------------------------
		 * Set Valid Relayed PESA Status to Queued for Sending
		 *--------------------------------------------------------------
		 */	
		String strUpdateSQL = null;
		NamedParameterStatement pQueueValidRelayedPESA = null;
		try {			
			switch(LocalParameters.getDatabaseType()) {
				// The expiry placeholder follows a minus sign, so a bound value of 60 compares
				// date_created with the time 60 minutes before now.
				case MySQL:
					// MySQL Database
					// SQL to Update PESA Server Status to Queued in the Database
					strUpdateSQL = "UPDATE " + thePESATable.getPESATableName() +
								   " SET " + thePESATable.getPESATableFieldPESAStatusCode() + " = :new_pesa_status_code, " +
								   thePESATable.getPESATableFieldPESAStatusDescription() + " = :pesa_status_description, " +
								   thePESATable.getPESATableFieldPESAStatusDate() + " = NOW() " +
								   " WHERE " + thePESATable.getPESATableFieldPESASendCount() + " < :pesa_send_count" +
								   " AND " + thePESATable.getPESATableFieldPESAType() + " = :pesa_type" + 
								   " AND " + thePESATable.getPESATableFieldPESAStatusCode() + " = :old_pesa_status_code" +
								   " AND " + thePESATable.getPESATableFieldDateCreated() + " > TIMESTAMPADD(MINUTE,-:pesa_expiry_minutes,NOW())";
					break;
					
				case MicrosoftSQL:
					// Microsoft SQL Database
					// SQL to Update PESA Server Status to Queued in the Database
					strUpdateSQL = "UPDATE " + thePESATable.getPESATableName() +
								   " SET " + thePESATable.getPESATableFieldPESAStatusCode() + " = :new_pesa_status_code, " +
								   thePESATable.getPESATableFieldPESAStatusDescription() + " = :pesa_status_description, " +
								   thePESATable.getPESATableFieldPESAStatusDate() + " = GETDATE() " +
								   " WHERE " + thePESATable.getPESATableFieldPESASendCount() + " < :pesa_send_count" +
								   " AND " + thePESATable.getPESATableFieldPESAType() + " = :pesa_type" + 
								   " AND " + thePESATable.getPESATableFieldPESAStatusCode() + " = :old_pesa_status_code" +
								   " AND " + thePESATable.getPESATableFieldDateCreated() + " > DATEADD(MINUTE,-:pesa_expiry_minutes,GETDATE())";
					break;
										
				case Oracle:
					// Oracle Database
					System.err.println("Oracle Database Type is not yet supported\n");
					break;
					
				case PostgreSQL:
					// PostgreSQL Database
					System.err.println("PostgreSQL Database Type is not yet supported\n");
					break;
					
				case MicrosoftAccess:
					// Microsoft Access Database
					System.err.println("Microsoft Access Database Type is not yet supported\n");
					break;
					
				default:
					System.err.println("Invalid Database Type selected\n");
					break;
			}
			
			pQueueValidRelayedPESA = new NamedParameterStatement(conn, strUpdateSQL);
			// QUEUED is the new code and RELAYED the old one, matching the :new_ and :old_
			// placeholders.
			pQueueValidRelayedPESA.setInt("new_pesa_status_code", Constants.PESAStatusCode.QUEUED.getValue());
			pQueueValidRelayedPESA.setString("pesa_status_description", "Queued Relayed PESA");
			pQueueValidRelayedPESA.setInt("pesa_send_count", RemoteParameters.getMaxPESASendCount());
			pQueueValidRelayedPESA.setString("pesa_type", thePESAType.getValue());
			pQueueValidRelayedPESA.setInt("old_pesa_status_code", Constants.PESAStatusCode.RELAYED.getValue());
			pQueueValidRelayedPESA.setInt("pesa_expiry_minutes", RemoteParameters.getPESAExpiryMinutes());
			
			// Execute and get records count
			long count = pQueueValidRelayedPESA.executeUpdate();
			pQueueValidRelayedPESA.close();
			
			System.out.println(count + " RELAYED PESA has been QUEUED\n");
		}  catch (Exception e) {
			System.err.println("Error message: " + e.getMessage());
		} finally {
			strUpdateSQL = null;
			if (pQueueValidRelayedPESA != null) {
				try {
					pQueueValidRelayedPESA.close();
				} catch (Exception e) {}
			}
			pQueueValidRelayedPESA = null;
		}
	}
	
	/**
	 * Reports whether the PESA IN table already has a row with this PESA id and the PESA IN type.
	 * Returns true only when the count is above 0; a zero count, an unsupported database type or
	 * any exception gives false.
	 */
	public boolean isPESAINRecordExist(long lnPESAID) {
		/*----------------------------------------------
		 * Check if PESA IN Record Already Exists
		 *----------------------------------------------
		 */
	
		NamedParameterStatement pSelect = null;
		
		ResultSet rs = null;
		String strSQL = null;
		
		PESAINTable thePESAINTable = new PESAINTable();
		
		try {
			switch(LocalParameters.getDatabaseType()) {
				// COUNT without GROUP BY always returns one row, so rs.next() is true whenever the
				// query runs; counting a column counts only its non-NULL values.
				case MySQL:
					// MySQL Database
					// SQL to count matching PESA IN Records
					strSQL = "SELECT COUNT(" + thePESAINTable.getPESATableFieldTransactionID() + ") AS rec_count" + 
							 " FROM " + thePESAINTable.getPESATableName() +
							 " WHERE " + thePESAINTable.getPESATableFieldPESAID() + " = :pesa_id" +
							 " AND " + thePESAINTable.getPESATableFieldPESAType() + " = :pesa_type" ;					
				break;
				
				case MicrosoftSQL:
					// Microsoft SQL Database
					// SQL to count matching PESA IN Records
					strSQL = "SELECT COUNT(" + thePESAINTable.getPESATableFieldTransactionID() + ") AS rec_count" + 
							 " FROM " + thePESAINTable.getPESATableName() +
							 " WHERE " + thePESAINTable.getPESATableFieldPESAID() + " = :pesa_id" +
							 " AND " + thePESAINTable.getPESATableFieldPESAType() + " = :pesa_type";					
				break;
								
				case Oracle:
					// Oracle Database
					System.err.println("Oracle Database Type is not yet supported\n");
					break;
				
				case PostgreSQL:
					// PostgreSQL Database
					System.err.println("PostgreSQL Database Type is not yet supported\n");
					break;
				
				case MicrosoftAccess:
					// Microsoft Access Database
					System.err.println("Microsoft Access Database Type is not yet supported\n");
					break;
				
				default:
					System.err.println("Invalid Database Type selected\n");
					break;
			}
			
			pSelect = new NamedParameterStatement(conn, strSQL);
			pSelect.setLong("pesa_id", lnPESAID);
			pSelect.setString("pesa_type", Constants.PESAType.PESA_IN.getValue());
			
			rs = pSelect.executeQuery();
			if(rs.next()) {
				if(rs.getLong("rec_count") > 0) {
					// Returning here skips the explicit closes below; the finally block closes rs
					// and pSelect instead.
					return true;
				}
			}
			
			// Close all connections
			rs.close();
			pSelect.close();
			
			rs = null;
			pSelect = null;
			strSQL = null;
		} catch (Exception e) {
			System.err.println("Error message: " + e.getMessage());
			return false;
		} finally {
			try{strSQL = null;}catch(Exception e){}
			// Release Resources
			try{rs.close();}catch(Exception e){}
			try{pSelect.close();}catch(Exception e){}
			
			rs = null;
			pSelect = null;
			strSQL = null;
		}
		return false;
	}
	
	/**
	 * Inserts an incoming PESA IN transaction as a new QUEUED row, ready for getPESAData. Status
	 * date, scheduled date and created date all come from the database clock, while priority, send
	 * count, schedule flag and charge flag take fixed starting values. The transaction id column
	 * is not in the column list, so its value comes from the table's own default, and
	 * getPESAINTransactionID reads it back by PESA id. Returns rows inserted: 1 on success, 0 on
	 * error.
	 */
	public int insertPESAINLog(PESA thePESAIN) {
		/*------------------------------------------
		 * Insert PESAIN Log in the Database
		 *------------------------------------------
		 */	
		String strInsertSQL = null;
		int count = 0;
		NamedParameterStatement pInsertPESALog = null;
		PESAINTable thePESAINTable = new PESAINTable();
		try {
			switch(LocalParameters.getDatabaseType()) {
			case MySQL:
				// MySQL Database
				// SQL to Insert PESA IN Log in the Database
				strInsertSQL = "INSERT INTO " + thePESAINTable.getPESATableName() + "(" +
							   thePESAINTable.getPESATableFieldPESAID() + "," +
							   thePESAINTable.getPESATableFieldPESAProductID() + "," +
							   thePESAINTable.getPESATableFieldPESAType() + "," +
							   thePESAINTable.getPESATableFieldPESAStatusCode() + "," +
							   thePESAINTable.getPESATableFieldPESAStatusDescription() + "," +
							   thePESAINTable.getPESATableFieldPESAStatusDate() + "," +
							   thePESAINTable.getPESATableFieldSender() + "," +
							   thePESAINTable.getPESATableFieldSenderDetails() + "," +
							   thePESAINTable.getPESATableFieldReceiver() + "," +
							   thePESAINTable.getPESATableFieldReceiverDetails() + "," +
							   thePESAINTable.getPESATableFieldCurrency() + "," +
							   thePESAINTable.getPESATableFieldAmount() + "," +
							   thePESAINTable.getPESATableFieldAccount() + "," +
							   thePESAINTable.getPESATableFieldPESASourceReference() + "," +
							   thePESAINTable.getPESATableFieldPESAPriority() + "," +
							   thePESAINTable.getPESATableFieldPESASendCount() + "," +
							   thePESAINTable.getPESATableFieldSchedulePesa() + "," +
							   thePESAINTable.getPESATableFieldDateScheduled() + "," +
							   thePESAINTable.getPESATableFieldApplyTransactionCharge() + "," +
							   thePESAINTable.getPESATableFieldPESAXMLData() + "," +
							   thePESAINTable.getPESATableFieldSendIntegrityHash() + "," +
							   thePESAINTable.getPESATableFieldTransactionDate() + "," +
							   thePESAINTable.getPESATableFieldDateCreated() + ")" +
							   " VALUES(:pesa_id, :pesa_product_id, :pesa_type, :pesa_status_code, :pesa_status_description, NOW()," + 
							   ":sender, :sender_details, :receiver, :receiver_details, :currency, :amount, :account, :pesa_source_reference," +
							   ":pesa_priority, :pesa_send_count, :schedule_pesa, NOW(), :apply_transaction_charge," + 
							   ":pesa_xml_data, :pesa_send_integrity_hash, :transaction_date, NOW())";
				break;
				
			case MicrosoftSQL:
				// Microsoft SQL Database
				// SQL to Insert PESA IN Log in the Database
				strInsertSQL = "INSERT INTO " + thePESAINTable.getPESATableName() + "(" +
						   	   thePESAINTable.getPESATableFieldPESAID() + "," +
						   	   thePESAINTable.getPESATableFieldPESAProductID() + "," +
						   	   thePESAINTable.getPESATableFieldPESAType() + "," +
						   	   thePESAINTable.getPESATableFieldPESAStatusCode() + "," +
						   	   thePESAINTable.getPESATableFieldPESAStatusDescription() + "," +
						   	   thePESAINTable.getPESATableFieldPESAStatusDate() + "," +
						   	   thePESAINTable.getPESATableFieldSender() + "," +
						   	   thePESAINTable.getPESATableFieldSenderDetails() + "," +
						   	   thePESAINTable.getPESATableFieldReceiver() + "," +
						   	   thePESAINTable.getPESATableFieldReceiverDetails() + "," +
						   	   thePESAINTable.getPESATableFieldCurrency() + "," +
						   	   thePESAINTable.getPESATableFieldAmount() + "," +
						   	   thePESAINTable.getPESATableFieldAccount() + "," +
						   	   thePESAINTable.getPESATableFieldPESASourceReference() + "," +
						   	   thePESAINTable.getPESATableFieldPESAPriority() + "," +
						   	   thePESAINTable.getPESATableFieldPESASendCount() + "," +
						   	   thePESAINTable.getPESATableFieldSchedulePesa() + "," +
						   	   thePESAINTable.getPESATableFieldDateScheduled() + "," +
							   thePESAINTable.getPESATableFieldApplyTransactionCharge() + "," +
						   	   thePESAINTable.getPESATableFieldPESAXMLData() + "," +
						   	   thePESAINTable.getPESATableFieldSendIntegrityHash() + "," +
						   	   thePESAINTable.getPESATableFieldTransactionDate() + "," +
						   	   thePESAINTable.getPESATableFieldDateCreated() + ")" +
						   	   " VALUES(:pesa_id, :pesa_product_id, :pesa_type, :pesa_status_code, :pesa_status_description, GETDATE()," + 
						   	   ":sender, :sender_details, :receiver, :receiver_details, :currency, :amount, :account, :pesa_source_reference," +
						   	   ":pesa_priority, :pesa_send_count, :schedule_pesa, GETDATE(), :apply_transaction_charge," + 
						   	   ":pesa_xml_data, :pesa_send_integrity_hash, :transaction_date, GETDATE())";
				break;
								
			case Oracle:
				// Oracle Database
				System.err.println("Oracle Database Type is not yet supported\n");
				break;
				
			case PostgreSQL:
				// PostgreSQL Database
				System.err.println("PostgreSQL Database Type is not yet supported\n");
				break;
				
			case MicrosoftAccess:
				// Microsoft Access Database
				System.err.println("Microsoft Access Database Type is not yet supported\n");
				break;
				
			default:
				System.err.println("Invalid Database Type selected\n");
				break;
			}
			
			// Each placeholder is bound by name below; status date, date scheduled and date
			// created have no placeholder because the SQL fills them from the database clock.
			pInsertPESALog = new NamedParameterStatement(conn, strInsertSQL);
			pInsertPESALog.setLong("pesa_id", thePESAIN.getPESAID());
			pInsertPESALog.setLong("pesa_product_id", thePESAIN.getPESAProductID());
			pInsertPESALog.setString("pesa_type", thePESAIN.getPESAType());
			pInsertPESALog.setInt("pesa_status_code", Constants.PESAStatusCode.QUEUED.getValue());
			pInsertPESALog.setString("pesa_status_description", "New PESA IN Transaction");
			pInsertPESALog.setString("sender", thePESAIN.getSender());
			pInsertPESALog.setString("sender_details", thePESAIN.getSenderDetails());
			pInsertPESALog.setString("receiver", thePESAIN.getReceiver());
			pInsertPESALog.setString("receiver_details", thePESAIN.getReceiverDetails());
			pInsertPESALog.setString("currency", thePESAIN.getCurrency());
			pInsertPESALog.setDouble("amount", thePESAIN.getAmount());
			pInsertPESALog.setString("account", thePESAIN.getAccount());
			pInsertPESALog.setString("pesa_source_reference", thePESAIN.getPESASourceReference());
			// Every new row starts at priority 100 with send count 0; the two-argument
			// setPesaServerResponseStatus raises these by 1 per counted attempt.
			pInsertPESALog.setInt("pesa_priority", 100);
			pInsertPESALog.setInt("pesa_send_count", 0);
			pInsertPESALog.setString("schedule_pesa", Constants.SchedulePesa.NO.getValue());
			// The charge always starts as the YES flag value, which then feeds getPESAData's
			// charge handling and integrity hash.
			pInsertPESALog.setString("apply_transaction_charge", Constants.Enabled.YES.getValue());
			pInsertPESALog.setString("pesa_xml_data", thePESAIN.getPESAXMLData());
			// The incoming integrity hash is stored as the send hash, so getPESAData's outbound
			// check recomputes it from the stored columns and the local secret.
			pInsertPESALog.setString("pesa_send_integrity_hash", thePESAIN.getIntegrityHash());
			// The transaction date is taken from the incoming object's getDateCreated, not from
			// the database clock used for the other dates.
			pInsertPESALog.setString("transaction_date", thePESAIN.getDateCreated());
			
			count = pInsertPESALog.executeUpdate();
			pInsertPESALog.close();
		}  catch (Exception e) {
			System.err.println("Error message: " + e.getMessage());
		} finally {
			strInsertSQL = null;
			if (pInsertPESALog != null) {
				try {
					pInsertPESALog.close();
				} catch (Exception e) {}
			}
			pInsertPESALog = null;
		}
		return count;
	}
	
	/**
	 * Returns the transaction id of the PESA IN row with this PESA id and type. Gives an empty
	 * string when no row exists or on any exception, null for an unsupported database type, and
	 * null when the matching row's id column is NULL. Only the first matching row is read.
	 */
	public String getPESAINTransactionID(long lnPESAID) {
		/*----------------------------------------------
		 * Get PESA IN Transaction ID if Record Exists
		 *----------------------------------------------
		 */
	
		NamedParameterStatement pSelect = null;
		
		ResultSet rs = null;
		String strSQL = null;
		
		String strTransactionID = "";
		
		PESAINTable thePESAINTable = new PESAINTable();
		
		try {
			switch(LocalParameters.getDatabaseType()) {
				case MySQL:
					// MySQL Database
					// SQL to retrieve PESA IN Transaction ID
					strSQL = "SELECT " + thePESAINTable.getPESATableFieldTransactionID() +
							 " FROM " + thePESAINTable.getPESATableName() +
							 " WHERE " + thePESAINTable.getPESATableFieldPESAID() + " = :pesa_id" +
							 " AND " + thePESAINTable.getPESATableFieldPESAType() + " = :pesa_type" ;					
				break;
				
				case MicrosoftSQL:
					// Microsoft SQL Database
					// SQL to retrieve PESA IN Transaction ID
					strSQL = "SELECT " + thePESAINTable.getPESATableFieldTransactionID() +
							 " FROM " + thePESAINTable.getPESATableName() +
							 " WHERE " + thePESAINTable.getPESATableFieldPESAID() + " = :pesa_id" +
							 " AND " + thePESAINTable.getPESATableFieldPESAType() + " = :pesa_type";					
				break;
								
				case Oracle:
					// Oracle Database
					System.err.println("Oracle Database Type is not yet supported\n");
					return null;
				
				case PostgreSQL:
					// PostgreSQL Database
					System.err.println("PostgreSQL Database Type is not yet supported\n");
					return null;
				
				case MicrosoftAccess:
					// Microsoft Access Database
					System.err.println("Microsoft Access Database Type is not yet supported\n");
					return null;
				
				default:
					System.err.println("Invalid Database Type selected\n");
					return null;
			}
			
			pSelect = new NamedParameterStatement(conn, strSQL);
			pSelect.setLong("pesa_id", lnPESAID);
			pSelect.setString("pesa_type", Constants.PESAType.PESA_IN.getValue());
			
			rs = pSelect.executeQuery();
			if(rs.next()) {
				// PESA IN Record Found
				strTransactionID = rs.getString(thePESAINTable.getPESATableFieldTransactionID());
			}
			
			// Close all connections
			rs.close();
			pSelect.close();
			
			rs = null;
			pSelect = null;
			strSQL = null;
		} catch (Exception e) {
			System.err.println("Error message DB: " + e.getMessage());
		} finally {
			// Release Resources
			try{rs.close();}catch(Exception e){}
			try{pSelect.close();}catch(Exception e){}
			rs = null;
			pSelect = null;
			strSQL = null;
		}
		return strTransactionID;
	}
	
	/**
	 * Closes the shared connection when there is one. The reference is not cleared, so a later
	 * Connect calls close on it again, and errors while closing are printed rather than thrown.
	 */
	public static void Close() {
		if(conn != null) {
			try {
				conn.close();
				System.out.println("\n\nDatabase connection terminated\n");
			} catch (Exception e) {
				System.err.println("\n\nError message: " + e.getMessage());
			}
		}
	}	
	
	/**
	 * Returns the shared connection as is; it may be null before Connect or closed after Close.
	 */
	public static Connection getConnection() {
		return conn;
	}
	
	/**
	 * True only when a connection exists and isClosed reports it open; an SQLException from
	 * isClosed counts as not connected.
	 */
	public static boolean isConnected() {
		if(conn != null) {
			try {
				return !conn.isClosed();
			} catch (SQLException e) {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Reports 1 when no connection object has been created yet and 0 otherwise, even after Close.
	 */
	public static int isConnectionNull() {
		if(conn != null) {
			return 0;
		} else {
			return 1;
		}
	}
	
	/**
	 * Returns the database clock as text cut to its first 19 characters; Microsoft SQL style 120
	 * already gives year-month-day hour:minute:second in exactly 19 characters. Any exception is
	 * printed and yields null.
	 */
	public static String getDBDateTime() {
		Statement st = null;
		ResultSet rs = null;
		String strDateTime = null;
		
		String strSQL = null;
		try {
			switch(LocalParameters.getDatabaseType()) {
			case MySQL:
				// MySQL Database
				// SQL to retrieve system date
				strSQL = "SELECT NOW() AS DB_DATETIME";
				break;
				
			case MicrosoftSQL:
				// Microsoft SQL Database
				// SQL to retrieve system date
				strSQL = "SELECT CONVERT(VARCHAR, GETDATE(), 120) AS DB_DATETIME";
				break;
									
			case Oracle:
				// Oracle Database
				System.err.println("Oracle Database Type is not yet supported\n");
				break;
				
			case PostgreSQL:
				// PostgreSQL Database
				System.err.println("PostgreSQL Database Type is not yet supported\n");
				break;
				
			case MicrosoftAccess:
				// Microsoft Access Database
				System.err.println("Microsoft Access Database Type is not yet supported\n");
				break;
				
			default:
				System.err.println("Invalid Database Type selected\n");
				break;
			}
			
			st = conn.createStatement();
			rs = st.executeQuery(strSQL);
			// The result of next() is not checked; if no row came back, getString throws and the
			// method returns null.
			rs.next();
			
			// Keeps 19 characters: a 21-character value with a fractional part is cut back to 19,
			// while one shorter than 19 throws and yields null.
			strDateTime = rs.getString("DB_DATETIME").substring(0, 19);
		} catch (Exception e) {
			System.err.println("Error message: " + e.getMessage());
		} finally {
			// Release Resources
			try{rs.close();}catch(Exception e){}
			try{st.close();}catch(Exception e){}
			rs = null;
			st = null;
			strSQL = null;
		}
		return strDateTime;
	}
	
	/**
	 * Returns the database clock as a 14-digit string, from year down to seconds with no
	 * separators; null if no row is returned or any exception occurs.
	 */
	public static String getDBTimeStamp() {
		Statement st = null;
		ResultSet rs = null;
		String strDateTime = null;
		
		String strSQL = null;
		try {
			// Select the TimeStamp SQL for the Database Type
			switch(LocalParameters.getDatabaseType()) {
			// DATE_FORMAT with %Y%m%d%H%i%s gives 4+2+2+2+2+2 = 14 digits directly.
			case MySQL:
				// MySQL Database
				// SQL to retrieve system date in TimeStamp
				strSQL = "SELECT DATE_FORMAT(NOW(),'%Y%m%d%H%i%s') AS DB_DATETIME";
				break;
				
			// Style 112 gives the 8-digit date and style 108 gives hh:mi:ss; removing its two
			// colons leaves 6 digits, so the total is again 14. Both conversions read the one
			// value stored in @today, so date and time come from the same instant.
			case MicrosoftSQL:
				// MicroSoft SQL Database
				// SQL to retrieve system date in TimeStamp
				strSQL = "DECLARE @today DATETIME = SYSDATETIME(); " +
						 "SELECT CONVERT(VARCHAR,@today,112) + REPLACE(CONVERT(VARCHAR, @today, 108),':','')  AS DB_DATETIME;";
				break;
									
			case Oracle:
				// Oracle Database
				System.err.println("Oracle Database Type is not yet supported\n");
				break;
				
			case PostgreSQL:
				// PostgreSQL Database
				System.err.println("PostgreSQL Database Type is not yet supported\n");
				break;
				
			case MicrosoftAccess:
				// Microsoft Access Database
				System.err.println("Microsoft Access Database Type is not yet supported\n");
				break;
				
			default:
				System.err.println("Invalid Database Type selected\n");
				break;
			}
			
			st = conn.createStatement();
			rs = st.executeQuery(strSQL);
			
			if(rs.next()) {
				strDateTime = rs.getString("DB_DATETIME");
			}
		} catch (Exception e) {
			System.err.println("Error message : " + e.getMessage());
		} finally {
			// Release Resources
			try{rs.close();}catch(Exception e){}
			try{st.close();}catch(Exception e){}
			rs = null;
			st = null;
			strSQL = null;
		}
		return strDateTime;
	}
}
