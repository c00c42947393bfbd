/*
 * Holds one shared configuration for a service instance, read from an XML string. firstLoad
 * records the group, service and instance names and points log4j at the library log file. It then
 * parses the cold section into attribute maps and the warm section into flags, service farms,
 * custom log settings, trace numbers, number pools and a name-to-values map. reload re-parses only
 * the warm section under the instance lock, rebuilds the log setup and, on failure, puts back the
 * map snapshots taken before it started. getNodeValue and getNodeList run XPath queries on the
 * current XML through one parser and cache each answer by its XPath text until the next reload
 * clears the cache.
 */
package ec02.config;

import ec02.af.data.ServiceFarm;
import ec02.af.data.ServiceNode;
import ec02.data.AFLogConf;
import ec02.data.TraceNumber;
import ec02.enums.EInstanceMode;
import ec02.enums.ERoutingMethod;
import ec02.exception.ConfigLoaderException;
import ec02.exception.ECValidationException;
import ec02.exception.FileExistException;
import ec02.exception.MessageParserException;
import ec02.exception.ServiceFarmException;
import ec02.interfaces.constant.IConstant;
import ec02.interfaces.constant.ILog;
import ec02.log.LogManager;
import ec02.utils.AppLog;
import ec02.utils.ECLog;
import ec02.utils.ECValidation;
import ec02.utils.FileManager;
import ec02.utils.MessageParser;
import ec02.utils.PlatformEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.PropertyConfigurator;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Single instance reached through getInstance; the private constructor and a clone that always
 * throws keep other copies from being made.
 */
public class ConfigLoader implements ILog, IConstant{

	/**
	 * Created on the first getInstance call; firstLoad and reload call their helpers through this
	 * reference.
	 */
	private static ConfigLoader configLoader = null;
	/**
	 * Shared parser holding the current XML; the XPath look-ups set their query on it, while the
	 * warm and cold loaders build parsers of their own.
	 */
	MessageParser msgParser = new MessageParser(EInstanceMode.STRING);
	/**
	 * Results of getNodeValue and getNodeList keyed by XPath text. A key holds either a String or
	 * a NodeList, so asking for one XPath through both methods makes the cast fail and a
	 * ConfigLoaderException is thrown.
	 */
	private Map<String,Object> cacheConfig = new ConcurrentHashMap<String, Object>();
	private ArrayList<ServiceFarm> serviceFarms = new ArrayList<ServiceFarm>();
	/**
	 * Custom log settings collected by loadWarmConfiguration; initialAFLogConfiguration turns them
	 * into appenders and then replaces the list with an empty one.
	 */
	private ArrayList<AFLogConf> afLogsConf = new ArrayList<AFLogConf>();
	/**
	 * Log name to level, filled by initialAFLogConfiguration; getAFLogLevel and isHasLog throw for
	 * a name that is not here.
	 */
	private HashMap<String, String> afLogLevel = new HashMap<String, String>();
	
	/**
	 * Set only when a Trace element with a type other than none is parsed.
	 */
	private TraceNumber traceObj;
	
	private String serviceGroup = "";
	private String serviceName = "";
	private String serviceInstance = "";
	/**
	 * Holds the names under the keys group, service and instance.
	 */
	private HashMap<String, String> hmEC02Config = new HashMap<String, String>(); 
	/**
	 * Cold element name to its attribute map, with the values trimmed.
	 */
	private HashMap<String, HashMap<String, String>> hmColdconfig = new HashMap<String, HashMap<String, String>>();
	/**
	 * Warm element name to the first-attribute values of every element with that name, in document
	 * order.
	 */
	private HashMap<String, ArrayList<String>> hmWarmConfig = new HashMap<String, ArrayList<String>>();
	
	/**
	 * Snapshots taken by backupConfiguration and put back by restoreConfiguration when a reload
	 * fails.
	 */
	private HashMap<String, String> hmEC02ConfigBK = new HashMap<String, String>(); 
	private HashMap<String, HashMap<String, String>> hmColdconfigBK = new HashMap<String, HashMap<String, String>>();
	private HashMap<String, ArrayList<String>> hmWarmConfigBK = new HashMap<String, ArrayList<String>>();
	private Map<String,Object> cacheConfigBK = new ConcurrentHashMap<String, Object>();
	
