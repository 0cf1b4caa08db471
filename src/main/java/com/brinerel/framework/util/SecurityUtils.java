package com.brinerel.framework.util;

import com.brinerel.framework.security.service.SecurityService;
import com.brinerel.framework.security.userdetails.User;

/**
 * 인증 정보 유틸 (securityService 빈에 위임)
 *
 */
public class SecurityUtils {

    private static SecurityService getSecurityService() {
        return (SecurityService) SpringUtils.getBean("securityService");
    }

    /**
     * 현재 로그인 유저 (비로그인이면 null 또는 NotUser)
     * 
     * @return
     */
    public static User getCurrentUser() {
        return getSecurityService().getCurrentUser();
    }

    /**
     * 현재 로그인 유저 아이디 (비로그인이면 0)
     * 
     * @return
     */
    public static long getCurrentUserId() {
        return getSecurityService().getCurrentUserId();
    }

    /**
     * 로그인 여부
     * 
     * @return
     */
    public static boolean isLogin() {
        return getSecurityService().isLogin();
    }

    /**
     * 회원(ROLE_USER) 로그인 여부
     * 
     * @return
     */
    public static boolean isUser() {
        return hasRole("ROLE_USER");
    }

    /**
     * 관리자(ROLE_OPMANAGER) 로그인 여부
     * 
     * @return
     */
    public static boolean isManager() {
        return hasRole("ROLE_OPMANAGER");
    }

    /**
     * 현재 유저가 권한을 가지고 있는지 여부 (권한 계층 포함)
     * 
     * @param role
     * @return
     */
    public static boolean hasRole(String role) {
        return getSecurityService().hasRole(role);
    }
}
