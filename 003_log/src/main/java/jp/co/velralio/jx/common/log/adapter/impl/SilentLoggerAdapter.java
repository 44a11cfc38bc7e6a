/*
 * Discards every log call. It is the adapter behind SilentLoggerAdapterGenerator, which the
 * factory falls back to when the configured generator cannot be loaded.
 */
package jp.co.velralio.jx.common.log.adapter.impl;

import jp.co.velralio.jx.common.log.adapter.LoggerAdapter;

public class SilentLoggerAdapter implements LoggerAdapter {

    @Override
    public void fatal(Object message) {
        // NOP
    }

    @Override
    public void fatal(Object message, Throwable throwable) {
        // NOP
    }

    @Override
    public void critical(Object message) {
        // NOP
    }

    @Override
    public void critical(Object message, Throwable throwable) {
        // NOP
    }

    @Override
    public void warning(Object message) {
        // NOP
    }

    @Override
    public void warning(Object message, Throwable throwable) {
        // NOP
    }

    @Override
    public void harmless(Object message) {
        // NOP
    }

    @Override
    public void information(Object message) {
        // NOP
    }

    @Override
    public void information(Object message, Throwable throwable) {
        // NOP
    }

    /**
     * Returning false lets callers that check isInformationEnabled skip building text that would
     * be discarded anyway.
     */
    @Override
    public boolean isInformationEnabled() {
        // NOP
        return false;
    }

    @Override
    public void notification(Object message) {
        // NOP
    }

    @Override
    public void notification(Object message, Throwable throwable) {
        // NOP
    }

    /**
     * Notification is reported as disabled for the same reason, so guarded notification calls are
     * skipped.
     */
    @Override
    public boolean isNotificationEnabled() {
        // NOP
        return false;
    }
}
