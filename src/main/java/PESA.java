/**
 * One transaction record. Every field belongs to the instance. String fields start as empty
 * strings rather than null, so getters return "" until a setter stores something else.
 */
public class PESA
{
	/**
	 * Text identifier kept apart from the numeric lnPESAID; the two are set independently, and
	 * nothing here links them.
	 */
	private String strTransactionID = "";
	private long lnPESAID = 0;
	private long lnPESAProductID = 0;
	private String strPESAType = "";
	private int intPESAStatusCode = 0;
	private String strPESAStatusDescription = "";
	private String strPESAStatusDate = "";
	private String strSender = "";
	private String strSenderDetails = "";
	private String strReceiver = "";
	private String strReceiverDetails = "";
	private String strCurrency = "";
	/**
	 * Held as a double, so a decimal amount such as 0.1 is stored as the nearest binary fraction
	 * rather than exactly.
	 */
	private double dblAmount = 0.00;
	private String strAccount = "";
	private String strPESASourceReference = "";
	private String strPESADestinationReference = "";
	private String strPESAXMLData = "";
	private int intPriority = 0;
	/**
	 * Starts at zero; setSendCount replaces the count outright, and nothing in this class
	 * increments it.
	 */
	private int intSendCount = 0;
	private String strIntegrityHash = "";
	/**
	 * Defaults to NO; setSchedulePesa stores any value, null included, and nothing ties it to
	 * strDateScheduled.
	 */
	private Constants.SchedulePesa enSchedulePesa = Constants.SchedulePesa.NO;
	private String strDateScheduled = "";
	/**
	 * Unlike the other string fields, this one starts from Constants.Enabled.YES.getValue() rather
	 * than an empty string, so getApplyTransactionCharge returns that value until it is set.
	 */
	private String strApplyTransactionCharge = Constants.Enabled.YES.getValue();
	private String strTransactionDate = "";
	private String strDateCreated = "";
	
	public String getTransactionID()
	{
		return strTransactionID;
	}
	
	public long getPESAID()
	{
		return lnPESAID;
	}

	public long getPESAProductID()
	{
		return lnPESAProductID;
	}
	
	public String getPESAType()
	{
		return strPESAType;
	}
	
	public int getPESAStatusCode()
	{
		return intPESAStatusCode;
	}
	
	public String getPESAStatusDescription()
	{
		return strPESAStatusDescription;
	}
	
	public String getPESAStatusDate()
	{
		return strPESAStatusDate;
	}
	
	public String getSender()
	{
		return strSender;
	}
	
	public String getSenderDetails()
	{
		return strSenderDetails;
	}
	
	public String getReceiver()
	{
		return strReceiver;
	}
	
	public String getReceiverDetails()
	{
		return strReceiverDetails;
	}
	
	public String getCurrency()
	{
		return strCurrency;
	}
	
	public double getAmount()
	{
		return dblAmount;
	}
	
	public String getAccount()
	{
		return strAccount;
	}
	
	public String getPESASourceReference()
	{
		return strPESASourceReference;
	}
	
	public String getPESADestinationReference()
	{
		return strPESADestinationReference;
	}
	
	public String getPESAXMLData()
	{
		return strPESAXMLData;
	}
	
	public String getIntegrityHash()
	{
		return strIntegrityHash;
	}
	
	public Constants.SchedulePesa getSchedulePesa()
	{
		return enSchedulePesa;
	}
	
	public String getDateScheduled()
	{
		return strDateScheduled;
	}
	
	public String getApplyTransactionCharge()
	{
		return strApplyTransactionCharge;
	}
	
	public String getTransactionDate()
	{
		return strTransactionDate;
	}
	
	public String getDateCreated()
	{
		return strDateCreated;
	}
	
	public int getPriority()
	{
		return intPriority;
	}
	
	public int getSendCount()
	{
		return intSendCount;
	}
	
