/*
 * Loads config-full.xml once as group g8, service S8 and instance 8. It then checks that the
 * values reach CallerFacade, ConfigLoader's getters and system properties, and that farms and
 * nodes that fail registration are left out and logged.
 */
package ec02.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ec02.af.data.ServiceFarm;
import ec02.af.data.ServiceNode;
import ec02.data.AFLogConf;
import ec02.data.CallerFacade;
import ec02.enums.ERoutingMethod;
import ec02.utils.ECValidation;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class ConfigLoaderTest
{
	/**
	 * The log file that the load writes to, named from the group, service and instance passed to
	 * firstLoad.
	 */
	private static final Path LOG = Paths.get("log/g8.EC02LIB.S8.8.log");
	private static final ConfigLoader CONF = ConfigLoader.getInstance();

	@BeforeClass
	public static void load() throws Exception
	{
		// Deleted first, so the log read later holds only this load's lines.
		Files.deleteIfExists(LOG);
		try (InputStream in = ConfigLoaderTest.class.getResourceAsStream("/config-full.xml"))
		{
			assertTrue(CONF.firstLoad(new String(in.readAllBytes(), StandardCharsets.UTF_8), "g8", "S8", "8"));
		}
	}

	@Test
	public void indentedConfigurationReachesEveryReader() throws Exception
	{
		assertEquals("ec02.testmodel.EchoModel", CallerFacade.getLibraryFunction());
		assertEquals("target/lib8", CallerFacade.getLibraryDirectory());
		assertEquals("g8", CallerFacade.getColdConfig().get("Application").get("group"));
		// Validation is given a HashMap copy of the cold configuration.
		assertTrue(ECValidation.validate(new HashMap<String, Map<String, String>>(CONF.getColdConfiguration())));
		// An EnvProperty entry is set as the system property ec02.env8.
		assertEquals("v8", System.getProperty("ec02.env8"));
		assertTrue(CONF.isIncomingMsgTrim() && CallerFacade.isOutgoingMsgTrim() && CONF.isHiddenInstance());
		ServiceFarm farm = CONF.getServiceFarms().get(0);
		assertEquals("f1 priority 30000 3", farm.getName() + " " + farm.getMethod() + " " + farm.getDisablePeriod() + " " + farm.getSensitivityThreshold());
		ServiceNode node = farm.getServiceNodes().get(0);
		assertEquals("0 n1 c1 2 r1", node.getSeq() + " " + node.getId() + " " + node.getContext() + " " + node.getPriority() + " " + node.getResource());
		// Each number pool name maps to a two-value array.
		assertArrayEquals(new String[] {"10", "2"}, CONF.getNumberPool().get("p1"));
		assertArrayEquals(new String[] {"5", "0"}, CONF.getNumberPool().get("p2"));
		assertTrue(CallerFacade.isTraceNumberEnable());
		assertEquals("target/trace8.log", CallerFacade.getTraceNumber().getFullPathFile());
		AFLogConf af = CONF.getAFLogConf().get(0);
		assertEquals("af8 af8.log k1:v1;", af.getLogName() + " " + af.getProperties("Filename") + " " + af.getProperties("Custom"));
		assertEquals(Arrays.asList("DEBUG|ERROR"), CallerFacade.getWarmConfig().get("SFLOG"));
		assertEquals("g8", CONF.getNodeValue("//Application/@group"));
		assertEquals(2, CONF.getNodeList("//configuration/warm/Peer").getLength());
		// Repeating a path returns the same NodeList object, so results are cached by path.
		assertSame(CONF.getNodeList("//configuration/warm/Peer"), CONF.getNodeList("//configuration/warm/Peer"));
	}

	@Test
	public void unknownMethodSkipsFarmAndBadNodesAreLoggedAndLeftOut() throws Exception
	{
		List<ServiceFarm> farms = CONF.getServiceFarms();
		// The farm with method RoundRobin is skipped. That leaves one farm and two of its nodes,
		// with n3 at sequence 3 second.
		assertEquals(1, farms.size());
		List<ServiceNode> nodes = farms.get(0).getServiceNodes();
		assertEquals(2, nodes.size());
		assertEquals("c1", nodes.get(0).getContext());
		assertEquals("3 n3", nodes.get(1).getSeq() + " " + nodes.get(1).getId());
		// ISO-8859-1 decodes any byte, so reading the log cannot fail on its encoding.
		String log = new String(Files.readAllBytes(LOG), StandardCharsets.ISO_8859_1);
		assertTrue(log, log.contains("regist node fail :null") && log.contains("regist node fail :n1"));
		assertTrue(log, log.contains("service farm, invalid method :RoundRobin"));
	}

	@Test
	public void warmFlagsAreExactTrueAndRepeatedNamesKeepOrder()
	{
		// Flags stay false unless the warm value is exactly true.
		assertFalse(CONF.isIncomingMsgDecode());
		assertFalse(CONF.isOutgoingMsgEncode());
		// Repeated Peer elements keep their document order.
		assertEquals(Arrays.asList("a", "b"), CONF.getWarmConfiguration().get("Peer"));
	}

	@Test
	public void envPropertyIsNotKeptAsColdConfiguration()
	{
		// EnvProperty goes only to system properties, not to the cold configuration map.
		assertFalse(CONF.getColdConfiguration().containsKey("EnvProperty"));
	}
}
