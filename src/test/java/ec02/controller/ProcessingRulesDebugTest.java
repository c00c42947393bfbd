package ec02.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ec02.config.ConfigLoader;
import ec02.utils.TimeCounter;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * No Application group, IncomingMsgDecode and OutgoingMsgEncode false, SFLOG with DEBUG.
 */
public class ProcessingRulesDebugTest
{
	@BeforeClass
	public static void load() throws Exception
	{
		try (InputStream in = ProcessingRulesDebugTest.class.getResourceAsStream("/rules-debug.xml"))
		{
			assertTrue(ConfigLoader.getInstance().firstLoad(new String(in.readAllBytes(), StandardCharsets.UTF_8), "test", "ES02", "rules"));
		}
	}

	@Test
	public void debugBranchBuildsTheSameMessageAndLogsBothSides() throws Exception
	{
		String session = "d" + System.nanoTime();
		String in = "<EquinoxMessage from=\"client.E02.1\" via=\"app.ES02.0\" session=\"" + session + "\" ret=\"0\" diag=\"\">"
				+ "<EquinoxRawData name=\"h\" type=\"request\" ctype=\"text/html\" orig=\"o&amp;2\" val=\"&lt;p&gt;\" ret=\"0\">x</EquinoxRawData>"
				+ "<EquinoxInstance><value val=\"active::4::7\"/></EquinoxInstance></EquinoxMessage>";
		String out = new EC02Controller().process(in, 8192, new TimeCounter());
		assertTrue(out, out.contains("from=\"app.ES00\" ret=\"0\" session=\"" + session + "\" via=\"app.ES02.0\" timeout=\"10\" >"
				+ "<EquinoxRawData to=\"o&amp;2\" name=\"h\" type=\"response\" ctype=\"text/html\" val=\"&amp;lt;p&amp;gt;\"  invoke=\"default_invoke\" ></EquinoxRawData>"
				+ "<EquinoxInstance><value val=\"active::4::8\" />"));
		// without a TimeCounter from the host the reply is the same
		assertEquals(out, new EC02Controller().process(in, 8192));
		String log = new String(Files.readAllBytes(Paths.get("log/test.EC02LIB.ES02.rules.log")), StandardCharsets.ISO_8859_1);
		for (String title : new String[] { "INCOMING", "OUTGOING" })
		{
			assertTrue(log, log.contains(title + " DATA\n-->applicationName  :  app\n-->session  : " + session));
		}
	}
}
