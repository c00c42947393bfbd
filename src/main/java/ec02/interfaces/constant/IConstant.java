/*
 * Shared string constants: key suffixes, return codes, encodings, element and attribute names and
 * XPath expressions for EquinoxMessage XML, plus validation regular expressions. Every suffix is
 * built from one delimiter, and the XML header is built from the message encoding, so those
 * constants change together.
 */
package ec02.interfaces.constant;

public interface IConstant {
	public static final String delimiter = "@";
	public static final String CONTEXT_KEY_SUFFIX = delimiter+"context";
	public static final String PRIORITY_KEY_SUFFIX = delimiter+"priority";
	public static final String RESOURCE_KEY_SUFFIX = delimiter+"resource";
	public static final String THRESHOLD_KEY_SUFFIX = delimiter+"threshold";
	
	/**
	 * Written in the form EC_REGEX_FILE_SIZE accepts: digits, then an optional unit.
	 */
	public static final String EC_DEFAULT_LOG_MAXFILESIZE = "10GB";
	
	public static final String DOT = ".";
	public static final String RET_CLEARSESSION = "10";
	
	public static final String RET_SUCCESS = "0";
	public static final String DEFAULT_TIMEOUT = "10";
	public static final String DEFAULT_STATE = "idle";
	
	public static final String EC_TYPE_NOREPLY = "noreply";
	public static final String EC_SERVER_USER = "toro";
	public static final String EC_ENCODING_EQX_MESSAGE = "tis-620";
	public static final String EC_ENCODING_XML = "UTF-8";
	public static final String EC_ENCODING_STREAM = "UTF-8";
	/**
	 * The declared encoding comes from EC_ENCODING_EQX_MESSAGE, not from EC_ENCODING_XML, so this
	 * header says tis-620 even though the XML encoding constant is UTF-8.
	 */
	public static final String EC_MESSAGE_META_DATA = "<?xml version=\"1.0\" encoding=\""+EC_ENCODING_EQX_MESSAGE+"\" ?>";
	public static final String EC_TIME_UNIT = "msec";
	public static final String E01_RSC_NAME = "E01.0";
	public static final String E01_RESULTCODE = "resultcode";
	public static final String E01_DESC = "description";
	public static final String E01_CTYPE = "db";
	public static final String E01_VAL = "value";
	/**
	 * Same text as E01_CTYPE; it is also the name filtered on in EC_XPATH_EQX_DB.
	 */
	public static final String E01_NAME = "db";
	public static final String E01_ADD = "add";
	public static final String E01_DELETE = "delete";
	public static final String E01_SEARCH = "search";
	public static final String E01_REPLACE = "replace";
	public static final String E01_EXT_MSG = "ext-message";
	public static final String E01_MSG = "message";
	public static final String E01_FOREIGN = "foreign";
	public static final String E01_CMD = "command";
	public static final String E01_ID = "id";
	public static final String E01_DATA = "data";
	public static final String E01_OBJTYPE = "objecttype";
	public static final String E01_KEY = "key";
	public static final String E01_KEY0 = "key0";
	public static final String E01_KEY1 = "key1";
	public static final String E01_KEY2 = "key2";
	public static final String E01_KEY3 = "key3";
	public static final String E01_KEY4 = "key4";
	public static final String E01_ATOMIC = "atomic";
	public static final String E01_ATOMIC_NAME = "name";
	public static final String E01_ATOMIC_VALUE = "value";
	public static final String E01_ATOMIC_MIN = "min";
	public static final String E01_ATOMIC_MAX = "max";

	public static final String EC_E03 = "E03.0";
	public static final String EC_E03_NAME = "EQALARM";
	public static final String EC_E04_NAME = "EQSTAT";
	public static final String EC_E04 = "E04.0";
	public static final String EC_E06 = "E06.0";
	public static final String EC_E06_NAME = "EQLOG";
	
	public static final String EC_ES00 = "ES00";
	
