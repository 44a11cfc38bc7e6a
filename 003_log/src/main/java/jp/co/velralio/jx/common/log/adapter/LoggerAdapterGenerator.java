/*
 * Contract for creating a LoggerAdapter for a given logger name or ID.
 */
package jp.co.velralio.jx.common.log.adapter;

public interface LoggerAdapterGenerator {
    public LoggerAdapter getLogger(final String strId);
}
