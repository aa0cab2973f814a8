/**
 * Holds one process-wide set of configuration values in static fields: where parameters come from,
 * client identity, system credentials, integrity-hash settings, client connection and certificate
 * options, database connection details, table names, and on/off flags for tables and services.
 * Every member is static, so all code in the JVM reads and replaces the same values without
 * creating an instance. Apart from setDataBaseConnectionParameters, every setter stores its
 * argument unchanged, with no validation or synchronization. That one method turns the stored
 * database type, host, port and name into a JDBC driver class name and URL, so those four must be
 * set before it runs.
 */
public class LocalParameters
{
	/**
	 * Null until setParametersURL is called; nothing in this class fills it in on its own.
	 */
	private static String strParametersURL = null;
	/**
	 * Starts as ACTIVE, so readers see ACTIVE until setParametersStatus stores another value.
	 */
	private static Constants.ParametersStatus enParametersStatus = Constants.ParametersStatus.ACTIVE;
	/**
	 * Zero until setClientID is called; the setter accepts any long, zero and negative values
	 * included.
	 */
	private static long lnClientID = 0;
	private static String strClientName = null;
	/**
	 * Kept as an opaque string; nothing in this class parses or checks it.
	 */
	private static String strClientXMLParameters = null;
	private static long lnSystemUserID = 0;
	private static String strSystemUsername = null;
	private static String strSystemPassword = null;
	/**
	 * Each password or secret string here has its own PasswordType field. Both start null and are
	 * set separately, and nothing in this class checks that a pair is set together.
	 */
	private static Constants.PasswordType enSystemPasswordType = null;
	/**
	 * The three integrity-hash flags start as NO and are independent: setting the inbound or
	 * outbound check leaves the enabled flag unchanged, and the reverse holds too.
	 */
	private static Constants.Enabled enIntegrityHashEnabled = Constants.Enabled.NO;
	private static Constants.Enabled enIntegrityHashInboundCheck = Constants.Enabled.NO;
	private static Constants.Enabled enIntegrityHashOutboundCheck = Constants.Enabled.NO;
	private static String strIntegritySecret = null;
	private static Constants.PasswordType enIntegritySecretType = null;
	/**
	 * Defaults to 30 seconds; the setter stores any int unchanged, including zero or negative
	 * values.
	 */
	private static int intClientConnectionTimeoutSeconds = 30;
	/**
	 * Client transport defaults: Rijndael_128 encryption, SSL off, PUBLIC_CA certificate
	 * configuration, hostname verification and chain validation on. The protocol, the certificate
	 * paths and the certificate password stay null until set.
	 */
	private static Constants.ClientEncryptionType enClientEncryptionType = Constants.ClientEncryptionType.Rijndael_128;
	private static Constants.Enabled enClientSSLEnabled = Constants.Enabled.NO;
	private static Constants.CertificateConfiguration enClientCertificateConfiguration = Constants.CertificateConfiguration.PUBLIC_CA;
	private static String strClientCryptographicProtocol = null;
	private static Constants.HostnameVerification enClientHostnameVerification = Constants.HostnameVerification.YES;
	private static Constants.CertificateChainValidation enClientCertificateChainValidation = Constants.CertificateChainValidation.YES;
	private static String strClientCACertificateFilePath = null;
	private static String strClientCertificateFilePath = null;
	private static String strClientCertificatePassword = null;
	private static Constants.PasswordType enClientCertificatePasswordType = null;
	/**
	 * Copied from Constants.strDBConfigFilePath when this class is initialized;
	 * setDBConfigFilePath replaces it for the rest of the run, even with null.
	 */
	private static String strDBConfigFilePath = Constants.strDBConfigFilePath;
	/**
	 * Null until setDatabaseType is called; setDataBaseConnectionParameters switches on this
	 * value, so it must be set first.
	 */
	private static Constants.DatabaseType enDatabaseType = null;
	private static String strDatabaseHostName = null;
	/**
	 * Zero until set; an unset port is still written into the built JDBC URL, as ":0".
	 */
	private static int intDatabasePort = 0;
	private static String strDatabaseName = null;
	private static String strDatabaseUsername = null;
	private static String strDatabasePassword = null;
	private static Constants.PasswordType enDatabasePasswordType = null;
	/**
	 * Driver and URL are normally filled by setDataBaseConnectionParameters. Their own setters can
	 * overwrite them directly, and a later call to that method overwrites them again for MySQL or
	 * MicrosoftSQL.
	 */
	private static String strDatabaseDriver= null;
	private static String strDatabaseURL = null;
	/**
	 * The two table names start with non-null defaults, so getters return a name even if
	 * configuration never sets one.
	 */
	private static String strClientParametersTableName = "client_parameters";
	/**
	 * Zero until setParametersID is called.
	 */
	private static long lnParametersID = 0;
	private static String strClientWebServersParametersTableName = "client_web_servers_parameters";
	/**
	 * Six independent activity flags, all false at start: three for tables and three for services.
	 * Their setters are named setPESAOUTTableStatus and so on rather than after the getters, and
	 * setting a table flag does not change its service flag.
	 */
	private static boolean bPESAOUTTableActive = false;
	private static boolean bPESAINTableActive = false;
	private static boolean bBuyAirtimeTableActive = false;
	private static boolean bPESAOUTServiceActive = false;
	private static boolean bPESAINServiceActive = false;
	private static boolean bBuyAirtimeServiceActive = false;
	
