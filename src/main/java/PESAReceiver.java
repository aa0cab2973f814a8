/**
 * Handles two kinds of posted XML: a new inbound transaction and a result update for an earlier
 * transaction. Each fills a PESAResponse supplied by the caller instead of returning a value. Each
 * path first validates the XML against its schema and parses it through the PESAXMLFactory. It
 * then copies the transaction ID and PESA ID into the response, logs the fields, and can check an
 * integrity hash built from the fields and a local secret. Only then does it use a new
 * PESAClientDB, either inserting an inbound log or updating a stored status. Results are reported
 * through the response's result, description and charge flag, and exceptions are caught and logged
 * rather than passed to the caller.
 */
public class PESAReceiver {
    PESAReceiver() {
    }

    /**
     * The caller creates thePESAResponse and reads it afterwards; this method only fills it in. On
     * the success and duplicate paths, the transaction ID left in the response is the one the
     * database holds for the PESA ID, which replaces the one parsed from the XML.
     */
    public void processPESAIN(PESAXMLFactory thePESAXMLFactory, String strPOSTXMLData, PESAResponse thePESAResponse) {
        try {                        
                // The schema check comes first, so parsing and hashing only run on XML that
                // matches the inbound schema. A false result goes to the invalid-XML branch with
                // no charge.
                if (thePESAXMLFactory.validateXML(strPOSTXMLData, Constants.strPESA_IN_XSD)) {                
                    //get PESA XML Request Data
                    PESA thePESAIN = thePESAXMLFactory.getPESAIN(strPOSTXMLData);
                    // These are copied early because the error descriptions below read the PESA ID
                    // back from the response. The values stay in the response even if a later step
                    // fails.
                    thePESAResponse.setTransactionID(thePESAIN.getTransactionID());
                    thePESAResponse.setPESAID(thePESAIN.getPESAID());

                    //print PESA object data
                    System.out.println("PESA ID               : " + thePESAIN.getPESAID());
                    System.out.println("PESA Product ID       : " + thePESAIN.getPESAProductID());
                    System.out.println("PESA Type             : " + thePESAIN.getPESAType());
                    System.out.println("Sender                : " + thePESAIN.getSender());
                    System.out.println("Sender Details        : " + thePESAIN.getSenderDetails());
                    System.out.println("Receiver              : " + thePESAIN.getReceiver());
                    System.out.println("Receiver Details      : " + thePESAIN.getReceiverDetails());
                    System.out.println("Currency              : " + thePESAIN.getCurrency());
                    System.out.println("Amount                : " + thePESAIN.getAmount());
                    System.out.println("Account               : " + thePESAIN.getAccount());
                    System.out.println("PESA Source Reference : " + thePESAIN.getPESASourceReference());
                    System.out.println("Date Created          : " + thePESAIN.getDateCreated());
                    System.out.println("PESA XML Data         : " + thePESAIN.getPESAXMLData());
                    System.out.println("Integrity Hash        : " + thePESAIN.getIntegrityHash());

                    PESAClientDB thePESAClientDB = new PESAClientDB();
                    // This starts as true, so when either hash flag is not YES the check is
                    // skipped and the request counts as intact.
                    boolean bDataIntegrityOK = true;

                    if (LocalParameters.getIntegrityHashEnabled().equals(Constants.Enabled.YES) && LocalParameters.getIntegrityHashInboundCheck().equals(Constants.Enabled.YES)) {
                        // Thirteen request fields are joined with '-' in a fixed order, and the
                        // local secret is appended as the last segment. The sender must join the
                        // same fields in the same order, or the hashes differ. For example, PESA
                        // ID 42 and product ID 7 make the string start with '42-7-'.
                        String strIntegrityHash = thePESAIN.getPESAID() + "-" + thePESAIN.getPESAProductID() + "-" + thePESAIN.getPESAType() + "-" + thePESAIN.getSender() + "-" + thePESAIN.getSenderDetails() + "-" + thePESAIN.getReceiver() + "-" + thePESAIN.getReceiverDetails() + "-" + thePESAIN.getCurrency() + "-" + thePESAIN.getAmount() + "-" + thePESAIN.getAccount() + "-" + thePESAIN.getPESASourceReference() + "-" + thePESAIN.getDateCreated() + "-" + thePESAIN.getPESAXMLData() + "-" + LocalParameters.getIntegritySecret();
                        strIntegrityHash = Utils.hash("SHA-256", strIntegrityHash);
                        // The comparison ignores letter case, so an upper-case or lower-case
                        // rendering of the same hash passes.
                        bDataIntegrityOK = strIntegrityHash.equalsIgnoreCase(thePESAIN.getIntegrityHash());
                    }
                    
                    if (bDataIntegrityOK) {
                        //Check to verify that PESA ID is unique
                        if (thePESAClientDB.isPESAINRecordExist(thePESAIN.getPESAID())) { //PESA ID exist
                            // A PESA ID that is already logged is rejected, but the response
                            // carries the stored transaction ID and the charge flag is still set
                            // to YES.
                            thePESAResponse.setTransactionID(thePESAClientDB.getPESAINTransactionID(thePESAIN.getPESAID()));
                            thePESAResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                            thePESAResponse.setResponseDescription("PESA ID " + thePESAResponse.getPESAID() + " Exist. Transaction NOT Accepted");
                            thePESAResponse.setApplyTransactionCharge(Constants.Enabled.YES.getValue());
                        } else {
                            // The insert count decides success: a count of zero gives an error
                            // with no charge. An exception thrown by the insert ends up in the
                            // catch block instead.
                            int intUpdateCount = thePESAClientDB.insertPESAINLog(thePESAIN);
                            if (intUpdateCount > 0) {
                                // The transaction ID is read back after the insert, so the
                                // response reports the stored ID rather than the one from the XML.
                                thePESAResponse.setTransactionID(thePESAClientDB.getPESAINTransactionID(thePESAIN.getPESAID()));
                                thePESAResponse.setResponse(Constants.PESAServerResponse.OK.getValue());
                                thePESAResponse.setResponseDescription("Transaction Accepted.");
                                thePESAResponse.setApplyTransactionCharge(Constants.Enabled.YES.getValue());
                            } else {
                                thePESAResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                                thePESAResponse.setResponseDescription("PESA ID " + thePESAResponse.getPESAID() + " Inserted FAILED. Transaction NOT Accepted");
                                thePESAResponse.setApplyTransactionCharge(Constants.Enabled.NO.getValue());
                            }
                        }
                    } else {//security error
                        // On a hash mismatch nothing is written to the database and no charge
                        // applies.
                        thePESAResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                        thePESAResponse.setResponseDescription("Security Violation - Integrity Check Failed. Transaction NOT Accepted");
                        thePESAResponse.setApplyTransactionCharge(Constants.Enabled.NO.getValue());
                    }
                } else { //invalid XML format
                    thePESAResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                    thePESAResponse.setResponseDescription("Invalid XML. Transaction NOT Accepted");
                    thePESAResponse.setApplyTransactionCharge(Constants.Enabled.NO.getValue());
                }
        } catch (Exception e) {
            // Any exception, including a failed parse or database call, is only logged. The result
            // and description keep whatever was set before the failure, and only the charge flag
            // is forced to NO.
            System.err.println("processPESAIN(PESAXMLFactory thePESAXMLFactory, String strPOSTXMLData, PESAResponse thePESAResponse) Error message: " + e.getMessage());
            thePESAResponse.setApplyTransactionCharge(Constants.Enabled.NO.getValue());
        }
    }

