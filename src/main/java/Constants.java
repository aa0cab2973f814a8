/**
 * Gathers the program's fixed settings: limits and a path for the configuration file, a
 * replaceable key string, six XML Schema documents held as strings, and nested enumerations that
 * map constant names to string or integer codes. The schemas describe the database configuration
 * file, the PESA OUT parameters message, a WRAPPER element, a reply to PESA OUT, a PESA result
 * message and a PESA IN message. Each schema string is concatenated once, during class
 * initialization. Several schemas splice in getValue results from nested enums, which the JVM
 * initializes on first use, so those enums supply the allowed values the schemas enforce.
 */
public class Constants {

    /**
     * Public and not final, so any code can reassign it at run time and every later read sees the
     * new value. Unlike the final constants below, it is read from this class on each access
     * rather than copied into callers at compile time.
     */
    public static String strKey = "YOUR_ENCRYPTION_KEY";

    /**
     * A compile-time constant of 200. The compiler copies static final primitives like this into
     * the classes that use them, so a change takes effect only after those classes are recompiled
     * as well.
     */
    public static final int intConfigFileMaxLines = 200;

    /**
     * The product 100 * 1024 is computed in int arithmetic and then widened to long, giving
     * 102,400. The int result cannot overflow at this size. A larger expression such as 100 * 1024
     * * 1024 * 1024 (107,374,182,400) would wrap before widening unless one operand were written
     * as a long literal.
     */
    public static final long lnConfigFileMaxSize = 100 * 1024;

    /**
     * A relative name with no directory part, so if it is opened through java.io.File it resolves
     * against the process's working directory. It is also a compile-time constant and is inlined
     * into callers, like the numeric limits above.
     */
    public static final String strDBConfigFilePath = "pesa_client_conf.xml";

    /**
     * A compile-time constant false, so the compiler may drop code guarded by an if on this flag
     * in the classes that test it. Flipping it requires rebuilding those classes, not just this
     * one.
     */
    public static final boolean isMintelPesaClient = false;



    /*
    ******************************************************************************
    Setup the configuration file default format
    ******************************************************************************
    */
    public final static String strConfigFileXSD = "<xs:schema attributeFormDefault=\'unqualified\' elementFormDefault=\'qualified\' xmlns:xs=\'http://www.w3.org/2001/XMLSchema\'>" +
                                                  "<xs:element name=\'CONFIG\'>" +
                                                  "<xs:complexType>" +
                                                  "<xs:sequence>" +

                                                  "<xs:element name=\'DATABASE\' maxOccurs=\'1\' minOccurs=\'1\'>" +
                                                  "<xs:complexType>" +
                                                  "<xs:sequence>" +
                                                  "<xs:element name=\'TYPE\' maxOccurs=\'1\' minOccurs=\'1\'>" +
                                                  "<xs:simpleType>" +
                                                  "<xs:restriction base=\'xs:string\'>" +
                                                  "<xs:enumeration value=\'" + Constants.DatabaseType.MySQL.getValue() + "\' />" +
                                                  "<xs:enumeration value=\'" + Constants.DatabaseType.MicrosoftSQL.getValue() + "\' />" +
                                                  "<xs:enumeration value=\'" + Constants.DatabaseType.Oracle.getValue() + "\' />" +
                                                  "<xs:enumeration value=\'" + Constants.DatabaseType.PostgreSQL.getValue() + "\' />" +
                                                  "<xs:enumeration value=\'" + Constants.DatabaseType.MicrosoftAccess.getValue() + "\' />" +
                                                  "</xs:restriction>" +
                                                  "</xs:simpleType>" +
                                                  "</xs:element>" +
                                                  "<xs:element type=\'xs:string\' name=\'HOSTNAME\' maxOccurs=\'1\' minOccurs=\'1\'/>" +
                                                  "<xs:element type=\'xs:positiveInteger\' name=\'PORT\' maxOccurs=\'1\' minOccurs=\'1\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'NAME\' maxOccurs=\'1\' minOccurs=\'1\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'USERNAME\' maxOccurs=\'1\' minOccurs=\'1\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'PASSWORD\' maxOccurs=\'1\' minOccurs=\'1\'/>" +
                                                  "<xs:element name=\'PASSWORD_TYPE\' maxOccurs=\'1\' minOccurs=\'1\'>" +
                                                  "<xs:simpleType>" +
                                                  "<xs:restriction base=\'xs:string\'>" +
                                                  "<xs:enumeration value=\'CLEARTEXT\' />" +
                                                  "<xs:enumeration value=\'ENCRYPTED\' />" +
                                                  "</xs:restriction>" +
                                                  "</xs:simpleType>" +
                                                  "</xs:element>" +
                                                  "</xs:sequence>" +
                                                  "</xs:complexType>" +
                                                  "</xs:element>" +

                                                  "<xs:element name=\'TABLES\' maxOccurs=\'1\' minOccurs=\'1\'>" +
                                                  "<xs:complexType>" +
                                                  "<xs:sequence>" +

                                                  "<xs:element name=\'CLIENT_WEB_SERVERS_PARAMETERS_TABLE\' maxOccurs=\'1\' minOccurs=\'0\'>" +
                                                  "<xs:complexType>" +
                                                  "<xs:sequence>" +
                                                  "<xs:element type=\'xs:string\' name=\'TABLE_NAME\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "</xs:sequence>" +
                                                  "</xs:complexType>" +
                                                  "</xs:element>" +

                                                  "<xs:element name=\'CLIENT_PARAMETERS_TABLE\' maxOccurs=\'1\' minOccurs=\'1\'>" +
                                                  "<xs:complexType>" +
                                                  "<xs:sequence>" +
                                                  "<xs:element type=\'xs:string\' name=\'TABLE_NAME\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:unsignedLong\' name=\'PARAMETERS_ID_FIELD_VALUE\' maxOccurs=\'1\' minOccurs=\'1\'/>" +
                                                  "</xs:sequence>" +
                                                  "</xs:complexType>" +
                                                  "</xs:element>" +

                                                  "<xs:element name=\'PESA_IN_TABLE\' maxOccurs=\'1\' minOccurs=\'0\'>" +
                                                  "<xs:complexType>" +
                                                  "<xs:sequence>" +

