/**
 * Carries the parsed fields of a result update for an earlier transaction. The fields are filled
 * through setters and read through getters by the receiver when it checks the hash and updates the
 * stored status. Until set, the fields default to empty strings and zeros.
 */
public class PESAResult {

    private String strTransactionID = "";
    private long lnPESAID = 0;
    private long lnProductID = 0;
    private String strPESAType = "";
    private int intResponseCode = 0;
    private String strResponseDescription = "";
    private String strReference = "";
    private String strDateCreated = "";
    private String strOtherDetails = "";
    /**
     * This is the hash sent with the result. The receiver compares it, ignoring letter case, with
     * its own hash of the other fields and a local secret.
     */
    private String strIntegrityHash = "";

    public PESAResult() {
    }

    //Getter API methods
    public String getTransactionID() {
        return strTransactionID;
    }

    public long getPESAID() {
        return lnPESAID;
    }

    public long getProductID() {
        return lnProductID;
    }

    public String getPESAType() {
        return strPESAType;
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

    //Setter API methods
    public void setTransactionID(String theTransactionID) {
        strTransactionID = theTransactionID;
    }

    public void setPESAID(long thePESAID) {
        lnPESAID = thePESAID;
    }

    public void setProductID(long theProductID) {
        lnProductID = theProductID;
    }

    public void setPESAType(String thePESAType) {
        strPESAType = thePESAType;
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
        // Only the first 19 characters are kept, so a 30-character value is stored as its first
        // 19. The receiver's hash uses this stored, shortened value. A null argument throws
        // NullPointerException.
        strDateCreated = (theDateCreated.length() > 19) ? theDateCreated.substring(0, 19) : theDateCreated;
    }

    public void setOtherDetails(String theOtherDetails) {
        strOtherDetails = theOtherDetails;
    }

    public void setIntegrityHash(String theIntegrityHash) {
        strIntegrityHash = theIntegrityHash;
    }
}
