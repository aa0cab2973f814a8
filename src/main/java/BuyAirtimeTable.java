/**
 * Supplies one table name and 28 field names as plain strings through the getter and setter pairs
 * that PESATable declares, each pair reading or writing exactly one of the fields below. Every
 * value lives in a static field, so all instances read and write the same set of names. A setter
 * called through any instance changes what every getter returns, on that instance, on all others
 * and on instances built later. Setters check nothing: any string, including null, is stored and
 * later returned unchanged. The defaults are lowercase snake_case literals, assigned once when the
 * class is initialized.
 */
public class BuyAirtimeTable implements PESATable
{
    /**
     * The table name that getPESATableName returns. It is static and not final, so
     * setPESATableName replaces it for every instance. The getter returns exactly what was last
     * stored, with no trimming, case change or null check.
     */
    private static String strPESATableName = "buy_airtime_log";
    /**
     * Returned by getPESATableFieldTransactionID. Field names do not depend on the table name, so
     * renaming the table through its setter leaves this and the other 27 field names unchanged.
     */
    private static String strPESATableFieldTransactionID = "transaction_id";
    /**
     * Returned by getPESATableFieldPESAID and replaced by setPESATableFieldPESAID. Like the other
     * fields, it is shared by all instances through static storage.
     */
    private static String strPESATableFieldPESAID = "pesa_id";
    /**
     * Default "pesa_type". In this and the following field names, the Java name keeps the PESA
     * part in capitals while the literal uses lowercase with underscores. Searches for one
     * spelling will not find the other.
     */
    private static String strPESATableFieldPESAType = "pesa_type";
    /**
     * Returned by getPESATableFieldPESAProductID. Only the name string is held here; no product
     * value is stored in this class.
     */
    private static String strPESATableFieldPESAProductID = "pesa_product_id";
    private static String strPESATableFieldPESAStatusCode = "pesa_status_code";
    /**
     * Returned by getPESATableFieldPESAStatusDescription. It can be replaced independently of the
     * status code name above.
     */
    private static String strPESATableFieldPESAStatusDescription = "pesa_status_description";
    /**
     * Status date field name, returned by getPESATableFieldPESAStatusDate. Its Java name differs
     * from the DateScheduled, TransactionDate and DateCreated names further down.
     */
    private static String strPESATableFieldPESAStatusDate = "pesa_status_date";
    /**
     * Sender field name. The sender details name on the next line is a separate string, and
     * neither one is built from the other.
     */
    private static String strPESATableFieldSender = "sender";
    /**
     * Default "sender_details". Renaming sender through its setter does not update this value;
     * each has to be set on its own.
     */
    private static String strPESATableFieldSenderDetails = "sender_details";
    /**
     * Receiver field name, returned by getPESATableFieldReceiver. It mirrors the sender pair above
     * with its own independent details entry.
     */
    private static String strPESATableFieldReceiver = "receiver";
    private static String strPESATableFieldReceiverDetails = "receiver_details";
    /**
     * Currency field name. Only the name string is held; the class does no currency or amount
     * handling of any kind.
     */
    private static String strPESATableFieldCurrency = "currency";
    /**
     * Amount field name, returned by getPESATableFieldAmount. The value is a String like every
     * other entry, not a number.
     */
    private static String strPESATableFieldAmount = "amount";
    /**
     * Account field name, returned by getPESATableFieldAccount and replaced by
     * setPESATableFieldAccount.
     */
    private static String strPESATableFieldAccount = "account";
    private static String strPESATableFieldPESASourceReference = "pesa_source_reference";
    /**
     * Returned by getPESATableFieldPESADestinationReference. It can be changed without touching
     * the source reference above.
     */
    private static String strPESATableFieldPESADestinationReference = "pesa_destination_reference";
    private static String strPESATableFieldPESAXMLData = "pesa_xml_data";
    /**
     * Priority field name, returned by getPESATableFieldPESAPriority. The class imposes no range
     * or ordering on priority; it only holds the name.
     */
    private static String strPESATableFieldPESAPriority = "pesa_priority";
    /**
     * Send count field name. Nothing here counts sends; the string is handed out unchanged by
     * getPESATableFieldPESASendCount.
     */
    private static String strPESATableFieldPESASendCount = "pesa_send_count";
    /**
     * The Java name lacks the PESA part, but the default literal starts with "pesa_". Use
     * getPESATableFieldSendIntegrityHash rather than guessing a name from the literal.
     */
    private static String strPESATableFieldSendIntegrityHash = "pesa_send_integrity_hash";
    private static String strPESATableFieldResponseDate = "pesa_response_date";
    private static String strPESATableFieldResponseXMLData = "pesa_response_xml_data";
    private static String strPESATableFieldResponseIntegrityHash = "pesa_response_integrity_hash";
    /**
     * Java name SchedulePesa, but the literal is "schedule_pesa", with the word order reversed
     * from the "pesa_" prefixed names above.
     */
    private static String strPESATableFieldSchedulePesa = "schedule_pesa";
    private static String strPESATableFieldDateScheduled = "date_scheduled";
    /**
     * Default "apply_transaction_charge". Returned by getPESATableFieldApplyTransactionCharge; no
     * charge logic exists in this class.
     */
    private static String strPESATableFieldApplyTransactionCharge = "apply_transaction_charge";
    /**
     * Transaction date field name. It is distinct from the status, response, scheduled and created
     * date names, and each of these has its own setter.
     */
    private static String strPESATableFieldTransactionDate = "transaction_date";
    /**
     * Last of the 28 field names, returned by getPESATableFieldDateCreated. Nothing in the class
     * fills in a date; it only holds the name.
     */
    private static String strPESATableFieldDateCreated = "date_created";
    
