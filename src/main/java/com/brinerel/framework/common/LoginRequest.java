package com.brinerel.framework.common;

/**
 * 로그인 class<br>
 * 사용자,오피니저 등등을 구분하기 위한 인터페이스
 */
public interface LoginRequest {
	
	/**
	 * Role names carry the ROLE_ prefix that Spring Security role checks expect.
	 */
	final static String USER = "ROLE_USER";
	final static String OPMANAGER = "ROLE_OPMANAGER";
	final static String SELLER = "ROLE_SELLER";
}
