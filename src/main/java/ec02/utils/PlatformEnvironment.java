/*
 * True when os.name starts with Windows; a missing property gives false.
 */
package ec02.utils;

public class PlatformEnvironment
{
	public static boolean isWindowPlatform()
	{
		return System.getProperty("os.name", "").startsWith("Windows");
	}
}
