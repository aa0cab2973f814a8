/*
	Loads parameters for the PESAService client
*/

public class RemoteParameters
{
	//Declare Constants & Variables
	
	protected static String strParametersStatus = null;
	/**
	 * Both status fields start as null, so their getters return null until the matching setter has
	 * been called.
	 */
	protected static String strParametersStatusDate = null;
	/**
	 * Unlike the status fields, the service URL starts as a non-null string, so its getter returns
	 * null only after setServiceURL(null).
	 */
	protected static String strServiceURL = "";
	protected static Constants.Enabled enSSLEnabled = Constants.Enabled.NO;
	protected static Constants.ServiceURLMode enServiceURLMode = Constants.ServiceURLMode.HTTP_XML_POST;
	protected static Constants.EncryptionType enEncryptionType = Constants.EncryptionType.Rijndael_128;
	/**
	 * The defaults below are plain values used until a setter replaces them, and the setters apply
	 * no range check.
	 */
	protected static int intConnectionTimeoutSeconds = 30;
	protected static Constants.CertificateConfiguration enCertificateConfiguration = Constants.CertificateConfiguration.PUBLIC_CA;
	/**
	 * The protocol name starts null, and no default is chosen here.
	 */
	protected static String strCryptographicProtocol = null;
	protected static Constants.HostnameVerification enHostnameVerification = Constants.HostnameVerification.YES;
	protected static Constants.CertificateChainValidation enCertificateChainValidation = Constants.CertificateChainValidation.YES;
	/**
	 * ServiceThread hands a batch to PESASender.processPESA only when this exceeds 1; a value of
	 * 1, 0 or a negative number sends through PESASender.sendPESA instead.
	 */
	protected static int intMaxPESASenderThreads = 50;
	protected static int intMaxPESAPerThread = 100;
	/**
	 * Nothing in this class ties the per-message, per-thread and per-batch limits together; the
	 * defaults 5, 100 and 100 are independent values.
	 */
	protected static int intMaxPESAPerMessage = 5;
	protected static int intMaxPESAPerBatch = 100;
	protected static int intMaxPESASendCount = 3;
	protected static int intPESASendRetryWaitSeconds = 60;
	protected static int intPESAExpiryMinutes = 60;
	/**
	 * ServiceThread sleeps for this many seconds times 1000 after a non-empty batch, so 3 gives a
	 * 3000 ms pause before the next fetch.
	 */
	protected static int intPausePerPESASeconds = 3;
	/**
	 * ServiceThread waits this long when a fetch returns nothing and after a failed pass, so 30
	 * gives 30000 ms; a value of 0 makes the loop poll again at once.
	 */
	protected static int intPauseNewPESASeconds = 30;
	protected static int intRefreshParametersMinutes = 60;
	/**
	 * 360 seconds is six minutes; this value and the refresh interval are only stored here, and
	 * this class runs no timer.
	 */
	protected static int intRestartSystemSeconds = 360;
	/**
	 * Holds the text as given; this class does not parse it.
	 */
	protected static String strClientXMLParameters = "";
	
	
	//Get / Access Properties

	public static String getParametersStatus()
	{
		// All state lives in static fields, so every caller in the process reads and writes one
		// shared set of parameters.
		return RemoteParameters.strParametersStatus;
	}
	
	public static String getParametersStatusDate()
	{
		return RemoteParameters.strParametersStatusDate;
	}
	
	public static String getServiceURL()
	{
		return RemoteParameters.strServiceURL;
	}
	
	public static Constants.ServiceURLMode getServiceURLMode()
	{
		return RemoteParameters.enServiceURLMode;
	}
	
	public static Constants.EncryptionType getEncryptionType()
	{
		return RemoteParameters.enEncryptionType;
	}
	
	public static int getConnectionTimeoutSeconds()
	{
		return RemoteParameters.intConnectionTimeoutSeconds;
	}
	
	public static Constants.Enabled getSSLEnabled()
	{
		return RemoteParameters.enSSLEnabled;
	}
	
	public static Constants.CertificateConfiguration getCertificateConfiguration()
	{
		return RemoteParameters.enCertificateConfiguration;
	}
	
	public static String getCryptographicProtocol()
	{
		return RemoteParameters.strCryptographicProtocol;
	}
	
	public static Constants.HostnameVerification getHostnameVerification()
	{
		return RemoteParameters.enHostnameVerification;
	}
	
	public static Constants.CertificateChainValidation getCertificateChainValidation()
	{
		return RemoteParameters.enCertificateChainValidation;
	}
	
	/**
	 * Read by the PESA OUT and Buy Airtime loops on each pass that fetched a non-empty batch, so a
	 * change through setMaxPESASenderThreads applies to the next such batch.
	 */
	public static int getMaxPESASenderThreads()
	{
		return RemoteParameters.intMaxPESASenderThreads;
	}
	
	public static int getMaxPESAPerThread()
	{
		return RemoteParameters.intMaxPESAPerThread;
	}
	
	public static int getMaxPESAPerMessage()
	{
		return RemoteParameters.intMaxPESAPerMessage;
	}
	
	public static int getMaxPESAPerBatch()
	{
		return RemoteParameters.intMaxPESAPerBatch;
	}
	
	/**
	 * Defaults to 3 through the field above; like every getter here, it returns the current static
	 * value with no computation.
	 */
	public static int getMaxPESASendCount()
	{
		return RemoteParameters.intMaxPESASendCount;
	}
	
