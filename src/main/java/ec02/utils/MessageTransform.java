/*
 * Turns an Equinox XML message string into an EquinoxProperties object and a list of E01Data
 * records using a StAX stream reader. parse() first cuts the raw text into per-EquinoxRawData
 * bodies with getRawDataMessage, then streams the XML. Root attributes fill prop, non-db
 * EquinoxRawData elements become EquinoxRawData objects whose bodies are picked by position from
 * that list, children of a db block become E01Data records, and the EquinoxInstance child sets
 * state and instance. After the stream ends, processRawDataCDATAAttributes attaches each raw
 * data's opening tag text. Results live in fields, so each parse() call adds to the same prop,
 * list and counter.
 */
package ec02.utils;

import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;
import ec02.af.data.KeyObject;
import ec02.config.ConfigLoader;
import ec02.data.E01Data;
import ec02.enums.ECommandName;
import ec02.enums.EE01MessageType;
import ec02.enums.EEqxMsgStatus;
import ec02.enums.EMsgContentType;
import ec02.exception.ConfigLoaderException;
import ec02.exception.MsgParserException;
import ec02.exception.NumberConversionException;
import ec02.interfaces.constant.IConstant;
import ec02.interfaces.constant.IMessage;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/** Change the interface from the String                                                  <br>
 *       of Equinox XML message   to an EquinoxMessage Object.                                 <br><br>
 *       Process from getting the entire message string to java's Object in many steps.        <br>
 *       1.) separate message string into two data type (EquinoxMessage and EquinoxRawData)    <br>
 *	 2.) set the value attribute into EquinoxProperties(fromTid, diagnostic, ReturnCode,    <br>
 *   		session, timeout, via, instance, state, rawEventType) of each Message type    <br>
 * 	 3.) set the value attribute into EquinoxRawData(name, ctype, ...) of each EquinoxRawData     <br>
 *       4.) keep the object in Arraylist object, etc.                                         */
public class MessageTransform implements IConstant, IMessage {

	/**
	 * Taken from the invoke attribute of a db EquinoxRawData element; stays empty if the message
	 * has none.
	 */
	private String e01MessageId = "";
	private E01Data currentE01Data;
	/**
	 * Running number for each new E01Data; it is pre-incremented, so the first record gets 1.
	 */
	private int countE01 = 0;
	/**
	 * Stays null unless a db block carries a non-empty ret attribute.
	 */
	private EE01MessageType e01MessageType;
	private EquinoxProperties prop;
	private ArrayList<E01Data> listE01Data;
	/**
	 * Built by getRawDataMessage before streaming and read by position through countRaw.
	 */
	private List<String> rawDataMsgList;
	private String emsg = "";
	private ConfigLoader conf;
	
	/**
	 * Leaves emsg empty, so parse() on an object built this way has no message text to read.
	 */
	MessageTransform() { 
		prop = new EquinoxProperties();
		listE01Data = new ArrayList<E01Data>();
		
		conf = ConfigLoader.getInstance();
	}

	/** @param aEmsg String of Equinox XML Message */
	public MessageTransform(String aEmsg) {
		emsg = aEmsg;
		
		prop = new EquinoxProperties();
		listE01Data = new ArrayList<E01Data>();
		
		conf = ConfigLoader.getInstance();
	}
	
	/** getter e01MessageId
	 * @return e01MessageId attribute of E01Data to return */
	public String getE01MessageId() { return e01MessageId; }
	
	/** getter e01MessageType
	 * @return e01MessageType attribute of E01Data to return */
	public EE01MessageType getE01MessageType() { return e01MessageType; }
	
	/** getter emsg
	 * @return emsg  message attribute to return */
	public String getEquinoxMessage() { return emsg; }
	
	/** getter listE01Data
	 * @return E01Data object */
	public ArrayList<E01Data> getE01Data() { return listE01Data; }
		
	/** getter prop
	 * @return EquinoxProperties */
	public EquinoxProperties getEquinoxProperties() { return prop; }
	
