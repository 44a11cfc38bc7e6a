package jp.co.velralio.jx.common.log.adapter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import jp.co.velralio.jx.common.log.adapter.impl.SilentLoggerAdapter;

/**
 * The factory picks its generator once per JVM, so this class runs in a fork of its own
 * (surefire reuseForks=false).
 */
class LoggerAdapterFactoryTest {

	@Test
	void aGeneratorThatCannotBeMadeFallsBackToTheSilentAdapter() {
		// Set before the first getLogger, since the generator is chosen once. A class that cannot
		// be loaded gives SilentLoggerAdapter, not an exception.
		System.setProperty(LoggerAdapterFactory.NIHONOS_LOG_LogAdapterGenerator, "no.such.Generator");

		assertTrue(LoggerAdapterFactory.getLogger("any") instanceof SilentLoggerAdapter);
	}
}
