/**
 * Process-wide holder of the messaging and management web-server settings. PESAClientDB sets them
 * from the client_web_servers_parameters rows; PESAClient and WebServerHandler read them. Every
 * field and method is static, as in LocalParameters.
 */
public class WebServerParameters
{
	/**
	 * Every messaging setting starts at a neutral default until a setter runs: 0 for numbers, ""
	 * for strings, NO for flags, STRING for match types, and null for the password type. A getter
	 * called before loading returns these defaults, not an error.
	 */
	private static int intMessagingWebServerID = 0;
	private static String strMessagingWebServerName = "";
	/**
	 * Starts at NO, so a messaging server counts as disabled until the loaded parameters set it
	 * otherwise.
	 */
	private static Constants.Enabled enMessagingWebServerEnabled = Constants.Enabled.NO;
	private static int intMessagingWebServerPort = 0;
	private static int intMessagingWebServerThreadMaximumPoolSize = 0;
	private static int intMessagingWebServerThreadKeepAliveTime = 0;
	private static Constants.Enabled enMessagingWebServerCryptographyEnabled = Constants.Enabled.NO;
	private static String strMessagingWebServerCryptographicProtocol = "";
	private static Constants.Enabled enMessagingWebServerClientAuthEnabled = Constants.Enabled.NO;
	private static Constants.Enabled enMessagingWebServerStrictClientAuthCheck = Constants.Enabled.NO;
	private static String strMessagingWebServerHomeFilePath = "";
	private static String strMessagingWebServerCACertificateFilePath = "";
	private static String strMessagingWebServerCertificateFilePath = "";
	/**
	 * Unlike the other fields, this one starts at null rather than at an enum constant, so a
	 * caller that switches on it before loading must allow for null.
	 */
	private static Constants.PasswordType enMessagingWebServerCertificatePasswordType = null;
	private static String strMessagingWebServerCertificatePassword = "";
	private static Constants.Enabled enMessagingWebServerAllowedAccessSourcesEnabled = Constants.Enabled.NO;
	/**
	 * Both access-source lists default to STRING matching; the match type is held apart from the
	 * list text, so changing one never changes the other.
	 */
	private static Constants.MatchType enMessagingWebServerAllowedAccessSourcesMatchType = Constants.MatchType.STRING;
	/**
	 * The maximum count and the list it limits are separate fields; nothing in this class checks
	 * how many entries the list string holds against this number.
	 */
	private static int intMessagingWebServerMaxAllowedAccessSources = 0;
	private static String strMessagingWebServerAllowedAccessSources = "";
	private static Constants.Enabled enMessagingWebServerRestrictedAccessSourcesEnabled = Constants.Enabled.NO;
	private static Constants.MatchType enMessagingWebServerRestrictedAccessSourcesMatchType = Constants.MatchType.STRING;
	private static int intMessagingWebServerMaxRestrictedAccessSources = 0;
	private static String strMessagingWebServerRestrictedAccessSources = "";
	/**
	 * The management server has its own copy of every messaging field, with the same defaults, so
	 * the two servers are configured wholly apart and setting one never touches the other.
	 */
	private static int intManagementWebServerID = 0;
	private static String strManagementWebServerName = "";
	private static Constants.Enabled enManagementWebServerEnabled = Constants.Enabled.NO;
	private static int intManagementWebServerPort = 0;
	private static int intManagementWebServerThreadMaximumPoolSize = 0;
	private static int intManagementWebServerThreadKeepAliveTime = 0;
	private static Constants.Enabled enManagementWebServerCryptographyEnabled = Constants.Enabled.NO;
	private static String strManagementWebServerCryptographicProtocol = "";
	private static Constants.Enabled enManagementWebServerClientAuthEnabled = Constants.Enabled.NO;
	private static Constants.Enabled enManagementWebServerStrictClientAuthCheck = Constants.Enabled.NO;
	private static String strManagementWebServerHomeFilePath = "";
	private static String strManagementWebServerCACertificateFilePath = "";
	private static String strManagementWebServerCertificateFilePath = "";
	/**
	 * Starts at null, as the messaging password type does.
	 */
	private static Constants.PasswordType enManagementWebServerCertificatePasswordType = null;
	private static String strManagementWebServerCertificatePassword = "";
	private static Constants.Enabled enManagementWebServerAllowedAccessSourcesEnabled = Constants.Enabled.NO;
	private static Constants.MatchType enManagementWebServerAllowedAccessSourcesMatchType = Constants.MatchType.STRING;
	private static int intManagementWebServerMaxAllowedAccessSources = 0;
	private static String strManagementWebServerAllowedAccessSources = "";
	private static Constants.Enabled enManagementWebServerRestrictedAccessSourcesEnabled = Constants.Enabled.NO;
	private static Constants.MatchType enManagementWebServerRestrictedAccessSourcesMatchType = Constants.MatchType.STRING;
	private static int intManagementWebServerMaxRestrictedAccessSources = 0;
	private static String strManagementWebServerRestrictedAccessSources = "";
	
