/*
 * Runs against the application's database and security context. One test raises and clears the
 * login failure counters in op_user, op_manager and op_seller_user through SecurityService, with
 * the table chosen by login type. The other test checks what SecurityUtils reports with no
 * authentication, with a logged-in user and with an anonymous token.
 */
package com.brinerel.framework.security.service;

import static org.assertj.core.api.Assertions.assertThat;

import com.brinerel.framework.security.userdetails.NotUser;
import com.brinerel.framework.security.userdetails.OpUserDetails;
import com.brinerel.framework.security.userdetails.User;
import com.brinerel.framework.util.SecurityUtils;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.context.SecurityContextHolder;

@SpringBootTest
@AutoConfigureMockMvc
class SecurityServiceImplTest {

	@Autowired
	SecurityService securityService;

	@Autowired
	JdbcTemplate jdbcTemplate;

	@AfterEach
	void clearContext() {
		// Authentication set on the holder would otherwise outlive the test on this thread and
		// change the next test's results.
		SecurityContextHolder.clearContext();
	}

	@Test
	void loginFailCountersRaiseAndClearPerLoginType() {
		// Old rows with the test id are removed first so that a rerun can insert them again and
		// the counters start fresh.
		jdbcTemplate.update("DELETE FROM op_user WHERE user_id = 5201");
		jdbcTemplate.update("DELETE FROM op_manager WHERE manager_id = 5201");
		jdbcTemplate.update("DELETE FROM op_seller_user WHERE seller_user_id = 5201");
		jdbcTemplate.update("INSERT INTO op_user (user_id, login_id, password) VALUES (5201, 'sec-fail', 'x')");
		jdbcTemplate.update("INSERT INTO op_manager (manager_id, login_id, password) VALUES (5201, 'sec-fail', 'x')");
		jdbcTemplate.update("INSERT INTO op_seller_user (seller_user_id, login_id, password) VALUES (5201, 'sec-fail', 'x')");

		securityService.updateLoginFailCount("ROLE_USER", "sec-fail");
		securityService.updateLoginFailCount("ROLE_USER", "sec-fail");
		securityService.updateLoginFailCount("ROLE_OPMANAGER", "sec-fail");
		// Two ROLE_USER failures give op_user 2, one ROLE_OPMANAGER failure gives op_manager 1,
		// and op_seller_user stays at 0; counts() lists the tables in that order.
		assertThat(counts()).containsExactly(2, 1, 0);
		// A failure also stamps the login try date, which is expected to be 14 characters long.
		assertThat(securityService.getUserById(5201).getLoginTryDate()).hasSize(14);

		securityService.updateLoginFailCount("ROLE_SELLER", "sec-fail");
		securityService.updateClearLoginFailCount("ROLE_USER", "sec-fail");
		// Clearing ROLE_USER zeroes only op_user, while the ROLE_SELLER failure raised the seller
		// counter to 1.
		assertThat(counts()).containsExactly(0, 1, 1);

		securityService.updateClearLoginFailCount("ROLE_OPMANAGER", "sec-fail");
		// The seller counter is cleared through its own method, which takes only the login id.
		securityService.updateClearLoginFailCountForSellerUser("sec-fail");
		assertThat(counts()).containsExactly(0, 0, 0);
	}

	private Integer[] counts() {
		// Each query expects exactly one row, so the rows inserted above must exist.
		return new Integer[] {
				jdbcTemplate.queryForObject("SELECT login_fail_count FROM op_user WHERE user_id = 5201", Integer.class),
				jdbcTemplate.queryForObject("SELECT login_fail_count FROM op_manager WHERE manager_id = 5201", Integer.class),
				jdbcTemplate.queryForObject("SELECT login_fail_count FROM op_seller_user WHERE seller_user_id = 5201", Integer.class) };
	}

	@Test
	void securityUtilsAnswersFromTheCurrentAuthentication() {
		assertThat(SecurityUtils.getCurrentUser()).isNull();
		assertThat(SecurityUtils.isLogin()).isFalse();

		User user = new User();
		user.setUserId(5202);
		user.setLoginId("sec-current");
		List<GrantedAuthority> authorities = AuthorityUtils.createAuthorityList("ROLE_OPMANAGER", "ROLE_USER");
		// The details object wraps the User and becomes the principal of the token below.
		OpUserDetails details = new OpUserDetails(user, authorities, false, "", true, true);
		SecurityContextHolder.getContext().setAuthentication(
				new UsernamePasswordAuthenticationToken(details, "", authorities));

		// getCurrentUser returns the same User instance from the principal, and the role checks
		// follow the granted authorities.
		assertThat(SecurityUtils.getCurrentUser()).isSameAs(user);
		assertThat(SecurityUtils.getCurrentUserId()).isEqualTo(5202);
		assertThat(SecurityUtils.isLogin()).isTrue();
		assertThat(SecurityUtils.isManager()).isTrue();
		assertThat(SecurityUtils.isUser()).isTrue();
		assertThat(SecurityUtils.hasRole("ROLE_SELLER")).isFalse();

		// 익명 인증은 NotUser, 로그인 아님
		SecurityContextHolder.getContext().setAuthentication(new AnonymousAuthenticationToken("key", "anonymousUser",
				AuthorityUtils.createAuthorityList("ROLE_ANONYMOUS")));
		assertThat(SecurityUtils.getCurrentUser()).isInstanceOf(NotUser.class);
		// An anonymous principal yields user id 0, while hasRole still sees the anonymous
		// authority.
		assertThat(SecurityUtils.getCurrentUserId()).isZero();
		assertThat(SecurityUtils.isManager()).isFalse();
		assertThat(SecurityUtils.hasRole("ROLE_ANONYMOUS")).isTrue();
	}
}
