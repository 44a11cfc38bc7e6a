package jp.co.velralio.jmo.cache;

import java.sql.Connection;

import jp.co.velralio.jmo.dto.cache.AuthorityInfoActionDto;
import jp.co.velralio.jmo.dto.cache.AuthorityInfoAllDto;
import jp.co.velralio.jmo.logic.RoleLogic;
import jp.co.velralio.jmo.util.ExceptionMessage;
import jp.co.velralio.jmo.util.StringUtil;

/**
 * 権限情報を照会するクラス。
 */
public class AuthoritySearch {
	/**
	 * 権限達反情報を全て取得
	 * 
	 * @param classifyid　
	 * 　   String[] 権限分類ID
	 * @param relateId　
	 *    String 連携システムID
	 * @return AuthorityInfoAllDto[] 権限達反情報
	 */
	public AuthorityInfoAllDto[] getAuthAllFromEmpId(
			String[] classifyid,String relateId,String JndiName) {
		
		//パラメータチェック
		parameterCheck(classifyid,relateId);
		
		// Every public method runs parameterCheck first, so RoleLogic is only reached with
		// arguments that passed it.
		RoleLogic roleLogic = new RoleLogic();

		AuthorityInfoAllDto[] result =  roleLogic.getAuthAllInfo(classifyid,relateId,JndiName);
		return result;
	}
	
	/**
	 * 権限達反情報の集約単位が処理行為IDの権限達反情報を取得
	 * 
	 * @param classifyid　
	 * 　   String[] 権限分類ID
	 * @param relateId　
	 *    String 連携システムID
	 * @return AuthorityInfoActionDto[] 権限達反情報のリスト
	 */
	public AuthorityInfoActionDto[] getAuthSumFromEmpId(
			String[] classifyid,String relateId,String JndiName) {
		
		//パラメータチェック
		parameterCheck(classifyid,relateId);
		
		RoleLogic roleLogic = new RoleLogic();

		AuthorityInfoActionDto[] result =  roleLogic.getAuthSumFrom(classifyid,relateId,JndiName);
		return result;
	}
	
	/**
	 * 権限達反情報の集約対象ではない権限を取得
	 * 
	 * @param classifyid　
	 * 　   String[] 権限分類ID
	 * @param relateId　
	 *    String 連携システムID
	 * @return AuthorityInfoActionDto[] 権限達反情報
	 */
	public AuthorityInfoActionDto[] getAuthAdditFromEmpId(
			String[] classifyid,String relateId,String JndiName) {
		
		//パラメータチェック
		parameterCheck(classifyid,relateId);
		
		RoleLogic roleLogic = new RoleLogic();

		AuthorityInfoActionDto[] result =  roleLogic.getAuthAdditFrom(classifyid,relateId,JndiName);
		return result;
	}
	
	
	/**
	 * 権限達反情報を全て取得
	 * 
	 * @param classifyid　
	 * 　   String[] 権限分類ID
	 * @param relateId　
	 *    String 連携システムID
	 * @return AuthorityInfoAllDto[] 権限達反情報
	 */
	public AuthorityInfoAllDto[] getAuthAllFromEmpId(
			String[] classifyid,String relateId,Connection con) {
		
		//パラメータチェック
		parameterCheck(classifyid,relateId);
		
		RoleLogic roleLogic = new RoleLogic();

		AuthorityInfoAllDto[] result =  roleLogic.getAuthAllInfo(classifyid,relateId,con);
		return result;
	}
	
	/**
	 * 権限達反情報の集約単位が処理行為IDの権限達反情報を取得
	 * 
	 * @param classifyid　
	 * 　   String[] 権限分類ID
	 * @param relateId　
	 *    String 連携システムID
	 * @return AuthorityInfoActionDto[] 権限達反情報のリスト
	 */
	public AuthorityInfoActionDto[] getAuthSumFromEmpId(
			String[] classifyid,String relateId,Connection con) {
		
		//パラメータチェック
		parameterCheck(classifyid,relateId);
		
		RoleLogic roleLogic = new RoleLogic();

		AuthorityInfoActionDto[] result =  roleLogic.getAuthSumFrom(classifyid,relateId,con);
		return result;
	}
	
	/**
	 * 権限達反情報の集約対象ではない権限を取得
	 * 
	 * @param classifyid　
	 * 　   String[] 権限分類ID
	 * @param relateId　
	 *    String 連携システムID
	 * @return AuthorityInfoActionDto[] 権限達反情報
	 */
	public AuthorityInfoActionDto[] getAuthAdditFromEmpId(
			String[] classifyid,String relateId,Connection con) {
		
		//パラメータチェック
		parameterCheck(classifyid,relateId);
		
		RoleLogic roleLogic = new RoleLogic();

		AuthorityInfoActionDto[] result =  roleLogic.getAuthAdditFrom(classifyid,relateId,con);
		return result;
	}
	
