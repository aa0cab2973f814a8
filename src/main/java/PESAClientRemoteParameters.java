/*
 * Fetches the client's runtime settings from a remote parameters service and loads them into the
 * RemoteParameters store. setGlobalRemoteParameters builds a request with PESAXMLFactory and posts
 * it as a form field over plain HTTP or HTTPS, chosen from LocalParameters. When the local
 * encryption type is Rijndael_128, it unwraps and decrypts a WRAPPER reply. The resulting XML is
 * checked against an XSD and read with XPath, and only an OK response copies the values into
 * RemoteParameters; an HTTPSClient is then configured from the new settings when the service URL
 * uses SSL. Each failure is reported on the console and ends in a false result, and because every
 * connection setting is read from LocalParameters, those must be set before the call.
 */
import java.io.StringReader;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Holds no fields and no instance state; its single static method both reads LocalParameters and
 * writes the shared RemoteParameters store, so callers see its effects only through those classes.
 */
public class PESAClientRemoteParameters {

	// ---------------------------------------------------------------------------------------------

	/**
	 * Gets PESA Client Remote Parameters from a Service URL and sets them as
	 * Global Parameters for the PESA local Client.
	 * 
	 * @return true if Parameters are successfully set otherwise false is returned
	 */
	public static boolean setGlobalRemoteParameters() {

		// Everything below sits in one try block, so any exception not caught by the inner block
		// is printed and the method falls through to the final return false.
		try {

			// The same factory instance both generates the request XML and validates the two kinds
			// of reply against their schemas further down.
			PESAXMLFactory thePESAXMLFactory = new PESAXMLFactory();

			// get the PESA XML parameters string
			String strPostData = thePESAXMLFactory.generateGetParametersXMLString();

			// encode the post data for both HTTP and HTTPS client usage
			strPostData = "data=" + URLEncoder.encode(strPostData, "UTF-8");

			// URL to POST data to
			String strUrl = LocalParameters.getParametersURL();

			// Stays null unless the chosen client returns a reply; a null value is reported as a
			// POST error below rather than parsed.
			String strReplyXMLData = null;
			// Only the exact NO value selects plain HTTP; any other SSL setting takes the HTTPS
			// branch.
			if (LocalParameters.getClientSSLEnabled().equals(Constants.Enabled.NO)) {

				// *******************
				// NO SSL - HTTP POST
				// *******************

				System.out.println("SSL is NOT Enabled for Parameters URL");

				// create an HTTP Client and send XML via POST request
				HTTPClient theHTTPClient = new HTTPClient();
				strReplyXMLData = theHTTPClient.httpPost(strUrl, strPostData, LocalParameters
						.getClientConnectionTimeoutSeconds());
				theHTTPClient = null;

			} else {

				// ****************
				// SSL - HTTPS POST
				// ****************

				System.out.println("SSL is Enabled for Parameters URL");

				// create an HTTPS Client and set the required configuration parameters
				HTTPSClient theHTTPSClient = new HTTPSClient();

				// Both TLS checks default to off, so any local setting other than YES leaves chain
				// validation or hostname verification disabled.
				boolean bValidateCertificateChain = false;
				if (LocalParameters.getClientCertificateChainValidation().equals(
						Constants.CertificateChainValidation.YES)) {
					bValidateCertificateChain = true;
				}

				boolean bVerifyHostname = false;
				if (LocalParameters.getClientHostnameVerification().equals(Constants.HostnameVerification.YES)) {
					bVerifyHostname = true;
				}

				// The certificate configuration decides which setDefault method is used and
				// therefore whether a private CA file and a client certificate with password are
				// supplied, all taken from local settings for this first request.
				switch (LocalParameters.getClientCertificateConfiguration()) {
					case PRIVATE_CA:
						theHTTPSClient.setDefaultPrivateCA(LocalParameters.getClientCACertificateFilePath(),
								LocalParameters.getClientCryptographicProtocol(), bValidateCertificateChain,
								bVerifyHostname);
						break;
					case PRIVATE_CA_WITH_CLIENT_AUTH:
						theHTTPSClient.setDefaultPrivateCAWithClientAuth(LocalParameters
								.getClientCertificateFilePath(), LocalParameters.getClientCertificatePassword(),
								LocalParameters.getClientCACertificateFilePath(), LocalParameters
										.getClientCryptographicProtocol(), bValidateCertificateChain, bVerifyHostname);
						break;
					case PUBLIC_CA:
						theHTTPSClient.setDefaultPublicCA(LocalParameters.getClientCryptographicProtocol(),
								bValidateCertificateChain, bVerifyHostname);
						break;
					case PUBLIC_CA_WITH_CLIENT_AUTH:
						theHTTPSClient.setDefaultPublicCAWithClientAuth(LocalParameters
								.getClientCertificateFilePath(), LocalParameters.getClientCertificatePassword(),
								LocalParameters.getClientCryptographicProtocol(), bValidateCertificateChain,
								bVerifyHostname);
						break;
					// Reached for any configuration value that matches none of the four named
					// cases, which then gets the same setup as PUBLIC_CA.
					default:
						// use the PUBLIC_CA defaults
						theHTTPSClient.setDefaultPublicCA(LocalParameters.getClientCryptographicProtocol(),
								bValidateCertificateChain, bVerifyHostname);
				} // switch

				// send XML via POST request over HTTPS
				strReplyXMLData = theHTTPSClient.httpsPost(strUrl, strPostData, LocalParameters
						.getClientConnectionTimeoutSeconds());
				theHTTPSClient = null;

			}

			// ----------------------------------------------------------------------------
			// check the reply received from the Server via HTTP/HTTPS and process XML ..
			// check for PESA -> WRAPPER XML Reply
			// ----------------------------------------------------------------------------

			boolean isPESAXMLClearText = false;

			// A null reply skips all parsing and leads straight to the "No response was received"
			// message and a false result.
			if (strReplyXMLData != null) {

				// Only the Rijndael_128 local encryption type expects a WRAPPER envelope; any
				// other type treats the reply as plain PESA XML and skips decryption entirely.
				if (LocalParameters.getClientEncryptionType().equals(Constants.ClientEncryptionType.Rijndael_128)) {

					// --------------------------------------------------------------------------------------------------------
					// the reply is in a WRAPPER XML
					// - validate the WRAPPER XML contains an Encrypted String
					// - retrieve the PESA XML document in encrypted format
					// - retrieve the TimeStamp parameter t
					// - decrypt the PESA XML
					// --------------------------------------------------------------------------------------------------------

					try {

						// The envelope is checked against the wrapper schema before it is parsed,
						// so the lookups of the WRAPPER element and its t attribute below can rely
						// on the schema having marked t as required.
						if (thePESAXMLFactory.validateXML(strReplyXMLData, Constants.strWrapperPESAXSD)) {
							DocumentBuilderFactory wrapperDocBuilderFactory = DocumentBuilderFactory.newInstance();
							// reject DOCTYPE declarations to prevent external entity resolution
							wrapperDocBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
							DocumentBuilder wrapperDocBuilder = wrapperDocBuilderFactory.newDocumentBuilder();
							InputSource wrapperIS = new InputSource();
							wrapperIS.setCharacterStream(new StringReader(strReplyXMLData));
							// Only the first WRAPPER element is read: its text content is the
							// encrypted payload and its t attribute supplies the timestamp used in
							// the key.
							Document wrapperDoc = wrapperDocBuilder.parse(wrapperIS);

							// <xs:element name="WRAPPER"> - get encrypted PESA XML string
							String strEncryptedReplyXMLData = wrapperDoc.getElementsByTagName("WRAPPER").item(0)
									.getTextContent();

							// <xs:attribute type="xs:string" name="t" use="required"/> - get the timestamp
							String strTimeStamp = wrapperDoc.getElementsByTagName("WRAPPER").item(0).getAttributes()
									.getNamedItem("t").getTextContent();

							// ********************************************
							// decrypt the PESA XML data using the Crypto utility
							// ********************************************

							Crypto theCrypto = new Crypto();
							// The key joins the system username, password and reply timestamp with
							// slashes; for example user "u", password "p" and t "123" give
							// "u/p/123", so a reply decrypts only with the same credentials and
							// the timestamp the server sent.
							String strEncryptionKey = LocalParameters.getSystemUsername() + "/"
									+ LocalParameters.getSystemPassword() + "/" + strTimeStamp;
							// The encrypted reply is overwritten with the decrypted text, so the
							// validation and parsing below work on plain PESA XML whichever path
							// was taken.
							strReplyXMLData = theCrypto.decrypt(strEncryptionKey, strEncryptedReplyXMLData);
							isPESAXMLClearText = true;

						} else {
							System.err.println("Invalid WRAPPER XML Response.");
							isPESAXMLClearText = false;
						}

					} catch (Exception e) {
						// Any parse or decryption failure is printed here and leaves the flag
						// false, which leads to the "could not be decrypted" message instead of
						// ending the outer try.
						System.err.println("ERROR: " + e.getMessage());
						System.err.println("Message Forward Error - Unkown response was received");
						isPESAXMLClearText = false;
					}

				} else {
					// the reply is already in Clear text PESA XML format and requires no decryption
					isPESAXMLClearText = true;
				}

				// Reached as true either after a successful decryption or directly when no
				// encryption is configured.
				if (isPESAXMLClearText) {

					// A reply that fails this parameters schema, whether it was never PESA XML or
					// decrypted to something else, is reported as an unknown response and returns
					// false.
					if (thePESAXMLFactory.validateXML(strReplyXMLData, Constants.strPESAOutPerametersXSD)) {

						InputSource source = new InputSource(new StringReader(strReplyXMLData));
						DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
						// reject DOCTYPE declarations to prevent external entity resolution
						builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
						DocumentBuilder builder = builderFactory.newDocumentBuilder();
						Document xmlDocument = builder.parse(source);

						// A single XPath object is reused for every lookup below; each lookup
						// returns the element's string value, which is the empty string when the
						// element is absent.
						XPath configXPath = XPathFactory.newInstance().newXPath();

						// The MESSAGES root node is taken once as the context, so all later paths
						// are relative to it, starting with PESA_PARAMETERS.
						Object objMessages = configXPath.evaluate("/MESSAGES", xmlDocument, XPathConstants.NODE);

						String strResponse = configXPath.evaluate("PESA_PARAMETERS/RESPONSE", objMessages).trim();
						// The response code is parsed before the OK check, so even an error reply
						// with a non-numeric code throws here and ends in the outer catch.
						int intResponseCode = Integer.parseInt(configXPath.evaluate("PESA_PARAMETERS/RESPONSE_CODE",
								objMessages).trim());
						String strResponseDescription = configXPath.evaluate("PESA_PARAMETERS/DESCRIPTION", objMessages)
								.trim();

						// The response text is compared with the OK value ignoring case; any other
						// response is printed as an error and returns false without touching
						// RemoteParameters.
						if (strResponse.equalsIgnoreCase(Constants.PESAServerResponse.OK.getValue())) {

							// ------------------------------------------------------------------
							// PESA Remote Parameters received OK
							//
							// Read items from the PESA XMLDOM
							// Parse message details and validate values
							// Set Client Remote Parameters
							// - load remote parameters into the RemoteParameters data structure
							// ------------------------------------------------------------------

							System.out.println(strResponse + ": Message Processed Successfully");
							System.out.println("Response            : " + strResponse);
							System.out.println("Response Code       : " + intResponseCode);
							System.out.println("Response Description: " + strResponseDescription);

							// get Remote Parameters data elements from MESSAGES->PESA_PARAMETERS->OTHER_DETAILS
							String strParametersStatus = configXPath.evaluate(
									"PESA_PARAMETERS/OTHER_DETAILS/PARAMETERS_STATUS", objMessages).trim();
							// All values are read and parsed before any setter runs, so an empty
							// or non-numeric integer element throws a NumberFormatException here
							// and leaves RemoteParameters exactly as it was.
							String strParametersStatusDate = configXPath.evaluate(
									"PESA_PARAMETERS/OTHER_DETAILS/PARAMETERS_STATUS_DATE", objMessages).trim();

							// get Service URL Parameters
							String strServiceURL = configXPath.evaluate(
									"PESA_PARAMETERS/OTHER_DETAILS/SERVICE_URL", objMessages).trim();
							int intServiceURLModeCode = Integer.parseInt(configXPath.evaluate(
									"PESA_PARAMETERS/OTHER_DETAILS/SERVICE_URL_MODE_CODE", objMessages).trim());

							// get Client/Server PESA Communication Parameters
							int intEncryptionTypeCode = Integer.parseInt(configXPath.evaluate(
									"PESA_PARAMETERS/OTHER_DETAILS/ENCRYPTION_TYPE_CODE", objMessages).trim());
							int intConnectionTimeOutSeconds = Integer.parseInt(configXPath.evaluate(
									"PESA_PARAMETERS/OTHER_DETAILS/CONNECTION_TIMEOUT_SECONDS", objMessages).trim());

							// get Client/Server HTTPS Parameters
							String strCertificateConfiguration = configXPath.evaluate(
									"PESA_PARAMETERS/OTHER_DETAILS/CERTIFICATE_CONFIGURATION", objMessages).trim();
							String strCryptographicProtocol = configXPath.evaluate(
									"PESA_PARAMETERS/OTHER_DETAILS/CRYPTOGRAPHIC_PROTOCOL", objMessages).trim();
							String strCertificateChainValidation = configXPath.evaluate(
									"PESA_PARAMETERS/OTHER_DETAILS/CERTIFICATE_CHAIN_VALIDATION", objMessages).trim();
							String strHostnameVerification = configXPath.evaluate(
									"PESA_PARAMETERS/OTHER_DETAILS/HOSTNAME_VERIFICATION", objMessages).trim();

							// get Client PESA Processing Parameters
							int intMaxPESASenderThreads = Integer.parseInt(configXPath.evaluate(
									"PESA_PARAMETERS/OTHER_DETAILS/MAX_PESA_SENDER_THREADS", objMessages).trim());
							int intMaxPESAPerThread = Integer.parseInt(configXPath.evaluate(
									"PESA_PARAMETERS/OTHER_DETAILS/MAX_PESA_PER_THREAD", objMessages).trim());
							int intMaxPESAPerMessage = Integer.parseInt(configXPath.evaluate(
									"PESA_PARAMETERS/OTHER_DETAILS/MAX_PESA_PER_MESSAGE", objMessages).trim());
							int intMaxPESAPerBatch = Integer.parseInt(configXPath.evaluate(
									"PESA_PARAMETERS/OTHER_DETAILS/MAX_PESA_PER_BATCH", objMessages).trim());
							int intMaxPESASendCount = Integer.parseInt(configXPath.evaluate(
									"PESA_PARAMETERS/OTHER_DETAILS/MAX_PESA_SEND_COUNT", objMessages).trim());
							int intPESASendRetryWaitSeconds = Integer.parseInt(configXPath.evaluate(
									"PESA_PARAMETERS/OTHER_DETAILS/PESA_SEND_RETRY_WAIT_SECONDS", objMessages).trim());
							int intPESAExpiryMinutes = Integer.parseInt(configXPath.evaluate(
									"PESA_PARAMETERS/OTHER_DETAILS/PESA_EXPIRY_MINUTES", objMessages).trim());
							int intPausePerPESASeconds = Integer.parseInt(configXPath.evaluate(
									"PESA_PARAMETERS/OTHER_DETAILS/PAUSE_PER_PESA_SECONDS", objMessages).trim());
							int intPauseNewPESASeconds = Integer.parseInt(configXPath.evaluate(
									"PESA_PARAMETERS/OTHER_DETAILS/PAUSE_NEW_PESA_SECONDS", objMessages).trim());
							int intRefreshParametersMinutes = Integer.parseInt(configXPath.evaluate(
									"PESA_PARAMETERS/OTHER_DETAILS/REFRESH_PARAMETERS_MINUTES", objMessages).trim());
							int intRestartSystemSeconds = Integer.parseInt(configXPath.evaluate(
									"PESA_PARAMETERS/OTHER_DETAILS/RESTART_SYSTEM_SECONDS", objMessages).trim());

							// get Custom/Unique Client PESA Parameters
							String strClientXMLParameters = configXPath.evaluate(
									"PESA_PARAMETERS/OTHER_DETAILS/CLIENT_XML_PARAMETERS", objMessages).trim();

							// set local object data structure
							RemoteParameters.setParametersStatus(strParametersStatus);
							// From here on the shared RemoteParameters store is overwritten field
							// by field, replacing any values from an earlier call.
							RemoteParameters.setParametersStatusDate(strParametersStatusDate);
							RemoteParameters.setServiceURL(strServiceURL);

							// set the SSL Enabled parameter
							if (Utils.sslURL(strServiceURL)) {
								RemoteParameters.setSSLEnabled(Constants.Enabled.YES);
							} else {
								RemoteParameters.setSSLEnabled(Constants.Enabled.NO);
							}

							// set Service URL Mode
							for (Constants.ServiceURLMode serviceURLMode : Constants.ServiceURLMode.values()) {
								// The numeric mode code is matched against each enum constant's
								// value; if none matches, the setter is not called and the
								// previous mode stays in place.
								if (intServiceURLModeCode == serviceURLMode.getValue()) {
									RemoteParameters.setServiceURLMode(serviceURLMode);
								}
							} // for

							// set the Encryption Type
							for (Constants.EncryptionType encryptionType : Constants.EncryptionType.values()) {
								// Same lookup for the encryption type: an unknown code leaves the
								// earlier value unchanged and a match replaces it.
								if (intEncryptionTypeCode == encryptionType.getValue()) {
									RemoteParameters.setEncryptionType(encryptionType);
								}
							} // for

							// set Client/Server PESA Communication Parameters
							RemoteParameters.setConnectionTimeoutSeconds(intConnectionTimeOutSeconds);

							// set Client/Server HTTPS Parameters
							for (Constants.CertificateConfiguration certificateConfiguration : Constants.CertificateConfiguration
									.values()) {
								// Text settings are matched against the enum values ignoring case,
								// so "yes" and "YES" select the same constant; a value with no
								// match keeps the previous setting.
								if (strCertificateConfiguration.equalsIgnoreCase(certificateConfiguration.getValue())) {
									RemoteParameters.setCertificateConfiguration(certificateConfiguration);
								}
							} // for

							// The protocol name is stored exactly as received, without any lookup,
							// and is later handed to the HTTPS client unchanged.
							RemoteParameters.setCryptographicProtocol(strCryptographicProtocol);

							for (Constants.CertificateChainValidation certificateChainValidation : Constants.CertificateChainValidation
									.values()) {
								if (strCertificateChainValidation.equalsIgnoreCase(certificateChainValidation
										.getValue())) {
									RemoteParameters.setCertificateChainValidation(certificateChainValidation);
								}
							} // for

							for (Constants.HostnameVerification hostnameVerification : Constants.HostnameVerification
									.values()) {
								if (strHostnameVerification.equalsIgnoreCase(hostnameVerification.getValue())) {
									RemoteParameters.setHostnameVerification(hostnameVerification);
								}
							} // for

							// set Client PESA Processing Parameters
							RemoteParameters.setMaxPESASenderThreads(intMaxPESASenderThreads);
							// The processing limits and timings are stored as parsed, with no
							// range check here, so zero or negative values from the server reach
							// RemoteParameters as they are.
							RemoteParameters.setMaxPESAPerThread(intMaxPESAPerThread);
							RemoteParameters.setMaxPESAPerMessage(intMaxPESAPerMessage);
							RemoteParameters.setMaxPESAPerBatch(intMaxPESAPerBatch);
							RemoteParameters.setMaxPESASendCount(intMaxPESASendCount);
							RemoteParameters.setPESASendRetryWaitSeconds(intPESASendRetryWaitSeconds);
							RemoteParameters.setPESAExpiryMinutes(intPESAExpiryMinutes);
							RemoteParameters.setPausePerPESASeconds(intPausePerPESASeconds);
							RemoteParameters.setPauseNewPESASeconds(intPauseNewPESASeconds);
							RemoteParameters.setRefreshParametersMinutes(intRefreshParametersMinutes);
							RemoteParameters.setRestartSystemSeconds(intRestartSystemSeconds);

							// set custom Parameters
							RemoteParameters.setClientXMLParameters(strClientXMLParameters);

							// The check reads back the flag just set from the service URL, so it
							// reflects the new remote settings rather than the local SSL setting
							// used for this request.
							if (RemoteParameters.getSSLEnabled().equals(Constants.Enabled.YES)) {

								System.out.println("SSL is Enabled for Service URL");

								HTTPSClient theHTTPSClient = new HTTPSClient();

								boolean bValidateCertificateChain = false;
								if (RemoteParameters.getCertificateChainValidation().equals(
										Constants.CertificateChainValidation.YES)) {
									bValidateCertificateChain = true;
								}

								boolean bVerifyHostname = false;
								if (RemoteParameters.getHostnameVerification().equals(Constants.HostnameVerification.YES)) {
									bVerifyHostname = true;
								}

								// configure the SSL via remote parameters ...
								switch (RemoteParameters.getCertificateConfiguration()) {
									// For this configuration the cryptographic protocol and the
									// two check flags come from the remote settings, while the
									// certificate file paths and password always come from
									// LocalParameters.
									case PRIVATE_CA:
										theHTTPSClient.setDefaultPrivateCA(LocalParameters
												.getClientCACertificateFilePath(), RemoteParameters
												.getCryptographicProtocol(), bValidateCertificateChain, bVerifyHostname);
										break;
									case PRIVATE_CA_WITH_CLIENT_AUTH:
										theHTTPSClient.setDefaultPrivateCAWithClientAuth(LocalParameters
												.getClientCertificateFilePath(), LocalParameters
												.getClientCertificatePassword(), LocalParameters
												.getClientCACertificateFilePath(), RemoteParameters
												.getCryptographicProtocol(), bValidateCertificateChain, bVerifyHostname);
										break;
									case PUBLIC_CA:
										theHTTPSClient.setDefaultPublicCA(RemoteParameters.getCryptographicProtocol(),
												bValidateCertificateChain, bVerifyHostname);
										break;
									case PUBLIC_CA_WITH_CLIENT_AUTH:
										theHTTPSClient.setDefaultPublicCAWithClientAuth(LocalParameters
												.getClientCertificateFilePath(), LocalParameters
												.getClientCertificatePassword(), RemoteParameters
												.getCryptographicProtocol(), bValidateCertificateChain, bVerifyHostname);
										break;
									// As in the first switch, a configuration matching none of the
									// four cases is set up like PUBLIC_CA.
									default:
										// use the PUBLIC_CA defaults
										theHTTPSClient.setDefaultPublicCA(RemoteParameters.getCryptographicProtocol(),
												bValidateCertificateChain, bVerifyHostname);
								} // switch

							} else {
								System.out.println("SSL is NOT Enabled for Service URL");
							}

							// The summary prints the values read back from RemoteParameters, so a
							// field whose lookup found no match shows its previous value, not the
							// value sent by the server.
							System.out.println("\nREMOTE XML PARAMETERS ....");
							System.out.println("Parameters Status            : " + RemoteParameters.getParametersStatus());
							System.out.println("Parameters Status Date       : "
									+ RemoteParameters.getParametersStatusDate());
							System.out.println("Service URL                  : " + RemoteParameters.getServiceURL());
							System.out.println("SSL Enabled                  : " + RemoteParameters.getSSLEnabled());
							System.out.println("Service URL Mode Code        : " + RemoteParameters.getServiceURLMode());
							System.out.println("Encryption Type Code         : " + RemoteParameters.getEncryptionType());
							System.out.println("Connection Timeout Seconds   : "
									+ RemoteParameters.getConnectionTimeoutSeconds());
							System.out.println("Certificate Configuration    : "
									+ RemoteParameters.getCertificateConfiguration());
							System.out.println("Cryptographic Protocol       : "
									+ RemoteParameters.getCryptographicProtocol());
							System.out.println("Certificate Chain Validation : "
									+ RemoteParameters.getCertificateChainValidation());
							System.out.println("Hostname Verification        : " + RemoteParameters.getHostnameVerification());
							System.out.println("Max PESA Sender Threads      : "
									+ RemoteParameters.getMaxPESASenderThreads());
							System.out.println("Max PESA Per Thread          : " + RemoteParameters.getMaxPESAPerThread());
							System.out.println("Max PESA Per Message         : " + RemoteParameters.getMaxPESAPerMessage());
							System.out.println("Max PESA Per Batch           : " + RemoteParameters.getMaxPESAPerBatch());
							System.out.println("Max PESA Send Count          : " + RemoteParameters.getMaxPESASendCount());
							System.out.println("PESA Send Retry Wait Seconds : "
									+ RemoteParameters.getPESASendRetryWaitSeconds());
							System.out.println("PESA Expiry Minutes          : " + RemoteParameters.getPESAExpiryMinutes());
							System.out.println("Pause Per PESA Seconds       : "
									+ RemoteParameters.getPausePerPESASeconds());
							System.out.println("Pause New PESA Seconds       : "
									+ RemoteParameters.getPauseNewPESASeconds());
							System.out.println("Refresh Parameters Minutes   : "
									+ RemoteParameters.getRefreshParametersMinutes());
							System.out.println("Restart System Seconds       : "
									+ RemoteParameters.getRestartSystemSeconds());
							System.out.println("Client XML Parameters        : "
									+ RemoteParameters.getClientXMLParameters());

							// This is the only path that reports success: the reply was received,
							// decoded, schema-valid and answered OK, and every numeric field
							// parsed.
							return true;

						} else {
							// A non-OK answer from the service is printed with its code and
							// description, and control falls through to return false.
							System.out.println("Error Occured when Getting PESA Parameters.");
							System.out.println("Response            : " + strResponse);
							System.out.println("Response Code       : " + intResponseCode);
							System.out.println("Response Description: " + strResponseDescription);
						}

					} else {
						// unknown reply from the server received
						// ie. it is not in PESA and not in WRAPPER XML format
						System.err.println("Unknown Response - Respose received could not be understood");
					}

				} else {
					// Reached when the WRAPPER envelope failed its schema check or when parsing or
					// decryption threw.
					System.err.println("Ecrypted data could not be decrypted");
				}

			} else {
				// The client returned no reply at all, so no parsing is attempted.
				System.err.println("\nError on HTTP POST Client\n");
				System.err.println("Message POST Error - No response was received");
			}

		} 

		catch (Exception e) {
			// Catches failures from the request, HTTPS setup, XML parsing and integer parsing;
			// only the exception message is printed before the false result.
			System.err.println("getRemoteParameters(): " + e.getMessage());
		}

		// if an error occured - return false
		return false;

	}
	
	// ---------------------------------------------------------------------------------------------

}
