/*
 * Reads role-definition rows joined to a use mapping for one relate ID and a set of classify IDs,
 * then reshapes them into one entry per action ID, each holding the info IDs with their highest
 * level ID. Both getAuthSumList overloads lead to getAuthSumListSub, which builds the query, runs
 * it and groups the rows. The JNDI overload looks up a DataSource and opens and closes its own
 * connection, while the Connection overload leaves the connection to its caller. Callers get null
 * after any caught exception, an empty array when no rows match, and otherwise the grouped array.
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
 * ロール認可_認可情報集計DAOクラス
 */
public class AuthSumDao {

    /**
     * 認可情報集計テーブルよりユーザの所有するロールの行動ID、情報IDの関連リストを取得して返却する
     * 
     * @param classifyId 分類IDの存在可能性配列
     * @param relateId 関連ID
     * @param JndiName JNDI名
     * @return 行動ID・情報IDと最大レベルを関連付けし配列化したDTO
     */
    public AuthorityInfoActionDto[] getAuthSumList(String[] classifyId, String relateId, String JndiName) {

        // Stays null if the lookup or query throws, so callers must handle a null return as well
        // as an empty array.
        AuthorityInfoActionDto[] authAction = null;

        // 分類IDを'xxx','yyy','zzz'のタイプで編集
        int classifyIdCnt = classifyId.length;
        // classifyId must hold at least one element; an empty array makes this index throw outside
        // the try, so that exception reaches the caller instead of producing null.
        String classifyIdRelate = "'" + classifyId[0] + "'";
        for ( int x = 1; x < classifyIdCnt; x++) {
            classifyIdRelate = classifyIdRelate + ",'" + classifyId[x] + "'";
        }

        // TABLEリソースバンドルの読込
        ResourceBundle TBL = ResourceBundle.getBundle("JMO_TABLE_Cache");

        PreparedStatement stmt = null;
        Connection con = null;

        try {
            Context initContext = new InitialContext();
            // JndiName must name a DataSource; a failed lookup or cast is caught below and the
            // method returns null.
            DataSource ds = (DataSource) initContext.lookup(JndiName);
            con = ds.getConnection();

            authAction = getAuthSumListSub(classifyId, relateId, con);

            // Only this overload closes the connection, because it opened it; getAuthSumListSub
            // never closes the connection it is given.
            con.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return authAction;
    }

    /**
     * 認可情報集計テーブルよりユーザの所有するロールの行動ID、情報IDの関連リストを取得して返却する
     * 
     * @param classifyId 分類IDの存在可能性配列
     * @param relateId 関連ID
     * @param con コネクション
     * @return 行動ID・情報IDと最大レベルを関連付けし配列化したDTO
     */
    public AuthorityInfoActionDto[] getAuthSumList(String[] classifyId, String relateId, Connection con) {
        // The caller owns the connection and must close it; this path passes it straight through
        // without wrapping.
        return getAuthSumListSub(classifyId, relateId, con);
    }

    /**
     * 認可情報集計テーブルよりユーザの所有するロールの行動ID、情報IDの関連リストを取得して返却する
     * 
     * @param classifyId 分類IDの存在可能性配列
     * @param relateId 関連ID
     * @param con コネクション
     * @return 行動ID・情報IDと最大レベルを関連付けし配列化したDTO
     */
    public AuthorityInfoActionDto[] getAuthSumListSub(String[] classifyId, String relateId, Connection con) {

        // Null means failure; a zero-length array means the query found no rows.
        AuthorityInfoActionDto[] authAction = null;

        // 分類IDの数だけプレースホルダを?,?,?のタイプで編集
        int classifyIdCnt = classifyId.length;
        // One placeholder per classify ID. For example, three IDs give "?,?,?", bound at indexes 1
        // to 3, and the relate ID then takes index 4.
        String classifyIdRelate = "?";
        for ( int x = 1; x < classifyIdCnt; x++) {
            classifyIdRelate = classifyIdRelate + ",?";
        }

        // TABLEリソースバンドルの読込
        ResourceBundle TBL = ResourceBundle.getBundle("JMO_TABLE_Cache");

        PreparedStatement stmt = null;

        try {
            // Table names cannot be bound as parameters, so they come from the JMO_TABLE_Cache
            // bundle and are spliced into the SQL text; a missing key throws and ends in a null
            // result.
            String ROL_DET = TBL.getString("ROL_DET");
            String USE_MAP = TBL.getString("USE_MAP");

            String sql;
            // Grouping by action and info ID and name with MAX keeps the highest level ID per
            // pair. Ordering by action ID first makes each action's rows contiguous, which the run
            // loop below depends on.
            sql = new StringBuffer("select")
                                .append("     a.ROD_ACTION_ID AS ROD_ACTION_ID,") //行動ID
                                .append("    a.ROD_ACTION_NAME AS ROD_ACTION_NAME,") //行動名
                                .append("    a.ROD_INFO_ID AS ROD_INFO_ID,") //情報ID
                                .append("    a.ROD_INFO_NAME AS ROD_INFO_NAME,") //情報名
                                .append("    MAX(a.ROD_LEVEL_ID) AS ROD_LEVEL_ID") //レベルID
                                .append(" from") //ﾛｰﾙ定義ﾃｰﾌﾞﾙ,ｼﾞｮｲﾝﾃｰﾌﾞﾙ
                                .append("     ").append(ROL_DET).append(" a, ").append("   ").append(USE_MAP).append(" f ")
                                .append("where ")
                                .append("   a.ROD_INFO_ID = f.USM_INFO_ID and ") //認可情報IDの一致
                                .append("   a.ROD_CLASSIFY_ID IN ( ").append(classifyIdRelate).append(" ) and ") //分類IDの存在確認
                                .append("   f.USM_RELATE_ID = ? ").append("group by  ") //関連IDの一致
                                .append("   a.ROD_ACTION_ID, ") //行動ID
                                .append("   a.ROD_ACTION_NAME, ") //行動名
                                .append("   a.ROD_INFO_ID, ")//情報ID
                                .append("   a.ROD_INFO_NAME ") //情報名
                                .append("order by  ") //並び順
                                .append("   a.ROD_ACTION_ID, ") //行動ID
                                .append("   a.ROD_ACTION_NAME, ") //行動名
                                .append("   a.ROD_INFO_ID, ") //情報ID
                                .append("   a.ROD_INFO_NAME ").toString(); //情報名

            stmt = con.prepareStatement(sql);
            for (int x = 0; x < classifyIdCnt; x++) {
                stmt.setString(x + 1, classifyId[x]);
            }
            // The relate ID takes the placeholder after the last classify ID, matching its
            // position after the IN list in the SQL.
            stmt.setString(classifyIdCnt + 1, relateId);
            ResultSet tempResult = stmt.executeQuery();
            int i = 0;

            ArrayList results = new ArrayList();
            while (tempResult.next()) {
                AuthorityInfoDto authBean = new AuthorityInfoDto();
                // Columns are read by position in the select order, and each is cast to String, so
                // a column returned as another type fails with a ClassCastException caught below.
                authBean.setROD_ACTION_ID((String)tempResult.getObject(1));
                authBean.setROD_ACTION_NAME((String)tempResult.getObject(2));
                authBean.setROD_INFO_ID((String)tempResult.getObject(3));
                authBean.setROD_INFO_NAME((String)tempResult.getObject(4));
                authBean.setROD_LEVEL_ID((String)tempResult.getObject(5));
                results.add(authBean);
            }
            // Setting the list to null on no rows sends control to the empty-array branch.
            if( results.isEmpty()) results = null;
            // Both maps are keyed by ID, so repeated IDs collapse; they serve only to count
            // distinct info and action IDs.
            Map mapInfo = new HashMap();
            Map mapAction = new HashMap();

            if(results == null ) {
                        // A zero-length array, not null, tells the caller that the query ran and
                        // found nothing.
                        authAction = new AuthorityInfoActionDto[0];
                        return authAction;
            } else {

                        AuthorityInfoDto[] authInfoDto = new AuthorityInfoDto[results.size()];
                        Iterator iterator = results.iterator();
                        while(iterator.hasNext()) {
                            AuthorityInfoDto authBean = (AuthorityInfoDto)iterator.next();
                            authInfoDto[i] = authBean;
                            mapInfo.put(authBean.getROD_INFO_ID(),authBean.getROD_INFO_NAME());
                            mapAction.put(authBean.getROD_ACTION_ID(),authBean.getROD_ACTION_NAME());
                            i++;
                        }

                        // One slot per distinct action ID, which matches the number of contiguous
                        // runs given the action-ID ordering.
                        AuthorityInfoActionDto[] authInfoActionDto = new AuthorityInfoActionDto[mapAction.size()];
                        // A scratch buffer reused for every run. Its size is the number of
                        // distinct info IDs across all rows, which bounds the length of a run as
                        // long as no info ID appears twice within one action.
                        AuthorityInfoLevelDto[] authInfoLevelDto = new AuthorityInfoLevelDto[mapInfo.size()];
                        int actionInfoCnt = 0;
                        int levelCnt = 0;

                        // Rows arrive ordered by action ID, then info ID. Each run of rows with
                        // the same action ID becomes that action's level list. Example: rows
                        // A01/I01, A02/I01, A02/I02 give A01 with one level and A02 with two.
                        for (int allCnt = 0; allCnt < i; allCnt++) {
                            AuthorityInfoLevelDto authInfoLevelBean = new AuthorityInfoLevelDto();
                            authInfoLevelBean.setInfoId(authInfoDto[allCnt].getROD_INFO_ID());
                            authInfoLevelBean.setLevelId(authInfoDto[allCnt].getROD_LEVEL_ID());
                            // Writes at the run-relative position, so each new run overwrites the
                            // front of the buffer.
                            authInfoLevelDto[levelCnt] = authInfoLevelBean;

                            // levelCnt counts positions within the current run; the run ends at
                            // the last row or where the next row's action ID differs, and then the
                            // action is stored and levelCnt resets to 0.
                            if ( allCnt + 1 < i && authInfoDto[allCnt + 1].getROD_ACTION_ID().equals(authInfoDto[allCnt].getROD_ACTION_ID())) {
                                levelCnt ++;
                            }
                            else {
                                AuthorityInfoActionDto  authInfoActionBean = new AuthorityInfoActionDto();
                                authInfoActionBean.setActionId(authInfoDto[allCnt].getROD_ACTION_ID());
                                // Copying is required because the buffer is reused. For a run of
                                // two rows, levelCnt is 1 here, so copyOf keeps the first two
                                // entries, and the next run cannot overwrite this action's levels.
                                authInfoActionBean.setLevelList(Arrays.copyOf(authInfoLevelDto, levelCnt + 1));
                                levelCnt = 0;

                                authInfoActionDto[actionInfoCnt] = authInfoActionBean;

                                // There is one run per distinct action ID, so actionInfoCnt stays
                                // inside the array.
                                actionInfoCnt ++;
                            }

                        }
                        // Assigned only after every run is stored, so an exception during grouping
                        // leaves authAction null.
                        authAction = authInfoActionDto;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Any other runtime failure, such as a missing bundle key, a failed cast or a null
            // action ID on a row after the first, is caught here, so the method returns null.
            e.printStackTrace();
        } finally {
            // Closing the statement also closes its result set; the connection stays open.
            try { if (stmt != null) stmt.close(); } catch (SQLException e) { e.printStackTrace(); }
        }

        return authAction;
    }

}
