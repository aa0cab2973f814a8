/**
 * Supplies the table name and column names for the inbound log table through the PESATable
 * interface, with pesa_in_log and its columns as defaults. Each name sits in a static field with a
 * getter and a setter. The names are therefore shared by every instance, and a setter called on
 * any one instance changes what all of them return. Setters store the given string as it is, with
 * no check for null, empty or duplicate names, and nothing here is synchronized.
 */
public class PESAINTable implements PESATable
{
    /**
     * Static rather than per instance, so a rename through setPESATableName on one object is seen
     * by every PESAINTable and by any code reading through the PESATable interface.
     */
    private static String strPESATableName = "pesa_in_log";
    /**
     * The transaction identifier column; like the other column fields, it holds its default until
     * a setter replaces it, and the value lasts as long as the class stays loaded.
     */
    private static String strPESATableFieldTransactionID = "transaction_id";
    private static String strPESATableFieldPESAID = "pesa_id";
    private static String strPESATableFieldPESAType = "pesa_type";
    private static String strPESATableFieldPESAProductID = "pesa_product_id";
    /**
     * The status code, description and date are three separate names. Renaming one leaves the
     * others unchanged, so a renamed schema needs each setter called.
     */
    private static String strPESATableFieldPESAStatusCode = "pesa_status_code";
    private static String strPESATableFieldPESAStatusDescription = "pesa_status_description";
    private static String strPESATableFieldPESAStatusDate = "pesa_status_date";
    private static String strPESATableFieldSender = "sender";
    private static String strPESATableFieldSenderDetails = "sender_details";
    private static String strPESATableFieldReceiver = "receiver";
    private static String strPESATableFieldReceiverDetails = "receiver_details";
    private static String strPESATableFieldCurrency = "currency";
    /**
     * Amount, currency and account are held as names only; nothing here records the types of the
     * columns they name.
     */
    private static String strPESATableFieldAmount = "amount";
    private static String strPESATableFieldAccount = "account";
    private static String strPESATableFieldPESASourceReference = "pesa_source_reference";
    private static String strPESATableFieldPESADestinationReference = "pesa_destination_reference";
    /**
     * The payload column for the sending side. Its response counterpart and the two integrity hash
     * columns further down are separate fields, so each must be set on its own.
     */
    private static String strPESATableFieldPESAXMLData = "pesa_xml_data";
    private static String strPESATableFieldPESAPriority = "pesa_priority";
    /**
     * Only supplies the send count column's name; nothing in this class reads or changes a count.
     */
    private static String strPESATableFieldPESASendCount = "pesa_send_count";
    private static String strPESATableFieldSendIntegrityHash = "pesa_send_integrity_hash";
    private static String strPESATableFieldResponseDate = "pesa_response_date";
    private static String strPESATableFieldResponseXMLData = "pesa_response_xml_data";
    private static String strPESATableFieldResponseIntegrityHash = "pesa_response_integrity_hash";
    /**
     * The scheduling pair, schedule_pesa and date_scheduled, are separate names; changing one
     * leaves the other at its default.
     */
    private static String strPESATableFieldSchedulePesa = "schedule_pesa";
    private static String strPESATableFieldDateScheduled = "date_scheduled";
    private static String strPESATableFieldApplyTransactionCharge = "apply_transaction_charge";
    private static String strPESATableFieldTransactionDate = "transaction_date";
    /**
     * The last of the column names. Together with the table name, this gives one table name and 28
     * column names, each with exactly one getter and one setter.
     */
    private static String strPESATableFieldDateCreated = "date_created";
    
    /**
     * Each getter returns the current static value, which is the default until a setter has run on
     * any instance; calls made after a rename see the new name.
     */
    public String getPESATableName()
    {
        return strPESATableName;
    }
    
    public String getPESATableFieldTransactionID()
    {
        return strPESATableFieldTransactionID;
    }
    
    public String getPESATableFieldPESAID()
    {
        return strPESATableFieldPESAID;
    }
    
    public String getPESATableFieldPESAType()
    {
        return strPESATableFieldPESAType;
    }
    
    public String getPESATableFieldPESAProductID()
    {
        return strPESATableFieldPESAProductID;
    }
    
    public String getPESATableFieldPESAStatusCode()
    {
        return strPESATableFieldPESAStatusCode;
    }
    
