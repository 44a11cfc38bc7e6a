package jp.co.velralio.example;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.EnumSet;

import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import jp.co.velralio.jx.auditlog.Messages;
import jp.co.velralio.jx.auditlog.web.StandardWebAccessLogFilter;

/**
 * Serves on 127.0.0.1 (port from the first argument, 8080 by default) with StandardWebAccessLogFilter
 * on every path, until stopped. A request with ?user=ID signs ID in: the servlet stores it in the
 * session, and the filter logs it from the next request of that session on.
 */
public class WebAccessLogExample {

	public static void main(String[] args) throws Exception {
		// A port argument that is not a number throws NumberFormatException.
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		// Bound to loopback, so only this machine can connect.
		Server server = new Server(new InetSocketAddress("127.0.0.1", port));
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		// REQUEST only, so forwards and includes are not logged as separate accesses.
		context.addFilter(StandardWebAccessLogFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
		context.addServlet(new ServletHolder(new UserServlet()), "/*");
		server.setHandler(context);
		server.start();
		// Blocks until the server is stopped.
		server.join();
	}

	static class UserServlet extends HttpServlet {
		protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
			// The filter reads the user from this same attribute name.
			String attribute = Messages.getString("HANDLER.MOMSHAINID_SESSION_ATTRIBUTE");
			String user = request.getParameter("user");
			if (user != null) {
				request.getSession().setAttribute(attribute, user);
			}
			response.setContentType("text/plain");
			// getSession() creates a session when there is none, so the first response sets the
			// cookie.
			response.getWriter().println("user in session: " + request.getSession().getAttribute(attribute));
		}
	}
}