	public static int getPESASendRetryWaitSeconds()
	{
		return RemoteParameters.intPESASendRetryWaitSeconds;
	}
	
	public static int getPESAExpiryMinutes()
	{
		return RemoteParameters.intPESAExpiryMinutes;
	}
	
	/**
	 * ServiceThread multiplies this by 1000 as an int, so values above 2147483 seconds would not
	 * fit the millisecond product.
	 */
	public static int getPausePerPESASeconds()
	{
		return RemoteParameters.intPausePerPESASeconds;
	}
	
	public static int getPauseNewPESASeconds()
	{
		return RemoteParameters.intPauseNewPESASeconds;
	}
	
	public static int getRefreshParametersMinutes()
	{
		return RemoteParameters.intRefreshParametersMinutes;
	}

	public static int getRestartSystemSeconds()
	{
		return RemoteParameters.intRestartSystemSeconds;
	}

	public static String getClientXMLParameters()
	{
		return RemoteParameters.strClientXMLParameters;
	}
	
	
	//Set / Change Properties
	
	public static void setParametersStatus(String theParametersStatus)
	{
		// Each setter overwrites its field with the argument as given, including null, with no
		// validation or notification.
		RemoteParameters.strParametersStatus = theParametersStatus;
	}
	
	public static void setParametersStatusDate(String theParametersStatusDate)
	{
		RemoteParameters.strParametersStatusDate = theParametersStatusDate;
	}
	
	public static void setServiceURL(String theServiceURL)
	{
		RemoteParameters.strServiceURL = theServiceURL;
	}
	
	public static void setSSLEnabled(Constants.Enabled theSSLEnabled)
	{
		RemoteParameters.enSSLEnabled = theSSLEnabled;
	}
	
	public static void setServiceURLMode(Constants.ServiceURLMode theServiceURLMode)
	{
		RemoteParameters.enServiceURLMode = theServiceURLMode;
	}
	
	public static void setEncryptionType(Constants.EncryptionType theEncryptionType)
	{
		RemoteParameters.enEncryptionType = theEncryptionType;
	}
	
	public static void setConnectionTimeoutSeconds(int theConnectionTimeoutSeconds)
	{
		RemoteParameters.intConnectionTimeoutSeconds = theConnectionTimeoutSeconds;
	}
	
	public static void setCertificateConfiguration(Constants.CertificateConfiguration theCertificateConfiguration)
	{
		RemoteParameters.enCertificateConfiguration = theCertificateConfiguration;
	}
	
	public static void setCryptographicProtocol(String theCryptographicProtocol)
	{
		RemoteParameters.strCryptographicProtocol = theCryptographicProtocol;
	}
	
	public static void setHostnameVerification(Constants.HostnameVerification theHostnameVerification)
	{
		RemoteParameters.enHostnameVerification = theHostnameVerification;
	}
	
	public static void setCertificateChainValidation(Constants.CertificateChainValidation theCertificateChainValidation)
	{
		RemoteParameters.enCertificateChainValidation = theCertificateChainValidation;
	}
	
	public static void setMaxPESASenderThreads(int theMaxPESASenderThreads)
	{
		// Setting this to 1 or less switches ServiceThread to the single-threaded sendPESA path.
		RemoteParameters.intMaxPESASenderThreads = theMaxPESASenderThreads;
	}
	
	public static void setMaxPESAPerThread(int theMaxPESAPerThread)
	{
		RemoteParameters.intMaxPESAPerThread = theMaxPESAPerThread;
	}
	
	public static void setMaxPESAPerMessage(int theMaxPESAPerMessage)
	{
		RemoteParameters.intMaxPESAPerMessage = theMaxPESAPerMessage;
	}
	
	public static void setMaxPESAPerBatch(int theMaxPESAPerBatch)
	{
		RemoteParameters.intMaxPESAPerBatch = theMaxPESAPerBatch;
	}
	
	public static void setMaxPESASendCount(int theMaxPESASendCount)
	{
		RemoteParameters.intMaxPESASendCount = theMaxPESASendCount;
	}
	
	public static void setPESASendRetryWaitSeconds(int thePESASendRetryWaitSeconds)
	{
		RemoteParameters.intPESASendRetryWaitSeconds = thePESASendRetryWaitSeconds;
	}
	
	public static void setPESAExpiryMinutes(int thePESAExpiryMinutes)
	{
		RemoteParameters.intPESAExpiryMinutes = thePESAExpiryMinutes;
	}

	public static void setPausePerPESASeconds(int thePausePerPESASeconds)
	{
		RemoteParameters.intPausePerPESASeconds = thePausePerPESASeconds;
	}
	
	/**
	 * ServiceThread rereads this before each sleep, so a new value applies from the next wait.
	 */
	public static void setPauseNewPESASeconds(int thePauseNewPESASeconds)
	{
		RemoteParameters.intPauseNewPESASeconds = thePauseNewPESASeconds;
	}
	
	public static void setRefreshParametersMinutes(int theRefreshParametersMinutes)
	{
		RemoteParameters.intRefreshParametersMinutes = theRefreshParametersMinutes;
	}

	public static void setRestartSystemSeconds(int theRestartSystemSeconds)
	{
		RemoteParameters.intRestartSystemSeconds = theRestartSystemSeconds;
	}

	public static void setClientXMLParameters(String theClientXMLParameters)
	{
		// Replaces the whole stored text; it does not merge with an earlier value.
		RemoteParameters.strClientXMLParameters = theClientXMLParameters;
	}
	
}
