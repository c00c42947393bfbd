/*
 * Formats log lines and sends them to log4j on behalf of the AppLog and ECLog wrappers. Each write
 * method takes the caller's stack frame, builds a "SimpleClassName|line|" prefix from it and calls
 * the logger method that matches the ELogLevel. The writeWithEC and write(level, ...) families use
 * the logger named after the calling class; the write(level, logName, ...) and write(logName, ...)
 * families use a named logger and first ask ConfigLoader whether that log or level is enabled. The
 * level checks read a LogManager instance shared by every subclass.
 */
package ec02.utils;

import ec02.config.ConfigLoader;
import ec02.enums.ELogLevel;
import ec02.exception.ConfigLoaderException;
import ec02.log.CustomLogLevel;
import ec02.log.LogManager;

import org.apache.log4j.Logger;

public abstract class ALog {
    /**
     * Assigned once when the class is first loaded and shared by every subclass; the is*Enable
     * checks below read it.
     */
    private static LogManager logManager;
    
    static {
        logManager = LogManager.getInstance();
    }
    
    /**
     * Every AppLog and ECLog wrapper calls this before writing outside a trace session, so debug
     * being enabled decides whether any of their levels is written.
     */
    public static final boolean isDebugEnable() {
        // The manager is still null while it loads and logs its own failure to read the levels.
        return logManager != null && logManager.isDebugEnable();
    }
    
    /**
     * Unlike isDebugEnable, this reads logManager with no null check, and so do the warn, error
     * and fatal checks below.
     */
    public static final boolean isInfoEnable() {
        return logManager.isInfoEnable();
    }
    
    public static final boolean isWarnEnable() {
        return logManager.isWarnEnable();
    }
    
    public static final boolean isErrorEnable() {
        return logManager.isErrorEnable();
    }
    
    public static final boolean isFatalEnable() {
        return logManager.isFatalEnable();
    }
    
    /**
     * Builds "SimpleClassName|lineNumber|" for the given stack frame.
     * Callers pass frame [3], which is the code that called the public log method.
     */
    private static final String generatePrefixMessage(StackTraceElement stackTraceElement) {
        String[] className = stackTraceElement.getClassName().split("\\.");
        return className[className.length - 1] + "|" + stackTraceElement.getLineNumber() + "|";
    }
    
    protected static final void writeWithEC(ELogLevel level, String message) {
        // Index 0 is getStackTrace, 1 is this method and 2 is the public wrapper such as ECLog.d,
        // so 3 is the wrapper's caller; calling this from any other depth tags the wrong class and
        // line.
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        // The logger is named after the caller's fully qualified class, so log4j settings for that
        // class or its package decide whether the line is written.
        Logger logger = Logger.getLogger(stackTraceElement.getClassName());
        message = generatePrefixMessage(stackTraceElement) + message;
        // A null level throws NullPointerException here, and a constant other than these five
        // writes nothing because there is no default branch.
        switch (level) {
            case DEBUG:
                logger.debug(message);
                break;
            case INFO:
                logger.info(message);
                break;
            case WARN:
                logger.warn(message);
                break;
            case ERROR:
                logger.error(message);
                break;
            case FATAL:
                logger.fatal(message);
                break;
        }
    }
    
    /**
     * The logged text is just the prefix; the exception goes to log4j as the throwable, so its
     * stack trace is printed after the prefix.
     */
    protected static final void writeWithEC(ELogLevel level, Exception ex) {
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        Logger logger = Logger.getLogger(stackTraceElement.getClassName());
        String message = generatePrefixMessage(stackTraceElement);
        switch (level) {
            case DEBUG:
                logger.debug(message, ex);
                break;
            case INFO:
                logger.info(message, ex);
                break;
            case WARN:
                logger.warn(message, ex);
                break;
            case ERROR:
                logger.error(message, ex);
                break;
            case FATAL:
                logger.fatal(message, ex);
                break;
        }
    }
    
    /**
     * Java chooses this overload when the argument's static type is Throwable rather than
     * Exception; otherwise it matches the Exception version.
     */
    protected static final void writeWithEC(ELogLevel level, Throwable t) {
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        Logger logger = Logger.getLogger(stackTraceElement.getClassName());
        String message = generatePrefixMessage(stackTraceElement);
        switch (level) {
            case DEBUG:
                logger.debug(message, t);
                break;
            case INFO:
                logger.info(message, t);
                break;
            case WARN:
                logger.warn(message, t);
                break;
            case ERROR:
                logger.error(message, t);
                break;
            case FATAL:
                logger.fatal(message, t);
                break;
        }
    }
    
