/*
 * Returns a new SilentLoggerAdapter for every ID and ignores the ID, so all loggers it creates
 * stay silent.
 */
package jp.co.velralio.jx.common.log.adapter.impl;

import jp.co.velralio.jx.common.log.adapter.LoggerAdapter;
import jp.co.velralio.jx.common.log.adapter.LoggerAdapterGenerator;

public class SilentLoggerAdapterGenerator implements LoggerAdapterGenerator {

    @Override
    public LoggerAdapter getLogger(String id) {
        return new SilentLoggerAdapter();
    }

}