		/**  method is responsible for separating an Equinox Message into<br>
		 *   two EquinoxProperties and EquinoxRawData Object.                             <br>
		 * @return EquinoxProperties 
		 * @throws MsgParserException 
		 */              
	public EquinoxProperties parse() throws MsgParserException {

		String aInstance = "";
		List<String> aList = new ArrayList<String>();
		String rawdataAttr = "";
		String aOldTag = "";
		String aApplication = ""; 

		EquinoxRawData newRaw = null;
		E01Data newE01Data = null;
		int countRaw = 0;
		
		// Must run before the loop, because the END_ELEMENT branch reads
		// rawDataMsgList.get(countRaw).
		getRawDataMessage();
		
		try {
			XMLInputFactory factory = XMLInputFactory.newInstance();
			// Stops the reader from resolving external entities referenced in the message.
			factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			XMLStreamReader reader = factory.createXMLStreamReader(new StringReader(emsg));
			
			while (reader.hasNext()) {
				// Only START_ELEMENT and END_ELEMENT events are handled; text, CDATA and others
				// fall to the default branch and are skipped.
				int eventType = reader.next();
				
				switch (eventType) {
					     
					case XMLStreamConstants.START_ELEMENT:

						if ("EquinoxMessage".equals(reader.getLocalName())) {
							prop.setFrom(reader.getAttributeValue(null, "from"));    
							prop.setDiag(reader.getAttributeValue(null, "diag"));
							prop.setRet(reader.getAttributeValue(null, "ret"));
							
							// ret "4" marks a timeout
							if ("4".equals(reader.getAttributeValue(null, "ret"))) {
								prop.tickTimeout();
							}
							prop.setSession(reader.getAttributeValue(null, "session"));
							prop.setTimeout(reader.getAttributeValue(null, "timeout"));
							prop.setVia(reader.getAttributeValue(null, "via")); 

							try {			
								// The configured group takes precedence; a ConfigLoaderException
								// is ignored and leaves aApplication as it was.
								aApplication = conf.getNodeValue("//Application/@group");
							} catch (ConfigLoaderException ex) {
							}
							
							if (aApplication.isEmpty()) {
								// Falls back to the first dot-separated part of via, e.g. via
								// "app.node.1" gives "app"; a missing via attribute throws here,
								// and the outer catch turns that into MsgParserException.
								String[] aTokens = reader.getAttributeValue(null, "via").split("\\.");
								aApplication = (aTokens.length > 0) ? aTokens[0] : ""; 
							}						
							prop.setApplicationName((aApplication.isEmpty()) ? "unknown" : aApplication);
						
						} else if ("EquinoxRawData".equals(reader.getLocalName())) {

							// A db block is not stored in prop; setting aOldTag to "db" makes the
							// following child elements be read as E01 records.
							if ("db".equals(reader.getAttributeValue(null, "name"))) {
							/* for target (database), don't parse EquinoxRawData */				
								
								aOldTag = "db";
								e01MessageId = reader.getAttributeValue(null, "invoke");				
								String aE01Ret = reader.getAttributeValue(null, "ret");	
								
								if ((aE01Ret != null) && !aE01Ret.isEmpty()) {
									// e.g. ret "0" looks up the constant R0; a value with no
									// matching constant throws IllegalArgumentException, which the
									// outer catch turns into MsgParserException.
									e01MessageType = EE01MessageType.valueOf( "R" + aE01Ret );
								}
							} else {
								
								newRaw = new EquinoxRawData();
								rawdataAttr = "";
								String aAttrName = "";
								
								// Copies every attribute under its name as a string, so the raw
								// data keeps attributes beyond the ones read here.
								for (int i = 0; i < reader.getAttributeCount(); i++) { // for each attribute of this element
									aAttrName = reader.getAttributeName(i).toString();
									rawdataAttr = reader.getAttributeValue(i);

									/* if the incoming message is not decoded on the server side,
									 * the attribute value is XML encoded here */
									if (!conf.isIncomingMsgDecode()) {
										rawdataAttr = XML.encode(rawdataAttr);
									}
									
									newRaw.addRawDataAttribute(aAttrName, rawdataAttr);
								}

								String aRet = newRaw.getRet();
								
								// Only a ret matching EC_REGEX_RET is used; success leaves the
								// event type unset, and any other value maps through the
								// EEqxMsgStatus constant "R" + ret.
								if ((aRet != null) && !aRet.isEmpty() && RegularMachine.matches(EC_REGEX_RET,aRet)) {
									if (!aRet.equals(RET_SUCCESS)) {
										newRaw.setRawEventType(EEqxMsgStatus.valueOf("R" + aRet).getEvent());
									}
								} else {
									ECLog.w( "invalid raw event type,recieve ret : " + aRet); 
								}	
								// Tells the END_ELEMENT branch that this EquinoxRawData object is
								// waiting to be finished.
								aOldTag = reader.getLocalName();
							} 
						} else if ("db".equals(aOldTag)) {
							if ("foreign".equals(reader.getLocalName())) {
							   
								KeyObject aKey = new KeyObject();
								aKey.setObjectType(reader.getAttributeValue(null, "objecttype"));	
								aKey.setKey0(this.verifyKeyIsIP(reader.getAttributeValue(null, "key0")));
								aKey.setKey1(reader.getAttributeValue(null, "key1"));
								aKey.setKey2(reader.getAttributeValue(null, "key2"));
								aKey.setKey3(reader.getAttributeValue(null, "key3"));
								aKey.setKey4(reader.getAttributeValue(null, "key4"));

								// Foreign keys go to the record last made by a message element,
								// because only that branch sets newE01Data; a foreign element
								// before any message throws a NullPointerException, which becomes
								// MsgParserException.
								newE01Data.addKeyObjectToList(aKey); 
							
							} else if ("message".equals(reader.getLocalName())) { 

								newRaw = null;
								// Clearing newRaw means no raw data object stays open while E01
								// records are built.
								currentE01Data = new E01Data(++countE01);   
								KeyObject aKey0 = new KeyObject();    
								// The command attribute is upper-cased and must name an
								// ECommandName constant; a missing or unknown command ends the
								// parse with MsgParserException.
								currentE01Data.setCmdName(ECommandName.valueOf(reader.getAttributeValue(null, "command").toUpperCase()));	
								currentE01Data.setId(reader.getAttributeValue(null, "id"));
								currentE01Data.setResultCode(reader.getAttributeValue(null, "resultcode"));
								aKey0.setObjectType(reader.getAttributeValue(null, "objecttype"));
								aKey0.setKey0(this.verifyKeyIsIP(reader.getAttributeValue(null, "key0")));
								aKey0.setKey1(reader.getAttributeValue(null, "key1"));
								aKey0.setKey2(reader.getAttributeValue(null, "key2"));
								aKey0.setKey3(reader.getAttributeValue(null, "key3"));
								aKey0.setKey4(reader.getAttributeValue(null, "key4"));
								currentE01Data.addKeyObjectToList(aKey0);
								currentE01Data.setDescription(reader.getAttributeValue(null, "description"));
								
								String aData = reader.getAttributeValue(null, "data");
								// Data is kept as received when the server already decoded the
								// message, otherwise it is XML-encoded again.
								currentE01Data.setData(conf.isIncomingMsgDecode() ? aData : XML.encode(aData));
								
								newE01Data = currentE01Data;
								listE01Data.add(newE01Data);
								
							} else if ("data".equals(reader.getLocalName())) {  
															
								// A data child overwrites the data of whichever record was created
								// last, whether message, ext-message or atomic.
								String aData = reader.getAttributeValue(null, "value");
								currentE01Data.setData(conf.isIncomingMsgDecode() ? aData : XML.encode(aData));
							
							} else if ("ext-message".equals(reader.getLocalName())) {	  
								
								newRaw = null;
								currentE01Data = new E01Data(++countE01);
								currentE01Data.extendMessage();
								KeyObject aKey0 = new KeyObject();    
								currentE01Data.setCmdName(ECommandName.valueOf(reader.getAttributeValue(null, "command").toUpperCase()));	
								currentE01Data.setId(reader.getAttributeValue(null, "id"));
								currentE01Data.setResultCode(reader.getAttributeValue(null, "resultcode"));
								aKey0.setObjectType(reader.getAttributeValue(null, "objecttype"));	
								String aKey = reader.getAttributeValue(null, "key");
								
								if ((aKey != null) && !aKey.isEmpty()) {
									// The key attribute is split on commas, e.g. "a,b,c" gives
									// three key parts; an empty or missing key leaves the key
									// object without parts.
									aKey0.setKeyObject(aKey.split(","));
								}
								// ext-message records set a single key object instead of appending
								// to a key list as message records do.
								currentE01Data.setKeyObject(aKey0);
								currentE01Data.setDescription(reader.getAttributeValue(null, "description"));
									
								String aData = reader.getAttributeValue(null, "data");
								
								if (aData != null && !aData.isEmpty()) {
									currentE01Data.setData(conf.isIncomingMsgDecode() ? aData : XML.encode(aData));
								}							
								listE01Data.add(currentE01Data);
								
							 } else if ("atomic".equals(reader.getLocalName())) {	
								
								currentE01Data = new E01Data(++countE01);
								currentE01Data.isAtomicMessage(true);     
								
								currentE01Data.setAtomicName(reader.getAttributeValue(null, "name"));
								String atomicValue = reader.getAttributeValue(null, "value");	
								String atomicMin = reader.getAttributeValue(null, "min");	
								String atomicMax = reader.getAttributeValue(null, "max");	
								
								// A missing or blank value becomes 0; a value that does not parse
								// is logged and left unset without stopping the parse.
								if (atomicValue != null && !atomicValue.trim().equals("")) { 
									try {  
										currentE01Data.setAtomicValue(Long.valueOf(atomicValue));
									} catch (Exception ex) {
										ECLog.e(ex);
									} 
								} else {
									currentE01Data.setAtomicValue(0L);
								}

								if ((atomicMin != null) && !atomicMin.trim().equals("")) {
									// Unlike value, a min or max that does not parse is not caught
									// here and ends the whole parse with MsgParserException.
									currentE01Data.setAtomicMin(Long.parseLong(atomicMin));
								} else {
									currentE01Data.setAtomicMin(null);
								}

								if ((atomicMax != null) && !atomicMax.trim().equals("")) {
									currentE01Data.setAtomicMax(Long.parseLong(atomicMax));
								} else {
									currentE01Data.setAtomicMax(null);
								}

								currentE01Data.setCmdName(ECommandName.valueOf(reader.getAttributeValue(null, "command").toUpperCase()));
								currentE01Data.setResultCode(reader.getAttributeValue(null, "resultcode"));
								currentE01Data.setDescription(reader.getAttributeValue(null, "description"));
								
								listE01Data.add(currentE01Data);		
							}
						} else if ("EquinoxInstance".equals(reader.getLocalName())) {

							// Marks that the next start element is the child that carries the
							// instance string.
							aOldTag = reader.getLocalName();

						} else if ("EquinoxInstance".equals(aOldTag)) {

							String instance = "";

							// Reads the first attribute of that child, whatever its name.
							aInstance = reader.getAttributeValue(0);

							if (aInstance.isEmpty()) {								
								prop.setState("IDLE");
							} else {
								// format: state[::instance[::sequence]]
								aList = Arrays.asList(aInstance.split("::"));

								// e.g. "WAIT::abc::3" sets state WAIT, instance abc and sequence
								// "3", then increments the sequence; more than three parts are
								// logged and leave state and instance unchanged.
								switch (aList.size()) {
									case 1: 
										prop.setState(aList.get(0));
										instance = "";
										prop.setInstance(conf.isIncomingMsgDecode() ? instance : XML.encode(instance));
										break;
										
									case 2:
										prop.setState(aList.get(0));
										instance = aList.get(1);
										prop.setInstance(conf.isIncomingMsgDecode() ? instance : XML.encode(instance));
										break;
										
									case 3:
										prop.setState(aList.get(0));
										instance = aList.get(1);
										prop.setInstance(conf.isIncomingMsgDecode() ? instance : XML.encode(instance));
										prop.setInstanceSeq(aList.get(2));
										prop.increaseInstanceSeq();
										prop.tickSequenceInstance();
										break;
										
									default:
										ECLog.e("invalid instance format :" + aInstance);
								}  
							}
						}
						
					break;

					case XMLStreamConstants.END_ELEMENT:
						
						// Closing a db block also advances countRaw, so positions in
						// rawDataMsgList stay aligned with every EquinoxRawData element, db ones
						// included.
						if ("EquinoxRawData".equals(reader.getLocalName()) && "db".equals(aOldTag)) {

							aOldTag = "";   // set next time                     
							++countRaw;
							
						} else if ("EquinoxRawData".equals(aOldTag)) {
							
							if ("EquinoxRawData".equals(reader.getLocalName())) {

								// HTML content with a val attribute uses that attribute as the
								// message; any other raw data takes the pre-split body at the same
								// position.
								if (newRaw.hasAttr("val") 
										&& EMsgContentType.HTTP_TEXT_HTML.getTextValue().equals(newRaw.getCType())) {
									newRaw.setRawMessage(newRaw.getRawDataAttribute("val"));
								} else {
									newRaw.setRawMessage(rawDataMsgList.get(countRaw));
								}
								prop.addRawData(newRaw);
								aOldTag = "";   // set next time
								++countRaw;
							}
						}
					break;
								
					default:
						break;
				}
			}
		} catch (XMLStreamException e) {
			// Malformed XML is reported with the full message text in the exception message.
			throw new MsgParserException("invalid message, not well-form :" + emsg, e); 
		} catch (Exception e) {
			// Enum lookups, null attributes and number parsing failures from the loop all surface
			// here as MsgParserException.
			throw new MsgParserException(e);
		}
		
		// Runs after the stream ends because it walks the complete raw data list in prop.
		processRawDataCDATAAttributes();
		
		return prop;
	}
	
