/*
	The wrapper for sending PESA and BuyAirtime
*/

public class PESAWrapper 
{
    //Encrypted Data Properties
    private long lnID = 0;
    /**
     * Until their setters run, the timestamp and encrypted data are null and the ID is 0, so
     * readers must allow for unset values.
     */
    private String strTimeStamp = null;
    private String strEncryptedData = null;
	
	
	//Get / Access Properties
	
    public long getID() { return lnID; }	
    public String getTimeStamp() { return strTimeStamp; }
    public String getEncryptedData() { return strEncryptedData; }
	
	
	//Set / Modify Properties
	
    public void setID(long theID) { lnID = theID; }
    public void setTimeStamp(String theTimeStamp) { strTimeStamp = theTimeStamp; }
    public void setEncryptedData(String theEncryptedData) { strEncryptedData = theEncryptedData; }
	
}