	private String configStringXml = "";
	/**
	 * Defaults that stay in force when the warm section has no matching element;
	 * loadWarmConfiguration overwrites a flag only when it meets that element.
	 */
	private boolean isIncomingMsgDecode = true;
	private boolean isOutgoingMsgEncode = true;
	private boolean isIncomingMsgTrim = false;
	private boolean isOutgoingMsgTrim = false;
	private boolean isHiddenInstance = false;
	private boolean isCustomLogEnable = false;
	private boolean isTraceNumberEnable = false;
	private boolean isServiceFarmEnable = false;
	
	/**
	 * Pool id to a pair of q-size then q-offset strings; null until a NumberPool element is
	 * parsed.
	 */
	private HashMap<String, String[]> hmNumberPool = null;
	
	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static ConfigLoader getInstance() {
		if (configLoader == null) {
			configLoader = new ConfigLoader();
		}
		return configLoader;
	}
	
	private ConfigLoader() {
	}
	
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
	public boolean isHiddenInstance()
	{
		return this.isHiddenInstance;
	}
	public void setHiddenInstance(boolean isHiddenInstance)
	{
		this.isHiddenInstance = isHiddenInstance;
	}
	public boolean isIncomingMsgDecode() {
		return isIncomingMsgDecode;
	}
	public boolean isOutgoingMsgEncode() {
		return isOutgoingMsgEncode;
	}
	public boolean isIncomingMsgTrim() {
		return isIncomingMsgTrim;
	}
	public boolean isOutgoingMsgTrim() {
		return isOutgoingMsgTrim;
	}
	
	public boolean isTraceNumberEnable()
	{
		return isTraceNumberEnable;
	}
	
	public TraceNumber getTraceNumber()
	{
		return traceObj;
	}
	
	public boolean isCustomLogEnable()
	{
		return isCustomLogEnable;
	}
	
	public boolean isServiceFarmEnable()
	{
		return isServiceFarmEnable;
	}

	/**
	 * Runs the first full load: log setup, then the cold section, then the warm section. Any
	 * exception is logged and reported as false, and whatever the earlier steps already stored is
	 * kept.
	 */
	public synchronized boolean firstLoad(String  configStringXml, String serviceGroup, 
			String serviceName,
			String serviceInstance)
	{ 
		boolean isSuccess=false;
		try{
			this.serviceGroup = serviceGroup;
			hmEC02Config.put("group", this.serviceGroup);
			this.serviceName = serviceName;
			hmEC02Config.put("service", this.serviceName);
			this.serviceInstance = serviceInstance;
			hmEC02Config.put("instance", this.serviceInstance);
			this.configStringXml = configStringXml;
			
			msgParser.setXMLMessage(this.configStringXml);
			configLoader.initialLogConfiguration(this.configStringXml, this.serviceGroup, this.serviceName, this.serviceInstance);
			configLoader.loadColdConfiguration();
			configLoader.loadWarmConfiguration();

			isSuccess= true;
		}catch(Exception ex){
			ECLog.e(ex);
			isSuccess = false;
		}
		
		return isSuccess;
	}
	
	/**
	 * Swaps in a new XML and re-reads only the warm section; the cold settings and the service
	 * names stay as first loaded. The whole swap holds the instance lock that firstLoad also
	 * takes, so a reload and a first load never overlap.
	 */
	public boolean reload(String configStringXml)
	{
		boolean isBackupConfiguration = false;
		boolean isSuccess = false;
		
		synchronized (this) {
		String earlierXml = this.configStringXml;
		try{
			// Without a snapshot the reload stops and returns false before anything has changed.
			isBackupConfiguration = backupConfiguration();
		}catch(Exception e){
			ECLog.e("Can't backup configuration before reload");
			return false;
		}
		if(!isBackupConfiguration) return false;
		try{

			// Cached look-ups belong to the earlier XML and would otherwise keep returning its
			// values.
			cacheConfig.clear();

			this.configStringXml = configStringXml;
			msgParser.setXMLMessage(configStringXml);
			// Warm parsing must come first: reloadLogConfiguration reads LogMaxFileSize from the
			// warm map, and initialAFLogConfiguration uses the custom log list that this parse
			// fills.
			configLoader.loadWarmConfiguration();
			configLoader.reloadLogConfiguration();
				LogManager.getInstance().initial();
				configLoader.initialAFLogConfiguration();
				// isTraceNumberEnable is only ever set to true by parsing, so once a trace has
				// been configured, every later reload sets up the trace file again.
				if(isTraceNumberEnable){
					configLoader.initialTraceFile();
				}
			isSuccess = true;
		}catch(Exception e){
			ECLog.e(e);
			isSuccess = false;
			if(isBackupConfiguration){
				restoreConfiguration();
			}
			// the earlier XML stays the one that look-ups read
			this.configStringXml = earlierXml;
			msgParser.setXMLMessage(earlierXml);
		}

	     }
		return isSuccess;
	}
	
