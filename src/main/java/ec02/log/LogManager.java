/*
 * Builds the set of enabled log levels from two pipe-separated config attributes. SFLOG levels are
 * stored by bare name and AFLOG levels with an "A" prefix, such as "AINFO", all in one map used as
 * a set. The singleton is created lazily and loads the levels in its constructor; initial can be
 * called again to reload. A failed load puts back the previous set. The is*Enable checks read only
 * the SFLOG keys.
 */
package ec02.log;

import ec02.config.ConfigLoader;
import ec02.enums.ELogLevel;
import ec02.exception.ConfigLoaderException;
import ec02.utils.ECLog;
import ec02.utils.ECValidation;

import java.util.HashMap;

public class LogManager {

	private static LogManager logManager;

	// prevent singleton violation
	@Override
	public LogManager clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	private ConfigLoader conf = ConfigLoader.getInstance();
	/**
	 * Used as a set: the keys are level names and every value is an empty string. logInfo_bak
	 * holds the copy taken at the start of the latest pass.
	 */
	private HashMap<String, String> logInfo = new HashMap<String, String>();
	private HashMap<String, String> logInfo_bak;

	private LogManager() {
		initial();
	}

	public static synchronized LogManager getInstance() {
		if (logManager == null) {
			logManager = new LogManager();
		}
		return logManager;
	}

	/**
	 * Locks on the instance so two reloads cannot interleave their clear and refill steps.
	 */
	public void initial() {
		synchronized (this) {
			if(!initialProcess()) ECLog.e("Roll-back,log value");
		}
	}

	@SuppressWarnings("unchecked")
	private boolean initialProcess() {
		// The copy is taken before clearing so the catch block can restore the old set.
		logInfo_bak = (HashMap<String, String>)logInfo.clone();
		logInfo.clear();
		
		String expression = "";
		String level = "";
		String afPrefix = "A";
		String[] loglevels = null;
		ELogLevel elevel = null;
		
		try {
			// sflog
			expression = "//configuration/warm/SFLOG/@value";
			level = conf.getNodeValue(expression);
			// A null or empty SFLOG leaves no bare keys after the clear, so every is*Enable
			// returns false.
			if (level != null && !level.isEmpty()) {
					// "DEBUG|ERROR" gives the keys DEBUG and ERROR. The parts are not trimmed, so
					// "DEBUG | ERROR" yields "DEBUG ", which valueOf rejects.
					loglevels = level.split("\\|");
					
				for (int i = 0; i < loglevels.length; i++) {
					// valueOf needs the exact upper-case name; anything else throws
					// IllegalArgumentException, which rolls back as a config read failure does.
					elevel = ELogLevel.valueOf(loglevels[i]);
					
					switch(elevel){
						case DEBUG: 
							logInfo.put(ELogLevel.DEBUG.name(), "");
							break;
						case INFO: 	
							logInfo.put(ELogLevel.INFO.name(), "");
							break;
						case WARN: 
							logInfo.put(ELogLevel.WARN.name(), "");
							break;
						case ERROR: 
							logInfo.put(ELogLevel.ERROR.name(), "");
							break;
						case FATAL: 
							logInfo.put(ELogLevel.FATAL.name(), "");
							break;
					}					
				}
			}			
			
			// aflog
			expression = "//configuration/warm/AFLOG/@value";
			// For example, "INFO|WARN" adds AINFO and AWARN.
			level = conf.getNodeValue(expression);

			if (ECValidation.isNotNullOrEmpty(level)) {
				loglevels = level.split("\\|");
				
				for (int i = 0; i < loglevels.length; i++) {
					elevel = ELogLevel.valueOf(loglevels[i]);
										
					switch(elevel){
						case DEBUG: 
							logInfo.put(afPrefix+ELogLevel.DEBUG.name(), "");
							break;
						case INFO: 	
							logInfo.put(afPrefix+ELogLevel.INFO.name(), "");
							break;
						case WARN: 
							logInfo.put(afPrefix+ELogLevel.WARN.name(), "");
							break;
						case ERROR: 
							logInfo.put(afPrefix+ELogLevel.ERROR.name(), "");
							break;
						case FATAL: 
							logInfo.put(afPrefix+ELogLevel.FATAL.name(), "");
							break;
					}
				}
			}
			
		} catch (ConfigLoaderException | IllegalArgumentException e) {
			// On a config read failure or an unknown level name the previous set comes back,
			// dropping any levels already added by this pass.
			logInfo = logInfo_bak;
			// Returning false makes initial log the roll-back.
			ECLog.e("FAILED,initial log", e);
			return false;
		}
		
		// Reached only when both attributes parsed, including the case where one or both are
		// empty.
		return true;
	}
	
    /**
     * Looks up the bare name, so a level enabled only through AFLOG reports false here.
     */
    public boolean isDebugEnable(){
    	return logInfo.containsKey(ELogLevel.DEBUG.name());
	}
	
    public boolean isInfoEnable(){
    	return logInfo.containsKey(ELogLevel.INFO.name());
	}
	
    public boolean isWarnEnable(){
    	return logInfo.containsKey(ELogLevel.WARN.name());
	}
	
    public boolean isErrorEnable(){
    	return logInfo.containsKey(ELogLevel.ERROR.name());
	}
	
    public boolean isFatalEnable(){
    	return logInfo.containsKey(ELogLevel.FATAL.name());
	}
		
}