                                                  "<xs:element type=\'xs:string\' name=\'TABLE_NAME\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'TRANSACTION_ID_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'PESA_ID_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>"	+
                                                  "<xs:element type=\'xs:string\' name=\'PESA_TYPE_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "<xs:element type=\'xs:string\' name=\'PESA_PRODUCT_ID_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'APPLY_TRANSACTION_CHARGE_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "<xs:element type=\'xs:string\' name=\'PESA_STATUS_CODE_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'PESA_STATUS_DESCRIPTION_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'PESA_STATUS_DATE_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>"	+	
                                                  "<xs:element type=\'xs:string\' name=\'SENDER_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'SENDER_DETAILS_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'RECEIVER_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'RECEIVER_DETAILS_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "<xs:element type=\'xs:string\' name=\'CURRENCY_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'AMOUNT_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'ACCOUNT_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "<xs:element type=\'xs:string\' name=\'PESA_SOURCE_REFERENCE_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'PESA_DESTINATION_REFERENCE_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'PESA_XML_DATA_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "<xs:element type=\'xs:string\' name=\'PESA_PRIORITY_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'PESA_SEND_COUNT_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +	
                                                  "<xs:element type=\'xs:string\' name=\'PESA_SEND_INTEGRITY_HASH_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "<xs:element type=\'xs:string\' name=\'PESA_RESPONSE_DATE_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" + 
                                                  "<xs:element type=\'xs:string\' name=\'PESA_RESPONSE_XML_DATA_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'PESA_RESPONSE_INTEGRITY_HASH_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "<xs:element type=\'xs:string\' name=\'SCHEDULE_PESA_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'DATE_SCHEDULED_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "<xs:element type=\'xs:string\' name=\'TRANSACTION_DATE_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +                                                  
                                                  "<xs:element type=\'xs:string\' name=\'DATE_CREATED_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "</xs:sequence>" +
                                                  "<xs:attribute type=\'xs:string\' name=\'STATUS\' use=\'required\'/>" +
                                                  "</xs:complexType>" +
                                                  "</xs:element>" +



                                                  "<xs:element name=\'PESA_OUT_TABLE\' maxOccurs=\'1\' minOccurs=\'0\'>" +
                                                  "<xs:complexType>" +
                                                  "<xs:sequence>" +

                                                  "<xs:element type=\'xs:string\' name=\'TABLE_NAME\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'TRANSACTION_ID_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'PESA_ID_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>"	+
                                                  "<xs:element type=\'xs:string\' name=\'PESA_TYPE_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "<xs:element type=\'xs:string\' name=\'PESA_PRODUCT_ID_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'APPLY_TRANSACTION_CHARGE_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "<xs:element type=\'xs:string\' name=\'PESA_STATUS_CODE_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'PESA_STATUS_DESCRIPTION_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'PESA_STATUS_DATE_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>"	+	
                                                  "<xs:element type=\'xs:string\' name=\'SENDER_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'SENDER_DETAILS_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'RECEIVER_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'RECEIVER_DETAILS_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "<xs:element type=\'xs:string\' name=\'CURRENCY_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'AMOUNT_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'ACCOUNT_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "<xs:element type=\'xs:string\' name=\'PESA_SOURCE_REFERENCE_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'PESA_DESTINATION_REFERENCE_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'PESA_XML_DATA_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "<xs:element type=\'xs:string\' name=\'PESA_PRIORITY_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'PESA_SEND_COUNT_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +	
                                                  "<xs:element type=\'xs:string\' name=\'PESA_SEND_INTEGRITY_HASH_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "<xs:element type=\'xs:string\' name=\'PESA_RESPONSE_DATE_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" + 
                                                  "<xs:element type=\'xs:string\' name=\'PESA_RESPONSE_XML_DATA_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'PESA_RESPONSE_INTEGRITY_HASH_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "<xs:element type=\'xs:string\' name=\'SCHEDULE_PESA_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'DATE_SCHEDULED_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "<xs:element type=\'xs:string\' name=\'TRANSACTION_DATE_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" + 
                                                  "<xs:element type=\'xs:string\' name=\'DATE_CREATED_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "</xs:sequence>" +
                                                  "<xs:attribute type=\'xs:string\' name=\'STATUS\' use=\'required\'/>" +
                                                  "</xs:complexType>" +
                                                  "</xs:element>" +


                                                  "<xs:element name=\'BUY_AIRTIME_TABLE\' maxOccurs=\'1\' minOccurs=\'0\'>" +
                                                  "<xs:complexType>" +
                                                  "<xs:sequence>" +

                                                  "<xs:element type=\'xs:string\' name=\'TABLE_NAME\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'TRANSACTION_ID_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'PESA_ID_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>"	+
                                                  "<xs:element type=\'xs:string\' name=\'PESA_TYPE_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "<xs:element type=\'xs:string\' name=\'PESA_PRODUCT_ID_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'APPLY_TRANSACTION_CHARGE_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "<xs:element type=\'xs:string\' name=\'PESA_STATUS_CODE_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'PESA_STATUS_DESCRIPTION_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'PESA_STATUS_DATE_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>"	+	
                                                  "<xs:element type=\'xs:string\' name=\'SENDER_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'SENDER_DETAILS_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'RECEIVER_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'RECEIVER_DETAILS_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "<xs:element type=\'xs:string\' name=\'CURRENCY_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'AMOUNT_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'ACCOUNT_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "<xs:element type=\'xs:string\' name=\'PESA_SOURCE_REFERENCE_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'PESA_DESTINATION_REFERENCE_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'PESA_XML_DATA_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "<xs:element type=\'xs:string\' name=\'PESA_PRIORITY_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'PESA_SEND_COUNT_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +	
                                                  "<xs:element type=\'xs:string\' name=\'PESA_SEND_INTEGRITY_HASH_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "<xs:element type=\'xs:string\' name=\'PESA_RESPONSE_DATE_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" + 
                                                  "<xs:element type=\'xs:string\' name=\'PESA_RESPONSE_XML_DATA_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'PESA_RESPONSE_INTEGRITY_HASH_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "<xs:element type=\'xs:string\' name=\'SCHEDULE_PESA_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                  "<xs:element type=\'xs:string\' name=\'DATE_SCHEDULED_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "<xs:element type=\'xs:string\' name=\'TRANSACTION_DATE_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" + 
                                                  "<xs:element type=\'xs:string\' name=\'DATE_CREATED_FIELD\' maxOccurs=\'1\' minOccurs=\'0\'/>" +

                                                  "</xs:sequence>" +
                                                  "<xs:attribute type=\'xs:string\' name=\'STATUS\' use=\'required\'/>" +
                                                  "</xs:complexType>" +
                                                  "</xs:element>" +


                                                  "</xs:sequence>" +
                                                  "</xs:complexType>" +
                                                  "</xs:element>" +

                                                  "</xs:sequence>" +
                                                  "</xs:complexType>" +
                                                  "</xs:element>" +
                                                  "</xs:schema>";    // end of DB Configuration XML file format checking
    /*
  		******************************************************************************
  		Setup the PESA OUT parameters default format
  		******************************************************************************
     */
    public final static String strPESAOutPerametersXSD = "<xs:schema attributeFormDefault=\'unqualified\' elementFormDefault=\'qualified\' xmlns:xs=\'http://www.w3.org/2001/XMLSchema\'>" +
                                                         "<xs:element name=\'MESSAGES\'>" +
                                                         "<xs:complexType>" +
                                                         "<xs:sequence>" +

