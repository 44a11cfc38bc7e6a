/*
 * Servlet filter that writes one audit entry before each request passes down the filter chain and
 * another after it returns. The entries carry the session's user, the request URL and the client
 * address, and the end entry also carries the elapsed milliseconds. These values are gathered
 * once, before the chain runs, and reused for both entries. The user is read from a session
 * attribute whose name comes from the jxauditlog bundle.
 */
package jp.co.velralio.jx.auditlog.web;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import jp.co.velralio.jx.auditlog.Const;
import jp.co.velralio.jx.auditlog.Messages;
import jp.co.velralio.jx.common.log.Logger;

public class StandardWebAccessLogFilter implements Filter {
	/**
	 * A single logger is shared by all requests, and its system, subsystem and company IDs come
	 * from the jxauditlog bundle.
	 */
	private static final Logger log = Logger.getLogger(Messages.getString("HANDLER.SYSTEM_ID"),
			Messages.getString("HANDLER.SUB_SYSTEM_ID"), Messages.getString("HANDLER.COMPANY_ID"),
			ResourceBundle.getBundle(Messages.getString("MESSAGE_RESOURCE")),
			StandardWebAccessLogFilter.class.getName());

	public void init(FilterConfig config) throws ServletException {
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
			ServletException {
		String user = null;
		String url = null;
		String IP = null;
		long start = 0;

		// Any exception here, such as a non-HTTP request failing the cast, is swallowed so that
		// the request still proceeds, and the values not yet set keep their initial values.
		try {
			HttpServletRequest httpRequest = (HttpServletRequest) request;
			// getSession() with no argument creates a session when the request has none.
			user = (String) httpRequest.getSession().getAttribute(
					Messages.getString("HANDLER.MOMSHAINID_SESSION_ATTRIBUTE"));
			// An absent user is logged as an empty string rather than null.
			if (user == null) {
				user = "";
			}
			url = httpRequest.getRequestURL().toString();
			IP = httpRequest.getRemoteAddr();
			start = System.currentTimeMillis();
		} catch (Exception e) {
			// Web operatioin以外の場合　（ここに来ないはずですが。）
		}

		log.harmless(Const.WEBACCESS_REQUEST_MESSAGE_ID, new Object[] { user, url, IP });
		// The end entry is written even when the chain throws.
		try {
			chain.doFilter(request, response);
		} finally {
			log.harmless(Const.WEBACCESS_REQUESTEND_MESSAGE_ID, new Object[] { user, url,
					new Long(System.currentTimeMillis() - start) });
		}
	}

	public void destroy() {
	}
}
