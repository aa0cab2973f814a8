import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Builds the XML messages the client sends and reads the ones it receives, as fixed by the XSDs
 * in its callers. Documents are MESSAGES elements carrying VERSION and DATETIME; where the
 * encryption type is Rijndael_128 they travel inside a WRAPPER whose text is the encrypted
 * document, the key being system username / system password / t.
 */
public class PESAXMLFactory {

	/**
	 * True when strXML is well formed, carries no DOCTYPE and is valid against strXSD; false,
	 * with the reason printed, otherwise.
	 */
	public boolean validateXML(String strXML, String strXSD) {
		try {
			Document theDocument = parse(strXML);
			SchemaFactory theSchemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			theSchemaFactory.newSchema(new StreamSource(new StringReader(strXSD))).newValidator().validate(new DOMSource(theDocument));
			return true;
		} catch (Exception e) {
			System.err.println("XML Validation Error: " + e.getMessage());
			return false;
		}
	}

	/**
	 * The parameters request, wrapped when the client encryption type is Rijndael_128.
	 */
	public String generateGetParametersXMLString() {
		String strXML = messages("<PESA_PARAMETERS TYPE=\"" + Constants.PESAType.PESA_OUT.getValue() + "\">" +
								 element("CLIENT_ID", LocalParameters.getClientID()) +
								 element("USERNAME", LocalParameters.getSystemUsername()) +
								 element("PASSWORD", LocalParameters.getSystemPassword()) +
								 "</PESA_PARAMETERS>");
		if (LocalParameters.getClientEncryptionType().equals(Constants.ClientEncryptionType.Rijndael_128)) {
			strXML = wrap(LocalParameters.getSystemUserID(), strXML);
		}
		return strXML;
	}

	/**
	 * One PESA OUT or BUY AIRTIME row as sent to the service URL, wrapped when the remote
	 * encryption type is Rijndael_128. The row's PESA XML data goes in as it is.
	 */
	public String generatePESAXMLString(PESA thePESA) {
		String strXML = messages("<PESA ORIGINATOR_ID=\"" + escape(thePESA.getTransactionID()) + "\"" +
								 " ID=\"" + thePESA.getPESAID() + "\"" +
								 " PRODUCT_ID=\"" + thePESA.getPESAProductID() + "\"" +
								 " TYPE=\"" + escape(thePESA.getPESAType()) + "\">" +
								 element("SENDER", thePESA.getSender()) +
								 element("SENDER_DETAILS", thePESA.getSenderDetails()) +
								 element("RECEIVER", thePESA.getReceiver()) +
								 element("RECEIVER_DETAILS", thePESA.getReceiverDetails()) +
								 element("CURRENCY", thePESA.getCurrency()) +
								 element("AMOUNT", thePESA.getAmount()) +
								 element("ACCOUNT", thePESA.getAccount()) +
								 element("REFERENCE", thePESA.getPESASourceReference()) +
								 element("APPLY_TRANSACTION_CHARGE", thePESA.getApplyTransactionCharge()) +
								 element("SCHEDULE_PESA", thePESA.getSchedulePesa().getValue()) +
								 element("DATE_SCHEDULED", thePESA.getDateScheduled()) +
								 element("TRANSACTION_DATE", thePESA.getTransactionDate()) +
								 element("DATE_CREATED", thePESA.getDateCreated()) +
								 thePESA.getPESAXMLData() +
								 element("INTEGRITY_HASH", thePESA.getIntegrityHash()) +
								 "</PESA>");
		if (RemoteParameters.getEncryptionType().equals(Constants.EncryptionType.Rijndael_128)) {
			strXML = wrap(LocalParameters.getSystemUserID(), strXML);
		}
		return strXML;
	}

