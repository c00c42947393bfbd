/*
 * Gives a model its per-request context and the platform services it needs.
 * AFProxy.prepareModelObject injects the data buffer, global data and the cold and warm config
 * maps through the setters. raiseAlarm, incrementStats and writeLog then queue alarm, stat and log
 * records into that buffer rather than emitting them. Configuration lookups, the connection pool,
 * local logging and the cache go through process-wide singletons, so those calls do not depend on
 * the injected state. The alarm, stat and log methods always return true, while the cache methods
 * pass through AFCachePool's result.
 */
package ec02.af.utils;

import ec02.af.data.AFCachePool;
import ec02.af.data.GlobalData;
import ec02.af.enums.EStatType;
import ec02.config.ConfigLoader;
import ec02.data.AlarmData;
import ec02.data.LogData;
import ec02.data.StatData;
import ec02.enums.ELogLevel;
import ec02.exception.ConfigLoaderException;
import ec02.exception.EquinoxUtilitiesException;
import ec02.utils.AppLog;
import ec02.utils.DataBuffer;
import ec02.utils.ECLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.NodeList;

public class EquinoxUtilities
{
	
	/**
	 * Null until setDatabuffer is called; raiseAlarm, incrementStats and writeLog dereference it,
	 * so the buffer must be injected before they are used.
	 */
	private DataBuffer dataBuffer;
	private GlobalData globalData;
	
	
	private HashMap<String, HashMap<String, String>> hmColdconfig;
	private HashMap<String, ArrayList<String>> hmWarmConfig;
	
	public EquinoxUtilities()
	{
	}
	
	public DataBuffer getDataBuffer()
	{
		return dataBuffer;	
	}


	public void setHmColdconfig(HashMap<String, HashMap<String, String>> coldConfig)
	{
		this.hmColdconfig = coldConfig;
	}

	public void setHmWarmConfig(HashMap<String, ArrayList<String>> hmWarmConfig)
	{
		this.hmWarmConfig = hmWarmConfig;
	}

	
	public void setDatabuffer(DataBuffer dataBuff)
	{
		this.dataBuffer = dataBuff;
	}
	
	public void setGlobalData(GlobalData global)
	{
		this.globalData = global;
	}
	
	
	public HashMap<String, HashMap<String, String>> getHmColdconfig()
	{
		return hmColdconfig;
	}

	public HashMap<String, ArrayList<String>> getHmWarmConfig()
	{
		return hmWarmConfig;
	}
		
	/**
	 * A ConfigLoaderException is logged as a warning and rethrown as an EquinoxUtilitiesException
	 * that carries only its message, so the original cause is not chained.
	 */
	public String getConfigurationValue(String xPath) throws EquinoxUtilitiesException
	{
		try
		{
			return ConfigLoader.getInstance().getNodeValue(xPath);
		}catch(ConfigLoaderException e)
		{
			ECLog.w("getConfigurationValue error", e);
			throw new EquinoxUtilitiesException(e.getMessage());
		}
	}

	public NodeList getConfigurationList(String xPath) throws EquinoxUtilitiesException
	{
		try
		{
			return ConfigLoader.getInstance().getNodeList(xPath);
		}catch(ConfigLoaderException e)
		{
			ECLog.w("getConfigurationValue error", e);
			throw new EquinoxUtilitiesException(e.getMessage());
		}
	}	

	public GlobalData getGlobalData()
	{
		return globalData;	
	}	
	
	public ConnectionPool getConnectionPool()
	{
		return ConnectionPool.getInstance();
	}	


	/**
	 * The alarm is only queued in the data buffer, and true is returned without waiting on
	 * anything that happens to it later.
	 */
	public boolean raiseAlarm(String key, String[] arrayContext, AlarmSeverity alarmSeverity, AlarmCategory alarmCategory, AlarmType alarmType)
	{
		AlarmData alarmObj = new AlarmData();
		alarmObj.setName(key);
		alarmObj.setValue(arrayContext);		
		alarmObj.setAlarmCategory(alarmCategory);
		alarmObj.setAlarmSeverity(alarmSeverity);
		alarmObj.setAlarmType(alarmType);		
		dataBuffer.putAlarm(alarmObj);
		if (ECLog.isDebugEnable()) 
		{
			ECLog.d("raise alarm");
		}		
		return true;
	}	
	