	public static String getParametersURL()
	{
		return strParametersURL;
	}
	
	public static Constants.ParametersStatus getParametersStatus()
	{
		return enParametersStatus;
	}
	
	public static long getClientID()
	{
		return lnClientID;
	}
	
	public static String getClientName()
	{
		return strClientName;
	}
	
	public static String getClientXMLParameters()
	{
		return strClientXMLParameters;
	}
	
	public static Constants.ClientEncryptionType getClientEncryptionType()
	{
		return enClientEncryptionType;
	}
	
	public static Constants.Enabled getClientSSLEnabled()
	{
		return enClientSSLEnabled;
	}
	
	public static Constants.CertificateConfiguration getClientCertificateConfiguration()
	{
		return enClientCertificateConfiguration;
	}
	
	public static String getClientCryptographicProtocol() 
	{
		return strClientCryptographicProtocol;
	}

	public static Constants.HostnameVerification getClientHostnameVerification() 
	{
		return enClientHostnameVerification;
	}

	public static Constants.CertificateChainValidation getClientCertificateChainValidation() 
	{
		return enClientCertificateChainValidation;
	}

	public static String getClientCACertificateFilePath() 
	{
		return strClientCACertificateFilePath;
	}

	public static String getClientCertificateFilePath() 
	{
		return strClientCertificateFilePath;
	}

	public static String getClientCertificatePassword() 
	{
		return strClientCertificatePassword;
	}

	public static Constants.PasswordType getClientCertificatePasswordType() 
	{
		return enClientCertificatePasswordType;
	}
	
	public static int getClientConnectionTimeoutSeconds()
	{
		return intClientConnectionTimeoutSeconds;
	}
	
	public static long getSystemUserID()
	{
		return lnSystemUserID;
	}
	
	public static String getSystemUsername()
	{
		return strSystemUsername;
	}
	
	public static String getSystemPassword()
	{
		return strSystemPassword;
	}
	
	public static Constants.PasswordType getSystemPasswordType()
	{
		return enSystemPasswordType;
	}
	
	public static Constants.Enabled getIntegrityHashEnabled()
	{
		return enIntegrityHashEnabled;
	}
	
	public static Constants.Enabled getIntegrityHashInboundCheck()
	{
		return enIntegrityHashInboundCheck;
	}
	
	public static Constants.Enabled getIntegrityHashOutboundCheck()
	{
		return enIntegrityHashOutboundCheck;
	}
	
	public static String getIntegritySecret()
	{
		return strIntegritySecret;
	}
	
	public static Constants.PasswordType getIntegritySecretType()
	{
		return enIntegritySecretType;
	}
	
	public static String getDBConfigFilePath()
	{
		return strDBConfigFilePath;
	}
	
	public static Constants.DatabaseType getDatabaseType()
	{
		return enDatabaseType;
	}
	
	public static String getDatabaseHostName()
	{
		return strDatabaseHostName;
	}
	
	public static int getDatabasePort()
	{
		return intDatabasePort;
	}
	
	public static String getDatabaseName()
	{
		return strDatabaseName;
	}
	
	public static String getDatabaseUsername()
	{
		return strDatabaseUsername;
	}
	
	public static String getDatabasePassword()
	{
		return strDatabasePassword;
	}
	
	public static Constants.PasswordType getDatabasePasswordType()
	{
		return enDatabasePasswordType;
	}
	
	public static String getDatabaseDriver()
	{
		return strDatabaseDriver;
	}
	
	public static String getDatabaseURL()
	{
		return strDatabaseURL;
	}
	
	public static String getClientParametersTableName()
	{
		return strClientParametersTableName;
	}
	
	public static long getParametersID()
	{
		return lnParametersID;
	}
	
	public static String getClientWebServersParametersTableName()
	{
		return strClientWebServersParametersTableName;
	}
	
