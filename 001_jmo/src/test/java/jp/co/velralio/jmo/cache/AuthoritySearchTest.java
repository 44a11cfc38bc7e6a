/*
 * Tests AuthoritySearch against an in-memory H2 database loaded from the schema and test-data
 * scripts. One static connection and one search instance serve every test, and createDatabase also
 * binds the data source under "jmoTest" for the JNDI-name overload. Each test turns the returned
 * arrays into compact text with render and compares that text with the expected groupings. The
 * tests cover the per-classify result, its highest-level and lowest-level merges, results with no
 * rows, statement closing, and argument validation messages.
 */
package jp.co.velralio.jmo.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jp.co.velralio.jmo.dto.cache.AuthorityInfoActionDto;
import jp.co.velralio.jmo.dto.cache.AuthorityInfoAllDto;
import jp.co.velralio.jmo.dto.cache.AuthorityInfoLevelDto;
import jp.co.velralio.jmo.util.ExceptionMessage;

class AuthoritySearchTest {

	/**
	 * The two classify ids most tests pass, in this order; the first test shows they come back as
	 * STAFF then ADMIN in the same order.
	 */
	private static final String[] BOTH = { "0000000001", "0000000002" };

	private static final AuthoritySearch search = new AuthoritySearch();

	private static Connection con;

	@BeforeAll
	static void createDatabase() throws Exception {
		JdbcDataSource ds = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its connections close, so
		// connections opened later through the bound data source still see the loaded tables.
		ds.setURL("jdbc:h2:mem:jmotest;DB_CLOSE_DELAY=-1");
		con = ds.getConnection();
		Statement statement = con.createStatement();
		// The schema script must run before the data script, whose rows need the tables it
		// creates.
		statement.execute("RUNSCRIPT FROM 'classpath:/jmo_schema.sql'");
		statement.execute("RUNSCRIPT FROM 'classpath:/authority-test.sql'");
		statement.close();
		// This is the name theJndiNameOverloadReadsThroughTheBoundDataSource looks up.
		new InitialContext().bind("jmoTest", ds);
	}

	@AfterAll
	static void close() throws SQLException {
		con.close();
	}

	/** e.g. "A01[I01=1,I02=3] A02[I01=2,I02=1]" */
	private static String render(AuthorityInfoActionDto[] actions) {
		StringBuilder text = new StringBuilder();
		for (AuthorityInfoActionDto action : actions) {
			text.append(text.length() == 0 ? "" : " ").append(action.getActionId()).append('[');
			for (AuthorityInfoLevelDto level : action.getLevelList()) {
				text.append(level.getInfoId()).append('=').append(level.getLevelId()).append(',');
			}
			// Each level appends a trailing comma, and this turns the last comma into the closing
			// bracket: "A01[I01=1,I02=3," becomes "A01[I01=1,I02=3]". An action with an empty
			// level list would instead have its '[' replaced.
			text.setCharAt(text.length() - 1, ']');
		}
		return text.toString();
	}

	@Test
	void allGroupsEveryAuthorityByClassifyAndAction() {
		AuthorityInfoAllDto[] all = search.getAuthAllFromEmpId(BOTH, "ABC", con);

		assertEquals(2, all.length);
		assertEquals("0000000001 STAFF A01[I01=1,I02=3] A02[I01=2,I02=1]",
				all[0].getClassifyId() + " " + all[0].getClassifyName() + " " + render(all[0].getActionList()));
		assertEquals("0000000002 ADMIN A01[I01=2,I02=1] A02[I01=3,I02=2]",
				all[1].getClassifyId() + " " + all[1].getClassifyName() + " " + render(all[1].getActionList()));
	}

	@Test
	void sumTakesTheHighestLevelOverTheClassifyIds() {
		// Per action and info, the larger level over both ids, as in the first test: A01 I01 is
		// max(1,2)=2 and A01 I02 is max(3,1)=3.
		assertEquals("A01[I01=2,I02=3] A02[I01=3,I02=2]", render(search.getAuthSumFromEmpId(BOTH, "ABC", con)));
	}

	@Test
	void additTakesTheLowestLevelOverTheClassifyIds() {
		// Per action and info, the smaller level: A01 I01 is min(1,2)=1 and A01 I02 is min(3,1)=1.
		// A02 I01 is min(2,3)=2 and A02 I02 is min(1,2)=1.
		assertEquals("A01[I01=1,I02=1] A02[I01=2,I02=1]", render(search.getAuthAdditFromEmpId(BOTH, "ABC", con)));
	}

