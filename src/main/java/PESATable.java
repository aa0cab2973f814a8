/*
	Declare the generic methods for using the PESATable
*/

public interface PESATable
{
   /*
	Get and Set PESATable name
   */
	public String getPESATableName();
	/**
	 * Each get/set pair in this interface carries one String property, and the setter returns
	 * void, so an implementation cannot report a rejected value to the caller.
	 */
	public void setPESATableName(String theName);


   /*
	Get and Set PESATable fields
	*/
	public String getPESATableFieldTransactionID();
	/**
	 * Setters for the table's fields take a parameter named theFieldName, and every getter returns
	 * a String whatever the field holds.
	 */
	public void setPESATableFieldTransactionID(String theFieldName);

	public String getPESATableFieldPESAID();
	public void setPESATableFieldPESAID(String theFieldName);

	public String getPESATableFieldPESAType();
	public void setPESATableFieldPESAType(String theFieldName);

	public String getPESATableFieldPESAProductID();
	public void setPESATableFieldPESAProductID(String theFieldName);

	public String getPESATableFieldPESAStatusCode();
	public void setPESATableFieldPESAStatusCode(String theFieldName);

	public String getPESATableFieldPESAStatusDescription();
	public void setPESATableFieldPESAStatusDescription(String theFieldName);

	public String getPESATableFieldPESAStatusDate();
	public void setPESATableFieldPESAStatusDate(String theFieldName);

	public String getPESATableFieldSender();
	public void setPESATableFieldSender(String theFieldName);

	public String getPESATableFieldSenderDetails();
	public void setPESATableFieldSenderDetails(String theFieldName);

	public String getPESATableFieldReceiver();
	public void setPESATableFieldReceiver(String theFieldName);

	public String getPESATableFieldReceiverDetails();
	public void setPESATableFieldReceiverDetails(String theFieldName);

	public String getPESATableFieldCurrency();
	public void setPESATableFieldCurrency(String theFieldName);

	/**
	 * Amount is typed as a String here, so this interface imposes no numeric type, scale or
	 * currency rounding.
	 */
	public String getPESATableFieldAmount();
	public void setPESATableFieldAmount(String theFieldName);

	public String getPESATableFieldAccount();
	public void setPESATableFieldAccount(String theFieldName);

	public String getPESATableFieldPESASourceReference();
	public void setPESATableFieldPESASourceReference(String theFieldName);

	public String getPESATableFieldPESADestinationReference();
	public void setPESATableFieldPESADestinationReference(String theFieldName);

	public String getPESATableFieldPESAXMLData();
	public void setPESATableFieldPESAXMLData(String theFieldName);

	public String getPESATableFieldPESAPriority();
	public void setPESATableFieldPESAPriority(String theFieldName);

	/**
	 * The send count is also a String, so any comparison with a numeric limit such as
	 * RemoteParameters.getMaxPESASendCount() needs a conversion outside this interface.
	 */
	public String getPESATableFieldPESASendCount();
	public void setPESATableFieldPESASendCount(String theFieldName);

	public String getPESATableFieldSendIntegrityHash();
	/**
	 * Send-side and response-side values come in parallel pairs: XML data and integrity hash for
	 * the send, then date, XML data and integrity hash for the response.
	 */
	public void setPESATableFieldSendIntegrityHash(String theFieldName);

	public String getPESATableFieldResponseDate();
	public void setPESATableFieldResponseDate(String theFieldName);

	public String getPESATableFieldResponseXMLData();
	public void setPESATableFieldResponseXMLData(String theFieldName);

	public String getPESATableFieldResponseIntegrityHash();
	public void setPESATableFieldResponseIntegrityHash(String theFieldName);

	public String getPESATableFieldSchedulePesa();
	/**
	 * Scheduling is split over two String properties, SchedulePesa and DateScheduled, and this
	 * interface enforces no link between them.
	 */
	public void setPESATableFieldSchedulePesa(String theFieldName);

	public String getPESATableFieldDateScheduled();
	public void setPESATableFieldDateScheduled(String theFieldName);

	public String getPESATableFieldApplyTransactionCharge();
	public void setPESATableFieldApplyTransactionCharge(String theFieldName);

	public String getPESATableFieldTransactionDate();
	public void setPESATableFieldTransactionDate(String theFieldName);

	public String getPESATableFieldDateCreated();
	/**
	 * Dates, like every other field here, are exchanged as Strings, so the interface enforces no
	 * date format.
	 */
	public void setPESATableFieldDateCreated(String theFieldName);

}
