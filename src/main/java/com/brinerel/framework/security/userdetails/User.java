/*
 * Serializable account record shared by members, managers and sellers. The SecurityMapper lookups
 * in OpUserDetailsService fill it, and that service then adds the login type, shadow flags and
 * session timeout before wrapping it in OpUserDetails. Its login id, password, roles, fail
 * counter, try date, password type and expiry date drive the service's authentication, lockout and
 * credential-expiry decisions. Beyond plain field access, getEnctyptPassword derives a value when
 * none was set, and the getUsername/setUsername pair reaches the same field as the userName
 * accessors.
 */
package com.brinerel.framework.security.userdetails;

import com.brinerel.framework.util.MD5Utils;

import java.io.Serializable;
import java.util.List;

/**
 * 회원 정보
 * 
 */
public class User implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 530L;

    /**
     * False by default; OpUserDetailsService sets it true only for a shadow login whose embedded
     * manager id is non-empty, and a true value is one of the cases that swap in the generated
     * shadow password.
     */
    private boolean isShadowLogin = false;

    /**
     * Null until OpUserDetailsService sets it: NORMAL for every login without the shadow key,
     * otherwise SHADOW, or LOGIN_ID_ONLY when no manager id was embedded.
     */
    private LoginType loginType;

    /**
     * OpUserDetailsService writes this on every load, so it holds "" for logins without the shadow
     * key and the embedded manager id for shadow logins.
     */
    private String shadowManagerId;

    /** 고유 번호 */
    private long userId;

    /** 계정 ID */
    private String loginId;

    /** 회원타입 */
    private String userType;

    /** 회원 상태 코드 */
    private String statusCode;

    /** 이메일 */
    private String email;

    /** 비밀번호 */
    private String password;

    /** 회원 이름 */
    private String userName;

    /** 회원 영문 이름 */
    private String userNameEng;

    /** 회원 로그인 총횟수 */
    private int loginCount;

    /** 회원 로그인 일시 */
    private String loginDate;

    /** 수정 일시 */
    private String modifyDate;

    /** 차단일시 */
    private String denyDate;

    /** 탈퇴일시 */
    private String leaveDate;

    /** 회원가입 ip info */
    private String remoteAddr;

    /** 회원가입 날짜 */
    private String createdDate;

    /** 회원 정보 변경 날짜 */
    private String updatedDate;

    /**
     * When left null, getEnctyptPassword falls back to hashing the plain password field instead of
     * returning this value.
     */
    private String enctyptPassword;

    /** ssn */
    private String enctyptSsn;

    /** 회원별 권한 */
    private List<UserRole> userRoles;

    /** 회원 object */
    private Object userDetail;

    /** 회원 object */
    private Object object;

    /** 사용자 로그 번호 */
    private int userLogId;

    private String processPage;

    private String actionType;

    /** 생성자 관리자 번호 */
    private int createdManagerId;

    private int createdUserId;

    /** 최초 입력자 이름 */
    private String createdName;

    /** GA Desc */
    private String gaDesc;

    /** 포인트 sync 연동 기능 */
    private String pointSyncDate;

    /** 휴면 계정 알림여부 */
    private String dormancyMailSent;

    /** 구분 코드 */
    private String code;

    /** 패스워드 유형 */
    private String passwordType;

    /** 패스워드 만료일 */
    private String passwordExpiredDate;

    /** 전화번호 */
    private String phoneNumber;

    /** 로그인 실패 횟수 */
    private int loginFailCount;

    /** 로그인 시도일시 */
    private String loginTryDate;

    /** 세션 만료 시간 */
    private int sessionTimeout;

    private String passwordSalt;

    public String getPointSyncDate() {
        return pointSyncDate;
    }

    /**
     * OpUserDetails.setPointSyncDate forwards to this setter on the wrapped user.
     */
    public void setPointSyncDate(String pointSyncDate) {
        this.pointSyncDate = pointSyncDate;
    }

    public String getUserNameEng() {
        return userNameEng;
    }

    public void setUserNameEng(String userNameEng) {
        this.userNameEng = userNameEng;
    }

    public String getRemoteAddr() {
        return remoteAddr;
    }

    public void setRemoteAddr(String remoteAddr) {
        this.remoteAddr = remoteAddr;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /**
     * OpUserDetailsService iterates this list without a null check, turning each role's authority
     * into a granted authority before hierarchy expansion.
     */
    public List<UserRole> getUserRoles() {
        return userRoles;
    }

    public void setUserRoles(List<UserRole> userRoles) {
        this.userRoles = userRoles;
    }

    public Object getUserDetail() {
        return userDetail;
    }

    /**
     * OpUserDetails.setUserDetail forwards here, so the wrapped user and its details object change
     * together.
     */
    public void setUserDetail(Object userDetail) {
        this.userDetail = userDetail;
    }

    public String getPasswordSalt() {
        return this.passwordSalt;
    }

    public void setPasswordSalt(String passwordSalt) {
        this.passwordSalt = passwordSalt;
    }

    /**
     * OpUserDetails copies this value into its own id when it is constructed; a later
     * OpUserDetails.setId does not write back to this field.
     */
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * OpUserDetails reports this as the Spring Security username, and OpUserDetailsService uses it
     * to generate the shadow login password.
     */
    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Handed to Spring Security unchanged for normal logins; shadow, shadow-logout and ID-only
     * logins authenticate against a generated value instead, and this field is left as it was.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returns userName, the person's name, whereas OpUserDetails.getUsername returns loginId, so
     * the two getters are not interchangeable.
     */
    @Deprecated
    public String getUsername() {
        return userName;
    }

    @Deprecated
    public void setUsername(String userName) {
        this.userName = userName;
    }

    /**
     * NotUser calls this with "" in its constructor.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public String getLoginDate() {
        return loginDate;
    }

    public void setLoginDate(String loginDate) {
        this.loginDate = loginDate;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getDenyDate() {
        return denyDate;
    }

    public void setDenyDate(String denyDate) {
        this.denyDate = denyDate;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * OpUserDetailsService reads this right after setting it, so the LOGIN_ID_ONLY case can select
     * the generated password; it returns null if read before the service sets it.
     */
    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public boolean isShadowLogin() {
        return isShadowLogin;
    }

    public void setShadowLogin(boolean isShadowLogin) {
        this.isShadowLogin = isShadowLogin;
    }

    public String getShadowManagerId() {
        return shadowManagerId;
    }

    public void setShadowManagerId(String shadowManagerId) {
        this.shadowManagerId = shadowManagerId;
    }

    public String getEnctyptPassword() {
        // Returns the explicitly set value when there is one; otherwise it computes
        // MD5Utils.encrypt(password) on each call without storing the result, so a later password
        // change shows up here until setEnctyptPassword is called.
        return this.enctyptPassword != null ? this.enctyptPassword : MD5Utils.encrypt(this.password);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getEnctyptSsn() {
        return this.enctyptSsn;
    }

    public void setEnctyptSsn(String enctyptSsn) {
        this.enctyptSsn = enctyptSsn;
    }

    public static long getSerialversionuid() {
        // Exposes the fixed serialization id 530 used by this class.
        return serialVersionUID;
    }

    public void setEnctyptPassword(String enctyptPassword) {
        this.enctyptPassword = enctyptPassword;
    }

    public int getUserLogId() {
        return userLogId;
    }

    public void setUserLogId(int userLogId) {
        this.userLogId = userLogId;
    }

    public String getProcessPage() {
        return processPage;
    }

    public void setProcessPage(String processPage) {
        this.processPage = processPage;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public int getCreatedManagerId() {
        return createdManagerId;
    }

    public void setCreatedManagerId(int createdManagerId) {
        this.createdManagerId = createdManagerId;
    }

    public int getCreatedUserId() {
        return createdUserId;
    }

    public void setCreatedUserId(int createdUserId) {
        this.createdUserId = createdUserId;
    }

    public String getGaDesc() {
        return gaDesc;
    }

    public void setGaDesc(String gaDesc) {
        this.gaDesc = gaDesc;
    }

    public String getCreatedName() {
        return createdName;
    }

    public void setCreatedName(String createdName) {
        this.createdName = createdName;
    }

    public String getDormancyMailSent() {
        return dormancyMailSent;
    }

    public void setDormancyMailSent(String dormancyMailSent) {
        this.dormancyMailSent = dormancyMailSent;
    }

    /**
     * @return code
     */
    public String getCode() {
        return code;
    }

    /**
     * @param code
     *            설정할 code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return passwordType
     */
    public String getPasswordType() {
        // For manager and seller logins, OpUserDetailsService treats "T" as expired credentials
        // regardless of passwordExpiredDate; for members it does not read this value.
        return passwordType;
    }

    /**
     * @param passwordType
     *            설정할 passwordType
     */
    public void setPasswordType(String passwordType) {
        this.passwordType = passwordType;
    }

    /**
     * @return passwordExpiredDate
     */
    public String getPasswordExpiredDate() {
        // OpUserDetailsService compares this with today's yyyyMMdd date through
        // DateUtils.getDaysDiff for managers and sellers only; null or empty skips the check and
        // keeps the credentials valid.
        return passwordExpiredDate;
    }

    /**
     * @param passwordExpiredDate
     *            설정할 passwordExpiredDate
     */
    public void setPasswordExpiredDate(String passwordExpiredDate) {
        this.passwordExpiredDate = passwordExpiredDate;
    }

    /**
     * @return phoneNumber
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * @param phoneNumber
     *            설정할 phoneNumber
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * @return loginFailCount
     */
    public int getLoginFailCount() {
        // Compared with the ISMS FAIL_PASSWORD_COUNT setting: with a limit of 3, counts 0 to 2
        // leave the account unlocked and 3 or more lock it.
        return loginFailCount;
    }

    /**
     * @param loginFailCount
     *            설정할 loginFailCount
     */
    public void setLoginFailCount(int loginFailCount) {
        this.loginFailCount = loginFailCount;
    }

    /**
     * @return loginTryDate
     */
    public String getLoginTryDate() {
        // Parsed with the pattern yyyyMMddHHmmss when a locked member's lock time is checked; a
        // value in any other format makes the parse throw, so the member stays locked.
        return loginTryDate;
    }

    /**
     * @param loginTryDate
     *            설정할 loginTryDate
     */
    public void setLoginTryDate(String loginTryDate) {
        this.loginTryDate = loginTryDate;
    }

    /**
     * @return sessionTimeout
     */
    public int getSessionTimeout() {
        return sessionTimeout;
    }

    /**
     * @param sessionTimeout
     *            설정할 sessionTimeout
     */
    public void setSessionTimeout(int sessionTimeout) {
        // OpUserDetailsService sets this on every load from SESSION_TIMEOUT_MANAGER for managers
        // and sellers or SESSION_TIMEOUT_USER otherwise, and stores 0 when the setting is missing,
        // inactive or not an integer.
        this.sessionTimeout = sessionTimeout;
    }
}
