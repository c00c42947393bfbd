/*
 * Gives application code short static calls, one group per level (d, i, w, e, f), that send text,
 * exceptions or both to the log4j levels through ALog. When CallerFacade reports a trace-number
 * session for the current thread's name, the message-only and exception-only calls go to the
 * "trace1" logger. Every other call is written only when debug is enabled, to the caller's class
 * logger at the custom levels. Instances also run as a keep-alive task on one named logger.
 */
package ec02.utils;

import ec02.data.CallerFacade;
import ec02.enums.ELogLevel;

import org.apache.log4j.Logger;

public class AppLog extends ALog implements Runnable {

    /**
     * Name of the logger that run() touches; set once in the constructor.
     */
    private String logName;

    /**
     * The name is not checked here; run() decides what a null or empty name means.
     */
    public AppLog(String logName) {
        this.logName = logName;
    }

    /**
     * Touches the named logger once a minute, forever.
     */
    @Override
    public void run() {
        // With no name there is no loop, and the method falls through to the warning below.
        if (logName != null && !logName.isEmpty()) {
            Logger logger = Logger.getLogger(logName);
            while (true) {
                try {
                    // Sixty thousand milliseconds, so one TRACE event per minute.
                    Thread.sleep(60000);
                    // Logs a null message at TRACE, which reaches appenders only if TRACE is
                    // enabled for this logger.
                    logger.trace(null);
                } catch (InterruptedException ex) {
                    // When InterruptedException is thrown the thread's interrupt flag is cleared,
                    // so the loop keeps running after logging it; the loop has no exit.
                    ECLog.w(ex);
                }
            }
        }
        // Reached only when the name is null or empty, because a valid name never leaves the loop.
        ECLog.w("log name not specific");
    }

    /**
     * In a trace session the call uses the "trace1" level filter from ConfigLoader and ignores the
     * debug check; otherwise it needs debug enabled.
     */
    public static void d(String message) {
        if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
            write(ELogLevel.DEBUG, "trace1", message);
        } else if (ALog.isDebugEnable()) {
            write(ELogLevel.DEBUG, message);
        }
    }

    /**
     * Message-and-exception calls never check the trace session; they resolve to write(level, ex,
     * message) in ALog.
     */
    public static void d(String message, Exception ex) {
        if (ALog.isDebugEnable()) {
            write(ELogLevel.DEBUG, message, ex);
        }
    }

    public static void d(String message, Throwable t) {
        if (ALog.isDebugEnable()) {
            write(ELogLevel.DEBUG, message, t);
        }
    }

    /**
     * In a trace session the exception goes to "trace1" at INFO, whatever level this method stands
     * for.
     */
    public static void d(Exception ex) {
        if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
            write("trace1", ex);
        } else if (ALog.isDebugEnable()) {
            write(ELogLevel.DEBUG, ex);
        }
    }

    public static void d(Throwable t) {
        if (ALog.isDebugEnable()) {
            write(ELogLevel.DEBUG, t);
        }
    }

    /**
     * Outside a trace session INFO output is gated by isDebugEnable, not by isInfoEnable.
     */
    public static void i(String message) {
        if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
            write(ELogLevel.INFO, "trace1", message);
        } else if (ALog.isDebugEnable()) {
            write(ELogLevel.INFO, message);
        }
    }

    public static void i(String message, Exception ex) {
        if (ALog.isDebugEnable()) {
            write(ELogLevel.INFO, message, ex);
        }
    }

    public static void i(String message, Throwable t) {
        if (ALog.isDebugEnable()) {
            write(ELogLevel.INFO, message, t);
        }
    }

    public static void i(Exception ex) {
        if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
            write("trace1", ex);
        } else if (ALog.isDebugEnable()) {
            write(ELogLevel.INFO, ex);
        }
    }

    public static void i(Throwable t) {
        if (ALog.isDebugEnable()) {
            write(ELogLevel.INFO, t);
        }
    }

    /**
     * Same routing as i(String), at WARN; with debug off and no trace session nothing is written.
     */
    public static void w(String message) {
        if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
            write(ELogLevel.WARN, "trace1", message);
        } else if (ALog.isDebugEnable()) {
            write(ELogLevel.WARN, message);
        }
    }

    public static void w(String message, Exception ex) {
        if (ALog.isDebugEnable()) {
            write(ELogLevel.WARN, message, ex);
        }
    }

    public static void w(String message, Throwable t) {
        if (ALog.isDebugEnable()) {
            write(ELogLevel.WARN, message, t);
        }
    }

    public static void w(Exception ex) {
        if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
            write("trace1", ex);
        } else if (ALog.isDebugEnable()) {
            write(ELogLevel.WARN, ex);
        }
    }

    public static void w(Throwable t) {
        if (ALog.isDebugEnable()) {
            write(ELogLevel.WARN, t);
        }
    }

    /**
     * ERROR calls follow the same debug gate, so with debug off they are dropped unless a trace
     * session exists.
     */
    public static void e(String message) {
        if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
            write(ELogLevel.ERROR, "trace1", message);
        } else if (ALog.isDebugEnable()) {
            write(ELogLevel.ERROR, message);
        }
    }

    public static void e(String message, Exception ex) {
        if (ALog.isDebugEnable()) {
            write(ELogLevel.ERROR, message, ex);
        }
    }

    public static void e(String message, Throwable t) {
        if (ALog.isDebugEnable()) {
            write(ELogLevel.ERROR, message, t);
        }
    }

    /**
     * A trace session sends the exception to "trace1" at INFO, not ERROR.
     */
    public static void e(Exception ex) {
        if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
            write("trace1", ex);
        } else if (ALog.isDebugEnable()) {
            write(ELogLevel.ERROR, ex);
        }
    }

    public static void e(Throwable t) {
        if (ALog.isDebugEnable()) {
            write(ELogLevel.ERROR, t);
        }
    }

    /**
     * FATAL calls go through the same trace check and debug gate as the lower levels.
     */
    public static void f(String message) {
        if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
            write(ELogLevel.FATAL, "trace1", message);
        } else if (ALog.isDebugEnable()) {
            write(ELogLevel.FATAL, message);
        }
    }

    public static void f(String message, Exception ex) {
        if (ALog.isDebugEnable()) {
            write(ELogLevel.FATAL, message, ex);
        }
    }

    public static void f(String message, Throwable t) {
        if (ALog.isDebugEnable()) {
            write(ELogLevel.FATAL, message, t);
        }
    }

    public static void f(Exception ex) {
        if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
            write("trace1", ex);
        } else if (ALog.isDebugEnable()) {
            write(ELogLevel.FATAL, ex);
        }
    }

    /**
     * Like the other Throwable calls, this checks only debug, never the trace session.
     */
    public static void f(Throwable t) {
        if (ALog.isDebugEnable()) {
            write(ELogLevel.FATAL, t);
        }
    }
}
