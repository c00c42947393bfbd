package ec02.log;

import org.apache.log4j.Level;

/**
 * The levels of the application's own lines (AppLog), each just above its log4j level and named
 * "A" + that level.
 */
public class CustomLogLevel extends Level {

	private static final long serialVersionUID = 1L;

	public static final CustomLogLevel ADEBUG = new CustomLogLevel(DEBUG_INT + 1, "ADEBUG", 7);
	public static final CustomLogLevel AINFO = new CustomLogLevel(INFO_INT + 1, "AINFO", 6);
	public static final CustomLogLevel AWARN = new CustomLogLevel(WARN_INT + 1, "AWARN", 4);
	public static final CustomLogLevel AERROR = new CustomLogLevel(ERROR_INT + 1, "AERROR", 3);
	public static final CustomLogLevel AFATAL = new CustomLogLevel(FATAL_INT + 1, "AFATAL", 0);

	protected CustomLogLevel(int level, String levelStr, int syslogEquivalent) {
		super(level, levelStr, syslogEquivalent);
	}
}