    public String getPESATableFieldPESAStatusDescription()
    {
        return strPESATableFieldPESAStatusDescription;
    }
    
    public String getPESATableFieldPESAStatusDate()
    {
        return strPESATableFieldPESAStatusDate;
    }
    
    public String getPESATableFieldSender()
    {
        return strPESATableFieldSender;
    }
    
    public String getPESATableFieldSenderDetails()
    {
        return strPESATableFieldSenderDetails;
    }
    
    public String getPESATableFieldReceiver()
    {
        return strPESATableFieldReceiver;
    }
    
    public String getPESATableFieldReceiverDetails()
    {
        return strPESATableFieldReceiverDetails;
    }
    
    public String getPESATableFieldCurrency()
    {
        return strPESATableFieldCurrency;
    }
    
    public String getPESATableFieldAmount()
    {
        return strPESATableFieldAmount;
    }
    
    public String getPESATableFieldAccount()
    {
        return strPESATableFieldAccount;
    }
    
    public String getPESATableFieldPESASourceReference()
    {
        return strPESATableFieldPESASourceReference;
    }
    
    public String getPESATableFieldPESADestinationReference()
    {
        return strPESATableFieldPESADestinationReference;
    }
    
    public String getPESATableFieldPESAXMLData()
    {
        return strPESATableFieldPESAXMLData;
    }
    
    public String getPESATableFieldPESAPriority()
    {
        return strPESATableFieldPESAPriority;
    }
    
    public String getPESATableFieldPESASendCount()
    {
        return strPESATableFieldPESASendCount;
    }
    
    public String getPESATableFieldSendIntegrityHash()
    {
        return strPESATableFieldSendIntegrityHash;
    }
    
    public String getPESATableFieldResponseDate()
    {
        return strPESATableFieldResponseDate;
    }
    
    public String getPESATableFieldResponseXMLData()
    {
        return strPESATableFieldResponseXMLData;
    }
    
    public String getPESATableFieldResponseIntegrityHash()
    {
        return strPESATableFieldResponseIntegrityHash;
    }
    
    public String getPESATableFieldSchedulePesa()
    {
        return strPESATableFieldSchedulePesa;
    }
    
    public String getPESATableFieldDateScheduled()
    {
        return strPESATableFieldDateScheduled;
    }
    
    public String getPESATableFieldApplyTransactionCharge()
    {
        return strPESATableFieldApplyTransactionCharge;
    }
    
    public String getPESATableFieldTransactionDate()
    {
        return strPESATableFieldTransactionDate;
    }
    
    public String getPESATableFieldDateCreated()
    {
        return strPESATableFieldDateCreated;
    }
    
    /**
     * Replaces the table name for every instance at once, because the field is static. A null or
     * empty argument is stored and later returned as is.
     */
    public void setPESATableName(String thePESATableName)
    {
        strPESATableName = thePESATableName;
    }
    
    /**
     * A setter affects only later getter calls; a name a caller has already read and kept is not
     * changed by it.
     */
    public void setPESATableFieldTransactionID(String thePESATableFieldTransactionID)
    {
        strPESATableFieldTransactionID = thePESATableFieldTransactionID;
    }
    
    public void setPESATableFieldPESAID(String thePESATableFieldPESAID)
    {
        strPESATableFieldPESAID = thePESATableFieldPESAID;
    }
    
    public void setPESATableFieldPESAType(String thePESATableFieldPESAType)
    {
        strPESATableFieldPESAType = thePESATableFieldPESAType;
    }
    
    public void setPESATableFieldPESAProductID(String thePESATableFieldPESAProductID)
    {
        strPESATableFieldPESAProductID = thePESATableFieldPESAProductID;
    }
    
    public void setPESATableFieldPESAStatusCode(String thePESATableFieldPESAStatusCode)
    {
        strPESATableFieldPESAStatusCode = thePESATableFieldPESAStatusCode;
    }
    
    public void setPESATableFieldPESAStatusDescription(String thePESATableFieldPESAStatusDescription)
    {
        strPESATableFieldPESAStatusDescription = thePESATableFieldPESAStatusDescription;
    }
    
    public void setPESATableFieldPESAStatusDate(String thePESATableFieldPESAStatusDate)
    {
        strPESATableFieldPESAStatusDate = thePESATableFieldPESAStatusDate;
    }
    
