/*
 * Chooses, on first use, which LoggerAdapterGenerator creates adapters, and hands every later
 * adapter request to it.
 */
package jp.co.velralio.jx.common.log.adapter;

import jp.co.velralio.jx.common.log.adapter.impl.SilentLoggerAdapterGenerator;

public class LoggerAdapterFactory {
    public static final String NIHONOS_LOG_LogAdapterGenerator = "NIHONOS_LOG_LogAdapterGenerator";

    private LoggerAdapterFactory() {        
    }

    private static LoggerAdapterGenerator loggerGenerator;

    /**
     * The generator class name comes from the system property NIHONOS_LOG_LogAdapterGenerator and
     * defaults to the log4j generator. If that class cannot be found, instantiated or cast,
     * adapters come from SilentLoggerAdapterGenerator and log calls are discarded. The chosen
     * generator stays in place for the life of the class.
     */
    public static LoggerAdapter getLogger(final String id) {
        if (loggerGenerator == null) {
            synchronized (LoggerAdapterFactory.class) {
                String strLoggerAdapterGenerator = System.getProperty(
                        NIHONOS_LOG_LogAdapterGenerator, "jp.co.velralio.jx.common.log.adapter.impl.Log4jLoggerAdapterGenerator");
                try {
                    Class loggerAdapterGeneratorClass = Class.forName(strLoggerAdapterGenerator);
                    loggerGenerator = (LoggerAdapterGenerator) loggerAdapterGeneratorClass.newInstance();
                } catch (Exception e) {
                    loggerGenerator = new SilentLoggerAdapterGenerator();
                }
            }
        }
        return loggerGenerator.getLogger(id);
    }

}