	/**
	 * Pairs each raw data in prop with the text of an opening EquinoxRawData tag in emsg, matching
	 * by order alone.
	 */
	private void processRawDataCDATAAttributes() {

		Pattern eqxRawDataPtr = null;
		Matcher eqxRawDataMtchr = null;
		int counter = 0;
		int index = 0;

		for (EquinoxRawData aRawData : prop.getRawDatas()) {
			++counter;
			index = 0;			
		
			// The n-th raw data in prop gets the text of the n-th opening EquinoxRawData tag that
			// is not a db one (db blocks are not in prop), matched by position only.
			eqxRawDataPtr = Pattern.compile("(?is)<EquinoxRawData.*?>");		
			eqxRawDataMtchr = eqxRawDataPtr.matcher(emsg);

			while (eqxRawDataMtchr.find()) {		
				if ("db".equals(XML.extractValueFromAttribute(eqxRawDataMtchr.group(), "name"))) {
					continue;
				}
				// e.g. the second raw data in prop (counter 2) gets the second non-db opening tag
				// found in emsg.
				if (counter == ++index) {
						aRawData.setRawDataCDATAElement(eqxRawDataMtchr.group());				
					  break;	
				}
			} 
		}
	}
	
	/**
	 * When the input matches EC_REGEX_IPV4_BIT, characters 0 to 31 are read as four 8-character
	 * binary groups and joined with dots; any other input, null included, is returned unchanged.
	 */
	private String verifyKeyIsIP(String aInput) throws NumberConversionException {
		
		String ip = aInput;	
		StringBuilder aStrBuilder = new StringBuilder();						
		if ((ip != null) && RegularMachine.matches(EC_REGEX_IPV4_BIT, ip)) {					

			aStrBuilder.append(NumberConversion.BinaryToDecimal(ip.substring(0, 8))).append(".");
			aStrBuilder.append(NumberConversion.BinaryToDecimal(ip.substring(8, 16))).append(".");
			aStrBuilder.append(NumberConversion.BinaryToDecimal(ip.substring(16, 24))).append(".");
			aStrBuilder.append(NumberConversion.BinaryToDecimal(ip.substring(24, 32)));

			ip = aStrBuilder.toString();
		}						
		
		return ip;
	}
	
