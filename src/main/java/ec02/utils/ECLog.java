/*
 * Offers the same d, i, w, e and f calls as AppLog, but writes outside a trace session through
 * ALog.writeWithEC. That means the caller's class logger with the standard log4j debug through
 * fatal methods, rather than the custom levels. As in AppLog, only message-only and exception-only
 * calls check CallerFacade for a trace session and then route to "trace1"; everything else needs
 * debug enabled. Calls must come straight from application code, because the prefix is taken from
 * the frame two levels above writeWithEC.
 */
package ec02.utils;

import ec02.data.CallerFacade;
import ec02.enums.ELogLevel;

public class ECLog extends ALog {

    /**
     * A trace session routes to the "trace1" level filter; otherwise it writes at standard DEBUG
     * when debug is enabled.
     */
    public static void d(String message) {
        if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
            write(ELogLevel.DEBUG, "trace1", message);
        } else if (ALog.isDebugEnable()) {
            writeWithEC(ELogLevel.DEBUG, message);
        }
    }

    /**
     * Goes to writeWithEC(level, message, ex), whose prefix adds an extra bar, as in
     * "Foo|42||text".
     */
    public static void d(String message, Exception ex) {
        if (ALog.isDebugEnable()) {
            writeWithEC(ELogLevel.DEBUG, message, ex);
        }
    }

    public static void d(String message, Throwable t) {
        if (ALog.isDebugEnable()) {
            writeWithEC(ELogLevel.DEBUG, message, t);
        }
    }

    /**
     * In a trace session the exception is written to "trace1" at INFO if ConfigLoader knows that
     * log.
     */
    public static void d(Exception ex) {
        if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
            write("trace1", ex);
        } else if (ALog.isDebugEnable()) {
            writeWithEC(ELogLevel.DEBUG, ex);
        }
    }

    public static void d(Throwable t) {
        if (ALog.isDebugEnable()) {
            writeWithEC(ELogLevel.DEBUG, t);
        }
    }

    /**
     * Standard INFO output here still needs debug to be enabled.
     */
    public static void i(String message) {
        if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
            write(ELogLevel.INFO, "trace1", message);
        } else if (ALog.isDebugEnable()) {
            writeWithEC(ELogLevel.INFO, message);
        }
    }

    /**
     * Combined message and exception calls skip the trace check entirely.
     */
    public static void i(String message, Exception ex) {
        if (ALog.isDebugEnable()) {
            writeWithEC(ELogLevel.INFO, message, ex);
        }
    }

    public static void i(String message, Throwable t) {
        if (ALog.isDebugEnable()) {
            writeWithEC(ELogLevel.INFO, message, t);
        }
    }

    public static void i(Exception ex) {
        if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
            write("trace1", ex);
        } else if (ALog.isDebugEnable()) {
            writeWithEC(ELogLevel.INFO, ex);
        }
    }

    public static void i(Throwable t) {
        if (ALog.isDebugEnable()) {
            writeWithEC(ELogLevel.INFO, t);
        }
    }

    /**
     * WARN follows the same two routes as d(String), and only the level differs.
     */
    public static void w(String message) {
        if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
            write(ELogLevel.WARN, "trace1", message);
        } else if (ALog.isDebugEnable()) {
            writeWithEC(ELogLevel.WARN, message);
        }
    }

    public static void w(String message, Exception ex) {
        if (ALog.isDebugEnable()) {
            writeWithEC(ELogLevel.WARN, message, ex);
        }
    }

    public static void w(String message, Throwable t) {
        if (ALog.isDebugEnable()) {
            writeWithEC(ELogLevel.WARN, message, t);
        }
    }

    public static void w(Exception ex) {
        if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
            write("trace1", ex);
        } else if (ALog.isDebugEnable()) {
            writeWithEC(ELogLevel.WARN, ex);
        }
    }

    public static void w(Throwable t) {
        if (ALog.isDebugEnable()) {
            writeWithEC(ELogLevel.WARN, t);
        }
    }

    /**
     * ERROR calls are dropped when debug is off and no trace session exists.
     */
    public static void e(String message) {
        if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
            write(ELogLevel.ERROR, "trace1", message);
        } else if (ALog.isDebugEnable()) {
            writeWithEC(ELogLevel.ERROR, message);
        }
    }

    public static void e(String message, Exception ex) {
        if (ALog.isDebugEnable()) {
            writeWithEC(ELogLevel.ERROR, message, ex);
        }
    }

    public static void e(String message, Throwable t) {
        if (ALog.isDebugEnable()) {
            writeWithEC(ELogLevel.ERROR, message, t);
        }
    }

    /**
     * In a trace session the exception is logged at INFO on "trace1", not at ERROR.
     */
    public static void e(Exception ex) {
        if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
            write("trace1", ex);
        } else if (ALog.isDebugEnable()) {
            writeWithEC(ELogLevel.ERROR, ex);
        }
    }

    public static void e(Throwable t) {
        if (ALog.isDebugEnable()) {
            writeWithEC(ELogLevel.ERROR, t);
        }
    }

    /**
     * FATAL uses the trace route or the debug gate like the other levels.
     */
    public static void f(String message) {
        if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
            write(ELogLevel.FATAL, "trace1", message);
        } else if (ALog.isDebugEnable()) {
            writeWithEC(ELogLevel.FATAL, message);
        }
    }

    public static void f(String message, Exception ex) {
        if (ALog.isDebugEnable()) {
            writeWithEC(ELogLevel.FATAL, message, ex);
        }
    }

    public static void f(String message, Throwable t) {
        if (ALog.isDebugEnable()) {
            writeWithEC(ELogLevel.FATAL, message, t);
        }
    }

    /**
     * Same trace routing as the other exception-only calls, so FATAL becomes INFO on "trace1".
     */
    public static void f(Exception ex) {
        if (CallerFacade.hasTraceNumberSession(Thread.currentThread().getName())) {
            write("trace1", ex);
        } else if (ALog.isDebugEnable()) {
            writeWithEC(ELogLevel.FATAL, ex);
        }
    }

    /**
     * Writes at standard FATAL through writeWithEC when debug is enabled; no trace check.
     */
    public static void f(Throwable t) {
        if (ALog.isDebugEnable()) {
            writeWithEC(ELogLevel.FATAL, t);
        }
    }
}