	public void setTransactionID(String theTransactionID)
	{
		// Plain string setters like this one store null as given, so the matching getter can
		// return null despite the empty-string start.
		strTransactionID = theTransactionID;
	}
	
	public void setPESAID(long thePESAID)
	{
		lnPESAID = thePESAID;
	}
	
	public void setPESAProductID(long thePESAProductID)
	{
		lnPESAProductID = thePESAProductID;
	}
	
	public void setPESAType(String thePESAType)
	{
		strPESAType = thePESAType;
	}
	
	public void setPESAStatusCode(int thePESAStatusCode)
	{
		intPESAStatusCode = thePESAStatusCode;
	}
	
	public void setPESAStatusDescription(String thePESAStatusDescription)
	{
		strPESAStatusDescription = thePESAStatusDescription;
	}
	
	public void setPESAStatusDate(String thePESAStatusDate)
	{
		// Keeps at most the first 19 characters: a 23-character value is cut to characters 0 to
		// 18, and a shorter one is stored whole. A null argument throws NullPointerException from
		// length() and leaves the field unchanged.
		strPESAStatusDate = (thePESAStatusDate.length() > 19) ? thePESAStatusDate.substring(0, 19) : thePESAStatusDate;
	}
	
	public void setSender(String theSender)
	{
		strSender = theSender;
	}
	
	public void setSenderDetails(String theSenderDetails)
	{
		strSenderDetails = theSenderDetails;
	}
	
	public void setReceiver(String theReceiver)
	{
		strReceiver = theReceiver;
	}
	
	public void setReceiverDetails(String theReceiverDetails)
	{
		strReceiverDetails = theReceiverDetails;
	}
	
	public void setCurrency(String theCurrency)
	{
		strCurrency = theCurrency;
	}
	
	public void setAmount(double theAmount)
	{
		// No range or sign check; zero and negative amounts are stored as given.
		dblAmount = theAmount;
	}
	
	public void setAccount(String theAccount)
	{
		strAccount = theAccount;
	}
	
	public void setPESASourceReference(String thePESASourceReference)
	{
		strPESASourceReference = thePESASourceReference;
	}
	
	public void setPESADestinationReference(String thePESADestinationReference)
	{
		strPESADestinationReference = thePESADestinationReference;
	}
	
	public void setPESAXMLData(String thePESAXMLData)
	{
		strPESAXMLData = thePESAXMLData;
	}
	
	public void setIntegrityHash(String theIntegrityHash)
	{
		strIntegrityHash = theIntegrityHash;
	}
	
	public void setSchedulePesa(Constants.SchedulePesa theSchedulePesa)
	{
		enSchedulePesa = theSchedulePesa;
	}
	
	public void setDateScheduled(String theDateScheduled)
	{
		// Same 19-character cut as setPESAStatusDate; a null argument throws NullPointerException
		// before anything is stored.
		strDateScheduled = (theDateScheduled.length() > 19) ? theDateScheduled.substring(0, 19) : theDateScheduled;
	}
	
	public void setApplyTransactionCharge(String theApplyTransactionCharge)
	{
		strApplyTransactionCharge = theApplyTransactionCharge;
	}
	
	public void setTransactionDate(String theTransactionDate)
	{
		// Same 19-character cut; a 19-character or shorter value is kept as passed.
		strTransactionDate = (theTransactionDate.length() > 19) ? theTransactionDate.substring(0, 19) : theTransactionDate;
	}
	
	public void setDateCreated(String theDateCreated)
	{
		// Same 19-character cut as the other date setters; null is rejected by the length() call.
		strDateCreated = (theDateCreated.length() > 19) ? theDateCreated.substring(0, 19) : theDateCreated;
	}
	
	public void setPriority(int thePriority)
	{
		intPriority = thePriority;
	}
	
	public void setSendCount(int theSendCount)
	{
		intSendCount = theSendCount;
	}
}
