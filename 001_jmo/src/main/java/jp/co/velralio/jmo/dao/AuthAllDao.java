/*
 * Reads every detail row for the given classify IDs and relate ID, joined to the mapping table,
 * and groups the sorted rows two levels deep: per classify ID a list of actions, per action a list
 * of info/level pairs. The getAuthAllList overload taking a JNDI name looks up a DataSource, opens
 * a connection, runs getAuthAllListSub and closes it; the overload taking a Connection runs the
 * same sub method and leaves the connection to its caller. No rows give an empty array, and any
 * exception inside the try is printed and gives null.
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
import jp.co.velralio.jmo.dto.cache.AuthorityInfoAllDto;
import jp.co.velralio.jmo.dto.cache.AuthorityInfoLevelDto;

/**
 * 権限達反情報を全て取得するDaoクラス
 * 
 */
public class AuthAllDao {
	/**
	 * 権限達反情報
	 * 権限達反情報を全て取得するSQL文を実行する。
	 * @return AuthorityInfoAllDto[]クラス権限達反情報のリスト
	 * @param　classifyId 　クラスID
	 * @param　relateId　連携システムID
	 */
	public AuthorityInfoAllDto[] getAuthAllList(String[] classifyId,String relateId,String JndiName) {
		// Null until the sub method returns, so failures before then reach the caller as null.
		AuthorityInfoAllDto[] authAll = null;
		//クラスIDのリスト分ループ
		int classifyIdCnt = classifyId.length;
		// classifyId[0] is read outside the try block, so an empty array throws
		// ArrayIndexOutOfBoundsException instead of returning null.
		String classifyIdRelate = "'" + classifyId[0] + "'" ;
		for (int x = 1; x< classifyIdCnt;x++ ) {
			classifyIdRelate = classifyIdRelate + ",'" + classifyId[x] + "'";
		}
		
		ResourceBundle TBL = ResourceBundle.getBundle("JMO_TABLE_Cache");
		
		//SQL文の作成
		PreparedStatement stmt = null;
		Connection con = null;
		try {
			// コネクションの取得
			Context initContext = new InitialContext();

			DataSource ds = (DataSource)initContext.lookup( JndiName );
			// Opened here and closed only after the sub method, which leaves any connection it is
			// given open.
			con = ds.getConnection();

			authAll = getAuthAllListSub(classifyId,relateId,con);

			con.close();

		} catch ( SQLException e ) {
			// Printed, not rethrown; authAll is returned as it stood when the failure happened.
			e.printStackTrace();
			return authAll;
		} catch ( Exception e ) {
			e.printStackTrace();
			return authAll;
		}
		return authAll;
	}
	
	/**
	 * The caller owns this connection and must close it.
	 */
	public AuthorityInfoAllDto[] getAuthAllList(String[] classifyId,String relateId,Connection con) {
		return getAuthAllListSub(classifyId,relateId,con);
	}
	
