/*
 * Declares the queries the security service runs. It loads users by id or login id and a user's
 * roles, and updates login counts and login failure counts separately for plain users, managers
 * and seller users. It is registered as securityMapper through the framework's MyBatis Mapper
 * annotation.
 */
package com.brinerel.framework.security.mapper;

import com.brinerel.framework.orm.mybatis.annotation.Mapper;
import com.brinerel.framework.security.userdetails.User;
import com.brinerel.framework.security.userdetails.UserRole;

import java.util.List;

import org.springframework.dao.DataAccessException;

@Mapper(value = "securityMapper")
public interface SecurityMapper {

	public User getUserById(long userId) throws DataAccessException;

	public void updateLoginCount(User user) throws DataAccessException;

	public List<UserRole> getUserRoleListByUserId(long userId);

	public User getUserByLoginId(String loginId);

	public User getManagerByLoginId(String loginId);

	public void updateManagerLoginCount(User user);

	public User getSellerUserByLoginId(String loginId);

	public void updateSellerUserLoginCount(User user);

	/**
	 * These take only a login id, so the account kind is fixed by which method is called;
	 * SecurityServiceImpl picks it from a login type string.
	 */
	public void updateLoginFailCountForUser(String loginId);

	public void updateClearLoginFailCountForUser(String loginId);

	public void updateLoginFailCountForManager(String loginId);

	public void updateClearLoginFailCountForManager(String loginId);

	public void updateLoginFailCountForSellerUser(String loginId);

	public void updateClearLoginFailCountForSellerUser(String loginId);
}
