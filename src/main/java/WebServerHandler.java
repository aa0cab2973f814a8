/*
 * Handles HTTP requests for the messaging web server. handle logs the caller and, when client
 * authentication is on, reads the email address from the client certificate's subject. It then
 * sends a 200 status. Non-POST requests get a fixed refusal text. A POST body is read in full and
 * passed to processMessagingXMLPOSTData. That method checks the certificate user, the source
 * address lists and the path and port. It then takes the "data" form field, unwraps it if
 * encrypted, and sends it to a PESAReceiver method chosen by the message's PESA type. The XML
 * reply is always built in a finally block from a single PESAResponse.
 */
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsExchange;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.Map;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

@SuppressWarnings("restriction")
class WebServerHandler implements HttpHandler {

	/**
	 * Set once at construction. When true, handle treats the exchange as HTTPS and the certificate
	 * email must match the system username.
	 */
	boolean bClientAuthEnabled = false;
	
	public WebServerHandler(boolean blnAuthentication){
		bClientAuthEnabled = blnAuthentication;
	}
	
	public WebServerHandler(){
		bClientAuthEnabled = false;
	}
	
    @Override
    public void handle(HttpExchange exchange) throws IOException {
    	
    	// This host string is the value later matched against the allowed and restricted source
    	// lists.
    	String requestHost = exchange.getRemoteAddress().getHostString();
    	String requestPath = exchange.getRequestURI().getPath();
    	int requestPort = exchange.getLocalAddress().getPort();
    	System.out.println("Remote IP: " + requestHost + " Accessing: " + requestPath + " on PORT: " + requestPort);
    	
    	String strClientEmailAddress = null;
    	if(bClientAuthEnabled){
    		try {
	        	  
	        	// If the exchange is not HTTPS or has no peer certificate, the exception is only
	        	// logged. The email then stays null, which fails the user check in
	        	// processMessagingXMLPOSTData.
	        	HttpsExchange exchangeHTTPS = (HttpsExchange)exchange; 
	        	Certificate[] peerCertificateChain = exchangeHTTPS.getSSLSession().getPeerCertificates();  
	        	
	        	// The first entry of the peer chain is the client's own certificate.
	        	X509Certificate clientcert = (X509Certificate) peerCertificateChain[0];
	        	
	        	String strDelimiter = ",";
        		String strEmailAddressDN = "EMAILADDRESS";
	        	// The subject DN is lowercased before splitting on commas, so the lookup key must
	        	// also be lowercase.
	        	Map<String,String>clientSubjectDN = Utils.queryToMap(clientcert.getSubjectDN().toString().toLowerCase(),strDelimiter);
	        	strClientEmailAddress = clientSubjectDN.get(strEmailAddressDN.toLowerCase());
    		}catch (Exception e) {
	            System.err.println(e.getMessage());
	        }
    	}
    	
    	String requestMethod = exchange.getRequestMethod();
    	
    	Headers responseHeaders = exchange.getResponseHeaders();
	    responseHeaders.set("Content-Type", "text/html");
	    // A length of 0 selects a streamed body of any length. Every reply, including refusals and
	    // errors, therefore carries status 200, and the outcome is reported only in the body.
	    exchange.sendResponseHeaders(200, 0);

	    OutputStream responseBody = exchange.getResponseBody();
	    if(requestMethod.equalsIgnoreCase("GET")){
	    	String strResponse = null;
	    	
	    	responseHeaders.set("Content-Type", "text/html");
	    	strResponse = "Access denied. Method NOT Supported.";
	    	responseBody.write(strResponse.getBytes());
        	responseBody.close();
	    	
	    }else if(requestMethod.equalsIgnoreCase("POST")){
	    	
	    	responseHeaders.set("Content-Type", "text/xml");
	    	
	    	String strPOSTData = "";
	    	
    		// readLine drops line terminators, so a multi-line body is joined into one string with
    		// no separators.
    		BufferedReader rd = new BufferedReader(new InputStreamReader(exchange.getRequestBody()));
            String line = null;
            
            while ((line = rd.readLine()) != null) {
            	strPOSTData += line;
            }//while 
            rd.close();
	    	
	    	String strResponseData = processMessagingXMLPOSTData(strClientEmailAddress, requestHost, requestPath, requestPort, strPOSTData);
	    	
	    	responseBody.write(strResponseData.getBytes());
	    	responseBody.close();
	    	
	    }else{
	    	String strResponse = null;
	    	
	    	responseHeaders.set("Content-Type", "text/plain");
	    	strResponse = "Access denied. Method NOT Supported.";
	    	responseBody.write(strResponse.getBytes());
        	responseBody.close();
	    }
		
	}//handle(HttpExchange exchange)...
    