    /**
     * Does nothing, because all state is static and set when the class is initialized. Building a
     * new instance therefore never resets names changed earlier. For example, after
     * setPESATableName("x") on one instance, new BuyAirtimeTable().getPESATableName() returns "x".
     */
    public BuyAirtimeTable(){}

    /**
     *
     * @return the strPESATableName
     */
    @Override
    public String getPESATableName() { return strPESATableName; }

    /**
     *
     * @return the strPESATableFieldTransactionID
     */
    @Override
    public String getPESATableFieldTransactionID() { return strPESATableFieldTransactionID; }

    /**
     *
     * @return the strPESATableFieldPESAID
     */
    @Override
    public String getPESATableFieldPESAID() { return strPESATableFieldPESAID; }

    /**
     *
     * @return the strPESATableFieldPESAType
     */
    @Override
    public String getPESATableFieldPESAType() { return strPESATableFieldPESAType; }

    /**
     *
     * @return the strPESATableFieldPESAProductID
     */
    @Override
    public String getPESATableFieldPESAProductID() { return strPESATableFieldPESAProductID; }

    /**
     *
     * @return the strPESATableFieldPESAStatusCode
     */
    @Override
    public String getPESATableFieldPESAStatusCode() { return strPESATableFieldPESAStatusCode; }

    /**
     *
     * @return the strPESATableFieldPESAStatusDescription
     */
    @Override
    public String getPESATableFieldPESAStatusDescription() { return strPESATableFieldPESAStatusDescription; }

    /**
     *
     * @return the strPESATableFieldPESAStatusDate
     */
    @Override
    public String getPESATableFieldPESAStatusDate() { return strPESATableFieldPESAStatusDate; }

    /**
     *
     * @return the strPESATableFieldSender
     */
    @Override
    public String getPESATableFieldSender() { return strPESATableFieldSender; }

    /**
     *
     * @return the strPESATableFieldSenderDetails
     */
    @Override
    public String getPESATableFieldSenderDetails() { return strPESATableFieldSenderDetails; }

    /**
     *
     * @return the strPESATableFieldReceiver
     */
    @Override
    public String getPESATableFieldReceiver() { return strPESATableFieldReceiver; }

