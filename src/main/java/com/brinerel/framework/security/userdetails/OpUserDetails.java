package com.brinerel.framework.security.userdetails;

import java.util.Collection;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.vote.RoleHierarchyVoter;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * OpUserDetails 유저 정보
 * 
 */
public class OpUserDetails implements UserDetails {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 530L;

    /**
     * 유저정보
     */
    private User user;

    /**
     * Shadow 로그아웃 여부
     */
    private boolean isShadowLogout;

    /**
     * 클라이언트가 가지고 있는 Authorities 정보
     */
    private Collection<GrantedAuthority> authorities;

    /**
     * 유저의 고유번호
     */
    private long id;
    /**
     * 로그인 인증을 위해 사용될 패스워드. Shadow로그인일 경우 약속된 비밀번호로 해당 패스워드가 대치되어 들어간다.
     */
    private String authPassword;
    /**
     * RoleHierarchyVoter
     */
    @Autowired
    private RoleHierarchyVoter roleVoter;

    /**
     * 계정 잠김 여부
     */
    private boolean isAccountNonLocked;

    /*
     * 보안에 의한 만료 여부
     */
    private boolean isCredentialsNonExpired;

    /**
     * OpUserDetails 의 생성자
     * 
     * @param user
     *            유저 객체
     * @param authorities
     *            클라이언트가 가지고 있는 Authorities 정보
     */
    public OpUserDetails(User user, Collection<GrantedAuthority> authorities, boolean isShadowLogout,
            String authPassword, boolean isAccountNonLocked, boolean isCredentialsNonExpired) {
        this.user = user;
        this.authorities = authorities;
        this.isShadowLogout = isShadowLogout;
        // The id is copied from the user once. A later setId changes only this copy, not the User.
        this.id = user.getUserId();
        this.authPassword = authPassword;
        this.isAccountNonLocked = isAccountNonLocked;
        this.isCredentialsNonExpired = isCredentialsNonExpired;
    }

    /**
     * 클라이언트가 가지고 있는 Authorities 정보를 반환한다.
     */
    public Collection<GrantedAuthority> getAuthorities() {
        return authorities;
    }

    /**
     * 유저의 ACCOUNT ID
     */
    public String getUsername() {
        // The Spring Security username is the login ID, not the display name from
        // User.getUserName().
        return this.user.getLoginId();
    }

    /**
     * 계정 사용 기간 제한 여부
     */
    public boolean isAccountNonExpired() {
        // Account expiry and disabling are never enforced here; only the lock and
        // credential-expiry flags can reject a login.
        return true;
    }

    /**
     * 계정 잠김[로그인 횟수 제한] 여부
     */
    public boolean isAccountNonLocked() {
        return isAccountNonLocked;
    }

    /**
     * 패스워드 만료 여부
     */
    public boolean isCredentialsNonExpired() {
        return isCredentialsNonExpired;
    }

    /**
     * 계정 가능 여부
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * Writes through to the wrapped User, so the change shows in getUser().
     */
    public void setPointSyncDate(String date) {
        this.user.setPointSyncDate(date);
    }

    /**
     * OpUserDetails 의 유저정보를 반환한다.
     * 
     * @return user 유저 객체
     */
    public User getUser() {
        return user;
    }

    /**
     * 유저 세부 정보 객체 설정
     * 
     * @param userDetail
     */
    public void setUserDetail(Object userDetail) {
        this.user.setUserDetail(userDetail);
    }

    /**
     * 비밀번호 반환 패스워드 반환
     */
    public String getPassword() {
    		// This may be a freshly encoded shadow password rather than the stored one, depending
    		// on how the service built this object.
    		return authPassword;
    }

    /*
     * 유저의 고유번호를 반환한다.
     * 
     * @return 유저의 고유번호
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isShadowLogout() {
        return this.isShadowLogout;
    }

}
