package jp.co.velralio.jx.auditlog;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;

import jp.co.velralio.jx.common.log.LogMessage;

/**
 * Collects the entries that the operations logger (HANDLER.SYSTEM_ID.HANDLER.SUB_SYSTEM_ID)
 * receives. Attach it after the class under test is loaded: loading configures log4j, which resets
 * the root logger's appenders.
 */
public class LogCapture extends AppenderSkeleton {

	public final List<LogMessage> entries = new ArrayList<LogMessage>();

	public static LogCapture attach() {
		LogCapture capture = new LogCapture();
		org.apache.log4j.Logger.getRootLogger().addAppender(capture);
		return capture;
	}

	protected void append(LoggingEvent event) {
		// Only entries for the JX.AUDIT logger are kept. Their message object is cast to
		// LogMessage so tests can read the id and text.
		if ("JX.AUDIT".equals(event.getLoggerName())) {
			entries.add((LogMessage) event.getMessage());
		}
	}

	public void close() {
	}

	/**
	 * No layout is needed because the message object is stored, not formatted.
	 */
	public boolean requiresLayout() {
		return false;
	}
}
