package ec02.af.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache entries shared by every model and kept from one request to the next: entry id to
 * content under each cache id.
 */
public class AFCachePool
{
	private static final AFCachePool afCachePool = new AFCachePool();
	private Map<String, Map<String, String>> cache = new ConcurrentHashMap<String, Map<String, String>>();

	private AFCachePool()
	{
	}

	public static AFCachePool getInstance()
	{
		return afCachePool;
	}

	/**
	 * The type is the caller's own kind of entry; the pool keeps only the content. False when an
	 * argument is missing.
	 */
	public synchronized boolean addCacheEntry(String id, String entryId, String content, int type)
	{
		if (id == null || entryId == null || content == null)
		{
			return false;
		}
		Map<String, String> entries = cache.get(id);
		if (entries == null)
		{
			entries = new ConcurrentHashMap<String, String>();
			cache.put(id, entries);
		}
		entries.put(entryId, content);
		return true;
	}

	/**
	 * A copy of every entry under the id; empty when there is none.
	 */
	public Map<String, String> getCacheEntry(String id)
	{
		Map<String, String> entries = (id == null) ? null : cache.get(id);
		return (entries == null) ? new HashMap<String, String>() : new HashMap<String, String>(entries);
	}

	public String getCacheEntry(String id, String entryId)
	{
		Map<String, String> entries = (id == null) ? null : cache.get(id);
		return (entries == null || entryId == null) ? null : entries.get(entryId);
	}

	public boolean removeCacheEntry(String id, String entryId)
	{
		Map<String, String> entries = (id == null) ? null : cache.get(id);
		return entries != null && entryId != null && entries.remove(entryId) != null;
	}
}