	/**
	 * Builds a pipe-separated level string from the first SFLOG value, followed by the first AFLOG
	 * value with an A put before each of its parts. For SFLOG x and AFLOG y|z the result is
	 * x|Ay|Az; with no SFLOG it begins with the pipe, giving |Ay|Az.
	 */
	@Deprecated
	public String getLogLevel()
	{
		String logLevelConf = "";
		if(isHasWarmKey("SFLOG")){
			logLevelConf = hmWarmConfig.get("SFLOG").get(0);
		}
		
		if(isHasWarmKey("AFLOG")){
			if(ECValidation.isNotNullOrEmpty(hmWarmConfig.get("AFLOG").get(0))){
				String aflogLevel = hmWarmConfig.get("AFLOG").get(0);
				aflogLevel = ("A" + aflogLevel);
				aflogLevel = aflogLevel.replaceAll("\\|", "\\|A");
				logLevelConf = logLevelConf  + "|" + aflogLevel;
			}
		}
		return logLevelConf;
	}
	
	/**
	 * Returns the stored map itself, so a caller holding it sees entries that later reloads put
	 * into it.
	 */
	public HashMap<String, ArrayList<String>> getWarmConfiguration()
	{		
		return hmWarmConfig;
	}
	
	public HashMap<String, HashMap<String, String>> getColdConfiguration()
	{		
		return hmColdconfig;
	}
	
	/**
	 * Answers from the cache when this XPath was asked before; otherwise runs it on the shared
	 * parser and caches the inner text. Repeated look-ups of one XPath therefore cost one parse
	 * until reload clears the cache. A parse failure is logged, rethrown as ConfigLoaderException
	 * and not cached.
	 */
	public String getNodeValue( String xpath ) throws ConfigLoaderException {
		if(cacheConfig.containsKey(xpath)){
			try {
				return (String) cacheConfig.get(xpath);
			} catch (ClassCastException e) {
				throw new ConfigLoaderException("get data error", e);
			}
		}
		msgParser.setXPath(xpath);
		try {
			msgParser.processXPath();
		} catch (MessageParserException e) {
			ECLog.e(e);
			throw new ConfigLoaderException("get data error", e);
		}
		String result = msgParser.getInnerText();
		cacheConfig.put(xpath, result);
		return result;
	}
	
	/**
	 * Uses the same caching as getNodeValue but stores the NodeList; a parse failure is wrapped
	 * without being logged.
	 */
	public NodeList getNodeList( String xpath ) throws ConfigLoaderException {
		if(cacheConfig.containsKey(xpath)){
			try {
				return (NodeList)cacheConfig.get(xpath);
			} catch (ClassCastException e) {
				throw new ConfigLoaderException("get data error", e);
			}
		}else{
			msgParser.setXPath(xpath);
			try {
				msgParser.processXPath();
			} catch (MessageParserException e) {
				throw new ConfigLoaderException("process parser error", e);
			}
			NodeList result = msgParser.getNodeList();
			cacheConfig.put(xpath, result);
			return result;
		}
	}
	
	public HashMap<String, String[]> getNumberPool()
	{
		return hmNumberPool;
	}
	
	public String getServiceGroup() {
		return serviceGroup;
	}

	public String getServiceName() {
		return serviceName;
	}
	
	public String getServiceInstance() {
		return serviceInstance;
	}

	public boolean isHasWarmKey(String key)
	{
		return hmWarmConfig.containsKey(key);
	}
	
	/**
	 * Each Library getter throws NullPointerException when the cold section had no Library
	 * element, because get returns null for the missing key.
	 */
	public String  getAFLibraryFunction(){
		return getColdConfiguration().get("Library").get("function");
	}
	
	@Deprecated
	public String  getAFLibraryJarFileName(){
		return getColdConfiguration().get("Library").get("name");
	}
	
	public String  getLibrayDirectory(){
		return getColdConfiguration().get("Library").get("directory");
	}
	
	public ArrayList<AFLogConf> getAFLogConf()
	{
		return afLogsConf;
	}
	
	public String getAFLogLevel(String logName) throws ConfigLoaderException
	{
		if(!afLogLevel.containsKey(logName)){
			throw new ConfigLoaderException("Log Name not found : " + logName);
		}
		return afLogLevel.get(logName);
	}
	
