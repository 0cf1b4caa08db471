package com.brinerel.framework.security.service;

import com.brinerel.framework.security.userdetails.User;

import java.util.List;

/**
 * <pre>
 * 
 * 인증 관리 
 * 
 * </pre>
 *
 */
public interface SecurityService {

	public User getCurrentUser();

	/**
	 * The implementation reloads the current user by id and returns NotUser instead of null when
	 * no row exists.
	 */
	public User getPersistentUser();

	/**
	 * 현재 로그인 유저 아이디
	 * 
	 * @return
	 */
	public long getCurrentUserId();

	/**
	 * 관리자 여부 체크
	 * 
	 * @return
	 */
	public boolean isAdmin();

	/**
	 * 로그인 여부 체크
	 * 
	 * @return
	 */
	public boolean isLogin();

	/**
	 * 현재 유저 혹은 관리자인지 여부 체크
	 * 
	 * @param id
	 * @return
	 */
	public boolean isCurrentUserOrAdmin(int id);

	/**
	 * 로그인 유저인지 체크
	 * 
	 * @return
	 */
	public boolean hasLoggedInUser();

	public User getUserById(long userId);

	// 현재 유저가 접근가능한 권한 테스트(권한 조사)
	public List<String> getAuthorities();

	// 현재 유저 접근이 가능한 권한 테스트
	public boolean hasRole(String role);

	// 접근이 가능한 아이피 핸들링
	public List<String> getAllowedIPAddresses();

	/**
	 * In the implementation, loginType is ROLE_USER, ROLE_OPMANAGER or ROLE_SELLER. Other values
	 * change nothing.
	 */
	public void updateLoginFailCount(String loginType, String loginId);

	public void updateClearLoginFailCount(String loginType, String loginId);

	public User getManagerByLoginId(String loginId);

	public User getSellerUserByLoginId(String loginId);

	public void updateClearLoginFailCountForUser(String loginId);

	public void updateClearLoginFailCountForManager(String loginId);

	public void updateClearLoginFailCountForSellerUser(String loginId);
}