    protected static final void writeWithEC(ELogLevel level, String message, Exception ex) {
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        Logger logger = Logger.getLogger(stackTraceElement.getClassName());
        message = generatePrefixMessage(stackTraceElement) + "|" + message;
        switch (level) {
            case DEBUG:
                logger.debug(message, ex);
                break;
            case INFO:
                logger.info(message, ex);
                break;
            case WARN:
                logger.warn(message, ex);
                break;
            case ERROR:
                logger.error(message, ex);
                break;
            case FATAL:
                logger.fatal(message, ex);
                break;
        }
    }
    
    protected static final void writeWithEC(ELogLevel level, String message, Throwable t) {
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        Logger logger = Logger.getLogger(stackTraceElement.getClassName());
        message = generatePrefixMessage(stackTraceElement) + "|" + message;
        switch (level) {
            case DEBUG:
                logger.debug(message, t);
                break;
            case INFO:
                logger.info(message, t);
                break;
            case WARN:
                logger.warn(message, t);
                break;
            case ERROR:
                logger.error(message, t);
                break;
            case FATAL:
                logger.fatal(message, t);
                break;
        }
    }
    
    /**
     * Writes only when the level's name appears in the level string ConfigLoader holds for
     * logName; it goes to the logger with that name, not the caller's class.
     */
    public static final void write(ELogLevel level, String logName, String message) {
        // Any Exception here is swallowed and nothing is written, including a NullPointerException
        // from a null level or a null level string.
        try {
            // The test is a substring match, so a configured string of "WARN,ERROR" lets WARN and
            // ERROR through and stops DEBUG, INFO and FATAL.
            if (ConfigLoader.getInstance().getAFLogLevel(logName).indexOf(level.name()) >= 0) {
                // The prefix still comes from the caller's frame, even though the logger is chosen
                // by name.
                StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
                Logger logger = Logger.getLogger(logName);
                message = generatePrefixMessage(stackTraceElement) + message;
                switch (level) {
                    case DEBUG:
                        logger.debug(message);
                        break;
                    case INFO:
                        logger.info(message);
                        break;
                    case WARN:
                        logger.warn(message);
                        break;
                    case ERROR:
                        logger.error(message);
                        break;
                    case FATAL:
                        logger.fatal(message);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ex) {
        }
    }
    
    /**
     * Only ConfigLoaderException is caught, so a null level makes level.name() throw
     * NullPointerException out to the caller.
     */
    public static final void write(ELogLevel level, String logName, Exception ex) {
        try {
            if (ConfigLoader.getInstance().getAFLogLevel(logName).indexOf(level.name()) >= 0) {
                StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
                Logger logger = Logger.getLogger(logName);
                String message = generatePrefixMessage(stackTraceElement);
                switch (level) {
                    case DEBUG:
                        logger.debug(message, ex);
                        break;
                    case INFO:
                        logger.info(message, ex);
                        break;
                    case WARN:
                        logger.warn(message, ex);
                        break;
                    case ERROR:
                        logger.error(message, ex);
                        break;
                    case FATAL:
                        logger.fatal(message, ex);
                        break;
                    default:
                        break;
                }
            }
        } catch (ConfigLoaderException ex1) {
        }
    }
    
    /**
     * Follows the same level filter and catch rule as the Exception version, but for a Throwable.
     */
    public static final void write(ELogLevel level, String logName, Throwable t) {
        try {
            if (ConfigLoader.getInstance().getAFLogLevel(logName).indexOf(level.name()) >= 0) {
                StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
                Logger logger = Logger.getLogger(logName);
                String message = generatePrefixMessage(stackTraceElement);
                switch (level) {
                    case DEBUG:
                        logger.debug(message, t);
                        break;
                    case INFO:
                        logger.info(message, t);
                        break;
                    case WARN:
                        logger.warn(message, t);
                        break;
                    case ERROR:
                        logger.error(message, t);
                        break;
                    case FATAL:
                        logger.fatal(message, t);
                        break;
                    default:
                        break;
                }
            }
        } catch (ConfigLoaderException ex) {
        }
    }
    
    /**
     * Any Exception is caught here, as in the message-only version.
     */
    public static final void write(ELogLevel level, String logName, String message, Exception ex) {
        try {
            if (ConfigLoader.getInstance().getAFLogLevel(logName).indexOf(level.name()) >= 0) {
                StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
                Logger logger = Logger.getLogger(logName);
                message = generatePrefixMessage(stackTraceElement) + message + "|";
                switch (level) {
                    case DEBUG:
                        logger.debug(message, ex);
                        break;
                    case INFO:
                        logger.info(message, ex);
                        break;
                    case WARN:
                        logger.warn(message, ex);
                        break;
                    case ERROR:
                        logger.error(message, ex);
                        break;
                    case FATAL:
                        logger.fatal(message, ex);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ex1) {
        }
    }
    
    /**
     * Writes to the caller's class logger at the CustomLogLevel counterpart of the level, so it is
     * filtered by that custom level and not by the standard log4j one.
     */
    public static final void write(ELogLevel level, String message) {
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        Logger logger = Logger.getLogger(stackTraceElement.getClassName());
        message = generatePrefixMessage(stackTraceElement) + message;
        switch (level) {
            case DEBUG:
                logger.log(CustomLogLevel.ADEBUG, message);
                break;
            case INFO:
                logger.log(CustomLogLevel.AINFO, message);
                break;
            case WARN:
                logger.log(CustomLogLevel.AWARN, message);
                break;
            case ERROR:
                logger.log(CustomLogLevel.AERROR, message);
                break;
            case FATAL:
                logger.log(CustomLogLevel.AFATAL, message);
                break;
        }
    }
    
    /**
     * Logs only the prefix and passes the exception as the throwable, at the custom level.
     */
    public static final void write(ELogLevel level, Exception ex) {
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        Logger logger = Logger.getLogger(stackTraceElement.getClassName());
        String message = generatePrefixMessage(stackTraceElement);
        switch (level) {
            case DEBUG:
                logger.log(CustomLogLevel.ADEBUG, message, ex);
                break;
            case INFO:
                logger.log(CustomLogLevel.AINFO, message, ex);
                break;
            case WARN:
                logger.log(CustomLogLevel.AWARN, message, ex);
                break;
            case ERROR:
                logger.log(CustomLogLevel.AERROR, message, ex);
                break;
            case FATAL:
                logger.log(CustomLogLevel.AFATAL, message, ex);
                break;
        }
    }
    
    /**
     * Throwable counterpart of the Exception version above, at the same custom levels.
     */
    public static final void write(ELogLevel level, Throwable t) {
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        Logger logger = Logger.getLogger(stackTraceElement.getClassName());
        String message = generatePrefixMessage(stackTraceElement);
        switch (level) {
            case DEBUG:
                logger.log(CustomLogLevel.ADEBUG, message, t);
                break;
            case INFO:
                logger.log(CustomLogLevel.AINFO, message, t);
                break;
            case WARN:
                logger.log(CustomLogLevel.AWARN, message, t);
                break;
            case ERROR:
                logger.log(CustomLogLevel.AERROR, message, t);
                break;
            case FATAL:
                logger.log(CustomLogLevel.AFATAL, message, t);
                break;
        }
    }
    
    /**
     * The exception comes before the message so that this signature differs from write(level,
     * message, ex), which AppLog uses for its message-and-exception calls.
     */
    public static final void write(ELogLevel level, Exception ex, String message) {
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        Logger logger = Logger.getLogger(stackTraceElement.getClassName());
        message = generatePrefixMessage(stackTraceElement) + message;
        switch (level) {
            case DEBUG:
                logger.log(CustomLogLevel.ADEBUG, message, ex);
                break;
            case INFO:
                logger.log(CustomLogLevel.AINFO, message, ex);
                break;
            case WARN:
                logger.log(CustomLogLevel.AWARN, message, ex);
                break;
            case ERROR:
                logger.log(CustomLogLevel.AERROR, message, ex);
                break;
            case FATAL:
                logger.log(CustomLogLevel.AFATAL, message, ex);
                break;
        }
    }
    
    /**
     * Always writes at INFO, whatever the call site's level, and only when ConfigLoader reports
     * the named log is configured.
     */
    public static final void write(String logName, String message) {
        try {
            if (ConfigLoader.getInstance().isHasLog(logName)) {
                StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
                Logger.getLogger(logName).info(generatePrefixMessage(stackTraceElement) + message);
            }
        } catch (ConfigLoaderException ex) {
        }
    }
    
    public static final void write(String logName, Exception ex) {
        try {
            if (ConfigLoader.getInstance().isHasLog(logName)) {
                StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
                // The prefix is the only text; the exception's stack trace follows it.
                Logger.getLogger(logName).info(generatePrefixMessage(stackTraceElement), ex);
            }
        } catch (ConfigLoaderException ex1) {
        }
    }
    
    public static final void write(String logName, String message, Exception ex) {
        try {
            if (ConfigLoader.getInstance().isHasLog(logName)) {
                StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
                // The message gets a trailing bar, as in write(level, logName, message, ex).
                Logger.getLogger(logName).info(generatePrefixMessage(stackTraceElement) + message + "|", ex);
            }
        } catch (ConfigLoaderException ex1) {
        }
    }
}
