/*
 * Stand-in for the application server's web services engine class of the same name, which can't
 * be had here. The handlers in 002_auditlog cast the JAX-RPC context to it; this plain version
 * holds the SOAP message it is created with and a property map, and nothing more.
 */
package com.ibm.ws.webservices.engine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.rpc.handler.soap.SOAPMessageContext;
import javax.xml.soap.SOAPMessage;

public class MessageContext implements SOAPMessageContext {

	private SOAPMessage message;

	private final Map properties = new HashMap();

	public MessageContext(SOAPMessage message) {
		this.message = message;
	}

	public SOAPMessage getMessage() {
		return message;
	}

	public void setMessage(SOAPMessage message) {
		this.message = message;
	}

	public String[] getRoles() {
		return new String[0];
	}

	public void setProperty(String name, Object value) {
		properties.put(name, value);
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}

	public void removeProperty(String name) {
		properties.remove(name);
	}

	public boolean containsProperty(String name) {
		return properties.containsKey(name);
	}

	public Iterator getPropertyNames() {
		return properties.keySet().iterator();
	}
}
