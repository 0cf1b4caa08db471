package com.brinerel.config;

import com.brinerel.framework.security.exception.handler.OpAccessDeniedHandlerImpl;
import com.brinerel.framework.security.userdetails.OpUserDetailsService;
import com.brinerel.framework.security.userdetails.hierarchicalroles.HierarchyStringsFactoryBean;

import org.springframework.boot.sql.init.dependency.DependsOnDatabaseInitialization;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.access.hierarchicalroles.RoleHierarchy;
import org.springframework.security.access.hierarchicalroles.RoleHierarchyImpl;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;

/**
 * 스프링 시큐리티: OpUserDetailsService 폼 로그인, /opmanager/** 는 ROLE_OPMANAGER.
 * 업로드와 토큰 요청은 프레임워크 토큰을 쓰므로 CSRF 토큰은 쓰지 않는다.
 */
@Configuration
public class SecurityConfig {

	@Bean
	public PasswordEncoder passwordEncoder() {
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
	public SecurityFilterChain securityFilterChain(HttpSecurity http, OpUserDetailsService opUserDetailsService) throws Exception {
		http.userDetailsService(opUserDetailsService)
				.csrf().disable()
				.authorizeRequests()
					.antMatchers("/opmanager/**").hasRole("OPMANAGER")
					.anyRequest().permitAll()
				.and()
				.formLogin()
				.and()
				.logout()
				.and()
				.exceptionHandling().accessDeniedHandler(new OpAccessDeniedHandlerImpl());
		return http.build();
	}
}
