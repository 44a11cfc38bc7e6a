/*
 * Tests the client and server SOAP handlers without a web services engine. call builds a request
 * whose body holds one element named after the operation, runs the client handler as the user set
 * in UserFolder, writes the message to bytes, and parses those bytes as the server would receive
 * them. Tests then check the header the client adds and the log entries each handler call writes,
 * in order. The sent field keeps the client-side message so the client's response and fault
 * handlers get the same message it handled on request.
 */
package jp.co.velralio.jx.auditlog.webservice.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.ws.webservices.engine.MessageContext;

import jp.co.velralio.jx.auditlog.LogCapture;
import jp.co.velralio.jx.auditlog.webservice.handler.client.StandardParameterClientHandler;
import jp.co.velralio.jx.auditlog.webservice.handler.client.UserFolder;
import jp.co.velralio.jx.auditlog.webservice.handler.server.StandardParameterServerHandler;
import jp.co.velralio.jx.common.log.LogMessage;

class StandardParameterHandlerTest {

	private static final StandardParameterClientHandler client = new StandardParameterClientHandler();

	private static final StandardParameterServerHandler server = new StandardParameterServerHandler();

	/**
	 * Static fields initialise in textual order, so this runs after both handlers exist and their
	 * classes have been loaded.
	 */
	private static final LogCapture log = LogCapture.attach();

	private SOAPMessage sent;

	@BeforeEach
	void clear() {
		log.entries.clear();
	}

	/**
	 * Passes a request for the operation through the client handler, as the given user, and returns
	 * it as the server receives it.
	 */
	private SOAPMessage call(String operation, String user) throws Exception {
		sent = MessageFactory.newInstance().createMessage();
		sent.getSOAPBody().addChildElement(operation, "ns", "urn:example");
		// The client handler takes the user from UserFolder, so it must be set before
		// handleRequest.
		UserFolder.setMoMShainID(user);
		client.handleRequest(new MessageContext(sent));
		// saveChanges makes the header added by the client handler part of what writeTo writes and
		// updates the MIME headers used below.
		sent.saveChanges();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		sent.writeTo(out);
		// Parsing the bytes with the same MIME headers gives the server a separate message, as
		// after a network hop.
		return MessageFactory.newInstance().createMessage(sent.getMimeHeaders(),
				new ByteArrayInputStream(out.toByteArray()));
	}

	private static void assertEntry(int index, String id, String pattern) {
		LogMessage entry = log.entries.get(index);
		assertEquals(id, entry.getMessageId());
		assertTrue(entry.getMessage().matches(pattern), entry.getMessage());
	}

	@Test
	void aRoundTripCarriesTheHeaderAndLogsTheSameValuesOnBothSides() throws Exception {
		SOAPMessage received = call("getEmployee", "U001");
		SOAPHeader header = received.getSOAPHeader();
		assertEquals("U001", header.getAttribute("USER_ID"));
		assertEquals("JXAUDIT", header.getAttribute("SYSTEM_ID"));
		String time = header.getAttribute("REQUEST_TIME");
		// The header time has the form yyyy/MM/dd HH:mm:ss, and this value is reused to match the
		// server's request entry.
		assertTrue(time.matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}"), time);

		MessageContext serverContext = new MessageContext(received);
		// The call order gives the four entries: client request (written inside call), server
		// request, server response, then client response.
		server.handleRequest(serverContext);
		server.handleResponse(serverContext);
		client.handleResponse(new MessageContext(sent));

		assertEquals(4, log.entries.size());
		assertEntry(0, "MJXMS100004", "Webサービスを呼び出します。ユーザID=U001, オペレーション=getEmployee");
		assertEntry(1, "MJXMS100001",
				"Webサービス要求を受信しました。ユーザID=U001, 要求時刻=" + time + ", システムID=JXAUDIT, オペレーション=getEmployee");
		assertEntry(2, "MJXMS100002",
				"Webサービス応答を返信しました。ユーザID=U001, システムID=JXAUDIT, オペレーション=getEmployee, 処理時間=[\\d,]+ms");
		assertEntry(3, "MJXMS100005", "Webサービスの呼び出しが終了しました。ユーザID=U001, オペレーション=getEmployee, 処理時間=[\\d,]+ms");
	}

	@Test
	void aRequestWithoutAHeaderIsLoggedWithEmptyAttributes() throws Exception {
		SOAPMessage received = MessageFactory.newInstance().createMessage();
		// With the header detached, the server logs user, request time and system id as empty
		// strings; the operation still comes from the body.
		received.getSOAPHeader().detachNode();
		received.getSOAPBody().addChildElement("getEmployee", "ns", "urn:example");
		server.handleRequest(new MessageContext(received));

		assertEntry(0, "MJXMS100001", "Webサービス要求を受信しました。ユーザID=, 要求時刻=, システムID=, オペレーション=getEmployee");
	}

	@Test
	void aFaultIsLoggedOnBothSides() throws Exception {
		MessageContext serverContext = new MessageContext(call("deleteEmployee", "U002"));
		server.handleRequest(serverContext);
		server.handleFault(serverContext);
		client.handleFault(new MessageContext(sent));

		// Entries 0 and 1 are the same request entries as in the round trip, and the fault entries
		// take the places of the response entries.
		assertEquals(4, log.entries.size());
		assertEntry(2, "MJXMS100003",
				"Webサービスでエラーが発生しました。ユーザID=U002, システムID=JXAUDIT, オペレーション=deleteEmployee, 処理時間=[\\d,]+ms");
		assertEntry(3, "MJXMS100006",
				"Webサービスの呼び出しでエラーが発生しました。ユーザID=U002, オペレーション=deleteEmployee, 処理時間=[\\d,]+ms");
	}
}
