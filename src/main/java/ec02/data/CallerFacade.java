/*
 * Static facade over three singletons, ConfigLoader, CacheData and ModelFactory, which are
 * captured once when the class initializes. Config getters pass straight through to the loader,
 * and the session methods pass through to the cache. One process-wide trace switch is shared by
 * every caller. Callers that need a config value this class does not wrap can use getConfig.
 */
package ec02.data;

import ec02.config.ConfigLoader;
import ec02.utils.ModelFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class CallerFacade {

	/**
	 * Each static reference is resolved during class initialization, so every later call goes
	 * through these same instances.
	 */
	private static ConfigLoader config = ConfigLoader.getInstance();
	private static CacheData cache = CacheData.getInstance();
	/**
	 * Starts off. openTrace and closeTrace set it outright rather than counting, so a single
	 * closeTrace turns tracing off even after two openTrace calls.
	 */
	private static boolean traceEnable = false;
	private static ModelFactory modelFactory = ModelFactory.getInstance();
	
	/**
	 * Records the session key in the shared cache; hasTraceNumberSession below asks that same
	 * cache through isAvailable.
	 */
	public static void addCache(String traceNumberSession){
		cache.addCache(traceNumberSession);
	}	
	
	public static boolean hasTraceNumberSession(String traceNumberSession){
		return cache.isAvailable(traceNumberSession);
	}	
	
	public static boolean isTraceEnable(){	
		return traceEnable;
	}
	
	public static void openTrace(){	
		traceEnable = true;
	}
	
	public static void closeTrace(){	
		traceEnable = false;
	}	

	public static String getLibraryFunction(){
		return config.getAFLibraryFunction();
	}	
	
	public static String getLibraryDirectory(){
		return config.getLibrayDirectory();
	}	
		
	public static HashMap<String,HashMap<String,String>> getColdConfig(){	
		return config.getColdConfiguration();
	}
	
	public static HashMap<String,ArrayList<String>> getWarmConfig(){	
		return config.getWarmConfiguration();
	}
	
	
	public static boolean isTraceNumberEnable(){	
		return config.isTraceNumberEnable();
	}
	
	public static TraceNumber getTraceNumber(){	
		return config.getTraceNumber();
	}	
	
	public static boolean isOutgoingMsgEncode(){	
		return config.isOutgoingMsgEncode();
	}
	
	public static boolean isOutgoingMsgTrim(){	
		return config.isOutgoingMsgTrim();
	}
	
	public static ModelFactory getModelFactory(){	
		return modelFactory;
	}
	
	public static ConfigLoader getConfig(){	
		return config;
	}
}