	public boolean incrementStats(String key)
	{
		StatData statObj = new StatData();
		statObj.setName(key);
		dataBuffer.putStat(statObj);
		if (ECLog.isDebugEnable()) 
		{
			ECLog.d("increment stat");
		}			
		return true;
	}

	// type is the name of an EStatType constant, case-insensitive
	public boolean incrementStats(String key, String type)
	{
		try
		{
			StatData statObj = new StatData();
			statObj.setName(key);
			// The type is upper-cased before valueOf, so "foo" is looked up as FOO. A name that
			// matches no constant throws IllegalArgumentException, which is caught and logged; the
			// stat is then not queued, and the method still returns true. A null type throws
			// NullPointerException here, which is not caught.
			EStatType statType = EStatType.valueOf(type.toUpperCase());
			statObj.setType(statType);
			dataBuffer.putStat(statObj);
		}catch(IllegalArgumentException e)
		{
			ECLog.e("increment stat fail, no type :" + type);
		}
		
		if (ECLog.isDebugEnable()) 
		{
			ECLog.d("increment stat");
		}
		return true;
	}

	public boolean incrementStats(String key, EStatType statType)
	{
		StatData statObj = new StatData();
		statObj.setName(key);
		statObj.setType(statType);
		dataBuffer.putStat(statObj);
		if (ECLog.isDebugEnable()) 
		{
			ECLog.d("increment stat");
		}		
		return true;
	}

	public boolean writeLog(String logName, String log)
	{
		LogData logObj = new LogData();
		logObj.setName(logName);
		logObj.setlog(log);
		dataBuffer.putlog(logObj);
		if (ECLog.isDebugEnable()) 
		{
			ECLog.d("write log");
		}
		return true;
	}
	
	
	/**
	 * The local log overloads write straight through AppLog instead of the data buffer, so they
	 * work before any buffer has been set.
	 */
	public boolean writeLocalLog(String className, String message)
	{
		AppLog.write(className, message);
		return true;
	}
	
	public boolean writeLocalLog(String className, String message, Exception e)
	{
		AppLog.write(className, message, e);
		return true;		
	}
	
	public boolean writeLocalLog(String className, Exception e) 
	{
		AppLog.write(className, e);
		return true;		
	}

	public boolean writeLocalLog(ELogLevel level, String className, String message) 
	{
		AppLog.write(level, className, message);
		return true;
	}
	
	public boolean writeLocalLog(ELogLevel level, String className, Exception e) 
	{
		AppLog.write(level, className, e);
		return true;		
	}
	
	public boolean writeLocalLog(ELogLevel level, String className, String message, Exception e) 
	{
		AppLog.write(level, className, message, e);
		return true;		
	}		

	public boolean writeLocalLog(ELogLevel level, String message) 
	{
		AppLog.write(level, message);
		return true;		
	}
		
	public boolean writeLocalLog(ELogLevel level, Exception e) 
	{
		AppLog.write(level, e);
		return true;		
	}

	public boolean writeLocalLog(ELogLevel level, Exception e, String message) 
	{
		AppLog.write(level, e, message);
		return true;		
	}

	/**
	 * Delegates to the process-wide AFCachePool, so entries are held by the pool rather than by
	 * this object, and the meaning of type is decided there.
	 */
	public boolean addCacheEntry(String id, String entryId,  String content, int type) 
	{
		return AFCachePool.getInstance().addCacheEntry(id,  entryId, content, type);
	}	
	
	public Map<String, String> getCacheEntry(String id) 
	{
		return AFCachePool.getInstance().getCacheEntry(id);		
	}
	
	public String getCacheEntry(String id, String entryId) 
	{
		return AFCachePool.getInstance().getCacheEntry(id, entryId);
	}	

	public boolean removeCacheEntry(String id, String entryId) 
	{
		return AFCachePool.getInstance().removeCacheEntry(id, entryId);
	}	
}
