/**
 * Keeps the name of a database table and the names of its columns as strings, and hands them out
 * through the PESATable interface. Every value starts as a literal default and can be replaced
 * through its matching setter. All values live in static fields, so every instance reads and
 * writes one shared set. A setter called on any instance changes what the getters of all
 * instances, existing and future, return for the rest of the run. Each getter or setter touches
 * exactly one field and does no checking, conversion or quoting.
 */
public class PESAOUTTable implements PESATable{

    /**
     * Default table name, returned by getPESATableName until setPESATableName replaces it. Because
     * the field is static, a replacement applies to every instance, not just the caller's.
     */
    private static String strPESATableName = "pesa_out_log";
    
    /**
     * Each column default from here down is returned exactly as written, with no trimming, case
     * change or quoting. The string is therefore used as-is wherever a caller places it.
     */
    private static String strPESATableFieldTransactionID = "transaction_id";
    private static String strPESATableFieldPESAID = "pesa_id";
    private static String strPESATableFieldPESAType = "pesa_type";
    private static String strPESATableFieldPESAProductID = "pesa_product_id";
    /**
     * Status code, description and date are three independent names. Renaming one through its
     * setter leaves the other two as they were.
     */
    private static String strPESATableFieldPESAStatusCode = "pesa_status_code";
    private static String strPESATableFieldPESAStatusDescription = "pesa_status_description";
    private static String strPESATableFieldPESAStatusDate = "pesa_status_date";
    private static String strPESATableFieldSender = "sender";
    private static String strPESATableFieldSenderDetails = "sender_details";
    private static String strPESATableFieldReceiver = "receiver";
    private static String strPESATableFieldReceiverDetails = "receiver_details";
    private static String strPESATableFieldCurrency = "currency";
    private static String strPESATableFieldAmount = "amount";
    private static String strPESATableFieldAccount = "account";
    private static String strPESATableFieldPESASourceReference = "pesa_source_reference";  
    private static String strPESATableFieldPESADestinationReference  = "pesa_destination_reference";
    private static String strPESATableFieldPESAXMLData = "pesa_xml_data";
    private static String strPESATableFieldPESAPriority = "pesa_priority"; 
    private static String strPESATableFieldPESASendCount = "pesa_send_count";
    private static String strPESATableFieldSendIntegrityHash = "pesa_send_integrity_hash";
    /**
     * Response date, XML data and integrity hash names sit beside the outgoing XML data and send
     * hash names above. Each is still read and replaced on its own, with no link between the
     * pairs.
     */
    private static String strPESATableFieldResponseDate = "pesa_response_date"; 
    private static String strPESATableFieldResponseXMLData = "pesa_response_xml_data"; 
    private static String strPESATableFieldResponseIntegrityHash = "pesa_response_integrity_hash"; 
    /**
     * Schedule flag and scheduled date column names. As with every field here, only the name is
     * held, not a value from any row.
     */
    private static String strPESATableFieldSchedulePesa = "schedule_pesa";
    private static String strPESATableFieldDateScheduled = "date_scheduled";
    private static String strPESATableFieldApplyTransactionCharge = "apply_transaction_charge";
    private static String strPESATableFieldTransactionDate = "transaction_date";
    private static String strPESATableFieldDateCreated = "date_created";     


    /**
     * The constructor does nothing, because the static fields are initialised once when the class
     * loads. Creating an instance neither resets earlier setter changes nor creates per-instance
     * state. For example, after setPESATableName("x") on one instance, new
     * PESAOUTTable().getPESATableName() returns "x".
     */
    public PESAOUTTable(){        
    }

    @Override
    public String getPESATableName(){
    	// Returns whatever value is current at call time, which is the default only if no setter
    	// has run.
    	return strPESATableName;
    }

    /**
     * This getter and every one below read a shared static field when called. Two calls can return
     * different strings if any instance ran the matching setter between them.
     */
    @Override
    public String getPESATableFieldTransactionID(){
    	return strPESATableFieldTransactionID;
    }

    @Override
    public String getPESATableFieldPESAID(){
    	return strPESATableFieldPESAID;
    }

    @Override
    public String getPESATableFieldPESAType(){
    	return strPESATableFieldPESAType;
    }

    @Override
    public String getPESATableFieldPESAProductID(){
    	return strPESATableFieldPESAProductID;
    }

    @Override
    public String getPESATableFieldPESAStatusCode(){
    	return strPESATableFieldPESAStatusCode;
    }