    /**
     * Applies a result update to a transaction that must already exist, found by the transaction
     * ID in the XML. Unlike processPESAIN, every path here leaves the charge flag at NO.
     */
    public void processPESAResult(PESAXMLFactory thePESAXMLFactory, String strPOSTXMLData, PESAResponse thePESAResponse) {                
        try {
            // This is set before any check so that every exit, including the catch block, reports
            // no charge.
            thePESAResponse.setApplyTransactionCharge(Constants.Enabled.NO.getValue());
            if (thePESAXMLFactory.validateXML(strPOSTXMLData, Constants.strPESA_Result_XSD)) {
                //get PESA XML Result Data
                PESAResult thePESAResult = thePESAXMLFactory.getPESAResult(strPOSTXMLData);
                // The status lookup below reads the transaction ID back from the response, so this
                // copy must come before it.
                thePESAResponse.setTransactionID(thePESAResult.getTransactionID());
                thePESAResponse.setPESAID(thePESAResult.getPESAID());

                System.out.println("Transaction ID       : " + thePESAResult.getTransactionID());
                System.out.println("PESA ID              : " + thePESAResult.getPESAID());
                System.out.println("Product ID           : " + thePESAResult.getProductID());
                System.out.println("PESA Type            : " + thePESAResult.getPESAType());
                System.out.println("Response Code        : " + thePESAResult.getResponseCode());
                System.out.println("Response Description : " + thePESAResult.getResponseDescription());
                System.out.println("Reference            : " + thePESAResult.getReference());
                System.out.println("Date Created         : " + thePESAResult.getDateCreated());
                System.out.println("Other Details        : " + thePESAResult.getOtherDetails());
                System.out.println("Integrity Hash       : " + thePESAResult.getIntegrityHash());

                PESAClientDB thePESAClientDB = new PESAClientDB();
                boolean bDataIntegrityOK = true;

                if (LocalParameters.getIntegrityHashEnabled().equals(Constants.Enabled.YES) && LocalParameters.getIntegrityHashInboundCheck().equals(Constants.Enabled.YES)) {
                    // Nine result fields are joined with '-' and the local secret is added last.
                    // Here the transaction ID leads, whereas the inbound hash starts with the PESA
                    // ID.
                    String strIntegrityHash = thePESAResult.getTransactionID() + "-" + thePESAResult.getPESAID() + "-" + thePESAResult.getProductID() + "-" + thePESAResult.getPESAType() + "-" + thePESAResult.getResponseCode() + "-" + thePESAResult.getResponseDescription() + "-" + thePESAResult.getReference() + "-" + thePESAResult.getDateCreated() + "-" + thePESAResult.getOtherDetails() + "-" + LocalParameters.getIntegritySecret();
                    strIntegrityHash = Utils.hash("SHA-256", strIntegrityHash);
                    bDataIntegrityOK = strIntegrityHash.equalsIgnoreCase(thePESAResult.getIntegrityHash());
                }

                if (bDataIntegrityOK) {
                    // The stored status is looked up by PESA type and by the transaction ID held
                    // in the response. A null result means the transaction is missing or its
                    // status cannot be read, and the update is refused.
                    Constants.PESAStatusCode theCurrentPESAStatusCode = thePESAClientDB.getPESAStatusCode(thePESAResult.getPESAType(), thePESAResponse.getTransactionID());
                    if (theCurrentPESAStatusCode == null) {
                        thePESAResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                        thePESAResponse.setResponseDescription("Transaction ID " + thePESAResponse.getTransactionID() + " Does not EXIST or Transaction Status Code Cannot be determined. Transaction Update NOT Accepted");
                    } else {
                        // Only these four statuses may be overwritten. Any other status is
                        // refused, and its value is quoted in the description.
                        if (theCurrentPESAStatusCode.equals(Constants.PESAStatusCode.SENT) || theCurrentPESAStatusCode.equals(Constants.PESAStatusCode.SEND_ERROR) || theCurrentPESAStatusCode.equals(Constants.PESAStatusCode.SEND_FAILED) || theCurrentPESAStatusCode.equals(Constants.PESAStatusCode.DUPLICATE_TRANSACTION_ERROR)) { //If PESA transaction status can be modified
                            // Zero rows updated means no transaction matched, which is reported as
                            // an error.
                            int intUpdateCount = thePESAClientDB.updatePesaResultStatus(thePESAResult);
                            if (intUpdateCount > 0) {
                                thePESAResponse.setResponse(Constants.PESAServerResponse.OK.getValue());
                                thePESAResponse.setResponseDescription("Transaction Update Accepted.");
                            } else {
                                thePESAResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                                thePESAResponse.setResponseDescription("Transaction ID " + thePESAResult.getTransactionID() + " NOT found. Transaction Update NOT Accepted");
                            }
                        } else { //status code cannot be modified
                            thePESAResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                            thePESAResponse.setResponseDescription("Status Code " + theCurrentPESAStatusCode.getValue() + " CANNOT be modified. Transaction Update NOT Accepted");
                        }
                    }
                } else {//security error
                    // On a hash mismatch the stored status is left untouched.
                    thePESAResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                    thePESAResponse.setResponseDescription("Security Violation - Integrity Check Failed. Transaction NOT Accepted");
                }
            } else { //invalid XML format
                thePESAResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                thePESAResponse.setResponseDescription("Invalid XML. Transaction Update NOT Accepted");
            }
        } catch (Exception e) {
            // The exception is only logged; the response keeps the IDs and any result set before
            // the failure.
            System.err.println("processPESAResult(PESAXMLFactory thePESAXMLFactory, String strPOSTXMLData, PESAResponse thePESAResponse) Error message: " + e.getMessage());
        }
    }
}