	/**
	 * Returns true or throws; it never returns false.
	 */
	public boolean isHasLog(String logName) throws ConfigLoaderException
	{
		if(!afLogLevel.containsKey(logName)){
			throw new ConfigLoaderException("cannot found log name : " + logName);
		}		
		return true;
	}
	
	public ArrayList<ServiceFarm> getServiceFarms()
	{
		return serviceFarms;
	}
	
	/**
	 * HashMap.clone copies only the outer map, so the inner maps and lists are shared with the
	 * live configuration. This method always returns true.
	 */
	private boolean backupConfiguration()
	{
		hmEC02ConfigBK = (HashMap<String, String>) hmEC02Config.clone();
		hmColdconfigBK = (HashMap<String, HashMap<String, String>>)hmColdconfig.clone();
		hmWarmConfigBK = (HashMap<String, ArrayList<String>>)hmWarmConfig.clone();
		return true;
	}
	
	/**
	 * Makes the snapshot maps the live fields again and also replaces the look-up cache with
	 * cacheConfigBK.
	 */
	private boolean restoreConfiguration()
	{
		hmEC02Config = hmEC02ConfigBK;
		hmColdconfig = hmColdconfigBK;
		hmWarmConfig = hmWarmConfigBK;
		cacheConfig = cacheConfigBK;
		return true;
	}
	/**
	 * Reads MaxFileSize from the configurationLog section rather than from the warm map. It falls
	 * back to EC_DEFAULT_LOG_MAXFILESIZE when the parse fails or isValidFileSize rejects the
	 * value. It then sets log4j to one root appender that writes every level to
	 * ./log/<group>.EC02LIB.<service>.<instance>.log, in UTF-8 on Windows and tis-620 elsewhere.
	 */
	private void initialLogConfiguration(String configStringXml, String serviceGroup, String serviceName, String serviceInstance)
	{
		String maxFileSize = null;
		msgParser.setXMLMessage(configStringXml);
		msgParser.setXPath("//configurationLog/warm/MaxFileSize/@value");
		try{
			msgParser.processXPath();
			maxFileSize = msgParser.getInnerText();
			ECValidation.isValidFileSize(maxFileSize);	
		}catch(ECValidationException ex){
			maxFileSize = EC_DEFAULT_LOG_MAXFILESIZE;
			ECLog.w(ex.getMessage());
		}catch (MessageParserException e) {
			maxFileSize = EC_DEFAULT_LOG_MAXFILESIZE;
			ECLog.w(e.getMessage());
		}

		Properties props = new Properties();
		props.setProperty("log4j.rootLogger","ALL,application");
		props.setProperty("log4j.appender.application","ec02.log.RollingFileAppender");
		props.setProperty("log4j.appender.application.File","./log/" +serviceGroup + ".EC02LIB." + serviceName + "." + serviceInstance +".log");
		props.setProperty("log4j.appender.application.layout","org.apache.log4j.PatternLayout");
		props.setProperty("log4j.appender.application.layout.ConversionPattern","%p|%d{HH:mm:ss}|%t|%x%m%n");
		props.setProperty("log4j.appender.application.encoding",(PlatformEnvironment.isWindowPlatform()) ? "UTF-8" : "tis-620");
		props.setProperty("log4j.appender.application.maxFileSize",maxFileSize);
		PropertyConfigurator.configure(props);		
	}
	
	/**
	 * Builds the same root appender as initialLogConfiguration but takes the size from the warm
	 * key LogMaxFileSize. When that key is absent, the empty string goes through isValidFileSize,
	 * and if it is rejected the default size is used.
	 */
	private void reloadLogConfiguration()
	{
		String maxFileSize = "";
		if(getWarmConfiguration().containsKey("LogMaxFileSize")){
			maxFileSize = getWarmConfiguration().get("LogMaxFileSize").get(0);
		}
		
		try{
			ECValidation.isValidFileSize(maxFileSize);	
		}catch(ECValidationException ex){
			maxFileSize = EC_DEFAULT_LOG_MAXFILESIZE;
			ECLog.w(ex.getMessage());
		}
		String encoding = (PlatformEnvironment.isWindowPlatform()) ? "UTF-8" : "tis-620";

		Properties props = new Properties();
		props.setProperty("log4j.rootLogger","ALL,application");
		props.setProperty("log4j.appender.application","ec02.log.RollingFileAppender");
		props.setProperty("log4j.appender.application.File","./log/" +serviceGroup + ".EC02LIB." + serviceName + "." + serviceInstance +".log");
		props.setProperty("log4j.appender.application.layout","org.apache.log4j.PatternLayout");
		props.setProperty("log4j.appender.application.layout.ConversionPattern","%p|%d{HH:mm:ss}|%t|%x%m%n");
		props.setProperty("log4j.appender.application.encoding",encoding);
		props.setProperty("log4j.appender.application.maxFileSize",maxFileSize);
		PropertyConfigurator.configure(props);		
	
	}
	