    @Override
    public String getPESATableFieldPESAStatusDescription(){
    	return strPESATableFieldPESAStatusDescription;
    }

    @Override
    public String getPESATableFieldPESAStatusDate(){
    	return strPESATableFieldPESAStatusDate;
    }

    @Override
    public String getPESATableFieldSender(){
    	return strPESATableFieldSender;
    }

    @Override
    public String getPESATableFieldSenderDetails(){
    	return strPESATableFieldSenderDetails;
    }

    @Override
    public String getPESATableFieldReceiver(){
    	return strPESATableFieldReceiver;
    }

    @Override
    public String getPESATableFieldReceiverDetails(){
    	return strPESATableFieldReceiverDetails;
    }

    @Override
    public String getPESATableFieldCurrency(){
    	return strPESATableFieldCurrency;
    }

    @Override
    public String getPESATableFieldAmount(){
    	// Returns the column name "amount", not a monetary figure. The same holds for the currency
    	// and account getters around it.
    	return strPESATableFieldAmount;
    }

    @Override
    public String getPESATableFieldAccount(){
    	return strPESATableFieldAccount;
    }

    @Override
    public String getPESATableFieldPESASourceReference(){
    	return strPESATableFieldPESASourceReference;
    }

    @Override
    public String getPESATableFieldPESADestinationReference(){
    	return strPESATableFieldPESADestinationReference;
    }

    @Override
    public String getPESATableFieldPESAXMLData(){
    	return strPESATableFieldPESAXMLData;
    }

    @Override
    public String getPESATableFieldPESAPriority(){
    	return strPESATableFieldPESAPriority;
    }

    @Override
    public String getPESATableFieldPESASendCount(){
    	// Returns the name of the send count column as a string, not a count.
    	return strPESATableFieldPESASendCount;
    }

    @Override
    public String getPESATableFieldSendIntegrityHash(){
    	return strPESATableFieldSendIntegrityHash;
    }

    @Override
    public String getPESATableFieldResponseDate(){
    	return strPESATableFieldResponseDate;
    }

    @Override
    public String getPESATableFieldResponseXMLData(){
    	return strPESATableFieldResponseXMLData;
    }

    @Override
    public String getPESATableFieldResponseIntegrityHash(){
    	return strPESATableFieldResponseIntegrityHash;
    }

    @Override
    public String getPESATableFieldSchedulePesa(){
    	return strPESATableFieldSchedulePesa;
    }

    @Override
    public String getPESATableFieldDateScheduled(){
    	return strPESATableFieldDateScheduled;
    }

    @Override
    public String getPESATableFieldApplyTransactionCharge(){
    	return strPESATableFieldApplyTransactionCharge;
    }

    @Override
    public String getPESATableFieldTransactionDate(){
    	return strPESATableFieldTransactionDate;
    }

    @Override
    public String getPESATableFieldDateCreated(){
    	return strPESATableFieldDateCreated;
    }

    /**
     * Replaces the table name for all instances at once, since the field is static. The argument
     * is stored without any check, so null or an empty string is kept and handed back by later
     * getPESATableName calls.
     */
    @Override
    public void setPESATableName(String thePESATableName){
    	strPESATableName = thePESATableName;
    }

    /**
     * This setter and the rest follow one pattern: a single assignment to one static field, with
     * no validation, no return value and no effect on any other field.
     */
    @Override
    public void setPESATableFieldTransactionID(String thePESATableFieldTransactionID){
    	strPESATableFieldTransactionID = thePESATableFieldTransactionID;
    }

    @Override
    public void setPESATableFieldPESAID(String thePESATableFieldPESAID){
    	strPESATableFieldPESAID = thePESATableFieldPESAID;
    }

    @Override
    public void setPESATableFieldPESAType(String thePESATableFieldPESAType){
    	strPESATableFieldPESAType = thePESATableFieldPESAType;
    }

    @Override
    public void setPESATableFieldPESAProductID(String thePESATableFieldPESAProductID){
    	strPESATableFieldPESAProductID = thePESATableFieldPESAProductID;
    }

    @Override
    public void setPESATableFieldPESAStatusCode(String thePESATableFieldPESAStatusCode){
    	strPESATableFieldPESAStatusCode = thePESATableFieldPESAStatusCode;
    }

    @Override
    public void setPESATableFieldPESAStatusDescription(String thePESATableFieldPESAStatusDescription){
    	strPESATableFieldPESAStatusDescription = thePESATableFieldPESAStatusDescription;
    }

