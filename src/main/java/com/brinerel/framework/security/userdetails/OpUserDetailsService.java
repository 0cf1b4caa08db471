/*
 * Turns the raw login string from Spring Security into an OpUserDetails. An embedded key or suffix
 * in that string selects a member, manager, seller, shadow login or shadow logout, and is stripped
 * before the matching SecurityMapper lookup. The loaded User is then tagged with its login type
 * and shadow data. Shadow and ID-only requests are given an encoded generated password, and the
 * user's roles are expanded through the role hierarchy. ISMS settings, fetched once per call, then
 * decide the lock state, the password expiry for managers and sellers, and the session timeout
 * stored on the User.
 */
package com.brinerel.framework.security.userdetails;

import com.brinerel.framework.common.OpKeyHolder;
import com.brinerel.framework.isms.ConfigIsmsService;
import com.brinerel.framework.isms.domain.Isms;
import com.brinerel.framework.security.mapper.SecurityMapper;
import com.brinerel.framework.util.Base64Utils;
import com.brinerel.framework.util.DateUtils;
import com.brinerel.framework.util.ShadowUtils;
import com.brinerel.framework.util.ValidationUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.security.access.hierarchicalroles.RoleHierarchy;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * OpUserDetailsService 사용자 Details 정보를 조회한다..
 * 
 */
@Transactional
public class OpUserDetailsService implements UserDetailsService {

    /**
     * securityMapper
     */
    @Autowired(required = true)
    private SecurityMapper securityMapper;

    /**
     * Used only to encode the generated shadow password; normal logins pass the stored password
     * through without encoding.
     */
    @Autowired
    private PasswordEncoder passwordEncoder;

    /**
     * Queried on every load; getIsmsValueByKey reads the fail-count, lock-time and session-timeout
     * settings from the list it returns.
     */
    @Autowired
    private ConfigIsmsService configIsmsService;

    /**
     * The roleHierarchy to use when determining authority inheritance.
     */
    private RoleHierarchy roleHierarchy = null;

    /**
     * 접근권한 ROLE계층 정보 설정
     * 
     * @param roleHierarchy
     *
     */
    public void setRoleHierarchy(RoleHierarchy roleHierarchy) {
        // Must be set before the first loadUserByUsername call, because the field starts null and
        // is dereferenced unconditionally when authorities are expanded.
        this.roleHierarchy = roleHierarchy;
    }

