/*
 * Serializable pair of one action ID and its info and level entries. getAuthSumListSub builds one
 * for each distinct action and gives each its own copied level array.
 */
package jp.co.velralio.jmo.dto.cache;

import java.io.Serializable;

/**
 * ロール認可_認可情報_行動ID、レベルID格納用DTOクラス
 */
public class AuthorityInfoActionDto implements Serializable {

    /**      行動ID      */
    private String actionId;

    /**      レベルリスト      */
    private AuthorityInfoLevelDto[] levelList;

    /**
     * コンストラクタ
     */
    public AuthorityInfoActionDto() {}

    /**
     * コンストラクタ
     */
    public AuthorityInfoActionDto(String actionId, AuthorityInfoLevelDto[] levelList) {
        setActionId(actionId);
        setLevelList(levelList);
    }

    /**
     * 行動IDを返却します。
     * @return 行動ID
     */
    public String getActionId() {
        return this.actionId;
    }

    /**
     * 行動IDを設定します。
     * @param actionId 行動ID
     */
    public void setActionId( String actionId) {
        this.actionId = actionId;
    }

    /**
     * レベルリストを返却します。
     * @return レベルリスト
     */
    public AuthorityInfoLevelDto[] getLevelList() {
        // Returns the stored array itself, so changes made by a caller show in this object.
        return this.levelList;
    }

    /**
     * レベルリストを設定します。
     * @param levelList レベルリスト
     */
    public void setLevelList( AuthorityInfoLevelDto[] levelList) {
        // Keeps the given array reference without copying it, which is why the DAO passes a fresh
        // copy of its reused buffer.
        this.levelList = levelList;
    }

}
