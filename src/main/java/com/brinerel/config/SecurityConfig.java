/*
 * Builds the login setup: a BCrypt encoder, a role hierarchy read from the database, and
 * OpUserDetailsService given that hierarchy, all feeding one filter chain. The failure handler and
 * the success handler both call SecurityService with an account type taken from the suffix of the
 * submitted username. getLoginType must therefore match the suffixes that login IDs carry. Denied
 * access is handled by OpAccessDeniedHandlerImpl.
 */
package com.brinerel.config;

import com.brinerel.framework.common.OpKeyHolder;
import com.brinerel.framework.security.exception.handler.OpAccessDeniedHandlerImpl;
import com.brinerel.framework.security.service.SecurityService;
import com.brinerel.framework.security.userdetails.OpUserDetails;
import com.brinerel.framework.security.userdetails.OpUserDetailsService;
import com.brinerel.framework.security.userdetails.hierarchicalroles.HierarchyStringsFactoryBean;
import com.brinerel.framework.security.userdetails.User;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.boot.sql.init.dependency.DependsOnDatabaseInitialization;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.access.hierarchicalroles.RoleHierarchy;
import org.springframework.security.access.hierarchicalroles.RoleHierarchyImpl;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.SavedRequestAwareAuthenticationSuccessHandler;
import org.springframework.security.web.authentication.SimpleUrlAuthenticationFailureHandler;

/**
 * 스프링 시큐리티: OpUserDetailsService 폼 로그인, /opmanager/** 는 ROLE_OPMANAGER.
 * 업로드와 토큰 요청은 프레임워크 토큰을 쓰므로 CSRF 토큰은 쓰지 않는다.
 * 로그인 실패는 실패 횟수를 올리고, 성공하면 실패 횟수를 지우고 세션 만료시간(분)을 적용한다.
 */
@Configuration
public class SecurityConfig {

	@Bean
	public PasswordEncoder passwordEncoder() {
		// BCrypt stores its salt inside each hash, so stored passwords must already be BCrypt
		// hashes for a login to match.
		return new BCryptPasswordEncoder();
	}

	@Bean
	public HierarchyStringsFactoryBean hierarchyStrings() {
		return new HierarchyStringsFactoryBean();
	}

	/**
	 * 데이터베이스의 권한 계층 (RoleService.getHierarchy)
	 */
	@Bean
	@DependsOnDatabaseInitialization
	public RoleHierarchy roleHierarchy(HierarchyStringsFactoryBean hierarchyStrings) throws Exception {
		// @DependsOnDatabaseInitialization makes this bean wait until Spring Boot's SQL
		// initialization has run, so the read finds its tables. The hierarchy string is read once
		// here, and the RoleHierarchyImpl keeps that string.
		RoleHierarchyImpl roleHierarchy = new RoleHierarchyImpl();
		roleHierarchy.setHierarchy((String) hierarchyStrings.getObject());
		return roleHierarchy;
	}

	@Bean
	public OpUserDetailsService opUserDetailsService(RoleHierarchy roleHierarchy) {
		OpUserDetailsService opUserDetailsService = new OpUserDetailsService();
		opUserDetailsService.setRoleHierarchy(roleHierarchy);
		return opUserDetailsService;
	}

	@Bean
	public SecurityFilterChain securityFilterChain(HttpSecurity http, OpUserDetailsService opUserDetailsService, SecurityService securityService) throws Exception {
		// Matchers are checked in order, so the opmanager rule must come before
		// anyRequest().permitAll(), which must be last.
		http.userDetailsService(opUserDetailsService)
				.csrf().disable()
				.authorizeRequests()
					.antMatchers("/opmanager/**").hasRole("OPMANAGER")
					.anyRequest().permitAll()
				.and()
				.formLogin()
					.failureHandler(new SimpleUrlAuthenticationFailureHandler("/login?error") {
						@Override
						public void onAuthenticationFailure(HttpServletRequest request, HttpServletResponse response,
								AuthenticationException exception) throws IOException, ServletException {
							// The raw parameter still has its login-key suffix: it is used first
							// to pick the type, then both keys are removed wherever they occur to
							// get the bare ID. Example: an ID ending with the opmanager key is
							// counted under ROLE_OPMANAGER for the ID without that key.
							String loginId = request.getParameter("username");
							// A request with no username parameter skips counting but still gets
							// the failure redirect.
							if (loginId != null) {
								securityService.updateLoginFailCount(getLoginType(loginId),
										loginId.replace(OpKeyHolder.OPMANAGER_LOGIN_KEY, "").replace(OpKeyHolder.SELLER_LOGIN_KEY, ""));
							}
							// Redirects to /login?error after counting.
							super.onAuthenticationFailure(request, response, exception);
						}
					})
					.successHandler(new SavedRequestAwareAuthenticationSuccessHandler() {
						@Override
						public void onAuthenticationSuccess(HttpServletRequest request, HttpServletResponse response,
								Authentication authentication) throws ServletException, IOException {
							// The cast expects the principal to come from OpUserDetailsService.
							// The count is cleared for the stored login ID, while the type still
							// comes from the submitted parameter.
							User user = ((OpUserDetails) authentication.getPrincipal()).getUser();
							securityService.updateClearLoginFailCount(getLoginType(request.getParameter("username")), user.getLoginId());
							// The timeout is in minutes: 30 becomes 1800 seconds. Zero or a
							// negative value leaves the container's session timeout unchanged.
							if (user.getSessionTimeout() > 0) {
								request.getSession().setMaxInactiveInterval(user.getSessionTimeout() * 60);
							}
							// Then redirects to the saved request, or to the default target URL if
							// none was saved.
							super.onAuthenticationSuccess(request, response, authentication);
						}
					})
				.and()
				.logout()
				.and()
				.exceptionHandling().accessDeniedHandler(new OpAccessDeniedHandlerImpl());
		return http.build();
	}

	/**
	 * OpUserDetailsService 와 같은 로그인 키로 계정 종류(ROLE_OPMANAGER, ROLE_SELLER, ROLE_USER)를 구분한다.
	 */
	private static String getLoginType(String loginId) {
		// Because the opmanager key is checked first, it wins if an ID ends with both keys. An ID
		// ending with neither key counts as a regular user.
		if (loginId.endsWith(OpKeyHolder.OPMANAGER_LOGIN_KEY)) {
			return "ROLE_OPMANAGER";
		}
		return loginId.endsWith(OpKeyHolder.SELLER_LOGIN_KEY) ? "ROLE_SELLER" : "ROLE_USER";
	}
}
