/**
 * Stand-in for the application platform that loads the library: it is not the platform, it only
 * does the platform's part for the example. It hands the library its configuration, then one
 * incoming message at a time, and prints each outgoing message.
 *
 * Usage: PlatformHost config.xml group service instance message.xml...
 */
import ec02.config.ConfigLoader;
import ec02.controller.EC02Controller;
import ec02.utils.TimeCounter;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class PlatformHost
{
	private static final int OUTGOING_SIZE = 64 * 1024;

	public static void main(String[] args) throws Exception
	{
		ConfigLoader config = ConfigLoader.getInstance();
		String xml = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
		if (!config.firstLoad(xml, args[1], args[2], args[3]))
		{
			System.err.println("configuration not loaded: see ./log");
			System.exit(1);
		}
		config.initialAFLogConfiguration();
		if (config.isTraceNumberEnable())
		{
			config.initialTraceFile();
		}
		for (int i = 4; i < args.length; i++)
		{
			String incoming = new String(Files.readAllBytes(Paths.get(args[i])), StandardCharsets.UTF_8).trim();
			System.out.println("<< " + args[i]);
			System.out.println(new EC02Controller().process(incoming, OUTGOING_SIZE, new TimeCounter()));
		}
		// the AF log threads never end by themselves
		System.exit(0);
	}
}
