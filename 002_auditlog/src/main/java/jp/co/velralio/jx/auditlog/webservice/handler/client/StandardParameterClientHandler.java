/*
 * JAX-RPC client handler that stamps each outgoing SOAP message's Header with the calling user,
 * the request time and the system ID, and logs the start and the end of each call. handleRequest
 * takes the user from UserFolder, so UserFolder must be set on the same thread before the call. It
 * then keeps the user, the start time and the operation in thread locals, which handleResponse or
 * handleFault read on that thread to log the elapsed milliseconds. A SOAPException while building
 * the header is rethrown as a JAXRPCException.
 */
package jp.co.velralio.jx.auditlog.webservice.handler.client;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.GenericHandler;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.handler.soap.SOAPMessageContext;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;

import jp.co.velralio.jx.auditlog.Const;
import jp.co.velralio.jx.auditlog.Messages;
import jp.co.velralio.jx.common.log.Logger;

public class StandardParameterClientHandler extends GenericHandler {
	private static final Logger log = Logger.getLogger(Messages.getString("HANDLER.SYSTEM_ID"),
			Messages.getString("HANDLER.SUB_SYSTEM_ID"), Messages.getString("HANDLER.COMPANY_ID"),
			ResourceBundle.getBundle(Messages.getString("MESSAGE_RESOURCE")),
			StandardParameterClientHandler.class.getName());

	/**
	 * These thread locals carry state from handleRequest to handleResponse or handleFault and rely
	 * on both running on the same thread. Nothing removes the values, so they stay with the thread
	 * until the next request overwrites them.
	 */
	private static final ThreadLocal threadUserID = new ThreadLocal();

	private static final ThreadLocal threadRequestStartTime = new ThreadLocal();

	private static final ThreadLocal threadAccessOperation = new ThreadLocal();

	public QName[] getHeaders() {
		return null;
	}

	public boolean handleRequest(MessageContext context) {
		com.ibm.ws.webservices.engine.MessageContext axisMessageContext = (com.ibm.ws.webservices.engine.MessageContext) context;
		SOAPMessageContext soapContext = (SOAPMessageContext) context;
		// Cleared first, so that a request that fails below leaves no earlier call's values.
		threadRequestStartTime.set(null);
		try {
			SOAPHeader header = soapContext.getMessage().getSOAPPart().getEnvelope().getHeader();

			// The user is whatever UserFolder holds for this thread, and if nothing was set it is
			// sent as an empty string.
			String userName = UserFolder.getMoMShainID();
			if (userName == null) {
				userName = "";
			}
			// A copy of the shared formatter, since concurrent calls must not share its state.
			String timeStr = ((SimpleDateFormat) Const.formatter.clone()).format(Calendar.getInstance().getTime());
			// The system ID is the two bundle values joined with no separator, e.g. "AB" and "01"
			// give "AB01".
			String systemID = Messages.getString("HANDLER.SYSTEM_ID") + Messages.getString("HANDLER.SUB_SYSTEM_ID");

			// The operation is null when the Body has no element child.
			String operation = getOperationName(soapContext);

			// sample: <Header SYSTEM_ID="0000" REQUEST_TIME="2004/03/25 16:24:33" USER_ID="guest"/>
			header.setAttribute(Const.KEY_USER_ID, userName);
			header.setAttribute(Const.KEY_REQUEST_TIME, timeStr);
			header.setAttribute(Const.KEY_SYSTEM_ID, systemID);

			log.harmless(Const.WEBSERVICE_REQUEST_MESSAGE_ID, new Object[] { userName, operation });

			// Set only after the header attributes and the log succeed.
			threadUserID.set(userName);
			threadRequestStartTime.set(new Long(System.currentTimeMillis()));
			threadAccessOperation.set(operation);
		} catch (SOAPException e) {
			throw new JAXRPCException(e);
		}

		return true;
	}

	public boolean handleResponse(MessageContext context) {
		// The start time is cleared at each request, so a response after a failed request logs nothing.
		if (threadRequestStartTime.get() != null) {
			// For example, a start of 1000 ms and a current time of 1250 ms log an elapsed time of
			// 250.
			long end = System.currentTimeMillis() - ((Long) threadRequestStartTime.get()).longValue();
			log.harmless(Const.WEBSERVICE_REQUESTEND_MESSAGE_ID,
					new Object[] { threadUserID.get(), threadAccessOperation.get(), new Long(end) });
		}

		// Returning true lets the handler chain continue.
		return true;
	}

	/**
	 * This mirrors handleResponse but logs the fault message ID.
	 */
	public boolean handleFault(MessageContext context) {
		if (threadRequestStartTime.get() != null) {
			long end = System.currentTimeMillis() - ((Long) threadRequestStartTime.get()).longValue();
			log.harmless(Const.WEBSERVICE_ERROR_REQUESTEND_MESSAGE_ID,
					new Object[] { threadUserID.get(), threadAccessOperation.get(), new Long(end) });
		}

		return true;
	}

	/**
	 * Returns the local name of the first child element of the Body, skipping text and other
	 * non-element nodes, or null if the Body has no element.
	 */
	private String getOperationName(SOAPMessageContext context) throws SOAPException {
		String operation = null;
		for (Iterator it = context.getMessage().getSOAPPart().getEnvelope().getBody().getChildElements(); it.hasNext();) {
			Object obj = it.next();
			if (obj instanceof SOAPElement) {
				SOAPElement elem = (SOAPElement) obj;
				operation = elem.getElementName().getLocalName();
				break;
			}
		}
		return operation;
	}
}
