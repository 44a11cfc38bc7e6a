/*
 * Builds and binds the in-memory database, then calls the three AuthoritySearch lookups by JNDI
 * name and prints each result, the per-classify grouping first. An IllegalArgumentException from
 * argument validation prints its message instead of the results. print lists each action with its
 * info and level pairs under the given indent.
 */
package jp.co.velralio.example;

import java.sql.Connection;
import java.sql.Statement;

import javax.naming.InitialContext;

import org.h2.jdbcx.JdbcDataSource;

import jp.co.velralio.jmo.cache.AuthoritySearch;
import jp.co.velralio.jmo.dto.cache.AuthorityInfoActionDto;
import jp.co.velralio.jmo.dto.cache.AuthorityInfoAllDto;
import jp.co.velralio.jmo.dto.cache.AuthorityInfoLevelDto;

/**
 * Creates an in-memory H2 database from 001_jmo's jmo_schema.sql and authority-sample.sql, binds it
 * under the JNDI name jdbc/jmo (simple-jndi, see jndi.properties), and prints what AuthoritySearch
 * returns by that name. Arguments: the classify ids, comma separated (1001,2002 by default), and
 * the relate id (HRS by default).
 */
public class AuthorityExample {

	private static final String JNDI_NAME = "jdbc/jmo";

	public static void main(String[] args) throws Exception {
		// "1001,2002" becomes {"1001", "2002"}, and spaces around commas are not trimmed, so they
		// stay part of the ids.
		String[] classifyIds = (args.length > 0 ? args[0] : "1001,2002").split(",");
		String relateId = args.length > 1 ? args[1] : "HRS";

		JdbcDataSource ds = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the database alive after connections close, so connections the
		// lookups open through the data source still find the tables.
		ds.setURL("jdbc:h2:mem:jmo;DB_CLOSE_DELAY=-1");
		Connection con = ds.getConnection();
		Statement statement = con.createStatement();
		statement.execute("RUNSCRIPT FROM 'classpath:/jmo_schema.sql'");
		statement.execute("RUNSCRIPT FROM 'classpath:/authority-sample.sql'");
		statement.close();
		InitialContext context = new InitialContext();
		// The jdbc subcontext is created first, and the bind of jdbc/jmo is placed inside it.
		context.createSubcontext("jdbc");
		context.bind(JNDI_NAME, ds);

		AuthoritySearch search = new AuthoritySearch();
		try {
			System.out.println("getAuthAllFromEmpId:");
			AuthorityInfoAllDto[] all = search.getAuthAllFromEmpId(classifyIds, relateId, JNDI_NAME);
			for (int i = 0; i < all.length; i++) {
				System.out.println("  classify " + all[i].getClassifyId() + " (" + all[i].getClassifyName() + ")");
				print("    ", all[i].getActionList());
			}
			System.out.println("getAuthSumFromEmpId (highest level):");
			print("  ", search.getAuthSumFromEmpId(classifyIds, relateId, JNDI_NAME));
			System.out.println("getAuthAdditFromEmpId (lowest level):");
			print("  ", search.getAuthAdditFromEmpId(classifyIds, relateId, JNDI_NAME));
		} catch (IllegalArgumentException e) {
			System.out.println(e.getMessage());
		}
		con.close();
	}

	private static void print(String indent, AuthorityInfoActionDto[] actions) {
		for (int i = 0; i < actions.length; i++) {
			System.out.println(indent + "action " + actions[i].getActionId());
			AuthorityInfoLevelDto[] levels = actions[i].getLevelList();
			for (int j = 0; j < levels.length; j++) {
				System.out.println(indent + "  info " + levels[j].getInfoId() + " level " + levels[j].getLevelId());
			}
		}
	}
}
