package ec02.utils;

public class ECUtils
{
	/**
	 * The first dot-separated token of via, so "app.node" gives "app"; "unknown" when there is
	 * none.
	 */
	public static String getApplicationName(String via)
	{
		String[] tokens = (via == null) ? new String[0] : via.split("\\.");
		String appName = (tokens.length > 0) ? tokens[0] : "";
		return appName.isEmpty() ? "unknown" : appName;
	}
}
