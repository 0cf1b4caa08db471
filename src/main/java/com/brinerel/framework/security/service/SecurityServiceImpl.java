/*
 * Reads the logged-in user and their authorities from the current thread's Spring Security
 * context, and forwards user lookups and login-count updates to SecurityMapper. getCurrentUser is
 * the base that getCurrentLoginId, getCurrentUserId, isLogin and getPersistentUser build on, while
 * getAuthorities feeds hasRole. Login-failure updates choose one of three account kinds from a
 * role string.
 */
package com.brinerel.framework.security.service;

import com.brinerel.framework.security.mapper.SecurityMapper;
import com.brinerel.framework.security.userdetails.NotUser;
import com.brinerel.framework.security.userdetails.OpUserDetails;
import com.brinerel.framework.security.userdetails.User;
import com.brinerel.framework.util.ValidationUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.stereotype.Service;

@Service("securityService")
public class SecurityServiceImpl implements SecurityService {
	protected final Logger log = LoggerFactory.getLogger(SecurityServiceImpl.class);

	@Autowired
	SecurityMapper securityMapper;

	@Override
	public User getCurrentUser() {
		// With no Authentication the result is null, which the methods below read as not logged
		// in.
		if (SecurityContextHolder.getContext().getAuthentication() == null) {
			return null;
		}

		Object principal = SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// A UserDetails principal is cast to OpUserDetails; any other principal gets a NotUser
		// rather than null.
		if (principal instanceof UserDetails) {
			return ((OpUserDetails) principal).getUser();
		} else {
			return new NotUser();
		}
    }

    /**
     * The result is null when there is no Authentication; otherwise it is whatever the current
     * user's getLoginId returns.
     */
    public String getCurrentLoginId() {
        if (getCurrentUser() != null) {
            return getCurrentUser().getLoginId();
        }
        return null;
    }

    @Override
	public long getCurrentUserId() {
		// Returns 0 without an Authentication, so getPersistentUser then looks up id 0.
		if (getCurrentUser() != null) {
			return getCurrentUser().getUserId();
		}
		return 0;
	}

	@Override
	public User getPersistentUser() {
		User user = securityMapper.getUserById(getCurrentUserId());
		// A missing row becomes a NotUser, so this method never returns null.
		if (user == null) {
			return new NotUser();
		} else {
			return user;
		}
	}

	@Override
	public boolean hasLoggedInUser() {
		return false;
	}

	@Override
	public boolean isAdmin() {
		return false;
	}

	@Override
	public boolean isCurrentUserOrAdmin(int id) {
		return false;
	}

	@Override
	public User getUserById(long userId) {
		return securityMapper.getUserById(userId);
	}

	@Override
	public boolean isLogin() {
        
        // The result is true exactly when a login id is present, so for a NotUser it depends on
        // the login id that object reports.
        if(getCurrentLoginId() == null) {
            return false;
        }

		return true;
	}

	@Override
	public List<String> getAuthorities() {
		List<String> authorityNames = new ArrayList<>();

		SecurityContext context = SecurityContextHolder.getContext();
		Authentication authentication = context.getAuthentication();

		// Returns null rather than an empty list when there is no Authentication; hasRole checks
		// for that.
		if (ValidationUtils.isNull(authentication)) {
			return null;
		}

		Collection<? extends GrantedAuthority> authorities = authentication.getAuthorities();

		// 권한
		for (GrantedAuthority grantedAuthority : authorities) {
			authorityNames.add(grantedAuthority.getAuthority());
		}

		return authorityNames;

	}

	@Override
	public boolean hasRole(String role) {
		List<String> authorities = getAuthorities();
		if (ValidationUtils.isNull(authorities)) {
			return false;
		}

		// Compares with exact, case-sensitive equality; e.g. ROLE_USER against [ROLE_USER,
		// ROLE_SELLER] counts 1, giving true.
		int authorityCount = 0;
		for (String authority : authorities) {
			if (authority.equals(role)) {
				authorityCount++;
			}
		}

		if (authorityCount == 0) {
			return false;
		}

		return true;
	}

	@Override
	public List<String> getAllowedIPAddresses() {
		List<String> allowedIPAddresses = new ArrayList<String>();
        allowedIPAddresses.add("127.0.0.1");
        allowedIPAddresses.add("192.168.123.11");
        allowedIPAddresses.add("192.168.123.11");
		return allowedIPAddresses;
	}

	@Override
	public void updateLoginFailCount(String loginType, String loginId) {
		// loginType must not be null. Only ROLE_USER, ROLE_OPMANAGER and ROLE_SELLER reach the
		// mapper; any other value changes nothing.
		if(loginType.equals("ROLE_USER")) {
			securityMapper.updateLoginFailCountForUser(loginId);
			
		}else if(loginType.equals("ROLE_OPMANAGER")) {
			securityMapper.updateLoginFailCountForManager(loginId);
			
		}else if(loginType.equals("ROLE_SELLER")) {
			securityMapper.updateLoginFailCountForSellerUser(loginId);
		}
	}

	@Override
	public void updateClearLoginFailCount(String loginType, String loginId) {
		// Uses the same role-to-account mapping as updateLoginFailCount, but resets the count.
		if(loginType.equals("ROLE_USER")) {
			securityMapper.updateClearLoginFailCountForUser(loginId);
			
		}else if(loginType.equals("ROLE_OPMANAGER")) {
			securityMapper.updateClearLoginFailCountForManager(loginId);
			
		}else if(loginType.equals("ROLE_SELLER")) {
			securityMapper.updateClearLoginFailCountForSellerUser(loginId);
		}
	}

	@Override
	public User getManagerByLoginId(String loginId) {
		return securityMapper.getManagerByLoginId(loginId);
	}

	@Override
	public User getSellerUserByLoginId(String loginId) {
		return securityMapper.getSellerUserByLoginId(loginId);
	}

	@Override
	public void updateClearLoginFailCountForUser(String loginId) {
		securityMapper.updateClearLoginFailCountForUser(loginId);
	}

	@Override
	public void updateClearLoginFailCountForManager(String loginId) {
		securityMapper.updateClearLoginFailCountForManager(loginId);
	}

	@Override
	public void updateClearLoginFailCountForSellerUser(String loginId) {
		securityMapper.updateClearLoginFailCountForSellerUser(loginId);
	}
}