    /**
     *
     * @return the strPESATableFieldReceiverDetails
     */
    @Override
    public String getPESATableFieldReceiverDetails() { return strPESATableFieldReceiverDetails; }

    /**
     *
     * @return the strPESATableFieldCurrency
     */
    @Override
    public String getPESATableFieldCurrency() { return strPESATableFieldCurrency; }

    /**
     *
     * @return the strPESATableFieldAmount
     */
    @Override
    public String getPESATableFieldAmount() { return strPESATableFieldAmount; }

    /**
     *
     * @return the strPESATableFieldAccount
     */
    @Override
    public String getPESATableFieldAccount() { return strPESATableFieldAccount; }

    /**
     *
     * @return the strPESATableFieldPESASourceReference
     */
    @Override
    public String getPESATableFieldPESASourceReference() { return strPESATableFieldPESASourceReference; }

    /**
     *
     * @return the strPESATableFieldPESADestinationReference
     */
    @Override
    public String getPESATableFieldPESADestinationReference() { return strPESATableFieldPESADestinationReference; }

    /**
     *
     * @return the strPESATableFieldPESAXMLData
     */
    @Override
    public String getPESATableFieldPESAXMLData() { return strPESATableFieldPESAXMLData; }

    /**
     *
     * @return the strPESATableFieldPESAPriority
     */
    @Override
    public String getPESATableFieldPESAPriority() { return strPESATableFieldPESAPriority; }

    /**
     *
     * @return the strPESATableFieldPESASendCount
     */
    @Override
    public String getPESATableFieldPESASendCount() { return strPESATableFieldPESASendCount; }

    /**
     *
     * @return the strPESATableFieldSendIntegrityHash
     */
    @Override
    public String getPESATableFieldSendIntegrityHash() { return strPESATableFieldSendIntegrityHash; }

    /**
     *
     * @return the strPESATableFieldResponseDate
     */
    @Override
    public String getPESATableFieldResponseDate() { return strPESATableFieldResponseDate; }

    /**
     *
     * @return the strPESATableFieldResponseXMLData
     */
    @Override
    public String getPESATableFieldResponseXMLData() { return strPESATableFieldResponseXMLData; }

    /**
     *
     * @return the strPESATableFieldResponseIntegrityHash
     */
    @Override
    public String getPESATableFieldResponseIntegrityHash() { return strPESATableFieldResponseIntegrityHash; }

    /**
     *
     * @return the strPESATableFieldSchedulePesa
     */
    @Override
    public String getPESATableFieldSchedulePesa() { return strPESATableFieldSchedulePesa; }

    /**
     *
     * @return the strPESATableFieldDateScheduled
     */
    @Override
    public String getPESATableFieldDateScheduled() { return strPESATableFieldDateScheduled; }

    /**
     *
     * @return the strPESATableFieldApplyTransactionCharge
     */
    @Override
    public String getPESATableFieldApplyTransactionCharge() { return strPESATableFieldApplyTransactionCharge; }

    /**
     *
     * @return the strPESATableFieldTransactionDate
     */
    @Override
    public String getPESATableFieldTransactionDate() { return strPESATableFieldTransactionDate; }

    /**
     *
     * @return the strPESATableFieldDateCreated
     */
    @Override
    public String getPESATableFieldDateCreated() { return strPESATableFieldDateCreated; }

    //<editor-fold defaultstate="collapsed" desc="setter methods">
    /**
     *
     * @param thePESATableName the strPESATableName to set
     */
    @Override
    public void setPESATableName(String thePESATableName) { strPESATableName = thePESATableName; }

    /**
     *
     * @param thePESATableFieldTransactionID the strPESATableFieldTransactionID to set
     */
    @Override
    public void setPESATableFieldTransactionID(String thePESATableFieldTransactionID)
    { strPESATableFieldTransactionID = thePESATableFieldTransactionID; }

    /**
     *
     * @param thePESATableFieldPESAID the strPESATableFieldPESAID to set
     */
    @Override
    public void setPESATableFieldPESAID(String thePESATableFieldPESAID)
    { strPESATableFieldPESAID = thePESATableFieldPESAID; }

