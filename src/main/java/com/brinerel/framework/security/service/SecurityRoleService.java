package com.brinerel.framework.security.service;

/**
 * 
 * 시큐리티 권한 관리
 *
 */
public interface SecurityRoleService {

	/**
	 * Gives the role hierarchy as one string.
	 */
	public String getHierarchy();
}
