/**
 * Holds the reply to a posted transaction or result: the identifiers, a result with its
 * description, a charge flag, and fields for a reference, a date and a hash. Three methods derive
 * integrity hashes from these fields and a secret passed in by the caller. Each method joins a
 * different set of fields in a different order, so the other side must use the matching method.
 */
public class PESAResponse {

    private String strTransactionID = "";
    private long lnPESAID = 0;
    private String strPESAType = "";
    /**
     * This starts as the NO value, so a response whose charge flag is never set reports no charge.
     */
    private String strApplyTransactionCharge = Constants.Enabled.NO.getValue();
    private int intResponseCode = 0;
    private String strResponse = "";
    private String strResponseDescription = "";
    private String strReference = "";
    private String strDateCreated = "";
    private String strOtherDetails = "";
    private String strIntegrityHash = "";

    public PESAResponse() {
    }

//Getter API methods
    public String getTransactionID() {
        return strTransactionID;
    }

    public long getPESAID() {
        return lnPESAID;
    }

    public String getPESAType() {
        return strPESAType;
    }

    public String getApplyTransactionCharge() {
        return strApplyTransactionCharge;
    }

    public String getResponse() {
        return strResponse;
    }

    public int getResponseCode() {
        return intResponseCode;
    }

    public String getResponseDescription() {
        return strResponseDescription;
    }

    public String getReference() {
        return strReference;
    }

    public String getOtherDetails() {
        return strOtherDetails;
    }

    public String getDateCreated() {
        return strDateCreated;
    }

    public String getIntegrityHash() {
        return strIntegrityHash;
    }

    public String generateServerResponseIntegrityHash(String strSecretKey) {
        // Joins the transaction ID, PESA ID, type, result, numeric response code and description
        // with '-', with the secret last; the charge flag is left out. A PESA ID of 42 appears as
        // the text '42', and a response code that was never set appears as '0'.
        String strIntegrirtyHash = getTransactionID() + "-" + getPESAID() + "-" + getPESAType() + "-" + getResponse() + "-" + getResponseCode() + "-" + getResponseDescription() + "-" + strSecretKey;
        strIntegrirtyHash = Utils.hash("SHA-256", strIntegrirtyHash);
        return strIntegrirtyHash;
    }

    public String generateClientResultResponseIntegrityHash(String strSecretKey) {
        // Works like the server hash, but puts the charge flag after the type and drops the
        // response code.
        String strIntegrirtyHash = getTransactionID() + "-" + getPESAID() + "-" + getPESAType() + "-" + getApplyTransactionCharge() + "-" + getResponse() + "-" + getResponseDescription() + "-" + strSecretKey;
        strIntegrirtyHash = Utils.hash("SHA-256", strIntegrirtyHash);
        return strIntegrirtyHash;
    }

    public String generateClientResponseIntegrityHash(String strSecretKey) {
        // Uses the same fields as the client result hash, but the PESA ID leads and the
        // transaction ID moves to just before the secret. The two client hashes therefore differ
        // for identical data.
        String strIntegrirtyHash = getPESAID() + "-" + getPESAType() + "-" + getApplyTransactionCharge() + "-" + getResponse() + "-" + getResponseDescription() + "-" + getTransactionID() + "-" + strSecretKey;
        strIntegrirtyHash = Utils.hash("SHA-256", strIntegrirtyHash);
        return strIntegrirtyHash;
    }

//Setter API methods
    public void setTransactionID(String theTransactionID) {
        strTransactionID = theTransactionID;
    }

    public void setPESAID(long thePESAID) {
        lnPESAID = thePESAID;
    }

    public void setPESAType(String thePESAType) {
        strPESAType = thePESAType;
    }

    public void setApplyTransactionCharge(String theApplyTransactionCharge) {
        strApplyTransactionCharge = theApplyTransactionCharge;
    }

    public void setResponse(String theResponse) {
        strResponse = theResponse;
    }

    public void setResponseCode(int theResponseCode) {
        intResponseCode = theResponseCode;
    }

    public void setResponseDescription(String theResponseDescription) {
        strResponseDescription = theResponseDescription;
    }

    public void setReference(String theReference) {
        strReference = theReference;
    }

    public void setDateCreated(String theDateCreated) {
        // Keeps at most the first 19 characters: a 25-character value is cut to 19, and a shorter
        // one is stored whole. A null argument throws NullPointerException.
        strDateCreated = (theDateCreated.length() > 19) ? theDateCreated.substring(0, 19) : theDateCreated;
    }

    public void setOtherDetails(String theOtherDetails) {
        strOtherDetails = theOtherDetails;
    }

    public void setIntegrityHash(String theIntegrityHash) {
        strIntegrityHash = theIntegrityHash;
    }
}