                                                         "<xs:element name=\'PESA_PARAMETERS\' maxOccurs=\'1\' minOccurs=\'1\'>" +
                                                         "<xs:complexType>" +
                                                         "<xs:sequence>" +

                                                         "<xs:element name=\'RESPONSE\' maxOccurs=\'1\' minOccurs=\'1\'>" +
                                                         "<xs:simpleType>" + 
                                                         "<xs:restriction base=\'xs:string\'>" +
                                                         "<xs:enumeration value=\'" + Constants.PESAServerResponse.OK.getValue() + "\' />" +
                                                         "<xs:enumeration value=\'" + Constants.PESAServerResponse.ERROR.getValue() + "\' />" +
                                                         "</xs:restriction>" +
                                                         "</xs:simpleType>" +
                                                         "</xs:element>" +
                                                         "<xs:element type=\'xs:positiveInteger\' name=\'RESPONSE_CODE\' maxOccurs=\'1\' minOccurs=\'1\'/>" +
                                                         "<xs:element type=\'xs:string\' name=\'DESCRIPTION\' maxOccurs=\'1\' minOccurs=\'1\'/>" +


                                                         "<xs:element name=\'OTHER_DETAILS\' maxOccurs=\'1\' minOccurs=\'0\'>" +
                                                         "<xs:complexType>" +

                                                         "<xs:sequence>" +
                                                         "<xs:element name=\'PARAMETERS_STATUS\' maxOccurs=\'1\' minOccurs=\'1\'>" +
                                                         "<xs:simpleType>" +
                                                         "<xs:restriction base=\'xs:string\'>" +
                                                         "<xs:enumeration value=\'" + Constants.ParametersStatus.ACTIVE.getValue() + "\' />" +
                                                         "<xs:enumeration value=\'" + Constants.ParametersStatus.INACTIVE.getValue() + "\' />" +
                                                         "<xs:enumeration value=\'SUSPENDED\' />" +
                                                         "</xs:restriction>" +
                                                         "</xs:simpleType>" +
                                                         "</xs:element>" +

                                                         "<xs:element type=\'xs:string\' name=\'PARAMETERS_STATUS_DATE\' maxOccurs=\'1\' minOccurs=\'1\'/>" +

                                                         "<xs:element type=\'xs:anyURI\' name=\'SERVICE_URL\' maxOccurs=\'1\' minOccurs=\'1\'/>" +
                                                         "<xs:element type=\'xs:positiveInteger\' name=\'SERVICE_URL_MODE_CODE\' maxOccurs=\'1\' minOccurs=\'1\'/>" +
                                                         "<xs:element type=\'xs:positiveInteger\' name=\'ENCRYPTION_TYPE_CODE\' maxOccurs=\'1\' minOccurs=\'1\'/>" +
                                                         "<xs:element type=\'xs:positiveInteger\' name=\'CONNECTION_TIMEOUT_SECONDS\' maxOccurs=\'1\' minOccurs=\'1\'/>" +

                                                         "<xs:element name=\'CERTIFICATE_CONFIGURATION\' maxOccurs=\'1\' minOccurs=\'1\'>" +
                                                         "<xs:simpleType>" + 
                                                         "<xs:restriction base=\'xs:string\'>" +
                                                         "<xs:enumeration value=\'" + Constants.CertificateConfiguration.PRIVATE_CA.getValue() + "\' />" +
                                                         "<xs:enumeration value=\'" + Constants.CertificateConfiguration.PRIVATE_CA_WITH_CLIENT_AUTH.getValue() + "\' />" +
                                                         "<xs:enumeration value=\'" + Constants.CertificateConfiguration.PUBLIC_CA.getValue() + "\' />" +
                                                         "<xs:enumeration value=\'" + Constants.CertificateConfiguration.PUBLIC_CA_WITH_CLIENT_AUTH.getValue() + "\' />" +
                                                         "</xs:restriction>" +
                                                         "</xs:simpleType>" +
                                                         "</xs:element>" +

                                                         "<xs:element type=\'xs:string\' name=\'CRYPTOGRAPHIC_PROTOCOL\' maxOccurs=\'1\' minOccurs=\'1\'/>" +

                                                         "<xs:element name=\'CERTIFICATE_CHAIN_VALIDATION\' maxOccurs=\'1\' minOccurs=\'1\'>" +
                                                         "<xs:simpleType>" +
                                                         "<xs:restriction base=\'xs:string\'>" +
                                                         "<xs:enumeration value=\'" + Constants.CertificateChainValidation.YES.getValue() + "\' />" +
                                                         "<xs:enumeration value=\'" + Constants.CertificateChainValidation.NO.getValue() + "\' />" +
                                                         "</xs:restriction>" +
                                                         "</xs:simpleType>" +
                                                         "</xs:element>" +

                                                         "<xs:element name=\'HOSTNAME_VERIFICATION\' maxOccurs=\'1\' minOccurs=\'1\'>" +
                                                         "<xs:simpleType>" +
                                                         "<xs:restriction base=\'xs:string\'>" +
                                                         "<xs:enumeration value=\'" + Constants.HostnameVerification.YES.getValue() + "\' />" +
                                                         "<xs:enumeration value=\'" + Constants.HostnameVerification.NO.getValue() + "\' />" +
                                                         "</xs:restriction>" +
                                                         "</xs:simpleType>" +
                                                         "</xs:element>" +

                                                         "<xs:element type=\'xs:positiveInteger\' name=\'MAX_PESA_SENDER_THREADS\' maxOccurs=\'1\' minOccurs=\'1\'/>" +
                                                         "<xs:element type=\'xs:positiveInteger\' name=\'MAX_PESA_PER_THREAD\' maxOccurs=\'1\' minOccurs=\'1\'/>" +
                                                         "<xs:element type=\'xs:positiveInteger\' name=\'MAX_PESA_PER_MESSAGE\' maxOccurs=\'1\' minOccurs=\'1\'/>" +
                                                         "<xs:element type=\'xs:positiveInteger\' name=\'MAX_PESA_PER_BATCH\' maxOccurs=\'1\' minOccurs=\'1\'/>" +
                                                         "<xs:element type=\'xs:positiveInteger\' name=\'MAX_PESA_SEND_COUNT\' maxOccurs=\'1\' minOccurs=\'1\'/>" +
                                                         "<xs:element type=\'xs:positiveInteger\' name=\'PESA_SEND_RETRY_WAIT_SECONDS\' maxOccurs=\'1\' minOccurs=\'1\'/>" +

                                                         "<xs:element type=\'xs:positiveInteger\' name=\'PESA_EXPIRY_MINUTES\' maxOccurs=\'1\' minOccurs=\'1\'/>" +

