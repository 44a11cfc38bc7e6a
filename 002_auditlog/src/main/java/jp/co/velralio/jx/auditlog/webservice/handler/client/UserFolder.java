/*
 * Per-thread holder for the user ID that StandardParameterClientHandler writes into outgoing SOAP
 * headers, so the caller must set it on the thread that makes the call.
 */
package jp.co.velralio.jx.auditlog.webservice.handler.client;

public class UserFolder {

	private static final ThreadLocal userThreadLocal = new ThreadLocal();

	public static void setMoMShainID(String userName) {
		userThreadLocal.set(userName);
	}

	public static String getMoMShainID() {
		return (String) userThreadLocal.get();
	}
}