	public static boolean isPESAOUTTableActive()
	{
		return bPESAOUTTableActive;
	}
	
	public static boolean isPESAINTableActive()
	{
		return bPESAINTableActive;
	}
	
	public static boolean isBuyAirtimeTableActive()
	{
		return bBuyAirtimeTableActive;
	}
	
	public static boolean isPESAOUTServiceActive()
	{
		return bPESAOUTServiceActive;
	}
	
	public static boolean isPESAINServiceActive()
	{
		return bPESAINServiceActive;
	}
	
	public static boolean isBuyAirtimeServiceActive()
	{
		return bBuyAirtimeServiceActive;
	}
	
	/**
	 * Not checked: a null argument replaces the default path taken from Constants.
	 */
	public static void setDBConfigFilePath(String theDBConfigFilePath)
	{
		strDBConfigFilePath = theDBConfigFilePath;
	}
	
	public static void setParametersURL(String theParametersURL)
	{
		strParametersURL = theParametersURL;
	}
	
	public static void setParametersStatus(Constants.ParametersStatus theParametersStatus)
	{
		enParametersStatus = theParametersStatus;
	}
	
	public static void setClientID(long theClientID)
	{
		lnClientID = theClientID;
	}
	
	public static void setClientName(String theClientName)
	{
		strClientName = theClientName;
	}
	
	public static void setClientXMLParameters(String theClientXMLParameters)
	{
		strClientXMLParameters = theClientXMLParameters;
	}
	
	public static void setClientEncryptionType(Constants.ClientEncryptionType theClientEncryptionType)
	{
		enClientEncryptionType = theClientEncryptionType;
	}

	public static void setClientCertificateConfiguration(Constants.CertificateConfiguration theClientCertificateConfiguration)
	{
		enClientCertificateConfiguration = theClientCertificateConfiguration;
	}
	
	public static void setClientSSLEnabled(Constants.Enabled theClientSSLEnabled)
	{
		enClientSSLEnabled = theClientSSLEnabled;
	}
	
	public static void setClientCryptographicProtocol(String theClientCryptographicProtocol)
	{
		strClientCryptographicProtocol = theClientCryptographicProtocol;
	}

	public static void setClientHostnameVerification(Constants.HostnameVerification theClientHostnameVerification)
	{
		enClientHostnameVerification = theClientHostnameVerification;
	}

	public static void setClientCertificateChainValidation(Constants.CertificateChainValidation theClientCertificateChainValidation)
	{
		enClientCertificateChainValidation = theClientCertificateChainValidation;
	}

	public static void setClientCACertificateFilePath(String theClientCACertificateFilePath)
	{
		strClientCACertificateFilePath = theClientCACertificateFilePath;
	}

	public static void setClientCertificateFilePath(String theClientCertificateFilePath)
	{
		strClientCertificateFilePath = theClientCertificateFilePath;
	}

	public static void setClientCertificatePassword(String theClientCertificatePassword)
	{
		strClientCertificatePassword = theClientCertificatePassword;
	}

	public static void setClientCertificatePasswordType(Constants.PasswordType theClientCertificatePasswordType)
	{
		enClientCertificatePasswordType = theClientCertificatePasswordType;
	}

	public static void setClientConnectionTimeoutSeconds(int theClientConnectionTimeoutSeconds)
	{
		intClientConnectionTimeoutSeconds = theClientConnectionTimeoutSeconds;
	}

	public static void setSystemUserID(long theSystemUserID)
	{
		lnSystemUserID = theSystemUserID;
	}
	
	public static void setSystemUsername(String theSystemUsername)
	{
		strSystemUsername = theSystemUsername;
	}
	
	public static void setSystemPassword(String theSystemPassword)
	{
		strSystemPassword = theSystemPassword;
	}
	
	public static void setSystemPasswordType(Constants.PasswordType theSystemPasswordType)
	{
		enSystemPasswordType = theSystemPasswordType;
	}
	
	public static void setIntegrityHashEnabled(Constants.Enabled theIntegrityHashEnabled)
	{
		enIntegrityHashEnabled = theIntegrityHashEnabled;
	}
	
	public static void setIntegrityHashInboundCheck(Constants.Enabled theIntegrityHashInboundCheck)
	{
		enIntegrityHashInboundCheck = theIntegrityHashInboundCheck;
	}
	
	public static void setIntegrityHashOutboundCheck(Constants.Enabled theIntegrityHashOutboundCheck)
	{
		enIntegrityHashOutboundCheck = theIntegrityHashOutboundCheck;
	}
	
	public static void setIntegritySecret(String theIntegritySecret)
	{
		strIntegritySecret = theIntegritySecret;
	}
	
