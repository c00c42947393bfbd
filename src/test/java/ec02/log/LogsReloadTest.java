package ec02.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ec02.af.data.ServiceFarm;
import ec02.config.ConfigLoader;
import ec02.utils.ECLog;

import java.io.File;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogsReloadTest
{
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void reloadTakesNewLevelsAndAnUnparsableReloadKeepsThem() throws Exception
	{
		ConfigLoader config = ConfigLoader.getInstance();
		String xml = LogsTest.xml(dir);
		assertTrue(config.firstLoad(xml, "logs", "LOGS", "1"));
		config.initialAFLogConfiguration();
		String reloaded = xml.replace("DEBUG|INFO|WARN|ERROR|FATAL", "WARN").replace("ERROR|INFO", "DEBUG").replace("<Trace", "<Mode value=\"b\"/><Trace").replace("\"7\"", "\"9\"");
		assertTrue(config.reload(reloaded));
		assertFalse(config.reload("<configuration><warm>"));
		// an unknown level name keeps the levels there were
		config.reload(reloaded.replace("\"WARN\"", "\"debug | WARN\""));
		assertFalse(ECLog.isDebugEnable());
		assertTrue(ECLog.isWarnEnable());
		assertEquals(List.of("b"), config.getWarmConfiguration().get("Mode"));
		List<ServiceFarm> farms = config.getServiceFarms();
		assertEquals(1, farms.size());
		assertEquals(9000, farms.get(0).getDisablePeriod());
		String out = LogsTest.process("re");
		String log = LogsTest.read(new File(dir.getRoot(), "af.log"));
		assertTrue(log, log.matches("DEBUG\\|LogModel\\|\\d+\\|d:re\nINFO\\|LogModel\\|\\d+\\|p:re\n"));
		assertTrue(out, out.contains(" from=\"logs.ES00\" "));
	}
}