                                                         "<xs:element type=\'xs:positiveInteger\' name=\'PAUSE_PER_PESA_SECONDS\' maxOccurs=\'1\' minOccurs=\'1\'/>" + 
                                                         "<xs:element type=\'xs:positiveInteger\' name=\'PAUSE_NEW_PESA_SECONDS\' maxOccurs=\'1\' minOccurs=\'1\'/>" + 

                                                         "<xs:element type=\'xs:positiveInteger\' name=\'REFRESH_PARAMETERS_MINUTES\' maxOccurs=\'1\' minOccurs=\'1\'/>" + 
                                                         "<xs:element type=\'xs:positiveInteger\' name=\'RESTART_SYSTEM_SECONDS\' maxOccurs=\'1\' minOccurs=\'1\'/>" + 

                                                         "<xs:element name=\'CLIENT_XML_PARAMETERS\' maxOccurs=\'1\' minOccurs=\'1\'>" + 
                                                         "<xs:complexType>" + 
                                                         "<xs:sequence>" +
                                                         "<xs:any minOccurs=\'0\' maxOccurs=\'100\' processContents=\'skip\'/>" +
                                                         "</xs:sequence>" +
                                                         "</xs:complexType>" +
                                                         "</xs:element>" +

                                                         "</xs:sequence>" +
                                                         "</xs:complexType>" +
                                                         "</xs:element>"+

                                                         "</xs:sequence>" +
                                                         "<xs:attribute type=\'xs:string\' name=\'TYPE\' fixed=\'PESA_OUT\' use=\'required\'/>" +
                                                         "</xs:complexType>" +
                                                         "</xs:element>" +

                                                         "</xs:sequence>" +
                                                         "<xs:attribute type=\'xs:decimal\' name=\'VERSION\' use=\'required\'/>" +
                                                         "<xs:attribute type=\'xs:string\' name=\'DATETIME\' use=\'required\'/>" +
                                                         "</xs:complexType>" +
                                                         "</xs:element>" +
                                                         "</xs:schema>";    // end of PESA OUT parameters file format checking       
    /*
  		******************************************************************************
  		Setup the WRAPPER PESA Data default format
  		******************************************************************************
     */
    public final static String strWrapperPESAXSD = "<xs:schema attributeFormDefault=\'unqualified\' elementFormDefault=\'qualified\' xmlns:xs=\'http://www.w3.org/2001/XMLSchema\'>" + 
                                                   "<xs:element name=\'WRAPPER\'>" + 
                                                   "<xs:complexType>" +
                                                   "<xs:simpleContent>" +
                                                   "<xs:extension base=\'xs:string\'>" +
                                                   "<xs:attribute type=\'xs:string\' name=\'ID\' use=\'required\'/>" +
                                                   "<xs:attribute type=\'xs:string\' name=\'t\' use=\'required\'/>" +
                                                   "</xs:extension>" +
                                                   "</xs:simpleContent>" +
                                                   "</xs:complexType>" +
                                                   "</xs:element>" +
                                                   "</xs:schema>";	// end of WRAPPER PESA Data file format checking
    /*
  		******************************************************************************
  		Setup the Reply PESA OUT default format
  		******************************************************************************
     */
    public final static String strReplyPESAOUTXSD = "<xs:schema attributeFormDefault=\'unqualified\' elementFormDefault=\'qualified\' xmlns:xs=\'http://www.w3.org/2001/XMLSchema\'>" +
                                                    "<xs:element name=\'MESSAGES\'>" +
                                                    "<xs:complexType>" +
                                                    "<xs:sequence>" +

                                                    "<xs:element name=\'PESA\'>" +
                                                    "<xs:complexType>" +
                                                    "<xs:sequence>" +

                                                    "<xs:element name=\'RESPONSE\' maxOccurs=\'1\' minOccurs=\'1\'>" +
                                                    "<xs:simpleType>" + 
                                                    "<xs:restriction base=\'xs:string\'>" +
                                                    "<xs:enumeration value=\'" + Constants.PESAServerResponse.OK.getValue() + "\' />" +
                                                    "<xs:enumeration value=\'" + Constants.PESAServerResponse.ERROR.getValue() + "\' />" +
                                                    "</xs:restriction>" +
                                                    "</xs:simpleType>" +
                                                    "</xs:element>" +
                                                    "<xs:element type=\'xs:positiveInteger\' name=\'RESPONSE_CODE\' maxOccurs=\'1\' minOccurs=\'1\'/>" +
                                                    "<xs:element type=\'xs:string\' name=\'DESCRIPTION\' maxOccurs=\'1\' minOccurs=\'1\'/>" +
                                                    "<xs:element type=\'xs:string\' name=\'INTEGRITY_HASH\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                    "</xs:sequence>" +

                                                    "<xs:attribute type=\'xs:string\' name=\'ORIGINATOR_ID\' use=\'required\'/>" +
                                                    "<xs:attribute type=\'xs:unsignedLong\' name=\'ID\' use=\'required\'/>" +
                                                    "<xs:attribute type=\'xs:string\' name=\'TYPE\' use=\'required\'/>" +

                                                    "</xs:complexType>" +
                                                    "</xs:element>" +

                                                    "</xs:sequence>" +

                                                    "<xs:attribute type=\'xs:decimal\' name=\'VERSION\' use=\'required\'/>" +
                                                    "<xs:attribute type=\'xs:string\' name=\'DATETIME\' use=\'required\'/>" +

                                                    "</xs:complexType>" +
                                                    "</xs:element>" +
                                                    "</xs:schema>"; // end of reply PESA Data file format checking
    /*
      ******************************************************************************
      Setup the PESA Result XML format
      ******************************************************************************
     */
    public final static String strPESA_Result_XSD = "<xs:schema attributeFormDefault=\'unqualified\' elementFormDefault=\'qualified\' xmlns:xs=\'http://www.w3.org/2001/XMLSchema\'>" +
                                                    "<xs:element name=\'MESSAGES\'>" +
                                                    "<xs:complexType>" +
                                                    "<xs:sequence>" +

                                                    "<xs:element name=\'PESA\' maxOccurs=\'1\' minOccurs=\'1\'>" +
                                                    "<xs:complexType>" +
                                                    "<xs:sequence>" +

                                                    "<xs:element name=\'RESPONSE_CODE\' maxOccurs=\'1\' minOccurs=\'1\'>" +
                                                    "<xs:simpleType>" +
                                                    "<xs:restriction base=\'xs:positiveInteger\'>" +
                                                    "<xs:enumeration value=\'" + Constants.PESAStatusCode.CONFIRMED.getValue() + "\' />" +
                                                    "<xs:enumeration value=\'" + Constants.PESAStatusCode.REVERSE_REQUEST.getValue() + "\' />" +
                                                    "</xs:restriction>" +
                                                    "</xs:simpleType>" +
                                                    "</xs:element>" +

