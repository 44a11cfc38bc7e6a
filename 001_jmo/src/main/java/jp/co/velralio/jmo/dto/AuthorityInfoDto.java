/*
 * Mutable, serializable holder for one role-definition row: action, classify, info and level IDs
 * with their names, plus a relate ID. getAuthSumListSub creates one per query row with the
 * no-argument constructor and fills only the action, info and level-ID fields, leaving the
 * classify fields, level name and relate ID null.
 */
package jp.co.velralio.jmo.dto;

import java.io.Serializable;

/**
 * ロール認可_情報取得用DTOクラス
 */
public class AuthorityInfoDto implements Serializable {

    /**      行動ID      */
    private String ROD_ACTION_ID;
    /**      行動名      */
    private String ROD_ACTION_NAME;

    /**      分類ID      */
    private String ROD_CLASSIFY_ID;
    /**      分類名      */
    private String ROD_CLASSIFY_NAME;

    /**      情報ID      */
    private String ROD_INFO_ID;
    /**      情報名      */
    private String ROD_INFO_NAME;

    /**      レベルID      */
    private String ROD_LEVEL_ID;
    /**      レベル名      */
    private String ROD_LEVEL_NAME;

    /**      関連ID      */
    private String USM_RELATE_ID;

    /**
     * コンストラクタ
     */
    public AuthorityInfoDto() {}

    /**
     * コンストラクタ
     */
    public AuthorityInfoDto(String ROD_ACTION_ID,
                            String ROD_ACTION_NAME,
                            String ROD_CLASSIFY_ID,
                            String ROD_CLASSIFY_NAME,
                            String ROD_INFO_ID,
                            String ROD_INFO_NAME,
                            String ROD_LEVEL_ID,
                            String ROD_LEVEL_NAME,
                            String USM_RELATE_ID) {
        // Assigns through the setters, so both constructors end up with fields set the same way;
        // the arguments follow the field order, and since all are Strings, a swapped argument
        // would still compile.
        setROD_ACTION_ID(ROD_ACTION_ID);
        setROD_ACTION_NAME(ROD_ACTION_NAME);
        setROD_CLASSIFY_ID(ROD_CLASSIFY_ID);
        setROD_CLASSIFY_NAME(ROD_CLASSIFY_NAME);
        setROD_INFO_ID(ROD_INFO_ID);
        setROD_INFO_NAME(ROD_INFO_NAME);
        setROD_LEVEL_ID(ROD_LEVEL_ID);
        setROD_LEVEL_NAME(ROD_LEVEL_NAME);
        setUSM_RELATE_ID(USM_RELATE_ID);
    }

    /**
     * 行動IDを返却します。
     * @return 行動ID
     */
    public String getROD_ACTION_ID() {
        // getAuthSumListSub compares this value with equals to find where one action's run of rows
        // ends.
        return this.ROD_ACTION_ID;
    }

    /**
     * 行動IDを設定します。
     * @param ROD_ACTION_ID 行動ID
     */
    public void setROD_ACTION_ID( String ROD_ACTION_ID) {
        // A null here on any row after the first makes the run check in getAuthSumListSub throw a
        // NullPointerException, which is caught there and turns the whole result into null.
        this.ROD_ACTION_ID = ROD_ACTION_ID;
    }

    /**
     * 行動名を返却します。
     * @return 行動名
     */
    public String getROD_ACTION_NAME() {
        return this.ROD_ACTION_NAME;
    }

    /**
     * 行動名を設定します。
     * @param ROD_ACTION_NAME 行動名
     */
    public void setROD_ACTION_NAME( String ROD_ACTION_NAME) {
        this.ROD_ACTION_NAME = ROD_ACTION_NAME;
    }

    /**
     * 分類IDを返却します。
     * @return 分類ID
     */
    public String getROD_CLASSIFY_ID() {
        // The query filters on classify ID with its IN list but does not select it, so objects
        // built by getAuthSumListSub return null here.
        return this.ROD_CLASSIFY_ID;
    }

    /**
     * 分類IDを設定します。
     * @param ROD_CLASSIFY_ID 分類ID
     */
    public void setROD_CLASSIFY_ID( String ROD_CLASSIFY_ID) {
        this.ROD_CLASSIFY_ID = ROD_CLASSIFY_ID;
    }

    /**
     * 分類名を返却します。
     * @return 分類名
     */
    public String getROD_CLASSIFY_NAME() {
        return this.ROD_CLASSIFY_NAME;
    }

    /**
     * 分類名を設定します。
     * @param ROD_CLASSIFY_NAME 分類名
     */
    public void setROD_CLASSIFY_NAME( String ROD_CLASSIFY_NAME) {
        this.ROD_CLASSIFY_NAME = ROD_CLASSIFY_NAME;
    }

    /**
     * 情報IDを返却します。
     * @return 情報ID
     */
    public String getROD_INFO_ID() {
        // Becomes the key in the DAO's info map and the infoId of the matching
        // AuthorityInfoLevelDto.
        return this.ROD_INFO_ID;
    }

    /**
     * 情報IDを設定します。
     * @param ROD_INFO_ID 情報ID
     */
    public void setROD_INFO_ID( String ROD_INFO_ID) {
        this.ROD_INFO_ID = ROD_INFO_ID;
    }

    /**
     * 情報名を返却します。
     * @return 情報名
     */
    public String getROD_INFO_NAME() {
        // Stored only as a map value by the DAO; it does not reach the cached level entries.
        return this.ROD_INFO_NAME;
    }

    /**
     * 情報名を設定します。
     * @param ROD_INFO_NAME 情報名
     */
    public void setROD_INFO_NAME( String ROD_INFO_NAME) {
        this.ROD_INFO_NAME = ROD_INFO_NAME;
    }

    /**
     * レベルIDを返却します。
     * @return レベルID
     */
    public String getROD_LEVEL_ID() {
        // When filled by getAuthSumListSub, this holds MAX(ROD_LEVEL_ID) for the action and info
        // pair, not a single row's level.
        return this.ROD_LEVEL_ID;
    }

    /**
     * レベルIDを設定します。
     * @param ROD_LEVEL_ID レベルID
     */
    public void setROD_LEVEL_ID( String ROD_LEVEL_ID) {
        this.ROD_LEVEL_ID = ROD_LEVEL_ID;
    }

    /**
     * レベル名を返却します。
     * @return レベル名
     */
    public String getROD_LEVEL_NAME() {
        // getAuthSumListSub does not select a level name, so its rows leave this null.
        return this.ROD_LEVEL_NAME;
    }

    /**
     * レベル名を設定します。
     * @param ROD_LEVEL_NAME レベル名
     */
    public void setROD_LEVEL_NAME( String ROD_LEVEL_NAME) {
        this.ROD_LEVEL_NAME = ROD_LEVEL_NAME;
    }

    /**
     * 関連IDを返却します。
     * @return 関連ID
     */
    public String getUSM_RELATE_ID() {
        // The relate ID is a query parameter in getAuthSumListSub and is not read back from the
        // result, so objects built there return null here.
        return this.USM_RELATE_ID;
    }

    /**
     * 関連IDを設定します。
     * @param USM_RELATE_ID 関連ID
     */
    public void setUSM_RELATE_ID( String USM_RELATE_ID) {
        this.USM_RELATE_ID = USM_RELATE_ID;
    }

}