	public static final String EC_XPATH_EQX_MSG  = "/EquinoxMessage/@*";
	public static final String EC_XPATH_EQX_RAWDATA  = "/EquinoxMessage/*";
	public static final String EC_XPATH_EQX_INSTANCE  = "/EquinoxMessage/EquinoxInstance/value/@val";
	/**
	 * Picks the children of the EquinoxRawData element whose name attribute is 'db'; the next path
	 * reads that element's invoke attribute instead.
	 */
	public static final String EC_XPATH_EQX_DB  = "/EquinoxMessage/EquinoxRawData[@name='db']/*";
	public static final String EC_XPATH_EQX_DB_INVOKE  = "/EquinoxMessage/EquinoxRawData[@name='db']/@invoke";
	/**
	 * The leading // matches Application elements at any depth.
	 */
	public static final String EC_XPATH_GROUP  = "//Application/@group";
	
	public static final String EC_REGEX_IPV4  = "^(([\\d]|[1-9][\\d]|1[\\d]{2}|2[0-4][\\d]|25[0-5])\\.){3}([\\d]|[1-9][\\d]|1[\\d]{2}|2[0-4][\\d]|25[0-5])$";
	public static final String EC_REGEX_IPV4_WITH_SUBNET  = "^(([\\d]|[1-9][\\d]|1[\\d]{2}|2[0-4][\\d]|25[0-5])\\.){3}([\\d]|[1-9][\\d]|1[\\d]{2}|2[0-4][\\d]|25[0-5])/[\\d]{1,2}";
	/**
	 * Matches a positive integer without a leading zero: "1" and "250" pass, while "0" and "007"
	 * fail.
	 */
	public static final String EC_REGEX_POSITIVE_NUMBER  = "[1-9][\\d]*";
	/**
	 * Matches digits without a leading zero plus an optional unit ending in B; "10GB" and "512"
	 * match.
	 */
	public static final String EC_REGEX_FILE_SIZE  = "[1-9][\\d]*([K|M|G|T]B)?";
	public static final String EC_REGEX_BOOLEAN_WORD  = "true|false";
	/**
	 * Accepts exactly one digit from 0 to 4.
	 */
	public static final String EC_REGEX_RET  = "0|1|2|3|4";
	/**
	 * Exactly 32 zeros and ones, as an IPv4 address written in bits.
	 */
	public static final String EC_REGEX_IPV4_BIT  = "[01]{32}";
	public static final String EC_REGEX_BIT_STR  = "[01]+";
	public static final String EC_REGEX_DEC_STR  = "[\\d]+";
	/**
	 * Digits are optional before the final D, H or M, so "30M", "2D" and a lone "H" all match.
	 */
	public static final String EC_REGEX_TIME_STR  = "[\\d]*[D|H|M]$";
	
	public static final String EQX_MSG = "EquinoxMessage";
	public static final String EQX_RAWDATA = "EquinoxRawData";
	public static final String EQX_INSTANCE = "EquinoxInstance";
	public static final String EQX_INSTANCE_VAL = "value";
	/**
	 * EQX_RAW_RET below has the same "ret" text; one names the attribute on the root element and
	 * the other the attribute on raw data.
	 */
	public static final String EQX_MSG_RET = "ret";
	public static final String EQX_MSG_DIAG = "diag";
	public static final String EQX_MSG_FROM = "from";
	public static final String EQX_MSG_SESSION = "session";
	public static final String EQX_MSG_TIMEOUT = "timeout";
	public static final String EQX_MSG_VIA = "via";
	public static final String EQX_RAW_CTYPE = "ctype";
	public static final String EQX_RAW_INVOKE = "invoke";
	public static final String EQX_RAW_TO = "to";
	public static final String EQX_RAW_NAME = "name";
	public static final String EQX_RAW_TYPE = "type";
	public static final String EQX_RAW_RET = "ret";
	public static final String EQX_RAW_ID = "id";
		
}
