/*
 * An unclosed configuration document makes firstLoad return false rather than throw.
 */
package ec02.config;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ConfigLoaderBadXmlTest
{
	@Test
	public void unparsableXmlFailsTheLoad()
	{
		assertFalse(ConfigLoader.getInstance().firstLoad("<configuration><cold>", "g9", "S9", "9"));
	}
}