	/**
	 * Reads the server's (already unwrapped) reply to a PESA sent.
	 */
	public PESAResponse getPESAResponse(String strXML) throws Exception {
		Element thePESAElement = getPESAElement(strXML);
		PESAResponse thePESAResponse = new PESAResponse();
		thePESAResponse.setTransactionID(thePESAElement.getAttribute("ORIGINATOR_ID"));
		thePESAResponse.setPESAID(Long.parseLong(thePESAElement.getAttribute("ID").trim()));
		thePESAResponse.setPESAType(thePESAElement.getAttribute("TYPE").trim());
		thePESAResponse.setResponse(text(thePESAElement, "RESPONSE"));
		thePESAResponse.setResponseCode(Integer.parseInt(text(thePESAElement, "RESPONSE_CODE")));
		thePESAResponse.setResponseDescription(text(thePESAElement, "DESCRIPTION"));
		thePESAResponse.setIntegrityHash(text(thePESAElement, "INTEGRITY_HASH"));
		return thePESAResponse;
	}

	/**
	 * The TYPE attribute of MESSAGES/PESA, or "" when there is none.
	 */
	public String getReceiverXMLPESAType(String strXML) {
		try {
			Element thePESAElement = getPESAElement(strXML);
			return (thePESAElement != null) ? thePESAElement.getAttribute("TYPE").trim() : "";
		} catch (Exception e) {
			System.err.println("getReceiverXMLPESAType(): " + e.getMessage());
			return "";
		}
	}

	public PESAWrapper getPESAWrapper(String strXML) throws Exception {
		Element theWrapperElement = parse(strXML).getDocumentElement();
		PESAWrapper thePESAWrapper = new PESAWrapper();
		thePESAWrapper.setID(Long.parseLong(theWrapperElement.getAttribute("ID").trim()));
		thePESAWrapper.setTimeStamp(theWrapperElement.getAttribute("t").trim());
		thePESAWrapper.setEncryptedData(theWrapperElement.getTextContent().trim());
		return thePESAWrapper;
	}

	/**
	 * Reads a PESA IN received by the messaging web server. OTHER_DETAILS is kept as the element
	 * serialised without an XML declaration, "<OTHER_DETAILS/>" when absent.
	 */
	public PESA getPESAIN(String strXML) throws Exception {
		Element thePESAElement = getPESAElement(strXML);
		PESA thePESAIN = new PESA();
		thePESAIN.setPESAID(Long.parseLong(thePESAElement.getAttribute("ID").trim()));
		thePESAIN.setPESAProductID(Long.parseLong(thePESAElement.getAttribute("PRODUCT_ID").trim()));
		thePESAIN.setPESAType(thePESAElement.getAttribute("TYPE").trim());
		thePESAIN.setSender(text(thePESAElement, "SENDER"));
		thePESAIN.setSenderDetails(text(thePESAElement, "SENDER_DETAILS"));
		thePESAIN.setReceiver(text(thePESAElement, "RECEIVER"));
		thePESAIN.setReceiverDetails(text(thePESAElement, "RECEIVER_DETAILS"));
		thePESAIN.setCurrency(text(thePESAElement, "CURRENCY"));
		thePESAIN.setAmount(Double.parseDouble(text(thePESAElement, "AMOUNT")));
		thePESAIN.setAccount(text(thePESAElement, "ACCOUNT"));
		thePESAIN.setPESASourceReference(text(thePESAElement, "REFERENCE"));
		thePESAIN.setDateCreated(text(thePESAElement, "DATE_CREATED"));
		thePESAIN.setPESAXMLData(otherDetails(thePESAElement));
		thePESAIN.setIntegrityHash(text(thePESAElement, "INTEGRITY_HASH"));
		return thePESAIN;
	}

	/**
	 * Reads a result (CONFIRMED or REVERSE_REQUEST) for a PESA OUT or BUY AIRTIME row.
	 */
	public PESAResult getPESAResult(String strXML) throws Exception {
		Element thePESAElement = getPESAElement(strXML);
		PESAResult thePESAResult = new PESAResult();
		thePESAResult.setTransactionID(thePESAElement.getAttribute("ORIGINATOR_ID").trim());
		thePESAResult.setPESAID(Long.parseLong(thePESAElement.getAttribute("ID").trim()));
		thePESAResult.setProductID(Long.parseLong(thePESAElement.getAttribute("PRODUCT_ID").trim()));
		thePESAResult.setPESAType(thePESAElement.getAttribute("TYPE").trim());
		thePESAResult.setResponseCode(Integer.parseInt(text(thePESAElement, "RESPONSE_CODE")));
		thePESAResult.setResponseDescription(text(thePESAElement, "DESCRIPTION"));
		thePESAResult.setReference(text(thePESAElement, "REFERENCE"));
		thePESAResult.setDateCreated(text(thePESAElement, "DATE_CREATED"));
		thePESAResult.setOtherDetails(otherDetails(thePESAElement));
		thePESAResult.setIntegrityHash(text(thePESAElement, "INTEGRITY_HASH"));
		return thePESAResult;
	}

