/*
 * Drives the utilities test model with one-word request bodies and checks what it queues. That
 * includes a reply carrying cache and configuration values, EQ log, stat and alarm raw data, and
 * the lines written to the ulog logger. Log lines are captured by an appender that is added once,
 * before the tests run.
 */
package ec02.af.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import ec02.config.ConfigLoader;
import ec02.controller.EC02Controller;
import ec02.exception.EquinoxUtilitiesException;
import ec02.utils.TimeCounter;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.BeforeClass;
import org.junit.Test;

public class EquinoxUtilitiesTest
{
	/**
	 * Shared by every test, and cleared only at the start of the one test that reads it.
	 */
	private static final List<String> LINES = new ArrayList<String>();

	@BeforeClass
	public static void load() throws Exception
	{
		try (InputStream in = EquinoxUtilitiesTest.class.getResourceAsStream("/utilities-test.xml"))
		{
			assertTrue(ConfigLoader.getInstance().firstLoad(new String(in.readAllBytes(), StandardCharsets.UTF_8), "test", "ES02", "0"));
		}
		ConfigLoader.getInstance().initialAFLogConfiguration();
		Logger.getLogger("ulog").addAppender(new AppenderSkeleton()
		{
			protected void append(LoggingEvent e)
			{
				// Only the rendered message is kept, with no layout, so each line matches
				// UtilitiesModel|digits|p.
				LINES.add(e.getRenderedMessage());
			}

			public void close()
			{
			}

			public boolean requiresLayout()
			{
				return false;
			}
		});
	}

	private static String send(String body)
	{
		return new EC02Controller().process("<EquinoxMessage from=\"test.ES02.0\" via=\"test.ES02.0\" session=\"s1\" ret=\"0\" diag=\"\">"
				+ "<EquinoxRawData name=\"u\" type=\"request\" ctype=\"text/plain\" orig=\"client.E02.1\" to=\"test.ES00\" ret=\"0\">" + body
				+ "</EquinoxRawData></EquinoxMessage>", 8192, new TimeCounter());
	}

	@Test
	public void modelQueuesAlarmsStatsAndLogsAndReadsCacheAndConfiguration()
	{
		LINES.clear();
		String out = send("add");
		// Log, stats and alarms go out as noreply to the E06, E04 and E03 instances, with their
		// values escaped. A stat with no type is sent with an empty type.
		assertTrue(out, out.contains("invoke=\"default_invoke\" >v1{k1=v1, k2=v2}|test[w]w3</EquinoxRawData>"));
		assertTrue(out, out.contains("<EquinoxRawData to=\"test.E06.0\" name=\"EQLOG\" type=\"noreply\" ><log name=\"lg\" value=\"x&lt;y&amp;&quot;z&quot;\"/></EquinoxRawData>"));
		assertTrue(out, out.contains("<EquinoxRawData to=\"test.E04.0\" name=\"EQSTAT\" type=\"noreply\" ><stats name=\"s1\" type=\"\"/><stats name=\"s2\" type=\"ERROR\"/><stats name=\"s3\" type=\"SUCCESS\"/></EquinoxRawData>"));
		assertTrue(out, out.contains("<EquinoxRawData to=\"test.E03.0\" name=\"EQALARM\" type=\"noreply\" ><alarm name=\"al\" value=\"a|b|c&amp;\" severity=\"MAJOR\" category=\"QOS\" type=\"CLEAR\" />"
				+ "<alarm name=\"none\" value=\"\" severity=\"CLEARED\" category=\"EQUIPMENT\" type=\"SET\" /></EquinoxRawData>"));
		String lines = String.join(";", LINES);
		// Both ulog lines are joined in order with ; before the match.
		assertTrue(lines, lines.matches("UtilitiesModel\\|\\d+\\|p;UtilitiesModel\\|\\d+\\|q"));
	}

	@Test
	public void cacheEntriesOutliveTheMessageUntilRemoved()
	{
		// The cache lives across separate controllers and messages: after remove, k1 reads null
		// while k2 stays.
		send("add");
		String out = send("read");
		assertTrue(out, out.contains(">v1{k1=v1, k2=v2}|"));
		send("remove");
		out = send("read");
		assertTrue(out, out.contains(">null{k2=v2}|"));
	}

	@Test
	public void badXPathOrNonNodeResultFails()
	{
		EquinoxUtilities u = new EquinoxUtilities();
		// A malformed XPath and an expression that yields a number rather than nodes both throw
		// EquinoxUtilitiesException.
		assertThrows(EquinoxUtilitiesException.class, () -> u.getConfigurationValue("//["));
		assertThrows(EquinoxUtilitiesException.class, () -> u.getConfigurationList("count(//cold)"));
	}
}
