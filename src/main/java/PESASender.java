/*
 * Sends queued PESA records to a remote service over HTTP or HTTPS and stores the outcome of each
 * send in the database. processPESA is the dispatcher. It drains the given list into batches and
 * starts a PESASenderThread per batch, up to a configured thread limit. It drops finished threads
 * and refills the list from PESAClientDB whenever the list runs empty. Each thread calls sendPESA
 * on its batch, which hands each record to send_HTTP_XML_POST_PESA when the service URL mode is
 * HTTP_XML_POST. That method posts the record as URL-encoded XML, optionally unwraps and decrypts
 * the reply, validates and integrity-checks it, and writes a status through
 * setPesaServerResponseStatus, choosing a retryable or final error status from the record's send
 * count.
 */
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.ListIterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class PESASender {
	/**
	 * Holds no state; each PESASenderThread creates its own instance in run(), so every call works
	 * only from its arguments and the RemoteParameters and LocalParameters values.
	 */
	PESASender() {
	    
	}
    /**
     * Spreads the PESA list over sender threads, keeping no more than the
     * configured maximum running at once, and polls the database for new
     * PESA whenever the list is empty 
     * 
     * @param thePESAType
     * @param pesaArrList
     */
    public void processPESA(Constants.PESAType thePESAType, ArrayList<PESA> pesaArrList){
        // Any exception, including an InterruptedException from the sleep below, ends the whole
        // dispatch loop. Threads already started keep running on their own, since nothing here
        // joins or stops them.
        try {
            ArrayList<PESASenderThread> pesaSenderThreadArrList = new ArrayList<PESASenderThread>();
            // Both limits are read once per call, so changes to these remote parameters take
            // effect only on the next processPESA call, while the pause length is read again on
            // every empty pass.
            int maxThreads =  RemoteParameters.getMaxPESASenderThreads();
            int intMaxDataPerThread =  RemoteParameters.getMaxPESAPerThread();
            int activeThreads;
            int pendingThreads;
            int noOfThreads;
            int i, j;
            int intDataPerThread;
            // Running counter used as each thread's id; it only grows within one call and is not
            // reset between batches or database polls.
            long threadCount = 0;

            PESASenderThread pesaSenderThread;
            PESAClientDB thePESAClientDB = new PESAClientDB();
            ArrayList<PESA> pesaThreadArrList;
            // Keeps looping while records remain or threads are still tracked. It ends only once
            // the list is empty and every started thread has been seen as finished and removed.
            while(pesaSenderThreadArrList.size() > 0 || pesaArrList.size() >0){
                if(pesaArrList.size() > 0){
                    // Number of batches still needed for the remaining records, e.g. 25 records
                    // with 10 per thread gives ceil(2.5) = 3. The double cast keeps integer
                    // division from truncating this to 2.
                    pendingThreads = (int) Math.ceil((double)pesaArrList.size()/intMaxDataPerThread);
                    // Finished threads are removed only by the monitoring pass further down, so
                    // threads that have ended but are still listed count as active here.
                    activeThreads = pesaSenderThreadArrList.size();
                    // Free slots, e.g. with maxThreads 5, 3 tracked threads and 3 pending batches,
                    // 2 threads start now and the last batch waits for a later pass of the outer
                    // loop.
                    noOfThreads =  maxThreads - activeThreads;
                    
                    // Never starts more threads than there are batches: 5 free slots with 2
                    // pending batches starts only 2.
                    if(noOfThreads > pendingThreads){
                        noOfThreads = pendingThreads;
                    }
                    
                    for (i = 0; i < noOfThreads; i++) {
                        // create arraylist for the thread
                        pesaThreadArrList = new ArrayList<PESA>();
                        // The last batch may be shorter: with 25 records and 10 per thread, the
                        // third batch takes the remaining 5.
                        intDataPerThread =  intMaxDataPerThread;
                        if(intDataPerThread > pesaArrList.size()){
                            intDataPerThread = pesaArrList.size();
                        }
                        // Moves records from the head of the caller's list into the batch. The
                        // list passed in is emptied as batches are built, and no record is handed
                        // to two threads.
                        for(j=0; j<intDataPerThread; j++){
                            pesaThreadArrList.add(pesaArrList.get(0));
                            pesaArrList.remove(0);
                        }
                        
                        // create the payment sender thread
                        pesaSenderThread = new PESASenderThread(threadCount, pesaThreadArrList);

                        System.out.println(threadCount + " - Adding: " + pesaSenderThread.getName());
                        pesaSenderThreadArrList.add(pesaSenderThread);
                        threadCount++;
                    }
                }else{
                    // Reached only when no records are left. The sleep and database poll happen
                    // even while earlier threads are still running, and the monitoring pass below
                    // still runs afterwards.
                    System.out.println("\nThread waiting for "+RemoteParameters.getPauseNewPESASeconds()+" seconds to process the NEXT Messages Batch");
                    
                    // wait a few seconds for the next message before checking the db again
                    Thread.sleep(RemoteParameters.getPauseNewPESASeconds() * 1000);
                    // Replaces the local reference with a fresh batch for the same PESA type. If
                    // it comes back empty and all threads have finished, the loop ends.
                    pesaArrList = thePESAClientDB.getPESAData(thePESAType);
                }

                // monitor threads
                ListIterator<PESASenderThread> pesaSenderThreadArrIterator =
                        pesaSenderThreadArrList.listIterator();
                // Iterator.remove lets finished threads be dropped during iteration without a
                // ConcurrentModificationException.
                while (pesaSenderThreadArrIterator.hasNext()) {
                    PESASenderThread nextPESASenderThread =
                            pesaSenderThreadArrIterator.next();

                    // isAlive turns false once run() has returned, which PESASenderThread reaches
                    // after sendPESA and its logging, whether or not the send succeeded.
                    if (nextPESASenderThread.isAlive() == false) {
                        System.out.println("Removing: "+nextPESASenderThread.getName());
                        pesaSenderThreadArrIterator.remove();
                    }
                }
            }

            System.out.println("Main thread's run is over");
        } catch (Exception e) {
            System.err.println("processPESA(ArrayList<PESA> pesaArrList) Error message: "+e.getMessage());
        }
    }
    
    /**
     * Sends each PESA in the list using the configured service URL mode 
     * 
     * @param thePESAArrList
     * @return false if an error occurred
     */
    public boolean sendPESA(ArrayList<PESA> thePESAArrList) {
        // An exception from any record stops the loop, so the records after it in the batch are
        // not sent in this call and false is returned.
        try {
            for(PESA thePESA : thePESAArrList){            
                // The mode is read per record. Only HTTP_XML_POST has a case, so in any other mode
                // the record is skipped without a status update and the method still returns true.
                switch(RemoteParameters.getServiceURLMode()){                
                    case HTTP_XML_POST:
                        System.out.println("Sending out PESA using HTTP_XML_POST Sending Mode\n");
                        // Its boolean result is ignored; the per-record outcome is written to the
                        // database inside that method.
                        send_HTTP_XML_POST_PESA(thePESA);
                        break;
                }
            }
            
            // True means no exception escaped, not that the server accepted each record.
            return true;
        } catch (Exception e) {
            System.err.println("sendPESA(ArrayList<PESA> msgArrList): "+e.getMessage());
            return false;
        }
    }
    
    /**
     * Sends one record and stores one of several outcomes: no reply, an undecryptable or invalid
     * wrapper, an invalid clear reply, a failed integrity check, an unknown error code, or a
     * parsed reply. Retryable failures become SEND_ERROR while sendCount + 1 is below the maximum
     * send count; otherwise a final status is stored. Unchecked exceptions from calls outside the
     * inner try blocks propagate to sendPESA.
     */
    private boolean send_HTTP_XML_POST_PESA(PESA thePESA) throws UnsupportedEncodingException {
        PESAXMLFactory thePESAXMLFactory = new PESAXMLFactory();
        PESAClientDB thePESAClientDB = new PESAClientDB();
                
        // Built before the HTTP call; the client objects below see only the URL-encoded form of
        // this string.
        String strPostData = thePESAXMLFactory.generatePESAXMLString(thePESA);
        PESAResponse thePESAResponse = new PESAResponse();
        // a failed send keeps the row's PESA ID; a reply read below brings the server's
        thePESAResponse.setPESAID(thePESA.getPESAID());
        
        // prefix the XML to allow POST as data param
        strPostData = "data="+URLEncoder.encode(strPostData, "UTF-8");
        
        int intPesaStatusCode;
        // Default description. Each failure branch overwrites it before storing, and a parsed
        // reply replaces it with the server's own description.
        String strPesaStatusDescription = "Status Description Not Provided";
        // True only when strReplyXMLData holds plain reply XML, either because encryption is off
        // or because decryption succeeded. The final validation step depends on it.
        boolean isPesaXMLClearText = false;
        String strUrl;
        // A null reply from either client skips all parsing and takes the no-response branch at
        // the end.
        String strReplyXMLData = null;
        String strResponse;
        
        strUrl = RemoteParameters.getServiceURL();
        // Only an explicit NO disables SSL; any other value uses HTTPS. The two branches take
        // their timeout from different places: RemoteParameters for HTTP, LocalParameters for
        // HTTPS.
        if(RemoteParameters.getSSLEnabled().equals(Constants.Enabled.NO)){
            // initialise the HTTP client object
            HTTPClient theHTTPClient = new HTTPClient();

            // perform http post and receive the reply XML document
            strReplyXMLData = theHTTPClient.httpPost(strUrl, strPostData, RemoteParameters.getConnectionTimeoutSeconds());
            theHTTPClient = null;
        }else{   
            // initialise the HTTPS client object
            HTTPSClient theHTTPSClient = new HTTPSClient();
         
            // perform https post and receive the reply XML document
            strReplyXMLData = theHTTPSClient.httpsPost(strUrl, strPostData, LocalParameters.getClientConnectionTimeoutSeconds());           
            theHTTPSClient = null;
        }
        
        /*
         * For reply a XSD validation can be done only if 
         * it is not an encrypted data
         */
        if(strReplyXMLData != null){
            // Replies are unwrapped and decrypted only for Rijndael_128; any other encryption type
            // treats the reply as clear text.
            if(RemoteParameters.getEncryptionType().equals(Constants.EncryptionType.Rijndael_128) ){
                try {
                    /* 
                     * validate the WRAPPER XML document 
                     * This XML would be sent if the encryption type is 
                     * Rijndael_128
                     */
                    
                    if(thePESAXMLFactory.validateXML(strReplyXMLData, Constants.strWrapperPESAXSD) == true){                                                
                        DocumentBuilderFactory wrapperDocBuilderFactory = DocumentBuilderFactory.newInstance();
                        // reject DOCTYPE declarations so no external entities are resolved
                        wrapperDocBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                        DocumentBuilder wrapperDocBuilder = wrapperDocBuilderFactory.newDocumentBuilder();
                        InputSource wrapperIS = new InputSource();        
                        wrapperIS.setCharacterStream(new StringReader(strReplyXMLData));

                        Document wrapperDoc = wrapperDocBuilder.parse(wrapperIS);
                        // Uses the first WRAPPER element: its text is the encrypted reply and its
                        // t attribute the timestamp. A missing element or attribute throws a
                        // NullPointerException, which the catch below stores as SEND_ERROR or
                        // UNKNOWN_RESPONSE.
                        String strEncryptedReplyXMLData = wrapperDoc.getElementsByTagName("WRAPPER").item(0).getTextContent();
                        String strTimeStamp = wrapperDoc.getElementsByTagName("WRAPPER").item(0).getAttributes().getNamedItem("t").getTextContent();

                        Crypto theCrypto = new Crypto();
                        // The decryption key is the system username, password and the reply's own
                        // timestamp joined by slashes, so it depends on each reply's timestamp.
                        String strEncryptionKey = LocalParameters.getSystemUsername()+"/"+
                                                  LocalParameters.getSystemPassword()+"/"+
                                                  strTimeStamp;
            
                        // The decrypted text replaces the wrapper, so the clear-text schema check
                        // below runs on it.
                        strReplyXMLData = theCrypto.decrypt(strEncryptionKey, strEncryptedReplyXMLData);
                        
                        isPesaXMLClearText = true;
                    }else{
                        // there was an INVALID WRAPPER XML algo==Rijndael_128
                        System.err.println("\nError on HTTP POST Client\n");
                        
                        // Retry rule used on every error path: with a maximum send count of 3,
                        // sendCount 0 or 1 gives SEND_ERROR, while sendCount 2 (2 + 1 = 3, not
                        // below 3) gives the final status.
                        if(thePESA.getSendCount() + 1 < RemoteParameters.getMaxPESASendCount()){
                            System.out.println("Invalid WRAPPER XML Response. The transaction will be sent a gain later ...");
                            strPesaStatusDescription = "Transaction Send Error - Respose received could not be understood. Invalid WRAPPER XML Response";
                            
                            // set transaction to SEND_ERROR status
                            thePESAResponse.setTransactionID(thePESA.getTransactionID());
                            thePESAResponse.setPESAType(thePESA.getPESAType());
                            thePESAResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                            thePESAResponse.setResponseCode(Constants.PESAStatusCode.SEND_ERROR.getValue());
                            thePESAResponse.setResponseDescription(strPesaStatusDescription);
                            // The hash is generated last, after every other field is filled, using
                            // the local integrity secret.
                            thePESAResponse.setIntegrityHash(thePESAResponse.generateServerResponseIntegrityHash(LocalParameters.getIntegritySecret()));
                            thePESAClientDB.setPesaServerResponseStatus(thePESAResponse, true);
                        }else{
                            System.out.println("Invalid WRAPPER XML Response. The transaction will be marked as UNKNOWN_RESPONSE");
                            strPesaStatusDescription = "Unknown Response - Respose received could not be understood. Invalid WRAPPER XML Response";
                            
                            // set transaction to UNKNOWN_RESPONSE status
                            thePESAResponse.setTransactionID(thePESA.getTransactionID());
                            thePESAResponse.setPESAType(thePESA.getPESAType());
                            thePESAResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                            thePESAResponse.setResponseCode(Constants.PESAStatusCode.UNKNOWN_RESPONSE.getValue());
                            thePESAResponse.setResponseDescription(strPesaStatusDescription);
                            thePESAResponse.setIntegrityHash(thePESAResponse.generateServerResponseIntegrityHash(LocalParameters.getIntegritySecret()));
                            thePESAClientDB.setPesaServerResponseStatus(thePESAResponse, true);
                        }
                        
                        isPesaXMLClearText = false;
                    }
                } catch (Exception e) {
                    // Parser, missing-element and decryption errors all land here and follow the
                    // same retry rule as an invalid wrapper, only with a shorter description.
                    System.err.println("ERROR: "+e.getMessage());
                    
                    if(thePESA.getSendCount() + 1 < RemoteParameters.getMaxPESASendCount()){
                        System.out.println("The transaction will be sent a gain later ...");
                        strPesaStatusDescription = "Transaction Send Error - Respose received could not be understood";
                        
                        // set transaction to SEND_ERROR status
                        thePESAResponse.setTransactionID(thePESA.getTransactionID());
                        thePESAResponse.setPESAType(thePESA.getPESAType());
                        thePESAResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                        thePESAResponse.setResponseCode(Constants.PESAStatusCode.SEND_ERROR.getValue());
                        thePESAResponse.setResponseDescription(strPesaStatusDescription);
                        thePESAResponse.setIntegrityHash(thePESAResponse.generateServerResponseIntegrityHash(LocalParameters.getIntegritySecret()));
                        thePESAClientDB.setPesaServerResponseStatus(thePESAResponse, true);
                    } else {
                        System.out.println("The transaction will be marked as UNKNOWN_RESPONSE");
                        strPesaStatusDescription = "Unknown Response - Respose received could not be understood";
                        
                        // set transaction to UNKNOWN_RESPONSE status
                        thePESAResponse.setTransactionID(thePESA.getTransactionID());
                        thePESAResponse.setPESAType(thePESA.getPESAType());
                        thePESAResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                        thePESAResponse.setResponseCode(Constants.PESAStatusCode.UNKNOWN_RESPONSE.getValue());
                        thePESAResponse.setResponseDescription(strPesaStatusDescription);
                        thePESAResponse.setIntegrityHash(thePESAResponse.generateServerResponseIntegrityHash(LocalParameters.getIntegritySecret()));
                        thePESAClientDB.setPesaServerResponseStatus(thePESAResponse, true);
                    } 
                    isPesaXMLClearText = false;
                }
            }else{
                // Unencrypted replies go straight to the reply schema check.
                isPesaXMLClearText = true;
            }

            // A valid reply holds exactly one PESA element with RESPONSE of OK or ERROR, a
            // positive RESPONSE_CODE, a DESCRIPTION and an optional INTEGRITY_HASH. The root must
            // carry VERSION and DATETIME (Constants.strReplyPESAOUTXSD).
            // The flag decides the outcome. A reply that was never decrypted skips both branches,
            // and a clear reply that fails the schema takes the else-if.
            if(thePESAXMLFactory.validateXML(strReplyXMLData, Constants.strReplyPESAOUTXSD) &&
                            isPesaXMLClearText){
                try {                
                    // Replaces the placeholder response with one built from the reply, so the
                    // fields printed below, apart from the transaction ID, come from the parsed
                    // reply.
                    thePESAResponse = thePESAXMLFactory.getPESAResponse(strReplyXMLData);
                    // The transaction ID is taken from the record being sent, so the status is
                    // stored against the transaction that was posted.
                    thePESAResponse.setTransactionID(thePESA.getTransactionID());
                    
                    // if the validateXML is succesfull then it means that the XML is in clear text
                    System.out.println("\nResponse Details ...");
                    System.out.println("Transaction ID       : "+thePESAResponse.getTransactionID());
                    System.out.println("PESA ID              : "+thePESAResponse.getPESAID());
                    System.out.println("PESA Type            : "+thePESAResponse.getPESAType());
                    System.out.println("Response             : "+thePESAResponse.getResponse());
                    System.out.println("Response Code        : "+thePESAResponse.getResponseCode());
                    System.out.println("Response Description : "+thePESAResponse.getResponseDescription());
                    System.out.println("Integrity Hash       : "+thePESAResponse.getIntegrityHash());

                    strResponse = thePESAResponse.getResponse();
                    strPesaStatusDescription = thePESAResponse.getResponseDescription();
                    intPesaStatusCode = thePESAResponse.getResponseCode();
                    
                    // generate a hash that represents the data received            
                    // and compare it to the one received in to ensure data integrity
                    boolean bDataIntegrityOK = true;
                    // Inbound checking needs both switches at YES; otherwise bDataIntegrityOK
                    // stays true and the reply is accepted without a hash comparison.
                    if(LocalParameters.getIntegrityHashEnabled().equals(Constants.Enabled.YES) &&
                            LocalParameters.getIntegrityHashInboundCheck().equals(Constants.Enabled.YES)){
                        String strIntegrirtyHash = thePESAResponse.generateServerResponseIntegrityHash(LocalParameters.getIntegritySecret());
                        // Compares the locally computed hash with the reply's, ignoring case. A
                        // reply without a hash fails, since equalsIgnoreCase(null) is false.
                        bDataIntegrityOK = strIntegrirtyHash.equalsIgnoreCase(thePESAResponse.getIntegrityHash());
                    }
                    
                    if(bDataIntegrityOK){
                        // OK replies are stored as received. For any other response, the code must
                        // match one of the PESAStatusCode values to be stored unchanged.
                        if(!strResponse.equalsIgnoreCase(Constants.PESAServerResponse.OK.getValue())){
                            boolean bStatusCodeFound = false;
                            for(Constants.PESAStatusCode theStatusCode : Constants.PESAStatusCode.values()){
                                if(intPesaStatusCode == theStatusCode.getValue()){
                                    bStatusCodeFound = true;
                                    break;
                                } 
                            }                        
                            if(!bStatusCodeFound){
                                // the response received is not what the transport mode expects
                                // change the response code to FAILED 
                                intPesaStatusCode = Constants.PESAStatusCode.SEND_FAILED.getValue();
                                strPesaStatusDescription = "Transaction Send FAILED: Response Code = "+intPesaStatusCode+" - "+strPesaStatusDescription;
                                thePESAResponse.setResponseCode(intPesaStatusCode);
                                thePESAResponse.setResponseDescription(strPesaStatusDescription);
                                thePESAResponse.setIntegrityHash(thePESAResponse.generateServerResponseIntegrityHash(LocalParameters.getIntegritySecret()));
                            }                        
                        }   
                    }else{
                        // the data received FAILED integrity check
                        intPesaStatusCode = Constants.PESAStatusCode.TRANSACTION_REJECTED_ERROR.getValue();
                        strPesaStatusDescription = "Security Violation - Integrity Check Failed. Response NOT Accepted";
                        thePESAResponse.setResponseCode(intPesaStatusCode);
                        thePESAResponse.setResponseDescription(strPesaStatusDescription);
                        thePESAResponse.setIntegrityHash(thePESAResponse.generateServerResponseIntegrityHash(LocalParameters.getIntegritySecret()));
                        
                        System.out.println("\n"+strPesaStatusDescription+"\n");
                    }
                    
                    // Single store for every outcome of a parsed reply: as received (OK or a known
                    // code), remapped to SEND_FAILED, or TRANSACTION_REJECTED_ERROR.
                    thePESAClientDB.setPesaServerResponseStatus(thePESAResponse, true);
                } catch (Exception e) {                                   
                    // the response could not be processed
                    System.err.println("ERROR: "+e.getMessage());
                    
                    // If getPESAResponse threw, thePESAResponse may still be the object made
                    // earlier, holding only the row's PESA ID, which is why every other field is
                    // set explicitly below.
                    if(thePESA.getSendCount() + 1 < RemoteParameters.getMaxPESASendCount()){
                        System.out.println("The transaction will be sent a gain later ...");
                        strPesaStatusDescription = "Transaction Send Error - Respose received could not be understood";
                        
                        // set transaction to SEND_ERROR status
                        thePESAResponse.setTransactionID(thePESA.getTransactionID());
                        thePESAResponse.setPESAType(thePESA.getPESAType());
                        thePESAResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                        thePESAResponse.setResponseCode(Constants.PESAStatusCode.SEND_ERROR.getValue());
                        thePESAResponse.setResponseDescription(strPesaStatusDescription);
                        thePESAResponse.setIntegrityHash(thePESAResponse.generateServerResponseIntegrityHash(LocalParameters.getIntegritySecret()));
                        thePESAClientDB.setPesaServerResponseStatus(thePESAResponse, true);
                    }else{
                        System.out.println("The transaction will be marked as UNKNOWN_RESPONSE");
                        
                        strPesaStatusDescription = "Unknown Response - Respose received could not be understood";
                        
                        // set transaction to UNKNOWN_RESPONSE status
                        thePESAResponse.setTransactionID(thePESA.getTransactionID());
                        thePESAResponse.setPESAType(thePESA.getPESAType());
                        thePESAResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                        thePESAResponse.setResponseCode(Constants.PESAStatusCode.UNKNOWN_RESPONSE.getValue());
                        thePESAResponse.setResponseDescription(strPesaStatusDescription);
                        thePESAResponse.setIntegrityHash(thePESAResponse.generateServerResponseIntegrityHash(LocalParameters.getIntegritySecret()));
                        thePESAClientDB.setPesaServerResponseStatus(thePESAResponse, true);
                    }                                    
                }
            }else if(isPesaXMLClearText){
                // there was an INVALID XML
                System.err.println("\nError on HTTP POST Client\n");
                
                if(thePESA.getSendCount() + 1 < RemoteParameters.getMaxPESASendCount()){
                    System.out.println("Invalid XML Response. The transaction will be sent a gain later ...");
                    
                    strPesaStatusDescription = "Transaction Send Error - Respose received could not be understood. Invalid XML Response";
                    
                    // set transaction to SEND_ERROR status
                    thePESAResponse.setTransactionID(thePESA.getTransactionID());
                    thePESAResponse.setPESAType(thePESA.getPESAType());
                    thePESAResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                    thePESAResponse.setResponseCode(Constants.PESAStatusCode.SEND_ERROR.getValue());
                    thePESAResponse.setResponseDescription(strPesaStatusDescription);
                    thePESAResponse.setIntegrityHash(thePESAResponse.generateServerResponseIntegrityHash(LocalParameters.getIntegritySecret()));
                    thePESAClientDB.setPesaServerResponseStatus(thePESAResponse, true);
                }else{
                    System.out.println("Invalid XML Response. The transaction will be marked as UNKNOWN_RESPONSE");
                    strPesaStatusDescription = "Unknown Response - Respose received could not be understood. Invalid XML Response";
                    
                    // set transaction to UNKNOWN_RESPONSE status
                    thePESAResponse.setTransactionID(thePESA.getTransactionID());
                    thePESAResponse.setPESAType(thePESA.getPESAType());
                    thePESAResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                    thePESAResponse.setResponseCode(Constants.PESAStatusCode.UNKNOWN_RESPONSE.getValue());
                    thePESAResponse.setResponseDescription(strPesaStatusDescription);
                    thePESAResponse.setIntegrityHash(thePESAResponse.generateServerResponseIntegrityHash(LocalParameters.getIntegritySecret()));
                    thePESAClientDB.setPesaServerResponseStatus(thePESAResponse, true);
                }                
            }
        } else {
            // With no reply at all, the final attempt is stored as SEND_FAILED, unlike the parse
            // failures, which end as UNKNOWN_RESPONSE.
            System.err.println("\nError on HTTP POST Client\n");
            
            if(thePESA.getSendCount() + 1 < RemoteParameters.getMaxPESASendCount()){
                System.out.println("The transaction will be sent a gain later ...");
                strPesaStatusDescription = "Transaction Send Error - No response was received";
                
                // set transaction to SEND_ERROR status
                thePESAResponse.setTransactionID(thePESA.getTransactionID());
                thePESAResponse.setPESAType(thePESA.getPESAType());
                thePESAResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                thePESAResponse.setResponseCode(Constants.PESAStatusCode.SEND_ERROR.getValue());
                thePESAResponse.setResponseDescription(strPesaStatusDescription);
                thePESAResponse.setIntegrityHash(thePESAResponse.generateServerResponseIntegrityHash(LocalParameters.getIntegritySecret()));
                thePESAClientDB.setPesaServerResponseStatus(thePESAResponse, true);
            }else{      
                System.out.println("The transaction will be SEND_FAILED");
                strPesaStatusDescription = "Transaction Send FAILED - No response was received";
                
                // set transaction to FAILED status
                thePESAResponse.setTransactionID(thePESA.getTransactionID());
                thePESAResponse.setPESAType(thePESA.getPESAType());
                thePESAResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                thePESAResponse.setResponseCode(Constants.PESAStatusCode.SEND_FAILED.getValue());
                thePESAResponse.setResponseDescription(strPesaStatusDescription);
                thePESAResponse.setIntegrityHash(thePESAResponse.generateServerResponseIntegrityHash(LocalParameters.getIntegritySecret()));
                thePESAClientDB.setPesaServerResponseStatus(thePESAResponse, true);
            }
        }
        
        // Returns true on every path that completes; failures are reported only through the stored
        // status, not the return value.
        return true;
    }
}
