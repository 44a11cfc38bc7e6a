package jp.co.velralio.jmo.dto.cache;

import java.io.Serializable;

/**
 * ロール認可_認可情報_情報ID、レベルID格納用DTOクラス
 */
public class AuthorityInfoLevelDto implements Serializable {

    /**      情報ID      */
    private String infoId;

    /**      レベルID      */
    private String levelId;

    /**
     * コンストラクタ
     */
    public AuthorityInfoLevelDto() {}

    /**
     * コンストラクタ
     */
    public AuthorityInfoLevelDto(String infoId, String levelId) {
        // Pairs one info ID with the highest level found for it under the owning action.
        setInfoId(infoId);
        setLevelId(levelId);
    }

    /**
     * 情報IDを返却します。
     * @return 情報ID
     */
    public String getInfoId() {
        return this.infoId;
    }

    /**
     * 情報IDを設定します。
     * @param infoId 情報ID
     */
    public void setInfoId( String infoId) {
        this.infoId = infoId;
    }

    /**
     * レベルIDを返却します。
     * @return レベルID
     */
    public String getLevelId() {
        return this.levelId;
    }

    /**
     * レベルIDを設定します。
     * @param levelId レベルID
     */
    public void setLevelId( String levelId) {
        this.levelId = levelId;
    }

}