	/**
	 * Each getter returns the current static value directly, with no copy and no computation, so
	 * every caller in the process sees the last value a setter stored.
	 */
	public static int getMessagingWebServerID()
	{
		return intMessagingWebServerID;
	}
	
	public static String getMessagingWebServerName()
	{
		return strMessagingWebServerName;
	}
	
	public static Constants.Enabled getMessagingWebServerEnabled()
	{
		return enMessagingWebServerEnabled;
	}
	
	/**
	 * Reads 0 until set; after a load from the database the test expects the row's port, such as
	 * 18443.
	 */
	public static int getMessagingWebServerPort()
	{
		return intMessagingWebServerPort;
	}
	
	public static int getMessagingWebServerThreadMaximumPoolSize()
	{
		return intMessagingWebServerThreadMaximumPoolSize;
	}
	
	/**
	 * Returned as the plain int that was stored; this class adds no unit and no conversion.
	 */
	public static int getMessagingWebServerThreadKeepAliveTime()
	{
		return intMessagingWebServerThreadKeepAliveTime;
	}
	
	public static Constants.Enabled getMessagingWebServerCryptographyEnabled()
	{
		return enMessagingWebServerCryptographyEnabled;
	}
	
	/**
	 * Empty until set; the value is returned as stored, with no check that it names a known
	 * protocol.
	 */
	public static String getMessagingWebServerCryptographicProtocol()
	{
		return strMessagingWebServerCryptographicProtocol;
	}
	
	public static Constants.Enabled getMessagingWebServerClientAuthEnabled()
	{
		return enMessagingWebServerClientAuthEnabled;
	}
	
	/**
	 * A separate flag from the client-auth flag above; the two are stored and returned
	 * independently.
	 */
	public static Constants.Enabled getMessagingWebServerStrictClientAuthCheck()
	{
		return enMessagingWebServerStrictClientAuthCheck;
	}
	
	public static String getMessagingWebServerHomeFilePath()
	{
		return strMessagingWebServerHomeFilePath;
	}
	
	/**
	 * A path string only; this class never opens or checks the file it names.
	 */
	public static String getMessagingWebServerCACertificateFilePath()
	{
		return strMessagingWebServerCACertificateFilePath;
	}
	
	public static String getMessagingWebServerCertificateFilePath()
	{
		return strMessagingWebServerCertificateFilePath;
	}
	
	/**
	 * May return null if no password type has been set.
	 */
	public static Constants.PasswordType getMessagingWebServerCertificatePasswordType()
	{
		return enMessagingWebServerCertificatePasswordType;
	}
	
	/**
	 * Returns whatever form the setter received; the test expects the plain password here after
	 * each load, even once the database copy has been stored encrypted.
	 */
	public static String getMessagingWebServerCertificatePassword()
	{
		return strMessagingWebServerCertificatePassword;
	}
	
	public static Constants.Enabled getMessagingWebServerAllowedAccessSourcesEnabled()
	{
		return enMessagingWebServerAllowedAccessSourcesEnabled;
	}
	
	public static Constants.MatchType getMessagingWebServerAllowedAccessSourcesMatchType()
	{
		return enMessagingWebServerAllowedAccessSourcesMatchType;
	}
	
	public static int getMessagingWebServerMaxAllowedAccessSources()
	{
		return intMessagingWebServerMaxAllowedAccessSources;
	}
	