	/**
	 * The client's answer to a message received by the messaging web server, wrapped with
	 * lnWrapperID when the remote encryption type is Rijndael_128.
	 */
	public String generateUpdatePESAResponseXMLString(long lnWrapperID, PESAResponse theResponse) {
		String strIntegrityHash = theResponse.getPESAType().equalsIgnoreCase(Constants.PESAType.PESA_IN.getValue()) ?
								  theResponse.generateClientResponseIntegrityHash(LocalParameters.getIntegritySecret()) :
								  theResponse.generateClientResultResponseIntegrityHash(LocalParameters.getIntegritySecret());
		theResponse.setIntegrityHash(strIntegrityHash);
		String strXML = messages("<PESA ORIGINATOR_ID=\"" + escape(theResponse.getTransactionID()) + "\"" +
								 " ID=\"" + theResponse.getPESAID() + "\"" +
								 " TYPE=\"" + escape(theResponse.getPESAType()) + "\">" +
								 element("RESPONSE", theResponse.getResponse()) +
								 element("DESCRIPTION", theResponse.getResponseDescription()) +
								 element("APPLY_TRANSACTION_CHARGE", theResponse.getApplyTransactionCharge()) +
								 element("INTEGRITY_HASH", strIntegrityHash) +
								 "</PESA>");
		if (RemoteParameters.getEncryptionType().equals(Constants.EncryptionType.Rijndael_128)) {
			strXML = wrap(lnWrapperID, strXML);
		}
		return strXML;
	}

	/**
	 * Parses strXML, refusing a DOCTYPE declaration. CofigFile reads the config file with it.
	 */
	Document parse(String strXML) throws Exception {
		DocumentBuilderFactory theDocBuilderFactory = DocumentBuilderFactory.newInstance();
		// reject DOCTYPE declarations to prevent external entity resolution
		theDocBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return theDocBuilderFactory.newDocumentBuilder().parse(new InputSource(new StringReader(strXML)));
	}

	private Element getPESAElement(String strXML) throws Exception {
		return (Element) parse(strXML).getDocumentElement().getElementsByTagName("PESA").item(0);
	}

	private String text(Element theParent, String strName) {
		Node theNode = theParent.getElementsByTagName(strName).item(0);
		return (theNode != null) ? theNode.getTextContent().trim() : "";
	}

	private String otherDetails(Element thePESAElement) throws Exception {
		Node theNode = thePESAElement.getElementsByTagName("OTHER_DETAILS").item(0);
		if (theNode == null) {
			return "<OTHER_DETAILS/>";
		}
		Transformer theTransformer = TransformerFactory.newInstance().newTransformer();
		theTransformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StringWriter theWriter = new StringWriter();
		theTransformer.transform(new DOMSource(theNode), new StreamResult(theWriter));
		return theWriter.toString();
	}

	private String messages(String strContent) {
		return "<MESSAGES VERSION=\"" + Constants.XMLAPIMessageVersion.API_MESSAGE_VERSION_1_01.getValue() + "\"" +
			   " DATETIME=\"" + PESAClientDB.getDBDateTime() + "\">" + strContent + "</MESSAGES>";
	}

	private String element(String strName, Object theValue) {
		return "<" + strName + ">" + escape(String.valueOf(theValue)) + "</" + strName + ">";
	}

	private String escape(String strText) {
		return strText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private String wrap(long lnID, String strXML) {
		String strTimeStamp = PESAClientDB.getDBTimeStamp();
		String strEncryptionKey = LocalParameters.getSystemUsername() + "/" + LocalParameters.getSystemPassword() + "/" + strTimeStamp;
		return "<WRAPPER ID=\"" + lnID + "\" t=\"" + strTimeStamp + "\">" + new Crypto().encrypt(strEncryptionKey, strXML) + "</WRAPPER>";
	}
}
