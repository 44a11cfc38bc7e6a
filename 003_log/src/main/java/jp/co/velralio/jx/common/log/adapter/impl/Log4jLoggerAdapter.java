/*
 * Implements LoggerAdapter on a log4j 1.x Logger by mapping each level onto a log4j level: fatal
 * to FATAL, critical to ERROR, warning to WARN, harmless to INFO, information to DEBUG and
 * notification to a custom TRACE level. Each call passes the message object unchanged, so log4j
 * renders a LogMessage through its toString when the event is formatted.
 */
package jp.co.velralio.jx.common.log.adapter.impl;

import jp.co.velralio.jx.common.log.adapter.LoggerAdapter;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class Log4jLoggerAdapter implements LoggerAdapter{
    private Logger log4jLogger;
    private static final String FQCN = jp.co.velralio.jx.common.log.Logger.class.getPackage().getName();   // log4jが呼び出し元を特定するためのパッケージ名

    /**
     * A rank of 5000 places TRACE below log4j's DEBUG, which is 10000. Notification output
     * therefore appears only when the threshold is set to this level or lower.
     */
    private static final int TRACE_LEVEL = 5000;
    private static final String STR_TRACE_LEVEL = "TRACE";
    private static final int TRACE_SYSLOG_EQUIVALENT = 8;
    private static final Level LEVEL_TRACE = new TraceLevel(TRACE_LEVEL, STR_TRACE_LEVEL, TRACE_SYSLOG_EQUIVALENT);
    /**
     * The constructor is package-private, so adapters are created by classes in this package, such
     * as Log4jLoggerAdapterGenerator.
     */
    Log4jLoggerAdapter(Logger log4jLogger) {
        this.log4jLogger = log4jLogger;
    }
    
    @Override
    public void fatal(Object message) {
        log4jLogger.log(FQCN, Level.FATAL, message, null);
    }

    @Override
    public void fatal(Object message, Throwable throwable) {
        log4jLogger.log(FQCN, Level.FATAL, message, throwable);
    }
    
    @Override
    public void critical(Object message) {
        log4jLogger.log(FQCN, Level.ERROR, message, null);
    }

    @Override
    public void critical(Object message, Throwable throwable) {
        log4jLogger.log(FQCN, Level.ERROR, message, throwable);
    }

    @Override
    public void warning(Object message) {
        log4jLogger.log(FQCN, Level.WARN, message, null);
    }

    @Override
    public void warning(Object message, Throwable throwable) {
        log4jLogger.log(FQCN, Level.WARN, message, throwable);
    }

    @Override
    public void harmless(Object message) {
        log4jLogger.log(FQCN, Level.INFO, message, null);
    }

    @Override
    public void information(Object message) {
        log4jLogger.log(FQCN, Level.DEBUG, message, null);
    }

    @Override
    public void information(Object message, Throwable throwable) {
        log4jLogger.log(FQCN, Level.DEBUG, message, throwable);
    }

    @Override
    public boolean isInformationEnabled() {
        // Information maps to DEBUG, so this asks log4j whether DEBUG is enabled.
        return log4jLogger.isDebugEnabled();
    }

    @Override
    public void notification(Object message) {
        log4jLogger.log(FQCN, LEVEL_TRACE, message, null);
    }

    @Override
    public void notification(Object message, Throwable throwable) {
        log4jLogger.log(FQCN, LEVEL_TRACE, message, throwable);        
    }

    @Override
    public boolean isNotificationEnabled() {
        return log4jLogger.isEnabledFor(LEVEL_TRACE);        
    }

    /**
     * This subclass is needed because log4j's Level constructor is protected, and defining a new
     * level requires calling it.
     */
    private static class TraceLevel extends Level {
        protected TraceLevel(int level, String levelName, int syslogEquivalent) {
            super(level, levelName, syslogEquivalent);
        }
    }
    
}
