/*
 * Creates a Logger for SYS, SUB and C01 from the LogExampleMessages bundle, with the class name as
 * program name. It then logs once at each of six levels, mixing message arguments and a throwable.
 */
package jp.co.velralio.example;

import java.util.ResourceBundle;

import jp.co.velralio.jx.common.log.Logger;

/**
 * Writes one entry at each level of 003_log's Logger, with the messages in LogExampleMessages.
 */
public class LogExample {

	public static void main(String[] args) {
		Logger log = Logger.getLogger("SYS", "SUB", "C01",
				ResourceBundle.getBundle("jp.co.velralio.example.LogExampleMessages"), LogExample.class.getName());

		log.fatal("EX0001");
		log.critical("EX0002", new Object[] { "orders", new Integer(3) });
		log.warning("EX0003", new IllegalStateException("disk nearly full"));
		log.harmless("EX0004", new Object[] { "guest" });
		log.information("information: written to the debug logger only");
		log.notification("notification: written to the debug logger only, at TRACE");
	}
}
