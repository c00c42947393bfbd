package ec02.data;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The trace number sessions: the names of the threads whose log lines go to the trace log.
 */
public class CacheData
{
	private static final CacheData cacheData = new CacheData();
	private Set<String> sessions = Collections.synchronizedSet(new HashSet<String>());

	private CacheData()
	{
	}

	public static CacheData getInstance()
	{
		return cacheData;
	}

	public void addCache(String traceNumberSession)
	{
		sessions.add(traceNumberSession);
	}

	public boolean isAvailable(String traceNumberSession)
	{
		return traceNumberSession != null && sessions.contains(traceNumberSession);
	}
}