    public void setPESATableFieldSender(String thePESATableFieldSender)
    {
        strPESATableFieldSender = thePESATableFieldSender;
    }
    
    public void setPESATableFieldSenderDetails(String thePESATableFieldSenderDetails)
    {
        strPESATableFieldSenderDetails = thePESATableFieldSenderDetails;
    }
    
    public void setPESATableFieldReceiver(String thePESATableFieldReceiver)
    {
        strPESATableFieldReceiver = thePESATableFieldReceiver;
    }
    
    public void setPESATableFieldReceiverDetails(String thePESATableFieldReceiverDetails)
    {
        strPESATableFieldReceiverDetails = thePESATableFieldReceiverDetails;
    }
    
    public void setPESATableFieldCurrency(String thePESATableFieldCurrency)
    {
        strPESATableFieldCurrency = thePESATableFieldCurrency;
    }
    
    /**
     * The argument is not compared with the other names, so two fields can be given the same
     * column name.
     */
    public void setPESATableFieldAmount(String thePESATableFieldAmount)
    {
        strPESATableFieldAmount = thePESATableFieldAmount;
    }
    
    public void setPESATableFieldAccount(String thePESATableFieldAccount)
    {
        strPESATableFieldAccount = thePESATableFieldAccount;
    }
    
    public void setPESATableFieldPESASourceReference(String thePESATableFieldPESASourceReference)
    {
        strPESATableFieldPESASourceReference = thePESATableFieldPESASourceReference;
    }
    
    public void setPESATableFieldPESADestinationReference(String thePESATableFieldPESADestinationReference)
    {
        strPESATableFieldPESADestinationReference = thePESATableFieldPESADestinationReference;
    }
    
    public void setPESATableFieldPESAXMLData(String thePESATableFieldPESAXMLData)
    {
        strPESATableFieldPESAXMLData = thePESATableFieldPESAXMLData;
    }
    
    public void setPESATableFieldPESAPriority(String thePESATableFieldPESAPriority)
    {
        strPESATableFieldPESAPriority = thePESATableFieldPESAPriority;
    }
    
    public void setPESATableFieldPESASendCount(String thePESATableFieldPESASendCount)
    {
        strPESATableFieldPESASendCount = thePESATableFieldPESASendCount;
    }
    
    public void setPESATableFieldSendIntegrityHash(String thePESATableFieldSendIntegrityHash)
    {
        strPESATableFieldSendIntegrityHash = thePESATableFieldSendIntegrityHash;
    }
    
    /**
     * Works like the other setters: changing the response date column leaves the status date and
     * transaction date columns at their current values.
     */
    public void setPESATableFieldResponseDate(String thePESATableFieldResponseDate)
    {
        strPESATableFieldResponseDate = thePESATableFieldResponseDate;
    }
    
    public void setPESATableFieldResponseXMLData(String thePESATableFieldResponseXMLData)
    {
        strPESATableFieldResponseXMLData = thePESATableFieldResponseXMLData;
    }
    
    public void setPESATableFieldResponseIntegrityHash(String thePESATableFieldResponseIntegrityHash)
    {
        strPESATableFieldResponseIntegrityHash = thePESATableFieldResponseIntegrityHash;
    }
    
    public void setPESATableFieldSchedulePesa(String thePESATableFieldSchedulePesa)
    {
        strPESATableFieldSchedulePesa = thePESATableFieldSchedulePesa;
    }
    
    public void setPESATableFieldDateScheduled(String thePESATableFieldDateScheduled)
    {
        strPESATableFieldDateScheduled = thePESATableFieldDateScheduled;
    }
    
    public void setPESATableFieldApplyTransactionCharge(String thePESATableFieldApplyTransactionCharge)
    {
        strPESATableFieldApplyTransactionCharge = thePESATableFieldApplyTransactionCharge;
    }
    
    public void setPESATableFieldTransactionDate(String thePESATableFieldTransactionDate)
    {
        strPESATableFieldTransactionDate = thePESATableFieldTransactionDate;
    }
    
    /**
     * As with every setter here, there is no locking; the change is a plain write to a static
     * field shared by all instances.
     */
    public void setPESATableFieldDateCreated(String thePESATableFieldDateCreated)
    {
        strPESATableFieldDateCreated = thePESATableFieldDateCreated;
    }
}