	/**
	 * Returned as one raw string; any splitting into entries is left to the caller.
	 */
	public static String getMessagingWebServerAllowedAccessSources()
	{
		return strMessagingWebServerAllowedAccessSources;
	}
	
	public static Constants.Enabled getMessagingWebServerRestrictedAccessSourcesEnabled()
	{
		return enMessagingWebServerRestrictedAccessSourcesEnabled;
	}
	
	public static Constants.MatchType getMessagingWebServerRestrictedAccessSourcesMatchType()
	{
		return enMessagingWebServerRestrictedAccessSourcesMatchType;
	}
	
	/**
	 * The limit for the restricted list, kept apart from the allowed-list limit.
	 */
	public static int getMessagingWebServerMaxRestrictedAccessSources()
	{
		return intMessagingWebServerMaxRestrictedAccessSources;
	}
	
	public static String getMessagingWebServerRestrictedAccessSources()
	{
		return strMessagingWebServerRestrictedAccessSources;
	}
	
	/**
	 * The management getters mirror the messaging ones one for one and read only the management
	 * fields.
	 */
	public static int getManagementWebServerID()
	{
		return intManagementWebServerID;
	}
	
	public static String getManagementWebServerName()
	{
		return strManagementWebServerName;
	}
	
	/**
	 * Stays NO unless a load sets it; the test expects NO here after loading its rows.
	 */
	public static Constants.Enabled getManagementWebServerEnabled()
	{
		return enManagementWebServerEnabled;
	}
	
	/**
	 * 0 until set, as with the messaging port.
	 */
	public static int getManagementWebServerPort()
	{
		return intManagementWebServerPort;
	}
	
	public static int getManagementWebServerThreadMaximumPoolSize()
	{
		return intManagementWebServerThreadMaximumPoolSize;
	}
	
	public static int getManagementWebServerThreadKeepAliveTime()
	{
		return intManagementWebServerThreadKeepAliveTime;
	}
	
	public static Constants.Enabled getManagementWebServerCryptographyEnabled()
	{
		return enManagementWebServerCryptographyEnabled;
	}
	
	public static String getManagementWebServerCryptographicProtocol()
	{
		return strManagementWebServerCryptographicProtocol;
	}
	
	public static Constants.Enabled getManagementWebServerClientAuthEnabled()
	{
		return enManagementWebServerClientAuthEnabled;
	}
	
	/**
	 * Independent of the management client-auth flag, as on the messaging side.
	 */
	public static Constants.Enabled getManagementWebServerStrictClientAuthCheck()
	{
		return enManagementWebServerStrictClientAuthCheck;
	}
	
	public static String getManagementWebServerHomeFilePath()
	{
		return strManagementWebServerHomeFilePath;
	}
	
	public static String getManagementWebServerCACertificateFilePath()
	{
		return strManagementWebServerCACertificateFilePath;
	}
	
	public static String getManagementWebServerCertificateFilePath()
	{
		return strManagementWebServerCertificateFilePath;
	}
	
	/**
	 * May return null before any password type is set.
	 */
	public static Constants.PasswordType getManagementWebServerCertificatePasswordType()
	{
		return enManagementWebServerCertificatePasswordType;
	}
	
	/**
	 * Returns the stored value unchanged, in whatever form it was set.
	 */
	public static String getManagementWebServerCertificatePassword()
	{
		return strManagementWebServerCertificatePassword;
	}
	
	public static Constants.Enabled getManagementWebServerAllowedAccessSourcesEnabled()
	{
		return enManagementWebServerAllowedAccessSourcesEnabled;
	}
	
	public static Constants.MatchType getManagementWebServerAllowedAccessSourcesMatchType()
	{
		return enManagementWebServerAllowedAccessSourcesMatchType;
	}
	
	public static int getManagementWebServerMaxAllowedAccessSources()
	{
		return intManagementWebServerMaxAllowedAccessSources;
	}
	
	/**
	 * The raw list text for the management server, unsplit.
	 */
	public static String getManagementWebServerAllowedAccessSources()
	{
		return strManagementWebServerAllowedAccessSources;
	}
	