    @Override
    public void setPESATableFieldPESAStatusDate(String thePESATableFieldPESAStatusDate){
    	strPESATableFieldPESAStatusDate = thePESATableFieldPESAStatusDate;
    }

    @Override
    public void setPESATableFieldSender(String thePESATableFieldSender){
    	strPESATableFieldSender = thePESATableFieldSender;
    }

    @Override
    public void setPESATableFieldSenderDetails(String thePESATableFieldSenderDetails){
    	strPESATableFieldSenderDetails = thePESATableFieldSenderDetails;
    }

    @Override
    public void setPESATableFieldReceiver(String thePESATableFieldReceiver){
    	strPESATableFieldReceiver = thePESATableFieldReceiver;
    }

    @Override
    public void setPESATableFieldReceiverDetails(String thePESATableFieldReceiverDetails){
    	strPESATableFieldReceiverDetails = thePESATableFieldReceiverDetails;
    }

    @Override
    public void setPESATableFieldCurrency(String thePESATableFieldCurrency){
    	strPESATableFieldCurrency = thePESATableFieldCurrency;
    }

    @Override
    public void setPESATableFieldAmount(String thePESATableFieldAmount){
    	strPESATableFieldAmount = thePESATableFieldAmount;
    }

    @Override
    public void setPESATableFieldAccount(String thePESATableFieldAccount){
    	strPESATableFieldAccount = thePESATableFieldAccount;
    }

    @Override
    public void setPESATableFieldPESASourceReference(String thePESATableFieldPESASourceReference){
    	strPESATableFieldPESASourceReference = thePESATableFieldPESASourceReference;
    }

    @Override
    public void setPESATableFieldPESADestinationReference(String thePESATableFieldPESADestinationReference){
    	strPESATableFieldPESADestinationReference = thePESATableFieldPESADestinationReference;
    }

    @Override
    public void setPESATableFieldPESAXMLData(String thePESATableFieldPESAXMLData){
    	strPESATableFieldPESAXMLData = thePESATableFieldPESAXMLData;
    }

    @Override
    public void setPESATableFieldPESAPriority(String thePESATableFieldPESAPriority){
    	strPESATableFieldPESAPriority = thePESATableFieldPESAPriority;
    }

    /**
     * Takes a column name string, not a numeric count, and stores it as given.
     */
    @Override
    public void setPESATableFieldPESASendCount(String thePESATableFieldPESASendCount){
    	strPESATableFieldPESASendCount = thePESATableFieldPESASendCount;
    }

    @Override
    public void setPESATableFieldSendIntegrityHash(String thePESATableFieldSendIntegrityHash){
    	strPESATableFieldSendIntegrityHash = thePESATableFieldSendIntegrityHash;
    }

    @Override
    public void setPESATableFieldResponseDate(String thePESATableFieldResponseDate){
    	strPESATableFieldResponseDate = thePESATableFieldResponseDate;
    }

    @Override
    public void setPESATableFieldResponseXMLData(String thePESATableFieldResponseXMLData){
    	strPESATableFieldResponseXMLData = thePESATableFieldResponseXMLData;
    }

    @Override
    public void setPESATableFieldResponseIntegrityHash(String thePESATableFieldResponseIntegrityHash){
    	strPESATableFieldResponseIntegrityHash = thePESATableFieldResponseIntegrityHash;
    }

    @Override
    public void setPESATableFieldSchedulePesa(String thePESATableFieldSchedulePesa){
    	strPESATableFieldSchedulePesa = thePESATableFieldSchedulePesa;
    }

    @Override
    public void setPESATableFieldDateScheduled(String thePESATableFieldDateScheduled){
    	strPESATableFieldDateScheduled = thePESATableFieldDateScheduled;
    }

    @Override
    public void setPESATableFieldApplyTransactionCharge(String thePESATableFieldApplyTransactionCharge){
    	strPESATableFieldApplyTransactionCharge = thePESATableFieldApplyTransactionCharge;
    }

    @Override
    public void setPESATableFieldTransactionDate(String thePESATableFieldTransactionDate){
    	strPESATableFieldTransactionDate = thePESATableFieldTransactionDate;
    }

    /**
     * Like the others, this changes the column name seen by every instance. Code that already read
     * the old name still holds that string, while later getter calls return the new one.
     */
    @Override
    public void setPESATableFieldDateCreated(String thePESATableFieldDateCreated){
    	strPESATableFieldDateCreated = thePESATableFieldDateCreated;
    }

}
