package jp.co.velralio.jx.auditlog.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.EnumSet;
import java.util.regex.Pattern;

import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jp.co.velralio.jx.auditlog.LogCapture;
import jp.co.velralio.jx.auditlog.Messages;
import jp.co.velralio.jx.common.log.LogMessage;

class StandardWebAccessLogFilterTest {

	private static Server server;

	private static String base;

	private static LogCapture log;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the operating system choose a free port; base reads the real port after
		// start.
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		// Only REQUEST dispatches pass through the filter, so forwards and includes add no
		// entries.
		context.addFilter(StandardWebAccessLogFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
		context.addServlet(new ServletHolder(new HttpServlet() {
			protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
				if (req.getParameter("user") != null) {
					// The attribute name comes from Messages, and the test relies on the filter
					// reading the user under that same key.
					req.getSession().setAttribute(Messages.getString("HANDLER.MOMSHAINID_SESSION_ATTRIBUTE"),
							req.getParameter("user"));
				}
				resp.getWriter().print("ok");
			}
		}), "/*");
		server.setHandler(context);
		server.start();
		base = "http://127.0.0.1:" + server.getURI().getPort();
		// The capture is attached only after start, once the filter class has been loaded.
		log = LogCapture.attach();
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	@BeforeEach
	void clear() {
		log.entries.clear();
	}

	/** Sends a GET with the given cookie and returns the session cookie to send next. */
	private static String get(String path, String cookie) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
		if (cookie != null) {
			connection.setRequestProperty("Cookie", cookie);
		}
		// Reading the body to the end completes the exchange before the headers are examined.
		InputStream in = connection.getInputStream();
		while (in.read() != -1) {
		}
		in.close();
		String setCookie = connection.getHeaderField("Set-Cookie");
		// Set-Cookie appears only when the response creates a session. Only its name=value part
		// before the first ';' is kept; otherwise the given cookie is returned, so a chain of
		// calls keeps one session.
		return setCookie == null ? cookie : setCookie.split(";")[0];
	}

	private static void assertEntries(String user, String url) {
		// Each request must yield exactly two entries, the start entry first and then the end
		// entry.
		assertEquals(2, log.entries.size());
		LogMessage start = log.entries.get(0);
		LogMessage end = log.entries.get(1);
		assertEquals("MJXMS100007", start.getMessageId());
		assertEquals("Webアクセスを開始します。ユーザID=" + user + ", URL=" + url + ", IPアドレス=127.0.0.1", start.getMessage());
		assertEquals("MJXMS100008", end.getMessageId());
		// The processing time varies, so it is matched as digits and commas; the URL is quoted
		// because its dots would otherwise match any character.
		assertTrue(end.getMessage().matches(
				"Webアクセスが終了しました。ユーザID=" + user + ", URL=" + Pattern.quote(url) + ", 処理時間=[\\d,]+ms"),
				end.getMessage());
	}

	@Test
	void theUserThatAnEarlierRequestStoredInTheSessionIsLogged() throws IOException {
		String cookie = get("/login?user=U001", null);
		// Drops the login request's own entries so only the second request is checked.
		log.entries.clear();

		get("/menu", cookie);

		assertEntries("U001", base + "/menu");
	}

	@Test
	void aRequestWithNoUserLogsAnEmptyUser() throws IOException {
		get("/menu", null);

		// A request with no session user is logged with an empty user id.
		assertEntries("", base + "/menu");
	}
}