	public static Constants.Enabled getManagementWebServerRestrictedAccessSourcesEnabled()
	{
		return enManagementWebServerRestrictedAccessSourcesEnabled;
	}
	
	public static Constants.MatchType getManagementWebServerRestrictedAccessSourcesMatchType()
	{
		return enManagementWebServerRestrictedAccessSourcesMatchType;
	}
	
	public static int getManagementWebServerMaxRestrictedAccessSources()
	{
		return intManagementWebServerMaxRestrictedAccessSources;
	}
	
	public static String getManagementWebServerRestrictedAccessSources()
	{
		return strManagementWebServerRestrictedAccessSources;
	}
	
	/**
	 * Each setter overwrites its field by plain assignment, with no validation, so a later load
	 * replaces earlier values and null is stored as given.
	 */
	public static void setMessagingWebServerID(int theMessagingWebServerID)
	{
		intMessagingWebServerID = theMessagingWebServerID;
	}
	
	public static void setMessagingWebServerName(String theMessagingWebServerName)
	{
		strMessagingWebServerName = theMessagingWebServerName;
	}
	
	public static void setMessagingWebServerEnabled(Constants.Enabled theMessagingWebServerEnabled)
	{
		enMessagingWebServerEnabled = theMessagingWebServerEnabled;
	}
	
	/**
	 * Any int is accepted; no range check is made on the port here.
	 */
	public static void setMessagingWebServerPort(int theMessagingWebServerPort)
	{
		intMessagingWebServerPort = theMessagingWebServerPort;
	}
	
	/**
	 * Stored as given; 0 or a negative value is not refused by this class.
	 */
	public static void setMessagingWebServerThreadMaximumPoolSize(int theMessagingWebServerThreadMaximumPoolSize)
	{
		intMessagingWebServerThreadMaximumPoolSize = theMessagingWebServerThreadMaximumPoolSize;
	}
	
	public static void setMessagingWebServerThreadKeepAliveTime(int theMessagingWebServerThreadKeepAliveTime)
	{
		intMessagingWebServerThreadKeepAliveTime = theMessagingWebServerThreadKeepAliveTime;
	}
	
	public static void setMessagingWebServerCryptographyEnabled(Constants.Enabled theMessagingWebServerCryptographyEnabled)
	{
		enMessagingWebServerCryptographyEnabled = theMessagingWebServerCryptographyEnabled;
	}
	
	public static void setMessagingWebServerCryptographicProtocol(String theMessagingWebServerCryptographicProtocol)
	{
		strMessagingWebServerCryptographicProtocol = theMessagingWebServerCryptographicProtocol;
	}
	
	public static void setMessagingWebServerClientAuthEnabled(Constants.Enabled theMessagingWebServerClientAuthEnabled)
	{
		enMessagingWebServerClientAuthEnabled = theMessagingWebServerClientAuthEnabled;
	}
	
	public static void setMessagingWebServerStrictClientAuthCheck(Constants.Enabled theMessagingWebServerStrictClientAuthCheck)
	{
		enMessagingWebServerStrictClientAuthCheck = theMessagingWebServerStrictClientAuthCheck;
	}
	
	public static void setMessagingWebServerHomeFilePath(String theMessagingWebServerHomeFilePath)
	{
		strMessagingWebServerHomeFilePath = theMessagingWebServerHomeFilePath;
	}
	
	public static void setMessagingWebServerCACertificateFilePath(String theMessagingWebServerCACertificateFilePath)
	{
		strMessagingWebServerCACertificateFilePath = theMessagingWebServerCACertificateFilePath;
	}
	
	public static void setMessagingWebServerCertificateFilePath(String theMessagingWebServerCertificateFilePath)
	{
		strMessagingWebServerCertificateFilePath = theMessagingWebServerCertificateFilePath;
	}
	
	/**
	 * Passing null here puts the field back to its starting state.
	 */
	public static void setMessagingWebServerCertificatePasswordType(Constants.PasswordType theMessagingWebServerCertificatePasswordType)
	{
		enMessagingWebServerCertificatePasswordType = theMessagingWebServerCertificatePasswordType;
	}
	
