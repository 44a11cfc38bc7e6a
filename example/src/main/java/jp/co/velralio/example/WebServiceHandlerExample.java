package jp.co.velralio.example;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPMessage;

import com.ibm.ws.webservices.engine.MessageContext;

import jp.co.velralio.jx.auditlog.webservice.handler.client.StandardParameterClientHandler;
import jp.co.velralio.jx.auditlog.webservice.handler.client.UserFolder;
import jp.co.velralio.jx.auditlog.webservice.handler.server.StandardParameterServerHandler;

/**
 * Does the web services engine's part and no more: passes one SOAP request for the operation in the
 * first argument (getEmployee by default), as the user in the second (guest by default), through
 * the client handler, over the wire as bytes, through the server handler, and back.
 */
public class WebServiceHandlerExample {

	public static void main(String[] args) throws Exception {
		String operation = args.length > 0 ? args[0] : "getEmployee";
		// Must be set before handleRequest, because the client handler reads the user from
		// UserFolder.
		UserFolder.setMoMShainID(args.length > 1 ? args[1] : "guest");
		StandardParameterClientHandler client = new StandardParameterClientHandler();
		StandardParameterServerHandler server = new StandardParameterServerHandler();

		SOAPMessage request = MessageFactory.newInstance().createMessage();
		request.getSOAPBody().addChildElement(operation, "ns", "urn:example");
		client.handleRequest(new MessageContext(request));
		// Saves the message so the bytes written include the header the client handler added.
		request.saveChanges();
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		request.writeTo(sent);
		System.out.println("request as sent: " + sent.toString("UTF-8"));

		// Parsed again from the bytes, so the server handler sees only what was sent.
		SOAPMessage received = MessageFactory.newInstance().createMessage(request.getMimeHeaders(),
				new ByteArrayInputStream(sent.toByteArray()));
		MessageContext serverContext = new MessageContext(received);
		server.handleRequest(serverContext);
		server.handleResponse(serverContext);
		// The client handler gets a context on the request it sent, as it would when the reply
		// arrives.
		client.handleResponse(new MessageContext(request));
	}
}