                                                    "<xs:element type=\'xs:string\' name=\'DESCRIPTION\' maxOccurs=\'1\' minOccurs=\'1\'/>" +                                                    

                                                    "<xs:element type=\'xs:string\' name=\'REFERENCE\' maxOccurs=\'1\' minOccurs=\'1\'/>" +
                                                    "<xs:element type=\'xs:string\' name=\'DATE_CREATED\' maxOccurs=\'1\' minOccurs=\'1\'/>" +

                                                    "<xs:element name=\'OTHER_DETAILS\' maxOccurs=\'1\' minOccurs=\'0\'>" +
                                                    "<xs:complexType>" +
                                                    "<xs:sequence>" +
                                                    "<xs:any minOccurs=\'0\' maxOccurs=\'20\' processContents=\'skip\'/>" +
                                                    "</xs:sequence>" +
                                                    "</xs:complexType>" +
                                                    "</xs:element>" +

                                                    "<xs:element type=\'xs:string\' name=\'INTEGRITY_HASH\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                    "</xs:sequence>" +

                                                    "<xs:attribute type=\'xs:string\' name=\'ORIGINATOR_ID\' use=\'required\'/>" +
                                                    "<xs:attribute type=\'xs:unsignedLong\' name=\'ID\' use=\'required\'/>" +
                                                    "<xs:attribute type=\'xs:unsignedLong\' name=\'PRODUCT_ID\' use=\'required\'/>" +
                                                    "<xs:attribute name=\'TYPE\' use=\'required\'>" +
                                                    "<xs:simpleType>" +
                                                    "<xs:restriction base=\'xs:string\'>" +
                                                    "<xs:enumeration value=\'" + Constants.PESAType.PESA_OUT.getValue() + "\' />" +
                                                    "<xs:enumeration value=\'" + Constants.PESAType.BUY_AIRTIME.getValue() + "\' />" +
                                                    "</xs:restriction>" +
                                                    "</xs:simpleType>" +
                                                    "</xs:attribute>" +
                                                    "</xs:complexType>" +
                                                    "</xs:element>" +

                                                    "</xs:sequence>" +

                                                    "<xs:attribute type=\'xs:decimal\' name=\'VERSION\' use=\'required\'/>" +
                                                    "<xs:attribute type=\'xs:string\' name=\'DATETIME\' use=\'required\'/>" +

                                                    "</xs:complexType>" +
                                                    "</xs:element>" + 


                                                    "</xs:schema>";// end of PESA Result XSD     
    /*
	******************************************************************************
	Setup the PESA IN default format
	******************************************************************************
     */
    public final static String strPESA_IN_XSD = "<xs:schema attributeFormDefault=\'unqualified\' elementFormDefault=\'qualified\' xmlns:xs=\'http://www.w3.org/2001/XMLSchema\'>" +
                                                "<xs:element name=\'MESSAGES\'>" +
                                                "<xs:complexType>" +
                                                "<xs:sequence>" +

                                                "<xs:element name=\'PESA\' maxOccurs=\'1\' minOccurs=\'1\'>" +
                                                "<xs:complexType>" +
                                                "<xs:sequence>" +

                                                "<xs:element type=\'xs:string\' name=\'SENDER\' maxOccurs=\'1\' minOccurs=\'1\'/>" +
                                                "<xs:element type=\'xs:string\' name=\'SENDER_DETAILS\' maxOccurs=\'1\' minOccurs=\'1\'/>" +
                                                "<xs:element type=\'xs:string\' name=\'RECEIVER\' maxOccurs=\'1\' minOccurs=\'1\'/>" +
                                                "<xs:element type=\'xs:string\' name=\'RECEIVER_DETAILS\' maxOccurs=\'1\' minOccurs=\'1\'/>" +

                                                "<xs:element type=\'xs:string\' name=\'CURRENCY\' maxOccurs=\'1\' minOccurs=\'1\'/>" +
                                                "<xs:element type=\'xs:decimal\' name=\'AMOUNT\' maxOccurs=\'1\' minOccurs=\'1\'/>" +
                                                "<xs:element type=\'xs:string\' name=\'ACCOUNT\' maxOccurs=\'1\' minOccurs=\'1\'/>" +

                                                "<xs:element type=\'xs:string\' name=\'REFERENCE\' maxOccurs=\'1\' minOccurs=\'1\'/>" +
                                                "<xs:element type=\'xs:string\' name=\'DATE_CREATED\' maxOccurs=\'1\' minOccurs=\'1\'/>" +

                                                "<xs:element name=\'OTHER_DETAILS\' maxOccurs=\'1\' minOccurs=\'0\'>" +
                                                "<xs:complexType>" +
                                                "<xs:sequence>" +
                                                "<xs:any minOccurs=\'0\' maxOccurs=\'20\' processContents=\'skip\'/>" +
                                                "</xs:sequence>" +
                                                "</xs:complexType>" +
                                                "</xs:element>" +

                                                "<xs:element type=\'xs:string\' name=\'INTEGRITY_HASH\' maxOccurs=\'1\' minOccurs=\'0\'/>" +
                                                "</xs:sequence>" +

                                                "<xs:attribute type=\'xs:unsignedLong\' name=\'ID\' use=\'required\'/>" +
                                                "<xs:attribute type=\'xs:unsignedLong\' name=\'PRODUCT_ID\' use=\'required\'/>" +
                                                "<xs:attribute type=\'xs:string\' name=\'TYPE\' fixed=\'" + Constants.PESAType.PESA_IN.getValue() + "\' use=\'required\'/>" +
                                                "</xs:complexType>" +
                                                "</xs:element>" +

                                                "</xs:sequence>" +

                                                "<xs:attribute type=\'xs:decimal\' name=\'VERSION\' use=\'required\'/>" +
                                                "<xs:attribute type=\'xs:string\' name=\'DATETIME\' use=\'required\'/>" +

                                                "</xs:complexType>" +
                                                "</xs:element>" +
                                                "</xs:schema>";     // end of PESA IN file format checking




    /*
	******************************************************************************
	Set Up PESA Details ENUM
	******************************************************************************
     */


    /**
     * <b>Enumeration class PESAType</b>
     * <p>
     * This enumerator class type defines types of Messages supported <br>
     * by the this system.
     */

    public static enum PESAType
    {
        /**
         * Each constant's string equals its own name. The result schema splices PESA_OUT and
         * BUY_AIRTIME into the allowed TYPE attribute values, and the PESA IN schema fixes TYPE to
         * PESA_IN's string. Editing these strings therefore changes what those schemas accept,
         * even if the constant names stay the same.
         */
        PESA_IN("PESA_IN"), PESA_OUT("PESA_OUT"), BUY_AIRTIME("BUY_AIRTIME");

        /**
         * Holds the text that the schemas embed. In the shown code it is assigned only by the
         * constructor and never changed afterwards, although it is not declared final.
         */
        private String strValue;

