/*
 * Resolves error IDs and message texts from ExceptionMessage.properties, which is loaded once when
 * the class is initialised. Callers pass one of the key constants to get to obtain the configured
 * text.
 */
package jp.co.velralio.jmo.util;

import java.io.IOException;
import java.util.Properties;

public final class ExceptionMessage {

	/**
	 * Each constant's value equals its own name and serves as a property key, not as the message
	 * text.
	 */
	public static final String ILLEGAL_ARGUMENT_MSG = "ILLEGAL_ARGUMENT_MSG";
	public static final String ILLEGAL_ARGUMENT_ERROR_CD = "ILLEGAL_ARGUMENT_ERROR_CD";
	public static final String MESSAGE_TOKEN = "MESSAGE_TOKEN";

	public static final String ERROR_SERVICE_PARAMETER_ID = "ERROR_SERVICE_PARAMETER_ID";
	public static final String ERROR_SERVICE_PARAMETER_MESSAGE = "ERROR_SERVICE_PARAMETER_MESSAGE";
	public static final String ERROR_SERIVE_EMPID_ID = "ERROR_SERIVE_EMPID_ID";
	public static final String ERROR_SERIVE_EMPID_MESSAGE = "ERROR_SERIVE_EMPID_MESSAGE";


	public static final String ERROR_LOGIN_PARAMETER_ID = "ERROR_LOGIN_PARAMETER_ID";
	public static final String ERROR_LOGIN_EMPID_ID = "ERROR_LOGIN_EMPID_ID";
	public static final String ERROR_DB_ID = "ERROR_DB_ID";
	public static final String ERROR_SESSION_ID = "ERROR_SESSION_ID";
	public static final String ERROR_AUTHORITY = "ERROR_AUTHORITY";
	public static final String ERROR_WEBSEVICECLIENT_ID = "ERROR_WEBSEVICECLIENT_ID";
	public static final String ERROR_OTHER_ID = "ERROR_OTHER_ID";

	private static final String PROPERTY_FILE_NAME = "ExceptionMessage.properties";
	private static final Properties property;

	static {
		try {
			property = new Properties();
			// getResourceAsStream resolves the bare file name relative to this class's package, so
			// the file must sit beside the class on the classpath.
			property.load(ExceptionMessage.class.getResourceAsStream(PROPERTY_FILE_NAME));

		} catch (IOException e) {
			// Throwing from the static initializer makes class initialisation fail, so every later
			// use of ExceptionMessage fails too.
			throw new RuntimeException("Can't load property file.(" + PROPERTY_FILE_NAME + ")");
		}
	}

	public static String get(String name) {
		// Returns null when the key is absent from the loaded file.
		return property.getProperty(name);

	}
}
