package com.brinerel.framework.security.userdetails;

/**
 * 로그인 데이터 미존재 ( 비회원)
 *
 */
public class NotUser extends User {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 530L;

    /**
     * Construtor.
     */
    public NotUser() {
        this.setUserName("");
    }

    /**
     * Always true, so callers can tell a non-member apart from a loaded User.
     */
    public boolean isAnonymous() {
        return true;
    }

}
