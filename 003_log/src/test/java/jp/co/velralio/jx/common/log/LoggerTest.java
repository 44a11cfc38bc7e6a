/*
 * Tests Logger through an anonymous appender that captures every event reaching the log4j root
 * logger. setUp makes one Logger with SYS, SUB, C01, an in-memory bundle and program name
 * TestProgram, and clear empties the captured events before each test. The numbered levels write
 * one formatted line to both the "SYS.SUB" logger and the program-name logger, in that order.
 * information and notification write plain text only to the program-name logger. A separate test
 * formats LogMessage lines on several threads at once.
 */
package jp.co.velralio.jx.common.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LoggerTest {

	/**
	 * Matches the timestamp part of a line, in the form yyyy/MM/dd HH:mm:ss.
	 */
	private static final String TIME = "\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}";

	private static final List<LoggingEvent> events = new ArrayList<LoggingEvent>();

	private static Logger log;

	@BeforeAll
	static void setUp() {
		// The first getLogger configures log4j, which resets the root's appenders; capture after it.
		log = Logger.getLogger("SYS", "SUB", "C01", new ListResourceBundle() {
			protected Object[][] getContents() {
				// MSG001 fills two placeholders from the arguments, and MSG002 has none.
				return new Object[][] { { "MSG001", "size {0} of {1}" }, { "MSG002", "plain text" } };
			}
		}, "TestProgram");
		org.apache.log4j.Logger.getRootLogger().addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				events.add(event);
			}
			public void close() {
			}
			public boolean requiresLayout() {
				return false;
			}
		});
	}

	@BeforeEach
	void clear() {
		events.clear();
	}

	@Test
	void linesFormattedOnSeveralThreadsAtOnceKeepTheirOwnTimestamps() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<Boolean>> results = new ArrayList<Future<Boolean>>();
		for (int t = 0; t < 4; t++) {
			// Dates are 400000000000 ms, about twelve and a half years, apart. Any formatting
			// state shared between threads would therefore show up as a line that differs from the
			// one formatted alone.
			final LogMessage message = new LogMessage("W", new Date(t * 400000000000L), "SYS", "SUB", "C01", "MSG001", "Prog", "text");
			final String expected = message.toString();
			results.add(pool.submit(() -> {
				// Many repetitions per thread make overlapping calls likely.
				for (int n = 0; n < 20000; n++) {
					if (!message.toString().equals(expected)) return false;
				}
				return true;
			}));
		}
		for (Future<Boolean> result : results) {
			assertTrue(result.get());
		}
		pool.shutdown();
	}

	@Test
	void oneCallWritesTheFilledLineToTheOperationsAndTheDebugLogger() {
		// "size {0} of {1}" with "3" and "7" gives "size 3 of 7". The line reads head F, time,
		// system, subsystem, code, id, program, then text.
		log.fatal("MSG001", new Object[] { "3", "7" });

		assertEquals(2, events.size());
		assertEquals("SYS.SUB", events.get(0).getLoggerName());
		assertEquals("TestProgram", events.get(1).getLoggerName());
		for (LoggingEvent event : events) {
			assertEquals(Level.FATAL, event.getLevel());
			assertTrue(event.getRenderedMessage().matches("F " + TIME + " SYS SUB C01 MSG001 TestProgram size 3 of 7"),
					event.getRenderedMessage());
		}
	}

	@Test
	void eachLevelHasItsHeadAndItsLog4jLevel() {
		log.critical("MSG002");
		log.warning("MSG002");
		log.harmless("MSG002");

		String[] heads = { "C", "W", "H" };
		Level[] levels = { Level.ERROR, Level.WARN, Level.INFO };
		assertEquals(6, events.size());
		for (int i = 0; i < events.size(); i++) {
			// Each call gives two events, so i / 2 indexes the call: critical is C at ERROR,
			// warning is W at WARN, and harmless is H at INFO.
			assertEquals(levels[i / 2], events.get(i).getLevel());
			assertTrue(events.get(i).getRenderedMessage().startsWith(heads[i / 2] + " "));
			assertTrue(events.get(i).getRenderedMessage().endsWith(" MSG002 TestProgram plain text"));
		}
	}

	@Test
	void aThrowableReachesTheDebugLoggerOnly() {
		log.warning("MSG002", new IllegalStateException("boom"));
		log.critical("MSG001", new Object[] { "1", "2" }, new IllegalStateException("boom"));

		assertEquals(4, events.size());
		// Steps over pairs: the operations entry never carries the throwable, and the debug entry
		// does.
		for (int i = 0; i < events.size(); i += 2) {
			assertEquals("SYS.SUB", events.get(i).getLoggerName());
			assertNull(events.get(i).getThrowableInformation());
			assertEquals("TestProgram", events.get(i + 1).getLoggerName());
			assertNotNull(events.get(i + 1).getThrowableInformation());
			assertEquals("boom", events.get(i + 1).getThrowableInformation().getThrowable().getMessage());
		}
	}

	@Test
	void anIdMissingFromTheBundleGivesAnEmptyTextAndKeepsTheId() {
		log.harmless("NOSUCH");
		log.harmless("NOSUCH", new Object[] { "x" });

		assertEquals(4, events.size());
		for (LoggingEvent event : events) {
			// The text is empty with or without arguments, leaving the line to end in one space
			// after the program name.
			assertTrue(event.getRenderedMessage().matches("H " + TIME + " SYS SUB C01 NOSUCH TestProgram "),
					event.getRenderedMessage());
		}
	}

	@Test
	void informationAndNotificationReachTheDebugLoggerOnly() {
		log.information("info text");
		log.notification("notice text", new IllegalStateException("boom"));

		assertEquals(2, events.size());
		assertEquals("TestProgram", events.get(0).getLoggerName());
		// information is logged at DEBUG and notification at TRACE, each as the plain given text
		// rather than a formatted line.
		assertEquals(Level.DEBUG, events.get(0).getLevel());
		assertEquals("info text", events.get(0).getRenderedMessage());
		assertEquals("TestProgram", events.get(1).getLoggerName());
		assertEquals("TRACE", events.get(1).getLevel().toString());
		assertEquals("notice text", events.get(1).getRenderedMessage());
		assertTrue(log.isInformationEnabled());
		assertTrue(log.isNotificationEnabled());
	}
}
