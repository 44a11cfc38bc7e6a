/*
 * Fetches three kinds of authority data (all, deletion, addition) by delegating each to its own
 * DAO. Each lookup comes in two overloads: one passes a JNDI name and the other passes a
 * Connection the caller already holds. Every method builds a fresh DAO and returns its array
 * unchanged, keeping no state between calls.
 */
package jp.co.velralio.jmo.logic;

import java.sql.Connection;

import jp.co.velralio.jmo.dao.AuthAdditDao;
import jp.co.velralio.jmo.dao.AuthAllDao;
import jp.co.velralio.jmo.dao.AuthSumDao;
import jp.co.velralio.jmo.dto.cache.AuthorityInfoActionDto;
import jp.co.velralio.jmo.dto.cache.AuthorityInfoAllDto;

/**
 * 权限的業務處理
 * 从DB分别取三种权限(全部,追加,削除)
 * 
 */
public class RoleLogic {

	/**
	 * 从DB取全部权限数据并格式化成DTO
	 * @param classifyId
	 * @param relateId
	 * @param JndiName
	 * @return AuthorityInfoAllDto[] 全部权限dto
	 */
	public AuthorityInfoAllDto[] getAuthAllInfo(String[] classifyId, String relateId, String JndiName) {
		// A new DAO per call, so this class holds no fields and needs no setup before use.
		AuthAllDao authAllDao = new AuthAllDao();
		
		return authAllDao.getAuthAllList(classifyId, relateId, JndiName);
	}
	
	/**
	 * 从DB取削除权限数据并格式化成DTO
	 * @param classifyId
	 * @param relateId
	 * @param JndiName
	 * @return AuthorityInfoActionDto[] 削除权限dto
	 */
	public AuthorityInfoActionDto[] getAuthSumFrom(String[] classifyId, String relateId, String JndiName) {
		AuthSumDao authSumDao = new AuthSumDao();
		
		return authSumDao.getAuthSumList(classifyId, relateId, JndiName);
	}
	
	/**
	 * 从DB取追加权限数据并格式化成DTO
	 * @param classifyId
	 * @param relateId
	 * @param JndiName
	 * @return AuthorityInfoActionDto[] 追加权限dto
	 */
	public AuthorityInfoActionDto[] getAuthAdditFrom(String[] classifyId, String relateId, String JndiName) {
		AuthAdditDao authAdditDao = new AuthAdditDao();
		
		return authAdditDao.getAuthAdditList(classifyId, relateId, JndiName);
	}
	
	/**
	 * Same lookup as the JNDI-name overload, but the DAO works on the given Connection, so several
	 * lookups can share one connection the caller manages.
	 */
	public AuthorityInfoAllDto[] getAuthAllInfo(String[] classifyId, String relateId, Connection con) {
		AuthAllDao authAllDao = new AuthAllDao();
		
		return authAllDao.getAuthAllList(classifyId, relateId, con);
	}
	
	/**
	 * Connection-based counterpart of the JNDI-name getAuthSumFrom; the result comes straight from
	 * AuthSumDao.
	 */
	public AuthorityInfoActionDto[] getAuthSumFrom(String[] classifyId, String relateId, Connection con) {
		AuthSumDao authSumDao = new AuthSumDao();
		
		return authSumDao.getAuthSumList(classifyId, relateId, con);
	}
	
	/**
	 * Connection-based counterpart of the JNDI-name getAuthAdditFrom; the result comes straight
	 * from AuthAdditDao.
	 */
	public AuthorityInfoActionDto[] getAuthAdditFrom(String[] classifyId, String relateId, Connection con) {
		AuthAdditDao authAdditDao = new AuthAdditDao();
		
		return authAdditDao.getAuthAdditList(classifyId, relateId, con);
	}
}
