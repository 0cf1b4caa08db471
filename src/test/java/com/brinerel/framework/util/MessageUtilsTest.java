/*
 * Writes message patterns straight into op_message and reloads the message repository by event.
 * Then it checks formatting per language with placeholders filled by index, and the null or
 * default result when a pattern is missing. It also checks that Status resolves its message in the
 * thread's locale and that binding errors turn into validation messages. Rows written by JDBC are
 * seen only after the reload event, so each test publishes it before reading.
 */
package com.brinerel.framework.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.brinerel.framework.exception.support.Status;
import com.brinerel.framework.i18n.I18nResolverUtil;
import com.brinerel.framework.repository.message.MessageFactoryBean;
import com.brinerel.framework.repository.support.EarlyLoadingRepositoryEvent;
import com.brinerel.framework.web.opmanager.role.domain.Role;

import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.validation.BeanPropertyBindingResult;

@SpringBootTest
@AutoConfigureMockMvc
class MessageUtilsTest {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private ApplicationEventPublisher publisher;

	@Test
	void storedPatternsAreFormattedPerLanguageAndCarriedByStatus() {
		// The English pattern uses {1} before {0}, so arguments are placed by index: Kim and 3
		// give "Saved 3 posts of Kim.".
		String sql = "INSERT INTO op_message (message_code, language, message_pattern) VALUES (?, ?, ?)";
		jdbcTemplate.update(sql, "test.message.saved", "ko", "{0}님의 글 {1}건을 저장했습니다.");
		jdbcTemplate.update(sql, "test.message.saved", "en", "Saved {1} posts of {0}.");
		jdbcTemplate.update(sql, "test.message.status", "en", "Done.");
		publisher.publishEvent(new EarlyLoadingRepositoryEvent("messageInfoRepository", EarlyLoadingRepositoryEvent.Action.ReloadAll));

		assertEquals("홍길동님의 글 3건을 저장했습니다.",
				MessageUtils.getMessage("test.message.saved", new Object[] {"홍길동", 3}, Locale.KOREAN));
		assertEquals("Saved 3 posts of Kim.",
				I18nResolverUtil.resolveMessage("test.message.saved", new Object[] {"Kim", 3}, Locale.ENGLISH));
		// Only an English pattern exists for this code, so the Korean lookup gives null rather
		// than the English text.
		assertNull(MessageUtils.getMessage("test.message.status", Locale.KOREAN));
		// An unknown code returns the default passed in.
		assertEquals("default", MessageFactoryBean.getInstance().getMessage("test.message.none", null, "default", Locale.ENGLISH));

		// Status resolves in the thread's locale, so English is set here and reset in finally,
		// keeping later tests on this thread from inheriting it.
		LocaleContextHolder.setLocale(Locale.ENGLISH);
		try {
			// The status keeps the message code and gives the English pattern as its message.
			Status status = new Status("test.message.status");
			assertEquals("test.message.status", status.getCode());
			assertEquals("Done.", status.getMessage());
		} finally {
			LocaleContextHolder.resetLocaleContext();
		}
	}

	@Test
	void validationMessageNamesTheFieldWhenItHasNoLabel() {
		// The rejected error code NotEmpty below resolves through this "validator." pattern.
		jdbcTemplate.update("INSERT INTO op_message (message_code, language, message_pattern) VALUES (?, ?, ?)",
				"validator.NotEmpty", "en", "{0} is required");
		publisher.publishEvent(new EarlyLoadingRepositoryEvent("messageInfoRepository", EarlyLoadingRepositoryEvent.Action.ReloadAll));
		BeanPropertyBindingResult result = new BeanPropertyBindingResult(new Role(), "role");
		// Field error with the field name as its one argument.
		result.rejectValue("roleName", "NotEmpty", new Object[] { "roleName" }, null);
		BeanPropertyBindingResult noArguments = new BeanPropertyBindingResult(new Role(), "role");
		// Field error with no arguments; the message still fills {0} with the field name.
		noArguments.rejectValue("roleName", "NotEmpty");
		BeanPropertyBindingResult globalOnly = new BeanPropertyBindingResult(new Role(), "role");
		// Global error whose argument, the object name, fills {0}.
		globalOnly.reject("NotEmpty", new Object[] { "role" }, null);

		LocaleContextHolder.setLocale(Locale.ENGLISH);
		try {
			assertEquals("roleName is required", MessageUtils.getMessage(result));
			assertEquals("roleName is required", MessageUtils.getMessage(noArguments));
			assertEquals("role is required", MessageUtils.getMessage(globalOnly));
		} finally {
			LocaleContextHolder.resetLocaleContext();
		}
	}
}