	/**
	 * Splits emsg on "<EquinoxRawData", drops each piece's tag up to its first closing bracket,
	 * and keeps the text before "</EquinoxRawData>"; the last piece is first cut at
	 * "<EquinoxInstance>".
	 */
	private void getRawDataMessage() {

		List<String> rawDataList = new ArrayList<String>();
		String[] atoms = null;

		/*< raw data pattern -> <EquinoxRawData(...)>(...)</EquinoxRawData> */		
		int aRawDataElements = 0;
		
		if (ECValidation.isNotNullOrEmpty(emsg)) {
			atoms = emsg.split("<EquinoxRawData");
			aRawDataElements = atoms.length - 1;
			
			for (int i = 1; i <= aRawDataElements; i++) {    
				String aRawDataBody = atoms[i].substring(atoms[i].indexOf(">") + 1);										
				
				if (i == aRawDataElements) {
					atoms = aRawDataBody.split("<EquinoxInstance>");	
					aRawDataBody = atoms[0];
				} 
				// Position i-1 holds the body of the i-th EquinoxRawData element, db ones
				// included, which is the order countRaw follows in parse().
				rawDataList.add((i - 1), aRawDataBody.split("</EquinoxRawData>")[0]);
			}
		}
	
		// A null or empty message leaves an empty list, so any later get() on it would throw.
		rawDataMsgList = rawDataList;
	}
}