	/**
	 * Adds a trace1 logger at TRACE that writes only to its own file, with additivity off, at
	 * traceObj's full path and the default size. It needs traceObj, which is set only when a Trace
	 * element enabled tracing.
	 */
	public void initialTraceFile()
	{
		Properties props = new Properties();
		props.setProperty("log4j.logger.trace1", "TRACE,trace1");
		props.setProperty("log4j.additivity.trace1", "false");
		props.setProperty("log4j.appender.trace1", "ec02.log.RollingFileAppender");
		props.setProperty("log4j.appender.trace1.File", traceObj.getFullPathFile());
		props.setProperty("log4j.appender.trace1.layout", "org.apache.log4j.PatternLayout");
		props.setProperty("log4j.appender.trace1.layout.ConversionPattern", "%p|%d{HH:mm:ss}|%t|%x%m%n");
		props.setProperty("log4j.appender.trace1.encoding", "tis-620");
		props.setProperty("log4j.appender.trace1.maxFileSize", EC_DEFAULT_LOG_MAXFILESIZE);
		PropertyConfigurator.configure(props);
	}
	
	/**
	 * Turns each collected custom log setting into a log4j logger and a CustomLogAppender of the
	 * same name, and records its level in afLogLevel. It then starts one AppLog thread per
	 * setting, empties the list and applies all the properties in one configure call.
	 */
	public void initialAFLogConfiguration() 
	{
		Properties props = new Properties();
		String logName = "";
		String logLevel= "";
		String filePath= "";
		String logPattern = "";
		String encoding = "";
		String custom = "";
		String datePattern = "";
		String directory = "";
		String fileName = "";
		String interval = "";
		
		for(AFLogConf afLog : afLogsConf){			
			try {
				// A setting that fails validation gets no logger properties and no level entry.
				ECValidation.validate(afLog);
			} catch (ECValidationException e) {
				// cannot create log with wrong configuration
				ECLog.e(e.getMessage());
				continue;				
			} catch (FileExistException e) {
				// rotate file
				ECLog.w(afLog.getLogName() + " : file name is rotated");
				// After the rotation the loop falls through and the log is configured as usual.
				FileManager.rotateFile(afLog.getProperties("TargetDirectory") + "/" + afLog.getProperties("Filename"));
			}
			
			logName = afLog.getLogName();
			logLevel= afLog.getProperties("LogLevel");
			directory = afLog.getProperties("TargetDirectory");
			fileName = afLog.getProperties("Filename");
			filePath = directory + "/" + fileName;
			logPattern = afLog.getProperties("LogPattern");
			encoding = afLog.getProperties("Encoding");
			custom = afLog.getProperties("Custom");
			datePattern = afLog.getProperties("DatePattern");
			interval = afLog.getProperties("RollingInterval");
			
			afLogLevel.put(afLog.getLogName(), logLevel);
			
			props.setProperty("log4j.logger."+ afLog.getLogName() , "TRACE,"+logName);
			props.setProperty("log4j.additivity."+ afLog.getLogName(), "false");
			
			props.setProperty("log4j.appender." + logName + ".File", filePath);
			props.setProperty("log4j.appender." + logName + ".layout", "org.apache.log4j.PatternLayout");
			props.setProperty("log4j.appender." + logName + ".layout.ConversionPattern", logPattern);
			// An empty Encoding falls back to tis-620, and RollingInterval falls back to 1 unless
			// isPositiveNumber accepts it.
			props.setProperty("log4j.appender." + logName + ".encoding", encoding.isEmpty() ? "tis-620" : encoding);
			props.setProperty("log4j.appender." + logName + ".datePattern", datePattern);
			props.setProperty("log4j.appender." + logName, "ec02.log.CustomLogAppender");
			props.setProperty("log4j.appender." + logName + ".TimeInterval", ECValidation.isPositiveNumber(interval) ? interval : "1");
			
			
			// begin add custom 
			if(!custom.isEmpty()){
				// Custom holds name:value pairs joined by ';', as built in loadWarmConfiguration;
				// each pair becomes a raw log4j property. For a:1;b:2 the properties a=1 and b=2
				// are set, and a pair without exactly one colon is dropped.
				String[] cusArray = custom.split(";");
				for(int i = 0; i < cusArray.length; i++)
				{
					String[] attValue = cusArray[i].split(":");
					if(attValue.length == 2){
						props.setProperty(attValue[0], attValue[1]);
					}
				}
			}
			
		}		
		
		startAFLog();
		
		// Emptied after the threads start so that the next warm parse collects only its own logs
		// instead of adding to those already set up.
		afLogsConf = new ArrayList<AFLogConf>();
		
		PropertyConfigurator.configure(props);
		
		
	}
	
