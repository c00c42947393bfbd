package ec02.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ec02.config.ConfigLoader;
import ec02.controller.EC02Controller;
import ec02.data.CallerFacade;
import ec02.utils.AppLog;
import ec02.utils.ECLog;
import ec02.utils.TimeCounter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogsTest
{
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();
	private static final String STAMP = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(1000000000000L));

	@BeforeClass
	public static void load() throws Exception
	{
		// an earlier af.log, and a file already at the name it is rotated to
		write(new File(dir.getRoot(), "af.log"), "old").setLastModified(1000000000000L);
		write(new File(dir.getRoot(), "af.log." + STAMP), "taken");
		new File("log/logs.EC02LIB.LOGS.0.log").delete();
		assertTrue(ConfigLoader.getInstance().firstLoad(xml(dir), "logs", "LOGS", "0"));
		ConfigLoader.getInstance().initialAFLogConfiguration();
		ConfigLoader.getInstance().initialTraceFile();
	}

	static String xml(TemporaryFolder dir) throws Exception
	{
		return new String(LogsTest.class.getResourceAsStream("/logs-test.xml").readAllBytes(), StandardCharsets.UTF_8).replace("DIR", dir.getRoot().getPath());
	}

	static File write(File file, String text) throws Exception
	{
		Files.writeString(file.toPath(), text);
		return file;
	}

	static String read(File file) throws Exception
	{
		return Files.readString(file.toPath());
	}

	static String process(String body)
	{
		return new EC02Controller().process("<EquinoxMessage from=\"x.ES02.0\" via=\"x.ES02.0\" session=\"s1\" ret=\"0\" diag=\"\">"
				+ "<EquinoxRawData name=\"n\" type=\"request\" ctype=\"text/plain\" orig=\"client.E02.1\" to=\"x.ES00\" ret=\"0\">" + body + "</EquinoxRawData></EquinoxMessage>", 8192, new TimeCounter());
	}

	@Test
	public void afLogGetsModelLinesAtItsLevelsOnly() throws Exception
	{
		assertTrue(process("hi").contains(">echo:hi</EquinoxRawData>"));
		String log = read(new File(dir.getRoot(), "af.log"));
		assertTrue(log, log.matches("INFO\\|LogModel\\|\\d+\\|i:hi\nINFO\\|LogModel\\|\\d+\\|p:hi\n"));
	}

	@Test
	public void existingAfLogIsRotatedAside() throws Exception
	{
		assertEquals("taken", read(new File(dir.getRoot(), "af.log." + STAMP)));
		assertEquals("old", read(new File(dir.getRoot(), "af.log." + STAMP + ".1")));
	}

	@Test
	public void appLogGetsTheSkippedAfLogErrorAndAppLogLevels() throws Exception
	{
		AppLog.w("app warn");
		String log = read(new File("log/logs.EC02LIB.LOGS.0.log"));
		assertTrue(log, Pattern.compile("(?m)^ERROR\\|[\\d:]{8}\\|main\\|ConfigLoader\\|\\d+\\|bad : <DatePattern> not found$").matcher(log).find());
		assertTrue(log, Pattern.compile("(?m)^AWARN\\|[\\d:]{8}\\|main\\|LogsTest\\|\\d+\\|app warn$").matcher(log).find());
		assertFalse(new File(dir.getRoot(), "bad.log").exists());
	}

	@Test
	public void afLogRollsOnTimeAndTheTouchWritesNoLine() throws Exception
	{
		Logger roll = Logger.getLogger("roll");
		while (System.currentTimeMillis() % 1000 > 900)
		{
			Thread.sleep(20);
		}
		long t = System.currentTimeMillis();
		roll.info("a");
		Thread.sleep(1050 - t % 1000);
		roll.trace(null);
		assertEquals("", read(new File(dir.getRoot(), "roll.log")));
		assertEquals("a\n", read(new File(dir.getRoot(), "roll.log" + new SimpleDateFormat("'.'HHmmss").format(new Date(t)))));
	}

	@Test
	public void traceThreadLinesGoToTheTraceFileAtTrace1Levels() throws Exception
	{
		Thread traced = new Thread(() ->
		{
			ECLog.i("t-info");
			ECLog.d("t-debug");
			AppLog.e("t-error");
		}, "traced");
		CallerFacade.addCache("traced");
		traced.start();
		traced.join();
		ECLog.i("main-info");
		// the minute touch of the AF log trace1 reaches the trace file's appender
		Logger.getLogger("trace1").trace(null);
		String trace = read(new File(dir.getRoot(), "trace.log"));
		assertTrue(trace, trace.matches("INFO\\|[\\d:]{8}\\|traced\\|LogsTest\\|\\d+\\|t-info\nERROR\\|[\\d:]{8}\\|traced\\|LogsTest\\|\\d+\\|t-error\n"));
	}

	@Test
	public void sizeRollNamesBackupsByDayAndNextFreeIndex() throws Exception
	{
		// ".log" inside a directory name is not the file's extension
		File logs = dir.newFolder("r.logs");
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
		write(new File(logs, "app_" + day + "_1.log"), "old");
		Logger logger = Logger.getLogger("size");
		logger.setAdditivity(false);
		RollingFileAppender appender = new RollingFileAppender(new PatternLayout("%m%n"), logs + "/app.log");
		appender.setMaximumFileSize(3);
		logger.addAppender(appender);
		logger.info("ab");
		logger.info("cd");
		assertEquals("old", read(new File(logs, "app_" + day + "_1.log")));
		assertEquals("ab\n", read(new File(logs, "app_" + day + "_2.log")));
		assertEquals("cd\n", read(new File(logs, "app_" + day + "_3.log")));
		assertEquals("", read(new File(logs, "app.log")));
		// a name without .log rolls too
		Logger txt = Logger.getLogger("sizeTxt");
		txt.setAdditivity(false);
		appender = new RollingFileAppender(new PatternLayout("%m%n"), logs + "/app.txt");
		appender.setMaximumFileSize(3);
		txt.addAppender(appender);
		txt.info("ef");
		assertEquals("ef\n", read(new File(logs, "app.txt_" + day + "_1")));
	}
}