	/**
	 * Builds and runs the query, then folds the rows into classify entries holding action entries
	 * holding levels; empty array on no rows, null if anything in the try throws.
	 */
	public AuthorityInfoAllDto[] getAuthAllListSub(String[] classifyId,String relateId,Connection con) {
		AuthorityInfoAllDto[] authAll = null;
		//クラスIDの数だけプレースホルダを作成
		int classifyIdCnt = classifyId.length;
		// One ? per classify ID, so two IDs give "?,?" to match the parameters bound below.
		String classifyIdRelate = "?" ;
		for (int x = 1; x< classifyIdCnt;x++ ) {
			classifyIdRelate = classifyIdRelate + ",?";
		}
		
		// The bundle and its keys are read before the try, so a missing bundle or key propagates
		// to the caller instead of giving null.
		ResourceBundle TBL = ResourceBundle.getBundle("JMO_TABLE_Cache");
		String ROL_DET     = TBL.getString("ROL_DET");
		String USE_MAP     = TBL.getString("USE_MAP");
		
		//SQL文の作成
		PreparedStatement stmt = null;

		try {
			//クエリを実行
			String selSql =
			    "select "
			    + "a.ROD_CLASSIFY_ID AS ROD_CLASSIFY_ID, "
			    + "a.ROD_CLASSIFY_NAME AS ROD_CLASSIFY_NAME, "
			    + "a.ROD_ACTION_ID AS ROD_ACTION_ID, "
			    + "a.ROD_ACTION_NAME AS ROD_ACTION_NAME, "
			    + "a.ROD_INFO_ID AS ROD_INFO_ID, "
			    + "a.ROD_INFO_NAME AS ROD_INFO_NAME, "
			    + "a.ROD_LEVEL_ID AS ROD_LEVEL_ID, "
			    + "a.ROD_LEVEL_NAME AS ROD_LEVEL_NAME, "
			    + "f.USM_RELATE_ID AS USM_RELATE_ID "
			    + "from     "
			    + ROL_DET + " a, "
			    + "   "
			    + USE_MAP + " f "
			    + "where "
			    + "a.ROD_INFO_ID = f.USM_INFO_ID and "
			    + "a.ROD_CLASSIFY_ID IN ( " + classifyIdRelate + " ) and "
			    + "f.USM_RELATE_ID = ? "
			    + "order by  "
			    + "a.ROD_CLASSIFY_ID, "
			    + "a.ROD_CLASSIFY_NAME, "
			    + "a.ROD_ACTION_ID, "
			    + "a.ROD_ACTION_NAME, "
			    + "a.ROD_INFO_ID, "
			    + "a.ROD_INFO_NAME, "
			    + "a.ROD_LEVEL_ID, "
			    + "a.ROD_LEVEL_NAME ";
			
			// The order by classify ID and then action ID keeps each classify's rows together and,
			// inside them, each action's rows, which the block walk below relies on.
			stmt = con.prepareStatement(selSql);
			for (int x = 0; x < classifyIdCnt; x++) {
				stmt.setString(x + 1, classifyId[x]);
			}
			// Positions 1 to n hold the classify IDs and n+1 the relate ID.
			stmt.setString(classifyIdCnt + 1,relateId);
					
			//クエリの実行
			ResultSet tempResult = stmt.executeQuery();
			// 取得した権限情報件数
			int i =0;

			//結果をList型に保存
			ArrayList results = new ArrayList();
			// クエリ結果分のループ
			while (tempResult.next()){
				AuthorityInfoDto authBean = new AuthorityInfoDto();
				// Every column is cast to String, so a non-string value throws ClassCastException
				// and the result becomes null.
				authBean.setROD_CLASSIFY_ID((String) tempResult.getObject(1));
				authBean.setROD_CLASSIFY_NAME((String) tempResult.getObject(2));
				authBean.setROD_ACTION_ID((String) tempResult.getObject(3));
				authBean.setROD_ACTION_NAME((String) tempResult.getObject(4));
				authBean.setROD_INFO_ID((String) tempResult.getObject(5));
				authBean.setROD_INFO_NAME((String) tempResult.getObject(6));
				authBean.setROD_LEVEL_ID((String) tempResult.getObject(7));
				authBean.setROD_LEVEL_NAME((String) tempResult.getObject(8));
				authBean.setUSM_RELATE_ID((String) tempResult.getObject(9));
				
				results.add(authBean); //listに追加
			}
			
			//取得したレコードがない場合は null にする
			if(results.isEmpty()){
				// Leads to the empty-array return below, keeping no data (empty array) apart from
				// an error (null).
				results = null;
			}
			//動的配列(Map)
			Map mapClassify = new HashMap();
			Map mapAction   = new HashMap();

		
			//権限情報がない場合、空の配列を返す。
			if (results == null) {
				authAll = new AuthorityInfoAllDto[0];
				return authAll;
			}

			//取得した権限情報内容を配列にaddする。
			AuthorityInfoDto authInfoDto[] = new AuthorityInfoDto[results.size()];
			Iterator iterator = results.iterator();
			while (iterator.hasNext()) {
				AuthorityInfoDto authBean = (AuthorityInfoDto) iterator.next();
				authInfoDto[i] = authBean;
				// The maps only count distinct IDs: mapClassify sizes the result array and
				// mapAction the action scratch array.
				mapClassify.put(authBean.getROD_CLASSIFY_ID(), authBean.getROD_CLASSIFY_NAME());
				mapAction.put(authBean.getROD_ACTION_ID(), authBean.getROD_ACTION_NAME());
				
				i++;
			}

			AuthorityInfoAllDto authInfoAll[] = new AuthorityInfoAllDto[mapClassify.size()];
			// Sized by distinct action IDs across all rows, which is at least as many as any one
			// classify holds; each classify refills it from index 0.
			AuthorityInfoActionDto authInfoActionDto[] = new AuthorityInfoActionDto[mapAction.size()];
			
			
			// Sized by the row count, since an info ID can come with several levels in one action.
			AuthorityInfoLevelDto authInfoLevelDto[]   = new AuthorityInfoLevelDto[i];
			// allInfoCnt indexes the result, actionInfoCnt the actions of the current classify,
			// levelCnt the levels of the current action.
			int allInfoCnt    = 0;
			int actionInfoCnt = 0;
			int levelCnt      = 0;

			//取得した権限情報内容と配列内容の比較を行う。
			for (int allCnt = 0 ; allCnt<i ; allCnt ++) {
				//レベル単位
				AuthorityInfoLevelDto authInfoLevelBean = new AuthorityInfoLevelDto();
				authInfoLevelBean.setInfoId(authInfoDto[allCnt].getROD_INFO_ID());
				authInfoLevelBean.setLevelId(authInfoDto[allCnt].getROD_LEVEL_ID());
				authInfoLevelDto[levelCnt] = authInfoLevelBean;
				// A classify block ends at the last row or where the next row's classify ID differs,
				// an action block also where the next row's action ID differs.
				boolean classifyEnds = allCnt + 1 == i || !authInfoDto[allCnt + 1].getROD_CLASSIFY_ID().equals(authInfoDto[allCnt].getROD_CLASSIFY_ID());
				// Trace for rows (C1,A1), (C1,A1), (C1,A2), (C2,A1): row 1 ends A1 with two
				// levels; row 2 ends A2 and C1, which gets both actions; row 3 is last, so C2 gets
				// A1 with one level. The short-circuits keep index allCnt + 1 from being read on
				// the last row.
				if (!classifyEnds && authInfoDto[allCnt + 1].getROD_ACTION_ID().equals(authInfoDto[allCnt].getROD_ACTION_ID()))  {
					levelCnt = levelCnt + 1;
				}else {
					//行為単位
					AuthorityInfoActionDto authInfoActionBean = new AuthorityInfoActionDto();
					authInfoActionBean.setActionId(authInfoDto[allCnt].getROD_ACTION_ID());
					// The block's levels are copied, so the next action does not overwrite them.
					authInfoActionBean.setLevelList(Arrays.copyOf(authInfoLevelDto, levelCnt + 1));
					levelCnt = 0;
					
					authInfoActionDto[actionInfoCnt] = authInfoActionBean;
					// The action ended but the classify continues, so the next action takes the
					// next slot.
					if (!classifyEnds) {
						actionInfoCnt = actionInfoCnt + 1;
					}else {
						// When the classify block ends, its actions become one classify entry.
						
						//クラス単位
						AuthorityInfoAllDto authInfoAllBean = new AuthorityInfoAllDto();
						authInfoAllBean.setClassifyId(authInfoDto[allCnt].getROD_CLASSIFY_ID());
						authInfoAllBean.setClassifyName(authInfoDto[allCnt].getROD_CLASSIFY_NAME());
						// The classify's actions are copied, so the next classify can refill the
						// array from slot 0.
						authInfoAllBean.setActionList(Arrays.copyOf(authInfoActionDto, actionInfoCnt + 1));
						actionInfoCnt = 0;

						authInfoAll[allInfoCnt] = authInfoAllBean;
						// There is one block per distinct classify ID, so allInfoCnt stays inside
						// the array.
						allInfoCnt = allInfoCnt + 1;
					}
				}
				
			
				
			}
			authAll = authInfoAll;	
				

		} catch ( SQLException e ) {
			// authAll is still null here, so the caller receives null.
			e.printStackTrace();
			return authAll;
		} catch ( Exception e ) {
			e.printStackTrace();
			return authAll;
		} finally {
			// Closing the statement also closes its result set; the connection stays open.
			try { if (stmt != null) stmt.close(); } catch (SQLException e) { e.printStackTrace(); }
		}
		return authAll;
	}
}