	/**
	 * Kept exactly as passed; this class neither encrypts nor decrypts the password.
	 */
	public static void setMessagingWebServerCertificatePassword(String theMessagingWebServerCertificatePassword)
	{
		strMessagingWebServerCertificatePassword = theMessagingWebServerCertificatePassword;
	}
	
	public static void setMessagingWebServerAllowedAccessSourcesEnabled(Constants.Enabled theMessagingWebServerAllowedAccessSourcesEnabled)
	{
		enMessagingWebServerAllowedAccessSourcesEnabled = theMessagingWebServerAllowedAccessSourcesEnabled;
	}
	
	public static void setMessagingWebServerAllowedAccessSourcesMatchType(Constants.MatchType theMessagingWebServerAllowedAccessSourcesMatchType)
	{
		enMessagingWebServerAllowedAccessSourcesMatchType = theMessagingWebServerAllowedAccessSourcesMatchType;
	}
	
	public static void setMessagingWebServerMaxAllowedAccessSources(int theMessagingWebServerMaxAllowedAccessSources)
	{
		intMessagingWebServerMaxAllowedAccessSources = theMessagingWebServerMaxAllowedAccessSources;
	}
	
	/**
	 * Stored as one string; the matching rules for its entries are not applied here.
	 */
	public static void setMessagingWebServerAllowedAccessSources(String theMessagingWebServerAllowedAccessSources)
	{
		strMessagingWebServerAllowedAccessSources = theMessagingWebServerAllowedAccessSources;
	}
	
	public static void setMessagingWebServerRestrictedAccessSourcesEnabled(Constants.Enabled theMessagingWebServerRestrictedAccessSourcesEnabled)
	{
		enMessagingWebServerRestrictedAccessSourcesEnabled = theMessagingWebServerRestrictedAccessSourcesEnabled;
	}
	
	public static void setMessagingWebServerRestrictedAccessSourcesMatchType(Constants.MatchType theMessagingWebServerRestrictedAccessSourcesMatchType)
	{
		enMessagingWebServerRestrictedAccessSourcesMatchType = theMessagingWebServerRestrictedAccessSourcesMatchType;
	}
	
	public static void setMessagingWebServerMaxRestrictedAccessSources(int theMessagingWebServerMaxRestrictedAccessSources)
	{
		intMessagingWebServerMaxRestrictedAccessSources = theMessagingWebServerMaxRestrictedAccessSources;
	}
	
	public static void setMessagingWebServerRestrictedAccessSources(String theMessagingWebServerRestrictedAccessSources)
	{
		strMessagingWebServerRestrictedAccessSources = theMessagingWebServerRestrictedAccessSources;
	}
	
	/**
	 * Management setters write only management fields and follow the same overwrite-without-check
	 * rule as the messaging setters.
	 */
	public static void setManagementWebServerID(int theManagementWebServerID)
	{
		intManagementWebServerID = theManagementWebServerID;
	}
	
	public static void setManagementWebServerName(String theManagementWebServerName)
	{
		strManagementWebServerName = theManagementWebServerName;
	}
	
	public static void setManagementWebServerEnabled(Constants.Enabled theManagementWebServerEnabled)
	{
		enManagementWebServerEnabled = theManagementWebServerEnabled;
	}
	
	/**
	 * No range check, as for the messaging port.
	 */
	public static void setManagementWebServerPort(int theManagementWebServerPort)
	{
		intManagementWebServerPort = theManagementWebServerPort;
	}
	
	public static void setManagementWebServerThreadMaximumPoolSize(int theManagementWebServerThreadMaximumPoolSize)
	{
		intManagementWebServerThreadMaximumPoolSize = theManagementWebServerThreadMaximumPoolSize;
	}
	
	public static void setManagementWebServerThreadKeepAliveTime(int theManagementWebServerThreadKeepAliveTime)
	{
		intManagementWebServerThreadKeepAliveTime = theManagementWebServerThreadKeepAliveTime;
	}
	
	public static void setManagementWebServerCryptographyEnabled(Constants.Enabled theManagementWebServerCryptographyEnabled)
	{
		enManagementWebServerCryptographyEnabled = theManagementWebServerCryptographyEnabled;
	}
	
	public static void setManagementWebServerCryptographicProtocol(String theManagementWebServerCryptographicProtocol)
	{
		strManagementWebServerCryptographicProtocol = theManagementWebServerCryptographicProtocol;
	}
	