    /**
     * Decides whether a POST is accepted, processes it and returns the response XML. Every failure
     * is recorded in theResponse rather than thrown.
     */
    private String processMessagingXMLPOSTData(String strClientEmailAddress, String strRequestHost, String strRequestPath, int intRequestPort, String strPOSTData) {
    	        	    	
    	// Starts as ERROR so that any path which never sets a result still returns an error reply.
    	PESAResponse theResponse = new PESAResponse();
    	theResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
    	theResponse.setResponseDescription("No Response was provided.");
    	
    	// Stays 0 unless an encrypted wrapper is parsed; it is written into the reply XML either
    	// way.
    	long lnWrapperID = 0;
    	String strReturnPOSTData = null;
    	
    	PESAXMLFactory thePESAXMLFactory = new PESAXMLFactory();
    	
    	try{
    		  		
    		System.out.println("EMAILADDRESS=" + strClientEmailAddress);
    		System.out.println();
    		System.out.println("Host : " + strRequestHost);
        	System.out.println("Path : " + strRequestPath);
        	System.out.println("Port : " + intRequestPort);
        	System.out.println();
        	String[] allowedAccessSources = WebServerParameters.getMessagingWebServerAllowedAccessSources().split(",");
    		String[] restrictedAccessSources = WebServerParameters.getMessagingWebServerRestrictedAccessSources().split(",");
    		
    		boolean bAccessSourceAllowed = false;
    			    		
    		// A request passes this gate if client authentication is off, or if the certificate
    		// email equals the system username, ignoring case. When the allowed list is enabled it
    		// decides alone, and the restricted list is never consulted.
    		if((bClientAuthEnabled && LocalParameters.getSystemUsername().equalsIgnoreCase(strClientEmailAddress)) || (!bClientAuthEnabled)){
    			if(WebServerParameters.getMessagingWebServerAllowedAccessSourcesEnabled().equals(Constants.Enabled.YES)){
        			// A match type other than STRING or REGEX makes this condition false, so the
        			// source is denied.
        			if((WebServerParameters.getMessagingWebServerAllowedAccessSourcesMatchType().equals(Constants.MatchType.STRING) && Utils.findStringInArray(strRequestHost, allowedAccessSources)) ||
        			   (WebServerParameters.getMessagingWebServerAllowedAccessSourcesMatchType().equals(Constants.MatchType.REGEX) && Utils.findRegexInArray(strRequestHost, allowedAccessSources))){
        				bAccessSourceAllowed = true;
        			}else{
        				bAccessSourceAllowed = false;
        				theResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
        				theResponse.setResponseDescription("Access Denied. The Source is NOT allowed to access this service.");
        				System.out.println(theResponse.getResponseDescription());
        				System.out.println("Messaging Web Server Allowed Access Sources Enabled       : " + WebServerParameters.getMessagingWebServerAllowedAccessSourcesEnabled());
        				System.out.println("Messaging Web Server Allowed Access Sources Match Type    : " + WebServerParameters.getMessagingWebServerAllowedAccessSourcesMatchType());
        				System.out.println("Messaging Web Server Allowed Access Sources               : " + WebServerParameters.getMessagingWebServerAllowedAccessSources());
        			}
        		}else if(WebServerParameters.getMessagingWebServerRestrictedAccessSourcesEnabled().equals(Constants.Enabled.YES)){
        			// In the restricted list a match denies the source and no match allows it.
        			if((WebServerParameters.getMessagingWebServerRestrictedAccessSourcesMatchType().equals(Constants.MatchType.STRING) && Utils.findStringInArray(strRequestHost, restrictedAccessSources)) ||
        			   (WebServerParameters.getMessagingWebServerRestrictedAccessSourcesMatchType().equals(Constants.MatchType.REGEX) && Utils.findRegexInArray(strRequestHost, restrictedAccessSources))){
        				bAccessSourceAllowed = false;
        				theResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
        				theResponse.setResponseDescription(" Access Denied - The Source is RESTRICTED to access this service.");
        				System.out.println(theResponse.getResponseDescription());
        				System.out.println("Messaging Web Server Restricted Access Sources Enabled    : " + WebServerParameters.getMessagingWebServerRestrictedAccessSourcesEnabled());
        				System.out.println("Messaging Web Server Restricted Access Sources Match Type : " + WebServerParameters.getMessagingWebServerRestrictedAccessSourcesMatchType());
        				System.out.println("Messaging Web Server Restricted Access Sources            : " + WebServerParameters.getMessagingWebServerRestrictedAccessSources());
                	}else{
                		bAccessSourceAllowed = true;
        			}
        		}else{
        			// If neither list is enabled, every source is allowed.
        			bAccessSourceAllowed = true;
        		}
    		}else{
    			bAccessSourceAllowed = false;
    			theResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
    			theResponse.setResponseDescription("Access Denied - Certificate User does NOT match application user account.");
    		}
    		
    		boolean bProcessXML = false;
    		if(bAccessSourceAllowed){
        		// The path is compared ignoring case, and the local port must equal the configured
        		// port.
        		if(strRequestPath.equalsIgnoreCase(WebServerParameters.getMessagingWebServerHomeFilePath()) && intRequestPort == WebServerParameters.getMessagingWebServerPort()){
        			
        			// The body is split as form data on "&". Only the "data" value is used,
        			// URL-decoded as UTF-8.
        			Map<String,String> parms = Utils.queryToMap(strPOSTData,"&");
            		
                	String strPOSTXMLData = parms.get("data");
                	
                	if(strPOSTXMLData != null){
                		
                		strPOSTXMLData = URLDecoder.decode(strPOSTXMLData, "UTF-8");
                		
                		// The configured encryption type chooses the path. Rijndael_128 validates
                		// the wrapper against its XSD and decrypts its payload, and NONE uses the
                		// decoded XML as is. Any other type leaves bProcessXML false, so the
                		// default "No Response was provided." error is returned.
                		if(RemoteParameters.getEncryptionType().equals(Constants.EncryptionType.Rijndael_128)){
                			
                    		System.out.println("Client Encryption Type " + Constants.EncryptionType.Rijndael_128 + " Enabled");
                    		
                    		boolean bXSDResp = false;
                    		
                    		bXSDResp = thePESAXMLFactory.validateXML(strPOSTXMLData, Constants.strWrapperPESAXSD);
                    		if(bXSDResp){

                        		PESAWrapper thePESAWrapper = thePESAXMLFactory.getPESAWrapper(strPOSTXMLData);
                        		
                        		Crypto theCrypto = new Crypto();
                                // The key joins the local username, the local password and the
                                // wrapper's timestamp with "/", so it changes with every message.
                                String strEncryptionKey = LocalParameters.getSystemUsername() + "/" + LocalParameters.getSystemPassword() + "/" + thePESAWrapper.getTimeStamp();
                        		strPOSTXMLData = theCrypto.decrypt(strEncryptionKey, thePESAWrapper.getEncryptedData());
                        		
                        		lnWrapperID = thePESAWrapper.getID();
                        		// The wrapper ID must equal the local system user ID. On a
                        		// mismatch, the received ID is still echoed in the reply.
                        		if(lnWrapperID != LocalParameters.getSystemUserID()){
                        			theResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                                	theResponse.setResponseDescription("Wrapper ID/System User ID Miss Match.");
                        		}else{
                        			bProcessXML = true;
                        		}

                        	}else{
                        		theResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                            	theResponse.setResponseDescription("Invalid WRAPPER XML.");
                        	}
                    		    	
                    		
                		}else if(RemoteParameters.getEncryptionType().equals(Constants.EncryptionType.NONE)){
                			
                			System.out.println("Client Encryption Type " + Constants.EncryptionType.NONE + " Enabled");
                			bProcessXML = true;
                			
                		}else{
                			System.out.println("Client Encryption Type '" + LocalParameters.getClientEncryptionType() + "' is NOT Supported.");
                		}
                		
                		if(bProcessXML){
                			// The PESA type is taken from the plaintext XML and compared ignoring
                			// case. PESA_IN goes to processPESAIN, while PESA_OUT and BUY_AIRTIME
                			// both go to processPESAResult, each only while its service flag is
                			// active.
                			theResponse.setPESAType(thePESAXMLFactory.getReceiverXMLPESAType(strPOSTXMLData));
                    		
                    		if(theResponse.getPESAType().equalsIgnoreCase(Constants.PESAType.PESA_IN.getValue())){
                    			if(LocalParameters.isPESAINServiceActive()){
                    				PESAReceiver thePESAReceiver = new PESAReceiver();
                        			thePESAReceiver.processPESAIN(thePESAXMLFactory, strPOSTXMLData, theResponse);
                    			}else{
                    				theResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                                	theResponse.setResponseDescription("PESA IN Service is NOT Active. Transaction NOT Accepted");
                    			}
                    			
                        	}else if(theResponse.getPESAType().equalsIgnoreCase(Constants.PESAType.PESA_OUT.getValue())){
                        		
                        		if(LocalParameters.isPESAOUTServiceActive()){
                        			PESAReceiver thePESAReceiver = new PESAReceiver();
                    				thePESAReceiver.processPESAResult(thePESAXMLFactory, strPOSTXMLData, theResponse);
                        		}else {
                        			theResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                                	theResponse.setResponseDescription("PESA OUT Service is NOT Active. Transaction Update NOT Accepted");
                        		}
                        		
                        	}else if(theResponse.getPESAType().equalsIgnoreCase(Constants.PESAType.BUY_AIRTIME.getValue())){
                        		if(LocalParameters.isBuyAirtimeServiceActive()){
                        			PESAReceiver thePESAReceiver = new PESAReceiver();
                    				thePESAReceiver.processPESAResult(thePESAXMLFactory, strPOSTXMLData, theResponse);
                        		}else {
                        			theResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                                	theResponse.setResponseDescription("BUY AIRTIME Service is NOT Active. Transaction Update NOT Accepted");
                        		}
                        		
                        	}else {
                        		theResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                            	theResponse.setResponseDescription("PESA Type '" + theResponse.getPESAType() + "' is NOT Supported.");
                        	}
                		}
                		
                	}else{
                		// This branch is taken when the form body has no "data" field.
                		theResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                    	theResponse.setResponseDescription("NO POST Data Found.");
                	}
                        		
        		}else{
        			theResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
                	theResponse.setResponseDescription("Access Denied, Invalid Path or Port Specified.");
                	System.out.println();
        			System.out.println("Messaging Web Server Path  : " + WebServerParameters.getMessagingWebServerHomeFilePath());
        			System.out.println("Messaging Web Server Port  : " + WebServerParameters.getMessagingWebServerPort());
        		}
    		}
        		    		
    	}catch(Exception e){
    		System.err.println(e.getMessage());
    		theResponse.setResponse(Constants.PESAServerResponse.ERROR.getValue());
        	theResponse.setResponseDescription("System Error: " + e.getMessage());
    	}finally{
    		System.out.println(theResponse.getResponse() + " : " + theResponse.getResponseDescription());
    		// Runs on every path, so the reply always carries whatever result and description
    		// theResponse last received.
    		strReturnPOSTData = thePESAXMLFactory.generateUpdatePESAResponseXMLString(lnWrapperID, theResponse);
    	}
        
        return(strReturnPOSTData);
        
    }//END processMessagingXMLPOSTData(String strClientEmailAddress, String strRequestHost, String strRequestPath, int intRequestPort, String strPOSTData)...
    
    
}//handler...