    /**
     *
     * @param thePESATableFieldPESAType the strPESATableFieldPESAType to set
     */
    @Override
    public void setPESATableFieldPESAType(String thePESATableFieldPESAType)
    { strPESATableFieldPESAType = thePESATableFieldPESAType; }

    /**
     *
     * @param thePESATableFieldPESAProductID the strPESATableFieldPESAProductID to set
     */
    @Override
    public void setPESATableFieldPESAProductID(String thePESATableFieldPESAProductID)
    { strPESATableFieldPESAProductID = thePESATableFieldPESAProductID; }

    /**
     *
     * @param thePESATableFieldPESAStatusCode the strPESATableFieldPESAStatusCode to set
     */
    @Override
    public void setPESATableFieldPESAStatusCode(String thePESATableFieldPESAStatusCode)
    { strPESATableFieldPESAStatusCode = thePESATableFieldPESAStatusCode; }

    /**
     *
     * @param thePESATableFieldPESAStatusDescription the strPESATableFieldPESAStatusDescription to set
     */
    @Override
    public void setPESATableFieldPESAStatusDescription(String thePESATableFieldPESAStatusDescription)
    { strPESATableFieldPESAStatusDescription = thePESATableFieldPESAStatusDescription; }

    /**
     *
     * @param thePESATableFieldPESAStatusDate the strPESATableFieldPESAStatusDate to set
     */
    @Override
    public void setPESATableFieldPESAStatusDate(String thePESATableFieldPESAStatusDate)
    { strPESATableFieldPESAStatusDate = thePESATableFieldPESAStatusDate; }

    /**
     *
     * @param thePESATableFieldSender the strPESATableFieldSender to set
     */
    @Override
    public void setPESATableFieldSender(String thePESATableFieldSender)
    { strPESATableFieldSender = thePESATableFieldSender; }

    /**
     *
     * @param thePESATableFieldSenderDetails the strPESATableFieldSenderDetails to set
     */
    @Override
    public void setPESATableFieldSenderDetails(String thePESATableFieldSenderDetails)
    { strPESATableFieldSenderDetails = thePESATableFieldSenderDetails; }

    /**
     *
     * @param thePESATableFieldReceiver the strPESATableFieldReceiver to set
     */
    @Override
    public void setPESATableFieldReceiver(String thePESATableFieldReceiver)
    { strPESATableFieldReceiver = thePESATableFieldReceiver; }

    /**
     *
     * @param thePESATableFieldReceiverDetails the strPESATableFieldReceiverDetails to set
     */
    @Override
    public void setPESATableFieldReceiverDetails(String thePESATableFieldReceiverDetails)
    { strPESATableFieldReceiverDetails = thePESATableFieldReceiverDetails; }

    /**
     *
     * @param thePESATableFieldCurrency the strPESATableFieldCurrency to set
     */
    @Override
    public void setPESATableFieldCurrency(String thePESATableFieldCurrency)
    { strPESATableFieldCurrency = thePESATableFieldCurrency; }

    /**
     *
     * @param thePESATableFieldAmount the strPESATableFieldAmount to set
     */
    @Override
    public void setPESATableFieldAmount(String thePESATableFieldAmount)
    { strPESATableFieldAmount = thePESATableFieldAmount; }

    /**
     *
     * @param thePESATableFieldAccount the strPESATableFieldAccount to set
     */
    @Override
    public void setPESATableFieldAccount(String thePESATableFieldAccount)
    { strPESATableFieldAccount = thePESATableFieldAccount; }

    /**
     *
     * @param thePESATableFieldPESASourceReference the strPESATableFieldPESASourceReference to set
     */
    @Override
    public void setPESATableFieldPESASourceReference(String thePESATableFieldPESASourceReference)
    { strPESATableFieldPESASourceReference = thePESATableFieldPESASourceReference; }

