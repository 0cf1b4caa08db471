/*
 * Logs in through the real security filter chain, using MockMvc form logins against accounts
 * written straight into the database. The tests cover plain user login, manager login selected by
 * appending OpKeyHolder.OPMANAGER_LOGIN_KEY to the login ID, shadow login, failure counting and
 * locking, and expired manager passwords. Each test starts from the same rows written before it.
 * The outcome is read from the authentication result, from the security context in the session, or
 * from the authentication exception stored in the session.
 */
package com.brinerel.framework.security.userdetails;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestBuilders.formLogin;
import static org.springframework.security.test.web.servlet.response.SecurityMockMvcResultMatchers.authenticated;
import static org.springframework.security.test.web.servlet.response.SecurityMockMvcResultMatchers.unauthenticated;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.brinerel.framework.common.OpKeyHolder;
import com.brinerel.framework.util.ShadowUtils;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.security.authentication.CredentialsExpiredException;
import org.springframework.security.authentication.LockedException;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.WebAttributes;
import org.springframework.security.web.context.HttpSessionSecurityContextRepository;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;

/**
 * 폼 로그인 (OpUserDetailsService) 과 /opmanager 접근 권한
 */
@SpringBootTest
@AutoConfigureMockMvc
class OpUserDetailsServiceTest {

	@Autowired
	MockMvc mockMvc;

	@Autowired
	JdbcTemplate jdbcTemplate;

	@Autowired
	PasswordEncoder passwordEncoder;

	/**
	 * Deletes and then reinserts the fixed accounts before every test, so counters and dates
	 * changed by one test never reach the next.
	 */
	@BeforeEach
	void accounts() {
		jdbcTemplate.update("DELETE FROM op_user WHERE user_id IN (5101, 5102)");
		jdbcTemplate.update("DELETE FROM op_user_role WHERE user_id IN (5101, 5102)");
		jdbcTemplate.update("DELETE FROM op_manager WHERE manager_id IN (5101, 5102)");
		// One encoded password serves every account, so pw5101 is the right password for all of
		// them.
		String password = passwordEncoder.encode("pw5101");
		jdbcTemplate.update("INSERT INTO op_user (user_id, login_id, password, user_name, login_fail_count) VALUES (5101, 'sec-user', ?, '회원', 0)", password);
		// sec-locked starts with five failures and no try date, which the locking test expects to
		// be refused.
		jdbcTemplate.update("INSERT INTO op_user (user_id, login_id, password, user_name, login_fail_count) VALUES (5102, 'sec-locked', ?, '잠김', 5)", password);
		jdbcTemplate.update("INSERT INTO op_user_role (user_id, authority) VALUES (5101, 'ROLE_USER'), (5102, 'ROLE_USER')");
		// This manager shares id 5101 with sec-user and has an expiry date far ahead, so its
		// password is valid.
		jdbcTemplate.update("INSERT INTO op_manager (manager_id, login_id, password, manager_name, authority, password_type, password_expired_date)"
				+ " VALUES (5101, 'sec-manager', ?, '관리자', 'ROLE_OPMANAGER', 'N', '29991231')", password);
		// sec-temp has password type T and no expiry date; the test expects its login to fail as
		// expired.
		jdbcTemplate.update("INSERT INTO op_manager (manager_id, login_id, password, manager_name, authority, password_type)"
				+ " VALUES (5102, 'sec-temp', ?, '임시', 'ROLE_OPMANAGER', 'T')", password);
	}

	@Test
	void userLoginWithoutManagerRights() throws Exception {
		MvcResult result = mockMvc.perform(formLogin().user("sec-user").password("pw5101"))
				.andExpect(authenticated().withUsername("sec-user").withRoles("USER"))
				.andReturn();
		// The session from the successful login carries the authentication into the next request.
		MockHttpSession session = (MockHttpSession) result.getRequest().getSession();

		// 로그인한 회원이지만 ROLE_OPMANAGER 가 없으면 403 (OpAccessDeniedHandlerImpl)
		mockMvc.perform(get("/opmanager/role/list").session(session)).andExpect(status().isForbidden());

		mockMvc.perform(formLogin().user("sec-user").password("wrong")).andExpect(unauthenticated());
		// An unknown login ID also fails, and is sent to the login page with the error flag.
		mockMvc.perform(formLogin().user("sec-nobody").password("pw5101"))
				.andExpect(unauthenticated()).andExpect(redirectedUrl("/login?error"));
	}

	@Test
	void managerKeyLoginReachesUserRoleThroughHierarchy() throws Exception {
		// The key suffix makes the login look up op_manager instead of op_user.
		MvcResult result = mockMvc.perform(formLogin().user("sec-manager" + OpKeyHolder.OPMANAGER_LOGIN_KEY).password("pw5101"))
				.andExpect(authenticated().withRoles("OPMANAGER", "USER"))
				.andReturn();
		// The security context is read from the session, where the filter chain stores it after
		// login.
		SecurityContext context = (SecurityContext) result.getRequest().getSession()
				.getAttribute(HttpSessionSecurityContextRepository.SPRING_SECURITY_CONTEXT_KEY);
		User user = ((OpUserDetails) context.getAuthentication().getPrincipal()).getUser();
		assertThat(user.getUserId()).isEqualTo(5101);
		assertThat(user.getSessionTimeout()).isEqualTo(30); // SESSION_TIMEOUT_MANAGER
		// A 30-minute manager timeout becomes a max inactive interval of 30 * 60 = 1800 seconds on
		// the session.
		assertThat(result.getRequest().getSession().getMaxInactiveInterval()).isEqualTo(30 * 60);

		// 관리자 키 없이는 회원으로 조회되어 실패
		mockMvc.perform(formLogin().user("sec-manager").password("pw5101")).andExpect(unauthenticated());
	}