	/**
	 * Starts one AppLog thread per collected setting, named by its log name; it must run before
	 * the list is emptied.
	 */
	private void startAFLog()
	{
		for(AFLogConf al : afLogsConf){
			new Thread(new AppLog(al.getLogName())).start();
		}
	}
	
	/**
	 * Uses its own parser, so the shared parser's query is left untouched. Each warm child is
	 * matched by element name: service-farm, AFLOG, the five flag elements, Trace and NumberPool
	 * each set their own state, and any other element adds its first attribute value to a list
	 * under its name. Results are merged into hmWarmConfig, so names missing from a newer XML keep
	 * their earlier values.
	 */
	private void loadWarmConfiguration() throws MessageParserException
	{
		HashMap<String, ArrayList<String>> warmValues = new HashMap<String, ArrayList<String>>();
		NodeList nodeList = null;
		MessageParser msgParser = new MessageParser(EInstanceMode.STRING);
		msgParser.setXMLMessage(configStringXml);		
		msgParser.setXPath("//configuration/warm/*");
		msgParser.processXPath();
		
		nodeList  = msgParser.getNodeList();
		// the farms of this XML replace those of the earlier one
		serviceFarms = new ArrayList<ServiceFarm>();
		
		ServiceFarm tempSF = null;
		
		int nodeSize = nodeList.getLength();
		for (int i=0; i < nodeSize; i++) {
			if(nodeList.item(i).getNodeName().equals("service-farm")){
				String nodeName = "";
				String disablePeriod = "";
				String sensitivityThreshold = "";
				String nodeMethod = "";
				
				try {
					ERoutingMethod method = null;
					NamedNodeMap attList = nodeList.item(i).getAttributes();
					for (int j = 0; j < attList.getLength(); j++) {
				
						if(attList.item(j).getNodeName().equals("name")){
							nodeName = attList.item(j).getNodeValue();
						}else if(attList.item(j).getNodeName().equals("method")){
							nodeMethod = attList.item(j).getNodeValue();
							// valueOf throws IllegalArgumentException for a name that is not an
							// ERoutingMethod constant; the catch below skips this farm and the
							// rest of the warm section still loads.
							method = ERoutingMethod.valueOf(nodeMethod);
						}else if(attList.item(j).getNodeName().equals("disable-period")){
							disablePeriod = attList.item(j).getNodeValue();
						}else if(attList.item(j).getNodeName().equals("sensitivity-threshold")){
							sensitivityThreshold = attList.item(j).getNodeValue();
						}
					}
					
					tempSF = new ServiceFarm(method);
					// disable-period is given in seconds, so 30 becomes 30000. A missing
					// disable-period or sensitivity-threshold leaves an empty string, and parseInt
					// then throws NumberFormatException, an IllegalArgumentException that drops
					// the farm under the invalid method message.
					tempSF.setDisablePeriod(Integer.parseInt(disablePeriod) * 1000); //change seconds to ms
					tempSF.setMethod(method);
					tempSF.setName(nodeName);
					tempSF.setSensitivityThreshold(Integer.parseInt(sensitivityThreshold));
					
					NodeList serviceList = nodeList.item(i).getChildNodes();
					// Each child's position in the child list becomes its seq; a node whose
					// registration fails is logged and left out, while the farm itself is still
					// added.
					for (int x = 0; x < serviceList.getLength(); x++) {
						ServiceNode tempSN = new ServiceNode();
						tempSN.setSeq(x);
						attList = serviceList.item(x).getAttributes();
						for (int y = 0; y < attList.getLength(); y++) {
							if(attList.item(y).getNodeName().equals("id")){
								tempSN.setId(attList.item(y).getNodeValue());
							}else if(attList.item(y).getNodeName().equals("context")){
								tempSN.setContext(attList.item(y).getNodeValue());
							}else if(attList.item(y).getNodeName().equals("priority")){
								tempSN.setPriority(Integer.parseInt(attList.item(y).getNodeValue()));
							}else if(attList.item(y).getNodeName().equals("resource")){
								tempSN.setResource(attList.item(y).getNodeValue());
							}
						}
						
						try {
							tempSF.registServiceNode(tempSN);
						} catch (ServiceFarmException e) {
							ECLog.e("regist node fail :" + tempSN.getId());
							// cannot regist service node
							
						}
			
					}
					
					serviceFarms.add(tempSF);
					// Set by the first farm added and never cleared by a later parse.
					isServiceFarmEnable = true;
				
				} catch (IllegalArgumentException iae) {
					ECLog.e("service farm, invalid method :" + nodeMethod);
				}
			}else if(nodeList.item(i).getNodeName().equalsIgnoreCase("AFLOG") && nodeList.item(i).hasChildNodes()){
				String logName = nodeList.item(i).getAttributes().getNamedItem("name").getNodeValue();
				
				AFLogConf tempItem = new AFLogConf();
				tempItem.setLogName(logName);
				
				NodeList fileListNode = nodeList.item(i).getChildNodes();
				String attrName = "";
				for(int j = 0; j < fileListNode.getLength(); j++){
					Node currListNode = fileListNode.item(j);
					if(Node.ELEMENT_NODE == currListNode.getNodeType()){
						attrName = currListNode.getNodeName();
						if(currListNode.getAttributes().getNamedItem("value") != null){
							tempItem.addProperty(attrName, currListNode.getAttributes().getNamedItem("value").getNodeValue());
						}else{
							// custom node
							if(attrName.equalsIgnoreCase("Custom")){
							 	NodeList customList = currListNode.getChildNodes();
							 	StringBuilder strCustom = new StringBuilder();
							 	for(int k = 0; k < customList.getLength(); k++){
							 		NamedNodeMap attList = customList.item(k).getAttributes();
							 		if(attList.getNamedItem("name") != null && attList.getNamedItem("value") != null){
								 		strCustom.append(attList.getNamedItem("name").getNodeValue())
								 		.append(":")
								 		.append(attList.getNamedItem("value").getNodeValue())
								 		.append(";");
							 		}
							 	}
							 	
							 	tempItem.addProperty(attrName, strCustom.toString());
							}else{
								ECLog.w("atrribute invalid value : " + attrName);
							}
						}
					}
				}
				
				afLogsConf.add(tempItem);
				this.isCustomLogEnable = true;
				
			}else if(nodeList.item(i).getNodeName().equals("IncomingMsgDecode"))
			{
				// Only the exact text true turns a flag on; any other value, such as True, turns
				// it off.
				if((nodeList.item(i).getAttributes().getNamedItem("value").getNodeValue().equals("true"))){
					isIncomingMsgDecode = true;
				}else{
					isIncomingMsgDecode = false;
				}
			}else if(nodeList.item(i).getNodeName().equals("OutgoingMsgEncode"))
			{
				if((nodeList.item(i).getAttributes().getNamedItem("value").getNodeValue().equals("true"))){
					isOutgoingMsgEncode = true;
				}else{
					isOutgoingMsgEncode = false;
				}
			}else if(nodeList.item(i).getNodeName().equals("IncomingMsgTrim"))
			{
				if((nodeList.item(i).getAttributes().getNamedItem("value").getNodeValue().equals("true"))){
					isIncomingMsgTrim = true;
				}else{
					isIncomingMsgTrim = false;
				}
			}else if(nodeList.item(i).getNodeName().equals("OutgoingMsgTrim"))
			{
				if((nodeList.item(i).getAttributes().getNamedItem("value").getNodeValue().equals("true"))){
					isOutgoingMsgTrim = true;
				}else{
					isOutgoingMsgTrim = false;
				}
			}else if(nodeList.item(i).getNodeName().equals("HiddenInstance"))
			{
				if((nodeList.item(i).getAttributes().getNamedItem("value").getNodeValue().equals("true"))){
					isHiddenInstance = true;
				}else{
					isHiddenInstance = false;
				}
			}else if(nodeList.item(i).getNodeName().equals("Trace"))
			{
				NamedNodeMap attList = nodeList.item(i).getAttributes();
				String type = attList.getNamedItem("type").getNodeValue();
				// A type of none leaves tracing as it was. Any other type enables it and builds a
				// new TraceNumber from the directory and filename attributes plus the value
				// attribute of each child.
				if(!"none".equals(type)){
					isTraceNumberEnable = true;
					
					String directory = attList.getNamedItem("directory").getNodeValue();
					String fileName = attList.getNamedItem("filename").getNodeValue();
					traceObj = new TraceNumber();
					traceObj.setType(type);
					traceObj.setDirectory(directory);
					traceObj.setFileName(fileName);
					
					NodeList listNumber = nodeList.item(i).getChildNodes();
					NamedNodeMap numberATT = null;
					Node numberNode = null;
					for(int j = 0; j < listNumber.getLength(); j++){
						numberATT = listNumber.item(j).getAttributes();
						numberNode = numberATT.getNamedItem("value");
						traceObj.addNumber(numberNode.getNodeValue());
					}
					
				}
			}else if(nodeList.item(i).getNodeName().equalsIgnoreCase("NumberPool"))
			{
				// Each NumberPool element replaces the whole pool map. A child missing id, q-size
				// or q-offset ends the loop with an error logged, and the entries read before it
				// are kept.
				hmNumberPool = new HashMap<String, String[]>();
				NodeList nodeNumberPool = null; 
				Node currNode = null;
				String n_id = null;
				String n_size = null;
				String n_offset = null;
				
				try{
					nodeNumberPool = nodeList.item(i).getChildNodes();
					for(int n = 0; n < nodeNumberPool.getLength(); n++){
						currNode = nodeNumberPool.item(n);
						n_id = currNode.getAttributes().getNamedItem("id").getNodeValue();
						n_size = currNode.getAttributes().getNamedItem("q-size").getNodeValue();
						n_offset = currNode.getAttributes().getNamedItem("q-offset").getNodeValue();
						hmNumberPool.put(n_id, new String[] {n_size,n_offset}); 
					}
				}catch(Exception e){
					ECLog.e(e);
				}
				
				
			}
			else{
				// Repeated element names collect their values in order, so two X elements with
				// values 1 and 2 give X mapped to [1, 2]; only the first attribute of each element
				// is read.
				if(warmValues.containsKey(nodeList.item(i).getNodeName())){
					warmValues.get(nodeList.item(i).getNodeName()).add(nodeList.item(i).getAttributes().item(0).getNodeValue());
				}else{
						ArrayList<String> tempV = new ArrayList<String>();
						try {
							tempV.add(nodeList.item(i).getAttributes().item(0).getNodeValue());
							warmValues.put(nodeList.item(i).getNodeName(), tempV);
						} catch (Exception e) {		
							ECLog.e(e);
						} 
					}
			}
			
		}
		// Merging by key replaces each list this parse produced and leaves untouched the keys it
		// did not see.
		Set<Map.Entry<String, ArrayList<String>>> set = warmValues.entrySet();
		for (Map.Entry<String, ArrayList<String>> entry : set) {
			hmWarmConfig.put(entry.getKey(), entry.getValue());
		}
	}
	