	/**
	 * パラメータをチェックする
	 * 
	 * @param classifyid　権限分類ID
	 * @param relateId　連携システムID
	 *
	 */
	private void parameterCheck( String[] classifyid , String relateId ) {

		String msg = "";
		String classifyIdMsg = "";
		
		//クラスID,連携システムIDがnull,又は空文字の場合の時
		if ( classifyid == null || classifyid.length == 0 || relateId == null || relateId.equals("")) {
			//クラスIDがnull以外の場合は形成しなす。
			if (classifyid != null) {
				for (int i = 0; i < classifyid.length; i++) {
					classifyIdMsg = classifyIdMsg + "," + classifyid[i];
				}
				// The built list starts with a comma, e.g. {"1","2"} gives ",1,2".
				msg = "引数NULL又は空白です。 classifyid=" + classifyIdMsg + ",relateId=" + relateId;
			}else {
				// Here classifyid is null, so classifyIdMsg is still empty and relateId is left
				// out of the message.
				msg = "引数NULL又は空白です。 classifyid=" + classifyIdMsg;
			}
			//IllegalArgumentExceptionをスローする 
			illegalArgumentError(msg);
		}

		String ErrorLength = null;
		String Errorhankaku = null;
		//クラスIDが10桁を超える場合,半角数字で無い場合の時
		for (int i = 0; i < classifyid.length; i++) {
			// Only the last offending index is kept in ErrorLength and Errorhankaku, so the
			// message names one element even when several are bad.
			if (classifyid[i].length() > 10) {
				ErrorLength="No" + i + ":" + classifyid[i];
			}
			// A null element in classifyid is not checked for and fails on length() above with a
			// NullPointerException before reaching this test.
			if (StringUtil.allHankakuDigits(classifyid[i]) == false) {
				Errorhankaku= i + ":" + classifyid[i];
			}
		}
		//クラスID桁エラー時
		if (ErrorLength != null) {
			msg = "引数：権限分類で桁数エラーです。classifyid=" + ErrorLength;
			//IllegalArgumentExceptionをスローする 
			illegalArgumentError(msg);
		}
		//クラスID属性エラー時
		if (Errorhankaku != null) {
			msg = "引数：権限分類で文字属性エラーです。classifyid=" + Errorhankaku;
			//IllegalArgumentExceptionをスローする 
			illegalArgumentError(msg);
		}
		
		
		
		//連携システムIDが3桁でない場合の時
		if (relateId.length() != 3) {
			msg = "引数：連携システムIDで桁数エラーです。relateId=" + relateId;
			//IllegalArgumentExceptionをスローする 
			illegalArgumentError(msg);
		}
		//連携システムIDが英字でない場合の時
		if (StringUtil.isAlpha(relateId) == false) {
			msg = "引数：連携システムIDで文字属性エラーです。relateId=" + relateId;
			//IllegalArgumentExceptionをスローする 
			illegalArgumentError(msg);
		}
		
		
	}
	
	/**
	 * 文字列の変換を行う。
	 * 変換内容は以下の通り。
	 * 　　1桁の文字列を0+文字列の2文字の形式に変換。
	 * @param stConvBefore　変換前文字列
	 * @return stConvAfter 変換後文字列
	 */
	private String toStringtoZerofmt( String stConvBefore ) {
		
		String stConvAfter = "";
		
		if ( stConvBefore.length() == 1) {
			stConvAfter = "0"+ stConvBefore;
		}else {
			stConvAfter = stConvBefore;
		}
		return stConvAfter;
	}
	
	/**
	 * IllegalArgumentExceptionのエラーをスローする。
	 * @param detilInfoMsg　引数内容の詳細メッセージ情報
	 */
	private void illegalArgumentError( String detilInfoMsg ) {
		String errorCd  = ExceptionMessage.get ( "ERROR_SERVICE_PARAMETER_ID" );
		String errorMsg = ExceptionMessage.get ( "ERROR_SERVICE_PARAMETER_MESSAGE" );
		String tkn      = ExceptionMessage.get ( "MESSAGE_TOKEN" );
		
		// The message is class name, error code, error text and detail, each joined by the
		// MESSAGE_TOKEN separator.
		throw new IllegalArgumentException(
			this.getClass().getName() + tkn
			+ errorCd + tkn
			+ errorMsg + tkn
			+ detilInfoMsg
		);
	}
}
