/*
 * Loads the client's XML configuration into the static LocalParameters. The file's existence, byte
 * size, line count and schema validity are all checked before any setting is made. The text is
 * then parsed through PESAXMLFactory and read by XPath. setGlobalDBParameters runs the whole load
 * and calls setPESATable once for each of the three PESA table elements, each time passing a new
 * table object whose setters receive the configured names. Any exception during the load is caught
 * and turned into a false result.
 */
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the XML configuration file (LocalParameters.getDBConfigFilePath()) and sets the database
 * connection, the table and column names, the parameters ID and which PESA tables are active.
 */
public class CofigFile {

	/**
	 * Returns false, with the reason printed, when the file is missing, too large, has too many
	 * lines, fails Constants.strConfigFileXSD or cannot be read. A CLEARTEXT database password is
	 * encrypted with Constants.strKey and written back into the file as ENCRYPTED.
	 */
	public static boolean setGlobalDBParameters() {
		// Read before the try so that the catch block can name the path in its error message.
		String strConfigFilePath = LocalParameters.getDBConfigFilePath();
		try {
			System.out.println ("\n*********************************************************");
			System.out.println ("            SETTING PESA CLIENT CONFIG FILE PARAMETERS");
			System.out.println ("*********************************************************");

			File theConfigFile = new File(strConfigFilePath);
			if (!theConfigFile.isFile()) {
				System.err.println("Config File '" + strConfigFilePath + "' NOT Found");
				return false;
			}

			// The size check runs before readAllBytes, so an oversized file is never loaded into
			// memory.
			if (theConfigFile.length() > Constants.lnConfigFileMaxSize) {
				System.err.println("Config File '" + strConfigFilePath + "' is larger than the Maximum allowed size of " + Constants.lnConfigFileMaxSize + " bytes");
				return false;
			}

			String strConfigXML = new String(Files.readAllBytes(theConfigFile.toPath()), StandardCharsets.UTF_8);
			// lines() splits on line terminators and does not count a trailing empty line; for
			// example "a\nb\n" counts as 2 lines.
			if (strConfigXML.lines().count() > Constants.intConfigFileMaxLines) {
				System.err.println("Config File '" + strConfigFilePath + "' has more than the Maximum allowed " + Constants.intConfigFileMaxLines + " lines");
				return false;
			}

			PESAXMLFactory thePESAXMLFactory = new PESAXMLFactory();
			// Validation comes before every LocalParameters setter, so a file rejected here
			// changes no setting.
			if (!thePESAXMLFactory.validateXML(strConfigXML, Constants.strConfigFileXSD)) {
				System.err.println("Config File '" + strConfigFilePath + "' is NOT a valid Config File");
				return false;
			}

			Document theConfigDoc = thePESAXMLFactory.parse(strConfigXML);
			XPath configXPath = XPathFactory.newInstance().newXPath();

			// Database Parameters
			String strDatabaseType = configXPath.evaluate("/CONFIG/DATABASE/TYPE", theConfigDoc).trim();
			// Matching ignores case; when no value matches, nothing is set and LocalParameters
			// keeps whatever database type it already held.
			for (Constants.DatabaseType databaseType : Constants.DatabaseType.values()) {
				if (strDatabaseType.equalsIgnoreCase(databaseType.getValue())) {
					LocalParameters.setDatabaseType(databaseType);
				}
			}
			LocalParameters.setDatabaseHostName(configXPath.evaluate("/CONFIG/DATABASE/HOSTNAME", theConfigDoc).trim());
			// A missing or non-numeric PORT makes parseInt throw, and the catch returns false, but
			// the settings made on the lines above stay set.
			LocalParameters.setDatabasePort(Integer.parseInt(configXPath.evaluate("/CONFIG/DATABASE/PORT", theConfigDoc).trim()));
			LocalParameters.setDatabaseName(configXPath.evaluate("/CONFIG/DATABASE/NAME", theConfigDoc).trim());
			LocalParameters.setDatabaseUsername(configXPath.evaluate("/CONFIG/DATABASE/USERNAME", theConfigDoc).trim());

			// Fetched as nodes rather than strings because the CLEARTEXT branch writes new text
			// back into them; if either element is absent, the getTextContent calls below throw
			// and the load returns false.
			Node nodePassword = (Node) configXPath.evaluate("/CONFIG/DATABASE/PASSWORD", theConfigDoc, XPathConstants.NODE);
			Node nodePasswordType = (Node) configXPath.evaluate("/CONFIG/DATABASE/PASSWORD_TYPE", theConfigDoc, XPathConstants.NODE);
			String strDatabasePassword = nodePassword.getTextContent().trim();
			Crypto theCrypto = new Crypto();
			// Any PASSWORD_TYPE other than the ENCRYPTED value, compared ignoring case, takes the
			// branch that encrypts the password and rewrites the file.
			if (nodePasswordType.getTextContent().trim().equalsIgnoreCase(Constants.PasswordType.ENCRYPTED.getValue())) {
				System.out.println("Database Password is Protected");
				strDatabasePassword = theCrypto.decrypt(Constants.strKey, strDatabasePassword);
			} else {
				// Password NOT Encrypted: store it back encrypted, keep the plain text in memory
				System.out.println("Encrypting Database Password ...");
				// encrypt draws a fresh random IV on each call, so every rewrite stores a
				// different string for the same password.
				nodePassword.setTextContent(theCrypto.encrypt(Constants.strKey, strDatabasePassword));
				nodePasswordType.setTextContent(Constants.PasswordType.ENCRYPTED.getValue());
				theConfigDoc.setXmlStandalone(true);
				Transformer theTransformer = TransformerFactory.newInstance().newTransformer();
				theTransformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
				// Overwrites the config file with the whole modified DOM, so the next load finds
				// ENCRYPTED and takes the decrypt branch instead.
				theTransformer.transform(new DOMSource(theConfigDoc), new StreamResult(theConfigFile));
			}
			// Both branches store the plain password in memory; the type is recorded as ENCRYPTED
			// because the file now holds the encrypted form.
			LocalParameters.setDatabasePassword(strDatabasePassword);
			LocalParameters.setDatabasePasswordType(Constants.PasswordType.ENCRYPTED);

			// Client Parameters Tables
			String strWebServersTableName = configXPath.evaluate("/CONFIG/TABLES/CLIENT_WEB_SERVERS_PARAMETERS_TABLE/TABLE_NAME", theConfigDoc).trim();
			// An empty TABLE_NAME, or an absent element (which XPath evaluates to an empty
			// string), leaves the table name that LocalParameters already holds.
			if (!strWebServersTableName.isEmpty()) {
				LocalParameters.setClientWebServersParametersTableName(strWebServersTableName);
			}
			String strParametersTableName = configXPath.evaluate("/CONFIG/TABLES/CLIENT_PARAMETERS_TABLE/TABLE_NAME", theConfigDoc).trim();
			if (!strParametersTableName.isEmpty()) {
				LocalParameters.setClientParametersTableName(strParametersTableName);
			}
			// Unlike the table names, this value is required: an empty or non-numeric value makes
			// parseLong throw, and the load fails.
			LocalParameters.setParametersID(Long.parseLong(configXPath.evaluate("/CONFIG/TABLES/CLIENT_PARAMETERS_TABLE/PARAMETERS_ID_FIELD_VALUE", theConfigDoc).trim()));

			// PESA Tables: an absent table is inactive
			LocalParameters.setPESAINTableStatus(setPESATable(theConfigDoc, "PESA_IN_TABLE", new PESAINTable()));
			LocalParameters.setPESAOUTTableStatus(setPESATable(theConfigDoc, "PESA_OUT_TABLE", new PESAOUTTable()));
			LocalParameters.setBuyAirtimeTableStatus(setPESATable(theConfigDoc, "BUY_AIRTIME_TABLE", new BuyAirtimeTable()));

			System.out.println("\nPESA Client Config File Parameters ... ");
			System.out.println("Config File Path                       : " + strConfigFilePath);
			System.out.println("Database Type                          : " + LocalParameters.getDatabaseType());
			System.out.println("Database Host Name                     : " + LocalParameters.getDatabaseHostName());
			System.out.println("Database Port                          : " + LocalParameters.getDatabasePort());
			System.out.println("Database Name                          : " + LocalParameters.getDatabaseName());
			System.out.println("Database Username                      : " + LocalParameters.getDatabaseUsername());
			System.out.println("Database Password (Hidden)             : " + "******");
			System.out.println("Client Parameters Table Name           : " + LocalParameters.getClientParametersTableName());
			System.out.println("Client Web Servers Parameters Table    : " + LocalParameters.getClientWebServersParametersTableName());
			System.out.println("Parameters ID                          : " + LocalParameters.getParametersID());
			// The names printed come from new table objects, not from the objects filled in above.
			System.out.println("PESA IN Table                          : " + new PESAINTable().getPESATableName() + " (Active: " + LocalParameters.isPESAINTableActive() + ")");
			System.out.println("PESA OUT Table                         : " + new PESAOUTTable().getPESATableName() + " (Active: " + LocalParameters.isPESAOUTTableActive() + ")");
			System.out.println("BUY AIRTIME Table                      : " + new BuyAirtimeTable().getPESATableName() + " (Active: " + LocalParameters.isBuyAirtimeTableActive() + ")");
			System.out.println ("*********************************************************");

			return true;
		} catch (Exception e) {
			System.err.println("Error reading Config File '" + strConfigFilePath + "': " + e.getMessage());
			return false;
		}
	}

