package ec02.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ec02.config.ConfigLoader;
import ec02.utils.TimeCounter;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

public class ProcessingRulesTest
{
	private static final String HEAD = "<EquinoxMessage from=\"client.E02.1\" via=\"app.ES02.0\" session=\"s1\" ";

	@BeforeClass
	public static void load() throws Exception
	{
		try (InputStream in = ProcessingRulesTest.class.getResourceAsStream("/rules-test.xml"))
		{
			assertTrue(ConfigLoader.getInstance().firstLoad(new String(in.readAllBytes(), StandardCharsets.UTF_8), "test", "ES02", "0"));
		}
	}

	static String request(String name, String attrs, String instance)
	{
		return HEAD + attrs + " diag=\"\"><EquinoxRawData name=\"" + name + "\" type=\"request\" ctype=\"text/plain\" orig=\"client.E02.1\" to=\"test.ES00\" ret=\"0\">hi</EquinoxRawData>"
				+ instance + "</EquinoxMessage>";
	}

	static String process(String incoming, int size)
	{
		return new EC02Controller().process(incoming, size, new TimeCounter());
	}

	@Test
	public void outgoingMessageCarriesTheHtmlRawDataAndTheNextSequence()
	{
		String out = process(HEAD + "ret=\"\" diag=\"\">"
				+ "<EquinoxRawData name=\"h\" type=\"request\" ctype=\"text/html\" orig=\"client.E02.1\" val=\"&lt;p&gt;\" invoke=\"iv\" ret=\"2\">x</EquinoxRawData>"
				+ "<EquinoxInstance><value val=\"active::4::7\"/></EquinoxInstance></EquinoxMessage>", 8192);
		assertTrue(out, out.contains("<EquinoxMessage diag=\"\" from=\"test.ES00\" ret=\"0\" session=\"s1\" via=\"app.ES02.0\" timeout=\"10\" >"
				+ "<EquinoxRawData to=\"client.E02.1\" name=\"h\" type=\"response\" ctype=\"text/html\" val=\"&lt;p&gt;\" invoke=\"iv\" ></EquinoxRawData>"
				+ "<EquinoxInstance><value val=\"active::4::8\" /></EquinoxInstance></EquinoxMessage>"));
	}

	@Test
	public void idleOrMissingStateGivesRetTenElseTheRetIsKept()
	{
		String idle = process(request("a", "ret=\"3\" timeout=\"30\"", "<EquinoxInstance><value val=\"\"/></EquinoxInstance>"), 8192);
		assertTrue(idle, idle.contains("ret=\"10\" session=\"s1\" via=\"app.ES02.0\" timeout=\"30\" >"));
		assertTrue(idle, idle.contains("<value val=\"IDLE::::0\" />"));
		String none = process(request("a", "ret=\"3\"", ""), 8192);
		assertTrue(none, none.contains("ret=\"10\"") && none.contains("<value val=\"idle::::0\" />"));
		String kept = process(request("a", "ret=\"3\"", "<EquinoxInstance><value val=\"st::ab\"/></EquinoxInstance>"), 8192);
		assertTrue(kept, kept.contains("ret=\"3\"") && kept.contains("<value val=\"st::ab::0\" />"));
	}

	@Test
	public void modelFailuresAndOversizedResultsGiveTheRejectOfTheIncoming()
	{
		String instance = "<EquinoxInstance><value val=\"active::4::7\"/></EquinoxInstance>";
		for (String name : new String[] { "throw", "nodialogue", "bad" })
		{
			String out = process(request(name, "ret=\"0\"", instance), 8192);
			assertTrue(out, out.contains("<EquinoxMessage diag=\"application error\" from=\"test.ES00\" ret=\"2\" session=\"s1\" via=\"app.ES02.0\" timeout=\"none\" >"
					+ "<EquinoxRawData name=\"" + name + "\" type=\"response\" ctype=\"text/plain\" to=\"client.E02.1\" ret=\"0\"  invoke=\"default_invoke\" >hi</EquinoxRawData>"
					+ "<EquinoxInstance><value val=\"active::4::8\" />"));
		}
		String in = request("a", "ret=\"0\"", instance);
		String ok = process(in, 8192);
		assertEquals(ok, process(in, ok.length() + 1));
		assertTrue(process(in, ok.length()).contains("diag=\"application error\" from=\"test.ES00\" ret=\"2\""));
	}

	@Test
	public void malformedMessageGivesTheErrorMessage()
	{
		String in = request("a", "ret=\"0\"", "").replace("</EquinoxMessage>", "");
		assertEquals("<EquinoxMessage from=\"client.ES00\" via=\"app.ES02.0\" session=\"s1\" ret=\"1\"  diag=\"ec02 internal error\" >"
				+ "<EquinoxRawData name=\"a\"  type=\"response\"  ctype=\"text/plain\" orig=\"client.E02.1\" to=\"client.E02.1\" ret=\"0\">hi</EquinoxRawData>", process(in, 8192));
	}
}