	@Test
	void anActionWithoutEveryInfoKeepsOnlyItsOwnLevels() {
		// With only one id, the sum and addit results must equal that id's own grouping, and its
		// A01 carries I01 alone with no filled-in I02.
		String[] guest = { "0000000003" };
		AuthorityInfoAllDto[] all = search.getAuthAllFromEmpId(new String[] { "0000000001", "0000000003" }, "ABC", con);

		assertEquals(2, all.length);
		assertEquals("0000000003 A01[I01=1] A02[I01=2,I02=1]", all[1].getClassifyId() + " " + render(all[1].getActionList()));
		assertEquals("A01[I01=1] A02[I01=2,I02=1]", render(search.getAuthSumFromEmpId(guest, "ABC", con)));
		assertEquals("A01[I01=1] A02[I01=2,I02=1]", render(search.getAuthAdditFromEmpId(guest, "ABC", con)));
	}

	@Test
	void aRelateIdWithNoRowsGivesEmptyArrays() {
		// A relate id that matches nothing yields zero-length arrays from all three lookups.
		assertEquals(0, search.getAuthAllFromEmpId(BOTH, "XYZ", con).length);
		assertEquals(0, search.getAuthSumFromEmpId(BOTH, "XYZ", con).length);
		assertEquals(0, search.getAuthAdditFromEmpId(BOTH, "XYZ", con).length);
	}

	@Test
	void eachLookUpClosesTheStatementItOpensOnTheCallersConnection() throws SQLException {
		final List<Statement> statements = new ArrayList<>();
		// The proxy forwards every call to the shared connection and records each Statement a call
		// returns, which covers prepared statements too.
		Connection recording = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { Connection.class }, (proxy, method, args) -> {
					Object result = method.invoke(con, args);
					if (result instanceof Statement) statements.add((Statement) result);
					return result;
				});
		search.getAuthAllFromEmpId(BOTH, "ABC", recording);
		search.getAuthSumFromEmpId(BOTH, "ABC", recording);
		search.getAuthAdditFromEmpId(BOTH, "ABC", recording);

		// Three lookups produced exactly three statements, so each opens one statement and has
		// closed it by the time it returns.
		assertEquals(3, statements.size());
		for (Statement statement : statements) {
			assertTrue(statement.isClosed());
		}
	}

	@Test
	void theJndiNameOverloadReadsThroughTheBoundDataSource() {
		// Same expected text as the sum test, read through the data source found under "jmoTest".
		assertEquals("A01[I01=2,I02=3] A02[I01=3,I02=2]", render(search.getAuthSumFromEmpId(BOTH, "ABC", "jmoTest")));
	}

	@Test
	void badArgumentsThrowWithCodeTextAndDetail() {
		// Each case holds classify ids, a relate id, and the tail of the expected message.
		// "12345678901" has eleven characters, and "１２" is full-width, which counts as a
		// character-attribute error rather than digits.
		Object[][] cases = {
				{ null, "ABC", "引数NULL又は空白です。 classifyid=" },
				{ new String[0], "HRS", "引数NULL又は空白です。 classifyid=,relateId=HRS" },
				{ new String[] { "1" }, null, "引数NULL又は空白です。 classifyid=,1,relateId=null" },
				{ new String[] { "1", "12345678901" }, "ABC", "引数：権限分類で桁数エラーです。classifyid=No1:12345678901" },
				{ new String[] { "12345A" }, "ABC", "引数：権限分類で文字属性エラーです。classifyid=0:12345A" },
				{ new String[] { "１２" }, "ABC", "引数：権限分類で文字属性エラーです。classifyid=0:１２" },
				{ BOTH, "AB", "引数：連携システムIDで桁数エラーです。relateId=AB" },
				{ BOTH, "A1C", "引数：連携システムIDで文字属性エラーです。relateId=A1C" } };
		String token = ExceptionMessage.get("MESSAGE_TOKEN");
		for (final Object[] c : cases) {
			IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
					() -> search.getAuthAllFromEmpId((String[]) c[0], (String) c[1], (Connection) null));
			// The expected text is the class name, the parameter error id, the parameter error
			// message and the case detail, joined by MESSAGE_TOKEN. The test therefore follows
			// whatever the ExceptionMessage bundle holds.
			assertEquals(AuthoritySearch.class.getName() + token + ExceptionMessage.get("ERROR_SERVICE_PARAMETER_ID") + token
					+ ExceptionMessage.get("ERROR_SERVICE_PARAMETER_MESSAGE") + token + c[2], e.getMessage());
		}
	}
}
