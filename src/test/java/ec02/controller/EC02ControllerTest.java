package ec02.controller;

import static org.junit.Assert.assertTrue;

import ec02.config.ConfigLoader;
import ec02.utils.TimeCounter;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

public class EC02ControllerTest
{
	@BeforeClass
	public static void load() throws Exception
	{
		try (InputStream in = EC02ControllerTest.class.getResourceAsStream("/ec02-test.xml"))
		{
			assertTrue(ConfigLoader.getInstance().firstLoad(new String(in.readAllBytes(), StandardCharsets.UTF_8), "test", "ES02", "0"));
		}
	}

	@Test
	public void requestIsAnsweredByTheModel()
	{
		String incoming = "<EquinoxMessage from=\"test.ES02.0\" via=\"test.ES02.0\" session=\"s1\" ret=\"0\" diag=\"\">"
				+ "<EquinoxRawData name=\"hello\" type=\"request\" ctype=\"text/plain\" orig=\"client.E02.1\" to=\"test.ES00\" ret=\"0\">hi</EquinoxRawData>"
				+ "<EquinoxInstance><value val=\"active::4::7\"/></EquinoxInstance></EquinoxMessage>";
		String out = new EC02Controller().process(incoming, 8192, new TimeCounter());
		assertTrue(out, out.contains("from=\"test.ES00\" ret=\"0\" session=\"s1\" via=\"test.ES02.0\" timeout=\"10\""));
		assertTrue(out, out.contains("<EquinoxRawData to=\"client.E02.1\" name=\"hello\" type=\"response\" ctype=\"text/plain\"  invoke=\"default_invoke\" >echo:hi</EquinoxRawData>"));
		assertTrue(out, out.contains("<EquinoxInstance><value val=\"active::5::8\" /></EquinoxInstance>"));
	}
}