	/**
	 * Hands each TABLE_NAME and *_FIELD given in the table's element to the matching setter, and
	 * returns whether the table is present with STATUS ACTIVE.
	 */
	private static boolean setPESATable(Document theConfigDoc, String strTableElement, PESATable thePESATable) {
		// getElementsByTagName searches the whole document, so only the first element with this
		// tag anywhere in it is used; when there is none, no setter runs and the table counts as
		// inactive.
		NodeList theTableNodes = theConfigDoc.getElementsByTagName(strTableElement);
		if (theTableNodes.getLength() == 0) {
			return false;
		}
		Element theTableElement = (Element) theTableNodes.item(0);
		// Walks direct children only; elements nested inside a child are not visited themselves,
		// but their text becomes part of that child's content.
		for (Node theNode = theTableElement.getFirstChild(); theNode != null; theNode = theNode.getNextSibling()) {
			String strValue = theNode.getTextContent().trim();
			// Text, comment and whitespace nodes are skipped, as are elements whose trimmed text
			// is empty, so an empty field element leaves the table's existing value untouched.
			if (theNode.getNodeType() != Node.ELEMENT_NODE || strValue.isEmpty()) {
				continue;
			}
			// Element names not listed fall to the default and are ignored.
			switch (theNode.getNodeName()) {
				case "TABLE_NAME": thePESATable.setPESATableName(strValue); break;
				case "TRANSACTION_ID_FIELD": thePESATable.setPESATableFieldTransactionID(strValue); break;
				case "PESA_ID_FIELD": thePESATable.setPESATableFieldPESAID(strValue); break;
				case "PESA_TYPE_FIELD": thePESATable.setPESATableFieldPESAType(strValue); break;
				case "PESA_PRODUCT_ID_FIELD": thePESATable.setPESATableFieldPESAProductID(strValue); break;
				case "APPLY_TRANSACTION_CHARGE_FIELD": thePESATable.setPESATableFieldApplyTransactionCharge(strValue); break;
				case "PESA_STATUS_CODE_FIELD": thePESATable.setPESATableFieldPESAStatusCode(strValue); break;
				case "PESA_STATUS_DESCRIPTION_FIELD": thePESATable.setPESATableFieldPESAStatusDescription(strValue); break;
				case "PESA_STATUS_DATE_FIELD": thePESATable.setPESATableFieldPESAStatusDate(strValue); break;
				case "SENDER_FIELD": thePESATable.setPESATableFieldSender(strValue); break;
				case "SENDER_DETAILS_FIELD": thePESATable.setPESATableFieldSenderDetails(strValue); break;
				case "RECEIVER_FIELD": thePESATable.setPESATableFieldReceiver(strValue); break;
				case "RECEIVER_DETAILS_FIELD": thePESATable.setPESATableFieldReceiverDetails(strValue); break;
				case "CURRENCY_FIELD": thePESATable.setPESATableFieldCurrency(strValue); break;
				case "AMOUNT_FIELD": thePESATable.setPESATableFieldAmount(strValue); break;
				case "ACCOUNT_FIELD": thePESATable.setPESATableFieldAccount(strValue); break;
				case "PESA_SOURCE_REFERENCE_FIELD": thePESATable.setPESATableFieldPESASourceReference(strValue); break;
				case "PESA_DESTINATION_REFERENCE_FIELD": thePESATable.setPESATableFieldPESADestinationReference(strValue); break;
				case "PESA_XML_DATA_FIELD": thePESATable.setPESATableFieldPESAXMLData(strValue); break;
				case "PESA_PRIORITY_FIELD": thePESATable.setPESATableFieldPESAPriority(strValue); break;
				case "PESA_SEND_COUNT_FIELD": thePESATable.setPESATableFieldPESASendCount(strValue); break;
				case "PESA_SEND_INTEGRITY_HASH_FIELD": thePESATable.setPESATableFieldSendIntegrityHash(strValue); break;
				case "PESA_RESPONSE_DATE_FIELD": thePESATable.setPESATableFieldResponseDate(strValue); break;
				case "PESA_RESPONSE_XML_DATA_FIELD": thePESATable.setPESATableFieldResponseXMLData(strValue); break;
				case "PESA_RESPONSE_INTEGRITY_HASH_FIELD": thePESATable.setPESATableFieldResponseIntegrityHash(strValue); break;
				case "SCHEDULE_PESA_FIELD": thePESATable.setPESATableFieldSchedulePesa(strValue); break;
				case "DATE_SCHEDULED_FIELD": thePESATable.setPESATableFieldDateScheduled(strValue); break;
				case "TRANSACTION_DATE_FIELD": thePESATable.setPESATableFieldTransactionDate(strValue); break;
				case "DATE_CREATED_FIELD": thePESATable.setPESATableFieldDateCreated(strValue); break;
				default: break;
			}
		}
		// STATUS is trimmed and compared with Constants.Status.ACTIVE ignoring case; getAttribute
		// returns an empty string when STATUS is missing. The field names are set before this
		// check, so an inactive table still has them applied.
		return theTableElement.getAttribute("STATUS").trim().equalsIgnoreCase(Constants.Status.ACTIVE.getValue());
	}
}