	@Test
	void shadowLoginUsesTheShadowPassword() throws Exception {
		// The shadow key combines the user's and the manager's login IDs, and the password is
		// derived from the user's login ID alone, so the account's own password is not used.
		MvcResult result = mockMvc.perform(formLogin().user(ShadowUtils.getShadowLoginKey("sec-user", "sec-manager"))
				.password(ShadowUtils.getShadowLoginPassword("sec-user")))
				.andExpect(authenticated().withRoles("USER"))
				.andReturn();
		SecurityContext context = (SecurityContext) result.getRequest().getSession()
				.getAttribute(HttpSessionSecurityContextRepository.SPRING_SECURITY_CONTEXT_KEY);
		User user = ((OpUserDetails) context.getAuthentication().getPrincipal()).getUser();
		assertThat(user.isShadowLogin()).isTrue();
		assertThat(user.getShadowManagerId()).isEqualTo("sec-manager");
		assertThat(user.getLoginType()).isEqualTo(LoginType.SHADOW);
	}

	@Test
	void failedLoginsAreCountedUntilTheAccountLocksAndSuccessClearsThem() throws Exception {
		String countSql = "SELECT login_fail_count FROM op_user WHERE user_id = 5101";
		mockMvc.perform(formLogin().user("sec-user").password("wrong")).andExpect(unauthenticated());
		// One wrong password raises op_user's counter from 0 to 1.
		assertThat(jdbcTemplate.queryForObject(countSql, Integer.class)).isEqualTo(1);

		MvcResult result = mockMvc.perform(formLogin().user("sec-user").password("pw5101")).andExpect(authenticated()).andReturn();
		// A successful login resets the counter to 0.
		assertThat(jdbcTemplate.queryForObject(countSql, Integer.class)).isZero();
		// 60 * 60 = 3600 seconds for a user session.
		assertThat(result.getRequest().getSession().getMaxInactiveInterval()).isEqualTo(60 * 60); // SESSION_TIMEOUT_USER

		// 관리자 키로 실패하면 관리자 계정의 횟수가 오른다
		mockMvc.perform(formLogin().user("sec-manager" + OpKeyHolder.OPMANAGER_LOGIN_KEY).password("wrong")).andExpect(unauthenticated());
		// The failure is counted on the op_manager row, not on sec-user's row.
		assertThat(jdbcTemplate.queryForObject("SELECT login_fail_count FROM op_manager WHERE manager_id = 5101", Integer.class)).isEqualTo(1);

		// FAIL_PASSWORD_COUNT(5)번 틀리면 맞는 패스워드도 잠김
		for (int i = 0; i < 5; i++) {
			mockMvc.perform(formLogin().user("sec-user").password("wrong")).andExpect(unauthenticated());
		}
		// After five more failures the counter stands at 5, so even the right password is refused
		// and a LockedException is left in the session.
		MvcResult locked = mockMvc.perform(formLogin().user("sec-user").password("pw5101")).andExpect(unauthenticated()).andReturn();
		assertThat(locked.getRequest().getSession().getAttribute(WebAttributes.AUTHENTICATION_EXCEPTION))
				.isInstanceOf(LockedException.class);
	}

	@Test
	void lockedUserAndTemporaryManagerPasswordAreRefused() throws Exception {
		// 로그인 실패 횟수 5 >= FAIL_PASSWORD_COUNT 5, 시도일시 없음 -> 잠김
		MvcResult locked = mockMvc.perform(formLogin().user("sec-locked").password("pw5101"))
				.andExpect(unauthenticated()).andReturn();
		assertThat(locked.getRequest().getSession().getAttribute(WebAttributes.AUTHENTICATION_EXCEPTION))
				.isInstanceOf(LockedException.class);

		// 회원은 잠금 시간(LOCK_TIME_PASSWORD 30분)이 지나면 풀린다
		jdbcTemplate.update("UPDATE op_user SET login_try_date = '20000101000000' WHERE user_id = 5102");
		// Moving the try date far into the past releases the lock, so the same password now
		// succeeds.
		mockMvc.perform(formLogin().user("sec-locked").password("pw5101")).andExpect(authenticated());

		// 임시 패스워드 관리자 -> 만료
		MvcResult expired = mockMvc.perform(formLogin().user("sec-temp" + OpKeyHolder.OPMANAGER_LOGIN_KEY).password("pw5101"))
				.andExpect(unauthenticated()).andReturn();
		// A temporary password type is refused with CredentialsExpiredException even though the
		// password matches.
		assertThat(expired.getRequest().getSession().getAttribute(WebAttributes.AUTHENTICATION_EXCEPTION))
				.isInstanceOf(CredentialsExpiredException.class);

		// 만료일이 지난 관리자 -> 만료
		jdbcTemplate.update("UPDATE op_manager SET password_expired_date = '20000101' WHERE manager_id = 5101");
		// sec-manager, whose login succeeds in other tests, is refused once its expiry date lies
		// in the past.
		mockMvc.perform(formLogin().user("sec-manager" + OpKeyHolder.OPMANAGER_LOGIN_KEY).password("pw5101"))
				.andExpect(unauthenticated());
	}
}