	public static void setManagementWebServerClientAuthEnabled(Constants.Enabled theManagementWebServerClientAuthEnabled)
	{
		enManagementWebServerClientAuthEnabled = theManagementWebServerClientAuthEnabled;
	}
	
	public static void setManagementWebServerStrictClientAuthCheck(Constants.Enabled theManagementWebServerStrictClientAuthCheck)
	{
		enManagementWebServerStrictClientAuthCheck = theManagementWebServerStrictClientAuthCheck;
	}
	
	public static void setManagementWebServerHomeFilePath(String theManagementWebServerHomeFilePath)
	{
		strManagementWebServerHomeFilePath = theManagementWebServerHomeFilePath;
	}
	
	public static void setManagementWebServerCACertificateFilePath(String theManagementWebServerCACertificateFilePath)
	{
		strManagementWebServerCACertificateFilePath = theManagementWebServerCACertificateFilePath;
	}
	
	public static void setManagementWebServerCertificateFilePath(String theManagementWebServerCertificateFilePath)
	{
		strManagementWebServerCertificateFilePath = theManagementWebServerCertificateFilePath;
	}
	
	/**
	 * Null is accepted and stored.
	 */
	public static void setManagementWebServerCertificatePasswordType(Constants.PasswordType theManagementWebServerCertificatePasswordType)
	{
		enManagementWebServerCertificatePasswordType = theManagementWebServerCertificatePasswordType;
	}
	
	/**
	 * Kept as passed, with no change of form.
	 */
	public static void setManagementWebServerCertificatePassword(String theManagementWebServerCertificatePassword)
	{
		strManagementWebServerCertificatePassword = theManagementWebServerCertificatePassword;
	}
	
	public static void setManagementWebServerAllowedAccessSourcesEnabled(Constants.Enabled theManagementWebServerAllowedAccessSourcesEnabled)
	{
		enManagementWebServerAllowedAccessSourcesEnabled = theManagementWebServerAllowedAccessSourcesEnabled;
	}
	
	public static void setManagementWebServerAllowedAccessSourcesMatchType(Constants.MatchType theManagementWebServerAllowedAccessSourcesMatchType)
	{
		enManagementWebServerAllowedAccessSourcesMatchType = theManagementWebServerAllowedAccessSourcesMatchType;
	}
	
	public static void setManagementWebServerMaxAllowedAccessSources(int theManagementWebServerMaxAllowedAccessSources)
	{
		intManagementWebServerMaxAllowedAccessSources = theManagementWebServerMaxAllowedAccessSources;
	}
	
	/**
	 * Replaces the whole management allowed list at once; nothing is merged with the previous
	 * value.
	 */
	public static void setManagementWebServerAllowedAccessSources(String theManagementWebServerAllowedAccessSources)
	{
		strManagementWebServerAllowedAccessSources = theManagementWebServerAllowedAccessSources;
	}
	
	public static void setManagementWebServerRestrictedAccessSourcesEnabled(Constants.Enabled theManagementWebServerRestrictedAccessSourcesEnabled)
	{
		enManagementWebServerRestrictedAccessSourcesEnabled = theManagementWebServerRestrictedAccessSourcesEnabled;
	}
	
	public static void setManagementWebServerRestrictedAccessSourcesMatchType(Constants.MatchType theManagementWebServerRestrictedAccessSourcesMatchType)
	{
		enManagementWebServerRestrictedAccessSourcesMatchType = theManagementWebServerRestrictedAccessSourcesMatchType;
	}
	
	public static void setManagementWebServerMaxRestrictedAccessSources(int theManagementWebServerMaxRestrictedAccessSources)
	{
		intManagementWebServerMaxRestrictedAccessSources = theManagementWebServerMaxRestrictedAccessSources;
	}
	
	/**
	 * The last setter, replacing the whole management restricted list at once, as the allowed-list
	 * setter does.
	 */
	public static void setManagementWebServerRestrictedAccessSources(String theManagementWebServerRestrictedAccessSources)
	{
		strManagementWebServerRestrictedAccessSources = theManagementWebServerRestrictedAccessSources;
	}
}