        /**
         * Runs once per constant while the enum class initializes, which happens before the
         * Constants static initializer can read a value through getValue.
         */
        private PESAType(String theValue) {
            strValue = theValue;
        }
        /**
         * Returns the stored text rather than name(). The two match for every constant here, but
         * only getValue follows the constructor argument if they ever diverge.
         */
        public String getValue() {
            return strValue;
        }
    } 


    /**
     * <b>Enumeration class PESAStatusCode</b>
     * <p>
     * This enumerator class type defines the PESA OUT Status Codes <br>
     * used in the XML. <br>
     * 
     */

    public static enum PESAStatusCode
    {
        /**
         * The int passed here, not the ordinal, is the status code. QUEUED has ordinal 0 but
         * getValue 10, and it is the only two-digit code; every other status sits in a block of
         * hundreds.
         */
        QUEUED(10),
        /**
         * Ordinals and codes drift apart from here on: RELAYED has ordinal 1 and code 101, and
         * SENT has ordinal 2 and code 102. Storing ordinal() instead of getValue would therefore
         * record a different number.
         */
        RELAYED(101), SENT(102), SEND_ERROR(103), SEND_FAILED(104),
        /**
         * CONFIRMED's 105 is one of only two values the PESA result schema allows in
         * RESPONSE_CODE, spliced in through getValue. Changing this number changes which result
         * messages validate.
         */
        CONFIRMED(105), COMPLETED(106),
        /**
         * From here, 107 to 110 continue the same block without gaps after COMPLETED's 106.
         */
        REQUEST_QUERY_TRANSACTION(107),
        QUERY_TRANSACTION_ERROR(108),
        QUERY_TRANSACTION_FAILED(109),
        QUERY_TRANSACTION_COMPLETED(110), 
        /**
         * REVERSE_REQUEST's 201 is the other value the result schema accepts in RESPONSE_CODE. A
         * result message carrying any other positive integer, such as 106, fails validation
         * against that schema.
         */
        REVERSE_REQUEST(201),  REVERSE_ERROR(202),
        REVERSE_FAILED(203), REVERSE_COMPLETED(204), 
        INSUFFICIENT_CREDIT(401),
        /**
         * The 801 block runs without gaps across this line and the next three, ending at 811.
         */
        HTTP_POST_VARIABLES_ERROR(801), INVALID_XML_ERROR(802), INVALID_XML_MESSAGE_VERSION_ERROR(803),
        ENCRYPT_ERROR(804), DECRYPT_ERROR(805),
        ACCESS_DENIED_ERROR(806), INVALID_PESA_ID_ERROR(807), INVALID_PESA_TYPE_ERROR(808), INVALID_DATETIME_ERROR(809), 
        DUPLICATE_TRANSACTION_ERROR(810), TRANSACTION_REJECTED_ERROR(811),
        /**
         * 901 to 904 form the last contiguous block before the separate 998 and 999 pair.
         */
        SUSPENDED(901), STOPPED(902), TIMEDOUT(903), EXPIRED(904),
        /**
         * No two constants share a code. A caller that maps an int back to a constant by scanning
         * values() and comparing getValue finds at most one match, and a code absent from this
         * list, such as 500, finds none.
         */
        UNKNOWN_RESPONSE(998), UNKNOWN_ERROR(999);

        /**
         * The numeric code as it appears in XML. Ordinals shift when constants are reordered or
         * inserted, but this value stays tied to its constant.
         */
        private int intValue;

        /**
         * Receives the literal written in each constant's declaration, once per constant, during
         * enum initialization.
         */
        private PESAStatusCode(int theValue) {
            intValue = theValue;
        }
        /**
         * The result schema builds its enumeration by concatenating this int into a string, so the
         * schema holds the decimal text, for example 105 for CONFIRMED.
         */
        public int getValue() {
            return intValue;
        }
    }


    /**
     * <b>Enumeration class SystemHealth</b>
     * <p>
     * This enumerator class type defines the XML message URLs for monitoring<br>
     * the system health of the API Server
     */

    public static enum SystemHealth
    {
        /**
         * The two constants carry different kinds of text. URL's value has no scheme or slash, and
         * XMLVersion's is 0.1, which is not among the XMLAPIMessageVersion values below. Callers
         * pick a constant by role; iterating values() would mix the two kinds.
         */
        URL("systemhealth"), XMLVersion("0.1");

        /**
         * Set once from the constructor argument and read back through getValue.
         */
        private String strValue;

        /**
         * Runs once for each of the two constants when the enum first initializes.
         */
        private SystemHealth(String theValue) {
            strValue = theValue;
        }
        /**
         * Returns the stored text unchanged; no shown schema reads it.
         */
        public String getValue() {
            return strValue;
        }
    }


    /**
     * <b>Enumeration class ServiceType</b>
     * <p>
     * This enumerator class type defines types of service types <br>
     * by the this system.
     */

    public static enum ServiceType
    {
        /**
         * Three of these strings, PESA_IN, PESA_OUT and BUY_AIRTIME, equal the values of
         * PESAType's constants, but the two enums are separate types. ServiceType.PESA_IN ==
         * PESAType.PESA_IN does not compile, so code relating them must compare their getValue
         * strings.
         */
        MO_MSG("MO_MSG"), MT_MSG("MT_MSG"), PESA_IN("PESA_IN"), PESA_OUT("PESA_OUT"), BUY_AIRTIME("BUY_AIRTIME");
        /**
         * Assigned from the constructor argument; for every constant here it equals the constant's
         * name.
         */
        private String strValue;

        /**
         * Called once per constant, in declaration order, during enum initialization.
         */
        private ServiceType(String theValue) {
            strValue = theValue;
        }
        /**
         * Callers matching on this string with equals get a case-sensitive comparison, so pesa_in
         * would not match PESA_IN's value.
         */
        public String getValue() {
            return strValue;
        }
    } 

    /**
     * <b>Enumeration class Encryption</b>
     * <p>
     * This enumerator class type defines encryption types used <br>
     * by the this system.
     */

    public static enum EncryptionType
    {
        /**
         * Integer codes, whereas ClientEncryptionType below uses the same two names with string
         * values. The PESA OUT parameters schema types ENCRYPTION_TYPE_CODE only as
         * xs:positiveInteger. Validation alone therefore passes any code, for example 7, and
         * matching the value to one of these constants is left to the code that reads it.
         */
        NONE(101), Rijndael_128(102);
        /**
         * Holds the 101 or 102 code; ordinals 0 and 1 are different numbers and should not be
         * stored in its place.
         */
        private int intValue;

        /**
         * Stores the literal from each declaration exactly once, at enum initialization.
         */
        private EncryptionType(int theValue) {
            intValue = theValue;
        }
        /**
         * Returns the code as an int, so comparing it with a value read from XML first requires
         * parsing that text to an integer.
         */
        public int getValue() {
            return intValue;
        }
    }