	/**
	 * Every cold element except EnvProperty becomes an attribute map under its element name, with
	 * values trimmed; a later element of the same name replaces the earlier map. EnvProperty
	 * children that carry both name and value are set as JVM system properties instead.
	 */
	private void loadColdConfiguration() throws MessageParserException
	{
		MessageParser msgParser = new MessageParser(EInstanceMode.STRING);
		msgParser.setXMLMessage(configStringXml);
		msgParser.setXPath("//configuration/cold/*");
		msgParser.processXPath();
		HashMap<String, String> tempMap = null;
		NodeList nodeList = msgParser.getNodeList();
		int nodeSize = nodeList.getLength();
		for (int i=0; i < nodeSize; i++) {
			if(!nodeList.item(i).getNodeName().equals("EnvProperty"))
			{	
				tempMap = new HashMap<String, String>();
				for (int j = 0; j < nodeList.item(i).getAttributes().getLength(); j++) {
					tempMap.put(nodeList.item(i).getAttributes().item(j).getNodeName(), nodeList.item(i).getAttributes().item(j).getNodeValue().trim());
				}
				hmColdconfig.put(nodeList.item(i).getNodeName(), tempMap);
			}else{	
				tempMap = null;
				NodeList propertyList =nodeList.item(i).getChildNodes();
				for (int j = 0; j < propertyList.getLength(); j++) {
					if( propertyList.item(j).getAttributes().getNamedItem("name") != null && propertyList.item(j).getAttributes().getNamedItem("value") != null ){
						System.setProperty(propertyList.item(j).getAttributes().getNamedItem("name").getNodeValue(), propertyList.item(j).getAttributes().getNamedItem("value").getNodeValue());
					}
				}
					
			}
		}
	}
}