	public static void setIntegritySecretType(Constants.PasswordType theIntegritySecretType)
	{
		enIntegritySecretType = theIntegritySecretType;
	}
	
	public static void setDatabaseType(Constants.DatabaseType theDatabaseType)
	{
		enDatabaseType = theDatabaseType;
	}
	
	public static void setDatabaseHostName(String theDatabaseHostName)
	{
		strDatabaseHostName = theDatabaseHostName;
	}
	
	public static void setDatabasePort(int theDatabasePort)
	{
		intDatabasePort = theDatabasePort;
	}
	
	public static void setDatabaseName(String theDatabaseName)
	{
		strDatabaseName = theDatabaseName;
	}
	
	public static void setDatabaseUsername(String theDatabaseUsername)
	{
		strDatabaseUsername = theDatabaseUsername;
	}
	
	public static void setDatabasePassword(String theDatabasePassword)
	{
		strDatabasePassword = theDatabasePassword;
	}
	
	public static void setDatabasePasswordType(Constants.PasswordType theDatabasePasswordType)
	{
		enDatabasePasswordType = theDatabasePasswordType;
	}
	
	public static void setDatabaseDriver(String theDatabaseDriver)
	{
		strDatabaseDriver = theDatabaseDriver;
	}
	
	public static void setDatabaseURL(String theDatabaseURL)
	{
		strDatabaseURL = theDatabaseURL;
	}
	
	/**
	 * For MySQL and MicrosoftSQL it writes strDatabaseDriver and strDatabaseURL and returns true.
	 * For Oracle, PostgreSQL and MicrosoftAccess it prints a message to standard error and returns
	 * false, leaving driver and URL as they were. Stored values are concatenated as they are, so a
	 * null host or name appears in the URL as the text "null".
	 */
	public static boolean setDataBaseConnectionParameters()
	{
		// A switch on a null enum throws NullPointerException, so setDatabaseType must run before
		// this method. The default branch handles only non-null constants that no case below
		// lists.
		switch(getDatabaseType())
		{
			case MySQL: // MySQL
				
				strDatabaseDriver = "com.mysql.jdbc.Driver";
				strDatabaseURL = "jdbc:mysql://" + 
						strDatabaseHostName +
						":" +
						intDatabasePort +
						"/" +
						strDatabaseName;
			
				return true;
				
			case MicrosoftSQL: // Microsoft SQL Server
				
				strDatabaseDriver = "com.microsoft.sqlserver.jdbc.SQLServerDriver";	
			
				strDatabaseURL = "jdbc:sqlserver://" +
						strDatabaseHostName +
						":" + 
						intDatabasePort +
						";" +
						"databaseName=" + strDatabaseName +
						";";
			
				return true;
				
			case Oracle: 
				
				System.err.println("Oracle Database Type is not yet supported\n");
			
				return false;
				
			case PostgreSQL:
				
				System.err.println("PostgreSQL Database Type is not yet supported\n");
				
				return false;
				
			case MicrosoftAccess:
				
				System.err.println("Microsoft Access Database Type is not yet supported\n");
				
				return false;
				
			default:
				System.err.println("Invalid Database Type selected\n");
				return false;
		}
	}
	
	public static void setClientParametersTableName(String theClientParametersTableName)
	{
		strClientParametersTableName = theClientParametersTableName;
	}
	
	public static void setParametersID(long theParametersID)
	{
		lnParametersID = theParametersID;
	}
	
	public static void setClientWebServersParametersTableName(String theClientWebServersParametersTableName)
	{
		strClientWebServersParametersTableName = theClientWebServersParametersTableName;
	}
	
	public static void setPESAOUTTableStatus(boolean thePESAOUTTableActive)
	{
		bPESAOUTTableActive = thePESAOUTTableActive;
	}
	
	public static void setPESAINTableStatus(boolean thePESAINTableActive)
	{
		bPESAINTableActive = thePESAINTableActive;
	}
	
	public static void setBuyAirtimeTableStatus(boolean theBuyAirtimeTableActive)
	{
		bBuyAirtimeTableActive = theBuyAirtimeTableActive;
	}

	public static void setPESAOUTServiceStatus(boolean thePESAOUTServiceActive)
	{
		bPESAOUTServiceActive = thePESAOUTServiceActive;
	}
	
	public static void setPESAINServiceStatus(boolean thePESAINServiceActive)
	{
		bPESAINServiceActive = thePESAINServiceActive;
	}
	
	public static void setBuyAirtimeServiceStatus(boolean theBuyAirtimeServiceActive)
	{
		bBuyAirtimeServiceActive = theBuyAirtimeServiceActive;
	}
}
