/*
 * Reads, for a set of classify IDs and one relate ID, the detail table joined to the mapping
 * table, keeping the lowest level ID per action and info pair, and groups the rows into one entry
 * per action that holds its info/level pairs. Both getAuthAdditList overloads end in
 * getAuthAdditListSub: one looks up a DataSource by JNDI name and opens and closes its own
 * connection, the other uses the caller's connection and leaves it open. A query with no rows
 * gives an empty array; any exception is printed and gives null.
 */
package jp.co.velralio.jmo.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import jp.co.velralio.jmo.dto.AuthorityInfoDto;
import jp.co.velralio.jmo.dto.cache.AuthorityInfoActionDto;
import jp.co.velralio.jmo.dto.cache.AuthorityInfoLevelDto;

/**
 * 権限情報のDao
 */
public class AuthAdditDao {
	
	/**
	 * 権限情報の集約対象ではない権限
	 * 権限達反情報の集約単位が処理行為IDの権限情報を取得するSQL文を実行する。
	 * @return AuthorityInfoActionDto[]クラス権限達反情報リスト
	 * @param　classifyId 　クラスID
	 * @param　relateId　連携システムID
	 */
	public AuthorityInfoActionDto[] getAuthAdditList(String[] classifyId,String relateId,String JndiName) {
		// Stays null unless the sub call returns, so a failed lookup or connection reaches the
		// caller as null.
		AuthorityInfoActionDto[] authAction = null;
		//クラスIDのリスト分ループ
		int classifyIdCnt = classifyId.length;
		// Index 0 is read before the try block, so classifyId must hold at least one element here.
		String classifyIdRelate = "'" + classifyId[0] + "'" ;
		for (int x = 1; x< classifyIdCnt;x++ ) {
			classifyIdRelate = classifyIdRelate + ",'" + classifyId[x] + "'";
		}

		
		ResourceBundle TBL = ResourceBundle.getBundle("JMO_TABLE_Cache");
		//SQL文の作成
		PreparedStatement stmt = null;
		try {
			// コネクションの取得
			Context initContext = new InitialContext();

			// The connection opened here is closed only after the sub call, which never closes the
			// connection it is given.
			DataSource ds = (DataSource)initContext.lookup( JndiName );
			Connection con = ds.getConnection();

			authAction = getAuthAdditListSub(classifyId,relateId,con);

			con.close();

		} catch ( SQLException e ) {
			// Exceptions are printed, not rethrown, and whatever authAction held at that point is
			// returned.
			e.printStackTrace();
			return authAction;
		} catch ( Exception e ) {
			e.printStackTrace();
			return authAction;
		}
		return authAction;
		
		
		
	}
	