    /**
     *
     * @param thePESATableFieldPESADestinationReference the strPESATableFieldPESADestinationReference to set
     */
    @Override
    public void setPESATableFieldPESADestinationReference(String thePESATableFieldPESADestinationReference)
    { strPESATableFieldPESADestinationReference = thePESATableFieldPESADestinationReference; }

    /**
     * @param thePESATableFieldPESAXMLData the strPESATableFieldPESAXMLData to set
     */
    @Override
    public void setPESATableFieldPESAXMLData(String thePESATableFieldPESAXMLData)
    { strPESATableFieldPESAXMLData = thePESATableFieldPESAXMLData; }

    /**
     * @param thePESATableFieldPESAPriority the strPESATableFieldPESAPriority to set
     */
    @Override
    public void setPESATableFieldPESAPriority(String thePESATableFieldPESAPriority)
    { strPESATableFieldPESAPriority = thePESATableFieldPESAPriority; }

    /**
     * @param thePESATableFieldPESASendCount the strPESATableFieldPESASendCount to set
     */
    @Override
    public void setPESATableFieldPESASendCount(String thePESATableFieldPESASendCount)
    { strPESATableFieldPESASendCount = thePESATableFieldPESASendCount; }

    /**
     * @param thePESATableFieldSendIntegrityHash the strPESATableFieldSendIntegrityHash to set
     */
    @Override
    public void setPESATableFieldSendIntegrityHash(String thePESATableFieldSendIntegrityHash)
    { strPESATableFieldSendIntegrityHash = thePESATableFieldSendIntegrityHash; }

    /**
     * @param thePESATableFieldResponseDate the strPESATableFieldResponseDate to set
     */
    @Override
    public void setPESATableFieldResponseDate(String thePESATableFieldResponseDate)
    { strPESATableFieldResponseDate = thePESATableFieldResponseDate; }

    /**
     * @param thePESATableFieldResponseXMLData the strPESATableFieldResponseXMLData to set
     */
    @Override
    public void setPESATableFieldResponseXMLData(String thePESATableFieldResponseXMLData)
    { strPESATableFieldResponseXMLData = thePESATableFieldResponseXMLData; }

    /**
     * @param thePESATableFieldResponseIntegrityHash the strPESATableFieldResponseIntegrityHash to set
     */
    @Override
    public void setPESATableFieldResponseIntegrityHash(String thePESATableFieldResponseIntegrityHash)
    { strPESATableFieldResponseIntegrityHash = thePESATableFieldResponseIntegrityHash; }

    /**
     * @param thePESATableFieldSchedulePesa the strPESATableFieldSchedulePesa to set
     */
    @Override
    public void setPESATableFieldSchedulePesa(String thePESATableFieldSchedulePesa)
    { strPESATableFieldSchedulePesa = thePESATableFieldSchedulePesa; }

    /**
     * @param thePESATableFieldDateScheduled the strPESATableFieldDateScheduled to set
     */
    @Override
    public void setPESATableFieldDateScheduled(String thePESATableFieldDateScheduled)
    { strPESATableFieldDateScheduled = thePESATableFieldDateScheduled; }

    /**
     * @param thePESATableFieldApplyTransactionCharge the strPESATableFieldApplyTransactionCharge to set
     */
    @Override
    public void setPESATableFieldApplyTransactionCharge(String thePESATableFieldApplyTransactionCharge)
    { strPESATableFieldApplyTransactionCharge = thePESATableFieldApplyTransactionCharge; }

    /**
     * @param thePESATableFieldTransactionDate the strPESATableFieldTransactionDate to set
     */
    @Override
    public void setPESATableFieldTransactionDate(String thePESATableFieldTransactionDate)
    { strPESATableFieldTransactionDate = thePESATableFieldTransactionDate; }

    /**
     * @param thePESATableFieldDateCreated the strPESATableFieldDateCreated to set
     */
    @Override
    public void setPESATableFieldDateCreated(String thePESATableFieldDateCreated)
    { strPESATableFieldDateCreated = thePESATableFieldDateCreated; }
    //</editor-fold>
}