    /**
     * <b>Enumeration class CertificateConfiguration</b>
     * <p>
     * This enumerator class type defines the certificate configuration types used <br>
     * for secure connections.
     */

    public static enum CertificateConfiguration
    {
        /**
         * All four values are spliced one by one into the CERTIFICATE_CONFIGURATION enumeration of
         * the PESA OUT parameters schema. The schema names each constant explicitly, so a constant
         * added here is not accepted by validation until a matching xs:enumeration entry is added
         * to that schema string.
         */
        PRIVATE_CA("PRIVATE_CA"),
        PRIVATE_CA_WITH_CLIENT_AUTH("PRIVATE_CA_WITH_CLIENT_AUTH"),
        PUBLIC_CA("PUBLIC_CA"),
        PUBLIC_CA_WITH_CLIENT_AUTH("PUBLIC_CA_WITH_CLIENT_AUTH");

        /**
         * The exact text the schema expects; it equals the constant's name for all four constants.
         */
        private String strValue;

        /**
         * Runs once per constant; the schema string can read the values only after this has run
         * for every constant.
         */
        private CertificateConfiguration(String theValue) {
            strValue = theValue;
        }
        /**
         * Used by the schema concatenation. Any change to a value here changes the accepted
         * spelling in every message validated afterwards.
         */
        public String getValue() {
            return strValue;
        }
    }


    /**
     * <b>Enumeration class PESAServices</b>
     * <p>
     * This enumerator class type defines the PESA Services Types used <br>
     * by the this system.
     */

    public static enum PESAServices
    {
        /**
         * Two constants whose strings equal their names. No shown schema uses them, so their
         * values are checked only by whatever code compares against getValue.
         */
        SkyWorld("SkyWorld"),
        Mintel("Mintel");

        /**
         * Assigned only by the constructor below.
         */
        private String strValue;

        /**
         * Invoked once for each of the two constants while the enum initializes.
         */
        private PESAServices(String theValue) {
            strValue = theValue;
        }
        /**
         * Returns the stored name-like text; a case-sensitive equals against it distinguishes only
         * exact spellings.
         */
        public String getValue() {
            return strValue;
        }
    }



    /**
     * Integer codes 101 to 105, rising in declaration order. The PESA OUT parameters schema types
     * SERVICE_URL_MODE_CODE as any positive integer, so the schema itself does not limit the field
     * to these five codes.
     */
    public static enum ServiceURLMode
    {
        /**
         * Each code is 101 plus the constant's ordinal here: SMPP has ordinal 4 and code 105. That
         * relation holds only while the declaration order and numbering stay as written.
         */
        HTTP_XML_POST(101), HTTP_POST(102), HTTP_GET(103), SOAP(104), SMPP(105);
        /**
         * Holds the code given in the declaration, not the ordinal.
         */
        private int intValue;

        /**
         * Called once per constant with its literal code.
         */
        private ServiceURLMode(int theValue) {
            intValue = theValue;
        }
        /**
         * Returns the int code that a parsed SERVICE_URL_MODE_CODE would be compared against.
         */
        public int getValue() {
            return intValue;
        }
    }


    /**
     * <b>Enumeration class ParametersStatus</b>
     * <p>
     * This enumerator class type defines the possible status of parameters
     */

    public static enum ParametersStatus {
        /**
         * ACTIVE and INACTIVE are spliced into the PARAMETERS_STATUS enumeration of the PESA OUT
         * parameters schema, which also lists a literal SUSPENDED that has no constant here. A
         * valid message can therefore carry SUSPENDED, and ParametersStatus.valueOf with that text
         * would throw IllegalArgumentException.
         */
        ACTIVE("ACTIVE"), INACTIVE("INACTIVE");
        /**
         * The schema reads this text through getValue, so its spelling is the spelling messages
         * must use.
         */
        private String strValue;

        /**
         * Runs once per constant before the PESA OUT parameters schema string can be built.
         */
        private ParametersStatus(String theValue) {
            strValue = theValue;
        }
        /**
         * Supplies the strings the schema embeds; renaming a value here changes the schema in the
         * same step.
         */
        public String getValue() {
            return strValue;
        }
    }

    /**
     * <b>Enumeration class MatchType</b>
     * <p>
     * This enumerator class type defines String matching types
     */
    public static enum MatchType {
        /**
         * The values equal the constant names, so getValue and name() return the same text for
         * both constants.
         */
        STRING("STRING"), REGEX("REGEX");

        /**
         * Set once per constant by the constructor.
         */
        private String strValue;
        /**
         * Called once for each of the two constants during enum initialization.
         */
        private MatchType(String theValue) {
            strValue = theValue;
        }
        /**
         * Returns the stored text. No shown schema uses it, so its spelling is checked only by
         * callers.
         */
        public String getValue() {
            return strValue;
        }
    }


    /**
     * A YES and NO pair whose strings equal their names. It is a separate type from the other
     * YES/NO enums below, so its constants cannot be passed where those types are expected, even
     * though the getValue strings are equal.
     */
    public static enum Enabled {
        /**
         * Declaration order makes YES ordinal 0 and NO ordinal 1, the same as in the other YES/NO
         * enums here.
         */
        YES("YES"), NO("NO");

        /**
         * Holds YES or NO as written in the declaration.
         */
        private String strValue;
        /**
         * Called twice in total, once for each constant.
         */
        private Enabled(String theValue) {
            strValue = theValue;
        }

        /**
         * Returns the stored text for use in string comparisons.
         */
        public String getValue() {
            return strValue;
        }
    }



    /**
     * <b>Enumeration class CertificateChainValidation</b>
     * <p>
     * This enumerator class type defines how to validate the certificate chain (YES or NO)
     */

    public static enum CertificateChainValidation {
        /**
         * Both strings feed the CERTIFICATE_CHAIN_VALIDATION enumeration in the PESA OUT
         * parameters schema, so a message must carry exactly YES or NO there. XML Schema
         * enumeration matching is case-sensitive, so yes is rejected.
         */
        YES("YES"), NO("NO");

        /**
         * The schema reads this through getValue, so changing the text changes the accepted value.
         */
        private String strValue;
        /**
         * Runs once for each constant before the schema string is assembled.
         */
        private CertificateChainValidation(String theValue) {
            strValue = theValue;
        }

        /**
         * Provides the spliced schema values, and the same text to callers comparing a parsed
         * element.
         */
        public String getValue() {
            return strValue;
        }
    }


    /**
     * <b>Enumeration class HostnameVerification</b>
     * <p>
     * This enumerator class type defines how to verify the hostname (YES or NO)
     */

