/*
 * JAX-RPC server handler that reads the user, request time and system ID attributes from each
 * incoming SOAP Header and logs them with the operation name. handleRequest stores these values
 * and a start time in thread locals. handleResponse or handleFault then reads them on the same
 * thread to log the outcome with the elapsed milliseconds. A SOAPException while reading the
 * message is rethrown as a JAXRPCException.
 */
package jp.co.velralio.jx.auditlog.webservice.handler.server;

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

public class StandardParameterServerHandler extends GenericHandler {
	private static final Logger log = Logger.getLogger(Messages.getString("HANDLER.SYSTEM_ID"),
			Messages.getString("HANDLER.SUB_SYSTEM_ID"), Messages.getString("HANDLER.COMPANY_ID"),
			ResourceBundle.getBundle(Messages.getString("MESSAGE_RESOURCE")),
			StandardParameterServerHandler.class.getName());

	/**
	 * These thread locals pass values from handleRequest to handleResponse or handleFault on the
	 * same thread, and they keep their values until the next request overwrites them.
	 */
	private static final ThreadLocal threadUserID = new ThreadLocal();

	private static final ThreadLocal threadRequestStartTime = new ThreadLocal();

	/**
	 * The system ID is kept because the server's response and fault entries include it, which the
	 * client's entries do not.
	 */
	private static final ThreadLocal threadSystemID = new ThreadLocal();

	private static final ThreadLocal threadAccessOperation = new ThreadLocal();

	public QName[] getHeaders() {
		return null;
	}

	public boolean handleRequest(MessageContext context) {
		com.ibm.ws.webservices.engine.MessageContext axisMessageContext = (com.ibm.ws.webservices.engine.MessageContext) context;
		SOAPMessageContext soapContext = (SOAPMessageContext) context;
		// Cleared first, so that a request that fails below leaves no earlier request's values.
		threadRequestStartTime.set(null);
		try {
			// The Header is null when the envelope has none, and the null checks below cover that
			// case.
			SOAPHeader header = soapContext.getMessage().getSOAPPart().getEnvelope().getHeader();

			// Attributes missing from the header are passed on as returned by getAttribute, so log
			// arguments can be empty or null; a request without a Header logs them empty.
			String userName = header == null ? "" : header.getAttribute(Const.KEY_USER_ID);
			// The request time is logged as the text received and is never parsed.
			String time = header == null ? "" : header.getAttribute(Const.KEY_REQUEST_TIME);
			String systemID = header == null ? "" : header.getAttribute(Const.KEY_SYSTEM_ID);
			String operation = getOperationName(soapContext);

			log.harmless(Const.WEBSERVICE_REQUESTED_MESSAGE_ID, new Object[] { userName, time, systemID, operation });

			// Set only after logging succeeds.
			threadUserID.set(userName);
			threadRequestStartTime.set(new Long(System.currentTimeMillis()));
			threadSystemID.set(systemID);
			threadAccessOperation.set(operation);
		} catch (SOAPException e) {
			throw new JAXRPCException(e);
		}
		return true;
	}

	public boolean handleResponse(MessageContext context) {
		// The start time is cleared at each request, so a response after a failed request logs nothing.
		if (threadRequestStartTime.get() != null) {
			// For example, a start of 5000 ms and a current time of 5040 ms log an elapsed time of
			// 40.
			long end = System.currentTimeMillis() - ((Long) threadRequestStartTime.get()).longValue();
			log.harmless(Const.WEBSERVICE_RESPONSE_MESSAGE_ID,
					new Object[] { threadUserID.get(), threadSystemID.get(), threadAccessOperation.get(), new Long(end) });
		}
		return true;
	}

	public boolean handleFault(MessageContext context) {
		if (threadRequestStartTime.get() != null) {
			long end = System.currentTimeMillis() - ((Long) threadRequestStartTime.get()).longValue();
			log.harmless(
					Const.WEBSERVICE_ERROR_RESPONSE_MESSAGE_ID,
					new Object[] { threadUserID.get(), threadSystemID.get(), threadAccessOperation.get(), new Long(end) });
		}
		// Returning true lets the handler chain continue after the fault.
		return true;
	}

	/**
	 * Returns the local name of the first element child of the Body, such as the invoked
	 * operation's wrapper element, or null when the Body has no element.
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