    /**
     * 사용자 계정 조회<br>
     * 
     * @param loginId
     *            로그인 계정 - 아이디
     * @return user 유저 객체
     * @throws UsernameNotFoundException, DataAccessException
     *
     */
    public UserDetails loadUserByUsername(String loginId)
            throws UsernameNotFoundException, DataAccessException {

        // user stays null until one of the three mapper lookups runs; isUser becomes true only for
        // a plain id that carries none of the keys.
        User user = null;
        boolean isOpmanagerLogin = false;
        boolean isSellerLogin = false;
        boolean isShadowLogin = false;
        boolean isShadowLogout = false;
        boolean isUser = false;
        String shadowManagerId = "";
        LoginType loginType = LoginType.NORMAL;
        /**
         * ###################################### <br>
         * 관리자 로그인, 입점사 로그인, Shadow로그인 체크
         * ######################################
         */
        if (loginId.indexOf(OpKeyHolder.SHADOW_LOGIN_KEY) > -1) {
            // ####### SHADOW 로직 - S #######
            isShadowLogin = true;
            loginType = LoginType.SHADOW;
            // The shadow key is matched anywhere in the id and is checked first, so it wins over
            // the logout, manager and seller keys; element 0 is used as the target login id and
            // element 1 as the manager id.
            String[] shadowLoginInfo = ShadowUtils.getShadowInfo(loginId);
            loginId = shadowLoginInfo[0];
            shadowManagerId = shadowLoginInfo[1];
            // Without a manager id the request falls back to LOGIN_ID_ONLY, which still gets the
            // generated password but leaves isShadowLogin false; isUser also stays false, so the
            // member lock-time release below does not apply to shadow-key requests.
            if (StringUtils.isEmpty(shadowManagerId)) {
                isShadowLogin = false;
                loginType = LoginType.LOGIN_ID_ONLY;
            }
            // ####### SHADOW 로직 - E #######
        } else if (loginId.indexOf(OpKeyHolder.SHADOW_LOGOUT_KEY) > -1) {
            // A shadow logout resolves to a manager account: both keys are removed and the
            // remainder is Base64-decoded into the login id.
            isShadowLogout = true;
            isOpmanagerLogin = true;
            loginId = loginId.replaceAll(OpKeyHolder.SHADOW_LOGOUT_KEY, "");
            loginId = loginId.replaceAll(OpKeyHolder.OPMANAGER_LOGIN_KEY, "");
            loginId = Base64Utils.decode(loginId);
        } else if (loginId.endsWith(OpKeyHolder.OPMANAGER_LOGIN_KEY)) {
            // Manager and seller keys must appear as suffixes, but replace then removes every
            // occurrence of the key in the id, not only the trailing one.
            isOpmanagerLogin = true;
            loginId = loginId.replace(OpKeyHolder.OPMANAGER_LOGIN_KEY, ""); // 관리자 로그인 키 제거
        } else if (loginId.endsWith(OpKeyHolder.SELLER_LOGIN_KEY)) {
            isSellerLogin = true;
            loginId = loginId.replace(OpKeyHolder.SELLER_LOGIN_KEY, ""); // 입점사 로그인 키 제거
        } else {
            // 이곳은 회원만 들어오는 곳이다.
            isUser = true;
        }

        /**
         * ###################################### <br>
         * 사용자 정보 조회
         * ######################################
         */

        if (isOpmanagerLogin) {
            loginId = loginId.replace(OpKeyHolder.OPMANAGER_LOGIN_KEY, "");
            // Managers and sellers each have their own SecurityMapper query; plain ids and
            // shadow-key ids both use the member lookup.
            user = this.securityMapper.getManagerByLoginId(loginId);
        } else if (isSellerLogin) {
            loginId = loginId.replace(OpKeyHolder.SELLER_LOGIN_KEY, "");
            user = this.securityMapper.getSellerUserByLoginId(loginId);
        } else {
            user = this.securityMapper.getUserByLoginId(loginId);
        }

        // A login id the lookup does not resolve ends the call here, and the message carries the
        // id with its keys already stripped.
        if (ValidationUtils.isNull(user)) {
            throw new UsernameNotFoundException(
                    loginId + " 에 해당하는 사용자가 존재하지 않습니다.");
        }
        // Must be set before the password choice below, which reads the LOGIN_ID_ONLY type back
        // from the user.
        user.setLoginType(loginType); // Shadow type setting

        user.setShadowLogin(isShadowLogin); // Shadow login setting
        user.setShadowManagerId(shadowManagerId);// Shadow manager id setting

        // ####### SHADOW 로직 - S #######
        // ShadowLogin일 경우, shadow login key로 생성된 시스템 패스워드를 해당 로그인 할 계정의 패스워드로 셋팅한다.
        String authPassword = "";
        // Shadow login, shadow logout and ID-only requests authenticate against an encoded
        // password generated from the login id, so the caller must present that generated value;
        // other logins use the stored password unchanged.
        if (user.isShadowLogin() || isShadowLogout || user.getLoginType() == LoginType.LOGIN_ID_ONLY) {
            authPassword = passwordEncoder.encode(
                    ShadowUtils.getShadowLoginPassword(user.getLoginId()));
        } else
            authPassword = user.getPassword();
        // ####### SHADOW 로직 - E #######
        // 권한 정보 리스트 셋팅
        List<GrantedAuthority> authorities = new ArrayList<GrantedAuthority>();
        // userRoles must be non-null here; each role's authority string becomes a
        // SimpleGrantedAuthority, and an empty list yields no direct authorities.
        for (UserRole userRole : user.getUserRoles()) {
            authorities.add(new SimpleGrantedAuthority(userRole.getAuthority()));
        }
        // 권한 계층 적용
        Collection<GrantedAuthority> roleHierarchyAuthorities = new ArrayList<GrantedAuthority>(roleHierarchy.getReachableGrantedAuthorities(authorities));

        /**
         * ###################################### <br>
         * ISMS설정 구간 셋팅
         * ######################################
         */
        List<Isms> ismsList = configIsmsService.getIsmsList();
        /**
         * ###################################### <br>
         * 계정 잠김
         * ######################################
         */
        boolean isAccountNonLocked = true;
        String loginTryDate = user.getLoginTryDate();

        // An ISMS value that is missing, inactive or not an integer throws inside this block, and
        // the catch keeps the last assigned lock state; for example, a missing FAIL_PASSWORD_COUNT
        // leaves the account unlocked.
        try {
            // 로그인 실패 허용 횟수
            int allowedLoginFailCount = Integer
                    .parseInt(getIsmsValueByKey(ismsList, "FAIL_PASSWORD_COUNT"));
            // With FAIL_PASSWORD_COUNT 5, a fail count of 4 stays unlocked and a count of 5 locks
            // the account.
            isAccountNonLocked = user.getLoginFailCount() < allowedLoginFailCount ? true : false;
            // 로그인 실패시도 날짜
            if (!StringUtils.isEmpty(loginTryDate)) {
                // Managers and sellers stay locked once the limit is reached; elapsed time
                // releases only members, and only when a try date is recorded.
                if (isUser) { // 회원의 경우만
                    if (!isAccountNonLocked) {
                        // 계정 잠김일 경우 잠금 시간 경과 여부 비교
                        int lockTimePassword = Integer
                                .parseInt(getIsmsValueByKey(ismsList, "LOCK_TIME_PASSWORD"));
                        String format = "yyyyMMddHHmmss";
                        SimpleDateFormat sdf = new SimpleDateFormat(format);
                        // Formatting today and parsing it back with the same pattern truncates now
                        // to whole seconds, the same precision as loginTryDate.
                        Date now = sdf.parse(DateUtils.getToday(format));
                        Date loginTryTime = sdf.parse(loginTryDate);
                        long difference = now.getTime() - loginTryTime.getTime();
                        int lockTimePasswordTime = lockTimePassword * 60 * 1000;
                        // Example: LOCK_TIME_PASSWORD 30 gives 1,800,000 ms, so a try 31 minutes
                        // ago (1,860,000 ms) unlocks the account, while exactly 30 minutes keeps
                        // it locked because the comparison is strict.
                        isAccountNonLocked = difference > lockTimePasswordTime;
                    }
                }
            }
        } catch (Exception e) {
        }

        /**
         * ###################################### <br>
         * 패스워드 사용 기간 만료
         * ######################################
         */
        boolean isCredentialsNonExpired = true;
        // Members and shadow-key logins keep true; only manager and seller logins are checked for
        // password expiry.
        if (isOpmanagerLogin || isSellerLogin) { // 어드민 및 입점사 경우
            try {
                // A password type of "T" expires the credentials whatever the expiry date says.
                if ("T".equals(user.getPasswordType())) {
                    // 임시 패스워드인 경우 사용기간에 관계없이 해당 계정 사용 불가
                    isCredentialsNonExpired = false;
                } else if (!StringUtils.isEmpty(user.getPasswordExpiredDate())) {
                    int passwordExpiredDateDiff = DateUtils.getDaysDiff(DateUtils.getToday("yyyyMMdd"), user.getPasswordExpiredDate());
                    // Credentials stay valid only while getDaysDiff from today to the expiry date
                    // is positive; zero or a negative result marks them expired, and an exception
                    // in the catch leaves them valid.
                    isCredentialsNonExpired = passwordExpiredDateDiff > 0;
                }
            } catch (Exception e) {

            }
        }

        /**
         * ###################################### <br>
         * 세션 만료시간 디비 세팅
         * ######################################
         */

        int sessionTimeout = 0;
        try {
            // A missing, inactive or non-numeric setting leaves 0, and that 0 is still written to
            // the user below.
            if (isOpmanagerLogin || isSellerLogin) {
                sessionTimeout = Integer
                        .parseInt(getIsmsValueByKey(ismsList, "SESSION_TIMEOUT_MANAGER"));
            } else {
                sessionTimeout = Integer
                        .parseInt(getIsmsValueByKey(ismsList, "SESSION_TIMEOUT_USER"));
            }
        } catch (Exception e) {
        }
        user.setSessionTimeout(sessionTimeout);

        // The hierarchy-expanded authorities are passed in; authPassword is what
        // OpUserDetails.getPassword returns, and the two ISMS results become its lock and
        // credential flags.
        return new OpUserDetails(user, roleHierarchyAuthorities, isShadowLogout, authPassword,
                isAccountNonLocked, isCredentialsNonExpired);
    }

    /**
     * 사용 중인 ISMS 설정값 조회 (없으면 빈 문자열)
     * 
     * @param ismsList
     * @param key
     * @return
     */
    private String getIsmsValueByKey(List<Isms> ismsList, String key) {
        // The first entry with a matching key and useYn "Y" wins, so later duplicates are ignored;
        // with no match the method returns "", which makes the callers' Integer.parseInt throw,
        // and ismsList itself must be non-null.
        for (Isms isms : ismsList) {
            if (key.equals(isms.getKey()) && "Y".equals(isms.getUseYn())) {
                return isms.getValue();
            }
        }
        return "";
    }
}