    public static enum HostnameVerification {
        /**
         * The values fill the HOSTNAME_VERIFICATION enumeration of the PESA OUT parameters schema
         * in the same way as the chain-validation pair above. The two enums are independent, so
         * editing one leaves the other element's allowed values unchanged.
         */
        YES("YES"), NO("NO");

        /**
         * Holds YES or NO; the schema embeds this exact text.
         */
        private String strValue;
        /**
         * Invoked once per constant during enum initialization.
         */
        private HostnameVerification(String theValue) {
            strValue = theValue;
        }

        /**
         * Read by the schema concatenation when Constants initializes.
         */
        public String getValue() {
            return strValue;
        }
    }

    /**
     * <b>Enumeration class ClientEncryptionType</b>
     * <p>
     * This enumerator class type defines how to encrypt PESA using client specific encryption (NONE or Rijndael_128)
     */

    public static enum ClientEncryptionType {
        /**
         * String counterparts of EncryptionType's two names. The text Rijndael_128 here and the
         * integer 102 there are unrelated values, so converting between the enums has to go by
         * constant name, for example EncryptionType.valueOf(ClientEncryptionType.NONE.name()).
         */
        NONE("NONE"), Rijndael_128("Rijndael_128");

        /**
         * Equals the constant's name for both constants.
         */
        private String strValue;
        /**
         * Called once per constant with the text shown in its declaration.
         */
        private ClientEncryptionType(String theValue) {
            strValue = theValue;
        }

        /**
         * Returns the name-equal string; no shown schema uses it.
         */
        public String getValue() {
            return strValue;
        }
    }

    /**
     * <b>Enumeration class Status</b>
     * <p>
     * This enumerator class type defines the different states of the configuration parameters
     */
    public static enum Status
    {
        /**
         * Same strings as ParametersStatus, but no shown schema references this enum. The
         * configuration schema's STATUS attributes on the table elements are plain xs:string and
         * accept any text, not only these two.
         */
        ACTIVE("ACTIVE"), INACTIVE("INACTIVE");

        /**
         * Assigned once from the constructor argument.
         */
        private String strValue;

        /**
         * Runs once for each of the two constants.
         */
        private Status(String theValue) {
            strValue = theValue;
        }
        /**
         * Returns ACTIVE or INACTIVE as declared.
         */
        public String getValue() {
            return strValue;
        }
    }


    /**
     * OK and ERROR are spliced into the RESPONSE element of both the PESA OUT parameters schema
     * and the reply schema. Renaming either string changes both schemas at once.
     */
    public static enum PESAServerResponse
    {
        /**
         * Only these two values validate in those RESPONSE elements; a response reading Ok fails,
         * because enumeration matching is case-sensitive.
         */
        OK("OK"), ERROR("ERROR");

        /**
         * The exact text both schemas embed.
         */
        private String strValue;

        /**
         * Runs once per constant, before either schema that reads it is built.
         */
        private PESAServerResponse(String theValue) {
            strValue = theValue;
        }
        /**
         * Read twice during Constants initialization, once for each schema that embeds it.
         */
        public String getValue() {
            return strValue;
        }
    }


    /**
     * Version labels stored as strings. The schemas declare the VERSION attribute as xs:decimal,
     * so a message may write 1.010 or 01.01 and still validate, while a String equals against 1.01
     * would not match either form.
     */
    public static enum XMLAPIMessageVersion
    {
        /**
         * The four labels differ only in the whole-number part. Sorting them as strings gives
         * numeric order for these four, but a later 10.01 would sort before 2.01.
         */
        API_MESSAGE_VERSION_1_01("1.01"),
        API_MESSAGE_VERSION_2_01("2.01"),
        API_MESSAGE_VERSION_3_01("3.01"),
        API_MESSAGE_VERSION_4_01("4.01");

        /**
         * Holds the version text exactly as declared, including the trailing 01.
         */
        private String strValue;

        /**
         * Called once per constant during enum initialization.
         */
        private XMLAPIMessageVersion(String theValue) {
            strValue = theValue;
        }
        /**
         * Returns the label text. Comparing it numerically requires parsing, for example with
         * BigDecimal, where 1.01 and 1.010 compare as equal.
         */
        public String getValue() {
            return strValue;
        }
    }


    /**
     * <b>Enumeration class PasswordType</b>
     * <p>
     * This enumerator class type defines how the database password is stored in the configuration file
     */
    public static enum PasswordType
    {
        /**
         * The configuration schema writes CLEARTEXT and ENCRYPTED into PASSWORD_TYPE as literal
         * text, not from this enum. Editing these strings would leave the schema unchanged, and
         * the two lists could then disagree.
         */
        ENCRYPTED("ENCRYPTED"), CLEARTEXT("CLEARTEXT");

        /**
         * Holds the text compared against the PASSWORD_TYPE element value.
         */
        private String strValue;

        /**
         * Invoked once for each of the two constants.
         */
        private PasswordType(String theValue) {
            strValue = theValue;
        }
        /**
         * Returns the declared text; it matches the schema literals only while both spell it the
         * same way.
         */
        public String getValue() {
            return strValue;
        }
    }

    /**
     * <b>Enumeration class SchedulePesa</b>
     * <p>
     * This enumerator class type defines if PESA should be Scheduled
     */
    public static enum SchedulePesa
    {
        /**
         * A YES and NO pair separate from Enabled and the other YES/NO enums. The configuration
         * schema only names a SCHEDULE_PESA_FIELD column as xs:string and does not restrict its
         * contents to these values.
         */
        YES("YES"), NO("NO");

        /**
         * Set once from the constructor argument.
         */
        private String strValue;

        /**
         * Runs once per constant at enum initialization.
         */
        private SchedulePesa(String theValue) {
            strValue = theValue;
        }
        /**
         * Returns YES or NO for string comparison by callers.
         */
        public String getValue() {
            return strValue;
        }
    }



    /**
     * <b>Enumeration class DatabaseType</b>
     * <p>
     * This enumerator class type defines the different kind of Databases
     */
    public static enum DatabaseType
    {
        /**
         * All five strings are spliced into the TYPE enumeration of the database configuration
         * schema. A configuration file validates only with one of these exact, case-sensitive
         * spellings, for example MySQL but not mysql.
         */
        MySQL("MySQL"), MicrosoftSQL("MicrosoftSQL"), Oracle("Oracle"), PostgreSQL("PostgreSQL"), MicrosoftAccess("MicrosoftAccess");

        /**
         * The schema embeds this text, so it defines the accepted spelling of each database type.
         */
        private String strValue;

        /**
         * Runs once per constant. Because the configuration schema references this enum from the
         * Constants static initializer, this enum initializes at that point if it has not already.
         */
        private DatabaseType(String theValue) {
            strValue = theValue;
        }
        /**
         * Called five times while the configuration schema string is built, once for each
         * constant, in declaration order.
         */
        public String getValue() {
            return strValue;
        }
    }


}
