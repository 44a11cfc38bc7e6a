/*
 * Constants shared by the audit logging: the SOAP Header attribute names, the request time format,
 * and the message IDs that the web filter and both web service handlers pass to the logger.
 */
package jp.co.velralio.jx.auditlog;

import java.text.SimpleDateFormat;

public class Const {

	/**
	 * The client handler sets these attributes on the outgoing Header and the server handler reads
	 * them back, so both sides depend on the same names.
	 */
	public final static String KEY_USER_ID = "USER_ID";
	public final static String KEY_REQUEST_TIME = "REQUEST_TIME";
	public final static String KEY_SYSTEM_ID = "SYSTEM_ID";
	/**
	 * SimpleDateFormat keeps mutable state, so callers format with a clone, as the client handler
	 * does.
	 */
	public static final SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyy/MM/dd HH:mm:ss");

	/**
	 * The first three IDs are logged by the server handler (request received, response, fault),
	 * the next three by the client handler.
	 */
	public static final String WEBSERVICE_REQUESTED_MESSAGE_ID = "MJXMS100001";
	public static final String WEBSERVICE_RESPONSE_MESSAGE_ID = "MJXMS100002";
	public static final String WEBSERVICE_ERROR_RESPONSE_MESSAGE_ID = "MJXMS100003";
	public static final String WEBSERVICE_REQUEST_MESSAGE_ID = "MJXMS100004";
	public static final String WEBSERVICE_REQUESTEND_MESSAGE_ID = "MJXMS100005";
	public static final String WEBSERVICE_ERROR_REQUESTEND_MESSAGE_ID = "MJXMS100006";
	
	public static final String WEBACCESS_REQUEST_MESSAGE_ID = "MJXMS100007";
	public static final String WEBACCESS_REQUESTEND_MESSAGE_ID = "MJXMS100008";

	private Const() {
	}
}