	/**
	 * The caller owns this connection and must close it.
	 */
	public AuthorityInfoActionDto[] getAuthAdditList(String[] classifyId,String relateId,Connection con) {
		return getAuthAdditListSub(classifyId,relateId,con);
	}
	public AuthorityInfoActionDto[] getAuthAdditListSub(String[] classifyId,String relateId,Connection con) {
		AuthorityInfoActionDto[] authAction = null;
		//クラスIDの数だけプレースホルダを作成
		int classifyIdCnt = classifyId.length;
		// One ? per classify ID, so three IDs give "?,?,?" and the IN list has exactly as many
		// parameters as are bound below.
		String classifyIdRelate = "?" ;
		for (int x = 1; x< classifyIdCnt;x++ ) {
			classifyIdRelate = classifyIdRelate + ",?";
		}

		
		ResourceBundle TBL = ResourceBundle.getBundle("JMO_TABLE_Cache");
		//SQL文の作成
		PreparedStatement stmt = null;
		try {
			// Table names come from the JMO_TABLE_Cache bundle and are placed in the SQL text;
			// only the IDs are bound as parameters.
			String ROL_DET     = TBL.getString("ROL_DET");
			String USE_MAP     = TBL.getString("USE_MAP");

			//クエリを実行
			String selSql =
			    "select "
			    + "    a.ROD_ACTION_ID AS ROD_ACTION_ID,"
			    + "    a.ROD_ACTION_NAME AS ROD_ACTION_NAME,"
			    + "    a.ROD_INFO_ID AS ROD_INFO_ID,"
			    + "    a.ROD_INFO_NAME AS ROD_INFO_NAME,"
			    + "    MIN(a.ROD_LEVEL_ID) AS ROD_LEVEL_ID "
			    + "from     "
			    + ROL_DET + " a, "
			    + "   "
			    + USE_MAP + " f "
			    + "where "
			    + "   a.ROD_INFO_ID = f.USM_INFO_ID and "
			    + "   a.ROD_CLASSIFY_ID IN ( " + classifyIdRelate + " ) and "
			    + "   f.USM_RELATE_ID = ? "
			    + "group by  "
			    + "   a.ROD_ACTION_ID, "
			    + "   a.ROD_ACTION_NAME, "
			    + "   a.ROD_INFO_ID, "
			    + "   a.ROD_INFO_NAME "
			    + "order by  "
			    + "   a.ROD_ACTION_ID, "
			    + "   a.ROD_ACTION_NAME, "
			    + "   a.ROD_INFO_ID, "
			    + "   a.ROD_INFO_NAME ";

			stmt = con.prepareStatement(selSql);
			for (int x = 0; x < classifyIdCnt; x++) {
				stmt.setString(x + 1, classifyId[x]);
			}
			// Positions 1 to n take the classify IDs and n+1 the relate ID; with two IDs, 1 and 2
			// are classify IDs and 3 is the relate ID.
			stmt.setString(classifyIdCnt + 1,relateId);
			
					
			//クエリの実行
			ResultSet tempResult = stmt.executeQuery();
			// 取得した権限情報件数
			int i =0;

			//結果をList型に保存
			ArrayList results = new ArrayList();
			// The order by on action ID keeps each action's rows next to each other, which the
			// block walk below relies on.
			while (tempResult.next()){
				AuthorityInfoDto authBean = new AuthorityInfoDto();
				// Every column is cast to String, so a non-string value throws ClassCastException,
				// which the catch below turns into null.
				authBean.setROD_ACTION_ID((String) tempResult.getObject(1));
				authBean.setROD_ACTION_NAME((String) tempResult.getObject(2));
				authBean.setROD_INFO_ID((String) tempResult.getObject(3));
				authBean.setROD_INFO_NAME((String) tempResult.getObject(4));
				authBean.setROD_LEVEL_ID((String) tempResult.getObject(5));
				
				results.add(authBean); //listに追加
			}
			
			//取得したレコードがない場合は null にする
			if(results.isEmpty()){
				// No rows leads to the empty-array return below, so callers can tell no data
				// (empty array) from an error (null).
				results = null;
			}
			//動的配列(Map)
			Map mapInfo   = new HashMap();
			Map mapAction = new HashMap();
			
			
			//権限情報がない場合、空の配列を返す。
			if (results == null) {
				authAction = new AuthorityInfoActionDto[0];
				return authAction;
			}

			//取得した権限情報内容を配列にaddする。
			AuthorityInfoDto authInfoDto[] = new AuthorityInfoDto[results.size()];
			Iterator iterator = results.iterator();
			while (iterator.hasNext()) {
				AuthorityInfoDto authBean = (AuthorityInfoDto) iterator.next();
				authInfoDto[i] = authBean;
				mapInfo.put(authBean.getROD_INFO_ID(), authBean.getROD_INFO_NAME());
				mapAction.put(authBean.getROD_ACTION_ID(), authBean.getROD_ACTION_NAME());
				
				i++;
			}

			// One slot per distinct action ID, as counted by mapAction, filled in block order.
			AuthorityInfoActionDto authInfoActionDto[] = new AuthorityInfoActionDto[mapAction.size()];
			
			
			// Scratch area that each action block fills from index 0; a finished block is copied
			// out before the next one overwrites it.
			AuthorityInfoLevelDto authInfoLevelDto[]   = new AuthorityInfoLevelDto[mapInfo.size()];
			int actionInfoCnt = 0;
			int levelCnt      = 0;

			//取得した権限情報内容と配列内容の比較を行う。
			for (int allCnt = 0 ; allCnt<i ; allCnt ++) {
				//レベル単位
				AuthorityInfoLevelDto authInfoLevelBean = new AuthorityInfoLevelDto();
				authInfoLevelBean.setInfoId(authInfoDto[allCnt].getROD_INFO_ID());
				authInfoLevelBean.setLevelId(authInfoDto[allCnt].getROD_LEVEL_ID());
				authInfoLevelDto[levelCnt] = authInfoLevelBean;
				// A block ends at the last row or where the next row's action ID differs; its levels
				// are then copied to the action, so actions never share an array.
				if (allCnt + 1 < i && authInfoDto[allCnt + 1].getROD_ACTION_ID().equals(authInfoDto[allCnt].getROD_ACTION_ID()))  {
					// Trace for action IDs A, A, B: row 0 goes to slot 0 and levelCnt becomes 1;
					// row 1 goes to slot 1 and B follows, so A gets two levels; row 2 goes to slot
					// 0 and, being last, gives B one level.
					levelCnt = levelCnt + 1;
				}else {
					//行為単位
					AuthorityInfoActionDto authInfoActionBean = new AuthorityInfoActionDto();
					authInfoActionBean.setActionId(authInfoDto[allCnt].getROD_ACTION_ID());
					authInfoActionBean.setLevelList(Arrays.copyOf(authInfoLevelDto, levelCnt + 1));
					levelCnt = 0;
					
					authInfoActionDto[actionInfoCnt] = authInfoActionBean;
					// There is one block per distinct action ID, so the action index stays inside the
					// array.
					actionInfoCnt = actionInfoCnt + 1;
				}
			}
			authAction = authInfoActionDto;	
			
		} catch ( SQLException e ) {
			// authAction is still null at this point, so the caller receives null.
			e.printStackTrace();
			return authAction;
		} catch ( Exception e ) {
			e.printStackTrace();
			return authAction;
		} finally {
			// Closing the statement also closes its result set; the connection stays open.
			try { if (stmt != null) stmt.close(); } catch (SQLException e) { e.printStackTrace(); }
		}
		return authAction;
		
		
		
	}
}
