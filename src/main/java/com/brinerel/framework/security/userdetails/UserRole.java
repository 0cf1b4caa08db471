/*
 * Serializable pair of a member's numeric id and a single authority string, so a member holding
 * several authorities is represented by several instances; both fields start at 0 and null until
 * set.
 */
package com.brinerel.framework.security.userdetails;

import java.io.Serializable;

/**
 * 회원별 권한
 *
 */
public class UserRole implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 530L;

    /** 회원 고유 번호 */
    private long userId;

    /** 권한 (ROLE_USER 등) */
    private String authority;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }
}
