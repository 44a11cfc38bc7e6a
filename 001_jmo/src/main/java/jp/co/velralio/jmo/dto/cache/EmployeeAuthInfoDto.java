/*
 * Serializable holder for a single classify ID string, set by the one-argument constructor or the
 * setter; the no-argument constructor leaves it null.
 */
package jp.co.velralio.jmo.dto.cache;

import java.io.Serializable;

/**
 * 社員権限情報(権限分類ＩＤリスト)格納用DTOクラス
 */
public class EmployeeAuthInfoDto implements Serializable {

    /** 分類ID */
    private String classifyId;

    /**
     * コンストラクタ
     */
    public EmployeeAuthInfoDto() {}

    /**
     * コンストラクタ
     */
    public EmployeeAuthInfoDto(String classifyId) {
        // Goes through the setter, so both ways of assigning the ID behave the same.
        setClassifyId(classifyId);
    }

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
}
