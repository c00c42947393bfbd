package ec02.af.utils;

/**
 * The one connection pool that every model shares through EquinoxUtilities.getConnectionPool.
 */
public class ConnectionPool
{
	private static final ConnectionPool connectionPool = new ConnectionPool();

	private ConnectionPool()
	{
	}

	public static ConnectionPool getInstance()
	{
		return connectionPool;
	}
}
