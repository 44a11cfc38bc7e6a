package jp.co.velralio.jmo.dto.cache;

import java.io.Serializable;

/**
 * ロール認可_認可情報_分類ID、行動リスト格納用DTOクラス
 */
public class AuthorityInfoAllDto implements Serializable {

    /**      分類ID      */
    private String classifyId;

    /**      分類名      */
    private String classifyName;

    /**      行動リスト      */
    private AuthorityInfoActionDto[] actionList;

    /**
     * 分類IDを返却します。
     * @return 分類ID
     */
    public String getClassifyId() {
        return this.classifyId;
    }

    /**
     * 分類IDを設定します。
     * @param classifyId 分類ID
     */
    public void setClassifyId( String classifyId) {
        this.classifyId = classifyId;
    }

    /**
     * 分類名を返却します。
     * @return 分類名
     */
    public String getClassifyName() {
        return this.classifyName;
    }

    /**
     * 分類名を設定します。
     * @param classifyName 分類名
     */
    public void setClassifyName( String classifyName) {
        this.classifyName = classifyName;
    }

    /**
     * 行動リストを返却します。
     * @return 行動リスト
     */
    public AuthorityInfoActionDto[] getActionList() {
        // Returns the held array itself, not a copy, so changing its elements changes this DTO. It
        // stays null until setActionList is called.
        return this.actionList;
    }

    /**
     * 行動リストを設定します。
     * @param actionList 行動リスト
     */
    public void setActionList( AuthorityInfoActionDto[] actionList) {
        // Keeps the caller's array as given, null included, so later changes to that array show
        // here.
        this.actionList = actionList;
    }

}
